package com.allator.traveller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// This class provides access to the SQLite database and also manages its creation and updates when starting
public class DroidDatabaseHelper extends SQLiteOpenHelper {

    // Define the database name and version
    public static final String DATABASE_NAME = "MyTrips.db";
    /**
     * SQLiteOpenHelper compares this with the user_version stored in the database file. A higher
     * value makes it call onUpgrade with the stored and new versions on the next open. A value
     * below a device's stored version calls onDowngrade, which throws by default, so this number
     * should only ever increase.
     */
    private static final int DATABASE_VERSION = 84;

    // Define the variable with which to build the SQL statements
    String v_SQL;

    // Define the column names within the PayMeth table
    public static final String PAYMETH_TABLE_NAME = "PayMeth";
    /**
     * These strings are the real column names in databases already on devices. Changing a value
     * without a matching schema change in an upgrade makes queries miss the column.
     */
    public static final String PAYMETH_COLUMN_PAY_METHOD  = "c_PayMethod";

    // Define the column names within the Payments table
    public static final String PAY_TABLE_NAME = "Payments";
    /**
     * c_TripId, c_Notes, c_www and others recur with the same string across several tables. A
     * query joining those tables must qualify them with the table name, or SQLite reports an
     * ambiguous column.
     */
    public static final String PAY_COLUMN_TRIP_ID = "c_TripId";
    public static final String PAY_COLUMN_FOR_TYPE = "c_ObjType";
    public static final String PAY_COLUMN_FOR_ID = "c_ObjId";
    public static final String PAY_COLUMN_PAY_METH_ID = "c_PayMethId";
    public static final String PAY_COLUMN_PAYMENT_DT = "c_PaymentDt";
    public static final String PAY_COLUMN_PAYMENT_AMT  = "c_PaymentAmt";
    public static final String PAY_COLUMN_COMMENTS  = "c_Comments";

    // Define the column names within the TripChecklist table
    public static final String TRIPCHK_TABLE_NAME = "TripChecklist";
    public static final String TRIPCHK_COLUMN_ID = "c_ChkId";
    public static final String TRIPCHK_COLUMN_TRIP_ID = "c_TripId";
    public static final String TRIPCHK_COLUMN_ITEM = "c_Item";
    public static final String TRIPCHK_COLUMN_STATUS = "c_Status";
    public static final String TRIPCHK_COLUMN_NOTES = "c_Notes";
    public static final String TRIPCHK_COLUMN_REMIND_DATE = "c_RemindDt";

    // Define the column names within the Checklist table
    public static final String CHK_TABLE_NAME = "Checklist";
    /**
     * This is the same column name as TRIPCHK_COLUMN_ITEM in TripChecklist.
     */
    public static final String CHK_COLUMN_ITEM = "c_Item";

    // Define the column names within the Transport table
    public static final String TRANSPORT_TABLE_NAME = "Transport";
    public static final String TRANSPORT_COLUMN_TRIPID = "c_TripId";
    public static final String TRANSPORT_COLUMN_TYPE  = "c_Type";
    public static final String TRANSPORT_COLUMN_DESCRIP  = "c_Descrip";
    public static final String TRANSPORT_COLUMN_COMPANY  = "c_Company";
    public static final String TRANSPORT_COLUMN_BOOKING_ID  = "c_BookingId";
    public static final String TRANSPORT_COLUMN_I_BOOKED  = "c_iBooked";
    public static final String TRANSPORT_COLUMN_I_PAY_ON_ARRIVAL = "c_PayOnArrival";
    public static final String TRANSPORT_COLUMN_DATE_TO_BOOK  = "c_DateToBook";
    public static final String TRANSPORT_COLUMN_COST_AMT  = "c_CostAmt";
    public static final String TRANSPORT_COLUMN_NOTES  = "c_Notes";
    public static final String TRANSPORT_COLUMN_WWW  = "c_www";
    public static final String TRANSPORT_COLUMN_WWW2  = "c_www2";
    public static final String TRANSPORT_COLUMN_DOC_LINK = "c_DocLink";
    public static final String TRANSPORT_COLUMN_HARDCOPY_DT  = "c_HardcopyDt";
    public static final String TRANSPORT_COLUMN_BOOKING_NOT_REQD  = "c_BookingNotReqd";
    public static final String TRANSPORT_COLUMN_I_INCLUDE  = "c_iInclude";
    public static final String TRANSPORT_COLUMN_CHECKIN  = "c_CheckIn";
    public static final String TRANSPORT_COLUMN_CHECKIN_UNIT  = "c_CheckinU";
    public static final String TRANSPORT_COLUMN_TICKETS  = "c_Tickets";

    // Define the column names within the TransportLeg table
    public static final String TRANSPLEG_TABLE_NAME = "TransportLeg";
    public static final String TRANSPLEG_COLUMN_TRANS_ID = "c_TransId";
    public static final String TRANSPLEG_COLUMN_TRIPID = "c_TripId";
    public static final String TRANSPLEG_COLUMN_TRANSPORTID = "c_TransportId";
    public static final String TRANSPLEG_COLUMN_TRANSPORT_FROM = "c_TransportFrom";
    public static final String TRANSPLEG_COLUMN_TRANSPORT_TO = "c_TransportTo";
    public static final String TRANSPLEG_COLUMN_FROM_DT  = "c_FromDt";
    public static final String TRANSPLEG_COLUMN_FROM_TM  = "c_FromTime";
    public static final String TRANSPLEG_COLUMN_TO_DT  = "c_ToDt";
    public static final String TRANSPLEG_COLUMN_TO_TM  = "c_ToTime";
    public static final String TRANSPLEG_COLUMN_SEATS  = "c_Seats";
    public static final String TRANSPLEG_COLUMN_DURATION  = "c_Duration";
    public static final String TRANSPLEG_COLUMN_EXTRAS  = "c_Extras";
    public static final String TRANSPLEG_COLUMN_BAGGAGE  = "c_Baggage";
    public static final String TRANSPLEG_COLUMN_COMMENTS  = "c_Comments";
    public static final String TRANSPLEG_COLUMN_I_CHECKEDIN  = "c_iCheckedIn";

    // Define the column names within the Attractions table
    public static final String ATTR_TABLE_NAME = "Attractions";
    public static final String ATTR_COLUMN_TRIPID = "c_TripId";
    public static final String ATTR_COLUMN_BOOKING_ID  = "c_BookingId";
    public static final String ATTR_COLUMN_ATTRACTION_NAME = "c_AttrName";
    public static final String ATTR_COLUMN_TICKETS  = "c_Tickets";
    public static final String ATTR_COLUMN_RANK_NBR  = "c_RankNbr";
    public static final String ATTR_COLUMN_CITY  = "c_City";
    public static final String ATTR_COLUMN_ATTRACTION_TYPE = "c_AttrType";
    public static final String ATTR_COLUMN_NEED_TO_BOOK  = "c_NeedToBook";
    public static final String ATTR_COLUMN_BOOK_ON_DATE  = "c_BookOnDate";
    public static final String ATTR_COLUMN_PLANNED_DT  = "c_PlannedDt";
    public static final String ATTR_COLUMN_PLANNED_TM  = "c_PlannedTime";
    public static final String ATTR_COLUMN_COST_AMT  = "c_CostAmt";
    public static final String ATTR_COLUMN_NOTES  = "c_Notes";
    public static final String ATTR_COLUMN_DOC_LINK = "c_DocLink";
    public static final String ATTR_COLUMN_WWW  = "c_www";
    public static final String ATTR_COLUMN_WWW2  = "c_www2";
    public static final String ATTR_COLUMN_HARDCOPY_DT  = "c_HardcopyDt";
    public static final String ATTR_COLUMN_I_INCLUDE  = "c_iInclude";
    public static final String ATTR_COLUMN_I_BOOKED  = "c_iBooked";
    public static final String ATTR_COLUMN_I_COMPLETED  = "c_iCompleted";

    // Define the column names within the Accom table
    public static final String ACCOM_TABLE_NAME = "Accom";
    public static final String ACCOM_COLUMN_I_PAY_ON_ARRIVAL  = "c_PayOnArrival";
    /**
     * Column names here are not always the constant name in short form, for example ACCOMO_ID maps
     * to c_AccomOptId. Use the constant rather than retyping the string.
     */
    public static final String ACCOM_COLUMN_ACCOMO_ID  = "c_AccomOptId";
    public static final String ACCOM_COLUMN_TRIPID = "c_TripId";
    public static final String ACCOM_COLUMN_BOOKING_ID  = "c_BookingId";
    public static final String ACCOM_COLUMN_CITY  = "c_City";
    public static final String ACCOM_COLUMN_FROMDT  = "c_FromDt";
    public static final String ACCOM_COLUMN_FROMTM  = "c_FromTime";
    public static final String ACCOM_COLUMN_TODT  = "c_ToDt";
    public static final String ACCOM_COLUMN_TOTM  = "c_ToTime";
    public static final String ACCOM_COLUMN_PAYMENT_DT = "c_PaymentDt";
    public static final String ACCOM_COLUMN_NOTES  = "c_Notes";
    public static final String ACCOM_COLUMN_DOC_LINK = "c_DocLink";
    public static final String ACCOM_COLUMN_WWW  = "c_www";
    public static final String ACCOM_COLUMN_WWW2  = "c_www2";
    public static final String ACCOM_COLUMN_HARDCOPY_DT = "c_HardcopyDt";
    public static final String ACCOM_COLUMN_I_INCLUDE  = "c_iInclude";
    public static final String ACCOM_COLUMN_I_BOOKED  = "c_iBooked";
    public static final String ACCOM_COLUMN_I_FINAL  = "c_iFinal";

    // Define the column names within the AccomOption table
    public static final String ACCOMO_TABLE_NAME = "AccomOption";
    public static final String ACCOMO_COLUMN_ACCOMID  = "c_AccomId";
    public static final String ACCOMO_COLUMN_ACCOM_TYPE  = "c_AccomType";
    public static final String ACCOMO_COLUMN_RANK_NBR  = "c_RankNbr";
    public static final String ACCOMO_COLUMN_NIGHTLY_RATE  = "c_NightlyRate";
    public static final String ACCOMO_COLUMN_ACCOM_NAME = "c_AccomName";
    public static final String ACCOMO_COLUMN_I_WASHING = "c_iWashing";
    public static final String ACCOMO_COLUMN_ROOM_TYPE  = "c_RoomType";
    public static final String ACCOMO_COLUMN_I_BREAKFAST  = "c_iBreakfast";
    public static final String ACCOMO_COLUMN_I_SELECTED  = "c_iSelected";

    // Define the column names within the Expenses table
    public static final String EXP_TABLE_NAME = "Expenses";
    public static final String EXP_COLUMN_TRIP_ID = "c_TripId";
    public static final String EXP_COLUMN_EXPENSE_TYPE = "c_ExpenseType";
    public static final String EXP_COLUMN_FROM_DT = "c_FromDt";
    public static final String EXP_COLUMN_TO_DT = "c_ToDt";
    public static final String EXP_COLUMN_COST_AMT = "c_CostAmt";
    public static final String EXP_COLUMN_PER = "c_Per";
    public static final String EXP_COLUMN_TICKETS  = "c_Tickets";
    public static final String EXP_COLUMN_REMINDER_DT = "c_ReminderDt";
    public static final String EXP_COLUMN_NOTES = "c_Notes";
    public static final String EXP_COLUMN_WWW = "c_www";
    public static final String EXP_COLUMN_WWW2 = "c_www2";
    public static final String EXP_COLUMN_DOC_LINK = "c_DocLink";
    public static final String EXP_COLUMN_HARDCOPY_DT  = "c_HardcopyDt";
    public static final String EXP_COLUMN_I_INCLUDE = "c_iInclude";
    public static final String EXP_COLUMN_I_COMPLETED = "c_iCompleted";

    // Define the column names within the ToDo table
    public static final String TODO_TABLE_NAME = "ToDo";
    public static final String TODO_COLUMN_TODO_DATE = "c_ToDoDt";
    public static final String TODO_COLUMN_DESCRIPTION = "c_Desc";
    public static final String TODO_COLUMN_NOTES = "c_Notes";
    public static final String TODO_COLUMN_TYPE = "c_Type";
    public static final String TODO_COLUMN_TRIP_ID = "c_TripId";
    public static final String TODO_COLUMN_I_COMPLETE = "c_iComplete";
    public static final String TODO_COLUMN_WWW = "c_www";
    public static final String TODO_COLUMN_WWW2 = "c_www2";
    public static final String TODO_COLUMN_I_INCLUDE = "c_iInclude";

