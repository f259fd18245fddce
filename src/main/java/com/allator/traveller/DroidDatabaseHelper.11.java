package com.allator.traveller;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DroidDatabaseHelper extends SQLiteOpenHelper {


    /**
     * Returns one row per payment method with its summed amount, plus a row marked by c_PayMethId
     * 0 and the name 'TOTAL'. A trip with no payments gives an empty list. The total covers every
     * payment of the trip, but the per-method rows need a matching PayMeth row, so they can add up
     * to less than the total.
     */
    public ArrayList<PaymentSummary> getPaymentSummary(Integer pTripId) {

        SQLiteDatabase db = getReadableDatabase();
        ArrayList<PaymentSummary> paymentSummary = new ArrayList<>();
        String sql;

        // per payment method totals, followed by the overall total for the trip
        sql = "SELECT p.c_TripId, p.c_PayMethId, pm.c_PayMethod, SUM(p.c_PaymentAmt) AS c_PaymentAmt " +
                "    FROM Payments p " +
                "         INNER JOIN PayMeth pm ON p.c_PayMethId = pm._id " +
                " WHERE p.c_TripId = " + pTripId +
                " GROUP BY p.c_TripId, p.c_PayMethId, pm.c_PayMethod " +
                " UNION ALL" +
                " SELECT c_TripId, 0, 'TOTAL', SUM(c_PaymentAmt) AS c_PaymentAmt  " +
                "  FROM Payments " +
                " WHERE c_TripId = " + pTripId +
                " GROUP BY c_TripId ";

        // getColumnIndex finds the names set by the first SELECT of the UNION, so those aliases
        // must stay as they are.
        Cursor c = db.rawQuery(sql, null);

        while (c.moveToNext()) {

            paymentSummary.add(new PaymentSummary(c.getInt(c.getColumnIndex("c_TripId")),
                    c.getInt(c.getColumnIndex("c_PayMethId")),
                    c.getString(c.getColumnIndex("c_PayMethod")),
                    c.getDouble(c.getColumnIndex("c_PaymentAmt"))));
        }

        return paymentSummary;
    }


    public ArrayList<ToDoList> getToDoList(Integer pTripId) {

        SQLiteDatabase db = getReadableDatabase();
        String sPack = getSettingVal("PackToDo");   // "Yes" limits the packing ToDo list to the days before the trip
        // The setting holds a count of days before the start, and negating it makes Calendar.add
        // step back, so PackDays "3" gives -3. A non-numeric or missing value throws
        // NumberFormatException.
        Integer iPack = Integer.valueOf(getSettingVal("PackDays")) * -1;
        String sDoc = getSettingVal("DocToDo");
        // DocDays is turned into a negative offset the same way as PackDays.
        Integer iDoc = Integer.valueOf(getSettingVal("DocDays")) * -1;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            // The trip start must be stored as yyyy-MM-dd to parse; otherwise d stays null.
            String sd = getTripStart(pTripId);
            d = dateFormat.parse(sd);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        Date StartDt = d;
        Date now = Calendar.getInstance().getTime();
        Date today;
        try {
            // Formatting and reparsing truncates now to midnight of the current day.
            today = dateFormat.parse(dateFormat.format(now));
        } catch (ParseException pe) {
            pe.printStackTrace();
            today = null;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(StartDt);
        // packDt is the first day on which the packing list may be shown.
        c.add(Calendar.DATE, iPack);  // minus number would decrement the days
        Date packDt = c.getTime();

        c = Calendar.getInstance();
        c.setTime(StartDt);
        c.add(Calendar.DATE, iDoc);  // minus number would decrement the days
        Date docDt = c.getTime();

        String sql;
        // "N" leaves the PACK and document rows out unless the matching setting is "Yes" and today
        // falls in its window.
        String inPack = "N";
        String inDoc = "N";

        // Don't display the PACK ToDo list unless today's date is within PackDt
        if (sPack.equals("Yes")) {
            // now keeps the time of day while StartDt is midnight, so on the start day itself now
            // is already after StartDt and the list is hidden. With PackDays 3 it shows from
            // midnight three days before the start until the start day begins.
            if (now.after(StartDt)) {
                inPack = "N";
                Log.d("getToDoList", "#### inPack="+inPack+" 2p today is after startdt");
            } else if (now.before(packDt)) {
                inPack = "N";
                Log.d("getToDoList", "#### inPack="+inPack+" 3p today is before packdate");
            } else {
                inPack = "Y";
                Log.d("getToDoList", "#### inPack="+inPack+" 4p");
            }
        } else {
            Log.d("getToDoList", "#### inPack="+inPack+" 1p sPack=No");
        }

        // Don't display the DOCUMENT ToDo list unless today's date is within DocDt
        if (sDoc.equals("Yes")) {
            // Same window as packing, sized by DocDays instead; it gates the PAPERS and PRINT
            // rows.
            if (now.after(StartDt)) {
                inDoc = "N";
                Log.d("getToDoList", "#### inDoc=" + inDoc + " 2d today is after startdt");
            } else if (now.before(docDt)) {
                inDoc = "N";
                Log.d("getToDoList", "#### inDoc=" + inDoc + " 3d today is before docdate");
            } else {
                inDoc = "Y";
                Log.d("getToDoList", "#### inDoc=" + inDoc + " 4d");
            }
        } else {
            Log.d("getToDoList", "#### inDoc="+inDoc+" 1d sDoc=No");
        }

        Log.d("getToDoList", "#### StartDt="+StartDt+" docDate="+docDt+" packDate="+packDt+" today="+today);
        Log.d("getToDoList", "#### sPack="+sPack+" iPack="+iPack+" sDoc="+sDoc+" iDoc="+iDoc);
        Log.d("getToDoList", "#### inDoc="+inDoc+" inPack="+inPack);

        ArrayList<ToDoList> toDoList = new ArrayList<>();

        // Every branch of the inner UNION ALL must return the same nine columns in the same order.
        // The column names come from the first SELECT, so aliases in later branches such as
        // ACTIONS or GoToId are ignored, and the Java side still reads c_Actions and c_GoToId.
        sql = "SELECT c_TripId, c_Type, c_Descrip, c_iBooked, c_Actions, c_Auto, c_ToDoDt, c_GoToId, c_www, "
                + " CASE WHEN c_ToDoDt = ''          THEN 'ANYTIME'"
                + "     WHEN c_ToDoDt > date('now') THEN 'FUTURE'"
                + "     ELSE 'DUE' END AS c_Status"
                + " FROM (SELECT t.c_TripId, 'TRANSPORT' AS c_Type, "
                + "       t.c_Type || ' (' || t.c_Company || ') ' || tl.c_TransportFrom || '-' || tl.c_TransportTo AS c_Descrip, "
                + "       t.c_iBooked, "
                + "       CASE WHEN t.c_iBooked <> 'Y' AND t.c_Type = 'Flight' THEN "
                + "                 'Book for ' || strftime('%d', tl.c_FromDt) || '/' || strftime('%m', tl.c_FromDt) || ' @ ' || tl.c_FromTime || '-' || tl.c_ToTime || ',Baggage,Seats etc'"
                + "           WHEN t.c_iBooked <> 'Y' THEN "
                + "                 'Book for ' || strftime('%d', tl.c_FromDt) || '/' || strftime('%m', tl.c_FromDt) || ' @ ' || tl.c_FromTime || '-' || tl.c_ToTime "
                + "            ELSE NULL END AS c_Actions, "
                + "       'Y' AS c_Auto, t.c_DateToBook as c_ToDoDt, t._id AS c_GoToId, "
                + "       CASE WHEN t.c_Type = 'Flight' THEN t.c_BookingId ELSE t.c_www END AS c_www "
                + "       FROM Transport t "
                + "            INNER JOIN TransportLeg tl ON t._id = tl.c_TransportId "
                + "            LEFT JOIN v_Budget b ON b.c_TripId = t.c_TripId AND b.c_Type = 'TRANSPORT' AND b.c_GoToId = t._id "
                + "      WHERE t.c_iBooked <> 'Y' "
                + "        AND t.c_iInclude= 'Y' "
                + "        AND t.c_BookingNotReqd <> 'Y' "
                + " UNION ALL "
                + " SELECT t.c_TripId, 'TRANSPORT', "
                + "       t.c_Type || ' ' || tl.c_TransportFrom || '-' || tl.c_TransportTo AS c_Descrip, "
                + "       t.c_iBooked, "
                + "       b.c_Outstanding || ' to pay' AS c_Actions, "
                + "       'Y' AS c_Auto, '' as c_ToDoDt, t._id AS c_GoToId, t.c_www "
                + "       FROM Transport t "
                + "           INNER JOIN TransportLeg tl ON t._id = tl.c_TransportId "
                + "           LEFT JOIN v_Budget b ON b.c_TripId = t.c_TripId AND b.c_Type = 'TRANSPORT' AND b.c_GoToId = t._id "
                + "     WHERE t.c_iBooked = 'Y' "
                + "       and t.c_iInclude= 'Y' "
                + "       AND t.c_BookingNotReqd <> 'Y' "
                + "       AND (t.c_PayOnArrival <> 'Y' OR t.c_PayOnArrival IS NULL) "
                + "       AND b.c_Outstanding > 0 "
                + " UNION ALL "
                + " SELECT t.c_TripId, 'TRANSPORT', "
                + "       t.c_Type || ' ' || tl.c_TransportFrom || '-' || tl.c_TransportTo AS c_Descrip, "
                + "       t.c_iBooked, "
                + "       CASE WHEN LENGTH(tl.c_Seats) = 0 THEN 'Seats,' ELSE '' END || CASE WHEN LENGTH(tl.c_Baggage) = 0 THEN 'Baggage'  ELSE '' END, "
                + "       'Y' AS c_Auto, '' as c_ToDoDt, t._id AS c_GoToId, t.c_www "
                + "       FROM Transport t "
                + "           INNER JOIN TransportLeg tl ON t._id = tl.c_TransportId "
                + "           LEFT JOIN v_Budget b ON b.c_TripId = t.c_TripId AND b.c_Type = 'TRANSPORT' AND b.c_GoToId = t._id "
                + "     WHERE t.c_iBooked = 'Y' "
                + "       and t.c_iInclude= 'Y' "
                + "       AND t.c_BookingNotReqd <> 'Y' "
                + "       AND t.c_Type = 'Flight' "
                + "      AND(LENGTH(tl.c_Seats) = 0 OR LENGTH(tl.c_Baggage) = 0)"

                + " UNION ALL"
                + " SELECT t.c_TripId, 'TRANSPORT', TRIM(tl.c_TransId) || ': ' || tl.c_TransportFrom || '-' || tl.c_TransportTo AS c_Descrip, t.c_iBooked,       "
                + "       t.c_Company || ': CheckIn @ ' || SUBSTR(datetime(tl.c_FromDt || ' ' || tl.c_FromTime,       "
                + "       CASE WHEN t.c_CheckinU = 'Hours' THEN '-' || t.c_CheckIn || ' hours' ELSE '-' || t.c_CheckIn || ' days' END),12,5),       "
                + "       'Y' AS c_Auto,"
                + "       SUBSTR(datetime(tl.c_FromDt || ' ' || tl.c_FromTime, CASE WHEN t.c_CheckinU = 'Hours' "
                + "          THEN '-' || t.c_CheckIn || ' hours' ELSE '-' || t.c_CheckIn || ' days' END),1,10), "
                + "       t._id AS c_GoToId, t.c_www"
                + "      FROM Transport t "
                + "           INNER JOIN TransportLeg tl ON t._id = tl.c_TransportId"
                + "     WHERE t.c_iBooked = 'Y'"
                + "       AND t.c_iInclude= 'Y'"
                + "       AND t.c_Type = 'Flight'"
                + "      AND tl.c_iCheckedIn <> 'Y'"


                + " UNION ALL"
                + " SELECT a.c_TripId, 'ACCOM', a.c_City AS c_Descrip, a.c_iBooked,"
                + "       'Book from ' || strftime('%d', a.c_FromDt) || '/' || strftime('%m', a.c_FromDt) || ' to ' || strftime('%d', a.c_ToDt) || '/' || strftime('%m', a.c_ToDt) AS c_Actions,"
                + "       'Y' AS c_Auto, a.c_PaymentDt, a._id AS GoToId, a.c_www"
                + "      FROM Accom a"
                + "           LEFT JOIN AccomOption o ON a.c_AccomOptId = o._id"
                + "           LEFT JOIN v_Budget b ON b.c_TripId = a.c_TripId AND b.c_Type = 'ACCOM' AND b.c_GoToId = a._id"
                + "     WHERE a.c_iInclude= 'Y'"
                + "       AND a.c_iBooked <> 'Y'"

                + " UNION ALL"
                + " SELECT a.c_TripId, 'ACCOM', o.c_AccomName || ', ' || a.c_City AS c_Descrip,"
                + "       a.c_iBooked, 'Pay' AS c_Actions, 'Y' AS c_Auto, a.c_PaymentDt, a._id AS GoToId, a.c_www"
                + "      FROM Accom a"
                + "           LEFT JOIN AccomOption o ON a.c_AccomOptId = o._id"
                + "           LEFT JOIN v_Budget b ON b.c_TripId = a.c_TripId AND b.c_Type = 'ACCOM' AND b.c_GoToId = a._id"
                + "     WHERE a.c_iInclude= 'Y'"
                + "       AND a.c_iBooked = 'Y'"
                + "       AND b.c_Outstanding > 0"
                + "       AND a.c_PayOnArrival <> 'Y'"

                + " UNION ALL"
                + " SELECT a.c_TripId, 'ACCOM', o.c_AccomName || ', ' || a.c_City AS c_Descrip, a.c_iBooked,"
                + "       'Review ' || strftime('%d', a.c_FromDt) || '/' || strftime('%m', a.c_FromDt) || '-' || strftime('%d', a.c_ToDt) || '/' || strftime('%m', a.c_ToDt) ||"
                + "       ' (' || Cast ((JulianDay(a.c_ToDt) - JulianDay(a.c_FromDt)) As Integer) || ' nights)' AS ACTIONS,"
                + "       'Y' AS c_Auto, NULL, a._id AS GoToId, a.c_www"
                + "      FROM Accom a"
                + "           LEFT JOIN AccomOption o ON a.c_AccomOptId = o._id"
                + "           LEFT JOIN v_Budget b ON b.c_TripId = a.c_TripId AND b.c_Type = 'ACCOM' AND b.c_GoToId = a._id"
                + "     WHERE a.c_iInclude= 'Y'"
                + "       AND a.c_iFinal <> 'Y'"
                + "       AND a.c_iBooked = 'Y' "

                + " UNION ALL"
                + " SELECT a.c_TripId, 'ATTRACTION', a.c_AttrName || ', ' || a.c_City  AS c_Descrip, a.c_iBooked,"
                + "       CASE WHEN a.c_iBooked <> 'Y' THEN "
                + "         'Book for ' || strftime('%d', a.c_PlannedDt) || '/' || strftime('%m', a.c_PlannedDt) || ' @ ' || a.c_PlannedTime ELSE NULL END AS ACTIONS,"
                + "       'Y' AS c_Auto, a.c_BookOnDate, a._id AS GoToId, a.c_www"
                + "      FROM Attractions a"
                + "           LEFT JOIN v_Budget b ON b.c_TripId = a.c_TripId AND b.c_Type = 'ATTRACTION' AND b.c_GoToId = a._id"
                + "     WHERE a.c_NeedToBook = 'Y'"
                + "       AND a.c_iBooked <> 'Y'"
                + "       AND a.c_iInclude = 'Y'"

                + " UNION ALL"
                + " SELECT e.c_TripId, 'EXPENSE' , e.c_Notes AS DESCRIP, NULL AS c_iBooked,"
                + "       e.c_ExpenseType || ': ' || e.c_CostAmt || ' ' || "
                + "         CASE WHEN e.c_Per = 'O' THEN 'Once Off' WHEN e.c_Per = 'T' THEN 'per Ticket' WHEN e.c_Per = 'D' THEN 'per Day' ELSE e.c_Per END AS ACTIONS,"
                + "       'Y' AS c_Auto, e.c_ReminderDt, e._id AS GOTO_ID, e.c_www"
                + "      FROM Expenses e"
                + "           LEFT JOIN v_Budget b ON b.c_TripId = e.c_TripId AND b.c_Type = 'EXPENSE' AND b.c_GoToId = e._id"
                + "     WHERE e.c_iInclude = 'Y'"
                + "       AND e.c_iCompleted <> 'Y' "

                + " UNION ALL"
                + " SELECT a.c_TripId, 'CHECKLIST', c_Item, NULL, c_Notes, 'Y' AS AUTO, c_RemindDt, a._id, ''"
                + "      FROM TripChecklist a"
                + "     WHERE c_Status = 'Outstanding' "

                + " UNION ALL"
                + " SELECT c_TripId, c_Type, c_Desc, NULL, c_Notes, 'N' AS c_Auto, c_ToDoDt, _id, c_www"
                + "      FROM ToDo"
                + "     WHERE c_iInclude = 'Y'"
                + "       AND c_iComplete = 'N'"
                + "       AND c_Type IN ('Reminder', 'Investigate') "

                + " UNION ALL SELECT t.c_TripId, 'PAPERS' AS c_Type, t.c_Descrip as c_Descrip, 'TRANSPORT' AS c_iBooked, 'Save link to softcopy' AS c_Actions, 'Y' AS c_Auto, NULL as c_ToDoDt, "
                + "       t._id AS c_GoToId, t.c_DocLink "
                + " FROM Transport t "
                + " LEFT JOIN (SELECT c_TransportId, MIN(c_FromDt) AS c_FromDt FROM TransportLeg GROUP BY c_TransportId) tl "
                + "  ON t._id = tl.c_TransportId "
                + "		WHERE c_iInclude = 'Y' AND t.c_BookingNotReqd <> 'Y' AND length(c_DocLink) = 0 AND 'Y' = '" + inDoc + "'"

                + "UNION ALL SELECT a.c_TripId, 'PAPERS' AS c_Type, ao.c_AccomName as c_Descrip, 'ACCOM' AS c_iBooked, 'Save link to softcopy' AS c_Actions, 'Y' AS c_Auto, NULL as c_ToDoDt, "
                + "       a._id AS c_GoToId, a.c_DocLink "
                + "  FROM Accom a INNER JOIN AccomOption ao ON ao._id = a.c_AccomOptId "
                + "		WHERE a.c_iInclude = 'Y' AND length(c_DocLink) = 0 AND 'Y' = '" + inDoc + "'"

                + "UNION ALL SELECT a.c_TripId, 'PAPERS' AS c_Type, a.c_AttrName AS c_Descrip, 'ATTRACTION' AS c_iBooked, 'Save link to softcopy' AS c_Actions, 'Y' AS c_Auto, "
                + "       NULL as c_ToDoDt, a._id AS c_GoToId, a.c_DocLink "
                + "  FROM Attractions a WHERE a.c_NeedToBook = 'Y' AND c_iInclude = 'Y' AND length(c_DocLink) = 0 AND 'Y' = '" + inDoc + "'"

                + "UNION ALL SELECT e.c_TripId, 'PAPERS' AS c_Type, e.c_Notes AS c_Descrip, 'EXPENSES' AS c_iBooked, 'Save link to softcopy' AS c_Actions, 'Y' AS c_Auto, "
                    + "       NULL as c_ToDoDt, e._id AS c_GoToId, e.c_DocLink "
                    + "  FROM Expenses e WHERE e.c_iInclude = 'Y' AND e.c_iCompleted = 'Y' AND length(c_DocLink) = 0 AND 'Y' = '" + inDoc + "'"

                + " UNION ALL SELECT t.c_TripId, 'PRINT' AS c_Type, t.c_Descrip as c_Descrip, 'TRANSPORT' AS c_iBooked, 'Print paperwork' AS c_Actions, 'Y' AS c_Auto, NULL as c_ToDoDt, "
                + "       t._id AS c_GoToId, t.c_DocLink "
                + " FROM Transport t "
                + " LEFT JOIN (SELECT c_TransportId, MIN(c_FromDt) AS c_FromDt FROM TransportLeg GROUP BY c_TransportId) tl "
                + " ON t._id = tl.c_TransportId " + "  WHERE c_iInclude = 'Y' AND t.c_BookingNotReqd <> 'Y' AND length(c_HardcopyDt) = 0 AND 'Y' = '" + inDoc + "'"

                + "UNION ALL SELECT a.c_TripId, 'PRINT' AS c_Type, ao.c_AccomName as c_Descrip, 'ACCOM' AS c_iBooked, 'Print paperwork' AS c_Actions, 'Y' AS c_Auto, NULL as c_ToDoDt, "
                + "       a._id AS c_GoToId, a.c_DocLink "
                + "  FROM Accom a INNER JOIN AccomOption ao ON ao._id = a.c_AccomOptId "
                + "  WHERE a.c_iInclude = 'Y' AND length(c_HardcopyDt) = 0 AND 'Y' = '" + inDoc + "'"

                + "UNION ALL SELECT a.c_TripId, 'PRINT' AS c_Type, a.c_AttrName AS c_Descrip, 'ATTRACTION' AS c_iBooked, 'Print paperwork' AS c_Actions, 'Y' AS c_Auto, "
                + "       NULL as c_ToDoDt, a._id AS c_GoToId, a.c_DocLink "
                + "  FROM Attractions a WHERE a.c_NeedToBook = 'Y' AND c_iInclude = 'Y' AND length(c_HardcopyDt) = 0 AND 'Y' = '" + inDoc + "'"

                + "UNION ALL SELECT e.c_TripId, 'PRINT' AS c_Type, e.c_Notes AS c_Descrip, 'EXPENSES' AS c_iBooked, 'Print paperwork' AS c_Actions, 'Y' AS c_Auto, "
                    + "       NULL as c_ToDoDt, e._id AS c_GoToId, e.c_DocLink "
                    + "  FROM Expenses e WHERE e.c_iInclude = 'Y' AND e.c_iCompleted = 'Y' AND length(c_HardcopyDt) = 0 AND 'Y' = '" + inDoc + "'"

                + " UNION ALL SELECT t._id AS c_TripId, 'PACK' AS c_Type, i.c_Item AS c_Descrip, i._id AS c_iBooked, 'Category: ' || c.c_Category AS c_Actions, 'Y' AS c_Auto, "
                + "        NULL AS c_ToDoDt, ti._id AS c_GoToId, NULL AS c_www "
                + " FROM Trips t "
                + " INNER JOIN TripCateg tc "
                + "  ON tc.c_TripId = t._id "
                + "INNER JOIN PackCateg c "
                + "   ON tc.c_CategoryId = c._id "
                + "INNER JOIN PackItem i "
                + "    ON i.c_CategoryId = c._id "
                + " LEFT JOIN TripItem ti "
                + "   ON ti.c_TripId = t._id AND ti.c_ItemId = i._id "
                + "WHERE (ti.c_Status = 'Not Packed' OR ti.c_Status IS NULL) "
                + "	 AND 'Y' = '" + inPack + "'"
                + ") "
                + " WHERE c_TripId = " + pTripId + " "
                + " ORDER BY c_ToDoDt";

        Cursor cur = db.rawQuery(sql, null);
        while (cur.moveToNext()) {

            // c_GoToId is the _id of the source row. For PACK rows it is the TripItem id, which is
            // NULL when the item has no TripItem row.
            toDoList.add(new ToDoList(cur.getInt(cur.getColumnIndex("c_TripId")),
                    cur.getString(cur.getColumnIndex("c_Type")),
                    cur.getString(cur.getColumnIndex("c_Descrip")),
                    cur.getString(cur.getColumnIndex("c_iBooked")),
                    cur.getString(cur.getColumnIndex("c_Actions")),
                    cur.getString(cur.getColumnIndex("c_Auto")),
                    cur.getString(cur.getColumnIndex("c_ToDoDt")),
                    cur.getInt(cur.getColumnIndex("c_GoToId")),
                    cur.getString(cur.getColumnIndex("c_www")),
                    cur.getString(cur.getColumnIndex("c_Status"))));
        }

        return toDoList;
    }


}
