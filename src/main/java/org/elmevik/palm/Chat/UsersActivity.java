/*
 * Lists every non-admin user from the "User" node and opens ChatActivty for the tapped user,
 * passing the uid as "id". loadDatainListview keeps exactly one ValueEventListener attached by
 * removing the previous one first. It runs from onCreate and again from each onResume. Each data
 * delivery rebuilds the user list and a new adapter.
 */
package org.elmevik.palm.Chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.elmevik.palm.R;
import org.elmevik.palm.models.User_m;

public class UsersActivity extends Activity implements User_ad.ItemClickListener {
    FirebaseDatabase db;
    User_ad adapter;
    RecyclerView recyclerView;
    DatabaseReference userdb;
    ArrayList<User_m> users;
    ValueEventListener listener;


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start the listener from onCreate is
        // replaced here at once.
        loadDatainListview();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);



        db = FirebaseDatabase.getInstance();
        userdb = db.getReference("User");
        // Keeps a local copy of the node synced, so the list can appear from cache.
        userdb.keepSynced(true);
        loadDatainListview();

    }

    /**
     * Takes a View so it can act as a click handler; it closes this screen.
     */
    public void back(View view) {
        this.finish();
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent s = new Intent(UsersActivity.this, ChatActivty.class);
        // The uid becomes the chat node key that ChatActivty reads.
        s.putExtra("id", adapter.getItem(position));
        startActivity(s);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        userdb.removeEventListener(listener);
    }

    private void loadDatainListview() {
        // Without this removal, each resume would stack another listener and rebuild the list
        // several times per change.
        if (listener != null) userdb.removeEventListener(listener);
        listener = userdb.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each delivery builds a fresh list; the previous adapter keeps its own old list.
                users = new ArrayList<>();
                for (DataSnapshot itemSnapshot : dataSnapshot.getChildren()) {
                    User_m user = itemSnapshot.getValue(User_m.class);
                    // Admin accounts are left out of the chat list.
                    if (!user.isadmin)
                        users.add(user);

                }
                recyclerView = findViewById(R.id.attendence);
                recyclerView.setLayoutManager(new LinearLayoutManager(UsersActivity.this));

                // With no users, the list is hidden and no new adapter is set.
                if (users.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                recyclerView.setVisibility(View.VISIBLE);
                adapter = new User_ad(UsersActivity.this, users);
                adapter.setClickListener(UsersActivity.this);
                recyclerView.setAdapter(adapter);
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

                // Shows an error toast when the read is cancelled.
                Toasty.error(UsersActivity.this, "\u062d\u0635\u0644 \u062e\u0637\u0627\u0621 !!!", Toast.LENGTH_SHORT, true).show();

            }
        });
    }
}
