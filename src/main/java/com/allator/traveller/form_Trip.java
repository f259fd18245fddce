/*
 * Provides a screen that creates a new trip or edits a stored one, chosen by the "MODE" intent
 * extra. In new mode the fields start blank and both dates start at today. In existing mode the
 * trip id comes from shared preferences, the database row fills the fields and spinners, and the
 * delete button is hidden when the trip has child records. Date fields open picker dialogs whose
 * listeners keep the year, month and day fields in step with the text. UpdateTrip reads the fields
 * and spinner choices, inserts or updates the trip, writes the trip summary back to shared
 * preferences and opens the trips menu.
 */
package com.allator.traveller;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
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
import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class form_Trip extends MenuClassTrip {

    private AdView mAdView;

    /**
     * Two distinct dialog IDs; onCreateDialog maps each one to its own picker and listener, so
     * both values must stay different.
     */
    static final int DATE_DIALOG_ID1 = 0;
    static final int DATE_DIALOG_ID2 = 1;
    /**
     * Current spinner texts, set only by the spinner callbacks in onCreate and read by UpdateTrip
     * when saving.
     */
    String editProj, editStatus;
    DroidDatabaseHelper db = null;
    String vmode;
    String c_new = "NEW";
    /**
     * Id of the trip being edited; set only in existing mode, so UpdateTrip's update branch and
     * DeleteTrip depend on that mode.
     */
    int t_int;

    EditText editTripName = null;
    EditText editStartDate = null;
    EditText editEndDate = null;
    EditText editPhotos = null;
    EditText editCost = null;
    EditText editLeave = null;

    private Spinner spinner_status;
    private Spinner spinner_projection;

    /**
     * The leading blank entry lets a spinner show no choice; UpdateTrip rejects a blank status but
     * accepts a blank projection.
     */
    private static final String[] sp_status = {"", "Planned", "Future", "Completed", "Cancelled"};
    private static final String[] sp_projection = {"", "Actual Costs", "Estimates in Outline", "Estimate above"};

    /**
     * Start date parts used to seed the first picker; the month is zero-based as in Calendar, so
     * January is 0.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * End date parts, kept the same way for the second picker.
     */
    private int mYear2;
    private int mMonth2;
    private int mDay2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // reference. Only the exact value "NEW" selects new mode; any other value is treated as an
        // existing trip.
        vmode = Util.nvl("" + getIntent().getStringExtra("MODE"), "EXISTING");
        Log.d("form_Trip", "#### MODE=" + vmode);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_trip);

        // Adbanner
        mAdView = findViewById(R.id.adView);
        // Loads the banner ad as soon as the layout is set, in both modes.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        // New trip: no row exists yet, so the spinners get plain adapters and both dates default
        // to the current day.
        if (vmode.equals(c_new)) { // New Trip
            spinner_status = findViewById(R.id.status_spn);
            ArrayAdapter<String> adapter_status = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_status);
            adapter_status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_status.setAdapter(adapter_status);

            spinner_projection = findViewById(R.id.projection_spn);
            ArrayAdapter<String> adapter_projection = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_projection);
            adapter_projection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_projection.setAdapter(adapter_projection);

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            editStartDate = findViewById(R.id.etStart);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Formats today as yyyy-MM-dd, the same pattern the existing-mode branch parses and
            // the date listeners write.
            editStartDate.setText(sdf.format(c.getTime()));
            editStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the start picker; onCreateDialog builds it from mYear, mMonth and
                    // mDay.
                    showDialog(DATE_DIALOG_ID1);
                }
            });

            final Calendar c2 = Calendar.getInstance();
            mYear2 = c2.get(Calendar.YEAR);
            mMonth2 = c2.get(Calendar.MONTH);
            mDay2 = c2.get(Calendar.DAY_OF_MONTH);

            editEndDate = findViewById(R.id.etEnd);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            editEndDate.setText(sdf2.format(c2.getTime()));
            editEndDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID2);
                }
            });

            // following are done to capture Form data for INSERT
            editTripName = findViewById(R.id.etName);
            editStartDate = findViewById(R.id.etStart);
            editEndDate = findViewById(R.id.etEnd);
            editCost = findViewById(R.id.etCost);
            editLeave = findViewById(R.id.etLeave);
            editPhotos = findViewById(R.id.etwww);

            Button btDel = findViewById(R.id.bt_del);
            // A trip that has not been saved has no row to delete, so the delete button is hidden.
            btDel.setVisibility(View.INVISIBLE);


            // set listener for outside text box
            View v = findViewById(R.id.lTrip);
            // Touches on the background hide the soft keyboard, and returning true consumes the
            // touch so the layout does not handle it further.
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Trip.this);
                    return true;
                }
            });
            View v2 = findViewById(R.id.rel2);
            v2.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Trip.this);
                    return true;
                }
            });

        } else { // Update Existing Trip
            // get shared preferences
            SharedPreferences settings = getSharedPreferences("MY_PREFS_NAME", 0);
            // Existing mode expects the selected trip id to already be stored under "TripId" as
            // decimal text, because parseInt below needs a number.
            String tID = settings.getString("TripId", null);

            TextView ET_TRIP_ID = findViewById(R.id.etID);
            ET_TRIP_ID.setText(tID);
            t_int = Integer.parseInt(tID);

            Cursor row = db.getTrip(t_int);
            Integer c_trans = db.countTrans(t_int);
            Integer c_accom = db.countAccom(t_int);
            Integer c_notes = db.countNote(t_int);
            Integer c_expen = db.countExp(t_int);
            Integer c_attrn = db.countAttr(t_int);
            Log.d("TRIP", "#### c_trans=" + c_trans + " c_accom=" + c_accom + " c_notes=" + c_notes + " c_expen=" + c_expen + " c_attrn=" + c_attrn);
            // Any transport, accommodation, note, expense or attraction row linked to the trip
            // hides the delete button. For example, counts 0,1,0,0,0 sum to 1, so the button is
            // hidden.
            if (c_trans + c_accom + c_notes + c_expen + c_attrn > 0) {
                Button btDel = findViewById(R.id.bt_del);
                btDel.setVisibility(View.INVISIBLE);
            }

            // Only the first row of the cursor is read; the lookup is by one trip id.
            row.moveToFirst();
            String tName = row.getString(row.getColumnIndex("c_Name"));
            TextView ET_TRIP_NAME = findViewById(R.id.etName);
            ET_TRIP_NAME.setText(tName);

            String startDate = row.getString(row.getColumnIndex("c_Start"));
            TextView ST_START_DATE = findViewById(R.id.etStart);

            String endDate = row.getString(row.getColumnIndex("c_End"));
            TextView EN_END_DATE = findViewById(R.id.etEnd);

            String leave = row.getString(row.getColumnIndex("c_LeaveDays"));
            EditText ET_LEAVE = findViewById(R.id.etLeave);
            ET_LEAVE.setText(leave);

            String eCost = row.getString(row.getColumnIndex("c_EstCost"));
            EditText ET_COST = findViewById(R.id.etCost);
            ET_COST.setText(eCost);

            String www = row.getString(row.getColumnIndex("c_PhotosUrl"));
            EditText ET_WWW = findViewById(R.id.etwww);
            ET_WWW.setText(www);

            String sStatus = row.getString(row.getColumnIndex("c_Status"));

            spinner_status = findViewById(R.id.status_spn);
            ArrayAdapter<String> adapter_status = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_status);
            adapter_status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_status.setAdapter(adapter_status);

            // The stored status must match an entry of sp_status exactly for that entry to be
            // preselected; the same holds for the projection below.
            int spinnerPosition = adapter_status.getPosition(sStatus);
            spinner_status.setSelection(spinnerPosition);

            String sProj = row.getString(row.getColumnIndex("c_Projection"));
            spinner_projection = findViewById(R.id.projection_spn);
            ArrayAdapter<String> adapter_projection = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_projection);
            adapter_projection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_projection.setAdapter(adapter_projection);

            spinnerPosition = adapter_projection.getPosition(sProj);
            spinner_projection.setSelection(spinnerPosition);

            // The cursor is closed once every column has been copied into local strings, since
            // nothing reads it after this point.
            if (!row.isClosed()) {
                row.close();
            }


            // following are done to capture Form data for UPDATE
            editTripName = findViewById(R.id.etName);
            editStartDate = findViewById(R.id.etStart);
            editEndDate = findViewById(R.id.etEnd);
            editCost = findViewById(R.id.etCost);
            editLeave = findViewById(R.id.etLeave);
            editPhotos = findViewById(R.id.etwww);

            // The trip name field hides the keyboard when it loses focus.
            editTripName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideKeyboard(v);
                    }
                }
            });

            // ------------------------------------
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date convertedDate = new Date();
            // If the stored start text does not parse, convertedDate keeps its initial value of
            // now, so the picker and field fall back to today.
            try {
                convertedDate = dateFormat.parse(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            System.out.println(convertedDate);

            final Calendar c = Calendar.getInstance();
            c.setTime(convertedDate);
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            // Writes the parsed date back through the same pattern, so the field always shows
            // zero-padded yyyy-MM-dd text.
            editStartDate.setText(dateFormat.format(c.getTime()));

            editStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });

            // ------------------------------------
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date convertedDate2 = new Date();
            try {
                // The end date is parsed with the same pattern and has the same fallback to now on
                // a parse error.
                convertedDate2 = dateFormat.parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            final Calendar c2 = Calendar.getInstance();
            c2.setTime(convertedDate2);
            mYear2 = c2.get(Calendar.YEAR);
            mMonth2 = c2.get(Calendar.MONTH);
            mDay2 = c2.get(Calendar.DAY_OF_MONTH);

            // Shows the end date in the same zero-padded form as the start date.
            editEndDate.setText(dateFormat2.format(c2.getTime()));

            editEndDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID2);
                }
            });

            // set listener for outside text box
            View v = findViewById(R.id.lTrip);
            // Same background touch handling as in new mode, so tapping outside a field hides the
            // keyboard in both modes.
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Trip.this);
                    return true;
                }
            });
            View v2 = findViewById(R.id.rel2);
            v2.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Trip.this);
                    return true;
                }
            });


        }

        // spinner status
        spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                editStatus = (String) parent.getItemAtPosition(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        // spinner projection
        spinner_projection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Keeps editProj equal to the selected projection text, and it is saved as is,
            // including a blank choice.
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                editProj = (String) parent.getItemAtPosition(position);

            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        // Registered after the branch, so the name field's focus handling is in place in both
        // modes.
        editTripName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });


    }

    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        // With the deprecated showDialog API the activity calls this the first time an ID is shown
        // and then reuses that dialog, so later opens keep the picker's last state instead of
        // rereading the fields.
        switch (id) {
            case DATE_DIALOG_ID1:
                return new DatePickerDialog(this, mDateSetListener1, mYear, mMonth, mDay);
            case DATE_DIALOG_ID2:
                return new DatePickerDialog(this, mDateSetListener2, mYear2, mMonth2, mDay2);
        }
        // Any other ID gets no dialog.
        return null;
    }

    // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener1 =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // Stores the picked parts so they stay in step with the text field. For
                    // example, monthOfYear 0 and dayOfMonth 7 produce "-01-07" after the year.
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;

                    // update UI
                    editStartDate.setText(new StringBuilder()
                            // Month is 0 based so add 1
                            .append(mYear).append("-").append(String.format("%02d", mMonth + 1)).append("-")
                            .append(String.format("%02d", mDay)));
                }
            };

    /**
     * Same as the start listener, but for the end date fields and the end text box.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year2,
                                      int monthOfYear2, int dayOfMonth2) {
                    // The end parts are stored and formatted with the same zero padding, keeping
                    // both fields in the yyyy-MM-dd form the database reads back.
                    mYear2 = year2;
                    mMonth2 = monthOfYear2;
                    mDay2 = dayOfMonth2;

                    // update UI
                    editEndDate.setText(new StringBuilder()
                            // Month is 0 based so add 1
                            .append(mYear2).append("-").append(String.format("%02d", mMonth2 + 1)).append("-")
                            .append(String.format("%02d", mDay2)));
                }
            };


    /**
     * Save handler for both modes. The first failed check stops the save and marks only that
     * field; otherwise new mode inserts and existing mode updates by t_int, and then the trips
     * menu opens.
     */
    public void UpdateTrip(View v) {
        // ### Data validation
        if (editTripName.getText().toString().trim().equals("")) {
            editTripName.requestFocus();
            editTripName.setError("Trip name is required");
        } else if (editStatus.toString().trim().equals("")) {
            // A spinner has no error text of its own, so the error mark is placed on the view
            // showing its current selection.
            TextView errorText = (TextView) spinner_status.getSelectedView();
            errorText.requestFocus();
            errorText.setError("");
        } else if (vmode.equals(c_new)) {
            Log.d("InsertTrip: ", "#### vmode=" + vmode);
            // Leave is parsed as an int and cost as a double after Util.ifnull is given "0" and
            // "0.00"; the dates are saved exactly as the text shows them.
            Long tsInsert = db.insertTrip(editTripName.getText().toString(), editStartDate.getText().toString(),
                    editEndDate.getText().toString(), editStatus,
                    Integer.parseInt(Util.ifnull(editLeave.getText().toString(), "0")),
                    Double.parseDouble(Util.ifnull(editCost.getText().toString(), "0.00")),
                    editProj, editPhotos.getText().toString());
            // A returned id above zero is treated as a successful insert.
            if (tsInsert > 0) {
                Toast.makeText(form_Trip.this, "Trip Inserted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(form_Trip.this, "Trip NOT Inserted", Toast.LENGTH_LONG).show();
            }

            SharedPreferences settings = getSharedPreferences("MY_PREFS_NAME", 0);
            SharedPreferences.Editor editor = settings.edit();

            // The returned id is stored as the selected trip and PackMode is reset, so the
            // following screens work on the new trip.
            editor.putString("TripId", String.valueOf(tsInsert));
            editor.putString("TripName", editTripName.getText().toString());
            editor.putString("TripStart", editStartDate.getText().toString());
            editor.putString("TripEnd", editEndDate.getText().toString());
            editor.putString("TripStatus", editStatus);
            editor.putString("PackMode", "NOT_PACKED");
            // commit writes synchronously, so the values are stored before the next activity
            // starts and reads them.
            editor.commit();

            Intent myIntent = new Intent(form_Trip.this, menuTrips.class);
            startActivity(myIntent);
        } else { // EXISTING update Trip
            // db UPDATE
            boolean didItUpdate = db.updateTrip(t_int, editTripName.getText().toString(), editStartDate.getText().toString(),
                    editEndDate.getText().toString(), editStatus, Integer.parseInt(Util.ifnull(editLeave.getText().toString(), "0"))
                    , Double.parseDouble(Util.ifnull(editCost.getText().toString(), "0.00")), editProj,
                    editPhotos.getText().toString());

            // shared preferences (to overwrite the selected Trip info)
            SharedPreferences settings = getSharedPreferences("MY_PREFS_NAME", 0);
            SharedPreferences.Editor editor = settings.edit();

            // TripId is left as it is because an update does not change it; only the name, dates
            // and status are refreshed.
            editor.putString("TripName", editTripName.getText().toString());
            editor.putString("TripStart", editStartDate.getText().toString());
            editor.putString("TripEnd", editEndDate.getText().toString());
            editor.putString("TripStatus", editStatus);
            // The preferences are written before the result toast and the move to the trips menu.
            editor.commit();


            if (didItUpdate) {
                Toast.makeText(form_Trip.this, "Trip Updated", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(form_Trip.this, "Trip NOT Updated", Toast.LENGTH_LONG).show();
            }

            Intent myIntent = new Intent(form_Trip.this, menuTrips.class);
            startActivity(myIntent);

        }

    }


    /**
     * Asks for confirmation before deleting. The button is hidden in new mode and for trips with
     * child records, so t_int is set whenever it can be pressed.
     */
    public void DeleteTrip(View v) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(form_Trip.this);
        alertDialogBuilder.setTitle("Delete");
        alertDialogBuilder.setMessage("Are you sure you want to delete?");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes by t_int inside the Yes handler, so nothing is removed unless the user
                // confirms.
                Integer deletedRows = db.deleteTrips(t_int);

                dialog.dismiss();
                // Only exactly one deleted row counts as success; zero or several rows report
                // failure.
                if (deletedRows == 1) {
                    Toast.makeText(getApplicationContext(), "Trip Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Trip NOT Deleted", Toast.LENGTH_LONG).show();
                }

                // After a delete attempt the app goes to the main screen, because the deleted trip
                // can no longer be selected.
                Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(homeIntent);
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        alertDialogBuilder.show();


    }


    /**
     * The view argument is not used; Util.hideKeyboard works on the whole activity, so the focus
     * listeners can call this with any view.
     */
    public void hideKeyboard(View view) {
        Util.hideKeyboard(this);
    }


    /**
     * Opens the photos link in a viewer app chosen by Android.
     */
    public void OpenWWW(View v) {
        String url = editPhotos.getText().toString();

        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;

        Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
        // Uri.parse takes the text as typed after the prefix check.
        myWebLink.setData(Uri.parse(url));


        startActivity(myWebLink);
    }


    /**
     * Shows the help text in a snackbar that stays on screen until dismissed.
     */
    public void gotoHelp(View view) {
        String sMsg = "Add basic information such as start and end dates. You  can also enter a total estimated cost and number of vaction days for the savings tracker calculator.\n\nAlternatively, the savings tracker can pick up more detailed costs from the Outline or the actual plans if required.";
        // LENGTH_INDEFINITE keeps the snackbar visible. Snackbar closes itself when its action is
        // tapped, so the empty handler still works as a Dismiss button.
        Snackbar snackbar = Snackbar.make(view, sMsg, Snackbar.LENGTH_INDEFINITE).setAction("Dismiss", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // do nothing
            }
        });

        View sbView = snackbar.getView();
        // The message view is looked up by the snackbar's own text id so its line limit can be
        // changed.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);

        // show multiple lines
        textView.setMaxLines(15);

        snackbar.show();

    }
}
