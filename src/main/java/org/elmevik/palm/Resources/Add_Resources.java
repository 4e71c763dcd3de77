/*
 * Adds one resource entry to the "Resources" database node. The add click handler stamps the entry
 * with the current time's Date.toString() text and uses that text as its key. It then shows a
 * success toast and closes.
 */
package org.elmevik.palm.Resources;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.Date;

import org.elmevik.palm.R;
import org.elmevik.palm.models.Resourcem;

public class Add_Resources extends Activity {

    AppCompatEditText d_offer, d_offer_d,promo;
    FirebaseDatabase db;
    DatabaseReference resourcesdb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__resources);
        d_offer = findViewById(R.id.d_offer);
        d_offer_d = findViewById(R.id.d_offer_d);
        promo = findViewById(R.id.promo);
        db = FirebaseDatabase.getInstance();
        resourcesdb = db.getReference("Resources");
    }

    public void add(View view) {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Resources later deletes an entry by this date text. Date.toString has second resolution,
        // so two adds in the same second share one key, and the later entry replaces the earlier.
        Resourcem resourcesm = new Resourcem(date.toString(), d_offer.getText().toString(), d_offer_d.getText().toString(), "123321", promo.getText().toString());

        resourcesdb.child(date.toString()).setValue(resourcesm);
        Toasty.success(this, getResources().getString(R.string.success), Toasty.LENGTH_SHORT, true).show();
        // The activity closes without waiting for the write, so the toast shows even if setValue
        // later fails.
        finish();
    }
}
