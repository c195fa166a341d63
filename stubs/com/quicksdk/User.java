// Stand-in for the QuickSDK channel SDK (not served by any registry): login signs in a guest user at
// once (system property quicksdk.user names it, "guest" when unset) with a fresh random token.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static User instance;

    /**
     * The last role reported through setGameRoleInfo, and whether it was a creation.
     */
    public GameRoleInfo lastRoleInfo;
    public boolean lastRoleCreate;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public void login(Activity activity) {
        String name = System.getProperty("quicksdk.user", "guest");
        UserInfo userInfo = new UserInfo(name, name, UUID.randomUUID().toString().replace("-", ""));
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        lastRoleInfo = roleInfo;
        lastRoleCreate = isCreate;
    }
}
