/*
 * Checks SplashActivity, which loads a splash ad from the slot aabbcc.kpid into splash_ad_view and
 * then opens Blocks. The timer only leads on while the window has focus. A failed load leaves at
 * once, stop cancels the timer and restart leaves. A click on the ad view leaves only while
 * resumed, and focus hides the status and navigation bars. The slot id is a mutable static, so it
 * is saved when each test instance is made and restored after the test.
 */
package tgame.cc.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final String kpid = aabbcc.kpid;

    @After
    public void restoreSlot() {
        aabbcc.kpid = kpid;
    }

    private static void assertOpensBlocks(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Blocks.class.getName(), next.getComponent().getClassName());
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void loadsTheSplashAdWithSloganLogoAndName() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View ad = splash.findViewById(R.id.splash_ad_view);

        assertEquals(R.drawable.jygame_bg, shadowOf(ad.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_blocks,
                shadowOf(splash.findViewById(R.id.logo_area).getBackground()).getCreatedFromResId());
        assertEquals(splash.getString(R.string.app_name), ad.getContentDescription());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void leavesForBlocksOnceOnTheTimerWithFocus() {
        SplashActivity unfocused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Ten seconds without focus start nothing, so leaving on the timer needs focus.
        idleFor(10_000);
        assertNull(shadowOf(unfocused).getNextStartedActivity());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup()
                .windowFocusChanged(true).get();
        idleFor(10_000);
        assertOpensBlocks(splash);

        // After leaving, a click starts nothing further; the activity then finishes within a
        // second.
        splash.findViewById(R.id.splash_ad_view).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(1_000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedLoadLeavesAtOnce() {
        aabbcc.kpid = "";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // A failed load opens Blocks during setup itself, with no idling or timer.
        assertOpensBlocks(splash);
    }

    @Test
    public void stopCancelsTheTimerAndRestartLeaves() {
        ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true);

        // Stopping before the timer fires cancels it, so ten idle seconds start nothing.
        controller.pause().stop();
        idleFor(10_000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // restart opens Blocks at once, without waiting for a timer.
        controller.restart();
        assertOpensBlocks(controller.get());
    }

    @Test
    public void pauseResumeAndDestroyReachTheSplashView() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        View ad = controller.get().findViewById(R.id.splash_ad_view);

        // While paused, a click on the ad view starts nothing; after resume it opens Blocks. This
        // shows that pause and resume reach the view.
        controller.pause();
        ad.performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.resume();
        ad.performClick();
        assertOpensBlocks(controller.get());

        controller.pause().stop().destroy();
        // A cleared background shows that destroy reached the ad view as well.
        assertNull(ad.getBackground());
    }

    @Test
    public void focusMakesTheScreenFull() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup()
                .windowFocusChanged(true).get();

        int flags = splash.getWindow().getDecorView().getSystemUiVisibility();
        assertNotEquals(0, flags & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertNotEquals(0, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
