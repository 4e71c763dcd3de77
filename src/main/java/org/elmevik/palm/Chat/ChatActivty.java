/*
 * Shows a live chat stored under "chat/<id>" in Firebase Realtime Database, where id comes from
 * the launching intent. Sending pushes a Chatmessag holding the signed-in user's email, the text
 * and a formatted time. The child listener appends each stored message, and then each new one, to
 * an in-memory list that backs the ListView adapter. The adapter compares each message's name with
 * myEmail to decide which side the row sits on. The listener is attached in onCreate and detached
 * in onDestroy.
 */
package org.elmevik.palm.Chat;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.elmevik.palm.R;

public class ChatActivty extends Activity {
    FirebaseDatabase db;
    FirebaseAuth firebaseAuth;
    ArrayAdapter<Chatmessag> Adapter;
     ListView listmessg;
    DatabaseReference chatdb;
    String myEmail;
    /**
     * Kept so onDestroy can detach the same listener that onCreate attached.
     */
    ChildEventListener listener;
    public void scrollMyListViewToBottom() {
        // Posting defers the selection until the list has processed pending changes, so getCount
        // includes rows just added.
        listmessg.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                listmessg.setSelection(listmessg.getCount() - 1);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_chat_activty);


        firebaseAuth =FirebaseAuth.getInstance();
         // The intent extra names the conversation node; UsersActivity puts the tapped user's uid
         // here.
         String id= getIntent().getStringExtra("id");
        db = FirebaseDatabase.getInstance();



        chatdb = db.getReference("chat").child(id);

        // Needs a signed-in user, because getCurrentUser returns null when nobody is signed in and
        // this line would then throw.
        myEmail=firebaseAuth.getCurrentUser().getEmail();
        // Uses the device locale's default date and time style; the click listener captures it.
        DateFormat df = DateFormat.getDateTimeInstance();

        ImageButton button=findViewById(R.id.button);

        final EditText messeg=findViewById(R.id.editText);
        listmessg=findViewById(R.id.listView);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored, but the text is sent untrimmed, so "
                // hi " is stored with its spaces.
                if (!(messeg.getText().toString().trim().length() == 0)) {
                    Chatmessag chatmessag=new Chatmessag(myEmail,messeg.getText().toString(),df.format(new Date()));
                    // push() generates a unique key that sorts by creation time, so messages come
                    // back in send order. The local list is not touched here; the new message
                    // shows up when onChildAdded delivers it.
                    chatdb.push().setValue(chatmessag);

                    messeg.setText("");
                    scrollMyListViewToBottom();
                }

            }
        });

        // The adapter and the child listener share this list; only onChildAdded appends to it.
        final List<Chatmessag> messeges = new LinkedList<>();


         Adapter = new ArrayAdapter<Chatmessag>(this, R.layout.castum, messeges) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // Recycled row views are reused, and only a null convertView inflates a new one.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.castum, parent, false);
                }
                Chatmessag chatmessag = messeges.get(position);

                // Own messages get one background, END gravity and RTL direction, while others get
                // START and LTR. Both branches set all three properties, because a recycled view
                // still carries the previous row's settings.
                if(messeges.get(position).getName().equals(myEmail)) {
                    convertView.findViewById(R.id.LinearLayout1).setBackground(getResources().getDrawable(R.drawable.ssaas));
                    ((LinearLayout.LayoutParams) convertView.findViewById(R.id.LinearLayout1).getLayoutParams()).gravity = Gravity.END;
                    ViewCompat.setLayoutDirection(convertView.findViewById(R.id.LinearLayout1), ViewCompat.LAYOUT_DIRECTION_RTL);

                }

                else {
                    convertView.findViewById(R.id.LinearLayout1).setBackground(getResources().getDrawable(R.drawable.aassa));
                    ViewCompat.setLayoutDirection(convertView.findViewById(R.id.LinearLayout1), ViewCompat.LAYOUT_DIRECTION_LTR);
                    ((LinearLayout.LayoutParams) convertView.findViewById(R.id.LinearLayout1).getLayoutParams()).gravity = Gravity.START;
                }
                ((TextView) convertView.findViewById(R.id.key)).setText(chatmessag.getName());
                ((TextView) convertView.findViewById(R.id.valuet)).setText(chatmessag.getMessage());
                ((TextView) convertView.findViewById(R.id.value)).setText(chatmessag.getTime());

                return convertView;
            }



        };
        listmessg.setAdapter(Adapter);
        // On attach, onChildAdded fires once for each existing message in key order, then once for
        // each message added later.
        listener = chatdb.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Maps the snapshot's fields onto Chatmessag by property name.
                final  Chatmessag chatmessag= dataSnapshot.getValue(Chatmessag.class);
                messeges.add(chatmessag);
                Adapter.notifyDataSetChanged();
                // Jumps to the newest row, so both history loading and incoming messages end at
                // the bottom.
                listmessg.setSelection(Adapter.getCount() - 1);
                try {
                    MediaPlayer mp=MediaPlayer.create(ChatActivty.this, null);
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mp.setLooping(false);
                    mp.start();
                } catch (Exception e) { e.printStackTrace(); }

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops database callbacks from reaching this destroyed activity and its list.
        chatdb.removeEventListener(listener);
    }
}
