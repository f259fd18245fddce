/*
 * Shows one trip outline so it can be created or edited. It takes the trip and outline ids from
 * the "MY_PREFS_NAME" shared preferences and the mode from the intent's MODE extra. onCreate fills
 * the trip header, and in edit mode it loads the outline and its day list through
 * DroidDatabaseHelper. It also chooses which buttons to show by whether the trip already has
 * plans. Each button handler works on the ids, edit fields and status that onCreate prepared. The
 * handlers save, delete, copy, validate, re-align the days with the trip dates, or turn the days
 * into accommodation and transport records, and each ends by starting another screen.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class form_Outline extends MenuClassTrip {

    /**
     * Ad banner, loaded once in onCreate with a default request.
     */
    private AdView mAdView;

    /**
     * The day adapter, list view and day list are filled only in edit mode and stay null for a new
     * outline.
     */
    AdapterOutday adapterOutday = null;
    ListView listViewD = null;

    /**
     * Created in onCreate and shared by every handler, so no handler may run before onCreate.
     */
    DroidDatabaseHelper db = null;

    ArrayList<Outday> outday = null;

    /**
     * Stays 0 in NEW mode because only the edit branch of onCreate assigns it.
     */
    int t_int;      // Outline Id
    int trip_int;   // Trip Id

    EditText etDesc;
    EditText etPeople;
    /**
     * Text of the chosen status, written only by the spinner listener; an empty string means the
     * blank first entry.
     */
    String etStatus;

    String vmode;
    String c_new = "NEW";

    /**
     * The leading empty entry stands for "no status chosen", which UpdateOutline rejects.
     */
    private static final String[] sp_status = {"", "Final", "Discarded", "Maybe",};
    private Spinner spinner_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The edit branch runs whenever vmode is not exactly "NEW". String concatenation turns a
        // missing extra into the text null rather than a null reference.
        vmode = Util.nvl("" + getIntent().getStringExtra("MODE"), "EXISTING");
        Log.d("form_Outline", "#### MODE=" + vmode);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_form_outline);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        // The trip header comes from preferences written by earlier screens. TripId must hold an
        // integer, since it is parsed below and Integer.parseInt throws on null or non-numeric
        // text.
        SharedPreferences prefs = this.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tripName = prefs.getString("TripName", null);
        String tripId = prefs.getString("TripId", null);
        String tripStart = prefs.getString("TripStart", null);
        String tripEnd = prefs.getString("TripEnd", null);
        String tripStatus = prefs.getString("TripStatus", null);

        ((TextView) findViewById(R.id.tripName)).setText(tripName);
        ((TextView) findViewById(R.id.tripId)).setText(tripId);
        ((TextView) findViewById(R.id.tripStart)).setText(tripStart);
        ((TextView) findViewById(R.id.tripEnd)).setText(tripEnd);
        ((TextView) findViewById(R.id.tripStatus)).setText(tripStatus);

        trip_int = Integer.parseInt(tripId);
        Integer count = db.countPlans(trip_int);
        // With no plans yet, only generation is offered; once plans exist, validation and date
        // fixing take its place.
        if(count == 0) {
            ((Button) findViewById(R.id.bt_valid)).setVisibility(View.INVISIBLE);
            ((Button) findViewById(R.id.bt_fix)).setVisibility(View.INVISIBLE);
        } else {
            ((Button) findViewById(R.id.bt_gen)).setVisibility(View.INVISIBLE);
        }

        // A new outline has no id yet, so the delete, generate, validate, copy and fix buttons are
        // all hidden, because each of them acts on t_int.
        if (vmode.equals(c_new)) {

            spinner_status = (Spinner) findViewById(R.id.status_spn);

            ArrayAdapter<String> adapter_status = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_status);
            adapter_status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_status.setAdapter(adapter_status);

            etDesc = (EditText) findViewById(R.id.etDesc);
            etPeople = (EditText) findViewById(R.id.etPeople);

            ((Button) findViewById(R.id.bt_del)).setVisibility(View.INVISIBLE);
            ((Button) findViewById(R.id.bt_gen)).setVisibility(View.INVISIBLE);
            ((Button) findViewById(R.id.bt_valid)).setVisibility(View.INVISIBLE);
            ((Button) findViewById(R.id.bt_copy)).setVisibility(View.INVISIBLE);
            ((Button) findViewById(R.id.bt_fix)).setVisibility(View.INVISIBLE);

            // Touching the layout background hides the soft keyboard; returning true consumes the
            // touch.
            findViewById(R.id.lOutline).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Outline.this);
                    return true;
                }
            });

        } else {

            String outlineId = prefs.getString("OutlineId", null);
            Log.d("formOutline", "#### OutlineId=" + outlineId);

            ((TextView) findViewById(R.id.outlineid)).setText(outlineId);
            t_int = Integer.parseInt(outlineId);

            // moveToFirst assumes the outline row exists; the columns are then read by name.
            Cursor retOutline = db.getOutline(t_int);
            retOutline.moveToFirst();
            String descrip = retOutline.getString(retOutline.getColumnIndex("c_Descrip"));

            etDesc = (EditText) findViewById(R.id.etDesc);
            etDesc.setText(descrip);

            Integer people = retOutline.getInt(retOutline.getColumnIndex("c_People"));

            etPeople = (EditText) findViewById(R.id.etPeople);
            etPeople.setText(Integer.toString(people));

            String setSt = retOutline.getString(retOutline.getColumnIndex("c_Status"));

            spinner_status = (Spinner) findViewById(R.id.status_spn);

            ArrayAdapter<String> adapter_status = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_status);
            adapter_status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner_status.setAdapter(adapter_status);

            // getPosition matches the stored status text against sp_status, so "Maybe" selects
            // position 3, while text not in the array gives -1.
            int spinnerPosition = adapter_status.getPosition(setSt);
            spinner_status.setSelection(spinnerPosition);

            // The day rows of this outline feed the list shown below the form.
            outday = (ArrayList<Outday>) db.getOutdays(t_int);

            adapterOutday = new AdapterOutday(this, R.layout.lv_outday, outday);
            listViewD = (ListView) findViewById(R.id.simpleTripViewD);
            listViewD.setAdapter(adapterOutday);
            Util.setListViewHeightBasedOnChildren(listViewD);

            listViewD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // The row's outdayid view carries the day id. It is committed as OutdayId
                    // before form_Outday starts, which is how the next screen learns which day to
                    // open.
                    TextView t = (TextView) itemView.findViewById(R.id.outdayid);
                    String outdayid = t.getText().toString();

                    SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                    editor.putString("OutdayId", outdayid);
                    editor.commit();

                    Intent intent = new Intent(form_Outline.this, form_Outday.class);
                    intent.putExtra("MODE", "EXISTING");

                    form_Outline.this.startActivity(intent);
                }

            });

            //Close any open cursors
            if (!retOutline.isClosed()) {
                retOutline.close();
            }

            findViewById(R.id.lOutline).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Outline.this);
                    return true;
                }
            });
        }

        // Registered in both modes, this listener is the only place that sets etStatus, so
        // etStatus always mirrors the spinner text.
        spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                etStatus = (String) spinner_status.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Validation runs in a fixed order: description, people present, people numeric, then status.
     * Only the first failing field gets an error and nothing is saved.
     */
    public void UpdateOutline(View view) throws ParseException {

        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        String tripId = prefs.getString("TripId", null);

        Log.d("UpdateOutline: ", "#### Start " + vmode);

        if(etDesc.getText().toString().trim().equals("")) {
            etDesc.requestFocus();
            etDesc.setError("Description is required");
        } else if(etPeople.getText().toString().trim().equals("")) {
            etPeople.requestFocus();
            etPeople.setError("Number of people is required");
        } else if(Util.notNumeric(etPeople.getText().toString().trim())) {
            etPeople.requestFocus();
            etPeople.setError("Number of people must be numeric");
        } else if(etStatus.toString().trim().equals("")) {
            // A Spinner has no setError, so the selected item's TextView is made focusable for a
            // moment to take focus and show the error icon with an empty message.
            TextView errorText = (TextView)spinner_status.getSelectedView();
            errorText.setFocusableInTouchMode(true);
            errorText.requestFocus();
            errorText.setFocusableInTouchMode(false);
            errorText.setError("");
        } else {

            if (vmode.equals(c_new)) {

                // insertOutline returns a row id, and any value above 0 counts as success.
                Long isInserted = db.insertOutline(Integer.parseInt(tripId),
                                                   "" + etDesc.getText().toString(),
                                                   etStatus.toString(),
                        Integer.parseInt(Util.ifnull(etPeople.getText().toString(), "0")));

                if (isInserted > 0) {
                    Toast.makeText(form_Outline.this, "Outline Inserted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(form_Outline.this, "Outline NOT Inserted", Toast.LENGTH_LONG).show();
                }

                // The trip's start and end dates are re-read from the database, not from
                // preferences, to build one day row per trip date.
                String tStart = db.getTripStart(Integer.parseInt(tripId));
                String tEnd = db.getTripEnd(Integer.parseInt(tripId));

                Log.d("UpdateOutline", "#### tStart=" + tStart + " tEnd=" + tEnd);

                /* Insert outdays */
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                // Trip dates must be in yyyy-MM-dd form, or parse throws ParseException after the
                // outline row has already been inserted.
                Date startDate = dateFormat.parse(tStart);
                Date endDate = dateFormat.parse(tEnd);

                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);

                Calendar calEnd = Calendar.getInstance();
                calEnd.setTime(endDate);

                Log.d("INSERT OUTLINE", "#### startDate=" + startDate + " endDate=" + endDate);
                // The loop includes both ends: a three-day trip makes three rows, from the start
                // date through the end date. Equal dates give one row, and an end before the start
                // gives none.
                while (!cal.after(calEnd)) {
                    Date dt = cal.getTime();
                    // The owning outline id is looked up by trip on every pass instead of being
                    // taken from isInserted.
                    Integer oid = db.getOutlineID(Integer.parseInt(tripId));

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String sDate = sdf.format(dt);

                    Log.d("AddOutlineDay", "#### sDate=" + sDate);
                    db.insertOutday(oid, sDate);

                    cal.add(Calendar.DATE, 1);
                }
                // The new id is committed as OutlineId, and the form reopens in EXISTING mode,
                // which reads that key to load the outline with its new days.
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.putString("OutlineId", String.valueOf(isInserted));
                editor.commit();

                Intent intent = new Intent(form_Outline.this, form_Outline.class);
                intent.putExtra("MODE", "EXISTING");
                form_Outline.this.startActivity(intent);
            } else {
                Log.d("UpdateOutline: ", "#### vmode=" + vmode);
                // Edit mode rewrites row t_int with the same fields and then returns to the
                // outline list.
                boolean isUpdate = db.updateOutline(t_int, Integer.parseInt(tripId),
                        "" + etDesc.getText().toString(),
                        etStatus.toString(), Integer.parseInt(Util.ifnull(etPeople.getText().toString(), "0")));
                if (isUpdate) {
                    Toast.makeText(form_Outline.this, "Outline Updated", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(form_Outline.this, "Outline NOT Updated", Toast.LENGTH_LONG).show();
                }

                startActivity(new Intent(form_Outline.this, LVoutline.class));
            }
        }
    }

    /**
     * Asks for confirmation first; nothing is deleted unless Yes is pressed.
     */
    public void DeleteOutline(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Integer deletedRows = db.deleteOutline(t_int);
                dialog.dismiss();
                // Success means exactly one row was removed, and the list screen opens either way.
                if (deletedRows == 1) {
                    Toast.makeText(getApplicationContext(), "Outline Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Outline NOT Deleted", Toast.LENGTH_LONG).show();
                }

                Intent intent = new Intent(getApplicationContext(), LVoutline.class);
                form_Outline.this.startActivity(intent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Opens the validation list. This button is shown only once the trip has plans.
     */
    public void ValidateOutline(View view) {
        Intent intent = new Intent(form_Outline.this, LVoutval.class);
        form_Outline.this.startActivity(intent);
    }

    /**
     * The copy keeps the original's trip, read from c_TripId, and adds "Copy of " before the
     * description. The "" + prefix turns a null column into the text null.
     */
    public void CopyOutline(View view) {

        Cursor retOutline = db.getOutline(t_int);
        retOutline.moveToFirst();
        Integer copyId = retOutline.getInt(retOutline.getColumnIndex("c_TripId"));
        String descrip = "" + retOutline.getString(retOutline.getColumnIndex("c_Descrip"));
        String status = "" + retOutline.getString(retOutline.getColumnIndex("c_Status"));
        String people = "" + retOutline.getString(retOutline.getColumnIndex("c_People"));
        retOutline.close();

        Long isInserted = db.insertOutline(copyId, "Copy of " + descrip, status,
                                           Integer.parseInt(Util.nvl(people, "0")));

        // Days are read from the original outline t_int and re-inserted with every field under the
        // new id.
        ArrayList<Outday> outdays = (ArrayList<Outday>) db.getOutdays(t_int);

        for(int i = 0; i < outdays.size(); i++) {
            Outday o = outdays.get(i);
            db.insertOutdayEx(isInserted.intValue(), o.date, o.from, o.to, o.via,
                              o.type, o.onite, o.notes, o.costtravel, o.costonite);
        }

        // The copy's id becomes OutlineId, and the form reopens without a MODE extra, so it runs
        // its edit branch and shows the copy.
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putString("OutlineId", isInserted.toString());
        editor.commit();

        Intent intent = new Intent(form_Outline.this, form_Outline.class);
        form_Outline.this.startActivity(intent);
    }

    /**
     * Brings the day rows into line with the trip's current date range. It adds a row for each
     * trip date that has none, then deleteExtraDays removes rows outside tStart..tEnd. Running it
     * again adds nothing for days that already exist.
     */
    public void FixDates(View view) throws ParseException {

        String tStart = db.getTripStart(trip_int);
        String tEnd = db.getTripEnd(trip_int);

        /* Insert missing outdays */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date startDate = dateFormat.parse(tStart);
        Date endDate = dateFormat.parse(tEnd);

        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);

        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(endDate);

        while (!cal.after(calEnd)) {
            Date dt = cal.getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String sDate = sdf.format(dt);

            // A day counts as present when getOutdayID returns a non-zero id for this outline and
            // date.
            Boolean hasOutday = db.getOutdayID(t_int, sDate) != 0;

            if (!hasOutday) {
                db.insertOutday(t_int, sDate);
            }
            cal.add(Calendar.DATE, 1);
        }

        // Uses the same bound strings that drove the insert loop, so the days kept and the days
        // added cover the same range.
        db.deleteExtraDays(t_int, tStart, tEnd);

        Intent intent = new Intent(form_Outline.this, LVoutline.class);
        form_Outline.this.startActivity(intent);
    }

    /**
     * Walks the outline's days in cursor order, writing accommodation for each overnight stay and
     * a transport record with legs for each travel day, all under trip_int.
     */
    public void CreatePlans(View view) {
        Cursor c = db.getOutdayAll(t_int);

        Log.d("CreatePlans", "#### tripId=" + trip_int + " OutlineId=" + t_int);
        // An empty prevCity means no stay is open yet, so the first day only opens one.
        String prevCity = "";
        String prevDate = "";
        String cDate = "";
        try {
            while (c.moveToNext()) {
                cDate = c.getString(c.getColumnIndex("c_Date"));
                String cCity = c.getString(c.getColumnIndex("c_Overnight"));

                String tType = c.getString(c.getColumnIndex("c_TravelType"));
                String tFrom = c.getString(c.getColumnIndex("c_TravelFrom"));
                String tTo = c.getString(c.getColumnIndex("c_TravelTo"));
                String tVia = c.getString(c.getColumnIndex("c_TravelVia"));

                /* New Overnight location */
                if (!cCity.equals(prevCity)) {
                    if (!prevCity.equals("")) {
                        Log.d("LoopDays", "#### CREATE ACCOM City=" + prevCity + " From=" + prevDate + " To=" + cDate);
                        db.insertAccom(trip_int, prevCity, prevDate, "00:00", cDate, "00:00",
                                "", "Y", "N", "", "", 0, "N", "N", "", "", "", "");
                    }

                    prevCity = cCity;
                    prevDate = cDate;
                }

                if (!tFrom.equals("")) {
                    Log.d("LoopDays", "#### CREATE TRAVEL c_Date=" + cDate + " tFrom=" + tFrom + " tTo=" + tTo + " tVia=" + tVia + " tType=" + tType);
                    // The transport is named from-to, as in "A-B". Its people count is parsed from
                    // the etPeople field, which must hold digits.
                    Long isInserted = db.insertTransport(trip_int, tType, "???", "",
                            Integer.parseInt(etPeople.getText().toString()), 0.0, "Y", "N", "",
                            tFrom + "-" + tTo, "", "", "N", 0, "D", "", "", "", "N");
                    Integer trId = (int) isInserted.longValue();
                    // tVia is split on commas with optional spaces, so "X, Y" gives [X, Y]. An
                    // empty tVia gives [""], which yields one direct leg from tFrom to tTo.
                    List via_list = Arrays.asList(tVia.split("\\s*,\\s*"));

                    // One leg per via stop, chained from the previous stop
                    String c_from = tFrom;
                    for(int i = 0; i < via_list.size(); i++){
                        if (via_list.get(i).equals("")) {
                            Log.d("LoopDays", "#### i CREATE LEG c_Date=" + cDate + " tFrom=" + tFrom + " tTo=" + tTo + " tVia=" + tVia + " tType=" + tType + " loop=" + via_list.get(i) + " FROM=" + tFrom + " TO=" + tTo);
                            db.insertTransportLeg(trId, trip_int, tFrom, tTo, "",
                                    cDate, "00:00", cDate, "00:00", "00:00", "", "", "", "", "N");
                        } else {
                            Log.d("LoopDays", "#### e CREATE LEG c_Date=" + cDate + " tFrom=" + tFrom + " tTo=" + tTo + " tVia=" + tVia + " tType=" + tType + " loop=" + via_list.get(i) + " FROM=" + c_from + " TO=" + via_list.get(i));
                            db.insertTransportLeg(trId, trip_int, c_from, (String) via_list.get(i),
                                    "", cDate, "00:00", cDate, "00:00", "00:00",
                                    "", "", "", "", "N");
                        }
                        c_from = (String) via_list.get(i);
                    }

                    // The closing leg runs from the last via stop to tTo and is added only when
                    // via stops exist. With "X, Y" the legs are From to X, X to Y, then Y to To.
                    if (!tVia.equals("")) {
                        Log.d("LoopDays", "#### e LAST LEG c_Date=" + cDate + " tFrom=" + tFrom + " tTo=" + tTo + " tVia=" + tVia + " tType=" + tType + " FROM=" + c_from + " TO=" + tTo);
                        db.insertTransportLeg(trId, trip_int, c_from, tTo, "",
                                cDate, "00:00", cDate, "00:00", "00:00", "", "", "", "", "N");
                    }
                }
            }
        } finally {
            // The cursor is closed even if an insert throws.
            c.close();
        }

        // Once all days are processed, the outline list screen opens.
        Intent intent = new Intent(this, LVoutline.class);
        this.startActivity(intent);
    }
}
