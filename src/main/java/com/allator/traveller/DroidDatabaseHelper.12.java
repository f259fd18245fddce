package com.allator.traveller;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;

public class DroidDatabaseHelper extends SQLiteOpenHelper {

	String v_SQL;

	/**
	 * Returns the trip's included attractions that have an empty-string planned date. A NULL
	 * c_PlannedDt does not match '' and is left out.
	 */
	public  ArrayList<Sights> getSights(Integer v_TripId) {

		SQLiteDatabase dbase = getReadableDatabase();

		ArrayList<Sights> arrSights = new ArrayList<Sights>();
		
		String  v_SQL = "SELECT * "
					  + " FROM (SELECT _id, c_TripId, c_City, c_RankNbr, c_AttrName, c_AttrType, c_CostAmt, c_Notes, c_FromDt, c_iInclude, c_iCompleted"
					  + "        FROM (              "
					  + "               SELECT a._id, a.c_TripId, a.c_City, a.c_RankNbr, a.c_AttrName,"
					  + "                      a.c_AttrType, a.c_CostAmt, a.c_Notes, o.c_FromDt, a.c_iInclude, a.c_iCompleted"
					  + "                 FROM Attractions a"
					  + "            LEFT JOIN (SELECT c_TripId, c_City, MIN(c_FromDt) AS c_FromDt FROM Accom GROUP BY c_TripId, c_City) o"
					  + "                   ON a.c_TripId = o.c_TripId"
					  + "                  AND a.c_City = o.c_City"
					  + "               WHERE a.c_iInclude = 'Y'"
					  + "                 AND a.c_PlannedDt = ''"
					  + "            ORDER BY o.c_FromDt, a.c_RankNbr)"
					  + "      WHERE c_TripId = " + v_TripId
					  + ") ORDER BY 3, 4, 6, 5";
	
		Cursor cursor = dbase.rawQuery(v_SQL, null);

		while (cursor.moveToNext()) {  
			arrSights.add(new Sights(
					cursor.getInt(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("c_TripId")),
					cursor.getString(cursor.getColumnIndex("c_City")),
					cursor.getInt(cursor.getColumnIndex("c_RankNbr")),
					cursor.getString(cursor.getColumnIndex("c_AttrName")),
					cursor.getString(cursor.getColumnIndex("c_AttrType")),
					cursor.getDouble(cursor.getColumnIndex("c_CostAmt")),
					cursor.getString(cursor.getColumnIndex("c_Notes")),
					cursor.getString(cursor.getColumnIndex("c_FromDt")),
					cursor.getString(cursor.getColumnIndex("c_iInclude")),
					cursor.getString(cursor.getColumnIndex("c_iCompleted"))
					));
		}		
		return arrSights;
	}

	
	/**
	 * Builds one dated list of bookable items for a trip from four tables. The trip filter sits on
	 * the outer query, so it applies to every branch.
	 */
	public ArrayList<Doclist> getDoclist(Integer v_TripId) {

		SQLiteDatabase dbase = getReadableDatabase();

		ArrayList<Doclist> arrDoclist = new ArrayList<Doclist>();
		
		String  v_SQL =	"SELECT c_TripId, c_ObjType, c_ObjId, c_Descrip, c_Company, c_BookingId, "
					  + "      c_iInclude, c_iBooked, c_Date, c_PrintDt, c_DocLink, c_SubType "
					  + " FROM (               "
					  + "       SELECT t.c_TripId, 'TRANSPORT' AS c_ObjType, t._id AS c_ObjId, t.c_Descrip as c_Descrip, t.c_Company, t.c_BookingId, " 
					  + "              t.c_iInclude, t.c_iBooked, tl.c_FromDt AS c_Date, t.c_HardcopyDt AS c_PrintDt, t.c_DocLink, t.c_Type AS c_SubType "
					  + "         FROM Transport t LEFT JOIN (SELECT c_TransportId, MIN(c_FromDt) AS c_FromDt FROM TransportLeg GROUP BY c_TransportId) tl ON t._id = tl.c_TransportId "
					  + "        WHERE c_iInclude = 'Y' AND t.c_BookingNotReqd <> 'Y' "
					  + "        UNION ALL "
					  + "        SELECT a.c_TripId, 'ACCOM', a._id, a.c_City || ': Hotel', ao.c_AccomName, a.c_BookingId, a.c_iInclude, a.c_iBooked, a.c_FromDt, "
					  + "               a.c_HardcopyDt AS c_PrintDt, a.c_DocLink, 'ACCOM' AS c_SubType "
					  + "         FROM Accom a INNER JOIN AccomOption ao ON ao._id = a.c_AccomOptId WHERE a.c_iInclude = 'Y' "
					  + "        UNION ALL "
					  + "        SELECT a.c_TripId, 'ATTRACTION', a._id, a.c_City  || ': ' || a.c_AttrType, a.c_AttrName, a.c_BookingId, a.c_iInclude, a.c_iBooked, "
					  + "               a.c_PlannedDt, a.c_HardcopyDt AS c_PrintDt, a.c_DocLink, a.c_AttrType AS c_SubType "
					  + "         FROM Attractions a WHERE a.c_NeedToBook = 'Y' AND c_iInclude = 'Y' "
					  + "        UNION ALL "
					  + "        SELECT e.c_TripId, 'EXPENSES', e._id, e.c_ExpenseType, e.c_Notes, '', e.c_iInclude, 'Y', e.c_FromDt, e.c_HardcopyDt, e.c_DocLink, e.c_ExpenseType as c_SubType "
					  + "          FROM Expenses e WHERE e.c_iInclude = 'Y' "
					  + ") WHERE c_TripId = " + v_TripId
					  + " ORDER BY c_Date";

		Cursor cursor = dbase.rawQuery(v_SQL, null);

		while (cursor.moveToNext()) {  
			arrDoclist.add(new Doclist(
					cursor.getInt(cursor.getColumnIndex("c_TripId")),
					cursor.getString(cursor.getColumnIndex("c_ObjType")),
					cursor.getInt(cursor.getColumnIndex("c_ObjId")),
					cursor.getString(cursor.getColumnIndex("c_Descrip")),
					cursor.getString(cursor.getColumnIndex("c_Company")),
					cursor.getString(cursor.getColumnIndex("c_BookingId")),
					cursor.getString(cursor.getColumnIndex("c_iInclude")),
					cursor.getString(cursor.getColumnIndex("c_iBooked")),
					cursor.getString(cursor.getColumnIndex("c_Date")),
					cursor.getString(cursor.getColumnIndex("c_PrintDt")),
					cursor.getString(cursor.getColumnIndex("c_DocLink")),
					cursor.getString(cursor.getColumnIndex("c_SubType"))
					));
		}		
		return arrDoclist;
	}


