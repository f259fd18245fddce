/*
 * Asks whether existing data should be deleted and passes the choice to DBimport as the DELETE
 * extra.
 */
package com.allator.traveller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

public class form_Importdb extends AppCompatActivity {
    private ToggleButton tDelete;
    String sDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_importdb);

        tDelete = (ToggleButton) findViewById(R.id.del_toggle);
    }

    public void doImportDB(View view) {
        sDelete = "N";
        String btnText = tDelete.getText().toString();
        // The toggle's label text, not its checked state, decides the flag: Y only when it reads
        // Yes, N otherwise.
        if (btnText.trim().equals("Yes")) {
            sDelete = "Y" ;
        }
        Intent myIntent = new Intent(this, DBimport.class);
        myIntent.putExtra("DELETE", sDelete);
        this.startActivity(myIntent);
    }
}
