/*
 * Shows attractions in a ListView using two row layouts: lv_attract for ordinary rows and
 * lv_attract_city for rows whose status is "CITY", which act as city headings. getItemViewType
 * decides the layout for each position, and getViewTypeCount lets the ListView keep the two kinds
 * in separate recycle pools. getView uses that type both to inflate a row and to choose which
 * holder fields to fill. For ordinary rows, the status, completion flag, include flag and planned
 * date together set the status text, its colour and the row background.
 */
package com.allator.traveller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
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
 * <h1>AdapterAttract</h1>
 * AdapterAttract is a list adapter for the listview for attractions
 *
 */
public class AdapterAttract extends ArrayAdapter {

    private Context context;

    /**
     * Shared by reference with the superclass; getItemViewType and getView both read it by
     * position, so they agree on each item's type.
     */
    private ArrayList<Attract> attract;

    public AdapterAttract(Context context, int textViewResourceId,
                          ArrayList objects) {
        super(context, textViewResourceId, objects);

        this.context = context;
        this.attract = objects;
    }


    /*
     * getViewTypeCount defines the number of layout view types ie the number of lv templates
     */
    @Override
    public int getViewTypeCount() {
        // Must exceed every value getItemViewType returns, here 0 and 1, so each layout is
        // recycled only into rows of the same layout.
        return 2;
    }

