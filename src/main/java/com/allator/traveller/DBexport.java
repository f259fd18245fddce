/*
 * Copies every table that DroidDatabaseHelper exposes into one pipe-delimited text file in the
 * public Downloads folder, then hands over to MainActivity. onCreate first makes sure write access
 * to external storage has been asked for. It then calls createFile, which opens the shared
 * PrintWriter pw and writes a header line, and after it each export method in a fixed order. Each
 * export method walks one cursor from the helper, prints one line per row that begins with its
 * record type, and returns 0 or 1. onCreate adds these results and shows the success toast only
 * when the sum is 0, so every export method depends on createFile having run first and on pw
 * staying open until the last one returns.
 */
package com.allator.traveller;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Does all of its work inside onCreate and sets no content view of its own; the export runs
 * synchronously while the activity is being created, before any toast is shown.
 */
public class DBexport extends AppCompatActivity {

    /**
     * Built in onCreate before the permission check; every export method pulls its cursor from it,
     * so none of them can run before onCreate has assigned it.
     */
    DroidDatabaseHelper db = null;
    /**
     * Writer for the export file, null until createFile opens it. Every export method prints
     * through it, and onCreate closes it after the last one, so it serves a single export pass.
     */
    PrintWriter pw = null;
    /**
     * File name chosen by createFile, of the form OrganizedTraveller_ followed by the
     * yyyyMMdd_HHmm timestamp and .txt; it is set only when external storage is mounted.
     */
    String exportname;
    String sCost;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Integer iStatus = 0;

        // Created ahead of the permission branch, so the helper also exists on the restart that
        // recreate triggers after the user answers the request.
        db = new DroidDatabaseHelper(DBexport.this);

        // When write access is already granted, the rationale branch below only logs and control
        // falls through to the export.
        if( ContextCompat.checkSelfPermission( this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE )
                    == PackageManager.PERMISSION_GRANTED ){
            // The result of this check only decides whether the log line is written; it neither
            // asks again nor stops the export.
            if( ActivityCompat.shouldShowRequestPermissionRationale( this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE ) ){
                Log.d( "DBexport", "#### IF" );
            }
        }
        else if( savedInstanceState == null ){
            // Asks first; onRequestPermissionsResult starts this screen again to export once
            // the user has answered.
            ActivityCompat.requestPermissions( this,
                    new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1 );
            // Returning here skips the export on the first start: nothing has been written yet and
            // pw is still null. The export happens on the restart instead.
            return;
        }

        // Reached when access is granted, or on the restart after the request, when
        // savedInstanceState is non-null whatever the user answered. The total counts failing
        // steps, because createFile and each export method return 0 on success and 1 on failure.
        iStatus = 0;

        // createFile must run first because it opens pw, which every later call prints to. It
        // returns 1 when storage is not mounted or the file cannot be opened, and pw is then left
        // null.
        iStatus += createFile();
        // The export calls run in this order whether or not earlier ones failed, and this order is
        // the order of record types in the file. For example, PACKCATEG precedes PACKITEM, OUTLINE
        // precedes OUTDAY, TRANSPORT precedes TRANSPORTLEG and ACCOM precedes ACCOMOPTION.
        iStatus += exportBucket();
        iStatus += exportSettings();
        iStatus += exportChecklist();
        iStatus += exportPayMeth();
        iStatus += exportPackCateg();
        iStatus += exportPackItem();
        iStatus += exportSaving();
        // TRIP lines are written before every record type below that carries a c_TripId value,
        // from OUTLINE through TRIPITEM.
        iStatus += exportTrips();
        iStatus += exportOutline();
        iStatus += exportOutlineDay();
        iStatus += exportTransport();
        iStatus += exportTransportLeg();
        iStatus += exportAccom();
        iStatus += exportAccomO();
        iStatus += exportAttr();
        iStatus += exportExp();
        iStatus += exportToDo();
        iStatus += exportPayments();
        iStatus += exportCalendar();
        iStatus += exportTripCheck();
        iStatus += exportTripCateg();
        iStatus += exportTripItem();

        // pw stays null when createFile could not open the file, so it is closed only when it was
        // opened; closing flushes the buffered lines into the file.
        if( pw != null ){
            pw.close();
        }

        // Any single failure makes the sum non-zero. If only exportTrips throws, the sum is 1 and
        // the NOT exported toast appears, although the lines the other twenty-one export methods
        // printed remain in the file.
        if( iStatus == 0 ){
            Toast.makeText( DBexport.this,
                            "Database exported into DOWNLOAD folder",
                            Toast.LENGTH_LONG ).show();
        }
        else{
            Toast.makeText( DBexport.this,
                            "Database NOT exported",
                            Toast.LENGTH_LONG ).show();
        }

