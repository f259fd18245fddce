/*
 * Shows the current trip's expenses as a list under a header of trip details, and opens the
 * expense form either for a tapped row or for a new entry. onCreate reads the trip from the
 * "MY_PREFS_NAME" preferences, loads that trip's expenses through DroidDatabaseHelper and binds
 * them to the ListView through AdapterExpenses. A row tap saves the row's id as "ExpId" in the
 * same preferences and then starts form_Expense in EXISTING mode, so the preferences carry the
 * selected id and the Intent only carries the mode.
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

public class LVexpense extends MenuClassTrip
{
	private AdView mAdView;

	AdapterExpenses adapterExpenses = null;
	ListView listView = null;
	DroidDatabaseHelper db =null;
	/**
	 * Filled once in onCreate; nothing in this class reloads it, so the list shows the data as it
	 * was when the screen was created.
	 */
	ArrayList<Expense> expense = null;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lvexpense);

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		db = new DroidDatabaseHelper(LVexpense.this);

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


		// parseInt throws NumberFormatException when TripId is missing (null) or not numeric, so a
		// trip must already be stored in the preferences before this screen opens.
		Integer tInt = Integer.parseInt(tripId);
		expense = db.getExpense(tInt);

		adapterExpenses = new AdapterExpenses(LVexpense.this, R.layout.lv_expense, expense);
		listView = (ListView) findViewById(R.id.simpleTripView);
		listView.setAdapter(adapterExpenses);

		// Set a listener to send the user to the selected row entry
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long idd)
			{
				// The id is read back from the tapped row's expid TextView, not looked up in the
				// list by position, so the adapter must fill that view for every row.
				TextView tv = (TextView) view.findViewById(R.id.expid);
				String expId = tv.getText().toString();

				SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
				editor.putString("ExpId", expId);
				// commit() finishes the write before the form is started on the next lines, so
				// ExpId is already stored when form_Expense launches.
				editor.commit();

				Intent newIntent = new Intent(LVexpense.this, form_Expense.class);
				newIntent.putExtra("MODE", "EXISTING");
				startActivity(newIntent);
			}
		});

	}

	// ************************************************************
	public void gotoFormExp(View view)
	{
		Intent newIntent = new Intent(LVexpense.this, form_Expense.class);
		// NEW mode writes no ExpId, so any ExpId left from an earlier row tap stays in the
		// preferences.
		newIntent.putExtra("MODE", "NEW");
		startActivity(newIntent);
	}
	// ************************************************************
	public void gotoHelp(View view)
	{
		String sHelp = "Record your miscellaneous expenses such as Visa, Airport Parking etc. Can also be used to budget for daily expenses." +
				"\n\nTip: Will appear on ToDo list if Complete is NO. Will be dated as per “Reminder Date”" +
				"\n\nTip: The DELETE button will be hidden if you have Payments attached." ;
		// LENGTH_INDEFINITE keeps the help on screen until Dismiss is tapped; the empty handler is
		// enough because a Snackbar hides itself once its action is clicked.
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
