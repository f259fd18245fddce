package com.allator.traveller;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class form_Tripchecklist extends MenuClassTrip {

    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID1 = 0;
    /**
     * Status choices. The empty first entry means no status and is refused on save. Stored
     * c_Status text is matched against these exact strings.
     */
    private static final String[] sp_status = new String[]{"", "Outstanding", "Complete", "N/A"};
    TextView etID;
    EditText etItem;
    EditText etDate;
    EditText etNotes;
    private Spinner spinner_status;
    /**
     * Text of the current status choice, set by the spinner listener and saved as is.
     */
    String etStatus;
    /**
     * Id of the checklist row being edited, parsed from TCkId; stays 0 in NEW mode, where delete
     * is hidden.
     */
    int t_int;
    String tID;
    String tCID;
    String vmode;
    String vfrom;
    private AdView mAdView;
    DroidDatabaseHelper db = null;

    String c_new = "NEW";


    /**
     * Date the picker opens on, with mMonth zero-based as in Calendar. mYear stays 0 when an
     * existing item has no parseable date, and onCreateDialog reads that as a request to use
     * today's date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;


    @Override
    protected void onCreate(Bundle savedInstanceState){


        // Concatenating with an empty string means Util.nvl receives the text null rather than a
        // null reference for a missing extra. Only the exact value NEW selects the add path.
        vmode = Util.nvl(""+getIntent().getStringExtra("MODE"), "EXISTING");
        vfrom = Util.nvls(getIntent().getStringExtra("FROM"), "NULLS");
        Log.d("form_TripChk", "#### MODE=" + vmode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_tripchecklist);

        mAdView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String restoredText = prefs.getString("TripName", null);
        String tripId = prefs.getString("TripId", null);
        String tripStart = prefs.getString("TripStart", null);
        String tripEnd = prefs.getString("TripEnd", null);
        String tripStatus = prefs.getString("TripStatus", null);



        TextView tempVar = findViewById(R.id.tripName);
        tempVar.setText(restoredText);
        tempVar = findViewById(R.id.tripId);
        tempVar.setText(tripId);
        tempVar = findViewById(R.id.tripStart);
        tempVar.setText(tripStart);
        tempVar = findViewById(R.id.tripEnd);
        tempVar.setText(tripEnd);
        tempVar = findViewById(R.id.tripStatus);
        tempVar.setText(tripStatus);


        if (vmode.equals(c_new)) {
            Log.d("TCHK_NEW", "####");
            spinner_status = (Spinner) findViewById(R.id.spnStatus);
            ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(form_Tripchecklist.this, android.R.layout.simple_spinner_item, sp_status);
            statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_status.setAdapter(statusAdapter);


            // the date picker starts at today's date
            Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH); // make sure you add 1 to get the getCurrentMonth
            mDay = c.get(Calendar.DAY_OF_MONTH);

            etDate = findViewById(R.id.etDate);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            etDate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the picker through the Activity's managed-dialog mechanism, which
                    // calls onCreateDialog below.
                    showDialog(DATE_DIALOG_ID1);


                }
            });

            etItem = findViewById(R.id.etItem);
            etNotes = findViewById(R.id.etNotes);

            // No row exists yet to delete, and an invisible button gets no clicks.
            Button tempB = findViewById(R.id.bt_del);
            tempB.setVisibility(View.INVISIBLE);
            View v = findViewById(R.id.lTchk);
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Tripchecklist.this);
                    return true;
                }
            });
        } else {

            // TCkId must hold integer text naming the checklist row to load, update or delete.
            String cId = prefs.getString("TCkId", null);
            Log.d("TCHK_EXISTING", "#### cId=" + cId);

            TextView tempTchk = findViewById(R.id.tchkid);
            tempTchk.setText(cId);
            t_int = Integer.parseInt(cId);

            // Only the first row is read, so the query is expected to return the single item for
            // t_int.
            Cursor crsTripchk = db.getTripChk(t_int);
            crsTripchk.moveToFirst();

            String atItem = crsTripchk.getString(crsTripchk.getColumnIndex("c_Item"));
            etItem = (EditText) findViewById(R.id.etItem);
            etItem.setText(atItem);


            String atNotes = crsTripchk.getString(crsTripchk.getColumnIndex("c_Notes"));
            Log.d("TCHK_EXISTING", "#### atNotes=" + atNotes);
            etNotes = findViewById(R.id.etNotes);
            Log.d("TCHK_EXISTING", "#### etNotes=" + etNotes);
            etNotes.setText(atNotes);


            // Shown read-only in the chkid view; the save handlers do not read it back.
            Integer atChk = crsTripchk.getInt(crsTripchk.getColumnIndex("c_ChkId"));
            Log.d("TCHK_EXISTING", "#### atChk=" + atChk);
            etID = findViewById(R.id.chkid);
            etID.setText(Integer.toString(atChk));


            String atStatus = crsTripchk.getString(crsTripchk.getColumnIndex("c_Status"));
            spinner_status = (Spinner) findViewById(R.id.spnStatus);
            ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(form_Tripchecklist.this, android.R.layout.simple_spinner_item, sp_status);
            statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_status.setAdapter(statusAdapter);

            // Matches the stored status against sp_status; text not in the array gives -1.
            int spinnerIndex = statusAdapter.getPosition(atStatus);
            spinner_status.setSelection(spinnerIndex);


            etDate = findViewById(R.id.etDate);
            String atDate = crsTripchk.getString(crsTripchk.getColumnIndex("c_RemindDt"));
            // Closed only after the last column it supplies has been read.
            crsTripchk.close();

            if (!"".equals(atDate)) {
                // A non-empty c_RemindDt must be in yyyy-MM-dd form. If parsing fails, the stored
                // text is shown as it is and the picker opens on today's date.
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = simpledateformat.parse(atDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (date != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH); // make sure you add 1 to get the getCurrentMonth
                    mDay = c.get(Calendar.DAY_OF_MONTH);

                    // Formatting the parsed date again writes it back in padded yyyy-MM-dd form.
                    // When c_RemindDt is empty, etDate keeps its layout text and mYear stays 0.
                    etDate.setText(simpledateformat.format(c.getTime()));
                } else {
                    etDate.setText(atDate);
                }
            }

            etDate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);

                }
            });


            View v = findViewById(R.id.lTchk);
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Tripchecklist.this);
                    return true;
                }
            });

        } // End else

        // Also fires for the initial selection once laid out, which is how etStatus gets a value
        // before any user choice.
        spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                etStatus = (String) parent.getItemAtPosition(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Called the first time showDialog is used with an id. The Activity then keeps and reuses that
     * dialog, so later opens show the picker's own last date instead of calling this again. Any
     * other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Calendar c = Calendar.getInstance();
        int cyear = c.get(Calendar.YEAR);
        int cmonth = c.get(Calendar.MONTH);
        int cday = c.get(Calendar.DAY_OF_MONTH);

        switch (id) {
            case DATE_DIALOG_ID1:
                // today's date unless a date has already been chosen
                if (mYear == 0)
                    return new DatePickerDialog(this, mDateSetListener1, cyear, cmonth, cday);
                else
                    return new DatePickerDialog(this, mDateSetListener1, mYear, mMonth, mDay);

        }
        return null;
    }


    private DatePickerDialog.OnDateSetListener mDateSetListener1 =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // Keeps the picked date so a rebuilt dialog can start from it.
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;

                    // monthOfYear is zero-based, so month index 2 with day 5 becomes -03-05 after
                    // the +1 and the two-digit padding.
                    etDate.setText(new StringBuilder().append(mYear).append("-")
                            .append(String.format("%02d",mMonth + 1)).append("-").append(String.format("%02d",mDay)));
                }
            };


    /**
     * Validates the fields in order (item, then status) and stops at the first failure. Otherwise
     * it inserts or updates the row and opens the next screen regardless of the database result.
     */
    public void UpdateTripCHK(View view) {
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tripId = prefs.getString("TripId", null);


        Log.d("UpdateTripChecklist: ", "#### Start " + vmode );

        // Whitespace-only text counts as empty.
        if (etItem.getText().toString().trim().equals("")) {
            etItem.requestFocus();
            etItem.setError("Item is required");
        }

        else if (etStatus.toString().trim().equals("")) {
            // Status position 0, the empty entry, is refused by focusing the spinner's selected
            // view and giving it an error marker.
            TextView errorText1 = (TextView) spinner_status.getSelectedView();
            errorText1.setFocusableInTouchMode(true);
            errorText1.requestFocus();
            errorText1.setFocusableInTouchMode(false);
            // Setting Error Message
            errorText1.setError("");
        }

        else {

            if (vmode.equals(c_new)) {

                // Passes 0 as the second value. The date goes in as text exactly as shown, which
                // may be empty after ClearDate.
                if( db.insertTripCK(Integer.parseInt(tripId), 0, "" + etItem.getText().toString(),
                        etStatus, "" + etDate.getText().toString(),
                        "" + etNotes.getText().toString()) )
                    Toast.makeText(this, "Trip Checklist Item Inserted", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(this,"Trip Checklist Item NOT Inserted", Toast.LENGTH_LONG).show();

                // After an insert the checklist list always opens, whatever FROM was.
                Intent TCHK = new Intent(this, LVtripchecklist.class);
                startActivity(TCHK);
            } else {
                Log.d("UpdateTripChecklist: ", "#### vmode=" + vmode);

                    // Rewrites row t_int with the current trip and field values.
                    if( db.updateTripCK(t_int, Integer.parseInt(tripId), ""+etItem.getText().toString(),
                            etStatus,  ""+etDate.getText().toString(),
                            ""+etNotes.getText().toString())) {
                        Toast.makeText(this, "Trip Checklist Item Updated", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(this,"Trip Checklist Item NOT Updated", Toast.LENGTH_LONG).show();

                if (vfrom.equals("TODO")) {
                    Intent TCHKtd = new Intent(this, LVtodo.class);
                    startActivity(TCHKtd);
                } else {
                    Intent TCHK = new Intent(this, LVtripchecklist.class);
                    startActivity(TCHK);
                }
            }
        }
    }

    public void DeleteTripCHK(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(form_Tripchecklist.this);
        alertDialog.setTitle("Delete");
        alertDialog.setMessage("Are you sure you want to delete?");
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Integer deletedOblig = db.deleteTripCHK(t_int);

                        dialog.dismiss();
                        if (deletedOblig == 1)
                            Toast.makeText(getApplicationContext(), "Trip Checklist Item Deleted", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(getApplicationContext(), "Trip Checklist Item NOT Deleted", Toast.LENGTH_LONG).show();

                        Intent iTC = new Intent(getApplicationContext(), LVtripchecklist.class);
                        startActivity(iTC);
                    }
                });

        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        //Showing Alert Message
        alertDialog.show();
    }

    /**
     * Empties the date field, so the next save stores empty date text. mYear, mMonth and mDay are
     * left as they were, so the picker still opens on the last date.
     */
    public void ClearDate(View view){
        etDate.setText(null);
    }

}
