package com.allator.traveller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for trips: transport legs, accommodation (Accom) and their alternatives
 * (AccomOption). Each Accom row points at one chosen option through c_AccomOptId, and each option
 * points back through c_AccomId. Every returned Cursor is left open for the caller to close.
 */
public class DroidDatabaseHelper extends SQLiteOpenHelper {

    //######################################_Transport_Leg#####################################################

    public long insertTransportLeg (Integer a_TransportId, Integer a_TripId, String c_TransportFrom, String c_TransportTo, String c_TransId, String c_FromDt, String c_FromTime, String c_ToDt, String c_ToTime, String c_Duration, String c_Comments, String c_Baggage, String c_Seats, String c_Extras, String c_iCheckedIn)
    { SQLiteDatabase db = this.getWritableDatabase(); ContentValues contentValues = new ContentValues();
        contentValues.put("c_TransportId", a_TransportId);
        contentValues.put("c_TripId", a_TripId);
        contentValues.put("c_TransportFrom", c_TransportFrom);
        contentValues.put("c_TransportTo", c_TransportTo);
        contentValues.put("c_TransId", c_TransId);
        contentValues.put("c_FromDt", c_FromDt);
        contentValues.put("c_FromTime", c_FromTime);
        contentValues.put("c_ToDt", c_ToDt);
        contentValues.put("c_ToTime", c_ToTime);
        contentValues.put("c_Duration", c_Duration);
        contentValues.put("c_Comments", c_Comments);
        contentValues.put("c_Baggage", c_Baggage);
        contentValues.put("c_Seats", c_Seats);
        contentValues.put("c_Extras", c_Extras);
        contentValues.put("c_iCheckedIn", c_iCheckedIn);
        // SQLiteDatabase.insert returns -1 when the row cannot be written, so -1 here means
        // nothing was stored.
        Long a_TranspLegId = db.insert("TransportLeg", null, contentValues);
        return a_TranspLegId;
    }

    public boolean updateTransportLeg (int a_TransportLegId, Integer a_TransportId, Integer a_TripId, String c_TransportFrom, String c_TransportTo, String c_TransId, String c_FromDt, String c_FromTime, String c_ToDt, String c_ToTime, String c_Duration, String c_Comments, String c_Baggage, String c_Seats, String c_Extras, String c_iCheckedIn)
    { SQLiteDatabase db = this.getWritableDatabase(); ContentValues contentValues = new ContentValues();
        contentValues.put("c_TransportId", a_TransportId);
        contentValues.put("c_TripId", a_TripId);
        contentValues.put("c_TransportFrom", c_TransportFrom);
        contentValues.put("c_TransportTo", c_TransportTo);
        contentValues.put("c_TransId", c_TransId);
        contentValues.put("c_FromDt", c_FromDt);
        contentValues.put("c_FromTime", c_FromTime);
        contentValues.put("c_ToDt", c_ToDt);
        contentValues.put("c_ToTime", c_ToTime);
        contentValues.put("c_Duration", c_Duration);
        contentValues.put("c_Comments", c_Comments);
        contentValues.put("c_Baggage", c_Baggage);
        contentValues.put("c_Seats", c_Seats);
        contentValues.put("c_Extras", c_Extras);
        contentValues.put("c_iCheckedIn", c_iCheckedIn);
        // The result always reports true, even when no row has this _id.
        db.update("TransportLeg", contentValues, "_id = ? ", new String[] { Integer.toString(a_TransportLegId) } );
        return true;
    }

