/*
 * Shows one trip's cost lines for a single type and subtype, and opens the matching edit form for
 * a tapped line. onCreate reads the trip header and the "Type" and "SubType" preferences, which
 * LVcosts writes just before it starts this screen. It labels the list with those two values and
 * passes them, together with the parsed trip id, to getCostDetail. A tap reads the row's gotoid
 * text; unless that text is "0", tType decides which id key (TransId, AccomId, AttrId or ExpId)
 * receives it and which form starts with MODE "EXISTING".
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

import java.util.ArrayList;

public class LVcostdetail extends MenuClassTrip {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvcostdetail);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests a banner ad with a default AdRequest before the list is built.
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        // Load header details
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String restoredText = prefs.getString("TripName", null);
        String TripId = prefs.getString("TripId", null);
        String TripStart = prefs.getString("TripStart", null);
        String TripEnd = prefs.getString("TripEnd", null);
        // All header values default to null when a key is missing; TripId must still be numeric
        // for the parse below.
        String TripStatus = prefs.getString("TripStatus", null);
        ((TextView) findViewById(R.id.tripName)).setText(restoredText);
        ((TextView) findViewById(R.id.tripId)).setText(TripId);
        ((TextView) findViewById(R.id.tripStart)).setText(TripStart);
        ((TextView) findViewById(R.id.tripEnd)).setText(TripEnd);
        ((TextView) findViewById(R.id.tripStatus)).setText(TripStatus);
        // Type and SubType are kept in fields because the click listener needs tType again later
        // to choose a form.
        tType = prefs.getString("Type", null);
        tSubType = prefs.getString("SubType", null);
        ((TextView) findViewById(R.id.textView4)).setText(tType + " / " + tSubType);

        // Init ArrayList and construct the listview
        Integer tripId = Integer.parseInt(TripId);
        // All three values filter the query; for example, trip 4 with "ACCOM" and "Hotel" returns
        // only that trip's hotel accommodation lines.
        costdetail = db.getCostDetail(tripId, tType, tSubType);
        adapterCostDetail = new AdapterCostDetail(this, R.layout.lv_costdetail, costdetail);
        listView = (ListView) findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterCostDetail);

        // When user taps on cost detail list
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The record id arrives as the row's gotoid text; the adapter controls what it
                // shows, and "0" is treated below as a row without a record.
                String clickedId = ((TextView) row.findViewById(R.id.gotoid)).getText().toString();

                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                String restoredText = prefs.getString("TripStatus", null);


                // One editor serves whichever branch runs; if no branch runs, nothing is put or
                // committed.
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();

                // Rows with id 0 open no form
                if (!clickedId.equals("0")) {

                    // Determine expense type and load the correct form
                    int i = -1;
                    // The type string is first turned into 0 to 3 so that the second switch can
                    // branch on a number. A type outside the four names leaves i at -1, no case
                    // matches, and the tap does nothing. For example, tType "ATTRACTION" gives 2,
                    // so the id goes to AttrId and form_Attr opens.
                    switch (tType) {
                        case "TRANSPORT":  i = 0; break;
                        case "ACCOM":  i = 1; break;
                        case "ATTRACTION":  i = 2; break;
                        case "EXPENSE":  i = 3; break;
                    }
                    switch (i) {
                        case 0:  {
                            // TRANSPORT
                            editor.putString("TransId", clickedId);
                            // commit runs before startActivity, so the id is already written
                            // synchronously when the form is launched.
                            editor.commit();
                            Intent intent = new Intent(LVcostdetail.this, form_Transport.class);
                            intent.putExtra("MODE", "EXISTING");
                            startActivity(intent);
                            break;
                        }
                        case 1: {
                            // ACCOM
                            editor.putString("AccomId", clickedId);
                            editor.commit();
                            // Same pattern as the transport branch; only the preference key and
                            // the form class change.
                            Intent intent = new Intent(LVcostdetail.this, form_Accom.class);
                            intent.putExtra("MODE", "EXISTING");
                            startActivity(intent);
                            break;
                        }
                        case 2: {
                            // ATTRACTION
                            editor.putString("AttrId", clickedId);
                            editor.commit();
                            Intent intent = new Intent(LVcostdetail.this, form_Attr.class);
                            intent.putExtra("MODE", "EXISTING");
                            startActivity(intent);
                            break;
                        }
                        case 3: {
                            // EXPENSE
                            editor.putString("ExpId", clickedId);
                            editor.commit();
                            Intent intent = new Intent(LVcostdetail.this, form_Expense.class);
                            intent.putExtra("MODE", "EXISTING");
                            startActivity(intent);
                            break;
                        }
                    }
                }
            }});
    }


    /**
     * Set once in onCreate and read on every tap, so they keep the type this screen opened with
     * even if the preferences change later.
     */
    String tType;
    String tSubType;
    /**
     * The adapter, list, helper and rows stay null until onCreate assigns them.
     */
    AdapterCostDetail adapterCostDetail = null;
    ListView listView = null;
    DroidDatabaseHelper db = null;
    ArrayList<CostDetail> costdetail = null;
}
