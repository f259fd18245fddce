/*
 * Binds TripChecklist items to rows inflated from lv_tripchecklist, showing id, checklist id, item
 * text and remind date, then picking an icon and background colour from the status. getView reuses
 * a recycled row and the ViewHolder kept in its tag when one is passed in; otherwise it inflates a
 * row and caches its child views in a new holder. Outstanding items are relabelled before display:
 * with no remind date they become Anytime, and once the remind date has been reached they become
 * Due.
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

import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AdapterTripchecklist extends ArrayAdapter {

    private Context context;
    private ArrayList<TripChecklist> tripchecklist;

    public AdapterTripchecklist(Context context, int textViewResourceId, ArrayList tripchecklist) {
        super(context, textViewResourceId, tripchecklist);
        this.context = context;
        this.tripchecklist = tripchecklist;
    }

    /**
     * Stored in the row tag so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView cId;
        TextView cTId;
        TextView cItem;
        TextView cStatus;
        ImageView cStatusI;
        TextView cDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        if (row == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = layoutInflater.inflate(R.layout.lv_tripchecklist, null);

            holder = new ViewHolder();
            holder.cId = row.findViewById(R.id.ckid);
            holder.cTId = row.findViewById(R.id.tckid);
            holder.cItem = row.findViewById(R.id.ckitem);
            holder.cStatus = row.findViewById(R.id.ckstatus);
            holder.cStatusI = row.findViewById(R.id.ckstatusi);
            holder.cDate = row.findViewById(R.id.ckdate);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        TripChecklist ckl = tripchecklist.get(position);
        holder.cId.setText(""+ckl.getid());

        holder.cTId.setText(""+ckl.getchkid());
        holder.cItem.setText(""+ckl.getitem());
        // String concatenation turns a null status or remind date into the text "null", not an
        // empty string.
        String cs = ""+ckl.getstatus();
        String ck = ""+ckl.getreminddt();
        // currDate becomes the parsed remind date, while rdt is always the moment of this call. If
        // parsing fails, currDate keeps a moment taken just before rdt, so an Outstanding item is
        // then shown as Due.
        Date currDate= new Date();
        Date rdt = Calendar.getInstance().getTime();
        if ("".equals(ck)) {
            holder.cDate.setText(" ");
        } else {
            holder.cDate.setText(ck);
            // yyyy-MM-dd parses to midnight at the start of that day in the default time zone. A
            // remind date of today is therefore already Due at any hour today, while one for
            // tomorrow stays Outstanding.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                currDate = sdf.parse(ckl.getreminddt());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Incorporate category by Due date for status
        if (cs.equals("Outstanding")) {
            if ("".equals(ck)) {
                cs = "Anytime";
            } else if (!rdt.before(currDate)) {
                cs = "Due";
            }
        }
        holder.cStatus.setText(cs);

        // Each branch sets both the icon and the background, so a recycled row never keeps the
        // look of the item it showed before. An Outstanding status only reaches this switch when
        // its remind date is still in the future.
        switch (cs) {
            case "Due":
                holder.cStatusI.setImageResource(R.drawable.status_warn);
                row.setBackgroundColor(ContextCompat.getColor(context, R.color.myPink)); break;
            case "Anytime":
                holder.cStatusI.setImageResource(0);
                row.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow)); break;
            case "Complete":
                holder.cStatusI.setImageResource(R.drawable.status_ok);
                row.setBackgroundColor(ContextCompat.getColor(context, R.color.myGreen)); break;
            case "Outstanding":
                holder.cStatusI.setImageResource(R.drawable.calendar);
                row.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow)); break;
            case "N/A": holder.cStatusI.setImageResource(0);
                row.setBackgroundColor(Color.LTGRAY); break;
            default: holder.cStatusI.setImageResource(0);
                row.setBackgroundColor(Color.WHITE); break;
        }
        return row;
    }
}
