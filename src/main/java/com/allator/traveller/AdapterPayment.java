/*
 * Shows one row per Payment record, with id, date, method and amount paid to two decimals. A
 * ViewHolder kept in the row's tag holds the child views, so that recycled rows skip the layout
 * inflation and the view lookups.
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
import java.util.ArrayList;

public class AdapterPayment extends ArrayAdapter {
    private Context context;
    private ArrayList<Payment> payment;

    /**
     * The same list reference goes to ArrayAdapter, which counts rows from it; getView takes
     * Payment objects from it by position.
     */
    public AdapterPayment(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.context = context;
        payment = items;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_pay, null);
            holder = new ViewHolder();
            holder.pId = (TextView)convertView.findViewById(R.id.payid);
            holder.pDate = (TextView)convertView.findViewById(R.id.paydat);
            holder.pMeth = (TextView)convertView.findViewById(R.id.paymeth);
            holder.pAmt = (TextView)convertView.findViewById(R.id.amtpaid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Payment h = payment.get(position);
        holder.pId.setText(h.getid()+"");
        holder.pDate.setText(h.getpaydt()+"");
        holder.pMeth.setText(h.getpaymethod()+"");

        // The amount must not be null, since DecimalFormat rejects a null number; "0.00" rounds to
        // two places, so 19.999 shows as "20.00" and 7 as "7.00".
        Double pTotal = h.getpayamt();
        DecimalFormat pFormat = new DecimalFormat("0.00");
        holder.pAmt.setText( pFormat.format(pTotal) );
        return convertView;
    }
    private class ViewHolder {
        TextView pId;
        TextView pDate;
        TextView pMeth;
        TextView pAmt;
    }
}
