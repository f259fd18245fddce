package com.allator.traveller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Database helper: trip and transport queries, inserts, updates and deletes.
 */
public class DroidDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * This is a scratch query string shared by several methods and holds whatever the last one
	 * built. getTransport declares its own local copy instead.
	 */
	String v_SQL;

	//////////////////
	//// Trips
	//////////////////

	public ArrayList<Trips> getTrips(){
			SQLiteDatabase v_DB = this.getReadableDatabase();
			ArrayList<Trips> a_Trips = new ArrayList<>();
	
			// DATE() turns c_Start into a sortable date. Values it cannot parse give NULL and sort
			// first.
			Cursor v_c = v_DB.rawQuery("select * from Trips ORDER BY DATE(c_Start) ASC",null);
			while(v_c.moveToNext()){
				a_Trips.add(new Trips(
						Integer.valueOf(v_c.getInt(v_c.getColumnIndex("_id"))), 
						v_c.getString(v_c.getColumnIndex("c_Name")),
						v_c.getString(v_c.getColumnIndex("c_Start")),
						v_c.getString(v_c.getColumnIndex("c_End")),
						v_c.getString(v_c.getColumnIndex("c_Status")),
						Integer.valueOf(v_c.getInt(v_c.getColumnIndex("c_LeaveDays"))),
						Integer.valueOf(v_c.getInt(v_c.getColumnIndex("c_EstCost"))),
						v_c.getString(v_c.getColumnIndex("c_Projection")),
						v_c.getString(v_c.getColumnIndex("c_PhotosUrl"))
					));
			}
			return a_Trips;
		}

		public Integer getTripID(String c_UUID){
			SQLiteDatabase v_DB = this.getReadableDatabase();
			Integer v_Id = 0;
			
			Cursor v_c = v_DB.rawQuery("SELECT _id FROM Trips WHERE c_UUID = ?", new String[] { String.valueOf(c_UUID) });
			// If several trips share the UUID, the last row read wins. The result is 0 when none
			// match.
			while(v_c.moveToNext()){
				v_Id = Util.nvli(v_c.getInt(0), 0);
			}
			return v_Id;
		}

		public Integer getTripIDname(String c_Name){
			SQLiteDatabase v_DB = this.getReadableDatabase();
			Integer v_Id = 0;
			
			Cursor v_c = v_DB.rawQuery("SELECT _id FROM Trips WHERE c_Name = ?", new String[] { String.valueOf(c_Name) });
			// A duplicate name resolves to the last row read, and the result is 0 when no trip has
			// the name.
			while(v_c.moveToNext()){
				v_Id = Util.nvli(v_c.getInt(0), 0);
			}
			return v_Id;				
		}

		public Integer countTrips(){
			SQLiteDatabase v_DB = this.getReadableDatabase();
			Integer v_Cnt = 0;
			
			// COUNT(*) always yields exactly one row, so the loop runs once.
			Cursor v_c = v_DB.rawQuery("SELECT COUNT(*) FROM Trips", null);
			while(v_c.moveToNext()){
				v_Cnt = v_c.getInt(0);
			}
			return v_Cnt;				
		}

		public Integer maxTrip(){
			SQLiteDatabase v_DB = this.getReadableDatabase();
			Integer v_Cnt = 0;
			
			// This reads the AUTOINCREMENT counter, which is the highest id ever issued and does
			// not drop after deletes. It returns 0 when the table has no sequence row.
			Cursor v_c = v_DB.rawQuery("SELECT seq FROM SQLITE_SEQUENCE WHERE name = 'Trips'", null);
			while(v_c.moveToNext()){
				v_Cnt = v_c.getInt(0);
			}
			return v_Cnt;				
		}

		public List<String> listTripK(){			
			List <String> a_List = new ArrayList <String>();
			SQLiteDatabase v_DB = this.getReadableDatabase();
		    // The placeholder row is emitted once only when Trips has at least one row, because
		    // DISTINCT folds its per-row copies together. With trip ids 3 and 5 the keys are "0K",
		    // "3K", "5K"; with no trips the list is empty.
		    Cursor v_c = v_DB.rawQuery("SELECT * FROM ( " + 
					   " SELECT DISTINCT '0K', 'ZZZZ', 0 FROM Trips WHERE 1 = 1 UNION ALL " + 
					   " SELECT _id || 'K', c_Name, _id FROM Trips ORDER BY _id" + 
					   ")", null);
		    StringBuffer buffer = new StringBuffer();
		    if (v_c.moveToFirst()) {
	            do {
	            	a_List.add(v_c.getString(0));
	        		buffer.append("~"+v_c.getString(0)+"\n");
	            } while (v_c.moveToNext());
		    }
			v_c.close();
			v_DB.close();
			return a_List;
		}	
		public List<String> listTripV(){			
			List <String> a_List = new ArrayList <String>();
			SQLiteDatabase v_DB = this.getReadableDatabase();
		    Cursor v_c = v_DB.rawQuery("SELECT c_Name FROM Trips ORDER BY _id", null);
		    // The leading empty entry is always added, even with no trips, so the list never comes
		    // back empty.
		    a_List.add("");
		    StringBuffer buffer = new StringBuffer();
		    if (v_c.moveToFirst()) {
	            do {
	            	a_List.add(v_c.getString(0));
	        		buffer.append("~"+v_c.getString(0)+"\n");
	            } while (v_c.moveToNext());
		    }
			v_c.close();
			v_DB.close();
			return a_List;
		}

		public String getTripUUID(int c_TripId) {
			SQLiteDatabase v_DB = this.getReadableDatabase();
			String v_UUID = "";
			v_SQL = "SELECT c_UUID FROM Trips WHERE _id = "+c_TripId;
			Cursor v_c = v_DB.rawQuery(v_SQL,null);	
			while(v_c.moveToNext()){
				// The result is "" when no row matches and "null" when the column is NULL.
				v_UUID = ""+v_c.getString(0);				
			}
			Log.d("getTripUUID","#### c_TripId="+c_TripId+" v_UUID="+v_UUID);
			return v_UUID;
		}

		public void checkTripUUID(int i_id) {  
			SQLiteDatabase v_DB = this.getReadableDatabase();
			String v_UUID = "";
			v_SQL = "SELECT c_UUID FROM Trips WHERE _id = "+i_id;
			Cursor v_c = v_DB.rawQuery(v_SQL,null);	
			while(v_c.moveToNext()){
				v_UUID = ""+v_c.getString(0);				
			}
			// The "" + prefix on the read turns a NULL column into the text "null", which is why
			// that text counts as missing here.
			if(v_UUID == null || v_UUID.isEmpty() || v_UUID.equals("null")){
				v_SQL = "UPDATE Trips SET c_UUID = '"+Util.getUUID()+"' WHERE _id = "+i_id;
				// rawQuery only runs the UPDATE once the cursor is stepped, so moveToFirst is what
				// actually writes the new UUID.
				v_c = v_DB.rawQuery(v_SQL,null);					
			    v_c.moveToFirst();
			    v_c.close();

			}
		}

		
	    public String getTripName(int c_TripId){
	        SQLiteDatabase v_DB = this.getReadableDatabase();
	        String v_nm = "";
			v_SQL = "SELECT c_Name FROM Trips WHERE _id = "+c_TripId;
			Cursor v_c = v_DB.rawQuery(v_SQL,null);	
			// As with the UUID, the result is "" for a missing trip and "null" for a NULL name.
			while(v_c.moveToNext()){
				v_nm = ""+v_c.getString(0);				
			}
			return v_nm;
	    }
	    
		public String getTripStatus(int c_TripId){
			SQLiteDatabase v_DB = this.getReadableDatabase();
	        String v_sts = "";
			v_SQL = "SELECT c_Status FROM Trips WHERE _id = "+c_TripId;
			Cursor v_c = v_DB.rawQuery(v_SQL,null);	
			while(v_c.moveToNext()){
				v_sts = ""+v_c.getString(0);				
			}
			return v_sts;
		}
		
		public String getTripStart(int c_TripId){
			SQLiteDatabase v_DB = this.getReadableDatabase();
	        String v_Start = "";
			v_SQL = "SELECT c_Start FROM Trips WHERE _id = "+c_TripId;
			Cursor v_c = v_DB.rawQuery(v_SQL,null);	
			while(v_c.moveToNext()){
				v_Start = ""+v_c.getString(0);				
			}
			return v_Start;
		}		

		public String getTripEnd(int c_TripId){
			SQLiteDatabase v_DB = this.getReadableDatabase();
	        String v_End = "";
			v_SQL = "SELECT c_End FROM Trips WHERE _id = "+c_TripId;
			Cursor v_c = v_DB.rawQuery(v_SQL,null);	
			while(v_c.moveToNext()){
				v_End = ""+v_c.getString(0);				
			}
			return v_End;
		}		
	    
	    public Integer deleteTrips (Integer id) {
			 SQLiteDatabase v_DB = this.getWritableDatabase();
			 // Checklist rows are removed before the trip row. The result counts only deleted
			 // Trips rows.
			 v_DB.execSQL("DELETE FROM TripChecklist WHERE c_TripId = "+id);
			 return v_DB.delete("Trips", "_id = ? ",  new String[] { Integer.toString(id) });
	    }

	    
	    //////////////////
	    //// Transport
	    //////////////////

		  public Long insertTransport (
				  Integer c_TripId,
				  String c_Type,
				  String c_Company,
				  String c_BookingId,
				  Integer c_Tickets,
				  Double c_CostAmt,
				  String c_iInclude,
				  String c_iBooked,
				  
				  String c_DateToBook,
				  String c_Descrip,
				  String c_www,
				  String c_www2,  
				  String c_BookingNotReqd,
				  Integer c_CheckIn,
				  String c_CheckinU,
				  String c_HardcopyDt,
				  String c_Notes,
				  String c_DocLink,
				  String c_PayOnArrival
			 ) {
				SQLiteDatabase v_DB = this.getWritableDatabase();
				ContentValues v_values = new ContentValues();

				v_values.put("c_TripId", c_TripId);
				v_values.put("c_Type", c_Type);
				v_values.put("c_Company", c_Company);
				v_values.put("c_BookingId", c_BookingId);
				v_values.put("c_Tickets", c_Tickets);
				v_values.put("c_CostAmt", c_CostAmt);
				v_values.put("c_iInclude", c_iInclude);
				v_values.put("c_iBooked", c_iBooked);
				
				v_values.put("c_DateToBook", c_DateToBook);
				v_values.put("c_Descrip", c_Descrip);
				v_values.put("c_www", c_www);
				v_values.put("c_www2", c_www2);
				v_values.put("c_BookingNotReqd", c_BookingNotReqd);
				v_values.put("c_CheckIn", c_CheckIn);
				v_values.put("c_CheckinU", c_CheckinU);
				v_values.put("c_HardcopyDt", c_HardcopyDt);
				v_values.put("c_Notes", c_Notes);
				v_values.put("c_DocLink", c_DocLink);
				v_values.put("c_PayOnArrival", c_PayOnArrival);
				
				// insert returns -1 when the row cannot be written.
				return v_DB.insert("Transport", null, v_values);
		 }

		  public Long insertTransportB (
				 int c_TripId,
				 String c_Type,
				 String c_Descrip,
				 String c_www,
				 String c_www2,  
				 String c_Notes,
				 String c_TransportFrom,
				 String c_TransportTo,
				 String c_TransId,
				 String c_FromDt,
				 String c_FromTime,
				 String c_ToDt,
				 String c_ToTime
		 ) {
			SQLiteDatabase v_DB = this.getWritableDatabase();
			ContentValues v_values = new ContentValues();
			v_values.put("c_TripId", c_TripId);
			v_values.put("c_Type", c_Type);
			v_values.put("c_Descrip", c_Descrip);
			v_values.put("c_www", c_www);
			v_values.put("c_www2", c_www2);
			v_values.put("c_Notes", c_Notes);
			// The new Transport row id becomes the leg's c_TransportId. If that insert fails,
			// insert returns -1 and -1 is stored on the leg.
			Long v_tranId = v_DB.insert("Transport",null,v_values);
			v_values = new ContentValues();
			v_values.put("c_TripId", c_TripId);
			v_values.put("c_TransportId", v_tranId);
			v_values.put("c_TransportFrom", c_TransportFrom);
			v_values.put("c_TransportTo", c_TransportTo);
			v_values.put("c_TransId", c_TransId);
			v_values.put("c_FromDt", c_FromDt);
			v_values.put("c_FromTime", c_FromTime);
			v_values.put("c_ToDt", c_ToDt);
			v_values.put("c_ToTime", c_ToTime);			
			// The returned value is the TransportLeg row id, not the Transport id.
			return v_DB.insert("TransportLeg",null,v_values);
		  }

		  public Boolean updateTransportB (
					int c_TransportId,
					int c_Id,
					int c_TripId,
					String c_Type,
					String c_Descrip,
					String c_www,
					String c_www2,  
					String c_Notes,
					String c_TransportFrom,
					String c_TransportTo,
					String c_TransId,
					String c_FromDt,
					String c_FromTime,
					String c_ToDt,
					String c_ToTime) {
		      SQLiteDatabase v_DB = this.getWritableDatabase();
		      ContentValues v_values = new ContentValues();
				v_values.put("c_TripId", c_TripId);
				v_values.put("c_Type", c_Type);
				v_values.put("c_Descrip", c_Descrip);
				v_values.put("c_www", c_www);
				v_values.put("c_www2", c_www2);
				v_values.put("c_Notes", c_Notes);
				// c_TransportId picks the Transport row and c_Id picks the leg row. The result is
				// true whatever either update matched.
				v_DB.update("Transport", v_values, "_id = ? ",  new String[] { Integer.toString(c_TransportId) } );
				v_values = new ContentValues();
				v_values.put("c_TripId", c_TripId);
				v_values.put("c_TransportFrom", c_TransportFrom);
				v_values.put("c_TransportTo", c_TransportTo);
				v_values.put("c_TransId", c_TransId);
				v_values.put("c_FromDt", c_FromDt);
				v_values.put("c_FromTime", c_FromTime);
				v_values.put("c_ToDt", c_ToDt);
				v_values.put("c_ToTime", c_ToTime);			
				v_DB.update("TransportLeg", v_values, "_id = ? ",  new String[] { Integer.toString(c_Id) } );
		      return true;
		  }

		  
		 public boolean updateTransport (
		  		  int c_Id,
				  Integer c_TripId,
				  String c_Type,
				  String c_Company,
				  String c_BookingId,
				  Integer c_Tickets,
				  Double c_CostAmt,
				  String c_iInclude,
				  String c_iBooked,
				  
				  String c_DateToBook,
				  String c_Descrip,
				  String c_www,
				  String c_www2,
				  
				  String c_BookingNotReqd,
				  Integer c_CheckIn,
				  String c_CheckinU,
				  String c_HardcopyDt,
				  String c_Notes,
				  String c_DocLink,
				  String c_PayOnArrival
		 ) {	    
		      SQLiteDatabase v_DB = this.getWritableDatabase();
		      ContentValues v_values = new ContentValues();
		      				
				// c_TripId is accepted but not written, so an update never moves a transport to
				// another trip.
				v_values.put("c_Type", c_Type);
				v_values.put("c_Company", c_Company);
				v_values.put("c_BookingId", c_BookingId);
				v_values.put("c_Tickets", c_Tickets);
				v_values.put("c_CostAmt", c_CostAmt);
				v_values.put("c_iInclude", c_iInclude);
				v_values.put("c_iBooked", c_iBooked);
				
				v_values.put("c_DateToBook", c_DateToBook);
				v_values.put("c_Descrip", c_Descrip);
				v_values.put("c_www", c_www);
				v_values.put("c_www2", c_www2);
				
				v_values.put("c_BookingNotReqd", c_BookingNotReqd);
				v_values.put("c_CheckIn", c_CheckIn);
				v_values.put("c_CheckinU", c_CheckinU);
				v_values.put("c_HardcopyDt", c_HardcopyDt);
				v_values.put("c_Notes", c_Notes);
				v_values.put("c_DocLink", c_DocLink);
				v_values.put("c_PayOnArrival", c_PayOnArrival);
								
				v_DB.update("Transport", v_values, "_id = ? ",  new String[] { Integer.toString(c_Id) } );
		      
		      return true;
		  }

		 public Cursor getTransport(int c_Id) {
		      SQLiteDatabase v_DB = this.getReadableDatabase();
		      Cursor v_c = v_DB.rawQuery( "SELECT * FROM Transport WHERE _id =? ", new String[] { Integer.toString(c_Id)} );
		      // The caller owns the returned cursor and must close it.
		      return v_c;
		  }

		 public Cursor getTransportB(int c_Id) {
		      Log.d("getTransportB","#### leg="+c_Id);
		      SQLiteDatabase v_DB = this.getReadableDatabase();
		      // This is keyed by leg id. The LEFT JOIN still returns the leg's fields when no
		      // Transport row matches, with the transport columns NULL.
		      Cursor v_c = v_DB.rawQuery( "SELECT t._id AS c_TransportId, t.c_TripId, t.c_Type, t.c_Descrip, t.c_www, t.c_Notes, t.c_www2, " +
		      		      						"      tl.c_TransportFrom, tl.c_TransportTo, tl.c_TransId, tl.c_FromDt, tl.c_FromTime, tl.c_ToDt, tl.c_ToTime " +
		    		  							" FROM TransportLeg tl " +
		    		  							"  LEFT JOIN Transport t " +
		    		  							"        ON tl.c_TransportId = t._id " +
		    		  							" WHERE tl._id = ? ", new String[] { Integer.toString(c_Id)} );
		      return v_c;
		  }
		 
		   public ArrayList<Transport> getTransport(Integer c_TripId){
			SQLiteDatabase v_DB = this.getReadableDatabase();
			ArrayList<Transport> a_Transport = new ArrayList<>();

			// SORT_DT is the earliest leg start, compared as text. It is chronological only while
			// dates and times are written in a form that sorts lexically. Transports with no legs
			// get NULL, which SQLite sorts before any value in ASC order.
			String v_SQL = "select a.*, b.SORT_DT, ifnull(itin.c_Status, 'N/A') AS c_Status from Transport a "+
			       "      LEFT JOIN (SELECT c_TransportId, MIN(c_FromDt || ' ' || c_FromTime) AS SORT_DT "+
			       "                   FROM TransportLeg GROUP BY c_TransportId) b "+
			       "             ON b.c_TransportId = a._id "+
			       "      LEFT JOIN (SELECT DISTINCT c_TripId, c_GoToObj, c_GoToId, c_Status FROM v_Itin) itin "+
			       "             ON itin.c_TripId = a.c_TripId AND itin.c_GoToObj = 'TRANSPORT' AND itin.c_GoToId = a._id"+
			       " WHERE a.c_TripId = "+c_TripId+" ORDER BY a.c_iInclude DESC, b.SORT_DT ASC";
			Cursor v_c = v_DB.rawQuery(v_SQL,null); 

			while(v_c.moveToNext()){
				a_Transport.add(new Transport(
						v_c.getInt(v_c.getColumnIndex("_id")),
						Integer.valueOf(v_c.getInt(v_c.getColumnIndex("c_TripId"))),
						v_c.getString(v_c.getColumnIndex("c_Type")),
						v_c.getString(v_c.getColumnIndex("c_Company")),
						
						v_c.getString(v_c.getColumnIndex("c_BookingId")),
						Integer.valueOf(v_c.getInt(v_c.getColumnIndex("c_Tickets"))),
						Double.valueOf(v_c.getDouble(v_c.getColumnIndex("c_CostAmt"))),
						v_c.getString(v_c.getColumnIndex("c_iInclude")),
						v_c.getString(v_c.getColumnIndex("c_iBooked")),
						
						v_c.getString(v_c.getColumnIndex("c_DateToBook")),
						v_c.getString(v_c.getColumnIndex("c_Descrip")),
						v_c.getString(v_c.getColumnIndex("c_www")),    
						v_c.getString(v_c.getColumnIndex("c_www2")),
						v_c.getString(v_c.getColumnIndex("c_BookingNotReqd")),
						Integer.valueOf(v_c.getInt(v_c.getColumnIndex("c_CheckIn"))),
						v_c.getString(v_c.getColumnIndex("c_CheckinU")),
						v_c.getString(v_c.getColumnIndex("c_HardcopyDt")), 
						v_c.getString(v_c.getColumnIndex("c_Notes")),
						v_c.getString(v_c.getColumnIndex("c_DocLink")), v_c.getString(v_c.getColumnIndex("SORT_DT")),
						v_c.getString(v_c.getColumnIndex("c_Status")),
						v_c.getString(v_c.getColumnIndex("c_PayOnArrival"))						
					));
			}								
			return a_Transport;				
		}

		 public ArrayList<TransportBasic> getTransportBasic(Integer c_TripId){
				SQLiteDatabase v_DB = this.getReadableDatabase();
				ArrayList<TransportBasic> a_Transport = new ArrayList<>();

				// This returns one row per leg, and one row with NULL leg fields for a transport
				// that has no legs. Here c_LegId reads as 0 through getInt.
				String v_SQL = "select a._id, a.c_TripId, a.c_Type, a.c_Descrip, a.c_www, a.c_www2, a.c_notes, "+ 
				"              b.c_FromDt || ' ' || b.c_FromTime AS SORT_DT, b._id AS c_LegId, "+
				"c_TransportFrom, c_TransportTo, c_TransId, c_FromDt, c_FromTime, c_ToDt, c_ToTime "+ 
				"         from Transport a "+
				"    LEFT JOIN TransportLeg b "+
				"           ON b.c_TransportId = a._id "+
				" WHERE a.c_TripId = "+c_TripId+" ORDER BY SORT_DT ASC";
				Cursor v_c = v_DB.rawQuery(v_SQL,null); 
				
				StringBuffer buffer = new StringBuffer();
				while(v_c.moveToNext()){
					a_Transport.add(new TransportBasic(
							v_c.getInt(v_c.getColumnIndex("_id")), 
							Integer.valueOf(v_c.getInt(v_c.getColumnIndex("c_TripId"))),
							v_c.getString(v_c.getColumnIndex("c_Type")),
							v_c.getString(v_c.getColumnIndex("c_Descrip")),
							v_c.getString(v_c.getColumnIndex("c_www")),    
							v_c.getString(v_c.getColumnIndex("c_www2")),
							v_c.getString(v_c.getColumnIndex("c_Notes")),   
							v_c.getString(v_c.getColumnIndex("SORT_DT")),   
							Integer.valueOf(v_c.getInt(v_c.getColumnIndex("c_LegId"))),   
							v_c.getString(v_c.getColumnIndex("c_TransportFrom")),   
							v_c.getString(v_c.getColumnIndex("c_TransportTo")),   
							
							v_c.getString(v_c.getColumnIndex("c_TransId")),   
							v_c.getString(v_c.getColumnIndex("c_FromDt")),   
							v_c.getString(v_c.getColumnIndex("c_FromTime")),   
							v_c.getString(v_c.getColumnIndex("c_ToDt")),   
							v_c.getString(v_c.getColumnIndex("c_ToTime"))   
						));
				}			
				return a_Transport;				
			}
		 
		 public Integer countTrans(int c_TripId){
		 	SQLiteDatabase v_DB = this.getReadableDatabase();
		 	Integer v_Cnt = 0;
		 	
		 	// COUNT(*) always yields exactly one row, and the result is 0 for a trip with no
		 	// transports.
		 	Cursor v_c = v_DB.rawQuery("SELECT COUNT(*) FROM Transport WHERE c_TripId = "+c_TripId, null);
		 	while(v_c.moveToNext()){
		 		v_Cnt = v_c.getInt(0);
		 	}
		 	return v_Cnt;				
		 }
		 
		 public String getTransportName(int c_Id){
			 Log.d("getTransportName","#### id="+c_Id);			 
			 SQLiteDatabase v_DB = this.getReadableDatabase();
			 
			 // If any concatenated part is NULL the whole name is NULL. It is also null when no
			 // leg has this id.
			 Cursor v_c = v_DB.rawQuery("SELECT t.c_Company || ' ' || t.c_Type || ' ' || tl.c_TransId || ' : ' " +
					 					"||  tl.c_TransportFrom || ' to ' || tl.c_TransportTo " +
					 					" FROM Transport t " +
					 					"INNER JOIN TransportLeg tl " +
					 					"ON tl.c_TransportId = t._id " +
					 					"WHERE tl._id = "+c_Id, null);
			 String v_nm = null;
			 while(v_c.moveToNext()){
				v_nm = v_c.getString(0);			
				Log.d("getTransportName","#### v_nm="+v_nm);
			 }
			 return v_nm;
		 }

		 public String getTransportNameB(int c_Id){
			 Log.d("getTransportNameB","#### id="+c_Id);			 
			 SQLiteDatabase v_DB = this.getReadableDatabase();			 
			 // Only leg columns are used here, so company and type never appear in this name.
			 Cursor v_c = v_DB.rawQuery("SELECT tl.c_TransId || ' : ' " +
					 					"||  tl.c_TransportFrom || ' to ' || tl.c_TransportTo " +
					 					"FROM TransportLeg tl" +
					 					" WHERE tl._id = "+c_Id, null);
			 String v_nm = null;
			 while(v_c.moveToNext()){
				v_nm = v_c.getString(0);			
				Log.d("getTransportNameB","#### v_nm="+v_nm);
			 }
			 return v_nm;
		 }

		 public String getTransportDesc(int c_Id){
			 SQLiteDatabase v_DB = this.getReadableDatabase();
			 // This is looked up through the leg id, not the transport id.
			 Cursor v_c = v_DB.rawQuery("SELECT t.c_Company || ': Booking ' || t.c_BookingId  " +
					 					" FROM Transport t " +
					 					"INNER JOIN TransportLeg tl " +
					 					"ON tl.c_TransportId = t._id " +
					 					"WHERE tl._id = "+c_Id, null);
			 String v_nm = null;
			 while(v_c.moveToNext()){
				v_nm = v_c.getString(0);			
			 }
			 return v_nm;
		 }

		 public String getTransportType(int c_Id){
			 SQLiteDatabase v_DB = this.getReadableDatabase();
			 Cursor v_c = v_DB.rawQuery("SELECT t.c_Type  " +
					 					" FROM Transport t " +
					 					"INNER JOIN TransportLeg tl " +
					 					"ON tl.c_TransportId = t._id " +
					 					"WHERE tl._id = "+c_Id, null);
			 String v_nm = null;
			 while(v_c.moveToNext()){
				v_nm = v_c.getString(0);			
			 }
			 return v_nm;
		 }
		 
		 public Cursor extractTransportTB(int c_TripId) {
		      SQLiteDatabase v_DB = this.getReadableDatabase();
		      Cursor v_c = v_DB.rawQuery( "SELECT t.c_TripId, t._id AS c_TransportId, t.c_Company, t.c_BookingId, t.c_www, t.c_www2, t.c_DocLink, " +
			       		      		"t.c_Type, t.c_Descrip, tl.c_TransId, tl.c_TransportFrom, tl.c_TransportTo, " +
			       		      		"tl.c_FromDt, tl.c_FromTime, tl.c_ToDt, tl.c_ToTime, tl.c_Comments " +
			       		      		" FROM Transport t " +
			       		      		"LEFT JOIN TransportLeg tl " +
			       		      		"ON tl.c_TransportId = t._id " +
			             			" WHERE c_iInclude = 'Y' AND t.c_TripId = ? ", 
			          new String[] { Integer.toString(c_TripId)} );
		      return v_c;
		 }
		 
	     /**
	      * The parameter is matched against c_TripId, so it takes a trip id.
	      */
	     public Cursor extractTransport(int c_Id) {
	         SQLiteDatabase v_DB = this.getReadableDatabase();
	         Cursor v_c = v_DB.rawQuery( "SELECT * FROM Transport t WHERE t.c_TripId = ? ", 
	             new String[] { Integer.toString(c_Id)} );
	         return v_c;
	     }
	 
	     public Cursor extractTransports() {
		      SQLiteDatabase v_DB = this.getReadableDatabase();
		      Cursor v_c = v_DB.rawQuery( "SELECT * FROM Transport t", null );
		      return v_c;		  
		 }	     
		 
		 public Integer deleteTransport (Integer id) {
			 SQLiteDatabase v_DB = this.getWritableDatabase();
		      // This removes only the Transport row. Its TransportLeg rows are not touched here.
		      return v_DB.delete("Transport", "_id = ? ",  new String[] { Integer.toString(id) } );
		 }

		 
		  public Integer deleteTransportB (Integer c_TransId, Integer c_Id) {
				 SQLiteDatabase v_DB = this.getWritableDatabase();
				 Integer v_Cnt = 0;
				 // A count of 0, for example from an unknown transport id, also falls to the
				 // branch that deletes the transport.
				 Cursor v_c = v_DB.rawQuery("SELECT COUNT(*) FROM TransportLeg WHERE c_TransportId = "+c_TransId, null);
				 while(v_c.moveToNext()){
					 v_Cnt = v_c.getInt(0);
				 }
				 // the last leg of a transport takes the transport with it
				 if (v_Cnt > 1) {
					 v_DB.delete("TransportLeg", "_id = ? ",  new String[] { Integer.toString(c_Id) });
				 }
				 else {
					 v_DB.delete("TransportLeg", "_id = ? ",  new String[] { Integer.toString(c_Id) });	
					 v_DB.delete("Transport", "_id = ? ",  new String[] { Integer.toString(c_TransId) });
				 }
				 // 1 is returned whether or not any row was deleted.
				 return 1;
		  }

}
