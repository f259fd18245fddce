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

/**
 * Lists the notes of the trip whose key is stored as TripId in shared preferences.
 */
public class LVbasicNotes extends MenuClassTripB {
    private AdView mAdView;
    AdapterBasicNotes adapterBasicNotes = null;
    ListView listView = null;
    DroidDatabaseHelper db = null;
    ArrayList<NotesBasic> notesBasic = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvbasic_notes);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        //Get the stored selections
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tName = prefs.getString("TripName", null );
        String tInt = prefs.getString("TripId",null );
        String tStart = prefs.getString("TripStart",null );
        String tEnd = prefs.getString("TripEnd",null );
        ((TextView)findViewById(R.id.tripName)).setText(tName) ;
        ((TextView)findViewById(R.id.tripId)).setText(tInt) ;
        ((TextView)findViewById(R.id.tripStart)).setText(tStart) ;
        ((TextView)findViewById(R.id.tripEnd)).setText(tEnd) ;
        // Load the list of activities
        Integer tInt2 = Integer.parseInt(tInt);
        // Relies on TripId parsing as an integer above; a missing or non-numeric value throws
        // before the notes are read.
        notesBasic = db.arrNotesBasic(tInt2);
        adapterBasicNotes = new AdapterBasicNotes(this, R.layout.lv_basicnotes,  notesBasic);
        listView = (ListView) findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterBasicNotes);
        // Handler for clicking on a list item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Get item detail under the key so I can open this form with data
                //  aTxt is the notes KEY value passed selected from the listview ID column (important)
                String aTxt  = ((TextView) view.findViewById(R.id.noteid)).getText().toString();
                // Save the selected note key to shared pref
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.putString("NoteId", aTxt);
                // commit is synchronous, so NoteId is stored before the form opens.
                editor.commit();
                // Call the note
                Intent myIntent = new Intent(LVbasicNotes.this, form_basicNote.class);
                // Uses EXISTING for a clicked note; gotoFormBasicNotes uses NEW and writes no
                // NoteId.
                myIntent.putExtra("MODE","EXISTING");
                startActivity(myIntent);
            }
        });
    }

    // Call the note form in NEW mode
    public void gotoFormBasicNotes(View view) {
        Intent myIntent = new Intent(this, form_basicNote.class);
        myIntent.putExtra("MODE","NEW");
        startActivity(myIntent);
    }
}
