/*
 * Drives the guide list screen and its per-service step screen through their views, checking the
 * intent a row tap sends and the step list each name produces. openGuides starts GuideActivity the
 * way the settings row does. tapService scrolls the RecyclerView to a row, clicks its item view
 * and returns the intent the guide screen started next. One test follows a single row to the step
 * screen and back out of both screens. The other walks every row in SERVICES order, then checks a
 * name that matches nothing.
 */
package com.pelbetra.microgooglsoft.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.microgooglsoft.AppTest;
import com.pelbetra.microgooglsoft.Model.StepModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainGuideTest extends AppTest {
    /**
     * Names in adapter order: row i must send SERVICES[i] as its "name" extra, so reordering the
     * guide list means reordering this array too.
     */
    private static final String[] SERVICES = {"Google", "FaceBook", "Instagram", "Twitter", "Amazon",
            "linkedin", "Microsoft", "DropBox", "Github", "Discord"};

    /** As the settings guide row opens it. */
    private static GuideActivity openGuides() {
        GuideActivity g = start(GuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        idle(10);
        return g;
    }

    private static Intent tapService(GuideActivity g, int position) {
        RecyclerView list = g.recyclerView;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled and idled first; this matters for rows past the first screen, such as
        // position 9.
        list.scrollToPosition(position);
        idle(10);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStarted(g);
    }

    @Test
    public void tappingAServiceOpensItsFourSteps() {
        GuideActivity g = openGuides();
        assertEquals(10, g.recyclerView.getAdapter().getItemCount());
        // Row 1 is "FaceBook"; its intent carries the name and the row index as separate extras.
        Intent open = tapService(g, 1);
        assertEquals(GuideLineStepActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("FaceBook", open.getStringExtra("name"));
        assertEquals(1, open.getIntExtra("position", -1));

        // The step screen is started from the tapped intent itself, so it reads exactly the extras
        // a real launch would.
        GuideLineStepActivity steps = start(GuideLineStepActivity.class, open);
        idle(10);
        assertEquals("FaceBook", steps.toolbarTitle.getText().toString());
        assertEquals(4, steps.stepRecyclerView.getAdapter().getItemCount());
        // Only the ending is checked, so any text before the service name may change freely.
        assertTrue(steps.nameText.getText().toString().endsWith(" FaceBook"));
        // Each back button finishes its own activity rather than starting another.
        steps.backButton.performClick();
        assertTrue(steps.isFinishing());
        g.backButton.performClick();
        assertTrue(g.isFinishing());
    }

    @Test
    public void everyListedServiceHasAMatchingStepList() {
        GuideActivity g = openGuides();
        for (int i = 0; i < SERVICES.length; i++) {
            Intent open = tapService(g, i);
            assertEquals(SERVICES[i], open.getStringExtra("name"));
            // No idle follows this start, so the step list must already be filled when start
            // returns: four items, the first a StepModel.
            GuideLineStepActivity steps = start(GuideLineStepActivity.class, open);
            assertEquals(SERVICES[i], 4, steps.steps.size());
            assertTrue(SERVICES[i], steps.steps.get(0) instanceof StepModel);
        }
        // A name no case knows leaves the list empty instead of failing.
        GuideLineStepActivity unknown = start(GuideLineStepActivity.class,
                new Intent(g, GuideLineStepActivity.class).putExtra("name", "Nobody"));
        assertEquals(0, unknown.steps.size());
    }
}
