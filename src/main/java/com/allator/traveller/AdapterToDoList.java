/*
 * Turns to-do entries into list rows and reuses recycled rows through a holder stored in the row
 * tag. For each position it fills the text fields, hides the pack button and picks an icon from
 * the entry type. Only for "PACK" entries does it show the button and tag it with the entry's ids.
 * The background comes from the status and is then overridden when the actions text mentions
 * "CheckIn". Each call resets the button visibility, icon and background, because a recycled row
 * keeps whatever the last entry set.
 */
package com.allator.traveller;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class AdapterToDoList extends ArrayAdapter {

    private ArrayList<ToDoList> todolist;
    private Context context;

    public AdapterToDoList(Context context, int resourceId, ArrayList objects) {
        super(context, resourceId, objects);
        this.context = context;
        this.todolist = objects;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        View view = convertView;
        AdapterToDoList.ViewHolder viewHolder;

        if (view == null) {

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.lv_todo, null);
            viewHolder = new AdapterToDoList.ViewHolder();
            viewHolder.tddate = (TextView) view.findViewById(R.id.tododate);
            viewHolder.tddesc = (TextView) view.findViewById(R.id.tododesc);
            viewHolder.tdtype = (TextView) view.findViewById(R.id.todotype);
            viewHolder.tdstatus = (TextView) view.findViewById(R.id.todostatus);
            viewHolder.tdactions = (TextView) view.findViewById(R.id.todoactions);
            viewHolder.tdgotoid = (TextView) view.findViewById(R.id.gotoid);
            viewHolder.tdgototype = (TextView) view.findViewById(R.id.gototype);
            viewHolder.tdicon  = (ImageView) view.findViewById(R.id.icon);
            viewHolder.tdpack = (Button) view.findViewById(R.id.bt_pack);
            view.setTag(viewHolder);

        } else {
            viewHolder = (AdapterToDoList.ViewHolder) view.getTag();
        }

        ToDoList todoList = todolist.get(position);
        String fdate = "";
        // Concatenating with "" converts the date value to a String before it goes to Util.nvls,
        // which gets a single space as its fallback.
        fdate = ""+todoList.gettododt();
        viewHolder.tddate.setText(Util.nvls(fdate," "));
        String desc = "";
        desc = ""+todoList.getdescrip();
        viewHolder.tddesc.setText(Util.nvls(desc," "));
        viewHolder.tdtype.setText(""+todoList.gettype());
        String actions = "";
        actions = ""+todoList.getactions();
        viewHolder.tdactions.setText(Util.nvls(actions," "));
        viewHolder.tdstatus.setText(""+todoList.getstatus());
        viewHolder.tdgotoid.setText(""+todoList.getgotoid());
        // The gototype field displays the entry's ibooked value.
        viewHolder.tdgototype.setText(""+todoList.getibooked());

        String vType = "";
        vType = ""+todoList.gettype();
        // The button is hidden first on every call, so a row recycled from a PACK entry does not
        // leave it visible for another type.
        viewHolder.tdpack.setVisibility(View.INVISIBLE);
        Log.d("AdapterToDoList","#### vType="+vType+" vDesc="+desc);
        switch (vType) {
            case "TRANSPORT":
                viewHolder.tdicon.setImageResource(R.drawable.plane);
            break;
            case "Investigate":
                viewHolder.tdicon.setImageResource(R.drawable.bino24);
                break;
            case "Reminder":
                viewHolder.tdicon.setImageResource(R.drawable.cal24);
                break;
            case "EXPENSE":
                viewHolder.tdicon.setImageResource(R.drawable.dollar);
                break;
            case "PACK":
                // The button carries the trip id, the ibooked value and the goto id as Strings
                // under the tripId, itemId and tiId tag keys. AdapterTripItem uses the same keys
                // on its buttons.
                viewHolder.tdpack.setTag(R.id.tripId, todoList.gettripid()+"");
                viewHolder.tdpack.setTag(R.id.itemId, todoList.getibooked()+"");
                viewHolder.tdpack.setTag(R.id.tiId, todoList.getgotoid()+"");
                viewHolder.tdicon.setImageResource(R.drawable.baggage);
                viewHolder.tdpack.setVisibility(View.VISIBLE);
                break;
            case "ACCOM":
                viewHolder.tdicon.setImageResource(R.drawable.hotel);
                break;
            case "ATTRACTION":
                viewHolder.tdicon.setImageResource(R.drawable.bino);
                break;
            case "PAPERS":
                viewHolder.tdicon.setImageResource(R.drawable.save);
                break;
            case "CHECKLIST":
                viewHolder.tdicon.setImageResource(R.drawable.chk);
                break;
            case "PRINT":
                viewHolder.tdicon.setImageResource(R.drawable.print);
                break;
            // The match is case-sensitive, so an unlisted type such as "Pack" falls here, and
            // resource id 0 clears the icon.
            default :
                viewHolder.tdicon.setImageResource(0);
                break;
        }

        String vStatus = "";
        vStatus = ""+todoList.getstatus();

        // The status picks the base colour: "DUE" is pink, "ANYTIME" is green, "FUTURE" is yellow,
        // and anything else is white.
        switch (vStatus) {
            case "DUE" :
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myPink));
                break;
            case "ANYTIME" :
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myGreen));
                break;
            case "FUTURE" :
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
                break;
            default:
                view.setBackgroundColor(Color.WHITE);
                break;
        }

        // This runs after the status colour, so it overrides it. An entry with status "DUE" and
        // actions containing "CheckIn" ends up with the flight colour and the type label "FLIGHT".
        // Its icon stays the one chosen from the original type.
        if (actions.contains("CheckIn")) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.myFlight));
            viewHolder.tdtype.setText("FLIGHT");
        }

        return view;

    }

    /**
     * Holds the child views of one inflated to-do row.
     */
    private class ViewHolder {

        TextView tddate;
        TextView tddesc;
        TextView tdtype;
        TextView tdstatus;
        TextView tdactions;
        TextView tdgotoid;
        TextView tdgototype;
        ImageView tdicon;
        Button tdpack;
    }
}
