/*
 * Shows the saved links as a list of folder and item rows, and opens the matching form for a
 * tapped row or for a new group or item. onCreate loads the rows with arrFolderTree("Links") and
 * binds them through AdapterLink; unlike the trip screens, it reads no trip from the preferences.
 * A tap reads the row's type and id, stores the id as FolderId or ItemId in "MY_PREFS_NAME", and
 * then starts form_LinkGroup or form_LinkItem in EXISTING mode.
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class LVlinks extends MainActivity
{
	private AdView mAdView;

	AdapterLink adapterLink = null;
	ListView listView = null;
	DroidDatabaseHelper db =null;
	ArrayList<Link> link = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lvlinks);
		Log.d("LVlinks", "#### onCreate");

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		db = new DroidDatabaseHelper(LVlinks.this);


		link = db.arrFolderTree("Links");

		adapterLink = new AdapterLink(LVlinks.this, R.layout.lv_linkitem, link);
		listView = (ListView) findViewById(R.id.simpleTripView);
		listView.setAdapter(adapterLink);

		// Set a listener to send the user to the selected row entry
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long idd)
			{
				// The type and id are read from the tapped row's views, so the adapter must fill
				// both for every row.
				TextView tv = (TextView) view.findViewById(R.id.type);
				String type = tv.getText().toString();

				TextView tvId = (TextView) view.findViewById(R.id.id);
				String id = tvId.getText().toString();

				SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
				int gObj = -1;

				// "ITEM" maps to 1 and "FOLDER" to 0. Any other type keeps -1, which matches no
				// case below, so such a tap is ignored.
				switch (type)
				{
					case "ITEM":
						gObj = 1;
						break;
					case "FOLDER":
						gObj = 0;
						break;
				}
				switch (gObj)
				{
					case 1:
						editor.putString("ItemId", id);
						// commit() finishes before the form starts, so ItemId is already stored
						// when form_LinkItem launches.
						editor.commit();
						Intent newIntent1 = new Intent(LVlinks.this, form_LinkItem.class);
						newIntent1.putExtra("MODE", "EXISTING");
						startActivity(newIntent1);
						break;
					case 0:
						editor.putString("FolderId", id);
						editor.commit();
						Intent newIntent0 = new Intent(LVlinks.this, form_LinkGroup.class);
						newIntent0.putExtra("MODE", "EXISTING");
						startActivity(newIntent0);
						break;
				}
			}
		});
	}

	// ************************************************************
	public void gotoAddGroup(View view)
	{
		Intent newIntent = new Intent(LVlinks.this, form_LinkGroup.class);
		newIntent.putExtra("MODE", "NEW");
		startActivity(newIntent);
	}

	// ************************************************************
	public void gotoAddItem(View view)
	{
		Intent newIntent = new Intent(LVlinks.this, form_LinkItem.class);
		newIntent.putExtra("MODE", "NEW");
		startActivity(newIntent);
	}

	// ************************************************************
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toolbar Up button (android.R.id.home) closes this screen with finish() and returns
		// true to mark the event handled; every other item is passed to MainActivity.
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}


}
