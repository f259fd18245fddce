/*
 * Shows one row per Saving record, with id, name, a projection label, savings amounts to two
 * decimals, leave amounts to one decimal and a start date. The projection text is wrapped in
 * parentheses, and two known labels are renamed. Child views are cached in a ViewHolder in the
 * row's tag and reused when a row is recycled.
 */
package com.allator.traveller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AdapterSaving extends ArrayAdapter {
    private Context context;
    private ArrayList<Saving> saving;

    /**
     * items is the list ArrayAdapter counts from, by the same reference; each element must be a
     * Saving.
     */
    public AdapterSaving(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.context = context;
        saving = items;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_saving, null);
            holder = new ViewHolder();
            holder.svId= (TextView)convertView.findViewById(R.id.tripId);
            holder.svName = (TextView)convertView.findViewById(R.id.tripName);
            holder.svStart = (TextView)convertView.findViewById(R.id.tripStart);
            holder.svSthis = (TextView)convertView.findViewById(R.id.tripSVthis);
            holder.svSrem = (TextView)convertView.findViewById(R.id.tripSVrem);
            holder.svLthis = (TextView)convertView.findViewById(R.id.tripLVthis);
            holder.svLrem = (TextView)convertView.findViewById(R.id.tripLVrem);
            holder.svProj = (TextView)convertView.findViewById(R.id.tripproj);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Saving h = saving.get(position);
        holder.svId.setText(h.getId()+"");
        holder.svName.setText(h.getName()+"");

        // Wrapping the value first lets one switch both match the known labels and produce the
        // default text. "Estimate above" becomes "(Trip dtls estimate)", "Estimates in Outline"
        // becomes "(Outline estimate)", "Actual Costs" stays "(Actual Costs)", any other X shows
        // "(X)" and null shows "(null)".
        String sp = "("+h.getProj()+")";

        switch ( sp ) {
            case "(Actual Costs)":
                holder.svProj.setText("(Actual Costs)");
                break;
            case "(Estimate above)":
                holder.svProj.setText("(Trip dtls estimate)");
                break;
            case "(Estimates in Outline)":
                holder.svProj.setText("(Outline estimate)");
                break;
            default:
                holder.svProj.setText(sp);
                break;
        }

        // The cost and savings getters must not return null, since DecimalFormat rejects a null
        // number; 250 shows as "250.00".
        DecimalFormat pFormat = new DecimalFormat("0.00");
        holder.svSthis.setText( pFormat.format(h.getEstCost() )) ;
        holder.svSrem.setText( pFormat.format(h.getRemainSavings() )) ;

        // Leave gets a single decimal, so 7.5 shows as "7.5" and 3 as "3.0".
        DecimalFormat lFormat = new DecimalFormat("0.0");
        holder.svLthis.setText(lFormat.format(h.getEstLeave() )) ;
        holder.svLrem.setText(lFormat.format(h.getRemainLeave() )) ;

        String t = h.getStart()+"";
        SimpleDateFormat dfUSA = new SimpleDateFormat("yyyy-MM-dd");
        String sDate;
        // the date is only parsed to check its format; the raw text is shown either way
        try {
            dfUSA.parse(t);
            sDate = t;
        } catch (ParseException e) {
            sDate = t;
            e.printStackTrace();
        }
        holder.svStart.setText(sDate+"");
        return convertView;
    }
    private class ViewHolder {
        TextView svId;
        TextView svName;
        TextView svStart;
        TextView svSthis;
        TextView svSrem;
        TextView svLthis;
        TextView svLrem;
        TextView svProj;
    }
}
