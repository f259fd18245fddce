/*
 * Binds a list of Checklist items to rows inflated from lv_checklist, showing each item's id and
 * text in two TextViews. getView reuses recycled rows through a ViewHolder kept in the row's tag,
 * so the view lookups run only when a row is first inflated.
 */
package com.allator.traveller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterChecklist extends ArrayAdapter {

    private Context context;
    private ArrayList<Checklist> checklist;

    public AdapterChecklist(Context context, int resId, ArrayList value){
        super(context, resId, value);
        this.context = context;
        this.checklist = value;

    }

    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder = null;
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_checklist,null);
            holder = new ViewHolder();
            holder.cId = (TextView) convertView.findViewById(R.id.ckid);
            holder.cItem = (TextView) convertView.findViewById(R.id.ckitem);

            convertView.setTag(holder);
        }else
            holder = (ViewHolder)convertView.getTag();

        Checklist chklst = checklist.get(position);

        // Concatenating with an empty string turns the value into a String, so setText never
        // receives a number that it would read as a resource id.
        holder.cId.setText("" + chklst.getid());
        holder.cItem.setText("" + chklst.getitem());
        return convertView;
    }

    private class ViewHolder {
        TextView cId, cItem;
    }
}
