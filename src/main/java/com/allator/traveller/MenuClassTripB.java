/*
 * Basic-mode counterpart of MenuClassTrip. It inflates trip_activity_barb and routes its smaller
 * item set to the LVbasic screens and form_basicTrip. Back, exit, home and the attraction filter
 * reset behave as they do in MenuClassTrip.
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

public class MenuClassTripB extends AppCompatActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        getMenuInflater().inflate(R.menu.trip_activity_barb, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item; ids not listed here do nothing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.action_exit: {
                this.moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                break;
            }
            case R.id.action_edit: {
                // Edits the current trip in the basic form, with "MODE" set to "EXISTING".
                Intent window = new Intent(this, form_basicTrip.class);
                window.putExtra("MODE", "EXISTING");
                startActivity(window);
                break;
            }
            case R.id.action_home: {
                Intent window = new Intent(this, MainActivity.class);
                startActivity(window);
                break;
            }
            case R.id.action_transport: {
                Intent window = new Intent(this, LVbasicTransport.class);
                startActivity(window);
                break;
            }
            case R.id.action_accom: {
                Intent window = new Intent(this, LVbasicAccom.class);
                startActivity(window);
                break;
            }
            case R.id.action_attr: {
                // Same filter reset as the advanced menu: "SelCity" is set to "ALL" and "SelFirst"
                // to "Yes", committed before LVbasicAttr starts.
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.putString("SelCity", "ALL");
                editor.putString("SelFirst", "Yes");
                editor.commit();
                Intent window = new Intent(this, LVbasicAttr.class);
                startActivity(window);
                break;
            }
            case R.id.action_note: {
                Intent window = new Intent(this, LVbasicNotes.class);
                startActivity(window);
                break;
            }
            case R.id.action_itin: {
                Intent window = new Intent(this, LVbasicItin.class);
                startActivity(window);
                break;
            }
        }
        return true;
    }
}
