/*
 * Receives the SDK's results: login, payment, switching accounts with a code and message, and a
 * general code-and-message result.
 */
package com.dralelin.sdk.platform;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayResult;

/**
 * SDK结果回调，由 DralelinSdk 在主线程调用
 */
public interface AimiSdkResultListener {

    void onLoginResult(AimiLoginResult result);

    void onPayResult(AimiPayResult result);

    void onResult(int code, String msg);

    void onSwitchAccountResult(int code, AimiLoginResult result, String msg);
}
