/*
 * Checks the splash activity's timing and menu under Robolectric. The splash hides its action bar,
 * launches MainActivity after exactly one second and finishes. Its settings item is consumed with
 * no other effect.
 */
package prinerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import shareapk.ukgroupinc2.R;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Test
    public void splashHidesItsBarThenStartsMainActivityAfterOneSecond() {
        // Created only, so that the clock stands where onCreate posted the launch.
        splashscreen splash = Robolectric.buildActivity(splashscreen.class).create().get();
        assertFalse(splash.getSupportActionBar().isShowing());

        // At 999 ms nothing has started and the splash is still running, so the launch is not
        // early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // One more millisecond reaches the full second, and both the launch and the finish run
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void settingsItemIsConsumedAndDoesNothingElse() {
        splashscreen splash = Robolectric.buildActivity(splashscreen.class).setup().get();
        Menu menu = new RoboMenu(splash);
        // A RoboMenu lets the inflated items be inspected without a real toolbar.
        assertTrue(splash.onCreateOptionsMenu(menu));
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle().toString());

        assertTrue(splash.onOptionsItemSelected(settings));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // Any other item id returns false, marking the item unhandled.
        assertFalse(splash.onOptionsItemSelected(menu.add(0, 7, 0, "other")));
    }
}
