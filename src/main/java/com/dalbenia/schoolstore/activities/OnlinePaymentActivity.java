/*
 * Runs an online payment page in a WebView and turns its outcome into app navigation. The page URL
 * comes from the "PayOnlineUrl" extra. When a loaded URL contains the receipt path or the cancel
 * path, a Timer task waits one second and then posts a result dialog to the main thread. The
 * success dialog closes this screen and the gateway-selection screen. The cancel dialog, a back
 * press with no web history left, and the Up button all open TransactionCancelActivity before this
 * screen finishes.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.Timer;
import java.util.TimerTask;

public class OnlinePaymentActivity extends AppCompatActivity {

    private static final String TAG = OnlinePaymentActivity.class.getName();
    /**
     * Set in onCreate and used as the context for the progress and result dialogs, so it always
     * points at the most recently created instance.
     */
    public static Activity myActivity = null;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Context context;
    String dbUrl;
    WebView mPaymentView;
    /**
     * A single timer whose background thread runs the delayed dialog tasks. It is cancelled in
     * onDestroy so that no pending task fires after the screen is gone.
     */
    Timer t = new Timer();
    TimerTask tt = null;
    String urlStr = "";
    /**
     * These path fragments are matched as case-insensitive substrings of each finished URL. For
     * example, ".../onlinepaymentreceipt_app.aspx?id=5" matches the receipt path. The cancel URL
     * does not contain the receipt path, because "_AppCancel" is not followed directly by ".aspx".
     */
    String atomReceiptURL = "";
    String failedURL = "";
    boolean isReceiptPage = false;
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
        myActivity = this;
        context = getApplicationContext();
        mSharedPref = Utility.getSharedPrefs(OnlinePaymentActivity.this);
        mEditor = mSharedPref.edit();
        dbUrl = mSharedPref.getString("DatabaseURL", dbUrl);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment");
        Bundle bundle = getIntent().getExtras();
        urlStr = bundle.getString("PayOnlineUrl");
        mPaymentView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mPaymentView.getSettings();
        // Lets the loaded page run scripts and use DOM storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowContentAccess();
        webSettings.setDomStorageEnabled(true);
        atomReceiptURL = "/OnlinePaymentReceipt_app.aspx";
        failedURL = "/OnlinePaymentReceipt_AppCancel.aspx";

        // Shown before the first load and dismissed when any page finishes. The isShowing check
        // keeps later page loads, such as redirects, from dismissing it again.
        mProgress = ProgressDialog.show(myActivity, "", "Please wait for a moment...");
        mPaymentView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                // Show the result dialog a moment after the receipt or cancel page has loaded
                if (url.toLowerCase().contains(atomReceiptURL.toLowerCase())) {
                    // Each finish of a matching page schedules a new task, so loading the receipt
                    // page twice would queue two dialogs.
                    tt = new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's own thread, so the dialog is posted to
                            // the main looper, where views may be touched. A screen left by back
                            // or up in the meantime shows no dialog.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing())
                                        showSuccessOrderDialog();
                                }
                            });
                        }
                    };
                    // The one-second delay is counted on the timer thread, after the page reports
                    // it has finished loading.
                    t.schedule(tt, 1000L);

                } else if (url.toLowerCase().contains(failedURL.toLowerCase())) {

                    tt = new TimerTask() {
                        @Override
                        public void run() {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing())
                                        showCancelOrderDialog();
                                }
                            });
                        }
                    };
                    t.schedule(tt, 1000L);
                }

            }

        });
        // The URL is loaded only after the WebViewClient is attached, so the first page's
        // callbacks reach the URL checks above.
        mPaymentView.loadUrl(urlStr);
        mPaymentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back first steps through the WebView history, one page per press (on its key
                // down). Only when there is no history left does the key reach onKeyDown, which
                // treats it as a cancelled payment.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPaymentView.canGoBack()) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN)
                            mPaymentView.goBack();
                        return true;
                    }
                }
                // Other keys, and back with no history left, fall through to the activity's key
                // handling.
                return false;
            }
        });
        mPaymentView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Defers to the default handling, so JavaScript alerts from the page behave as the
                // WebView normally shows them.
                return super.onJsAlert(view, url, message, result);
            }
        });

    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out. OK also finishes the
     * gateway-selection screen through its static reference when that reference is set, so the
     * user does not return to it.
     */
    private void showSuccessOrderDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(new ContextThemeWrapper(myActivity, R.style.MyDialogTheme));
        build.setCancelable(false);
        build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (SelectPaymentGateWayActivity.mActivityObj != null) {
                    SelectPaymentGateWayActivity.mActivityObj.finish();
                }
                finish();
            }
        });
        build.setTitle("Acknowledgement");
        build.setMessage("Dear Parent your payment is successful");
        AlertDialog alertDialog = build.create();
        alertDialog.show();
    }

    private void showCancelOrderDialog() {
        // Built like the success dialog, but OK first opens TransactionCancelActivity and only
        // then finishes the two screens.
        AlertDialog.Builder build = new AlertDialog.Builder(new ContextThemeWrapper(myActivity, R.style.MyDialogTheme));
        build.setCancelable(false);
        build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent in = new Intent(getApplicationContext(), TransactionCancelActivity.class);
                startActivity(in);
                if (SelectPaymentGateWayActivity.mActivityObj != null) {
                    SelectPaymentGateWayActivity.mActivityObj.finish();
                }

                finish();
            }
        });
        build.setTitle("Acknowledgement");
        build.setMessage("Payment Cancelled");
        AlertDialog alertDialog = build.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here drops any dialog task still waiting on the timer.
        t.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is handled, so a single press opens the cancel screen once.
        // Any other key or action returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:

                    Intent in = new Intent(getApplicationContext(), TransactionCancelActivity.class);
                    startActivity(in);
                    finish();

                    return true;
            }
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            //Respond to the action bar's Up/Home button

            case android.R.id.home:
                // Up is treated as a cancelled payment even when the WebView still has history,
                // unlike the hardware back key.
                Intent in = new Intent(getApplicationContext(), TransactionCancelActivity.class);
                startActivity(in);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

}
