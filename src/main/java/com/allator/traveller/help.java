/*
 * Shows the in-app help screen: an ad banner above a TextView that holds a fixed HTML guide to the
 * app's settings, outline, trip sections and summary views. onCreate renders the guide once and
 * makes its mail link tappable. The action-bar home button closes the screen.
 */
package com.allator.traveller;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Extends MainActivity, so any menu item other than home is handled by MainActivity's
 * onOptionsItemSelected.
 */
public class help extends MainActivity {
    /**
     * The banner is looked up and loaded once, in onCreate.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

       // A plain AdRequest is built and loaded into the banner each time the screen is created.
       mAdView = (AdView) findViewById(R.id.adView);
       AdRequest adRequest = new AdRequest.Builder() .build();
       mAdView.loadAd(adRequest);

        // R.id.help is the only text view this screen fills; the whole guide goes into it.
        TextView textView = (TextView) findViewById(R.id.help);

        // Html.fromHtml turns the tags into styled text: h4 gives the headings, p starts
        // paragraphs and u underlines the section names. To the HTML parser, the \n sequences are
        // only whitespace, so the spacing comes from the tags. The a tag near the end becomes the
        // mail link.
        textView.setText(Html.fromHtml(
            "<h4>Welcome to The Organized Traveller!</h4>"+
            "<p>The aim of this app is to help you to plan your own trip " +
            "from a simple weekend away to a lengthy global trek.<p>" +
            "Trip planning is not a simple task! There are so many details to " +
            "plan and getting anything wrong can " +
            "seriously mess up your relaxing break! <p>" +
            "But...The Organized Traveller will make it a little easier.</p>" +
            "<p>This app allows you to store all of your individual travel " +
            "plans (such as transport, hotels and things to do) in one place, " +
            "then provide integrated, smart views of those plans."+

            "<h4>Settings...</h4><p>First you might want to add some " +
            "settings (via the menu in the top right corner):" +
            "</p>"+
            "<p>> Mode: These instructions describe the Advanced mode. " +
            "If you just want to maintain travel, hotels and atrtractions and " +
            "see an itinerary, then choose BASIC mode.</p>"+
            "<p>> A payment method (if you want to track costs).</p>"+
            "<p>> Maybe some checklist items (these are applied to every trip" +
            "...and there's a default list to start with).</p>"+
            "<p>> Some packing categories for your packing list (or maybe you could do these later).</p>"+
            "<p>> Maybe set up the savings tracker to make sure you save enough" +
            " for your trip (apologies for any bugs...still a bit of a work in progress).</p>"+

            "<h4>The Outline...</h4>" +
            "<p>An optional step is to create an outline for your trip, " +
            "entering your basic travel and overnight stops.\n\n"+

            "<p>You can then create your transport and accomodation items" +
            " from that by hitting a button.\n\n"+

            "<p>Alternatively, you can create your outline later, then " +
            "validate against your individual plans by hitting a button.\n\n"+

            "<p>As i say, the outline is an optional step...but " +
            "can be an effective way of checking you havent booked a" +
            " flight on the wrong day!\n\n"+
            "<h4>The Main Bits...</h4><p>Enter all of your details...\n\n"+

            "<p><u>Transport</u> can contain as many legs as you like."+
            "<p><u>Accomodation</u> can contain as many shortlisted hotels as you like."+
            "<p><u>Attractions</u> can be included or excluded from your trip...and included in your itinerary by entering a date and time. Booking reminders can appear on your ToDo list.\n\n"+
            "<p>Miscellaneous <u>expenses</u> can be recorded and reminders set.\n\n"+
            "<p><u>Notes</u> and <u>reminders</u> can also be set to appear on your Todo list.\n\n" +
            "<p>Reusable <u>packing lists</u> and <u>checklist</u> items can be created and assigned to your trips\n\n" +

            "<h4>Putting It All Together...</h4>" +
            "<p>Then you can view all of your entered details in a number of ways...</p>" +
            "<p>> Your full itinerary.\n"+
            "<p>> A ToDo list.\n"+
            "<p>> A summary of your costs based on the amounts you've entered."+
            "<p>> A summary of costs by payment method (handy for travel insurance claims).\n"+
            "<p>> A packing list for your trip.\n\n"+
            "<p>> A summary of the paperwork.\n"+

            "<h4>And Finally...</h4>" +
            "<p>If you have any suggestions for improving the app, " +
            "please email me here...\n\n"+
            "<html><a href=\"mailto:contact@mail.example\">contact@mail.example</a></html>"+
            "<p>If you're loving the app (or even just liking it a little) please give me " +
            "5 stars to bump me up the Google rankings a bit so i can get a few more downloads.\n\n"+
            "<p>Thanks for reading this and happy travels!! Sam"


        ));
        // Without a LinkMovementMethod, the link would only be styled text. This makes taps on it
        // open the mail link.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar home button finishes this activity, which returns to the screen that
            // started it.
            case android.R.id.home:
                // app icon in action bar clicked; close this screen
                finish();
                return true;
            default:
                // Every other item is left to MainActivity's handler.
                return super.onOptionsItemSelected(item);
        }
    }
}
