// Stand-in for the Huawei Ads SDK (the real SDK is not served here): there is no ad server to
// set up, so init keeps nothing.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }
}
