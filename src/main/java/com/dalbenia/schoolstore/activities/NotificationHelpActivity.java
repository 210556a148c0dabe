/*
 * Loads the page named in the "URL" extra into a WebView with JavaScript on, under an action bar
 * whose up arrow acts as Back. The address is read once in onCreate, and the view keeps its own
 * navigation inside the screen.
 */
package com.dalbenia.schoolstore.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbenia.schoolstore.R;

/**
 * Shows the notification help page whose address SettingsFragment passes in the "URL" extra.
 */
public class NotificationHelpActivity extends AppCompatActivity {

    private WebView mHelpView;
    private String urlStr = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_help);
        getSupportActionBar().setTitle("Notification Help");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read before the WebView is set up; the extra is the only source of the address.
        urlStr = getIntent().getStringExtra("URL");

        mHelpView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mHelpView.getSettings();
        // Pages that rely on scripts need this before loading, so it is set ahead of loadUrl.
        webSettings.setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser
        mHelpView.setWebViewClient(new WebViewClient());
        mHelpView.loadUrl(urlStr);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            // The up arrow goes back through onBackPressed, returning to the screen that opened
            // this one.
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
}
