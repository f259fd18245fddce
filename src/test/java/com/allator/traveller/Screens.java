package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: drives the app's screens the way a user moves between them. */
final class Screens {

    static final String EXAMPLE_TRIP = "Example trip to India";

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
        View row = shownRow(list, position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
        return row;
    }

    /** The list's row at position as laid out on screen, so its views' parent is the list. */
    static View shownRow(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no row " + position, row);
        return row;
    }

    /** The list's row at position as its adapter makes it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The text the list's row at position shows in its TextView textId. */
    static String rowText(ListView list, int position, int textId) {
        return text(row(list, position), textId);
    }

    /** The screen's list of rows (R.id.simpleTripView). */
    static ListView rows(Activity screen) {
        return screen.findViewById(R.id.simpleTripView);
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

    /** Chooses the trip on a new home screen and opens the trip menu its row starts. */
    static menuTrips openTripMenu(String name) {
        return next(chooseTrip(name), menuTrips.class);
    }

    /** Inserts the example trip, chooses it and opens its trip menu. */
    static menuTrips openExampleTripMenu() {
        db().insertExampleIndia();
        return openTripMenu(EXAMPLE_TRIP);
    }

    /** Taps the home screen's menu item and opens the screen it starts. */
    static <T extends Activity> T fromHomeMenu(int item, Class<T> screen) {
        MainActivity main = startMain();
        menu(main, item);
        return next(main, screen);
    }

    /** Taps the shown view whose android:onClick names this method (for buttons without an id). */
    static void tap(Activity activity, String onClick) {
        View view = withOnClick(activity.getWindow().getDecorView(), onClick);
        assertNotNull("no view calls " + onClick + " in " + activity.getClass().getSimpleName(), view);
        assertTrue(onClick + " is not shown", view.isShown());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View withOnClick(View view, String method) {
        Object info = ReflectionHelpers.getField(view, "mListenerInfo");
        Object listener = info == null ? null : ReflectionHelpers.getField(info, "mOnClickListener");
        if (listener != null && listener.getClass().getSimpleName().equals("DeclaredOnClickListener")
                && method.equals(ReflectionHelpers.getField(listener, "mMethodName"))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withOnClick(((ViewGroup) view).getChildAt(i), method);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts the list's rows show in their TextView textId (rows without one are skipped). */
    static List<String> rowTexts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            TextView text = list.getAdapter().getView(i, null, list).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Taps the list row whose TextView textId shows this text. */
    static void tapRow(ListView list, int textId, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView shown = row.findViewById(textId);
            if (shown != null && text.equals(shown.getText().toString())) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the shown view whose text is exactly this (buttons with only android:onClick and no id). */
    static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in " + activity.getClass().getSimpleName(), view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Position of the first list row that shows exactly this text, or -1. */
    static int rowWith(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (findText(list.getAdapter().getView(i, null, list), text) != null) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row of list listId that shows this text and returns the screen it opens. */
    static <T extends Activity> T openRow(Activity screen, int listId, String text, Class<T> next) {
        ListView list = screen.findViewById(listId);
        int row = rowWith(list, text);
        assertTrue("no row " + text, row >= 0);
        clickRow(list, row);
        return next(screen, next);
    }

    /** Answers the latest confirmation dialog with its positive button. */
    static void confirm() {
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text the view with this id shows. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text the view with this id inside view (a list row, say) shows. */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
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

    /** The first column of the query's first row, which the query must return. */
    static String one(String sql, Object... args) {
        Cursor c = firstRow(sql, args);
        String value = c.getString(0);
        c.close();
        return value;
    }

    /** The first column of the query's first row, or null when the query returns no row. */
    static String oneOrNull(String sql, Object... args) {
        Cursor c = query(sql, args);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    /** The whole number (a count, an id, an amount) in the first column of the query's first row. */
    static int count(String sql, Object... args) {
        Cursor c = firstRow(sql, args);
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /** The query's cursor on its first row, which the query must return. */
    private static Cursor firstRow(String sql, Object... args) {
        Cursor c = query(sql, args);
        assertTrue(sql, c.moveToFirst());
        return c;
    }

    private static Cursor query(String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        return db().getReadableDatabase().rawQuery(sql, values);
    }
}
