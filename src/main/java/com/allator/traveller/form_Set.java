/*
 * Edits a single application setting whose key was stored under SettingKey in the MY_PREFS_NAME
 * preferences. onCreate loads that key's row, shows its value and description, and makes visible
 * only the control that fits the key: the mode toggle, the yes/no toggle or the number field.
 * UpdateSetting reads the control chosen by the key, writes it back with db.updateSetting and
 * returns to the LVset list.
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class form_Set extends AppCompatActivity {
    private AdView mAdView;
    TextView tvKey;
    TextView tvVal;
    EditText etNum;

    ToggleButton tg_bool;
    ToggleButton tg_mode;

    DroidDatabaseHelper db = null;
    String vmode;
    String c_new = "NEW";

    String sKey;
    String sBool;
    String sMode;
    String sSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing MODE extra becomes the text "null"; vmode is logged but does not change how
        // this screen behaves.
        vmode = Util.nvl("" + getIntent().getStringExtra("MODE"), "EXISTING");
        Log.d("form_Set","#### MODE="+vmode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_set);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The key selects both which database row is loaded and which input control is active.
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        db = new DroidDatabaseHelper(this);
        // get the key from the prefs
        sKey = prefs.getString("SettingKey", null);
        Log.d("SETTING_EXISTING","#### sKey="+sKey);
        // display the key
        TextView tvKeyf = (TextView)findViewById(R.id.tvkey);
        tvKeyf.setText(sKey);
        // get data associated with the key
        Cursor crsSet = null;
        crsSet = db.getSetting(sKey);
        // Assumes the key has a row; the values below are all read from that first row.
        crsSet.moveToFirst();
        //c_KeyVal
        String kv = crsSet.getString(crsSet.getColumnIndex("c_KeyVal"));
        TextView tvValf = (TextView)findViewById(R.id.tvval);
        tvValf.setText(kv);
        tvVal = (TextView)findViewById(R.id.tvval);
        //c_Setting
        String sSet = crsSet.getString(crsSet.getColumnIndex("c_Setting"));
        etNum = (EditText)findViewById(R.id.etNum);
        etNum.setText(sSet);
        // c_Setting - advanced/basic - y/n
        String keyval = crsSet.getString(crsSet.getColumnIndex("c_Setting"));
        crsSet.close();
        tg_bool = findViewById(R.id.bool_toggle);
        tg_mode = findViewById(R.id.mode_toggle);
        // Only the four literal values match; a numeric setting such as a day count falls through
        // with no toggle changed.
        switch (keyval) {
            case "Yes" :
                tg_bool.setChecked(true);
                break;
            case "No" :
                tg_bool.setChecked(false);
                break;

            //Basic and Advanced for Mode
            case "Advanced" :
                tg_mode.setChecked(true);
                break;
            case "Basic" :
                tg_mode.setChecked(false);
                break;
        }

        // mode toggle only for Mode
        if (sKey.equals("Mode")) {
            // Only the Mode key uses the Advanced/Basic toggle; for other keys it is hidden.
            tg_mode.setVisibility(View.VISIBLE);
        } else {
            tg_mode.setVisibility(View.INVISIBLE);
        }

        // yes/no toggle
        if (sKey.equals("Calendar1Trans") || sKey.equals("PackToDo") || sKey.equals("DocToDo")) {
            // These three keys hold Yes/No values, so only they show the yes/no toggle.
            tg_bool.setVisibility(View.VISIBLE);
        } else {
            tg_bool.setVisibility(View.INVISIBLE);
        }

        // set up the numbers
        if (sKey.equals("PackDays") || sKey.equals("DocDays")) {
            // PackDays and DocDays hold numbers edited as text in etNum.
            etNum.setVisibility(View.VISIBLE);
        } else {
            etNum.setVisibility(View.INVISIBLE);
        }

        // hide the keyboard when touching outside the fields
        findViewById(R.id.lSet).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.hideKeyboard(form_Set.this);
                return true;
            }
        });
    }

    public void UpdateSetting(View view) {
        Log.d("UpdateSetting: ", "#### IN HERE");
        String iNum = "" + etNum.getText().toString();
        String iVal = "" + tvVal.getText().toString();
        //string bool
        if (tg_bool.getText().toString().trim().equals("Yes")){
            // The toggle state is read from its displayed text, so the layout's on and off labels
            // must be exactly Yes/No and Advanced/Basic.
            sBool = "Yes";
        } else {
            sBool = "No";
        }
        //string mode
        if (tg_mode.getText().toString().trim().equals("Advanced")){
            sMode = "Advanced";
        } else {
            sMode = "Basic";
        }

        // It starts as true and is replaced by the database result only for a key listed in the
        // switch.
        boolean updated = true;
        // Each key stores the value from its own control, the mode toggle, the yes/no toggle or
        // the number field, always with the unchanged c_KeyVal text.
        switch (sKey) {
            case "Mode":
                updated = db.updateSetting(sKey, sMode, iVal);
                break;
            case "Calendar1Trans":
                updated = db.updateSetting(sKey, sBool, iVal);
                break;
            case "PackToDo":
                updated = db.updateSetting(sKey, sBool, iVal);
                break;
            case "DocToDo":
                updated = db.updateSetting(sKey, sBool, iVal);
                break;
            case "PackDays":
                updated = db.updateSetting(sKey, iNum, iVal);
                break;
            case "DocDays":
                updated = db.updateSetting(sKey, iNum, iVal);
                break;
        }
        // Shows the outcome of the write; in both cases control then passes to the settings list.
        if (updated) {
            Toast.makeText(this, "Setting Updated", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Setting NOT Updated", Toast.LENGTH_LONG).show();
        }
        //pass back to list view
        Intent i0 = new Intent(this, LVset.class);
        // Returns by starting a new LVset activity.
        startActivity(i0);
    }
}