    /**
     * On API 16 and later, SQLiteOpenHelper calls this each time a connection is configured,
     * before onCreate, onUpgrade or onOpen. That puts the foreign key setting in place for schema
     * changes as well as for normal use.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        // setForeignKeyConstraintsEnabled exists only from API 16 (Jelly Bean). This check keeps
        // that method from being called where it does not exist, which would fail with
        // NoSuchMethodError.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // With enforcement off, any REFERENCES clauses in the schema are not checked. Rows can
            // be deleted, or tables rebuilt, while other rows still point at them, and no cascade
            // runs.
            db.setForeignKeyConstraintsEnabled(false);
        } else {
            db.execSQL("PRAGMA foreign_keys=OFF");
        }
    }

    public DroidDatabaseHelper(Context context) {
        // Null selects the default cursor factory. The file is not opened here; it is created or
        // upgraded on the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }




    /**
     * Runs only when the database file is first created, and runs inside the transaction that
     * SQLiteOpenHelper opens for it, so an exception here leaves no partial schema behind. Tables
     * are created before the views, and v_Budget before v_Itin, which reads it.
     */
    @Override
    public void onCreate(final SQLiteDatabase database)
    {


        Log.d("onCreate:", "#### DOING onCreate");

        //set up the Trips table to hold the trip info for the main trips screen
        v_SQL = "create table Trips (" +
                "_id integer primary key AUTOINCREMENT NOT NULL," +
                "c_Name         Text," +
                "c_Start        Text," +
                "c_End          Text," +
                "c_Status       Text," +
                "c_UUID         Text," +
                "c_LeaveDays    Integer," +
                "c_EstCost      Real," +
                "c_Projection   Text," +
                "c_PhotosUrl    Text)";
        // c_Start and c_End are compared as text against date() output in v_Itin, so they must be
        // stored as 'YYYY-MM-DD'.
        database.execSQL(v_SQL);

        //now set up the table holding the transport details
        v_SQL = "create table  Transport(" +
                "_id integer primary key AUTOINCREMENT NOT NULL," +
                "c_TripId Integer," +
                "c_Type Text," +                //Flight, Train, Bus, Coach, Car hire, Motorbike hire, Bicycle hire
                "c_Company Text," +             //Airline name, train/bus/coach operator, car hire company
                "c_BookingId Text," +
                "c_Tickets Integer," +
                "c_CostAmt Real," +
                "c_iInclude Text," +
                "c_iBooked Text," +
                "c_DateToBook Text," +
                "c_Descrip Text," +
                "c_www Text," +
                "c_BookingNotReqd Text," +
                "c_CheckIn Integer," +          //time before departure of leg 1 that you need to arrive at airport/station
                "c_CheckinU Text," +            //units for above
                "c_HardcopyDt Text," +
                "c_Notes Blob," +
                "c_DocLink Text," +
                "c_PayOnArrival Text," +
                "c_www2 Text, " +
                "FOREIGN KEY(c_tripId) REFERENCES Trips(_id))";
        // v_Budget multiplies c_CostAmt by c_Tickets, so c_Tickets must be set for a cost to
        // appear in the totals. Only rows with c_iInclude = 'Y' reach either view.
        database.execSQL(v_SQL);
    /*
    *   c_Type:           Flight, Train, Bus/Coach, Car Rental, Motorbike Rental, Bicycle Rental, Ferry
    *   c_Company:        name of the airline, train operator, bus network
    *   c_BookingId:      total booking number/code paid for
    *   c_Tickets:        number of tickets bought
    *   c_CostAmt:        total price paid for this booking.  Could cover multiple Legs
    *   c_iInclude:       = Y include in plan/budget, N Don't include
    *   c_iBooked:        = Y Booked/paid for.  N = can't accurately buy yet
    *   c_DateToBook:     when can book until?
    *   c_Notes:          Reminders
    *   c_DocLink:        Name of document in Files folder
   */
        //now set up the table holding the transport LEG details
        v_SQL = "create table  TransportLeg(" +
                "_id integer primary key AUTOINCREMENT NOT NULL," +
                "c_TransportId Integer," +
                "c_TripId Integer," +
                "c_TransportFrom Text," +
                "c_TransportTo Text," +
                "c_TransId Text," +          //the train name, or flight number, or bus route number.
                "c_FromDt Text," +
                "c_FromTime Text," +
                "c_ToDt Text," +
                "c_ToTime Text," +
                "c_Duration Text," +
                "c_Comments Blob," +
                "c_Baggage Text," +
                "c_Seats Text," +
                "c_Extras Text," +
                "c_iCheckedIn Text, " +
                "FOREIGN KEY(c_tripId) REFERENCES Trips(_id), " +
                "FOREIGN KEY(c_transportId) REFERENCES Transport(_id)" +
                ")";
        // c_TripId is repeated here from the parent Transport row. v_Itin joins v_Budget on this
        // column, while v_Budget takes the trip id from Transport, so the two must always hold the
        // same trip id. The dates must be 'YYYY-MM-DD' text for the SUBSTR day/month cuts and the
        // MIN/MAX leg dates in the views to work.
        database.execSQL(v_SQL);

    /*
    *   c_Baggage:   hold,cabin,none
    *   c_Seats:     what seat you've been assigned
    *   c_Extras:    "In-flight dinner", "Window First Row", "front coach", "Emergency exit row" etc.
    *   c_iCheckedIn:have you checked in for this leg ("Y" or "N")
   */

        //now set up the table holding the accommodation base details - start and end of booking
        v_SQL = "create table  Accom(" +
                "_id integer primary key AUTOINCREMENT NOT NULL," +
                "c_TripId Integer," +
                "c_City Text," +  //the location of the accommodation
                "c_FromDt Text," +
                "c_FromTime Text," +
                "c_ToDt Text," +
                "c_ToTime Text," +
                "c_BookingId Text," +
                "c_iInclude Text," +
                "c_iBooked Text," +
                "c_www Text," +
                "c_AccomOptId Integer," +  //the selected AccomOption
                "c_iFinal Text," +         //if 'Y' then the booking in this record is final
                "c_PayOnArrival Text," +
                "c_PaymentDt Text," +
                "c_HardcopyDt Text," +
                "c_Notes Blob," +
                "c_DocLink Text," +
                "c_www2 Text, " +
                "FOREIGN KEY(c_tripId) REFERENCES Trips(_id), " +
                "FOREIGN KEY(c_AccomOptId) REFERENCES AccomOption(_id)" +
                ")";
        // c_FromDt and c_ToDt feed JulianDay in v_Budget, so they must be in a date form that
        // SQLite can parse. A NULL date gives a NULL night count.
        database.execSQL(v_SQL);
    /*
    *   c_BookingId: total booking number/code paid for
    *   c_Notes:     Reminders
    *   c_DocLink:   Name of document in Files folder (hotel booking ref)
   */

        //now set up the table holding the accommodation options for each Accom record
        v_SQL = "create table  AccomOption(" +
                "_id integer primary key AUTOINCREMENT NOT NULL," +
                "c_AccomId Integer," +
                "c_AccomType Text," +  //e.g. Hotel, Flat, Single room, Dormitory, Campsite, Cabin, Cruise
                "c_RankNbr Integer," +
                "c_AccomName Text," +
                "c_RoomType Text," +
                "c_iBreakfast Text," +
                "c_NightlyRate Real," +
                "c_iWashing Text," +
                "c_iSelected Text, " +
                "FOREIGN KEY(c_AccomId) REFERENCES Accom(_id)" +
                ")";
        // The row linked from Accom.c_AccomOptId supplies the nightly rate, name, type and
        // breakfast flag that both views show.
        database.execSQL(v_SQL);

    /*
    *   c_RoomType:  e.g. Shared twin, Single, Shared 4-bed dorm (Blue dorm) etc
    */

        //now set up the table holding the attractions details
        v_SQL = "create table  Attractions(" +
                "_id integer primary key AUTOINCREMENT NOT NULL," +
                "c_TripId Integer," +
                "c_City Text," +
                "c_AttrName Text," +
                "c_AttrType Text," +
                "c_PlannedDt Text," +
                "c_PlannedTime Text," +
                "c_BookingId Text," +
                "c_CostAmt Real," +
                "c_iInclude Text," +
                "c_NeedToBook Text," +
                "c_iBooked Text," +
                "c_BookOnDate Text," +
                "c_Notes Blob," +
                "c_RankNbr Integer," +
                "c_www Text," +
                "c_iCompleted Text," +
                "c_HardcopyDt Text," +
                "c_Tickets Integer," +
                "c_DocLink Text," +
                "c_www2 Text, " +
                "FOREIGN KEY(c_TripId) REFERENCES Trip(_id)" +
                ")";
        // v_Budget takes only rows with c_CostAmt above 0, and v_Itin takes only rows with a
        // c_PlannedDt.
        database.execSQL(v_SQL);

    /*
    *   c_PlannedDt: what date are you planning to attend on?
    *   c_BookingId: what booking/confirmation number have you been given?
    *   c_CostAmt:   cost of this attraction
    *   c_iInclude:  is this to be included in projected budget?
    *   c_BookOnDate:by what date do you need to be ready to buy?
    *   c_Notes:     Reminders
    *   c_DocLink:   Name of document in Files folder (Ticket)
    *   c_Tickets:   Number of tickets bought
    *   c_NeedToBook:Is booking or online (pre-paid) ticket required.  Can be Y/N/NULL
   */

        //now set up the table holding the expenses/fixed costs
        v_SQL = "create table  Expenses(" +
                "_id integer primary key AUTOINCREMENT NOT NULL," +
                "c_TripId Integer," +
                "c_ExpenseType Text," +
                "c_Notes Blob," +
                "c_FromDt Text," +
                "c_ToDt Text," +
                "c_CostAmt Real," +
                "c_Tickets Integer," +   //used if cost is "per ticket"
                "c_iInclude Text," +
                "c_Per Text," +
                "c_www Text," +
                "c_iCompleted Text," +
                "c_ReminderDt Text," +
                "c_HardcopyDt Text," +
                "c_DocLink Text," +
                "c_www2 Text, " +
                "FOREIGN KEY(c_TripId) REFERENCES Trip(_id)" +
                ")";
        // c_Per controls the v_Budget multiplier: 'Day' multiplies by the days between c_FromDt
        // and c_ToDt, 'Ticket' by c_Tickets, and anything else by 1.
        database.execSQL(v_SQL);
    /*
    *   c_ExpenseType:    insurance, car hire, fuel hire etc
    *   c_iInclude:  is this to be included in projected budget?
    *   c_Per:       e.g. "Day", "Ticket"; anything else counts once
    *   c_Notes:     Reminders to be actioned before/during trip e.g. "Insurance policy #"
    *   c_DocLink:   Name of document in Files folder (Ticket)
   */

        //now set up the table holding the payment records
        v_SQL = "create table  Payments(" +
                "_id integer primary key AUTOINCREMENT NOT NULL," +
                "c_TripId Integer," +
                "c_ObjType Text," +
                "c_ObjId Integer," +
                "c_PaymentDt Text," +
                "c_PaymentAmt Real," +
                "c_PayMethId Integer," +
                "c_Comments Blob, " +
                "FOREIGN KEY(c_TripId) REFERENCES Trip(_id), " +
                "FOREIGN KEY(c_PayMethId) REFERENCES PayMeth(_id)" +
                ")";
        // v_Budget sums payments by c_TripId, c_ObjType and c_ObjId. c_ObjType must be spelled
        // exactly as the view's type names for the payment to count.
        database.execSQL(v_SQL);
    /*
    *    c_ObjType:    TRANSPORT, ACCOM, ATTRACTION, EXPENSE
    *    c_ObjId:      record ID in matching list of objects.
    *    c_PaymentDt:  Date of payment
    *    c_PaymentAmt: Amount paid
    *    c_PayMethId:  PayMeth (cash, credit card, debit card which)
    */

        //to do list table
        v_SQL = "create table  ToDo(" +
                "_id integer primary key AUTOINCREMENT NOT NULL," +
                "c_TripId Integer," +
                "c_Desc Text," +
                "c_ToDoDt Text," +
                "c_iInclude Text," +
                "c_iComplete Text," +
                "c_Type Text," +
                "c_www Text," +
                "c_Notes Blob," +
                "c_www2 Text, " +
                "FOREIGN KEY(c_TripId) REFERENCES Trip(_id)" +
                ")";
        database.execSQL(v_SQL);
    /*  NOTE:  if TripId is NULL then user to-do list
     *   c_Type:  NULL for Normal to-do item.
     *               BOOK for "book" to-do list item created by the excursion screen.
     *               PACK for packing list item.
    */


        //Payment method table - cash, credit card, debit card etc
        v_SQL = "create table  PayMeth(" +
                "_id integer primary key AUTOINCREMENT NOT NULL," +
                "c_PayMethod Text)";
        database.execSQL(v_SQL);


        //now set up the check list table
        v_SQL = "create table  Checklist(" +
                "_id integer primary key AUTOINCREMENT NOT NULL," +
                "c_Item Text)";  //what to check e.g. "3 chargers"
        database.execSQL(v_SQL);


        //now set up the trip check list table
        v_SQL = "create table  TripChecklist(" +
                "_id integer primary key AUTOINCREMENT NOT NULL," +
                "c_TripId Integer," +
                "c_ChkId Integer," +
                "c_Item Text," +
                "c_Status Text," +
                "c_RemindDt Text," +
                "c_Notes Blob, " +
                "FOREIGN KEY(c_TripId) REFERENCES Trip(_id)" +
                ")";
        database.execSQL(v_SQL);


        // The Outline table
        v_SQL = "create table Outline (" +
                "_id              Integer primary key AUTOINCREMENT NOT NULL, " +
                "c_TripId         Integer, " +
                "c_Descrip        Text, " +      //e.g. 'Day trip from Prague'
                "c_Status         Text, " +      //Selected or Excluded
                "c_People         Integer, " +   //number of people planned for this option
                "FOREIGN KEY(c_TripId) REFERENCES Trip(_id)" +
                ")";
        database.execSQL(v_SQL);


        // The OutlineDay table
        v_SQL = "create table OutlineDay (" +
                "_id              Integer primary key AUTOINCREMENT NOT NULL, " +
                "c_OutlineId      Integer, " +
                "c_Date           Text, " +
                "c_TravelFrom     Text, " +          //travelling from city
                "c_TravelTo       Text, " +          // travelling to city
                "c_TravelVia      Text, " +          // travelling via city(ies)
                "c_TravelType     Text, " +          //Flight, Train, Bus etc - optional
                "c_Overnight      Text, " +          //Y or N indicator
                "c_Notes          Text, " +
                "c_CostTravel     Real, " +
                "c_CostAccom      Real, " +          //cost per person per night
                "FOREIGN KEY(c_OutlineId) REFERENCES Outline(_id)" +  //back link to Outline
                ")";

        database.execSQL(v_SQL);

        // The Settings table - the primary key is c_Key plus c_KeyVal
        v_SQL = "create table Settings (" +
                "c_Key            Text, " +                                //e.g. paperwork to do list
                "c_KeyVal         Text, " +                            //e.g. within # of days of departure
                "c_Setting        Text, " +                            //e.g. Yes, No, 5, 7
                "PRIMARY KEY (c_Key, c_KeyVal)" +
                ")";
        // The key is the pair (c_Key, c_KeyVal). Inserting the same pair twice fails, and because
        // c_KeyVal holds the label text, a changed label creates a new row rather than replacing
        // the old one. All values, numbers included, are stored as text ('5', '7'). The rows below
        // are the defaults written once at creation.
        database.execSQL(v_SQL);

    //default the settings
        database.execSQL("INSERT INTO Settings (c_Key,c_KeyVal,c_Setting) VALUES ('Calendar', 'None','0')");
        database.execSQL("INSERT INTO Settings (c_Key,c_KeyVal,c_Setting) VALUES ('Calendar1Trans', 'Sync transport to Calendar', 'No')");
        database.execSQL("INSERT INTO Settings (c_Key,c_KeyVal,c_Setting) VALUES ('Calendar2Accom', 'Sync hotel check-in to Calendar', 'No')");
        database.execSQL("INSERT INTO Settings (c_Key,c_KeyVal,c_Setting) VALUES ('Calendar3Attr', 'Sync attractions to Calendar', 'No')");
        database.execSQL("INSERT INTO Settings (c_Key,c_KeyVal,c_Setting) VALUES ('Calendar4Notify', 'Calendar Notifications', 'No')");
        database.execSQL("INSERT INTO Settings (c_Key,c_KeyVal,c_Setting) VALUES ('Calendar5Period', 'Calendar Notification period (minutes)', '5')");
        database.execSQL("Insert into Settings (c_Key,c_KeyVal,c_Setting) VALUES ('PackToDo', 'Show packing in ToDo List?','Yes');");
        database.execSQL("Insert into Settings (c_Key,c_KeyVal,c_Setting) VALUES ('PackDays', 'Days before trip to show packing on ToDo','7');");
        database.execSQL("Insert into Settings (c_Key,c_KeyVal,c_Setting) VALUES ('DocToDo', 'Show paperwork in ToDo List?','Yes');");
        database.execSQL("Insert into Settings (c_Key,c_KeyVal,c_Setting) VALUES ('DocDays', 'Days before trip to show paperwork on ToDo','7');");
        database.execSQL("Insert into Settings (c_Key,c_KeyVal,c_Setting) VALUES ('Mode', 'Mode: Basic or Advanced','Advanced');");


        // The Saving table
        v_SQL = "create table Saving (" +
                "_id              Integer primary key AUTOINCREMENT NOT NULL, " +
                "c_Name           Text, " +                    //e.g. Travelling to Italy and Spain
                "c_StartDt        Text, " +                    //Ymd of first day of "Accruing" for this saving plan
                "c_EndDt          Text, " +                    //Ymd of last day of "Accruing" for this saving plan
                "c_Unit           Text, " +                    //Currency, thousands, time etc.
                "c_UnitAmt        Integer, " +                 //Unit amount
                "c_UnitFreq       Text, " +                    //Time frequency of the unit (daily, weekly, monthly, fortnightly etc)
                "c_AccrualFreq    Text, " +                    //How often to accrue interest and add the interest to the balance.  Null for no interest
                "c_StartAmt        Integer " +                 //starting balance for the savings plan
                ") " ;
        database.execSQL(v_SQL);


        //now set up the table holding the calendar event records of trips that were sent to the calendar
        v_SQL = "create table  Calendar(" +
                "_id integer     primary key AUTOINCREMENT NOT NULL, " +
                "c_TripId        Integer, " +
                "c_ObjType       Text, " +        //e.g. TRANSPORT, ACCOM, ATTRACTION, EXPENSE
                "c_ObjId         Integer, " +     //TransportId, AccomId, attractionId, or expenseId
                "c_Action        Text, " +
                "c_EventType     Text, " +        //'S'tart or 'E'nd
                "c_EventId       Integer, " +    //the id of the event that was added to the calendar
                "FOREIGN KEY(c_TripId) REFERENCES Trip(_id))";
        database.execSQL(v_SQL);


        //Pack category table
        v_SQL = "create table PackCateg(" +
                "_id                  Integer primary key AUTOINCREMENT NOT NULL, " +
                "c_Category           Text," +        //e.g. Clothes, Electronics, Washing / toiletries, ID documents
                "c_Auto               Text)";         //whether to be auto added to trips

        database.execSQL(v_SQL);

        //Pack Item table
        v_SQL = "create table PackItem(" +
                "_id                  Integer primary key AUTOINCREMENT NOT NULL, " +
                "c_CategoryId         Integer, " +        //link to PackCateg._id
                "c_Item               Text)";        //e.g. insurance, boots, sneakers, earbuds, sunscreen  etc

        database.execSQL(v_SQL);

        //TripCategory link table PackCateg to Trips table:
        v_SQL = "create table TripCateg(" +
                "_id                  Integer primary key AUTOINCREMENT NOT NULL, " +
                "c_TripId             Integer, " +
                "c_CategoryId         Integer)";        //link to PackCateg._id

        database.execSQL(v_SQL);

        //TripItem link table PackItem to Trips table:
        v_SQL = "create table TripItem(" +
                "_id                  Integer primary key AUTOINCREMENT NOT NULL, " +
                "c_TripId             Integer, " +
                "c_ItemId             Integer, " +        //link to PackItem table
                "c_Status             Text)";             //packing status of the item

        database.execSQL(v_SQL);


        //now set up the Bucket List table
        v_SQL = "create table Bucket (" +
                "_id              Integer primary key AUTOINCREMENT NOT NULL, " +
                "c_Desc           Text, " +                    //e.g. Wear pjs with cookie monster on them
                "c_Stars          Integer) ";                  //Star rating to place the BucketList item in the order you want to do them in
        database.execSQL(v_SQL);


        //Folders table
        v_SQL = "create table Folders (" +
                "_id integer primary key AUTOINCREMENT NOT NULL," +
                "c_ParentId Integer," +
                "c_Folder Text)" ;
        database.execSQL(v_SQL);


        //Folder items table
        v_SQL = "create table FolderItems (" +
                "_id integer primary key AUTOINCREMENT NOT NULL," +
                "c_FolderId Integer," +
                "c_Title Text," +
                "c_Text  Blob," +
                "c_www Text)" ;
        database.execSQL(v_SQL);


        //fill the default folders
        fillFolders(database);


        /*
         *  SQL VIEW v_Budget
         *
         *  The view selects records from the Accom, Transport, Attractions and Expenses tables
         *  and provides a standard set of columns against which other queries can join.
         *
         *  The standard columns are:-
         *   c_Type: Identifies record source as either TRANSPORT, ACCOM, ATTRACTION or EXPENSE records.
         *   c_SubType: Transport or Accom Type; Attraction or Expense type etc
         *   c_Desc: Display the type in a readable format that the user can remember.
         *   c_TripId: the trip id that is associated to the payment/booking/expense
         *   c_FromDt: date that the booking is 'from'.
         *   c_ToDt: Date that the booking is 'to'.  Null if not a date range.
         *   c_Cost: unit cost (nightly rate, ticket price or expense amount)
         *   c_Multi: multiplier for c_Cost (nights, tickets or days)
         *   c_GotoId: Can be used for connecting to a record with the relevant ID details
         *             on the Trip details page that corresponds to the booking.
         *   c_TotalCost: calculated from c_Cost * c_Multi
         *   c_Paid: amount of money paid towards the item identified by c_Type plus c_GotoId
         *   c_Outstanding: c_TotalCost less c_Paid, rounded to 2 places
         *
         */
        database.execSQL("drop view if exists v_Budget");
        v_SQL = "create view v_Budget AS " +
                "SELECT obj.*, c_Cost * c_Multi AS c_TotalCost, " +
                      "ifnull(pay.c_Paid,0) AS c_Paid, " +
                      "ROUND((c_Cost * c_Multi) - ifnull(pay.c_Paid,0),2) AS c_Outstanding "+
                "FROM (" +
                //--- Accommodation ----
                "  SELECT 'ACCOM' AS c_Type, " +
                "         o.c_AccomType AS c_SubType, " +
                "         o.c_AccomName || ', ' || a.c_City  AS c_Desc, " +
                "         a.c_TripId AS c_TripId, " +
                "         a.c_FromDt AS c_FromDt, " +
                "         a.c_ToDt AS c_ToDt, " +
                "         o.c_NightlyRate AS c_Cost, " +
                "         CASE WHEN a.c_ToDt = a.c_FromDt THEN 1 ELSE Cast ((JulianDay(a.c_ToDt) - JulianDay(a.c_FromDt)) As Integer) END AS c_Multi, " +
                "         a._id AS c_GoToId " +
                "    FROM Accom a " +
                "      LEFT JOIN AccomOption o ON a.c_AccomOptId = o._id " +
                "    WHERE a.c_iInclude = 'Y' " +
                "UNION ALL " +
                //--- Transport flights, ferries, cruises etc ----
                "  SELECT 'TRANSPORT', t.c_Type, " +
                "          t.c_BookingId || ': ' || t.c_Descrip, " +
                "          t.c_TripId, MIN(c_FromDt), MAX(c_ToDt), " +
                "          t.c_CostAmt, c_Tickets, t._id " +
                "     FROM Transport t, TransportLeg tl " +
                "WHERE c_iInclude = 'Y' " +
                "AND t._id = tl.c_TransportId " +
                "GROUP BY t.c_BookingId, t.c_Type, t.c_TripId, t.c_CostAmt, t.c_Tickets, t.c_Descrip, t._id " +
                "UNION ALL " +
                //--- Attractions ----
                "  SELECT 'ATTRACTION', a.c_AttrType, " +
                "          a.c_AttrName || ', ' || a.c_City, " +
                "          a.c_TripId, a.c_PlannedDt, NULL, " +
                "          a.c_CostAmt, a.c_Tickets, a._id " +
                "     FROM Attractions a " +
                "WHERE c_iInclude = 'Y' AND c_CostAmt > 0 " +
                //--- Expenses ----
                " UNION ALL " +
                "  SELECT 'EXPENSE', e.c_ExpenseType, " +
                "         e.c_Notes, e.c_TripId, e.c_FromDt, e.c_ToDt, e.c_CostAmt, " +
                "         CASE WHEN e.c_Per = 'Day' THEN Cast ((JulianDay(e.c_ToDt) - JulianDay(e.c_FromDt)) As Integer) " +
                "              WHEN e.c_Per = 'Ticket' THEN e.c_Tickets ELSE 1 END, e._id " +
                "   FROM Expenses e WHERE c_iInclude = 'Y' AND c_CostAmt > 0 " +
                " ) obj " +
                " LEFT JOIN (SELECT p.c_TripId          AS c_TripId, " +
                "                   p.c_ObjType         AS c_ForType, " +
                "                   p.c_ObjId           AS c_ForId, " +
                "                   CAST(SUM(p.c_PaymentAmt) AS DOUBLE) AS c_Paid " +
                "            FROM Payments p " +
                "         GROUP BY p.c_TripId, p.c_ObjType, p.c_ObjId) pay " +
                "        ON obj.c_TripId = pay.c_TripId " +
                "       AND obj.c_Type = pay.c_ForType " +
                "       AND obj.c_GotoId = pay.c_ForId";

        database.execSQL(v_SQL);


        //--------------------------------------- View v_Itin -----------------------------------//
        // A View combining the transport legs, accommodation and planned attractions of each trip,
        // plus one DATE row for every day from the trip start to the trip end, as the trip itinerary.
        //
        // c_Desc1: the main details of the item
        // c_Desc2: the dates and times of the item
        // c_Notes: the extra details of the item

        database.execSQL("drop view if exists v_Itin");
        // Builds one row per day for up to 10000 consecutive days from the fixed start date,
        // roughly 27 years, so only trip days inside that span get a DATE row. Every branch below,
        // including the DATE row, must return the same 15 columns in the same order, and the
        // column names come from the first branch, so a new column has to be added to all five
        // selects. The status CASEs read v_Budget, so that view must exist whenever this one is
        // queried. Day and month are cut from 'YYYY-MM-DD' text with SUBSTR(x,9,2) and
        // SUBSTR(x,6,2), so a stored 'YYYY-MM-DD' shows as 'DD/MM'. Flights take c_Type = 'Flight'
        // and the second branch takes c_Type <> 'Flight', so a transport with a NULL c_Type
        // matches neither and is left out. Attractions with no planned date, a NULL type or the
        // type 'Walking' are left out too. Attractions with no cost are not in v_Budget, so their
        // b columns are NULL and a booked one ends at 'Booked/Not Paid'. Pay-on-arrival
        // accommodation shows 'Booked' unless its outstanding amount is already 0.
        v_SQL = "create view v_Itin AS " +
                  "WITH RECURSIVE dates(date) AS (VALUES(date('2000-01-01')) " +    //generates up to 10000 consecutive dates from 2000-01-01
                  "    UNION ALL " +
                  "    SELECT date(date, '1 day') FROM dates limit 10000)" +
                  "SELECT * FROM (" +
                  //-------------------------------------------------------------------------------------------------------------------------- Flights from TransportLeg
                  "  SELECT t.c_TripId AS c_TripId, tl.c_FromDt AS c_EventDt, tl.c_FromTime AS c_EventTime, t.c_Type AS c_Type, " +
                  "         t.c_BookingId || ':' || tl.c_TransId || ': ' || tl.c_TransportFrom || '-' || tl.c_TransportTo || ' [' || tl.c_Baggage || ',' || tl.c_Seats || ']' AS c_Desc1, " +
                  "         SUBSTR(tl.c_FromDt,9,2) || '/' ||SUBSTR(tl.c_FromDt,6,2) || ' ' || c_FromTime || '-' || " +
                  "          SUBSTR(tl.c_ToDt,9,2) || '/' ||SUBSTR(tl.c_ToDt,6,2) || ' ' || c_ToTime AS c_Desc2, " +
                  "         CASE WHEN t.c_iBooked = 'N'   THEN 'Not Booked' " +
                  "              WHEN b.c_Outstanding = 0 THEN 'Paid' " +
                  "              WHEN b.c_Paid > 0        THEN 'Booked/Part Paid' " +
                  "             ELSE 'Booked/Not Paid' END AS c_Status, " +
                  "         CASE WHEN tl.c_Seats IS NULL       THEN '*** NO SEATS ***'   ELSE tl.c_Seats END || ', ' || " +
                  "           CASE WHEN tl.c_Baggage IS NULL     THEN '*** NO BAGGAGE ***' ELSE tl.c_Baggage END || ', ' || " +
                  "           CASE WHEN tl.c_Extras IS NOT NULL  THEN ', ' || c_Extras END || ', ' || " +
                  "           CASE WHEN tl.c_Comments IS NOT NULL THEN ', ' || c_Comments END AS c_Notes, " +
                  "         t._id AS c_GoToId, 'TRANSPORT' AS c_GoToObj, tl.c_ToTime AS c_ToTime, NULL AS c_iBreakfast, NULL AS c_iWashing, t.c_DocLink AS c_DocLink, NULL AS c_City" +
                  "    FROM TransportLeg tl " +                                                  //transport leg information
                  "         INNER JOIN Transport t ON tl.c_TransportId = t._id " +  //transport info
                  "        LEFT JOIN V_Budget b ON b.c_TripId = tl.c_TripId AND b.c_Type = 'TRANSPORT' AND b.c_GoToId = tl.c_TransportId " +
                  "  WHERE t.c_iInclude = 'Y' AND t.c_Type = 'Flight' " +
                  //--------------------------------------------------------------------------------------------------------------------------- Trans (non-flights) from TransportLeg
                  "UNION ALL " +
                  " SELECT t2.c_TripId, tl2.c_FromDt, tl2.c_FromTime, t2.c_Type, " +
                  "        t2.c_Company || ': ' || tl2.c_TransportFrom || '-' || tl2.c_TransportTo AS DESC1, " +
                  "        SUBSTR(tl2.c_FromDt,9,2) || '/' ||SUBSTR(tl2.c_FromDt,6,2) || ' ' || tl2.c_FromTime || '-' || " +
                  "          SUBSTR(tl2.c_ToDt,9,2) || '/' ||SUBSTR(tl2.c_ToDt,6,2) || ' ' || tl2.c_ToTime AS c_Desc2, " +
                  "         CASE WHEN t2.c_BookingNotReqd = 'Y' THEN 'Not Reqd' " +
                  "              WHEN t2.c_iBooked = 'N'   THEN 'Not Booked' " +
                  "              WHEN b.c_Outstanding = 0 THEN 'Paid' " +
                  "              WHEN b.c_Paid > 0        THEN 'Booked/Part Paid' " +
                  "             ELSE 'Booked/Not Paid' END AS c_Status, " +
                  "         tl2.c_Comments, t2._id, 'TRANSPORT', tl2.c_ToTime, NULL AS I_BREAKFAST, NULL AS I_WASHING, t2.c_DocLink, NULL AS c_City " +
                  "    FROM TransportLeg tl2 " +                                                  //transport leg information
                  "         INNER JOIN Transport t2 ON tl2.c_TransportId = t2._id " +  //transport info
                  "        LEFT JOIN V_Budget b ON b.c_TripId = tl2.c_TripId AND b.c_Type = 'TRANSPORT' AND b.c_GoToId = tl2.c_TransportId " +
                  "  WHERE t2.c_iInclude = 'Y' AND t2.c_Type <> 'Flight' " +
                  //-------------------------------------------------------------------------------------------------------------------------- Accommodation from Accom
                  "UNION ALL " +
                  "  SELECT a.c_TripId, a.c_FromDt, a.c_FromTime AS c_EventTime, o.c_AccomType, " +
                  "         o.c_AccomName || ', ' || a.c_City as c_Desc1, " +
                  "         SUBSTR(a.c_FromDt,9,2) || '/' ||SUBSTR(a.c_FromDt,6,2) || ' ' || c_FromTime || '-' || " +
                  "          SUBSTR(a.c_ToDt,9,2) || '/' ||SUBSTR(a.c_ToDt,6,2) || ' ' || c_ToTime AS c_Desc2, " +
                  "         CASE WHEN a.c_iBooked = 'N' THEN 'Not Booked' " +
                  "              WHEN c_Outstanding = 0 THEN 'Paid' " +
                  "              WHEN c_PayOnArrival = 'Y' THEN 'Booked' " +
                  "              WHEN b.c_Paid > 0 THEN 'Booked/Part Paid' " +
                  "             ELSE 'Booked/Not Paid' END AS c_Status, " +
                  "         o.c_RoomType || CASE WHEN o.c_iBreakfast = 'Y' THEN ', BF' ELSE ', no BF' END AS c_Notes, " +
                  "         a._id AS c_GoToId, 'ACCOM' AS c_GoToObj, NULL AS c_ToTime, o.c_iBreakfast, o.c_iWashing, a.c_DocLink AS c_DocLink, a.c_City " +
                  "    FROM Accom a " +                                                           //accommodation information
                  "        LEFT JOIN AccomOption o ON a.c_AccomOptId = o._id " +                  //accommodation selected option info
                  "        LEFT JOIN V_Budget b ON b.c_TripId = a.c_TripId AND b.c_Type = 'ACCOM' AND b.c_GoToId = a._id " +
                  "  WHERE a.c_iInclude = 'Y' " +
                  //-------------------------------------------------------------------------------------------------------------------------- Attractions from Attractions
                  "UNION ALL " +
                  "  SELECT DISTINCT at.c_TripId, at.c_PlannedDt, at.c_PlannedTime, at.c_AttrType, at.c_AttrName || ', ' || at.c_City AS DESC1, NULL AS DESC2, " +
                  "         CASE WHEN at.c_NeedToBook = 'N' THEN 'Not Reqd' " +
                  "              WHEN at.c_iBooked = 'N'    THEN 'Not Booked' " +
                  "              WHEN b.c_Outstanding = 0   THEN 'Paid' " +
                  "              WHEN b.c_Paid > 0          THEN 'Booked/Part Paid' " +
                  "             ELSE 'Booked/Not Paid' END AS c_Status, " +
                  "         at.c_Notes, at._id AS c_GoToId, 'ATTRACTION' AS c_GoToObj, NULL, NULL, NULL AS I_WASHING, at.c_DocLink, at.c_City " +
                  "    FROM Attractions at " +                                                  //attraction information
                  "         LEFT JOIN V_Budget b ON b.c_TripId = at.c_TripId AND b.c_Type = 'ATTRACTION' AND b.c_GoToId = at._id " +
                  "  WHERE at.c_iInclude = 'Y' AND at.c_PlannedDt IS NOT NULL AND at.c_AttrType <> 'Walking'" +
                  //---------------------------------------------------------------------------------------------------------------------------------Days
                  ")" +
                  "UNION ALL " +
                  "SELECT t._id, date, '00:00', 'DATE', NULL, NULL, NULL, NULL, NULL, NULL , NULL, NULL, NULL, NULL, NULL FROM dates " +
                  " INNER JOIN Trips t ON dates.date BETWEEN t.c_Start AND t.c_End";
        // Adds one DATE row per day with time '00:00' and NULL in the other columns, so it sorts
        // ahead of that day's timed items when ordered by date then time. BETWEEN includes both
        // ends and compares text, so c_Start and c_End must use the same 'YYYY-MM-DD' form that
        // date() produces. A trip with a NULL start or end gets no DATE rows.
        database.execSQL(v_SQL);
    }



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
			// This runs once for any database older than version 84, and only fills folder tables
			// that are still empty.
			if (DatabaseUtils.queryNumEntries(db, "Folders") == 0 && DatabaseUtils.queryNumEntries(db, "FolderItems") == 0) {
				fillFolders(db);
			}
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

