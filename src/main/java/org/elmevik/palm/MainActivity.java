/*
 * Splash entry screen. It checks for an active network and shows a dialog if there is none.
 * Otherwise it waits two seconds on a background thread, then sends a signed-in user through
 * getusers to Home and anyone else to Login. getusers is static, so Login can route with the same
 * code.
 */
package org.elmevik.palm;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.elmevik.palm.Home.Home;
import org.elmevik.palm.Login.Login;
import org.elmevik.palm.models.User_m;

public class MainActivity  extends Activity {
    FirebaseAuth firebaseAuth;
    Thread splash;
    SharedPreferences prefs;
    /**
     * Name of the private SharedPreferences file opened in onCreate.
     */
    public static final String MY_PREFS_NAME = "palm";
    public AlertDialog responsDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);




        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network; a missing manager is
        // handled the same way.
        NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            messageDialog(getResources().getString(R.string.internet_error));
        } else {
            thred();

        }
    }

    public void thred() {
        splash = new Thread(new Runnable() {


            @Override
            public void run() {
                try {
                    // Two-second splash pause. The routing sits in finally, so it still runs if
                    // the sleep is interrupted.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {

                    Log.d("gv", "fff");
                } finally {
                    firebaseAuth =FirebaseAuth.getInstance();

                    // Signed-in users need their profile record loaded before Home can open.
                    if (firebaseAuth.getCurrentUser() != null) {
                        getusers(MainActivity.this, firebaseAuth.getCurrentUser().getUid());
                    } else {
                        Intent intent = new Intent(MainActivity.this, Login.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        splash.start();
    }



    /**
     * The dialog is kept in responsDialog so the OK button's listener can dismiss it.
     */
    public void messageDialog(String message) {
        responsDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        responsDialog.dismiss();

                    }
                })
                .show();
    }

    /**
     * Reads the record under "User/<uid>" and passes its name, email and admin flag to Home. Login uses it too.
     */
    public static void getusers(Activity activity, String uid) {

          // Reference to the node that holds one record per uid.
          DatabaseReference users=FirebaseDatabase.getInstance().getReference("User");
            users.child(uid).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Maps the record's fields onto User_m by property name.
                    User_m user=dataSnapshot.getValue(User_m.class);
                    Intent intent = new Intent(activity, Home.class);

                    // For example, fnam "Sara" and lnam "Ali" give "Sara Ali".
                    intent.putExtra("username",user.fnam+" "+user.lnam);

                    // The email travels under the "mobile" key, so Home must read it by that name.
                    intent.putExtra("mobile",user.email);
                    // The "is" extra carries the admin flag as a boolean.
                    intent.putExtra("is",user.isadmin);


                    activity.startActivity(intent);
                    // finish takes the splash, or Login, off the back stack, so Back from Home
                    // does not return to it.
                    activity.finish();
                    // Removing the listener after the first delivery makes this a one-time read;
                    // otherwise any later change to the record would launch Home again.
                    users.child(uid).removeEventListener(this);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // The listener is detached on cancel too, so it does not stay registered.
                    users.child(uid).removeEventListener(this);
                }
            });
    }
}
