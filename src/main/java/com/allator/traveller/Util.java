/*
 * Collects stateless static helpers: fallbacks for empty strings and Integers, numeric checks,
 * string cleanup and padding, turning a separate date and time into epoch milliseconds, sizing a
 * ListView to its rows, and hiding the soft keyboard. The fallback helpers differ in what counts
 * as empty. nvls treats null, "" and "null" as empty; ifnull treats "null", "null " and "" but
 * needs a non-null input; nvl treats only ""; nvli treats only null.
 */
package com.allator.traveller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class Util {
    private static final int PERMISSIONS_READ_CALENDAR = 100;
    private static final int PERMISSIONS_WRITE_CALENDAR = 101;

    /**
     * Returns a new random UUID in its standard 36-character hyphenated form, a different value on
     * every call.
     */
    public static String getUUID(){
        return UUID.randomUUID().toString();
    }

    /**
     * Removes every double quote and turns each newline and carriage return into one space, so a
     * CRLF pair becomes two spaces; null input throws NullPointerException.
     */
    public static String fixString(String prmString){
        // Clean up String.
        return prmString.replace("\"","").replaceAll("\\n", " ").replaceAll("\\r", " ");
    }

    /**
     * TextUtils.isEmpty also covers null, so nvls(null, "x") returns "x", while nvls(" ", "x")
     * returns " " because whitespace is not trimmed.
     */
    public static String nvls(String prmString1, String prmString2){
        // Return the second passed in String if the first was null, empty or "null".
        if (TextUtils.isEmpty(prmString1) || prmString1.equals("null"))
            return prmString2;
        else
            return prmString1;
    }

    /**
     * length() is called before any test, so a null prmString1 throws NullPointerException instead
     * of returning prmString2; for example ifnull("null ", "x") gives "x" but ifnull(" null", "x")
     * gives " null".
     */
    public static String ifnull(String prmString1, String prmString2){
        Integer length = prmString1.length();

        if (prmString1.equals("null"))
            return prmString2;
        else if (prmString1.equals("null "))
            return prmString2;
        else if (prmString1.equals(""))
            return prmString2;
        else if (length == 0)
            return prmString2;
        else
            return prmString1;
    }

    /**
     * Double.parseDouble accepts surrounding whitespace, "NaN", "Infinity" and exponents such as
     * "1e3", so these count as numeric; a null argument throws NullPointerException, which this
     * catch does not handle.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        }
        catch(NumberFormatException nfe) {
            return false;
        }
        return true;
    }
    /**
     * Gives the exact opposite of isNumeric for any non-null string; null likewise throws
     * NullPointerException.
     */
    public static boolean notNumeric(String str) {
        try {
            Double.parseDouble(str);
        }
        catch(NumberFormatException nfe) {
            return true;
        }
        return false;
    }

    /**
     * Fixes the list's height to the sum of its rows' natural heights plus the dividers, so all
     * rows show without the list scrolling itself; with no adapter it returns and leaves the
     * height untouched.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // Pre-condition
            return;
        }

        int totalHeight = 0;
        // The width limit comes from listView.getWidth(), which is 0 until the list has been laid
        // out.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View listItem = null;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, so an adapter that recycles
            // views measures each row in one reused view.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0)
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Height is UNSPECIFIED so each row reports its full natural height for the current
            // width limit.
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: for example, three rows of 40 px with a 2 px divider
        // give 120 + 2 × 2 = 124 px; an empty adapter gives 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * prmDate must be yyyy-MM-dd and prmTime HH:mm, read in the default time zone, and the result
     * is epoch milliseconds. If parsing fails, d stays null and the result is 0. prmActivity is
     * not used.
     */
    public static long formatDate(Activity prmActivity, String prmDate, String prmTime){
        long _dtStart = 0;

        // The pattern expects the date and the time joined by '@', which the next line builds; a
        // new formatter is made per call, so no SimpleDateFormat instance is shared across
        // threads.
        SimpleDateFormat formatserver = new SimpleDateFormat("yyyy-MM-dd@HH:mm");
        String dtserver = prmDate+"@"+prmTime;
        Date d = null;
        try {
            // The formatter is lenient by default, so out-of-range fields such as month 13 roll
            // over instead of failing, and text left after HH:mm is ignored.
            d = formatserver.parse(dtserver);
        } catch (ParseException e) {
            // The failure is only printed; execution continues with d still null.
            e.printStackTrace();
        }

        if (d != null) _dtStart = d.getTime();

        return _dtStart;
    }

    /**
     * Left-justifies s in a field of at least n characters, so padRight("ab", 5) gives "ab   ";
     * longer strings come back uncut, and null prints as "null".
     */
    public static String padRight(String s, int n) {
        return String.format("%-" + n + "s", s);
    }

    /**
     * Right-justifies with the same minimum width, so padLeft("ab", 5) gives "   ab".
     */
    public static String padLeft(String s, int n) {
        return String.format("%" + n + "s", s);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Passing 0 as the flags hides the keyboard regardless of how it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Only an exact "" is replaced; a null prmString1 is returned as null because "".equals(null)
     * is false, unlike nvls.
     */
    public static String nvl(String prmString1, String prmString2){
        // NVL
        if("".equals(prmString1))
            return prmString2;
        else
            return prmString1;

    }

    /**
     * Returns prmInt1 whenever it is non-null, including 0; only null falls back to prmInt2.
     */
    public static Integer nvli(Integer prmInt1, Integer prmInt2){
        // NVLi (Integer)
        if(prmInt1 == null)
            return prmInt2;
        else
            return prmInt1;

    }

}
