package com.allator.traveller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the trip tables. Every method gets its own database handle. Methods that return
 * a Cursor hand it to the caller still open.
 */
public class DroidDatabaseHelper extends SQLiteOpenHelper {

    //*******************************************************
    // Accom

    public String getAccomType(int _id) {
        // Get the database and run the query
        SQLiteDatabase db = getReadableDatabase();
        String sQuery = "SELECT c_AccomType FROM AccomOption WHERE _id = " + _id;
        Cursor cursor = db.rawQuery(sQuery, null);
        String ltQuote = null;
        while (cursor.moveToNext()) {
            ltQuote = cursor.getString(0);
        }
        return ltQuote;
    }

    public List<String> SpinAccomK(int accomId) {
        List<String> retArr = new ArrayList<String>();
        // Keys are the option _id with 'K' appended, e.g. option 12 becomes "12K". The leading
        // "0K" row appears only when an Accom row with this id exists. This query has no ORDER BY,
        // unlike SpinAccomV.
        String sQuery = "SELECT '0K' as _id FROM Accom WHERE _id = " + accomId
                + " UNION ALL SELECT _id || 'K' FROM AccomOption WHERE c_AccomId = " + accomId;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sQuery, null);
        StringBuffer retBuf = new StringBuffer();

        if (cursor.moveToFirst()) {
            do {
                retArr.add(cursor.getString(0));
                retBuf.append("~" + cursor.getString(0) + "\n");
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return retArr;
    }

    public List<String> SpinAccomV(int accomId) {
        List<String> retArr = new ArrayList<String>();
        String sQuery = "SELECT c_AccomName FROM AccomOption WHERE c_AccomId = " + accomId + " ORDER BY _id";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sQuery, null);
        // The blank first entry comes before the option names, which follow in _id order.
        retArr.add("");
        StringBuffer retBuf = new StringBuffer();

        if (cursor.moveToFirst()) {
            do {
                retArr.add(cursor.getString(0));
                retBuf.append("~" + cursor.getString(0) + "\n");
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return retArr;
    }

    /**
     * COUNT(*) always returns exactly one row, so the loop reads it once. An accommodation with no
     * options gives 0.
     */
    public Integer countOpt(int accomId) {
        // Get the database and run the query
        Integer countAccomO = 0;
        SQLiteDatabase db = getReadableDatabase();
        String sQuery = "SELECT COUNT(*) FROM AccomOption WHERE c_AccomId = " + accomId;
        Cursor cursor = db.rawQuery(sQuery, null);
        while (cursor.moveToNext()) {
            countAccomO = cursor.getInt(0);
        }
        return countAccomO;
    }
    
    public Cursor extractAccomO(int tripId, int accomId) {
        SQLiteDatabase db = getReadableDatabase();
        // The join restricts the options to accommodation that belongs to tripId. An accomId from
        // another trip gives an empty cursor. The caller owns the returned cursor and must close
        // it.
        String sQuery = "SELECT ao.* FROM AccomOption ao" +
                " INNER JOIN Accom a ON ao.c_AccomId = a._id" +
                "    WHERE a.c_TripId = " + tripId +
                "     AND ao.c_AccomId = " + accomId;
        return db.rawQuery(sQuery,null);
    }

    public Cursor extractAccomOpts() {
        SQLiteDatabase db = getReadableDatabase();
        String sQuery = "SELECT * FROM AccomOption";
        return db.rawQuery(sQuery,null);
    }

    /**
     * Returns the number of rows removed, which is 0 when no option has this id.
     */
    public Integer deleteAccomOption(Integer optionId) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("AccomOption",
                "_id = ? ",
                new String[] { Integer.toString(optionId) });
    }

    //*******************************************************
    // Attract

    public long insertAttr (
            Integer c_TripId,
            String  c_City,
            String  c_AttrName,
            String  c_AttrType,
            String  c_PlannedDt,
            String  c_PlannedTime,
            String  c_BookingId,
            Double  c_CostAmt,
            String  c_iInclude,
            String  c_NeedToBook,
            String  c_iBooked,
            String  c_BookOnDate,
            String  c_Notes,
            Integer c_RankNbr,
            String  c_www,
            String  c_www2,
            String  c_iCompleted,
            String  c_HardcopyDt,
            Integer c_Tickets,
            String  c_DocLink)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Strip apostrophes from the city name
        if(c_City.contains("'")) {
            c_City = c_City.replaceAll("'", "");
        }

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_City", c_City);
        contentValues.put("c_AttrName", c_AttrName);
        contentValues.put("c_AttrType", c_AttrType);
        contentValues.put("c_PlannedDt", c_PlannedDt);
        contentValues.put("c_PlannedTime", c_PlannedTime);
        contentValues.put("c_BookingId", c_BookingId);
        contentValues.put("c_CostAmt", c_CostAmt);
        contentValues.put("c_iInclude", c_iInclude);
        contentValues.put("c_NeedToBook", c_NeedToBook);
        contentValues.put("c_iBooked", c_iBooked);
        contentValues.put("c_BookOnDate", c_BookOnDate);
        contentValues.put("c_Notes", c_Notes);
        contentValues.put("c_RankNbr", c_RankNbr);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        contentValues.put("c_iCompleted", c_iCompleted);
        contentValues.put("c_HardcopyDt", c_HardcopyDt);
        contentValues.put("c_Tickets", c_Tickets);
        contentValues.put("c_DocLink", c_DocLink);
        // Returns the new row id, or -1 if the insert failed.
        return db.insert("Attractions", null, contentValues);
    }

