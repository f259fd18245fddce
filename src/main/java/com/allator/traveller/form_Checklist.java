/*
 * Screen for adding or editing the text of one checklist item. NEW shows an empty field with
 * delete hidden; any other mode loads the item whose id is stored under CkId in the preferences
 * and keeps it in t_int. UpdateChk saves the text as entered, empty included, and DeleteChk
 * confirms before removing it; each path then opens LVchecklist.
 */
package com.allator.traveller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class form_Checklist extends AppCompatActivity {

    int t_int;
    EditText etItem;

    String vmode;
    DroidDatabaseHelper db = null;
    String c_new = "NEW";
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        vmode = Util.nvl(""+getIntent().getStringExtra("MODE"), "EXISTING");
        Log.d("form_Chk", "#### MODE="+ vmode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_checklist);

        // Admob
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);
        // Get selected checklist item id
        SharedPreferences settings = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Read in both modes but used only on the edit path.
        String cId = settings.getString("CkId", null);

        if (vmode.equals(c_new)) {
            etItem = (EditText) findViewById(R.id.etChk);
            ((Button) findViewById(R.id.bt_del)).setVisibility(View.INVISIBLE);
            // Touching the background layout hides the keyboard; returning true consumes the
            // touch.
            findViewById( R.id.lChk ).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard( form_Checklist.this );
                    return true;
                }
            });
        } else {
            Log.d("CHK_EXISTING", "#### cId="+ cId);
            TextView chkid = (TextView) findViewById(R.id.chkid);
            chkid.setText(cId);
            // CkId must be a decimal integer string for parseInt, and only the first cursor row is
            // read.
            t_int = Integer.parseInt(cId);
            Cursor crsChk = db.getChk(t_int);
            crsChk.moveToFirst();
            String cItem = crsChk.getString(crsChk.getColumnIndex("c_Item"));
            crsChk.close();
            etItem = (EditText) findViewById(R.id.etChk);
            etItem.setText(cItem);
            findViewById( R.id.lChk ).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard( form_Checklist.this );
                    return true;
                }
            });
        }
    }

    public void UpdateChk(View view) {
        // inserts or updates done here, depending on vmode
        if (vmode.equals(c_new)) {
            Log.d("InsertChk: ", "#### vmode="+vmode);
            // The insert reports success as a boolean rather than as a row id.
            if (db.insertChk(""+etItem.getText().toString())) {
                Toast.makeText(form_Checklist.this,"Checklist Item Inserted",Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(form_Checklist.this,"Checklist Item NOT Inserted",Toast.LENGTH_LONG).show();
            }
            Intent intent = new Intent(form_Checklist.this, LVchecklist.class);
            startActivity(intent);
        } else {
            Log.d("UpdateAttr: ", "#### vmode="+vmode+" t_int="+t_int);
            // Update is keyed on t_int from onCreate and replaces only the item text.
            boolean aChk = db.updateChk(t_int, ""+etItem.getText().toString());
            if (aChk) {
                Toast.makeText(form_Checklist.this,"Checklist Item Updated",Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(form_Checklist.this,"Checklist Item NOT Updated",Toast.LENGTH_LONG).show();
            }
            Intent intent = new Intent(form_Checklist.this, LVchecklist.class);
            startActivity(intent);
        }
    }

    // delete
    public void DeleteChk(View view) {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Runs only on Yes; exactly one removed row counts as success, and LVchecklist
                // opens either way.
                Integer deletedRow = db.deleteChk(t_int);
                dialog.dismiss();

                if (deletedRow == 1) {
                    Toast.makeText(getApplicationContext(),"Checklist Item Deleted",Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(),"Checklist Item NOT Deleted",Toast.LENGTH_LONG).show();
                }
                Intent intent = new Intent(getApplicationContext(), LVchecklist.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // No only closes the dialog.
                dialog.dismiss();
            }
        });
        // 3. Show the dialog
        builder.show();
    }
}
