package com.renlera.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.renlera.App;
import com.renlera.R;
import com.renlera.frag.MediaDetailsBottomSheet;

import androidx.appcompat.app.ActionBar;
import unnamed.AppUtils;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.MaxDownloadsPreferenceListener;
import unnamed.PrefKeys;
import androidx.preference.PreferenceManager;

/**
 * Settings screen. It finishes right after setup when App.allFeaturesAllowed is false.
 */
public class MySettingsActivity extends AppCompatActivity
{
public static final String FALSE_STRING = String.valueOf (false);

    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.settings_activity);
        // Added only on first creation. After recreation the restored fragment is kept instead of
        // being replaced by a fresh one.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager ()
                    .beginTransaction ()
                    .replace (R.id.settings, new SettingsFragment ())
                    .commitAllowingStateLoss ();
        }
        ActionBar actionBarHelper = getSupportActionBar ();
        if (actionBarHelper != null)
        {
            actionBarHelper.setHomeButtonEnabled (true);
        }


        // Request the app's permissions on API 28 and below when not yet granted
        if (ContextCompat.checkSelfPermission (getBaseContext (),
                AppUtils.permissions[0]) != PackageManager.PERMISSION_GRANTED)
        {

            if (Build.VERSION.SDK_INT <= 28)
            {
                // Whoever handles the permission result must use this same code,
                // MediaDetailsBottomSheet.defaultIndex.
                int dialogRequestCode = MediaDetailsBottomSheet.defaultIndex;
                requestPermissions (AppUtils.permissions, dialogRequestCode);
            }

        }


        // Runs after the fragment commit, so the activity can finish with that transaction already
        // queued.
        if (!App.allFeaturesAllowed)
            finish ();

    }


    @Override
    public final boolean onOptionsItemSelected (MenuItem item)
    {
        int id = item.getItemId ();
        // The up arrow closes this screen rather than navigating to a parent.
        if (id == android.R.id.home)
        {
            finish ();
            return true;
        }
        return super.onOptionsItemSelected (item);
    }

    /**
     * Inflates root_preferences, then writes the max downloads summary.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat
    {
        // Held here: the preferences keep their listeners only weakly.
        private final MaxDownloadsPreferenceListener maxDownloadsListener = new MaxDownloadsPreferenceListener (this);

        @Override
        public final void onCreate (Bundle savedInstanceState)
        {
            super.onCreate (savedInstanceState);

            PreferenceManager.getDefaultSharedPreferences (getContext  ()).registerOnSharedPreferenceChangeListener (maxDownloadsListener);
        }

        @Override
        public final void onDestroy ()
        {
            PreferenceManager.getDefaultSharedPreferences (getContext  ()).unregisterOnSharedPreferenceChangeListener (maxDownloadsListener);
            super.onDestroy ();
        }



        /**
         * rootKey is the key of a nested PreferenceScreen to show; null shows the root. After
         * inflating root_preferences, the max downloads summary is written.
         */
        @Override
        public final void onCreatePreferences (Bundle savedInstanceState, String rootKey)
        {
            setPreferencesFromResource (R.xml.root_preferences, rootKey);
            ListPreference maxDownloadsPreference = findPreference (getString (R.string.key_max_concurrent_downloads));
            // If the current screen lacks this preference, its summary is left unchanged. If the
            // value is "3", the summary becomes "3 downloads can run simultaneously".
            if (maxDownloadsPreference != null)
            {
                String value = maxDownloadsPreference.getValue ();
                if (value != null)
                {
                    maxDownloadsPreference.setSummary (value.concat (" downloads can run simultaneously"));
                }
            }
            // Stored as the text "true" or "false", as the downloads tabs' WiFi Only boxes store it.
            SwitchPreferenceCompat wifiOnlyPreference = findPreference (PrefKeys.wifiOnlyKey);
            wifiOnlyPreference.setChecked (AppUtils.isWifiOnlyEnabled (getContext ()));
            wifiOnlyPreference.setOnPreferenceChangeListener ((preference, value) -> {
                AppUtils.putPrefString (getContext (), PrefKeys.wifiOnlyKey, String.valueOf (value));
                return true;
            });
        }

    }






}
