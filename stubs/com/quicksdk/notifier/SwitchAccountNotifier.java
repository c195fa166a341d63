// Stand-in for the QuickSDK channel SDK (not served by any registry): the callback the project registers.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {

    void onSuccess(UserInfo userInfo);

    void onFailed(String msg, String code);

    void onCancel();
}