    public Cursor getTransportLeg(int a_TransportLegId)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM TransportLeg WHERE _id =? ", new String[] { Integer.toString(a_TransportLegId) } );
        return res;
    }

    public ArrayList<Leg> getLeg (Integer a_TransportId)
    { SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Leg> array_list = new ArrayList<Leg>();
        // In SQLite, || yields NULL if any part is NULL, so one empty column makes the whole
        // c_Desc1 or c_Desc2 NULL. For example, FromDt "D1", FromTime "09:00", ToTime "11:30" and
        // Duration "2h30" give "D1 @ 09:00-11:30 (2h30)". The ORDER BY compares the stored text,
        // so legs come out chronologically only if the date and time strings sort that way.
        String strSQL = "select tl.*, " +
                " c_FromDt || ' @ ' || c_FromTime || '-' || c_ToTime || ' (' || c_Duration || ')' AS c_Desc1,  " +
                " c_TransId || ': ' || c_TransportFrom || '-' || c_TransportTo || '[' || c_Baggage || ' '|| c_Seats|| ' ' || c_Extras || ']' AS c_Desc2 " +
                " from TransportLeg tl " +
                " WHERE c_TransportId = " + a_TransportId +
                " ORDER BY c_FromDt, c_FromTime";
        Cursor res = db.rawQuery(strSQL, null);
        while(res.moveToNext()){
            array_list.add(new Leg(res.getInt(res.getColumnIndex("_id")),
                                   res.getInt(res.getColumnIndex("c_TransportId")),
                                   res.getInt(res.getColumnIndex("c_TripId")),
                                   res.getString(res.getColumnIndex("c_TransportFrom")),
                                   res.getString(res.getColumnIndex("c_TransportTo")),
                                   res.getString(res.getColumnIndex("c_TransId")),
                                   res.getString(res.getColumnIndex("c_FromDt")),
                                   res.getString(res.getColumnIndex("c_FromTime")),
                                   res.getString(res.getColumnIndex("c_ToDt")),
                                   res.getString(res.getColumnIndex("c_ToTime")),
                                   res.getString(res.getColumnIndex("c_Duration")),
                                   res.getString(res.getColumnIndex("c_Comments")),
                                   res.getString(res.getColumnIndex("c_Baggage")),
                                   res.getString(res.getColumnIndex("c_Seats")),
                                   res.getString(res.getColumnIndex("c_Extras")),
                                   res.getString(res.getColumnIndex("c_iCheckedIn")),
                                   res.getString(res.getColumnIndex("c_Desc1")),
                                   res.getString(res.getColumnIndex("c_Desc2"))));
        }
        return array_list;
    }

    public Integer countLegs(int a_TransportId)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Integer iCount = 0;
        // COUNT(*) always yields exactly one row, so the result is 0 when the transport has no
        // legs.
        String sql = "SELECT COUNT(*) FROM TransportLeg WHERE c_TransportId = " + a_TransportId;
        Cursor c = db.rawQuery(sql, null);
        while(c.moveToNext()){
            iCount = c.getInt(0);
        }
        return iCount;
    }
    public Cursor extractTransportLeg(int a_TripId, int a_TransportId)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // Both ids must match, which restricts the rows to one transport within one trip.
        Cursor cur = db.rawQuery("SELECT * FROM TransportLeg " +
                "                       WHERE c_TripId = " + a_TripId + " " +
                "                        AND c_TransportId = " + a_TransportId, null);
        return cur;
    }

    public Cursor extractTransportLegs()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery("SELECT * FROM TransportLeg ", null);
        return cur;
    }

    public Integer deleteTransportLeg(Integer a_TransportLegId)
    { SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed, which is 0 when the id is unknown.
        return db.delete("TransportLeg",
                "_id = ? ",
                new String[] { Integer.toString(a_TransportLegId) } );
    }
    //################################_Transport_Leg_END################################################


    //######################################_Accom_##########################################################

    public long insertAccomB
            (
                    Integer c_TripId,
                    String c_City,
                    String c_FromDt, String c_FromTime,
                    String c_ToDt, String c_ToTime,
                    String c_www, String c_www2,
                    String c_Notes,
                    String c_AccomType, String c_AccomName
            )
    { SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_City", c_City);
        contentValues.put("c_FromDt", c_FromDt);
        contentValues.put("c_FromTime", c_FromTime);
        contentValues.put("c_ToDt", c_ToDt);
        contentValues.put("c_ToTime", c_ToTime);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        contentValues.put("c_Notes", c_Notes);
        Long c_AccomId = db.insert("Accom", null, contentValues);

        ContentValues cv = new ContentValues();  //    Option row pointing back to the new Accom row
        cv.put("c_AccomType", c_AccomType);
        cv.put("c_AccomName", c_AccomName);
        cv.put("c_AccomId", c_AccomId);
        Long a_AccomOptId = db.insert("AccomOption", null, cv);

        ContentValues cV = new ContentValues();  //    Now put c_AccomOptId = a_AccomOptId on the Accom row
        cV.put("c_AccomOptId", a_AccomOptId);
        db.update("Accom", cV, "_id = ? ", new String[]{Long.toString(c_AccomId)} );
        return a_AccomOptId;
    }

    public long insertAccom
            (
                    Integer c_TripId,
                    String c_City,
                    String c_FromDt, String c_FromTime,
                    String c_ToDt, String c_ToTime,
                    String c_BookingId,
                    String c_iInclude, String c_iBooked,
                    String c_www, String c_www2,
                    Integer c_AccomOptId,
                    String c_iFinal,
                    String c_PayOnArrival, String c_PaymentDt, String c_HardcopyDt,
                    String c_Notes,
                    String c_DocLink)
    { SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_City", c_City);
        contentValues.put("c_FromDt", c_FromDt);
        contentValues.put("c_FromTime", c_FromTime);
        contentValues.put("c_ToDt", c_ToDt);
        contentValues.put("c_ToTime", c_ToTime);
        contentValues.put("c_BookingId", c_BookingId);
        contentValues.put("c_iInclude", c_iInclude);
        contentValues.put("c_iBooked", c_iBooked);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        // A null c_AccomOptId is stored as SQL NULL, meaning no option is chosen yet.
        contentValues.put("c_AccomOptId", c_AccomOptId);
        contentValues.put("c_iFinal", c_iFinal);
        contentValues.put("c_PayOnArrival", c_PayOnArrival);
        contentValues.put("c_PaymentDt", c_PaymentDt);
        contentValues.put("c_HardcopyDt", c_HardcopyDt);
        contentValues.put("c_Notes", c_Notes);
        contentValues.put("c_DocLink", c_DocLink);
        Long a_AccomId = db.insert("Accom", null, contentValues);
        return a_AccomId;
    }

    public boolean updateAccom
            (int a_AccomId, Integer c_TripId, String c_City,
             String c_FromDt, String c_FromTime,
             String c_ToDt, String c_ToTime,
             String c_BookingId,
             String c_iInclude, String c_iBooked,
             String c_www, String c_www2,
             Integer c_AccomOptId, String c_iFinal,
             String c_PayOnArrival, String c_PaymentDt, String c_HardcopyDt,
             String c_Notes,
             String c_DocLink)
    { SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_City", c_City);
        contentValues.put("c_FromDt", c_FromDt);
        contentValues.put("c_FromTime", c_FromTime);
        contentValues.put("c_ToDt", c_ToDt);
        contentValues.put("c_ToTime", c_ToTime);
        contentValues.put("c_BookingId", c_BookingId);
        contentValues.put("c_iInclude", c_iInclude);
        contentValues.put("c_iBooked", c_iBooked);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        contentValues.put("c_AccomOptId", c_AccomOptId);
        contentValues.put("c_iFinal", c_iFinal);
        contentValues.put("c_PayOnArrival", c_PayOnArrival);
        contentValues.put("c_PaymentDt", c_PaymentDt);
        contentValues.put("c_HardcopyDt", c_HardcopyDt);
        contentValues.put("c_Notes", c_Notes);
        contentValues.put("c_DocLink", c_DocLink);
        // Returns true even when no Accom row matched a_AccomId.
        db.update("Accom", contentValues, "_id = ? ", new String[] { Integer.toString(a_AccomId) } );
        return true;

    }

    /**
     * Edits an Accom row through one of its options. The option's own fields are written first,
     * then its c_AccomId is read to find the parent row for the shared fields.
     */
    public boolean updateAccomB (Integer a_AccomOptId,
                                 String c_City,
                                 String c_FromDt, String c_FromTime,
                                 String c_ToDt, String c_ToTime,
                                 String c_www, String c_www2,
                                 String c_Notes,
                                 String c_AccomType, String c_AccomName)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cV = new ContentValues();
        cV.put("c_AccomType", c_AccomType);
        cV.put("c_AccomName", c_AccomName);

        db.update("AccomOption", cV, "_id = ? ", new String[] { Integer.toString(a_AccomOptId) } );

        String strSQL = "";
        strSQL = "SELECT c_AccomId FROM AccomOption WHERE _id = " + a_AccomOptId ;
        Cursor c = db.rawQuery(strSQL,null);
        // If no option has this _id, a_AccomId stays 0, and the Accom update below only matches a
        // row whose _id is 0.
        Integer a_AccomId = 0; while(c.moveToNext()){ a_AccomId = c.getInt(0); }

        ContentValues cv = new ContentValues();
        cv.put("c_City", c_City);
        cv.put("c_FromDt", c_FromDt);
        cv.put("c_FromTime", c_FromTime);
        cv.put("c_ToDt", c_ToDt);
        cv.put("c_ToTime", c_ToTime);
        cv.put("c_www", c_www);
        cv.put("c_www2", c_www2);
        cv.put("c_Notes", c_Notes);

        db.update("Accom", cv, "_id = ? ", new String[] { Integer.toString(a_AccomId) } );
        return true;
    }

    /**
     * Switches which option counts as chosen for an Accom row. arrAccom and arrAccomBasic join on
     * this column.
     */
    public boolean updateAccomSel
            ( int a_AccomId,
              Integer c_AccomOptId
            )
    { SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_AccomOptId", c_AccomOptId);
        db.update("Accom", contentValues, "_id = ? ", new String[] { Integer.toString(a_AccomId) } );
        return true;
    }

    public Cursor getAccom(int a_AccomId)
    { SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM Accom WHERE _id =? ", new String[] { Integer.toString(a_AccomId) } );
        return res;
    }
    public Cursor getAccomB(int a_AccomOptId)
    { SQLiteDatabase db = this.getReadableDatabase();
        Log.d("getAccomB", "#### id="+a_AccomOptId);
        // Because of the inner join, no row comes back when the option's c_AccomId matches no
        // Accom row.
        Cursor res =  db.rawQuery( "SELECT ao.c_AccomType, ao.c_AccomName, " +
                "      a.c_City, a.c_FromDt, a.c_FromTime, a.c_ToDt, a.c_ToTime, a.c_www, a.c_www2, a.c_Notes " +
                "  FROM AccomOption ao INNER JOIN Accom a ON ao.c_AccomId = a._id " +
                "WHERE ao._id =? ", new String[] { Integer.toString(a_AccomOptId)  } );
        return res;
    }

    public ArrayList<Accom> arrAccom (Integer a_TripId)
    { SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Accom> arrayList = new ArrayList<Accom>();

        // Accom rows without a selected option or itinerary entry get blanks instead of NULLs
        String strSQL = "select a.*, " +
                "       ifnull(b.c_AccomName,  ' ') AS c_AccomName, " +
                "       ifnull(b.c_NightlyRate, 0)  AS c_NightlyRate, " +
                "       ifnull(b.c_RoomType,   ' ') AS c_RoomType, " +
                "       ifnull(b.c_iBreakfast, ' ') AS c_iBreakfast, " +
                "       ifnull(b.c_AccomType,  ' ') AS c_AccomType, " +
                "       ifnull(itin.c_Status,  ' ') AS c_Status, " +
                "      c_RankNbr " +
                " from Accom a " +
                "      LEFT JOIN AccomOption b ON a.c_AccomOptId = b._id " +
                "      LEFT JOIN (SELECT DISTINCT c_TripId, c_GoToObj, c_GoToId, c_Status FROM v_Itin) itin " +
                "              ON itin.c_TripId = a.c_TripId AND itin.c_GoToObj = 'ACCOM' AND itin.c_GoToId = a._id" +
                " WHERE a.c_TripId = " + a_TripId +
                " ORDER BY c_FromDt ASC";
        Log.d("getAccom", ""+strSQL);
        Cursor res =  db.rawQuery(strSQL, null );
        while(res.moveToNext()){
            arrayList.add(new Accom(res.getInt(res.getColumnIndex("_id")),
                    res.getInt(res.getColumnIndex("c_TripId")),
                    res.getString(res.getColumnIndex("c_City")),
                    res.getString(res.getColumnIndex("c_FromDt")),
                    res.getString(res.getColumnIndex("c_FromTime")),
                    res.getString(res.getColumnIndex("c_ToDt")),
                    res.getString(res.getColumnIndex("c_ToTime")),
                    res.getString(res.getColumnIndex("c_BookingId")),
                    res.getString(res.getColumnIndex("c_iInclude")),
                    res.getString(res.getColumnIndex("c_iBooked")),
                    res.getString(res.getColumnIndex("c_www")),
                    res.getString(res.getColumnIndex("c_www2")),
                    res.getInt(res.getColumnIndex("c_AccomOptId")),
                    res.getString(res.getColumnIndex("c_iFinal")),
                    res.getString(res.getColumnIndex("c_PayOnArrival")),
                    res.getString(res.getColumnIndex("c_PaymentDt")),
                    res.getString(res.getColumnIndex("c_HardcopyDt")),
                    res.getString(res.getColumnIndex("c_Notes")),
                    res.getString(res.getColumnIndex("c_DocLink")),
                    res.getString(res.getColumnIndex("c_AccomName")),
                    res.getDouble(res.getColumnIndex("c_NightlyRate")),
                    res.getString(res.getColumnIndex("c_RoomType")),
                    res.getString(res.getColumnIndex("c_iBreakfast")),
                    res.getString(res.getColumnIndex("c_AccomType")),
                    res.getString(res.getColumnIndex("c_Status")),
                    res.getInt(res.getColumnIndex("c_RankNbr"))
            ));
        }
        return arrayList;
    }

    public ArrayList<AccomBasic> arrAccomBasic (Integer a_TripId)
    { SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AccomBasic> arrayList = new ArrayList<AccomBasic>();
        // The first field handed to AccomBasic is the selected option's _id (c_aoid), not the
        // Accom _id. It is NULL when c_AccomOptId matches no option.
        String strSQL = "select a.*, " +
                "       ifnull(b.c_AccomName,  ' ') AS c_AccomName, " +
                "       ifnull(b.c_NightlyRate, 0)  AS c_NightlyRate, " +
                "       ifnull(b.c_RoomType,   ' ') AS c_RoomType, " +
                "       ifnull(b.c_iBreakfast, ' ') AS c_iBreakfast, " +
                "       ifnull(b.c_AccomType,  ' ') AS c_AccomType, " +
                "       b._id AS c_aoid " +
                " from Accom a LEFT JOIN AccomOption b ON a.c_AccomOptId = b._id " +
                " WHERE a.c_TripId = " + a_TripId +
                " ORDER BY c_FromDt ASC";
        Cursor res =  db.rawQuery(strSQL, null );
        while(res.moveToNext()){
            arrayList.add(new AccomBasic(res.getInt(res.getColumnIndex("c_aoid")),
                    res.getInt(res.getColumnIndex("c_TripId")),
                    res.getString(res.getColumnIndex("c_City")),
                    res.getString(res.getColumnIndex("c_FromDt")),
                    res.getString(res.getColumnIndex("c_FromTime")),
                    res.getString(res.getColumnIndex("c_ToDt")),
                    res.getString(res.getColumnIndex("c_ToTime")),
                    res.getString(res.getColumnIndex("c_www")),
                    res.getString(res.getColumnIndex("c_Notes")),
                    res.getString(res.getColumnIndex("c_AccomType")),
                    res.getString(res.getColumnIndex("c_AccomName")),
                   res.getString(res.getColumnIndex("c_www2"))
                    ));
        }
        return arrayList;
    }

    public Integer getAccomID (int a_TripId, String c_City)
    { SQLiteDatabase db = this.getReadableDatabase();Integer a_AccomId = 0;String strSQL = "";
        // When the same city holds more than one row for the trip, the one with the highest _id is
        // used. A null c_City is bound through String.valueOf, which turns it into the text
        // "null".
        strSQL = "SELECT MAX(_id) FROM Accom WHERE c_TripId = " + a_TripId + " AND c_City = ?";
        Cursor c1 = db.rawQuery(strSQL, new String[] { String.valueOf(c_City) } );
        while(c1.moveToNext()){
            a_AccomId = c1.getInt(0);
        }
        return a_AccomId;
    }

    public List<String> listCity() {
        List<String> strCity = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery("SELECT DISTINCT c_City FROM Accom ORDER BY c_City", null);
        // The list always starts with an empty entry before the cities, so an empty table still
        // returns one element.
        strCity.add("");
        StringBuffer buffer = new StringBuffer();
        if (c.moveToFirst()) {
            do {
                strCity.add(c.getString(0));
                buffer.append("~"+c.getString(0)+"\n");
            } while (c.moveToNext());
        }
        c.close();
        // This closes the database handle that the helper shares with its other methods.
        db.close();
        return strCity;
    }

    public Integer countAccom(int a_TripId)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Integer iCount = 0;
        // COUNT(*) always yields one row, so a trip with no accommodation gives 0.
        String sql = "SELECT COUNT(*) FROM Accom WHERE c_TripId = " + a_TripId;
        Cursor c = db.rawQuery(sql, null);
        while(c.moveToNext()){
            iCount = c.getInt(0);
        }
        return iCount;
    }



    public Cursor extractAccomTB(int a_TripId)
    { SQLiteDatabase db = this.getReadableDatabase();
    // Only Accom rows marked c_iInclude = 'Y' are returned. c_AccomType and c_AccomName are NULL
    // where no option is selected.
    String strSQL = "SELECT a.c_TripId, a._id AS c_AccomId, a.c_City, a.c_FromDt, a.c_FromTime, a.c_ToDt, a.c_ToTime, a.c_BookingId, a.c_iBooked, a.c_www, a.c_www2, a.c_Notes, a.c_DocLink, " +
            "ao.c_AccomType, ao.c_AccomName " +
            "FROM Accom a LEFT JOIN AccomOption ao ON a.c_AccomOptId = ao._id "+
            " WHERE c_iInclude = 'Y' " +
            " AND a.c_TripId = ? ";
    Cursor res = db.rawQuery(strSQL, new String[] { Integer.toString(a_TripId) } );
        return res;
}

    public Cursor extractAccom(int a_TripId)
    { SQLiteDatabase db = this.getReadableDatabase();
    String strSQL = "SELECT * FROM Accom WHERE c_TripId = ? ";
    Cursor res = db.rawQuery(strSQL, new String[] { Integer.toString(a_TripId) } );
        return res;
}

    public Cursor extractAccoms()
    { SQLiteDatabase db = this.getReadableDatabase();
    String strSQL = "SELECT * FROM Accom ORDER BY _id";
        Cursor res = db.rawQuery(strSQL, null );
        return res;
}

    public Integer deleteAccom(Integer a_AccomId)
    { SQLiteDatabase db = this.getWritableDatabase();
        // Only the Accom row is deleted here. AccomOption rows whose c_AccomId points at it stay
        // in place.
        return db.delete("Accom",
                "_id = ? ",
                new String[] { Integer.toString(a_AccomId) } );
    }

    /**
     * Removes an option and its parent Accom row. The parent id has to be read before the option
     * is deleted, because afterwards the lookup finds nothing. Only the option with this _id is
     * deleted, not other options with the same c_AccomId. Always returns 1, whatever was deleted.
     */
    public Integer deleteAccomB(Integer a_AccomOptId)
    { SQLiteDatabase db = this.getWritableDatabase();
        String strSQL = "";
        Integer a_AccomId = 0;
        strSQL = "SELECT c_AccomId FROM AccomOption WHERE _id = " + a_AccomOptId ;
        Cursor c1 = db.rawQuery(strSQL,null);  while(c1.moveToNext()){ a_AccomId = c1.getInt(0); }

        db.delete("AccomOption", "_id = ? ", new String[]{Integer.toString(a_AccomOptId)});

        // When the option was not found, a_AccomId is still 0 here.
        db.delete("Accom", "_id = ? ", new String[]{Integer.toString(a_AccomId)});

        return 1;
    }

    //################################_Accom_END##############################################


    //################################_AccomOption_############################################

    public long insertAccomOption
            (Integer 	a_AccomId,
             String 	c_AccomType,
             Integer  	c_RankNbr,
             String 	c_AccomName,
             String 	c_RoomType,
             String 	c_iBreakfast,
             Double 	c_NightlyRate,
             String 	c_iWashing,
             String 	c_iSelected)
    { SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_AccomId", a_AccomId);
        contentValues.put("c_AccomType", c_AccomType);
        contentValues.put("c_RankNbr", c_RankNbr);
        contentValues.put("c_AccomName", c_AccomName);
        contentValues.put("c_RoomType", c_RoomType);
        contentValues.put("c_iBreakfast", c_iBreakfast);
        contentValues.put("c_NightlyRate", c_NightlyRate);
        contentValues.put("c_iWashing", c_iWashing);
        contentValues.put("c_iSelected", c_iSelected);
        // Returns the new option _id, or -1 if the insert failed. The option is not made the
        // chosen one here; updateAccomSel does that.
        Long a_AccomOptId = db.insert("AccomOption", null, contentValues);

        return a_AccomOptId;
    }

    public boolean updateAccomOption
            (int a_AccomOptId,
             Integer 	a_AccomId,
             String 	c_AccomType,
             Integer 	c_RankNbr,
             String 	c_AccomName,
             String 	c_RoomType,
             String 	c_iBreakfast,
             Double 	c_NightlyRate,
             String 	c_iWashing,
             String 	c_iSelected)
    { SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_AccomId", a_AccomId);
        contentValues.put("c_AccomType", c_AccomType);
        contentValues.put("c_RankNbr", c_RankNbr);
        contentValues.put("c_AccomName", c_AccomName);
        contentValues.put("c_RoomType", c_RoomType);
        contentValues.put("c_iBreakfast", c_iBreakfast);
        contentValues.put("c_NightlyRate", c_NightlyRate);
        contentValues.put("c_iWashing", c_iWashing);
        contentValues.put("c_iSelected", c_iSelected);
        db.update("AccomOption", contentValues, "_id = ? ", new String[] { Integer.toString(a_AccomOptId) } );
        return true;
    }

    public Cursor getAccomOption(int a_AccomOptId)
    { SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM AccomOption WHERE _id =? ", new String[] { Integer.toString(a_AccomOptId) } );
        return res;
    }

    public ArrayList<Accomoption> arrAccomoption (Integer a_AccomId){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Accomoption> array_list = new ArrayList<Accomoption>();
        // Options come out in c_RankNbr order, ascending.
        String strSQL = "select * from AccomOption WHERE c_AccomId = " + a_AccomId + " ORDER BY c_RankNbr ASC";
        Cursor res = db.rawQuery(strSQL, null );
        while(res.moveToNext()){
            array_list.add(new Accomoption(res.getInt(res.getColumnIndex("_id")),
                    res.getInt(res.getColumnIndex("c_AccomId")),
                    res.getString(res.getColumnIndex("c_AccomType")),
                    res.getInt(res.getColumnIndex("c_RankNbr")),
                    res.getString(res.getColumnIndex("c_AccomName")),
                    res.getString(res.getColumnIndex("c_RoomType")),
                    res.getString(res.getColumnIndex("c_iBreakfast")),
                    res.getDouble(res.getColumnIndex("c_NightlyRate")),
                    res.getString(res.getColumnIndex("c_iWashing")),
                    res.getString(res.getColumnIndex("c_iSelected"))
            ));
        }
        return array_list;
    }
    /**
     * Returns null when no option has this _id.
     */
    public String getAccomName(int a_AccomOptId)
    { SQLiteDatabase db = this.getReadableDatabase();
        String strName = null;
        String res =  "SELECT c_AccomName FROM AccomOption WHERE _id = " + a_AccomOptId;
        Cursor c = db.rawQuery(res, null );
        while(c.moveToNext()){
            strName = c.getString(0);
        }
        return strName;
    }


}
