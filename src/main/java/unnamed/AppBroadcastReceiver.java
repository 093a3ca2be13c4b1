/*
 * Routes broadcasts to one screen or service, chosen by the kind fixed at construction. Each case
 * casts the stored target to its own type, matches the intent action, and updates that target's
 * views, fields or player. Download progress and status go to the in-app and external download
 * lists. Subscription, sign-in failure, storage and media-opening actions go to the home activity.
 * Network and concurrency settings go to the downloader service, and play/pause controls go to the
 * watching activity. View work for the external list and the home activity's media-opening actions
 * is posted to the main thread, either with runOnUiThread or a Handler on the main looper, rather
 * than done inline.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Player;

import com.renlera.R;
import com.renlera.activity.HomeActivity;
import com.renlera.activity.MyBaseActivity;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.DownloadFragmentInApp;
import com.renlera.frag.DownloadTypeBottomSheet;
import com.renlera.frag.ExternalDownloadsFragment_3;
import com.renlera.frag.ProfileFragment;
import com.renlera.frag.SearchingFragment_2;
import com.renlera.services.MyDownloaderService;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public final class AppBroadcastReceiver extends BroadcastReceiver {

    // selects which kind of target this receiver dispatches to
    public final int kind;
    /**
     * Cast in onReceive to the type that the current kind expects; a target of another type throws
     * ClassCastException on the first broadcast that reaches its case.
     */
    public final Object target;

    /**
     * id must match the runtime type of target according to the switch in onReceive. Kinds 0, 6,
     * 10, 12, 14 and the default (Firebase measurement) are library pieces kept in
     * AppBroadcastReceiver.library.java; here an id without its own case does nothing.
     */
    public AppBroadcastReceiver(Object target, final int id) {
        this.kind = id;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, final Intent intent) {
        // Most branches return early on a null intent or null action. Branch 1 never reads the
        // intent. Branch 8 needs a non-null intent.
        switch (this.kind) {
            // In-app download list: progress broadcasts drive the progress panel, and the setting
            // broadcast mirrors the Wi-Fi-only preference into the checkbox.
            case 2: {
                final DownloadFragmentInApp fragment = (DownloadFragmentInApp) this.target;

                if (intent == null || intent.getAction() == null) {
                    return;
                }

                switch (intent.getAction()) {
                    case "ACTION_DOWNLOAD_PROGRESS_":
                        // A count below 1, including 0 when the extra is missing, hides the panel;
                        // otherwise the panel shows the sent percentage (0 if absent) and the sent
                        // progress text.
                        int numberOfCurrentProgress = intent
                                .getIntExtra("EXTRA_NO_ITEMS_BEING_CACHED", 0);
                        if (numberOfCurrentProgress < 1) {
                            fragment.progressInfoLayout.setVisibility(View.GONE);
                        } else {
                            fragment.progressInfoLayout.setVisibility(View.VISIBLE);
                            final String m = intent
                                    .getStringExtra("EXTRA_DOWNLOAD_PROGRESS_");
                            int progress = intent
                                    .getIntExtra("EXTRA_DOWNLOAD_PERCENTAGE", 0);

                            // The animated setProgress overload exists only from API 24 (N), so
                            // older devices get the plain call without animation.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                fragment.downloadProgressBar.setProgress(progress, true);
                            }else {
                                fragment.downloadProgressBar.setProgress(progress);
                            }

                            fragment.downloadInfoText.setText(m);
                        }
                        break;
                    // Accepted here, but it changes nothing on this screen.
                    case "ACTION_REFRESH_DOWNLOADS":
                        break;
                    case "ACTION_UPDATE_DOWNLOAD_SETTING": {
                        // A missing extra defaults to checked, so the box is ticked unless the
                        // sender says otherwise.
                        boolean check = intent.getBooleanExtra("EXTRA_CHECK_ONLY_WIFI_BOX", true);
                        fragment.wifiOnlyCheckBox.setChecked(check);
                        break;
                    }
                    default:
                        String msg = intent.getAction();
                        break;
                }
                return;
            }
            case 3: {
                final DownloadTypeBottomSheet fragment = (DownloadTypeBottomSheet) this.target;
                if (intent == null || intent.getAction() == null) {
                    return;
                }

                switch (intent.getAction()) {
                    case "ACTION_SYNC_WORKER_SUCCEEDED":
                        // The count comes from the stored preference, not from the intent, and
                        // defaults to "0"; a stored "5" is shown as "5 Downloads Remaining".
                        String remainingDls = AppUtils
                                .getPrefString(fragment.getContext(), "KEY_NUM_EXTERNAL_DOWNLOADS", "0");
                        fragment.binding.txtRemaningDownloads
                                .setText(remainingDls.concat(" Downloads Remaining"));
                        break;
                }
                return;
            }
            case 4: {
                final ExternalDownloadsFragment_3 fragment = (ExternalDownloadsFragment_3) this.target;
                // Status changes below are written straight into this list at the position
                // indexOfDownload returns, and then the adapter is told to redraw that row and the
                // row indexOfGroup returns for the slug. Codes written here: 1 on completion, 2 on
                // failure, 3 on removal of a shared item, 5 when queued, 6 when a removed item was
                // at status 4.
                ArrayList<DownloadItem> data = (ArrayList<DownloadItem>) fragment.items;

                if (intent == null || intent.getAction() == null) {
                    return;
                }

                switch (intent.getAction()) {

                    case "ACTION_DOWNLOAD_PROGRESS": {
                        String uniqueId = intent.getStringExtra("uniqueId");
                        // Numeric extras default to 0 when absent, so a broadcast without sizes
                        // shows 0 of 0 bytes.
                        int progress = intent.getIntExtra("progress", 0);
                        long downloadedBytes = intent.getLongExtra("bytesDownloaded", 0);
                        long totalBytes = intent.getLongExtra("totalBytes", 0);
                        String slug = intent
                                .getStringExtra("slug");
                        boolean isRegisteredAppInList = intent
                                .getBooleanExtra("inDownloadList", false);

                        // Only logged; the progress is still forwarded to the list below.
                        if (!isRegisteredAppInList) {
                            AppUtils.log("not supposed to send broadcast for DLs removed from list");
                        }

                        // The redraw is handed to DownloadProgressRunnable on the UI thread and is
                        // skipped while the fragment has no activity.
                        if (fragment.getActivity() != null) {
                            fragment.getActivity().runOnUiThread(new DownloadProgressRunnable
                                    (fragment, uniqueId, progress, downloadedBytes, totalBytes, slug));
                        }


                        break;
                    }
                    case "ACTION_DOWNLOAD_COMPLETE": {
                        String uniqueId = intent.getStringExtra("uniqueId");
                        String slug = intent.getStringExtra("slug");

                        // With no adapter yet, the broadcast is dropped. A known id gets status 1
                        // and its row and group row are redrawn; an id not yet in the list is
                        // handed to addOrUpdateDownload.
                        if (fragment.adapter != null) {
                            int index = fragment.indexOfDownload(uniqueId);
                            if (index != -1) {
                                DownloadItem download = data.get(index);
                                download.status = 1;
                                fragment.adapter.notifyItemChanged(index);
                                int index_ = fragment.indexOfGroup(slug);
                                fragment.adapter.notifyItemChanged(index_);
                            }else {
                                fragment.addOrUpdateDownload(uniqueId,slug);
                            }
                        }

                        break;
                    }
                    case "ACTION_DOWNLOAD_FAILED": {
                        String uniqueId = intent.getStringExtra("uniqueId");
                        String error = intent.getStringExtra("error");
                        String slug = intent.getStringExtra("slug");

                        // Same lookup as completion: a known id gets status 2 plus the sent error
                        // text, an unknown id goes to addOrUpdateDownload, and a missing adapter
                        // is only logged.
                        if (fragment.adapter != null) {
                            int index = fragment.indexOfDownload(uniqueId);
                            if (index != -1) {

                                DownloadItem download = data.get(index);

                                download.status = 2;
                                download.errorMessage = error;


                                // The failed row and its group are redrawn on the UI thread while
                                // the fragment has an activity. The status and error are written
                                // to the list item first.
                                if (fragment.getActivity() != null) {
                                    Runnable runnable = new DownloadFailedRunnable(fragment, index, slug);
                                    fragment.getActivity().runOnUiThread(runnable);
                                }

                            }else {
                                fragment.addOrUpdateDownload(uniqueId, slug);
                            }
                        }else {
                            AppUtils.log("null???");
                        }



                        break;
                    }
                    case "ACTION_DOWNLOAD_REMOVED": {
                        String uniqueId = intent.getStringExtra("uniqueId");
                        String slug = intent.getStringExtra("slug");
                        // The database record is read first; an id with no stored record ends
                        // handling at once, leaving sharedItems unchanged.
                        DownloadItem download = ExternalDownloadsDb.getInstance(fragment.getContext())
                                .getDownloadByUniqueId(uniqueId);
                        if(download == null)return;


                        // An id in sharedItems is marked 3 in both the database and the on-screen
                        // list. Otherwise, only a stored status of 4 changes anything: the list
                        // row becomes 6, and the database is not written.
                        if(ExternalDownloadsFragment_3.sharedItems.contains(uniqueId)) {
                            ExternalDownloadsDb.getInstance(fragment.getContext())
                                    .updateStatus(3, uniqueId);


                            int index = fragment.indexOfDownload(uniqueId);
                            if (index != -1) {
                                DownloadItem download_ = data.get(index);
                                download_.status = 3;
                                DownloadListAdapter adapter = fragment.adapter;
                                if(adapter != null) {
                                    adapter.notifyItemChanged(index);
                                    int index_ = fragment.indexOfGroup(slug);
                                    fragment.adapter.notifyItemChanged(index_);
                                }else AppUtils.logError();
                            }else {
                                fragment.addOrUpdateDownload(uniqueId, slug);
                            }

                            ExternalDownloadsFragment_3.sharedItems.remove(uniqueId);
                        }else {
                            // This status is read from the database record, not from the list
                            // item.
                            if(download.status == 4 ) {

                                int index = fragment.indexOfDownload(uniqueId);
                                if (index != -1) {
                                    DownloadItem download_ = data.get(index);
                                    download_.status = 6;
                                    DownloadListAdapter adapter = fragment.adapter;
                                    if(adapter != null) {
                                        adapter.notifyItemChanged(index);
                                        int index_ = fragment.indexOfGroup(slug);
                                        fragment.adapter.notifyItemChanged(index_);
                                    }else AppUtils.logError();

                                }else {
                                    fragment.addOrUpdateDownload(uniqueId,slug);
                                }


                            }


                        }

                        // Every path that gets past the database lookup drops the id from
                        // sharedItems, so a later removal broadcast for it takes the non-shared
                        // branch.
                        ExternalDownloadsFragment_3.sharedItems.remove(uniqueId);
                        break;
                    }

                    case "ACTION_DOWNLOAD_QUEUED": {
                        String uniqueId = intent.getStringExtra("uniqueId");
                        String slug = intent.getStringExtra("slug");

                        // Queued downloads get status 5 with the same row and group redraw;
                        // unknown ids go to addOrUpdateDownload, and nothing happens without an
                        // adapter.
                        if (fragment.adapter != null) {
                            int index = fragment.indexOfDownload(uniqueId);
                            if (index != -1) {
                                DownloadItem download = data.get(index);
                                download.status = 5;
                                fragment.adapter.notifyItemChanged(index);
                                int index_ = fragment.indexOfGroup(slug);
                                fragment.adapter.notifyItemChanged(index_);

                            }else {
                                fragment.addOrUpdateDownload(uniqueId, slug);
                            }
                        }

                        break;
                    }

                    case "ACTION_UNCHECK_REQUIRE_WIFI": {
                        fragment.networkSwitch.setChecked(false);
                        break;
                    }
                    case "ACTION_SERVICE_IS_NOW_ACTIVE": {
                        // Binds only while not already bound, so repeated activation broadcasts do
                        // not bind the service twice.
                        if (!fragment.serviceBound) fragment.bindDownloaderService();
                        break;
                    }
                }

                return;
            }
            case 5: {
                final HomeActivity activity = (HomeActivity) this.target;

                if (intent == null || intent.getAction() == null) {
                    return;
                }

                switch (intent.getAction()) {

                    case "ACTION_UPDATE_SUBSCRIPTION_INFO": {
                        // The subscription refresh is posted to the main looper as a
                        // DispatchRunnable carrying this receiver and code 20, so it runs after
                        // onReceive has returned.
                        final Handler mHandler = new Handler(activity.getMainLooper());
                        Runnable myRunnable = new DispatchRunnable(this, 20);
                        mHandler.post(myRunnable);
                        break;
                    }
                    case "ACTION_GOOGLE_AUTH_FAILED": {
                        String message = intent.getStringExtra("message");
                        // A hint is appended when the message mentions a certificate or connection
                        // failure. The certificate check wins if both match, and a null message is
                        // shown as is.
                        if(message != null && message.contains("Unacceptable certificate")) {
                            message += "\n\n" +
                                    "\n" + "This error can be caused by wrong device date/time. Open device Settings and make sure that the time and date are Correct";
                        }else {
                            if(message != null && message.contains("Failed to connect to")) {
                                message += "\n\n" +
                                        "\n" + "Make sure you have internet connection and try again";
                            }

                        }

                        // Dialogs are skipped once the activity is finishing or destroyed, since
                        // no window can be attached to it then.
                        if(!activity.isFinishing() && !activity.isDestroyed()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            // Back and outside taps do not close it, so only the OK button,
                            // handled by DialogButtonListener, dismisses the dialog.
                            builder.setCancelable(false);
                            AlertDialog.Builder dialog = builder
                                    .setTitle("Google Login Failed")
                                    .setMessage(message);
                            dialog.setPositiveButton(activity.getString(R.string.ok),
                                    new DialogButtonListener(18));
                            dialog.show();
                        }

                        break;
                    }
                    case "ACTION_DOWNLOAD_MEDIA": {
                        // Runs on the activity's main thread after this onReceive returns. The
                        // slideshow case below differs only in the IntentCallback mode (0 here, 1
                        // there).
                        IntentCallback callback = new IntentCallback(this, intent, 0);

                        new Handler(activity.getMainLooper()).post(callback);


                        break;
                    }
                    case "ACTION_NO_SPACE": {
                        // Same guard and non-cancelable dialog as the sign-in failure, with a
                        // fixed low-storage message and listener code 17.
                        if(!activity.isFinishing() && !activity.isDestroyed()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setCancelable(false);
                            AlertDialog.Builder dialog = builder
                                    .setTitle("Storage Error")
                                    .setMessage("The app is failing to work well because the storage is too low. Please free-up some space for the app to work well again.");
                            dialog.setPositiveButton(activity.getString(R.string.ok),
                                    new DialogButtonListener(17));
                            dialog.show();
                        }
                        break;
                    }
                    case "ACTION_KEY_IS_ALLOWED_ALL_FEATURES_CHANGED": {
                        // Relaunches the activity with the intent it was started with, so the
                        // whole screen is rebuilt under the changed feature setting.
                        Intent intent_ = activity.getIntent();
                        activity.finish();
                        activity.startActivity(intent_);

                        break;
                    }
                    case "com.renlera.ACTION_OPEN_MEDIA_DETAILS_FROM_SLIDESHOW": {

                        IntentCallback callback = new IntentCallback(this, intent, 1);

                        new Handler(activity.getMainLooper()).post(callback);

                        break;

                    }
                    default:
                        String msg = intent.getAction();
                        break;
                }
                return;
            }
            case 7: {
                // Unlike the other activity cases, the null check comes before the cast here.
                if (intent == null || intent.getAction() == null) {
                    return;
                }

                MyBaseActivity activity = (MyBaseActivity) this.target;

                switch (intent.getAction()) {
                    case "ACTION_AUTO_LOGIN":
                        // Only the auto-login action has an effect: it starts account picking on
                        // the base activity.
                        activity.pickAccount();
                        break;
                    default:
                        String s = intent.getAction();
                        break;
                }
                return;

            }
            case 8: {
                String action = intent.getAction();
                // Actions are compared with equals on the literal, so a null action matches none
                // of them and the case just returns.
                if ("ACTION_ON_NETWORK_REQUIREMENTS_SETTINGS_CHANGED".equals(action)) {
                    ((MyDownloaderService)target).startDownloads();
                } else if ("ACTION_KILL_SERIVE".equals(action)) {
                    ((MyDownloaderService)target).killRequested = true;
                } else if ("ACTION_UPDATE_MAX_CONCURRENT_DOWNLOADS".equals(action)) {
                    // update thread pool size
                    MyDownloaderService service = (MyDownloaderService) this.target;
                    // The new limit is read from preferences, not from the intent; a stored value
                    // that is not a number makes parseInt throw NumberFormatException.
                    ThreadPoolExecutor executor = service.executor;
                    if(executor!=null) {
                        int poolSize = Integer.parseInt(AppUtils.getPrefString(service.getBaseContext(),
                                PrefKeys.maxDownloadsKey, PrefKeys.maxDownloadsDefault));
                        // ThreadPoolExecutor rejects a core size above the maximum and a maximum
                        // below the core, so the maximum is raised first when growing. When
                        // shrinking, the core is lowered before the maximum. From 3 to 5, the
                        // calls are max 5, core 5, max 5; from 5 to 2, they are core 2, then max
                        // 2. A value below 1 is rejected by setMaximumPoolSize with
                        // IllegalArgumentException.
                        if (poolSize > executor.getMaximumPoolSize()) executor.setMaximumPoolSize(poolSize);
                        executor.setCorePoolSize(poolSize);
                        executor.setMaximumPoolSize(poolSize);
                        int num = Integer.parseInt(
                                AppUtils.getPrefString(service.getBaseContext(),
                                        PrefKeys.maxDownloadsKey, PrefKeys.maxDownloadsDefault)
                        );

                    }else {
                        // With no executor yet, the change is only logged and takes no effect.
                        AppUtils.log("cannot set thread pool size");
                    }

                }
                return;
            }
            case 9: {
                final ProfileFragment fragment = (ProfileFragment) this.target;

                if (intent == null || intent.getAction() == null) {
                    return;
                }

                // The subscription action here is ACTION_UPDATED_SUBSCRIPTION_INFO, a different
                // string from the ACTION_UPDATE_SUBSCRIPTION_INFO the home activity handles.
                switch (intent.getAction()) {
                    case "ACTION_SYNC_WORKER_SUCCEEDED":
                        // Rebuilds the floating menu on the fragment's current view after a sync
                        // succeeds.
                        fragment.setupFloatingMenu(fragment.getView());

                        break;
                    case "ACTION_UPDATED_SUBSCRIPTION_INFO":
                        fragment.updateSubscriptionUi();
                        break;
                    default:
                        String m = intent.getAction();
                        break;
                }

                return;
            }
            case 11: {
                SearchingFragment_2 fragment = (SearchingFragment_2) this.target;

                if(intent == null || intent.getAction() == null) return;

                switch (intent.getAction()) {
                    case "ACTION_REQUEST_FOCUS": {
                        break;
                    }
                    case "ACTION_SAVE_QUERY": {
                        // Saves whatever is in the search box at that moment, not a value from the
                        // intent.
                        String query = fragment.searchView.getQuery().toString();
                        fragment.saveRecentQuery2(query);
                        break;
                    }
                    case "_ACTION_NEW_SEARCH_": {
                        String searchQuery = intent.getStringExtra("EXTRA_SERACH_QUERY");
                        // The second argument true makes the SearchView submit the query as well
                        // as show it.
                        fragment.searchView.setQuery(searchQuery, true);
                        break;
                    }
                    default:
                        String str = intent.getAction();
                        break;
                }
                return;
            }
            case 13: {
                WatchingMediaActivity activity = (WatchingMediaActivity)target;
                // The player is checked before the intent, so this case needs a non-null target.
                // Control type 1 plays, 2 pauses, and anything else, including a missing extra
                // (0), does nothing.
                if (activity.player == null || intent == null || !"media_control".equals(intent.getAction())) {
                    return;
                }
                int controlType = intent.getIntExtra("control_type", 0);
                try {
                    switch (controlType) {
                        case 1: {
                            // Swaps the picture-in-picture action to Pause before resuming; the
                            // pause branch below swaps it back to Play.
                            activity.updatePipActions(R.drawable.ic_pause_24dp, "Pause",
                                    2, 2);
                            int playbackState = activity.player.getPlaybackState();
                            Player player = activity.player;

                            // State 4 is Player.STATE_ENDED, so an ended player is prepared again
                            // and rewound to the start instead of only being told to play.
                            if (playbackState == 4) {
                                player.prepare();
                                activity.player.seekTo(0L);
                                if (activity.playerView != null) {
                                    activity.playerView.onResume();
                                }
                            } else {
                                if(player != null) {
                                    player.setPlayWhenReady(true);

                                }
                            }
                            break;

                        }
                        case 2: {

                            if (activity.player != null) {
                                activity.player.setPlayWhenReady(false);
                            }
                            activity.updatePipActions(R.drawable.ic_play_arrow_24dp, "Play",
                                    1, 1);
                            break;
                        }
                        default:
                            break;
                    }
                }catch (NullPointerException e) {
                    Intent pipIntent = WatchingMediaActivity.pendingStartIntent;
                    e.toString();
                    String[] keys = AppUtils.keys;
                }
                return;
            }
            default:
                return;
        }
    }
}
