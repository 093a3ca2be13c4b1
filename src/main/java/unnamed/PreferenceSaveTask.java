/*
 * Runnable that takes ten values at construction and, when run, writes them to string preferences
 * through AppUtils.putPrefString. reportIntervalMinutes is first turned into text with
 * String.valueOf.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Random;

/**
 * Saves every field in a fixed order, then posts the subscription-info broadcast to the main
 * thread.
 */
public final class PreferenceSaveTask implements Runnable {
    public final String userId;
    public final String allowedAllFeatures;
    public final String validSubscription;
    public final String subscriptionEndDate;
    public final String subscriptionPlanName;
    public final String tileValue;
    public final Context context;
    public final int reportIntervalMinutes;
    public final String points;
    public final String pageSize;

    public PreferenceSaveTask(Context context, String allowedAllFeatures, int reportIntervalMinutes, String userId, String validSubscription, String subscriptionEndDate, String subscriptionPlanName, String points, String pageSize, String tileValue) {
        this.context = context;
        this.allowedAllFeatures = allowedAllFeatures;
        this.reportIntervalMinutes = reportIntervalMinutes;
        this.userId = userId;
        this.validSubscription = validSubscription;
        this.subscriptionEndDate = subscriptionEndDate;
        this.subscriptionPlanName = subscriptionPlanName;
        this.points = points;
        this.pageSize = pageSize;
        this.tileValue = tileValue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        AppUtils.putPrefString(context, "KEY_IS_ALLOWED_ALL_FEATURES", this.allowedAllFeatures);
        AppUtils.putPrefString(context, "KEY_INTERVAL_REPORT_PLAYBACK_POSITIONS_MINUTES", String.valueOf(this.reportIntervalMinutes));
        AppUtils.putPrefString(context, "KEY_USER_ID", this.userId);
        AppUtils.putPrefString(context, "KEY_IS_THERE_VALID_SUBSCRIPTION", this.validSubscription);
        AppUtils.putPrefString(context, "KEY_SUBSCRIPTION_END_DATE", this.subscriptionEndDate);
        AppUtils.putPrefString(context, "KEY_SUBSCRIPTION_PLAN_NAME", this.subscriptionPlanName);
        AppUtils.putPrefString(context, "KEY_POINTS", this.points);
        AppUtils.putPrefString(context, "KEY_PAGE_SIZE", this.pageSize);
        // tileValue must not be null, or length() throws after the earlier saves have already run.
        String str = this.tileValue;
        // Values shorter than ten characters skip the tile_uk write entirely.
        if (str.length() >= 10 && str.length() >= 5) {
            // Inserts ten random lowercase letters between each pair of characters before storing.
            StringBuilder sb = new StringBuilder();
            // A new unseeded Random is made on each run, so the filler changes with every save
            // while the original characters stay in place.
            Random random = new Random();
            // Example: "abcdefghij" has 10 characters and 9 gaps of ten letters each, so the
            // output is 100 characters long, with the originals at indexes 0, 11, 22 and so on.
            for (int i = 0; i < str.length(); i++) {
                sb.append(str.charAt(i));
                // The last character gets no filler after it, so the stored string both starts and
                // ends with an original character.
                if (i < str.length() - 1) {
                    for (int j = 0; j < 10; j++) {
                        // nextInt(26) gives 0 to 25, and adding 97 shifts that range onto 'a'
                        // through 'z'.
                        sb.append((char) (random.nextInt(26) + 97));
                    }
                }
            }
            sb.length();
            AppUtils.putPrefString(context, "tile_uk", sb.toString());
        }
        // Posted last, so it runs only after every save call has returned: as after the settings
        // sync, receivers are told that the subscription info changed.
        new Handler(Looper.getMainLooper()).post(() -> LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("ACTION_UPDATED_SUBSCRIPTION_INFO")));
    }
}
