/*
 * Shows a page of the streaming site in a WebView, in one of two modes chosen by the intent
 * action. ACTION_WEB_PLAYER opens a landscape player for one title with the toolbar hidden. Any
 * other action opens the pricing page with optional payment and plan parameters. onCreate builds
 * the URL from intent extras and the stored email, configures the WebView and loads it.
 * WebClientImpl, WebChromeClientImpl and the retry listener receive this activity and can call
 * showErrorState. Back and up both move through the page history first, and destroying the
 * activity broadcasts ACTION_UPDATE_SUBSCRIPTION_INFO locally.
 */
package com.renlera.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renlera.App;
import com.renlera.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AppUtils;
import unnamed.DialogClickListener;
import unnamed.IndexedClickListener;
import unnamed.RequestQueueProvider;
import unnamed.ResponseCallback;
import unnamed.ThrowingExtractorsFactory;
import unnamed.WebChromeClientImpl;
import unnamed.WebClientImpl;
import unnamed.WebParamRequest;

public class WebActivity extends MyBaseActivity
{
public static final int NONE = 0;
    public View errorLayout;
    public Button retryButton;
    public ProgressBar progressBar;
    public WebView webView;
    public String url;

    /**
     * Shows the spinner, then queues a WebParamRequest to AppUtils.apiUrl that carries one param
     * and value pair, with two ResponseCallback instances for this activity. If the base context
     * is null, only the spinner is shown. Nothing in this method hides it again.
     */
    public static void sendRequest (WebActivity activity, String param, String value)
    {
        activity.progressBar.setVisibility (View.VISIBLE);
        String requestUrl = AppUtils.apiUrl;
        if (activity.getBaseContext () != null)
        {
            WebParamRequest request = new WebParamRequest (activity, requestUrl, new ResponseCallback (activity), new ResponseCallback (activity), param, value);
            RequestQueueProvider.getInstance (activity.getBaseContext ()).add (request);
        }
    }

    /**
     * Hides both the spinner and the page so that only the error layout, with its retry button,
     * remains visible.
     */
    public final void showErrorState ()
    {
        progressBar.setVisibility (View.GONE);
        webView.setVisibility (View.GONE);
        errorLayout.setVisibility (View.VISIBLE);
    }

