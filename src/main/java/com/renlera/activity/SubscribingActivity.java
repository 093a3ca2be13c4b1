/*
 * Shows a subscription page in a WebView. The page address is built from the user's email, the
 * package name and optional parameters picked by the intent's action and extras. onCreate throws
 * unless the boolean extra EXTRA_STARTED_CORRECTLY is true. The static startSubscription shows the
 * progress bar and queues a SubscriptionRequest on the shared Volley queue, with listeners bound
 * to the given activity. Back moves through web history before leaving. n asks through a dialog
 * when there is history. Every onDestroy sends an intent with action
 * ACTION_UPDATE_SUBSCRIPTION_INFO.
 */
package com.renlera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.renlera.R;

import helpers.SubscriptionRequestListener;
import helpers.SubscriptionErrorListener;
import helpers.SubscriptionRequest;
import helpers.SubscriptionWebViewClient;
import helpers.SubscriptionWebChromeClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import utils.DialogBuilder;
import utils.VolleyQueue;
import utils.Logger;

public class SubscribingActivity extends MyBaseActivity {
    public static final int DEFAULT_CODE = 0;
    public final String logTag = ">>>SubscribingActivity";
    public String url;
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When inflating the layout throws, the activity finishes and returns before any view is
        // looked up.
        try{
            setContentView(R.layout.activity_subscribing);
        }catch (Exception e){
            e.toString();
            Logger.logError("Error adding subscription layout. Usually on TV when webview z not installed", e);
            finish();
            return;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_subscription_view));
        o(toolbar);
        l().A(true);

        progressBar = (ProgressBar) findViewById(R.id.pb);
        webView = (WebView) findViewById(R.id.wv);
        progressBar.setVisibility(View.VISIBLE);

        // This check runs after the toolbar and progress bar are set up. A missing or false extra
        // ends creation with a RuntimeException.
        if (!getIntent().getBooleanExtra("EXTRA_STARTED_CORRECTLY", false))
        {
            throw new RuntimeException("start the right way");
        }
        // Each optional part defaults to empty and then adds nothing. Only one action can match,
        // so at most one of retryParam and visaParam is set. For example,
        // ACTION_SUBSCRIBE_USING_VISA with plan "p1" appends "&subscribeUsingVisa=true&plan=p1".
        String retryParam = "";
        if("ACTION_CONTINUE_FAILED_MM_SUBSCRIPTION".equals(getIntent().getAction())){
            retryParam = "&continueFailedMobileMoneyPay=true";
        }
        String visaParam = "";
        if("ACTION_SUBSCRIBE_USING_VISA".equals(getIntent().getAction())){
            visaParam = "&subscribeUsingVisa=true";
        }
        String planParam = "";
        // Only the email goes through URLEncoder; the plan id is appended as given.
        if(getIntent().getStringExtra("EXTRA_PLAN_ID")!=null){
            planParam = "&plan="+getIntent().getStringExtra("EXTRA_PLAN_ID");
        }
        try {
            url = "https://vendor.example/setup/pricing?email=" + URLEncoder.encode(Logger.getUserEmail(getBaseContext()), "UTF-8") + "&pkg="
                    + "com.renlera" + retryParam +  visaParam+ planParam;
        }catch (UnsupportedEncodingException e){
//                    looks like i cant do much about this here. Just go with whatever
        }

        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and script-opened windows are enabled for the loaded page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Set the WebView client and Chrome client
        webView.setWebViewClient(new SubscriptionWebViewClient(this));
        webView.setWebChromeClient(new SubscriptionWebChromeClient(this));

        // Then tell the WebView to load the page
        webView.loadUrl(url);
    }

    /**
     * When getBaseContext is null, no request is queued and the progress bar stays visible. The
     * two listener slots each get a separate SubscriptionRequestListener bound to the same
     * activity.
     */
    public static void startSubscription(final SubscribingActivity containerActivity, final String transactionReference, final String uniqueTransactionId) {
        final String subscriptionUrl = Logger.SUBSCRIPTION_URL;
        containerActivity.progressBar.setVisibility(View.VISIBLE);
        if (containerActivity.getBaseContext() != null) {
            SubscriptionRequest subscriptionRequest = new SubscriptionRequest(containerActivity
                    , subscriptionUrl
                    , new SubscriptionRequestListener(containerActivity)
                    , new SubscriptionRequestListener(containerActivity)
                    , transactionReference
                    , uniqueTransactionId
            );
            VolleyQueue.getInstance(containerActivity.getBaseContext()).addToRequestQueue(subscriptionRequest);
        }
    }
    @Override
    public final void onBackPressed() {
        // Back goes to the previous web page while one exists. Only after that does the activity's
        // normal back handling run.
        if(webView.canGoBack()) {
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }
    @Override
    public final boolean n() {
        if(webView.canGoBack()) {
            // With web history present, a dialog offers Close (SubscriptionErrorListener with 1)
            // or Previous Web Page (with 0). With no history, the activity finishes at once.
            // Either way the method returns true.
            y4.b_2 builder = new DialogBuilder(this)
                    .l("Close")
                    .f("Close subscription or go back to previous page");
            builder.k("Close", new SubscriptionErrorListener(this, 1));
            builder.i("Previous Web Page", new SubscriptionErrorListener(this, 0));
            builder.e();
        }else{
            finish();
        }
        return true;
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This also runs after the early finish in onCreate, so the intent is sent even when the
        // layout failed.
        t0.b_2.a(getBaseContext()).c(new Intent("ACTION_UPDATE_SUBSCRIPTION_INFO"));
    }
}
