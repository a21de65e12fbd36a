/*
 * Follows a first launch from start to finish. The application class has already set the analytics
 * key and channel from aabbcc. The manifest's launcher activity shows the agreement dialog, and
 * Start stores the flag and asks for three permissions with code 1024. Refusing all three still
 * opens Blocks and finishes the entry screen. The Blocks built from that intent then registers
 * itself as the instance get_my_blocks returns.
 */
package tgame.cc.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game as a first-time player starts it: the README's start command runs this class. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void applicationPreInitialisesUmengWithTheAppKeyAndChannel() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(aabbcc.umeng_app_id, UMConfigure.sAppkey);
        assertEquals(aabbcc.umeng_channel, UMConfigure.sChannel);
    }

    @Test
    public void firstTimePlayerAcceptsTheAgreementAndReachesTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is read from the merged manifest, not named, so the test follows whichever
        // activity the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity entry = Robolectric.buildActivity(launcher, launch).setup().get();

        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_start).performClick();

        assertEquals("1", aabbcc.get_first_open_flag(app));
        // The request is already there right after the click, with no looper idling.
        ShadowActivity.PermissionsRequest request = shadowOf(entry).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED};
        entry.onRequestPermissionsResult(1024, request.requestedPermissions, refused);

        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(Blocks.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        // The intent the entry screen started is used to build Blocks, as the system would.
        Blocks game = Robolectric.buildActivity(Blocks.class, next).setup().get();
        assertSame(game, Blocks.get_my_blocks());
    }
}
