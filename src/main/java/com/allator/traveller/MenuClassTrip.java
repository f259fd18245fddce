/*
 * Base activity that supplies the trip action bar (trip_activity_bar) and its navigation to any
 * screen that extends it. Each item starts one trip screen for the trip held in the
 * "MY_PREFS_NAME" preferences that MainActivity fills when a row is clicked. Only the attractions
 * item writes preferences, resetting its filter before the screen opens. Edit reopens form_Trip in
 * "EXISTING" mode, unlike the "NEW" mode used from MainActivity.
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

public class MenuClassTrip extends AppCompatActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        getMenuInflater().inflate(R.menu.trip_activity_bar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item, matched or not, so clicks never reach the superclass handler.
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
                // Moves the task to the background, kills this app's own process, then calls
                // System.exit with status 1. This differs from MainActivity's exit, which uses
                // finish() and status 0.
                this.moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                break;
            }
            case R.id.action_tripmenu: {
                // Opens the advanced trip menu again from any screen that extends this class.
                Intent window = new Intent(this, menuTrips.class);
                startActivity(window);
                break;
            }
            case R.id.action_home: {
                // Starts a fresh MainActivity, whose onCreate reloads the trip list.
                Intent window = new Intent(this, MainActivity.class);
                startActivity(window);
                break;
            }
            case R.id.action_doc: {
                Intent window = new Intent(this, LVdoclist.class);
                startActivity(window);
                break;
            }
            case R.id.action_packcat: {
                Intent window = new Intent(this, LVtripcat.class);
                startActivity(window);
                break;
            }
            case R.id.action_packing: {
                Intent window = new Intent(this, LVtrippack.class);
                startActivity(window);
                break;
            }
            case R.id.action_transport: {
                Intent window = new Intent(this, LVtransport.class);
                startActivity(window);
                break;
            }
            case R.id.action_accom: {
                Intent window = new Intent(this, LVaccom.class);
                startActivity(window);
                break;
            }
            case R.id.action_attr: {
                // Resets the attraction filter to "ALL" and sets SelFirst to "Yes" on every open.
                // commit() stores both synchronously, before LVattract starts.
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.putString("SelCity", "ALL");
                editor.putString("SelFirst", "Yes");
                editor.commit();
                Intent window = new Intent(this, LVattract.class);
                startActivity(window);
                break;
            }
            case R.id.action_pay: {
                Intent window = new Intent(this, LVpayments.class);
                startActivity(window);
                break;
            }
            case R.id.action_exp: {
                Intent window = new Intent(this, LVexpense.class);
                startActivity(window);
                break;
            }
            case R.id.action_cost: {
                Intent window = new Intent(this, LVcosts.class);
                startActivity(window);
                break;
            }
            case R.id.action_note: {
                Intent window = new Intent(this, LVnotes.class);
                startActivity(window);
                break;
            }
            case R.id.action_itin: {
                Intent window = new Intent(this, LVitin.class);
                startActivity(window);
                break;
            }
            case R.id.action_todo: {
                Intent window = new Intent(this, LVtodo.class);
                startActivity(window);
                break;
            }
            case R.id.action_chk: {
                Intent window = new Intent(this, LVtripchecklist.class);
                startActivity(window);
                break;
            }
            case R.id.action_outline: {
                Intent window = new Intent(this, LVoutline.class);
                startActivity(window);
                break;
            }
            case R.id.action_edit: {
                // "EXISTING" tells form_Trip to work on the current trip rather than create one.
                Intent window = new Intent(this, form_Trip.class);
                window.putExtra("MODE", "EXISTING");
                startActivity(window);
                break;
            }
        }
        return true;
    }
}
