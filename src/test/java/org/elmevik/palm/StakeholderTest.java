/*
 * Runs the Resources checks on the stakeholder list and its add screen through the ResourcesTest
 * helpers, with data stored under stakeholders/. Here, opening a link from the dialog also closes
 * the list. An admin's negative button closes it as well, and a closed list must stop reacting to
 * writes.
 */
package org.elmevik.palm;

import static org.elmevik.palm.ResourcesTest.add;
import static org.elmevik.palm.ResourcesTest.list;
import static org.elmevik.palm.ResourcesTest.listensNoMoreOnceClosed;
import static org.elmevik.palm.ResourcesTest.open;
import static org.elmevik.palm.ResourcesTest.tapFirst;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.elmevik.palm.News.News;
import org.elmevik.palm.Stakeholder.Stakeholder;
import org.elmevik.palm.Stakeholder.add_Stakeholder;
import org.elmevik.palm.models.Resourcem;
import org.junit.Test;

public class StakeholderTest extends AppTest {
    @Test
    public void adminAddsListsAndDeletes() {
        Stakeholder stakeholder = open(Stakeholder.class, true);
        View button = stakeholder.findViewById(R.id.floatingActionButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The add button opens add_Stakeholder, not Add_Resources.
        assertEquals(add_Stakeholder.class.getName(), shadowOf(stakeholder).getNextStartedActivity().getComponent().getClassName());
        add(add_Stakeholder.class, "Palm union", "Farmers", "https://example.org/union");
        RecyclerView list = list(stakeholder);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // Deleting the only entry hides the list and leaves stakeholders empty, so it reads back
        // as null.
        tapFirst(stakeholder, DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, list.getVisibility());
        assertNull(read("stakeholders", Resourcem.class));
    }

    @Test
    public void othersGetNoAddButtonAndJoinOpensTheLink() {
        db.getReference("stakeholders").child("1").setValue(new Resourcem("1", "Palm union", "Farmers", "123321", "https://example.org/union"));
        Stakeholder stakeholder = open(Stakeholder.class, false);
        assertEquals(View.GONE, stakeholder.findViewById(R.id.floatingActionButton).getVisibility());
        // For a viewer who is not an admin, the negative button opens News with the link and
        // title.
        tapFirst(stakeholder, DialogInterface.BUTTON_NEGATIVE);
        Intent news = shadowOf(stakeholder).getNextStartedActivity();
        assertEquals(News.class.getName(), news.getComponent().getClassName());
        assertEquals("https://example.org/union", news.getStringExtra("url"));
        assertEquals("Palm union", news.getStringExtra("t"));
        // Unlike Resources, the stakeholder list finishes itself after opening the link.
        assertTrue(stakeholder.isFinishing());
    }

    @Test
    public void adminsMoreClosesTheScreen() {
        db.getReference("stakeholders").child("1").setValue(new Resourcem("1", "Palm union", "Farmers", "123321", ""));
        // With an empty link, the test checks only that an admin's negative button closes the
        // list.
        Stakeholder stakeholder = open(Stakeholder.class, true);
        tapFirst(stakeholder, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(stakeholder.isFinishing());
    }

    @Test
    public void closedListListensNoMore() {
        // The entry is written after the list is destroyed and must not reach it.
        listensNoMoreOnceClosed(Stakeholder.class, () -> db.getReference("stakeholders").child("1").setValue(new Resourcem("1", "Palm union", "Farmers", "123321", "")));
    }
}
