// Stand-in for the QuickSDK channel SDK's billing (not served by any registry): a payment answers
// unpaid through the pay notifier unless a test's own call has set it paid.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {

    private static Payment instance;

    private boolean paid = false;
    /**
     * The last order and role handed to pay.
     */
    public OrderInfo lastOrder;
    public GameRoleInfo lastRoleInfo;

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        lastOrder = order;
        lastRoleInfo = roleInfo;
        if (paid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess(UUID.randomUUID().toString(), order.getExtrasParams(), null);
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "-1", null);
        }
    }
}
