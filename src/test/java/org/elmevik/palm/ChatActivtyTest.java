/*
 * Drives the chat screen against a thread stored under chat/<uid>. It checks how rows are ordered,
 * laid out and coloured by sender, that blank input sends nothing, that sending appends a message
 * stamped with its send time, and that a destroyed screen stops receiving new messages.
 */
package org.elmevik.palm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.elmevik.palm.Chat.ChatActivty;
import org.elmevik.palm.Chat.Chatmessag;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.DateFormat;
import java.util.Date;

public class ChatActivtyTest extends AppTest {
    @Test
    public void listsTheThreadInOrderAndSends() {
        String uid = user("ann@palm.org", false);
        // Push keys sort in creation order, so Welcome is expected as row 0 and Thanks as row 1.
        db.getReference("chat").child(uid).push().setValue(new Chatmessag("admin@palm.org", "Welcome", "10:00"));
        db.getReference("chat").child(uid).push().setValue(new Chatmessag("ann@palm.org", "Thanks", "10:01"));
        // The "id" extra names the thread, the same value Home passes for a user who is not an
        // admin.
        ChatActivty chat = Robolectric.buildActivity(ChatActivty.class, new Intent().putExtra("id", uid)).setup().get();
        // Idling the main looper delivers the database callbacks that fill the adapter; without it
        // the count would still be 0.
        idle();
        ListView list = chat.findViewById(R.id.listView);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        View others = rows.getView(0, null, list);
        View own = rows.getView(1, null, list);
        assertEquals("Welcome", ((TextView) others.findViewById(R.id.valuet)).getText().toString());
        assertEquals("ann@palm.org", ((TextView) own.findViewById(R.id.key)).getText().toString());
        assertEquals("10:01", ((TextView) own.findViewById(R.id.value)).getText().toString());
        assertEquals(Gravity.START, side(others));
        assertEquals(Gravity.END, side(own));
        assertEquals(chat.getDrawable(R.drawable.aassa).getConstantState(), others.findViewById(R.id.LinearLayout1).getBackground().getConstantState());
        assertEquals(chat.getDrawable(R.drawable.ssaas).getConstantState(), own.findViewById(R.id.LinearLayout1).getBackground().getConstantState());

        EditText box = chat.findViewById(R.id.editText);
        // Text of spaces only must not be sent, so the count stays at 2.
        box.setText("  ");
        chat.findViewById(R.id.button).performClick();
        idle();
        assertEquals(2, rows.getCount());
        box.setText("Is the grant open?");
        chat.findViewById(R.id.button).performClick();
        idle();
        // A successful send clears the box, and the message arrives as the third row through the
        // same listener.
        assertEquals("", box.getText().toString());
        assertEquals(3, rows.getCount());
        assertEquals("Is the grant open?", ((Chatmessag) rows.getItem(2)).getMessage());
    }

    @Test
    public void aMessageCarriesItsSendTimeAndAClosedChatListensNoMore() throws InterruptedException {
        String uid = user("ann@palm.org", false);
        ActivityController<ChatActivty> controller = Robolectric.buildActivity(ChatActivty.class, new Intent().putExtra("id", uid)).setup();
        ChatActivty chat = controller.get();
        // Sleeping over a second means a time stamped when the screen was set up could match
        // neither before nor after, so the check below proves the stamp is taken at send time.
        Thread.sleep(1100);
        String before = DateFormat.getDateTimeInstance().format(new Date());
        ((EditText) chat.findViewById(R.id.editText)).setText("Hello");
        chat.findViewById(R.id.button).performClick();
        idle();
        String after = DateFormat.getDateTimeInstance().format(new Date());
        ListAdapter rows = ((ListView) chat.findViewById(R.id.listView)).getAdapter();
        String time = ((Chatmessag) rows.getItem(0)).getTime();
        // The date-time format stops at seconds, so the clock may cross one second during the
        // click; either reading is accepted.
        assertTrue(time, time.equals(before) || time.equals(after));
        // After destroy, the pushed Later message must not reach the adapter, so the count stays
        // at 1.
        controller.pause().stop().destroy();
        db.getReference("chat").child(uid).push().setValue(new Chatmessag("admin@palm.org", "Later", "10:02"));
        idle();
        assertEquals(1, rows.getCount());
    }

    /**
     * Reads the gravity of the bubble layout inside a row, which decides which side the message
     * sits on.
     */
    private static int side(View row) {
        return ((LinearLayout.LayoutParams) row.findViewById(R.id.LinearLayout1).getLayoutParams()).gravity;
    }
}
