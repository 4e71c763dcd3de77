/*
 * Opens Home with a name, an email and the admin flag in its intent. It checks that the header
 * shows them, that list buttons pass the "is" flag on, and that the chat button goes to the user
 * list for an admin or to the user's own thread otherwise.
 */
package org.elmevik.palm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.elmevik.palm.Chat.ChatActivty;
import org.elmevik.palm.Chat.UsersActivity;
import org.elmevik.palm.Home.Home;
import org.elmevik.palm.Resources.Resources;
import org.elmevik.palm.Stakeholder.Stakeholder;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {
    private Home home(boolean is) {
        // The "mobile" extra carries the email, as the sign-in path fills it.
        Intent intent = new Intent().putExtra("username", "Ann Lee").putExtra("mobile", "ann@palm.org").putExtra("is", is);
        return Robolectric.buildActivity(Home.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes and returns the latest intent, so each click is read on its
     * own.
     */
    private Intent click(Home home, int button) {
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void adminGetsTheUsersListAndHandsOnIs() {
        user("admin@palm.org", true);
        Home home = home(true);
        assertEquals("Ann Lee", ((TextView) home.findViewById(R.id.username)).getText().toString());
        assertEquals("ann@palm.org", ((TextView) home.findViewById(R.id.mobile)).getText().toString());
        Intent resources = click(home, R.id.resources);
        assertEquals(Resources.class.getName(), resources.getComponent().getClassName());
        assertTrue(resources.getBooleanExtra("is", false));
        // An admin's chat button opens the user list and carries no thread id.
        assertEquals(UsersActivity.class.getName(), click(home, R.id.chat).getComponent().getClassName());
    }

    @Test
    public void userGetsTheirOwnThread() {
        // The thread id comes from the signed-in account, so the user must stay signed in when
        // Home opens.
        String uid = user("ann@palm.org", false);
        Home home = home(false);
        Intent stakeholder = click(home, R.id.stakeholder);
        assertEquals(Stakeholder.class.getName(), stakeholder.getComponent().getClassName());
        assertFalse(stakeholder.getBooleanExtra("is", true));
        Intent chat = click(home, R.id.chat);
        assertEquals(ChatActivty.class.getName(), chat.getComponent().getClassName());
        // The thread is keyed by the signed-in uid.
        assertEquals(uid, chat.getStringExtra("id"));
    }
}
