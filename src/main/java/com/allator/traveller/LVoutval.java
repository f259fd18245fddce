/*
 * Shows the rows of one outline, as returned by getOutval, beneath the current trip header and the
 * outline's name. The outline is chosen by the "OutlineId" preference, which LVoutline's row tap
 * writes, not by anything in the Intent. No click listener is set, so the list is display-only.
 */
package com.allator.traveller;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class LVoutval extends MenuClassTrip
{
	private AdView mAdView;

	AdapterOutval adapterOutval = null;
	ListView listView = null;
	DroidDatabaseHelper db =null;
	ArrayList<Outval> outval = null;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lvoutval);

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		db = new DroidDatabaseHelper(LVoutval.this);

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

		// The trip header fields above come from TripId and related keys, but the list itself is
		// keyed only by this outline id.
		String  outlineId = prefs.getString("OutlineId", null);

		// parseInt throws NumberFormatException when OutlineId is missing (null) or not numeric,
		// so an outline must be stored first.
		Integer tInt = Integer.parseInt( outlineId);
		Log.d("LVoutval", "#### tInt=" + tInt);

		outval = db.getOutval(tInt);
		// The same parsed id drives both the rows and the outline name, so the header and the list
		// always describe one outline.
		String outlineName = db.getOutlineName(tInt);
		TextView txtOutline      = (TextView) findViewById(R.id.outline);
		txtOutline.setText(outlineName);


		adapterOutval = new AdapterOutval(LVoutval.this, R.layout.lv_outval, outval);
		listView = (ListView) findViewById(R.id.simpleTripView);
		// The adapter is bound without an item click listener, so tapping a row here opens
		// nothing.
		listView.setAdapter(adapterOutval);


	}



}
