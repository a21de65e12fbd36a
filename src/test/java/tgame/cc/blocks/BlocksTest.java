/*
 * Exercises the game activity Blocks under Robolectric. Startup is checked first: window flags,
 * the timed notice image, analytics init, the bottom banner and the permission request. Then come
 * the game-services branches: missing HMS Core, a rejected protocol, and sign-in results on
 * request code 8888. Finally the float window and each method native code calls, checked by the
 * intents, dialogs, toasts and cgj_test log lines they produce. Most of those calls queue work on
 * the main looper, so each is followed by idle() before asserting. HMS Core counts as present only
 * once the package com.huawei.hwid is installed in the shadow package manager.
 */
package tgame.cc.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.ads.banner.BannerView;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.SignInCenter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/** The game screen, with the native code's calls made on it as the engine makes them. */
@RunWith(RobolectricTestRunner.class)
public class BlocksTest {
    /** Game services whose protocol the player has rejected: init fails with 7401. */
    @Implements(JosApps.JosAppsClient.class)
    public static class ShadowProtocolRejected {
        @Implementation
        protected Task<Void> init(AppParams params) {
            return new Task<Void>(null, new ApiException(7401));
        }
    }

    /**
     * Runs before every test, so both permissions are normally held. The startup test denies them
     * again to see the request.
     */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs every task already due on the main looper without moving the clock, so delayed tasks
     * stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Blocks startGame() {
        return Robolectric.buildActivity(Blocks.class).setup().get();
    }

    /**
     * Only the package entry is added. Knowing this package is what lets the activity's HMS Core
     * check pass.
     */
    private static void installHmsCore() {
        PackageInfo hmsCore = new PackageInfo();
        hmsCore.packageName = "com.huawei.hwid";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(hmsCore);
    }

    private static ActivityController<Blocks> startGameWithHmsCore() {
        installHmsCore();
        return Robolectric.buildActivity(Blocks.class).setup();
    }

    /**
     * The content view's first child is the frame holding the notice image and the banners. The
     * float window sits on the content view itself, which is why floatWindows searches there.
     */
    private static ViewGroup gameFrame(Blocks game) {
        return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static List<View> childrenWhere(ViewGroup group, Predicate<View> test) {
        List<View> found = new ArrayList<View>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (test.test(group.getChildAt(i))) {
                found.add(group.getChildAt(i));
            }
        }
        return found;
    }

    /**
     * Banners are matched by type alone, so every extra BannerView added shows up in the list
     * size.
     */
    private static List<View> banners(Blocks game) {
        return childrenWhere(gameFrame(game), view -> view instanceof BannerView);
    }

