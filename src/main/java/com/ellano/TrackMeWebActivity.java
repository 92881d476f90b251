package com.ellano;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellano.maplebear.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The bus's live location: the tracking page of the GPS device with the extras "imei" and
 * "gpsapi", in a web view.
 */
public class TrackMeWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Track Bus");
        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        try {
            web.loadUrl(getString(R.string.url) + "trackBus.xhtml?imei=" + URLEncoder.encode(getIntent().getStringExtra("imei"), "UTF-8")
                    + "&gpsapi=" + URLEncoder.encode(getIntent().getStringExtra("gpsapi"), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            finish();
        }
    }
}
