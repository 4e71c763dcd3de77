/*
 * Runs the sign-in screen against accounts made by AppTest.user. A right password opens Home with
 * the stored profile. A wrong one shows the error toast, starts nothing and leaves nobody signed
 * in. The register button opens Registration.
 */
package org.elmevik.palm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.elmevik.palm.Home.Home;
import org.elmevik.palm.Login.Login;
import org.elmevik.palm.Registration.Registration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /**
     * Fills both fields, presses login and idles so the completion listener runs before the caller
     * checks anything.
     */
    private Login signIn(String email, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        idle();
        return login;
    }

    @Test
    public void storedUserReachesHome() {
        // user() leaves the account signed in; signing out makes the screen do a real sign-in.
        user("ann@palm.org", false);
        FirebaseAuth.getInstance().signOut();
        Intent next = shadowOf(signIn("ann@palm.org", "secret1")).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals("Ann Lee", next.getStringExtra("username"));
        assertEquals("ann@palm.org", next.getStringExtra("mobile"));
        // The stored profile has admin false, so the flag handed to Home is false, not the default
        // true.
        assertFalse(next.getBooleanExtra("is", true));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() {
        user("ann@palm.org", false);
        FirebaseAuth.getInstance().signOut();
        Login login = signIn("ann@palm.org", "wrong");
        assertEquals("الايميل او كلمة المرور غير صحيح!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The account was signed out first and the sign-in failed, so there is no current user.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void opensRegistration() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.regester).performClick();
        assertEquals(Registration.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
