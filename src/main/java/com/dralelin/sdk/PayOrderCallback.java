/*
 * Handles the gateway's reply to an order request. On code 0 it copies the server's timestamp,
 * order id, sign and optional notify params into the caller's AimiPayParams, then schedules the
 * payment through DralelinSdk.runMainThread. A non-zero code, a malformed reply or a network
 * failure reports AimiPayResult code 11, each with a different message.
 */
package com.dralelin.sdk;

import android.util.Log;

import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.http.HttpCallback;
import com.dralelin.sdk.utils.CrashHandlerSetup;

import org.json.JSONObject;

public class PayOrderCallback implements HttpCallback {

    public final AimiSdkRequests owner;
    /**
     * PayStartRunnable reads params and pay after onSuccess has filled in the order fields.
     */
    public final AimiPayParams params;
    public final AimiIPay pay;

    public PayOrderCallback(AimiSdkRequests owner, AimiPayParams params, AimiIPay pay) {
        this.owner = owner;
        this.params = params;
        this.pay = pay;
    }

    @Override
    public void onSuccess(String str) {
        Log.e("MTZXSDK", "getOrderAndPay1:" + str);

        Log.e("MTZXSDK", "下单获取结果成功");
        CrashHandlerSetup.log("MTZXSDK", "getOrderAndPay 下单获取结果成功！");
        try {
            JSONObject jsonObject = new JSONObject(str);
            int code = jsonObject.getInt("code");

            if (code == 0) {
                Log.e("MTZXSDK", "下单获取成功");
                CrashHandlerSetup.log("MTZXSDK", "getOrderAndPay 下单获取成功！");


                // A code-0 reply missing data, timestamp, orderid or sign throws into the catch,
                // so the payment is never started with partial fields.
                JSONObject data = jsonObject.getJSONObject("data");
                String timestamp = data.getString("timestamp");
                String orderid = data.getString("orderid");
                String sign = data.getString("sign");
                params.setTimestamp(timestamp);
                params.setOrderid(orderid);
                params.setSign(sign);
                if (data.has("notifyparams")) {
                    String notifyparams = data.getString("notifyparams");
                    params.setNotifyParams(notifyparams);

                }
                // The payment starts only after params holds all of the server's order fields.
                DralelinSdk.getInstance().runMainThread(new PayStartRunnable(this));
            } else {
                DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "下单获取失败"));
            }
        } catch (Exception e) {
            DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "下单获取出错 请联系管理员"));
            Log.e("MTZXSDK", "下单获取解析出错", e);
            CrashHandlerSetup.log("MTZXSDK", "下单获取解析出错！" + e.toString());
            e.printStackTrace();
        }

    }

    @Override
    public void onFail() {
        Log.e("MTZXSDK", "pay onFail");
        DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "下单请求出错啦 请联系管理员"));
    }
}
