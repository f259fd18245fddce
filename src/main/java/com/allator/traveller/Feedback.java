package com.allator.traveller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the user's email app on a message to the address shown on the help screen, then closes.
 * It has no layout of its own.
 */
public class Feedback extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ACTION_SENDTO with a mailto: Uri is offered only to email apps.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example"));
        email.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        try {
            startActivity(email);
        } catch (ActivityNotFoundException e) {
            // No email app is installed; close without opening anything.
        }
        finish();
    }
}
