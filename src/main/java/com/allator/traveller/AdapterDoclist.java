/*
 * Renders document rows from lv_doclist: object type and id, date, description and company, an
 * icon chosen from the subtype, and markers for whether the document has a print date and a
 * document link. The link also fills an EditText and is stored as the tag of a download button.
 * That button's click is forwarded to the enclosing ListView as an item click. The row background
 * ends up coloured by how many of the print date and the link are present.
 */
package com.allator.traveller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class AdapterDoclist extends ArrayAdapter {

    private Context context;
    private ArrayList<Doclist> doclist;

    /**
     * Holds the document link of the row most recently bound by getView, and is overwritten on
     * every call.
     */
    String vDoc;

    public AdapterDoclist(Context context, int resId, ArrayList value){
        super(context, resId, value);
        this.context = context;
        this.doclist = value;
    }

    private View.OnClickListener listener;

    /**
     * position and parent are final because the button listener created below captures them.
     */
    public View getView(final int position, View convertView, final ViewGroup parent){
        ViewHolder holder = null;
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_doclist,null);
            holder = new ViewHolder();
            holder.dicon = (ImageView) convertView.findViewById(R.id.icon);
            holder.diconh = (ImageView) convertView.findViewById(R.id.hcicon);
            holder.dicons = (ImageView) convertView.findViewById(R.id.scicon);
            holder.dtype = (TextView) convertView.findViewById(R.id.dtype);
            holder.ddt = (TextView) convertView.findViewById(R.id.ddate);
            holder.ddsc1 = (TextView) convertView.findViewById(R.id.ddesc1);
            holder.ddsc2 = (TextView) convertView.findViewById(R.id.ddesc2);
            holder.obj = (TextView) convertView.findViewById(R.id.gotoobj);
            holder.objid = (TextView) convertView.findViewById(R.id.gotoid);
            holder.etDoc = (EditText) convertView.findViewById(R.id.gotodoc);

            convertView.setTag(holder);
        }else
            holder = (ViewHolder)convertView.getTag();

        Doclist dol = doclist.get(position);

        // obj and objid carry the object type and id alongside the visible fields, and dtype shows
        // the same type again.
        holder.obj.setText("" + dol.getobjtype());
        holder.objid.setText("" + dol.getobjid());

        holder.dtype.setText("" + dol.getobjtype());
        holder.ddt.setText("" + dol.getdate());
        holder.ddsc1.setText("" + dol.getdescrip());
        holder.ddsc2.setText("" + dol.getcompany());

        vDoc = dol.getdoclink();

        holder.etDoc.setText("" + vDoc);

        // Subtype matching is exact and case-sensitive, so ACCOM must arrive in upper case while
        // the other keys are capitalised words. A null subtype becomes the text null. Any
        // unmatched value falls to default, which clears the icon with resource 0.
        String Os = "" + dol.getsubtype();
        switch (Os)
        { case "ACCOM": holder.dicon.setImageResource(R.drawable.hotel);
            convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.myAccom));
            break;
            case "Flight": holder.dicon.setImageResource(R.drawable.plane);
                convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.myFlight));
                break;
            case "Attraction": holder.dicon.setImageResource(R.drawable.bino);
                break;
            case "Food": holder.dicon.setImageResource(R.drawable.rest);
                break;
            case "Car": holder.dicon.setImageResource(R.drawable.car);
                convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.myTravel));
                break;
            case "Taxi": holder.dicon.setImageResource(R.drawable.car);
                convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.myTravel));
                break;
            case "Shopping": holder.dicon.setImageResource(R.drawable.shopping);
                break;
            case "Train": holder.dicon.setImageResource(R.drawable.train);
                convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.myTravel));
                break;
            case "Ferry":holder.dicon.setImageResource(R.drawable.boat);
                convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.myTravel));
                break;
            case "Bus":holder.dicon.setImageResource(R.drawable.bus);
                convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.myTravel));
                break;
            case "Tour":holder.dicon.setImageResource(R.drawable.bus);
                break;
            case "Xfer":holder.dicon.setImageResource(R.drawable.car);
                convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.myTravel));
                break;
            case "Event":holder.dicon.setImageResource(R.drawable.calendar);
                break;
            case "DayTrip":holder.dicon.setImageResource(R.drawable.calendar);
                break;
            default: holder.dicon.setImageResource(0);
        }

        // cnt counts how many of the two markers are present, the print date and the document
        // link, giving 0, 1 or 2 for the background choice below.
        Integer cnt = 0;
        if (TextUtils.isEmpty("" + dol.getprintdt())) {
            holder.diconh.setImageResource(0);
        } else {
            holder.diconh.setImageResource(R.drawable.print);
            cnt++;
        }

        // An empty link hides the download button and clears the save icon. A link shows both and
        // stores the link in the button's tag. Both branches set visibility because a recycled row
        // may hold the other state.
        String ds = "" + dol.getdoclink();

        ImageButton dl = (ImageButton) convertView.findViewById(R.id.ddl);
        if (TextUtils.isEmpty(ds)) {
            holder.dicons.setImageResource(0);
            dl.setVisibility(View.INVISIBLE);
        } else {
            holder.dicons.setImageResource(R.drawable.save);
            dl.setVisibility(View.VISIBLE);
            dl.setTag(ds);
            cnt++;
        }

        // For example, a row with a print date but no link has cnt 1 and turns yellow. With both
        // it turns green, and with neither it turns pink.
        switch (cnt) {
            case 0:
                convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.myPink));
                break;
            case 1:
                convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.myYellow));
                break;
            case 2:
                convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.myGreen));
                break;
        }

        ((ImageButton)convertView.findViewById(R.id.ddl)).setOnClickListener(new View.OnClickListener() {
            // The click is re-sent to the parent, which must be a ListView, as an item click with
            // the button as its view, this row's position and id 0. The list's OnItemClickListener
            // receives that button and can read the link from its tag.
            @Override
            public void onClick(View v) {
                ((ListView)parent).performItemClick(v, position,0);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView dtype, ddt,ddsc1,ddsc2, doclink, obj, objid;
        EditText etDoc;
        ImageView dicon,diconh,dicons;
    }

}
