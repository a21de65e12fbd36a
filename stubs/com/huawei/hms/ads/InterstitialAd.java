// Stand-in for the Huawei Ads interstitial (the real SDK is not served here). A loaded ad stays
// loaded until show, which reports it opened.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private String adId;
    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        AdServer.request(adId, new AdServer.Answer() {
            @Override
            public void loaded() {
                loaded = true;
                adListener.onAdLoaded();
            }

            @Override
            public void failed(int errorCode) {
                adListener.onAdFailed(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (loaded) {
            loaded = false;
            adListener.onAdOpened();
        }
    }
}
