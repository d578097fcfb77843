/*
 * Launches whichever activity the app's launch intent names and checks that each of its three tabs
 * shows exactly one gallery fragment of the expected class, whose grid then fills with items.
 * start builds the activity, idle drains the main looper, and waitFor polls a condition while
 * idling. Each tab is handled in a fixed order: select it, idle so the fragment switch is
 * committed, then wait for the grid's adapter to report items.
 */
package com.velmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velmeria.fragment.LandscapeFragment;
import com.velmeria.fragment.PortraitFragment;
import com.velmeria.fragment.SquareFragment;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher activity that the manifest declares, with its three galleries. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @SuppressWarnings("unchecked")
    static AppCompatActivity start() throws Exception {
        // The intent comes from the manifest's launcher declaration, so the test follows whichever
        // class is declared there; with no launcher it is null and the next line fails with a
        // NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.velmeria");
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup drives create, start, resume and visible; the cast fails if the launcher does not
        // extend AppCompatActivity.
        return (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, which is how posted callbacks get delivered in
        // the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets Volley's answers reach the main thread until done, for at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 10 ms sleep gives the 10 s bound; done is checked first, so an
        // already-true condition returns at once.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Turns a timeout into a test failure instead of letting it pass silently.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void launcherShowsOneGalleryPerTab() throws Exception {
        AppCompatActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        Class<?>[] galleries = {PortraitFragment.class, LandscapeFragment.class, SquareFragment.class};
        for (int tab = 0; tab < 3; tab++) {
            tabs.getTabAt(tab).select();
            // Without idling, the fragment transaction started by selecting the tab may not be
            // committed yet.
            idle();
            List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
            // A single fragment means the previous gallery was replaced rather than stacked.
            assertEquals(1, shown.size());
            assertEquals(galleries[tab], shown.get(0).getClass());
            // Looked up again on each pass because each gallery fragment inflates its own grid.
            RecyclerView grid = activity.findViewById(R.id.recycler_view);
            waitFor(() -> grid.getAdapter().getItemCount() > 0);
            System.out.println(tabs.getTabAt(tab).getText() + ": " + grid.getAdapter().getItemCount() + " frames");
        }
    }
}