    /**
     * Database helper: trip and transport queries, inserts, updates and deletes.
     */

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
			v_c.close();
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
			v_values.put("c_BookingNotReqd", "N");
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


    /**
     * Data access for trips: transport legs, accommodation (Accom) and their alternatives
     * (AccomOption). Each Accom row points at one chosen option through c_AccomOptId, and each option
     * points back through c_AccomId. Every returned Cursor is left open for the caller to close.
     */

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



    /**
     * Data access for the trip tables. Every method gets its own database handle. Methods that return
     * a Cursor hand it to the caller still open.
     */

    //*******************************************************
    // Accom

    public String getAccomType(int _id) {
        // Get the database and run the query
        SQLiteDatabase db = getReadableDatabase();
        String sQuery = "SELECT c_AccomType FROM AccomOption WHERE _id = " + _id;
        Cursor cursor = db.rawQuery(sQuery, null);
        String ltQuote = null;
        while (cursor.moveToNext()) {
            ltQuote = cursor.getString(0);
        }
        return ltQuote;
    }

    public List<String> SpinAccomK(int accomId) {
        List<String> retArr = new ArrayList<String>();
        // Keys are the option _id with 'K' appended, e.g. option 12 becomes "12K". The leading
        // "0K" row appears only when an Accom row with this id exists. This query has no ORDER BY,
        // unlike SpinAccomV.
        String sQuery = "SELECT '0K' as _id FROM Accom WHERE _id = " + accomId
                + " UNION ALL SELECT _id || 'K' FROM AccomOption WHERE c_AccomId = " + accomId;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sQuery, null);
        StringBuffer retBuf = new StringBuffer();

