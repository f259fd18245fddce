/*
 * Imports a trip from a pipe-delimited text file that the user picks in the system file chooser,
 * writing each record to the local database through DroidDatabaseHelper. onCreate opens the
 * chooser, and onActivityResult reads the chosen file line by line, choosing an action from the
 * first field of each line. Records carry identifiers from the source file, so the code keeps the
 * newest generated row ID of each kind in fields and keeps payment methods in a map. Each child
 * record must therefore come after the parent record it belongs to. A bad header, an unknown
 * record type or a read failure stops all further inserts, and a toast on the return to
 * MainActivity reports the outcome.
 */
package com.allator.traveller;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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
import java.util.HashMap;

public class Import extends AppCompatActivity {
    DroidDatabaseHelper db = null;
    /**
     * Counts lines read, starting at 1 so that the first line is the header; it is used only for
     * the header test and in log messages.
     */
    Integer rownum = 1;
    /**
     * Database ID of the trip created by the most recent TRIP record; every child record is
     * attached to it, and it stays 0 if no TRIP line has been read.
     */
    Integer v_tripid = 0;
    /**
     * Selected option number from the last ACCOM record, compared with the old ID of each
     * following ACCOMOPTION to find which shortlisted option was chosen.
     */
    Integer oldAccomSel = 0;
    Integer newExp = 0;
    Integer newMeth = 0;
    Integer newObj = 0;
    Long lTripID;
    /**
     * Row IDs returned by the latest insert of each kind; later child and PAYMENT records link to
     * whichever ID is current when they are read.
     */
    Long lTransID;
    Long lAccomID;
    Long lAccomOID;
    Long lOutlineID;
    Long lExpID;
    Long lAttrID;
    /**
     * "Y" while the file loads; set to "N" by a bad header, an unknown record type or a read
     * failure, after which every record case skips its insert.
     */
    String v_load = "Y";