        // Both outcomes hand over to MainActivity once the toast has been queued.
        startActivity( new Intent( DBexport.this, MainActivity.class ) );
    }

    /**
     * Ignores the request code and the grant results. Any answer leads to recreate, which rebuilds
     * the activity with a non-null savedInstanceState, so onCreate skips the request branch and
     * runs the export.
     */
    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
    {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        recreate();
    }

    /**
     * Opens the export file in the public Downloads directory and prints the header line. Returns
     * 0 on success and 1 when external storage is not mounted or any step inside the try throws;
     * in both failure cases pw is not assigned.
     */
    public Integer createFile()
    {
        // Starts as failure, so the unmounted path returns 1 without any further work.
        Integer iStatus = 1;
        // First line of the file and the only one without a record type; like every record line it
        // ends with a pipe.
        final String record_hdr = "THE_ORGANIZED_TRAVELLER_DB|";

        String sdCard = Environment.getExternalStorageState();
        // Only the mounted state is accepted; any other state reported by getExternalStorageState
        // skips file creation entirely.
        if( Environment.MEDIA_MOUNTED.equals( sdCard ) ){
            File exportdir = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS );

            if( !exportdir.exists() ){
                // The boolean result is not checked; if the directory still cannot be used, the
                // failure surfaces when the file is created or opened and lands in the catch
                // below.
                exportdir.mkdirs();
            }

            try{
                // The timestamp has minute resolution: an export at 14:05 gets a name ending in
                // _1405.txt, and a second export within the same minute produces the same name.
                SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd_HHmm" );
                Date exportdate = new Date();
                exportname = "OrganizedTraveller_" +
                             sdf.format( exportdate ) + ".txt";

                File exportfile = new File( exportdir, exportname );
                // createNewFile returns false without throwing when the file already exists, and
                // FileWriter below opens without append, so a same-minute export overwrites the
                // earlier file.
                exportfile.createNewFile();

                // pw is assigned only after the file opened, so any exception above leaves it null
                // for the export methods that follow.
                pw = new PrintWriter( new FileWriter( exportfile ) );

                Log.d( "createFile", "#### file=" + exportdir + exportname );

                pw.println( record_hdr );
                Log.d( "createFile", "#### record_hdr=" + record_hdr );

                // Set only after the header line has been handed to pw.
                iStatus = 0;
            }
            catch( Exception exception ){
                Log.d( "createFile", "#### exception=" + exception );
                iStatus = 1;
            }
        }

        return iStatus;
    }

    /**
     * Prints one BUCKET line per row of db.extractBucket: _id, c_Desc and c_Stars, each followed
     * by a pipe. Returns 0 when the loop and close complete, 1 if any call in the try throws;
     * lines printed before the throw stay in the file.
     */
    public Integer exportBucket()
    {
        Integer iStatus,
                id,
                iStars;
        String sDesc;

        Cursor buc_cur;
        String export_buck,
               record_type = "BUCKET";

        iStatus = 0;

        try{
            buc_cur = db.extractBucket();
            // The return value is not needed: on an empty cursor isAfterLast is already true after
            // this call, so the loop body never runs and the method returns 0 with nothing
            // printed.
            buc_cur.moveToFirst();

            while( !buc_cur.isAfterLast() ){
                id = buc_cur.getInt( buc_cur.getColumnIndex( "_id" ) );
                sDesc = buc_cur.getString( buc_cur.getColumnIndex( "c_Desc" ) );
                iStars = buc_cur.getInt( buc_cur.getColumnIndex( "c_Stars" ) );

                // A row with _id 3, c_Desc Iceland and c_Stars 4 becomes BUCKET|3|Iceland|4|. A
                // null c_Desc is concatenated as the text null, since Java string concatenation
                // converts null that way.
                export_buck = record_type       + "|" + id       + "|" +
                              sDesc             + "|" + iStars   + "|";

                // Every line is logged in full before it is printed, so the debug log carries the
                // same data as the file.
                Log.d( "exportBucket", "#### export_buck=" + export_buck );

                pw.println( export_buck );

                // Advancing is the last step of the body; once moveToNext passes the last row,
                // isAfterLast turns true and the loop ends.
                buc_cur.moveToNext();
            }

            // Closing sits inside the try, so an exception from close also makes the method return
            // 1.
            buc_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportBucket", "#### exception=" + exception );

            // Returning normally with status 1 lets onCreate go on to the remaining exports and
            // only affects the final toast.
            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one SETTING line per row of db.extractSettings with c_Key, c_KeyVal and c_Setting.
     * Unlike the other record types no _id is written, so each line has three fields after the
     * type.
     */
    public Integer exportSettings()
    {
        Integer iStatus;
        String sKey,
               sKeyVal,
               sSetting;

        Cursor set_cur;
        String export_set,
                record_type = "SETTING";

        iStatus = 0;

        try{
            set_cur = db.extractSettings();
            set_cur.moveToFirst();

            while( !set_cur.isAfterLast() ){
                sKey       = set_cur.getString( set_cur.getColumnIndex( "c_Key"    ) );
                sKeyVal    = set_cur.getString( set_cur.getColumnIndex( "c_KeyVal" ) );
                sSetting   = set_cur.getString( set_cur.getColumnIndex( "c_Setting"));

                // A row with key k, value v and setting s becomes SETTING|k|v|s|; all three are
                // read as text and written unchanged.
                export_set = record_type       +    "|" + sKey       +    "|" +
                             sKeyVal           +    "|" + sSetting   +    "|";

                Log.d( "exportSettings", "#### export_set=" + export_set );
                pw.println( export_set );

                set_cur.moveToNext();
            }

            set_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportSettings", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one CHECKLIST line per row of db.extractChecklist with _id and c_Item, two fields
     * after the type; an item Passport with _id 5 gives CHECKLIST|5|Passport|.
     */
    public Integer exportChecklist()
    {
        Integer iStatus,
                id;
        String  sItem;

        Cursor ch_cur;
        String export_ch,
               record_type = "CHECKLIST";

        iStatus = 0;

        try{
            ch_cur = db.extractChecklist();
            ch_cur.moveToFirst();

            while( !ch_cur.isAfterLast() ){
                id    = ch_cur.getInt( ch_cur.getColumnIndex( "_id" ) );
                sItem = ch_cur.getString( ch_cur.getColumnIndex( "c_Item" ) );

                export_ch = record_type + "|" + id    + "|" + sItem + "|";

                Log.d( "exportChecklist", "#### export_ch=" + export_ch );

                pw.println( export_ch );

                ch_cur.moveToNext();
            }

            ch_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportChecklist", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one PAYMETH line per row with _id and c_PayMethod. These lines come before the
     * PAYMENT lines, whose seventh field holds c_PayMethId.
     */
    public Integer exportPayMeth()
    {
        Integer iStatus,
                id;
        String  sPayMethod;

        Cursor meth_cur;
        String export_meth,
               record_type = "PAYMETH";

        iStatus = 0;

        try{
            meth_cur = db.extractPayMeths();
            meth_cur.moveToFirst();

            while( !meth_cur.isAfterLast() ){
                id       = meth_cur.getInt(    meth_cur.getColumnIndex( "_id"         ) );
                sPayMethod = meth_cur.getString( meth_cur.getColumnIndex( "c_PayMethod" ) );

                // A method row with _id 2 and name Card gives PAYMETH|2|Card|; the name is written
                // as stored, with no Util helper applied.
                export_meth = record_type + "|" + id      + "|" + sPayMethod + "|";

                Log.d( "exportPayMeth", "#### export_meth=" + export_meth );

                pw.println( export_meth );

                meth_cur.moveToNext();
            }

            meth_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportPayMeth", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Writes one PACKCATEG line per row: type, _id, category name, auto flag.
     */
    public Integer exportPackCateg()
    {
        Integer iStatus,
                id;
        String  sCategory, sAuto;

        Cursor pcat_cur;
        String export_pcat,
               record_type = "PACKCATEG";

        iStatus = 0;

        try{
            pcat_cur  = db.extractPackCateg();
            pcat_cur.moveToFirst();

            while( !pcat_cur.isAfterLast() ){
                id         = pcat_cur.getInt(    pcat_cur.getColumnIndex( "_id"        ) );
                sCategory = pcat_cur.getString( pcat_cur.getColumnIndex( "c_Category" ) );
                sAuto     = pcat_cur.getString( pcat_cur.getColumnIndex( "c_Auto"     ) );

                export_pcat = record_type + "|" + id        + "|" + sCategory + "|" + sAuto + "|";

                Log.d( "exportPackCateg", "#### export_pcat=" + export_pcat );

                pw.println( export_pcat );

                pcat_cur.moveToNext();
            }

            pcat_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportPackCateg", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one PACKITEM line per row with _id, c_CategoryId and c_Item. exportPackCateg runs
     * just before it, so PACKCATEG lines precede the PACKITEM lines that carry a category id.
     */
    public Integer exportPackItem()
    {
        Integer iStatus,
                id,
                categoryid;
        String  sItem;

        Cursor pit_cur;
        String export_pit,
               record_type = "PACKITEM";

        iStatus = 0;

        try{
            pit_cur  = db.extractPackItem();
            pit_cur.moveToFirst();

            while( !pit_cur.isAfterLast() ){
                id         = pit_cur.getInt(    pit_cur.getColumnIndex( "_id"          ) );
                categoryid = pit_cur.getInt(    pit_cur.getColumnIndex( "c_CategoryId" ) );
                sItem      = pit_cur.getString( pit_cur.getColumnIndex( "c_Item"       ) );

                // An item Toothbrush with _id 11 and category 2 becomes PACKITEM|11|2|Toothbrush|.
                export_pit = record_type + "|" + id    + "|" + categoryid +
                             "|" + sItem + "|";

                Log.d( "exportPackItem", "#### export_pit=" + export_pit );

                pw.println( export_pit );

                pit_cur.moveToNext();
            }

            pit_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportPackItem", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one SAVING line per row with nine fields after the type, in the order the columns are
     * read: _id, name, start and end dates, unit, unit amount, unit frequency, accrual frequency
     * and start amount.
     */
    public Integer exportSaving()
    {
        Integer iStatus,
                id,
                iUnitAmt,
                iStartAmt;
        String  sName,
                sStartDt,
                sEndDt,
                sUnit,
                sUnitFreq,
                sAccrualFreq;

        Cursor sav_cur;
        String export_sav,
               record_type = "SAVING";

        iStatus = 0;

        try{
            sav_cur  = db.extractSaving();
            sav_cur.moveToFirst();

            while( !sav_cur.isAfterLast() ){
                id           = sav_cur.getInt(    sav_cur.getColumnIndex( "_id"           ) );
                sName        = sav_cur.getString( sav_cur.getColumnIndex( "c_Name"        ) );
                sStartDt     = sav_cur.getString( sav_cur.getColumnIndex( "c_StartDt"     ) );
                sEndDt       = sav_cur.getString( sav_cur.getColumnIndex( "c_EndDt"       ) );
                sUnit        = sav_cur.getString( sav_cur.getColumnIndex( "c_Unit"        ) );
                // c_UnitAmt and c_StartAmt are read with getInt, so both appear as plain whole
                // numbers in the line, without a decimal point.
                iUnitAmt     = sav_cur.getInt(    sav_cur.getColumnIndex( "c_UnitAmt"     ) );
                sUnitFreq    = sav_cur.getString( sav_cur.getColumnIndex( "c_UnitFreq"    ) );
                sAccrualFreq = sav_cur.getString( sav_cur.getColumnIndex( "c_AccrualFreq" ) );
                iStartAmt    = sav_cur.getInt(    sav_cur.getColumnIndex( "c_StartAmt"    ) );

                // The two integer amounts are the sixth and ninth fields after the type; the line
                // ends with the start amount followed by a pipe.
                export_sav = record_type + "|" + id    + "|" + sName +
                                             "|" + sStartDt + "|" + sEndDt + "|" + sUnit + "|" +
                                             iUnitAmt   + "|" + sUnitFreq + "|" + sAccrualFreq + "|" +
                                             iStartAmt  + "|";

                Log.d( "exportSaving", "#### export_sav=" + export_sav );

                pw.println( export_sav );

                sav_cur.moveToNext();
            }

            sav_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportSaving", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one TRIP line per row with ten fields after the type: _id, name, start, end, status,
     * UUID, leave days, estimated cost, projection and photos URL. None of the text fields passes
     * through a Util helper.
     */
    public Integer exportTrips()
    {
        Integer iStatus,
                id,
                iLeaveDays;
        String  sName,
                sStart,
                sEnd,
                sStatus,
                sUUID,
                sProjection,
                sPhotosUrl;
        Double  dEstCost;

        Cursor trp_cur;
        String export_trp,
               record_type = "TRIP";

        iStatus = 0;

        try{
            trp_cur = db.extractTrips();
            trp_cur.moveToFirst();

            while( !trp_cur.isAfterLast() ){
                id          = trp_cur.getInt(    trp_cur.getColumnIndex( "_id"         ) );
                sName       = trp_cur.getString( trp_cur.getColumnIndex( "c_Name"      ) );
                sStart      = trp_cur.getString( trp_cur.getColumnIndex( "c_Start"     ) );
                sEnd        = trp_cur.getString( trp_cur.getColumnIndex( "c_End"       ) );
                sStatus     = trp_cur.getString( trp_cur.getColumnIndex( "c_Status"    ) );
                sUUID       = trp_cur.getString( trp_cur.getColumnIndex( "c_UUID"      ) );
                iLeaveDays  = trp_cur.getInt(    trp_cur.getColumnIndex( "c_LeaveDays" ) );
                // dEstCost is a boxed Double written through Double.toString, so 1500 appears as
                // 1500.0 and values of ten million or more appear in exponent form such as 1.0E7.
                dEstCost    = trp_cur.getDouble( trp_cur.getColumnIndex( "c_EstCost"   ) );
                sProjection = trp_cur.getString( trp_cur.getColumnIndex( "c_Projection") );
                sPhotosUrl  = trp_cur.getString( trp_cur.getColumnIndex( "c_PhotosUrl") );

                // Text columns are written as read; a null c_PhotosUrl, for example, becomes the
                // text null as the last field of the line.
                export_trp = record_type + "|" + id         + "|" + sName      +
                                           "|" + sStart     + "|" + sEnd       + "|" + sStatus + "|" +
                                           sUUID +
                                           "|" + iLeaveDays + "|" + dEstCost   + "|" + sProjection +
                                           "|" + sPhotosUrl + "|";

                Log.d( "exportTrips", "#### export_trp=" + export_trp );

                pw.println( export_trp );

                trp_cur.moveToNext();
            }

            trp_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportTrips", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one OUTLINE line per row with _id, c_TripId, c_Descrip, c_Status and c_People. The
     * OUTDAY lines written next carry c_OutlineId as their second field.
     */
    public Integer exportOutline()
    {
        Integer iStatus,
                id,
                trip_id,
                people;
        String  descrip,
                status;

        Cursor out_cur;
        String export_out,
               record_type = "OUTLINE";

        iStatus = 0;

        try{
            out_cur = db.extractOutlines();
            out_cur.moveToFirst();

            while( !out_cur.isAfterLast() ){
                id      = out_cur.getInt(    out_cur.getColumnIndex( "_id"       ) );
                trip_id = out_cur.getInt(    out_cur.getColumnIndex( "c_TripId"  ) );
                descrip = out_cur.getString( out_cur.getColumnIndex( "c_Descrip" ) );
                status  = out_cur.getString( out_cur.getColumnIndex( "c_Status"  ) );
                people  = out_cur.getInt(    out_cur.getColumnIndex( "c_People"  ) );

                // A row with _id 4, trip 7, description d, status s and 2 people becomes
                // OUTLINE|4|7|d|s|2|.
                export_out = record_type + "|" + id      + "|" + trip_id +
                             "|" + descrip + "|" + status  + "|" + people  + "|";

                Log.d( "exportOutline", "#### export_out=" + export_out );

                pw.println( export_out );

                out_cur.moveToNext();
            }

            out_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportOutline", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one OUTDAY line per row with eleven fields after the type: _id, c_OutlineId, date,
     * travel from, to, via and type, overnight, notes, travel cost and accommodation cost. Only
     * the notes pass through Util.fixString.
     */
    public Integer exportOutlineDay()
    {
        Integer iStatus,
                id,
                outline_id;
        String  sDate,
                sTravelFrom,
                sTravelTo,
                sTravelVia,
                sTravelType,
                sOvernight,
                sNotes;
        Double  dCostTravel,
                dCostAccom;

        Cursor outd_cur;
        String export_outd,
               record_type = "OUTDAY";

        iStatus = 0;

        try{
            outd_cur = db.extractOutDays();
            outd_cur.moveToFirst();

            while( !outd_cur.isAfterLast() ){
                id          = outd_cur.getInt(    outd_cur.getColumnIndex( "_id"          ) );
                outline_id  = outd_cur.getInt(    outd_cur.getColumnIndex( "c_OutlineId"  ) );
                sDate       = outd_cur.getString( outd_cur.getColumnIndex( "c_Date"       ) );
                sTravelFrom = outd_cur.getString( outd_cur.getColumnIndex( "c_TravelFrom" ) );
                sTravelTo   = outd_cur.getString( outd_cur.getColumnIndex( "c_TravelTo"   ) );
                sTravelVia  = outd_cur.getString( outd_cur.getColumnIndex( "c_TravelVia"  ) );
                sTravelType = outd_cur.getString( outd_cur.getColumnIndex( "c_TravelType" ) );
                sOvernight  = outd_cur.getString( outd_cur.getColumnIndex( "c_Overnight"  ) );
                // Prefixing the empty string makes sNotes a non-null String before it reaches
                // Util.fixString; a null column comes through as the text null.
                sNotes      = "" +
                              outd_cur.getString( outd_cur.getColumnIndex( "c_Notes"      ) );
                // Both costs go through Double.toString, so a travel cost of 80 and an
                // accommodation cost of 120 end the line with 80.0|120.0|.
                dCostTravel = outd_cur.getDouble( outd_cur.getColumnIndex( "c_CostTravel" ) );
                dCostAccom  = outd_cur.getDouble( outd_cur.getColumnIndex( "c_CostAccom"  ) );

                export_outd = record_type + "|" +
                    id          + "|" + outline_id + "|" + sDate + "|" + sTravelFrom + "|"
                    + sTravelTo + "|" + sTravelVia + "|" + sTravelType + "|" + sOvernight + "|"
                    + Util.fixString( sNotes ) + "|" + dCostTravel + "|" + dCostAccom + "|";

                Log.d( "exportOutlineDay", "#### export_outd=" + export_outd );

                pw.println( export_outd );

                outd_cur.moveToNext();
            }

            outd_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportOutlineDay", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one TRANSPORT line per row with twenty fields after the type. Most columns read after
     * c_www are wrapped in Util.ifnull before being written, and c_BookingNotReqd also passes
     * through Util.nvls.
     */
    public Integer exportTransport()
    {
        Integer iStatus,
                id,
                trip_id,
                iTickets,
                iCheckIn;
        String  sType,
                sCompany,
                sBookingId,
                siInclude,
                siBooked,
                sDateToBook,
                sDescrip,
                sWWW,
                sBookingNotReqd,
                sCheckinU,
                sHardcopyDt,
                sNotes,
                sDocLink,
                sPayOnArrival,
                sWWW_2;
        Double  dCostAmt;

        Cursor tr_cur;
        String export_trn,
               record_type = "TRANSPORT";

        iStatus = 0;

        try{
            tr_cur = db.extractTransports();
            tr_cur.moveToFirst();

            while( !tr_cur.isAfterLast() ){
                id          = tr_cur.getInt(    tr_cur.getColumnIndex( "_id"           ) );
                trip_id     = tr_cur.getInt(    tr_cur.getColumnIndex( "c_TripId"      ) );
                sType       = tr_cur.getString( tr_cur.getColumnIndex( "c_Type"        ) );
                sCompany    = tr_cur.getString( tr_cur.getColumnIndex( "c_Company"     ) );
                sBookingId  = tr_cur.getString( tr_cur.getColumnIndex( "c_BookingId"   ) );
                iTickets    = tr_cur.getInt(    tr_cur.getColumnIndex( "c_Tickets"     ) );
                // dCostAmt is the seventh field after the type and goes through Double.toString,
                // so 45 is written as 45.0.
                dCostAmt    = tr_cur.getDouble( tr_cur.getColumnIndex( "c_CostAmt"     ) );
                siInclude   = tr_cur.getString( tr_cur.getColumnIndex( "c_iInclude"    ) );
                siBooked    = tr_cur.getString( tr_cur.getColumnIndex( "c_iBooked"     ) );
                sDateToBook = tr_cur.getString( tr_cur.getColumnIndex( "c_DateToBook"  ) );
                sDescrip    = tr_cur.getString( tr_cur.getColumnIndex( "c_Descrip"     ) );
                sWWW        = tr_cur.getString( tr_cur.getColumnIndex( "c_www"         ) )
                                    + "".trim();
                sWWW        = Util.ifnull( sWWW, "" );

                // Util.nvls receives the raw column with an empty-string default; trim applies to
                // what nvls returns, and Util.ifnull then wraps that trimmed text.
                sBookingNotReqd = Util.ifnull(
                        Util.nvls( tr_cur.getString( tr_cur.getColumnIndex( "c_BookingNotReqd" ) ), "" ).trim(), "" );
                // c_CheckIn is read with getInt and written as a whole number between
                // c_BookingNotReqd and c_CheckinU.
                iCheckIn    = tr_cur.getInt(    tr_cur.getColumnIndex( "c_CheckIn"   ) );
                sCheckinU = Util.ifnull(
                        tr_cur.getString( tr_cur.getColumnIndex( "c_CheckinU"  ) ) + "".trim(), "" );
                sHardcopyDt = Util.ifnull(
                        tr_cur.getString( tr_cur.getColumnIndex( "c_HardcopyDt") ) + "".trim(), "" );
                sNotes = Util.ifnull(
                        tr_cur.getString( tr_cur.getColumnIndex( "c_Notes"     ) ) + "".trim(), "" );
                sDocLink = Util.ifnull(
                        tr_cur.getString( tr_cur.getColumnIndex( "c_DocLink"   ) ) + "".trim(), "" );
                sPayOnArrival = Util.ifnull(
                        tr_cur.getString( tr_cur.getColumnIndex( "c_PayOnArrival" ) ) + "".trim(),"" );
                sWWW_2 = Util.ifnull(
                        tr_cur.getString( tr_cur.getColumnIndex( "c_www2"      ) ) + "".trim(), "" );

                // Field order here is the line layout: id, tripId, type, company, bookingId,
                // tickets, cost, include, booked, dateToBook, description, www, bookingNotReqd,
                // checkIn, checkinU, hardcopyDt, notes, docLink, payOnArrival, www2. Of these,
                // only the notes pass through Util.fixString.
                export_trn = record_type + "|" +
                    id           + "|" + trip_id + "|" + sType        + "|" + sCompany + "|"
                    + sBookingId + "|" + iTickets + "|" + dCostAmt     + "|" + siInclude + "|"
                    + siBooked   + "|" + sDateToBook + "|" + sDescrip  + "|" + sWWW + "|"
                    + sBookingNotReqd + "|" + iCheckIn + "|" + sCheckinU + "|"
                    + sHardcopyDt + "|"
                    + Util.fixString( sNotes ) + "|" + sDocLink + "|" + sPayOnArrival + "|"
                    + sWWW_2 + "|";

                Log.d( "exportTransport", "#### export_trn=" + export_trn );

                pw.println( export_trn );

                tr_cur.moveToNext();
            }

            tr_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportTransport", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one TRANSPORTLEG line per row with sixteen fields after the type. Each leg carries
     * both c_TransportId and c_TripId, and the TRANSPORT lines come earlier in the file.
     */
    public Integer exportTransportLeg()
    {
        Integer iStatus,
                id,
                transport_id,
                trip_id;
        String  sTransportFrom,
                sTransportTo,
                sTransId,
                sFromDt,
                sFromTime,
                sToDt,
                sToTime,
                sDuration,
                sComments,
                sBaggage,
                sSeats,
                sExtras,
                siCheckedIn;

        Cursor trnl_cur;
        String export_trnl,
               record_type = "TRANSPORTLEG";

        iStatus = 0;

        try{
            trnl_cur = db.extractTransportLegs();
            trnl_cur.moveToFirst();

            while( !trnl_cur.isAfterLast() ){
                id             = trnl_cur.getInt(    trnl_cur.getColumnIndex( "_id"           ) );
                transport_id   = trnl_cur.getInt(    trnl_cur.getColumnIndex( "c_TransportId" ) );
                trip_id        = trnl_cur.getInt(    trnl_cur.getColumnIndex( "c_TripId"      ) );
                sTransportFrom = trnl_cur.getString( trnl_cur.getColumnIndex( "c_TransportFrom") );
                sTransportTo   = trnl_cur.getString( trnl_cur.getColumnIndex( "c_TransportTo"  ) );
                sTransId       = trnl_cur.getString( trnl_cur.getColumnIndex( "c_TransId"      ) );
                sFromDt        = trnl_cur.getString( trnl_cur.getColumnIndex( "c_FromDt"       ) );
                sFromTime      = trnl_cur.getString( trnl_cur.getColumnIndex( "c_FromTime"     ) );
                sToDt          = trnl_cur.getString( trnl_cur.getColumnIndex( "c_ToDt"         ) );
                sToTime        = trnl_cur.getString( trnl_cur.getColumnIndex( "c_ToTime"       ) );
                sDuration      = trnl_cur.getString( trnl_cur.getColumnIndex( "c_Duration"     ) );
                sComments      = trnl_cur.getString( trnl_cur.getColumnIndex( "c_Comments"     ) );
                sBaggage       = trnl_cur.getString( trnl_cur.getColumnIndex( "c_Baggage"      ) );
                sSeats         = trnl_cur.getString( trnl_cur.getColumnIndex( "c_Seats"        ) );
                sExtras        = trnl_cur.getString( trnl_cur.getColumnIndex( "c_Extras"       ) );
                siCheckedIn    = trnl_cur.getString( trnl_cur.getColumnIndex( "c_iCheckedIn"   ) );

                // Every text column, c_Comments included, is written exactly as read; none passes
                // through Util.fixString or Util.ifnull.
                export_trnl = record_type + "|" +
                    id          + "|" + transport_id + "|" + trip_id + "|" +
                    sTransportFrom + "|" + sTransportTo + "|" + sTransId + "|" +
                    sFromDt        + "|" + sFromTime    + "|" + sToDt    + "|" +
                    sToTime        + "|" + sDuration    + "|" + sComments + "|" +
                    sBaggage       + "|" + sSeats       + "|" + sExtras   + "|" +
                    siCheckedIn    + "|";

                Log.d( "exportTransportLeg", "#### export_trnl=" + export_trnl );

                pw.println( export_trnl );

                trnl_cur.moveToNext();
            }

            trnl_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportTransportLeg", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one ACCOM line per row with nineteen fields after the type. The ACCOMOPTION lines
     * printed next carry c_AccomId, while this record carries c_AccomOptId as its twelfth field,
     * between c_www and c_iFinal.
     */
    public Integer exportAccom()
    {
        Integer iStatus,
                id,
                trip_id,
                iAccomOptId;
        String  sCity,
                sFromDt,
                sFromTime,
                sToDt,
                sToTime,
                sBookingId,
                siInclude,
                siBooked,
                sWWW,
                siFinal,
                sPayOnArrival,
                sPaymentDt,
                sHardcopyDt,
                sNotes,
                sDocLink,
                sWWW2;

        Cursor ac_cur;
        String export_acc,
               record_type = "ACCOM";

        iStatus = 0;

        try{
            ac_cur = db.extractAccoms();
            ac_cur.moveToFirst();

            while( !ac_cur.isAfterLast() ){
                id          = ac_cur.getInt(    ac_cur.getColumnIndex( "_id"          ) );
                trip_id     = ac_cur.getInt(    ac_cur.getColumnIndex( "c_TripId"     ) );
                sCity       = ac_cur.getString( ac_cur.getColumnIndex( "c_City"       ) );
                sFromDt     = ac_cur.getString( ac_cur.getColumnIndex( "c_FromDt"     ) );
                sFromTime   = ac_cur.getString( ac_cur.getColumnIndex( "c_FromTime"   ) );
                sToDt       = ac_cur.getString( ac_cur.getColumnIndex( "c_ToDt"       ) );
                sToTime     = ac_cur.getString( ac_cur.getColumnIndex( "c_ToTime"     ) );
                sBookingId  = ac_cur.getString( ac_cur.getColumnIndex( "c_BookingId"  ) );
                siInclude   = ac_cur.getString( ac_cur.getColumnIndex( "c_iInclude"   ) );
                siBooked    = ac_cur.getString( ac_cur.getColumnIndex( "c_iBooked"    ) );
                sWWW        = ac_cur.getString( ac_cur.getColumnIndex( "c_www"        ) );
                // Read with getInt, so the option id is written as a whole number.
                iAccomOptId = ac_cur.getInt(    ac_cur.getColumnIndex( "c_AccomOptId" ) );

                siFinal       = ac_cur.getString( ac_cur.getColumnIndex( "c_iFinal"        ) );
                sPayOnArrival = ac_cur.getString( ac_cur.getColumnIndex( "c_PayOnArrival"  ) );
                sPaymentDt    = ac_cur.getString( ac_cur.getColumnIndex( "c_PaymentDt"     ) );
                sHardcopyDt   = ac_cur.getString( ac_cur.getColumnIndex( "c_HardcopyDt"    ) );
                // The empty-string prefix makes sNotes non-null before Util.fixString, as in
                // OUTDAY; a null column comes through as the text null.
                sNotes        = "" + ac_cur.getString( ac_cur.getColumnIndex( "c_Notes"    ) );
                sDocLink      = ac_cur.getString( ac_cur.getColumnIndex( "c_DocLink"       ) );
                sWWW2         = ac_cur.getString( ac_cur.getColumnIndex( "c_www2"          ) );

                // Only the notes pass through Util.fixString; both www fields and the document
                // link go out exactly as read.
                export_acc = record_type + "|" + id             + "|" + trip_id    + "|" +
                             sCity       + "|" + sFromDt        + "|" + sFromTime  + "|" +
                             sToDt       + "|" + sToTime        + "|" + sBookingId + "|" +
                             siInclude   + "|" + siBooked       + "|" + sWWW       + "|" +
                                                 iAccomOptId    + "|" +
                             siFinal     + "|" + sPayOnArrival  + "|" + sPaymentDt + "|" +
                             sHardcopyDt + "|" + Util.fixString(sNotes) + "|" +
                             sDocLink    + "|" + sWWW2          + "|";

                Log.d( "exportAccom", "#### export_acc=" + export_acc );

                pw.println( export_acc );

                ac_cur.moveToNext();
            }

            ac_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportAccom", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one ACCOMOPTION line per row with ten fields after the type: _id, c_AccomId, type,
     * rank, name, room type, breakfast flag, nightly rate, washing flag and selected flag.
     */
    public Integer exportAccomO()
    {
        Integer iStatus,
                id,
                iAccomId,
                iRankNbr;
        String  sAccomType,
                sAccomName,
                sRoomType,
                siBreakfast,
                siWashing,
                siSelected;
        Double  dNightlyRate;

        Cursor ac_cur;
        String export_acc,
               record_type = "ACCOMOPTION";

        iStatus = 0;

        try{
            ac_cur = db.extractAccomOpts();
            ac_cur.moveToFirst();

            while( !ac_cur.isAfterLast() ){
                id           = ac_cur.getInt(    ac_cur.getColumnIndex( "_id"          ) );
                iAccomId     = ac_cur.getInt(    ac_cur.getColumnIndex( "c_AccomId"    ) );
                sAccomType   = ac_cur.getString( ac_cur.getColumnIndex( "c_AccomType"  ) )
                                                   + "".trim();
                // The type, room type, breakfast and washing columns pass through Util.ifnull
                // before being written; name and selected flag do not.
                sAccomType   = Util.ifnull( sAccomType, "" );
                iRankNbr     = ac_cur.getInt(    ac_cur.getColumnIndex( "c_RankNbr"    ) );
                sAccomName   = ac_cur.getString( ac_cur.getColumnIndex( "c_AccomName"  ) );
                sRoomType    = ac_cur.getString( ac_cur.getColumnIndex( "c_RoomType"   ) )
                                                   + "".trim();
                sRoomType    = Util.ifnull( sRoomType, "" );
                siBreakfast  = ac_cur.getString( ac_cur.getColumnIndex( "c_iBreakfast" ) )
                                             + "".trim();
                siBreakfast  = Util.ifnull( siBreakfast, "" );
                // The nightly rate uses Double.toString, so 95.5 stays 95.5 and 95 becomes 95.0 in
                // the line.
                dNightlyRate = ac_cur.getDouble( ac_cur.getColumnIndex( "c_NightlyRate") );
                siWashing    = ac_cur.getString( ac_cur.getColumnIndex( "c_iWashing"   ) )
                                           + "".trim();
                siWashing    = Util.ifnull( siWashing, "" );
                siSelected   = ac_cur.getString( ac_cur.getColumnIndex( "c_iSelected"  ) );

                export_acc = record_type + "|" + id         + "|" + iAccomId        + "|" +
                             sAccomType  + "|" + iRankNbr   + "|" + sAccomName      + "|" +
                             sRoomType   + "|" + siBreakfast+ "|" + dNightlyRate    + "|" +
                             siWashing   + "|" + siSelected + "|";

                Log.d( "exportAccomO", "#### export_acco=" + export_acc );

                pw.println( export_acc );

                ac_cur.moveToNext();
            }

            ac_cur.close();
        }
        catch( Exception exception ){
            // Failures in this method are logged under the exportAccom tag, the same tag
            // exportAccom uses, so a log search by tag finds both.
            Log.d( "exportAccom", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one ATTRACTION line per row with twenty-one fields after the type, in the same order
     * the columns are read. Several text columns pass through Util.ifnull, and c_Notes, the
     * fourteenth field, passes through Util.fixString.
     */
    public Integer exportAttr()
    {
        Integer iStatus,
                id,
                trip_id,
                iRankNbr,
                iTickets;
        String  sCity,
                sAttrName,
                sAttrType,
                sPlannedDt,
                sPlannedTime,
                sBookingId,
                siInclude,
                siNeedToBook,
                siBooked,
                sBookOnDate,
                sNotes,
                sWWW,
                siCompleted,
                sHardcopyDt,
                sDocLink,
                sWWW2;
        Double  dCostAmt;

        Cursor attr_cur;
        String export_attr,
               record_type = "ATTRACTION";

        iStatus = 0;

        try{
            attr_cur = db.extractAttrs();
            attr_cur.moveToFirst();

            while( !attr_cur.isAfterLast() ){
                id           = attr_cur.getInt(    attr_cur.getColumnIndex( "_id"           ) );
                trip_id      = attr_cur.getInt(    attr_cur.getColumnIndex( "c_TripId"      ) );
                sCity        = attr_cur.getString( attr_cur.getColumnIndex( "c_City"        ) );
                sAttrName    = attr_cur.getString( attr_cur.getColumnIndex( "c_AttrName"    ) )
                                       + "".trim();
                sAttrName    = Util.ifnull( sAttrName, "" );
                sAttrType    = attr_cur.getString( attr_cur.getColumnIndex( "c_AttrType"    ) )
                                       + "".trim();
                sAttrType    = Util.ifnull( sAttrType, "" );
                sPlannedDt   = attr_cur.getString( attr_cur.getColumnIndex( "c_PlannedDt"   ) )
                                       + "".trim();
                sPlannedDt   = Util.ifnull( sPlannedDt, "" );
                sPlannedTime = attr_cur.getString( attr_cur.getColumnIndex( "c_PlannedTime" ) )
                                       + "".trim();
                sPlannedTime = Util.ifnull( sPlannedTime, "" );
                sBookingId   = attr_cur.getString( attr_cur.getColumnIndex( "c_BookingId"   ) )
                                       + "".trim();
                sBookingId   = Util.ifnull( sBookingId, "" );
                // The cost is the ninth field after the type and goes through Double.toString, so
                // 30 is written as 30.0.
                dCostAmt     = attr_cur.getDouble( attr_cur.getColumnIndex( "c_CostAmt"     ) );
                siInclude    = attr_cur.getString( attr_cur.getColumnIndex( "c_iInclude"    ) );
                siNeedToBook = attr_cur.getString( attr_cur.getColumnIndex( "c_NeedToBook"  ) );
                siBooked     = attr_cur.getString( attr_cur.getColumnIndex( "c_iBooked"     ) );
                sBookOnDate  = attr_cur.getString( attr_cur.getColumnIndex( "c_BookOnDate"  ) )
                                       + "".trim();
                sBookOnDate  = Util.ifnull( sBookOnDate, "" );
                sNotes       = attr_cur.getString( attr_cur.getColumnIndex( "c_Notes"       ) )
                                       + "".trim();
                // c_RankNbr and c_Tickets are read with getInt and appear as whole numbers in the
                // fifteenth and nineteenth fields.
                iRankNbr     = attr_cur.getInt(    attr_cur.getColumnIndex( "c_RankNbr"     ) );
                sWWW         = attr_cur.getString( attr_cur.getColumnIndex( "c_www"         ) );

                siCompleted = attr_cur.getString( attr_cur.getColumnIndex( "c_iCompleted" ) );
                sHardcopyDt = attr_cur.getString( attr_cur.getColumnIndex( "c_HardcopyDt") )
                                                           + "".trim();
                sHardcopyDt = Util.ifnull( sHardcopyDt, "" );
                iTickets    = attr_cur.getInt(    attr_cur.getColumnIndex( "c_Tickets"     ) );
                sDocLink    = attr_cur.getString( attr_cur.getColumnIndex( "c_DocLink"     ) )
                                                           + "".trim();
                sDocLink = Util.ifnull( sDocLink, "" );
                sWWW2       = attr_cur.getString( attr_cur.getColumnIndex( "c_www2"        ) )
                                                           + "".trim();
                sWWW2 = Util.ifnull( sWWW2, "" );

                // c_www and c_iCompleted go out as read, while c_HardcopyDt, c_DocLink and c_www2
                // go out as Util.ifnull returns them.
                export_attr = record_type  + "|" + id           + "|" +
                              trip_id      + "|" + sCity        + "|" +
                              sAttrName    + "|" + sAttrType    + "|" +
                              sPlannedDt   + "|" + sPlannedTime + "|" +
                              sBookingId   + "|" + dCostAmt     + "|" +
                              siInclude    + "|" + siNeedToBook + "|" +
                              siBooked     + "|" + sBookOnDate  + "|" +
                              Util.fixString(sNotes)   + "|" +
                              iRankNbr     + "|" + sWWW         + "|" +
                              siCompleted  + "|" + sHardcopyDt  + "|" +
                              iTickets     + "|" + sDocLink     + "|" + sWWW2 + "|";

                Log.d( "exportAttr", "#### export_attr=" + export_attr );

                pw.println( export_attr );

                attr_cur.moveToNext();
            }

            attr_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportAttr", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one EXPENSE line per row with sixteen fields after the type. Notes are the fourth
     * field, right after c_ExpenseType, and are the only value passed through Util.fixString.
     */
    public Integer exportExp()
    {
        Integer iStatus,
                id,
                trip_id,
                iTickets;
        String  sExpenseType,
                sNotes,
                sFromDt,
                sToDt,
                siInclude,
                sPer,
                sWWW,
                siCompleted,
                sReminderDt,
                sHardcopyDt,
                sDocLink,
                sWWW2;
        Double  dCostAmt;

        Cursor exp_cur;
        String export_exp,
               record_type = "EXPENSE";

        iStatus = 0;

        try{
            exp_cur = db.extractExpenses();
            exp_cur.moveToFirst();

            while( !exp_cur.isAfterLast() ){
                id           = exp_cur.getInt(    exp_cur.getColumnIndex( "_id"          ) );
                trip_id      = exp_cur.getInt(    exp_cur.getColumnIndex( "c_TripId"     ) );
                sExpenseType = exp_cur.getString( exp_cur.getColumnIndex( "c_ExpenseType") )
                                       + "".trim();
                sExpenseType = Util.ifnull( sExpenseType, "" );
                // The empty-string prefix gives Util.fixString a non-null String; a null column
                // becomes the text null.
                sNotes       = "" + exp_cur.getString( exp_cur.getColumnIndex( "c_Notes" ) );
                sFromDt      = exp_cur.getString( exp_cur.getColumnIndex( "c_FromDt"     ) )
                                                       + "".trim();
                sFromDt      = Util.ifnull( sFromDt, "" );
                sToDt        = exp_cur.getString( exp_cur.getColumnIndex( "c_ToDt"       ) )
                                                       + "".trim();
                sToDt        = Util.ifnull( sToDt, "" );
                // The amount uses Double.toString, so 12.5 is written as 12.5 and 12 as 12.0.
                dCostAmt     = exp_cur.getDouble( exp_cur.getColumnIndex( "c_CostAmt"    ) );
                iTickets     = exp_cur.getInt(    exp_cur.getColumnIndex( "c_Tickets"    ) );
                siInclude    = exp_cur.getString( exp_cur.getColumnIndex( "c_iInclude"   ) );
                sPer         = exp_cur.getString( exp_cur.getColumnIndex( "c_Per"        ) )
                                                       + "".trim();
                sPer         = Util.ifnull( sPer, "" );
                sWWW         = exp_cur.getString( exp_cur.getColumnIndex( "c_www"        ) );

                siCompleted = exp_cur.getString( exp_cur.getColumnIndex( "c_iCompleted" ) );
                sReminderDt = exp_cur.getString( exp_cur.getColumnIndex( "c_ReminderDt" ) )
                                                         + "".trim();
                sReminderDt = Util.ifnull( sReminderDt, "" );
                sHardcopyDt = exp_cur.getString( exp_cur.getColumnIndex( "c_HardcopyDt" ) )
                                                         + "".trim();
                sHardcopyDt = Util.ifnull( sHardcopyDt, "" );
                sDocLink    = exp_cur.getString( exp_cur.getColumnIndex( "c_DocLink"    ) )
                                                         + "".trim();
                sDocLink = Util.ifnull( sDocLink, "" );
                sWWW2       = exp_cur.getString( exp_cur.getColumnIndex( "c_www2"       ) );

                // Field order matches the read order, from _id and c_TripId through c_www2, with
                // c_www and c_www2 written as read.
                export_exp = record_type + "|" + id           + "|" +
                             trip_id     + "|" + sExpenseType + "|" +
                             Util.fixString(sNotes)  + "|" + sFromDt     + "|" +
                             sToDt       + "|" + dCostAmt     + "|" +
                             iTickets    + "|" + siInclude    + "|" +
                             sPer        + "|" + sWWW         + "|" +
                             siCompleted + "|" + sReminderDt  + "|" +
                             sHardcopyDt + "|" + sDocLink     + "|" + sWWW2 + "|";

                Log.d( "exportExp", "#### export_exp=" + export_exp );

                pw.println( export_exp );

                exp_cur.moveToNext();
            }

            exp_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportExp", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    public Integer exportToDo()
    {
        Integer iStatus,
                id,
                trip_id;
        String  sDesc,
                sToDoDt,
                siInclude,
                siComplete,
                sType,
                sWWW,
                sNotes,
                sWWW2;

        Cursor td_cur;
        String export_todo,
               record_type = "TODO";

        iStatus = 0;

        try{
            td_cur = db.extractToDo();
            td_cur.moveToFirst();

            while( !td_cur.isAfterLast() ){
                id        = td_cur.getInt(    td_cur.getColumnIndex( "_id"        ) );
                trip_id   = td_cur.getInt(    td_cur.getColumnIndex( "c_TripId"   ) );
                sDesc     = td_cur.getString( td_cur.getColumnIndex( "c_Desc"     ) );
                sToDoDt   = td_cur.getString( td_cur.getColumnIndex( "c_ToDoDt"   ) );
                siInclude = td_cur.getString( td_cur.getColumnIndex( "c_iInclude" ) );
                siComplete= td_cur.getString( td_cur.getColumnIndex( "c_iComplete") );
                sType     = td_cur.getString( td_cur.getColumnIndex( "c_Type"     ) );
                sWWW      = td_cur.getString( td_cur.getColumnIndex( "c_www"      ) )
                                             + "".trim();
                sWWW = Util.ifnull( sWWW, "" );
                sNotes    = td_cur.getString( td_cur.getColumnIndex( "c_Notes"      ) ) + "".trim();
                sNotes    = Util.ifnull( sNotes, "" );
                sWWW2     = td_cur.getString( td_cur.getColumnIndex( "c_www2"       ) ) + "".trim();
                sWWW2     = Util.ifnull( sWWW2, "" );

                // A row with _id 6, trip 7 and null c_Desc still produces a line, with the text
                // null in the third field.
                export_todo = record_type + "|" +
                              id          + "|" + trip_id   + "|" +
                              sDesc       + "|" + sToDoDt   + "|" + siInclude + "|" +
                              siComplete  + "|" + sType     + "|" +
                              sWWW        + "|" + Util.fixString(sNotes) + "|" + sWWW2 + "|";

                Log.d( "exportToDo", "#### export_todo=" + export_todo );

                pw.println( export_todo );

                td_cur.moveToNext();
            }

            td_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportToDo", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one PAYMENT line per row with eight fields after the type: _id, trip id, c_ObjType,
     * c_ObjId, payment date, amount, c_PayMethId and comments. Comments pass through Util.ifnull
     * and then Util.fixString.
     */
    public Integer exportPayments()
    {
        Integer iStatus,
                id,
                trip_id,
                iObjId,
                iPayMethId;
        String  sObjType,
                sPaymentDt,
                sComments;
        Double  dPaymentAmt;

        Cursor pay_cur;
        String export_pay,
               record_type = "PAYMENT";

        iStatus = 0;

        try{
            pay_cur = db.extractPays();
            pay_cur.moveToFirst();

            while( !pay_cur.isAfterLast() ){
                id           = pay_cur.getInt(    pay_cur.getColumnIndex( "_id"          ) );
                trip_id      = pay_cur.getInt(    pay_cur.getColumnIndex( "c_TripId"     ) );
                sObjType     = pay_cur.getString( pay_cur.getColumnIndex( "c_ObjType"    ) );
                iObjId       = pay_cur.getInt(    pay_cur.getColumnIndex( "c_ObjId"      ) );
                sPaymentDt   = pay_cur.getString( pay_cur.getColumnIndex( "c_PaymentDt"  ) );
                // The amount uses Double.toString, so 250 is written as 250.0.
                dPaymentAmt  = pay_cur.getDouble( pay_cur.getColumnIndex( "c_PaymentAmt" ) );
                iPayMethId   = pay_cur.getInt(    pay_cur.getColumnIndex( "c_PayMethId"  ) );
                sComments    = pay_cur.getString( pay_cur.getColumnIndex( "c_Comments"   ) )
                                                     + "".trim();
                sComments = Util.ifnull( sComments, "" );

                // A row with _id 9, trip 7, object type T, object 4, amount 250 and method 2
                // becomes PAYMENT|9|7|T|4| followed by the date, 250.0|2| and the comments.
                export_pay = record_type + "|" + id     + "|" +
                             trip_id     + "|" + sObjType + "|" +
                             iObjId      + "|" + sPaymentDt + "|" +
                             dPaymentAmt + "|" + iPayMethId + "|" +
                             Util.fixString(sComments) + "|";

                Log.d( "exportPayments", "#### export_pay=" + export_pay );

                pw.println( export_pay );

                pay_cur.moveToNext();
            }

            pay_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportPayments", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one CALENDAR line per row with seven fields after the type: _id, trip id, c_ObjType,
     * c_ObjId, c_Action, c_EventType and c_EventId, all written as read with no Util helper.
     */
    public Integer exportCalendar()
    {
        Integer iStatus,
                id,
                trip_id,
                iObjId,
                iEventId;
        String  sObjType,
                sAction,
                sEventType;

        Cursor cal_cur;
        String export_cal,
               record_type = "CALENDAR";

        iStatus = 0;

        try{
            cal_cur = db.extractCalendars();
            cal_cur.moveToFirst();

            while( !cal_cur.isAfterLast() ){
                id        = cal_cur.getInt(    cal_cur.getColumnIndex( "_id"        ) );
                trip_id   = cal_cur.getInt(    cal_cur.getColumnIndex( "c_TripId"   ) );
                sObjType  = cal_cur.getString( cal_cur.getColumnIndex( "c_ObjType"  ) );
                iObjId    = cal_cur.getInt(    cal_cur.getColumnIndex( "c_ObjId"    ) );
                sAction   = cal_cur.getString( cal_cur.getColumnIndex( "c_Action"   ) );
                sEventType= cal_cur.getString( cal_cur.getColumnIndex( "c_EventType") );
                iEventId  = cal_cur.getInt(    cal_cur.getColumnIndex( "c_EventId"  ) );

                // A row with _id 1, trip 7, object type T, object 4, action a, event type e and
                // event 88 becomes CALENDAR|1|7|T|4|a|e|88|.
                export_cal = record_type + "|" + id        + "|" +
                             trip_id     + "|" + sObjType  + "|" +
                             iObjId      + "|" + sAction   + "|" +
                             sEventType  + "|" + iEventId  + "|";

                Log.d( "exportCalendar", "#### export_cal=" + export_cal );

                pw.println( export_cal );

                cal_cur.moveToNext();
            }

            cal_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportCalendar", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one TRIPCHECK line per row with seven fields after the type: _id, trip id, c_ChkId,
     * item, status, remind date and notes. The item text is written alongside c_ChkId, and only
     * the notes go through Util.fixString.
     */
    public Integer exportTripCheck()
    {
        Integer iStatus,
                id,
                trip_id,
                iChkId;
        String  sItem,
                sStatus,
                sRemindDt,
                sNotes;

        Cursor tch_cur;
        String export_tch,
               record_type = "TRIPCHECK";

        iStatus = 0;

        try{
            tch_cur = db.extractTripCheck();
            tch_cur.moveToFirst();

            while( !tch_cur.isAfterLast() ){
                id        = tch_cur.getInt(    tch_cur.getColumnIndex( "_id"        ) );
                trip_id   = tch_cur.getInt(    tch_cur.getColumnIndex( "c_TripId"   ) );
                iChkId    = tch_cur.getInt(    tch_cur.getColumnIndex( "c_ChkId"    ) );
                sItem     = tch_cur.getString( tch_cur.getColumnIndex( "c_Item"     ) );
                sStatus   = tch_cur.getString( tch_cur.getColumnIndex( "c_Status"   ) );
                sRemindDt = tch_cur.getString( tch_cur.getColumnIndex( "c_RemindDt" ) );
                sNotes    = tch_cur.getString( tch_cur.getColumnIndex( "c_Notes"    ) )
                                             + "".trim();
                sNotes = Util.ifnull( sNotes, "" );

                // Notes close the line, so a row with _id 2, trip 7 and check 5 begins
                // TRIPCHECK|2|7|5| before the item text.
                export_tch = record_type + "|" + id      + "|" +
                             trip_id     + "|" + iChkId  + "|" +
                             sItem       + "|" + sStatus + "|" +
                             sRemindDt   + "|" + Util.fixString(sNotes) + "|";

                Log.d( "exportTripCheck", "#### export_tch=" + export_tch );

                pw.println( export_tch );

                tch_cur.moveToNext();
            }

            tch_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportTripCheck", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one TRIPCATEG line per row with three numeric fields, _id, c_TripId and c_CategoryId;
     * a row 4 for trip 7 and category 2 becomes TRIPCATEG|4|7|2|. TRIP and PACKCATEG lines are
     * already earlier in the file.
     */
    public Integer exportTripCateg()
    {
        Integer iStatus,
                id,
                trip_id,
                iCategoryId;

        Cursor tct_cur;
        String export_tct,
               record_type = "TRIPCATEG";

        iStatus = 0;

        try{
            tct_cur  = db.extractTripCateg();
            tct_cur.moveToFirst();

            while( !tct_cur.isAfterLast() ){
                id          = tct_cur.getInt(    tct_cur.getColumnIndex( "_id"         ) );
                trip_id     = tct_cur.getInt(    tct_cur.getColumnIndex( "c_TripId"    ) );
                iCategoryId = tct_cur.getInt(    tct_cur.getColumnIndex( "c_CategoryId") );

                export_tct = record_type + "|" + id          + "|" +
                             trip_id     + "|" + iCategoryId + "|";

                Log.d( "exportTripCateg", "#### export_tct=" + export_tct );

                pw.println( export_tct );

                tct_cur.moveToNext();
            }

            tct_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportTripCateg", "#### exception=" + exception );

            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Prints one TRIPITEM line per row with _id, c_TripId, c_ItemId and c_Status. It is the last
     * export call, so its lines end the file before onCreate closes pw.
     */
    public Integer exportTripItem()
    {
        Integer iStatus,
                id,
                trip_id,
                iItemId;
        String  sStatus;

        Cursor tit_cur;
        String export_tit,
               record_type = "TRIPITEM";

        iStatus = 0;

        try{
            tit_cur  = db.extractTripItem();
            tit_cur.moveToFirst();

            while( !tit_cur.isAfterLast() ){
                id          = tit_cur.getInt(    tit_cur.getColumnIndex( "_id"        ) );
                trip_id     = tit_cur.getInt(    tit_cur.getColumnIndex( "c_TripId"   ) );
                iItemId     = tit_cur.getInt(    tit_cur.getColumnIndex( "c_ItemId"   ) );
                sStatus     = tit_cur.getString( tit_cur.getColumnIndex( "c_Status"   ) );

                // A row with _id 3, trip 7, item 11 and status s becomes TRIPITEM|3|7|11|s|.
                export_tit = record_type + "|" + id      + "|" +
                             trip_id     + "|" + iItemId + "|" +
                             sStatus     + "|";

                Log.d( "exportTripItem", "#### export_tit=" + export_tit );

                pw.println( export_tit );

                tit_cur.moveToNext();
            }

            tit_cur.close();
        }
        catch( Exception exception ){
            Log.d( "exportTripItem", "#### exception=" + exception );

            // As in the other exports, a failure here adds 1 to onCreate's total; lines already
            // printed stay in the file that onCreate then closes.
            iStatus = 1;
        }

        return iStatus;
    }
}
