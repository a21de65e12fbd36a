// Stand-in for the Huawei Ads splash display listener (the real SDK is not served here).
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