    /**
     * Opens the system chooser for any openable document of any MIME type; the result arrives in
     * onActivityResult with request code 1.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import);
        db = new DroidDatabaseHelper(this);

                Intent intent = new Intent();
                Intent chooser = Intent.createChooser(
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                                .setType("*/*")
                                .setAction(Intent.ACTION_GET_CONTENT),
                        "Select a file");
                startActivityForResult(chooser, 1);
    }

    /**
     * Acts only on request code 1: a chosen file is parsed and loaded, and in every case
     * MainActivity is started and a toast states whether the trip was inserted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("IMPORT", "#### onActivityResult requestCode="+requestCode + " resultCode="+resultCode +" data=" + data);
        // Maps each payment method's old ID from the file (PAYMETH field 1) to the ID that
        // importPayMeth returns, so later PAYMENT records point at the newly created method.
        HashMap obj = new HashMap();

        switch ( requestCode ) {
            case 1:
                switch ( resultCode ) {
                    case RESULT_OK:
                        // Only logged; the file itself is read from the URI through the content
                        // resolver, not from this path.
                        String PathHolder = data.getData().getPath();
                        Log.d("IMPORT", "#### PathHolder=" + PathHolder);

                        BufferedReader reader = null;
                        try {
                            Uri uri =data.getData();

                            InputStream is = getContentResolver().openInputStream(uri);

                            reader = new BufferedReader(new InputStreamReader(is));
                            String line;

                            while ((line = reader.readLine()) != null) {
                                // The -1 limit keeps trailing empty fields, so the fixed Token
                                // indexes below still line up; for example "A|B||" gives four
                                // tokens instead of two.
                                String[] Token = line.split("\\|",-1);
                                // Only the first line is checked; if it lacks the expected header,
                                // loading is switched off, and every record case below then skips
                                // its work.
                                if(rownum == 1 && !Token[0].equals("THE_ORGANIZED_TRAVELLER")){
                                    v_load = "N";
                                    Log.d("CSV", "#### Failure...this is not an ORGANIZED TRAVELLER file");
                                }
                                // Field 0 names the record type; the other fields are taken by
                                // fixed position, and some go to the database in a different order
                                // from the file, such as TRANSPORT field 20 passed before field
                                // 13.
                                switch (Token[0])
                                    {
                                        case "THE_ORGANIZED_TRAVELLER":
                                            Log.d("CSV", "#### rec-" + rownum + " :" + Token[0]);
                                            break;

                                        case "TRIP":
                                            if(v_load.equals("Y")) {
                                                Log.d("CSV", "#### rec-" + rownum + " :" + Token[0]+"~"+Token[1]+"~"+Token[2]+"~"+Token[3]+"~"+Token[4]+"~"+Token[5]+"~"+Token[6]+"~"+Token[7]+"~"+Token[8]+"~"+Token[9]+"~"+Token[10]);
                                                // Field 7 must parse as an integer and field 8 as a
                                                // double; the returned row ID becomes the parent
                                                // trip for all later records.
                                                lTripID = db.importTrip(Token[2], Token[3], Token[4], Token[5], Token[6], Integer.parseInt(Token[7]), Double.valueOf(Token[8]), Token[9], Token[10]);
                                                v_tripid = lTripID.intValue();
                                            }
                                            break;

                                        case "TRANSPORT":
                                            if (v_load.equals("Y")) {
                                            Log.d("CSV", "#### rec-" + rownum + " :0=" + Token[0]+"~1="+Token[1]+"~2="+Token[2]+"~3="+Token[3]+"~4="+Token[4]+"~5="+Token[5]+"~6="+Token[6]+"~7="+Token[7]+"~8="+Token[8]+"~9="+Token[9]+"~10="+Token[10]+"~11="+Token[11]+"~12="+Token[12]+"~13="+Token[13]+"~14="+Token[14]+"~15="+Token[15]+"~16="+Token[16]+"~17="+Token[17]+"~18="+Token[18]+"~19="+Token[19]+"~20="+Token[20]);
                                                // The returned ID is kept so that the TRANSPORTLEG
                                                // and PAYMENT records after it attach to this
                                                // transport.
                                                lTransID = db.insertTransport(v_tripid, Token[3], Token[4], Token[5], Integer.parseInt(Token[6]), Double.valueOf(Token[7]), Token[8], Token[9], Token[10], Token[11], Token[12], Token[20].trim(), Token[13], Integer.parseInt(Token[14]), Token[15], Token[16], Token[17], Token[18], Token[19]);
                                            }
                                            break;
                                        case "TRANSPORTLEG":
                                            if (v_load.equals("Y")) {
                                            Log.d("CSV", "#### rec-" + rownum + " :0=" + Token[0]+"~1="+Token[1]+"~2="+Token[2]+"~3="+Token[3]+"~4="+Token[4]+"~5="+Token[5]+"~6="+Token[6]+"~7="+Token[7]+"~8="+Token[8]+"~9="+Token[9]+"~10="+Token[10]+"~11="+Token[11]+"~12="+Token[12]+"~13="+Token[13]+"~14="+Token[14]+"~15="+Token[15]+"~16="+Token[16]);
                                            // Uses the most recent TRANSPORT ID, narrowed from
                                            // long to int, so a leg must follow its transport in
                                            // the file.
                                            db.insertTransportLeg((int) lTransID.longValue(), v_tripid, Token[4], Token[5], Token[6], Token[7], Token[8],Token[9], Token[10],Token[11], Token[12], Token[13], Token[14], Token[15], Token[16].trim());
                                            }
                                            break;
                                        case "ACCOM":
                                            if (v_load.equals("Y")) {
                                                // Remembers field 12, the chosen option's old ID,
                                                // run through Util.nvls with "0" before parsing; the
                                                // accommodation is inserted with selection 0, and
                                                // the choice is restored when the matching option
                                                // arrives.
                                                oldAccomSel = Integer.parseInt(Util.nvls(Token[12],"0"));
                                        Log.d("CSV", "#### rec-" + rownum + " :0="+Token[0]+"~1="+Token[1]+"~2="+Token[2]+"~3="+Token[3]+"~4="+Token[4]+"~5="+Token[5]+"~6="+Token[6]+"~7="+Token[7]+"~8="+Token[8]+"~9="+Token[9]+"~10="+Token[10]+"~11="+Token[11]+"~12="+Token[12]+"~13="+Token[13]+"~14="+Token[14]+"~15="+Token[15]+"~16="+Token[16]+"~17="+Token[17]+"~18="+Token[18]+"~19="+Token[19]);
                                        // Field 17 loses only trailing whitespace through the
                                        // "\\s++$" pattern, while fields 16, 18 and 19 are trimmed
                                        // at both ends.
                                        lAccomID = db.insertAccom(v_tripid, Token[3], Token[4], Token[5], Token[6], Token[7], Token[8], Token[9], Token[10], Token[11], Token[19].trim(), 0, Token[13], Token[14], Token[15], Token[16].trim(), Token[17].replaceFirst("\\s++$", ""), Token[18].trim());
                                            }
                                            break;
                                        case "ACCOMOPTION":
                                            if (v_load.equals("Y")) {
                                            Log.d("CSV", "#### rec-" + rownum + " :0="+Token[0]+"~1="+Token[1]+"~2="+Token[2]+"~3="+Token[3]+"~4="+Token[4]+"~5="+Token[5]+"~6="+Token[6]+"~7="+Token[7]+"~8="+Token[8]+"~9="+Util.nvls(Token[9],"")+"~10="+Util.nvls(Token[10],""));
                                            lAccomOID = db.insertAccomOption(lAccomID.intValue(), Token[3], Integer.parseInt(Token[4]), Token[5], Token[6], Token[7], Double.valueOf(Token[8]), Token[9].trim(), Token[10].trim());
                                            // Field 1 holds the option's old ID; when it equals
                                            // the remembered selection, the accommodation is
                                            // repointed at the new option ID. For example, ACCOM
                                            // field 12 = "5" and an option with field 1 = "5"
                                            // makes that option the selected one.
                                            if (oldAccomSel == Integer.parseInt(Token[1]) ){
                                                db.updateAccomSel(lAccomID.intValue(), lAccomOID.intValue());
                                            }
                                            }
                                            break;
                                        case "ATTRACTION":
                                            if (v_load.equals("Y")) {
                                            Log.d("CSV", "#### rec-" + rownum + " :0="+Token[0]+"~1="+Token[1]+"~2="+Token[2]+"~3="+Token[3]+"~4="+Token[4]+"~5="+Token[5]+"~6="+Token[6]+"~7="+Token[7]+"~8="+Token[8]+"~9="+Token[9]+"~10="+Token[10]+"~11="+Token[11]+"~12="+Token[12]+"~13="+Token[13]+"~14="+Token[14]+"~15="+Token[15]+"~16="+Token[16]+"~17="+Token[17]+"~18="+Token[18]+"~19="+Token[19]+"~20="+Token[20]+"~21="+Token[21]);
                                            // Fields 15 and 19 are trimmed before integer parsing
                                            // and field 9 is parsed as a double; the ID is kept
                                            // for later PAYMENT records.
                                            lAttrID = db.insertAttr(v_tripid, Token[3], Token[4], Token[5], Token[6], Token[7], Token[8], Double.valueOf(Token[9]), Token[10], Token[11], Token[12], Token[13],Token[14].trim(),Integer.parseInt(Token[15].trim()), Token[16].trim(),Token[21].trim(), Token[17].trim(),Token[18].trim(),Integer.parseInt(Token[19].trim()),Token[20].trim());
                                            }
                                            break;
                                        case "TODO":
                                            if(v_load.equals("Y")) {
                                            Log.d("CSV", "#### rec-"+ rownum +" :0=" + Token[0] + "~1=" + Token[1] + "~2=" + Token[2] + "~3=" + Token[3] + "~4=" + Token[4] + "~5=" + Token[5] + "~6=" + Token[6] + "~7=" + Token[7] + "~8=" + Token[8] + "~9=" + Token[9] + "~10=" + Token[10]);
                                            // Field 10 is trimmed and passed before field 9.
                                            db.insertToDo(v_tripid, Token[3], Token[4], Token[5], Token[6], Token[7], Token[8], Token[10].trim(),Token[9]);
                                            }
                                            break;
                                        case "OUTLINE":
                                            if(v_load.equals("Y")) {
                                            Log.d("CSV", "#### rec-"+ rownum +" :0=" + Token[0] + "~1=" + Token[1] + "~2=" + Token[2] + "~3=" + Token[3] + "~4=" + Token[4] + "~5=" + Token[5]);
                                            // The new outline ID is kept so the OUTDAY records
                                            // that follow attach to it.
                                            lOutlineID = db.insertOutline(v_tripid, Token[3], Token[4], Integer.parseInt(Token[5].trim()));
                                            }
                                            break;
                                        case "OUTDAY":
                                            if(v_load.equals("Y")) {
                                            Log.d("CSV", "#### rec-"+ rownum +" :0=" + Token[0] + "~1=" + Token[1] + "~2=" + Token[2] + "~3=" + Token[3] + "~4=" + Token[4] + "~5=" + Token[5]+Token[6] + "~7=" + Token[7]+ "~8=" + Token[8]+ "~9=" + Token[9]+ "~10=" + Token[10]+ "~11=" + Token[11]);
                                            // Attaches to the most recent outline; fields 10 and
                                            // 11 must parse as doubles.
                                            db.insertOutdayEx(lOutlineID.intValue(), Token[3], Token[4], Token[5], Token[6], Token[7], Token[8], Token[9], Double.valueOf(Token[10]), Double.valueOf(Token[11]));
                                            }
                                            break;

                                        case "EXPENSE":
                                            if(v_load.equals("Y")) {
                                            Log.d("CSV", "#### rec-"+ rownum +" :0="+Token[0]+"~1="+Token[1]+"~2="+Token[2]+"~3="+Token[3]+"~4="+Token[4]+"~5="+Token[5]+Token[6]+"~7="+Token[7]+"~8="+Token[8]+"~9="+Token[9]+"~10="+Token[10]+"~11="+Token[11]+"~12="+Token[12]+"~13="+Token[13]+"~14="+Token[14]+"~15="+Token[15]+"~16="+Token[16]);
                                            // Field 7 must be a double and field 8 an integer;
                                            // field 16 is passed ahead of fields 12 to 15, and the
                                            // ID is kept for later PAYMENT records.
                                            lExpID = db.insertExp(v_tripid, Token[3], Token[4], Token[5], Token[6], Double.valueOf(Token[7]), Integer.parseInt(Token[8]),Token[9], Token[10], Token[11], Token[16].trim(), Token[12], Token[13],Token[14].trim(),Token[15].trim());
                                            }
                                            break;
                                        case "CHECK":
                                            if(v_load.equals("Y")) {
                                            Log.d("CSV", "#### rec-"+ rownum +" :0="+Token[0]+"~1="+Token[1]+"~2="+Token[2]+"~3="+Token[3]+"~4="+Token[4]+"~5="+Token[5]+"~6="+Token[6]+"~7="+Token[7]);
                                            // Field 3 is not read; 0 is passed in its place.
                                            db.insertTripCK(v_tripid, 0,  Token[4], Token[5], Token[6], Token[7].trim());
                                            }
                                            break;

                                        case "PAYMENT":
                                            if(v_load.equals("Y")) {
                                            Log.d("CSV", "#### rec-"+ rownum +" :0="+Token[0]+"~1="+Token[1]+"~2="+Token[2]+"~3="+Token[3]+"~4="+Token[4]+"~5="+Token[5]+Token[6]+"~7="+Token[7]+"~8="+Token[8].trim());
                                            // Looks up the new method ID by the old one in field
                                            // 7, so the PAYMETH record must come earlier in the
                                            // file; with no match HashMap.get returns null.
                                            newMeth = (Integer) obj.get(Integer.parseInt(Token[7]));
                                            // Field 3 names the kind of item paid for, and the
                                            // payment is tied to the latest inserted item of that
                                            // kind; for any other value newObj keeps what it held
                                            // from the previous payment.
                                            switch (Token[3]) {
                                                case "TRANSPORT":
                                                    newObj = lTransID.intValue();
                                                    break;
                                                case "ACCOM":
                                                    newObj = lAccomID.intValue();
                                                    break;
                                                case "ATTRACTION":
                                                    newObj = lAttrID.intValue();
                                                    break;
                                                case "EXPENSE":
                                                    newObj = lExpID.intValue();
                                                    break;
                                            }
                                            db.insertPay(v_tripid, Token[3], newObj, Token[5], Double.valueOf(Token[6]), newMeth ,Token[8]);
                                            }
                                            break;
                                        case "PAYMETH":
                                            if(v_load.equals("Y")) {
                                            Log.d("CSV", "#### rec-"+ rownum +" :0="+Token[0]+"~1="+Token[1]+"~2="+Token[2]);
                                            // The returned ID is stored under the old ID from
                                            // field 1 for the PAYMENT lookup above.
                                            newExp = db.importPayMeth(Token[2]);
                                            obj.put(Integer.parseInt(Token[1]),newExp);
                                            }
                                            break;
                                        // An unknown record type switches loading off for this
                                        // line and every line after it; nothing already inserted
                                        // is undone here.
                                        default:
                                            v_load = "N";
                                            Log.d("CSV", "#### Failure...invalid rec type on row:" + rownum +" :" + Token[0] );

                                    }

                                // Counts every line, skipped ones included, so the row numbers in
                                // the logs match the file's lines.
                                rownum = rownum + 1;
                            }

                        } catch (FileNotFoundException e) {
                            // A failure to open or read the file marks the import as failed, so
                            // the toast reports it.
                            v_load = "N";
                            e.printStackTrace();
                        } catch (IOException e) {
                            v_load = "N";
                            e.printStackTrace();
                        } finally {
                            // reader stays null if the stream never opened, so it is closed only
                            // when it was created; closing the BufferedReader also closes the
                            // stream it wraps.
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                }


                // Reached for request code 1 whether or not a file was chosen, so cancelling the
                // chooser also returns to MainActivity.
                startActivity(new Intent(Import.this, MainActivity.class));

                // A cancelled chooser leaves v_load at "Y", so resultCode is checked as well
                // before success is reported.
                if (resultCode == RESULT_OK && v_load.equals("Y")) {
                    Toast.makeText(Import.this, "Trip Inserted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Import.this, "Trip NOT Inserted", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }


    /**
     * Returns a file name for a URI: for content URIs it parses the first row's DATA column as a
     * URI and takes the last segment, for file URIs it takes the URI's own last segment, and
     * otherwise it returns "unknown_" plus that segment.
     */
    private String getRealPathFromURI(Context context, Uri contentUri)
    {
        String fileExtn = "unknown";

        if (	contentUri.getScheme().toString().compareTo("content")==0)
        {      Cursor cursor = context.getContentResolver().query(contentUri, null, null,null, null);
            // If the query returns no rows, the name stays "unknown".
            if (cursor.moveToFirst())
            {

                //Extract file name from URI

                fileExtn  =  Uri.parse(
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        MediaStore.Images.ImageColumns.DATA)))
                        .getLastPathSegment().toString();
            }}
        else if (contentUri.getScheme().compareTo("file")==0)

        {fileExtn = contentUri.getLastPathSegment().toString();}
        else {
            fileExtn = "unknown_"+contentUri.getLastPathSegment();
        }
        return fileExtn;
    }


}
