/*
 * Lists savings records from db.getSaving under a banner ad, and turns a row tap into a trip
 * selection. The tap reads the row's trip id and loads that trip from the database. It copies the
 * trip's id, name, start, end and status into the shared "MY_PREFS_NAME" preferences, together
 * with PackMode "NOT_PACKED", and then opens menuTrips. LVtodo, LVsights and LVpayments read those
 * same keys for their headers and queries, so they show the trip chosen here. gotoListSave opens
 * LVsave, and the Up button finishes this screen.
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class LVsaving extends MainActivity {


    AdapterSaving adapterSaving = null;
    ListView listView = null;

    DroidDatabaseHelper db = null;                // DATABASE HANDLER OBJECT
    ArrayList<Saving> saving = null;               // ARRAY LIST TO STORE Saving RECORDS

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d("LVsaving", "#### onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvsaving);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);                              // GET A HANDLER TO DATABASE
        // The list is read only here, so the rows show the database as it was when onCreate ran.
        saving = db.getSaving();                    // GET LIST OF Saving INTO ARRAY LIST
        adapterSaving = new AdapterSaving(this, R.layout.lv_saving, saving);    // MAKE AN ADAPTER USING THE ARRAY LIST
        listView = findViewById(R.id.simpleTripView);          // GET HANDLER TO LIST VIEW
        listView.setAdapter(adapterSaving);                                // USE THE ADAPTER IN LIST VIEW

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // -------------------------- GET DATA FROM LIST VIEW COLUMN
                TextView TripId = view.findViewById(R.id.tripId);
                // The trip id is the text the adapter put in the row's tripId view. It must be a
                // decimal integer, or parseInt below throws NumberFormatException.
                String objTripId = TripId.getText().toString();

                // -------------------------- WRITE TRIP DETAILS INTO SHARED PREFERENCE
                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("TripId", objTripId);


                Integer intTripId = Integer.parseInt(objTripId);


                // Only the cursor's first row is read. Its c_Name, c_Start, c_End and c_Status
                // columns fill the trip keys that the trip screens display.
                Cursor objTrips = db.getTrip(intTripId);
                objTrips.moveToFirst();

                editor.putString("TripName", objTrips.getString(objTrips.getColumnIndex("c_Name")));
                editor.putString("TripStart", objTrips.getString(objTrips.getColumnIndex("c_Start")));
                editor.putString("TripEnd", objTrips.getString(objTrips.getColumnIndex("c_End")));
                editor.putString("TripStatus", objTrips.getString(objTrips.getColumnIndex("c_Status")));

                // The close comes after every getString because a closed cursor can't be read; the
                // values already written to the editor stay pending until the commit.
                if (!objTrips.isClosed()) objTrips.close();

                editor.putString("PackMode", "NOT_PACKED");
                // One commit writes all six keys together, so the next screen sees the new TripId
                // together with that trip's own name, dates and status.
                editor.commit();

                Intent intent = new Intent(LVsaving.this, menuTrips.class);
                startActivity(intent);


            }
        });
    } // OnCreate ends here

    /**
     * android.R.id.home is the action bar's Up button; any other item falls through to
     * MainActivity's handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();       // SEND THE USER BACK TO THE PREVIOUS ACTIVITY
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void gotoListSave(View v) {
        Intent intent = new Intent(this, LVsave.class);
        startActivity(intent);
    }

    @Override
    public void gotoHelp(View view) {
        String help =
            "The Savings Tracker can be used to calculate how your savings and accrual of paid leave is tracking compared to your planned trips.\n" +
            "\n" +
            "Details for each Saving and Vacation accrual can be entered and the running totals will be calculated up to the start date of each planned trip.";


        Snackbar mySnackbar = Snackbar.make(view,
            help
            , Snackbar.LENGTH_INDEFINITE);

        mySnackbar.setAction("Dismiss", new View.OnClickListener() {
            public void onClick(View v) { }
        });

        //Grab the view from the snackbar
        View mySnackbarView = mySnackbar.getView();
        TextView textView = mySnackbarView.findViewById(R.id.snackbar_text);
        // Raises the snackbar's line cap so the two-paragraph help text can show in full. The
        // indefinite snackbar stays until Dismiss is tapped.
        textView.setMaxLines(12);

        mySnackbar.show();
    }

}