	// c_ValidFrom, c_ValidTo and c_ValidOnite: 'Y' = matches the outline, 'N' = mismatch, 'Z' = nothing to compare
	public ArrayList<Outval> getOutval(Integer v_OutlineId) {

		SQLiteDatabase dbase = getReadableDatabase();

		ArrayList<Outval> arrOutval = new ArrayList<Outval>();
		
		// Yields one row per outline day. A day repeats when several included stays cover it or
		// several legs depart on it.
		String v_Sql =  "SELECT h.c_TripId, h._id AS c_OutlineId, hd._id AS c_OutdayId, hd.c_Date, t.c_FromTime AS c_Time, "
				 	  + "       hd.c_TravelFrom, hd.c_TravelTo, hd.c_TravelVia, hd.c_TravelType, hd.c_Overnight,"
				 	  + "       c_TransportId, c_LegId, a._id AS c_AccomId, CASE WHEN a.c_AccomOptId > 0 THEN a.c_City ELSE NULL END AS c_City, "
				 	  + "       t.c_TransportType, t.c_TransportFrom, t.c_TransportTo, "
				 	  + "       CASE WHEN LENGTH(hd.c_TravelFrom) > 0 AND t.c_TransportFrom IS NULL THEN 'N' "
				 	  + "            WHEN t.c_TransportId IS NULL OR hd.c_TravelType IS NULL THEN 'Z' "
				 	  + "            WHEN t.c_TransportFrom IN (hd.c_TravelFrom, hd.c_TravelVia) OR INSTR(hd.c_TravelVia, t.c_TransportFrom) > 0 THEN 'Y' "
				 	  + "            ELSE 'N' END AS c_ValidFrom,"
				 	  + "       CASE WHEN LENGTH(hd.c_TravelTo) > 0 AND t.c_TransportTo IS NULL THEN 'N' "
				 	  + "            WHEN t.c_TransportId IS NULL OR hd.c_TravelType IS NULL THEN 'Z' "
				 	  + "            WHEN t.c_TransportTo IN (hd.c_TravelTo, hd.c_TravelVia) OR INSTR(hd.c_TravelVia, t.c_TransportTo) > 0  THEN 'Y' "
				 	  + "            ELSE 'N' END AS c_ValidTo,"
				 	  + "       CASE WHEN a.c_City IS NOT NULL AND NOT a.c_AccomOptId > 0 THEN 'N' "
				 	  + "            WHEN (hd.c_Overnight IS NULL OR length(hd.c_Overnight) = 0) AND (a.c_City IS NULL OR a.c_City = 'null') THEN 'Z' "
				 	  + "            WHEN hd.c_Overnight = a.c_City THEN 'Y' "
				 	  + "            ELSE 'N' END AS c_ValidOnite "
				     + "  FROM OutlineDay hd "
				 	 + "  INNER JOIN Outline h ON h._id = hd.c_OutlineId "
				     + "   LEFT JOIN Accom a ON h.c_TripId = a.c_TripId AND date(hd.c_Date) >= date(a.c_FromDt) AND date(hd.c_Date) < date(a.c_ToDt) AND a.c_iInclude = 'Y' "
				     + "   LEFT JOIN (SELECT t.c_TripId, t._id AS c_TransportId, tl._id AS c_LegId, t.c_Type AS c_TransportType, tl.c_TransportFrom, tl.c_TransportTo, tl.c_FromDt, tl.c_FromTime "
				     + "                FROM Transport t, TransportLeg tl "
				     + "               WHERE t.c_iInclude = 'Y' AND t._id = tl.c_TransportId AND t.c_Type NOT IN ('Xfer', 'Taxi')) t "
				     + "          ON h.c_TripId = t.c_TripId AND hd.c_Date = t.c_FromDt "
					 + "     WHERE h._id = " + v_OutlineId				
					 + " ORDER BY 1,2,4,5";
			
		Cursor cursor = dbase.rawQuery(v_Sql, null);

		while (cursor.moveToNext()) {  
			arrOutval.add(new Outval(
					cursor.getInt(cursor.getColumnIndex("c_TripId")),
					cursor.getInt(cursor.getColumnIndex("c_OutlineId")),
					cursor.getInt(cursor.getColumnIndex("c_OutdayId")),
					cursor.getString(cursor.getColumnIndex("c_Date")),
					cursor.getString(cursor.getColumnIndex("c_Time")),
					cursor.getString(cursor.getColumnIndex("c_TravelFrom")),
					cursor.getString(cursor.getColumnIndex("c_TravelTo")),
					cursor.getString(cursor.getColumnIndex("c_TravelVia")),
					cursor.getString(cursor.getColumnIndex("c_TravelType")),
					cursor.getString(cursor.getColumnIndex("c_Overnight")),
					cursor.getInt(cursor.getColumnIndex("c_TransportId")),
					cursor.getInt(cursor.getColumnIndex("c_LegId")),
					cursor.getInt(cursor.getColumnIndex("c_AccomId")),
					cursor.getString(cursor.getColumnIndex("c_City")),
					cursor.getString(cursor.getColumnIndex("c_TransportType")),
					cursor.getString(cursor.getColumnIndex("c_TransportFrom")),
					cursor.getString(cursor.getColumnIndex("c_TransportTo")),
					cursor.getString(cursor.getColumnIndex("c_ValidFrom")),
					cursor.getString(cursor.getColumnIndex("c_ValidTo")),
					cursor.getString(cursor.getColumnIndex("c_ValidOnite"))
					));
		}		
		return arrOutval;
	}


