/*
 * Starts the payment with the order params that PayOrderCallback filled in.
 */
package com.dralelin.sdk;

public class PayStartRunnable implements Runnable {

    public final PayOrderCallback callback;

    public PayStartRunnable(PayOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.pay.pay(callback.params);
    }
}
