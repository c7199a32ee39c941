/*
 * Shows an HTML string in a WebView under a title bar. Both the text and the title come from the
 * starting intent. The title bar's back control finishes the page. The system back key goes
 * through setBackFinish(true).
 */
package com.evnetix.sdkcore.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.evnetix.dl.dl.DLBasePluginActivity;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.ui.view.TitleView;

/**
 * Shows an HTML text (String extra htmlText) under a title bar (String extra title), e.g. the user
 * agreement. Back closes it.
 */
public class WebViewActivity extends DLBasePluginActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.punk_sdk_activity_web_text);
        TitleView titleView = findViewById(R.id.titleView);
        WebView webView = findViewById(R.id.webview);
        // A missing title extra passes null to the title bar.
        titleView.setTitle(getIntent().getStringExtra("title"));
        titleView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null base URL makes the WebView use about:blank as the base, so relative links in the
        // text have nothing to resolve against.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("htmlText"), "text/html", "utf-8", null);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling; super is not called.
        setBackFinish(true);
    }
}
