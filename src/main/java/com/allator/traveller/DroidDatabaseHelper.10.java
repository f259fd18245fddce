package com.allator.traveller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Query helpers for folders, folder items, itineraries, budgets and packing. Most methods open
 * their own database handle and pass each row to the caller as a list or a Cursor.
 */
public class DroidDatabaseHelper extends SQLiteOpenHelper {

    //region FOLDERS

    public List<String> FolderK(Integer pParent_id) {
        // Every row's id is returned with 'K' appended, so _id 12 becomes "12K". This uses the
        // same filter and ordering as FolderV, so entry i here pairs with entry i there.
        List<String> pFolders = new ArrayList<>();
        // A null pParent_id is concatenated as "c_ParentId = null". That condition is never true
        // in SQL, so the list comes back empty.
        String pQuery = "SELECT _id || 'K' FROM Folders WHERE c_ParentId = " + pParent_id +  " ORDER BY _id";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(pQuery, null);
        StringBuffer buffer = new StringBuffer();
        if (cursor.moveToFirst()) {
            do {
                pFolders.add(cursor.getString(0));
                buffer.append("~" + cursor.getString(0) + "\n");
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return pFolders;
    }

    public List<String> FolderV(Integer pParent_id) {
        List<String> pFolders = new ArrayList<>();
        String pQuery = "SELECT c_Folder FROM Folders WHERE c_ParentId = " + pParent_id +  " ORDER BY _id";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(pQuery, null);
        StringBuffer buffer = new StringBuffer();
        if (cursor.moveToFirst()) {
            do {
                pFolders.add(cursor.getString(0));
                buffer.append("~" + cursor.getString(0) + "\n");
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return pFolders;
    }

    public String folderExists(Integer pParent_Id, String pFolder) {
        Integer pStatus = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // COUNT(*) always returns exactly one row. The answer is the text "Yes" or "No", not a
        // boolean.
        String pQuery = "SELECT COUNT(*) FROM Folders WHERE c_Folder = ? AND c_ParentId = " + pParent_Id;
        Cursor pResults = db.rawQuery(pQuery, new String[]{String.valueOf(pFolder)});
        while(pResults.moveToNext()) {
            pStatus = pResults.getInt(0);
        }
        return pStatus == 0 ? "No":"Yes";
    }

    //endregion

    //region FOLDERITEMS

    public Long insertFolderItemDB(Integer pFolder_Id, String pTitle, String pText, String pWww, SQLiteDatabase db){
        ContentValues pContentValues = new ContentValues();
        pContentValues.put("c_FolderId",pFolder_Id);
        pContentValues.put("c_Title",pTitle);
        pContentValues.put("c_Text",pText);
        pContentValues.put("c_www",pWww);
        return db.insert("FolderItems", null, pContentValues);
    }

    public Long insertFolderItem(Integer pFolder_Id, String pTitle, String pText, String pWww) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues pContentValues = new ContentValues();
        pContentValues.put("c_FolderId",pFolder_Id);
        pContentValues.put("c_Title",pTitle);
        pContentValues.put("c_Text",pText);
        pContentValues.put("c_www",pWww);
        return db.insert("FolderItems", null, pContentValues);
    }

    /**
     * Returns true whether or not any row matched id.
     */
    public boolean updateFolderItem (int id,Integer pFolder_Id, String pTitle, String pText, String pWww) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues pContentValues = new ContentValues();
        pContentValues.put("c_FolderId",pFolder_Id);
        pContentValues.put("c_Title",pTitle);
        pContentValues.put("c_Text",pText);
        pContentValues.put("c_www",pWww);
        db.update("FolderItems", pContentValues, "_id = ? ", new String[]{Integer.toString(id)});
        return true;
    }

    /**
     * Returns the number of rows removed, which is 0 when the id does not exist. pItemId must not
     * be null, because Integer.toString unboxes it.
     */
    public Integer deleteFolderItem (Integer pItemId) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("FolderItems",
                "_id = ? ",
                new String[] { Integer.toString(pItemId) });
    }

    public Cursor crsFolderItems(Integer pFolder_Id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // ORDER BY 3 refers to the third selected column, c_Text, not the title. Reordering the
        // SELECT list changes the sort. The caller owns the returned cursor and must close it.
        String pQuery = "SELECT _id AS c_ItemId, c_Title, c_Text, c_www" +
                "      FROM FolderItems" +
                "       WHERE c_FolderId ="+ pFolder_Id + "  ORDER BY 3";
        return db.rawQuery(pQuery, null);
    }

    /**
     * Returns at most one row, matched on _id. The caller closes the cursor.
     */
    public Cursor crsFolderItem(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String pQuery = "SELECT * FROM FolderItems WHERE _id =? ";
        return db.rawQuery(pQuery, new String[]{Integer.toString(id)});
    }

    public Cursor getFolderItem(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String pQuery = "SELECT * FROM FolderItems WHERE _id =? ";
        return db.rawQuery(pQuery, new String[]{Integer.toString(id)});
    }

    //Get the Items, and Details for the Folders for a given folder Tree
    public ArrayList<Link> arrFolderTree(String pFolder){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Link> finarr = new ArrayList<Link>();
        Cursor pResults = null;
        // ITEM rows are items held directly in pFolder or in any of its direct subfolders. The
        // INNER JOIN on the parent drops items whose folder has no parent row. FOLDER rows are
        // only the direct subfolders of pFolder.
        String pQuery =
                "WITH items AS (" +
                        "    SELECT 'ITEM' AS c_Type, f._id AS c_FolderId, f.c_ParentId, f.c_Folder, pf.c_Folder as c_FolderP, " +
                        "            i._id AS c_ItemId, i.c_Title, i.c_Text, i.c_www " +
                        "      FROM Folders f  " +
                        "      INNER JOIN FolderItems i ON i.c_FolderId = f._id" +
                        "      INNER JOIN Folders pf    ON pf._id = f.c_ParentId" +
                        "     WHERE ? IN (f.c_Folder, pf.c_Folder) " +
                        "UNION ALL" +
                        "     SELECT 'FOLDER', f._id AS c_FolderId, f.c_ParentId, f.c_Folder, pf.c_Folder as c_FolderP, " +
                        "            NULL AS c_ItemId, NULL, NULL, NULL " +
                        "      FROM Folders f" +
                        "       LEFT JOIN Folders pf    ON pf._id = f.c_ParentId" +
                        "     WHERE ? IN (pf.c_Folder)" +
                        ")" +
                        "SELECT c_Type, c_ItemId, c_FolderId, c_ParentId, c_Folder, c_FolderP, c_Title, c_Text, c_www " +
                        "  FROM items" +
                        "  ORDER BY c_Folder, c_FolderP, c_ItemId";


        // The same name is bound to both placeholders. A null pFolder becomes the text "null" and
        // only matches a folder with that literal name.
        pResults = db.rawQuery(pQuery, new String[]{String.valueOf(pFolder), String.valueOf(pFolder)});
        StringBuffer buffer = new StringBuffer();

        while(pResults.moveToNext()) {
            // FOLDER rows carry NULL item columns. getInt reads those as 0.
            finarr.add(new Link(pResults.getString(pResults.getColumnIndex("c_Type")),
                    pResults.getInt(pResults.getColumnIndex("c_FolderId")),
                    pResults.getInt(pResults.getColumnIndex("c_ParentId")),
                    pResults.getString(pResults.getColumnIndex("c_Folder")),
                    pResults.getString(pResults.getColumnIndex("c_FolderP")),
                    pResults.getInt(pResults.getColumnIndex("c_ItemId")),
                    pResults.getString(pResults.getColumnIndex("c_Title")),
                    pResults.getString(pResults.getColumnIndex("c_Text")),
                    pResults.getString(pResults.getColumnIndex("c_www"))
            )
            );
        }

        return finarr;
    }

    public void logMyFolderItems() {
        Log.d("logMyFolderItems", "####===============================================================================");
        SQLiteDatabase db = this.getReadableDatabase();
        // LIKE matches "www" anywhere in c_www. For ASCII letters it ignores case.
        Cursor pResults = db.rawQuery("select * FROM FolderItems WHERE c_www LIKE '%www%' ORDER BY _id", null);
        StringBuffer buffer = new StringBuffer();
        while(pResults.moveToNext()) {
            buffer.append("~" + pResults.getString(0));
            buffer.append("~" + pResults.getString(1));
            buffer.append("~" + pResults.getString(2));
            buffer.append("~" + pResults.getString(3));
            buffer.append("~" + pResults.getString(4) +"\n");
        }
        Log.d("####FolderItem",buffer.toString());
    }

    public void logMyFolderTree(String pFolder) {
        Log.d("logMyFolderTree", "####===============================================================================");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor pResults = null;
        // Unlike arrFolderTree, this FOLDER branch also matches the named folder itself. Rows are
        // ordered by parent id rather than by name.
        String pQuery =
                "WITH items AS (" +
                        "    SELECT f._id AS c_FolderId, f.c_ParentId, f.c_Folder, pf.c_Folder as c_FolderP, " +
                        "            i._id AS c_ItemId, i.c_Title, i.c_Text, i.c_www " +
                        "      FROM Folders f  " +
                        "      INNER JOIN FolderItems i ON i.c_FolderId = f._id" +
                        "      INNER JOIN Folders pf    ON pf._id = f.c_ParentId" +
                        "     WHERE ? IN (f.c_Folder, pf.c_Folder) " +
                        "UNION ALL" +
                        "     SELECT f._id AS c_FolderId, f.c_ParentId, f.c_Folder, pf.c_Folder as c_FolderP, " +
                        "            NULL AS c_ItemId, NULL, NULL, NULL " +
                        "      FROM Folders f" +
                        "       LEFT JOIN Folders pf    ON pf._id = f.c_ParentId" +
                        "     WHERE ? IN (f.c_Folder, pf.c_Folder)" +
                        ")" +
                        "SELECT c_ItemId, c_FolderId, c_ParentId, c_Folder, c_FolderP, c_Title, c_Text, c_www " +
                        "   FROM items" +
                        "  ORDER BY c_ParentId, c_FolderId, c_ItemId";
        pResults = db.rawQuery(pQuery, new String[]{String.valueOf(pFolder), String.valueOf(pFolder)});
        StringBuffer buffer = new StringBuffer();
        while(pResults.moveToNext()) {
            buffer.append("~" + pResults.getString(0));
            buffer.append("~" + pResults.getString(1));
            buffer.append("~" + pResults.getString(2));
            buffer.append("~" + pResults.getString(3));
            buffer.append("~" + pResults.getString(4));
            buffer.append("~" + pResults.getString(5));
            buffer.append("~" + pResults.getString(6));
            buffer.append("~" + pResults.getString(7) +"\n");
        }
        Log.d("####FolderTree",buffer.toString());
    }

    public void logMyFolders() {
        Log.d("logMyFolders", "####===============================================================================");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor pResults = db.rawQuery("select * FROM Folders ORDER BY _id", null);
        StringBuffer buffer = new StringBuffer();
        while(pResults.moveToNext()) {
            buffer.append("~" + pResults.getString(0));
            buffer.append("~" + pResults.getString(1));
            buffer.append("~" + pResults.getString(2) +"\n");
        }
        Log.d("####Folder",buffer.toString());
    }

    //endregion

    //region FUNCTIONS

    public Integer countPlans(int pTripId) {
        Integer pPlans = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor pResults = null;

        // The plan count is Transport rows plus Accom rows for the trip. For example, 3 transport
        // bookings and 2 stays give 5.
        String pQuery = "SELECT COUNT(*) FROM Transport WHERE c_TripId = " + pTripId;
        pResults = db.rawQuery(pQuery,null);
        while(pResults.moveToNext()) {
            pPlans += pResults.getInt(0);
        }

        pQuery = "SELECT COUNT(*) FROM Accom WHERE c_TripId = " + pTripId;
        pResults = db.rawQuery(pQuery,null);
        while(pResults.moveToNext()) {
            pPlans += pResults.getInt(0);
        }

        return pPlans;
    }

    public void logMyPacking() {
        Log.d("logMyPacking", "####===============================================================================");
        SQLiteDatabase db = this.getReadableDatabase();
        String pQuery =
                "SELECT t._id AS c_TripId, t.c_Name, tc.c_CategoryId, c.c_Category, i._id AS c_ItemId, " +
                        "        i.c_Item, ti._id AS c_TripItemId, ti.c_Status " +
                        "FROM Trips t " +
                        " LEFT JOIN TripCateg tc   ON tc.c_TripId = t._id " +
                        "LEFT JOIN PackCateg c    ON tc.c_CategoryId = c._id " +
                        "LEFT JOIN PackItem i         ON i.c_CategoryId = c._id " +
                        "LEFT JOIN TripItem ti     ON ti.c_TripId = t._id AND ti.c_ItemId = i._id " +
                        "WHERE t._id = 62 AND (ti.c_Status = 'Not Packed' OR ti.c_Status IS NULL) " +
                        "ORDER BY c_Category, c_Item";
        Cursor pResults = db.rawQuery(pQuery, null);
        StringBuffer buffer = new StringBuffer();
        while(pResults.moveToNext()) {
            buffer.append("~" + pResults.getString(0));
            buffer.append("~" + pResults.getString(1));
            buffer.append("~" + pResults.getString(2));
            buffer.append("~" + pResults.getString(3));
            buffer.append("~" + pResults.getString(4));
            buffer.append("~" + pResults.getString(5));
            buffer.append("~" + pResults.getString(6));
            buffer.append("~" + pResults.getString(7) +"\n");
        }
        Log.d("#### Packing",buffer.toString());
    }

    //region FUNCT-ITIN
    public ArrayList<Itin> getItin(Integer pTripId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor pResults = null;
        ArrayList<Itin> arrItin = new ArrayList<Itin>();

        // c_EventTimePre is always empty in this query. The ' '/'-' prefix depends only on whether
        // c_ToTime is present, and IFNULL means c_ToTime is never returned as NULL.
        String pQuery = "SELECT c_TripId, c_EventDt, c_EventTime, c_Type, c_Desc1, c_Desc2, c_Status,  c_Notes, " +
                "       c_GoToId, c_GoToObj, " +
                "       IFNULL(c_ToTime,' ') AS c_ToTime, " +
                "       c_iBreakfast, c_iWashing, c_DocLink, " +
                "      '' AS  c_EventTimePre, " +
                "      CASE WHEN c_ToTime    IS NULL THEN ' ' ELSE '-' END AS  c_ToTimePre, c_City  " +
                "  FROM v_Itin WHERE c_EventDt > '2000-01-01' AND c_TripId = " + pTripId + " ORDER BY c_EventDt ASC, c_EventTime ASC";
        pResults = db.rawQuery(pQuery, null);
        while(pResults.moveToNext()) {
            // Columns are looked up by name, so their order in the SELECT can change freely.
            // Renaming an alias, however, would make getColumnIndex return -1.
            arrItin.add(new Itin(pResults.getInt(pResults.getColumnIndex("c_TripId")), pResults.getString(pResults.getColumnIndex("c_EventDt")), pResults.getString(pResults.getColumnIndex("c_EventTime")), pResults.getString(pResults.getColumnIndex("c_Type")),
                    pResults.getString(pResults.getColumnIndex("c_Desc1")),pResults.getString(pResults.getColumnIndex("c_Desc2")),pResults.getString(pResults.getColumnIndex("c_Status")),pResults.getString(pResults.getColumnIndex("c_Notes")),pResults.getInt(pResults.getColumnIndex("c_GoToId")),pResults.getString(pResults.getColumnIndex("c_GoToObj")),pResults.getString(pResults.getColumnIndex("c_ToTime")),
                    pResults.getString(pResults.getColumnIndex("c_iBreakfast")), pResults.getString(pResults.getColumnIndex("c_iWashing")), pResults.getString(pResults.getColumnIndex("c_DocLink")), pResults.getString(pResults.getColumnIndex("c_EventTimePre")), pResults.getString(pResults.getColumnIndex("c_ToTimePre")), pResults.getString(pResults.getColumnIndex("c_City"))));
        }
        return arrItin;
    }

    public ArrayList<Itin> getItinBasic(Integer pTripId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor pResults = null;
        ArrayList<Itin> arrItin = new ArrayList<Itin>();

        // The recursive CTE produces 10000 consecutive days starting at the first of January 2000.
        // Trip days more than about 27 years after that get no DATE rows.
        String pQuery = "WITH RECURSIVE dates(date) AS (" +
                "VALUES(date('2000-01-01')) " +
                "    UNION ALL " +
                "    SELECT date(date, '1 day') FROM dates limit 10000" +
                ")" +
                "SELECT c_TripId, c_EventDt, c_EventTime, c_Type, c_Desc1, c_Desc2, c_Notes, " +
                "       c_GoToId, c_GoToObj, " +
                "       IFNULL(c_ToTime,' ') AS c_ToTime, " +
                "       CASE WHEN c_EventTime IS NULL THEN ' ' ELSE '@' END AS  c_EventTimePre, " +
                "      CASE WHEN c_ToTime    IS NULL THEN ' ' ELSE '-' END AS  c_ToTimePre  " +
                " FROM (SELECT * FROM ( " +
                " SELECT t.c_TripId AS c_TripId, tl.c_FromDt AS c_EventDt, tl.c_FromTime AS c_EventTime, c_Type, " +
                "         c_TransId || ': ' || tl.c_TransportFrom || '-' || tl.c_TransportTo AS c_Desc1, " +
                "         SUBSTR(tl.c_FromDt,9,2) || '/' ||SUBSTR(tl.c_FromDt,6,2) || ' ' || c_FromTime || '-' || " +
                "        SUBSTR(tl.c_ToDt,9,2) || '/' ||SUBSTR(tl.c_ToDt,6,2) || ' ' || c_ToTime AS c_Desc2, " +
                "         c_Notes, " +
                "         tl._id AS c_GoToId, 'TRANSPORT' AS c_GoToObj, tl.c_ToTime " +
                "   FROM Transport t " +
                " INNER JOIN TransportLeg tl ON tl.c_TransportId = t._id  " +
                "  WHERE  t.c_Type = 'Flight' UNION ALL " +
                " SELECT t2.c_TripId, tl.c_FromDt, tl.c_FromTime, t2.c_Type, " +
                "        tl.c_TransportFrom || '-' || tl.c_TransportTo AS DESC1, " +
                "        SUBSTR(tl.c_FromDt,9,2) || '/' ||SUBSTR(tl.c_FromDt,6,2) || ' ' || tl.c_FromTime || '-' || " +
                "         SUBSTR(tl.c_ToDt,9,2) || '/' ||SUBSTR(tl.c_ToDt,6,2) || ' ' || tl.c_ToTime AS c_Desc2, " +
                "         t2.c_Notes, tl._id, 'TRANSPORT', tl.c_ToTime " +
                "   FROM Transport t2 INNER JOIN TransportLeg tl ON tl.c_TransportId = t2._id " +
                "  WHERE t2.c_Type <> 'Flight' UNION ALL " +
                "  SELECT a.c_TripId, a.c_FromDt, a.c_FromTime AS c_EventTime, ao.c_AccomType, " +
                "         ao.c_AccomName || ', ' || a.c_City as c_Desc1, " +
                "         SUBSTR(a.c_FromDt,9,2) || '/' ||SUBSTR(a.c_FromDt,6,2) || ' ' || c_FromTime || '-' || " +
                "          SUBSTR(a.c_ToDt,9,2) || '/' ||SUBSTR(a.c_ToDt,6,2) || ' ' || c_ToTime AS c_Desc2, " +
                "         c_Notes, " +
                "         ao._id AS c_GoToId, 'ACCOM' AS c_GoToObj, NULL AS c_ToTime " +
                "   FROM Accom a INNER JOIN AccomOption ao ON a.c_AccomOptId = ao._id UNION ALL " +
                "  SELECT at.c_TripId, at.c_PlannedDt, at.c_PlannedTime, at.c_AttrType, at.c_AttrName || ', ' || at.c_City AS DESC1, NULL AS DESC2, " +
                "         at.c_Notes, at._id AS c_GoToId, 'ATTRACTION' AS c_GoToObj, NULL " +
                "   FROM Attractions at " +
                "   WHERE at.c_PlannedDt IS NOT NULL AND at.c_AttrType <> 'Walking') " +
                "UNION ALL SELECT t._id, date, '00:00', 'DATE', NULL, NULL, NULL, NULL, NULL, NULL FROM dates  " +
                " INNER JOIN Trips t ON dates.date BETWEEN t.c_Start AND t.c_End  " +
                " ) WHERE c_EventDt > '2000-01-01' " +
                "   AND c_TripId = " + pTripId + "  " +
                "   AND c_EventDt IS NOT NULL " +
                "   AND c_EventDt <> 'null' ORDER BY c_EventDt ASC, c_EventTime ASC";
        pResults = db.rawQuery(pQuery, null);

        // This query selects no status, breakfast, washing, document-link or city column, so those
        // Itin fields are filled with "" or null here.
        while(pResults.moveToNext()) {
            arrItin.add(new Itin(pResults.getInt(pResults.getColumnIndex("c_TripId")), pResults.getString(pResults.getColumnIndex("c_EventDt")), pResults.getString(pResults.getColumnIndex("c_EventTime")), pResults.getString(pResults.getColumnIndex("c_Type")),
                    pResults.getString(pResults.getColumnIndex("c_Desc1")),pResults.getString(pResults.getColumnIndex("c_Desc2")),"",pResults.getString(pResults.getColumnIndex("c_Notes")),pResults.getInt(pResults.getColumnIndex("c_GoToId")),pResults.getString(pResults.getColumnIndex("c_GoToObj")),pResults.getString(pResults.getColumnIndex("c_ToTime")),
                    null, null, null, pResults.getString(pResults.getColumnIndex("c_EventTimePre")), pResults.getString(pResults.getColumnIndex("c_ToTimePre")), null));
        }
        return arrItin;
    }
    //endregion

    //region FUNCT-BUDGET
    public ArrayList<CostSummary> getCostSummary(Integer pTripId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor pResults = null;
        ArrayList<CostSummary> temp = new ArrayList<CostSummary>();

        // The grouped rows give one line per type and subtype. The second select adds a single
        // 'TOTAL' line with a blank subtype across all of them. With no v_Budget rows, that
        // ungrouped aggregate still returns one TOTAL row of NULL sums, which getDouble reads as
        // 0.
        String pQuery =
                "SELECT c_TripId, c_Type, c_SubType, SUM(c_TotalCost) AS c_TotalCost, SUM(c_Paid) AS c_Paid, SUM(c_Outstanding) AS c_Outstanding  " +
                        " FROM v_Budget WHERE c_TripId = " + pTripId + " GROUP BY c_TripId, c_Type, c_SubType " +
                        "UNION ALL SELECT c_TripId, 'TOTAL', ' ', SUM(c_TotalCost) AS c_TotalCost, SUM(c_Paid) AS c_Paid, SUM(c_Outstanding) AS c_Outstanding  " +
                        " FROM v_Budget WHERE c_TripId = " + pTripId;
        pResults = db.rawQuery(pQuery, null);
        while(pResults.moveToNext()) {
            temp.add(new CostSummary(pResults.getInt(pResults.getColumnIndex("c_TripId")),pResults.getString(pResults.getColumnIndex("c_Type")),pResults.getString(pResults.getColumnIndex("c_SubType")),pResults.getDouble(pResults.getColumnIndex("c_TotalCost")),pResults.getDouble(pResults.getColumnIndex("c_Paid")),pResults.getDouble(pResults.getColumnIndex("c_Outstanding"))));
        }

        return temp;
    }

    public ArrayList<CostDetail> getCostDetail(Integer pTripId, String pType, String pSubType) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor pResults = null;
        ArrayList<CostDetail> temp = new ArrayList<CostDetail>();

        String pQuery = "SELECT c_Type, c_SubType, c_Desc, c_TripId, c_FromDt, c_ToDt, c_Cost, c_Multi, c_GoToId, c_TotalCost, c_Paid, c_Outstanding  " +
                "  FROM v_Budget WHERE c_TripId = " + pTripId + "  " +
                "  AND c_Type = ?   " +
                "  AND c_SubType = ?  " +
                "UNION ALL SELECT c_Type, c_SubType, 'TOTAL', c_TripId, NULL, NULL, NULL, NULL, NULL, SUM(c_TotalCost) AS c_TotalCost, SUM(c_Paid) AS c_Paid, SUM(c_Outstanding) AS c_Outstanding  " +
                "  FROM v_Budget WHERE c_TripId = " + pTripId + "  " +
                "  AND c_Type = ?   " +
                "  AND c_SubType = ?  " +
                "GROUP BY c_Type, c_SubType, c_TripId";
        // Values are bound in placeholder order: type, subtype, type, subtype. A null type or
        // subtype becomes the text "null".
        pResults = db.rawQuery(pQuery, new String[]{String.valueOf(pType), String.valueOf(pSubType), String.valueOf(pType), String.valueOf(pSubType)});
        while(pResults.moveToNext()) {
            temp.add(new CostDetail(pResults.getString(pResults.getColumnIndex("c_Type")),pResults.getString(pResults.getColumnIndex("c_SubType")),pResults.getString(pResults.getColumnIndex("c_Desc")),pResults.getInt(pResults.getColumnIndex("c_TripId")),pResults.getString(pResults.getColumnIndex("c_FromDt")),pResults.getString(pResults.getColumnIndex("c_ToDt")),pResults.getDouble(pResults.getColumnIndex("c_Cost")),pResults.getInt(pResults.getColumnIndex("c_Multi")),pResults.getInt(pResults.getColumnIndex("c_GoToId")),pResults.getDouble(pResults.getColumnIndex("c_TotalCost")),pResults.getDouble(pResults.getColumnIndex("c_Paid")),pResults.getDouble(pResults.getColumnIndex("c_Outstanding"))));
        }
        return temp;
    }
    //endregion

    //endregion

}