    /**
     * Overwrites every listed column of the row with this _id, including nulls passed in, so
     * callers must pass the full current values.
     */
    public boolean updateAttr (
            int     _id,
            Integer c_TripId,
            String  c_City,
            String  c_AttrName,
            String  c_AttrType,
            String  c_PlannedDt,
            String  c_PlannedTime,
            String  c_BookingId,
            Double  c_CostAmt,
            String  c_iInclude,
            String  c_NeedToBook,
            String  c_iBooked,
            String  c_BookOnDate,
            String  c_Notes,
            Integer c_RankNbr,
            String  c_www,
            String  c_www2,
            String  c_iCompleted,
            String  c_HardcopyDt,
            Integer c_Tickets,
            String  c_DocLink)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Strip apostrophes from the city name
        if(c_City.contains("'")) {
            c_City = c_City.replaceAll("'", "");
        }

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_City", c_City);
        contentValues.put("c_AttrName", c_AttrName);
        contentValues.put("c_AttrType", c_AttrType);
        contentValues.put("c_PlannedDt", c_PlannedDt);
        contentValues.put("c_PlannedTime", c_PlannedTime);
        contentValues.put("c_BookingId", c_BookingId);
        contentValues.put("c_CostAmt", c_CostAmt);
        contentValues.put("c_iInclude", c_iInclude);
        contentValues.put("c_NeedToBook", c_NeedToBook);
        contentValues.put("c_iBooked", c_iBooked);
        contentValues.put("c_BookOnDate", c_BookOnDate);
        contentValues.put("c_Notes", c_Notes);
        contentValues.put("c_RankNbr", c_RankNbr);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        contentValues.put("c_iCompleted", c_iCompleted);
        contentValues.put("c_HardcopyDt", c_HardcopyDt);
        contentValues.put("c_Tickets", c_Tickets);
        contentValues.put("c_DocLink", c_DocLink);
        // The result of update is not checked: true is returned even when no row has this _id.
        db.update("Attractions", contentValues, "_id = ? ", new String[] { Integer.toString(_id) } );
        return true;
    }

    /**
     * Writes only the basic fields. On insert, the omitted columns take their table defaults.
     * updateAttrB leaves the omitted columns of an existing row unchanged.
     */
    public long insertAttrB (
            Integer c_TripId,
            String  c_City,
            String  c_AttrName,
            String  c_AttrType,
            String  c_PlannedDt,
            String  c_PlannedTime,
            String  c_Notes,
            String  c_www,
            String  c_www2)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_City", c_City);
        contentValues.put("c_AttrName", c_AttrName);
        contentValues.put("c_AttrType", c_AttrType);
        contentValues.put("c_PlannedDt", c_PlannedDt);
        contentValues.put("c_PlannedTime", c_PlannedTime);
        contentValues.put("c_Notes", c_Notes);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        return db.insert("Attractions", null, contentValues);
    }

    public boolean updateAttrB (
            int     _id,
            Integer c_TripId,
            String  c_City,
            String  c_AttrName,
            String  c_AttrType,
            String  c_PlannedDt,
            String  c_PlannedTime,
            String  c_Notes,
            String  c_www,
            String  c_www2)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_City", c_City);
        contentValues.put("c_AttrName", c_AttrName);
        contentValues.put("c_AttrType", c_AttrType);
        contentValues.put("c_PlannedDt", c_PlannedDt);
        contentValues.put("c_PlannedTime", c_PlannedTime);
        contentValues.put("c_Notes", c_Notes);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        db.update("Attractions", contentValues, "_id = ? ", new String[] { Integer.toString(_id) } );
        return true;
    }

    public Cursor getAttr(int _id) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM Attractions WHERE _id =? ", new String[]{Integer.toString(_id)} );
    }

    public ArrayList<Attract> getAttract(Integer tripIdP, String cityP) {
        // Concatenating with "" turns a null city into the text "null", so aCity is never null and
        // a null city matches no rows rather than taking the ALL branch.
        String aCity = "" + cityP;
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Attract> array_list = new ArrayList<Attract>();
        String sqlStr = "";
        String[] sqlArgs = null;

        if (Util.ifnull(aCity, "X").equals("ALL")) {
            // In ALL mode a UNION ALL adds one header row per distinct city of the trip. It must
            // list exactly as many columns as a.* plus c_Status, in the same order: the -1 is the
            // 15th value, matching c_RankNbr after _id and the fields insertAttr writes, so the
            // header sorts ahead of that city's attractions. Its c_Status is 'CITY'. Adding or
            // reordering a column in Attractions shifts these positions and breaks the union.
            sqlStr = "select a.*, ifnull(itin.c_Status, 'N/A') AS c_Status " +
                    " from Attractions a " +
                    "       LEFT JOIN (SELECT DISTINCT c_TripId, c_GoToObj, c_GoToId, c_Status FROM v_Itin) itin " +
                    "              ON itin.c_TripId = a.c_TripId AND itin.c_GoToObj = 'ATTRACTION' AND itin.c_GoToId = a._id " +
                    "WHERE a.c_TripId = " + tripIdP +
                    " UNION ALL " +
                    "select DISTINCT NULL, c_TripId, c_City, NULL, NULL , NULL , NULL , NULL , NULL , NULL , NULL , NULL , NULL , NULL , -1 , NULL , NULL , NULL , NULL " +
                    " , NULL, NULL, 'CITY' " +
                    " from Attractions a " +
                    " WHERE a.c_TripId = " + tripIdP +
                    " ORDER BY a.c_City ASC, a.c_RankNbr ASC";
        }
        else {
            sqlStr = "select a.*, ifnull(itin.c_Status, 'N/A') AS c_Status " +
                    " from Attractions a " +
                    "       LEFT JOIN (SELECT DISTINCT c_TripId, c_GoToObj, c_GoToId, c_Status FROM v_Itin) itin " +
                    "              ON itin.c_TripId = a.c_TripId AND itin.c_GoToObj = 'ATTRACTION' AND itin.c_GoToId = a._id " +
                    "WHERE a.c_TripId = " + tripIdP +
                    " AND a.c_City = ? " +
                    "ORDER BY a.c_City ASC, a.c_RankNbr ASC";
            sqlArgs = new String[] { aCity };
        }

        Cursor res = db.rawQuery(sqlStr, sqlArgs);

        while (res.moveToNext()) {
            // Columns are read by name, so the c_Status alias and every Attractions column named
            // here must stay in the select list. The ALL header rows have NULL _id and numeric
            // fields, which the int and double getters read as 0.
            array_list.add(new Attract(
                    res.getInt(res.getColumnIndex("_id")),
                    res.getInt(res.getColumnIndex("c_TripId")),
                    res.getString(res.getColumnIndex("c_City")),
                    res.getString(res.getColumnIndex("c_AttrName")),
                    res.getString(res.getColumnIndex("c_AttrType")),
                    res.getString(res.getColumnIndex("c_PlannedDt")),
                    res.getString(res.getColumnIndex("c_PlannedTime")),
                    res.getString(res.getColumnIndex("c_BookingId")),
                    res.getDouble(res.getColumnIndex("c_CostAmt")),
                    res.getString(res.getColumnIndex("c_iInclude")),
                    res.getString(res.getColumnIndex("c_NeedToBook")),
                    res.getString(res.getColumnIndex("c_iBooked")),
                    res.getString(res.getColumnIndex("c_BookOnDate")),
                    res.getString(res.getColumnIndex("c_Notes")),
                    res.getInt(res.getColumnIndex("c_RankNbr")),
                    res.getString(res.getColumnIndex("c_iCompleted")),
                    res.getString(res.getColumnIndex("c_HardcopyDt")),
                    res.getInt(res.getColumnIndex("c_Tickets")),
                    res.getString(res.getColumnIndex("c_DocLink")),
                    res.getString(res.getColumnIndex("c_Status")) ));   // From v_Itin
        }
        return array_list;
    }

    public ArrayList<AttractionBasic> arrAttractBasic(Integer tripIdP, String tr_CityP) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AttractionBasic> array_list = new ArrayList<AttractionBasic>();

        // tr_CityP must not be null, since equals is called on it. "ALL" returns every city of the
        // trip. Any other value is bound as a parameter and matched exactly.
        String sqlStr = tr_CityP.equals("ALL") ?
                "SELECT _id, c_TripId, c_City, c_AttrName, c_AttrType, c_PlannedDt, c_PlannedTime, c_www, c_Notes, c_www2 " +
                        " from Attractions a " +
                        " WHERE a.c_TripId = " + tripIdP +
                        " ORDER BY a.c_City ASC, a.c_AttrName ASC"
                :
                "SELECT _id, c_TripId, c_City, c_AttrName, c_AttrType, c_PlannedDt, c_PlannedTime, c_www, c_Notes, c_www2 " +
                        " from Attractions a " +
                        " WHERE a.c_TripId = " + tripIdP +
                        " AND a.c_City = ? " +
                        "ORDER BY a.c_City ASC, a.c_AttrName ASC";
        String[] sqlArgs = tr_CityP.equals("ALL") ? null : new String[] { tr_CityP };
        Cursor res = db.rawQuery(sqlStr, sqlArgs);

        while (res.moveToNext()) {
            array_list.add(new AttractionBasic(
                    res.getInt(res.getColumnIndex("_id")),
                    res.getInt(res.getColumnIndex("c_TripId")),
                    res.getString(res.getColumnIndex("c_City")),
                    res.getString(res.getColumnIndex("c_AttrName")),
                    res.getString(res.getColumnIndex("c_AttrType")),
                    res.getString(res.getColumnIndex("c_PlannedDt")),
                    res.getString(res.getColumnIndex("c_PlannedTime")),
                    res.getString(res.getColumnIndex("c_www")),
                    res.getString(res.getColumnIndex("c_Notes")),
                    res.getString(res.getColumnIndex("c_www2")) ));
        }
        return array_list;
    }

    public List<String> SpinCity(int tripId) {
        List<String> retArr = new ArrayList<String>();
        // 'ALL' is emitted only when the trip exists in Trips. It is sorted together with the city
        // names by ORDER BY, not pinned to the top.
        String sQuery = "SELECT 'ALL' as c_City" +
                " FROM Trips       WHERE _id = " + tripId +
                " UNION ALL SELECT DISTINCT c_City FROM Attractions WHERE c_TripId = " + tripId + " ORDER BY c_City";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sQuery, null);
        StringBuffer retBuf = new StringBuffer();

        if (cursor.moveToFirst()) {
            do {
                retArr.add(cursor.getString(0));
                retBuf.append("~" + cursor.getString(0) + "\n");
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return retArr;
    }

    public Integer countAttr(int tripId) {
        // Get the database and run the query
        Integer countAttr = 0;
        SQLiteDatabase db = getReadableDatabase();
        String sQuery = "SELECT COUNT(*) FROM Attractions WHERE c_TripId = " + tripId;
        Cursor cursor = db.rawQuery(sQuery, null);
        while (cursor.moveToNext()) {
            countAttr = cursor.getInt(0);
        }
        return countAttr;
    }
    
    public Cursor extractAttr(int triptId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM Attractions WHERE c_TripId = ? ", new String[]{Integer.toString(triptId)} );
    }

    public Cursor extractAttrs() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM Attractions ORDER BY _id", null );
    }

    public Cursor extractAttrTB(int triptId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Only attractions flagged c_iInclude = 'Y' are returned. Any other value, including null,
        // is left out.
        return db.rawQuery( "SELECT * FROM Attractions WHERE c_iInclude = 'Y' AND c_TripId = ? ", new String[]{Integer.toString(triptId)} );
    }

    public Integer deleteAttr(Integer _id) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("Attractions",
                "_id = ? ",
                new String[] { Integer.toString(_id) });
    }

    //*******************************************************
    // Expense

    public long insertExp (
            Integer c_TripId,
            String  c_ExpenseType,
            String  c_Notes,
            String  c_FromDt,
            String  c_ToDt,
            Double  c_CostAmt,
            Integer c_Tickets,
            String  c_iInclude,
            String  c_Per,
            String  c_www,
            String  c_www2,
            String  c_iCompleted,
            String  c_ReminderDt,
            String  c_HardcopyDt,
            String  c_DocLink) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_ExpenseType", c_ExpenseType);
        contentValues.put("c_Notes", c_Notes);
        contentValues.put("c_FromDt", c_FromDt);
        contentValues.put("c_ToDt", c_ToDt);
        contentValues.put("c_CostAmt", c_CostAmt);
        contentValues.put("c_Tickets", c_Tickets);
        contentValues.put("c_iInclude", c_iInclude);
        contentValues.put("c_Per", c_Per);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        contentValues.put("c_iCompleted", c_iCompleted);
        contentValues.put("c_ReminderDt", c_ReminderDt);
        contentValues.put("c_HardcopyDt", c_HardcopyDt);
        contentValues.put("c_DocLink", c_DocLink);

        return db.insert("Expenses", null, contentValues);
    }

    /**
     * As with updateAttr, all columns are overwritten and true is returned whatever update
     * reports.
     */
    public boolean updateExp (
            int     _id,
            Integer c_TripId,
            String  c_ExpenseType,
            String  c_Notes,
            String  c_FromDt,
            String  c_ToDt,
            Double  c_CostAmt,
            Integer c_Tickets,
            String  c_iInclude,
            String  c_Per,
            String  c_www,
            String  c_www2,
            String  c_iCompleted,
            String  c_ReminderDt,
            String  c_HardcopyDt,
            String  c_DocLink) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_ExpenseType", c_ExpenseType);
        contentValues.put("c_Notes", c_Notes);
        contentValues.put("c_FromDt", c_FromDt);
        contentValues.put("c_ToDt", c_ToDt);
        contentValues.put("c_CostAmt", c_CostAmt);
        contentValues.put("c_Tickets", c_Tickets);
        contentValues.put("c_iInclude", c_iInclude);
        contentValues.put("c_Per", c_Per);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        contentValues.put("c_iCompleted", c_iCompleted);
        contentValues.put("c_ReminderDt", c_ReminderDt);
        contentValues.put("c_HardcopyDt", c_HardcopyDt);
        contentValues.put("c_DocLink", c_DocLink);
        db.update("Expenses", contentValues, "_id = ? ", new String[] { Integer.toString(_id) } );
        return true;
    }

    public Cursor getExp(int _id) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM Expenses WHERE _id =? ", new String[]{Integer.toString(_id)} );
    }

    public ArrayList<Expense> getExpense(Integer tripIdP) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Expense> array_list = new ArrayList<Expense>();
        // The CASE tests the unrounded b.c_Outstanding, not the rounded alias, so 0.004
        // outstanding shows as 0.0 but is labelled 'Part Paid' if anything was paid. The 'Paid'
        // test must stay first because a fully paid expense also has c_Paid > 0. With no v_Budget
        // row both comparisons are NULL and the status falls to 'Not Paid'.
        String sqlStr = "select e.*, ROUND(b.c_TotalCost,2) AS c_TotalCost, b.c_Paid, ROUND(b.c_Outstanding,2) AS c_Outstanding, " +
                "         CASE WHEN b.c_Outstanding = 0 THEN 'Paid' " +
                "              WHEN b.c_Paid > 0        THEN 'Part Paid' " +
                "              ELSE 'Not Paid' END AS c_Status " +
                " from Expenses e " +
                " LEFT JOIN v_Budget b ON b.c_TripId = e.c_TripId AND b.c_Type = 'EXPENSE' AND b.c_GoToId = e._id " +
                " WHERE e.c_Tripid = " + tripIdP +
                " ORDER BY 1 ASC";

        Cursor res = db.rawQuery(sqlStr, null);
        while (res.moveToNext()) {
            array_list.add(new Expense(
                    res.getInt(res.getColumnIndex("_id")),
                    res.getInt(res.getColumnIndex("c_TripId")),
                    res.getString(res.getColumnIndex("c_ExpenseType")),
                    res.getString(res.getColumnIndex("c_Notes")),
                    res.getString(res.getColumnIndex("c_FromDt")),
                    res.getString(res.getColumnIndex("c_ToDt")),
                    res.getDouble(res.getColumnIndex("c_CostAmt")),
                    res.getInt(res.getColumnIndex("c_Tickets")),
                    res.getString(res.getColumnIndex("c_iInclude")),
                    res.getString(res.getColumnIndex("c_Per")),
                    res.getString(res.getColumnIndex("c_www")),
                    res.getString(res.getColumnIndex("c_www2")),
                    res.getString(res.getColumnIndex("c_iCompleted")),
                    res.getString(res.getColumnIndex("c_ReminderDt")),
                    res.getString(res.getColumnIndex("c_HardcopyDt")),
                    res.getString(res.getColumnIndex("c_DocLink")),
                    res.getDouble(res.getColumnIndex("c_TotalCost")),   // From v_Budget
                    res.getDouble(res.getColumnIndex("c_Paid")),        // From v_Budget
                    res.getDouble(res.getColumnIndex("c_Outstanding")), // From v_Budget
                    res.getString(res.getColumnIndex("c_Status")) ));    // Derived from v_Budget
        }
        return array_list;
    }

    public Integer countExp(int tripId) {
        // Get the database and run the query
        Integer countExp = 0;
        SQLiteDatabase db = getReadableDatabase();
        String sQuery = "SELECT COUNT(*) FROM Expenses WHERE c_TripId = " + tripId;
        Cursor cursor = db.rawQuery(sQuery, null);
        while (cursor.moveToNext()) {
            countExp = cursor.getInt(0);
        }
        return countExp;
    }

    public Cursor extractExpense(int triptId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM Expenses WHERE c_TripId = ? ", new String[]{Integer.toString(triptId)} );
    }

    public Cursor extractExpenses() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM Expenses ORDER BY _id", null );
    }

    public Integer deleteExp(Integer _id) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("Expenses",
                "_id = ? ",
                new String[] { Integer.toString(_id) });
    }

    //*******************************************************
