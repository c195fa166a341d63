/*
 * Pay module that sends each payment request, along with the activity given at construction, to
 * QUICKSDKAdapter.toSdkPay.
 */
package com.dralelin.sdk;

import android.app.Activity;

import com.dralelin.sdk.base.AimiPayParams;

public class QUICKPay implements AimiIPay {
    private Activity context;
    public QUICKPay(Activity context){
        this.context = context;
    }
    @Override
    public void pay(AimiPayParams params) {
        QUICKSDKAdapter.getInstance().toSdkPay(params, context);
    }
}
