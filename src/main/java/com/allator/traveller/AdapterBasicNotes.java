/*
 * Builds list rows for note records. getView inflates lv_notes only when no row is offered for
 * reuse and caches the child views in a ViewHolder tag. It then fills id, description, type and
 * note text, chooses an icon from the type, and shows the note date on a yellow background when
 * one exists. Items are read by position from the list kept by the constructor.
 */
package com.allator.traveller;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class AdapterBasicNotes extends ArrayAdapter {

    private Context context;
    /**
     * Raw list from the constructor, read directly by getView; elements must be NotesBasic or the
     * cast in getView throws ClassCastException.
     */
    private ArrayList<NotesBasic> notesBasic;

    public AdapterBasicNotes(Context context, int resource, ArrayList objects){
        super(context, resource, objects);
        this.context = context;
        this.notesBasic= objects;
    }

    /**
     * Caches the row's child views so lookups happen once per inflated row.
     */
    private class ViewHolder{
        TextView nId;
        TextView nDesc;
        TextView nType;
        TextView nNotes;
        TextView nStatus;
        TextView nDate;
        ImageView nIcon;
    }

    public View getView(int position, View view, ViewGroup parent){
        ViewHolder holder;

        // if this row doesn't exist yet, then create a new layout
        if (view == null){
            // If we're creating a new row, define the view holder
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            view=inflater.inflate(R.layout.lv_notes,null);
            holder=new ViewHolder();
            holder.nIcon= (ImageView) view.findViewById(R.id.icon);
            holder.nDate= (TextView) view.findViewById(R.id.notedate);
            holder.nDesc= (TextView) view.findViewById(R.id.notedesc);
            holder.nType= (TextView) view.findViewById(R.id.notetype);
            holder.nId= (TextView) view.findViewById(R.id.noteid);
            holder.nNotes= (TextView) view.findViewById(R.id.notenotes);
            holder.nStatus= (TextView) view.findViewById(R.id.notestatus);
            view.setTag(holder);
        }
        else {
            // Otherwise use the original layout
            holder = (ViewHolder) view.getTag();
        }

        final NotesBasic basic = (NotesBasic) notesBasic.get(position);

        // Each value is prefixed with "", so a null shows as the text "null" rather than throwing.
        holder.nId.setText("" + basic.getid());
        holder.nDesc.setText("" + basic.getdescrip());
        holder.nType.setText("" + basic.gettype());
        holder.nNotes.setText("" + basic.getnotes());

        // Switching on ""+type turns a null type into "null", so it reaches default instead of
        // throwing.
        switch(""+basic.gettype()){
            case "Note":
                holder.nIcon.setImageResource(R.drawable.basic_note);
                break;
            case "Link":
                holder.nIcon.setImageResource(R.drawable.basic_link);
                break;
            case "Investigate":
                holder.nIcon.setImageResource(R.drawable.basic_bino);
                break;
            case "Reminder":
                holder.nIcon.setImageResource(R.drawable.basic_calendar);
                break;
            default:
                // Resource 0 clears any icon left from the row's previous item.
                holder.nIcon.setImageResource(0);
        }

        String vDate = Util.nvls (basic.getnotedate(), "");
        Log.d("AdapterBasicAttract" , "#### vDate="+vDate);

        // Both branches set background and date text, because a recycled row still carries the
        // last item's colour and date. Only a non-empty date gives yellow.
        if (!vDate.equals("")) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
            holder.nDate.setText(vDate);
        } else{
            view.setBackgroundColor(Color.WHITE);
            holder.nDate.setText("");
        }


        return view;
    }
}