// Payments

    public boolean insertPay (
            Integer c_TripId,
            String  c_ObjType,
            Integer c_ObjId,
            String  c_PaymentDt,
            Double  c_PaymentAmt,
            Integer c_PayMethId,
            String  c_Comments) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_ObjType", c_ObjType);
        contentValues.put("c_ObjId", c_ObjId);
        contentValues.put("c_PaymentDt", c_PaymentDt);
        contentValues.put("c_PaymentAmt", c_PaymentAmt);
        contentValues.put("c_PayMethId", c_PayMethId);
        contentValues.put("c_Comments", c_Comments);

        // The insert result is not checked: true is returned even if the insert fails and no row
        // is written.
        db.insert("Payments", null, contentValues);
        return true;
    }

    public boolean updatePay (
            int     _id,
            Integer c_TripId,
            String  c_ObjType,
            Integer c_ObjId,
            String  c_PaymentDt,
            Double  c_PaymentAmt,
            Integer c_PayMethId,
            String  c_Comments) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_ObjType", c_ObjType);
        contentValues.put("c_ObjId", c_ObjId);
        contentValues.put("c_PaymentDt", c_PaymentDt);
        contentValues.put("c_PaymentAmt", c_PaymentAmt);
        contentValues.put("c_PayMethId", c_PayMethId);
        contentValues.put("c_Comments", c_Comments);
        db.update("Payments", contentValues, "_id = ? ", new String[] { Integer.toString(_id) } );
        return true;
    }

    public Cursor getPay(int _id) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM Payments WHERE _id =? ", new String[]{Integer.toString(_id)} );
    }

    /**
     * Returns the payments for one object, identified by its type and id, ordered by c_PaymentDt
     * as stored.
     */
    public ArrayList<Payment> getPayment(String objTypeP, Integer objIdP) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Payment> array_list = new ArrayList<Payment>();
        // The LEFT JOIN keeps payments whose method is missing from PayMeth. Their c_PayMethod is
        // then null. A null objTypeP is bound as the text "null" by String.valueOf, so it matches
        // no row.
        String sqlStr = "select p.*, m.c_PayMethod from Payments p " +
                " LEFT JOIN PayMeth m ON p.c_PayMethId = m._id" +
                " WHERE c_ObjType = ? " +
                "   AND c_ObjId = " + objIdP +
                " ORDER BY c_PaymentDt";
        Cursor res = db.rawQuery(sqlStr, new String[] { String.valueOf(objTypeP) });
        while (res.moveToNext()) {
            array_list.add(new Payment(
                    res.getInt(res.getColumnIndex("_id")),
                    res.getInt(res.getColumnIndex("c_TripId")),
                    res.getString(res.getColumnIndex("c_ObjType")),
                    res.getInt(res.getColumnIndex("c_ObjId")),
                    res.getString(res.getColumnIndex("c_PaymentDt")),
                    res.getDouble(res.getColumnIndex("c_PaymentAmt")),
                    res.getInt(res.getColumnIndex("c_PayMethId")),
                    res.getString(res.getColumnIndex("c_Comments")),
                    res.getString(res.getColumnIndex("c_PayMethod")) ));
        }
        return array_list;
    }
}
