// Stand-in for Huawei Mobile Services (the real SDK is not served here): there is no HMS Core
// to bind the application to, so this keeps nothing.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    public static void setApplication(Application application) {
    }
}
