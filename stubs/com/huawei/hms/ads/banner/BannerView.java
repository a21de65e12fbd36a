// Stand-in for the Huawei Ads banner (the real SDK is not served here): a blank view of the
// banner's height that loads through the ad server stand-in.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdServer;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends View {
    private String adId;
    private AdListener adListener = new AdListener();

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
        setMinimumHeight(size.getHeightPx(getContext()));
    }

    /**
     * The interval is ignored in this stub, so the banner never reloads by itself, unlike the SDK,
     * which rotates the banner ad at this interval.
     */
    public void setBannerRefresh(long seconds) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        AdServer.request(adId, new AdServer.Answer() {
            @Override
            public void loaded() {
                adListener.onAdLoaded();
            }

            @Override
            public void failed(int errorCode) {
                adListener.onAdFailed(errorCode);
            }
        });
    }
}