        if (cursor.moveToFirst()) {
            do {
                retArr.add(cursor.getString(0));
                retBuf.append("~" + cursor.getString(0) + "\n");
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return retArr;
    }

    public List<String> SpinAccomV(int accomId) {
        List<String> retArr = new ArrayList<String>();
        String sQuery = "SELECT c_AccomName FROM AccomOption WHERE c_AccomId = " + accomId + " ORDER BY _id";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sQuery, null);
        // The blank first entry comes before the option names, which follow in _id order.
        retArr.add("");
        StringBuffer retBuf = new StringBuffer();

        if (cursor.moveToFirst()) {
            do {
                retArr.add(cursor.getString(0));
                retBuf.append("~" + cursor.getString(0) + "\n");
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return retArr;
    }

    /**
     * COUNT(*) always returns exactly one row, so the loop reads it once. An accommodation with no
     * options gives 0.
     */
    public Integer countOpt(int accomId) {
        // Get the database and run the query
        Integer countAccomO = 0;
        SQLiteDatabase db = getReadableDatabase();
        String sQuery = "SELECT COUNT(*) FROM AccomOption WHERE c_AccomId = " + accomId;
        Cursor cursor = db.rawQuery(sQuery, null);
        while (cursor.moveToNext()) {
            countAccomO = cursor.getInt(0);
        }
        return countAccomO;
    }
    
    public Cursor extractAccomO(int tripId, int accomId) {
        SQLiteDatabase db = getReadableDatabase();
        // The join restricts the options to accommodation that belongs to tripId. An accomId from
        // another trip gives an empty cursor. The caller owns the returned cursor and must close
        // it.
        String sQuery = "SELECT ao.* FROM AccomOption ao" +
                " INNER JOIN Accom a ON ao.c_AccomId = a._id" +
                "    WHERE a.c_TripId = " + tripId +
                "     AND ao.c_AccomId = " + accomId;
        return db.rawQuery(sQuery,null);
    }

    public Cursor extractAccomOpts() {
        SQLiteDatabase db = getReadableDatabase();
        String sQuery = "SELECT * FROM AccomOption";
        return db.rawQuery(sQuery,null);
    }

    /**
     * Returns the number of rows removed, which is 0 when no option has this id.
     */
    public Integer deleteAccomOption(Integer optionId) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("AccomOption",
                "_id = ? ",
                new String[] { Integer.toString(optionId) });
    }

    //*******************************************************
    // Attract

    public long insertAttr (
            Integer c_TripId,
            String  c_City,
            String  c_AttrName,
            String  c_AttrType,
            String  c_PlannedDt,
            String  c_PlannedTime,
            String  c_BookingId,
            Double  c_CostAmt,
            String  c_iInclude,
            String  c_NeedToBook,
            String  c_iBooked,
            String  c_BookOnDate,
            String  c_Notes,
            Integer c_RankNbr,
            String  c_www,
            String  c_www2,
            String  c_iCompleted,
            String  c_HardcopyDt,
            Integer c_Tickets,
            String  c_DocLink)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Strip apostrophes from the city name
        if(c_City.contains("'")) {
            c_City = c_City.replaceAll("'", "");
        }

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_City", c_City);
        contentValues.put("c_AttrName", c_AttrName);
        contentValues.put("c_AttrType", c_AttrType);
        contentValues.put("c_PlannedDt", c_PlannedDt);
        contentValues.put("c_PlannedTime", c_PlannedTime);
        contentValues.put("c_BookingId", c_BookingId);
        contentValues.put("c_CostAmt", c_CostAmt);
        contentValues.put("c_iInclude", c_iInclude);
        contentValues.put("c_NeedToBook", c_NeedToBook);
        contentValues.put("c_iBooked", c_iBooked);
        contentValues.put("c_BookOnDate", c_BookOnDate);
        contentValues.put("c_Notes", c_Notes);
        contentValues.put("c_RankNbr", c_RankNbr);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        contentValues.put("c_iCompleted", c_iCompleted);
        contentValues.put("c_HardcopyDt", c_HardcopyDt);
        contentValues.put("c_Tickets", c_Tickets);
        contentValues.put("c_DocLink", c_DocLink);
        // Returns the new row id, or -1 if the insert failed.
        return db.insert("Attractions", null, contentValues);
    }

