// Stand-in for the Huawei account manager (the real SDK is not served here).
// parseAuthResultFromIntent reads what the sign-in screen gave back: the int extra "statusCode"
// (0, or absent, on success; 7021 not real-name verified, 2012 not signed in, others), and on
// success the string extras named in AuthAccount (authorizationCode, accessToken, displayName,
// unionId, openId). No result data is a failure with 2012. The account of the last success is
// the signed-in one, which the game services stand-in reads.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    public static final String EXTRA_STATUS_CODE = "statusCode";
    public static final int NOT_SIGNED_IN = 2012;

    private static AuthAccount signedInAccount;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (data == null) {
            return new Task<AuthAccount>(null, new ApiException(NOT_SIGNED_IN));
        }
        int statusCode = data.getIntExtra(EXTRA_STATUS_CODE, 0);
        if (statusCode != 0) {
            return new Task<AuthAccount>(null, new ApiException(statusCode));
        }
        Bundle extras = data.getExtras();
        signedInAccount = new AuthAccount(extras == null ? new Bundle() : extras);
        return new Task<AuthAccount>(signedInAccount, null);
    }

    public static AuthAccount getSignedInAccount() {
        return signedInAccount;
    }
}
