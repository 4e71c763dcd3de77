package org.elmevik.palm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.elmevik.palm.models.User_m;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts signed out with an empty database; helpers to fill and read it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final FirebaseDatabase db = FirebaseDatabase.getInstance();

    @Before
    public void clear() {
        FirebaseAuth.getInstance().signOut();
        for (String top : new String[] {"User", "Resources", "stakeholders", "chat"}) {
            db.getReference(top).removeValue();
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in an account with that email (made if new) and stores its User_m; returns the uid. */
    protected static String user(String email, boolean admin) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, "secret1");
        auth.signInWithEmailAndPassword(email, "secret1");
        String uid = auth.getCurrentUser().getUid();
        db.getReference("User").child(uid).setValue(new User_m("Ann", email, "secret1", "15551234", uid, admin, "Lee", "school", "Palm"));
        idle();
        return uid;
    }

    /** The value at that path, as the app's own listeners read it. */
    protected static <T> T read(String path, Class<T> type) {
        Object[] value = new Object[1];
        DatabaseReference reference = db.getReference(path);
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(type);
                reference.removeEventListener(this);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return type.cast(value[0]);
    }
}
