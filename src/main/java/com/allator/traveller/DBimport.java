/*
 * Imports a trip-planner database from a user-picked text file. Each line is one pipe-separated
 * record, and field 0 names its type. The first line must be the file's header, and a DELETE extra
 * on the launching intent decides whether the existing data is cleared first. Every record that
 * carries a file id in field 1 has its new row id stored in a per-type map. Later records use
 * these maps to turn the parent ids they hold into the new ids, so a parent's line has to come
 * before its children's lines. After the file is read, each imported accommodation's selected
 * option is re-pointed at the new option ids. Calendar records that lie in the future get an
 * alarm. The whole import is committed or rolled back as one unit.
 */
package com.allator.traveller;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Its fields keep state across the lines of a single import: the row counter, the load flag and
 * the most recent insert results.
 */
public class DBimport extends AppCompatActivity {

    /**
     * Counts every line read, starting at 1. The value 1 is what marks the header line for the
     * format check. Other values only appear in log messages.
     */
    Integer rownum = 1;
    /**
     * Load flag, "Y" or "N". It becomes "N" when the header check fails or any exception stops the
     * read. Each record case checks it, and the commit at the end depends on it.
     */
    String v_load = "Y";
    /**
     * Created in onCreate, before the file chooser opens, so it is ready when the result comes
     * back.
     */
    DroidDatabaseHelper db = null;
    /**
     * Read from the launching intent's DELETE extra. Only the exact value "Y" makes the header
     * record clear the database.
     */
    String vDel;
    /**
     * Holds the row id returned by the Long-returning insert methods. It is narrowed to int before
     * going into a map, and the CALENDAR case uses it as the alarm's request code.
     */
    Long newObj;
    Integer newObjI;
    /**
     * A field rather than a local, so it keeps its value from one PAYMENT line to the next.
     */
    Integer newPayObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import);
        db = new DroidDatabaseHelper(this); // initializes the database

        // Accepts any MIME type. CATEGORY_OPENABLE limits the chooser to content that
        // openInputStream can read below.
        Intent intent = new Intent()
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 is the only one onActivityResult acts on.
        startActivityForResult(Intent.createChooser(intent, "Select a file"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Read before the import starts. If the launching intent has no DELETE extra, vDel is
        // null, and the equals call in the header case throws inside the try, which aborts the
        // import.
        vDel=getIntent().getStringExtra("DELETE");
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("DBIMPORT", "#### delete="+vDel);

        // The maps take a record's id from the file (field 1) and return the new row id, stored as
        // Integer. The four maps here are filled by reference records that trip records point to.
        HashMap mapPayMeth   = new HashMap();
        HashMap mapChecklist = new HashMap();
        HashMap mapPackCateg = new HashMap();
        HashMap mapPackItem  = new HashMap();

        // Maps for trip-level records. Only trips, transports, legs, accommodations, options,
        // attractions, expenses and outlines are ever looked up, so records of other types store
        // no mapping.
        HashMap mapTrips     = new HashMap();
        HashMap mapTransport = new HashMap();
        HashMap mapTransLeg  = new HashMap();
        HashMap mapAccom     = new HashMap();
        HashMap mapAccomO    = new HashMap();
        HashMap mapAttr      = new HashMap();
        HashMap mapExp       = new HashMap();
        HashMap mapOut       = new HashMap();


        String[] row_array;
        String lineStr;

        // A cancelled chooser skips the import and the transaction, but the app still returns to
        // MainActivity and shows the failure toast.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                // This path is only logged. The file itself is opened through the content URI,
                // because a content-provider path usually cannot be opened as a plain file.
                String pathHolder = data.getData().getPath();
                Log.d("DBIMPORT", "#### PathHolder="+pathHolder);

                // One transaction holds the clearing and every line, so a file that fails part
                // way leaves the database as it was.
                db.getWritableDatabase().beginTransaction();
                try {
                    Uri targetUri = data.getData();

                    // A malformed number or a line with too few fields is caught below too, and
                    // then nothing is imported.
                    InputStream inputStream = getContentResolver().openInputStream(targetUri);
                    BufferedReader reader = new BufferedReader( new InputStreamReader(inputStream));

                    try {
                    while ((lineStr = reader.readLine()) != null) {

                        row_array = lineStr.split("\\|",-1);

                        if (rownum == 1) {  // check that the file uploaded is actually an ORGANIZED Traveler export
                            if (!row_array[0].trim().equals("THE_ORGANIZED_TRAVELLER_DB")) {
                                v_load = "N";
                                Log.d("CSV", "#### Failure...this is not an ORGANIZED TRAVELLER database export file. rownum=" + rownum + " field[0]='" + row_array[0] + "'");
                            }
                            else {
                                Log.d("CSV", "#### OK rownum=" + rownum + " field[0]='" + row_array[0] + "' line=" + lineStr) ;
                            }
                        }

                        // Field 0 is matched exactly, without trimming, so any stray space sends
                        // the line to the default case.
                        switch (row_array[0]) {
                            case "THE_ORGANIZED_TRAVELLER_DB":
                                Log.d("CSV", "#### " + rownum + " :" + row_array[0]);
                                // This case does not check v_load, but it only matches when field
                                // 0 is exactly the header text. The clear runs inside the open
                                // transaction, so a rollback restores the cleared rows.
                                if (vDel.equals("Y"))
                                    db.cleardb();
                                break;


                        // ######################################################################################################################################
                        // ################ REFERENCE TABLES ############################################################################################
                        // ######################################################################################################################################

                            case "BUCKET":
                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3]);
                                    // Field 1 is not used for buckets, and no map is kept, because
                                    // no other record refers to a bucket.
                                    if (v_load.equals("Y")) db.insertBucket(row_array[2], Integer.parseInt(row_array[3]));
                                 }
                                break;

                            case "PAYMETH":
                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2]);
                                    // importPayMeth returns an Integer, so its result needs no
                                    // narrowing before PAYMENT lines look it up through field 7.
                                    newObjI = db.importPayMeth(row_array[2]);
                                    mapPayMeth.put(Integer.parseInt(row_array[1]), newObjI);
                                }
                                break;

                            case "CHECKLIST":
                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2]);
                                    newObj = db.insertCheck(row_array[2]);
                                    // The Long row id is unboxed and then cast to int, so the map
                                    // holds Integer values. Lookups then match the Integer keys
                                    // that parseInt produces.
                                    mapChecklist.put(Integer.parseInt(row_array[1]), (int) (long) newObj);
                                }
                                break;

                            case "PACKCATEG":
                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3]);
                                    newObj = db.importCateg(row_array[2], row_array[3]);
                                    mapPackCateg.put(Integer.parseInt(row_array[1]), (int) (long) newObj);
                                }
                                break;

                            case "PACKITEM":
                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2]);
                                    // Field 2 holds the category's file id. If that category's
                                    // line has not been read yet, the lookup yields null.
                                    newObj = db.importPackItem((Integer) mapPackCateg.get(Integer.parseInt(row_array[2])), row_array[3]);
                                    mapPackItem.put(Integer.parseInt(row_array[1]), (int) (long) newObj);
                                }
                                break;

                            case "SETTING":
                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3]);
                                    // Here field 1 is passed on as data rather than treated as a
                                    // file id. The returned boolean is not checked.
                                    Boolean.valueOf(db.insertSetting(row_array[1], row_array[2], row_array[3]));
                                }
                                break;

                            case "SAVING":
                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4] + "~5=" + row_array[5] + "~6=" + row_array[6] + "~7=" + row_array[7] + "~8=" + row_array[8] + "~9=" + row_array[9]);
                                    // Fields 6 and 9 must be integers, and fields 1 and 8 are not
                                    // passed on. No mapping is stored because nothing refers to a
                                    // saving.
                                    newObj = db.insertSaving(row_array[2], row_array[3], row_array[4], row_array[5],
                                            Integer.parseInt(row_array[6]), row_array[7], Integer.parseInt(row_array[9]));
                                }
                                break;

                            // ######################################################################################################################################
                            // ################ MAIN TABLES #########################################################################################################
                            // ######################################################################################################################################
                            case "TRIP":
                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4] + "~5=" + row_array[5] + "~6=" + row_array[6] + "~7=" + row_array[7] + "~8=" + row_array[8] + "~9=" + row_array[9] + "~9=" + row_array[10]);
                                    // Field 7 is parsed as an integer and field 8 as a double, so
                                    // either one being empty or non-numeric raises
                                    // NumberFormatException and fails the import.
                                    newObj = db.insertTripDB(row_array[2], row_array[3], row_array[4], row_array[5], row_array[6],
                                            Integer.parseInt(row_array[7]), Double.valueOf(row_array[8]), row_array[9], row_array[10]);

                                    // Every child record that follows looks up its trip through
                                    // this map, using the trip's file id from its own field 2.
                                    mapTrips.put(Integer.parseInt(row_array[1]), (int) (long) newObj);
                                }

                                break;

                            case "TRANSPORT":

                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4] + "~5=" + row_array[5] + "~6=" + row_array[6] + "~7=" + row_array[7] + "~8=" + row_array[8] + "~9=" + row_array[9] + "~10=" + row_array[10] + "~11=" + row_array[11] + "~12=" + row_array[12] + "~13=" + row_array[13] + "~14=" + row_array[14] + "~15=" + row_array[15] + "~16=" + row_array[16] + "~17=" + row_array[17] + "~18=" + row_array[18] + "~19=" + row_array[19] + "~20=" + row_array[20]);
                                    // The argument order does not follow the field order: field
                                    // 20, trimmed, is passed between fields 12 and 13. Any change
                                    // to insertTransport's parameters must keep this mapping
                                    // aligned.
                                    newObj = db.insertTransport((Integer) mapTrips.get(Integer.parseInt(row_array[2])),
                                            row_array[3], row_array[4], row_array[5], Integer.parseInt(row_array[6]), Double.valueOf(row_array[7]),
                                             row_array[8], row_array[9], row_array[10], row_array[11], row_array[12], row_array[20].trim(), row_array[13],
                                             Integer.parseInt(row_array[14]), row_array[15], row_array[16], row_array[17], row_array[18], row_array[19]);

                                    mapTransport.put(Integer.parseInt(row_array[1]), (int) (long) newObj);
                                }

                                break;

                            case "TRANSPORTLEG":
                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4] + "~5=" + row_array[5] + "~6=" + row_array[6] + "~7=" + row_array[7] + "~8=" + row_array[8] + "~9=" + row_array[9] + "~10=" + row_array[10] + "~11=" + row_array[11] + "~12=" + row_array[12] + "~13=" + row_array[13] + "~14=" + row_array[14] + "~15=" + row_array[15] + "~16=" + row_array[16]);
                                    // A leg resolves two parents: its transport from field 2 and
                                    // its trip from field 3. Only the last field is trimmed, which
                                    // removes the line's trailing whitespace.
                                    newObj = db.insertTransportLeg((Integer) mapTransport.get(Integer.parseInt(row_array[2])), (Integer) mapTrips.get(Integer.parseInt(row_array[3])),
                                                                          row_array[4], row_array[5], row_array[6], row_array[7], row_array[8], row_array[9],
                                                                          row_array[10], row_array[11], row_array[12], row_array[13], row_array[14], row_array[15],
                                                                          row_array[16].trim());

                                    mapTransLeg.put(Integer.parseInt(row_array[1]), (int) (long) newObj);
                                }

                                break;


                            case "ACCOM":
                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4] + "~5=" + row_array[5] + "~6=" + row_array[6] + "~7=" + row_array[7] + "~8=" + row_array[8] + "~9=" + row_array[9] + "~10=" + row_array[10] + "~11=" + row_array[11] + "~12=" + row_array[12] + "~13=" + row_array[13] + "~14=" + row_array[14] + "~15=" + row_array[15] + "~16=" + row_array[16] + "~17=" + row_array[17] + "~18=" + row_array[18] + "~19=" + row_array[19]);
                                    // Field 19 is passed eleventh. Field 17 loses only trailing
                                    // whitespace, since the possessive "\\s++$" removes the final
                                    // run of spaces: " note  " becomes " note". Fields 16 and 18
                                    // are fully trimmed.
                                    newObj = db.insertAccom((Integer) mapTrips.get(Integer.parseInt(row_array[2])), row_array[3], row_array[4], row_array[5],
                                                             row_array[6], row_array[7], row_array[8], row_array[9], row_array[10],
                                                             row_array[11], row_array[19].trim(), Integer.parseInt(row_array[12]), row_array[13],
                                                             row_array[14], row_array[15], row_array[16].trim(), row_array[17].replaceFirst("\\s++$", ""), row_array[18].trim());

                                    mapAccom.put(Integer.parseInt(row_array[1]), (int) (long) newObj);
                                }

                                break;

                            case "ACCOMOPTION":

                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4] + "~5=" + row_array[5] + "~6=" + row_array[6] + "~7=" + row_array[7] + "~8=" + row_array[8] + "~9=" + Util.nvls(row_array[9], "") + "~10=" + Util.nvls(row_array[10], ""));
                                    // An option finds its accommodation through field 2. Its new
                                    // id goes into mapAccomO, which both the calendar step and the
                                    // remap after the loop rely on.
                                    newObj = db.insertAccomOption((Integer) mapAccom.get(Integer.parseInt(row_array[2])), row_array[3], Integer.parseInt(row_array[4]), row_array[5],
                                                                  row_array[6], row_array[7], Double.valueOf(row_array[8]), row_array[9].trim(), row_array[10].trim());
                                    Log.d("CSV", "#### ACCOMOPTION=" + newObj);
                                    mapAccomO.put(Integer.parseInt(row_array[1]), (int) (long) newObj);
                                }

                                break;

                            case "ATTRACTION":

                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4] + "~5=" + row_array[5] + "~6=" + row_array[6] + "~7=" + row_array[7] + "~8=" + row_array[8] + "~9=" + row_array[9] + "~10=" + row_array[10] + "~11=" + row_array[11] + "~12=" + row_array[12] + "~13=" + row_array[13] + "~14=" + row_array[14] + "~15=" + row_array[15] + "~16=" + row_array[16] + "~17=" + row_array[17] + "~18=" + row_array[18] + "~19=" + row_array[19] + "~20=" + row_array[20] + "~21=" + row_array[21]);
                                    // Field 21 is passed before fields 17 to 20. Fields 15 and 19
                                    // are trimmed before parsing, so padded numbers still parse.
                                    newObj = db.insertAttr((Integer) mapTrips.get(Integer.parseInt(row_array[2])), row_array[3], row_array[4], row_array[5], row_array[6], row_array[7], row_array[8], Double.valueOf(row_array[9]), row_array[10], row_array[11], row_array[12], row_array[13], row_array[14].trim(), Integer.parseInt(row_array[15].trim()), row_array[16].trim(), row_array[21].trim(), row_array[17].trim(), row_array[18].trim(), Integer.parseInt(row_array[19].trim()), row_array[20].trim());

                                    mapAttr.put(Integer.parseInt(row_array[1]), (int) (long) newObj);
                                }

                                break;

                            case "EXPENSE":

                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4] + "~5=" + row_array[5] + row_array[6] + "~7=" + row_array[7] + "~8=" + row_array[8] + "~9=" + row_array[9] + "~10=" + row_array[10] + "~11=" + row_array[11] + "~12=" + row_array[12] + "~13=" + row_array[13] + "~14=" + row_array[14] + "~15=" + row_array[15] + "~16=" + row_array[16]);
                                    // Field 16 is passed before field 12. Field 7 is read as a
                                    // double amount and field 8 as an integer.
                                    newObj = db.insertExp((Integer) mapTrips.get(Integer.parseInt(row_array[2])), row_array[3], row_array[4], row_array[5], row_array[6],
                                                          Double.valueOf(row_array[7]), Integer.parseInt(row_array[8]), row_array[9], row_array[10], row_array[11],
                                                          row_array[16].trim(), row_array[12], row_array[13], row_array[14].trim(), row_array[15].trim());

                                    mapExp.put(Integer.parseInt(row_array[1]), (int) (long) newObj);
                                }

                                break;

                            case "TODO":

                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4] + "~5=" + row_array[5] + "~6=" + row_array[6] + "~7=" + row_array[7] + "~8=" + row_array[8] + "~9=" + row_array[9] + "~10=" + row_array[10]);
                                    // Field 10, trimmed, is passed before field 9. No mapping is
                                    // stored because no record refers to a to-do.
                                    newObj = db.insertToDo((Integer) mapTrips.get(Integer.parseInt(row_array[2])), row_array[3], row_array[4], row_array[5], row_array[6],
                                                           row_array[7], row_array[8], row_array[10].trim(), row_array[9]);
                                }

                                break;

                            case "PAYMENT":

                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4] + "~5=" + row_array[5] + row_array[6] + "~7=" + row_array[7] + "~8=" + row_array[8].trim());

                                    // an unknown payment type keeps the previous payment object
                                    switch (row_array[3]) {
                                        // Field 3 names the kind of record being paid for, and
                                        // field 4 holds that record's file id, which is resolved
                                        // through the matching map. For example, "ACCOM" with 5
                                        // yields mapAccom.get(5).
                                        case "TRANSPORT"   : newPayObj = (Integer) mapTransport.get(Integer.parseInt(row_array[4])); break;
                                        case "ACCOM"       : newPayObj = (Integer) mapAccom.get(Integer.parseInt(row_array[4])); break;
                                        case "ATTRACTION"  : newPayObj = (Integer) mapAttr.get(Integer.parseInt(row_array[4])); break;
                                        case "EXPENSE"     : newPayObj = (Integer) mapExp.get(Integer.parseInt(row_array[4])); break;
                                    }

                                    // The type text in field 3 is stored as is. Field 7 is turned
                                    // into a new payment-method id through mapPayMeth, so PAYMETH
                                    // lines must come earlier in the file.
                                    db.insertPay((Integer) mapTrips.get(Integer.parseInt(row_array[2])), row_array[3], newPayObj,
                                                  row_array[5], Double.valueOf(row_array[6]), (Integer)mapPayMeth.get(Integer.parseInt(row_array[7])), row_array[8]);
                                }

                                break;

                            case "OUTLINE":

                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4] + "~5=" + row_array[5]);
                                    // Outlines are mapped so that OUTDAY lines can find their new
                                    // parent through field 2.
                                    newObj = db.insertOutline((Integer) mapTrips.get(Integer.parseInt(row_array[2])), row_array[3], row_array[4], Integer.parseInt(row_array[5].trim()));
                                    mapOut.put(Integer.parseInt(row_array[1]), (int) (long) newObj);
                                }

                                break;

                            case "OUTDAY":

                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4] + "~5=" + row_array[5] + row_array[6] + "~7=" + row_array[7] + "~8=" + row_array[8] + "~9=" + row_array[9] + "~10=" + row_array[10] + "~11=" + row_array[11]);
                                    // Fields 10 and 11 are parsed as doubles. No id is kept,
                                    // because nothing refers to an outline day.
                                    db.insertOutdayEx((Integer) mapOut.get(Integer.parseInt(row_array[2])), row_array[3], row_array[4], row_array[5],
                                                      row_array[6], row_array[7], row_array[8], row_array[9],
                                                      Double.valueOf(row_array[10]), Double.valueOf(row_array[11]));
                                }

                                break;

                            case "CALENDAR":

                                if (v_load.equals("Y")) {
                                    String vCity, vType, vName;
                                    Date dtPlan = null;
                                    Date dtDay = null;
                                    Cursor cur = null;
                                    vCity = "";
                                    vType = "";
                                    vName = "";
                                    // Joins a stored date and time with "@", so the pattern
                                    // expects dates as yyyy-MM-dd and times as HH:mm. Forcing the
                                    // time to "00:00" gives the start of that day.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd@HH:mm");

                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4] + "~5=" + row_array[5] + row_array[6] + "~7=" + row_array[7]);
                                    // Field 3 names the kind of linked record and field 4 its file
                                    // id. For any other kind, the dates stay null and no alarm is
                                    // set.
                                    switch (row_array[3]) {
                                        case "TRANSPORT":
                                            // A TRANSPORT calendar entry points to a transport
                                            // leg, not a transport, which is why it resolves
                                            // through mapTransLeg.
                                            newObjI = (Integer) mapTransLeg.get(Integer.parseInt(row_array[4]));
                                            newObj = db.insertCalendar((Integer) mapTrips.get(Integer.parseInt(row_array[2])), row_array[3], newObjI, row_array[5], row_array[6]);
                                            cur = db.getTransportLeg(newObjI);
                                            cur.moveToFirst(); // note this make sure you move to first before trying to get the data
                                            vCity = cur.getString(cur.getColumnIndex("c_TransportFrom"));
                                            // The leg row supplies the departure city, and its new
                                            // _id is used to look up the type and name through the
                                            // helper.
                                            vType = db.getTransportType(cur.getInt(cur.getColumnIndex("_id")));
                                            vName = db.getTransportName(cur.getInt(cur.getColumnIndex("_id")));
                                            try {
                                                // If either parse fails, the trace is printed and
                                                // the affected date stays null, which skips the
                                                // alarm below.
                                                dtPlan = sdf.parse(cur.getString(cur.getColumnIndex("c_FromDt")) + "@" + cur.getString(cur.getColumnIndex("c_FromTime")));
                                                dtDay = sdf.parse(cur.getString(cur.getColumnIndex("c_FromDt")) + "@" + "00:00");
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            cur.close();
                                            break;
                                        case "ATTRACTION":
                                            // Attractions keep their city, type, name and planned
                                            // date on their own row, so everything is read
                                            // straight from the cursor.
                                            newObjI =  (Integer) mapAttr.get(Integer.parseInt(row_array[4]));
                                            newObj=db.insertCalendar((Integer) mapTrips.get(Integer.parseInt(row_array[2])), row_array[3], newObjI, row_array[5], row_array[6]);
                                            cur = db.getAttr(newObjI);
                                            cur.moveToFirst(); // note this make sure you move to first before trying to get the data
                                            vCity = cur.getString(cur.getColumnIndex("c_City"));
                                            vType=cur.getString(cur.getColumnIndex("c_AttrType"));
                                            vName=cur.getString(cur.getColumnIndex("c_AttrName"));
                                            try {
                                                dtPlan = sdf.parse(cur.getString(cur.getColumnIndex("c_PlannedDt")) + "@" + cur.getString(cur.getColumnIndex("c_PlannedTime")));
                                                dtDay  = sdf.parse(cur.getString(cur.getColumnIndex("c_PlannedDt")) + "@" + "00:00");
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                            cur.close();
                                            break;
                                        case "ACCOM":
                                            newObjI = (Integer) mapAccom.get(Integer.parseInt(row_array[4]));
                                            newObj = db.insertCalendar((Integer) mapTrips.get(Integer.parseInt(row_array[2])), row_array[3], newObjI, row_array[5], row_array[6]);
                                            cur = db.getAccom(newObjI);
                                            cur.moveToFirst(); // note this make sure you move to first before trying to get the data
                                            vCity = cur.getString(cur.getColumnIndex("c_City"));
                                            // The option id on the accommodation row is treated as
                                            // a file id and translated through mapAccomO, as the
                                            // remap after the loop does. Its option must therefore
                                            // appear earlier in the file for type and name to
                                            // resolve.
                                            Integer accomOptId = (Integer)mapAccomO.get(cur.getInt(cur.getColumnIndex("c_AccomOptId")));
                                            vType=db.getAccomType(accomOptId);
                                            vName=db.getAccomName(accomOptId);
                                            try {
                                                dtPlan = sdf.parse(cur.getString(cur.getColumnIndex("c_FromDt")) + "@" + cur.getString(cur.getColumnIndex("c_FromTime")));
                                                dtDay = sdf.parse(cur.getString(cur.getColumnIndex("c_FromDt")) + "@" + "00:00");
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                            cur.close();
                                            break;
                                    }

                                    // This break leaves the record switch, not the while loop, so
                                    // rownum still advances. Entries whose planned time has
                                    // already passed get no alarm.
                                    if (dtPlan == null || dtDay == null || dtPlan.getTime() < System.currentTimeMillis()) break;
                                    Calendar cal = Calendar.getInstance();
                                    // The alarm is set for midnight at the start of the planned
                                    // day, while the intent carries the exact planned time in
                                    // "inDate".
                                    cal.setTime(dtDay);
                                    Intent intent = new Intent(DBimport.this, AlarmReceiver.class);
                                    intent.putExtra("inDate", dtPlan.getTime());
                                    intent.putExtra("inPlace", vCity);
                                    intent.putExtra("inType", vType);
                                    intent.putExtra("inTitle", vName);
                                    // Gives the receiver the new calendar row id, narrowed to int.
                                    intent.putExtra("inCal", (int) (long) newObj);
                                    // The calendar id is used as the request code, so each entry
                                    // gets a separate PendingIntent. FLAG_UPDATE_CURRENT replaces
                                    // the extras of an existing one that has the same id.
                                    PendingIntent pendingIntent = PendingIntent.getBroadcast(DBimport.this, (int) (long) newObj, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                                    // Getting the alarm manager
                                    AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

                                    // Schedule the alarm with the most exact call the API level offers
                                    if (Build.VERSION.SDK_INT >= 23 ) {
                                        Log.d("doPendingIntent", "#### AlarmManager 1");
                                        // From API 23 this call can still fire while the device is
                                        // idle in Doze mode.
                                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),pendingIntent);
                                    } else if (Build.VERSION.SDK_INT >= 19) {
                                        Log.d("doPendingIntent", "#### AlarmManager 2");
                                        // From API 19 a plain set may be deferred and batched, so
                                        // setExact is used to keep the time.
                                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
                                    } else {
                                        Log.d("doPendingIntent", "#### AlarmManager 3");
                                        // Below API 19, set itself fires at the given time.
                                        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),pendingIntent);
                                    }
                                }

                                break;

                            case "TRIPCHECK":
                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4] + "~5=" + row_array[5] + "~6=" + row_array[6] + "~7=" + row_array[7]);
                                    // Both the trip (field 2) and the checklist entry (field 3)
                                    // are turned into new ids, so CHECKLIST lines must come before
                                    // these.
                                    db.insertTripCK((Integer) mapTrips.get(Integer.parseInt(row_array[2])), (Integer) mapChecklist.get(Integer.parseInt(row_array[3])), row_array[4], row_array[5], row_array[6], row_array[7].trim());
                                }

                                break;

                            case "TRIPCATEG":
                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3]);
                                    // Links a trip to a packing category, each resolved through
                                    // its own map.
                                    db.insertTripCateg((Integer) mapTrips.get(Integer.parseInt(row_array[2])), (Integer) mapPackCateg.get(Integer.parseInt(row_array[3])));
                                }

                                break;

                            case "TRIPITEM":
                                if (v_load.equals("Y")) {
                                    Log.d("CSV", "#### " + rownum + " :0=" + row_array[0] + "~1=" + row_array[1] + "~2=" + row_array[2] + "~3=" + row_array[3] + "~4=" + row_array[4]);
                                    // Links a trip to a packing item. Field 4 is passed as is.
                                    db.insertTripItem((Integer) mapTrips.get(Integer.parseInt(row_array[2])), (Integer) mapPackItem.get(Integer.parseInt(row_array[3])), row_array[4]);
                                }

                                break;


                            default:
                                // Unknown record types and blank lines land here. They are logged
                                // and skipped without changing the load flag.
                                Log.d("CSV", "#### Invalid rec type on row:" + rownum+ " :"+row_array[0]);
                                break;
                        }
                        // Advances for every line, including skipped and unknown ones, so log row
                        // numbers match physical lines in the file.
                        rownum++;
                    }
                    } finally {
                        // The finally block closes the reader even when a record throws, before
                        // the outer catch marks the load as failed.
                        reader.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // FileNotFoundException is a subclass of IOException, so it has to be caught
                    // first. Both cases cancel the commit.
                    v_load = "N";
                } catch (IOException e) {
                    e.printStackTrace();
                    v_load = "N";
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    // Catches the number-format, index and null errors raised by individual
                    // records, so one bad line rolls back everything.
                    v_load = "N";
                }

                // remap the selected option of each accommodation this import loaded to the newly created option ids
                Cursor cur   = null;
                int     vAcc;
                Integer vAccO;
                int     vOpt;
                // This remap still runs after a failed load. Its updates are then discarded with
                // the rest when the transaction ends without being marked successful.
                cur = db.extractAccoms();
                // On an empty cursor, moveToFirst fails and isAfterLast is true, so the loop body
                // never runs.
                cur.moveToFirst();
                while (!cur.isAfterLast() ) {
                    vAcc  = cur.getInt(cur.getColumnIndex("_id"));
                    vOpt  = cur.getInt(cur.getColumnIndex("c_AccomOptId"));
                    // For example, an accommodation created as row 40 whose option column still
                    // holds the file's id 12 gets mapAccomO.get(12). If no option with that file
                    // id was imported, this is null.
                    vAccO = (Integer)mapAccomO.get(vOpt);
                    // Only accommodations created in this import appear among mapAccom's values,
                    // so rows that existed before are left alone. The check scans the map once for
                    // each row.
                    if (mapAccom.containsValue(vAcc)) db.updateAccomSel(vAcc,vAccO);
                    cur.moveToNext();
                }
                cur.close();
                // Only a successful load marks the transaction. endTransaction then commits it,
                // and otherwise it rolls back everything since beginTransaction.
                if (v_load.equals("Y")) db.getWritableDatabase().setTransactionSuccessful();
                db.getWritableDatabase().endTransaction();
            }

            // Opens the main screen whatever the outcome, once the chooser has returned for
            // request code 1.
            startActivity(new Intent(DBimport.this, MainActivity.class));

            // Logs the file-id to new-id mappings for diagnosis. They are empty when the chooser
            // was cancelled or the header check failed.
            Log.d("DBIMPORT", "#### mapPayMeth   ="+mapPayMeth);
            Log.d("DBIMPORT", "#### mapChecklist ="+mapChecklist);
            Log.d("DBIMPORT", "#### mapPackCateg ="+mapPackCateg);
            Log.d("DBIMPORT", "#### mapPackItem  ="+mapPackItem);

            Log.d("DBIMPORT", "#### mapTrips     ="+mapTrips);
            Log.d("DBIMPORT", "#### mapTransport ="+mapTransport);
            Log.d("DBIMPORT", "#### mapTransLeg  ="+mapTransLeg);
            Log.d("DBIMPORT", "#### mapAccom     ="+mapAccom);
            Log.d("DBIMPORT", "#### mapAccomO    ="+mapAccomO);
            Log.d("DBIMPORT", "#### mapAttr      ="+mapAttr);
            Log.d("DBIMPORT", "#### mapExp       ="+mapExp);
            Log.d("DBIMPORT", "#### mapOut       ="+mapOut);

            // Reports whether the header check passed and every line was read, not each insert's result.
            if (resultCode == Activity.RESULT_OK && v_load.equals("Y"))
                Toast.makeText(this, "Database Imported"  ,Toast.LENGTH_LONG).show();
            else
                Toast.makeText(this, "Database NOT Imported"  ,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Derives a display name for a URI. For a "content" URI it queries the resolver for the media
     * DATA column, parses that value as a URI and takes its last path segment. For a "file" URI it
     * takes the URI's own last segment. Any other scheme gets the prefix "unknown_".
     */
    private String getRealPathFromURI(Context context, Uri contentUri) {
        String result = "unknown";
        // getScheme returns null for a relative URI, so a scheme is required here.
        if (contentUri.getScheme().toString().compareTo("content") == 0) {
            Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            // If the query returns no row, the result stays "unknown".
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
                // DATA column.
                result = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA))).getLastPathSegment().toString();
            }
        } else if (contentUri.getScheme().compareTo("file") == 0) {
            // For example, a file URI ending in "/exports/trip.txt" gives "trip.txt".
            result = contentUri.getLastPathSegment().toString();
        } else {
            // Appends the last segment as is, so a URI without path segments gives "unknown_null".
            result = "unknown_" + contentUri.getLastPathSegment();

        }

        return result;
    }

}
