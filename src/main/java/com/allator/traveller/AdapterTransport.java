/*
 * Shows transport bookings as list rows and reuses recycled rows through a holder kept in the row
 * tag. getView fills the text fields and picks an icon from the transport type. It then colours
 * the status text and row background from the booking status, and finally turns the whole row gray
 * when the entry is marked as not included. Both switches end in a default that resets the icon,
 * text colour and background, so a recycled row never keeps a previous booking's styling.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class AdapterTransport extends ArrayAdapter {

    /**
     * This is the same list passed to the superclass, and its elements must be Transport objects.
     */
    private ArrayList<Transport> transport;
    private Context context;

    public AdapterTransport(Context context, int tripId, ArrayList objects) {
        super(context, tripId, objects);
        this.context = context;
        this.transport = objects;
        }
    @NonNull
    @Override
    public View getView(int position, View convertview, @NonNull ViewGroup parent) {

        View view = convertview;
        AdapterTransport.ViewHolder viewHolder;

        // Inflation and the findViewById lookups happen only when no recycled row is supplied.
        if (view == null) {

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = layoutInflater.inflate(R.layout.lv_transport, null);

            viewHolder = new AdapterTransport.ViewHolder();
            viewHolder.transpId = (TextView) view.findViewById(R.id.transId);
            viewHolder.transpType = (TextView) view.findViewById(R.id.transType);
            viewHolder.transpCompany = (TextView) view.findViewById(R.id.transComp);
            viewHolder.transpBookingId = (TextView) view.findViewById(R.id.transBook);
            viewHolder.transpDescrip = (TextView) view.findViewById(R.id.transDesc);
            viewHolder.transpDate = (TextView) view.findViewById(R.id.transDateTime);
            viewHolder.transpIcon = (ImageView) view.findViewById(R.id.icon);
            viewHolder.transpStat = (TextView) view.findViewById(R.id.transStat);

            view.setTag(viewHolder);

        } else {
            viewHolder = (AdapterTransport.ViewHolder) view.getTag();
        }

        Transport transportList = transport.get(position);

        viewHolder.transpId.setText(""+transportList.getid());
        viewHolder.transpType.setText(""+transportList.gettype());
        viewHolder.transpCompany.setText(""+transportList.getcompany());
        viewHolder.transpBookingId.setText(""+transportList.getbookingid());
        viewHolder.transpDescrip.setText(""+transportList.getdescrip());
        // The date field shows the entry's sort date value.
        viewHolder.transpDate.setText(""+transportList.getsortdt());
        viewHolder.transpStat.setText(""+transportList.getstatus());

        String vType = "";
        vType = ""+transportList.gettype();
        // Concatenating with "" yields a non-null String, so the switches and equals below always
        // have a String to work on.
        String vInc = ""+transportList.getiinclude();
        String vStatus = ""+transportList.getstatus();

        switch (vType) {
            case "Flight" :
                viewHolder.transpIcon.setImageResource(R.drawable.plane);
                break;
            case "Train" :
                viewHolder.transpIcon.setImageResource(R.drawable.train);
                break;
            case "Bus" :
                viewHolder.transpIcon.setImageResource(R.drawable.bus);
                break;
            case "Car" :
                viewHolder.transpIcon.setImageResource(R.drawable.car);
                break;
            // "Taxi" uses the same car icon as "Car".
            case "Taxi" :
                viewHolder.transpIcon.setImageResource(R.drawable.car);
                break;
            case "Ferry" :
                viewHolder.transpIcon.setImageResource(R.drawable.boat);
                break;
            case "Xfer" :
                viewHolder.transpIcon.setImageResource(R.drawable.xfer);
                break;
            // Types outside the listed set, matched case-sensitively, clear the icon with resource
            // id 0.
            default :
                viewHolder.transpIcon.setImageResource(0);
                break;
        }

        // Each status sets the status text colour and the background together. For example,
        // "Booked/Part Paid" gives red text on yellow, and "Paid" gives dark green text on green.
        switch (vStatus) {
            case "Not Reqd" :
                viewHolder.transpStat.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.WHITE);
                break;
            case "Not Booked" :
                viewHolder.transpStat.setTextColor(Color.RED);
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myPink));
                break;
            case "Booked/Not Paid" :
                viewHolder.transpStat.setTextColor(Color.RED);
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
                break;
            case "Booked/Part Paid" :
                viewHolder.transpStat.setTextColor(Color.RED);
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
                break;
            case "Paid" :
                viewHolder.transpStat.setTextColor(ContextCompat.getColor(context, R.color.myDarkGreen));
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myGreen));
                break;
            case "N/A" :
                viewHolder.transpStat.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.WHITE);
                break;
            default:
                viewHolder.transpStat.setTextColor(Color.BLACK);
                view.setBackgroundColor(Color.WHITE);
                break;
        }

        // This is applied last, so it replaces any status background with light gray but keeps the
        // status text colour. For example, a "Paid" entry with include "N" shows dark green text
        // on gray.
        if (vInc.equals("N")) {
            view.setBackgroundColor(Color.LTGRAY);
        }

        return view;
    }

    /**
     * Holds the child views of one inflated transport row.
     */
    private class ViewHolder {

        TextView transpId;
        TextView transpType;
        TextView transpCompany;
        TextView transpBookingId;
        TextView transpDescrip;
        TextView transpDate;
        TextView transpStat;
        ImageView transpIcon;


    }
}
