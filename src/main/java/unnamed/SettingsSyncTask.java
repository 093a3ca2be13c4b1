/*
 * Writes settings received from a sync into string preferences, then reports the result to the
 * waiting worker. First, every key of the `defaults` object is copied as a preference. Next, a
 * fixed set of keys is written from the constructor values, and an update-info broadcast goes out.
 * Finally, the worker's future is completed with success and a success broadcast follows. Any
 * exception inside that sequence completes the future exceptionally and sends a failure broadcast.
 * `callbacks` must carry the worker's completer as primary and the SyncSettingsWorker as
 * secondary.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;


import com.android.volley.VolleyError;
import com.renlera.workers.SyncSettingsWorker;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsSyncTask implements Runnable {
    /**
     * Each entry is stored under its own key, but only if its value is a String.
     */
    public final JSONObject defaults;
    public final Context context;
    public final String logTag;
    public final String subscriptionPlanName;
    public final String userId;
    public final String isValidSubscription;
    public final String subscriptionEndDate;
    public final String numExternalDownloads;
    /**
     * Stored as its string form; a null object becomes the text "null".
     */
    public final JSONObject otherObject;
    public final String allowAllFeatures;
    public final String whatsappContactLink;
    public final String whatsappFallbackLink;
    public final String telegramContactLink;
    public final String phoneContactLink;
    public final String emailContactLink;
    /**
     * Stored as its decimal string, e.g. 15 becomes "15".
     */
    public final int reportIntervalMinutes;
    public final String shouldAllowInAppUpdate;
    public final String inAppUpdateType;
    public final String plansData;
    public final String bunnyUrlPrefix;
    public final String pricePerDownload;
    public final String tiktokLink;
    public final String whatsappSocialLink;
    public final String facebookLink;
    public final String instagramLink;
    public final String telegramSocialLink;
    public final String trlToKeyValue;
    public final String connectTimeoutMs;
    public final String readTimeoutMs;
    public final String noNetworkMessage;
    /**
     * primary is cast to the completer that finishes the worker's future, and secondary is cast to
     * the worker whose app context sends the result broadcasts.
     */
    public final GenericHolder callbacks;

    public SettingsSyncTask(JSONObject defaults, Context context, String logTag, String subscriptionPlanName, String userId, String isValidSubscription, String subscriptionEndDate, String numExternalDownloads, JSONObject otherObject, String allowAllFeatures, String whatsappContactLink, String whatsappFallbackLink, String telegramContactLink, String phoneContactLink, String emailContactLink, int reportIntervalMinutes, String shouldAllowInAppUpdate, String inAppUpdateType, String plansData, String bunnyUrlPrefix, String pricePerDownload, String tiktokLink, String whatsappSocialLink, String facebookLink, String instagramLink, String telegramSocialLink, String trlToKeyValue, String connectTimeoutMs, String readTimeoutMs, String noNetworkMessage, GenericHolder callbacks) {
        this.defaults = defaults;
        this.context = context;
        this.logTag = logTag;
        this.subscriptionPlanName = subscriptionPlanName;
        this.userId = userId;
        this.isValidSubscription = isValidSubscription;
        this.subscriptionEndDate = subscriptionEndDate;
        this.numExternalDownloads = numExternalDownloads;
        this.otherObject = otherObject;
        this.allowAllFeatures = allowAllFeatures;
        this.whatsappContactLink = whatsappContactLink;
        this.whatsappFallbackLink = whatsappFallbackLink;
        this.telegramContactLink = telegramContactLink;
        this.phoneContactLink = phoneContactLink;
        this.emailContactLink = emailContactLink;
        this.reportIntervalMinutes = reportIntervalMinutes;
        this.shouldAllowInAppUpdate = shouldAllowInAppUpdate;
        this.inAppUpdateType = inAppUpdateType;
        this.plansData = plansData;
        this.bunnyUrlPrefix = bunnyUrlPrefix;
        this.pricePerDownload = pricePerDownload;
        this.tiktokLink = tiktokLink;
        this.whatsappSocialLink = whatsappSocialLink;
        this.facebookLink = facebookLink;
        this.instagramLink = instagramLink;
        this.telegramSocialLink = telegramSocialLink;
        this.trlToKeyValue = trlToKeyValue;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.noNetworkMessage = noNetworkMessage;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        Context context;
        JSONObject defaults = this.defaults;
        String logTag = this.logTag;
        String subscriptionPlanName = this.subscriptionPlanName;
        String userId = this.userId;
        String isValidSubscription = this.isValidSubscription;
        String subscriptionEndDate = this.subscriptionEndDate;
        String numExternalDownloads = this.numExternalDownloads;
        JSONObject otherObject = this.otherObject;
        String allowAllFeatures = this.allowAllFeatures;
        String whatsappContactLink = this.whatsappContactLink;
        String whatsappFallbackLink = this.whatsappFallbackLink;
        String telegramContactLink = this.telegramContactLink;
        String phoneContactLink = this.phoneContactLink;
        String emailContactLink = this.emailContactLink;
        int reportIntervalMinutes = this.reportIntervalMinutes;
        String shouldAllowInAppUpdate = this.shouldAllowInAppUpdate;
        String inAppUpdateType = this.inAppUpdateType;
        String plansData = this.plansData;
        String bunnyUrlPrefix = this.bunnyUrlPrefix;
        String pricePerDownload = this.pricePerDownload;
        String tiktokLink = this.tiktokLink;
        String whatsappSocialLink = this.whatsappSocialLink;
        String facebookLink = this.facebookLink;
        String instagramLink = this.instagramLink;
        String telegramSocialLink = this.telegramSocialLink;
        String trlToKeyValue = this.trlToKeyValue;
        String connectTimeoutMs = this.connectTimeoutMs;
        String readTimeoutMs = this.readTimeoutMs;
        String noNetworkMessage = this.noNetworkMessage;
        GenericHolder callbacks = this.callbacks;
        // Both casts sit outside the try, so a mismatched holder throws out of run before the
        // future is completed or any broadcast is sent.
        SyncSettingsWorker worker = (SyncSettingsWorker) callbacks.secondary;
        CallbackToFutureAdapter.Completer syncCallback = (CallbackToFutureAdapter.Completer) callbacks.primary;
        // Becomes true only when the key iterator is exhausted. A normal exit from the loop
        // therefore always leads into the block that writes the fixed keys.
        boolean finished = false;
        try {
            Iterator keys = defaults.keys();
            while (true) {
                if (keys.hasNext()) {
                    String key = (String) keys.next();
                    try {
                        // Non-string values such as numbers, booleans or nested objects fail the
                        // cast and are skipped without logging; only JSONException is logged. For
                        // example, {"a":"x","b":5} stores only "a".
                        AppUtils.putPrefString(this.context, key, (String) defaults.get(key));
                    } catch (JSONException | ClassCastException e) {
                        if (e instanceof JSONException) {
                            AppUtils.logError("SyncSettingsWorker_defaultsObject", logTag, (JSONException) e);
                        }
                    }
                } else {
                    finished = true;
                    break;
                }
            }
            if (finished) {
                context = this.context;
                // The fixed keys are written after the defaults, so they overwrite any default
                // with the same name.
                AppUtils.putPrefString(context, "KEY_SUBSCRIPTION_PLAN_NAME", subscriptionPlanName);
                AppUtils.putPrefString(context, "KEY_USER_ID", userId);
                AppUtils.putPrefString(context, "KEY_IS_THERE_VALID_SUBSCRIPTION", isValidSubscription);
                AppUtils.putPrefString(context, "KEY_SUBSCRIPTION_END_DATE", subscriptionEndDate);
                AppUtils.putPrefString(context, "KEY_NUM_EXTERNAL_DOWNLOADS", numExternalDownloads);
                AppUtils.putPrefString(context, "KEY_OTHER_OBJECT", String.valueOf(otherObject));
                AppUtils.putPrefString(context, "KEY_IS_ALLOWED_ALL_FEATURES", allowAllFeatures);
                AppUtils.putPrefString(context, "KEY_WHATSAPP_CONTACT_LINK", whatsappContactLink);
                AppUtils.putPrefString(context, "KEY_WHATSAPP_CONTACT_FALLBACK_LINK", whatsappFallbackLink);
                AppUtils.putPrefString(context, "KEY_TELEGRAM_CONTACT_LINK", telegramContactLink);
                AppUtils.putPrefString(context, "KEY_PHONE_CONTACT_LINK", phoneContactLink);
                AppUtils.putPrefString(context, "KEY_EMAIL_CONTACT_LINK", emailContactLink);
                AppUtils.putPrefString(context, "KEY_INTERVAL_REPORT_PLAYBACK_POSITIONS_MINUTES", String.valueOf(reportIntervalMinutes));
                AppUtils.putPrefString(context, "KEY_SHOULD_ALLOW_IN_APP_UPDATE", shouldAllowInAppUpdate);
                AppUtils.putPrefString(context, "KEY_IN_APP_UPDATE_TYPE", inAppUpdateType);
                AppUtils.putPrefString(context, "KEY_PLANS_DATA_2", plansData);
                AppUtils.putPrefString(context, "KEY_URL_PREFIX_BUNNY", bunnyUrlPrefix);
                AppUtils.putPrefString(context, "PRICE_PER_DOWNLOAD", pricePerDownload);
                AppUtils.putPrefString(context, "KEY_SOCIAL_LINK_TIKTOK", tiktokLink);
                AppUtils.putPrefString(context, "KEY_SOCIAL_LINK_WHATSAPP", whatsappSocialLink);
                AppUtils.putPrefString(context, "KEY_SOCIAL_LINK_FACEBOOK", facebookLink);
                AppUtils.putPrefString(context, "KEY_SOCIAL_LINK_INSTAGRAM", instagramLink);
                AppUtils.putPrefString(context, "KEY_SOCIAL_LINK_TELEGRAM", telegramSocialLink);
                AppUtils.putPrefString(context, "m_trl_to_ke", trlToKeyValue);
                AppUtils.putPrefString(context, "EXO_CONNECT_TIMEOUT_MS", connectTimeoutMs);
                AppUtils.putPrefString(context, "EXO_READ_TIMEOUT_MS", readTimeoutMs);
                AppUtils.putPrefString(context, "MSG_NO_NETWORK_ON_SUBSCRIBE", noNetworkMessage);
                // The update-info broadcast goes through this task's context before the future
                // completes. The success broadcast uses the worker's app context and follows the
                // completion.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_UPDATED_SUBSCRIPTION_INFO"));
                syncCallback.set(ListenableWorker.Result.success());
                LocalBroadcastManager.getInstance(worker.appContext).sendBroadcast(new Intent("ACTION_SYNC_WORKER_SUCCEEDED"));
            }
        } catch (Exception e) {
            // The cause is wrapped in a VolleyError so the future fails with it. Listeners get a
            // failure broadcast in place of the success one, and preferences written before the
            // exception stay written.
            syncCallback.setException(new VolleyError(e));
            LocalBroadcastManager broadcastSender = LocalBroadcastManager.getInstance(worker.appContext);
            Intent intent = new Intent("ACTION_SYNC_WORKER_FAILED");
            broadcastSender.sendBroadcast(intent);
        }
    }
}
