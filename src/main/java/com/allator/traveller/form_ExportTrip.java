/*
 * Shows the trip currently held in shared preferences and writes it into a pipe-delimited text
 * file in the public Downloads folder, in one of two layouts. The cost checkbox sets sCost, and
 * exportTrip reads it to decide whether payment methods, payment rows and cost amounts go into the
 * full export. Each export button parses "TripId" and checks the storage write permission. If the
 * permission is missing, the button requests it with code 1 or 2 and returns, and
 * onRequestPermissionsResult later runs the export matching that code. Both exporters open a
 * database helper, walk cursors in a fixed order and print one line per row, and a toast reports
 * the boolean result.
 */
package com.allator.traveller;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds the state shared between the checkbox listener, the two button handlers and the permission
 * callback: the database helper, the name of the last generated file, and the cost choice.
 */
public class form_ExportTrip extends MenuClassTrip {

    /**
     * Replaced with a new helper in onCreate, in both button handlers and again at the start of
     * each exporter, so the exporters always read through the helper they created themselves.
     */
    DroidDatabaseHelper db = null;
    /**
     * Set by whichever exporter ran last to the bare file name it generated, without the
     * directory; in this class it is only used in debug logging.
     */
    String exportname;
    /**
     * Holds "Y" or "N" only after the cost box has been clicked, and stays unset before that. The
     * value is not re-read from the box's state at export time, so it always reflects the last
     * click.
     */
    String sCost;
    private CheckBox chkCost;
    private AdView mAdView;

