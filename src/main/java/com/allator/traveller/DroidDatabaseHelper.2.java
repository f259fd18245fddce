package com.allator.traveller;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DroidDatabaseHelper extends SQLiteOpenHelper
{

    /**
     * Reused for every statement that onCreate runs, so after onCreate it holds only the last
     * statement.
     */
    String v_SQL;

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

}
