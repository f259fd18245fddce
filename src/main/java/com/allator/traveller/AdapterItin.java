/*
 * Builds the rows of an itinerary list from Itin records using two layouts: date header rows for
 * records whose type is "DATE" and entry rows for everything else. getItemViewType picks the
 * layout. getView inflates it only when no view is recycled, caches its child views in a
 * ViewHolder stored as the view's tag, then fills them from the record at that position. Entry
 * rows take their icon and background from the record's type, status, breakfast flag and event
 * date. Header rows show the date and an English weekday abbreviation on a black background.
 */
package com.allator.traveller;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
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

public class AdapterItin extends ArrayAdapter {
    private Context context;
    /**
     * getView reads records through this field rather than getItem; it is the same list object
     * handed to the ArrayAdapter constructor, so a position indexes both.
     */
    private ArrayList<Itin> itin;
    public AdapterItin(Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.itin = objects;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types the framework hands getView only recycled views of the same type as
        // the position, which is what lets the holder cast below assume the matching fields are
        // filled.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Concatenating with "" turns a null type into the text "null", so records without a type
        // never throw here and are drawn as entry rows (type 0).
        String typ = "" + itin.get(position).gettype();

        if (typ.equals("DATE"))
        {
            // This is a DATE
            return 1;
        } else {
            // This is an Item
            return 0;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int rowType = getItemViewType(position);
        Itin i = null;
        String status = "";
        String type = "";
        String ibreak = "";
        String toTm = "";
        String evtm = "";
        String city = " ";
        String gotoobj = "";

        View v = convertView;
        ViewHolder holder;

        // A view is inflated only when there is nothing to recycle; the holder built here lives in
        // the view's tag and is reused for every later bind of that view.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (rowType == 0)
            {
                // This is an Item
                v = inflater.inflate(R.layout.lv_itin, null);
            }
            else
            {
                // This is a Date
                v = inflater.inflate(R.layout.lv_itin_date, null);
            }

            // Initialise the Holder
            holder = new ViewHolder();

            // Only the fields of the matching layout are looked up, so a header row's holder has
            // null entry fields and an entry row's holder has null iDate and iDay; each branch of
            // the bind below touches only its own set.
            if (rowType == 0) {
                // This is an Itin
                holder.iIcon = (ImageView) v.findViewById(R.id.icon);
                holder.iTime = (TextView) v.findViewById(R.id.itintime);
                holder.iToTime = (TextView) v.findViewById(R.id.itintotime);
                holder.iStatus = (TextView) v.findViewById(R.id.itinstatus);
                holder.iDesc1 = (TextView) v.findViewById(R.id.itindesc1);
                holder.iType = (TextView) v.findViewById(R.id.itintype);
                holder.iBFIcon = (ImageView) v.findViewById(R.id.itinbficon);
                holder.iGotoobj = (TextView) v.findViewById(R.id.gotoobj);
                holder.iGotoid = (TextView) v.findViewById(R.id.gotoid);
            } else {
                // This is a Date
                holder.iDate = (TextView) v.findViewById(R.id.itindate);
                holder.iDay = (TextView) v.findViewById(R.id.itinday);
                holder.iGotoobj = (TextView) v.findViewById(R.id.gotoobj);
            }
            v.setTag(holder);
        }
        else {
            // Get the Holder
            holder = (ViewHolder) v.getTag();
        }

        // Every value below has to be set on each bind, because a recycled view still carries the
        // icon, colours and text of the record it showed before.
        i = itin.get(position);

        if (rowType == 0) {
            // Each time is shown as its prefix text followed by the time text, joined with no
            // separator.
            evtm = i.geteventtimepre();

            toTm = i.gettotimepre();

            // Textviews are <Object> <ID> <Time> <ToTime> <Description> <Type>
            holder.iGotoobj.setText("" + i.getgotoobj());
            holder.iGotoid.setText("" + i.getgotoid());
            holder.iTime.setText("" + evtm + i.geteventtm());
            holder.iToTime.setText("" + toTm + i.gettotm());
            holder.iDesc1.setText("" + i.getdesc1());
            holder.iType.setText("" + i.gettype());

            status = "" + i.getstatus();
            type = "" + i.gettype();
            ibreak = "" + i.getibreakfast();

            // Reset to white first: Attraction, Food, Shopping and unknown non-ACCOM types set no
            // colour below and would otherwise keep the previous record's background.
            v.setBackgroundColor(Color.WHITE);

            SimpleDateFormat sdft = new SimpleDateFormat("yyyy-MM-dd");
            String dt = "" + i.geteventdt();

            Date secondDate = null;
            try {
                // A date not in yyyy-MM-dd form, including a null date read as "null", is logged
                // and leaves secondDate null; dtevent then becomes "0", which never equals today's
                // yyyyMMdd number, so the row is not highlighted.
                secondDate = sdft.parse(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMdd");
            String datetrp = formatDate.format(new Date());
            String dtevent = secondDate == null ? "0" : DateFormat.format("yyyyMMdd", secondDate).toString();

            // As yyyyMMdd integers the two dates are equal exactly when the event falls on the
            // current day in the device's default time zone; eight digits fit easily in an int.
            int ddatetrp = Integer.parseInt(datetrp);
            int ddtevent = Integer.parseInt(dtevent);

            gotoobj = "" + i.getgotoobj();
            city = "" + i.getcity();

            // Colours set here are only a first layer, applied in this order with the last one
            // winning: type colour, then status colour, then yellow for DayTrip, then bright green
            // for events dated today.
            switch (type) {
                case "Flight":
                    holder.iIcon.setImageResource(R.drawable.plane);
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myFlight));
                    break;
                case "Hotel":
                    holder.iIcon.setImageResource(R.drawable.hotel);
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                    break;
                case "Hostel":
                    holder.iIcon.setImageResource(R.drawable.hotel);
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                    break;
                case "Other":
                    holder.iIcon.setImageResource(R.drawable.hotel);
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                    break;
                case "B&B":
                    holder.iIcon.setImageResource(R.drawable.bb);
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                    break;
                case "Apartment":
                    holder.iIcon.setImageResource(R.drawable.apartment);
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                    break;
                case "Cruise":
                    holder.iIcon.setImageResource(R.drawable.boat);
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                    break;
                case "Camping":
                    holder.iIcon.setImageResource(R.drawable.camping);
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                    break;
                case "Attraction":
                    holder.iIcon.setImageResource(R.drawable.bino);
                    break;
                case "Event":
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
                    holder.iIcon.setImageResource(R.drawable.calendar);
                    break;
                case "Tour":
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
                    holder.iIcon.setImageResource(R.drawable.bus);
                    break;
                case "DayTrip":
                    holder.iIcon.setImageResource(R.drawable.calendar);
                    break;
                case "Food":
                    holder.iIcon.setImageResource(R.drawable.rest);
                    break;
                case "Shopping":
                    holder.iIcon.setImageResource(R.drawable.shopping);
                    break;
                case "Train":
                    holder.iIcon.setImageResource(R.drawable.train);
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myTravel));
                    break;
                case "Bus":
                    holder.iIcon.setImageResource(R.drawable.bus);
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myTravel));
                    break;
                case "Ferry":
                    holder.iIcon.setImageResource(R.drawable.boat);
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myTravel));
                    break;
                case "Xfer":
                    holder.iIcon.setImageResource(R.drawable.car);
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myTravel));
                    break;
                case "Taxi":
                    holder.iIcon.setImageResource(R.drawable.car);
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myTravel));
                    break;
                case "Car":
                    holder.iIcon.setImageResource(R.drawable.car);
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myTravel));
                    break;
                default:
                    // Unknown types fall back to the goto object: an ACCOM record gets the hotel
                    // icon and shows its city in place of the description, with the type text
                    // blanked; anything else has its icon cleared so a recycled icon does not
                    // linger.
                    switch (gotoobj) {
                        case "ACCOM":
                            holder.iIcon.setImageResource(R.drawable.hotel);
                            holder.iDesc1.setText(city);
                            holder.iType.setText("");
                            v.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                            break;
                        default:
                            holder.iIcon.setImageResource(0);
                    }
            }

            int val;

            // This first pass over status only chooses the status text colour; statuses it does
            // not list, such as those handled by the second pass below, get white text.
            switch(status)
            {
                case "Booked":
                    val = 2;
                    break;
                case "Paid":
                    val = 5;
                    break;
                case "Not Reqd":
                    val = 0;
                    break;
                case "N/A":
                    val = 6;
                    break;
                case "Booked/Part Paid":
                    val = 4;
                    break;
                case "Booked/Not Paid":
                    val = 3;
                    break;
                case "Not Booked":
                    val = 1;
                    break;
                default:
                    val = -1;
            }

            // Values 2, 3 and 4 share black, while 0, 6 and the default share white, so only Not
            // Booked (red) and Paid (dark green) stand out.
            switch (val)
            {
                case 0:
                    // Not Reqd
                    holder.iStatus.setTextColor(Color.WHITE);
                    break;
                case 1:
                    // Not Booked
                    holder.iStatus.setTextColor(Color.RED);
                    break;
                case 2:
                    // Booked
                    holder.iStatus.setTextColor(Color.BLACK);
                    break;
                case 3:
                    // Booked/Not Paid
                    holder.iStatus.setTextColor(Color.BLACK);
                    break;
                case 4:
                    // Booked/Part Paid
                    holder.iStatus.setTextColor(Color.BLACK);
                    break;
                case 5:
                    // Paid
                    holder.iStatus.setTextColor(ContextCompat.getColor(context, R.color.myDarkGreen));
                    break;
                case 6:
                    // N/A
                    holder.iStatus.setTextColor(Color.WHITE);
                    break;
                default:
                    holder.iStatus.setTextColor(Color.WHITE);
            }

            // Only the exact string "Y" shows the breakfast icon; any other value, null included,
            // clears it.
            switch(ibreak)
            {
                case "Y":
                    holder.iBFIcon.setImageResource(R.drawable.rest);
                    break;
                default:
                    holder.iBFIcon.setImageResource(0);
            }

            // A second pass over the same status reuses val to pick a background; statuses it does
            // not list (-1) hit no case and keep the colour chosen from the type. For example, a
            // Hotel record with status Cancelled ends up pink instead of the accommodation colour.
            switch(status)
            {
                case "Future":
                    val = 2;
                    break;
                case "Cancelled":
                    val = 3;
                    break;
                case "Shared":
                    val = 4;
                    break;
                case "Completed":
                    val = 0;
                    break;
                case "Planned":
                    val = 1;
                    break;
                default:
                    val = -1;
            }

            switch (val) {
                case 0:
                    // Completed
                    v.setBackgroundColor(Color.LTGRAY);
                    break;
                case 1:
                    // Planned
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myGreen));
                    break;
                case 2:
                    // Future
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
                    break;
                case 3:
                    // Cancelled
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myPink));
                    break;
                case 4:
                    // Shared
                    v.setBackgroundColor(ContextCompat.getColor(context, R.color.myFlight));
                    break;
            }

            // Not Reqd and N/A show no status text; every other status is shown as stored, and a
            // null status appears as "null".
            if(status.equals("Not Reqd") || status.equals("N/A"))
            {
                holder.iStatus.setText("");
            } else {
                holder.iStatus.setText("" + status);
            }

            // Because this runs after the status switch, DayTrip rows turn yellow even over a
            // status colour; only the today highlight below can replace it.
            if(type.equals("DayTrip"))
            {
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
            }


            // Runs last, so an event dated today is bright green whatever its type or status.
            if (ddatetrp == ddtevent) {
                // Event day
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.myBrightGreen));
            }
        } else {
            // Header rows show the goto object and the stored date text as is, always on the black
            // background.
            holder.iGotoobj.setText(""+i.getgotoobj());
            holder.iDate.setText(""+i.geteventdt());
            v.setBackgroundColor(ContextCompat.getColor(context, R.color.myBlack));

            SimpleDateFormat sdft = new SimpleDateFormat("yyyy-MM-dd");
            String dt = "" + i.geteventdt();

            Date secondDate = null;
            try {
                secondDate = sdft.parse(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String s = "";
            // EE with Locale.ENGLISH yields the English short weekday name whatever the device
            // language; the substring keeps its first three letters for the day label.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE", Locale.ENGLISH);
            if (secondDate != null) {
                s = simpleDateFormat.format(new Date(secondDate.getTime()));
                holder.iDay.setText(s.substring(0,3));
            } else {
                // An unparseable date blanks the weekday instead of leaving the label of a
                // recycled row.
                holder.iDay.setText("");
            }
        }

        return v;
    }

    /**
     * Caches child views so findViewById runs once per inflated view; entry rows fill the time,
     * status, description, type, icon and goto fields, header rows fill iDate and iDay, and both
     * fill iGotoobj.
     */
    private class ViewHolder {

        TextView iTime;
        TextView iToTime;
        TextView iStatus;
        TextView iDesc1;
        TextView iType;
        ImageView iIcon;
        ImageView iBFIcon;
        TextView iDate;
        TextView iDay;
        TextView iGotoobj;
        TextView iGotoid;
    }

}
