/*
 * Fills the registration form and submits it. Passwords that do not match must show the mismatch
 * toast and create no account. A valid form must store the profile under User/<uid> without the
 * password and open Home as a user who is not an admin.
 */
package org.elmevik.palm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.auth.FirebaseAuth;

import org.elmevik.palm.Home.Home;
import org.elmevik.palm.Registration.Registration;
import org.elmevik.palm.models.User_m;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppTest {
    private Registration register(String email, String password, String confirmation) {
        Registration registration = Robolectric.buildActivity(Registration.class).setup().get();
        // fields and values are parallel arrays: entry i of values goes into the view at entry i
        // of fields.
        int[] fields = {R.id.name, R.id.lname, R.id.institution, R.id.email, R.id.password, R.id.cpassword, R.id.phone_number_edt};
        String[] values = {"Sara", "Ali", "Palm school", email, password, confirmation, "5551234"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) registration.findViewById(fields[i])).setText(values[i]);
        }
        ((Spinner) registration.findViewById(R.id.spinner)).setSelection(1);
        registration.findViewById(R.id.regester).performClick();
        idle();
        return registration;
    }

    @Test
    public void differentPasswordsMakeNoAccount() {
        Registration registration = register("sara@palm.org", "secret1", "secret2");
        assertEquals("ادخل ادخال كلمة المرور غير مطابقه", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(registration).getNextStartedActivity());
        // A sign-in with the first password fails, which proves no account was created.
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("sara@palm.org", "secret1").isSuccessful());
    }

    @Test
    public void storesTheUserAndOpensHome() {
        Registration registration = register("sami@palm.org", "secret1", "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        User_m stored = read("User/" + uid, User_m.class);
        assertEquals("Sara", stored.fnam);
        // The password is not written to the database.
        assertNull(stored.password);
        assertEquals("Ali", stored.lnam);
        // The typed number was 5551234; the stored mobile carries a leading 1.
        assertEquals("15551234", stored.mobile);
        assertEquals(registration.getResources().getStringArray(R.array.institution_types)[1], stored.Institutiontype);
        assertEquals("Palm school", stored.Institution);
        assertEquals(uid, stored.uid);
        assertFalse(stored.isadmin);
        Intent next = shadowOf(registration).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        // The username handed to Home is the first and last name joined by a space: Sara and Ali
        // give Sara Ali.
        assertEquals("Sara Ali", next.getStringExtra("username"));
        assertFalse(next.getBooleanExtra("is", true));
    }
}
