package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class LVtodo extends MenuClassTrip {

    private AdView mAdView;
    AdapterToDoList adapterToDoList = null;
    ListView listView = null;

    DroidDatabaseHelper db = null;                // DATABASE OBJECT HANDLER
    ArrayList<ToDoList> todolist = null;                // ARRAY LIST TO STORE TASK RECORDS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvtodo);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // -------------------------- GET TRIP DETAILS FROM SHARED PREFERENCE
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        db = new DroidDatabaseHelper(this);                    // GET A HANDLER TO DATABASE
                                                                // SHOW THE TRIP ON SCREEN
        String tripName = prefs.getString("TripName", null);
        // TripId must be stored before this screen opens, as LVsaving's row tap does; if it is
        // absent, parseInt(null) below throws NumberFormatException.
        String tripId = prefs.getString("TripId", null);
        String tripStart = prefs.getString("TripStart", null);
        String tripEnd = prefs.getString("TripEnd", null);
        String tripStatus = prefs.getString("TripStatus", null);


        TextView id = findViewById(R.id.tripName);
        id.setText(tripName);
        id = findViewById(R.id.tripId);
        id.setText(tripId);
        id = findViewById(R.id.tripStart);
        id.setText(tripStart);
        id = findViewById(R.id.tripEnd);
        id.setText(tripEnd);
        id = findViewById(R.id.tripStatus);
        id.setText(tripStatus);

        // The trip id is parsed once and used only for the task query; row taps take their own ids
        // from the row views.
        Integer thisTripId = Integer.parseInt(tripId);
/// CREATE LIST AND ASSIGN TO LIST VIEW
        todolist = db.getToDoList(thisTripId);  // QUERY THE DB AND GET DATA INTO ARRAY LIST
        adapterToDoList = new AdapterToDoList(this, R.layout.lv_todo, todolist);    // MAKE AN ADAPTER USING THE ARRAY LIST
        listView = findViewById(R.id.simpleTripView);          // GET HANDLER TO LIST VIEW
        listView.setAdapter(adapterToDoList);                                // USE THE ADAPTER IN LIST VIEW

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // -------------------------- GET DATA FROM LIST VIEW COLUMN
                TextView gotoID = view.findViewById(R.id.gotoid);
                String objID = gotoID.getText().toString();

                TextView gotoOBJ = view.findViewById(R.id.todotype);
                String obj = gotoOBJ.getText().toString();

                TextView gotoOBJ2 = view.findViewById(R.id.gototype);
                String obj2 = gotoOBJ2.getText().toString();

                Log.d("TODO","#### OBJ=" + obj + " ID=" + objID);



                String tripStatus = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).getString("TripStatus", null);

                // -------------------------- WRITE TRIP DETAILS INTO SHARED PREFERENCE
                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                Log.d("LVtoddo", "#### Before OBJ=" + obj + " OBJ2=" + obj2);

                if (obj2.equals("EXPENSES")) obj2 = "EXPENSE";     // Map the plural type to the EXPENSE form

                // PAPERS and PRINT tasks open the form of the item they refer to
                switch (obj) {
                    case "PAPERS":
                        obj = obj2;
                        break;

                    case "PRINT":
                        obj = obj2;
                        break;
                }

                Log.d("LVtoddo", "#### After OBJ=" + obj + " OBJ2=" + obj2);




                Intent intent;
                // When the trip's status is "Shared", no case runs and the tap opens nothing.
                // TripStatus must be set, because equals is called on it.
                if(!tripStatus.equals("Shared")) {

                    // String cases match with equals, so case matters: "Reminder" and
                    // "Investigate" are mixed case while the other types are upper case. Unmatched
                    // types fall to default and open nothing.
                    switch (obj) {
                        // TRANSPORT and FLIGHT share form_Transport and the TransId key. Each case
                        // commits its id before starting the form, so the form reads the new id
                        // from the same preferences.
                        case "TRANSPORT":
                        editor.putString("TransId", objID);
                        editor.commit();
                        intent = new Intent(LVtodo.this, form_Transport.class);
                        intent.putExtra("MODE", "EXISTING");
                        intent.putExtra("FROM", "TODO");
                        startActivity(intent);
                            break;

                        case "FLIGHT":
                        editor.putString("TransId", objID);
                        editor.commit();
                        intent = new Intent(LVtodo.this, form_Transport.class);
                        intent.putExtra("MODE", "EXISTING");
                        intent.putExtra("FROM", "TODO");
                        startActivity(intent);
                            break;
                        case "ATTRACTION":
                        editor.putString("AttrId", objID);
                        editor.commit();
                        intent = new Intent(LVtodo.this, form_Attr.class);
                        intent.putExtra("MODE", "EXISTING");
                        intent.putExtra("FROM", "TODO");
                        startActivity(intent);
                            break;
                        case "ACCOM":
                        editor.putString("AccomId", objID);
                        editor.commit();
                        intent = new Intent(LVtodo.this, form_Accom.class);
                        intent.putExtra("MODE", "EXISTING");
                        intent.putExtra("FROM", "TODO");
                        startActivity(intent);
                            break;

                        case "EXPENSE":
                        editor.putString("ExpId", objID);
                        editor.commit();
                        intent = new Intent(LVtodo.this, form_Expense.class);
                        intent.putExtra("MODE", "EXISTING");
                        intent.putExtra("FROM", "TODO");
                        startActivity(intent);
                            break;

                        // Reminder and Investigate both open form_Note through the NoteId key.
                        case "Reminder":
                            editor.putString("NoteId", objID);
                            editor.commit();
                            intent = new Intent(LVtodo.this, form_Note.class);
                            intent.putExtra("MODE", "EXISTING");
                            intent.putExtra("FROM", "TODO");
                            startActivity(intent);
                            break;

                        case "Investigate":
                            editor.putString("NoteId", objID);
                            editor.commit();
                            intent = new Intent(LVtodo.this, form_Note.class);
                            intent.putExtra("MODE", "EXISTING");
                            intent.putExtra("FROM", "TODO");
                            startActivity(intent);
                            break;


                        // Checklist rows pass their id through the TCkId key to
                        // form_Tripchecklist.
                        case "CHECKLIST":
                        editor.putString("TCkId", objID);
                        editor.commit();
                        intent = new Intent(LVtodo.this, form_Tripchecklist.class);
                        intent.putExtra("MODE", "EXISTING");
                        intent.putExtra("FROM", "TODO");
                        startActivity(intent);
                            break;

                        default:
                            break;
                    }
                }

            }
        });

    } // OnCreate ends here

    // ************************************ GO MARK AS PACKED
    public void gotoItemPack(View view) {

        // If view is the bt_pack button itself, findViewById returns that same view. This reads
        // the tags stored on it under the tripId, itemId and tiId resource ids.
        String tripId = ((Button) view.findViewById(R.id.bt_pack)).getTag(R.id.tripId).toString();
        String itemId = ((Button) view.findViewById(R.id.bt_pack)).getTag(R.id.itemId).toString();
        String tiId = ((Button) view.findViewById(R.id.bt_pack)).getTag(R.id.tiId).toString();

        //CREATE IF NEW OR OVERWRITE WITH PACKED
        if (tiId.equals("0")) {
            db.insertTripItem(Integer.parseInt(tripId), Integer.parseInt(itemId), "Packed");
        } else {
            db.updateTripItem(Integer.parseInt(tiId), Integer.parseInt(tripId), Integer.parseInt(itemId), "Packed");

        }
        // Starting LVtodo again runs onCreate in a new instance, which reloads the task list from
        // the database so the packed item shows its new state.
        Intent intent = new Intent(this, LVtodo.class);
        startActivity(intent);

    }
    // ************************************ END GO MARK AS PACKED


    public void gotoHelp(View view) {

    String help = "Lists the following:\n" +
        "\n" +
        "• Transport not booked.\n" +
        "• Transport booked but not paid.\n" +
        "• Transport Seats/Baggage not specified.\n" +
        "• Flights not checked in.\n" +
        "• Accommodation not booked.\n" +
        "• Accommodation not paid for.\n" +
        "• Accommodation marked for review (not final).\n" +
        "• Attractions requiring a booking but not yet booked.\n" +
        "• Expenses not marked as Complete.\n" +
        "• Outstanding checklist items.\n" +
        "• Notes/Reminders not marked as Complete.";

    Snackbar mySnackbar = Snackbar.make(view,
        help, Snackbar.LENGTH_INDEFINITE);

    // The empty listener only adds the Dismiss button; tapping it closes the indefinite snackbar.
    mySnackbar.setAction("Dismiss", new View.OnClickListener() {
        public void onClick(View v) { }
    });

    //Grab the view from the snackbar
    View mySnackbarView = mySnackbar.getView();
    TextView textView = mySnackbarView.findViewById(R.id.snackbar_text);
    // A cap of 25 lines is enough for the heading, the blank line and all eleven bullet lines.
    textView.setMaxLines(25);

    mySnackbar.show();


    }
}
