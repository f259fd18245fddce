/*
 * Binds each AccomBasic to one lv_basicaccom row, reusing recycled rows through a ViewHolder kept
 * in the row's tag. getView shows the id, name and city and builds a stay line from the from and
 * to dates with English weekday abbreviations. It picks a hotel or boat icon from the
 * accommodation type and paints every row with the myAccom colour.
 */
package com.allator.traveller;

import android.content.Context;
import android.util.Log;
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

/**
 * <h1>AdapterBasicAccom</h1>
 * AdapterBasicAccom is a list adapter for the listview for basic accommodation
 *
 */
public class AdapterBasicAccom extends ArrayAdapter {

    private Context context;

    @SuppressWarnings({"unchecked", "CanBeFinal"})
    private ArrayList<AccomBasic> accomBasic;

    @SuppressWarnings("unchecked")
    public AdapterBasicAccom(Context context, int textViewResourceId,
                             ArrayList objects) {
        super(context, textViewResourceId, objects);

        this.context = context;
        this.accomBasic = objects;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        ViewHolder holder;

        if (rowView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.lv_basicaccom, null);

            // Create a view holder
            holder = new ViewHolder();

            holder.accomId = rowView.findViewById(R.id.accomId);
            holder.accomFT = rowView.findViewById(R.id.accFT);
            holder.accomName = rowView.findViewById(R.id.accName);
            holder.accomCity = rowView.findViewById(R.id.accCity);
            holder.accomIcon = rowView.findViewById(R.id.icon);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Fill in the view with the information from the Accom Basic class
        AccomBasic p = accomBasic.get(position);

        holder.accomId.setText(p.getid() + "");

        // Appending "" turns a missing from date into the text "null", which the check below tests
        // for; a row with no from date gets an empty date line, and its to date is not read.
        String vStart = p.getfromdt() + "";
        String vEnd = null;
        Date vStartDt = null;
        Date vEndDt = null;

        Log.d("AdapterBasicAccom","#### vStart=" + vStart);
        if (Util.nvls(vStart, "null").equals("null")) {
            holder.accomFT.setText("");
        } else {

            vEnd = p.gettodt() + "";

            // Dates must be yyyy-MM-dd. The start is parsed before the end, so if only the end
            // fails, the start keeps its Date. A failed parse is only printed and leaves that Date
            // null.
            SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");

            try {
                vStartDt = SDF.parse(vStart);
                vEndDt = SDF.parse(vEnd);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // EE with Locale.ENGLISH gives a three-letter day such as Mon whatever the device
            // language, and a null Date gives an empty day. The line reads like Mon <from> to Fri
            // <to>, and the raw date strings are kept even when their day could not be worked out.
            SimpleDateFormat sdf = new SimpleDateFormat("EE", Locale.ENGLISH);
            String vSDay = vStartDt == null ? "" : sdf.format(vStartDt.getTime());

            SimpleDateFormat sdf1 = new SimpleDateFormat("EE", Locale.ENGLISH);
            String vEDay = vEndDt == null ? "" : sdf1.format(vEndDt.getTime());

            holder.accomFT.setText(vSDay + " " + vStart + " to " + vEDay + " " + vEnd);

        }

        holder.accomName.setText(p.getaccomname() + "");

        holder.accomCity.setText(p.getcity() + "");

        String accomType = p.getaccomtype() + "";

        final int accomCategory;
        // Hotel, Hostel, Other, B&B and Apartment all map to the basic hotel icon and Cruise to
        // the boat. Any other type, such as Camping, or a null type (text "null") gives -1 and
        // clears the icon with resource 0.
        switch (accomType) {

            case "Hotel":
                accomCategory = 0;
                break;

            case "Hostel":
                accomCategory = 1;
                break;

            case "Other":
                accomCategory = 2;
                break;

            case "B&B":
                accomCategory = 3;
                break;

            case "Apartment":
                accomCategory = 4;
                break;

            case "Cruise":
                accomCategory = 5;
                break;

            default:
                accomCategory = -1;
                break;
        }

        switch (accomCategory) {
            case 0:
                holder.accomIcon.setImageResource(R.drawable.basic_hotel);
                break;

            case 1:
                holder.accomIcon.setImageResource(R.drawable.basic_hotel);
                break;

            case 2:
                holder.accomIcon.setImageResource(R.drawable.basic_hotel);
                break;

            case 3:
                holder.accomIcon.setImageResource(R.drawable.basic_hotel);
                break;

            case 4:
                holder.accomIcon.setImageResource(R.drawable.basic_hotel);
                break;

            case 5:
                holder.accomIcon.setImageResource(R.drawable.basic_boat);
                break;

            default:
                holder.accomIcon.setImageResource(0);
                break;
        }

        // Set on every bind, so every row shares one background whatever the item.
        rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));

        return rowView;
    }

    private class ViewHolder {
        TextView accomId;
        TextView accomFT;
        TextView accomName;
        TextView accomCity;
        ImageView accomIcon;
    }
}
