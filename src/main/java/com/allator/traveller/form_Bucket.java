/*
 * Screen for adding or editing one bucket list item, a description with a star rating. In NEW mode
 * the fields are empty and delete is hidden; otherwise the item whose id is stored under BucketId
 * in the preferences is loaded into the fields and into t_int. The rating bar listener mirrors the
 * bar into txtRatingValue, and UpdateBucket reads the rating back from that text rather than from
 * the bar. Insert, update and delete all return to LVbucket.
 */
package com.allator.traveller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class form_Bucket extends AppCompatActivity {

    /**
     * Id of the item loaded in edit mode; both update and delete use it as the key.
     */
    int t_int;
    TextView tvID, tvRating;
    RatingBar rStars;
    EditText etDesc;
    String vmode;
    int i_stars;
    DroidDatabaseHelper db = null;
    String c_new = "NEW";
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Mode comes from the launching intent; any value other than NEW takes the edit path.
        vmode = Util.nvl(""+getIntent().getStringExtra("MODE"), "EXISTING");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_bucket);

        // Admob
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);
        SharedPreferences settings = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        // Attached before any stored rating is loaded. From here on, each change to the bar is
        // copied into txtRatingValue.
        addListenerOnRatingBar();

        if (vmode.equals(c_new)) {
            tvID = (TextView)findViewById(R.id.tvID);
            etDesc = (EditText) findViewById(R.id.etDesc);
            rStars = (RatingBar) findViewById(R.id.Bstars);
            // not available for NEW
            ((Button) findViewById(R.id.bt_del)).setVisibility(View.INVISIBLE);
            findViewById(R.id.lBucket).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard( form_Bucket.this );
                    return true;
                }
            });
        } else {
            // BucketId must hold a decimal integer for parseInt, and only the first cursor row is
            // read.
            String bId = settings.getString("BucketId", null);
            tvID = (TextView)findViewById(R.id.tvID);
            tvID.setText(bId);
            t_int = Integer.parseInt(bId);
            Cursor crsBucket = db.crsBucket(t_int);
            crsBucket.moveToFirst();
            String bDesc = crsBucket.getString(crsBucket.getColumnIndex("c_Desc"));
            etDesc = (EditText) findViewById(R.id.etDesc);
            etDesc.setText(bDesc);
            // Stars are read as an integer, so a loaded item always shows whole stars.
            Integer bStars = crsBucket.getInt(crsBucket.getColumnIndex("c_Stars"));
            crsBucket.close();
            rStars = (RatingBar) findViewById(R.id.Bstars);
            // The listener copies the stored rating into txtRatingValue.
            rStars.setRating(bStars);
            findViewById( R.id.lBucket).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard( form_Bucket.this );
                    return true;
                }
            });
        }
    }

    /**
     * Also assigns rStars and tvRating, so it has to run before either is used; onCreate calls it
     * before both branches.
     */
    public void addListenerOnRatingBar() {
        rStars = (RatingBar) findViewById(R.id.Bstars);
        tvRating = (TextView) findViewById(R.id.txtRatingValue);

        //if rating value is changed,
        //display the current rating value in the result (textview) automatically
        rStars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Writes the float rating as text, e.g. 3.0, which UpdateBucket parses back.
                tvRating.setText(String.valueOf(rating));
            }
        });
    }

    public void UpdateBucket(View view) {
        Log.d("UpdateBucket: ", "#### Start="+vmode);
        // Description is the only required field. The rating is then parsed from txtRatingValue,
        // with Util.ifnull given 0 as its default, and rounded with Math.round, e.g. 3.5 becomes 4
        // and 2.5 becomes 3.
        if (etDesc.getText().toString().trim().equals( "" )) {
            etDesc.requestFocus();
            etDesc.setError("Description is required");
        } else {
            // get Stars rating value
            Integer brStar = (int) Math.round(Double.valueOf(Double.parseDouble(Util.ifnull(tvRating.getText().toString(), "0"))).doubleValue());
            // inserts or updates done here, depending on vmode
            if (vmode.equals(c_new)) {
                Log.d("InsertBucket: ", "#### vmode=" + vmode);
                // The insert result is treated as a row id, so any value above zero counts as
                // success.
                Long cVal = db.insertBucket("" + etDesc.getText().toString(), brStar);
                if (cVal > 0) {
                    Toast.makeText(form_Bucket.this, "Bucket List item Inserted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(form_Bucket.this, "Bucket List item NOT Inserted", Toast.LENGTH_LONG).show();
                }
                Intent intent = new Intent(form_Bucket.this, LVbucket.class);
                startActivity(intent);
            } else {
                Log.d("UpdateBucket: ", "#### vmode=" + vmode + " t_int=" + t_int);
                // Update is keyed on t_int, the id set when the item was loaded.
                boolean aBucket = db.updateBucket(t_int, ""+etDesc.getText().toString(), brStar);
                if (aBucket) {
                    Toast.makeText(form_Bucket.this, "Bucket List item Updated", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(form_Bucket.this, "Bucket List item NOT Updated", Toast.LENGTH_LONG).show();
                }
                Intent intent = new Intent(form_Bucket.this, LVbucket.class);
                startActivity(intent);
            }
        }
    }

    public void DeleteBucket(View view) {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Runs only on Yes; exactly one removed row counts as success, and LVbucket opens
                // afterwards either way.
                Integer deletedRow = db.deleteBucket(t_int);
                dialog.dismiss();
                if (deletedRow == 1) {
                    Toast.makeText(getApplicationContext(),"Bucket List item Deleted",Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(),"Bucket List item NOT Deleted",Toast.LENGTH_LONG).show();
                }
                Intent intent = new Intent(getApplicationContext(), LVbucket.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // No only closes the dialog and leaves the form as it was.
                dialog.dismiss();
            }
        });
        // 3. Show the dialog
        builder.show();
    }
}
