/*
 * Fills a single-layout list of Outday records. Each row shows the id, a one-letter weekday and a
 * day/month label derived from the stored date, a travel line built from the from, to and via
 * fields, the overnight text, notes, and a transport icon. getView inflates lv_outday only when
 * nothing is recycled and caches the child views in a ViewHolder tag. On every bind it rewrites
 * each field, the icon and the background, so recycled rows carry nothing over.
 */
package com.allator.traveller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AdapterOutday extends ArrayAdapter {

    private Context context;
    private ArrayList<Outday> outday;

    public AdapterOutday(Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.outday = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        Outday d = null;
        ViewHolder holder;

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.lv_outday, null);
            holder = new ViewHolder();

            // Initialise the Holder
            holder.dId = (TextView) v.findViewById(R.id.outdayid);
            holder.dDay = (TextView) v.findViewById(R.id.day);
            holder.dDate = (TextView) v.findViewById(R.id.date);
            holder.dTravel = (TextView) v.findViewById(R.id.travel);
            holder.dOnite = (TextView) v.findViewById(R.id.overnight);
            holder.dNotes = (TextView) v.findViewById(R.id.notes);
            holder.dIcon = (ImageView) v.findViewById(R.id.icon);

            v.setTag(holder);
        } else {

            // Get the Holder
            holder = (ViewHolder) v.getTag();

        }

        // Get the Data
        d = outday.get(position);

        // Textviews are <ID> <Day> <Date> <Travel> <Overnight> <Notes> <icon>
        holder.dId.setText("" + d.getid());

        // Determine Day of Week
        SimpleDateFormat sdft = new SimpleDateFormat("yyyy-MM-dd");
        String dt = "" + d.getdate();
        Date secondDate = null;
        try {
            // Dates must be in yyyy-MM-dd form; a null date, read as "null", or any other
            // unparseable text is logged and leaves secondDate null, which blanks both the weekday
            // and date labels.
            secondDate = sdft.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String s = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE", Locale.ENGLISH);
        String t = "";
        if (secondDate != null) {
            s = simpleDateFormat.format(new Date(secondDate.getTime()));

            // dd/MMM in English gives the two-digit day, a slash and the three-letter English
            // month name.
            t = new SimpleDateFormat("dd/MMM", Locale.ENGLISH).format(new Date(secondDate.getTime()));
        }


        // Only the first letter of the English short weekday is kept, so Tuesday and Thursday both
        // show "T", as do Saturday and Sunday as "S". The isEmpty check avoids calling substring
        // on an empty string when the date did not parse.
        holder.dDay.setText(s.isEmpty() ? "" : s.substring(0, 1));
        holder.dDate.setText(t);

        // Format Location Data
        String frm = "" + d.getfrom();
        String tto = "" + d.getto();
        String via = "" + d.getvia();

        // Each part comes from concatenation with "", so a null field is the four-letter text
        // "null"; the total length is zero only when all three fields are empty strings.
        int flen = frm.length() + tto.length() + via.length();

        String trvl = "";
        if (flen == 0)
        {
            trvl = "";
        } else {
            // For example, from "Rome", to "Pisa" and an empty via give "Rome to Pisa"; with via
            // "Lucca" the line becomes "Rome to Pisa via Lucca".
            if (via.length() == 0)
            {
                trvl = frm + " to " + tto;
            } else {
                trvl = frm + " to " + tto + " via " + via;
            }

        }

        holder.dTravel.setText(trvl);
        holder.dOnite.setText("" + d.getonite());

        holder.dNotes.setText(Util.ifnull("" + d.getnotes(), ""));

        String type = "" + d.gettype();


         int val;
        // The numbers only link each transport type to a branch of the next switch; any other
        // type, null included, becomes -1.
        switch(type)
        {
            case "Flight":
                val = 0;
                break;
            case "Train":
                val = 6;
                break;
            case "Bus":
                val = 2;
                break;
            case "Ferry":
                val = 1;
                break;
            case "Taxi":
                val = 4;
                break;
            case "Car":
                val = 3;
                break;
            case "Xfer":
                val = 5;
                break;
            default:
                val = -1;
        }

        // Every branch sets both icon and background. Only Flight gets a colour, and Taxi, Car and
        // Xfer share the car icon.
        switch (val)
        {
            case -1:
                // No icon
                holder.dIcon.setImageResource(0);
                v.setBackgroundColor(Color.WHITE);
                break;
            case 0:
                // Flight
                holder.dIcon.setImageResource(R.drawable.plane);
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.myFlight));
                break;
            case 1:
                // Ferry
                holder.dIcon.setImageResource(R.drawable.boat);
                v.setBackgroundColor(Color.WHITE);
                break;
            case 2:
                // Bus
                holder.dIcon.setImageResource(R.drawable.bus);
                v.setBackgroundColor(Color.WHITE);
                break;
            case 3:
                // Car
                holder.dIcon.setImageResource(R.drawable.car);
                v.setBackgroundColor(Color.WHITE);
                break;
            case 4:
                // Taxi
                holder.dIcon.setImageResource(R.drawable.car);
                v.setBackgroundColor(Color.WHITE);
                break;
            case 5:
                // Transfer
                holder.dIcon.setImageResource(R.drawable.car);
                v.setBackgroundColor(Color.WHITE);
                break;
            case 6:
                // Train
                holder.dIcon.setImageResource(R.drawable.train);
                v.setBackgroundColor(Color.WHITE);
                break;
        }

        return v;

    }

    private class ViewHolder {
        TextView dId;
        TextView dDate;
        TextView dDay;
        TextView dTravel;
        TextView dOnite;
        TextView dNotes;
        ImageView dIcon;
    }
}
