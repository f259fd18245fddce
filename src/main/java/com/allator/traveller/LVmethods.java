/*
 * Lists every saved payment method and opens form_Method for a tapped row or for a new method.
 * onCreate loads the methods with getPayMeth, with no trip filter, and binds them through
 * AdapterPayMeth. A row tap reads the id from the row's methid view, saves it as "MethId" in the
 * "MY_PREFS_NAME" preferences and starts the form in EXISTING mode. gotoFormMeth starts the same
 * form in NEW mode without writing an id.
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class LVmethods extends MainActivity
{
	private AdView mAdView;

	AdapterPayMeth adapterPayMeth = null;
	ListView listView = null;
	DroidDatabaseHelper db =null;
	/**
	 * Filled once in onCreate; nothing in this class reloads it after a form returns.
	 */
	ArrayList<PayMeth> paymeth = null;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lvmethods);

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		db = new DroidDatabaseHelper(LVmethods.this);


		paymeth = db.getPayMeth();

		adapterPayMeth = new AdapterPayMeth(LVmethods.this, R.layout.lv_methods, paymeth);
		listView = (ListView) findViewById(R.id.simpleTripView);
		listView.setAdapter(adapterPayMeth);

		// Set a listener to send the user to the selected row entry
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long idd)
			{
				// The id comes from the tapped row's methid view rather than from the list by
				// position.
				TextView tv = (TextView) view.findViewById(R.id.methid);
				String methId = tv.getText().toString();

				SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
				editor.putString("MethId", methId);
				// commit() finishes before startActivity, so MethId is stored when form_Method
				// launches.
				editor.commit();

				Intent newIntent = new Intent(LVmethods.this, form_Method.class);
				newIntent.putExtra("MODE", "EXISTING");
				startActivity(newIntent);
			}
		});
	}

	// ************************************************************
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Up (android.R.id.home) finishes this screen and returns true to consume the event; other
		// items fall through to MainActivity.
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	// ************************************************************
	public void gotoFormMeth(View view)
	{
		Intent newIntent = new Intent(LVmethods.this, form_Method.class);
		newIntent.putExtra("MODE", "NEW");
		startActivity(newIntent);
	}


	// ************************************************************
	@Override
	public void gotoHelp(View view)
	{
		// Overrides MainActivity's gotoHelp, so this screen shows its own text in place of the
		// parent's.
		String sHelp = "Enter a simple description, not the card details, as it’s just to help you track your payments later." +
				"\n\nThis could be helpful if you need to make a claim on Travel Insurance...or if your free Credit " +
				"Card Travel Insurance only kicks in if you pay for a specified portion of the trip using that card." +
				"\n\nThe Trip Payment Summary will sum the total amount paid using each payment method." ;
		Snackbar snackbar = Snackbar.make(view, sHelp, Snackbar.LENGTH_INDEFINITE)
				.setAction("Dismiss", new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
					}
				});
		TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
		// Allows up to 15 lines, while the other screens allow more; a longer message may need a
		// higher cap to avoid being cut off.
		textView.setMaxLines(15);  // show multiple line
		snackbar.show();
	}

	// ************************************************************
}