    /*
     * getItemViewType
     * if city list only key off attract status = 'CITY' else attract status is a status
     */
    @Override
    @SuppressLint("Override")
    public int getItemViewType(int position) {

        int vRet = 0;

        // Appending "" turns a null status into the text "null", which gives type 0 instead of
        // throwing. getView calls this method as well as the ListView, so the log line fires more
        // than once per row.
        String vStatus =  attract.get(position).getstatus()+"";
        if (vStatus.equals("CITY")) {
            vRet = 1;
        }
        Log.d("AdapterAttract","#### getItemViewType: vRet=" + vRet + " vStatus=" + vStatus);
        return vRet;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The type is known before the null check because the ListView passes back only a recycled
        // row of the same type, so the holder read from its tag matches this type's branch below.
        int type = getItemViewType(position);

        View rowView = convertView;
        ViewHolder holder;

        if (rowView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (type == 0) {
                rowView = inflater.inflate(R.layout.lv_attract,null);
            } else {
                rowView = inflater.inflate(R.layout.lv_attract_city,null);
            }

            // Create a view holder
            holder = new ViewHolder();
            if (type == 0) {
                holder.attrId = (TextView) rowView.findViewById(R.id.attrId);
                holder.attrCity = (TextView) rowView.findViewById(R.id.attrCity);
                holder.attrName = (TextView) rowView.findViewById(R.id.attrName);
                holder.attrRank = (TextView) rowView.findViewById(R.id.attrRank);
                holder.attrType = (TextView) rowView.findViewById(R.id.attrType);
                holder.attrPlannedDt = (TextView) rowView.findViewById(R.id.attrPlannedDt);
                holder.attrStat = (TextView) rowView.findViewById(R.id.attrStat);
                holder.attrCost = (TextView) rowView.findViewById(R.id.attrCost);
                holder.attrIcon = (ImageView) rowView.findViewById(R.id.icon);
            } else {
                // City rows fill only these three fields and the others stay null, so the type 1
                // branch further down touches nothing else.
                holder.attrCity = (TextView) rowView.findViewById(R.id.attrCity);
                holder.attrRank = (TextView) rowView.findViewById(R.id.attrRank);
                holder.attrStat = (TextView) rowView.findViewById(R.id.attrStat);
            }
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Fill in the view with the information from the Attract class
        Attract p = attract.get(position);

        if (type ==0) {

            holder.attrId.setText(p.getid() + "");
            holder.attrCity.setText(p.getcity() + "");
            holder.attrName.setText(p.getname() + "");
            holder.attrType.setText(p.gettype());

            DecimalFormat df = new DecimalFormat("0.00");
            // A cost of exactly zero shows as blank rather than 0.00; any other amount, such as
            // 15.5, shows as 15.50.
            if (p.getcostamt() == 0) {
                holder.attrCost.setText("");
            } else {
                holder.attrCost.setText(df.format(p.getcostamt()));
            }
            // Date and time are joined with one space; a null part appears as the text "null"
            // through string concatenation.
            String vPlannedDt = p.getplanneddt() + " " + p.getplannedtm();
            holder.attrPlannedDt.setText(vPlannedDt);

            // A rank of 0 means unrated and is shown empty, the same rule AdapterAccom applies.
            String vRank = p.getrank() + "";
            if (vRank.equals("0")) {
                vRank = "";
            }
            holder.attrRank.setText(vRank);

            final int attrType;
            String vType = p.gettype() + "";
            // DayTrip and Event share the calendar icon. An unknown or null type gives -1, and
            // resource 0 then clears the icon, so a recycled row never shows the previous item's
            // icon.
            switch (vType) {
                case "Attraction":
                    attrType = 0;
                    break;
                case "DayTrip":
                    attrType = 1;
                    break;
                case "Event":
                    attrType = 2;
                    break;
                case "Food":
                    attrType = 3;
                    break;
                case "Shopping":
                    attrType = 4;
                    break;
                case "Tour":
                    attrType = 5;
                    break;
                default:
                    attrType = -1;
                    break;
            }

            switch (attrType) {
                case 0:
                    holder.attrIcon.setImageResource(R.drawable.bino);
                    break;
                case 1:
                    holder.attrIcon.setImageResource(R.drawable.calendar);
                    break;
                case 2:
                    holder.attrIcon.setImageResource(R.drawable.calendar);
                    break;
                case 3:
                    holder.attrIcon.setImageResource(R.drawable.rest);
                    break;
                case 4:
                    holder.attrIcon.setImageResource(R.drawable.shopping);
                    break;
                case 5:
                    holder.attrIcon.setImageResource(R.drawable.bus);
                    break;
                default:
                    holder.attrIcon.setImageResource(0);
            }


            final int attractStatus;
            String vStatus = p.getstatus() + "";
            final String vCompleted = p.geticompleted() + "";
            // a completed attraction shows as done whatever its booking status
            if (vCompleted.equals("Y")) {
                vStatus = "Done It!";
            }
            holder.attrStat.setText(vStatus);
            // Matches are exact, including "Done It!" set by the completion override above. This
            // switch sets the status text colour, which the background rules further down may
            // replace.
            switch (vStatus) {
                case "Booked/Not Paid":
                    attractStatus = 2;
                    break;
                case "Booked/Part Paid":
                    attractStatus = 3;
                    break;
                case "Paid":
                    attractStatus = 4;
                    break;
                case "Not Reqd":
                    attractStatus = 0;
                    break;
                case "Not Booked":
                    attractStatus = 1;
                    break;
                case "N/A":
                    attractStatus = 5;
                    break;
                case "Done It!":
                    attractStatus = 6;
                    break;
                default:
                    attractStatus = -1;
                    break;
            }

            switch (attractStatus) {
                case 0:
                    holder.attrStat.setTextColor(Color.WHITE);
                    break;
                case 1:
                    holder.attrStat.setTextColor(Color.RED);
                    break;
                case 2:
                    holder.attrStat.setTextColor(Color.BLACK);
                    break;
                case 3:
                    holder.attrStat.setTextColor(Color.BLACK);
                    break;
                case 4:
                    holder.attrStat.setTextColor(ContextCompat.getColor(context, R.color.myDarkGreen));
                    break;
                case 5:
                    holder.attrStat.setTextColor(Color.WHITE);
                    break;
                case 6:
                    holder.attrStat.setTextColor(ContextCompat.getColor(context, R.color.myDarkGreen));
                    break;
                default:
                    holder.attrStat.setTextColor(Color.WHITE);
                    break;
            }

            String vInclude = p.getiinclude() + "";
            String vPlanned = p.getplanneddt() + "";

            // The checks run in a fixed order. An excluded item (include "N") gets grey text on
            // grey whatever its status. Otherwise a completed item gets green, a dated item is
            // coloured by its status, and an undated item is white. Example: include "Y", not
            // completed, dated, status "Not Booked": the switch above gives red text and this
            // block keeps red on yellow.
            if (vInclude.equals("N")) {
                rowView.setBackgroundColor(Color.LTGRAY);
                holder.attrStat.setTextColor(Color.LTGRAY);
            } else {
                if (vCompleted.equals("Y")) {
                    rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.myGreen));
                } else {
                    if (!vPlanned.equals("")) {
                        if (vStatus.equals("Paid")) {
                            rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.myFlight));
                        } else {
                            // A dated Not Reqd item gets yellow text on a yellow background, so
                            // its status text does not stand out from the row.
                            if (vStatus.equals("Not Reqd")) {
                                holder.attrStat.setTextColor(ContextCompat.getColor(context, R.color.myYellow));
                                rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
                            } else {
                                holder.attrStat.setTextColor(Color.RED);
                                rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
                            }
                        }
                    } else {
                        rowView.setBackgroundColor(Color.WHITE);
                    }
                }
            }
        } else {

            // City rows show only city, rank and status on a black background; the rank is shown
            // even when it is 0, and the status is passed to setText as it is.
            holder.attrCity.setText(p.getcity() + "");
            holder.attrRank.setText(p.getrank() + "");
            holder.attrStat.setText(p.getstatus());
            rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.myBlack));
        }

        return rowView;
    }

    /**
     * One holder class serves both layouts; which fields are set depends on the type of the row
     * that created it.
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
        ImageView attrIcon;
    }
}
