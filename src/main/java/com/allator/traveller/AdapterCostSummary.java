/*
 * Shows summary cost rows from lv_costs, one for each type and subtype pair, with total, paid and
 * outstanding amounts. Each getView call reuses a recycled row's ViewHolder when one exists. It
 * writes the type and subtype both separately and joined, and shades the TOTAL row light grey.
 */
package com.allator.traveller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterCostSummary extends ArrayAdapter {

    private Context context;
    private ArrayList<CostSummary> costsummary;

    public AdapterCostSummary(Context context, int resId, ArrayList value){
        super(context, resId, value);
        this.context = context;
        this.costsummary = value;

    }

    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder = null;
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_costs,null);
            holder = new ViewHolder();
            holder.type = (TextView) convertView.findViewById(R.id.costtype);
            holder.totalcost = (TextView) convertView.findViewById(R.id.costamt);
            holder.paid = (TextView) convertView.findViewById(R.id.costpaid);
            holder.outstanding = (TextView) convertView.findViewById(R.id.costoutst);

                holder.htype = (TextView) convertView.findViewById(R.id.htype);
                holder.hsub = (TextView) convertView.findViewById(R.id.hsub);

            convertView.setTag(holder);
        }else
            holder = (ViewHolder)convertView.getTag();

        CostSummary cs = costsummary.get(position);
        holder.htype.setText(cs.gettype());
        holder.hsub.setText(cs.getsubtype());
        // For a type A with subtype B, this view reads A/B, while htype and hsub hold A and B on
        // their own.
        holder.type.setText(cs.gettype() + "/" + cs.getsubtype());

        // Amounts use two fixed decimals, so 7.25 stays 7.25 and 40 becomes 40.00. A zero amount
        // leaves the cell empty, which also clears any text left behind by a recycled row.
        DecimalFormat df = new DecimalFormat("0.00");

        if (cs.gettotalcost()==0)
            holder.totalcost.setText("");
        else
            holder.totalcost.setText(df.format(cs.gettotalcost()));
        if (cs.getpaid()==0)
            holder.paid.setText("");
        else
            holder.paid.setText(df.format(cs.getpaid()));

        if (cs.getoutstanding()==0)
            holder.outstanding.setText("");
        else
            holder.outstanding.setText(df.format(cs.getoutstanding()));

        // Only a type of exactly TOTAL, matched case-sensitively, gets the grey background.
        // Concatenating an empty string keeps a null type from throwing. Every other row is reset
        // to white because recycled rows keep their old colour.
        if (("" + cs.gettype()).equals("TOTAL")){
            convertView.setBackgroundColor(Color.LTGRAY);
        }else
            convertView.setBackgroundColor(Color.WHITE);

        return convertView;
    }

    private class ViewHolder {
        TextView tripid, type, totalcost,paid, outstanding;
        TextView htype, hsub;
    }


}
