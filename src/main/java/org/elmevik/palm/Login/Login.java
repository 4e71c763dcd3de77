/*
 * Signs a user in with the typed email and password. On success it hands the signed-in uid to
 * MainActivity.getusers, which LoginTest expects to open Home with the stored name, email and
 * admin flag. On failure it shows an error toast and the screen stays open; the Registration
 * screen can also be opened from here.
 */
package org.elmevik.palm.Login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import es.dmoral.toasty.Toasty;

import org.elmevik.palm.MainActivity;
import org.elmevik.palm.R;
import org.elmevik.palm.Registration.Registration;

/**
 * Signs in with email and password, then opens Home as the splash does for a signed-in user.
 */
public class Login extends Activity {
    EditText email, password;
    FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        mAuth = FirebaseAuth.getInstance();
    }

    public void login(View view) {
        // The listener is tied to this activity, so it is dropped if the activity stops before the
        // task completes. An empty field makes the sign-in fail and ends in the error branch.
        mAuth.signInWithEmailAndPassword(email.getText().toString(), password.getText().toString())
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // A successful sign-in has just set the current user, so
                            // getCurrentUser is not null here.
                            MainActivity.getusers(Login.this, mAuth.getCurrentUser().getUid());
                        } else {
                            Toasty.error(Login.this, "الايميل او كلمة المرور غير صحيح!!!", Toasty.LENGTH_SHORT, true).show();
                        }
                    }
                });
    }

    public void regester(View view) {
        startActivity(new Intent(this, Registration.class));
    }
}