    @Override
    public final void onBackPressed ()
    {
        // Back goes to the previous page while the WebView has history, and only then leaves the
        // activity.
        if (webView.canGoBack ())
        {
            webView.goBack ();
        } else
        {
            super.onBackPressed ();
        }
    }

    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        try
        {
            // The orientation is requested before the layout is inflated.
            if ("ACTION_WEB_PLAYER".equals (getIntent ().getAction ()))
            {
                // the player runs in landscape
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            setContentView (R.layout.activity_subscribe);

        } catch (Exception e)
        {
            e.toString ();
            // If any step in the try fails, the activity finishes and returns before any view
            // lookup. When not all features are allowed, throwRuntime is called first.
            finish ();
            if (!App.allFeaturesAllowed)
            {
                ThrowingExtractorsFactory.throwRuntime("w0PgA62");
            }
            return;
        }


        Toolbar toolbar = (Toolbar) findViewById (R.id.toolbar_in_feed_frag);
        if ("ACTION_WEB_PLAYER".equals (getIntent ().getAction ()))
        {
            toolbar.setVisibility (View.GONE);
        } else
        {
            toolbar.setTitle (getString (R.string.subscribe));

            setSupportActionBar (toolbar);
            getSupportActionBar ().setHomeButtonEnabled (true);
        }

        progressBar = (ProgressBar) findViewById (R.id.progress);


        webView = (WebView) findViewById (R.id.webview);
        errorLayout = findViewById (R.id.error_layout);
        retryButton = errorLayout.findViewById (R.id.btn_retry);
        progressBar.setVisibility (View.VISIBLE);


        // Without EXTRA_STARTED_CORRECTLY set to true, throwRuntime is called. The return keeps
        // the rest of setup from running should that call return.
        if (!getIntent ().getBooleanExtra ("EXTRA_STARTED_CORRECTLY", false))
        {
            ThrowingExtractorsFactory.throwRuntime("start the right way");
            return;
        }

        String dataPackage = "&pkg=com.renlera";
        String continueFailedMobileMoneyPay = "";
        String subscribeUsingVisa = "";
        String planId = "";

        // The else-if means at most one payment flag is added, and the mobile money one wins.
        if ("ACTION_CONTINUE_FAILED_MM_SUBSCRIPTION".equals (getIntent ().getAction ()))
        {
            continueFailedMobileMoneyPay = "&continueFailedMobileMoneyPay=" + true;
        } else if ("ACTION_SUBSCRIBE_USING_VISA".equals (getIntent ().getAction ()))
        {
            subscribeUsingVisa = "&subscribeUsingVisa=" + true;
        }

        // The plan id is appended exactly as given, with no encoding.
        if (getIntent ().getStringExtra ("EXTRA_PLAN_ID") != null)
            planId = "&plan=" + getIntent ().getStringExtra ("EXTRA_PLAN_ID");

        // embedded player won't need all this queries
        if ("ACTION_WEB_PLAYER".equals (getIntent ().getAction ()))
        {

            // A missing extra counts as 2. For example, type 2 with slug "abc" gives the site base
            // + "watch-serie/abc/?email=…&show_player_only=true&is_tv=false&device_id=…" on a
            // phone. Any other type uses "watch" instead.
            int mediaType = getIntent ().getIntExtra ("EXTRA_MEDIA_TYPE", 2);

            url = "https://streaming.example/";
            if (2 == mediaType)
            {
                url += "watch-serie";
            } else
                url += "watch";


            url += "/" + getIntent ().getStringExtra ("EXTRA_MEDIA_SLUG") + "/";
            // Uri.encode writes a space as %20, while URLEncoder in the pricing branch writes it
            // as +.
            url += "?email=" + Uri.encode (AppUtils.getUserEmail (getBaseContext ()));
            url += "&show_player_only=true";
            url += "&is_tv=" + App.isTv;
            // ANDROID_ID is the device's Settings.Secure identifier.
            url += "&device_id=" + Settings.Secure.getString (getBaseContext ().getContentResolver (), android.provider.Settings.Secure.ANDROID_ID);


        } else
        {
            try
            {
                // For example, ACTION_SUBSCRIBE_USING_VISA with plan "p1" gives
                // "setup/pricing?email=<encoded
                // email>&pkg=com.renlera&subscribeUsingVisa=true&plan=p1" after the site base.
                url = "https://streaming.example/" + "setup/pricing?email=" + URLEncoder.encode (AppUtils.getUserEmail (getBaseContext ()), "UTF-8")
                        + dataPackage + continueFailedMobileMoneyPay + subscribeUsingVisa + planId;
            } catch (UnsupportedEncodingException e)
            {
                // url stays unset
            }
        }

        // Scripts, DOM storage, autoplay without a user gesture, and pages opening windows by
        // script are all enabled.
        webView.getSettings ().setJavaScriptEnabled (true);
        webView.getSettings ().setDomStorageEnabled (true);
        webView.getSettings ().setMediaPlaybackRequiresUserGesture (false);
        webView.getSettings ().setJavaScriptCanOpenWindowsAutomatically (true);

        webView.getSettings ().setCacheMode (WebSettings.LOAD_DEFAULT);


        // get default user-agent string
        String defaultUA = WebSettings.getDefaultUserAgent (this);
        // append the app tag to it
        String ua = defaultUA + " [" + "com.renlera" + "]-[" + "streaming-android-app" + "]" + " ";
        // The result is the default agent followed by " [com.renlera]-[streaming-android-app] ",
        // ending in a space.
        webView.getSettings ().setUserAgentString (ua);


        // Init Events
        webView.setWebViewClient (new WebClientImpl(this));
        webView.setWebChromeClient (new WebChromeClientImpl(WebActivity.this));

        retryButton.setOnClickListener (new IndexedClickListener (this, 21));

        webView.loadUrl (url);

        // Only when all features are allowed does onCreate end here. Otherwise throwRuntime runs
        // after the page has already started loading.
        if (App.allFeaturesAllowed)
        {

            return;
        }

       ThrowingExtractorsFactory.throwRuntime("w0PgA62");
    }


    @Override
    public final void onDestroy ()
    {

        super.onDestroy ();
        // Sent on every destroy, including recreation, so listeners can refresh subscription info
        // after the page closes.
        Intent intent = new Intent ("ACTION_UPDATE_SUBSCRIPTION_INFO");
        LocalBroadcastManager.getInstance (getBaseContext ()).sendBroadcast (intent);
    }

    @Override
    public final boolean onSupportNavigateUp ()
    {
        // With history available, a dialog asks the user to choose. Each button's action lies with
        // DialogClickListener, which is given index 1 for Close and 0 for Previous Web Page.
        // Without history the activity simply finishes.
        if (webView.canGoBack ())
        {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder (this)
                    .setTitle ("Close")
                    .setMessage ("Close subscription or go back to previous page");
            dialogBuilder.setPositiveButton ("Close",
                    new DialogClickListener (this, 1));
                    dialogBuilder.setNegativeButton ("Previous Web Page", new DialogClickListener (this, 0));
            dialogBuilder.show ();

        } else
        {
            finish ();
        }
        // Returning true in both cases marks the up press as handled.
        return true;
    }

}
