/*
 * Form that writes one new entry under "stakeholders" from three text fields, then closes.
 */
package org.elmevik.palm.Stakeholder;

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

public class add_Stakeholder extends Activity {
    AppCompatEditText promo, d_offer, d_offer_d;
    FirebaseDatabase db;
    DatabaseReference stakeholdersdb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__stakeholder);
        d_offer = findViewById(R.id.d_offer);
        d_offer_d = findViewById(R.id.d_offer_d);
        promo = findViewById(R.id.promo);
        db = FirebaseDatabase.getInstance();
        stakeholdersdb = db.getReference("stakeholders");

    }

    public void add(View view) {
        // The current time's toString is both the entry's date and its key, so two saves within
        // the same second share a key and the later replaces the earlier.
        Date date = Calendar.getInstance().getTime();
        // Argument order is date, offer, note, idu, promo: d_offer becomes the title, d_offer_d
        // the note, and idu gets a fixed string.
        Resourcem resourcem = new Resourcem(date.toString(),
                d_offer.getText().toString(),
                d_offer_d.getText().toString(), "123321",
                promo.getText().toString());
        stakeholdersdb.child(date.toString()).setValue(resourcem);
        // The toast appears as soon as setValue is issued; completion of the write is not awaited.
        Toasty.success(add_Stakeholder.this, getResources().getString(R.string.success), Toasty.LENGTH_SHORT, true).show();
        finish();
    }

}
