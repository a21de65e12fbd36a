/*
 * Covers this package's YhxyActivity. With all three permissions held, Start opens Blocks with no
 * request. The agreement buttons and jni_open_yszc open web pages. Exit finishes with no flag and
 * no next screen. A set flag skips the dialog and opens SplashActivity, and an instance that is
 * not the task root finishes in onCreate before showing anything.
 */
package tgame.cc.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class YhxyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startWithNothingMissingOpensTheGameAtOnce() {
        // All three permissions are held, so Start has nothing left to ask for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        YhxyActivity entry = Robolectric.buildActivity(YhxyActivity.class).setup().get();

        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_start).performClick();

        assertNull(shadowOf(entry).getLastRequestedPermission());
        assertEquals(Blocks.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", aabbcc.get_first_open_flag(app));
    }

    @Test
    public void exitClosesTheScreenAndTheAgreementPagesOpen() {
        YhxyActivity entry = Robolectric.buildActivity(YhxyActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        dialog.findViewById(R.id.btn_yhxy).performClick();
        // Here the agreement buttons open web pages rather than showing panels.
        assertEquals("http://studio.example/yhxy/", shadowOf(entry).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btn_yszc).performClick();
        assertEquals("http://studio.example/yszc/", shadowOf(entry).getNextStartedActivity().getDataString());
        // jni_open_yszc is queued on the main looper, hence the idle before reading the intent.
        entry.jni_open_yszc();
        shadowOf(entry.getMainLooper()).idle();
        Intent page = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://studio.example/yszc/", page.getDataString());

        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertEquals("0", aabbcc.get_first_open_flag(app));
    }

    @Test
    public void laterLaunchOpensTheSplashWithoutTheDialog() {
        // Later launches go to the splash screen, not straight to Blocks.
        aabbcc.set_first_open_flag(app);
        YhxyActivity entry = Robolectric.buildActivity(YhxyActivity.class).setup().get();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(SplashActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void secondInstanceThatIsNotTheTaskRootClosesAtOnce() {
        // setIsTaskRoot must be set before create so that onCreate sees it; setup() would run
        // create before the flag is in place.
        ActivityController<YhxyActivity> controller = Robolectric.buildActivity(YhxyActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();

        assertTrue(controller.get().isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
