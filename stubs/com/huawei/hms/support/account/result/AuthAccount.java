// Stand-in for the Huawei signed-in account (the real SDK is not served here): the details that
// the sign-in screen gave back, under the extras named in AccountAuthManager.
package com.huawei.hms.support.account.result;

import android.os.Bundle;

public class AuthAccount {
    public static final String AUTHORIZATION_CODE = "authorizationCode";
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String DISPLAY_NAME = "displayName";
    public static final String UNION_ID = "unionId";
    public static final String OPEN_ID = "openId";

    private final Bundle details;

    public AuthAccount(Bundle details) {
        this.details = details;
    }

    public String get(String key) {
        return details.getString(key);
    }

    public String getAuthorizationCode() {
        return get(AUTHORIZATION_CODE);
    }
}
