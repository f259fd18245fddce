/*
 * Shows cost detail rows from lv_costdetail: a description, the total cost, the amount paid and
 * the amount outstanding as two-decimal numbers, plus a gotoid value. Rows are recycled through a
 * ViewHolder in the view tag. The row whose description is TOTAL is shaded light grey, and every
 * other row is white.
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

public class AdapterCostDetail extends ArrayAdapter {

    private Context context;
    private ArrayList<CostDetail> costdetail;

    public AdapterCostDetail(Context context, int resId, ArrayList value){
        super(context, resId, value);
        this.context = context;
        this.costdetail = value;

    }

    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder = null;
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_costdetail,null);
            holder = new ViewHolder();
            holder.desc = (TextView) convertView.findViewById(R.id.costtype);
            holder.totalcost = (TextView) convertView.findViewById(R.id.costamt);
            holder.paid = (TextView) convertView.findViewById(R.id.costpaid);
            holder.outst = (TextView) convertView.findViewById(R.id.costoutst);
            holder.gotoid = (TextView) convertView.findViewById(R.id.gotoid);


            convertView.setTag(holder);
        }else
            holder = (ViewHolder)convertView.getTag();

        CostDetail cd = costdetail.get(position);

        holder.desc.setText(cd.getdesc());

        holder.gotoid.setText("" + cd.getgotoid());

        // The 0.00 pattern always prints two decimals, so 12.5 shows as 12.50 and 3 shows as 3.00.
        // Each amount that equals zero is shown as an empty cell instead.
        DecimalFormat df = new DecimalFormat("0.00");

        if (cd.gettotalcost()==0)
            holder.totalcost.setText("");
        else
            holder.totalcost.setText(df.format(cd.gettotalcost()));
        if (cd.getpaid()==0)
            holder.paid.setText("");
        else
            holder.paid.setText(df.format(cd.getpaid()));

        if (cd.getoutstg()==0)
            holder.outst.setText("");
        else
            holder.outst.setText(df.format(cd.getoutstg()));

       // Prefixing an empty string lets a null description compare without a NullPointerException.
       // Both branches set a colour because a recycled row would otherwise keep the previous row's
       // shade.
       if (("" + cd.getdesc()).equals("TOTAL")){
            convertView.setBackgroundColor(Color.LTGRAY);
        }else
            convertView.setBackgroundColor(Color.WHITE);

        return convertView;
    }

    private class ViewHolder {
        TextView tripid, type, subtype, fromdt, todt, cost,multi, desc,totalcost, paid, outst, gotoid;
    }


}
