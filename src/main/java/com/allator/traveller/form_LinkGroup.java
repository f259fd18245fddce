/*
 * Edits one link group, a folder whose parent is the folder named "Links", in new or existing mode
 * chosen by the MODE intent extra. onCreate loads the ad banner and the database helper. In
 * existing mode it also reads the folder id from the "FolderId" shared preference and prefills the
 * name field. t_int and etGrp are set there and later used by UpdateGroup and DeleteGroup. Both
 * handlers write through DroidDatabaseHelper and then open the LVlinks list whether or not the
 * write succeeded.
 */
package com.allator.traveller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

// Link group form
public class form_LinkGroup extends MainActivity {

    private AdView mAdView;

    /**
     * t_int holds the id of the folder being edited and stays 0 in new mode; t_parent is the id of
     * the "Links" folder, looked up again on every save.
     */
    int     t_int, t_parent;
    /**
     * Selects the branch in onCreate and UpdateGroup: exactly "NEW" means insert, and any other
     * value means edit the folder in t_int.
     */
    String  vmode;

    TextView 	 tvID;
    EditText 	 etGrp;

    String 	 c_new = "NEW";

    DroidDatabaseHelper db = null;

    protected void onCreate(Bundle savedInstanceState) {
        // Any MODE value other than exactly "NEW" takes the existing-record path below.
        vmode = Util.nvl(""+getIntent().getStringExtra("MODE"),"EXISTING");
        Log.d("MainActivity", "#### vmode=" + vmode);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_linkgroup);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        SharedPreferences sharedpreferences = this.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        if(vmode.equals(c_new)) {
            // New record
            // DONT prefills the fields
            etGrp = (EditText) findViewById(R.id.etDesc);

            Button btDel = (Button) findViewById(R.id.bt_del);
            // A new record has nothing to delete, so the delete button is hidden; INVISIBLE keeps
            // its space in the layout, unlike GONE.
            btDel.setVisibility(View.INVISIBLE);

            View v = this.findViewById(R.id.fGroup);

            // Returning true consumes touches on the background view, so tapping outside a field
            // calls Util.hideKeyboard to dismiss the keyboard.
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_LinkGroup.this);
                    return true;
                }
            });

        } else {

            // Existing record
            // Prefills the fields
            String t_id = sharedpreferences.getString("FolderId", null);
            Log.d("form_LinkGroup", "#### folderId=" + t_id);

            tvID = (TextView)findViewById(R.id.fID);
            tvID.setText(t_id);
            // Precondition: FolderId must hold a decimal integer string such as "7", which gives
            // 7; Integer.parseInt throws NumberFormatException on null or non-numeric text.
            t_int = Integer.parseInt(t_id);

            Cursor fold = db.crsFolder(t_int);
            // The cursor must hold at least one row; on an empty result moveToFirst leaves it
            // before the first row and getString below throws.
            fold.moveToFirst();

            String c_fold = 	fold.getString(fold.getColumnIndex("c_Folder"));

            etGrp = (EditText) findViewById(R.id.etDesc);
            // The name is already copied into c_fold, so the cursor can be closed before the field
            // is filled.
            fold.close();
            etGrp.setText(c_fold);

            View v = this.findViewById(R.id.fGroup);

            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_LinkGroup.this);
                    return true;
                }
            });

        }
    }


    // Update /delete functions
    public void UpdateGroup(View view) {
        Log.d("UpdateGroup: ", "#### Start=" + vmode);

        // Groups are children of the "Links" folder, so its id is the parent for the duplicate
        // check, the insert and the update.
        t_parent = db.getFolderID("Links");

        // Checks run in order, and the first failure sets an error on the field and stops the
        // save: first a blank name, then the reserved name "Links" (compared after trimming, so "
        // Links " is rejected), then a name already present under the parent.
        if (etGrp.getText().toString().trim().equals("")) {
            etGrp.requestFocus();
            etGrp.setError("Group name is required");
        } else if (etGrp.getText().toString().trim().equals("Links")) {
            etGrp.requestFocus();
            etGrp.setError("Can not use this Group name");
        } else if (db.folderExists(t_parent, ""+etGrp.getText().toString()).equals("Yes")) {
            etGrp.requestFocus();
            etGrp.setError("Group name already exists");
        } else if(vmode.equals(c_new)){

            Log.d("UpdateGroup I: ", "#### vmode=" + vmode) ;
            long result = db.insertFolder(""+etGrp.getText().toString(), t_parent);

            // A result above zero is taken as success; zero or a negative value is reported as a
            // failed insert.
            if(result > 0) {
                Toast.makeText(this,"Link group item Inserted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this,"Link group NOT Inserted", Toast.LENGTH_LONG).show();
            }

            // Invoke List Activity
            Intent i = new Intent(getApplicationContext(), LVlinks.class);
            // The list screen opens after both success and failure, so the toast is the only sign
            // of the outcome.
            startActivity(i);
        } else {

            Log.d("UpdateGroup U: ", "#### vmode=" + vmode + " t_int=" + t_int) ;
            // Updates the folder loaded in onCreate, keyed by t_int, and keeps it under the
            // "Links" parent.
            boolean upd = db.updateFolder(t_int,""+etGrp.getText().toString(), t_parent );

            if(upd) {
                Toast.makeText(this,"Link group Updated", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this,"Link group NOT Updated", Toast.LENGTH_LONG).show();
            }

            // Invoke List Activity
            Intent i = new Intent(getApplicationContext(), LVlinks.class);
            startActivity(i);

        }
    }

    // Delete function
    public void DeleteGroup(View view) {
        // Confirm delete (present dialog if yes delete, no cancel dialog)
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // This method only builds and shows a confirmation dialog; show returns at once, and the
        // deletion runs later in the Yes handler.
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");

        /**
         * Yes = delete record
         */
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Deletes the folder whose id was loaded in onCreate; only a result of exactly 1
                // counts as success, so 0 or any other count is reported as not deleted.
                Integer delete_result = db.deleteFolder(t_int);

                dialog.dismiss();
                if(delete_result == 1) {
                    Toast.makeText(getApplicationContext(),"Link group Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(),"Link group NOT Deleted", Toast.LENGTH_LONG).show();
                }

                // Invoke List Activity
                Intent i = new Intent(getApplicationContext(), LVlinks.class);
                startActivity(i);

            }
        });

        /**
         * No = cancel dialog
         */
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Handle the ActionBar home button
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes this activity and returns to the previous screen; all other items go to
        // the superclass handler.
        switch(item.getItemId()) { //respond to menu item selection
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
