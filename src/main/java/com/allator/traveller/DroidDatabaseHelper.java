package com.allator.traveller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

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

}
