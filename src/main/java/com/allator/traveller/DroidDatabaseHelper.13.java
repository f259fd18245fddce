package com.allator.traveller;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DroidDatabaseHelper extends SQLiteOpenHelper {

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
}