    /**
     * Overwrites every listed column of the row with this _id, including nulls passed in, so
     * callers must pass the full current values.
     */
    public boolean updateAttr (
            int     _id,
            Integer c_TripId,
            String  c_City,
            String  c_AttrName,
            String  c_AttrType,
            String  c_PlannedDt,
            String  c_PlannedTime,
            String  c_BookingId,
            Double  c_CostAmt,
            String  c_iInclude,
            String  c_NeedToBook,
            String  c_iBooked,
            String  c_BookOnDate,
            String  c_Notes,
            Integer c_RankNbr,
            String  c_www,
            String  c_www2,
            String  c_iCompleted,
            String  c_HardcopyDt,
            Integer c_Tickets,
            String  c_DocLink)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Strip apostrophes from the city name
        if(c_City.contains("'")) {
            c_City = c_City.replaceAll("'", "");
        }

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_City", c_City);
        contentValues.put("c_AttrName", c_AttrName);
        contentValues.put("c_AttrType", c_AttrType);
        contentValues.put("c_PlannedDt", c_PlannedDt);
        contentValues.put("c_PlannedTime", c_PlannedTime);
        contentValues.put("c_BookingId", c_BookingId);
        contentValues.put("c_CostAmt", c_CostAmt);
        contentValues.put("c_iInclude", c_iInclude);
        contentValues.put("c_NeedToBook", c_NeedToBook);
        contentValues.put("c_iBooked", c_iBooked);
        contentValues.put("c_BookOnDate", c_BookOnDate);
        contentValues.put("c_Notes", c_Notes);
        contentValues.put("c_RankNbr", c_RankNbr);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        contentValues.put("c_iCompleted", c_iCompleted);
        contentValues.put("c_HardcopyDt", c_HardcopyDt);
        contentValues.put("c_Tickets", c_Tickets);
        contentValues.put("c_DocLink", c_DocLink);
        // The result of update is not checked: true is returned even when no row has this _id.
        db.update("Attractions", contentValues, "_id = ? ", new String[] { Integer.toString(_id) } );
        return true;
    }

    /**
     * Writes only the basic fields. On insert, the omitted columns take their table defaults.
     * updateAttrB leaves the omitted columns of an existing row unchanged.
     */
    public long insertAttrB (
            Integer c_TripId,
            String  c_City,
            String  c_AttrName,
            String  c_AttrType,
            String  c_PlannedDt,
            String  c_PlannedTime,
            String  c_Notes,
            String  c_www,
            String  c_www2)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_City", c_City);
        contentValues.put("c_AttrName", c_AttrName);
        contentValues.put("c_AttrType", c_AttrType);
        contentValues.put("c_PlannedDt", c_PlannedDt);
        contentValues.put("c_PlannedTime", c_PlannedTime);
        contentValues.put("c_Notes", c_Notes);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        return db.insert("Attractions", null, contentValues);
    }

    public boolean updateAttrB (
            int     _id,
            Integer c_TripId,
            String  c_City,
            String  c_AttrName,
            String  c_AttrType,
            String  c_PlannedDt,
            String  c_PlannedTime,
            String  c_Notes,
            String  c_www,
            String  c_www2)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_City", c_City);
        contentValues.put("c_AttrName", c_AttrName);
        contentValues.put("c_AttrType", c_AttrType);
        contentValues.put("c_PlannedDt", c_PlannedDt);
        contentValues.put("c_PlannedTime", c_PlannedTime);
        contentValues.put("c_Notes", c_Notes);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        db.update("Attractions", contentValues, "_id = ? ", new String[] { Integer.toString(_id) } );
        return true;
    }

    public Cursor getAttr(int _id) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM Attractions WHERE _id =? ", new String[]{Integer.toString(_id)} );
    }

    public ArrayList<Attract> getAttract(Integer tripIdP, String cityP) {
        // Concatenating with "" turns a null city into the text "null", so aCity is never null and
        // a null city matches no rows rather than taking the ALL branch.
        String aCity = "" + cityP;
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Attract> array_list = new ArrayList<Attract>();
        String sqlStr = "";
        String[] sqlArgs = null;

        if (Util.ifnull(aCity, "X").equals("ALL")) {
            // In ALL mode a UNION ALL adds one header row per distinct city of the trip. It must
            // list exactly as many columns as a.* plus c_Status, in the same order: the -1 is the
            // 15th value, matching c_RankNbr after _id and the fields insertAttr writes, so the
            // header sorts ahead of that city's attractions. Its c_Status is 'CITY'. Adding or
            // reordering a column in Attractions shifts these positions and breaks the union.
            sqlStr = "select a.*, ifnull(itin.c_Status, 'N/A') AS c_Status " +
                    " from Attractions a " +
                    "       LEFT JOIN (SELECT DISTINCT c_TripId, c_GoToObj, c_GoToId, c_Status FROM v_Itin) itin " +
                    "              ON itin.c_TripId = a.c_TripId AND itin.c_GoToObj = 'ATTRACTION' AND itin.c_GoToId = a._id " +
                    "WHERE a.c_TripId = " + tripIdP +
                    " UNION ALL " +
                    "select DISTINCT NULL, c_TripId, c_City, NULL, NULL , NULL , NULL , NULL , NULL , NULL , NULL , NULL , NULL , NULL , -1 , NULL , NULL , NULL , NULL " +
                    " , NULL, NULL, 'CITY' " +
                    " from Attractions a " +
                    " WHERE a.c_TripId = " + tripIdP +
                    " ORDER BY a.c_City ASC, a.c_RankNbr ASC";
        }
        else {
            sqlStr = "select a.*, ifnull(itin.c_Status, 'N/A') AS c_Status " +
                    " from Attractions a " +
                    "       LEFT JOIN (SELECT DISTINCT c_TripId, c_GoToObj, c_GoToId, c_Status FROM v_Itin) itin " +
                    "              ON itin.c_TripId = a.c_TripId AND itin.c_GoToObj = 'ATTRACTION' AND itin.c_GoToId = a._id " +
                    "WHERE a.c_TripId = " + tripIdP +
                    " AND a.c_City = ? " +
                    "ORDER BY a.c_City ASC, a.c_RankNbr ASC";
            sqlArgs = new String[] { aCity };
        }

        Cursor res = db.rawQuery(sqlStr, sqlArgs);

        while (res.moveToNext()) {
            // Columns are read by name, so the c_Status alias and every Attractions column named
            // here must stay in the select list. The ALL header rows have NULL _id and numeric
            // fields, which the int and double getters read as 0.
            array_list.add(new Attract(
                    res.getInt(res.getColumnIndex("_id")),
                    res.getInt(res.getColumnIndex("c_TripId")),
                    res.getString(res.getColumnIndex("c_City")),
                    res.getString(res.getColumnIndex("c_AttrName")),
                    res.getString(res.getColumnIndex("c_AttrType")),
                    res.getString(res.getColumnIndex("c_PlannedDt")),
                    res.getString(res.getColumnIndex("c_PlannedTime")),
                    res.getString(res.getColumnIndex("c_BookingId")),
                    res.getDouble(res.getColumnIndex("c_CostAmt")),
                    res.getString(res.getColumnIndex("c_iInclude")),
                    res.getString(res.getColumnIndex("c_NeedToBook")),
                    res.getString(res.getColumnIndex("c_iBooked")),
                    res.getString(res.getColumnIndex("c_BookOnDate")),
                    res.getString(res.getColumnIndex("c_Notes")),
                    res.getInt(res.getColumnIndex("c_RankNbr")),
                    res.getString(res.getColumnIndex("c_iCompleted")),
                    res.getString(res.getColumnIndex("c_HardcopyDt")),
                    res.getInt(res.getColumnIndex("c_Tickets")),
                    res.getString(res.getColumnIndex("c_DocLink")),
                    res.getString(res.getColumnIndex("c_Status")) ));   // From v_Itin
        }
        return array_list;
    }

    public ArrayList<AttractionBasic> arrAttractBasic(Integer tripIdP, String tr_CityP) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AttractionBasic> array_list = new ArrayList<AttractionBasic>();

        // tr_CityP must not be null, since equals is called on it. "ALL" returns every city of the
        // trip. Any other value is bound as a parameter and matched exactly.
        String sqlStr = tr_CityP.equals("ALL") ?
                "SELECT _id, c_TripId, c_City, c_AttrName, c_AttrType, c_PlannedDt, c_PlannedTime, c_www, c_Notes, c_www2 " +
                        " from Attractions a " +
                        " WHERE a.c_TripId = " + tripIdP +
                        " ORDER BY a.c_City ASC, a.c_AttrName ASC"
                :
                "SELECT _id, c_TripId, c_City, c_AttrName, c_AttrType, c_PlannedDt, c_PlannedTime, c_www, c_Notes, c_www2 " +
                        " from Attractions a " +
                        " WHERE a.c_TripId = " + tripIdP +
                        " AND a.c_City = ? " +
                        "ORDER BY a.c_City ASC, a.c_AttrName ASC";
        String[] sqlArgs = tr_CityP.equals("ALL") ? null : new String[] { tr_CityP };
        Cursor res = db.rawQuery(sqlStr, sqlArgs);

        while (res.moveToNext()) {
            array_list.add(new AttractionBasic(
                    res.getInt(res.getColumnIndex("_id")),
                    res.getInt(res.getColumnIndex("c_TripId")),
                    res.getString(res.getColumnIndex("c_City")),
                    res.getString(res.getColumnIndex("c_AttrName")),
                    res.getString(res.getColumnIndex("c_AttrType")),
                    res.getString(res.getColumnIndex("c_PlannedDt")),
                    res.getString(res.getColumnIndex("c_PlannedTime")),
                    res.getString(res.getColumnIndex("c_www")),
                    res.getString(res.getColumnIndex("c_Notes")),
                    res.getString(res.getColumnIndex("c_www2")) ));
        }
        return array_list;
    }

    public List<String> SpinCity(int tripId) {
        List<String> retArr = new ArrayList<String>();
        // 'ALL' is emitted only when the trip exists in Trips. It is sorted together with the city
        // names by ORDER BY, not pinned to the top.
        String sQuery = "SELECT 'ALL' as c_City" +
                " FROM Trips       WHERE _id = " + tripId +
                " UNION ALL SELECT DISTINCT c_City FROM Attractions WHERE c_TripId = " + tripId + " ORDER BY c_City";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sQuery, null);
        StringBuffer retBuf = new StringBuffer();

        if (cursor.moveToFirst()) {
            do {
                retArr.add(cursor.getString(0));
                retBuf.append("~" + cursor.getString(0) + "\n");
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return retArr;
    }

    public Integer countAttr(int tripId) {
        // Get the database and run the query
        Integer countAttr = 0;
        SQLiteDatabase db = getReadableDatabase();
        String sQuery = "SELECT COUNT(*) FROM Attractions WHERE c_TripId = " + tripId;
        Cursor cursor = db.rawQuery(sQuery, null);
        while (cursor.moveToNext()) {
            countAttr = cursor.getInt(0);
        }
        return countAttr;
    }
    
    public Cursor extractAttr(int triptId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM Attractions WHERE c_TripId = ? ", new String[]{Integer.toString(triptId)} );
    }

    public Cursor extractAttrs() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM Attractions ORDER BY _id", null );
    }

    public Cursor extractAttrTB(int triptId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Only attractions flagged c_iInclude = 'Y' are returned. Any other value, including null,
        // is left out.
        return db.rawQuery( "SELECT * FROM Attractions WHERE c_iInclude = 'Y' AND c_TripId = ? ", new String[]{Integer.toString(triptId)} );
    }

    public Integer deleteAttr(Integer _id) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("Attractions",
                "_id = ? ",
                new String[] { Integer.toString(_id) });
    }

    //*******************************************************
    // Expense

    public long insertExp (
            Integer c_TripId,
            String  c_ExpenseType,
            String  c_Notes,
            String  c_FromDt,
            String  c_ToDt,
            Double  c_CostAmt,
            Integer c_Tickets,
            String  c_iInclude,
            String  c_Per,
            String  c_www,
            String  c_www2,
            String  c_iCompleted,
            String  c_ReminderDt,
            String  c_HardcopyDt,
            String  c_DocLink) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_ExpenseType", c_ExpenseType);
        contentValues.put("c_Notes", c_Notes);
        contentValues.put("c_FromDt", c_FromDt);
        contentValues.put("c_ToDt", c_ToDt);
        contentValues.put("c_CostAmt", c_CostAmt);
        contentValues.put("c_Tickets", c_Tickets);
        contentValues.put("c_iInclude", c_iInclude);
        contentValues.put("c_Per", c_Per);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        contentValues.put("c_iCompleted", c_iCompleted);
        contentValues.put("c_ReminderDt", c_ReminderDt);
        contentValues.put("c_HardcopyDt", c_HardcopyDt);
        contentValues.put("c_DocLink", c_DocLink);

        return db.insert("Expenses", null, contentValues);
    }

    /**
     * As with updateAttr, all columns are overwritten and true is returned whatever update
     * reports.
     */
    public boolean updateExp (
            int     _id,
            Integer c_TripId,
            String  c_ExpenseType,
            String  c_Notes,
            String  c_FromDt,
            String  c_ToDt,
            Double  c_CostAmt,
            Integer c_Tickets,
            String  c_iInclude,
            String  c_Per,
            String  c_www,
            String  c_www2,
            String  c_iCompleted,
            String  c_ReminderDt,
            String  c_HardcopyDt,
            String  c_DocLink) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_ExpenseType", c_ExpenseType);
        contentValues.put("c_Notes", c_Notes);
        contentValues.put("c_FromDt", c_FromDt);
        contentValues.put("c_ToDt", c_ToDt);
        contentValues.put("c_CostAmt", c_CostAmt);
        contentValues.put("c_Tickets", c_Tickets);
        contentValues.put("c_iInclude", c_iInclude);
        contentValues.put("c_Per", c_Per);
        contentValues.put("c_www", c_www);
        contentValues.put("c_www2", c_www2);
        contentValues.put("c_iCompleted", c_iCompleted);
        contentValues.put("c_ReminderDt", c_ReminderDt);
        contentValues.put("c_HardcopyDt", c_HardcopyDt);
        contentValues.put("c_DocLink", c_DocLink);
        db.update("Expenses", contentValues, "_id = ? ", new String[] { Integer.toString(_id) } );
        return true;
    }

    public Cursor getExp(int _id) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM Expenses WHERE _id =? ", new String[]{Integer.toString(_id)} );
    }

    public ArrayList<Expense> getExpense(Integer tripIdP) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Expense> array_list = new ArrayList<Expense>();
        // The CASE tests the unrounded b.c_Outstanding, not the rounded alias, so 0.004
        // outstanding shows as 0.0 but is labelled 'Part Paid' if anything was paid. The 'Paid'
        // test must stay first because a fully paid expense also has c_Paid > 0. With no v_Budget
        // row both comparisons are NULL and the status falls to 'Not Paid'.
        String sqlStr = "select e.*, ROUND(b.c_TotalCost,2) AS c_TotalCost, b.c_Paid, ROUND(b.c_Outstanding,2) AS c_Outstanding, " +
                "         CASE WHEN b.c_Outstanding = 0 THEN 'Paid' " +
                "              WHEN b.c_Paid > 0        THEN 'Part Paid' " +
                "              ELSE 'Not Paid' END AS c_Status " +
                " from Expenses e " +
                " LEFT JOIN v_Budget b ON b.c_TripId = e.c_TripId AND b.c_Type = 'EXPENSE' AND b.c_GoToId = e._id " +
                " WHERE e.c_Tripid = " + tripIdP +
                " ORDER BY 1 ASC";

        Cursor res = db.rawQuery(sqlStr, null);
        while (res.moveToNext()) {
            array_list.add(new Expense(
                    res.getInt(res.getColumnIndex("_id")),
                    res.getInt(res.getColumnIndex("c_TripId")),
                    res.getString(res.getColumnIndex("c_ExpenseType")),
                    res.getString(res.getColumnIndex("c_Notes")),
                    res.getString(res.getColumnIndex("c_FromDt")),
                    res.getString(res.getColumnIndex("c_ToDt")),
                    res.getDouble(res.getColumnIndex("c_CostAmt")),
                    res.getInt(res.getColumnIndex("c_Tickets")),
                    res.getString(res.getColumnIndex("c_iInclude")),
                    res.getString(res.getColumnIndex("c_Per")),
                    res.getString(res.getColumnIndex("c_www")),
                    res.getString(res.getColumnIndex("c_www2")),
                    res.getString(res.getColumnIndex("c_iCompleted")),
                    res.getString(res.getColumnIndex("c_ReminderDt")),
                    res.getString(res.getColumnIndex("c_HardcopyDt")),
                    res.getString(res.getColumnIndex("c_DocLink")),
                    res.getDouble(res.getColumnIndex("c_TotalCost")),   // From v_Budget
                    res.getDouble(res.getColumnIndex("c_Paid")),        // From v_Budget
                    res.getDouble(res.getColumnIndex("c_Outstanding")), // From v_Budget
                    res.getString(res.getColumnIndex("c_Status")) ));    // Derived from v_Budget
        }
        return array_list;
    }

    public Integer countExp(int tripId) {
        // Get the database and run the query
        Integer countExp = 0;
        SQLiteDatabase db = getReadableDatabase();
        String sQuery = "SELECT COUNT(*) FROM Expenses WHERE c_TripId = " + tripId;
        Cursor cursor = db.rawQuery(sQuery, null);
        while (cursor.moveToNext()) {
            countExp = cursor.getInt(0);
        }
        return countExp;
    }

    public Cursor extractExpense(int triptId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM Expenses WHERE c_TripId = ? ", new String[]{Integer.toString(triptId)} );
    }

    public Cursor extractExpenses() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM Expenses ORDER BY _id", null );
    }

    public Integer deleteExp(Integer _id) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("Expenses",
                "_id = ? ",
                new String[] { Integer.toString(_id) });
    }

    //*******************************************************
