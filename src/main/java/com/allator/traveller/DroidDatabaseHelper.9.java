package com.allator.traveller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;

/**
 * Reads and writes the trip, packing, settings, bucket and folder tables. Every method that
 * returns a Cursor hands over an open cursor that the caller must close.
 */
public class DroidDatabaseHelper extends SQLiteOpenHelper {

	public boolean insertTripCateg(Integer tripId, Integer categId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
        values.put("c_TripId", tripId);
        values.put("c_CategoryId", categId);
        // insertOrThrow throws SQLException when the row cannot be added, so true is reached only
        // after a successful insert.
        db.insertOrThrow("TripCateg", null, values);
        return true;
	}

	public boolean updateTripCateg(int id, Integer tripId, Integer categId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
        values.put("c_TripId", tripId);
        values.put("c_CategoryId", categId);
        // true is returned whether or not a row with this id exists. An unknown id updates zero
        // rows.
        db.update("TripCateg", values, "_id = ? ", new String[] { Integer.toString(id) } );
	    return true;
	}
	
	public Integer deleteTripCateg(Integer TripCateg) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    // Returns the number of rows removed, 0 for an unknown id. A null Integer is unboxed by
	    // Integer.toString and throws NullPointerException.
	    return db.delete("TripCateg", "_id = ? ", new String[] { Integer.toString(TripCateg) });
	}
	
	public Cursor crsTripCateg(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
	    Cursor res =  db.rawQuery( "SELECT * FROM TripCateg WHERE _id = ? ", new String[] { Integer.toString(id) });
		return res;
	}
	
	/**
	 * Returns an empty list when the trip has no categories.
	 */
	public ArrayList<TripCat> arrTripCat(int trip) {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<TripCat> tripCat = new ArrayList<TripCat>();
		// The inner join leaves out TripCateg rows whose category has no PackCateg row. SQLite
		// identifiers ignore case, so c._Id matches the _id column.
		Cursor cursor = db.rawQuery("select t._id, t.c_TripId, t.c_CategoryId, c.c_Category from TripCateg t INNER JOIN PackCateg c ON t.c_CategoryId = c._Id  WHERE c_TripId = ?",new String[] { Integer.toString(trip)});
		while (cursor.moveToNext()) {
			tripCat.add(new TripCat(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("c_TripId")), cursor.getInt(cursor.getColumnIndex("c_CategoryId")), cursor.getString(cursor.getColumnIndex("c_Category"))));
		}
		return tripCat;
	}

	/**
	 * Counts PackItem rows whose c_CategoryId equals the argument. COUNT(*) always yields exactly
	 * one row, so an empty category gives 0, not null.
	 */
	public Integer getItemcount(int itemid) {
		SQLiteDatabase rb = this.getReadableDatabase();
		Cursor cursor = rb.rawQuery("SELECT COUNT(*) FROM PackItem WHERE c_CategoryId = " + itemid, null);
		Integer Count = null;
		while (cursor.moveToNext()) {
			Count = cursor.getInt(0);
		}
		return Count;
	}
	
	public void logMyTripCateg() {
		Log.d("logMyTripCateg", "####===============================================================================");
		SQLiteDatabase rb = this.getReadableDatabase();
		Cursor cursor = rb.rawQuery("select * FROM TripCateg", null);
		StringBuffer buffer = new StringBuffer();
		while (cursor.moveToNext()) {
			// getString returns integer columns as text. A NULL column becomes "null" through
			// string concatenation. Only the first three columns are written.
			buffer.append("~" + cursor.getString(0));
			buffer.append("~" + cursor.getString(1));
			buffer.append("~" + cursor.getString(2) + "\n");
		}
		Log.d("#### TripCateg", buffer.toString());
	}
	
	/**
	 * Whole table in _id order.
	 */
	public Cursor extractTripCateg() {
		SQLiteDatabase rb = this.getReadableDatabase();
		String qry = "SELECT * FROM TripCateg ORDER BY _id";
	    Cursor res =  rb.rawQuery(qry, null);
	    return res;
	}
	
	public boolean insertPackItem(Integer catId, String item) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues values = new ContentValues();
	    values.put("c_CategoryId", catId);
	    values.put("c_Item",item);
	    db.insertOrThrow("PackItem", null, values);
	    return true;
	}

	public Long importPackItem(Integer catId, String item) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues values = new ContentValues();
	    values.put("c_CategoryId", catId);
	    values.put("c_Item",item);
	    // Same insert as insertPackItem, but returns the new row id instead of true.
	    Long id = db.insertOrThrow("PackItem", null, values);
	    return id;
	}

	public boolean updatePackItem(int id, Integer catId, String item) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues values = new ContentValues();
	    values.put("c_CategoryId", catId);
	    values.put("c_Item",item);
	    db.update("PackItem", values, "_id = ? ", new String[] { Integer.toString(id) } );
	    return true;
	}
	
	public Integer deletePackItem(Integer id) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    return db.delete("PackItem", "_id = ? ", new String[] { Integer.toString(id) });
	}
	
	public Cursor crsPackItem(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
	    Cursor res =  db.rawQuery( "SELECT * FROM PackItem WHERE _id = ? ", new String[] { Integer.toString(id) });
		return res;
	}
	
	/**
	 * Returns an empty list when the category has no items.
	 */
	public ArrayList<PackItem> arrPackItem(int catId) {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<PackItem> packItem = new ArrayList<PackItem>();
		String qry = "select * from PackItem WHERE c_CategoryId = ? ";
		
		Cursor cursor = db.rawQuery(qry,new String[] { Integer.toString(catId)});
		while (cursor.moveToNext()) {
			packItem.add(new PackItem(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("c_CategoryId")), cursor.getString(cursor.getColumnIndex("c_Item"))));
		}
		return packItem;
	}
	
	public Cursor extractPackItem() {
		SQLiteDatabase rb = this.getReadableDatabase();
		// Sorting by category first keeps each category's items together in the result, in insert
		// order inside a category.
		String qry = "SELECT * FROM PackItem ORDER BY c_CategoryId, _id";
	    Cursor res =  rb.rawQuery(qry, null);
	    return res;
	}
	
	public void logMyPackItem() {
		Log.d("logMyPackItem", "####===============================================================================");
		SQLiteDatabase rb = this.getReadableDatabase();
		Cursor cursor = rb.rawQuery("select * FROM PackItem", null);
		
		StringBuffer buffer = new StringBuffer();
		while (cursor.moveToNext()) {
			buffer.append("~" + cursor.getString(0));
			buffer.append("~" + cursor.getString(1));
			buffer.append("~" + cursor.getString(2) + "\n");
		}
		Log.d("#### PackItem", buffer.toString());
	}

	public boolean insertTripItem(Integer tripId, Integer itemId, String status) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues values = new ContentValues();
	    values.put("c_TripId", tripId);
	    values.put("c_ItemId",itemId);
	    values.put("c_Status",status);
	    db.insertOrThrow("TripItem", null, values);
	    return true;
	}
	
	public boolean updateTripItem(int id, Integer tripId, Integer itemId, String status) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues values = new ContentValues();
	    values.put("c_TripId", tripId);
	    values.put("c_ItemId",itemId);
	    values.put("c_Status",status);
	    db.update("TripItem", values, "_id = ? ", new String[] { Integer.toString(id) } );
	    return true;
	}
	
	public Integer deleteTripItem(Integer id) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    return db.delete("TripItem", "_id = ? ", new String[] { Integer.toString(id) });
	}
	
	public Cursor crsTripItem(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
	    Cursor res =  db.rawQuery( "SELECT * FROM TripItem WHERE _id = ? ", new String[] { Integer.toString(id) });
		return res;
	}

	public Cursor extractTripItem() {
		SQLiteDatabase rb = this.getReadableDatabase();
		String qry = "SELECT * FROM TripItem ORDER BY _id";
	    Cursor res =  rb.rawQuery(qry, null);
	    return res;
	}

	public void logMyTripItem() {
		Log.d("logMyTripItem", "####===============================================================================");
		SQLiteDatabase rb = this.getReadableDatabase();
				
		Cursor cursor = rb.rawQuery("select * FROM TripItem", null);
		
		StringBuffer buffer = new StringBuffer();
		while (cursor.moveToNext()) {
			// TripItem has a fourth column, so four values are logged per row here.
			buffer.append("~" + cursor.getString(0));
			buffer.append("~" + cursor.getString(1));
			buffer.append("~" + cursor.getString(2));
			buffer.append("~" + cursor.getString(3) + "\n");
		}
		Log.d("#### TripItem", buffer.toString());	
	}

	
	public boolean insertSetting(String key, String val, String Setting) {
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues values = new ContentValues();
	    values.put("c_Key", key);
	    values.put("c_KeyVal",val);
	    values.put("c_Setting",Setting);
	    db.insert("Settings", null, values);
	    return true;
	}
	
	public boolean updatePackSet(String key, String setting) {
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues values = new ContentValues();
	    values.put("c_Setting", setting);
	    String key1 = key;
		// Changes c_Setting on every row with this key and leaves c_KeyVal as it is. If no row has
		// the key, nothing is written and true is still returned.
		db.update("Settings", values, "c_Key = ?",new String[] { key1});
	    return true;
	}

	public boolean updateSetting(String key, String setting, String value) {
		SQLiteDatabase db = this.getReadableDatabase();
	    ContentValues values = new ContentValues();
	    values.put("c_Setting", setting);
	    values.put("c_KeyVal", value);
		String key1 = key;
		// Changes both c_Setting and c_KeyVal on every row with the key. A missing key adds no
		// row.
		db.update("Settings", values, "c_Key = ?",new String[] { key1});
	    return true;
	}

	/**
	 * The cursor is returned before its first row and stays open. The caller must move it and
	 * close it.
	 */
	public Cursor getSetting(String setting) {
		Log.d("getSetting", "#### setting=" + setting);
		SQLiteDatabase db = this.getReadableDatabase();
		 String selectQuery = "SELECT * FROM Settings WHERE c_Key = ? ";
		Cursor res =  db.rawQuery( selectQuery, new String[] { setting });
		Log.d("getSetting", "#### res=" + res);
		return res;
		
	}

	public ArrayList<Settings> getSettings() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Settings> settings = new ArrayList<Settings>();
		// Only the Calendar1Trans key is read, so the list has at most as many entries as rows
		// with that key.
		String qry = "SELECT c_Key, c_KeyVal, c_Setting FROM Settings WHERE c_Key IN ('Calendar1Trans')"; 
		
		Cursor cursor = db.rawQuery(qry, null);
		while (cursor.moveToNext()) {
			settings.add(new Settings(cursor.getString(cursor.getColumnIndex("c_Key")), cursor.getString(cursor.getColumnIndex("c_KeyVal")), cursor.getString(cursor.getColumnIndex("c_Setting"))));
		}
		return settings;
	}
	
	public ArrayList<Settings> arrSettings() {
		SQLiteDatabase rb = this.getReadableDatabase();
		ArrayList<Settings> settings = new ArrayList<Settings>();
		// Longest c_Setting values come first, then ties sort by key. SQLite sorts NULL lowest, so
		// a NULL c_Setting sorts last under DESC. For example, lengths 12, 3 and NULL come out in
		// that order.
		String qry = "SELECT c_Key, c_KeyVal, c_Setting FROM Settings WHERE c_Key NOT IN ('Calendar', 'Calendar2Accom', 'Calendar3Attr', 'Calendar4Notify', 'Calendar5Period') ORDER BY LENGTH(c_Setting) DESC, c_Key";

		Cursor cursor = rb.rawQuery(qry, null);
		while (cursor.moveToNext()) {
			settings.add(new Settings(cursor.getString(cursor.getColumnIndex("c_Key")),cursor.getString(cursor.getColumnIndex("c_KeyVal")), cursor.getString(cursor.getColumnIndex("c_Setting"))));
		}
		return settings;
	}
	
	public ArrayList<Settings> getPackSettings() {
		SQLiteDatabase rb = this.getReadableDatabase();
		ArrayList<Settings> settings = new ArrayList<Settings>();
		// SQLite LIKE ignores ASCII case by default, so keys starting with "pack" or "DOC" match
		// too. Descending key order puts the Pack keys before the Doc keys.
		String qry = "SELECT c_Key, c_KeyVal, c_Setting FROM Settings WHERE c_Key LIKE 'Pack%' OR c_Key LIKE 'Doc%' ORDER BY c_Key DESC";
		Cursor cursor = rb.rawQuery(qry, null);
			while (cursor.moveToNext()) {
					settings.add(new Settings(cursor.getString(cursor.getColumnIndex("c_Key")),cursor.getString(cursor.getColumnIndex("c_KeyVal")), cursor.getString(cursor.getColumnIndex("c_Setting"))));
			}
		return settings;
	}

	/**
	 * Returns null when no row matches. If several rows share the key, the last one read wins.
	 * String.valueOf turns a null key into the text "null", so a null argument looks up a key
	 * literally named "null".
	 */
	public String getSettingVal(String setting) {
		SQLiteDatabase rb = this.getReadableDatabase();
		String qry = "SELECT c_Setting FROM Settings WHERE c_Key = ?;";
		Cursor cursor = rb.rawQuery(qry, new String[] { String.valueOf(setting) });
		
		String c_Setting = null;
		while (cursor.moveToNext()) {
			c_Setting = cursor.getString(0);
		}
		return c_Setting;
	}

	public Cursor extractSettings() {
		SQLiteDatabase rb = this.getReadableDatabase();
		String qry = "SELECT * FROM Settings ORDER BY c_Key";
	    Cursor res =  rb.rawQuery(qry, null);
	    return res;
	}

	public ArrayList<Bucket> arrBucket() {
		SQLiteDatabase rb = this.getReadableDatabase();
		ArrayList<Bucket> Buckets = new ArrayList<Bucket>();
		// Highest star rating first, and equal ratings sort alphabetically by description.
		String qry = "select * from Bucket ORDER BY c_Stars DESC, c_Desc ASC";
		
		Cursor cursor = rb.rawQuery(qry, null);
		while (cursor.moveToNext()) {
			Buckets.add(new Bucket(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("c_Desc")), cursor.getInt(cursor.getColumnIndex("c_Stars")) ));
		}
		return Buckets;
	}

	public Cursor crsBucket(int id) {
		SQLiteDatabase rb = this.getReadableDatabase();
	    Cursor res =  rb.rawQuery( "SELECT * FROM Bucket WHERE _id =? ", new String[] { Integer.toString(id) });
		return res;
	}
	
	// Insert a new bucket and return the row ID of the new bucket added to the database
	public Long insertBucket(String desc, Integer stars) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
	    values.put("c_Desc", desc);
	    values.put("c_Stars",stars);
	    // insert does not throw on failure. It returns -1 instead, so callers must check for -1
	    // before using the value as an id.
	    return db.insert("Bucket", null, values);
	}

	public boolean updateBucket(int id, String desc, Integer stars) {
		SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues values = new ContentValues();
	    values.put("c_Desc", desc);
	    values.put("c_Stars", stars);
	    db.update("Bucket", values, "_id = ? ", new String[] { Integer.toString(id) } );
	    return true;
	}

	public Integer deleteBucket(Integer id) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    return db.delete("Bucket", "_id = ? ", new String[] { Integer.toString(id) });
	}
	
	public void logMyBucket() {
		Log.d("logMyBucket", "####===============================================================================");
		SQLiteDatabase rb = this.getReadableDatabase();
		Cursor cursor = rb.rawQuery("select * FROM Bucket", null);
		
		StringBuffer buffer = new StringBuffer();
		while (cursor.moveToNext()) {
			buffer.append("~" + cursor.getString(0));
			buffer.append("~" + cursor.getString(1));
			buffer.append("~" + cursor.getString(2) + "\n");
		}
		Log.d("#### Bucket", buffer.toString());
	}

	public Cursor extractBucket() {
		SQLiteDatabase rb = this.getReadableDatabase();
		String qry = "SELECT * FROM Bucket ORDER BY _id";
	    Cursor res =  rb.rawQuery(qry, null);
	    return res;
	}

	//****************************************************************************************************
	//  Fill Folders
	//****************************************************************************************************
	public void fillFolders(SQLiteDatabase sqldb) {
		Log.d("logMyPacking", "####===============================================================================");
		// Both tables are emptied first, so running this again rebuilds the tree instead of adding
		// a second copy. It writes through the sqldb handle it is given, not this helper's own
		// getters.
		sqldb.execSQL("DELETE FROM Folders;");
		sqldb.execSQL("DELETE FROM FolderItems");

		Integer parentID, parentID2;
		// The root folder gets parent 0 and each child gets the row id just returned for its
		// parent, so a parent must be inserted before its children. If an insert fails it returns
		// -1, and the children under it get parent -1.
		parentID = (int) insertFolderDB("Links",0,sqldb).longValue();
		
		parentID2 = (int) insertFolderDB("Travel",parentID,sqldb).longValue();
		insertFolderItemDB(parentID2, "Best Time To Go", "", "http://www.besttimetogo.com/",sqldb);
		insertFolderItemDB(parentID2, "ClimaTemps", "", "http://www.climatemps.com/",sqldb);
		insertFolderItemDB(parentID2, "IHateTaxis.com", "", "http://www.ihatetaxis.com/",sqldb);		
		insertFolderItemDB(parentID2, "Price of Travel", "", "http://www.priceoftravel.com/",sqldb);
		insertFolderItemDB(parentID2, "Rome2Rio", "", "http://www.rome2rio.com/",sqldb);		
		insertFolderItemDB(parentID2, "TripAdvisor", "", "http://www.tripadvisor.com/",sqldb);

		parentID2 = (int) insertFolderDB("Hotels",parentID,sqldb).longValue();
		insertFolderItemDB(parentID2, "Agoda", "", "http://www.agoda.com/",sqldb);
		insertFolderItemDB(parentID2, "Airbnb", "", "https://www.airbnb.com/",sqldb);		
		insertFolderItemDB(parentID2, "Booking.com", "", "http://www.booking.com/index.en-us.html",sqldb);
		insertFolderItemDB(parentID2, "Expedia", "", "http://www.expedia.com/",sqldb);
		insertFolderItemDB(parentID2, "Hotwire", "", "http://www.hotwire.com/",sqldb);
		insertFolderItemDB(parentID2, "Priceline", "", "http://www.priceline.com/",sqldb);
		insertFolderItemDB(parentID2, "Rakuten", "", "https://travel.rakuten.com/",sqldb);
		insertFolderItemDB(parentID2, "Sawasdee", "", "http://www.sawasdee.com/",sqldb);
		insertFolderItemDB(parentID2, "Trivago", "", "http://www.trivago.com/",sqldb);

		parentID2 = (int) insertFolderDB("Flights",parentID,sqldb).longValue();
		insertFolderItemDB(parentID2, "Adioso", "", "http://www.adioso.com/",sqldb);
		insertFolderItemDB(parentID2, "AirlineMeals.net", "", "http://www.airlinemeals.net/",sqldb);
		insertFolderItemDB(parentID2, "ITA Matrix", "", "http://matrix.itasoftware.com/",sqldb);
		insertFolderItemDB(parentID2, "Lounge Index", "", "http://loungeindex.com/",sqldb);
		insertFolderItemDB(parentID2, "Momondo", "", "http://www.momondo.com/",sqldb);
		insertFolderItemDB(parentID2, "PlaneFinder", "", "https://planefinder.net",sqldb);
		insertFolderItemDB(parentID2, "Scott's Cheap Flights", "", "https://scottscheapflights.com",sqldb);
		insertFolderItemDB(parentID2, "SeatGuru", "", "http://www.seatguru.com/",sqldb);
		insertFolderItemDB(parentID2, "Skiplagged", "", "https://skiplagged.com/",sqldb);
		insertFolderItemDB(parentID2, "SkyScanner", "", "http://www.skyscanner.com/",sqldb);
		insertFolderItemDB(parentID2, "Sleeping in Airports", "", "https://www.sleepinginairports.net/",sqldb);

		parentID2 = (int) insertFolderDB("Buses",parentID,sqldb).longValue();
		insertFolderItemDB(parentID2, "busbud", "", "https://www.busbud.com/en",sqldb);
		insertFolderItemDB(parentID2, "CheckMyBus", "", "https://www.checkmybus.com/",sqldb);
		insertFolderItemDB(parentID2, "Omio", "", "https://www.omio.com/buses",sqldb);
		insertFolderItemDB(parentID2, "OuiBus", "", "https://www.ouibus.com/",sqldb);

		parentID2 = (int) insertFolderDB("Trains",parentID,sqldb).longValue();
		insertFolderItemDB(parentID2, "The Man in Seat Sixty-One", "", "http://www.seat61.com/",sqldb);
		insertFolderItemDB(parentID2, "Booking: Loco2", "", "https://loco2.com",sqldb);
		insertFolderItemDB(parentID2, "Booking: trainline", "", "https://www.trainline.eu/search/",sqldb);
		insertFolderItemDB(parentID2, "Europe: Oui", "", "https://en.oui.sncf/en/?",sqldb);
		insertFolderItemDB(parentID2, "Europe: RailEurope", "", "https://raileurope.co.uk/",sqldb);
		insertFolderItemDB(parentID2, "Europe: SNCB International", "", "https://www.b-europe.com/EN",sqldb);
		insertFolderItemDB(parentID2, "Europe: Thalys", "", "https://www.thalys.com/fr/en",sqldb);
		insertFolderItemDB(parentID2, "Austria: OBB", "", "https://www.oebb.at/en/",sqldb);
		insertFolderItemDB(parentID2, "Czechia: CD ", "", "https://www.cd.cz/en/default.htm",sqldb);
		insertFolderItemDB(parentID2, "Germany: DBahn", "", "https://www.bahn.com/en/view/index.shtml",sqldb);
		insertFolderItemDB(parentID2, "Italy: Italo", "", "https://www.italotreno.it/en",sqldb);
		insertFolderItemDB(parentID2, "Italy: Trenitalia", "", "http://www.trenitalia.com/cms/v/index.jsp?",sqldb);
		insertFolderItemDB(parentID2, "India: IRCTC", "", "https://www.irctc.co.in",sqldb);
		insertFolderItemDB(parentID2, "Japan: Hyperdia", "", "http://www.hyperdia.com/",sqldb);
		insertFolderItemDB(parentID2, "Portugal: CP", "", "https://www.cp.pt/passageiros/en",sqldb);
		insertFolderItemDB(parentID2, "Spain: Renfe", "", "http://www.renfe.com/EN/viajeros/index.html",sqldb);
		insertFolderItemDB(parentID2, "Switzerland: SBB", "", "https://www.sbb.ch/en/home.html",sqldb);
		insertFolderItemDB(parentID2, "Switzerland: Swiss Railways", "", "http://www.swissrailways.com/",sqldb);
		insertFolderItemDB(parentID2, "Vietnam: Bao Lau", "", "https://www.baolau.com",sqldb);
		insertFolderItemDB(parentID2, "xxx", "", "xxx",sqldb);

		parentID2 = (int) insertFolderDB("Car Hire",parentID,sqldb).longValue();
		insertFolderItemDB(parentID2, "Hertz Motorhome Hire", "", "http://www.hertzmotorhomehire.com/",sqldb);

		parentID2 = (int) insertFolderDB("Bargains",parentID,sqldb).longValue();
		insertFolderItemDB(parentID2, "Klook", "", "https://www.klook.com/",sqldb);
		insertFolderItemDB(parentID2, "goVoyagin", "", "https://www.govoyagin.com/",sqldb);

		return;
	}
	
	public Long insertFolderDB(String folder, Integer parentID, SQLiteDatabase sqldb)
	{
		ContentValues values = new ContentValues(); 
	    values.put("c_Folder", folder); 
	    values.put("c_ParentId", parentID); 
	    // Returns the new row id, or -1 if the insert fails. Uses the caller's handle so it can
	    // run inside fillFolders.
	    Long id = sqldb.insert("Folders", null, values);
	    return id;		
	}
	
	public Long insertFolder(String folder, Integer parentID)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues values = new ContentValues(); 
	    values.put("c_Folder", folder); 
	    values.put("c_ParentId", parentID); 
	    // Returns the new row id, or -1 if the insert fails.
	    Long id = db.insert("Folders", null, values);
	    return id;	
	}
	
	public boolean updateFolder(int id, String folder, Integer parentID) {
		SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues values = new ContentValues();
	    values.put("c_Folder", folder);
	    values.put("c_ParentId", parentID);
	    db.update("Folders", values, "_id = ? ", new String[] { Integer.toString(id) } );
	    return true;
	}
	
	public Integer deleteFolder(Integer id) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    return db.delete("Folders", "_id = ? ", new String[] { Integer.toString(id) });
	}
	
	public Cursor crsFolder(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
	    Cursor res =  db.rawQuery( "SELECT * FROM Folders WHERE _id =? ", new String[] { Integer.toString(id) });
		return res;
	}	
	
	public Cursor crsFolders(String folder) {
		SQLiteDatabase rb = this.getReadableDatabase();
		// Returns the subfolders of every folder named folder. The LEFT JOIN acts as an inner join
		// because the WHERE clause needs a parent row, so top-level folders never appear. ORDER BY
		// 3 sorts by the third selected column, f.c_Folder. The row id comes back as c_FolderId,
		// not _id.
		String qry =                         
        "SELECT f._id AS c_FolderId, f.c_ParentId, f.c_Folder, pf.c_Folder as c_FolderP" +
        "        FROM Folders f" +
        "       LEFT JOIN Folders pf" +
        "              ON pf._id = f.c_ParentId" +
        "     WHERE pf.c_Folder = ?" +
        "  ORDER BY 3";
	    Cursor res =  rb.rawQuery( qry, new String[] { String.valueOf(folder) } );
		return res;
	}

	public Integer getFolderID(String folder) {
		// Returns 0 when no folder has this name, which is the same value fillFolders uses as the
		// root's parent. If several folders share the name, the id of the last row read is
		// returned.
		Integer folderid = 0;
		SQLiteDatabase rb = this.getReadableDatabase();
		String qry = "SELECT _id FROM Folders WHERE c_Folder = ?";
		Cursor cursor = rb.rawQuery(qry, new String[] { String.valueOf(folder) });
		while (cursor.moveToNext()) {
			folderid = cursor.getInt(0);
		}
		return folderid;
	}

}
