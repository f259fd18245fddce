/*
 * Shows one row per Save record: id, name, amount, a frequency written after a slash, its unit, a
 * second amount and a start value written after "@ ". A ViewHolder kept in the view's tag holds
 * the seven child views for reuse when a row is recycled.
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

import java.util.ArrayList;

public class AdapterSave extends ArrayAdapter {
    private Context context;
    private ArrayList<Save> save;

    /**
     * The list is shared by reference with ArrayAdapter, which counts rows from it; every element
     * must be a Save.
     */
    public AdapterSave(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.context = context;
        save = items;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_save, null);
            holder = new ViewHolder();
            holder.tvId = (TextView)convertView.findViewById(R.id.saveId);
            holder.tvName = (TextView)convertView.findViewById(R.id.saveName);
            holder.tvAmt = (TextView)convertView.findViewById(R.id.saveAmt);
            holder.tvFreq = (TextView)convertView.findViewById(R.id.saveFreq);
            holder.tvUnit = (TextView)convertView.findViewById(R.id.saveUnit);
            holder.tvStart = (TextView)convertView.findViewById(R.id.saveStart);
            holder.tvSAmt = (TextView)convertView.findViewById(R.id.saveSAmt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Save h = save.get(position);
        holder.tvId.setText(h.getId()+"");

        holder.tvName.setText(h.getName()+"");
        holder.tvAmt.setText(h.getAmt()+"");
        // The text starts with a String, so the frequency is turned into text without +"": 2 shows
        // as "/2" and null as "/null".
        holder.tvFreq.setText("/"+h.getUnitfreq());
        holder.tvUnit.setText(h.getUnit()+"");
        holder.tvSAmt.setText(h.getSAmt()+"");

        // The start value gets "@ " in front, and a null start shows as "@ null".
        holder.tvStart.setText("@ "+h.getStart()+"");
        return convertView;
    }
    private class ViewHolder {
        TextView tvId;
        TextView tvName;
        TextView tvAmt;
        TextView tvFreq;
        TextView tvUnit;
        TextView tvSAmt;
        TextView tvStart;
    }
}
