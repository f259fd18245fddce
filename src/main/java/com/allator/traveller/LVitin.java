/*
 * Lists the current trip's dated itinerary rows and opens the matching component form for a tapped
 * row. onCreate shows the trip header from the "MY_PREFS_NAME" preferences, loads rows with
 * getItin for the trip id and binds them through AdapterItin. Each row carries a target id and a
 * type text in its gotoid and gotoobj views. The click handler maps the type to a code, stores the
 * id under TransId, AccomId or AttrId, and starts the matching form with MODE set to EXISTING and
 * FROM set to ITIN.
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class LVitin extends MenuClassTrip
{
	private AdView mAdView;

	AdapterItin adapterItin = null;
	ListView listView = null;
	DroidDatabaseHelper db =null;
	ArrayList<Itin> itin = null;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lvitin);

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		db = new DroidDatabaseHelper(LVitin.this);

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
		// must be selected before this screen opens.
		Integer tInt = Integer.parseInt(tripId);
		itin = db.getItin(tInt);

		adapterItin = new AdapterItin(LVitin.this, R.layout.lv_itin, itin);
		listView = (ListView) findViewById(R.id.simpleTripView);
		listView.setAdapter(adapterItin);

		// Set a listener to send the user to the selected row entry
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long idd)
			{
				// Both the id and the type come from the tapped row's views, so the adapter must
				// fill gotoid and gotoobj for every row.
				TextView tv = (TextView) view.findViewById(R.id.gotoid);
				String gotoId = tv.getText().toString();
				TextView tvo = (TextView) view.findViewById(R.id.gotoobj);
				String gotoObj = tvo.getText().toString();
				int gObj = -1;

				String tripStatus = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).getString("TripStatus", null);

				SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();

				// The first switch turns the type text into a code: TRANSPORT gives 0, ACCOM 1,
				// ATTRACTION 2 and DATE 3. Any other text, including an empty one, leaves gObj at
				// -1.
				switch (gotoObj)
				{
					case "TRANSPORT":
						gObj = 0;
						break;
					case "ACCOM":
						gObj = 1;
						break;
					case "ATTRACTION":
						gObj = 2;
						break;
					case "DATE":
						gObj = 3;
						break;
				}
				// A code of -1 matches no case, so the tap does nothing and writes nothing. For
				// example, "ACCOM" gives 1, which stores the row id as AccomId and opens
				// form_Accom.
				switch (gObj)
				{
					case 0:
						editor.putString("TransId", gotoId);
						// commit() completes before startActivity, so TransId is already stored
						// when the form launches.
						editor.commit();
						Intent newIntent0 = new Intent(LVitin.this, form_Transport.class);
						newIntent0.putExtra("MODE", "EXISTING");
						// FROM=ITIN is sent alongside MODE by all three launches here; the other
						// list screens in this package send MODE only.
						newIntent0.putExtra("FROM", "ITIN");
						startActivity(newIntent0);
						break;

					case 1:
						editor.putString("AccomId", gotoId);
						editor.commit();
						Intent newIntent1 = new Intent(LVitin.this, form_Accom.class);
						newIntent1.putExtra("MODE", "EXISTING");
						newIntent1.putExtra("FROM", "ITIN");
						startActivity(newIntent1);
						break;

					case 2:
						editor.putString("AttrId", gotoId);
						editor.commit();
						Intent newIntent2 = new Intent(LVitin.this, form_Attr.class);
						newIntent2.putExtra("MODE", "EXISTING");
						newIntent2.putExtra("FROM", "ITIN");
						startActivity(newIntent2);
						break;

					case 3:
						// date rows open no form, only logged
						Log.d("LVitin", "#### onItemClick: DATE");
						break;
				}

			}
		});

	}

	// ************************************************************
	public void gotoHelp(View view)
	{
		String sHelp= "Lists all components of your trip where a date has been entered:" +
				"\n\n• Transport – individual legs\n" +
				"• Accommodation\n" +
				"• Attractions – where a date/time is specified\n" +
				"\nThe status is displayed to indicate whether you have booked and paid.\n" +
				"\nClicking on a row will take you to that component.";

		// The help stays up until Dismiss is tapped; the empty handler suffices because the
		// Snackbar hides itself after its action is clicked.
		Snackbar snackbar = Snackbar.make(view, sHelp, Snackbar.LENGTH_INDEFINITE)
				.setAction("Dismiss", new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
					}
				});
		TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
		// Raises the line cap so the bulleted help text is not cut off after a couple of lines.
		textView.setMaxLines(25);  // show multiple line
		snackbar.show();
	}
	// ************************************************************


}
