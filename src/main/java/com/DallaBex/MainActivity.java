package com.DallaBex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.DallaBex.crypto.EncryptionFactory;
import com.ellano.maplebear.R;
import com.example.hp.gartavan.UserSessionManager;
import com.paytm.pgsdk.PaymentGateway;

import java.util.HashMap;
import java.util.Map;

/**
 * The fee payment screen: shows the amount ("Rs") and the fee months ("fMnth"), hands the order,
 * with its AES checksum, to the payment gateway and shows how the payment ended. Nothing is
 * recorded while the gateway reports the payment as not completed.
 */
public class MainActivity extends AppCompatActivity {

    TextView status;
    UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        setTitle("Fee Payment");
        session = new UserSessionManager(this);
        final String amount = getIntent().getStringExtra("Rs");
        final String months = getIntent().getStringExtra("fMnth") == null ? "" : getIntent().getStringExtra("fMnth");
        ((TextView) findViewById(R.id.amount)).setText("₹ " + amount);
        ((TextView) findViewById(R.id.months)).setText(months);
        status = (TextView) findViewById(R.id.status);
        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(amount, months);
            }
        });
    }

    public void pay(String amount, String months) {
        Map<String, String> order = new HashMap<>();
        order.put("MID", session.getPaytm_mid());
        order.put("ORDER_ID", "ORDER" + session.getUserId() + System.currentTimeMillis());
        order.put("CUST_ID", session.getUserId());
        order.put("TXN_AMOUNT", amount);
        try {
            order.put("CHECKSUMHASH", EncryptionFactory.getEncryptionInstance("AES")
                    .encrypt(order.get("ORDER_ID") + "|" + amount + "|" + months, session.getPaytm_marchent_key()));
        } catch (Exception e) {
            status.setText("Payment could not be started.");
            return;
        }
        status.setText("Please Wait");
        PaymentGateway.getInstance().startPayment(order, new PaymentGateway.Callback() {
            @Override
            public void onNotPaid(String reason) {
                status.setText("Payment not completed: " + reason);
            }
        });
    }
}
