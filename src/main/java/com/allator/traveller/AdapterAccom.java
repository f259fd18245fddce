/*
 * Binds each Accom in a list to one row of the lv_accom layout for a ListView. getView inflates a
 * row once, caches its child views in a ViewHolder stored as the row's tag, and reads that tag
 * back when the ListView hands in a recycled row. Each call then writes the item's dates, name,
 * rate, rank, city, room and status into the cached views. It also picks a type icon, breakfast
 * and final icons, and status and background colours from the item's string fields. The list given
 * to the constructor is kept by reference and read by position.
 */
package com.allator.traveller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * <h1>AdapterAccom</h1>
 * AdapterAccom is a list adapter for the listview for accommodation
 *
 */
public class AdapterAccom extends ArrayAdapter {

    /**
     * Used in getView to reach the inflater service and to resolve colour resources.
     */
    private Context context;

    /**
     * The same list handed to the ArrayAdapter superclass, so positions here match the superclass
     * count; it is assigned from a raw list, so every element must be an Accom or getView fails
     * with ClassCastException.
     */
    private ArrayList<Accom> accom;


    /**
     * textViewResourceId goes only to the superclass; getView here always inflates lv_accom.
     */
    public AdapterAccom(Context context, int textViewResourceId,
                        ArrayList objects) {
        super(context, textViewResourceId, objects);

        this.context = context;
        this.accom = objects;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        // assign the view we are converting to a local variable
        View v = convertView;

        final AdapterAccom.ViewHolder holder;

        // Inflate a view template
        if (convertView == null) {

            LayoutInflater inflater;

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            v = inflater.inflate(R.layout.lv_accom, null);

            // Create a view holder
            holder = new AdapterAccom.ViewHolder();


            holder.accomId = (TextView) v.findViewById(R.id.accomId);
            holder.accomFromDt = (TextView) v.findViewById(R.id.accomFromDt);
            holder.accomToDt = (TextView) v.findViewById(R.id.accomToDt);
            holder.accomName = (TextView) v.findViewById(R.id.accomName);
            holder.accomRate = (TextView) v.findViewById(R.id.accomRate);
            holder.accomRank = (TextView) v.findViewById(R.id.accomRank);
            holder.accomCity = (TextView) v.findViewById(R.id.accomCity);
            holder.accomRoom = (TextView) v.findViewById(R.id.accomRoom);
            holder.accomStatus = (TextView) v.findViewById(R.id.accomStat);
            holder.accomBFIcon = (ImageView) v.findViewById(R.id.accomBF);
            holder.accomIcon = (ImageView) v.findViewById(R.id.icon);
            holder.accomFinal = (ImageView) v.findViewById(R.id.accomFinal);

            // The reuse branch below casts this tag back, so every row this adapter returns must
            // carry its holder.
            v.setTag(holder);
        }
        else {
            // Reuse the view
            holder = (AdapterAccom.ViewHolder) v.getTag();
        }

        // Fill in the view with the information from the Accom class
        Accom p = accom.get(position);


        // Appending "" turns the id into text; setText with a bare int would be taken as a string
        // resource id.
        holder.accomId.setText(p.getid()+"");


        // Dates are expected as yyyy-MM-dd text: characters 8–9 give the day and 5–6 the month,
        // shown as dd/MM. A value that passes the "NULL" test but is shorter than ten characters
        // throws StringIndexOutOfBoundsException. The else branches clear the text so a recycled
        // row does not keep the previous item's date.
        if (!Util.nvls(p.getfromdt(), "NULL").equals("NULL")) {
            holder.accomFromDt.setText(p.getfromdt().substring(8, 10) + "/" + p.getfromdt().substring(5, 7));
        } else {
            holder.accomFromDt.setText("");
        }

        if (!Util.nvls(p.gettodt(), "NULL").equals("NULL")) {
            holder.accomToDt.setText(p.gettodt().substring(8, 10) + "/" + p.gettodt().substring(5, 7));
        } else {
            holder.accomToDt.setText("");
        }

        if (!Util.nvls(p.getname(), "NULL").equals("NULL")) {
            holder.accomName.setText(p.getname() + "");
        } else {
            holder.accomName.setText("");
        }

        // Pattern 0.00 always shows two decimals and at least one integer digit, so 7.5 shows as
        // 7.50 and 0.456 as 0.46.
        DecimalFormat df = new DecimalFormat("0.00");
        holder.accomRate.setText(df.format(p.getrate()));

        // String concatenation turns a null city, room or status into the text "null" rather than
        // throwing.
        holder.accomCity.setText(p.getcity() + "");

        holder.accomRoom.setText(p.getroomtype() + "");

        holder.accomStatus.setText(p.getstatus() + "");

        // Each field becomes a String so the switches below can match on text; a null field
        // becomes "null" and falls to the default branch where one exists.
        String accomType = p.getaccomtype() + "";
        String vFinal = p.getifinal() + "";
        String vInclude = p.getiinclude() + "";
        String vStatus = p.getstatus() + "";
        String vBreakfast = p.getbreakfast() + "";
        String vRank = p.getrank() + "";

        // note irank can have value of 0 if not rated - so don't show
        if (vRank.equals("0")) {
            holder.accomRank.setText("");
        } else {
            holder.accomRank.setText("# " + p.getrank());
        }

        // Hotel, Hostel, Other and any unlisted type share the hotel icon; only Apartment, B&B,
        // Cruise and Camping get their own.
        switch (accomType) {

            case "Hotel":
                holder.accomIcon.setImageResource(R.drawable.hotel);
                break;

            case "Hostel":
                holder.accomIcon.setImageResource(R.drawable.hotel);
                break;

            case "Apartment":
                holder.accomIcon.setImageResource(R.drawable.apartment);
                break;

            case "B&B":
                holder.accomIcon.setImageResource(R.drawable.bb);
                break;

            case "Cruise":
                holder.accomIcon.setImageResource(R.drawable.boat);
                break;

            case "Camping":
                holder.accomIcon.setImageResource(R.drawable.camping);
                break;

            case "Other":
                holder.accomIcon.setImageResource(R.drawable.hotel);
                break;

            default:
                holder.accomIcon.setImageResource(R.drawable.hotel);
                break;
        }


        switch (vInclude) {

            case "N":
                v.setBackgroundColor(Color.LTGRAY);
                break;
        }

        final int accomStatus;

        // The status text is reduced to a code first so several texts can share one colour scheme;
        // matches are exact and case-sensitive, and a single space maps to 6.
        switch (vStatus) {
            case "Booked":
                accomStatus = 3;
                break;

            case "Booked/Part Paid":
                accomStatus = 4;
                break;

            case "Booked/Not Paid":
                accomStatus = 2;
                break;

            case "Paid":
                accomStatus = 5;
                break;

            case "Not Booked":
                accomStatus = 1;
                break;

            case "Not Reqd":
                accomStatus = 0;
                break;

            case " ":
                accomStatus = 6;
                break;

            default:
                accomStatus = -1;
                break;
        }

        // Every branch sets both the text colour and the background, which a recycled row needs
        // because it still carries the previous item's colours. Codes 2, 3 and 4 (the booked
        // states) share black on yellow; an unmatched status gets yellow text on white.
        switch (accomStatus) {

            case 0:
                holder.accomStatus.setTextColor(Color.WHITE);
                v.setBackgroundColor(Color.WHITE);
                break;

            case 1:
                holder.accomStatus.setTextColor(Color.RED);
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.myPink));
                break;

