// Stand-in for the Huawei game services anti-addiction callback (the real SDK is not served here).
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
