/*
 * Renders itinerary rows with two layouts. Items whose type is "DATE" use lv_itin_date as a black
 * day header with the date and a three-letter weekday. All other items use lv_basicitin with
 * times, description, type, an icon and a category colour. getViewTypeCount and getItemViewType
 * make the ListView keep a separate recycling pool per layout, so a view handed back to getView
 * came from the matching layout and its tagged ViewHolder has the right fields set. Ordinary rows
 * whose date is close to today are overridden to bright green.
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
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AdapterBasicItin extends ArrayAdapter {

    private Context context;
    /**
     * Read by position both in getItemViewType and in getView, so both see the same item.
     */
    private ArrayList<Itin> itin;

    public AdapterBasicItin(Context context, int resource, ArrayList objects){
        super(context, resource, objects);
        this.context = context;
        this.itin= objects;
    }

    private class ViewHolder{
        ImageView iIcon;
        TextView iDate;
        TextView iTime;
        TextView iToTime;
        TextView iDesc1;
        TextView iType;
        TextView iGotoobj;
        TextView iGotoid;
        TextView iDay;
    }

    /**
     * Must cover every value getItemViewType returns, 0 and 1; the ListView expects types in the
     * range 0 to count minus 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null type becomes "null" and is treated as an ordinary row (type 0).
        String vType = ""+itin.get(position).gettype();
        return vType.equals("DATE") ? 1 : 0;
    }

    public View getView(int position, View view, ViewGroup parent){
        int vType = getItemViewType(position);
        ViewHolder holder;
        Date parsed = null;

        // The layout is chosen from the row type. Only the fields that exist in that layout are
        // looked up, so a date-row holder leaves iIcon, iTime, iToTime, iDesc1, iType and iGotoid
        // null. The date branch below never touches those fields.
        if (view == null){

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            if(vType==0) {
                view=inflater.inflate(R.layout.lv_basicitin,null);
            } else {
                view=inflater.inflate(R.layout.lv_itin_date,null);
            }
            holder=new ViewHolder();

            if(vType==0) {
                holder.iIcon = (ImageView) view.findViewById(R.id.icon);
                holder.iDate = (TextView) view.findViewById(R.id.itindate);
                holder.iTime = (TextView) view.findViewById(R.id.itintime);
                holder.iToTime = (TextView) view.findViewById(R.id.itintotime);
                holder.iDesc1 = (TextView) view.findViewById(R.id.itindesc1);
                holder.iType = (TextView) view.findViewById(R.id.itintype);
                holder.iGotoobj = (TextView) view.findViewById(R.id.gotoobj);
                holder.iGotoid = (TextView) view.findViewById(R.id.gotoid);
            } else {
                holder.iDate = (TextView) view.findViewById(R.id.itindate);
                holder.iDay = (TextView) view.findViewById(R.id.itinday);
                holder.iGotoobj = (TextView) view.findViewById(R.id.gotoobj);
            }
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        final Itin itins = (Itin) itin.get(position);

        if(vType==0) {
            // The prefixes are joined directly to the times; a null prefix would show as the text
            // "null".
            String vTOTM_pre = itins.gettotimepre();
            String vTM_pre = itins.geteventtimepre();
            holder.iGotoobj.setText(""+itins.getgotoobj());
            holder.iGotoid.setText(""+itins.getgotoid());
            holder.iDate.setText(""+itins.geteventdt());
            holder.iTime.setText(vTM_pre + itins.geteventtm());
            holder.iToTime.setText(vTOTM_pre + itins.gettotm());
            holder.iDesc1.setText("" + itins.getdesc1());
            holder.iType.setText("" + itins.gettype());

            String vType2 = "" + itins.gettype();
            // White is set first because the activity cases in the switch set no colour, and a
            // recycled row would otherwise keep the last row's background.
            view.setBackgroundColor(Color.WHITE);

            // Parses the date as local midnight in the default time zone. On failure the stack
            // trace is printed and parsed stays null.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
            Date vToday = Calendar.getInstance().getTime();
            String date1 = "" + itins.geteventdt();
            try {
                parsed = sdf.parse(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Whole days from the event's midnight to now. Integer division truncates toward zero.
            // With now at noon, today gives 12h, so 0; yesterday gives 36h, so 1; tomorrow gives
            // -12h, so 0 as well; two days ago gives 60h, so 2. An unparsed date yields
            // Long.MIN_VALUE, which keeps it out of the highlight range.
            long vDays = parsed == null ? Long.MIN_VALUE : (vToday.getTime() - parsed.getTime()) / (24 * 60 * 60 * 1000);

            // Flight gets the flight colour. Ferry, Bus, Car, Taxi, Xfer and Train get the travel
            // colour. Cruise and the lodging types, including Other, get the accommodation colour.
            // Activity types only change the icon and keep white.
            switch (vType2) {
                case "Flight":
                    holder.iIcon.setImageResource(R.drawable.basic_plane);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.myFlight));
                    break;
                case "Ferry":
                    holder.iIcon.setImageResource(R.drawable.basic_boat);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.myTravel));
                    break;
                case "Bus":
                    holder.iIcon.setImageResource(R.drawable.basic_bus);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.myTravel));
                    break;
                case "Car":
                    holder.iIcon.setImageResource(R.drawable.basic_car);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.myTravel));
                    break;
                case "Taxi":
                    holder.iIcon.setImageResource(R.drawable.basic_car);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.myTravel));
                    break;
                case "Xfer":
                    holder.iIcon.setImageResource(R.drawable.basic_car);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.myTravel));
                    break;
                case "Train":
                    holder.iIcon.setImageResource(R.drawable.basic_train);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.myTravel));
                    break;
                case "Cruise":
                    holder.iIcon.setImageResource(R.drawable.basic_boat);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                    break;
                case "Apartment":
                    holder.iIcon.setImageResource(R.drawable.basic_hotel);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                    break;
                case "B&B":
                    holder.iIcon.setImageResource(R.drawable.basic_hotel);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                    break;
                case "Camping":
                    holder.iIcon.setImageResource(R.drawable.basic_camping);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                    break;
                case "Hostel":
                    holder.iIcon.setImageResource(R.drawable.basic_hotel);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                    break;
                case "Hotel":
                    holder.iIcon.setImageResource(R.drawable.basic_hotel);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                    break;
                case "Other":
                    holder.iIcon.setImageResource(R.drawable.basic_hotel);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.myAccom));
                    break;
                case "Event":
                    holder.iIcon.setImageResource(R.drawable.basic_calendar);
                    break;
                case "DayTrip":
                    holder.iIcon.setImageResource(R.drawable.basic_calendar);
                    break;
                case "Attraction":
                    holder.iIcon.setImageResource(R.drawable.basic_bino);
                    break;
                case "Shopping":
                    holder.iIcon.setImageResource(R.drawable.basic_shopping);
                    break;
                case "Food":
                    holder.iIcon.setImageResource(R.drawable.basic_rest);
                    break;
                case "Tour":
                    holder.iIcon.setImageResource(R.drawable.basic_bus);
                    break;
                default:
                    // Resource 0 clears the icon left by a recycled row.
                    holder.iIcon.setImageResource(0);
            }
            // Runs after the switch so the green overrides any category colour. It covers days 0
            // and 1, which by the truncation above are tomorrow, today and yesterday.
            if((vDays>=0)&&(vDays<=1)) {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myBrightGreen));
            }
        } else {
            holder.iGotoobj.setText(""+itins.getgotoobj());
            holder.iDate.setText(""+itins.geteventdt());
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.myBlack));
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
            String date1 = "" + itins.geteventdt();
            try {
                parsed = sdf.parse(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // "EE" with the English locale yields abbreviated day names such as "Mon". The
            // substring keeps the first three letters, and an unparsed date leaves the day blank.
            SimpleDateFormat format2 = new SimpleDateFormat("EE",Locale.ENGLISH);
            String dayOfTheWeek = parsed == null ? "" : format2.format(parsed.getTime());
            holder.iDay.setText(parsed == null ? "" : (dayOfTheWeek).substring(0,3));
        }
        return view;

    }
}
