/*
 * Covers the splash screen's three outcomes. With no network it shows the internet error dialog
 * and never starts its splash thread or any screen. With nobody signed in it opens Login and
 * finishes. With a stored admin signed in it opens Home once, carrying the stored profile.
 */
package org.elmevik.palm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.elmevik.palm.Home.Home;
import org.elmevik.palm.Login.Login;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {
    @Test
    public void withoutNetworkShowsTheErrorAndGoesNoFurther() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(splash.responsDialog.isShowing());
        assertEquals(splash.getString(R.string.internet_error), ((TextView) splash.responsDialog.findViewById(android.R.id.message)).getText().toString());
        // splash stays null, which shows the thread that chooses the next screen was never
        // created.
        assertNull(splash.splash);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void nobodySignedInOpensLogin() throws InterruptedException {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // join waits for the splash thread to choose and start the next screen before the intent
        // is read.
        splash.splash.join();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("MainActivity opened " + next.getComponent().getClassName());
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInOpensHomeWithTheUser() throws InterruptedException {
        user("admin@palm.org", true);
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        splash.splash.join();
        // The profile lookup answers through the main looper, so the looper is idled after join
        // before Home's intent exists.
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals("Ann Lee", next.getStringExtra("username"));
        assertEquals("admin@palm.org", next.getStringExtra("mobile"));
        assertTrue(next.getBooleanExtra("is", false));
        // Only one screen may be started for a signed-in user.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
