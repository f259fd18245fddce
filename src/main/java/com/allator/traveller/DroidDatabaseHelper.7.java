package com.allator.traveller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

// Query, insert, update and delete methods for payments, notes, to-do items, payment methods
// and outlines with their days.
public class DroidDatabaseHelper extends SQLiteOpenHelper {


	public Integer countPays(String sObjType, int iObjId) {
	    SQLiteDatabase db = this.getReadableDatabase();
	    Integer IS = 0;
	    // Quotes in the text value are doubled so it stays a single SQL literal
	    final Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Payments "
		    		                      + "WHERE c_ObjType = '"+ String.valueOf(sObjType).replace("'", "''") + "' "
		    		                      +   "AND c_ObjId = "   + iObjId, null);
		// COUNT(*) always yields exactly one row, so this loop runs once, and the result is 0 when
		// no payment matches.
		while (cursor.moveToNext()) {
			IS = cursor.getInt(0);
		}
	    return IS;
	}	
	

	public Integer countPayMeth(int PayMethID) {
	    SQLiteDatabase db = this.getReadableDatabase();
	    Integer iCnt = 0;
	    final Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Payments WHERE c_PayMethId = " + PayMethID, null);
		while (cursor.moveToNext()) {
			iCnt = cursor.getInt(0);
		}
	    return iCnt;
	}		
	
	
	public Cursor extractPayments(int TripID, String sObjType, int iObjId){
		final SQLiteDatabase db = this.getReadableDatabase();
		final StringBuilder builder = new StringBuilder();	
		final Cursor cur;
		builder
		.append("SELECT * FROM Payments p ")
		.append("WHERE p.c_TripId = "    + TripID)
		.append(" AND c_ObjType = '"     + String.valueOf(sObjType).replace("'", "''") + "' ")
		.append(" AND c_ObjId = "        + iObjId);
		cur = db.rawQuery(builder.toString(), null);
		return cur;
	}	
	

	public Cursor extractPays() {
		final SQLiteDatabase db = this.getReadableDatabase();
		final StringBuilder builder = new StringBuilder();	
		final Cursor cur;
		builder
		.append("SELECT * FROM Payments ORDER BY _id");
		cur = db.rawQuery(builder.toString(), null);
		return cur;
	}
	
	
	public Integer deletePay(Integer val) {
		SQLiteDatabase db = this.getWritableDatabase();	
		// Returns the number of rows deleted, 0 if the id is not found. A null val throws on
		// unboxing before the delete runs.
		return db.delete("Payments", "_id = ? ", new String[] { Integer.toString(val)} );
	}

	
	/* DB ACCESS METHODS - NOTES =================================================================================*/	    


	public Long insertNotesB(Integer cTripID, String cType, String cDesc, String cToDoDt, String cwww, String cNotes, String cwww2) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues con = new ContentValues();
	    con.put("c_TripId",       cTripID);
	    con.put("c_Type",         cType);          
	    con.put("c_Desc",         cDesc);          
	    con.put("c_ToDoDt",       cToDoDt);       
	    con.put("c_www",          cwww);         
	    con.put("c_Notes",        cNotes);      
	    con.put("c_www2",         cwww2);       	    
	    return db.insert("ToDo", null, con);
	}
	
	
	public boolean updateNotesB(int ToDoId, Integer cTripID, String cType, String cDesc, String cToDoDt, String cwww, String cNotes, String cwww2) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues con = new ContentValues();
	    con.put("c_TripId",       cTripID);
	    con.put("c_Type",         cType);         
	    con.put("c_Desc",         cDesc);          
	    con.put("c_ToDoDt",       cToDoDt);       
	    con.put("c_www",          cwww);        
	    con.put("c_Notes",        cNotes);  
	    con.put("c_www2",         cwww2);           
	    // Returns true even when no row has this id, because the count from update is ignored.
	    db.update("ToDo", con, "_id = ? ", new String[] { Integer.toString(ToDoId) } );
	    return true;
	}	
	
	
	/* DB ACCESS METHODS - TO DO ================================================================================*/
	
	public Long insertToDo(Integer cTripID, String sDesc, String sDate, String sInclude, String sComplete, String sType, String www1, String www2, String sNotes) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues con = new ContentValues();
	    con.put("c_TripId",    cTripID);
	    con.put("c_Desc",      sDesc);
	    con.put("c_ToDoDt",    sDate);
	    con.put("c_iInclude",  sInclude);
	    con.put("c_iComplete", sComplete);
	    con.put("c_Type",      sType);
	    con.put("c_www",       www1);
	    con.put("c_www2",      www2);
	    con.put("c_Notes",     sNotes);
	    return db.insert("ToDo", null, con);
	}
		

	
	public boolean updateToDo (int ToDoId, Integer cTripID, String sDesc, String sDate, String sInclude, String sComplete, String sType, String www1, String www2, String sNotes) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues con = new ContentValues();
	    con.put("c_TripId",    cTripID);
	    con.put("c_Desc",      sDesc);
	    con.put("c_ToDoDt",    sDate);      
	    con.put("c_iInclude",  sInclude);     
	    con.put("c_iComplete", sComplete);    
	    con.put("c_Type",      sType);     
	    con.put("c_www",       www1);
	    con.put("c_www2",      www2);	    
	    con.put("c_Notes",     sNotes);      	    
	    // Returns true whatever update reports, including when no row matched.
	    db.update("ToDo", con, "_id = ? ", new String[] { Integer.toString(ToDoId) } );
	    return true;
	}	
	
	
	public Cursor getToDo(int ToDoId) {
	    SQLiteDatabase db = this.getReadableDatabase();
	    Log.d("getToDo","#### Existing int=" + ToDoId);       
	    return db.rawQuery("SELECT * FROM ToDo WHERE _id =? ", new String[]{Integer.toString(ToDoId)});
	}
	
	
	public ArrayList<Todo> getNotes(Integer ID) {
		ArrayList<Todo> aTodos = new ArrayList<Todo>();
		SQLiteDatabase db = this.getReadableDatabase();
		// The CASE branches are tested in order, so an excluded item shows EXCLUDED even when
		// complete, and a complete item shows COMPLETE whatever its date. The date test is a text
		// comparison against date('now'), so it only orders correctly for values stored as
		// YYYY-MM-DD. A value equal to today is not greater, so it counts as DUE. In the ascending
		// sort, SQLite places NULL dates first.
		final Cursor cur = db.rawQuery( "select t.*, "
										                                                    + " CASE WHEN c_iInclude = 'N' THEN 'EXCLUDED' "
										                                                    + "      WHEN c_iComplete = 'Y' THEN 'COMPLETE' "
										                                                    + "      WHEN c_ToDoDt IS NULL THEN 'ANYTIME' "
										                                                    + "      WHEN c_ToDoDt > date('now') THEN 'FUTURE' "
										                                                    + "      ELSE 'DUE' END AS c_Status "										
										+ "from ToDo t "
										+ " WHERE c_Tripid = " + ID									
										+ " ORDER BY c_ToDoDt ASC", null);
   
		while (cur.moveToNext()) {
			aTodos.add(new Todo(  cur.getInt(cur.getColumnIndex("_id")), cur.getInt(cur.getColumnIndex("c_TripId")), cur.getString(cur.getColumnIndex("c_Desc")), cur.getString(cur.getColumnIndex("c_ToDoDt")), cur.getString(cur.getColumnIndex("c_iInclude")), cur.getString(cur.getColumnIndex("c_iComplete")),cur.getString(cur.getColumnIndex("c_Type")), cur.getString(cur.getColumnIndex("c_www")), cur.getString(cur.getColumnIndex("c_www2")),cur.getString(cur.getColumnIndex("c_Notes")),cur.getString(cur.getColumnIndex("c_Status"))));
		}
		return aTodos;
	}
	
	
	public ArrayList<NotesBasic> arrNotesBasic(Integer ID) {
		ArrayList<NotesBasic> aNotesBasic = new ArrayList<NotesBasic>();
		SQLiteDatabase db = this.getReadableDatabase();
		final Cursor cur = db.rawQuery( "select * "
									+ "FROM Todo "
									+ "WHERE c_TripId = " + ID + " "
									+ "ORDER BY c_ToDoDt ASC", null);	
		while (cur.moveToNext()) {
			aNotesBasic.add(new NotesBasic(cur.getInt(cur.getColumnIndex("_id")), cur.getInt(cur.getColumnIndex("c_TripId")), cur.getString(cur.getColumnIndex("c_Type")), cur.getString(cur.getColumnIndex("c_Desc")), cur.getString(cur.getColumnIndex("c_ToDoDt")), cur.getString(cur.getColumnIndex("c_www")),cur.getString(cur.getColumnIndex("c_Notes")),cur.getString(cur.getColumnIndex("c_www2"))));
		}
		return aNotesBasic;
	}	


	public Integer countNote(int iTripID) {
	    final SQLiteDatabase db = this.getReadableDatabase();
	    Integer iCnt = 0;
	    // COUNT(*) returns a single row, so the count is 0 for a trip without notes.
	    final Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM ToDo "
	    		                          + "WHERE c_TripId = " + iTripID, null);
		while (cursor.moveToNext()) {
			iCnt = cursor.getInt(0);
		}
	    return iCnt;
	}		
	
	
	public Cursor extractTodo(int TripID){
		final SQLiteDatabase db = this.getReadableDatabase();
		final StringBuilder builder = new StringBuilder();	
		final Cursor cur;
		builder
		.append("SELECT * FROM ToDo p ")
		.append("WHERE p.c_TripId = " + "? ");	
		cur = db.rawQuery(builder.toString(), new String[] {Integer.toString(TripID)});
		return cur;
	}
	
	
	public Cursor extractToDo() {
		final SQLiteDatabase db = this.getReadableDatabase();
		final StringBuilder builder = new StringBuilder();	
		final Cursor cur;
		builder
		.append("SELECT * FROM ToDo p ORDER BY _id");
		cur = db.rawQuery(builder.toString(), null);
		return cur;
	}
	
	
	
	public Integer deleteToDo (Integer ToDoID) {
		SQLiteDatabase db = this.getWritableDatabase();	
		return db.delete("ToDo", "_id = ? ", new String[] { Integer.toString(ToDoID)} );

	}
	
	

	/* DB ACCESS METHODS - PAYMETH ===============================================================================*/

	public long insertPayMeth(String sVal) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues con = new ContentValues();
	    con.put("c_PayMethod", sVal);           // Column, value
	    return (db.insert("PayMeth", null, con));
	}
	
	
	public boolean updatePayMeth (int Id, String sVal) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues con = new ContentValues();
	    con.put("c_PayMethod", sVal);         
	    // Returns true even if no row was changed.
	    db.update("PayMeth", con, "_id = ? ", new String[] { Integer.toString(Id) } );
	    return true;
	}	

	
	public Cursor getPayMeth(int Id) {
		return this.getReadableDatabase().rawQuery("SELECT * FROM PayMeth WHERE _id =? ", new String[] { Integer.toString(Id)});
	}

	
	public ArrayList<PayMeth> getPayMeth() {
		ArrayList<PayMeth> aPayMeth = new ArrayList<PayMeth>();
		SQLiteDatabase db = this.getReadableDatabase();
	    // ORDER BY 1 sorts by the first column of the selected rows.
	    final Cursor cur = db.rawQuery("select * from PayMeth ORDER BY 1", null);
		while (cur.moveToNext()) {
			aPayMeth.add(new PayMeth( cur.getInt(cur.getColumnIndex("_id")), cur.getString(cur.getColumnIndex("c_PayMethod"))));          
		}
		return aPayMeth;
	}		
	
	
	// Returns the id of the matching payment method, inserting it first if it does not exist yet
	public Integer importPayMeth(String sVal) {
		Integer iRetVal = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		final Cursor cursor = 
			db.rawQuery("SELECT MIN(_id) " +
						"FROM PayMeth "    +
						"WHERE c_PayMethod = '" + String.valueOf(sVal).replace("'", "''") + "'", null);		
		while (cursor.moveToNext()) {
			iRetVal = cursor.getInt(0);
		}	
		// An aggregate without GROUP BY always returns one row. With no match, MIN(_id) is NULL,
		// which the cursor's getInt reads as 0, so 0 here means no existing method. When duplicate
		// names exist, MIN picks the lowest id.
		if (iRetVal == 0) {
			ContentValues con = new ContentValues();
			con.put("c_PayMethod", sVal);
			// The row id from insert is a long and is cast to int. If the insert fails, insert
			// returns -1, and that value is what the method returns.
			iRetVal = (int) db.insert("PayMeth", null, con);
		}
		return iRetVal;
	}
		
	
	public Cursor extractPayMeth(int TripID) {
		final SQLiteDatabase db = this.getReadableDatabase();
		final StringBuilder builder = new StringBuilder();	
		final Cursor cur;
		builder
		.append("SELECT DISTINCT pm.* FROM PayMeth pm ")
		.append("INNER JOIN Payments p ")
		.append("ON p.c_PayMethId = pm._id ")
		.append("WHERE p.c_TripId = "   + "? ");	
		cur = db.rawQuery(builder.toString(), new String[] {Integer.toString(TripID)});
		return cur;
	}
	
	
	public Cursor extractPayMeths() {
		final SQLiteDatabase db = this.getReadableDatabase();
		final StringBuilder builder = new StringBuilder();	
		final Cursor cur;
		builder
		.append("SELECT * FROM PayMeth pm ")
		.append("ORDER BY _id");	
		cur = db.rawQuery(builder.toString(), null);
		return cur;
	}
			
	
	public Integer countMeth() {
	    SQLiteDatabase db = this.getReadableDatabase();
	    Integer iCnt = 0;
	    final Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM PayMeth", null);
		while (cursor.moveToNext()) {
			iCnt = cursor.getInt(0);
		}
	    return iCnt;
	}	
	
	
	public List<String> PayMethK() {		
		List<String> aMeths = new ArrayList<String>();
		SQLiteDatabase db = this.getReadableDatabase();
	    // The id is concatenated with K as text, so id 3 becomes 3K. The list is ordered by _id,
	    // the same order as PayMethV, so the same position in both lists refers to the same
	    // method.
	    final Cursor cursor = db.rawQuery("SELECT _id || 'K' FROM PayMeth ORDER BY _id", null);
	    
		StringBuffer buffer = new StringBuffer();		
		
	    if(cursor.moveToFirst()){
		   do {
				aMeths.add(cursor.getString(0));	
				buffer.append("~" + cursor.getString(0) + "\n");  
		    } while (cursor.moveToNext());
	    }
	    cursor.close();
	    // Closing the database here affects the whole helper. Later calls to getReadableDatabase
	    // or getWritableDatabase open it again.
	    db.close();   
	    return aMeths;
	}
	
	
	public List<String> PayMethV() {
		List<String> aMeths = new ArrayList<String>();
		SQLiteDatabase db = this.getReadableDatabase();
	    // Must keep the same ORDER BY _id as PayMethK, or the two lists stop lining up by
	    // position.
	    final Cursor cursor = db.rawQuery("SELECT c_PayMethod FROM PayMeth ORDER BY _id", null);
		StringBuffer buffer = new StringBuffer();	   
	    if(cursor.moveToFirst()){
		   do {
				aMeths.add(cursor.getString(0));	
				buffer.append("~" + cursor.getString(0) + "\n");            
		    } while (cursor.moveToNext());
	    }
	    cursor.close();
	    db.close();   
	    return aMeths;
	}

	
	public Integer deletePayMeth(Integer ID) {
		SQLiteDatabase db = this.getWritableDatabase();	
		// Returns the number of rows deleted. A null ID throws on unboxing.
		return db.delete("PayMeth", "_id = ? ", new String[] { Integer.toString(ID)} );
	}	
	


	/* DB ACCESS METHODS - OUTLINE ===============================================================================*/
	

	public Long insertOutline(Integer cTripID, String cDescrip, String cStatus, Integer cPeople ) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues con = new ContentValues();
	    con.put("c_TripId",      cTripID);
	    con.put("c_Descrip",     cDescrip); 
	    con.put("c_Status",      cStatus);  
	    // A null cPeople is stored as NULL, which getOutlines reads as 0 people.
	    con.put("c_People",      cPeople);
	    Log.d ("insertOutline", "#### Inserting into tripid=" + cTripID);  
	    return db.insert("Outline", null, con);
	}
	
	
	public boolean updateOutline(int OutlineId, Integer cTripID, String cDescrip, String cStatus, Integer cPeople) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues con = new ContentValues();
	    con.put("c_TripId",   cTripID);
	    con.put("c_Descrip",  cDescrip); 
	    con.put("c_Status",   cStatus); 
	    con.put("c_People",   cPeople);
	    // Returns true regardless of how many rows matched.
	    db.update("Outline", con, "_id = ? ", new String[] { Integer.toString(OutlineId) } );
	    return true;
	}
	
	
	public Cursor getOutline(int OutlineId) {
	    SQLiteDatabase db = this.getReadableDatabase();
	    return db.rawQuery("SELECT * FROM Outline WHERE _id =? ", new String[]{Integer.toString(OutlineId)});
	}	
			
	
	// Travel cost is multiplied by the number of people; accommodation cost is taken as is
	public ArrayList<Outline> getOutlines(Integer ID) {
		ArrayList<Outline> aOutlines = new ArrayList<Outline>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Costs are summed per outline in the subquery before the join, so each outline yields
		// exactly one row however many days it has. The LEFT JOIN keeps outlines that have no
		// days, and ifnull turns their missing sums into 0. A NULL c_People also counts as 0,
		// which zeroes the travel cost. For example, days with travel 10 and 15, accommodation 50
		// and 60, and 2 people give travel (10+15)*2 = 50, accommodation 110 and total 160.
		final Cursor cur = db.rawQuery( "SELECT o._id, "
										+ "o.c_TripId, "
										+ "o.c_Descrip, "
										+ "o.c_Status, "
										+ "o.c_People, "
										+ "  ifnull(od.c_CostTravel,0.00) * ifnull(o.c_People, 0) AS c_CostTravel, "
										+ " ifnull(od.c_CostAccom,0.00) AS c_CostAccom, "
										+ "  (ifnull(od.c_CostTravel,0.00) * ifnull(o.c_People, 0)) + (ifnull(od.c_CostAccom,0.00)) AS c_CostTotal "
										+ " FROM Outline o "
										+ "  LEFT JOIN (SELECT c_OutlineId, SUM(c_CostTravel) as c_CostTravel, SUM(c_CostAccom) as c_CostAccom "
										+ "               FROM OutlineDay "
										+ "          GROUP BY c_OutlineId) od ON od.c_OutlineId = o._id "
										+ "WHERE o.c_TripId = " + ID, null);
		while (cur.moveToNext()) {
		              // OutlineID, TripID, Descrip, Status, People, TravelAmt, AccomAmt, TotAmt
			aOutlines.add(new Outline(cur.getInt(cur.getColumnIndex("_id")), cur.getInt(cur.getColumnIndex("c_TripId")), cur.getString(cur.getColumnIndex("c_Descrip")), cur.getString(cur.getColumnIndex("c_Status")), cur.getInt(cur.getColumnIndex("c_People")), cur.getDouble(cur.getColumnIndex("c_CostTravel")), cur.getDouble(cur.getColumnIndex("c_CostAccom")), cur.getDouble(cur.getColumnIndex("c_CostTotal"))));
		}
		return aOutlines;
	}	
	
	
	public Integer getOutlineID(int iTripID) {
	    final SQLiteDatabase db = this.getReadableDatabase();
	    Integer iCnt = 0;
	    // MAX(_id) picks the highest id among the trip's outlines. When the trip has none, the
	    // NULL result is read as 0.
	    final Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM Outline WHERE c_TripId = " + iTripID, null);
		while (cursor.moveToNext()) {
			iCnt = cursor.getInt(0);
		}
	    return iCnt;
	}	
	

	public String getOutlineName(int iOutlineID) {
		SQLiteDatabase db = this.getReadableDatabase();
		String retval = null;
	    // Returns null when no outline has this id.
	    final Cursor cursor = db.rawQuery("SELECT c_Descrip FROM Outline WHERE _id = " + iOutlineID, null);
		while (cursor.moveToNext()) {
			retval = cursor.getString(0);
		}
	    return retval;
	}	
	
	
	public Cursor extractOutline(int TripID){
		final SQLiteDatabase db = this.getReadableDatabase();
		final StringBuilder builder = new StringBuilder();	
		final Cursor cur;	
		builder
		.append("SELECT * FROM Outline ")
		.append("WHERE c_TripId = " + "?");	
		cur = db.rawQuery(builder.toString(), new String[] {Integer.toString(TripID)});
		return cur;
	}
	
	
	public Cursor extractOutlines() {
		final SQLiteDatabase db = this.getReadableDatabase();
		final StringBuilder builder = new StringBuilder();	
		final Cursor cur;
		builder
		.append("SELECT * FROM Outline ORDER BY _id");
		cur = db.rawQuery(builder.toString(), null);
		return cur;
	}	
	
	
	public Integer deleteOutline(Integer OutlineID) {
		SQLiteDatabase db = this.getWritableDatabase();	
		// The outline's days are removed before the outline itself, so no OutlineDay rows are left
		// pointing at a deleted outline. The return value counts only the Outline rows deleted,
		// which is 0 when the id does not exist.
		db.execSQL("DELETE FROM OutlineDay WHERE c_OutlineId = " + OutlineID);
		return db.delete("Outline", "_id = ? ", new String[] { Integer.toString(OutlineID)} );
	}
	

	
	/* DB ACCESS METHODS - OUTLINEDAY ============================================================================*/	
	
	
	public boolean insertOutday (Integer cOutlineID, String cDate) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues con = new ContentValues();
	    con.put("c_OutlineId",      cOutlineID);
	    con.put("c_Date",           cDate);   
	    // Travel and overnight fields start as empty strings, not NULL. The costs are left unset,
	    // and getOutlines treats a missing cost as 0.
	    con.put("c_TravelFrom",     ""); 
	    con.put("c_TravelTo",       "");
	    con.put("c_TravelVia",      "");
	    con.put("c_TravelType",     "");
	    con.put("c_Overnight",      "");
	    db.insert("OutlineDay", null, con);
	    return true;
	}		

	
	public boolean insertOutdayEx (Integer cOutlineID, String cDate, String cFrom, String cTo, String cVia,
								   String cTType, String cAccom, String cNotes, Double cCostTravel, Double cCostAccom) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues con = new ContentValues();
	    con.put("c_OutlineId",      cOutlineID);
	    con.put("c_Date",           cDate);   
	    con.put("c_TravelFrom",     cFrom); 
	    con.put("c_TravelTo",       cTo);
	    con.put("c_TravelVia",      cVia);
	    con.put("c_TravelType",     cTType);
	    con.put("c_Overnight",      cAccom);
	    con.put("c_Notes",          cNotes);
	    con.put("c_CostTravel",     cCostTravel);
	    con.put("c_CostAccom",      cCostAccom);	    
	    // The insert result is ignored, so true is returned even when insert reports -1.
	    db.insert("OutlineDay", null, con);
	    return true;
	}			
	
	
	public boolean updateOutday (int cOutdayID, String cFrom, String cTo, String cVia,
								   String cTType, String cAccom, String cNotes, Double cCostTravel, Double cCostAccom) {

	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues con = new ContentValues();
	    con.put("c_TravelFrom",     cFrom); 
	    con.put("c_TravelTo",       cTo);
	    con.put("c_TravelVia",      cVia);
	    con.put("c_TravelType",     cTType);
	    con.put("c_Overnight",      cAccom);
	    con.put("c_Notes",          cNotes);	 
	    con.put("c_CostTravel",     cCostTravel);
	    con.put("c_CostAccom",      cCostAccom);	    
	    // Only the travel, overnight, notes and cost fields change. The outline and date stay as
	    // they are, and true is returned whatever update reports.
	    db.update("OutlineDay", con, "_id = ? ", new String[] { Integer.toString(cOutdayID) } ); 
	    return true;
	}
	
	
	public Cursor getOutday(int OutlineDayId) {
	    SQLiteDatabase db = this.getReadableDatabase();
	    // Matching on _id gives at most one row, so the ORDER BY has no effect on the result.
	    return db.rawQuery("SELECT * FROM OutlineDay WHERE _id =? ORDER BY c_Date", new String[]{Integer.toString(OutlineDayId)});
	}	

	
	public Cursor getOutdayAll(int OutlineID) {
	    SQLiteDatabase db = this.getReadableDatabase();
	    // Days come back in c_Date text order, which is chronological only for sortable date text.
	    return db.rawQuery("SELECT * FROM OutlineDay WHERE c_OutlineId =? ORDER BY c_Date", new String[]{Integer.toString(OutlineID)});
	}

	
	public Integer getOutdayID(Integer OutlineID, String sDate) {
	    final SQLiteDatabase db = this.getReadableDatabase();
	    Integer iCnt = 0;
	    // If several days of the outline share the date, the loop keeps the _id of the last row
	    // returned. When none match, it returns 0.
	    final Cursor cursor = db.rawQuery("SELECT _id FROM OutlineDay WHERE c_OutlineId = " + OutlineID + " AND c_Date = '" + String.valueOf(sDate).replace("'", "''") + "'", null);
		while (cursor.moveToNext()) {
			iCnt = cursor.getInt(0);
		}
	    return iCnt;
	}		
	

	public boolean updOutDate (Integer StepDayId, String NewDate) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues con = new ContentValues();
	    con.put("c_Date",         NewDate);         
	    // Moves one day to a new date. True is returned whatever update reports.
	    db.update("OutlineDay", con, "_id = ? ", new String[] { Integer.toString(StepDayId) } );
	    return true;
	}	
	
	
	public Integer getOutID(int OutdayID) {
	    final SQLiteDatabase db = this.getReadableDatabase();
	    Integer iCnt = 0;
	    // Returns 0 when no day has this id.
	    final Cursor cursor = db.rawQuery("SELECT c_OutlineId FROM OutlineDay WHERE _id = " + OutdayID, null);
		while (cursor.moveToNext()) {
			iCnt = cursor.getInt(0);
		}
	    return iCnt;
	}		
	
	
	// Removes the outline's days that fall outside the given date range
	public void deleteExtraDays (Integer OutlineID, String cStartDate, String cEndDate) {									
		SQLiteDatabase db = this.getWritableDatabase();	
		// BETWEEN includes both ends, so days on the start or end date are kept. The bounds are
		// compared as text, so they must use the same sortable format as c_Date. A NULL c_Date
		// makes the condition NULL, so such rows are never deleted. String.valueOf turns a null
		// bound into the text null instead of throwing.
		db.execSQL("DELETE FROM OutlineDay WHERE c_OutlineId = " + OutlineID + " AND c_Date NOT BETWEEN '" + String.valueOf(cStartDate).replace("'", "''") + "' AND '" + String.valueOf(cEndDate).replace("'", "''") + "'");
	}
	

	
	public void logMyOutDay(Integer ID){
		Log.d("logMyOutDay", "####===============================================================================");
		SQLiteDatabase db = this.getReadableDatabase();
		final Cursor cur = db.rawQuery( "select * "
									+ "FROM OutlineDay "
									+ "WHERE c_OutlineId = " + ID, null);
		StringBuffer buffer = new StringBuffer();
		while (cur.moveToNext()) {
			// Columns are read by position, so this expects OutlineDay to have at least 11
			// columns.
			buffer.append("~" + cur.getString(0));
			buffer.append("~" + cur.getString(1));   
			buffer.append("~" + cur.getString(2));
			buffer.append("~" + cur.getString(3));
			buffer.append("~" + cur.getString(4)); 
			buffer.append("~" + cur.getString(5));
			buffer.append("~" + cur.getString(6));  
			buffer.append("~" + cur.getString(7));
			buffer.append("~" + cur.getString(8));
			buffer.append("~" + cur.getString(9)); 
			buffer.append("~" + cur.getString(10) + "\n");	
		}
		Log.d("####OutDay", buffer.toString());
	}	

	
	public ArrayList<Outday> getOutdays(Integer ID) {
		ArrayList<Outday> aOutdays = new ArrayList<Outday>();
		SQLiteDatabase db = this.getReadableDatabase();
		final Cursor cur = db.rawQuery( "SELECT _id, "
										   + "c_OutlineId, "
										+ "c_Date, "
										+ "c_TravelFrom, "
										+ "c_TravelTo, "
										+ "c_TravelVia, "
										+ "c_TravelType, "
										+ "c_Overnight, "
										+ "c_Notes, "
										+ "c_CostTravel, "
										+ "c_CostAccom "
										+ "  FROM OutlineDay "
										+ "WHERE c_OutlineId = " + ID + " ORDER BY c_Date", null);
		while (cur.moveToNext()) {
			                   // OutdayID, OutlineID, Date, From, To, Via, TravelType, Overnight, Notes, TravelAmt, AccomAmt
			aOutdays.add(new Outday(cur.getInt(cur.getColumnIndex("_id")), cur.getInt(cur.getColumnIndex("c_OutlineId")), cur.getString(cur.getColumnIndex("c_Date")), cur.getString(cur.getColumnIndex("c_TravelFrom")), cur.getString(cur.getColumnIndex("c_TravelTo")), cur.getString(cur.getColumnIndex("c_TravelVia")), cur.getString(cur.getColumnIndex("c_TravelType")), cur.getString(cur.getColumnIndex("c_Overnight")), cur.getString(cur.getColumnIndex("c_Notes")), cur.getDouble(cur.getColumnIndex("c_CostTravel")), cur.getDouble(cur.getColumnIndex("c_CostAccom"))));				
		}
		return aOutdays;
	}
	
	
	
	public Cursor extractOutDay(int TripID, int OutlineID) {
		final SQLiteDatabase db = this.getReadableDatabase();
		final StringBuilder builder = new StringBuilder();	
		final Cursor cur;
		builder
		.append("SELECT od.* FROM Outline o ")
		.append("INNER JOIN OutlineDay od ")
		.append("ON od.c_OutlineId = o._id ")
		.append(" WHERE c_TripId    = "  + TripID)
		.append("   AND c_OutlineId = "  + OutlineID);	
		cur = db.rawQuery(builder.toString(), null);
		return cur;
	}
	
	
	public Cursor extractOutDays() {
		final SQLiteDatabase db = this.getReadableDatabase();
		final StringBuilder builder = new StringBuilder();	
		final Cursor cur;
		builder
		.append("SELECT * FROM OutlineDay ORDER BY _id");
		cur = db.rawQuery(builder.toString(), null);
		return cur;
	}	
}
