/*
 * Signs up a new account with Firebase email and password auth and stores a profile record for it.
 * onCreate binds the form fields and a reference to the "User" database node. The regester click
 * handler checks that the two password fields match, creates the auth account, signs in with the
 * same credentials and, only after that sign-in succeeds, writes the profile under User/<uid> and
 * opens Home. Each step runs inside the callback of the one before, so no profile is written when
 * account creation or sign-in fails.
 */
package org.elmevik.palm.Registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.rilixtech.CountryCodePicker;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

import org.elmevik.palm.Home.Home;
import org.elmevik.palm.R;
import org.elmevik.palm.models.User_m;

public class Registration extends Activity {
    /**
     * cpassword holds the confirmation text, which must equal password before any account is
     * created.
     */
    AppCompatEditText name, lname, institution, email, password, cpassword;
    Spinner spinner;
    FirebaseAuth mAuth;
    CountryCodePicker ccp;
    FirebaseDatabase db;
    AppCompatEditText phone_number_edt;
    /**
     * Each profile is stored as a child of this node, keyed by the Firebase user id.
     */
    DatabaseReference userdb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        email = findViewById(R.id.email);
        name = findViewById(R.id.name);
        lname = findViewById(R.id.lname);
        institution = findViewById(R.id.institution);
        spinner = findViewById(R.id.spinner);

        password = findViewById(R.id.password);
        cpassword = findViewById(R.id.cpassword);
        phone_number_edt = findViewById(R.id.phone_number_edt);

        ccp = findViewById(R.id.ccp);
        mAuth = FirebaseAuth.getInstance();
        db = FirebaseDatabase.getInstance();
        userdb = db.getReference("User");


    }

    /**
     * The password texts are compared exactly, so a trailing space or a case difference counts as
     * a mismatch and stops here with an error toast.
     */
    public void regester(View view) {


        if (!password.getText().toString().equals(cpassword.getText().toString())) {
            Toasty.error(getApplication(), "ادخل ادخال كلمة المرور غير مطابقه", Toasty.LENGTH_SHORT).show();
        } else {


            // Account creation is asynchronous and its result arrives in onComplete on this
            // activity. Objects.requireNonNull makes a null email text throw NullPointerException
            // instead of reaching Firebase.
            mAuth.createUserWithEmailAndPassword(Objects.requireNonNull(email.getText()).toString(), password.getText().toString())
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            // A failed creation, such as an address already registered, falls to
                            // the else branch and its generic error toast.
                            if (task.isSuccessful()) {
                                FirebaseUser user = mAuth.getCurrentUser();


                                String code = ccp.getSelectedCountryCode();


                                String na = Objects.requireNonNull(name.getText()).toString();
                                String em = email.getText().toString();
                                // The dialling code is prefixed to the typed number with no
                                // separator, so code "44" and typed "7700900123" give
                                // "447700900123".
                                String ph = code + phone_number_edt.getText().toString();
                                String id = user.getUid();
                                // New accounts always start as non-admin, and Home also receives
                                // false as the "is" extra.
                                Boolean isadmin = false;
                                String lnam = lname.getText().toString();
                                // getSelectedItem() returns null when the spinner has nothing
                                // selected, and toString() would then throw.
                                String insttype = spinner.getSelectedItem().toString();
                                String inst = institution.getText().toString();

                                 User_m userM = new User_m(na, em, null, ph, id, isadmin, lnam, insttype, inst);


                                // The email and password fields are read again here rather than
                                // reused. The profile write and the move to Home happen only in
                                // this sign-in's success callback.
                                mAuth.signInWithEmailAndPassword(email.getText().toString(), password.getText().toString())
                                        .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                                            @Override
                                            public void onSuccess(AuthResult authResult) {


                                                Toasty.success(getApplication(), "تم التسجيل بنجاح", Toasty.LENGTH_LONG).show();





                                                // setValue stores the whole User_m under User/<uid>,
                                                // replacing anything already at that key. The write
                                                // is not awaited before Home starts.
                                                userdb.child(mAuth.getCurrentUser().getUid()).setValue(userM);

                                                Intent intent = new Intent(Registration.this, Home.class);
                                                // "username" is the first and last name joined by
                                                // one space, so "Ann" and "Lee" give "Ann Lee". The
                                                // "mobile" extra carries the email address, not the
                                                // phone.
                                                intent.putExtra("username", userM.fnam + " " + userM.lnam);
                                                intent.putExtra("mobile", userM.email);

                                                intent.putExtra("is", false);
                                                startActivity(intent);





                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                // At this point the auth account already exists, but
                                                // no profile has been written for it.
                                                Toasty.error(Registration.this, "الايميل او كلمة المرور غير صحيح!!!", Toasty.LENGTH_SHORT, true).show();
                                            }
                                        });

                            } else {
                                Toasty.error(getApplication(), "حصل خطاء", Toasty.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
    }


}
