package com.allator.traveller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class AdapterNotes extends ArrayAdapter {

    private Context context;
    private ArrayList<Todo> todo;

    public AdapterNotes(Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.todo = objects;
    }

    /**
     * Every bind sets all text, the icon and the background, since a recycled row would otherwise
     * show the previous record's values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        Todo t = null;
        ViewHolder holder;

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.lv_notes, null);
            holder = new ViewHolder();

            // Initialise the Holder
            holder.nId = (TextView) v.findViewById(R.id.noteid);
            holder.nIcon = (ImageView) v.findViewById(R.id.icon);
            holder.nDate = (TextView) v.findViewById(R.id.notedate);
            holder.nDesc = (TextView) v.findViewById(R.id.notedesc);
            holder.nType = (TextView) v.findViewById(R.id.notetype);
            holder.nNotes = (TextView) v.findViewById(R.id.notenotes);
            holder.nStatus = (TextView) v.findViewById(R.id.notestatus);
            // Taken right after inflation, before any bind changes it, so it holds the layout's
            // own background rather than a status colour.
            holder.nBackground = v.getBackground();

            v.setTag(holder);
        } else {

            // Get the Holder
            holder = (ViewHolder) v.getTag();

        }

        // Get the Data
        t = todo.get(position);

        // Textviews are <ID> <Date> <Description> <Type> <Notes> <Status>
        holder.nId.setText("" + t.getid());
        holder.nDate.setText("" + t.gettododate());
        holder.nDesc.setText("" + t.getdescrip());
        holder.nType.setText("" + t.gettype());
        holder.nNotes.setText("" + t.getnotes());

        // A null status becomes the text "null" here and later falls to the default branch of the
        // status switch.
        String ttat = "" + t.getstatus();
        holder.nStatus.setText(ttat);

        String type = "" + t.gettype();

        // Matching is case-sensitive on the exact type text; an unknown type clears the icon so a
        // recycled row does not keep the previous record's icon.
        switch (type)
        {
            case "Link":
                holder.nIcon.setImageResource(R.drawable.link24);
                break;
            case "Reminder":
                holder.nIcon.setImageResource(R.drawable.cal24);
                break;
            case "Investigate":
                holder.nIcon.setImageResource(R.drawable.bino24);
                break;
            case "Note":
                holder.nIcon.setImageResource(R.drawable.note24);
                break;
            default:
                holder.nIcon.setImageResource(0);

        }

        String status = "" + t.getstatus();

        int val;
        // Status codes must be upper-case to match. The numbers are only labels for the colour
        // switch: FUTURE is 3 and DUE is 4, although they are listed the other way round.
        switch(status)
        {
            case "ANYTIME":
                val = 0;
                break;
            case "EXCLUDED":
                val = 1;
                break;
            case "COMPLETE":
                val = 2;
                break;
            case "DUE":
                val = 4;
                break;
            case "FUTURE":
                val = 3;
                break;
            default:
                val = -1;
        }

        // A status outside these five (-1) restores the background the row had when inflated.
        switch (val)
        {
            case 0:
                // Anytime
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.myFlight));
                break;
            case 1:
                // Excluded
                v.setBackgroundColor(Color.LTGRAY);
                break;
            case 2:
                // Completed
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.myGreen));
                break;
            case 3:
                // Future
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow));
                break;
            case 4:
                // Due
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.myPink));
                break;
            default:
                v.setBackground(holder.nBackground);
        }

        return v;

    }

    private class ViewHolder {
        TextView nId;
        TextView nDate;
        TextView nDesc;
        TextView nType;
        TextView nNotes;
        TextView nStatus;
        ImageView nIcon;
        Drawable nBackground;
    }
}
