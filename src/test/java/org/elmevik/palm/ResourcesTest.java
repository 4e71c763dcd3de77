/*
 * Tests the Resources list and the screen that adds to it through shared helpers that
 * StakeholderTest reuses. An admin sees the add button, adds an entry, sees it listed and deletes
 * it. Anyone else has no add button and opens an entry's link in News. A list that has been closed
 * must not react to later database writes.
 */
package org.elmevik.palm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.elmevik.palm.News.News;
import org.elmevik.palm.Resources.Add_Resources;
import org.elmevik.palm.Resources.Resources;
import org.elmevik.palm.models.Resourcem;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The resources list and adding to it; StakeholderTest runs the same screens on stakeholders/ through these helpers. */
public class ResourcesTest extends AppTest {
    /**
     * The "is" extra decides whether the screen treats the viewer as an admin.
     */
    static <T extends Activity> T open(Class<T> list, boolean is) {
        return Robolectric.buildActivity(list, new Intent().putExtra("is", is)).setup().get();
    }

    /** Fills the add screen and presses its button, as an admin does. */
    static void add(Class<? extends Activity> screen, String title, String note, String link) {
        // The screen must show the success toast and finish; idling then lets the write reach any
        // open list.
        Activity add = Robolectric.buildActivity(screen).setup().get();
        ((EditText) add.findViewById(R.id.d_offer)).setText(title);
        ((EditText) add.findViewById(R.id.d_offer_d)).setText(note);
        ((EditText) add.findViewById(R.id.promo)).setText(link);
        add.findViewById(R.id.add).performClick();
        assertEquals(add.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        idle();
    }

    static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.attendence);
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Taps the first row and presses a button of the dialog that it shows. */
    static void tapFirst(Activity activity, int button) {
        // The click shows an AlertDialog, and the latest one is taken as the dialog for this row.
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Leaves the list, comes back and closes it: an entry made after that must reach none of its listeners. */
    static void listensNoMoreOnceClosed(Class<? extends Activity> screen, Runnable entry) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        // Pausing, resuming and pausing again exercises any listener added on resume before the
        // screen is destroyed.
        controller.pause().resume().pause().stop().destroy();
        entry.run();
        idle();
        // A null adapter means no data callback ran after close, since a delivered entry would
        // have set one.
        assertNull(((RecyclerView) controller.get().findViewById(R.id.attendence)).getAdapter());
    }

    @Test
    public void adminAddsListsAndDeletes() {
        Resources resources = open(Resources.class, true);
        View button = resources.findViewById(R.id.floatingActionButton);
        // An admin gets a visible add button that opens Add_Resources.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(Add_Resources.class.getName(), shadowOf(resources).getNextStartedActivity().getComponent().getClassName());
        add(Add_Resources.class, "Grants", "Open to all", "https://example.org/grants");
        RecyclerView list = list(resources);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // The positive button deletes the entry; an empty list is hidden and Resources reads back
        // as null.
        tapFirst(resources, DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, list.getVisibility());
        assertNull(read("Resources", Resourcem.class));
    }

    @Test
    public void othersGetNoAddButtonAndMoreOpensTheLink() {
        // The entry is seeded before the screen opens, so it is listed as soon as the screen
        // loads.
        db.getReference("Resources").child("1").setValue(new Resourcem("1", "Grants", "Open to all", "123321", "https://example.org/grants"));
        Resources resources = open(Resources.class, false);
        assertEquals(View.GONE, resources.findViewById(R.id.floatingActionButton).getVisibility());
        // For a viewer who is not an admin, the negative button opens News with the entry's link
        // as url and its title as t.
        tapFirst(resources, DialogInterface.BUTTON_NEGATIVE);
        Intent news = shadowOf(resources).getNextStartedActivity();
        assertEquals(News.class.getName(), news.getComponent().getClassName());
        assertEquals("https://example.org/grants", news.getStringExtra("url"));
        assertEquals("Grants", news.getStringExtra("t"));
        // The back button finishes the list.
        resources.findViewById(R.id.back).performClick();
        assertTrue(resources.isFinishing());
    }

    @Test
    public void closedListListensNoMore() {
        listensNoMoreOnceClosed(Resources.class, () -> db.getReference("Resources").child("1").setValue(new Resourcem("1", "Grants", "Open to all", "123321", "")));
    }
}