            case 2:
                holder.accomStatus.setTextColor(Color.BLACK);
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
                break;

            case 3:
                holder.accomStatus.setTextColor(Color.BLACK);
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
                break;

            case 4:
                holder.accomStatus.setTextColor(Color.BLACK);
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
                break;

            case 5:
                holder.accomStatus.setTextColor(ContextCompat.getColor(context, R.color.myDarkGreen));
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.myGreen));
                break;

            case 6:
                holder.accomStatus.setTextColor(Color.BLUE);
                v.setBackgroundColor(Color.WHITE);
                break;

            default:
                holder.accomStatus.setTextColor(Color.YELLOW);
                v.setBackgroundColor(Color.WHITE);
        }

        // Resource id 0 clears the image, so a recycled row keeps no breakfast or final icon from
        // its previous item.
        switch (vBreakfast) {
            case "Y":
                holder.accomBFIcon.setImageResource(R.drawable.rest);
                break;

            default:
                holder.accomBFIcon.setImageResource(0);
        }

        switch (vFinal) {
            case "Y":
                holder.accomFinal.setImageResource(R.drawable.heart);
                break;

            default:
                holder.accomFinal.setImageResource(0);
        }

        return v;
    }

    /**
     * One instance per inflated row, filled once and then reused for every item bound to that row.
     */
    private class ViewHolder {
        TextView accomId;
        TextView accomFromDt;
        TextView accomToDt;
        TextView accomName;
        TextView accomRate;
        TextView accomRank;
        TextView accomCity;
        TextView accomRoom;
        TextView accomStatus;
        ImageView accomIcon;
        ImageView accomBFIcon;
        ImageView accomFinal;
    }

}
