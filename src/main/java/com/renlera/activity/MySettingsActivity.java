package com.renlera.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.renlera.App;
import com.renlera.R;
import com.renlera.frag.MediaDetailsBottomSheet;

import unnamed.ActionBarHelper;
import unnamed.AppUtils;
import unnamed.ColorResources;
import unnamed.ConstraintStateFormatter;
import unnamed.HostActivity2;
import unnamed.Logger;
import unnamed.MaxDownloadsPreferenceListener;
import unnamed.PreferenceInflater;
import unnamed.PreferenceStore;
import unnamed.ThrowingExtractorsFactory;

/**
 * Settings screen. It finishes right after setup when App.isReady is false.
 */
public class MySettingsActivity extends HostActivity2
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
        ActionBarHelper actionBarHelper = getSupportActionBar ();
        if (actionBarHelper != null)
        {
            actionBarHelper.setHomeEnabled (true);
        }


        // Request the app's permissions on API 28 and below when not yet granted
        if (ColorResources.checkSelfPermission (getBaseContext (),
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
        if (!App.isReady)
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
     * Its u inflates root_preferences itself, then writes the max downloads summary.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat
    {
        @Override
        public final void onCreate (Bundle savedInstanceState)
        {
            super.onCreate (savedInstanceState);

            // Each onCreate registers a new listener instance.
            PreferenceStore.getSharedPreferences (getContext  ()).registerOnSharedPreferenceChangeListener (new MaxDownloadsPreferenceListener (this));
        }



        /**
         * s is the key of a nested PreferenceScreen to show; null shows the root. Fails unless
         * this.b is set, which happens only after super.onCreate.
         */
        @Override
        public final void u (String s)
        {
            PreferenceStore preferenceStore = this.b;
            if (preferenceStore != null)
            {
                Context context = this.requireContext ();
                PreferenceScreen preferenceScreen;
                // isBulkUpdating stays true across inflate and attach. Pending edits are applied
                // once before it is cleared.
                preferenceStore.isBulkUpdating = true;
                PreferenceInflater inflater = new PreferenceInflater (context, preferenceStore);
                XmlResourceParser xml = context.getResources().getXml (R.xml.root_preferences);

                Preference rootGroup;
                try
                {
                    rootGroup = inflater.inflate (xml);
                } finally
                {
                    // The parser is closed even when inflation throws.
                    xml.close();
                }

                ((PreferenceScreen) rootGroup).k (preferenceStore);
                SharedPreferences.Editor  editor = preferenceStore.pendingEditor;
                if (editor != null)
                    editor.apply();

                preferenceStore.isBulkUpdating = false;
                if (s != null)
                {
                    Preference target = ((PreferenceScreen) rootGroup).x(s);
                    // A missing key also fails this check. Either way the method logs and returns
                    // before the screen switch and summary update.
                    if (!(target instanceof PreferenceScreen))
                    {
                        Logger.error(ConstraintStateFormatter.concat("Preference object with key ", s, " is not a PreferenceScreen"));
                        return;
                    }

                    preferenceScreen = (PreferenceScreen) target;
                } else
                {
                    preferenceScreen = (PreferenceScreen) rootGroup;
                }

                PreferenceStore store = this.b;
                PreferenceGroup oldScreen = store.currentScreen;
                // Showing the same screen again changes nothing and posts no message.
                if (preferenceScreen != oldScreen)
                {
                    if (oldScreen != null)
                    {
                        oldScreen.n();
                    }

                    store.currentScreen = preferenceScreen;
                    this.d = true;
                    if (e)
                    {
                        Handler handler = this.l;
                        // At most one message 1 is queued at a time, however often this runs.
                        if (!handler.hasMessages(1))
                        {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }


                String maxDownloadsSummary = getString (R.string.key_max_concurrent_downloads);

                Preference preference = null;
                PreferenceStore preferenceStore2 = this.b;
                if (preferenceStore2 != null)
                {
                    PreferenceGroup preferenceScreen2 = preferenceStore2.currentScreen;
                    if (preferenceScreen2 != null)
                    {
                        preference = preferenceScreen2.x(maxDownloadsSummary);
                    }
                }


                ListPreference maxDownloadsPreference = (ListPreference) preference;


                // If the current screen lacks this preference, its summary is left unchanged. If Z
                // holds "3", the summary becomes "3 downloads can run simultaneously".
                if (maxDownloadsPreference != null)
                {
                    String value = maxDownloadsPreference.Z;
                    if (value != null)
                    {
                        maxDownloadsPreference.y(value.concat(" downloads can run simultaneously"));
                    }
                }
            } else
            {
                ThrowingExtractorsFactory.throwRuntime("This should be called after super.onCreate.");
            }
        }

    }






}
