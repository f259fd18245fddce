/*
 * Shows the current trip's outlines under a header of trip details, and opens form_Outline for a
 * tapped row or for a new outline. onCreate reads the trip from the "MY_PREFS_NAME" preferences,
 * loads the outlines with getOutlines for that trip id and binds them through AdapterOutline. A
 * row tap saves the row's id as "OutlineId" before starting the form in EXISTING mode. That same
 * preference key is what LVoutval reads to choose which outline's rows it shows.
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

public class LVoutline extends MenuClassTrip
{
	private AdView mAdView;

	AdapterOutline adapterOutline = null;
	ListView listView = null;
	DroidDatabaseHelper db =null;
	/**
	 * Filled once in onCreate; nothing in this class reloads it, so changes made in the form
	 * appear only after the screen is created again.
	 */
	ArrayList<Outline> outline = null;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lvoutline);

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		db = new DroidDatabaseHelper(LVoutline.this);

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
		// must already be selected.
		Integer tInt = Integer.parseInt(tripId);
		outline = db.getOutlines(tInt);

		adapterOutline = new AdapterOutline(LVoutline.this, R.layout.lv_outline, outline);
		listView = (ListView) findViewById(R.id.simpleTripView);
		listView.setAdapter(adapterOutline);

		// Set a listener to send the user to the selected row entry
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long idd)
			{
				// The id comes from the tapped row's outlineid view, not from the list by
				// position.
				TextView tv = (TextView) view.findViewById(R.id.outlineid);
				String outlineId = tv.getText().toString();

				SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
				// Overwrites any earlier OutlineId, so the most recently tapped outline is the one
				// LVoutval later reads.
				editor.putString("OutlineId", outlineId);
				// commit() finishes before startActivity, so OutlineId is stored when the form
				// launches.
				editor.commit();
				
				Intent newIntent = new Intent(LVoutline.this, form_Outline.class);
				newIntent.putExtra("MODE", "EXISTING");
				startActivity(newIntent);
			}
		});

	}

	// ************************************************************
	public void gotoFormOutline(View view)
	{
		// NEW mode writes no OutlineId, so a previously stored id remains in the preferences.
		Intent newIntent = new Intent(LVoutline.this, form_Outline.class);
		newIntent.putExtra("MODE", "NEW");
		startActivity(newIntent);
	}
	// ************************************************************
	public void gotoHelp(View view)
	{
		String sHelp = "Outlines are optional but are handy as the first step towards planning a complicated trip and creating the trip components. \n\n" +
				"After saving the basic Outline, fill out the Outline Days with details of travel and overnight stops.\n\n" +
				"When happy with the outline, generate the individual Transport and Hotel items.\n\n" +
				"Later, validate your plans back against the outline just to be sure everything still matches!" ;
		Snackbar snackbar = Snackbar.make(view, sHelp, Snackbar.LENGTH_INDEFINITE)
				.setAction("Dismiss", new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
					}
				});
		TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
		// Up to 20 lines, enough for the four short paragraphs; longer text may need a higher cap.
		textView.setMaxLines(20);  // show multiple line
		snackbar.show();
	}
	// ************************************************************
}
