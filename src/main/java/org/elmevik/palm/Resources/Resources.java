/*
 * Shows a live list of resource entries from the "Resources" node and opens an entry's link on
 * request; admins can also delete entries and add new ones. The "is" intent extra selects admin
 * mode, which shows the add button and adds a delete choice to the item dialog. loadDatainListview
 * keeps a single value listener attached that rebuilds the list and its adapter on every change,
 * and onDestroy detaches it. In either mode, the item dialog opens News with the entry's promo as
 * "url" and its offer as "t" when promo is non-empty.
 */
package org.elmevik.palm.Resources;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.elmevik.palm.News.News;
import org.elmevik.palm.R;
import org.elmevik.palm.models.Resourcem;
import org.elmevik.palm.models.Resourcesad;

public class Resources extends Activity implements Resourcesad.ItemClickListener {

    RecyclerView recyclerView;
    /**
     * This field is replaced by a new list on every data change, and onItemClick indexes into
     * whichever list is current.
     */
    ArrayList<Resourcem> resources;
    Resourcesad adapter;
    Boolean isadmin;
    FloatingActionButton floatingActionButton;
    FirebaseDatabase db;
    DatabaseReference resourcesdb;
    /**
     * The listener is kept so it can be removed before a new one is attached and again when the
     * activity is destroyed.
     */
    ValueEventListener listener;

    @Override
    protected void onResume() {

        super.onResume();

        // On first start this runs right after onCreate's own call. The removal in
        // loadDatainListview keeps that second call from leaving two listeners attached.
        loadDatainListview();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);
        db = FirebaseDatabase.getInstance();
        resourcesdb = db.getReference("Resources");
        // keepSynced(true) keeps a local copy of this node up to date, so the list can fill from
        // cache.
        resourcesdb.keepSynced(true);

        floatingActionButton = findViewById(R.id.floatingActionButton);
        // A missing extra defaults to false, which means read-only mode.
        isadmin = getIntent().getBooleanExtra("is", false);
        if (isadmin == false) {
            floatingActionButton.setVisibility(View.GONE);
        } else {
            floatingActionButton.setVisibility(View.VISIBLE);
        }
        loadDatainListview();
    }

    public void back(View view) {

        finish(); // the current activity will be destroyed
    }

    @Override
    public void onItemClick(View view, int position) {
        // In the admin dialog, the positive button deletes the entry and the negative button opens
        // its link.
        if (isadmin == true) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            //Parameters
            adb.setMessage(resources.get(position).Note);
            adb.setTitle(resources.get(position).offer);
            adb.setPositiveButton(getResources().getString(R.string.delet), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Removes the child keyed by the entry's date field, the key Add_Resources
                    // wrote. The value listener then fires and rebuilds the list without it.
                    resourcesdb.child(resources.get(position).date).removeValue();
                }
            });

            adb.setNegativeButton(getResources().getString(R.string.more), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // With an empty promo, this button only closes the dialog.
                    if (!resources.get(position).promo.isEmpty()) {

                        Intent i = new Intent(Resources.this, News.class);
                        i.putExtra("url", resources.get(position).promo);
                        i.putExtra("t", resources.get(position).offer);
                        startActivity(i);
                    }


                }
            });


            AlertDialog ad = adb.create();
            //show the alert dialog
            ad.show();

        } else {
            // The non-admin dialog has no delete choice, only the link button.
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            //Parameters
            adb.setMessage(resources.get(position).Note);
            adb.setTitle(resources.get(position).offer);


            adb.setNegativeButton(getResources().getString(R.string.more), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!resources.get(position).promo.isEmpty()) {
                        Intent i = new Intent(Resources.this, News.class);

                        i.putExtra("url", resources.get(position).promo);
                        i.putExtra("t", resources.get(position).offer);
                        startActivity(i);
                    }


                }
            });


            AlertDialog ad = adb.create();
            //show the alert dialog
            ad.show();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // listener is set by the time this runs, because onCreate calls loadDatainListview.
        resourcesdb.removeEventListener(listener);
    }

    private void loadDatainListview() {

        if (listener != null) resourcesdb.removeEventListener(listener);
        listener = resourcesdb.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A fresh list is built for each snapshot, so deleted children drop out instead of
                // piling up.
                resources = new ArrayList<>();

                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    // Each child is mapped onto Resourcem by field name, and children arrive in
                    // key order.
                    Resourcem s = dataSnapshot.getValue(Resourcem.class);

                    resources.add(s);

                }

                recyclerView = findViewById(R.id.attendence);
                recyclerView.setLayoutManager(new LinearLayoutManager(Resources.this));

                // With no entries the list is hidden, and the previous adapter stays attached but
                // unseen.
                if (resources.size() == 0) {
                    recyclerView.setVisibility(View.GONE);

                } else {

                    recyclerView.setVisibility(View.VISIBLE);

                    // A new adapter is built on each change and given this activity as click
                    // listener, so taps reach onItemClick.
                    adapter = new Resourcesad(Resources.this, resources);


                    adapter.setClickListener(Resources.this);
                    recyclerView.setAdapter(adapter);

                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // onCancelled runs when the read is refused, for example by database rules.
                Toasty.error(Resources.this, getResources().getString(R.string.warning), Toasty.LENGTH_SHORT, true).show();
            }
        });


    }

    /**
     * A newly added entry appears here through the value listener, not through an activity result.
     */
    public void add(View view) {
        Intent intent = new Intent(this, Add_Resources.class);
        startActivity(intent);

    }
}