    /**
     * Inflates the export form, starts the banner ad request, fills the five trip labels from
     * preferences and wires the cost checkbox. No export work happens until a button handler runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_export);

        // Google AdMob stuff
        mAdView = (AdView) findViewById(R.id.adView);
        // A default AdRequest with no targeting is built and handed to the banner view found in
        // the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // This helper is not queried in onCreate; each export path overwrites db with its own
        // instance before reading.
        db = new DroidDatabaseHelper(this);

        // The private preference file "MY_PREFS_NAME" holds the selected trip as strings. Each key
        // is read with a null default, so a key that was never written yields null here.
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String TripName = prefs.getString("TripName", null);
        String TripId = prefs.getString("TripId", null);
        String TripStart = prefs.getString("TripStart", null);
        String TripEnd = prefs.getString("TripEnd", null);
        String TripStatus = prefs.getString("TripStatus", null);

        TextView tvTripName = (TextView) findViewById(R.id.tripName);
        TextView tvTripId = (TextView) findViewById(R.id.tripId);
        TextView tvTripStart = (TextView) findViewById(R.id.tripStart);
        TextView tvTripEnd = (TextView) findViewById(R.id.tripEnd);
        TextView tvTripStatus = (TextView) findViewById(R.id.tripStatus);

        // The labels show the preference strings exactly as stored, with no formatting or parsing;
        // only TripId is ever converted to a number, and that happens in the handlers.
        tvTripName.setText(TripName);
        tvTripId.setText(TripId);
        tvTripStart.setText(TripStart);
        tvTripEnd.setText(TripEnd);
        tvTripStatus.setText(TripStatus);

        chkCost = (CheckBox) findViewById(R.id.chkCost);
        // On each click the new checked state is mapped to "Y" or "N" and stored in sCost, which
        // exportTrip later compares against "Y" in every cost-dependent section.
        chkCost.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                sCost = checked ? "Y" : "N";
            }
        });

    }

    /**
     * Button handler for the full export. It parses the trip id, makes sure the storage permission
     * is held, runs exportTrip and shows a toast based on its boolean result.
     */
    public void doExport(View view) {
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String TripId = prefs.getString("TripId", null);
        // Integer.parseInt throws NumberFormatException when TripId is null or not numeric. This
        // happens before the permission check, so nothing is requested or written in that case.
        Integer tripId = Integer.parseInt(TripId);

        // Each path creates a fresh helper here, even though exportTrip creates another one before
        // it reads anything.
        db = new DroidDatabaseHelper(this);
        // before accessing any folder we MUST check whether the user
        // has granted permission!!
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // runtime permission has already been granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // This branch only writes a debug log, and the method then falls through to the
                // export exactly as when no rationale is needed.
                Log.d("doExport", "#### IF");
            }
        } else {
            // runtime permission has NOT been granted; request it and export once answered
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            // Returning here means no file is written yet. The same export is started from
            // onRequestPermissionsResult, which recognises request code 1 as this full export.
            return;
        }

        // Success and failure each get a long toast. The success text names the trip id and the
        // Downloads folder, not the generated file name.
        if (exportTrip(tripId)) {
            Toast
                    .makeText(this, "Trip #" + tripId + " exported into DOWNLOAD folder",
                            Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Trip NOT exported",
                    Toast.LENGTH_LONG).show();
        }

        return;
    }

    /**
     * Button handler for the TravelBug export. It follows the same parse, permission and toast
     * steps as doExport but calls exportTravelbug instead.
     */
    public void doExportTB(View view) {
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String TripId = prefs.getString("TripId", null);
        // As in doExport, a missing or non-numeric TripId throws here, before any permission
        // request or file access.
        Integer tripId = Integer.parseInt(TripId);

        db = new DroidDatabaseHelper(this);
        // before accessing any folder we MUST check whether the user
        // has granted permission!!
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // runtime permission has already been granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Logs only; the TravelBug export still runs right after this branch.
                Log.d("doExportTB", "#### IF");
            }
        } else {
            // runtime permission has NOT been granted; request it and export once answered
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
            // Request code 2 is what lets onRequestPermissionsResult choose exportTravelbug rather
            // than exportTrip once the user answers.
            return;
        }

        if (exportTravelbug(tripId)) {
            Toast
                    .makeText(this, "Trip #" + tripId + " exported into DOWNLOAD folder",
                            Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Trip NOT exported",
                    Toast.LENGTH_LONG).show();
        }

        return;
    }

    public boolean exportTrip(int tripId) {

        // Replaces the helper set by the caller; every query below goes through this new instance.
        db = new DroidDatabaseHelper(this);
        PrintWriter w = null;

        // return false if we cannot write to external storage!!
        Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        // Only the MEDIA_MOUNTED state counts as writable. Any other state, read-only mounts
        // included, returns false before a file is created.
        if (!isSDPresent) {
            return false;
        }

        // Get the user's public downloads directory.
        File dir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        // The result of mkdirs is not checked. If the folder still does not exist, createNewFile
        // below throws, and the catch turns that into a false result.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            // The name has minute resolution, so two exports of the same trip in the same minute
            // map to the same file. createNewFile then leaves the existing file alone, and
            // FileWriter truncates it, so the later export replaces the earlier one.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmm");
            Date date = new Date();
            exportname = "ExportTrip_" + tripId + "_" + formatter.format(date) + ".txt";
            File file = new File(dir, exportname);
            file.createNewFile();
            // Everything below is written through this PrintWriter. println adds the platform line
            // separator after each record.
            w = new PrintWriter(new FileWriter(file));
            Log.d("exportTrip", "#### file=" + dir + exportname);

            // write header line
            w.println("THE_ORGANIZED_TRAVELLER|");
            Log.d("exportTrip", "#### record_hdr=THE_ORGANIZED_TRAVELLER|");

            // - - - - - - - - - - - - - - - - TRIP record - - - - - - - - - - - - - - - -
            Cursor ctm = db.getTrip(tripId);
            ctm.moveToFirst();
            // Every value is looked up by column name. If a name is not in the cursor,
            // getColumnIndex returns -1 and the getter throws, which aborts the whole export.
            Integer c_tripId = ctm.getInt(ctm.getColumnIndex("_id"));
            String c_Name = ctm.getString(ctm.getColumnIndex("c_Name"));
            String c_Start = ctm.getString(ctm.getColumnIndex("c_Start"));
            String c_End = ctm.getString(ctm.getColumnIndex("c_End"));
            String c_Status = ctm.getString(ctm.getColumnIndex("c_Status"));
            String c_UUID = ctm.getString(ctm.getColumnIndex("c_UUID"));
            Integer c_LeaveDays = ctm.getInt(ctm.getColumnIndex("c_LeaveDays"));
            Double c_EstCost = ctm.getDouble(ctm.getColumnIndex("c_EstCost"));
            String c_Projection = ctm.getString(ctm.getColumnIndex("c_Projection"));
            String c_PhotosUrl = ctm.getString(ctm.getColumnIndex("c_PhotosUrl"));

            // TRIP field order is id, name, start, end, status, UUID, leave days, estimated cost,
            // projection and photos URL, each followed by a pipe. A null column is concatenated as
            // the text "null". The Double is printed with a decimal point, so an estimated cost of
            // 1500 appears as "1500.0".
            String export_a = "TRIP|" + c_tripId + "|" + c_Name + "|" + c_Start + "|" + c_End + "|"
                    + c_Status + "|" + c_UUID + "|" + c_LeaveDays + "|" + c_EstCost + "|"
                    + c_Projection + "|" + c_PhotosUrl + "|";
            Log.d("exportTrip", "#### export_a=" + export_a);
            w.println(export_a);
            // Each cursor is closed as soon as its section is finished, before the next query
            // opens, so at most one cursor per nesting level is open at a time.
            ctm.close();

            // - - - - - - - - - - - - - - - - PAYMETH records - - - - - - - - - - - - - - - -
            sCost = Util.nvls(sCost, "N");
            // Payment methods are written only with costs included, and always before any other
            // section. This puts every PAYMETH line ahead of the PAYMENT lines that carry a
            // c_PayMethId.
            if (sCost.equals("Y")) {
                Cursor cpm = db.extractPayMeth(tripId);
                cpm.moveToFirst();
                // This walk repeats in every section. moveToFirst followed by a loop on
                // isAfterLast visits each row once, and an empty cursor is after last at once, so
                // it writes nothing.
                while (!cpm.isAfterLast()) {
                    Integer o_Id = cpm.getInt(cpm.getColumnIndex("_id"));
                    String o_PayMethod = cpm.getString(cpm.getColumnIndex("c_PayMethod"));

                    // Each PAYMETH line holds only the method's id and name.
                    String export_m = "PAYMETH|" + o_Id + "|" + o_PayMethod + "|";
                    Log.d("exportTrip", "#### export_m=" + export_m);
                    w.println(export_m);

                    cpm.moveToNext();
                }
                cpm.close();
            }

            // - - - - - - - - - - - - - - - - TRANSPORT records - - - - - - - - - - - - - - - -
            Cursor ctr = db.extractTransport(tripId);
            ctr.moveToFirst();
            while (!ctr.isAfterLast()) {
                Integer o_Id = ctr.getInt(ctr.getColumnIndex("_id"));
                Integer o_TripId = ctr.getInt(ctr.getColumnIndex("c_TripId"));
                String o_Type = ctr.getString(ctr.getColumnIndex("c_Type"));
                String o_Company = ctr.getString(ctr.getColumnIndex("c_Company"));
                String o_BookingId = ctr.getString(ctr.getColumnIndex("c_BookingId"));
                Integer o_Tickets = ctr.getInt(ctr.getColumnIndex("c_Tickets"));
                // With costs excluded, the amount column is never read and the field is written as
                // "0.0", so the line keeps the same number of fields in both modes.
                Double o_CostAmt = 0.0;
                if (sCost.equals("Y")) {
                    o_CostAmt = ctr.getDouble(ctr.getColumnIndex("c_CostAmt"));
                }
                String o_InclInBudget = ctr.getString(ctr.getColumnIndex("c_iInclude"));
                String o_iBooked = ctr.getString(ctr.getColumnIndex("c_iBooked"));
                String o_DateToBook = ctr.getString(ctr.getColumnIndex("c_DateToBook"));
                String o_Descrip = ctr.getString(ctr.getColumnIndex("c_Descrip"));
                String o_www = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_www")) + "".trim(), "");
                // Here the column value is defaulted before trim() is called, so a null
                // c_BookingNotReqd is written as an empty field.
                String o_BookingNotReqd = Util.nvls(ctr.getString(ctr.getColumnIndex("c_BookingNotReqd")), "").trim();
                Integer o_CheckIn = ctr.getInt(ctr.getColumnIndex("c_CheckIn"));
                String o_CheckinU = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_CheckinU")) + "".trim(), "");
                String o_HardcopyDt = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_HardcopyDt")) + "".trim(), "");
                String o_Notes = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_Notes")) + "".trim(), "");
                String o_DocLink = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_DocLink")) + "".trim(), "");
                String o_PayOnArrival = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_PayOnArrival")) + "".trim(), "");
                String o_www2 = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_www2")) + "".trim(), "");

                // The TRANSPORT layout has twenty fields, in the order listed. Of the string
                // fields, only the notes pass through Util.fixString. The last field is followed
                // by " |", so the final value carries a trailing space in the file.
                String export_b = "TRANSPORT|" + o_Id + "|" + o_TripId + "|" + o_Type + "|"
                        + o_Company + "|" + o_BookingId + "|" + o_Tickets + "|" + o_CostAmt + "|"
                        + o_InclInBudget + "|" + o_iBooked + "|" + o_DateToBook + "|"
                        + o_Descrip + "|" + o_www + "|" + o_BookingNotReqd + "|"
                        + o_CheckIn + "|" + o_CheckinU + "|" + o_HardcopyDt + "|"
                        + Util.fixString(o_Notes) + "|" + o_DocLink + "|" + o_PayOnArrival + "|" + o_www2 + " |";
                Log.d("exportTrip", "#### export_b=" + export_b);
                w.println(export_b);

                // - - - - - - - - - - - - - - - - TRANSPORTLEG records - - - - - - - - - - - - - - - -
                Cursor cl = db.extractTransportLeg(tripId, o_Id);
                cl.moveToFirst();
                while (!cl.isAfterLast()) {
                    Integer l_Id = cl.getInt(ctr.getColumnIndex("_id"));
                    Integer l_TransportId = cl.getInt(cl.getColumnIndex("c_TransportId"));
                    Integer l_TripId = cl.getInt(cl.getColumnIndex("c_TripId"));
                    String l_TransportFrom = cl.getString(cl.getColumnIndex("c_TransportFrom"));
                    String l_TransportTo = cl.getString(cl.getColumnIndex("c_TransportTo"));
                    String l_TransId = cl.getString(cl.getColumnIndex("c_TransId"));
                    String l_FromDt = cl.getString(cl.getColumnIndex("c_FromDt"));
                    String l_FromTime = cl.getString(cl.getColumnIndex("c_FromTime"));
                    String l_ToDt = cl.getString(cl.getColumnIndex("c_ToDt"));
                    String l_ToTime = cl.getString(cl.getColumnIndex("c_ToTime"));
                    String l_Duration = cl.getString(cl.getColumnIndex("c_Duration"));
                    String l_Comments = cl.getString(cl.getColumnIndex("c_Comments"));
                    String l_Baggage = cl.getString(cl.getColumnIndex("c_Baggage"));
                    String l_Seats = cl.getString(cl.getColumnIndex("c_Seats"));
                    String l_Extras = cl.getString(cl.getColumnIndex("c_Extras"));
                    String l_iCheckedIn = cl.getString(cl.getColumnIndex("c_iCheckedIn"));

                    // TRANSPORTLEG lines carry their own id, the parent transport id and the trip
                    // id, followed by route, timing, baggage, seats, extras and check-in fields.
                    // Nothing here passes through fixString.
                    String export_c = "TRANSPORTLEG|" + l_Id + "|" + l_TransportId + "|" + l_TripId + "|"
                            + l_TransportFrom + "|" + l_TransportTo + "|" + l_TransId + "|" + l_FromDt + "|" + l_FromTime + "|"
                            + l_ToDt + "|" + l_ToTime + "|" + l_Duration + "|"
                            + l_Comments + "|" + l_Baggage + "|" + l_Seats + "|" + l_Extras + "|" + l_iCheckedIn + " |";
                    Log.d("exportTrip", "#### export_c=" + export_c);
                    w.println(export_c);

                    cl.moveToNext();
                }
                cl.close();

                // - - - - - - - - - - - - - - - - - - - - PAYMENT records - - - - - - - - - - - - - - - - - -
                if (sCost.equals("Y")) {
                    Cursor cpy = db.extractPayments(tripId, "TRANSPORT", o_Id);
                    cpy.moveToFirst();
                    while (!cpy.isAfterLast()) {
                        Integer p_Id = cpy.getInt(cpy.getColumnIndex("_id"));
                        Integer p_tripId = cpy.getInt(cpy.getColumnIndex("c_TripId"));
                        String p_ObjType = cpy.getString(cpy.getColumnIndex("c_ObjType"));
                        Integer p_ObjId = cpy.getInt(cpy.getColumnIndex("c_ObjId"));
                        String p_PaymentDt = cpy.getString(cpy.getColumnIndex("c_PaymentDt"));
                        Double p_PaymentAmt = cpy.getDouble(cpy.getColumnIndex("c_PaymentAmt"));
                        Integer p_PayMethId = cpy.getInt(cpy.getColumnIndex("c_PayMethId"));
                        // Appending "" turns a null comment into the text "null" before it reaches
                        // Util.fixString, so fixString always receives a non-null string.
                        String p_Comments = cpy.getString(cpy.getColumnIndex("c_Comments")) + "";

                        // The PAYMENT layout is the same in all four payment blocks: id, trip id,
                        // object type, object id, date, amount, method id and the fixString'd
                        // comment, ending in " |".
                        String export_h = "PAYMENT|" + p_Id + "|" + p_tripId + "|" + p_ObjType + "|" + p_ObjId + "|"
                                + p_PaymentDt + "|" + p_PaymentAmt + "|" + p_PayMethId + "|" + Util.fixString(p_Comments) + " |";
                        Log.d("exportTrip", "#### export_h=" + export_h);
                        w.println(export_h);

                        cpy.moveToNext();
                    }
                    cpy.close();
                }

                // The outer cursor advances only after both inner cursors for this row have been
                // closed.
                ctr.moveToNext();
            }
            ctr.close();

            // - - - - - - - - - - - - - - - - ACCOM records - - - - - - - - - - - - - - - -
            Cursor car = db.extractAccom(tripId);
            car.moveToFirst();
            while (!car.isAfterLast()) {
                Integer a_Id = car.getInt(car.getColumnIndex("_id"));
                Integer a_tripId = car.getInt(car.getColumnIndex("c_TripId"));
                String a_City = car.getString(car.getColumnIndex("c_City"));
                String a_FromDt = car.getString(car.getColumnIndex("c_FromDt"));
                String a_FromTime = car.getString(car.getColumnIndex("c_FromTime"));
                String a_ToDt = car.getString(car.getColumnIndex("c_ToDt"));
                String a_ToTime = car.getString(car.getColumnIndex("c_ToTime"));
                String a_BookingId = car.getString(car.getColumnIndex("c_BookingId"));
                String a_InclInBudget = car.getString(car.getColumnIndex("c_iInclude"));
                String a_iBooked = car.getString(car.getColumnIndex("c_iBooked"));
                String a_www = car.getString(car.getColumnIndex("c_www"));
                Integer a_AccomOptId = car.getInt(car.getColumnIndex("c_AccomOptId"));
                String a_iFinal = car.getString(car.getColumnIndex("c_iFinal"));
                String a_PayOnArrival = car.getString(car.getColumnIndex("c_PayOnArrival"));
                String a_PaymentDt = car.getString(car.getColumnIndex("c_PaymentDt"));
                String a_HardcopyDt = car.getString(car.getColumnIndex("c_HardcopyDt"));
                // Appending "" here means a null note reaches fixString as the text "null" rather
                // than as null.
                String a_Notes = car.getString(car.getColumnIndex("c_Notes")) + "";
                String a_DocLink = car.getString(car.getColumnIndex("c_DocLink"));
                String a_www2 = car.getString(car.getColumnIndex("c_www2"));

                // From the hard-copy date onward, each field ends in " |" rather than "|". As a
                // result, values such as the notes and document link carry a trailing space once
                // the line is split on pipes.
                String export_d = "ACCOM|" + a_Id + "|" + a_tripId + "|" +
                        a_City + "|" + a_FromDt + "|" + a_FromTime + "|" + a_ToDt + "|" + a_ToTime + "|" +
                        a_BookingId + "|" + a_InclInBudget + "|" +
                        a_iBooked + "|" + a_www + "|" + a_AccomOptId + "|" + a_iFinal + "|" +
                        a_PayOnArrival + "|" + a_PaymentDt + "|" + a_HardcopyDt + " |" +
                        Util.fixString(a_Notes) + " |" + a_DocLink + " |" + a_www2 + " |";
                Log.d("exportTrip", "#### export_d=" + export_d);
                w.println(export_d);

                // - - - - - - - - - - - - - - - - ACCOMOPTION records - - - - - - - - - - - - - - - -
                Cursor cao = db.extractAccomO(tripId, a_Id);
                cao.moveToFirst();
                while (!cao.isAfterLast()) {
                    Integer o_Id = cao.getInt(car.getColumnIndex("_id"));
                    Integer o_AccomId = cao.getInt(cao.getColumnIndex("c_AccomId"));
                    String o_AccomType = Util.ifnull(cao.getString(cao.getColumnIndex("c_AccomType")) + "".trim(), "");
                    Integer o_RankNbr = cao.getInt(cao.getColumnIndex("c_RankNbr"));
                    String o_AccomName = cao.getString(cao.getColumnIndex("c_AccomName"));
                    String o_RoomType = Util.ifnull(cao.getString(cao.getColumnIndex("c_RoomType")) + "".trim(), "");
                    String o_iBreakfast = Util.ifnull(cao.getString(cao.getColumnIndex("c_iBreakfast")) + "".trim(), "");
                    // The nightly rate stays 0.0 unless costs are included, which keeps the field
                    // count of ACCOMOPTION lines fixed.
                    Double o_NightlyRate = 0.0;
                    if (sCost.equals("Y")) {
                        o_NightlyRate = cao.getDouble(cao.getColumnIndex("c_NightlyRate"));
                    }
                    String o_iWashing = Util.ifnull(cao.getString(cao.getColumnIndex("c_iWashing")) + "".trim(), "");
                    String o_iSelected = cao.getString(cao.getColumnIndex("c_iSelected"));

                    // ACCOMOPTION holds id, parent accommodation id, type, rank, name, room type,
                    // breakfast, rate, washing and selected flag. The last two fields are each
                    // followed by " |".
                    String export_e = "ACCOMOPTION|" + o_Id + "|" + o_AccomId + "|" +
                            o_AccomType + "|" + o_RankNbr + "|" + o_AccomName + "|" +
                            o_RoomType + "|" + o_iBreakfast + "|" + o_NightlyRate + "|" +
                            o_iWashing + " |" + o_iSelected + " |";
                    Log.d("exportTrip", "#### export_e=" + export_e);
                    w.println(export_e);

                    cao.moveToNext();
                }
                cao.close();

                // - - - - - - - - - - - - - - - - - - - - PAYMENT records - - - - - - - - - - - - - - - - - -
                if (sCost.equals("Y")) {
                    Cursor cpy = db.extractPayments(tripId, "ACCOM", a_Id);
                    cpy.moveToFirst();
                    while (!cpy.isAfterLast()) {
                        Integer p_Id = cpy.getInt(cpy.getColumnIndex("_id"));
                        Integer p_tripId = cpy.getInt(cpy.getColumnIndex("c_TripId"));
                        String p_ObjType = cpy.getString(cpy.getColumnIndex("c_ObjType"));
                        Integer p_ObjId = cpy.getInt(cpy.getColumnIndex("c_ObjId"));
                        String p_PaymentDt = cpy.getString(cpy.getColumnIndex("c_PaymentDt"));
                        Double p_PaymentAmt = cpy.getDouble(cpy.getColumnIndex("c_PaymentAmt"));
                        Integer p_PayMethId = cpy.getInt(cpy.getColumnIndex("c_PayMethId"));
                        String p_Comments = cpy.getString(cpy.getColumnIndex("c_Comments")) + "";

                        String export_h = "PAYMENT|" + p_Id + "|" + p_tripId + "|" + p_ObjType + "|" + p_ObjId + "|"
                                + p_PaymentDt + "|" + p_PaymentAmt + "|" + p_PayMethId + "|" + Util.fixString(p_Comments) + " |";
                        Log.d("exportTrip", "#### export_h=" + export_h);
                        w.println(export_h);

                        cpy.moveToNext();
                    }
                    cpy.close();
                }

                car.moveToNext();
            }
            car.close();

            // - - - - - - - - - - - - - - - - ATTRACTION records - - - - - - - - - - - - - - - -
            Cursor cat = db.extractAttr(tripId);
            cat.moveToFirst();
            while (!cat.isAfterLast()) {
                Integer af_Id = cat.getInt(cat.getColumnIndex("_id"));
                Integer af_tripId = cat.getInt(cat.getColumnIndex("c_TripId"));
                String af_City = cat.getString(cat.getColumnIndex("c_City"));
                String af_AttrName = Util.ifnull(cat.getString(cat.getColumnIndex("c_AttrName")) + "".trim(), "");
                String af_AttrType = Util.ifnull(cat.getString(cat.getColumnIndex("c_AttrType")) + "".trim(), "");
                String af_PlannedDt = Util.ifnull(cat.getString(cat.getColumnIndex("c_PlannedDt")) + "".trim(), "");
                String af_PlannedTime = Util.ifnull(cat.getString(cat.getColumnIndex("c_PlannedTime")) + "".trim(), "");
                String af_BookingId = Util.ifnull(cat.getString(cat.getColumnIndex("c_BookingId")) + "".trim(), "");
                // The cost amount is read only in cost mode; otherwise "0.0" is written in its
                // place.
                Double af_CostAmt = 0.0;
                if (sCost.equals("Y")) {
                    af_CostAmt = cat.getDouble(cat.getColumnIndex("c_CostAmt"));
                }
                String af_InclInBudget = cat.getString(cat.getColumnIndex("c_iInclude"));
                String af_NeedToBook = cat.getString(cat.getColumnIndex("c_NeedToBook"));
                String af_iBooked = cat.getString(cat.getColumnIndex("c_iBooked"));
                String af_BookOnDate = Util.ifnull(cat.getString(cat.getColumnIndex("c_BookOnDate")) + "".trim(), "");
                // The raw note is appended with "" so fixString never receives null; a missing
                // note reaches it as the text "null".
                String af_Notes = cat.getString(cat.getColumnIndex("c_Notes")) + "";
                Integer af_RankNbr = cat.getInt(cat.getColumnIndex("c_RankNbr"));
                String af_www = cat.getString(cat.getColumnIndex("c_www"));
                String af_iCompleted = cat.getString(cat.getColumnIndex("c_iCompleted"));
                String af_HardcopyDt = Util.ifnull(cat.getString(cat.getColumnIndex("c_HardcopyDt")) + "".trim(), "");
                Integer af_Tickets = cat.getInt(cat.getColumnIndex("c_Tickets"));
                String af_DocLink = Util.ifnull(cat.getString(cat.getColumnIndex("c_DocLink")) + "".trim(), "");
                String af_www2 = Util.ifnull(cat.getString(cat.getColumnIndex("c_www2")) + "".trim(), "");

                // ATTRACTION has twenty fields. From the notes onward, each separator is " |", so
                // those values carry a trailing space. Rank and ticket counts come from getInt,
                // which yields 0 for a null column in SQLite cursors.
                String export_f = "ATTRACTION|" + af_Id + "|" + af_tripId + "|" +
                        af_City + "|" + af_AttrName + "|" + af_AttrType + "|" + af_PlannedDt + "|" + af_PlannedTime + "|" +
                        af_BookingId + "|" + af_CostAmt + "|" + af_InclInBudget + "|" +
                        af_NeedToBook + "|" + af_iBooked + "|" + af_BookOnDate + "|" +
                        Util.fixString(af_Notes) + " |" + af_RankNbr + " |" + af_www + " |" +
                        af_iCompleted + " |" + af_HardcopyDt + " |" +
                        af_Tickets + " |" + af_DocLink + " |" + af_www2 + " |";
                Log.d("exportTrip", "#### export_f=" + export_f);
                w.println(export_f);

                // - - - - - - - - - - - - - - - - - - - - PAYMENT records - - - - - - - - - - - - - - - - - -
                if (sCost.equals("Y")) {
                    Cursor cpy = db.extractPayments(tripId, "ATTRACTION", af_Id);
                    cpy.moveToFirst();
                    while (!cpy.isAfterLast()) {
                        Integer p_Id = cpy.getInt(cpy.getColumnIndex("_id"));
                        Integer p_tripId = cpy.getInt(cpy.getColumnIndex("c_TripId"));
                        String p_ObjType = cpy.getString(cpy.getColumnIndex("c_ObjType"));
                        Integer p_ObjId = cpy.getInt(cpy.getColumnIndex("c_ObjId"));
                        String p_PaymentDt = cpy.getString(cpy.getColumnIndex("c_PaymentDt"));
                        Double p_PaymentAmt = cpy.getDouble(cpy.getColumnIndex("c_PaymentAmt"));
                        Integer p_PayMethId = cpy.getInt(cpy.getColumnIndex("c_PayMethId"));
                        String p_Comments = cpy.getString(cpy.getColumnIndex("c_Comments")) + "";

                        String export_h = "PAYMENT|" + p_Id + "|" + p_tripId + "|" + p_ObjType + "|" + p_ObjId + "|"
                                + p_PaymentDt + "|" + p_PaymentAmt + "|" + p_PayMethId + "|" + Util.fixString(p_Comments) + " |";
                        Log.d("exportTrip", "#### export_h=" + export_h);
                        w.println(export_h);

                        cpy.moveToNext();
                    }
                    cpy.close();
                }

                cat.moveToNext();
            }
            cat.close();

            // - - - - - - - - - - - - - - - - EXPENSE records - - - - - - - - - - - - - - - -
            Cursor cxp = db.extractExpense(tripId);
            cxp.moveToFirst();
            while (!cxp.isAfterLast()) {
                Integer x_Id = cxp.getInt(cxp.getColumnIndex("_id"));
                Integer x_tripId = cxp.getInt(cxp.getColumnIndex("c_TripId"));
                String x_ExpenseType = Util.ifnull(cxp.getString(cxp.getColumnIndex("c_ExpenseType")) + "".trim(), "");
                String x_Notes = cxp.getString(cxp.getColumnIndex("c_Notes")) + "";
                String x_FromDt = Util.ifnull(cxp.getString(cxp.getColumnIndex("c_FromDt")) + "".trim(), "");
                String x_ToDt = Util.ifnull(cxp.getString(cxp.getColumnIndex("c_ToDt")) + "".trim(), "");
                // Without costs the amount field is "0.0". The ticket count and the other fields
                // are written in both modes.
                Double x_CostAmt = 0.0;
                if (sCost.equals("Y")) {
                    x_CostAmt = cxp.getDouble(cxp.getColumnIndex("c_CostAmt"));
                }
                Integer x_Tickets = cxp.getInt(cxp.getColumnIndex("c_Tickets"));
                String x_InclInBudget = cxp.getString(cxp.getColumnIndex("c_iInclude"));
                String x_Per = Util.ifnull(cxp.getString(cxp.getColumnIndex("c_Per")) + "".trim(), "");
                String x_www = cxp.getString(cxp.getColumnIndex("c_www"));
                String x_iCompleted = cxp.getString(cxp.getColumnIndex("c_iCompleted"));
                String x_ReminderDt = Util.ifnull(cxp.getString(cxp.getColumnIndex("c_ReminderDt")) + "".trim(), "");
                String x_HardcopyDt = Util.ifnull(cxp.getString(cxp.getColumnIndex("c_HardcopyDt")) + "".trim(), "");
                String x_DocLink = Util.ifnull(cxp.getString(cxp.getColumnIndex("c_DocLink")) + "".trim(), "");
                String x_www2 = cxp.getString(cxp.getColumnIndex("c_www2"));

                // EXPENSE puts the fixString'd notes right after the expense type, before the
                // dates. The hard-copy date, document link and second URL are each followed by "
                // |".
                String export_g = "EXPENSE|" + x_Id + "|" + x_tripId + "|" +
                        x_ExpenseType + "|" + Util.fixString(x_Notes) + "|" +
                        x_FromDt + "|" + x_ToDt + "|" + x_CostAmt + "|" + x_Tickets + "|" +
                        x_InclInBudget + "|" + x_Per + "|" + x_www + "|" + x_iCompleted + "|" +
                        x_ReminderDt + "|" + x_HardcopyDt + " |" + x_DocLink + " |" + x_www2 + " |";
                Log.d("exportTrip", "#### export_g=" + export_g);
                w.println(export_g);

                // - - - - - - - - - - - - - - - - - - - - PAYMENT records - - - - - - - - - - - - - - - - - -
                if (sCost.equals("Y")) {
                    Cursor cpy = db.extractPayments(tripId, "EXPENSE", x_Id);
                    cpy.moveToFirst();
                    while (!cpy.isAfterLast()) {
                        Integer p_Id = cpy.getInt(cpy.getColumnIndex("_id"));
                        Integer p_tripId = cpy.getInt(cpy.getColumnIndex("c_TripId"));
                        String p_ObjType = cpy.getString(cpy.getColumnIndex("c_ObjType"));
                        Integer p_ObjId = cpy.getInt(cpy.getColumnIndex("c_ObjId"));
                        String p_PaymentDt = cpy.getString(cpy.getColumnIndex("c_PaymentDt"));
                        Double p_PaymentAmt = cpy.getDouble(cpy.getColumnIndex("c_PaymentAmt"));
                        Integer p_PayMethId = cpy.getInt(cpy.getColumnIndex("c_PayMethId"));
                        String p_Comments = cpy.getString(cpy.getColumnIndex("c_Comments")) + "";

                        String export_h = "PAYMENT|" + p_Id + "|" + p_tripId + "|" + p_ObjType + "|" + p_ObjId + "|"
                                + p_PaymentDt + "|" + p_PaymentAmt + "|" + p_PayMethId + "|" + Util.fixString(p_Comments) + " |";
                        Log.d("exportTrip", "#### export_h=" + export_h);
                        w.println(export_h);

                        cpy.moveToNext();
                    }
                    cpy.close();
                }

                cxp.moveToNext();
            }
            cxp.close();

            // - - - - - - - - - - - - - - - - TODO records - - - - - - - - - - - - - - - -
            Cursor ctd = db.extractTodo(tripId);
            ctd.moveToFirst();
            while (!ctd.isAfterLast()) {
                Integer td_Id = ctd.getInt(ctd.getColumnIndex("_id"));
                Integer td_tripId = ctd.getInt(ctd.getColumnIndex("c_TripId"));
                String td_Desc = ctd.getString(ctd.getColumnIndex("c_Desc"));
                String td_ToDoDt = ctd.getString(ctd.getColumnIndex("c_ToDoDt"));
                String td_iInclude = ctd.getString(ctd.getColumnIndex("c_iInclude"));
                String td_iComplete = ctd.getString(ctd.getColumnIndex("c_iComplete"));
                String td_Type = ctd.getString(ctd.getColumnIndex("c_Type"));
                String td_www = ctd.getString(ctd.getColumnIndex("c_www"));
                String td_Notes = ctd.getString(ctd.getColumnIndex("c_Notes")) + "";
                String td_www2 = ctd.getString(ctd.getColumnIndex("c_www2"));

                String export_i = "TODO|" + td_Id + "|" + td_tripId + "|" +
                        td_Desc + "|" + td_ToDoDt + "|" + td_iInclude + "|" + td_iComplete + "|" + td_Type + "|" +
                        td_www + "|" + Util.fixString(td_Notes) + "|" + td_www2 + " |";
                Log.d("exportTrip", "#### export_i=" + export_i);
                w.println(export_i);

                ctd.moveToNext();
            }
            ctd.close();

            // - - - - - - - - - - - - - - - - CHECKLIST records - - - - - - - - - - - - - - - -
            Cursor cck = db.extractTripChk(tripId);
            cck.moveToFirst();
            while (!cck.isAfterLast()) {
                Integer ck_Id = cck.getInt(cck.getColumnIndex("_id"));
                Integer ck_tripId = cck.getInt(cck.getColumnIndex("c_TripId"));
                Integer ck_ChkId = cck.getInt(cck.getColumnIndex("c_ChkId"));
                String ck_Item = cck.getString(cck.getColumnIndex("c_Item"));
                String ck_Status = cck.getString(cck.getColumnIndex("c_Status"));
                // The reminder date is read from the column named c_RemindDt.
                String ck_ReminderDt = cck.getString(cck.getColumnIndex("c_RemindDt"));
                String ck_Notes = cck.getString(cck.getColumnIndex("c_Notes")) + "";

                String export_j = "CHECK|" + ck_Id + "|" + ck_tripId + "|" + ck_ChkId + "|" +
                        ck_Item + "|" + ck_Status + "|" + ck_ReminderDt + "|" + Util.fixString(ck_Notes) + " |";
                Log.d("exportTrip", "#### export_j=" + export_j);
                w.println(export_j);

                cck.moveToNext();
            }
            cck.close();

            // - - - - - - - - - - - - - - - - OUTLINE records - - - - - - - - - - - - - - - -
            Cursor cot = db.extractOutline(tripId);
            cot.moveToFirst();
            while (!cot.isAfterLast()) {
                Integer co_Id = cot.getInt(cot.getColumnIndex("_id"));
                Integer co_tripId = cot.getInt(cot.getColumnIndex("c_TripId"));
                String co_Descrip = cot.getString(cot.getColumnIndex("c_Descrip"));
                String co_Status = cot.getString(cot.getColumnIndex("c_Status"));
                Integer co_People = cot.getInt(cot.getColumnIndex("c_People"));

                // OUTLINE holds id, trip id, description, status and the people count, which comes
                // from getInt.
                String export_k = "OUTLINE|" + co_Id + "|" +
                        co_tripId + "|" + co_Descrip + "|" + co_Status + "|" + co_People + " |";
                Log.d("exportTrip", "#### export_k=" + export_k);
                w.println(export_k);

                // - - - - - - - - - - - - - - - OUTDAY records - - - - - - - - - - - - - - - -
                Cursor cod = db.extractOutDay(tripId, co_Id);
                cod.moveToFirst();
                while (!cod.isAfterLast()) {
                    Integer cd_Id = cod.getInt(cod.getColumnIndex("_id"));
                    Integer cd_OutlineId = cod.getInt(cod.getColumnIndex("c_OutlineId"));
                    String cd_Date = cod.getString(cod.getColumnIndex("c_Date"));
                    String cd_TravelFrom = cod.getString(cod.getColumnIndex("c_TravelFrom"));
                    String cd_TravelTo = cod.getString(cod.getColumnIndex("c_TravelTo"));
                    String cd_TravelVia = cod.getString(cod.getColumnIndex("c_TravelVia"));
                    String cd_TravelType = cod.getString(cod.getColumnIndex("c_TravelType"));
                    String cd_Overnight = cod.getString(cod.getColumnIndex("c_Overnight"));
                    String cd_Notes = cod.getString(cod.getColumnIndex("c_Notes")) + "";
                    // Travel and accommodation costs for a day are each read only in cost mode,
                    // and each is written as "0.0" otherwise.
                    Double cd_CostTravel = 0.0;
                    if (sCost.equals("Y")) {
                        cd_CostTravel = cod.getDouble(cod.getColumnIndex("c_CostTravel"));
                    }
                    Double cd_CostAccom = 0.0;
                    if (sCost.equals("Y")) {
                        cd_CostAccom = cod.getDouble(cod.getColumnIndex("c_CostAccom"));
                    }
                    // OUTDAY ends with the two cost fields, and the second cost is followed by "
                    // |". The notes sit just before the costs and pass through fixString.
                    String export_l = "OUTDAY|" + cd_Id + "|" + cd_OutlineId + "|" + cd_Date + "|" +
                            cd_TravelFrom + "|" + cd_TravelTo + "|" + cd_TravelVia + "|" +
                            cd_TravelType + "|" + cd_Overnight + "|" + Util.fixString(cd_Notes) + "|" +
                            cd_CostTravel + "|" + cd_CostAccom + " |";
                    Log.d("exportTrip", "#### export_l=" + export_l);
                    w.println(export_l);

                    cod.moveToNext();
                }
                cod.close();

                cot.moveToNext();
            }
            cot.close();

        } catch (Exception ex) {
            Log.d("exportTrip", "#### exception=" + ex);
            return false;
        } finally {
            try {
                w.close();
            } catch (Exception ex) {
            }
            ;
        }
        // The writer was already closed in finally. PrintWriter ignores a repeated close, so this
        // second call has no further effect.
        if (w != null) {
            w.close();
        }
        // True means every section was written without an exception. An empty section still counts
        // as success.
        return true;

    }

    /**
     * Writes the TravelBug layout. It follows the same storage checks, naming and error handling
     * as exportTrip, but uses the TB query variants and a smaller field set. It writes no payment
     * methods, payments, costs, expenses, checklist or outline data, and it does not read sCost.
     */
    public boolean exportTravelbug(int tripId) {

        // As in exportTrip, this new helper serves every query below.
        db = new DroidDatabaseHelper(this);
        PrintWriter w = null;

        // return false if we cannot write to external storage!!
        Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        // An unmounted or read-only storage state returns false before any file is touched.
        if (!isSDPresent) {
            return false;
        }

        // Get the user's public downloads directory.
        File dir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            // - - - - - - - - - - - - - - - - file path  - - - - - - - - - - - - - - -
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmm");
            Date date = new Date();
            // The name uses the "TravelBug_" prefix with the same minute-resolution timestamp, so
            // this layout never overwrites an ExportTrip file.
            exportname = "TravelBug_" + tripId + "_" + formatter.format(date) + ".txt";
            File file = new File(dir, exportname);
            file.createNewFile();
            w = new PrintWriter(new FileWriter(file));
            Log.d("exportTravelbug", "#### file=" + dir + exportname);

            // write header line
            w.println("TRAVELBUG|");
            Log.d("exportTravelbug", "#### record_hdr=TRAVELBUG|");

            // - - - - - - - - - - - - - - - - TRIP record - - - - - - - - - - - - - - - -
            Cursor ctm = db.getTrip(tripId);
            ctm.moveToFirst();
            Integer c_tripId = ctm.getInt(ctm.getColumnIndex("_id"));
            String c_Name = ctm.getString(ctm.getColumnIndex("c_Name"));
            String c_Start = ctm.getString(ctm.getColumnIndex("c_Start"));
            String c_End = ctm.getString(ctm.getColumnIndex("c_End"));
            String c_UUID = ctm.getString(ctm.getColumnIndex("c_UUID"));

            // The TRIP line here has only id, name, start, end and UUID. The extra "" adds nothing
            // to the output.
            String export_a = "TRIP|" + c_tripId + "|" + c_Name + "|" + c_Start + "|" + c_End + "" + "|" + c_UUID + "|";
            Log.d("exportTravelbug", "#### export_a=" + export_a);
            w.println(export_a);
            ctm.close();

            // - - - - - - - - - - - - - - - - TRANSPORT records - - - - - - - - - - - - - - - -
            Cursor ctr = db.extractTransportTB(tripId);
            ctr.moveToFirst();
            while (!ctr.isAfterLast()) {
                // - - - - - - - - - - - - - - - - TRANSPORT record - - - - - - - - - - - - - - - -
                Integer o_TransportId = ctr.getInt(ctr.getColumnIndex("c_TransportId"));
                Integer o_TripId = ctr.getInt(ctr.getColumnIndex("c_TripId"));
                String o_Type = ctr.getString(ctr.getColumnIndex("c_Type"));
                String o_Descrip = ctr.getString(ctr.getColumnIndex("c_Descrip"));
                String o_www = ctr.getString(ctr.getColumnIndex("c_www"));
                // Company and booking id are joined with a single space into one field. A null on
                // either side appears as the text "null".
                String o_CompBook = ctr.getString(ctr.getColumnIndex("c_Company")) + " " + ctr.getString(ctr.getColumnIndex("c_BookingId"));
                String o_TransportFrom = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_TransportFrom")) + "".trim(), "");
                String o_TransportTo = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_TransportTo")) + "".trim(), "");
                String o_TransId = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_TransId")) + "".trim(), "");
                String o_FromDt = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_FromDt")) + "".trim(), "");
                String o_FromTime = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_FromTime")) + "".trim(), "");
                String o_TripLegToDt = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_ToDt")) + "".trim(), "");
                String o_TripLegToTime = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_ToTime")) + "".trim(), "");
                String o_www2 = Util.ifnull(ctr.getString(ctr.getColumnIndex("c_www2")) + "".trim(), "");

                // The TravelBug TRANSPORT line has fifteen fields: transport id, trip id, type,
                // description, URL, the combined company and booking, the route, the transport
                // number, both dates and times, and the second URL.
                String export_b = "TRANSPORT|" + o_TransportId + "|" + o_TripId + "|" + o_Type + "|" +
                        o_Descrip + "|" + o_www + "|" + o_CompBook + "|" +
                        o_TransportFrom + "|" + o_TransportTo + "|" + o_TransId + "|" +
                        o_FromDt + "|" + o_FromTime + "|" + o_TripLegToDt + "|" + o_TripLegToTime + "|" + o_www2 + " |";
                Log.d("exportTravelbug", "#### export_b=" + export_b);
                w.println(export_b);

                ctr.moveToNext();
            }
            ctr.close();

            // - - - - - - - - - - - - - - - - ACCOM records - - - - - - - - - - - - - - - -
            Cursor car = db.extractAccomTB(tripId);
            car.moveToFirst();
            while (!car.isAfterLast()) {
                // The id is taken from c_AccomId, mirroring how the transport id is read above.
                Integer a_AccomId = car.getInt(car.getColumnIndex("c_AccomId"));
                Integer a_tripId = car.getInt(car.getColumnIndex("c_TripId"));
                String a_City = car.getString(car.getColumnIndex("c_City"));
                String a_FromDt = car.getString(car.getColumnIndex("c_FromDt"));
                String a_FromTime = car.getString(car.getColumnIndex("c_FromTime"));
                String a_ToDt = car.getString(car.getColumnIndex("c_ToDt"));
                String a_ToTime = car.getString(car.getColumnIndex("c_ToTime"));
                String a_www = car.getString(car.getColumnIndex("c_www"));
                // Unlike the full export, these notes are written raw, without Util.fixString.
                String a_Notes = car.getString(car.getColumnIndex("c_Notes"));
                String a_AccomType = Util.ifnull(car.getString(car.getColumnIndex("c_AccomType")) + "".trim(), "");
                String a_AccomName = Util.ifnull(car.getString(car.getColumnIndex("c_AccomName")) + "".trim(), "");
                String a_www2 = Util.ifnull(car.getString(car.getColumnIndex("c_www2")) + "".trim(), "");

                // The TravelBug ACCOM line has thirteen fields, ending with the second URL
                // followed by " |".
                String export_d = "ACCOM|" + a_AccomId + "|" + a_tripId + "|" +
                        a_City + "|" + a_FromDt + "|" + a_FromTime + "|" + a_ToDt + "|" + a_ToTime + "|" +
                        a_www + "|" + a_Notes + "|" + a_AccomType + "|" +
                        a_AccomName + "|" + a_www2 + " |";
                Log.d("exportTravelbug", "#### export_d=" + export_d);
                w.println(export_d);

                car.moveToNext();
            }
            car.close();

            // - - - - - - - - - - - - - - - - ATTRACTION records - - - - - - - - - - - - - - - -
            Cursor cat = db.extractAttrTB(tripId);
            cat.moveToFirst();
            while (!cat.isAfterLast()) {
                Integer af_Id = cat.getInt(cat.getColumnIndex("_id"));
                Integer af_tripId = cat.getInt(cat.getColumnIndex("c_TripId"));
                String af_City = cat.getString(cat.getColumnIndex("c_City"));
                String af_AttrName = Util.ifnull(cat.getString(cat.getColumnIndex("c_AttrName")) + "".trim(), "");
                String af_AttrType = Util.ifnull(cat.getString(cat.getColumnIndex("c_AttrType")) + "".trim(), "");
                String af_PlannedDt = Util.ifnull(cat.getString(cat.getColumnIndex("c_PlannedDt")) + "".trim(), "");
                String af_PlannedTime = Util.ifnull(cat.getString(cat.getColumnIndex("c_PlannedTime")) + "".trim(), "");
                String af_www = Util.ifnull(cat.getString(cat.getColumnIndex("c_www")) + "".trim(), "");
                String af_Notes = Util.ifnull(cat.getString(cat.getColumnIndex("c_Notes")) + "".trim(), "");
                String af_www2 = Util.ifnull(cat.getString(cat.getColumnIndex("c_www2")) + "".trim(), "");

                // The TravelBug ATTRACTION line has eleven fields: id, trip id, city, name, type,
                // planned date and time, URL, notes and second URL.
                String export_f = "ATTRACTION|" +
                        af_Id + "|" + af_tripId + "|" + af_City + "|" + af_AttrName + "|" + af_AttrType + "|" + af_PlannedDt + "|" + af_PlannedTime + "|" +
                        af_www + "|" + af_Notes + "|" + af_www2 + " |";
                Log.d("exportTravelbug", "#### export_f=" + export_f);
                w.println(export_f);

                cat.moveToNext();
            }
            cat.close();

            // - - - - - - - - - - - - - - - - TODO records - - - - - - - - - - - - - - - -
            Cursor ctd = db.extractTodo(tripId);
            ctd.moveToFirst();
            while (!ctd.isAfterLast()) {
                Integer td_Id = ctd.getInt(ctd.getColumnIndex("_id"));
                Integer td_tripId = ctd.getInt(ctd.getColumnIndex("c_TripId"));
                String td_Type = ctd.getString(ctd.getColumnIndex("c_Type"));
                String td_Desc = ctd.getString(ctd.getColumnIndex("c_Desc"));
                String td_ToDoDt = ctd.getString(ctd.getColumnIndex("c_ToDoDt"));
                // Appending a space means a null column is written as "null " and a present value
                // carries one trailing space.
                String td_www = ctd.getString(ctd.getColumnIndex("c_www")) + " ";
                String td_Notes = ctd.getString(ctd.getColumnIndex("c_Notes")) + " ";
                String td_www2 = ctd.getString(ctd.getColumnIndex("c_www2")) + " ";

                String export_i = "TODO|" +
                        td_Id + "|" + td_tripId + "|" + td_Type + "|" +
                        td_Desc + "|" + td_ToDoDt + "|||" + td_www + "|" + td_Notes + " |Not Done|" + td_www2 + " |";
                Log.d("exportTravelbug", "#### export_i=" + export_i);
                w.println(export_i);

                ctd.moveToNext();
            }
            ctd.close();

        } catch (Exception ex) {
            // Failures here are logged under the "exportTrip" tag, the same tag exportTrip uses.
            Log.d("exportTrip", "#### exception=" + ex);
            return false;
        } finally {
            try {
                // The writer is closed here on every path, and any exception from close is
                // ignored.
                w.close();
            } catch (Exception ex) {
            }
            ;
        }
        if (w != null) {
            w.close();
        }
        // True means all four TravelBug sections were written without an exception.
        return true;

    }

    /**
     * Finishes an export that had to wait for the permission answer. Codes other than 1 and 2 are
     * left to the superclass alone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1 && requestCode != 2) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // TripId is read again from preferences at answer time, so a value changed in between is
        // the one exported. Null or non-numeric text throws NumberFormatException here.
        Integer tripId = Integer.parseInt(prefs.getString("TripId", null));
        // The choice depends only on requestCode: 2 runs the TravelBug export and 1 the full
        // export. grantResults is not read, and the export's boolean result alone picks the toast.
        boolean done = (requestCode == 2) ? exportTravelbug(tripId) : exportTrip(tripId);
        if (done) {
            Toast.makeText(this, "Trip #" + tripId + " exported into DOWNLOAD folder",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Trip NOT exported", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a help message that stays on screen until the user taps "Dismiss". A Snackbar action
     * closes the bar after its listener runs, so the empty listener is enough.
     */
    public void gotoHelp(View view) {
        Snackbar notification = Snackbar.make(view,
                "This function allows the user to export the trip into a file.\n\n" +
                        "The file can then be emailed to another person, who can then load it into their app.\n\n"
                        + "You can exclude payment details if this is not to be shared.",
                Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    // The listener is empty because the Snackbar itself performs the dismissal
                    // when the action is tapped.
                    @Override
                    public void onClick(View v) {
                    }
                });

        // Multiline display in Snackbar
        View snackbarView = notification.getView();
        // snackbar_text is the Material library's id for the Snackbar's message view. Raising its
        // line limit to 25 lets the three-paragraph help text show in full instead of being cut
        // off.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(25);
        notification.show();
        return;
    }

}