	public ArrayList<TripItem> arrTripItem(int v_TripId, String v_FrameChoice) 
	{
		SQLiteDatabase dbase = getReadableDatabase();

		ArrayList<TripItem> arrTripItem = new ArrayList<TripItem>();
		
		Cursor cursor =  null;
		
		// The match is exact and case-sensitive. Any other value, including "packed", returns the
		// not-packed list.
		if ( v_FrameChoice.equals("PACKED") ) {
			// Packed Items
			cursor = dbase.rawQuery(
					        "SELECT t._id AS c_TripId, t.c_Name, tc.c_CategoryId, c.c_Category, i._id AS c_ItemId, "
							+ "       i.c_Item, ti._id AS c_TripItemId, ti.c_Status FROM Trips t "
							+ " INNER JOIN TripCateg tc  "
							+ " ON tc.c_TripId = t._id INNER JOIN PackCateg c   "
							+ " ON tc.c_CategoryId = c._id INNER JOIN PackItem i    "
							+ " ON i.c_CategoryId = c._id LEFT  JOIN TripItem ti    "
							+ " ON ti.c_TripId = t._id AND ti.c_ItemId = i._id WHERE t._id = " + v_TripId + " AND ti.c_Status IN ('Packed', 'N/A') "
							+ " ORDER BY c_Category, c_Item ", null);
		}
		else {
			// Not Packed Items
			cursor = dbase.rawQuery(
					"SELECT t._id AS c_TripId, t.c_Name, tc.c_CategoryId, c.c_Category, i._id AS c_ItemId, "  
     		      + "       i.c_Item, ti._id AS c_TripItemId, ti.c_Status FROM Trips t  "
     		      + " INNER JOIN TripCateg tc   "
     		      + " ON tc.c_TripId = t._id INNER JOIN PackCateg c    "
     		      + " ON tc.c_CategoryId = c._id INNER JOIN PackItem i         "
     		      + " ON i.c_CategoryId = c._id LEFT  JOIN TripItem ti     "
     		      + " ON ti.c_TripId = t._id AND ti.c_ItemId = i._id WHERE t._id = " + v_TripId + " AND (ti.c_Status = 'Not Packed' OR ti.c_Status IS NULL) "
	     		  + " ORDER BY c_Category, c_Item ", null);
		}
			     		
		while (cursor.moveToNext()) {  
			arrTripItem.add(new TripItem(
					cursor.getInt(cursor.getColumnIndex("c_TripId")),
					cursor.getString(cursor.getColumnIndex("c_Name")),
					cursor.getInt(cursor.getColumnIndex("c_CategoryId")),
					cursor.getString(cursor.getColumnIndex("c_Category")),
					cursor.getInt(cursor.getColumnIndex("c_ItemId")),
					cursor.getString(cursor.getColumnIndex("c_Item")),
		            cursor.getInt(cursor.getColumnIndex("c_TripItemId")),
		            cursor.getString(cursor.getColumnIndex("c_Status"))
					));
		}		
		return arrTripItem;
	}
	

