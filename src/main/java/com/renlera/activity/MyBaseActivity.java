/*
 * Base activity that sets the screen orientation, listens for local auto-login broadcasts and lets
 * the user pick a Google account as their email. pickAccount first makes sure GET_ACCOUNTS is
 * granted, asking with request code 2. onRequestPermissionsResult calls it again once the
 * permission is granted, and it then launches the Play services account chooser with request code
 * 3. onActivityResult stores the chosen name under KEY_USER_EMAIL and refreshes login state, which
 * onResume also does on every resume. The receiver registered in onCreate is removed in onDestroy,
 * so subclasses overriding either method must call super.
 */
package com.renlera.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Patterns;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renlera.App;
import com.renlera.R;

import java.io.Serializable;
import java.util.regex.Pattern;

import unnamed.AppBroadcastReceiver;
import unnamed.AppUtils;

public class MyBaseActivity extends AppCompatActivity
{

    /**
     * Created in onCreate with index 7 and registered only with LocalBroadcastManager for
     * ACTION_AUTO_LOGIN. Only broadcasts sent inside the app through that manager reach it.
     */
    public AppBroadcastReceiver autoLoginReceiver;

    public final void pickAccount()
    {
        // Both branches below send the same request with code 2. The answer arrives in
        // onRequestPermissionsResult, which re-enters this method once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED)
        {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS))
            {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.GET_ACCOUNTS},
                        2);
            } else
            {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.GET_ACCOUNTS},
                        2);
            }
        } else
        {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");

            // The chooser is limited to these two account types. The extras that follow pass every
            // other option explicitly as null, false or 0.
            String[] accountTypes = new String[]{"com.google", "com.google.android.legacyimap"};
            Intent intent = new Intent();
            intent.setAction("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
            intent.setPackage("com.google.android.gms");

            intent.putExtra("allowableAccounts", (Serializable) null);
            intent.putExtra("allowableAccountTypes", accountTypes);
            intent.putExtra("addAccountOptions", (Bundle) null);
            intent.putExtra("selectedAccount", (Parcelable) null);
            intent.putExtra("alwaysPromptForAccount", false);
            intent.putExtra("descriptionTextOverride", (String) null);
            intent.putExtra("authTokenType", (String) null);
            intent.putExtra("addAccountRequiredFeatures", (String[]) null);
            intent.putExtra("setGmsCoreAccount", false);
            intent.putExtra("overrideTheme", 0);
            intent.putExtra("overrideCustomTheme", 0);
            intent.putExtra("hostedDomainFilter", (String) null);
            try
            {
                // If no activity handles this intent, the exception is swallowed, nothing is shown
                // and no result comes back with code 3.
                startActivityForResult(intent, 3);
            } catch (ActivityNotFoundException e)
            {
                // No account picker available; ignored
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3)
        {
            if (resultCode == RESULT_OK)
            {
                // AccountManager.KEY_ACCOUNT_NAME is the standard "authAccount" extra. The name
                // stored here is read back as the user's email elsewhere, for example when
                // WebActivity builds its URLs.
                String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                AppUtils.putPrefString(getBaseContext(), "KEY_USER_EMAIL", accountName);
                AppUtils.refreshLoginState(MyBaseActivity.this);
            } else if (resultCode == RESULT_CANCELED)
            {
                // The user canceled the operation.
                Toast.makeText(getBaseContext(), "Login Failed or Cancelled. Try other Login methods", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // WatchingMediaActivity gets no orientation request here. TVs and tablets are left free to
        // rotate, and every other device is fixed to portrait.
        if (this instanceof WatchingMediaActivity) ;
            // ignore
        else if (App.isTv || App.isTablet)
        {// on TVs and tablets the orientation is left unspecified so that it can rotate
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // Set up the auto login listener
        autoLoginReceiver = new AppBroadcastReceiver(this, 7);

        //Register auto login receiver
        IntentFilter autoLoginFilter = new IntentFilter("ACTION_AUTO_LOGIN");
        // The receiver must be registered on the same LocalBroadcastManager instance that
        // onDestroy later unregisters it from.
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(autoLoginReceiver, autoLoginFilter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2)
        {
            // An interrupted permission request delivers empty arrays, so a length of 0 falls
            // through to the denial toast as well.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                pickAccount();
            } else
            {
                // Permission Denied
                Toast.makeText(getBaseContext(), R.string.contatcs_permission_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppUtils.refreshLoginState(MyBaseActivity.this);
    }

    @Override
    public void onDestroy()
    {
        // Unregistering happens before super.onDestroy, while the receiver field still refers to
        // what onCreate registered.
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(autoLoginReceiver);
        super.onDestroy();
    }

}
