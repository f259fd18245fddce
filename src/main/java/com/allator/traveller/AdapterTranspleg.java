/*
 * Fills list rows for transport legs and reuses recycled rows through a holder kept in the row
 * tag. Each row shows the leg id and two descriptions, plus a green tick when the leg is checked
 * in.
 */
package com.allator.traveller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class AdapterTranspleg extends ArrayAdapter {

    /**
     * This list is shared with the superclass, and its elements must be Leg objects.
     */
    private ArrayList<Leg> transportleg;
    private Context context;

    public AdapterTranspleg(Context context, int resourceid, ArrayList objects) {
        super(context, resourceid, objects);
        this.context = context;
        this.transportleg = objects;
    }

    @NonNull
    @Override
    public View getView(int position, View convertview, @NonNull ViewGroup parent) {

        View view = convertview;
        AdapterTranspleg.ViewHolder viewHolder;

        // Inflation and view lookups happen only for a new row; a recycled row reuses the holder
        // from its tag.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.lv_transpleg, null);
            viewHolder = new AdapterTranspleg.ViewHolder();
            viewHolder.legId = (TextView) view.findViewById(R.id.legid);
            viewHolder.legDesc1 = (TextView) view.findViewById(R.id.ldesc1);
            viewHolder.legDesc2 = (TextView) view.findViewById(R.id.ldesc2);
            viewHolder.lck = (ImageView) view.findViewById(R.id.chkIcon);

            view.setTag(viewHolder);
        } else {
            viewHolder = (AdapterTranspleg.ViewHolder) view.getTag();
        }

        Leg transportLeg = transportleg.get(position);

        viewHolder.legId.setText(""+transportLeg.getid());
        viewHolder.legDesc1.setText(""+transportLeg.getdesc1());
        viewHolder.legDesc2.setText(""+transportLeg.getdesc2());

        // Only the exact text "Y" shows the tick. Any other value, including "y", clears the image
        // with id 0 so a recycled row loses a stale tick.
        String ck = ""+transportLeg.getcheckedin();
        if (ck.equals("Y")) {
            viewHolder.lck.setImageResource(R.drawable.greentick);
        } else {
            viewHolder.lck.setImageResource(0);
        }

        return view;
    }

    /**
     * Holds the child views of one inflated leg row.
     */
    private class ViewHolder {
        TextView legId;
        TextView legDesc1;
        TextView legDesc2;
        ImageView lck;
    }
}