	public void printAutoIncrements () {

		SQLiteDatabase db = this.getReadableDatabase();
	    StringBuffer sb = new StringBuffer();       

		// Column 0 is the table name and column 1 is its last AUTOINCREMENT value. Only tables
		// that have used AUTOINCREMENT have a row.
		String v_Sql = "SELECT * FROM SQLITE_SEQUENCE";

		Cursor cursor = db.rawQuery(v_Sql, null);

		while (cursor.moveToNext()) {
		   sb.append("~" + cursor.getString(0));
	       sb.append("~" + cursor.getString(1) + "\n");
		} 
		Log.d("#### SQLITE_SEQUENCE", sb.toString());
		
	}


	public void execMySql() {

		Log.d("execMySql", "####===============================================================================");

		SQLiteDatabase db = this.getReadableDatabase();
	    StringBuffer sb = new StringBuffer();       

        // Generates 1000 consecutive days starting today. Dates before today are never produced.
        // BETWEEN compares text, so c_Start and c_End must be in YYYY-MM-DD form to match.
        String v_SQL = "WITH RECURSIVE dates(date) AS (VALUES(date('now'))"
        		     + "     UNION ALL "
        		     + "    SELECT date(date, '1 day') FROM dates limit 1000)"
        		     + "SELECT t._id, date, 0 as value FROM dates " 
       				 + " INNER JOIN Trips t ON dates.date BETWEEN t.c_Start AND t.c_End";    
 
        Log.d("v_SQL:", "#### " + v_SQL);

		Cursor cursor = db.rawQuery(v_SQL, null);
 
		while (cursor.moveToNext()) {
 		   sb.append("~" + cursor.getString(0));
	       sb.append("~" + cursor.getString(1) + "\n");
		} 

		Log.d("#### Data",sb.toString());
	}


