/*
 * Shows a list of Outline records in a list view, one row per record, with id, description, status
 * and total cost. getView inflates the row layout only when no recycled view is given, keeps the
 * child views in a ViewHolder stored as the row's tag, and fetches that holder again when a row is
 * recycled. The status text then sets the row's background colour and icon.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterOutline extends ArrayAdapter {
    private Context context;
    private ArrayList<Outline> outline;

    /**
     * items is the same list reference that ArrayAdapter counts rows from, and getView reads it by
     * position, so it must hold only Outline objects or the assignment in getView throws a
     * ClassCastException; getView ignores resource and always inflates lv_outline.
     */
    public AdapterOutline(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.context = context;
        outline = items;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_outline, null);
            holder = new ViewHolder();
            holder.nIcon = (ImageView)convertView.findViewById(R.id.icon);
            holder.nDesc = (TextView)convertView.findViewById(R.id.descrip);
            holder.nId = (TextView)convertView.findViewById(R.id.outlineid);
            holder.nStatus = (TextView)convertView.findViewById(R.id.status);
            holder.nCost = (TextView)convertView.findViewById(R.id.cost);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Outline h = outline.get(position);
        // Adding "" hands setText a string, so a numeric id is shown as digits instead of being
        // taken by setText(int) as a string resource id.
        holder.nId.setText(h.getid()+"");
        holder.nDesc.setText(h.getdescrip()+"");
        holder.nStatus.setText(h.getstatus()+"");

        // The pattern "0.00" always gives two decimals and at least one digit before the point, so
        // 0.5 shows as "0.50" and 12 as "12.00"; the total must not be null, since DecimalFormat
        // rejects a null number.
        Double pTotal = h.gettotal();
        DecimalFormat pFormat = new DecimalFormat("0.00");
        holder.nCost.setText( pFormat.format(pTotal) );

        // Every branch sets both the background and the icon, because a recycled row still has the
        // previous row's colour and icon; setImageResource(0) clears the icon. Matching is exact
        // and case-sensitive, and a null status becomes "null" and takes the default branch.
        switch ( h.getstatus()+"" ) {
            case "Final":
                convertView.setBackgroundColor( ContextCompat.getColor( context, R.color.myGreen ) );
                holder.nIcon.setImageResource(R.drawable.greentick);
                break;
            case "Discarded":
                convertView.setBackgroundColor( Color.LTGRAY );
                holder.nIcon.setImageResource(0);
                break;
            case "Maybe":
                convertView.setBackgroundColor( ContextCompat.getColor( context, R.color.myYellow ) );
                holder.nIcon.setImageResource(0);
                break;
            default:
                convertView.setBackgroundColor( Color.TRANSPARENT );
                holder.nIcon.setImageResource(0);
                break;
        }

        return convertView;
    }
    private class ViewHolder {
        ImageView nIcon;
        TextView nId;
        TextView nDesc;
        TextView nStatus;
        TextView nCost;
    }
}
