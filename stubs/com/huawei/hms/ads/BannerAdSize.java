// Stand-in for the Huawei Ads banner size (the real SDK is not served here), in dp.
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize(360, 57);

    final int width;
    final int height;

    BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeightPx(android.content.Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
