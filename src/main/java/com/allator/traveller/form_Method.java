/*
 * Edits one payment method, which is a single name, in new or existing mode chosen by the MODE
 * intent extra. In existing mode onCreate reads the id from the "MethId" shared preference and
 * prefills the name. It hides the delete button when countPayMeth reports the method is in use.
 * UpdateMeth inserts or updates through DroidDatabaseHelper, and DeleteMeth asks for confirmation
 * before deleting. Both then open the LVmethods list whatever the outcome.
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

/**
 * Payment method form
 */
public class form_Method extends AppCompatActivity {

    private AdView mAdView;

    /**
     * tvID is assigned only in new mode; existing mode writes the id through a local view instead.
     */
    TextView tvID;
    EditText etMeth;

    /**
     * Id of the method being edited; it stays 0 in new mode, where the delete button is hidden.
     */
    int t_int;
    String vmode;
    String c_new = "NEW";
    DroidDatabaseHelper db = null;

    protected void onCreate(Bundle savedInstanceState) {
        // Any MODE value other than exactly "NEW" takes the existing-record path below.
        vmode = Util.nvl(""+getIntent().getStringExtra("MODE"),"EXISTING");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_method);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        SharedPreferences sharedpreferences = this.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        if(vmode.equals(c_new)) {
            // New record
            // DONT prefills the fields

            tvID = (TextView) findViewById(R.id.etID);
            etMeth = (EditText) findViewById(R.id.etMeth);

            Button btDel = (Button) findViewById(R.id.bt_del);
            // A new method has nothing to delete, so the delete button is hidden.
            btDel.setVisibility(View.INVISIBLE);

            View v = this.findViewById(R.id.lMethod);
            // Returning true consumes touches on the background view, so tapping outside the field
            // hides the keyboard.
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Method.this);
                    return true;
                }
            });

        } else {

            // Existing record
            // Prefills the fields
            String t_id = sharedpreferences.getString("MethId", null);

            TextView tvId = (TextView)findViewById(R.id.etID);
            tvId.setText(t_id);
            // Precondition: MethId must hold a decimal integer string; otherwise Integer.parseInt
            // throws NumberFormatException.
            t_int = Integer.parseInt(t_id);

            // The cursor is opened here but read only after the usage check; it is closed once the
            // name is copied out, and it must hold at least one row.
            Cursor meth = db.getPayMeth(t_int);

            // Determine if method attached to entity
            Integer n_ents = db.countPayMeth(t_int);
            // A method attached to at least one entity cannot be deleted from this form: a count
            // of 2 hides the button, while 0 leaves it visible.
            if(n_ents > 0) {
                Button btDel = (Button) findViewById(R.id.bt_del);
                btDel.setVisibility(View.INVISIBLE);
            }

            meth.moveToFirst();
            String t_meth = 	meth.getString(meth.getColumnIndex("c_PayMethod"));

            etMeth = (EditText) findViewById(R.id.etMeth);
            meth.close();
            etMeth.setText(t_meth);

            View v = this.findViewById(R.id.lMethod);
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Method.this);
                    return true;
                }
            });
        }
    }

    // Update /delete functions
    public void UpdateMeth(View view) {
        Log.d("UpdateMeth: ", "#### Start=" + vmode);

        // Only a blank name is rejected; unlike the group form, no duplicate check is made before
        // the insert or update.
        if (etMeth.getText().toString().trim().equals("")) {
            etMeth.requestFocus();
            etMeth.setError("Payment method is required");
        } else  if(vmode.equals(c_new)){
            Log.d("InsertMethod: ", "#### vmode=" + vmode) ;

            // The boxed Long is unboxed for the comparison, and a result above zero counts as
            // inserted.
            Long result = db.insertPayMeth(""+etMeth.getText().toString());

            if(result > 0) {
                Toast.makeText(this,"Payment Method Inserted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this,"Payment Method NOT Inserted", Toast.LENGTH_LONG).show();
            }

            // Invoke List Activity
            Intent i = new Intent(this, LVmethods.class);
            startActivity(i);
        } else {

            Log.d("UpdateMethod: ", "#### vmode=" + vmode + " t_int=" + t_int) ;
            // Updates the method loaded in onCreate, keyed by t_int.
            boolean upd = db.updatePayMeth(t_int,""+etMeth.getText().toString());

            if(upd) {
                Toast.makeText(this,"Payment Method Updated", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this,"Payment Method NOT Updated", Toast.LENGTH_LONG).show();
            }

            // Invoke List Activity
            Intent i = new Intent(this, LVmethods.class);
            startActivity(i);

        }
    }

    // Delete function
    public void DeleteMeth(View view) {
        // Confirm delete (present dialog if yes delete, no cancel dialog)
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");

        /**
         * Yes = delete record
         */
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Deletes the method loaded in onCreate; only a result of exactly 1 is reported as
                // deleted.
                Integer delete_result = db.deletePayMeth(t_int);

                dialog.dismiss();
                if(delete_result == 1) {
                    Toast.makeText(getApplicationContext(),"Payment Method Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(),"Payment Method NOT Deleted", Toast.LENGTH_LONG).show();
                }

                // Invoke List Activity
                Intent i = new Intent(getApplicationContext(), LVmethods.class);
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
        // show returns before the user answers, so DeleteMeth itself never deletes anything; the
        // Yes handler does.
        alert.show();
    }
}
