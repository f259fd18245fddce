/*
 * Binds each Accomoption to one lv_accomo row, reusing recycled rows through a ViewHolder kept in
 * the row's tag. getView writes the id, rank, name, room type and a two-decimal nightly rate. It
 * shows a breakfast icon when ibreakfast is "Y". It shows a green tick on the row whose id equals
 * the "SelId" string saved in the "MY_PREFS_NAME" shared preferences.
 */
package com.allator.traveller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * <h1>AdapterAccomO</h1>
 * AdapterAccomO is the list adapter for accommodation options
 *
 */
public class AdapterAccomO extends ArrayAdapter {

    private Context context;
    @SuppressWarnings({"unchecked", "CanBeFinal"})
    private ArrayList<Accomoption> accomoption;
    /**
     * Static and reassigned on every getView call, so it holds whichever preferences were read
     * last; within this class only getView reads it.
     */
    private static SharedPreferences prefs;

    @SuppressWarnings("WeakerAccess")
    public AdapterAccomO(Context context, int textViewResourceId,
                         @SuppressWarnings("rawtypes") ArrayList objects) {
        super(context, textViewResourceId, objects);

        this.context = context;
        this.accomoption = objects;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // assign the view we are converting to a local variable
        View v = convertView;

        AdapterAccomO.ViewHolder holder;

        // Inflate a view template
        if (convertView == null) {

            LayoutInflater inflater;

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.lv_accomo, null);

            // Create a view holder
            holder = new AdapterAccomO.ViewHolder();

            holder.oid = (TextView) v.findViewById(R.id.accomoid);
            holder.oRank = (TextView) v.findViewById(R.id.orank);
            holder.oName = (TextView) v.findViewById(R.id.oname);
            holder.oRoom = (TextView) v.findViewById(R.id.oroom);
            holder.obf = (ImageView) v.findViewById(R.id.obfIcon);
            holder.osel = (ImageView) v.findViewById(R.id.selIcon);
            holder.oRate = (TextView) v.findViewById(R.id.orate);

            v.setTag(holder);
        } else {
            // Reuse the view
            holder = (AdapterAccomO.ViewHolder) v.getTag();
        }

        // Fill in the view with the information from the Accomoption class
        Accomoption p = accomoption.get(position);

        holder.oid.setText(p.getid() + "");

        // Visibility is set in both branches because a recycled row may have been hidden for an
        // earlier item. INVISIBLE keeps the rank's space so the columns stay aligned, and the text
        // "0" is still written but not seen.
        if (p.getrank()==0) {
            holder.oRank.setVisibility(View.INVISIBLE);
        } else {
            holder.oRank.setVisibility(View.VISIBLE);
        }
        holder.oRank.setText(p.getrank() + "");
        holder.oName.setText(p.getaccomname() + "");
        holder.oRoom.setText(p.getroomtype() + "");

        DecimalFormat df = new DecimalFormat("0.00");
        holder.oRate.setText(df.format(p.getnightlyrate()));

        // BreakFast icon if breakfast included
        switch (p.getibreakfast() + "") {
            case "Y":
                holder.obf.setImageResource(R.drawable.rest);
                break;

            default:
                holder.obf.setImageResource(0);
        }

        // Green tick - if option selected
        prefs = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        // The selection is read again on every bind, so a change to SelId shows once the list
        // redraws. With no saved SelId the value is null, equals fails and no row is ticked. Ids
        // are compared as decimal text, so id 12 matches only "12".
        String SelId = prefs.getString("SelId", null);
        if (Integer.toString(p.getid()).equals(SelId)) {
            holder.osel.setImageResource(R.drawable.greentick);
        } else {
            holder.osel.setImageResource(0);
        }

        return v;
    }

    private class ViewHolder {
        TextView oid;
        TextView oRank;
        TextView oName;
        TextView oRoom;
        TextView oRate;
        ImageView obf;
        ImageView osel;
    }

}
