/*
 * Lists the accommodations of the current trip and opens the accommodation form for an existing or
 * a new entry. The trip comes from values another screen stored in the "MY_PREFS_NAME" shared
 * preferences: they are shown in header text views, and TripId is parsed to load rows through
 * DroidDatabaseHelper.arrAccom into an AdapterAccom. The selected accommodation reaches form_Accom
 * the same way, as "AccomId" in those preferences, with a "MODE" extra marking it EXISTING or NEW.
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class LVaccom  extends MenuClassTrip {
    AdapterAccom adapterAccom = null;
    ListView listView = null;
    DroidDatabaseHelper db = null;
    ArrayList<Accom> accom=null;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvaccom);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        db = new DroidDatabaseHelper(this);

        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tripName = prefs.getString("TripName", null);
        String tripId = prefs.getString("TripId", null);
        String tripStart = prefs.getString("TripStart", null);
        String tripEnd = prefs.getString("TripEnd", null);
        String tripStatus = prefs.getString("TripStatus", null);
        final TextView textViewTripName =  findViewById(R.id.tripName);
        final TextView textViewTripId =  findViewById(R.id.tripId);
        final TextView textViewTripStart =  findViewById(R.id.tripStart);
        final TextView textViewTripEnd =  findViewById(R.id.tripEnd);
        final TextView textViewTripStatus =  findViewById(R.id.tripStatus);
        textViewTripName.setText(tripName);
        textViewTripId.setText(tripId);
        textViewTripStart.setText(tripStart);
        textViewTripEnd.setText(tripEnd);
        textViewTripStatus.setText(tripStatus);
        // TripId must be stored as an integer string for parsing to succeed; the list is built
        // only once, here in onCreate.
        Integer tripIdInt = Integer.parseInt(tripId);
        accom=db.arrAccom(tripIdInt);

        adapterAccom = new AdapterAccom(this, R.layout.lv_accom,accom);

        listView = (ListView) findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterAccom);

// #### Detect if an item is clicked
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // get the hidden accomId from the clicked row
                final String accomId=  ((TextView) view.findViewById(R.id.accomId)).getText().toString();
                // pass the selected accomId to the form through shared preferences
                SharedPreferences.Editor editor =getSharedPreferences("MY_PREFS_NAME",MODE_PRIVATE).edit();
                editor.putString("AccomId", accomId);
                // commit writes synchronously, so AccomId is in place before form_Accom starts and
                // reads it.
                editor.commit();
                Intent myIntent = new Intent(LVaccom.this, form_Accom.class);
                myIntent.putExtra("MODE", "EXISTING");
                LVaccom.this.startActivity(myIntent);
            }
        });

    }


    /**
     * Takes a View, the signature a layout onClick handler needs; no AccomId is written here, so
     * the form learns from MODE alone that the entry is new.
     */
    public void gotoFormAccom(View view) {
        Intent myIntent = new Intent(LVaccom.this, form_Accom.class);
        myIntent.putExtra("MODE", "NEW");
        startActivity(myIntent);
    }

    /**
     * Shows the help text in a snackbar that stays on screen until the user taps Dismiss.
     */
    public void gotoHelp(View view) {
        Snackbar mySnackbar = Snackbar.make(view,"Enter details of your hotel stay. You can create a shortlist of hotels for " +
                "each stay, then select one from the list.\n\n" +
                "Tip: Booking reminder will appear on ToDo list  if marked as INCLUDE and NOT BOOKED. Date to book will show on TODO list.\n\n" +
                "Tip: Review Reminder will appear on ToDo list if FINAL button is not checked.\n\n" +
                "Tip: Payment reminder will appear on ToDo list  if Pay On Arrival indicator is not set OR if Pay On Date is set.\n\n" +
                "Tip: The DELETE button will be hidden if you have Shortlist entries or Payments attached." ,
                Snackbar.LENGTH_INDEFINITE ).setAction("Dismiss", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            // the snackbar dismisses itself
            }
        });
        // Raises the line limit of the snackbar's text view so the multi-paragraph help is not cut
        // off after its first lines.
        TextView textView = (TextView) mySnackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(25);
        mySnackbar.show();
    }
}
