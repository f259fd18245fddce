package com.allator.traveller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DroidDatabaseHelper extends SQLiteOpenHelper {
	String v_SQL;

	// Called when the database is upgraded: applies every schema step newer than the old version
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // Every block tests only oldVersion, so a database several versions behind runs all newer
	    // steps in ascending order within this one call. Later steps rely on earlier ones: 43 and
	    // 44 insert into Settings from 37, 47 alters Saving from 46, 70 alters PackCateg from 49,
	    // and 71 reads the view from 51. New steps belong at the end under a higher number.
	    Log.d("onUpgrade:","#### from "+ oldVersion + " to " + newVersion);
	    if (oldVersion < 26) {
	    	db.execSQL("create table  Checklist (_id integer primary key AUTOINCREMENT NOT NULL,c_Item Text)");
	    	db.execSQL("create table  TripChecklist(_id integer primary key AUTOINCREMENT NOT NULL,"
	                   + "c_TripId Integer,c_ChkId Integer,c_Item Text,"
	                   + "c_Status Text,c_RemindDt Text,c_Notes Blob, "
	                   + "FOREIGN KEY(c_TripId) REFERENCES Trip(_id))");
	        Log.d("onUpgrade:","#### DOING onUPGRADE_26" + v_SQL);
	    }
	    if (oldVersion < 28) {
	    	// A column added by ALTER TABLE is NULL on every existing row.
	    	db.execSQL("alter table  Trips ADD c_UUID Text");
	        Log.d("onUpgrade:","#### DOING onUPGRADE_28");
	    }

	    if (oldVersion < 36) {
	    	v_SQL = "create table Outline ("
	    			+ "_id              Integer primary key AUTOINCREMENT NOT NULL, "
	    			+ "c_TripId         Integer, "
	    			+ "c_Descrip        Text, "
	    			+ "c_Status         Text, "
	    			+ "c_People         Integer, "
	    			+ "FOREIGN KEY(c_TripId) REFERENCES Trip(_id))";
	    	db.execSQL(v_SQL);
	    	
	    	v_SQL = "create table OutlineDay ("
	    			+ "_id              Integer primary key AUTOINCREMENT NOT NULL, "
	    			+ "c_OutlineId      Integer, "
	    			+ "c_Date           Text, "
	    			+ "c_TravelFrom     Text, "
	    			+ "c_TravelTo       Text, "
	    			+ "c_TravelVia      Text, "
	    			+ "c_TravelType     Text, "
	    			+ "c_Overnight      Text, "
	    			+ "c_Notes          Text, "
	    			+ "c_CostTravel     Real, "
	    			+ "c_CostAccom      Real, "
	    			+ "FOREIGN KEY(c_OutlineId) REFERENCES Outline(_id))";
	    	db.execSQL(v_SQL);
	        Log.d("onUpgrade:","#### DOING onUPGRADE_36" + v_SQL);
	    }

	    if (oldVersion < 37) {
	    	// The key is the (c_Key, c_KeyVal) pair, so inserting the same pair twice fails. Each
	    	// Settings insert below runs at most once per database because of its version guard.
	    	v_SQL = "create table Settings ("
	    			+ "c_Key            Text, "
	    			+ "c_KeyVal         Text, "
	    			+ "c_Setting        Text, "
	    			+ "PRIMARY KEY (c_Key, c_KeyVal))";
	    	db.execSQL(v_SQL);
	        Log.d("onUpgrade:","#### DOING onUPGRADE_37" + v_SQL);
	    }
	    if (oldVersion < 38) {
	    	db.execSQL("alter table  Transport ADD c_PayOnArrival Text");
	    	Log.d("onUpgrade:","#### 38 - added new column to transport");
	    }
        if (oldVersion < 42 ) {
        	Log.d("onUpgrade:","#### 42 - new table: Calendar");
            db.execSQL("create table  Calendar(_id integer " 
                    + "    primary key AUTOINCREMENT NOT NULL, "
                    + "c_TripId        Integer, "
                    + "c_ObjType       Text, "
                    + "c_ObjId         Integer, "
                    + "c_Action        Text, "
                    + "c_EventType     Text, "
                    + "c_EventId       Integer, "
                    + "FOREIGN KEY(c_TripId) REFERENCES Trip(_id))");
        }
        if (oldVersion < 43 ) {
        	Log.d("onUpgrade:","#### 43 Settings entry for calendar");
            // Setting values are stored as text, including counts and Yes/No flags.
            db.execSQL("INSERT INTO Settings (c_Key,c_KeyVal,c_Setting) VALUES "
                   + "('Calendar', 'None','0')");
        }
        if (oldVersion < 44 ) {
        	Log.d("onUpgrade:","#### 44 Settings entries for calendar");
            db.execSQL("INSERT INTO Settings (c_Key,c_KeyVal,c_Setting) VALUES ('Calendar1Trans', 'Sync transport to Calendar', 'No')");
            db.execSQL("INSERT INTO Settings (c_Key,c_KeyVal,c_Setting) VALUES ('Calendar2Accom', 'Sync hotel check-in to Calendar', 'No')");
            db.execSQL("INSERT INTO Settings (c_Key,c_KeyVal,c_Setting) VALUES ('Calendar3Attr', 'Sync attractions to Calendar', 'No')");
            db.execSQL("INSERT INTO Settings (c_Key,c_KeyVal,c_Setting) VALUES ('Calendar4Notify', 'Calendar Notifications', 'No')");
            db.execSQL("INSERT INTO Settings (c_Key,c_KeyVal,c_Setting) VALUES ('Calendar5Period', 'Calendar Notification period (minutes)', '5')");
        }
        if (oldVersion < 45 ) {
        	Log.d("onUpgrade:","#### 45 new column c_www2");
            db.execSQL("alter table Transport   ADD c_www2 Text");
            db.execSQL("alter table Accom       ADD c_www2 Text");
            db.execSQL("alter table Attractions ADD c_www2 Text");
            db.execSQL("alter table Expenses    ADD c_www2 Text");
            db.execSQL("alter table ToDo        ADD c_www2 Text");
        }
        if (oldVersion < 46 ) {
        	Log.d("onUpgrade:","#### 46 Savings");
        	v_SQL = "create table Saving ("
	    			+ "_id              Integer primary key AUTOINCREMENT NOT NULL, "
	    			+ "c_Name           Text, "
	    			+ "c_StartDt        Text, "
	    			+ "c_EndDt          Text, "
	    			+ "c_Unit           Text, "
	    			+ "c_UnitAmt        Integer, "
	    			+ "c_UnitFreq       Text, "
	    			+ "c_AccrualFreq    Text) "
	    			;
	    	db.execSQL(v_SQL);

            db.execSQL("alter table Trips  ADD c_LeaveDays      Integer ");
            db.execSQL("alter table Trips  ADD c_EstCost        Real");
            db.execSQL("alter table Trips  ADD c_Projection     Text");
            
        }
        if (oldVersion < 47 ) {
        	Log.d("onUpgrade:","#### 47 Saving");
            db.execSQL("alter table Saving  ADD c_StartAmt      Integer ");
        }
        if (oldVersion < 48 ) {
        	Log.d("onUpgrade:","#### 48 Packing");
        	v_SQL = "create table PackItem("
	    			+ "_id                  Integer primary key AUTOINCREMENT NOT NULL, "
	    			+ "c_CategoryId         Integer, "
	    			+ "c_Item               Text)"
	    			;
	    	db.execSQL(v_SQL);
        	v_SQL = "create table TripCateg("
	    			+ "_id                  Integer primary key AUTOINCREMENT NOT NULL, "
	    			+ "c_TripId             Integer, "
	    			+ "c_CategoryId         Integer)"
	    			;
	    	db.execSQL(v_SQL);
        	v_SQL = "create table TripItem("
	    			+ "_id                  Integer primary key AUTOINCREMENT NOT NULL, "
	    			+ "c_TripId             Integer, "
	    			+ "c_ItemId             Integer, "
	    			+ "c_Status             Text)"
	    			;
	    	db.execSQL(v_SQL);
	    	
			db.execSQL("Insert into Settings (c_Key,c_KeyVal,c_Setting) VALUES ('PackToDo', 'Show packing in ToDo List?','Yes');");
			db.execSQL("Insert into Settings (c_Key,c_KeyVal,c_Setting) VALUES ('PackDays', 'Days before trip to show packing on ToDo','7');");
        }
        if (oldVersion < 49 ) {
        	Log.d("onUpgrade:","#### 49 Packing");
        	v_SQL = "create table PackCateg("
	    			+ "_id                  Integer primary key AUTOINCREMENT NOT NULL, "
	    			+ "c_Category           Text)"
	    			;
	    	db.execSQL(v_SQL);
        }
        if (oldVersion < 50 ) {
        	Log.d("onUpgrade:","#### 50 Bucket");
        	v_SQL = "create table Bucket ("
	    			+ "_id              Integer primary key AUTOINCREMENT NOT NULL, "
	    			+ "c_Desc           Text, "
	    			+ "c_Stars          Integer) "
	    			;
	    	db.execSQL(v_SQL);
        }

        if (oldVersion < 51) {
        	Log.d("onUpgrade:","#### 51 v_Budget");

        	// The view is dropped first so the create cannot fail on a database that already has
        	// it.
        	db.execSQL("drop view if exists v_Budget");
        	// v_Budget has one row per included cost item, with its total, paid and outstanding
        	// amounts. c_Multi is the quantity. For accommodation it is nights, and a same-day
        	// stay counts as 1. For transport and attractions it is tickets. For expenses it is
        	// the days between the dates when c_Per is 'Day', tickets when it is 'Ticket', and 1
        	// otherwise. Example: a stay with dates three days apart at a nightly rate of 100,
        	// with payments of 50 and 70, gives c_TotalCost 300, c_Paid 120 and c_Outstanding 180.
        	v_SQL =  "create view v_Budget AS " 
              + "SELECT obj.*, "
              + "c_Cost * c_Multi AS c_TotalCost, "  
              + "ifnull(pay.c_Paid,0) AS c_Paid, "
              + "ROUND((c_Cost * c_Multi) - ifnull(pay.c_Paid,0),2) AS c_Outstanding "
              + "FROM (  SELECT 'ACCOM' AS c_Type,"
              + "          o.c_AccomType AS c_SubType,"
              + "          o.c_AccomName || ', ' || a.c_City  AS c_Desc,"
              + "          a.c_TripId AS c_TripId,"
              + "          a.c_FromDt AS c_FromDt,"
              + "          a.c_ToDt AS c_ToDt,"
              + "          o.c_NightlyRate AS c_Cost,"
              + "          CASE WHEN a.c_ToDt = a.c_FromDt THEN 1 ELSE "
              + "Cast ((JulianDay(a.c_ToDt) - JulianDay(a.c_FromDt)) As Integer) "
              + "END AS c_Multi,"
              + "          a._id AS c_GoToId"
              + "     FROM Accom a"     
              + "       LEFT JOIN AccomOption o ON a.c_AccomOptId = o._id"
              + "     WHERE a.c_iInclude = 'Y' "
              + "UNION ALL   SELECT 'TRANSPORT', t.c_Type,"
              + "           t.c_BookingId || ': ' || t.c_Descrip,"   
              + "           t.c_TripId, MIN(c_FromDt), MAX(c_ToDt),"
              + "           t.c_CostAmt, c_Tickets, t._id"         
              + "      FROM Transport t, TransportLeg tl"
              + " WHERE c_iInclude = 'Y'"
              + " AND t._id = tl.c_TransportId"
              + " GROUP BY t.c_BookingId, t.c_Type, t.c_TripId, t.c_CostAmt, t.c_Tickets, t.c_Descrip, t._id "
              + "UNION ALL   SELECT 'ATTRACTION', a.c_AttrType,"
              + "           a.c_AttrName || ', ' || a.c_City,"
              + "           a.c_TripId, a.c_PlannedDt, NULL," 
              + "           a.c_CostAmt, a.c_Tickets, a._id"     
              + "      FROM Attractions a"
              + " WHERE c_iInclude = 'Y'"
              + " AND c_CostAmt > 0 " 
              + " UNION ALL   SELECT 'EXPENSE', e.c_ExpenseType,"
              + "          e.c_Notes, e.c_TripId, e.c_FromDt, e.c_ToDt, e.c_CostAmt," 
              + "          CASE WHEN e.c_Per = 'Day' THEN "
              + "Cast ((JulianDay(e.c_ToDt) - JulianDay(e.c_FromDt)) As Integer)" 
              + "               WHEN e.c_Per = 'Ticket' THEN e.c_Tickets " 
              + "ELSE 1 END, "
              + "e._id"
              + "    FROM Expenses e"
              + " WHERE c_iInclude = 'Y'"
              + " AND c_CostAmt > 0 "
              + " ) obj "
              +  " LEFT JOIN (SELECT p.c_TripId          AS c_TripId,"
              +   "                    p.c_ObjType         AS c_ForType,"
              +   "                    p.c_ObjId           AS c_ForId,"
              +   "                    CAST(SUM(p.c_PaymentAmt) AS DOUBLE) AS c_Paid"
              +   "             FROM Payments p" 
              +   "          GROUP BY p.c_TripId, p.c_ObjType, p.c_ObjId) pay"
              +   "         ON obj.c_TripId = pay.c_TripId" 
              +   "        AND obj.c_Type = pay.c_ForType"
              +   "        AND obj.c_GotoId = pay.c_ForId";
        	// The payments are a LEFT JOIN on trip, type and object id, so an item with no
        	// payments keeps its row and shows c_Paid 0. The type strings ACCOM, TRANSPORT,
        	// ATTRACTION and EXPENSE must equal the c_ObjType values in Payments to match.
        	db.execSQL(v_SQL);
        }
        
        if (oldVersion < 52) {
        	Log.d( "onUpgrade:","#### 52 new Settings");
        	
			db.execSQL("Insert into Settings (c_Key,c_KeyVal,c_Setting) VALUES ('DocToDo', 'Show paperwork in ToDo List?','Yes');");
			db.execSQL("Insert into Settings (c_Key,c_KeyVal,c_Setting) VALUES ('DocDays', 'Days before trip to show paperwork on ToDo','7');");
        }
        if (oldVersion < 58) {
        	Log.d( "onUpgrade:","#### 58 Add c_PhotosUrl to Trips");
            db.execSQL("alter table Trips  ADD c_PhotosUrl      Text ");
        }
        
        if (oldVersion < 59) {
        	Log.d( "onUpgrade:","#### 59 Folder* tables");
        	db.execSQL("create table Folders (_id integer primary key AUTOINCREMENT NOT NULL,"
        			+ "c_ParentId Integer,"
        			+ "c_Folder Text)");
        	db.execSQL("create table FolderItems (_id integer primary key AUTOINCREMENT NOT NULL,"
        			+ "c_FolderId Integer,"
        			+ "c_Title Text,"
        			+ "c_Text  Blob,"
        			+ "c_www Text)"); 
        }
        
        if (oldVersion < 69) {
        	Log.d( "onUpgrade:","#### New Setting: Mode");
			db.execSQL("Insert into Settings (c_Key,c_KeyVal,c_Setting) VALUES ('Mode', 'Mode: Basic or Advanced','Advanced');");
        }
        if (oldVersion < 70) {
        	db.execSQL("alter table PackCateg ADD c_Auto Text");
        	
        	Log.d("onUpgrade:","#### UPGRADE_70");
        }
        
        if (oldVersion < 71) {
        	Log.d( "onUpgrade:","#### 71 new v_Itin");
			// The view is dropped first so the create cannot fail on a database that already has
			// it.
			db.execSQL("drop view if exists v_Itin");
			// v_Itin has one row per itinerary event plus one 'DATE' row for each calendar day of
			// each trip. The dates CTE counts 10000 days, about 27 years, from a fixed start, so
			// trip days outside that span get no DATE row. UNION ALL matches columns by position,
			// not name, so every branch and the DATE row must keep the same 15 columns in the same
			// order.
			v_SQL = "create view v_Itin AS "
		              + "WITH RECURSIVE dates(date) AS (VALUES(date('2000-01-01')) "
		              + "    UNION ALL "
		              + "    SELECT date(date, '1 day') FROM dates limit 10000)"
		              + "SELECT * FROM ("
		              + "  SELECT t.c_TripId AS c_TripId, "
		              + "tl.c_FromDt AS c_EventDt, "
		              + "tl.c_FromTime AS c_EventTime, "
		              + "t.c_Type AS c_Type,"
		              + "          t.c_BookingId || ':' || tl.c_TransId || ': ' || tl.c_TransportFrom || '-' || tl.c_TransportTo || ' [' || tl.c_Baggage || ',' || tl.c_Seats || ']' AS c_Desc1,"
		              + "          SUBSTR(tl.c_FromDt,9,2) || '/' ||SUBSTR(tl.c_FromDt,6,2) || ' ' || c_FromTime || '-' ||"
		              + "           SUBSTR(tl.c_ToDt,9,2) || '/' ||SUBSTR(tl.c_ToDt,6,2) || ' ' || c_ToTime AS c_Desc2,"
		              + "          CASE WHEN t.c_iBooked = 'N'   THEN 'Not Booked'"
		              + "               WHEN b.c_Outstanding = 0 THEN 'Paid'"
		              + "               WHEN b.c_Paid > 0        THEN 'Booked/Part Paid'"
		              + "              ELSE 'Booked/Not Paid' END AS c_Status,"
		              + "          CASE WHEN tl.c_Seats IS NULL       THEN '*** NO SEATS ***'"
		              + "   ELSE tl.c_Seats END || ', ' ||"
		              + "            CASE WHEN tl.c_Baggage IS NULL     THEN '*** NO BAGGAGE ***'"
		              + " ELSE tl.c_Baggage END || ', ' ||"
		              + "            CASE WHEN tl.c_Extras IS NOT NULL"
		              + "  THEN ', ' || c_Extras END || ', ' ||"
		              + "            CASE WHEN tl.c_Comments IS NOT NULL"
		              + " THEN ', ' || c_Comments END AS c_Notes,"
		              + "          t._id AS c_GoToId, "
		              + "'TRANSPORT' AS c_GoToObj, "
		              + "tl.c_ToTime AS c_ToTime, "
		              + "NULL AS c_iBreakfast, "
		              + "NULL AS c_iWashing, "
		              + "t.c_DocLink AS c_DocLink, "
		              + "NULL AS c_City"
		              + "    FROM TransportLeg tl"
		              + "          INNER JOIN Transport t ON tl.c_TransportId = t._id"  
		              + "         LEFT JOIN V_Budget b ON b.c_TripId = tl.c_TripId AND b.c_Type = 'TRANSPORT' AND b.c_GoToId = tl.c_TransportId"
		              + "   WHERE t.c_iInclude = 'Y' AND t.c_Type = 'Flight'"    
		              + " UNION ALL "
		              + " SELECT t2.c_TripId, tl2.c_FromDt, tl2.c_FromTime, t2.c_Type,"
		              + "         t2.c_Company || ': ' || tl2.c_TransportFrom || '-' || tl2.c_TransportTo AS DESC1,"
		              + "         SUBSTR(tl2.c_FromDt,9,2) || '/' ||SUBSTR(tl2.c_FromDt,6,2) || ' ' || tl2.c_FromTime || '-' ||"
		              + "           SUBSTR(tl2.c_ToDt,9,2) || '/' ||SUBSTR(tl2.c_ToDt,6,2) || ' ' || tl2.c_ToTime AS c_Desc2,"
		              + "          CASE WHEN t2.c_BookingNotReqd = 'Y' THEN 'Not Reqd'"
		              + "               WHEN t2.c_iBooked = 'N'   THEN 'Not Booked'"
		              + "               WHEN b.c_Outstanding = 0 THEN 'Paid'"
		              + "               WHEN b.c_Paid > 0        THEN 'Booked/Part Paid'"
		              + "              ELSE 'Booked/Not Paid' END AS c_Status,"
		              + "          tl2.c_Comments, t2._id, 'TRANSPORT', tl2.c_ToTime, NULL AS I_BREAKFAST, NULL AS I_WASHING, t2.c_DocLink, NULL AS c_City"
		              + "     FROM TransportLeg tl2"
		              + "          INNER JOIN Transport t2 ON tl2.c_TransportId = t2._id"
		              + "         LEFT JOIN V_Budget b ON b.c_TripId = tl2.c_TripId AND b.c_Type = 'TRANSPORT' AND b.c_GoToId = tl2.c_TransportId"
		              + "   WHERE t2.c_iInclude = 'Y' AND t2.c_Type <> 'Flight'" 
		              + " UNION ALL "
		              + "  SELECT a.c_TripId, a.c_FromDt, a.c_FromTime AS c_EventTime, o.c_AccomType,"
		              + "          o.c_AccomName || ', ' || a.c_City as c_Desc1,"
		              + "          SUBSTR(a.c_FromDt,9,2) || '/' ||SUBSTR(a.c_FromDt,6,2) || ' ' || c_FromTime || '-' ||"
		              + "           SUBSTR(a.c_ToDt,9,2) || '/' ||SUBSTR(a.c_ToDt,6,2) || ' ' || c_ToTime AS c_Desc2,"
		              + "          CASE WHEN a.c_iBooked = 'N' THEN 'Not Booked'"
		              + "               WHEN c_Outstanding = 0 THEN 'Paid'"
		              + "               WHEN c_PayOnArrival = 'Y' THEN 'Booked'"
		              + "               WHEN b.c_Paid > 0 THEN 'Booked/Part Paid'"
		              + "              ELSE 'Booked/Not Paid' END AS c_Status,"
		              + "          o.c_RoomType || CASE WHEN o.c_iBreakfast = 'Y' THEN ', BF' ELSE ', no BF' END AS c_Notes,"
		              + "          a._id AS c_GoToId, "
		              + "'ACCOM' AS c_GoToObj, "
		              + "NULL AS c_ToTime, "
		              + "o.c_iBreakfast, "
		              + "o.c_iWashing, "
		              + "a.c_DocLink AS c_DocLink, "
		              + "a.c_City"
		              + "     FROM Accom a"
		              + "         LEFT JOIN AccomOption o ON a.c_AccomOptId = o._id"
		              + "         LEFT JOIN V_Budget b ON b.c_TripId = a.c_TripId AND b.c_Type = 'ACCOM' AND b.c_GoToId = a._id"
		              + "   WHERE a.c_iInclude = 'Y'"    
		              + " UNION ALL "
		              + "  SELECT DISTINCT at.c_TripId, at.c_PlannedDt, at.c_PlannedTime, at.c_AttrType, at.c_AttrName || ', ' || at.c_City AS DESC1, NULL AS DESC2,"
		              + "          CASE WHEN at.c_NeedToBook = 'N' THEN 'Not Reqd'"
		              + "               WHEN at.c_iBooked = 'N'    THEN 'Not Booked'"
		              + "               WHEN b.c_Outstanding = 0   THEN 'Paid'"
		              + "               WHEN b.c_Paid > 0          THEN 'Booked/Part Paid'"
		              + "              ELSE 'Booked/Not Paid' END AS c_Status,"
		              + "          at.c_Notes, at._id AS c_GoToId, 'ATTRACTION' AS c_GoToObj, NULL, NULL, NULL AS I_WASHING, at.c_DocLink, at.c_City"
		              + "     FROM Attractions at"
		              + "          LEFT JOIN V_Budget b ON b.c_TripId = at.c_TripId AND b.c_Type = 'ATTRACTION' AND b.c_GoToId = at._id"
		              + "   WHERE at.c_iInclude = 'Y' AND at.c_PlannedDt IS NOT NULL AND at.c_AttrType <> 'Walking'" 
		              + ")"
		              + "UNION ALL SELECT t._id, date, '00:00', 'DATE', NULL, NULL, NULL, NULL, NULL, NULL , NULL, NULL, NULL, NULL, NULL FROM dates " 
		              + " INNER JOIN Trips t ON dates.date BETWEEN t.c_Start AND t.c_End";
				// v_Itin joins V_Budget, which step 51 creates. SQLite names are not case
				// sensitive, so this is the same view as v_Budget.
				db.execSQL(v_SQL);
        } 
        
        if (oldVersion < 84) {
        	Log.d( "onUpgrade:","#### fillFolders");
			// This runs once for any database older than version 84.
			fillFolders(db);
        }
	}

	/**
	 * Inserts a trip with a newly generated UUID, links it to every packing category whose c_Auto
	 * is 'Yes', then resets its checklist. Returns the new row id, which SQLiteDatabase.insert
	 * sets to -1 when the insert fails.
	 */
	public Long insertTrip (String c_Name, String c_Start, String c_End,
			String c_Status, Integer inLeaveDays, Double inEstCost, String inProjection, String inPhotosUrl) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("c_Name", c_Name);
		contentValues.put("c_Start", c_Start);
		contentValues.put("c_End", c_End);
		contentValues.put("c_Status", c_Status);
		contentValues.put("c_UUID", Util.getUUID());
		contentValues.put("c_LeaveDays", inLeaveDays);
		contentValues.put("c_EstCost", inEstCost);
		contentValues.put("c_Projection", inProjection);	
		contentValues.put("c_PhotosUrl", inPhotosUrl);	

		Long rowId = db.insert("Trips", null, contentValues);
		Integer tripId = rowId.intValue();

		// Add trip to packing categories that are set to "auto" mode
		v_SQL = "INSERT INTO TripCateg (c_TripId, c_CategoryId)      SELECT " + tripId
			  + ", _id        FROM PackCateg WHERE c_Auto = 'Yes'";
		Cursor tripCat = db.rawQuery(v_SQL, null);
    	
    	// rawQuery only prepares the statement and runs it on the first fetch, so this moveToFirst
    	// is what performs the INSERT. Without it the new trip gets no auto packing categories.
    	tripCat.moveToFirst();
    	tripCat.close();
    	
    	// Reset the checklist for the new trip
    	resetCHK(tripId);
		return rowId;
	}
	
	/**
	 * Writes the same columns as insertTrip but keeps the caller's UUID. It adds no packing
	 * categories and does no checklist reset.
	 */
	public Long insertTripDB (String c_Name, String c_Start, String c_End,
			String c_Status, String c_UUID, Integer inLeaveDays, Double inEstCost, String inProjection, String inPhotosUrl) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("c_Name", c_Name);
		contentValues.put("c_Start", c_Start);
		contentValues.put("c_End", c_End);
		contentValues.put("c_Status", c_Status);
		contentValues.put("c_UUID", c_UUID);
		contentValues.put("c_LeaveDays", inLeaveDays);
		contentValues.put("c_EstCost", inEstCost);
		contentValues.put("c_Projection", inProjection);	
		contentValues.put("c_PhotosUrl", inPhotosUrl);	

		return db.insert("Trips", null, contentValues);
	}
	
	/**
	 * Overwrites every editable trip column, so null arguments clear them. c_UUID is never
	 * changed. Returns true whatever the affected row count.
	 */
	public boolean updateTrip (int id, String c_Name, String c_Start, String c_End,
			String c_Status, Integer inLeaveDays, Double inEstCost, String inProjection, String inPhotosUrl) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("c_Name", c_Name);
		contentValues.put("c_Start", c_Start);
		contentValues.put("c_End", c_End);
		contentValues.put("c_Status", c_Status);
		contentValues.put("c_LeaveDays", inLeaveDays);
		contentValues.put("c_EstCost", inEstCost);
		contentValues.put("c_Projection", inProjection);	
		contentValues.put("c_PhotosUrl", inPhotosUrl);	
		
		db.update("Trips", contentValues, "_id = ? ", new String[] { Integer.toString(id) } );
		return true;
	}

	/**
	 * Updates only name, dates and photo link. Status, leave days, estimated cost and projection
	 * keep their values.
	 */
	public boolean updateTripBasic (int id, String c_Name, String c_Start, String c_End, String inPhotosUrl) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("c_Name", c_Name);
		contentValues.put("c_Start", c_Start);
		contentValues.put("c_End", c_End);
		contentValues.put("c_PhotosUrl", inPhotosUrl);	
		
		db.update("Trips", contentValues, "_id = ? ", new String[] { Integer.toString(id) } );
		return true;
	}
	
	/**
	 * The caller owns the cursor and must close it. An unknown id gives an empty cursor.
	 */
	public Cursor getTrip(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res =  db.rawQuery( "SELECT * FROM Trips WHERE _id =? ", new String[] { Integer.toString(id) } );
		return res;
	}

	public Cursor extractTrips() {
		SQLiteDatabase db = this.getReadableDatabase();
        // Ordered by _id, which follows insertion order for AUTOINCREMENT keys.
        Cursor res =  db.rawQuery( "SELECT * FROM Trips t ORDER BY _id", null );
		return res;
	}
}