    /**
     * The float window is found by its content description, which must equal the literal "game
     * float window".
     */
    private static List<View> floatWindows(Blocks game) {
        return childrenWhere(game.findViewById(android.R.id.content),
                view -> "game float window".equals(view.getContentDescription()));
    }

    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Counts exact matches under the tag cgj_test. The messages themselves also begin with
     * "cgj_test ", so the full text must be passed in.
     */
    private static int logCount(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cgj_test")) {
            if (item.msg.equals(message)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void startSetsUpTheScreenNoticeAdsAnalyticsAndPermissions() {
        // Denying both permissions makes the activity ask for them, which the last assertions
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Blocks game = startGame();

        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Child 0 of the frame is the notice image (drawable jkzg). It is visible at start and
        // gone after the clock moves 3000 ms.
        View notice = gameFrame(game).getChildAt(0);
        assertTrue(notice instanceof ImageView);
        assertEquals(R.drawable.jkzg, shadowOf(notice.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, notice.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.GONE, notice.getVisibility());

        assertTrue(UMConfigure.isInit);
        // A banner is placed at the bottom of the frame at start, and its loaded callback logs
        // exactly once.
        View banner = banners(game).get(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, logCount("cgj_test HW AD banner onAdLoaded"));

        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void missingHmsCoreAsksForItAndRetriesInit() {
        Blocks game = startGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(latestDialogMessage().contains("HMS Core"));
        assertEquals("退出游戏", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // No sign-in is started while HMS Core is absent.
        assertNull(shadowOf(game).getNextStartedActivityForResult());

        // The package is installed before the positive click, so the retried init succeeds and
        // goes on to sign-in with code 8888.
        installHmsCore();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(8888, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }

    @Test
    @Config(shadows = ShadowProtocolRejected.class)
    public void rejectedProtocolAsksForConsentAndRetriesInit() {
        startGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(latestDialogMessage().contains("隐私的声明"));
        assertEquals("退出游戏", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // A new dialog proves that the positive button retried init. Init failed again under the
        // shadow, so the consent dialog appeared a second time.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(latestDialogMessage().contains("隐私的声明"));
    }

    @Test
    public void signInSuccessHandsTheAccountToSignInCenter() {
        Blocks game = startGameWithHmsCore().get();
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(8888, signIn.requestCode);

        shadowOf(game).receiveResult(signIn.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("authorizationCode", "code-42"));
        idle();

        assertEquals("code-42", SignInCenter.get().getAuthAccount().getAuthorizationCode());
    }

    @Test
    public void signInFailuresShowTheirDialogAndRetrySignIn() {
        Blocks game = startGameWithHmsCore().get();
        Intent signIn = shadowOf(game).getNextStartedActivityForResult().intent;
        // Each row pairs a statusCode with text the dialog must contain; null means no result data
        // at all. 7021 asks for identity verification, and every other case asks for an account
        // login.
        Object[][] cases = {{7021, "实名认证"}, {2012, "登录华为账号"}, {6004, "登录华为账号"}, {null, "登录华为账号"}};
        for (Object[] failure : cases) {
            Intent data = failure[0] == null ? null : new Intent().putExtra("statusCode", (Integer) failure[0]);
            shadowOf(game).receiveResult(signIn, android.app.Activity.RESULT_CANCELED, data);
            assertTrue(failure[0] + "", latestDialogMessage().contains((String) failure[1]));

            // Every positive click must start sign-in again with the same action and code 8888, so
            // repeated retries are checked as well.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            ShadowActivity.IntentForResult again = shadowOf(game).getNextStartedActivityForResult();
            assertEquals(8888, again.requestCode);
            assertEquals(signIn.getAction(), again.intent.getAction());
        }
    }

    @Test
    public void floatWindowFollowsResumeAndPauseOnceInitSucceeded() {
        // Without HMS Core, init never succeeds and no float window is added.
        Blocks withoutHms = startGame();
        assertTrue(floatWindows(withoutHms).isEmpty());

        ActivityController<Blocks> controller = startGameWithHmsCore();
        View floatWindow = floatWindows(controller.get()).get(0);
        // The window is visible after pause then resume, and a final pause hides it.
        controller.pause().resume();
        assertEquals(View.VISIBLE, floatWindow.getVisibility());
        controller.pause();
        assertEquals(View.GONE, floatWindow.getVisibility());
    }


    @Test
    public void interstitialLoadsAtMostOnceInThreeSecondsAndShows() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        Blocks game = startGame();
        String shown = "cgj_test HW AD interstitialAd show";

        // Called right after start, inside the three-second window, so nothing is loaded or shown.
        game.jni_show_chaping();
        idle();
        assertEquals(0, logCount(shown));

        // At 3001 ms the clock is just past the window, so this call loads and shows, logging both
        // the show and the ad's opened callback once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001));
        game.jni_show_chaping();
        idle();
        assertEquals(1, logCount(shown));
        assertEquals(1, logCount("cgj_test HW AD CP onAdOpened"));

        // A call straight after a load falls inside the window again, so the show count stays at
        // 1.
        game.jni_show_chaping();
        idle();
        assertEquals(1, logCount(shown));
    }

    @Test
    public void exitDialogCancelClosesIt() {
        Blocks game = startGame();
        game.jni_show_exit_pop();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定退出游戏吗?", latestDialogMessage());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // The negative button only dismisses the dialog, and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void lockWarningShowsAToast() {
        Blocks game = startGame();
        // This call is queued on the main looper like the jni_ calls, hence the idle before
        // reading the toast.
        game.show_lock_warming();
        idle();

        assertEquals("本关尚未解锁，请先完成前面关卡后，本关会自动 解锁！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void valuesForNativeCode() throws Exception {
        Blocks game = startGame();
        // The only signature now holds the bytes 0a 0b 0c. The expected digest is therefore
        // SHA-256 of {10, 11, 12}, formatted in the same way as aabbcc.ee.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b0c")};
        StringBuilder digest = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(new byte[] {10, 11, 12})) {
            digest.append(String.format("%02x", b));
        }

        // get_my_blocks returns the activity just built. jni_xxxxx and jni_yyyyy return the same
        // values as aabbcc's dd and ee.
        assertSame(game, Blocks.get_my_blocks());
        assertEquals("tgame.cc.blocks", game.jni_xxxxx());
        assertEquals(digest.toString(), game.jni_yyyyy());
    }

    @Test
    public void refusedPermissionsShowAToastAndTheAppSettings() {
        Blocks game = startGame();
        String[] asked = {Manifest.permission.READ_PHONE_STATE};

        // A full grant gives neither a toast nor the settings screen.
        game.onRequestPermissionsResult(1024, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());

        // A denial shows the toast and opens this app's details page in system settings, addressed
        // by a package: URI.
        game.onRequestPermissionsResult(1024, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("为了更好的游戏体验，请打开游戏所需要的权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:tgame.cc.blocks", settings.getDataString());
    }

    @Test
    public void inGameAgreementDialogFirstTimeThenBannerAtOnce() {
        Blocks game = startGame();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        game.show_yhxy_pop();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, dialog);
        // Still one banner, the one from start: while the flag is "0", the dialog comes first and
        // no banner is added.
        assertEquals(1, banners(game).size());
        dialog.findViewById(R.id.btn_yhxy).performClick();
        assertEquals("http://game-terms.example/yhxy/", shadowOf(game).getNextStartedActivity().getDataString());
        // Start closes the dialog, stores the flag and adds a second banner.
        dialog.findViewById(R.id.btn_start).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", game.get_first_open_flag());
        assertEquals(2, banners(game).size());

        // With the flag set, the dialog is skipped (the latest is still the old one) and a third
        // banner is added at once.
        game.show_yhxy_pop();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, banners(game).size());

        game.jni_open_yszc();
        idle();
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://game-terms.example/yszc/", page.getDataString());
    }

    @Test
    public void leaderboardShowsTheSubmittedScore() {
        Blocks game = startGame();
        // The submitted score comes back in the ranking intent as bestScore, with rankingId 922.
        game.jni_checkin_score(120);
        idle();
        game.jni_show_paihang();
        idle();

        Intent ranking = shadowOf(game).getNextStartedActivity();
        assertNotNull(ranking);
        assertEquals("922", ranking.getStringExtra("rankingId"));
        assertEquals(120L, ranking.getLongExtra("bestScore", -1));
    }

    @Test
    public void shareAndSuggestionsOpenTheirScreens() {
        Blocks game = startGame();
        game.jni_share();
        idle();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(game.getString(R.string.app_name)));

        game.jni_suggest();
        idle();
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=tgame.cc.blocks", store.getDataString());
    }
}
