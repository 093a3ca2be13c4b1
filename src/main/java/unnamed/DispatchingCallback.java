/*
 * Handles the string body of a network response by branching on the kind value. Kind 6 parses a
 * settings JSON object and hands the extracted values to two background threads that save them.
 * Kind 7 parses a JSON array into media items and passes them to the worker's background executor.
 * Every other kind stores the argument string as the activity's current URL. Results go back
 * through a CallbackToFutureAdapter.Completer held in the argument holder, and kind 6 failures
 * also send a local broadcast. All three fields are set once, in the constructor.
 */
package unnamed;

import android.content.Intent;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;

import com.android.volley.Response;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.workers.SyncSettingsWorker;
import com.renlera.workers.UpdateChannelWorker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley response listener of several requests (kind 6 SyncSettingsWorker, 7 UpdateChannelWorker).
 * The kind value picks the branch, and owner and argument are cast to different types in each
 * branch, so each kind must be built with the owner and argument types its branch expects.
 */
public final class DispatchingCallback implements Response.Listener<String>
{
    public final int kind;
    public final Object owner;
    public final Object argument;

    public DispatchingCallback(int kind, Object owner, Object argument)
    {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onResponse(String response)
    {
        int kind = this.kind;
        Object arg = this.argument;
        Object callback = this.owner;
        switch (kind)
        {
            case 6:
                SyncSettingsWorker callbackw = (SyncSettingsWorker) callback;
                GenericHolder ah = (GenericHolder) arg;
                try
                {
                    // A response that is not a JSON object throws JSONException here, which lands
                    // in the catch below.
                    JSONObject json = new JSONObject(response);
                    // Only a status of "0" is acted on. Any other status returns without saving,
                    // completes with a Failure result and broadcasts ACTION_SYNC_WORKER_FAILED locally.
                    if (!json.getString("status").equals("0"))
                    {
                        ((CallbackToFutureAdapter.Completer) ah.primary).set(ListenableWorker.Result.failure());
                        LocalBroadcastManager.getInstance(callbackw.appContext).sendBroadcast(new Intent("ACTION_SYNC_WORKER_FAILED"));
                        return;
                    }

                    // Each getString and getInt below throws JSONException when its key is
                    // missing, so a response lacking any one key fails the whole sync and neither
                    // save thread starts.
                    String hasValidSub = json.getString("isThereValidSubscription");
                    String subEndDate = json.getString("subscription_end_date");
                    String whatsappContactLink = json.getString("whatsappContactLink");
                    String whatsappFallback = json.getString("whatsappFallback");
                    String telegramContactLink = json.getString("telegramContactLink");
                    String phoneContactLink = json.getString("phoneContactLink");
                    String emailContactLink = json.getString("emailContactLink");
                    String allowAllFeatures = json.getString("isAllowedAllFeatures");
                    String userId = json.getString("userId");
                    // getInt accepts a JSON number or a numeric string and throws for anything
                    // else.
                    int reportIntervalMinutes = json.getInt("INTERVAL_REPORT_PLAYBACK_POSITIONS_MINUTES");
                    String shouldAllowUpdate = json.getString("shouldAllowInAppUpdate");
                    String inAppUpdateType = json.getString("inAppUpdateType");
                    String plansData = json.getString("plansData_2");
                    String planName = json.getString("plan_name");
                    String urlPrefixBunny1 = json.getString("url_prefix_bunny");
                    String pricePerExternalDownload = json.getString("PRICE_PER_EXTERNAL_DOWNLOAD");
                    String totalNumExternalDownloads = json.getString("total_num_external_downloads");
                    JSONObject otherSettingsJson = json.getJSONObject("other");
                    JSONObject mediaSettingsJson = json.getJSONObject("defaults");
                    // These two results are discarded, but a missing key still throws and sends
                    // the response down the failure path.
                    json.getString("tmdb_poster_prefix");
                    json.getString("tmdb_backdrop_prefix");
                    String socialLinkTiktok = json.getString("social_link_tiktok");
                    String socialLinkWhatsapp = json.getString("social_link_whatsapp");
                    String socialLinkFacebook = json.getString("social_link_facebook");
                    String socialLinkInstagram = json.getString("social_link_instagram");
                    String socialLinkTelegram = json.getString("social_link_telegram");
                    String mttk = json.getString("m_t_t_k");
                    String exoConnectTimeoutMs = json.getString("EXO_CONNECT_TIMEOUT_MS");
                    String exoReadTimeoutMs = json.getString("EXO_READ_TIMEOUT_MS");
                    String editorNoNetworkOnSubscribing = json.getString("no_network_on_subscribing");
                    String points = json.getString("points");
                    String pageSize = json.getString("page_size");
                    String tile = json.getString("tile");
                    // The holder ah is handed to the task, and this branch never sets a success
                    // result itself, so success is completed by code that receives the holder.
                    SettingsSyncTask taskToRun = new SettingsSyncTask(mediaSettingsJson, callbackw.appContext, response, planName, userId, hasValidSub, subEndDate, totalNumExternalDownloads, otherSettingsJson, allowAllFeatures, whatsappContactLink, whatsappFallback, telegramContactLink, phoneContactLink, emailContactLink, reportIntervalMinutes, shouldAllowUpdate, inAppUpdateType, plansData, urlPrefixBunny1, pricePerExternalDownload, socialLinkTiktok, socialLinkWhatsapp, socialLinkFacebook, socialLinkInstagram, socialLinkTelegram, mttk, exoConnectTimeoutMs, exoReadTimeoutMs, editorNoNetworkOnSubscribing, ah);
                    // The two save threads start one after the other with no ordering or join
                    // between them, and this callback returns without waiting for either.
                    new Thread(taskToRun, "sync-settings-save").start();
                    // The account values of the same answer, with the points balance.
                    new Thread(new PreferenceSaveTask(callbackw.appContext, allowAllFeatures, reportIntervalMinutes, userId, hasValidSub, subEndDate, planName, points, pageSize, tile), "sync-account-save").start();
                } catch (JSONException e) {
                    // Unlike the status check above, a parse error completes the future
                    // exceptionally instead of with Result.failure().
                    AppUtils.logError("SyncSettingsWorker_fetchSettings", response, e);
                    e.toString();
                    ((CallbackToFutureAdapter.Completer) ah.primary).setException(e);
                    Intent intent = new Intent("ACTION_SYNC_WORKER_FAILED");
                    // The context for this broadcast comes from ah.secondary, so that field must
                    // hold a SyncSettingsWorker or the cast throws inside the catch.
                    LocalBroadcastManager.getInstance(((SyncSettingsWorker) ah.secondary).appContext).sendBroadcast(intent);
                    AppUtils.log("Caught JSON Error: " + e);
                    return;
                }
        return;
            case 7:
                // The owner must be an UpdateChannelWorker, and the argument a PlayerHolder whose
                // completer field holds the Completer.
                UpdateChannelWorker auw = (UpdateChannelWorker) callback;
                PlayerHolder sth = (PlayerHolder) arg;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) sth.completer;
                try
                {
                    // A body that is not a JSON array throws here.
                    JSONArray jsonArray = new JSONArray(response);
                    jsonArray.length();
                    java.util.ArrayList mediaItems = new java.util.ArrayList();
                    // Null results from parseMediaItem are skipped, so the list can be shorter
                    // than the array. For example, three entries with the second unparseable give
                    // two items. An empty array still dispatches an empty list.
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        MediaItemInfo mii = auw.parseMediaItem(jsonArray, i);
                        if (mii != null)
                        {
                            mediaItems.add(mii);
                        }
                    }
                    // Success is completed by the dispatched runnable, code 11, on the worker's
                    // executor, not by this callback.
                    auw.getBackgroundExecutor().execute(new DispatchRunnable2(auw, sth, mediaItems, 11));
                } catch (JSONException e) {
                    // JSON errors complete the future exceptionally.
                    completer.setException(e);
                    String[] tags = AppUtils.TAGS;
                    AppUtils.log("Caught JSON Error: " + e);
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        e.getMessage();
                    } else {
                        e.toString();
                    }
                    // Any other exception completes the future normally with a Failure result
                    // instead.
                    completer.set(ListenableWorker.Result.failure());
                }
        return;
            default:
                // This branch runs for every kind other than 6 and 7; the owner must be a
                // WatchingMediaActivity and the argument a String.
                WatchingMediaActivity mp = (WatchingMediaActivity) callback;
                String presignedUrlLink = (String) arg;
                Intent pendingIntent = WatchingMediaActivity.pendingStartIntent;
                // When the base context is null, the URL is dropped and nothing else happens.
                if (mp.getBaseContext() != null)
                {
                    mp.currentUrl = presignedUrlLink;
                }
        return;
        }
    }
}
