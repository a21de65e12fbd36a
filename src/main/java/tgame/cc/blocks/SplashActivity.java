package tgame.cc.blocks;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

/**
 * Splash screen that shows a splash ad and then opens Blocks. jump() is the only way out, and
 * hasPaused makes sure it starts Blocks at most once each time the screen is visible.
 */
public class SplashActivity extends Activity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * 10 * 1000 = 10000 ms, so the app is entered after 10 seconds if the ad has not finished by
     * then.
     */
    private static final int AD_TIMEOUT = 10 * 1000;
    private static final int MSG_AD_TIMEOUT = 1001;
    private SplashView splashView;
    private boolean hasPaused = false;

    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // When the timer times out, that is, when the ad loading times out, the application is entered.
            if (hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });

    private SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
        @Override
        public void onAdLoaded() {
            // Called when an ad is successfully loaded.
            Log.i(TAG, "cgj_test KP onAdLoaded.");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Called when an ad fails to be loaded.
            Log.i(TAG, "cgj_test KP onAdFailedToLoad, errorCode: " + errorCode);
            // A failed load leaves the app straight away instead of waiting out the timer.
            jump();
        }

        @Override
        public void onAdDismissed() {
            // Called when the ad is closed.
            Log.i(TAG, "cgj_test KP onAdDismissed.");
            jump();
        }
    };

    private SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {
        @Override
        public void onAdShowed() {
            // Called when an ad is displayed.
            Log.i(TAG, "cgj_test KP onAdShowed.");
        }

        @Override
        public void onAdClick() {
            // Called when an ad is clicked.
            Log.i(TAG, "cgj_test KP onAdClick.");
        }
    };

    /*
     * Implement necessary logic in the hook method onCreate() of the ad component activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Load an ad.
        loadAd();
    }

    /*
     * Send an ad request.
     */
    private void loadAd() {
        Log.i(TAG, "cgj_test Start to load ad");
        // Create an ad parameter object.
        AdParam adParam = new AdParam.Builder().build();

        splashView = findViewById(R.id.splash_ad_view);

        //set AdDisplayListener for monitoring the splashview.
        splashView.setAdDisplayListener(adDisplayListener);

        splashView.setSloganResId(R.drawable.jygame_bg);
        String adId = aabbcc.kpid;

        // set area where logo image will be placed.
        splashView.setLogo(findViewById(R.id.logo_area));

        // set LOGO image.
        splashView.setLogoResId(R.drawable.icon_blocks);

        // Set the media name.
        splashView.setMediaNameResId(R.string.app_name);

        // Set the audio focus type for the splash ad.
        splashView.setAudioFocusType(1);

        // Load a splash ad.
        splashView.load(adId,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, splashAdLoadListener);
        Log.i(TAG, "cgj_test End to load ad");
        // Start the timer.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    private void jump() {
        Log.i(TAG, "cgj_test jump hasPaused: " + hasPaused);
        // After the first call, later calls from the timer, a load failure or a dismissal do
        // nothing.
        if (!hasPaused) {
            hasPaused = true;
            Log.i(TAG, "cgj_test jump into application");
            Intent intent = new Intent(SplashActivity.this, Blocks.class);
            startActivity(intent);
            // Blocks is started first, and this screen finishes 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "cgj_test SplashActivity onStop.");

        // The timer is cancelled and hasPaused is set, so no jump can start Blocks while this
        // screen is in the background.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        this.hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        Log.i(TAG, "cgj_test SplashActivity onRestart.");
        super.onRestart();
        // The flag is cleared before jump() so that a return from the background goes straight to
        // Blocks.
        this.hasPaused = false;

        /*
         * If onRestart() is called, a user switches to this page again from the background. In this case, the splash ad should be skipped.
         */
        jump();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "cgj_test SplashActivity onDestroy.");
        super.onDestroy();

        // The view may be null if findViewById found nothing.
        if (null != splashView) {
            //Destroy the splashview to avoid memory leak
            splashView.destroyView();
        }
    }

    @Override
    protected void onPause() {

        Log.i(TAG, "cgj_test SplashActivity onPause.");
        super.onPause();

        if (null != splashView) {
            //Call this method when the Activity calls onPause(), to prevent the wasting of traffic in the background.
            splashView.pauseView();
        }
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "cgj_test SplashActivity onResume.");
        super.onResume();

        if (null != splashView) {
            //Call this method when the Activity calls onResume().
            splashView.resumeView();
        }
    }

    public void NavigationBarStatusBar(Activity act, boolean show) {
        // Flags are applied only when show is true and the API level is 19 or higher. A false
        // value never clears them.
        if (show && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取window的decorView
            View decorView = act.getWindow().getDecorView();
            //设置系统UI元素的可见性
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  //隐藏Bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN //全屏
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, but only gaining focus applies the flags.
        NavigationBarStatusBar(this, hasFocus);
    }
}
