/*
 * Builds list rows for transport legs. getView inflates lv_basictransport only when no row can be
 * reused and caches the child views in a ViewHolder tag. It fills leg id, type, description, a
 * from-to line and the departure date and time, and then sets icon and background from the type
 * string. Flight is the only type with a coloured background; every other type, including unknown
 * ones, is set to white. Items are read by position from the constructor's list.
 */
package com.allator.traveller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class AdapterBasicTransport extends ArrayAdapter {

    private Context context;
    /**
     * Raw list from the constructor, read directly by getView; elements must be TransportBasic or
     * the cast in getView fails.
     */
    private ArrayList<TransportBasic> transportBasic;

    public AdapterBasicTransport(Context context, int resource, ArrayList objects){
        super(context, resource, objects);
        this.context = context;
        this.transportBasic = objects;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    private class ViewHolder{
        ImageView transpIcon;
        TextView transpId;
        TextView transpFT;
        TextView transpType;
        TextView transpDescrip;
        TextView transpDate;
    }

    public View getView(int position, View view, ViewGroup parent){
        ViewHolder holder;

        // if this row doesn't exist yet, then create a new layout
        if (view == null){
            // If we're creating a new row, define the view holder
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            view=inflater.inflate(R.layout.lv_basictransport,null);
            holder=new ViewHolder();
            holder.transpIcon= (ImageView) view.findViewById(R.id.icon);
            holder.transpId= (TextView) view.findViewById(R.id.transId);
            holder.transpFT= (TextView) view.findViewById(R.id.transFT);
            holder.transpType= (TextView) view.findViewById(R.id.transType);
            holder.transpDescrip= (TextView) view.findViewById(R.id.transDesc);
            holder.transpDate= (TextView) view.findViewById(R.id.transDateTime);
            view.setTag(holder);
        }
        else {
            // Otherwise use the original layout
            holder = (ViewHolder) view.getTag();
        }

        final TransportBasic transportBasic1 = (TransportBasic) transportBasic.get(position);

        String vID = ""+transportBasic1.getlegid();
        holder.transpId.setText(vID);
        holder.transpType.setText(""+transportBasic1.gettype());

        String vDD = ""+transportBasic1.getdescrip();
        holder.transpDescrip.setText(vDD);

        // The transport id prefixes the from-to text only when non-empty. Because of the ""
        // prefix, a null id becomes "null" (length 4), so the row reads "null : A to B". Only an
        // empty id gives just "A to B".
        String vTId = ""+transportBasic1.gettransid();
        if (vTId.length()==0) {
            holder.transpFT.setText("" + transportBasic1.getfrom() + " to " + transportBasic1.getto());
        } else {
            holder.transpFT.setText(vTId + " : " + transportBasic1.getfrom() + " to " + transportBasic1.getto());
        }

        // Date and time are joined with a space; a null value appears as the text "null".
        String vDate = transportBasic1.getfromdt();
        String vTime = transportBasic1.getfromtm();
        holder.transpDate.setText(vDate+" "+vTime);

        String vType = ""+transportBasic1.gettype();

        // Every branch, including default, sets both background and icon. This resets everything a
        // recycled row carried over. Xfer is the only type here whose icon is not a basic_
        // drawable.
        switch(vType){
            case "Flight":
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myFlight));
                holder.transpIcon.setImageResource(R.drawable.basic_plane);
                break;
            case "Bus":
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myWhite));
                holder.transpIcon.setImageResource(R.drawable.basic_bus);
                break;
            case "Car":
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myWhite));
                holder.transpIcon.setImageResource(R.drawable.basic_car);
                break;
            case "Ferry":
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myWhite));
                holder.transpIcon.setImageResource(R.drawable.basic_boat);
                break;
            case "Taxi":
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myWhite));
                holder.transpIcon.setImageResource(R.drawable.basic_car);
                break;
            case "Train":
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myWhite));
                holder.transpIcon.setImageResource(R.drawable.basic_train);
                break;
            case "Xfer":
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myWhite));
                holder.transpIcon.setImageResource(R.drawable.xfer);
                break;
            default:
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myWhite));
                // Resource 0 clears the icon for unrecognised types.
                holder.transpIcon.setImageResource(0);
        }

        return view;
    }
}
