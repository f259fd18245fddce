package com.allator.traveller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DroidDatabaseHelper extends SQLiteOpenHelper {

  /**
   * Replaces a trip wholesale: every row belonging to the trip with this UUID is removed, then one
   * Trips row is inserted from the arguments. Child rows are not recreated here, so after this
   * call the trip has no outline, checklist, transport or other child rows until they are inserted
   * against the returned id. The result is the new row id, or -1 if the insert fails.
   */
  public Long importTrip(String tripName, String tripStart, String tripEnd, String tripStatus, String tripUuid,
                         Integer tripLeaveDays, Double tripEstCost, String tripProjection, String tripPhotosUrl) {

    // First delete all components of the existing trip with this UUID
    SQLiteDatabase db = this.getWritableDatabase();
    // The id is concatenated into every statement below. If it is null the SQL reads "= null",
    // which SQLite never treats as true, so nothing is deleted and the insert still adds a new
    // trip.
    Integer tripId = this.getTripID(tripUuid);
    // Grandchild rows are found only through their parent, so OutlineDay must go before Outline.
    // Deleting Outline first would make this subquery match nothing and leave the day rows behind.
    db.execSQL("DELETE FROM OutlineDay      WHERE c_OutlineId IN (SELECT _id FROM Outline WHERE c_TripId = "+tripId+")");
    db.execSQL("DELETE FROM Outline         WHERE c_TripId = "+tripId);
    db.execSQL("DELETE FROM TripChecklist   WHERE c_TripId = "+tripId);
    db.execSQL("DELETE FROM ToDo            WHERE c_TripId = "+tripId);
    db.execSQL("DELETE FROM Payments        WHERE c_TripId = "+tripId);
    db.execSQL("DELETE FROM Expenses        WHERE c_TripId = "+tripId);
    db.execSQL("DELETE FROM Attractions     WHERE c_TripId = "+tripId);
    // Same ordering rule: options are deleted before the Accom rows the subquery looks them up
    // through.
    db.execSQL("DELETE FROM AccomOption     WHERE c_AccomId IN (SELECT _id FROM Accom WHERE c_TripId = "+tripId+")");
    db.execSQL("DELETE FROM Accom           WHERE c_TripId = "+tripId);
    // Same ordering rule: legs are deleted before the Transport rows the subquery looks them up
    // through.
    db.execSQL("DELETE FROM TransportLeg    WHERE c_TransportId IN (SELECT _id FROM Transport WHERE c_TripId = "+tripId+")");
    db.execSQL("DELETE FROM Transport       WHERE c_TripId = "+tripId);
    // The trip row goes last, after every row that refers to it by c_TripId.
    db.execSQL("DELETE FROM Trips           WHERE _id = "+tripId);

    // then insert the trip again
    ContentValues data = new ContentValues();
    data.put("c_Name", tripName);
    data.put("c_Start", tripStart);
    data.put("c_End", tripEnd);
    data.put("c_Status", tripStatus);
    data.put("c_UUID", tripUuid);
    data.put("c_LeaveDays", tripLeaveDays);
    data.put("c_EstCost", tripEstCost);
    data.put("c_Projection", tripProjection);
    data.put("c_PhotosUrl", tripPhotosUrl);
    // insert reports failure by returning -1 rather than throwing. The primitive long is boxed
    // into the Long result.
    return db.insert("Trips", null, data);
  }

  // Start of Debugging Code!!!!
  // -- Methods that dump database contents to the log --

  public void logMySettings() {
    // Every dump method below follows one pattern. It reads the rows, writes each column with a
    // "~" in front, ends each row with a newline and logs the whole text as one debug entry.
    // getString on a NULL column gives null, which prints as "null", so a row (1, 'x', NULL)
    // becomes "~1~x~null". The column indices are fixed, so the table must have at least as many
    // columns as are read.
    String logtext = "";
    Log.d("logMySettings", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery( "select * FROM Settings", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Setting", logtext);
  }

  public void logMySaving() {
    String logtext = "";
    Log.d("logMySaving", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // Reads columns 0 to 8, so Saving must have at least nine columns.
    Cursor cursor = db.rawQuery( "select * FROM Saving", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Saving", logtext);
  }

  public void logMyTables() {
    String logtext = "";
    Log.d("logMyTables", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // sqlite_master columns are type, name, tbl_name, rootpage and sql, so indices 0 and 1 print
    // the object type and the table name. Internal tables kept in the database file are listed as
    // well.
    Cursor cursor = db.rawQuery( "select * FROM sqlite_master WHERE type='table' ORDER BY tbl_name", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      // Column names come from the cursor's metadata, so they are listed even for an empty table.
      // No rows of the table are read.
      Cursor c = db.query(cursor.getString(1), null, null, null, null, null, null);
      String[] cArray = c.getColumnNames();
      StringBuilder sb = new StringBuilder();
      for (String s : cArray) {
        // Example: columns _id and c_Name build ",_id,c_Name", which the deleteCharAt below trims
        // to "_id,c_Name".
        sb.append(",");
        sb.append(s);
      }
      // drop the leading comma
      sb.deleteCharAt(0);
      buffer.append("~" + sb.toString() + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### TABLE", logtext);
  }

  public void logMyTrips() {
    String logtext = "";
    Log.d("logMyTrips", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // Reads columns 0 to 8, so Trips must have at least nine columns.
    Cursor cursor = db.rawQuery( "select * FROM Trips", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Trip", logtext);
  }

  public void logMyTripChk() {
    String logtext = "";
    Log.d("logMyTripChecklist", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // ORDER BY 2,1 sorts by the second column, then the first. The positions follow the table's
    // column order, so reordering the columns changes the sort.
    Cursor cursor = db.rawQuery( "select * FROM TripChecklist ORDER BY 2,1 ", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### TripChecklist", logtext);
  }

  public void logMyChk() {
    String logtext = "";
    Log.d("logMyChecklist", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery( "select * FROM Checklist ORDER BY 1 ", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### logMyChecklist", logtext);
  }

  public void logMyTransport(Integer tripid) {
    String logtext = "";
    Log.d("logMyTransport", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // Only the transports of the given trip. A null tripid gives "= null" and an empty dump.
    Cursor cursor = db.rawQuery( "select * FROM Transport WHERE c_TripId = "+tripid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(11));
      buffer.append("~" + cursor.getString(12) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Transport", logtext);
  }

  public void logMyLeg(Integer traid) {
    String logtext = "";
    Log.d("logMyLeg", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // Only the legs of the given transport.
    Cursor cursor = db.rawQuery( "select * FROM TransportLeg WHERE c_TransportId = "+traid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(12));
      buffer.append("~" + cursor.getString(13));
      buffer.append("~" + cursor.getString(14) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Leg", logtext);
  }

  public void logMyPayMeth() {
    String logtext = "";
    Log.d("logMyPayMeth", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery( "select * FROM PayMeth", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### PayMeth", logtext);
  }

  public void logMyAccomO(Integer accomid) {
    String logtext = "";
    Log.d("logMyAccomO", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // Only the options of the given accommodation.
    Cursor cursor = db.rawQuery( "select * FROM AccomOption WHERE c_AccomId = "+accomid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### AccomOpt", logtext);
  }

  public void logMyAttr(Integer tripid) {
    String logtext = "";
    Log.d("logMyAttr", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // Only attractions of this trip whose c_iBooked equals 'Y'; rows with NULL or any other value
    // are left out.
    Cursor cursor = db.rawQuery( "select * FROM Attractions WHERE c_iBooked = 'Y' AND c_TripId = "+tripid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(11));
      buffer.append("~" + cursor.getString(12));
      buffer.append("~" + cursor.getString(13));
      buffer.append("~" + cursor.getString(14));
      buffer.append("~" + cursor.getString(15));
      buffer.append("~" + cursor.getString(16));
      buffer.append("~" + cursor.getString(17));
      buffer.append("~" + cursor.getString(18));
      buffer.append("~" + cursor.getString(19) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Attr", logtext);
  }

  public void logMyCalendars() {
    String logtext = "";
    Log.d("logMyCalendars", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery( "select * FROM Calendar", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Calendar", logtext);
  }

  public void logMyNotes(Integer tripid) {
    String logtext = "";
    Log.d("logMyNotes", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery( "select * FROM ToDo WHERE c_TripId = "+tripid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Note", logtext);
  }

  public void logMyDoclist(Integer tripid) {
    String logtext = "";
    Log.d("logMyDoclist", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // The view is read like a table, so it must expose at least twelve columns.
    Cursor cursor = db.rawQuery( "select * FROM v_DocList WHERE c_TripId ="+tripid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(11) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### v_DocList", logtext);
  }

  public void logMyPayments(Integer tripid) {
    String logtext = "";
    Log.d("logMyPayments", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery( "SELECT * FROM Payments WHERE c_TripId = "+tripid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Pay", logtext);
  }

  public void logMyPaymentsALL() {
    String logtext = "";
    Log.d("logMyPaymentsALL", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // Only rows with _id above 100, highest id first; the trip is not filtered.
    Cursor cursor = db.rawQuery( "SELECT * FROM Payments WHERE _id > 100 ORDER BY _id DESC", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Pay", logtext);
  }

  public void logMyBudget(Integer tripid) {
    String logtext = "";
    Log.d("logMyBudget", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // The view is read like a table, so it must expose at least twelve columns.
    Cursor cursor = db.rawQuery( "SELECT * FROM v_Budget WHERE c_TripId = "+tripid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(11) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Budg", logtext);
  }

  public void logMyItin(Integer tripid) {
    String logtext = "";
    Log.d("logMyItin", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // c_EventDt is compared as text, which matches date order only for values stored as
    // yyyy-mm-dd. Rows with a NULL date are dropped. ORDER BY 2, 3 refers to the view's second and
    // third columns.
    Cursor cursor = db.rawQuery( "SELECT * FROM v_Itin WHERE c_EventDt > '2000-01-01' AND c_TripId = "+tripid+" ORDER BY 2, 3", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(11));
      buffer.append("~" + cursor.getString(12));
      buffer.append("~" + cursor.getString(13) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Itin", logtext);
  }

  public void logMyExpenses() {
    String logtext = "";
    Log.d("logMyExpenses", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // All expenses of every trip, highest id first.
    Cursor cursor = db.rawQuery( "SELECT * FROM Expenses ORDER BY _id DESC", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(11));
      buffer.append("~" + cursor.getString(12));
      buffer.append("~" + cursor.getString(13) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Expense", logtext);
  }

  public void logMyAccomArray(Integer tripid) {
    String logtext = "";
    Log.d("logMyAccomArray", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();

    // The six joined columns come after all Accom columns, so their indices depend on how many
    // columns Accom has. The LEFT JOINs keep every accommodation of the trip. With no chosen
    // option the option fields print as null, and with no matching 'ACCOM' itinerary row c_Status
    // falls back to 'N/A'. DISTINCT collapses repeated itinerary rows, but an accommodation with
    // several different statuses still appears once per status.
    Cursor cursor = db.rawQuery( "select a.*, b.c_AccomName, b.c_NightlyRate, b.c_RoomType, b.c_iBreakfast, b.c_AccomType, ifnull(itin.c_Status, 'N/A') AS c_Status  from Accom a " +
            "      LEFT JOIN AccomOption b ON a.c_AccomOptId = b._id " +
            "      LEFT JOIN (SELECT DISTINCT c_TripId, c_GoToObj, c_GoToId, c_Status FROM v_Itin) itin " +
            "              ON itin.c_TripId = a.c_TripId AND itin.c_GoToObj = 'ACCOM' AND itin.c_GoToId = a._id WHERE a.c_TripId = "+tripid+" ORDER BY c_FromDt ASC", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(11));
      buffer.append("~" + cursor.getString(12));
      buffer.append("~" + cursor.getString(13));
      buffer.append("~" + cursor.getString(14));
      buffer.append("~" + cursor.getString(15));
      buffer.append("~" + cursor.getString(16));
      buffer.append("~" + cursor.getString(17));
      buffer.append("~" + cursor.getString(18));
      buffer.append("~" + cursor.getString(19));
      buffer.append("~" + cursor.getString(20));
      buffer.append("~" + cursor.getString(21));
      buffer.append("~" + cursor.getString(22));
      buffer.append("~" + cursor.getString(23) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Accom", logtext);
  }
  // End of Debugging Code!!!!

}
