// Stand-in for the Huawei account service (the real SDK is not served here): its sign-in
// screen is another app, HMS Core's.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hms.jos.JosApps;

public class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage(JosApps.HMS_CORE_PACKAGE);
    }
}
