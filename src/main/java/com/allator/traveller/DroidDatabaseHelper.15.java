package com.allator.traveller;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Helper over the trip database; this method builds the per-variant source lists that feed the
 * Calendar table.
 */
public class DroidDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Query of all objects that get listed in the Calendar table.
     *
     * Each row of the inner list looks like a single object (transport leg, accommodation
     * or attraction) with the columns c_TripId, c_ObjType, c_ObjId, c_Place, c_Name, c_Desc
     * and the from/to date and time. Which objects are listed depends on the requested variant:
     *             a) Calendar1Trans:   TransportLegs only
     *             b) Calendar2Accom:   Accoms only
     *             c) Calendar3Attr:    Attractions only
     *             d) Calendar, Calendar4Notify, Calendar5Period: TransportLegs + Accoms + Attractions
     *
     * The list is LEFT JOINed with the entries already stored in the Calendar table:
     *             - c_Action null says this is a newly found source entry, needs to go into Calendar
     *             - c_Action not null says it was already handled, just maybe needs updating
     *
     * @param _CrsOfWhat determines which variant of the query is used
     * @return cursor over the source entries joined with their Calendar entries
     */
    public Cursor crsCalendar (String _CrsOfWhat) {
        // These codes only map the variant string to a query. Any unrecognised string, including
        // one that differs only in case, maps to MISSING.
        final int QRY_CAL_MISSING = -1;
        final int QRY_CAL_FULL = 0;
        final int QRY_CAL_NOTIFY = 1;
        final int QRY_CAL_PERIOD = 2;
        final int QRY_CAL_TRANS = 3;
        final int QRY_CAL_ACCOM = 4;
        final int QRY_CAL_ATTR = 5;
        Cursor crsX;
        final String SQL_X;
        final int WHAT_IS_OPEN;

        Log.d("crsCalendar", "####===============================================================================");
        SQLiteDatabase ddrDb = this.getReadableDatabase();
        switch (_CrsOfWhat) {
            case "Calendar1Trans":      WHAT_IS_OPEN = QRY_CAL_TRANS; break;
            case "Calendar2Accom":      WHAT_IS_OPEN = QRY_CAL_ACCOM; break;
            case "Calendar3Attr":       WHAT_IS_OPEN = QRY_CAL_ATTR; break;
            case "Calendar4Notify":     WHAT_IS_OPEN = QRY_CAL_NOTIFY; break;
            case "Calendar5Period":     WHAT_IS_OPEN = QRY_CAL_PERIOD; break;
            case "Calendar":            WHAT_IS_OPEN = QRY_CAL_FULL; break;
            default:                    WHAT_IS_OPEN = QRY_CAL_MISSING;
        }
        // Every variant joins Calendar on trip, object type and object id. A source row with no
        // Calendar entry gets NULL c_Action, c_EventType and c_EventId. Two Calendar rows with the
        // same key repeat the source row.
        switch (WHAT_IS_OPEN) {     // build required query based on user-defined calendar
        case QRY_CAL_TRANS:     // user set to display transports only
            // Legs are listed only when a matching Transport row exists (INNER JOIN). The include
            // flag is read from the parent Transport, so all legs of an included transport are
            // listed. A NULL company or description makes the whole c_Name NULL, because || with
            // NULL yields NULL.
            SQL_X = "SELECT aa.*, c.c_Action, c.c_EventType, c.c_EventId " +
                    "FROM (" +
                    "  SELECT t.c_TripId, 'TRANSPORT' AS c_ObjType, tl._id AS c_ObjId, " +
                    "         tl.c_TransportFrom AS c_Place," + 
                    "         t.c_Company || ': ' || t.c_Descrip AS c_Name, " + 
                    "         tl.c_TransId || ' ' || tl.c_TransportFrom || ' to ' || tl.c_TransportTo AS c_Desc, " + 
                    "         tl.c_FromDt, tl.c_FromTime, tl.c_ToDt, tl.c_ToTime" + 
                    "  FROM TransportLeg tl INNER JOIN Transport t ON tl.c_TransportId = t._id " +
                    "WHERE t.c_iInclude = 'Y' " +
                    ") aa " +
                    " LEFT JOIN Calendar c " +
                    "         ON c.c_TripId  = aa.c_TripId" +
                    "        AND c.c_ObjType = aa.c_ObjType" +
                    "        AND c.c_ObjId   = aa.c_ObjId";
            break;
        case QRY_CAL_ACCOM:     // user set to display accommodation only
            // The LEFT JOIN keeps accommodations that have no option row; their c_Name is then
            // NULL.
            SQL_X = "SELECT aa.*, c.c_Action, c.c_EventType, c.c_EventId " +
                    "FROM (" +
                    "  SELECT a.c_TripId, 'ACCOM' AS c_ObjType, a._id AS c_ObjId, " +
                    "         a.c_City AS c_Place," +
                    "         ao.c_AccomName AS c_Name, " + 
                    "         a.c_Notes AS c_Desc, " + 
                    "         a.c_FromDt, a.c_FromTime, a.c_ToDt, a.c_ToTime" + 
                    "  FROM Accom a LEFT JOIN AccomOption ao ON a.c_AccomOptId = ao._id " +
                    " WHERE a.c_iInclude = 'Y' " +
                    ") aa " +
                    " LEFT JOIN Calendar c " +
                    "         ON c.c_TripId  = aa.c_TripId" +
                    "        AND c.c_ObjType = aa.c_ObjType" +
                    "        AND c.c_ObjId   = aa.c_ObjId";
            break;
        case QRY_CAL_ATTR:      // user set to display attractions only
            // In this variant the date columns keep the names c_PlannedDt and c_PlannedTime, not
            // c_FromDt and c_FromTime, so callers must read them by position. Attractions have no
            // end, so both to-columns are NULL.
            SQL_X = "SELECT aa.*, c.c_Action, c.c_EventType, c.c_EventId " +
                    "FROM (" +
                    "  SELECT at.c_TripId, 'ATTRACTION' AS c_ObjType, at._id AS c_ObjId, " +
                    "         at.c_City AS c_Place," +
                    "         at.c_AttrName AS c_Name, " + 
                    "         at.c_Notes AS c_Desc, " + 
                    "         at.c_PlannedDt, at.c_PlannedTime, NULL AS c_ToDt, NULL AS c_ToTime" + 
                    "  FROM Attractions at " +
                    " WHERE at.c_iInclude = 'Y' AND at.c_PlannedDt > '01/JAN/2000' " +
                    ") aa " +
                    " LEFT JOIN Calendar c " +
                    "         ON c.c_TripId  = aa.c_TripId" +
                    "        AND c.c_ObjType = aa.c_ObjType" +
                    "        AND c.c_ObjId   = aa.c_ObjId";
            break;
        // Notify and Period get the same query as the full calendar.
        case QRY_CAL_PERIOD:
        case QRY_CAL_NOTIFY:
        case QRY_CAL_FULL:      // user set to display full: transports + accommodation + attractions
            // A UNION ALL takes its column names from the first SELECT, so attraction dates come
            // out here as c_FromDt and c_FromTime. Every branch must keep the same column count
            // and order, or the query fails.
            SQL_X = "SELECT aa.*, c.c_Action, c.c_EventType, c.c_EventId " +
                    "FROM (" +
                    "  SELECT t.c_TripId, 'TRANSPORT' AS c_ObjType, tl._id AS c_ObjId, " +
                    "         tl.c_TransportFrom AS c_Place," +
                    "         t.c_Company || ': ' || t.c_Descrip AS c_Name, " +
                    "         tl.c_TransId || ' ' || tl.c_TransportFrom || ' to ' || tl.c_TransportTo AS c_Desc, " +
                    "         tl.c_FromDt, tl.c_FromTime, tl.c_ToDt, tl.c_ToTime" +
                    "  FROM TransportLeg tl INNER JOIN Transport t ON tl.c_TransportId = t._id " +
                    "WHERE t.c_iInclude = 'Y' " +
                    "UNION ALL " +
                    "  SELECT a.c_TripId, 'ACCOM' AS c_ObjType, a._id AS c_ObjId, " +
                    "         a.c_City AS c_Place," +
                    "         ao.c_AccomName AS c_Name, " +
                    "         a.c_Notes AS c_Desc, " +
                    "         a.c_FromDt, a.c_FromTime, a.c_ToDt, a.c_ToTime" +
                    "  FROM Accom a LEFT JOIN AccomOption ao ON a.c_AccomOptId = ao._id " +
                    " WHERE a.c_iInclude = 'Y' " +
                    "UNION ALL " +
                    "  SELECT at.c_TripId, 'ATTRACTION' AS c_ObjType, at._id AS c_ObjId, " +
                    "         at.c_City AS c_Place," +
                    "         at.c_AttrName AS c_Name, " +
                    "         at.c_Notes AS c_Desc, " +
                    "         at.c_PlannedDt, at.c_PlannedTime, NULL AS c_ToDt, NULL AS c_ToTime" +
                    "  FROM Attractions at " +
                    " WHERE at.c_iInclude = 'Y' AND at.c_PlannedDt > '01/JAN/2000' " +
                    ") aa " +
                    " LEFT JOIN Calendar c " +
                    "         ON c.c_TripId  = aa.c_TripId" +
                    "        AND c.c_ObjType = aa.c_ObjType" +
                    "        AND c.c_ObjId   = aa.c_ObjId";
            break;
        case QRY_CAL_MISSING:
        default:                // unknown variant: no query
            SQL_X = null;
            break;
        } // switch(WHAT_IS_OPEN)

        // The caller owns the returned cursor and must close it.
        crsX = ddrDb.rawQuery(SQL_X, null);
        return crsX;
    } // crsCalendar()

} // class DroidDatabaseHelper
