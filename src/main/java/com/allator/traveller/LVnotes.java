/*
 * Shows the current trip's notes under a header of trip details, and opens form_Note for a tapped
 * row or for a new note. onCreate reads the trip from the "MY_PREFS_NAME" preferences, loads the
 * notes with getNotes for that trip id and binds them through AdapterNotes. A row tap saves the
 * row's id as "NoteId" in the same preferences before starting the form in EXISTING mode;
 * gotoFormNote starts it in NEW mode without writing an id.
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

public class LVnotes extends MenuClassTrip
{
	private AdView mAdView;

	AdapterNotes adapterNotes = null;
	ListView listView = null;
	DroidDatabaseHelper db =null;
	ArrayList<Todo> todo = null;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lvnotes);

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		db = new DroidDatabaseHelper(LVnotes.this);

		SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
		String tripName = prefs.getString("TripName", null);
		String tripId = prefs.getString("TripId", null);
		String tripStart = prefs.getString("TripStart", null);
		String tripEnd = prefs.getString("TripEnd", null);
		String tripStatus = prefs.getString("TripStatus", null);

		TextView txtName      = (TextView) findViewById(R.id.tripName);
		TextView txtId        = (TextView) findViewById(R.id.tripId);
		TextView txtStart     = (TextView) findViewById(R.id.tripStart);
		TextView txtEnd       = (TextView) findViewById(R.id.tripEnd);
		TextView txtStatus    = (TextView) findViewById(R.id.tripStatus);

		txtName.setText(tripName);
		txtId.setText(tripId);
		txtStart.setText(tripStart);
		txtEnd.setText(tripEnd);
		txtStatus.setText(tripStatus);


		// parseInt throws NumberFormatException when TripId is missing or not numeric, so a trip
		// must be stored before this screen opens.
		Integer tInt = Integer.parseInt(tripId);
		todo = db.getNotes(tInt);

		adapterNotes = new AdapterNotes(LVnotes.this, R.layout.lv_notes, todo);
		listView = (ListView) findViewById(R.id.simpleTripView);
		listView.setAdapter(adapterNotes);

		// Set a listener to send the user to the selected row entry
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long idd)
			{
				// The id is read back from the tapped row's noteid view, so the adapter must fill
				// it for every row.
				TextView tv = (TextView) view.findViewById(R.id.noteid);
				String noteId = tv.getText().toString();

				SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
				editor.putString("NoteId", noteId);
				// commit() completes before the form starts, so NoteId is already stored when
				// form_Note launches.
				editor.commit();
				
				Intent newIntent = new Intent(LVnotes.this, form_Note.class);
				newIntent.putExtra("MODE", "EXISTING");
				startActivity(newIntent);
			}
		});

	}

	// ************************************************************
	public void gotoFormNote(View view)
	{
		// No NoteId is written here, so any NoteId left from an earlier tap stays in the
		// preferences.
		Intent newIntent = new Intent(LVnotes.this, form_Note.class);
		newIntent.putExtra("MODE", "NEW");
		startActivity(newIntent);
	}
	// ************************************************************
	public void gotoHelp(View view)
	{
		String sHelp = "Enter reminders or notes for future reference." +
				"\n\nTip: Will appear on ToDo list if Complete is NO. Will be dated as per “Do Date”";
		// The help stays until Dismiss is tapped; the empty handler suffices because the Snackbar
		// hides itself after its action is clicked.
		Snackbar snackbar = Snackbar.make(view, sHelp, Snackbar.LENGTH_INDEFINITE)
				.setAction("Dismiss", new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
					}
				});
		TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
		textView.setMaxLines(25);  // show multiple line
		snackbar.show();
	}
	// ************************************************************
}
