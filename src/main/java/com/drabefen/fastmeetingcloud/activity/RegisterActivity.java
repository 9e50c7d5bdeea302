/*
 * Shows the service's registration page, whose address NetworkXML builds from this context, in an
 * embedded WebView, and closes with the back arrow.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.NetworkXML;

/**
 * The registration page of the meeting service.
 */
public class RegisterActivity extends LinkEnterFinishActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ((TextView) findViewById(R.id.title_textview)).setText(R.string.register);
        WebView webView = findViewById(R.id.register_webview);
        // A plain WebViewClient keeps pages the user navigates to inside this WebView instead of
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(NetworkXML.getRegisterUrl(this));
        findViewById(R.id.back_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so this slide replaces the default closing animation.
                overridePendingTransition(R.anim.activity_translate8, R.anim.activity_translate7);
            }
        });
    }
}
