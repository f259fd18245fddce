package com.allator.traveller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the Calendar, Checklist, TripChecklist, Saving and PackCateg tables, getting
 * the database on each call. Returned Cursors belong to the caller, who must close them.
 */
public class DroidDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Shared by clearCalendar and resetCHK; the query methods use their own local v_SQL.
     */
    String v_SQL;

    // Calendar methods
    public Long insertCalendar (Integer c_TripId, String c_ObjType, Integer c_ObjId, String c_Action, String c_EventType) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_ObjType", c_ObjType);
        contentValues.put("c_ObjId", c_ObjId);
        contentValues.put("c_Action", c_Action);
        contentValues.put("c_EventType", c_EventType);
        // c_EventId starts at 0. deleteCalendar matches on c_EventId, not _id, so a row whose
        // event id is still 0 cannot be deleted there.
        contentValues.put("c_EventId", 0);
        // Returns the new row id, or -1 if the insert fails.
        return db.insert("Calendar",null, contentValues);
    }

    public Integer getCalID (Integer c_TripId, String c_ObjType, Integer c_ObjId, String c_Action, String c_EventType) {
        Integer c_ID = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        // c_TripId and c_ObjId are concatenated into the SQL, so a null one compares against NULL
        // and matches nothing. The three strings are bound via String.valueOf, so a null one is
        // bound as the text "null".
        String v_SQL = "SELECT _id FROM Calendar WHERE c_TripId = " + c_TripId + " AND c_ObjType = ? AND c_ObjId = " + c_ObjId
                + " AND c_Action = ? AND c_EventType = ?;";
        Cursor rs = db.rawQuery(v_SQL, new String[] { String.valueOf(c_ObjType), String.valueOf(c_Action), String.valueOf(c_EventType) });

        // Returns the _id of the last matching row, or 0 when none matches.
        while (rs.moveToNext()) {
           c_ID = rs.getInt(0);
        }
        Log.d("getCalID", "#### eID=" + c_ID + " tripid=" + c_TripId + " objtype=" + c_ObjType  + " objid=" + c_ObjId
                + " action=" + c_Action + " etype=" + c_EventType);

        return c_ID;
    }

    // Calendar entries of a trip
    public Cursor extractCalendar(int cTripId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM Calendar WHERE c_TripId = ?", new String[] { Integer.toString(cTripId) });
        return res;
    }

    // All calendar records
    public Cursor extractCalendars() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM Calendar ORDER BY _id", null );
        return res;
    }

    /**
     * Returns the number of rows deleted for that event id.
     */
    public Integer deleteCalendar(Integer id_) {
        Integer n_;
        SQLiteDatabase db = this.getWritableDatabase();
        // A zero or negative id deletes nothing and is returned as is, so callers cannot tell it
        // apart from a count. A null id throws on unboxing.
        if (id_ > 0) {
            n_ = db.delete("Calendar",
                    "c_EventId = ? ",
                    new String[]{Integer.toString(id_)});
        } else {
            Log.d("deleteCalendar", "#### id = 0");
            n_ = id_;
        }
        return n_;
    }

    public void clearCalendar() {
        SQLiteDatabase db = this.getReadableDatabase();
        v_SQL = "DELETE FROM Calendar";
        // rawQuery only runs the statement when the cursor is stepped; moveToFirst forces the
        // DELETE to execute.
        Cursor rs = db.rawQuery(v_SQL,null);
        rs.moveToFirst();
        rs.close();
    }

    // Checklist methods
    public boolean insertChk (String c_Item)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_Item", c_Item);
        db.insert("Checklist",null, contentValues);
        // Returns true whether or not the insert succeeded; insertCheck returns the row id
        // instead.
        return true;
    }

    public Long insertCheck (String item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_Item", item);
        // Row id of the new item, or -1 on failure.
        return db.insert("Checklist",null, contentValues);
    }

    public boolean updateChk (int id, String item)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_Item", item);
        // Returns true even when no row has that id.
        db.update("Checklist", contentValues, "_id = ? ", new String[] { Integer.toString(id) } );
        return true;
    }

    public Cursor getChk(int cId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor rs = db.rawQuery( "SELECT * FROM Checklist WHERE _id =? ", new String[] { Integer.toString(cId) });
        return rs;
    }

    // List of checklist items
    public ArrayList<Checklist> getChecklist() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Checklist> array = new ArrayList<>();
        String v_SQL = " SELECT _id, c_Item " +
                       " FROM CheckList " +
                       " ORDER BY c_Item";
        Cursor res =  db.rawQuery(v_SQL, null);
        while(res.moveToNext()){
            array.add(new Checklist(
                    res.getInt(res.getColumnIndex("_id")),
                    res.getString(res.getColumnIndex("c_Item"))
            ));
        }
        return array;

    }

    public Integer countChk() {
        Integer cnt = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT COUNT(*) FROM Checklist";
        Cursor res = db.rawQuery(sql, null);
        // COUNT(*) always yields one row, so cnt is always set from it.
        while (res.moveToNext()) {
            cnt = res.getInt(0);
        }
        return cnt;
    }

    public Integer deleteChk(Integer id_)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Checklist",
                "_id = ? ",
                new String[] { Integer.toString(id_) });
    }

    // All checklist records
    public Cursor extractChecklist() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM Checklist ORDER BY _id", null);
        return res;
    }

    // Trip checklist methods
    public boolean insertTripCK (Integer tripid, Integer chkid, String item, String status, String remindat, String notes) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_TripId", tripid);
        contentValues.put("c_ChkId", chkid);
        contentValues.put("c_Item", item);
        contentValues.put("c_Status", status);
        contentValues.put("c_RemindDt", remindat);
        contentValues.put("c_Notes", notes);
        db.insert("TripChecklist",null, contentValues);
        // Returns true regardless of the insert result.
        return true;
    }

    public boolean updateTripCK (int id, Integer tripid, String item, String status, String remindat, String notes) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_TripId", tripid);
        contentValues.put("c_Item", item);
        contentValues.put("c_Status", status);
        contentValues.put("c_RemindDt", remindat);
        contentValues.put("c_Notes", notes);
        // c_ChkId is left unchanged, keeping the link to the master Checklist item that resetCHK
        // relies on.
        db.update("TripChecklist", contentValues, "_id = ? ", new String[] { Integer.toString(id) } );
        return true;
    }

    public Cursor getTripChk(int cId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor rs = db.rawQuery( "SELECT * FROM TripChecklist WHERE _id =? ", new String[] { Integer.toString(cId) });
        return rs;
    }

    // List of checklist items of a trip
    public ArrayList<TripChecklist> getTripChecklist(Integer tripid) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TripChecklist> array = new ArrayList<>();
        String v_SQL = " SELECT _id, c_ChkId, c_TripId, c_Item, c_Status, c_RemindDt, c_Notes " +
                       " FROM TripCheckList " +
                       " WHERE c_TripId = " + tripid +
                       " ORDER BY c_Item";
        Cursor res =  db.rawQuery(v_SQL, null);
        // Items are ordered by c_Item text, not by id.
        while(res.moveToNext()){
            array.add(new TripChecklist(
                    res.getInt(res.getColumnIndex("_id")),
                    res.getInt(res.getColumnIndex("c_ChkId")),
                    res.getInt(res.getColumnIndex("c_TripId")),
                    res.getString(res.getColumnIndex("c_Item")),
                    res.getString(res.getColumnIndex("c_Status")),
                    res.getString(res.getColumnIndex("c_RemindDt")),
                    res.getString(res.getColumnIndex("c_Notes"))

            ));
        }
        return array;

    }

    public void resetCHK(int tripid) {
        SQLiteDatabase db = this.getReadableDatabase();
        Log.d("resetCHK", "#### for trip=" + tripid );

        // Existing items of the trip go back to Outstanding with no reminder; their text and notes
        // stay.
        v_SQL = "UPDATE TripChecklist SET c_Status = 'Outstanding', c_RemindDt = '' WHERE c_TripId = " + tripid;
        Cursor rs = db.rawQuery(v_SQL,null);
        rs.moveToFirst();
        rs.close();

        // Adds every master Checklist item the trip does not have yet, matched on c_ChkId, so
        // repeated resets never duplicate items. New rows get no notes.
        v_SQL = "INSERT INTO TripChecklist (c_ChkId, c_TripId, c_Item, c_Status, c_RemindDt) " +
                "  SELECT _id, " + tripid + ", c_Item, 'Outstanding', ''  " +
                "   FROM Checklist " +
                " WHERE _id NOT IN (SELECT DISTINCT c_ChkId from TripChecklist WHERE c_TripId = " + tripid + ")";

        // As in clearCalendar, moveToFirst makes the statement run.
        rs = db.rawQuery(v_SQL,null);
        rs.moveToFirst();
        rs.close();
    }

    // Checklist of a trip
    public Cursor extractTripChk(int tripid) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM TripChecklist p WHERE p.c_TripId = ? ", new String[] { Integer.toString(tripid)});
        return res;
    }

    // All trip checklist records
    public Cursor extractTripCheck() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM TripChecklist ORDER BY _id", null);
        return res;
    }

    public Integer deleteTripCHK(Integer id_)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("TripChecklist",
                "_id = ? ",
                new String[] { Integer.toString(id_) });
    }

    // Saving methods
    public Long insertSaving (String Name,
                             String StartDt,
                             String EndDt,
                             String Unit,
                             Integer UnitAmt,
                             String ProjectFreq,
                             Integer StartAmt
    )
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_Name", Name );
        contentValues.put("c_StartDt", StartDt);
        contentValues.put("c_EndDt", EndDt);
        contentValues.put("c_Unit", Unit);
        // In getSaving a plan adds periods * c_UnitAmt + c_StartAmt, so weekly 50 over 6 weeks
        // plus 200 gives 500. A c_Unit other than 'Savings' counts as leave. A c_UnitFreq outside
        // Week, Fortnight, Month and Year makes the term NULL, which SUM skips, so that plan adds
        // nothing, not even its start amount.
        contentValues.put("c_UnitAmt", UnitAmt);
        contentValues.put("c_UnitFreq", ProjectFreq);
        contentValues.put("c_StartAmt ", StartAmt);
        return db.insert("Saving",null, contentValues);
    }

    public boolean updateSaving (int id,
                                String Name,
                                String StartDt,
                                String EndDt,
                                String Unit,
                                Integer UnitAmt,
                                String UnitFreq,
                                Integer StartAmt
                                )
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_Name", Name );
        contentValues.put("c_StartDt", StartDt);
        contentValues.put("c_EndDt", EndDt);
        contentValues.put("c_Unit", Unit);
        contentValues.put("c_UnitAmt", UnitAmt);
        contentValues.put("c_UnitFreq", UnitFreq);
        contentValues.put("c_StartAmt ", StartAmt);

        db.update("Saving", contentValues, "_id = ? ", new String[] { Integer.toString(id) } );
        return true;
    }


    public Cursor crsSaving(int cId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor rs = db.rawQuery( "SELECT * FROM Saving WHERE _id =? ", new String[] { Integer.toString(cId) });
        return rs;
    }

    // List of saving records
    public ArrayList<Save> getSave() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Save> array = new ArrayList<>();

        // Rows are grouped by unit, so savings plans and leave plans are listed apart.
        String v_SQL = "SELECT * from Saving ORDER BY c_Unit ASC";
        Cursor res =  db.rawQuery(v_SQL, null);
        while(res.moveToNext()){
            array.add(new Save(
                    res.getInt(res.getColumnIndex("_id")),
                    res.getString(res.getColumnIndex("c_Name")),
                    res.getString(res.getColumnIndex("c_StartDt")),
                    res.getString(res.getColumnIndex("c_EndDt")),
                    res.getString(res.getColumnIndex("c_Unit")),
                    res.getInt(res.getColumnIndex("c_UnitAmt")),
                    res.getString(res.getColumnIndex("c_UnitFreq")),
                    res.getString(res.getColumnIndex("c_AccrualFreq")),
                    res.getInt(res.getColumnIndex("c_StartAmt"))));
        }
        return array;

    }

    // Projected savings and leave per upcoming trip
    public ArrayList<Saving> getSaving() {
        // Builds one row per Planned or Future trip whose c_Start is after today. Each row holds
        // the savings and leave projected to accrue by that start date, the trip's estimated cost
        // and leave, and what remains once earlier trips are covered.
        SQLiteDatabase db = this.getReadableDatabase();
        // Periods are the days from the plan's c_StartDt to the trip's c_Start, divided by 7, 14,
        // 365/12 or 365. 365/12 is integer division in SQLite, so a month counts as 30 days. For
        // Savings, cast(x * 10 as int) / 10 divides two integers, so the result is whole periods:
        // 45 days weekly gives 6. Leave keeps the fraction (45/7 = 6.43), and its total is rounded
        // to one decimal. A plan starting after the trip gives negative periods and lowers the
        // total.
        ArrayList<Saving> array = new ArrayList<>();

        // Every trip is paired with every Saving row, because the Saving join has no ON clause,
        // and then grouped back to one row per trip. The trip's cost and leave days repeat on each
        // paired row, so MAX just picks them up. With no Saving rows the trip still appears, with
        // both totals at 0.
        String v_SQL = " WITH tabTrips AS " +
                "     (SELECT a._id AS _id, a.c_Name AS c_Name, a.c_Projection AS c_Projection, a.c_Start AS c_Start, " +
                "             SUM(CASE WHEN a.c_Unit = 'Savings' THEN (a.c_Periods * a.c_UnitAmt) + a.c_StartAmt ELSE 0 END) AS c_TotalSavings, " +
                "            ROUND(SUM(CASE WHEN a.c_Unit <> 'Savings' THEN (a.c_Periods * a.c_UnitAmt) + a.c_StartAmt ELSE 0 END),1) AS c_TotalLeave, " +
                "             MAX(a.c_EstCost) AS c_EstCost, " +
                "             MAX(a.c_LeaveDays) AS c_EstLeave  " +
                "       FROM ( " +
                "             SELECT t._id, t.c_Name, t.c_Start, t.c_Projection, " +
                "                    CASE WHEN t.c_Projection = 'Estimates in Outline' THEN out.c_CostTotal " +
                "                         WHEN t.c_Projection = 'Estimate above'       THEN t.c_EstCost " +
                "                         ELSE budg.c_Outstanding " +
                "                     END AS c_EstCost, " +
                "                     t.c_LeaveDays, s.c_Name, s.c_StartDt, " +
                "                    julianday(t.c_Start) - julianday(s.c_StartDt) AS c_Days, " +
                "                    s.c_Unit, s.c_UnitAmt, s.c_UnitFreq, s.c_StartAmt, " +
                "                    CASE WHEN s.c_UnitFreq = 'Week'      THEN 7 " +
                "                         WHEN s.c_UnitFreq = 'Fortnight' THEN 14 " +
                "                         WHEN s.c_UnitFreq = 'Month'     THEN 365/12 " +
                "                         WHEN s.c_UnitFreq = 'Year'      THEN 365 " +
                "                         ELSE NULL END AS c_PerDays, " +
                "                    CASE WHEN s.c_Unit = 'Savings' THEN " +
                "                         CASE WHEN s.c_UnitFreq = 'Week'      THEN cast(( (julianday(t.c_Start) - julianday(s.c_StartDt))/7  * 10) as int) / 10 " +
                "                              WHEN s.c_UnitFreq = 'Fortnight' THEN cast(( (julianday(t.c_Start) - julianday(s.c_StartDt))/14  * 10) as int) / 10 " +
                "                              WHEN s.c_UnitFreq = 'Month'     THEN cast(( (julianday(t.c_Start) - julianday(s.c_StartDt))/(365/12)  * 10) as int) / 10 " +
                "                              WHEN s.c_UnitFreq = 'Year'      THEN cast(( (julianday(t.c_Start) - julianday(s.c_StartDt))/365  * 10) as int) / 10 " +
                "                         END " +
                "                    ELSE  " +
                "                          CASE WHEN s.c_UnitFreq = 'Week'      THEN (julianday(t.c_Start) - julianday(s.c_StartDt))/7 " +
                "                               WHEN s.c_UnitFreq = 'Fortnight' THEN (julianday(t.c_Start) - julianday(s.c_StartDt))/14 " +
                "                               WHEN s.c_UnitFreq = 'Month'     THEN (julianday(t.c_Start) - julianday(s.c_StartDt))/(365/12) " +
                "                               WHEN s.c_UnitFreq = 'Year'      THEN (julianday(t.c_Start) - julianday(s.c_StartDt))/365 " +
                "                         END " +
                "                    END AS c_Periods " +
                "                FROM Trips t " +
                "           LEFT JOIN Saving s " +
                "           LEFT JOIN ( " +
                "                      SELECT c_TripId, SUM((ifnull(od.c_CostTravel,0.00) * ifnull(o.c_People, 0)) + (ifnull(od.c_CostAccom,0.00))) AS c_CostTotal " +
                "                        FROM Outline o INNER JOIN OutlineDay od ON o._id = od.c_OutlineId " +
                "                        WHERE c_Status IN ('Final') " +
                "                    GROUP BY c_TripId " +
                "                      ) out " +
                "                  ON t._id = out.c_TripId " +
                "           LEFT JOIN ( " +
                "                      SELECT c_TripId, SUM(c_Outstanding) AS c_Outstanding FROM v_Budget GROUP BY c_TripId " +
                "                      ) budg " +
                "                  ON t._id = budg.c_TripId " +
                "                WHERE t.c_Status IN ('Planned', 'Future') " +
                "                 AND DATE(t.c_Start) > date('now') " +

                "                   ) a " +
                "  GROUP BY a._id " +
                ")" +

                " SELECT _id, c_Name, c_Projection, c_Start, c_TotalSavings, c_TotalLeave, c_EstCost, c_EstLeave, c_RunAmt, c_RunLeave, " +
                "         c_TotalSavings - c_EstCost - c_RunAmt AS c_RemainSavings, c_TotalLeave - c_EstLeave - c_RunLeave AS c_RemainLeave  " +
                "  FROM ( " +
                "    SELECT t._id, t.c_Name, t.c_Projection, t.c_Start,t. c_TotalSavings, t.c_TotalLeave, t.c_EstCost, t.c_EstLeave, " +
                "            IFNULL(SUM(tprev.c_EstCost),0) AS c_RunAmt, IFNULL(SUM(tprev.c_EstLeave),0) AS c_RunLeave " +
                "        FROM tabTrips t  " +
                "        LEFT JOIN tabTrips tprev ON tprev.c_Start < t.c_Start " +
                "       GROUP BY t._id, t.c_Name, t.c_Projection, t.c_Start, t.c_TotalSavings, t.c_TotalLeave, t.c_EstCost, t.c_EstLeave " +
                " ) " +
                " ORDER BY DATE(c_Start) ASC";

        // c_EstCost depends on c_Projection. 'Estimates in Outline' uses Final outlines: travel
        // cost times people, plus accommodation. 'Estimate above' uses the trip's own c_EstCost.
        // Any other value uses the summed c_Outstanding from v_Budget. A trip with no matching
        // outline or budget rows gets a NULL cost.
        Cursor res =  db.rawQuery(v_SQL, null);

        // c_RunAmt and c_RunLeave sum the estimates of trips starting strictly before this one, so
        // trips sharing a start date do not count against each other. Example: 1000 saved by trip
        // B, B costing 400 and an earlier trip costing 300 gives c_RemainSavings 300.
        while(res.moveToNext()){
            array.add(new Saving(res.getInt(res.getColumnIndex("_id")),
                    res.getString(res.getColumnIndex("c_Name")),
                    res.getString(res.getColumnIndex("c_Projection")),
                    res.getString(res.getColumnIndex("c_Start")),
                    res.getDouble(res.getColumnIndex("c_TotalSavings")),
                    res.getDouble(res.getColumnIndex("c_TotalLeave")),
                    res.getDouble(res.getColumnIndex("c_EstCost")),
                    res.getDouble(res.getColumnIndex("c_EstLeave")),
                    res.getDouble(res.getColumnIndex("c_RunAmt")),
                    res.getDouble(res.getColumnIndex("c_RunLeave")),
                    res.getDouble(res.getColumnIndex("c_RemainSavings")),
                    res.getDouble(res.getColumnIndex("c_RemainLeave")) ));
        }
        return array;


    }

    public Integer deleteSaving(Integer id_)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Saving",
                "_id = ? ",
                new String[] { Integer.toString(id_) });
    }

    // All saving records
    public Cursor extractSaving() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM Saving ORDER BY _id", null );
        return res;
    }

    // PackCateg methods
    public boolean insertCateg (String Category, String Auto)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_Category", Category );
        contentValues.put("c_Auto", Auto);
        // insertOrThrow raises SQLException on a failed insert instead of returning -1, so
        // failures reach the caller. The true result is returned only after a successful insert.
        db.insertOrThrow("PackCateg",null, contentValues);
        return true;
    }

    public Long importCateg (String category, String auto) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_Category", category);
        contentValues.put("c_Auto", auto);
        // Returns the new row id; failures throw rather than return -1.
        return db.insertOrThrow("PackCateg", null, contentValues);
    }

    public boolean updateCateg (int id, String Category, String Auto)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_Category", Category );
        contentValues.put("c_Auto", Auto);
        db.update("PackCateg", contentValues, "_id = ? ", new String[] { Integer.toString(id) } );
        return true;
    }

    public Integer deleteCateg(Integer id_)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("PackCateg",
                "_id = ? ",
                new String[] { Integer.toString(id_) });
    }

    public Cursor crsCateg(int cId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor rs = db.rawQuery( "SELECT * FROM PackCateg WHERE _id =? ", new String[] { Integer.toString(cId) });
        return rs;
    }

    // List of categories with their item counts
    public ArrayList<PackCat> arrPackCat() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<PackCat> array = new ArrayList<>();
        // Categories with no items still appear, with count 0 from IFNULL.
        String v_SQL = "SELECT a._id, a.c_Category, IFNULL(b.c_Count,0) AS c_Count, a.c_Auto from PackCateg a " +
                       " LEFT JOIN (SELECT c_CategoryId, COUNT(*) AS c_Count FROM PackItem GROUP BY c_CategoryId) b " +
                       "        ON a._id = b.c_CategoryId";
        Cursor res =  db.rawQuery(v_SQL, null);
        while(res.moveToNext()){
            array.add(new PackCat(
                    res.getInt(res.getColumnIndex("_id")),
                    res.getString(res.getColumnIndex("c_Category")),
                    res.getInt(res.getColumnIndex("c_Count")),
                    res.getString(res.getColumnIndex( "c_Auto"))));

        }
        return array;
    }

    public Integer countItems(int c_Id) {
        Integer cnt = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT COUNT(*) FROM PackItem WHERE c_Category = " + c_Id;
        Cursor res = db.rawQuery(sql, null);
        // COUNT(*) always yields a row, so the null start value is never returned.
        while (res.moveToNext()) {
            cnt = res.getInt(0);
        }
        return cnt;
    }

    // Spinner keys: a leading '0K' entry, then one key per category
    public List<String> SpinCatKall(int ptripid) {
        String category;
        List<String> cats = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // The '0K' entry comes from a DISTINCT over PackCateg, so it exists only when there is at
        // least one category; an empty table gives an empty list. Category keys are the _id
        // followed by K, so id 12 gives "12K".
        Cursor cursorCat = db.rawQuery("SELECT * FROM (" +
                "  SELECT DISTINCT '0K', 'ZZZZ', 0 FROM PackCateg WHERE 1 = 1 UNION ALL " +
                "  SELECT _id || 'K', c_Category, _id FROM " +
                "  PackCateg ORDER BY _id)", null);

        StringBuffer stringBufferCat = new StringBuffer();
        if (cursorCat.moveToFirst()) {
            do {
                category = cursorCat.getString(0);
                cats.add(category);
                stringBufferCat.append("~" + cursorCat.getString(0) + "\n");
            } while (cursorCat.moveToNext());
        }
        cursorCat.close();
        // Closes the helper's database; the next get*Database call reopens it.
        db.close();
        return cats;
    }

    // Spinner values: a blank entry, then the category names
    public List<String> SpinCatVall(int ptrip_id) {
        String category;
        List<String> cats = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursorCat = db.rawQuery("SELECT c_Category FROM PackCateg ORDER BY _id", null);

        // The blank is added even with no categories, so this list always has one more entry than
        // the category rows.
        cats.add("");   // default to blank

        StringBuffer stringBufferCat = new StringBuffer();
        if (cursorCat.moveToFirst()) {
            do {
                category = cursorCat.getString(0);
                cats.add(category);
                stringBufferCat.append("~" + cursorCat.getString(0) + "\n");
            } while (cursorCat.moveToNext());
        }
        cursorCat.close();
        db.close();
        return cats;
    }

    public String getCatName (int c_) {
        String cat = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT c_Category FROM PackCateg WHERE _id = " + c_;
        Cursor res = db.rawQuery(sql, null);
        // Returns null when no category has that id.
        while(res.moveToNext()){
            cat = res.getString( 0 ) ;
        }
        return cat;
    }

    public Cursor extractPackCateg() {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor res =  db.rawQuery( "SELECT * FROM PackCateg ORDER BY _id", null );
        return res;
    }

    // Logs the content of PackCateg
    public void logMyPackCateg() {
        Log.d("logMyPackCateg", "####===============================================================================" );
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor mCursor = db.rawQuery("select * FROM PackCateg", null);
        StringBuffer stringBuffer = new StringBuffer();

        // Logs the first three columns of each row.
        while (mCursor.moveToNext()){
            stringBuffer.append("~" + mCursor.getString(0));
            stringBuffer.append("~" + mCursor.getString(1));
            stringBuffer.append("~" + mCursor.getString(2) + "\n");

        }
        Log.d("#### PackCateg", stringBuffer.toString() );
    }

}
