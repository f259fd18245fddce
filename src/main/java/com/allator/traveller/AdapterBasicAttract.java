/*
 * Builds list rows for attraction records. getView inflates lv_attract only when the ListView
 * offers no row to recycle, caches the child views in a ViewHolder stored as the row's tag, and
 * then fills in id, city, name and type text. It picks an icon from the type string and tints the
 * row yellow when a planned date is present. Items are read by position from the list kept by the
 * constructor.
 */
package com.allator.traveller;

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

import java.util.ArrayList;

public class AdapterBasicAttract extends ArrayAdapter {

    private Context context;
    /**
     * Raw list from the constructor, read directly by getView; an element that is not an
     * AttractionBasic fails with ClassCastException when its row is drawn.
     */
    private ArrayList<AttractionBasic> attractBasic;

    public AdapterBasicAttract(Context context, int resource, ArrayList objects){
        super(context, resource, objects);
        this.context = context;
        this.attractBasic= objects;
    }

    /**
     * Holds the row's child views so findViewById runs only once per inflated row, not on every
     * scroll.
     */
    private class ViewHolder{
        TextView attrId;
        TextView attrCity;
        TextView attrName;
        TextView attrType;
        TextView attrPlannedDt;
        ImageView attrIcon;
    }

    public View getView(int position, View view, ViewGroup parent){
        ViewHolder holder;

        Log.d("AdapterBasicAttract","####");

        // if this row doesn't exist yet, then create a new layout
        if (view == null){
            // If we're creating a new row, define the view holder
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            view=inflater.inflate(R.layout.lv_attract,null);
            holder=new ViewHolder();
            holder.attrId= (TextView) view.findViewById(R.id.attrId);
            holder.attrCity= (TextView) view.findViewById(R.id.attrCity);
            holder.attrName= (TextView) view.findViewById(R.id.attrName);
            holder.attrType= (TextView) view.findViewById(R.id.attrType);
            holder.attrPlannedDt= (TextView) view.findViewById(R.id.attrPlannedDt);
            holder.attrIcon= (ImageView) view.findViewById(R.id.icon);
            view.setTag(holder);
        }
        else {
            // Otherwise use the original layout
            holder = (ViewHolder) view.getTag();
        }

        // Position comes from the ListView and is assumed to be inside the list's bounds.
        final AttractionBasic basic = (AttractionBasic) attractBasic.get(position);

        // Prefixing "" turns a null value into the text "null" instead of throwing.
        holder.attrId.setText("" + basic.getid());
        holder.attrCity.setText("" + basic.getcity());
        holder.attrName.setText("" + basic.getname());

        holder.attrType.setText(basic.gettype());
        // Switching on ""+type makes a null type the string "null", which falls to default rather
        // than throwing NullPointerException.
        switch(""+basic.gettype()){
            case "Attraction":
                holder.attrIcon.setImageResource(R.drawable.basic_bino);
                break;
            case "DayTrip":
                holder.attrIcon.setImageResource(R.drawable.basic_calendar);
                break;
            case "Event":
                holder.attrIcon.setImageResource(R.drawable.basic_calendar);
                break;
            case "Food":
                holder.attrIcon.setImageResource(R.drawable.basic_rest);
                break;
            case "Shopping":
                holder.attrIcon.setImageResource(R.drawable.basic_shopping);
                break;
            case "Tour":
                holder.attrIcon.setImageResource(R.drawable.basic_bus);
                break;
            default:
                // Resource 0 clears the icon, so a recycled row does not keep the previous item's
                // picture.
                holder.attrIcon.setImageResource(0);
        }

        String vDate = Util.nvls (basic.getplanneddt(), "");
        Log.d("AdapterBasicAttract" , "#### vDate="+vDate);

        // Both branches set the background and the date text, because a recycled row still shows
        // the last item's values. A non-empty date gives text such as "D @ T", and a null planned
        // time appears as "null" after the @.
        if (!vDate.equals("")) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
            String vPDT = basic.getplanneddt() + " @ " + basic.getplannedtm();
            holder.attrPlannedDt.setText(vPDT);
        } else{
            view.setBackgroundColor(Color.WHITE);
            holder.attrPlannedDt.setText("");
        }


        return view;
    }
}
