/*
 * Binds each sight record to a list row and reuses recycled rows through a holder kept in the
 * row's tag. getView inflates a row only when no recycled view is supplied and looks up its child
 * views once. It then fills the text fields, picks a type icon and a completion tick, and sets the
 * background from the include and completion flags. Every path sets both icons and the background,
 * so a recycled row never keeps the previous record's look.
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

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterSights extends ArrayAdapter {

    /**
     * This is the same list passed to the superclass, so positions the adapter counts index
     * straight into it; its elements must be Sights or the read in getView fails with a cast
     * error.
     */
    private ArrayList<Sights> sights;
    private Context context;

    public AdapterSights(Context context, int resourceId, ArrayList objects) {
        super(context, resourceId, objects);
        this.context = context;
        this.sights = objects;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A non-null convertView is a recycled row that already carries its ViewHolder in its tag.
        View view = convertView;
        AdapterSights.ViewHolder viewHolder;

        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.lv_sights, null);
            viewHolder = new AdapterSights.ViewHolder();
            viewHolder.attrId = (TextView) view.findViewById(R.id.attrId);
            viewHolder.attrCity = (TextView) view.findViewById(R.id.attrCity);
            viewHolder.attrName = (TextView) view.findViewById(R.id.attrName);
            viewHolder.attrRank = (TextView) view.findViewById(R.id.attrRank);
            viewHolder.attrType = (TextView) view.findViewById(R.id.attrType);
            viewHolder.attrPlannedDt = (TextView) view.findViewById(R.id.attrPlannedDt);
            viewHolder.attrStat = (TextView) view.findViewById(R.id.attrStat);
            viewHolder.attrCost = (TextView) view.findViewById(R.id.attrCost);
            viewHolder.attrStatus = (ImageView) view.findViewById(R.id.attrStatus);
            viewHolder.attrIcon = (ImageView) view.findViewById(R.id.icon);

            // Storing the holder in the tag lets later calls for this row skip the findViewById
            // lookups.
            view.setTag(viewHolder);

        } else {
            viewHolder = (AdapterSights.ViewHolder) view.getTag();
        }

        Sights sightsList = sights.get(position);

        viewHolder.attrId.setText(""+sightsList.getid());
        viewHolder.attrCity.setText(""+sightsList.getcity());
        viewHolder.attrName.setText(""+sightsList.getname());
        viewHolder.attrRank.setText(""+sightsList.getrank());
        viewHolder.attrType.setText(sightsList.gettype());
        // The pattern always gives two decimals, using the default locale's separator: a cost of
        // 12.5 shows as "12.50" and 3 shows as "3.00".
        DecimalFormat formatter = new DecimalFormat("0.00");
        viewHolder.attrCost.setText("" + formatter.format(sightsList.getcost()));
        viewHolder.attrPlannedDt.setText(sightsList.getfromdt());

        // gettype and getcomp must not return null here, because switching on a null String throws
        // NullPointerException.
        String vComp = sightsList.getcomp();
        String vType = sightsList.gettype();
        String vInc  = sightsList.getinc();
        String vSts = sightsList.getcomp();

        // fix the icon to display
        switch (vType) {
            case "Attraction" :
                viewHolder.attrIcon.setImageResource(R.drawable.bino);
                break;
            case "Event" :
                viewHolder.attrIcon.setImageResource(R.drawable.calendar);
                break;
            case "DayTrip" :
                viewHolder.attrIcon.setImageResource(R.drawable.calendar);
                break;
            case "Food" :
                viewHolder.attrIcon.setImageResource(R.drawable.rest);
                break;
            case "Shopping" :
                viewHolder.attrIcon.setImageResource(R.drawable.shopping);
                break;
            case "Tour" :
                viewHolder.attrIcon.setImageResource(R.drawable.bus);
                break;
            // An unknown or differently cased type clears the icon with resource id 0, so a
            // recycled row does not show the last record's icon.
            default :
                viewHolder.attrIcon.setImageResource(0);
                break;
        }

        // fix the status icons
        switch (vComp) {
            case "Y" :
                viewHolder.attrStatus.setImageResource(R.drawable.greentick);
                break;
            default :
                viewHolder.attrStatus.setImageResource(0);
                break;
        }

        // The include flag takes priority: "N" gives light gray whatever the completion value is.
        // Otherwise "Y" gives the app's green and anything else gives white. For example, include
        // "Y" with completion "Y" is green, and include "N" with completion "Y" is gray.
        if (vInc.equals("N")) {
            view.setBackgroundColor(Color.LTGRAY);
        } else {
            if (vSts.equals("Y")) {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myGreen));
            } else {
                view.setBackgroundColor(Color.WHITE);
            }
        }

        return view;
    }

    /**
     * Holds the child views of one inflated sight row.
     */
    private class ViewHolder {

        TextView attrId;
        TextView attrCity;
        TextView attrName;
        TextView attrRank;
        TextView attrType;
        TextView attrPlannedDt;
        TextView attrStat;
        TextView attrCost;
        ImageView attrStatus;
        ImageView attrIcon;

    }

}
