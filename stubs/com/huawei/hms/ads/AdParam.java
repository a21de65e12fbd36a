// Stand-in for the Huawei Ads request parameters (the real SDK is not served here).
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
