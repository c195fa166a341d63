package com.dralelin.sdk;

import com.dralelin.sdk.base.AimiPayParams;

/**
 * 支付插件接口，插件类型 2，由 AimiSdkPay 调用
 */
public interface AimiIPay {

    /**
     * Returns nothing, so the outcome is not known when this call returns.
     */
    void pay(AimiPayParams params);
}
