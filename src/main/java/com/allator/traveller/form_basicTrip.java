/*
 * Edits a trip's basic details (name, start and end date, photo link), then inserts a new trip or
 * updates an existing one through DroidDatabaseHelper. onCreate picks one of two branches from the
 * MODE intent extra. For NEW, both dates are filled with today. For any other value, the trip id
 * is read from the MY_PREFS_NAME preferences, and that row and its child counts are loaded into
 * the form. Tapping a date field opens the picker built in onCreateDialog, and its listener writes
 * the chosen date back both to the field and to the mYear/mMonth/mDay fields. UpdateTrip,
 * DeleteTrip and OpenWWW receive the tapped View and act on the fields that onCreate looked up;
 * each save or delete ends by starting MainActivity.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class form_basicTrip extends MenuClassTripB {
    /**
     * Created in onCreate before either branch runs, because the existing-trip branch queries it
     * at once; UpdateTrip and the delete dialog reuse it.
     */
    DroidDatabaseHelper db = null;
    /**
     * vmode holds the MODE extra as read in onCreate; only an exact match with c_new selects the
     * new-trip path, both in onCreate and in UpdateTrip.
     */
    String vmode, c_new = "NEW";
    /**
     * Parsed from the TripId preference in the existing-trip branch only; in NEW mode it keeps its
     * default 0.
     */
    int t_int;
    EditText editEndDate, editTripName, editStartDate, editPhotos;

    /**
     * Date parts last loaded or picked, for the start date (mYear/mMonth/mDay) and the end date
     * (the 2 variants). The month is zero-based, as in Calendar, so it needs +1 when written as
     * text.
     */
    private int mYear, mMonth, mDay, mYear2, mMonth2, mDay2;
    /**
     * Ids passed to showDialog and matched in onCreateDialog; they only need to differ from each
     * other.
     */
    static final int DATE_DIALOG_ID1 = 0;
    static final int DATE_DIALOG_ID2 = 1;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Prefixing "" means a missing extra arrives as the text "null" rather than a null
        // reference, so the equals calls on vmode below have a String to work on.
        vmode = Util.nvl("" + getIntent().getStringExtra("MODE"),"EXISTING");
        Log.d("form_basicTrip", "#### MODE="+vmode);

        // The parent's onCreate runs before the layout is set, so the findViewById calls below
        // find views in activity_form_basic_trip.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_basic_trip);

       // A plain AdRequest with no extra settings is built and loaded into the banner each time
       // the screen is created.
       mAdView = (AdView) findViewById(R.id.adView);
       AdRequest adRequest = new AdRequest.Builder() .build();
       mAdView.loadAd(adRequest);


        db = new DroidDatabaseHelper(this);

        // If NEW form, default values
        if (vmode.equals(c_new)) {

            // A new trip starts on the current date; its parts seed the start picker so that it
            // opens on today.
            Calendar day = Calendar.getInstance();
            mYear = day.get(Calendar.YEAR);
            mMonth = day.get(Calendar.MONTH);
            mDay = day.get(Calendar.DATE);

            editStartDate = (EditText) findViewById(R.id.etStart);
            SimpleDateFormat df = new SimpleDateFormat(
                    "yyyy-MM-dd");

            editStartDate.setText(df.format(day.getTime()));
            // showDialog calls onCreateDialog with this id the first time; the Activity then keeps
            // that dialog and shows it again on later taps.
            editStartDate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });


            // The end date also defaults to today, so a new trip starts and ends on the same day
            // until the user changes it.
            Calendar day2 = Calendar.getInstance();
            mYear2 = day2.get(Calendar.YEAR);
            mMonth2 = day2.get(Calendar.MONTH);
            mDay2 = day2.get(Calendar.DATE);

            editEndDate = (EditText) findViewById(R.id.etEnd);
            SimpleDateFormat df2 = new SimpleDateFormat(
                    "yyyy-MM-dd");

            editEndDate.setText(df2.format(day2.getTime()));
            editEndDate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID2);
                }
            });



            // Get ALL fields (for later)
            editTripName = (EditText) findViewById(R.id.etName);
            // These lookups are repeated so that every field UpdateTrip and OpenWWW read is
            // assigned in this branch, including editTripName and editPhotos.
            editStartDate = (EditText) findViewById(R.id.etStart);
            editEndDate = (EditText) findViewById(R.id.etEnd);
            editPhotos = (EditText) findViewById(R.id.etwww);

            Button bt_del;
            bt_del = (Button) findViewById(R.id.bt_del);
            // A trip that has not been saved has no row to delete, so the Delete button is hidden.
            bt_del.setVisibility(View.INVISIBLE);

            // Touching the layout background closes the soft keyboard. Returning true consumes the
            // touch.
            findViewById(R.id.lTrip).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_basicTrip.this);
                    return true;
                }
            });

            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_basicTrip.this);
                    return true;
                }
            });

        } else {

            // Instantiate a SharedPreferences object.
            SharedPreferences sp = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
            // Retrieve saved values and insert into components
            String TripId = sp.getString("TripId", null);
            // Shows the trip id in the etID view.
            TextView TripId_et = (TextView) findViewById(R.id.etID);
            TripId_et.setText(TripId);

            // Get Trip ID
            t_int = Integer.parseInt(TripId);

            // See if there are any childen linked to trip.
            Cursor cVT = db.getTrip(t_int);
            // Each count covers one kind of child row linked to this trip id.
            Integer c_trans = db.countTrans(t_int);
            Integer c_accom = db.countAccom(t_int);
            Integer c_notes = db.countNote(t_int);
            Integer c_attrn = db.countAttr(t_int);

            Log.d("TRIP", "#### c_trans="+c_trans+" c_accom="+c_accom+" c_notes="+c_notes+" c_attrn="+c_attrn);

            // Adds up the transport, accommodation, note and attraction rows. Any total above zero
            // hides Delete, so a trip is only offered for deletion when none of these exist. For
            // example, 2 transport legs and nothing else gives 2, and the button is hidden.
            Integer links = c_trans + c_accom + c_notes + c_attrn;
            if (links > 0) {
                Button bt_del = (Button) findViewById(R.id.bt_del);
                bt_del.setVisibility(View.INVISIBLE);
            }

            // Use database query to put trip details on the form.
            cVT.moveToFirst();

            // Columns are found by name after moving to the first row; the form shows only that
            // row.
            int TripName = cVT.getColumnIndex("c_Name");
            String c_Name = cVT.getString(TripName);
            TextView TripName_et = (TextView) findViewById(R.id.etName);
            TripName_et.setText(c_Name);

            int TripStart = cVT.getColumnIndex("c_Start");
            String c_Start = cVT.getString(TripStart);
            // The start and end views are not filled from the raw column text here; they get the
            // dates re-formatted from the parsed values further down.
            TextView TripStart_et = (TextView) findViewById(R.id.etStart);

            int TripEnd = cVT.getColumnIndex("c_End");
            String c_End = cVT.getString(TripEnd);
            TextView TripEnd_et = (TextView) findViewById(R.id.etEnd);

            int TripPhotosUrl = cVT.getColumnIndex("c_PhotosUrl");
            String c_PhotosUrl = cVT.getString(TripPhotosUrl);
            EditText TripPhotosUrl_et = (EditText) findViewById(R.id.etwww);
            TripPhotosUrl_et.setText(c_PhotosUrl);

            // The cursor is closed once every value the form needs has been copied out.
            if (cVT.isClosed() != true) { cVT.close(); }

            // #################################################### DATE FOR TRIP ##############
            // Get ALL fields (for later)
            editTripName = (EditText) findViewById(R.id.etName);
            editStartDate = (EditText) findViewById(R.id.etStart);
            editEndDate = (EditText) findViewById(R.id.etEnd);
            editPhotos = (EditText) findViewById(R.id.etwww);

            // When the name field loses focus, the keyboard is hidden.
            editTripName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideKeyboard(v);
                    }
                }
            });

            // Format the date
            java.util.Date dt = null;
            // The stored start date is expected as yyyy-MM-dd, the same pattern the picker
            // listeners write.
            SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd");

            // If the stored text does not parse, the date falls back to the current date, so both
            // the field and the picker show today.
            try {
                dt = dtf.parse(c_Start);
            } catch (ParseException e) {
                e.printStackTrace();
                dt = new Date();
            }

            System.out.println(dt);

            Calendar da = Calendar.getInstance();
            // A Calendar splits the date into year, zero-based month and day for the picker
            // fields.
            da.setTime(dt);

            mYear = da.get(Calendar.YEAR);
            mMonth = da.get(Calendar.MONTH);
            mDay = da.get(Calendar.DATE);

           
            SimpleDateFormat df = new SimpleDateFormat(
                    "yyyy-MM-dd");

            // Re-formatting writes the date back in yyyy-MM-dd, whatever form of the text was
            // accepted by the parser.
            editStartDate.setText(df.format(da.getTime()));
            editStartDate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });

            // Format the date
            java.util.Date dt2 = null;
            SimpleDateFormat dtf2 = new SimpleDateFormat("yyyy-MM-dd");

            try {
                // As with the start date, an end date that does not parse is replaced by today.
                dt2 = dtf.parse(c_End);
            } catch (ParseException e) {
                e.printStackTrace();
                dt2 = new Date();
            }

            Calendar da2 = Calendar.getInstance();
            da2.setTime(dt2);

            mYear2 = da2.get(Calendar.YEAR);
            mMonth2 = da2.get(Calendar.MONTH);
            mDay2 = da2.get(Calendar.DATE);
            
            SimpleDateFormat df2 = new SimpleDateFormat(
                    "yyyy-MM-dd");

            // The end field is filled the same way, and tapping it opens the second picker.
            editEndDate.setText(df2.format(da2.getTime()));
            editEndDate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID2);
                }
            });

            // ############## GLOBAL LISTENERS ##########


            findViewById(R.id.lTrip).setOnTouchListener(new View.OnTouchListener() {
                // As in the new-trip branch, a touch on the background layouts hides the keyboard
                // and is consumed.
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_basicTrip.this);
                    return true;
                }
            });

            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_basicTrip.this);
                    return true;
                }
            });

        }

        // This runs in both branches, so the name field always hides the keyboard when it loses
        // focus.
        editTripName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID1:
                // The start picker opens at the stored start date parts; DatePickerDialog takes
                // the month as zero-based, the same form Calendar gives.
                DatePickerDialog d1 = new DatePickerDialog(this, mDateSetListener1,
                        mYear, mMonth, mDay);
               
                return d1;

            case DATE_DIALOG_ID2:
                DatePickerDialog d2 = new DatePickerDialog(this, mDateSetListener2,
                        mYear2, mMonth2, mDay2);
               
                return d2;

        }
        // Any other id gets no dialog.
        return null;
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener1 =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // The picked values are saved so the start date is kept in these fields as
                    // well as in the text.
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;

                    // Builds yyyy-MM-dd by hand. For month index 2 and day 5, mMonth+1 is 3, and
                    // %02d gives 03 and 05. This matches the pattern that onCreate parses when the
                    // trip is loaded again.
                    editStartDate.setText(new StringBuilder().append(mYear)
                            .append("-").append(String.format("%02d", mMonth+1))
                            .append("-").append(String.format("%02d", mDay)));
                }
            };

    private DatePickerDialog.OnDateSetListener mDateSetListener2 =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // Same as the start listener, but for the end date fields and the end text.
                    mYear2 = year;
                    mMonth2 = monthOfYear;
                    mDay2 = dayOfMonth;

                    editEndDate.setText(new StringBuilder().append(mYear2)
                            .append("-").append(String.format("%02d", mMonth2+1))
                            .append("-").append(String.format("%02d", mDay2)));
                }
            };

    public void UpdateTrip(View view){

        // A name that is empty or only spaces blocks the save and puts an error on the field.
        // Nothing is written in that case.
        if(editTripName.getText().toString().trim().equals("")) {
            editTripName.requestFocus();
            editTripName.setError("Trip name is required");
        } else {
            if (vmode.equals(c_new)) {
                Log.d("InsertTrip: ", "#### vmode="+vmode);

                // A new trip gets the fixed status Planned together with the three fixed values
                // shown. Name, dates and photo link come from the fields as typed.
                long newTrip = db.insertTrip(editTripName .getText().toString(),
                                editStartDate.getText().toString(),
                                editEndDate.getText().toString(),
                                "Planned",
                                0,
                                0.00,
                                "",
                                editPhotos.getText().toString());

                // A row id above zero counts as success.
                if (newTrip > 0) {
                    Toast.makeText(this, "Trip Inserted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Trip NOT Inserted", Toast.LENGTH_LONG).show();
                }

                // MainActivity is started whether or not the insert succeeded.
                Intent theIntent = new Intent(this, MainActivity.class);
                startActivity(theIntent);

            } else {

                // Updates only the four basic columns of the row with id t_int.
                boolean updTrip = db.updateTripBasic(t_int,
                        editTripName .getText().toString(),
                        editStartDate.getText().toString(),
                        editEndDate.getText().toString(),
                        editPhotos.getText().toString());

                // Put variables into shared preferences for retrieval on another form
                SharedPreferences pref;
                SharedPreferences.Editor  editor;

                // These keys are the ones menuTrips reads, so its header shows the edited name and
                // dates. The status is written as Planned whatever it was before.
                pref = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                editor = pref.edit();

                editor.putString("TripName",   editTripName .getText().toString());
                editor.putString("TripStart",  editStartDate.getText().toString());
                editor.putString("TripEnd",    editEndDate  .getText().toString());
                editor.putString("TripStatus", "Planned");
                // commit writes synchronously, so the values are stored before the next screen
                // starts.
                editor.commit();

                if (updTrip) {
                    Toast.makeText(this, "Trip Updated", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Trip NOT Updated", Toast.LENGTH_LONG).show();
                }

                Intent theIntent = new Intent(this, MainActivity.class);
                startActivity(theIntent);

            }

        }

    }

    public void DeleteTrip(View view){

        // Confirmation to delete
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");

        // This runs only after the user confirms with Yes.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes button clicked
                Integer vTrip = db.deleteTrips(t_int);
                dialog.dismiss();

                if (vTrip == 1) {
                    Toast.makeText(getApplicationContext(), "Trip Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Trip NOT Deleted", Toast.LENGTH_LONG).show();
                }

                // Open Main screen
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        };

        // No only closes the dialog and leaves the trip untouched.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("Yes", dialogClickListener).show();

    }

    /**
     * The view argument is ignored; the activity-wide helper closes the keyboard. The focus
     * listeners above call this method.
     */
    public void hideKeyboard(View view) {
        Util.hideKeyboard(this);
    }

    public void OpenWWW(View view){
        String str = editPhotos.getText().toString();

        if (str.startsWith("http://") == false && str.startsWith("https://") == false) {
            str = "http://"+str;
        }

        // ACTION_VIEW lets the system choose an app to open the photo link.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(str));
        startActivity(i);
    }


}
