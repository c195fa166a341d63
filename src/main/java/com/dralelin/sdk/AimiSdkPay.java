/*
 * Singleton payment entry that validates a pay request, then either places an order through
 * AimiSdkRequests or calls the payment plugin directly. init must first create the plugin with
 * AimiPluginManager id 2. pay throttles calls, then checks login, amount and gate URL in that
 * order. It reports each failure through DralelinSdk.onPayResult with code 11 and a message.
 */
package com.dralelin.sdk;

import android.util.Log;

import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.utils.AimiStringUtils;

/**
 * 支付类
 */
public class AimiSdkPay {
    private static AimiSdkPay aimiSdkPay;
    private AimiIPay iPay;
    private String TAG = "MTZXSDK";
    /**
     * 是否需要订单号
     */
    private Boolean needOrder = true;

    /**
     * Time in milliseconds of the last accepted pay call. The initial 0 lets the first call
     * through.
     */
    private long lastPayTime = 0;


    /**
     * 单例
     *
     * @return AimiSdkPay单例
     */
    public static AimiSdkPay getInstance() {
        if (aimiSdkPay == null) {
            aimiSdkPay = new AimiSdkPay();
        }
        return aimiSdkPay;
    }



    public void init() {
        iPay = (AimiIPay) AimiPluginManager.getInstance().createPlugin(2);
        Log.e(TAG, "iPay 初始化成功！");
    }

    public void pay(final AimiPayParams payParams) {
        synchronized(this) {
            long currentTime = System.currentTimeMillis();
            // Calls within 3000 ms of the last accepted one are dropped with no pay result. For
            // example, if one is accepted at t=10000, a call at t=12500 is ignored and one at
            // t=13000 passes. A rejected call does not move the window.
            if (currentTime - lastPayTime < 3000) {
                Log.e(TAG, "pay 操作过于频繁，请稍后再试");
                return;
            }
            lastPayTime = currentTime;
        } // 同步代码结束

        Log.e(TAG, "拉起PAY----" + payParams.getAmount());
        if (DralelinSdk.getInstance().getLoginResult() == null) {
            Log.e(TAG, "cuid is empty");
            DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "用户必须登陆才能支付"));
            return;
        }

        if (AimiStringUtils.isEmpty(payParams.getAmount())) {
            DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "支付金额不能为空"));
            return;
        }

        double money;
        try {
            // The parsed value is used only for checks. The amount string itself reaches the order
            // or the plugin, so "abc" fails here and "-1" fails below.
            money = Double.parseDouble(payParams.getAmount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "支付金额必须为数字"));
            return;
        }

        if (money <= 0.0) {
            Log.e(TAG, "money <=0");
            DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "支付金额必须大于0"));
            return;
        }

        String gateUrl = DralelinSdk.getInstance().getSDKVersionInfo().gateUrl;
        if (AimiStringUtils.isEmpty(gateUrl)) {
            Log.e(TAG, "gateUrl is null");
            DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "支付地址为空"));
            return;
        }

        // The order request gets the role last stored by AimiSdkAccount.submitData, which is null
        // if none was stored. Otherwise the plugin's pay runs on the main thread with the
        // unchanged params.
        if (this.needOrder) {
            AimiSdkRequests.getInstance().placeOrder(AimiSdkAccount.getInstance().getRoleData(), DralelinSdk.getInstance().getContext(), payParams, gateUrl, iPay);
        } else {
            DralelinSdk.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    iPay.pay(payParams);
                }
            });
        }
    }



    /**
     * 设置是否需要订单号， 默认需要
     */
    public void setNeedOrder(Boolean needOrder) {
        this.needOrder = needOrder;
    }
}
