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
 * Lists Save records. Tapping a row opens form_Save for that record, and gotoFormSave opens it for
 * a new one.
 */
public class LVsave extends MainActivity {

    AdapterSave adapterSave = null;
    ListView listView = null;

    DroidDatabaseHelper db = null;                // DATABASE HANDLER OBJECT
    ArrayList<Save> save = null;               // ARRAY LIST TO STORE Save RECORDS
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvsave);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        db = new DroidDatabaseHelper(this);                              // GET A HANDLER TO DATABASE
        save = db.getSave();                    // GET LIST OF Save INTO ARRAY LIST
        adapterSave = new AdapterSave(this, R.layout.lv_save, save);    // MAKE AN ADAPTER USING THE ARRAY LIST
        listView = findViewById(R.id.simpleTripView);          // GET HANDLER TO LIST VIEW
        listView.setAdapter(adapterSave);                                // USE THE ADAPTER IN LIST VIEW

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // -------------------------- GET DATA FROM LIST VIEW COLUMN
                TextView saveId = view.findViewById(R.id.saveId);
                // The record id is read from the row's saveId text view, so the row layout must
                // hold the id there.
                String objSaveId = saveId.getText().toString();

                // -------------------------- WRITE SAVE DETAILS INTO SHARED PREFERENCE
                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // form_Save finds the record only through "SaveId". commit() stores it
                // synchronously before the activity is started.
                editor.putString("SaveId", objSaveId);
                editor.commit();



                Intent intent = new Intent(LVsave.this, form_Save.class);
                // "EXISTING" here versus "NEW" in gotoFormSave is what separates editing from
                // creating.
                intent.putExtra("MODE","EXISTING");
                startActivity(intent);
            }
        });

    } // OnCreate ends here


    public void gotoFormSave(View v) {
        Intent intent = new Intent(this, form_Save.class);
        intent.putExtra("MODE","NEW");
        startActivity(intent);
    }

}
