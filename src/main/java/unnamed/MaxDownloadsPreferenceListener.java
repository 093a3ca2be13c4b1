/*
 * Reacts to a change of the max concurrent downloads setting. It parses the new value, copies it
 * into the app's own preference store, updates the list summary, applies the limit to the download
 * manager, sends a local broadcast and shows a toast. Changes to any other key are ignored. The
 * limit is read back from the stored copy, so the write must happen before
 * setMaxParallelDownloads.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceScreen;
import android.widget.Toast;

import androidx.preference.ListPreference;

import com.renlera.R;
import com.renlera.activity.MySettingsActivity;

public final class MaxDownloadsPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MySettingsActivity.SettingsFragment fragment;

    public MaxDownloadsPreferenceListener(MySettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        MySettingsActivity.SettingsFragment fragment = this.fragment;

        // Check if the key that changed is "max concurrent downloads"
        if (key.equals(fragment.getString(R.string.key_max_concurrent_downloads))) {
            String defaultMaxDownloads = PrefKeys.DEFAULT_MAX_CONCURRENT_DOWNLOADS;
            // Integer.parseInt throws NumberFormatException for a stored value that is not a whole
            // number, and this happens before anything is written. For example, "3" gives 3.
            int maxConcurrentDownloads = Integer.parseInt(
                    sharedPreferences.getString(key, defaultMaxDownloads)
            );

            // Store the updated value in the app's preferences
            String falseString = MySettingsActivity.FALSE_STRING;
            Context context = fragment.getContext();
            String[] stringTable = AppUtils.STRING_TABLE;
            AppUtils.putPrefString(
                    context,
                    PrefKeys.MAX_CONCURRENT_DOWNLOADS,
                    String.valueOf(maxConcurrentDownloads)
            );

            // Update the preference's text in the UI
            PreferenceScreen preferenceScreen = fragment.getPreferenceScreen();
            // findPreference can fail to find the key on this screen. In that case listPref stays
            // null and the summary update is skipped.
            ListPreference listPref = null;

            if (preferenceScreen != null) {
                listPref = (ListPreference) preferenceScreen.findPreference(key);
            }

            if (listPref != null) {
                // For a value of 3, the summary reads "3 downloads can run simultaneously".
                listPref.setSummary(maxConcurrentDownloads + " downloads can run simultaneously");
            }

            // Update the actual DownloadManager limit
            DownloadRegistry.getDownloadManager(fragment.getContext())
                    .setMaxParallelDownloads(
                            Integer.parseInt(
                                    AppUtils.getPrefString(
                                            fragment.getContext(),
                                            PrefKeys.MAX_CONCURRENT_DOWNLOADS,
                                            defaultMaxDownloads
                                    )
                            )
                    );

            // Notify other components via broadcast
            Intent updateIntent = new Intent("ACTION_UPDATE_MAX_CONCURRENT_DOWNLOADS");
            // LocalBroadcastManager delivers this intent only to receivers registered within this
            // app process.
            LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(updateIntent);

            // Show toast to inform the user
            Toast.makeText(
                    fragment.getContext(),
                    maxConcurrentDownloads + " simultaneous downloads",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
