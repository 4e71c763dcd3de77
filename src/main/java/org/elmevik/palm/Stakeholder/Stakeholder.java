/*
 * Shows the entries under the "stakeholders" node of Firebase Realtime Database as a list and lets
 * the user act on one of them. A single ValueEventListener, attached by loadDatainListview,
 * rebuilds the stakeholders list and a fresh Stakeholder_ad from every snapshot, and row clicks
 * come back to this activity through the adapter's ItemClickListener. The boolean "is" extra picks
 * the mode: when true, the add button shows and a tapped entry can be deleted by its date key;
 * otherwise a tapped entry can open its promo link in News.
 */
package org.elmevik.palm.Stakeholder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import org.elmevik.palm.models.Stakeholder_ad;

public class Stakeholder extends Activity  implements   Stakeholder_ad. ItemClickListener{
    /**
     * Rebuilt on every data change; onItemClick indexes it by adapter position, so it must stay
     * the same list the current adapter was built from.
     */
    ArrayList<Resourcem> stakeholders;
    Stakeholder_ad adapter;
    RecyclerView recyclerView;
    FirebaseDatabase db;
    DatabaseReference stakeholdersdb;
    /**
     * Read once in onCreate from the "is" extra, which defaults to false when absent.
     */
    Boolean isadmin;
    FloatingActionButton floatingActionButton;
    /**
     * The one listener currently attached, kept so it can be removed before re-attaching and in
     * onDestroy.
     */
    ValueEventListener listener;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the listener added there is removed and
        // attached again here.
        loadDatainListview();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stakeholder);
        db = FirebaseDatabase.getInstance();
        stakeholdersdb = db.getReference("stakeholders");
        // Keeps the local copy of this node synced even while no listener is attached.
        stakeholdersdb.keepSynced(true);
        floatingActionButton = findViewById(R.id.floatingActionButton);
        isadmin = getIntent().getBooleanExtra("is", false);
        if (!isadmin) {
            floatingActionButton.setVisibility(View.GONE);
        } else {
            floatingActionButton.setVisibility(View.VISIBLE);
        }
        loadDatainListview();
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void  onItemClick(View view, int position) {
        if (isadmin) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Stakeholder.this);
            builder.setMessage(stakeholders.get(position).Note);
            builder.setTitle(stakeholders.get(position).offer);
            builder.setPositiveButton(getResources().getString(R.string.delet), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {


                    // Entries are stored with their date string as key (see add_Stakeholder), so
                    // the date field finds the node to delete; the listener then rebuilds the list
                    // without it.
                    stakeholdersdb.child(stakeholders.get(position).date).removeValue();

                }
            });

            builder.setNegativeButton(getResources().getString(R.string.more), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    // This button closes the whole activity, not just the dialog.
                    finish();
                }
            });
            builder.create().show();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(Stakeholder.this);
            builder.setMessage(stakeholders.get(position).Note);
            builder.setTitle(stakeholders.get(position).offer);
            builder.setNegativeButton(getResources().getString(R.string.join), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    // An entry with an empty or null promo only closes the dialog.
                    if (stakeholders.get(position).promo != null && !stakeholders.get(position).promo.isEmpty()) {
                        Intent intent = new Intent(Stakeholder.this, News.class);
                        intent.putExtra("url", stakeholders.get(position).promo);
                        intent.putExtra("t", stakeholders.get(position).offer);
                        startActivity(intent);
                        finish();
                    }
                }
            });

            builder.create().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stakeholdersdb.removeEventListener(listener);
    }

    private void loadDatainListview() {
        // Without this removal, each resume would add another listener and the list would be
        // rebuilt once per listener.
        if (listener != null) stakeholdersdb.removeEventListener(listener);
        listener = stakeholdersdb.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                stakeholders = new ArrayList<Resourcem>();
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    Resourcem resourcem = dataSnapshot1.getValue(Resourcem.class);

                    stakeholders.add(resourcem);
                }
                recyclerView = findViewById(R.id.attendence);
                recyclerView.setLayoutManager(new LinearLayoutManager(Stakeholder.this));
                // An empty node only hides the list; the previous adapter is left in place unseen.
                if (stakeholders.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new Stakeholder_ad(Stakeholder.this, stakeholders);
                    adapter.setClickListener(Stakeholder.this);

                    recyclerView.setAdapter(adapter);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Shown when the read is refused or fails; the list keeps whatever it last showed.
                Toasty.error(Stakeholder.this, "حصل خطاء !!!", Toasty.LENGTH_SHORT, true).show();
            }
        });
    }

    public void add(View view) {
        // The new entry shows up through the attached listener once written, not through a result
        // returned here.
        startActivity(new Intent(Stakeholder.this,add_Stakeholder.class));
    }


}