	public void execMyUpdate() {

		Log.d("execMyUpdate", "####===============================================================================");

	    SQLiteDatabase db = this.getReadableDatabase();
        // Only the Trips rows are removed. Rows in other tables keyed to these trip ids stay.
        String v_SQL =  "DELETE FROM Trips           WHERE _id      IN(11,12)";  
	    db.execSQL(v_SQL);
	}



	public void countrecs () {

		Log.d("countrecs", "===============================================================================");

		SQLiteDatabase db = this.getReadableDatabase();
	    Cursor cursor = null;
	    Cursor cursor2 = null;
	    StringBuffer sb = new StringBuffer();       

		String v_Sql =  "select * FROM sqlite_master WHERE type='table' "
					  + "  AND tbl_name NOT IN ('android_metadata', 'sqlite_sequence') ORDER BY tbl_name";
		
		cursor = db.rawQuery(v_Sql, null);

		// In sqlite_master, column 0 is the object type and column 1 is the table name. COUNT(*)
		// returns one row, so the inner loop logs one line per table.
		while (cursor.moveToNext()) {
		   v_SQL = "SELECT COUNT(*) FROM " + cursor.getString(1);		
    	   cursor2 = db.rawQuery(v_SQL, null);	
		   while (cursor2.moveToNext()) {
			   sb.append("~" + cursor.getString(0));
			   sb.append("~" + Util.padRight(cursor.getString(1), 20));
			   sb.append("~" + cursor2.getString(0));
		       sb.append("~" + "\n");
		   } 
		} 
		Log.d("#### TABLE", sb.toString());
		
	}


