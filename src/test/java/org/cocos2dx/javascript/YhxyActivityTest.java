/*
 * Drives this package's YhxyActivity through Robolectric. On a first open, the dialog's buttons
 * show and hide its two panels. Start stores the first-open flag and, only after the main looper
 * runs, asks for the permissions still missing; Blocks then opens whatever the answer. Exit
 * finishes with the flag left at "0". Once the flag is set, the activity skips the dialog and goes
 * straight to Blocks. The flag is read and written through aabbcc on the test application.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import tgame.cc.blocks.Blocks;
import tgame.cc.blocks.R;
import tgame.cc.blocks.aabbcc;

/** The other version's entry screen, which opens this version's game screen. */
@RunWith(RobolectricTestRunner.class)
public class YhxyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstOpenShowsThePanelsThenAsksForMissingPermissionsAndOpensBlocks() {
        // READ_PHONE_STATE is granted up front, so the request that follows holds only the two
        // storage permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        YhxyActivity entry = Robolectric.buildActivity(YhxyActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View yhxy = dialog.findViewById(R.id.layout_yhxy);
        View yszc = dialog.findViewById(R.id.layout_yszc);
        assertEquals(View.GONE, yhxy.getVisibility());

        dialog.findViewById(R.id.btn_yhxy).performClick();
        assertEquals(View.VISIBLE, yhxy.getVisibility());
        dialog.findViewById(R.id.btn_yhxy_closed).performClick();
        assertEquals(View.GONE, yhxy.getVisibility());
        dialog.findViewById(R.id.btn_yszc).performClick();
        assertEquals(View.VISIBLE, yszc.getVisibility());
        dialog.findViewById(R.id.btn_yszc_closed).performClick();
        assertEquals(View.GONE, yszc.getVisibility());

        dialog.findViewById(R.id.btn_start).performClick();
        assertEquals("1", aabbcc.get_first_open_flag(app));
        // The click itself requests nothing. The request is queued on the main looper, and idling
        // 100 ms lets it run.
        assertNull(shadowOf(entry).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ShadowActivity.PermissionsRequest request = shadowOf(entry).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // One grant and one denial still lead on to Blocks, so a partial refusal does not stop the
        // start.
        entry.onRequestPermissionsResult(1024, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Blocks.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitClosesWithoutTheFlagAndLaterOpensGoStraightToBlocks() {
        YhxyActivity first = Robolectric.buildActivity(YhxyActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(first.isFinishing());
        // Exit does not store the flag, so the next launch would show the dialog again.
        assertEquals("0", aabbcc.get_first_open_flag(app));
        assertNull(shadowOf(first).getNextStartedActivity());

        // Setting the flag directly stands for an earlier Start. The reset then clears the first
        // dialog, so the null check below shows that no new dialog appeared.
        aabbcc.set_first_open_flag(app);
        ShadowAlertDialog.reset();
        YhxyActivity later = Robolectric.buildActivity(YhxyActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Blocks.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }
}
