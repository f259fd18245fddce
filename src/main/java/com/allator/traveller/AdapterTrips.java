/*
 * Binds Trips to lv_trips rows, reusing convertView and its ViewHolder when one is given. Each row
 * shows id, name, start and end dates prefixed with an English weekday, and the status. The row
 * colour comes from the status; for Planned trips it also depends on whole days elapsed since the
 * start and since the end, parsed as yyyy-MM-dd. The photo button shows only when the trip has
 * photos, keeps the photo string in its tag, and forwards taps to the parent ListView as an item
 * click.
 */
package com.allator.traveller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AdapterTrips extends ArrayAdapter {

    private Context context;
    private ArrayList<Trips> trip;

    public AdapterTrips(Context context, int textViewResourceId, ArrayList trip) {
        super(context, textViewResourceId, trip);
        this.context = context;
        this.trip = trip;
    }

    private class ViewHolder {
        TextView tripId;
        TextView tripName;
        TextView tripStart;
        TextView tripEnd;
        TextView tripStatus;
        ImageButton tripPhotos;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View row;
        ViewHolder holder;
        if (null == convertView) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = layoutInflater.inflate(R.layout.lv_trips, null);

            holder = new ViewHolder();
            holder.tripId = row.findViewById(R.id.tripId);
            holder.tripName = row.findViewById(R.id.tripName);
            holder.tripStart = row.findViewById(R.id.tripStart);
            holder.tripEnd = row.findViewById(R.id.tripEnd);
            holder.tripStatus = row.findViewById(R.id.tripStatus);
            holder.tripPhotos = row.findViewById(R.id.icon);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }

        Trips trips = trip.get(position);
        holder.tripId.setText(""+trips.getId());
        holder.tripName.setText(""+trips.getName());

        String sd = ""+trips.getStart();
        String ed = ""+trips.getEnd();

        Date currDate = Calendar.getInstance().getTime();
        Date strtDate= null;
        Date endDate= null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Start is parsed first, so a bad start leaves both dates null and a bad end leaves only
        // endDate null. In either case diffc below is -1.
        try {
            strtDate = sdf.parse(sd);
            endDate = sdf.parse(ed);
            currDate = Calendar.getInstance().getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diffc = (strtDate == null || endDate == null) ? -1 : currDate.getTime() - strtDate.getTime();
        // 1000*60*60*24 is 86,400,000 ms, which is within int range. Division truncates toward
        // zero, so 30 hours after start gives 1; any time before start gives -1.
        long daysc = diffc < 0 ? -1 : diffc / (long) (1000 * 60 * 60 * 24);
        // A missing end counts as 0 days. Truncation keeps daye at 0 for the whole end day: 10
        // hours past that day's midnight is 36,000,000 ms, which divides to 0, so the trip still
        // counts as underway.
        long diffe = endDate == null ? 0 : currDate.getTime() - endDate.getTime();
        long daye = diffe / (long) (1000 * 60 * 60 * 24);

        // EE with Locale.ENGLISH gives a short English weekday such as Mon on any device. An
        // unparsed date gets an empty prefix.
        SimpleDateFormat dtTfmt = new SimpleDateFormat("EE", Locale.ENGLISH);
        String starDOW = strtDate == null ? "" : dtTfmt.format(strtDate.getTime());
        String endDOW = endDate == null ? "" : dtTfmt.format(endDate.getTime());

        holder.tripStart.setText(starDOW + " " + sd);
        holder.tripEnd.setText(endDOW + " " + ed);

        holder.tripStatus.setText(""+trips.getStatus());

        // There is no default branch, so any other status leaves the row's background unchanged.
        switch (trips.getStatus()) {
            case "Completed":
                row.setBackgroundColor(ContextCompat.getColor(context, R.color.myWhite)); break;
            case "Planned":
                // Underway means the start day has begun (daysc 0 or more) and the end day has not
                // passed (daye 0 or less). An unparsed start gives daysc -1, so the row gets the
                // plain green.
                if (daysc >=0 && daye <=0) {
                    row.setBackgroundColor(ContextCompat.getColor(context, R.color.myBrightGreen)); // Trip Planned & underway
                } else {
                    row.setBackgroundColor(ContextCompat.getColor(context, R.color.myGreen)); // Trip Planned & future
                }
                break;
            case "Future":
                row.setBackgroundColor(ContextCompat.getColor(context, R.color.myYellow)); break;
            case "Cancelled":
                row.setBackgroundColor(ContextCompat.getColor(context, R.color.myPink)); break;
            case "Shared":
                row.setBackgroundColor(ContextCompat.getColor(context, R.color.myFlight)); break;
        }

        // Set trip photos Visible if not null

        String in_photos = ""+trips.getPhotos();
        final ImageButton imgBtn = row.findViewById(R.id.icon);

        // A null getPhotos() becomes the text "null" through concatenation, hence the second
        // check.
        if(TextUtils.isEmpty(in_photos)) {
            holder.tripPhotos.setVisibility(View.INVISIBLE);
        } else if (in_photos.equals("null")) {
            holder.tripPhotos.setVisibility(View.INVISIBLE);
        } else {
            holder.tripPhotos.setVisibility(View.VISIBLE);
            holder.tripPhotos.setTag(in_photos);
        }

        // performItemClick passes the button, this position and id 0 to the ListView's item click
        // listener, so the photo tap is handled there. The parent must be a ListView, or the cast
        // throws ClassCastException.
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView)parent).performItemClick(v, position, 0);
            }
        });
        return row;
    }
}
