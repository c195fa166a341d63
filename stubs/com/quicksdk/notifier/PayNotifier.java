// Stand-in for the QuickSDK channel SDK (not served by any registry): the callback the project registers.
package com.quicksdk.notifier;

public interface PayNotifier {

    void onSuccess(String channelOrderId, String extrasParams, String customParams);

    void onFailed(String channelOrderId, String code, String customParams);

    void onCancel(String code);
}