// Payments

    public boolean insertPay (
            Integer c_TripId,
            String  c_ObjType,
            Integer c_ObjId,
            String  c_PaymentDt,
            Double  c_PaymentAmt,
            Integer c_PayMethId,
            String  c_Comments) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_ObjType", c_ObjType);
        contentValues.put("c_ObjId", c_ObjId);
        contentValues.put("c_PaymentDt", c_PaymentDt);
        contentValues.put("c_PaymentAmt", c_PaymentAmt);
        contentValues.put("c_PayMethId", c_PayMethId);
        contentValues.put("c_Comments", c_Comments);

        // The insert result is not checked: true is returned even if the insert fails and no row
        // is written.
        db.insert("Payments", null, contentValues);
        return true;
    }

    public boolean updatePay (
            int     _id,
            Integer c_TripId,
            String  c_ObjType,
            Integer c_ObjId,
            String  c_PaymentDt,
            Double  c_PaymentAmt,
            Integer c_PayMethId,
            String  c_Comments) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("c_TripId", c_TripId);
        contentValues.put("c_ObjType", c_ObjType);
        contentValues.put("c_ObjId", c_ObjId);
        contentValues.put("c_PaymentDt", c_PaymentDt);
        contentValues.put("c_PaymentAmt", c_PaymentAmt);
        contentValues.put("c_PayMethId", c_PayMethId);
        contentValues.put("c_Comments", c_Comments);
        db.update("Payments", contentValues, "_id = ? ", new String[] { Integer.toString(_id) } );
        return true;
    }

    public Cursor getPay(int _id) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM Payments WHERE _id =? ", new String[]{Integer.toString(_id)} );
    }

    /**
     * Returns the payments for one object, identified by its type and id, ordered by c_PaymentDt
     * as stored.
     */
    public ArrayList<Payment> getPayment(String objTypeP, Integer objIdP) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Payment> array_list = new ArrayList<Payment>();
        // The LEFT JOIN keeps payments whose method is missing from PayMeth. Their c_PayMethod is
        // then null. A null objTypeP is bound as the text "null" by String.valueOf, so it matches
        // no row.
        String sqlStr = "select p.*, m.c_PayMethod from Payments p " +
                " LEFT JOIN PayMeth m ON p.c_PayMethId = m._id" +
                " WHERE c_ObjType = ? " +
                "   AND c_ObjId = " + objIdP +
                " ORDER BY c_PaymentDt";
        Cursor res = db.rawQuery(sqlStr, new String[] { String.valueOf(objTypeP) });
        while (res.moveToNext()) {
            array_list.add(new Payment(
                    res.getInt(res.getColumnIndex("_id")),
                    res.getInt(res.getColumnIndex("c_TripId")),
                    res.getString(res.getColumnIndex("c_ObjType")),
                    res.getInt(res.getColumnIndex("c_ObjId")),
                    res.getString(res.getColumnIndex("c_PaymentDt")),
                    res.getDouble(res.getColumnIndex("c_PaymentAmt")),
                    res.getInt(res.getColumnIndex("c_PayMethId")),
                    res.getString(res.getColumnIndex("c_Comments")),
                    res.getString(res.getColumnIndex("c_PayMethod")) ));
        }
        return array_list;
    }

    // Query, insert, update and delete methods for payments, notes, to-do items, payment methods
    // and outlines with their days.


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

    /**
     * Reads and writes the Calendar, Checklist, TripChecklist, Saving and PackCateg tables, getting
     * the database on each call. Returned Cursors belong to the caller, who must close them.
     */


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
        String sql = "SELECT COUNT(*) FROM PackItem WHERE c_CategoryId = " + c_Id;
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


    /**
     * Reads and writes the trip, packing, settings, bucket and folder tables. Every method that
     * returns a Cursor hands over an open cursor that the caller must close.
     */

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


    /**
     * Query helpers for folders, folder items, itineraries, budgets and packing. Most methods open
     * their own database handle and pass each row to the caller as a list or a Cursor.
     */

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
        c.setTime(StartDt != null ? StartDt : now);
        // packDt is the first day on which the packing list may be shown.
        c.add(Calendar.DATE, iPack);  // minus number would decrement the days
        Date packDt = c.getTime();

        c = Calendar.getInstance();
        c.setTime(StartDt != null ? StartDt : now);
        c.add(Calendar.DATE, iDoc);  // minus number would decrement the days
        Date docDt = c.getTime();

        String sql;
        // "N" leaves the PACK and document rows out unless the matching setting is "Yes" and today
        // falls in its window.
        String inPack = "N";
        String inDoc = "N";

        // Don't display the PACK ToDo list unless today's date is within PackDt
        if (sPack.equals("Yes") && StartDt != null) {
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
        if (sDoc.equals("Yes") && StartDt != null) {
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
		   cursor2.close();
		} 
		cursor.close();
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

	


    // Seeds the database with an example India trip: clears earlier rows for that trip, then inserts the
    // trip, its outline, transport, accommodation, attractions, expenses, to-dos and checklist items.
    public void insertExampleIndia() {

        // The execSQL deletes and the inserts need a writable handle. getReadableDatabase returns
        // the same writable database unless it can only be opened read-only.
        SQLiteDatabase db = this.getReadableDatabase();
        // These ids are filled from the insert calls below and reused for each child row. idID
        // holds the outline id.
        Integer tripID = 0;
        Integer idID = 0;
        Integer payID = 0;
        // This stays 0 and is passed unchanged to every expense and checklist insert.
        Integer socialMedia =0;
        Integer transportID = 0;
        Integer accomID = 0;
        // This holds the long id returned by the most recent child insert.
        long result = 0;

        // All the deletes below are keyed on whatever id this name lookup returns. The id is then
        // replaced by the freshly inserted trip's id.
        tripID = getTripIDname("Example trip to India");

        // Delete records of the existing example trip
        db.execSQL("DELETE FROM Trips           WHERE _id = " + tripID);
        db.execSQL("DELETE FROM Payments        WHERE c_TripId = " + tripID);
        db.execSQL("DELETE FROM TransportLeg    WHERE c_TripId = " + tripID);
        db.execSQL("DELETE FROM Transport       WHERE c_TripId = " + tripID);
        // This must run before the Accom delete on the next line, because its subquery finds the
        // options through the Accom rows for this trip. Swapping the two would leave orphaned
        // AccomOption rows.
        db.execSQL("DELETE FROM AccomOption     WHERE c_AccomId IN (SELECT _id FROM Accom WHERE c_TripId = " + tripID + ")");
        db.execSQL("DELETE FROM Accom           WHERE c_TripId = " + tripID);
        db.execSQL("DELETE FROM Attractions     WHERE c_TripId = " + tripID);
        db.execSQL("DELETE FROM ToDo            WHERE c_TripId = " + tripID);
        db.execSQL("DELETE FROM Expenses        WHERE c_TripId = " + tripID);
        // This must come before the Outline delete for the same reason: the days are found only
        // through the Outline rows that still carry this trip id.
        db.execSQL("DELETE FROM OutlineDay      WHERE c_OutlineId IN (SELECT _id FROM Outline WHERE c_TripId = " + tripID + ")");
        db.execSQL("DELETE FROM Outline         WHERE c_TripId = " + tripID);
        db.execSQL("DELETE FROM Calendar        WHERE c_TripId = " + tripID);
        // This delete matches by name, not by trip, so every payment method called "Example
        // payment method" is removed. The one inserted below then becomes the only match.
        db.execSQL("DELETE FROM PayMeth         WHERE c_PayMethod = 'Example payment method'");
        db.execSQL("DELETE FROM TripCateg       WHERE c_TripId = " + tripID);
        db.execSQL("DELETE FROM TripChecklist   WHERE c_TripId = " + tripID);
        db.execSQL("DELETE FROM TripItem        WHERE c_TripId = " + tripID);

        // PayMeth
        payID = (int) insertPayMeth("Example payment method");

        // Trips
        tripID = (int) insertTrip("Example trip to India", "2018-04-20", "2018-05-07", "Planned", 10, 5000.00, "", "").longValue();
        // This runs against the id just returned by insertTrip. Any checklist rows already holding
        // that id are cleared before the example items are added at the end.
        db.execSQL("DELETE FROM TripChecklist   WHERE c_TripId = " + tripID);

        // Outline
        idID = (int) insertOutline(tripID, "Example outline", "Final", 2).longValue();

        // Outline day - insertOutdayEx
        insertOutdayEx(idID, "2018-04-20", "Melbourne", "New Delhi", "KL",
                "Flight", "New Delhi", "" ,0.00 ,0.00);
        // There is one outline day per date from the trip start 2018-04-20 to the end 2018-05-07,
        // which makes 18 rows. Days with no travel pass empty from, to, via and mode.
        insertOutdayEx(idID, "2018-04-21", "", "", "",
                "", "New Delhi", "Red Fort, Humayuns Tomb" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-04-22", "", "", "",
                "", "New Delhi", "Tour to Agra by Train" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-04-23", "", "", "",
                "", "New Delhi", "Qutub Minar, India Gate, Lotus Temple, Jantar Mantar" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-04-24", "New Delhi", "Munnar", "Mumbai,Kochi",
                "Flight", "Munnar", "Spice Garden, Kalari Kshethra" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-04-25", "", "", "",
                "", "Munnar", "Mattupetty Dam 4WD Safari " ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-04-26", "Munnar", "Thekkady", "",
                "Car", "Thekkady", "Elephant Junction, Periyar 4WD Safari" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-04-27", "Thekkady", "Kumarakom", "",
                "Car", "Kumarakom", "Backwaters Cruise" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-04-28", "Kumarakom", "Kochi", "",
                "Car", "Kochi", "" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-04-29", "Kochi", "Jaipur", "Mumbai",
                "Flight", "Jaipur", "" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-04-30", "", "", "",
                "", "Jaipur", "Amber Fort, Jaigarh Fort, Jal Mahal, Royal Gaitor Tumbas" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-05-01", "", "", "",
                "", "Jaipur", "Galta Ji, City Palace, Hawa Mahal" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-05-02", "Jaipur", "Udaipur", "",
                "Flight", "Udaipur", "" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-05-03", "", "", "",
                "", "Udaipur", "" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-05-04", "", "", "",
                "", "Udaipur", "Kumbhalgarh Fort, Ranakpur Jain Temple" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-05-05", "Udaipur", "New Delhi", "",
                "Flight", "New Delhi", "" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-05-06", "New Delhi", "KL", "",
                "Flight", "", "" ,0.00 ,0.00);
        insertOutdayEx(idID, "2018-05-07", "KL", "Melbourne", "",
                "Flight", "", "" ,0.00 ,0.00);

        // costDbl is reused for every transport, attraction and expense, so it is reassigned
        // before each insert that reads it.
        Double costDbl = 0.00;
        // Transport and withLegs
        costDbl = 300.00;
        // Each flight payment equals the transport cost times the 2 passed after the booking
        // reference. Here 300.00 × 2 = 600.00 is paid below, and 150 × 2 = 300, 90 × 2 = 180 and
        // 85 × 2 = 170 follow the same rule.
        transportID = (int) insertTransport(tripID, "Flight", "Air Asia X", "ABC123", 2, costDbl, "Y", "Y", "", "Flight MEL-KUL-MEL" , "", "", "", 48, "Hours", "", "", "","N").longValue();
        // Leg durations are stored as given, not worked out from the times. This leg runs 09:35 to
        // 16:05 yet is stored as "07:30".
        result = insertTransportLeg(transportID, tripID, "Melbourne", "KL", "D7 215", "2018-04-20", "09:35", "2018-04-20", "16:05", "07:30", "", "20kg", "1A/1B", "", "N");
        result = insertTransportLeg(transportID, tripID, "KL", "Melbourne", "D7 212", "2018-05-07", "10:10", "2018-05-07", "21:00", "07:50", "", "20kg", "1A/1B", "", "N");
        // Flight MEL-KUL-MEL - payment
        insertPay(tripID, "TRANSPORT", transportID, "2017-09-13", 600.00, payID, "");

        costDbl = 150.00;
        transportID = (int) insertTransport(tripID, "Flight", "Air Asia", "DEF123", 2, costDbl, "Y", "Y", "", "Flight KUL-DEL-KUL" , "", "", "", 48, "Hours", "", "", "","N").longValue();
        result = insertTransportLeg(transportID, tripID, "KL", "New Delhi", "D7 182", "2018-04-20", "19:00", "2018-04-20", "22:00", "05:30", "", "20kg", "1A/1B", "", "N");
        // The arrival date is the day after departure because the leg crosses midnight. The
        // duration is still supplied directly as "05:30".
        result = insertTransportLeg(transportID, tripID, "New Delhi", "KL", "D7 183", "2018-05-06", "23:15", "2018-05-07", "07:15", "05:30", "", "20kg", "1A/1B", "", "N");
        // Flight KUL-DEL-KUL
        insertPay(tripID, "TRANSPORT", transportID, "2017-09-14", 300.00, payID, "");

        // Agra By Train
        costDbl = 40.00;
        // No payment is recorded for the train or the car hire, so their costs appear only on the
        // transport rows.
        transportID = (int) insertTransport(tripID, "Train", "IRCTC", "", 2, costDbl, "Y", "N", "2018-03-22", "New Delhi-Agra Return", "", "", "", 0, "Hours", "", "", "","N").longValue();
        result = insertTransportLeg(transportID, tripID, "New Delhi", "Agra", "Bhopal Shatabdi", "2018-04-22", "06:00", "2018-04-22", "07:57", "01:57", "", "", "", "", "N");
        result = insertTransportLeg(transportID, tripID, "Agra", "New Delhi", "Gatimaan Express", "2018-04-22", "17:50", "2018-04-22", "19:30", "01:40", "", "", "", "", "N");

        costDbl = 90.00;
        transportID = (int) insertTransport(tripID, "Flight", "IndiGo", "GHI123", 2, costDbl, "Y", "Y", "", "Flight DEL-KOC" , "", "", "", 0, "Hours", "", "", "","N").longValue();
        result = insertTransportLeg(transportID, tripID, "New Delhi", "Mumbai", "6E 167", "2018-04-24", "07:30", "2018-04-24", "09:35", "02:05", "", "20kg", "1A/1B", "", "N");
        result = insertTransportLeg(transportID, tripID, "Mumbai", "Kochi", "6E 214", "2018-04-24", "11:15", "2018-04-24", "13:20", "02:05", "", "20kg", "1A/1B", "", "N");
        insertPay(tripID, "TRANSPORT", transportID, "2017-09-16", 180.00, payID, "");

        costDbl = 85.00;
        transportID = (int) insertTransport(tripID, "Flight", "IndiGo", "JKL123", 2, costDbl, "Y", "Y", "", "Flight KOC-JAI" , "", "", "", 0, "Hours", "", "", "","N").longValue();
        result = insertTransportLeg(transportID, tripID, "Kochi", "Mumbai", "6E 264", "2018-04-29", "12:25", "2018-04-29", "14:45", "02:20", "", "20kg", "1A/1B", "", "N");
        result = insertTransportLeg(transportID, tripID, "Mumbai", "Jaipur", "6E 504", "2018-04-29", "17:05", "2018-04-29", "19:05", "02:00", "", "20kg", "1A/1B", "", "N");
        // The payment amount is set separately from the per-transport cost above it: 85.00 becomes
        // 170.00 paid.
        costDbl = 170.00;
        insertPay(tripID, "TRANSPORT", transportID, "2017-09-17", costDbl, payID, "");

        costDbl = 60.00;
        transportID = (int) insertTransport(tripID, "Flight", "Jet Airways", "MNO123", 2, costDbl, "Y", "Y", "", "Flight JAI-UDA" , "", "", "", 0, "Hours", "", "", "","N").longValue();
        result = insertTransportLeg(transportID, tripID, "Jaipur", "Udaipur", "9W 785", "2018-05-02", "16:15", "2018-05-02", "17:25", "01:10", "", "20kg", "1A/1B", "", "N");
        costDbl = 60.00;
        // 60.00 × 2 = 120.00, which matches the 2 on the transport row.
        insertPay(tripID, "TRANSPORT", transportID, "2017-09-18", costDbl*2, payID, "");

        costDbl = 65.00;
        transportID = (int) insertTransport(tripID, "Flight", "Air India", "PQR123", 2, costDbl, "Y", "Y", "", "Flight UDA-DEL" , "", "", "", 0, "Hours", "", "", "","N").longValue();
        result = insertTransportLeg(transportID, tripID, "Udaipur", "New Delhi", "AI 472", "2018-05-05", "15:05", "2018-05-05", "16:30", "01:25", "", "20kg", "1A/1B", "", "N");
        costDbl = 65.00;
        // 65.00 × 2 = 130.00, which matches the 2 on the transport row.
        insertPay(tripID, "TRANSPORT", transportID, "2017-09-18", costDbl*2, payID, "");

        costDbl = 250.00;
        // The car hire passes 1 instead of 2 and ends with "Y" where the flights pass "N". Its
        // four legs cover the Kochi–Munnar–Thekkady–Kumarakom–Kochi loop.
        transportID = (int) insertTransport(tripID, "Car", "Just Taxi Holidays", "", 1, costDbl, "Y", "Y", "", "Car Hire" , "", "", "", 0, "Hours", "", "", "","Y").longValue();
        result = insertTransportLeg(transportID, tripID, "Kochi", "Munnar", "", "2018-04-24", "14:00", "2018-04-24", "16:00", "02:00", "", "", "", "", "N");
        result = insertTransportLeg(transportID, tripID, "Munnar", "Thekkady", "", "2018-04-26", "11:00", "2018-04-26", "13:00", "02:00", "", "", "", "", "N");
        result = insertTransportLeg(transportID, tripID, "Thekkady", "Kumarakom", "", "2018-04-27", "11:00", "2018-04-27", "13:00", "02:00", "", "", "", "", "N");
        result = insertTransportLeg(transportID, tripID, "Kumarakom", "Kochi", "", "2018-04-28", "14:00", "2018-04-28", "16:00", "02:00", "", "", "", "", "N");

        // Accom and Options
        accomID = (int) insertAccom(tripID, "New Delhi", "2018-04-20", "23:00", "2018-04-24", "06:00", "", "Y", "Y", "", "", 0, "Y", "Y", "", "", "", "");
        // insertAccomOption returns the new option's id as a long. The next call narrows it to int
        // to mark that option as the one chosen for this stay.
        result = insertAccomOption(accomID, "Hotel", 24, "The Lalit", "Deluxe King", "Y", 180.00, "", "");
        // Each stay gets exactly one option here, and that option is always the selected one.
        updateAccomSel(accomID, (int)result);
        accomID = (int) insertAccom(tripID, "Munnar", "2018-04-24", "17:00", "2018-04-26", "10:00", "", "Y", "Y", "", "", 0, "Y", "Y", "", "", "", "");
        result = insertAccomOption(accomID, "Hotel", 5, "Blanket Hotel & Spa", "Superior", "Y", 110.00, "", "");
        updateAccomSel(accomID, (int)result);
        accomID = (int) insertAccom(tripID, "Thekkady", "2018-04-26", "14:00", "2018-04-27", "09:00", "", "Y", "Y", "", "", 0, "N", "Y", "2018-04-19", "", "", "");
        result = insertAccomOption(accomID, "Hotel", 12, "Forest Canopy Resort", "Premium", "N", 90.00, "", "");
        updateAccomSel(accomID, (int)result);
        accomID = (int) insertAccom(tripID, "Kumarakom", "2018-04-27", "14:00", "2018-04-28", "10:00", "", "Y", "Y", "", "", 0, "N", "Y", "", "", "", "");
        result = insertAccomOption(accomID, "Hotel", 3, "Aveda Kumarakom Resort", "Poolside", "Y", 125.00, "", "");
        updateAccomSel(accomID, (int)result);
        accomID = (int) insertAccom(tripID, "Kochi", "2018-04-28", "17:00", "2018-04-29", "09:00", "", "Y", "N", "", "", 0, "N", "N", "2018-04-19", "", "", "");
        result = insertAccomOption(accomID, "Hotel", 3, "Fragrant Nature Kochi", "Executive", "Y", 99.00, "", "");
        updateAccomSel(accomID, (int)result);
        accomID = (int) insertAccom(tripID, "Jaipur", "2018-04-29", "19:30", "2018-05-02", "12:00", "", "Y", "Y", "", "", 0, "N", "Y", "", "", "", "");
        result = insertAccomOption(accomID, "Hotel", 30, "Alsisar Haveli", "Deluxe", "Y", 125.00, "", "");
        updateAccomSel(accomID, (int)result);
        accomID = (int) insertAccom(tripID, "Udaipur", "2018-05-02", "18:00", "2018-05-05", "12:00", "", "Y", "Y", "", "", 0, "N", "Y", "", "", "", "");
        result = insertAccomOption(accomID, "Hotel", 4, "Udai Kothi", "Super Deluxe", "Y", 135.00, "", "");
        updateAccomSel(accomID, (int)result);
        accomID = (int) insertAccom(tripID, "New Delhi", "2018-05-05", "18:00", "2018-05-06", "14:00", "", "Y", "Y", "", "", 0, "N", "Y", "", "", "", "");
        result = insertAccomOption(accomID, "Hotel", 42, "Country Inn & Suites", "Deluxe", "Y", 140.00, "", "");
        updateAccomSel(accomID, (int)result);


        // Attractions
        costDbl = 0.00;
        result = insertAttr(tripID, "Agra", "Fatehpur Sikri", "Attraction", "2018-04-22", "10:00", "", costDbl, "Y", "N", "N", "", "", 10, "", null, "Y", "", 2, "");

        costDbl = 60.00;
        // The id of this attraction is kept in result so the payment below can link to it.
        result = insertAttr(tripID, "Agra", "Taj Mahal", "Attraction", "2018-04-22", "11:00", "", costDbl, "Y", "Y", "Y", "", "", 1, "", null, "Y", "", 2, "");
        costDbl = 60.00;
        // 60.00 × 2 = 120.00 is paid against the Taj Mahal row created just above.
        insertPay(tripID, "ATTRACTION", (int)result, "2018-03-11", costDbl*2, payID, "");

        costDbl = 0.00;
        result = insertAttr(tripID, "Agra", "Agra Fort", "Attraction", "2018-04-22", "12:00", "", costDbl, "Y", "N", "N", "", "", 2, "", null, "N", "", 2, "");

        costDbl = 0.00;
        result = insertAttr(tripID, "Agra", "Tomb of Itimad-ud-Daulah", "Attraction", "2018-04-22", "13:00", "", costDbl, "Y", "N", "N", "", "", 5, "", null, "N", "", 2, "");

        costDbl = 0.00;
        result = insertAttr(tripID, "Jaipur", "Amber Fort", "Attraction", "2018-04-30", "10:00", "", costDbl, "Y", "N", "N", "", "", 1, "", null, "N", "", 2, "");

        costDbl = 0.00;
        result = insertAttr(tripID, "Jaipur", "Jaigarh Fort", "Attraction", "2018-04-30", "12:00", "", costDbl, "Y", "N", "N", "", "", 3, "", null, "N", "", 2, "");

        costDbl = 0.00;
        result = insertAttr(tripID, "Jaipur", "Hawa Mahal", "Attraction", "2018-05-01", "15:00", "", costDbl, "Y", "N", "N", "", "", 6, "", null, "N", "", 2, "");

        costDbl = 0.00;
        result = insertAttr(tripID, "Kumarakom", "Shikhara Cruise", "Tour", "2018-04-27", "18:00", "", costDbl, "Y", "N", "N", "", "", 0, "", null, "N", "", 2, "");

        costDbl = 15.00;
        result = insertAttr(tripID, "Munnar", "Kalari Kshethra", "Event", "2018-04-24", "17:00", "", costDbl, "Y", "N", "N", "", "", 0, "", null, "N", "", 2, "");

        costDbl = 0.00;
        result = insertAttr(tripID, "New Delhi", "Red Fort/Humayuns Tomb/Qutub Minar/India Gate", "Tour", "2018-04-21", "09:00", "", costDbl, "Y", "N", "N", "", "", 0, "", null, "N", "", 2, "");

        costDbl = 40.00;
        result = insertAttr(tripID, "Thekkady", "Periyar 4WD Safari", "Tour", "2018-04-26", "15:00", "", costDbl, "Y", "N", "N", "", "", 0, "", null, "N", "", 2, "");

        costDbl = 40.00;
        result = insertAttr(tripID, "Munnar", "Mattupetty Dam 4WD Safari", "Tour", "2018-04-25", "14:00", "", costDbl, "Y", "N", "N", "", "", 0, "", null, "N", "", 2, "");

        costDbl = 15.00;
        result = insertAttr(tripID, "Thekkady", "Elephant Junction", "Attraction", "2018-04-25", "16:00", "", costDbl, "Y", "N", "N", "", "", 0, "", null, "N", "", 2, "");

        costDbl = 0.00;
        result = insertAttr(tripID, "Munnar", "Green Park Spices", "Attraction", "2018-04-24", "16:00", "", costDbl, "Y", "N", "N", "", "", 0, "", null, "N", "", 0, "");

        costDbl = 25.00;
        result = insertAttr(tripID, "Udaipur", "City Palace", "Attraction", "2018-05-03", "10:00", "", costDbl, "Y", "N", "N", "", "", 0, "", null, "N", "", 2, "");

        costDbl = 0.00;
        result = insertAttr(tripID, "Udaipur", "Lake Pichola Cruise", "Attraction", "2018-05-03", "12:00", "", costDbl, "Y", "N", "N", "", "", 0, "", null, "N", "", 0, "");

        costDbl = 60.00;
        result = insertAttr(tripID, "Udaipur", "Kumbalhgarh Fort & Ranakpur Temple", "DayTrip", "2018-05-04", "08:30", "", costDbl, "Y", "N", "N", "", "", 0, "", null, "N", "", 1, "");

        // Expenses
        costDbl = 170.00;
        // The expense id is narrowed to int and kept in result so the payment below can reference
        // it. The payment amount is the full 170.00.
        result = (int) insertExp(tripID, "Airport Parking", "Long Term Parking", "2018-04-20", "2018-05-07", costDbl, socialMedia, "Y", "Once", "", null, "Y", "2018-04-01", "", "");
        insertPay(tripID, "EXPENSE", (int)result, "2018-04-11", costDbl, payID, "");

        // To Do
        insertToDo(tripID, "Visa", "2018-01-20", "Y", "N", "Reminder", "", null, "Arrange eVisa");

        // Trip checklist
        insertTripCK(tripID, socialMedia, "Buy Foreign Currency", "Outstanding", "2018-04-01", "");
        insertTripCK(tripID, socialMedia, "Check Passport Expiry", "Complete", "2018-03-01", "");
        insertTripCK(tripID, socialMedia, "Vaccinations", "Outstanding", "", "");
        insertTripCK(tripID, socialMedia, "Travel Insurance", "Outstanding", "2018-03-15", "");
        insertTripCK(tripID, socialMedia, "Power Adapter", "Outstanding", "", "");
        insertTripCK(tripID, socialMedia, "Travel Insurance", "Outstanding", "2018-03-15", "");


    }


  /**
   * Replaces a trip wholesale: every row belonging to the trip with this UUID is removed, then one
   * Trips row is inserted from the arguments. Child rows are not recreated here, so after this
   * call the trip has no outline, checklist, transport or other child rows until they are inserted
   * against the returned id. The result is the new row id, or -1 if the insert fails.
   */
  public Long importTrip(String tripName, String tripStart, String tripEnd, String tripStatus, String tripUuid,
                         Integer tripLeaveDays, Double tripEstCost, String tripProjection, String tripPhotosUrl) {

    // First delete all components of the existing trip with this UUID
    SQLiteDatabase db = this.getWritableDatabase();
    // The id is concatenated into every statement below. If it is null the SQL reads "= null",
    // which SQLite never treats as true, so nothing is deleted and the insert still adds a new
    // trip.
    Integer tripId = this.getTripID(tripUuid);
    // Grandchild rows are found only through their parent, so OutlineDay must go before Outline.
    // Deleting Outline first would make this subquery match nothing and leave the day rows behind.
    db.execSQL("DELETE FROM OutlineDay      WHERE c_OutlineId IN (SELECT _id FROM Outline WHERE c_TripId = "+tripId+")");
    db.execSQL("DELETE FROM Outline         WHERE c_TripId = "+tripId);
    db.execSQL("DELETE FROM TripChecklist   WHERE c_TripId = "+tripId);
    db.execSQL("DELETE FROM ToDo            WHERE c_TripId = "+tripId);
    db.execSQL("DELETE FROM Payments        WHERE c_TripId = "+tripId);
    db.execSQL("DELETE FROM Expenses        WHERE c_TripId = "+tripId);
    db.execSQL("DELETE FROM Attractions     WHERE c_TripId = "+tripId);
    // Same ordering rule: options are deleted before the Accom rows the subquery looks them up
    // through.
    db.execSQL("DELETE FROM AccomOption     WHERE c_AccomId IN (SELECT _id FROM Accom WHERE c_TripId = "+tripId+")");
    db.execSQL("DELETE FROM Accom           WHERE c_TripId = "+tripId);
    // Same ordering rule: legs are deleted before the Transport rows the subquery looks them up
    // through.
    db.execSQL("DELETE FROM TransportLeg    WHERE c_TransportId IN (SELECT _id FROM Transport WHERE c_TripId = "+tripId+")");
    db.execSQL("DELETE FROM Transport       WHERE c_TripId = "+tripId);
    // The trip row goes last, after every row that refers to it by c_TripId.
    db.execSQL("DELETE FROM Trips           WHERE _id = "+tripId);

    // then insert the trip again
    ContentValues data = new ContentValues();
    data.put("c_Name", tripName);
    data.put("c_Start", tripStart);
    data.put("c_End", tripEnd);
    data.put("c_Status", tripStatus);
    data.put("c_UUID", tripUuid);
    data.put("c_LeaveDays", tripLeaveDays);
    data.put("c_EstCost", tripEstCost);
    data.put("c_Projection", tripProjection);
    data.put("c_PhotosUrl", tripPhotosUrl);
    // insert reports failure by returning -1 rather than throwing. The primitive long is boxed
    // into the Long result.
    return db.insert("Trips", null, data);
  }

  // Start of Debugging Code!!!!
  // -- Methods that dump database contents to the log --

  public void logMySettings() {
    // Every dump method below follows one pattern. It reads the rows, writes each column with a
    // "~" in front, ends each row with a newline and logs the whole text as one debug entry.
    // getString on a NULL column gives null, which prints as "null", so a row (1, 'x', NULL)
    // becomes "~1~x~null". The column indices are fixed, so the table must have at least as many
    // columns as are read.
    String logtext = "";
    Log.d("logMySettings", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery( "select * FROM Settings", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Setting", logtext);
  }

  public void logMySaving() {
    String logtext = "";
    Log.d("logMySaving", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // Reads columns 0 to 8, so Saving must have at least nine columns.
    Cursor cursor = db.rawQuery( "select * FROM Saving", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Saving", logtext);
  }

  public void logMyTables() {
    String logtext = "";
    Log.d("logMyTables", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // sqlite_master columns are type, name, tbl_name, rootpage and sql, so indices 0 and 1 print
    // the object type and the table name. Internal tables kept in the database file are listed as
    // well.
    Cursor cursor = db.rawQuery( "select * FROM sqlite_master WHERE type='table' ORDER BY tbl_name", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      // Column names come from the cursor's metadata, so they are listed even for an empty table.
      // No rows of the table are read.
      Cursor c = db.query(cursor.getString(1), null, null, null, null, null, null);
      String[] cArray = c.getColumnNames();
      c.close();
      StringBuilder sb = new StringBuilder();
      for (String s : cArray) {
        // Example: columns _id and c_Name build ",_id,c_Name", which the deleteCharAt below trims
        // to "_id,c_Name".
        sb.append(",");
        sb.append(s);
      }
      // drop the leading comma
      sb.deleteCharAt(0);
      buffer.append("~" + sb.toString() + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### TABLE", logtext);
  }

  public void logMyTrips() {
    String logtext = "";
    Log.d("logMyTrips", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // Reads columns 0 to 8, so Trips must have at least nine columns.
    Cursor cursor = db.rawQuery( "select * FROM Trips", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Trip", logtext);
  }

  public void logMyTripChk() {
    String logtext = "";
    Log.d("logMyTripChecklist", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // ORDER BY 2,1 sorts by the second column, then the first. The positions follow the table's
    // column order, so reordering the columns changes the sort.
    Cursor cursor = db.rawQuery( "select * FROM TripChecklist ORDER BY 2,1 ", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### TripChecklist", logtext);
  }

  public void logMyChk() {
    String logtext = "";
    Log.d("logMyChecklist", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery( "select * FROM Checklist ORDER BY 1 ", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### logMyChecklist", logtext);
  }

  public void logMyTransport(Integer tripid) {
    String logtext = "";
    Log.d("logMyTransport", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // Only the transports of the given trip. A null tripid gives "= null" and an empty dump.
    Cursor cursor = db.rawQuery( "select * FROM Transport WHERE c_TripId = "+tripid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(11));
      buffer.append("~" + cursor.getString(12) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Transport", logtext);
  }

  public void logMyLeg(Integer traid) {
    String logtext = "";
    Log.d("logMyLeg", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // Only the legs of the given transport.
    Cursor cursor = db.rawQuery( "select * FROM TransportLeg WHERE c_TransportId = "+traid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(12));
      buffer.append("~" + cursor.getString(13));
      buffer.append("~" + cursor.getString(14) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Leg", logtext);
  }

  public void logMyPayMeth() {
    String logtext = "";
    Log.d("logMyPayMeth", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery( "select * FROM PayMeth", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### PayMeth", logtext);
  }

  public void logMyAccomO(Integer accomid) {
    String logtext = "";
    Log.d("logMyAccomO", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // Only the options of the given accommodation.
    Cursor cursor = db.rawQuery( "select * FROM AccomOption WHERE c_AccomId = "+accomid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### AccomOpt", logtext);
  }

  public void logMyAttr(Integer tripid) {
    String logtext = "";
    Log.d("logMyAttr", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // Only attractions of this trip whose c_iBooked equals 'Y'; rows with NULL or any other value
    // are left out.
    Cursor cursor = db.rawQuery( "select * FROM Attractions WHERE c_iBooked = 'Y' AND c_TripId = "+tripid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(11));
      buffer.append("~" + cursor.getString(12));
      buffer.append("~" + cursor.getString(13));
      buffer.append("~" + cursor.getString(14));
      buffer.append("~" + cursor.getString(15));
      buffer.append("~" + cursor.getString(16));
      buffer.append("~" + cursor.getString(17));
      buffer.append("~" + cursor.getString(18));
      buffer.append("~" + cursor.getString(19) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Attr", logtext);
  }

  public void logMyCalendars() {
    String logtext = "";
    Log.d("logMyCalendars", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery( "select * FROM Calendar", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Calendar", logtext);
  }

  public void logMyNotes(Integer tripid) {
    String logtext = "";
    Log.d("logMyNotes", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery( "select * FROM ToDo WHERE c_TripId = "+tripid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Note", logtext);
  }

  public void logMyDoclist(Integer tripid) {
    String logtext = "";
    Log.d("logMyDoclist", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // The document list is read by position, so it must expose at least twelve columns.
    Cursor cursor = db.rawQuery( "select * FROM ("
            + " SELECT t.c_TripId, 'TRANSPORT' AS c_ObjType, t._id AS c_ObjId, t.c_Descrip AS c_Descrip, t.c_Company, t.c_BookingId,"
            + "        t.c_iInclude, t.c_iBooked, tl.c_FromDt AS c_Date, t.c_HardcopyDt AS c_PrintDt, t.c_DocLink, t.c_Type AS c_SubType"
            + "   FROM Transport t LEFT JOIN (SELECT c_TransportId, MIN(c_FromDt) AS c_FromDt FROM TransportLeg GROUP BY c_TransportId) tl ON t._id = tl.c_TransportId"
            + "  WHERE c_iInclude = 'Y' AND t.c_BookingNotReqd <> 'Y'"
            + " UNION ALL"
            + " SELECT a.c_TripId, 'ACCOM', a._id, a.c_City || ': Hotel', ao.c_AccomName, a.c_BookingId, a.c_iInclude, a.c_iBooked, a.c_FromDt,"
            + "        a.c_HardcopyDt, a.c_DocLink, 'ACCOM'"
            + "   FROM Accom a INNER JOIN AccomOption ao ON ao._id = a.c_AccomOptId WHERE a.c_iInclude = 'Y'"
            + " UNION ALL"
            + " SELECT a.c_TripId, 'ATTRACTION', a._id, a.c_City || ': ' || a.c_AttrType, a.c_AttrName, a.c_BookingId, a.c_iInclude, a.c_iBooked,"
            + "        a.c_PlannedDt, a.c_HardcopyDt, a.c_DocLink, a.c_AttrType"
            + "   FROM Attractions a WHERE a.c_NeedToBook = 'Y' AND c_iInclude = 'Y'"
            + " UNION ALL"
            + " SELECT e.c_TripId, 'EXPENSES', e._id, e.c_ExpenseType, e.c_Notes, '', e.c_iInclude, 'Y', e.c_FromDt, e.c_HardcopyDt, e.c_DocLink, e.c_ExpenseType"
            + "   FROM Expenses e WHERE e.c_iInclude = 'Y'"
            + ") WHERE c_TripId ="+tripid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(11) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### v_DocList", logtext);
  }

  public void logMyPayments(Integer tripid) {
    String logtext = "";
    Log.d("logMyPayments", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery( "SELECT * FROM Payments WHERE c_TripId = "+tripid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Pay", logtext);
  }

  public void logMyPaymentsALL() {
    String logtext = "";
    Log.d("logMyPaymentsALL", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // Only rows with _id above 100, highest id first; the trip is not filtered.
    Cursor cursor = db.rawQuery( "SELECT * FROM Payments WHERE _id > 100 ORDER BY _id DESC", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Pay", logtext);
  }

  public void logMyBudget(Integer tripid) {
    String logtext = "";
    Log.d("logMyBudget", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // The view is read like a table, so it must expose at least twelve columns.
    Cursor cursor = db.rawQuery( "SELECT * FROM v_Budget WHERE c_TripId = "+tripid, null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(11) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Budg", logtext);
  }

  public void logMyItin(Integer tripid) {
    String logtext = "";
    Log.d("logMyItin", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // c_EventDt is compared as text, which matches date order only for values stored as
    // yyyy-mm-dd. Rows with a NULL date are dropped. ORDER BY 2, 3 refers to the view's second and
    // third columns.
    Cursor cursor = db.rawQuery( "SELECT * FROM v_Itin WHERE c_EventDt > '2000-01-01' AND c_TripId = "+tripid+" ORDER BY 2, 3", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(11));
      buffer.append("~" + cursor.getString(12));
      buffer.append("~" + cursor.getString(13) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Itin", logtext);
  }

  public void logMyExpenses() {
    String logtext = "";
    Log.d("logMyExpenses", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();
    // All expenses of every trip, highest id first.
    Cursor cursor = db.rawQuery( "SELECT * FROM Expenses ORDER BY _id DESC", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(11));
      buffer.append("~" + cursor.getString(12));
      buffer.append("~" + cursor.getString(13) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Expense", logtext);
  }

  public void logMyAccomArray(Integer tripid) {
    String logtext = "";
    Log.d("logMyAccomArray", "####===============================================================================");
    SQLiteDatabase db = this.getReadableDatabase();

    // The six joined columns come after all Accom columns, so their indices depend on how many
    // columns Accom has. The LEFT JOINs keep every accommodation of the trip. With no chosen
    // option the option fields print as null, and with no matching 'ACCOM' itinerary row c_Status
    // falls back to 'N/A'. DISTINCT collapses repeated itinerary rows, but an accommodation with
    // several different statuses still appears once per status.
    Cursor cursor = db.rawQuery( "select a.*, b.c_AccomName, b.c_NightlyRate, b.c_RoomType, b.c_iBreakfast, b.c_AccomType, ifnull(itin.c_Status, 'N/A') AS c_Status  from Accom a " +
            "      LEFT JOIN AccomOption b ON a.c_AccomOptId = b._id " +
            "      LEFT JOIN (SELECT DISTINCT c_TripId, c_GoToObj, c_GoToId, c_Status FROM v_Itin) itin " +
            "              ON itin.c_TripId = a.c_TripId AND itin.c_GoToObj = 'ACCOM' AND itin.c_GoToId = a._id WHERE a.c_TripId = "+tripid+" ORDER BY c_FromDt ASC", null);
    StringBuffer buffer = new StringBuffer();
    while(cursor.moveToNext()) {
      buffer.append("~" + cursor.getString(0));
      buffer.append("~" + cursor.getString(1));
      buffer.append("~" + cursor.getString(2));
      buffer.append("~" + cursor.getString(3));
      buffer.append("~" + cursor.getString(4));
      buffer.append("~" + cursor.getString(5));
      buffer.append("~" + cursor.getString(6));
      buffer.append("~" + cursor.getString(7));
      buffer.append("~" + cursor.getString(8));
      buffer.append("~" + cursor.getString(9));
      buffer.append("~" + cursor.getString(10));
      buffer.append("~" + cursor.getString(11));
      buffer.append("~" + cursor.getString(12));
      buffer.append("~" + cursor.getString(13));
      buffer.append("~" + cursor.getString(14));
      buffer.append("~" + cursor.getString(15));
      buffer.append("~" + cursor.getString(16));
      buffer.append("~" + cursor.getString(17));
      buffer.append("~" + cursor.getString(18));
      buffer.append("~" + cursor.getString(19));
      buffer.append("~" + cursor.getString(20));
      buffer.append("~" + cursor.getString(21));
      buffer.append("~" + cursor.getString(22));
      buffer.append("~" + cursor.getString(23) + "\n");
    }
    logtext = buffer.toString();
    Log.d("#### Accom", logtext);
  }
  // End of Debugging Code!!!!


    /**
     * Helper over the trip database; this method builds the per-variant source lists that feed the
     * Calendar table.
     */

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

}
