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

import java.util.ArrayList;

/**
 * Lists the user-editable settings from db.arrSettings() and opens form_Set for a tapped setting,
 * whose key is passed as the SettingKey preference.
 */
public class LVset extends MainActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvset);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        // Init ArrayList and construct the listview
        settings = db.arrSettings();
        adapterSet = new AdapterSet(this, R.layout.lv_set, settings);
        listView = (ListView) findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterSet);

        // When user taps on a setting
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // Rows in lv_set show the key in tvKey, and its text becomes the SettingKey
                // preference that form_Set reads.
                String clickedKey = ((TextView) row.findViewById(R.id.tvKey)).getText().toString();

                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.putString("SettingKey", clickedKey);
                // commit() finishes writing SettingKey before form_Set starts.
                editor.commit();

                Intent intent = new Intent(LVset.this, form_Set.class);
                intent.putExtra("MODE", "EXISTING");
                startActivity(intent);
            }
        });
    }

    AdapterSet adapterSet = null;
    ListView listView = null;
    DroidDatabaseHelper db = null;
    ArrayList<Settings> settings = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
