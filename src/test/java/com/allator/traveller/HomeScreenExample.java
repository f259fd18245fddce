/*
 * Starts the main screen under Robolectric and prints its title. It then walks the screen's
 * visible view tree, printing each non-empty text with its view's class name, and finally prints
 * how many rows the trip list holds.
 */
package com.allator.traveller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app at MainActivity under Robolectric and prints what its home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenExample {

    @Test
    public void printHomeScreen() {
        MainActivity main = Screens.startMain();
        System.out.println("== " + main.getTitle());
        print(main.findViewById(android.R.id.content));
        ListView trips = main.findViewById(R.id.simpleTripView);
        System.out.println("trips listed: " + trips.getCount());
    }

    private static void print(View view) {
        // Views that are invisible or gone are skipped, together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        // List rows are not walked here; only their number is printed, separately.
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
