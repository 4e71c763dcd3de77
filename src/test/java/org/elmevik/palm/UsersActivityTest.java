/*
 * Checks the admin's user list, which is built from User/. It shows only accounts that are not
 * admins, with name, email and phone, and tapping a row opens that user's chat thread. An empty
 * list is hidden, back closes the screen, and a closed list ignores new users.
 */
package org.elmevik.palm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.elmevik.palm.Chat.ChatActivty;
import org.elmevik.palm.Chat.UsersActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UsersActivityTest extends AppTest {
    @Test
    public void listsUsersWhoAreNotAdminsAndOpensTheirThread() {
        // Of three stored accounts the admin is left out, so two rows are expected.
        user("admin@palm.org", true);
        String ann = user("ann@palm.org", false);
        String ben = user("ben@palm.org", false);
        UsersActivity users = Robolectric.buildActivity(UsersActivity.class).setup().get();
        idle();
        RecyclerView list = ResourcesTest.list(users);
        assertEquals(2, list.getAdapter().getItemCount());
        // uids are random, so which row belongs to Ann is found by comparing the uids, the order
        // the rows follow.
        View first = list.findViewHolderForAdapterPosition(ann.compareTo(ben) < 0 ? 0 : 1).itemView;
        assertEquals("Ann Lee", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("ann@palm.org", ((TextView) first.findViewById(R.id.body)).getText().toString());
        // The phone row shows a space and a plus sign before the stored mobile.
        assertEquals(" +15551234", ((TextView) first.findViewById(R.id.date)).getText().toString());
        first.performClick();
        Intent chat = shadowOf(users).getNextStartedActivity();
        assertEquals(ChatActivty.class.getName(), chat.getComponent().getClassName());
        // The thread opened is keyed by the tapped user's uid.
        assertEquals(ann, chat.getStringExtra("id"));
    }

    @Test
    public void noUsersHidesTheListAndBackCloses() {
        user("admin@palm.org", true);
        UsersActivity users = Robolectric.buildActivity(UsersActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, users.findViewById(R.id.attendence).getVisibility());
        users.findViewById(R.id.back).performClick();
        assertTrue(users.isFinishing());
    }

    @Test
    public void closedListListensNoMore() {
        // Storing a new user after close must not set an adapter on the destroyed list.
        ResourcesTest.listensNoMoreOnceClosed(UsersActivity.class, () -> user("ann@palm.org", false));
    }
}
