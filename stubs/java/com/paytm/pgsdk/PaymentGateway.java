/*
 * Stand-in for the payment gateway, a billing service that can't be had here. It takes the
 * order that a payment screen hands it and, like an unpaid billing stand-in, always answers that
 * the payment was not completed. It charges nothing and calls no server.
 */
package com.paytm.pgsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class PaymentGateway {

    public interface Callback {
        void onNotPaid(String reason);
    }

    private static final PaymentGateway INSTANCE = new PaymentGateway();

    public static PaymentGateway getInstance() {
        return INSTANCE;
    }

    /** The order's fields (merchant, order id, amount, checksum) are taken as given. */
    public void startPayment(Map<String, String> order, final Callback callback) {
        final String amount = order.get("TXN_AMOUNT");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onNotPaid("the gateway did not take the payment of " + amount);
            }
        });
    }
}
