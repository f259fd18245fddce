package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: drives the app's screens the way a user moves between them. */
final class Screens {

    private Screens() {
    }

    static DroidDatabaseHelper db() {
        return new DroidDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the activity that the given one started last, checking its class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps the view with this id, as its android:onClick or listener handles it. */
    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view for id in " + activity.getClass().getSimpleName(), view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        ShadowLooper.idleMainLooper();
    }

    /** Lays out the list and clicks its row at position, as a user's tap does. */
    static View clickRow(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no row " + position, row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
        return row;
    }

    /** MainActivity lists the trip; a tap on its row stores it as the chosen trip. */
    static MainActivity chooseTrip(String name) {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.simpleTripView);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((Trips) list.getItemAtPosition(i)).getName())) {
                clickRow(list, i);
                return main;
            }
        }
        throw new AssertionError("trip not listed: " + name);
    }

    /** Taps the button that shows this text (for buttons with no id), as its android:onClick handles it. */
    static void clickButton(Activity activity, String text) {
        Button button = findButton(activity.getWindow().getDecorView(), text);
        assertNotNull("no button \"" + text + "\" in " + activity.getClass().getSimpleName(), button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = findButton(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the text into the field, as the user (or a date/time picker) would fill it. */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Picks the spinner entry showing this text, so its onItemSelected runs. */
    static void select(Activity activity, int spinnerId, String item) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no spinner entry " + item);
    }
}
