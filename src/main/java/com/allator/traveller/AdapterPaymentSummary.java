/*
 * Shows one row per PaymentSummary, with a payment method and its amount to two decimals. The row
 * whose method is "TOTAL" is shaded grey and the others white. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.allator.traveller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterPaymentSummary extends ArrayAdapter {
    private Context context;
    private ArrayList<PaymentSummary> paymentsummary;
    /**
     * items is kept by reference both here and in ArrayAdapter; every element must be a
     * PaymentSummary.
     */
    public AdapterPaymentSummary(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.context = context;
        paymentsummary = items;
    }
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_payments, null);
            holder = new ViewHolder();
            holder.paymethod= (TextView)convertView.findViewById(R.id.paymeth);
            holder.payamt = (TextView)convertView.findViewById(R.id.amtpaid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        PaymentSummary h = paymentsummary.get(position);
        holder.paymethod.setText(h.getpaymethod()+"");
        DecimalFormat pFormat = new DecimalFormat("0.00");
        // The amount must be non-null for DecimalFormat; for example 125.5 shows as "125.50".
        holder.payamt.setText(pFormat.format(h.getpayamt()) );
        String sMethod = h.getpaymethod()+"";
        int tot = 0;
        // The first switch turns the exact, case-sensitive method "TOTAL" into flag 1, and any
        // other value leaves 0. The second switch sets a colour in both cases, so a recycled total
        // row turns white again: "TOTAL" gives light grey and "Cash" gives white.
        switch ( sMethod ) {
            case "TOTAL":
                tot = 1;
                break;
        }
        switch ( tot ) {
            case 1:
                convertView.setBackgroundColor( Color.LTGRAY );
                break;
            default:
                convertView.setBackgroundColor( Color.WHITE );
                break;
        }
        return convertView;
    }
    private class ViewHolder {
        TextView tripid;
        TextView paymeth;
        TextView paymethod;
        TextView payamt;
    }
}
