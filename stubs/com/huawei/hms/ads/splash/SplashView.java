// Stand-in for the Huawei Ads splash view (the real SDK is not served here). It shows the
// slogan, puts the logo in its area and loads through the ad server stand-in; a loaded ad is a
// blank one that never closes by itself: a tap while it shows skips it (onAdDismissed).
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdServer;

public class SplashView extends View {
    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }

    private SplashAdDisplayListener displayListener = new SplashAdDisplayListener();
    private View logo;
    private boolean showing;
    private boolean paused;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdDisplayListener(SplashAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void setSloganResId(int resId) {
        setBackgroundResource(resId);
    }

    public void setLogo(View logo) {
        this.logo = logo;
    }

    public void setLogoResId(int resId) {
        logo.setBackgroundResource(resId);
    }

    public void setMediaNameResId(int resId) {
        setContentDescription(getContext().getString(resId));
    }

    /**
     * The type is ignored in this stub, unlike the SDK, which uses it to decide whether a video
     * splash takes audio focus.
     */
    public void setAudioFocusType(int type) {
    }

    public void load(String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        AdServer.request(adId, new AdServer.Answer() {
            @Override
            public void loaded() {
                showing = true;
                listener.onAdLoaded();
                displayListener.onAdShowed();
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (showing && !paused) {
                            showing = false;
                            listener.onAdDismissed();
                        }
                    }
                });
            }

            @Override
            public void failed(int errorCode) {
                listener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public void pauseView() {
        paused = true;
    }

    public void resumeView() {
        paused = false;
    }

    public void destroyView() {
        showing = false;
        setBackground(null);
    }
}
