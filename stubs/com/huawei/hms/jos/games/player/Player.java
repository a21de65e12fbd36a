// Stand-in for the Huawei game services player (the real SDK is not served here): the
// signed-in account's details.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

public class Player {
    private final AuthAccount account;

    public Player(AuthAccount account) {
        this.account = account;
    }

    public String getAccessToken() {
        return account.get(AuthAccount.ACCESS_TOKEN);
    }

    public String getDisplayName() {
        return account.get(AuthAccount.DISPLAY_NAME);
    }

    public String getUnionId() {
        return account.get(AuthAccount.UNION_ID);
    }

    public String getOpenId() {
        return account.get(AuthAccount.OPEN_ID);
    }
}