	public void cleardb () {

		Log.d("cleardb", "===============================================================================");
		SQLiteDatabase db = this.getReadableDatabase();

        // The sqlite_sequence entries are not touched, so new AUTOINCREMENT ids continue from the
        // previous highest values.
        db.execSQL("DELETE FROM Payments");
        db.execSQL("DELETE FROM Bucket");
        db.execSQL("DELETE FROM Settings");
		db.execSQL("DELETE FROM Checklist");
		db.execSQL("DELETE FROM PayMeth");
		db.execSQL("DELETE FROM PackCateg");
		db.execSQL("DELETE FROM PackItem");
        db.execSQL("DELETE FROM Saving");
		db.execSQL("DELETE FROM Trips");
		db.execSQL("DELETE FROM Transport");
		db.execSQL("DELETE FROM TransportLeg");
		db.execSQL("DELETE FROM Accom");
		db.execSQL("DELETE FROM AccomOption");
		db.execSQL("DELETE FROM Attractions");
		db.execSQL("DELETE FROM Expenses");
		db.execSQL("DELETE FROM ToDo");
		db.execSQL("DELETE FROM Payments");
		db.execSQL("DELETE FROM Outline");
		db.execSQL("DELETE FROM OutlineDay");
		db.execSQL("DELETE FROM Calendar");
		db.execSQL("DELETE FROM TripChecklist");
		db.execSQL("DELETE FROM TripCateg");
		db.execSQL("DELETE FROM TripItem");
	}


	/**
	 * Removes the two sample trips by name, together with their rows in the dependent tables.
	 */
	public void deleteExampleIndia() {
		
		SQLiteDatabase db = this.getReadableDatabase();
		Integer v_nbr = 0;
		
		v_nbr = getTripIDname("Example trip to India");
		
		db.execSQL("DELETE FROM Trips           WHERE _id = " + v_nbr);
		db.execSQL("DELETE FROM Payments        WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM TransportLeg    WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM Transport       WHERE c_TripId = " + v_nbr);
		// This must run before the Accom delete below, because the subquery finds the trip's stays
		// through Accom.
		db.execSQL("DELETE FROM AccomOption     WHERE c_AccomId IN (SELECT _id FROM Accom WHERE c_TripId = " + v_nbr + ")");
		db.execSQL("DELETE FROM Accom           WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM Attractions     WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM ToDo            WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM Expenses        WHERE c_TripId = " + v_nbr);
		// This must run before the Outline delete, because the subquery finds outline ids through
		// Outline rows for this trip.
		db.execSQL("DELETE FROM OutlineDay      WHERE c_OutlineId IN (SELECT _id FROM Outline WHERE c_TripId = " + v_nbr + ")");
		db.execSQL("DELETE FROM Outline         WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM Calendar        WHERE c_TripId = " + v_nbr);
		// Matched by name rather than by trip, so this line runs again for the second trip.
		db.execSQL("DELETE FROM PayMeth         WHERE c_PayMethod = 'Example payment method'");
		db.execSQL("DELETE FROM TripCateg       WHERE c_TripId = " + v_nbr);	
		db.execSQL("DELETE FROM TripChecklist   WHERE c_TripId = " + v_nbr);	
		db.execSQL("DELETE FROM TripItem        WHERE c_TripId = " + v_nbr);

		v_nbr = getTripIDname("Sample trip to Sydney");

		db.execSQL("DELETE FROM Trips           WHERE _id = " + v_nbr);
		db.execSQL("DELETE FROM Payments        WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM TransportLeg    WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM Transport       WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM AccomOption     WHERE c_AccomId IN (SELECT _id FROM Accom WHERE c_TripId = " + v_nbr + ")");
		db.execSQL("DELETE FROM Accom           WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM Attractions     WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM ToDo            WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM Expenses        WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM OutlineDay      WHERE c_OutlineId IN (SELECT _id FROM Outline WHERE c_TripId = " + v_nbr + ")");
		db.execSQL("DELETE FROM Outline         WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM Calendar        WHERE c_TripId = " + v_nbr);
		db.execSQL("DELETE FROM PayMeth         WHERE c_PayMethod = 'Example payment method'");
		db.execSQL("DELETE FROM TripCateg       WHERE c_TripId = " + v_nbr);	
		db.execSQL("DELETE FROM TripChecklist   WHERE c_TripId = " + v_nbr);		
		db.execSQL("DELETE FROM TripItem        WHERE c_TripId = " + v_nbr);

	}

	
}
