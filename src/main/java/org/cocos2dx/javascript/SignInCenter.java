/*
 * Keeps one shared AuthAccount behind an eagerly built instance; the field is static, so every
 * caller sees the latest value, null until first updated.
 */
package org.cocos2dx.javascript;

import com.huawei.hms.support.account.result.AuthAccount;

public class SignInCenter {
    private static SignInCenter INS = new SignInCenter();
    private static AuthAccount currentAuthAccount = null;

    public static SignInCenter get() {
        return INS;
    }

    public void updateAuthAccount(AuthAccount account) {
        currentAuthAccount = account;
    }

    public AuthAccount getAuthAccount() {
        return currentAuthAccount;
    }

}
