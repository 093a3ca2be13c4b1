/*
 * Shows the in-app downloads kept in the Media3 download index as one list. Series episodes are
 * gathered into DownloadGroup rows, which come ahead of standalone Download rows. reloadDownloads
 * rebuilds that list from the index, while onDownloadChanged, updateDownloadItem and
 * removeDownloadItem patch single rows as the download manager and notifier report changes. The
 * downloads list is the same object the adapter holds, so each change to it must be followed by
 * the matching notify call on the main thread. onCreateView must run before any of these list
 * methods, since they use the adapter, recycler and status views it assigns.
 */
package com.renlera.frag;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadIndex;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renlera.App;
import com.renlera.R;
import com.renlera.services.DownloadServiceExo;
import com.renlera.views.MyLinearLayoutManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefKeys;
import unnamed.ThrowingExtractorsFactory;
import unnamed.AppUtils;
import unnamed.DownloadFragmentListener;
import unnamed.DownloadClickListener;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.DownloadGroup;
import unnamed.Refreshable;
import unnamed.GenericHolder;
import androidx.core.util.Pair;
import unnamed.DownloadGroupAdapter;
import unnamed.CheckedChangeAction;
import unnamed.DownloadRowListener;
import unnamed.MultiActionRunnable;
import unnamed.DownloadRegistry;
import unnamed.SeriesItem;
import unnamed.DeferredTask;
import unnamed.DownloadsChangeListener;
import unnamed.DownloadInfo;
import unnamed.AppBroadcastReceiver;

@UnstableApi
public class DownloadFragmentInApp extends Fragment implements Refreshable, DownloadsChangeListener {
    public MaterialCheckBox wifiOnlyCheckBox;

    /**
     * Mixed rows: DownloadGroup entries for series and Download entries for everything else, with
     * groups first after a reload. The list is raw-typed, so each read is checked with instanceof
     * or cast.
     */
    public final ArrayList downloads = new ArrayList();

    public View divider;
    public DownloadGroupAdapter adapter;
    public RecyclerView recyclerView;

    public ProgressBar downloadProgressBar;
    public ScheduledExecutorService executor;

    public LinearLayout progressInfoLayout;
    public TextView downloadInfoText;
    public LinearLayout topBar;
    public RelativeLayout rightShadow;
    public RelativeLayout emptyView;
    public ProgressBar waitProgressBar;
    /**
     * onCreate replaces this default with the ARG_ACTION argument, which is null when the key is
     * absent; it is only compared with equals on a literal, which tolerates null.
     */
    public String action = "";

    /**
     * Set to false as the last step of onDestroy.
     */
    public boolean active = true;

    public boolean loading = false;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Any posted instance is removed from mainHandler in onDestroy, so it cannot run after the
     * fragment is gone.
     */
    public MultiActionRunnable pendingRefresh;
    public long lastUpdateTime = 0L;
    public LinearLayout pauseButton;

    public LinearLayout resumeButton;

    public AppBroadcastReceiver downloadReceiver;

    private DownloadFragmentListener downloadManagerListener;

    // updates a changed download in the list and in its series group
    public static void onDownloadChanged(DownloadFragmentInApp fragment, Download download) {
        // The row is located by comparing the download's request id with each row's DownloadInfo
        // mediaId. When found, both the top-level row and the matching episode inside its series
        // group are replaced, so the two stay the same object. Nothing happens before onCreateView
        // has built the adapter.
        ArrayList downloads = fragment.downloads;
        System.currentTimeMillis();
        if (fragment.adapter != null) {
            int downloadIndex = fragment.findDownloadIndex(download.request.id);
            if (downloadIndex != -1) {
                Objects.toString(download.request.uri);
                DownloadInfo downloadInfo = DownloadInfo.fromDownload(download);
                downloads.set(downloadIndex, download);
                fragment.adapter.notifyItemChanged(downloadIndex);
                // The group is found by the episode's mediaSlug, while episodes inside it are
                // matched by request id; if no episode matches, the group is still redrawn
                // unchanged.
                int seriesIndex = fragment.findSeriesIndex(downloadInfo.mediaSlug);
                if (seriesIndex != -1) {
                    DownloadGroup group = (DownloadGroup) downloads.get(seriesIndex);
                    int episodeIndex = 0;
                    for (Object episode : group.items) {
                        if (((Download) episode).request.id.equals(download.request.id)) {
                            group.items.set(episodeIndex, download);
                            break;
                        }
                        episodeIndex++;
                    }
                    fragment.adapter.notifyItemChanged(seriesIndex);
                }
            } else {
                // Downloads with no top-level row, such as episodes held only inside a group, go
                // to updateDownloadItem, which may trigger a full reload.
                fragment.updateDownloadItem(download);
            }
        }
    }

    // shows the actions menu for a download, depending on its state
    public static void showDownloadMenu(DownloadFragmentInApp fragment, Download download, View anchor) {
        // The menu resource is chosen by download state; an unrecognised state is only logged,
        // leaving the menu empty.
        PopupMenu popup = new PopupMenu(fragment.getContext(), anchor);
        MenuBuilder menu = (MenuBuilder) popup.getMenu();
        MenuInflater menuInflater = popup.getMenuInflater();
        switch (download.state) {
            case Download.STATE_QUEUED:
                menuInflater.inflate(R.menu.menu_download_queued_in_app, menu);
                break;
            case Download.STATE_STOPPED:
                menuInflater.inflate(R.menu.menu_download_paused, menu);
                break;
            case Download.STATE_DOWNLOADING:
                menuInflater.inflate(R.menu.menu_download_downloading_in_app, menu);
                break;
            case Download.STATE_COMPLETED:
                menuInflater.inflate(R.menu.menu_download_downloaded, menu);
                break;
            case Download.STATE_FAILED:
                menuInflater.inflate(R.menu.menu_download_failed_in_app, menu);
                break;
            case Download.STATE_REMOVING:
                menuInflater.inflate(R.menu.menu_download_removing, menu);
                break;
            case Download.STATE_RESTARTING:
                menuInflater.inflate(R.menu.menu_download_restarting, menu);
                break;
            default:
                AppUtils.logError("UNKNOWN_DOWNLOAD_STATE:" + download.state);
                break;
        }
        popup.setOnMenuItemClickListener(new GenericHolder(5, fragment, download));
        try {
            // MenuPopupHelper is used so item icons are shown; if building or showing it throws,
            // the plain PopupMenu over the same menu is shown instead, without forced icons.
            MenuPopupHelper iconPopup = new MenuPopupHelper(fragment.getContext(), menu, anchor);
            iconPopup.setForceShowIcon(true);
            iconPopup.show();
        } catch (Exception e) {
            // fall back to the plain popup
            popup.show();
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onInAppDownloadsRemoved() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            action = getArguments().getString("ARG_ACTION");
        }

        setHasOptionsMenu(true);

        // Registered once per fragment instance here and removed in onDestroy, so the two calls
        // must stay paired or the manager keeps calling a destroyed fragment.
        downloadManagerListener = new DownloadFragmentListener(this);
        DownloadRegistry.getDownloadManager(getContext()).addListener(downloadManagerListener);

        // Single-thread scheduler owned by this fragment and shut down in onDestroy.
        executor = Executors.newSingleThreadScheduledExecutor();

        downloadReceiver = new AppBroadcastReceiver(this, 2);

        // Listens on the local broadcast manager for refresh, setting-update and progress actions;
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("ACTION_REFRESH_DOWNLOADS");
        filter.addAction("ACTION_UPDATE_DOWNLOAD_SETTING");
        filter.addAction("ACTION_DOWNLOAD_PROGRESS_");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadReceiver, filter);

        if (App.allFeaturesAllowed == false) {
            ThrowingExtractorsFactory.throwRuntime("inA86GfE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_download_in_app, container, false);

        //region UIControls

        topBar = rootView.findViewById(R.id.top_bar);

        // The top bar appears only while the notifier reports active downloads; reloadDownloads
        // repeats this check after each rebuild.
        boolean show = !DownloadRegistry.getDownloadNotifier(getContext()).activeDownloads.isEmpty();

        if (show) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
        }


        waitProgressBar = rootView.findViewById(R.id.progressBarEncourageWait);

        // Stays visible until reloadDownloads finishes and hides it.
        waitProgressBar.setVisibility(View.VISIBLE);

        TextView noContent = (TextView) rootView.findViewById(R.id.txt_nothing_here);

        noContent.setText("You have not made any In-App downloads yet");

        downloadProgressBar = rootView.findViewById(R.id.download_progress);

        progressInfoLayout = (LinearLayout) rootView.findViewById(R.id.layout_download_progress_info);
        progressInfoLayout.setVisibility(View.GONE);

        downloadInfoText = rootView.findViewById(R.id.txt_download_info);
        downloadInfoText.setText(null);

        ExtendedFloatingActionButton extendedFab = rootView.findViewById(R.id.extended_fab);

        extendedFab.setOnClickListener(new DownloadClickListener(this, 0));

        recyclerView = rootView.findViewById(R.id.recycler_view);


        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives the downloads list itself, so edits made to downloads are what the
        // adapter shows once notified.
        adapter = new DownloadGroupAdapter(getContext(), downloads, new DownloadRowListener(this, 10));

        recyclerView.setAdapter(adapter);


        wifiOnlyCheckBox = rootView.findViewById(R.id.only_download_on_wifi);
        // The preference is stored as a string, so the value goes through Boolean.parseBoolean;
        // anything other than a case-insensitive "true" leaves the box unchecked.
        wifiOnlyCheckBox.setChecked(Boolean.parseBoolean(AppUtils.getPrefString(getContext(), PrefKeys.wifiOnlyKey, PrefKeys.wifiOnlyDefault)));

        wifiOnlyCheckBox.setOnCheckedChangeListener(new CheckedChangeAction(this, 1));

        rootView.findViewById(R.id.up).setOnClickListener(new DownloadClickListener(this, 1));

        pauseButton = rootView.findViewById(R.id.btn_pause_downloads);
        resumeButton = rootView.findViewById(R.id.btn_resume_downloads);

        pauseButton.setOnClickListener(new DownloadClickListener(this, 2));
        resumeButton.setOnClickListener(new DownloadClickListener(this, 3));

        LinearLayout deleteButton = rootView.findViewById(R.id.delete);
        deleteButton.setOnClickListener(new DownloadClickListener(this, 4));

        divider = rootView.findViewById(R.id.divider);
        rightShadow = rootView.findViewById(R.id.rightShadow);

        TextView txtDwlOnWifiOnly = rootView.findViewById(R.id.txtDwlOnWifiOnly);
        TextView txtDeleteAllDwl = rootView.findViewById(R.id.txtDeleteAllDwl);
        TextView txtResume = rootView.findViewById(R.id.txtResume);
        TextView txtPauseAll = rootView.findViewById(R.id.txtPauseAll);
        LinearLayout actionsContainer = rootView.findViewById(R.id.actionsContainer);

        // The vertical normal layout hides the right-edge shadow; a null or any other action keeps
        // it.
        if ("ACTION_NORMAL_VERT_FRAG".equals(action)) {
            rightShadow.setVisibility(View.GONE);
        }

        emptyView = rootView.findViewById(R.id.nothing_here);
        // Hidden until reloadDownloads finds the list empty.
        emptyView.setVisibility(View.GONE);

        TextView txtStorageWarning = rootView.findViewById(R.id.txtStorageWarning);

        if (App.fullMode) {
            File path = DownloadRegistry.getDownloadDirectory(getContext());
            // Usable bytes are divided by 1024*1024 and truncated. For example, 314,572,800 free
            // bytes give 300 MB and hide the warning, while 262,144,000 give 250 MB and show it,
            // since the threshold is below 300.
            int usableMB = (int) (new File(path.getAbsoluteFile().toString()).getUsableSpace() / (1024L * 1024)); // in MB

            if (usableMB < 300) {
                txtStorageWarning.setVisibility(View.VISIBLE);
            } else {
                txtStorageWarning.setVisibility(View.GONE);
            }
        } else {
            // Outside full mode the free-space check is skipped entirely.
            txtStorageWarning.setVisibility(View.GONE);
        }
        //endregion

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Notifier callbacks reach this fragment only between onStart and onStop, so changes while
        // it is stopped are not applied row by row.
        DownloadRegistry.getDownloadNotifier(getContext()).listeners.add(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        DownloadRegistry.getDownloadNotifier(getContext()).listeners.remove(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreateView having already assigned the recycler, adapter and status views.
        reloadDownloads();


        Handler handler = new Handler(Looper.getMainLooper());

        // The task is posted to the main looper, so it runs after this callback returns rather
        // than inside it.
        handler.post(new DeferredTask(this, handler, 13, false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removed first so a queued refresh cannot run against a fragment being torn down.
        if (pendingRefresh != null)
            mainHandler.removeCallbacks(pendingRefresh);

        if (downloadManagerListener != null) {
            DownloadRegistry.getDownloadManager(getContext()).removeListener(downloadManagerListener);
            downloadManagerListener = null;
        }

        // getContext can already be null here, and any unregister failure is swallowed so the
        // remaining cleanup still runs.
        try {
            Context context = getContext();
            if (context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadReceiver);
            }

        } catch (Exception e) {
        }

        if (executor != null) {
            // shutdown lets already queued tasks finish but accepts no new ones.
            executor.shutdown();
        }

        active = false;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing here and in onPrepareOptionsMenu leaves the options menu empty whenever this
        // fragment takes part in building it.
        menu.clear();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        menu.clear();
    }

    /**
     * Linear scan over top-level rows only. DownloadGroup rows are skipped, so an episode held
     * inside a group is never found here. The argument is compared with each row's DownloadInfo
     * mediaId, and the first match wins; otherwise the result is -1.
     */
    public int findDownloadIndex(String requestId) {
        for (int i = 0; i < downloads.size(); i++) {

            //will ignore if not a download item
            if (!(downloads.get(i) instanceof Download)) {
                continue;
            }

            DownloadInfo downloadInfo = DownloadInfo.fromDownload((Download) this.downloads.get(i));
            String mappingKey = downloadInfo.mediaId;

            if (mappingKey.equals(requestId))
                return i;
        }
        return -1;
    }

    /**
     * Only DownloadGroup entries are compared, so each group needs a non-null key. Returns
     * the first match, or -1.
     */
    public int findSeriesIndex(String seasonId) {
        for (int i = 0; i < downloads.size(); i++) {

            //will ignore if not a series item
            if (!(downloads.get(i) instanceof DownloadGroup)) {
                continue;
            }

            if (((DownloadGroup) this.downloads.get(i)).key.equals(seasonId))
                return i;
        }
        return -1;
    }

    public void updateDownloadItem(Download updatedDownload) {
        // Rows whose DownloadInfo kind is 1 are ignored entirely.
        if (DownloadInfo.fromDownload(updatedDownload).kind == 1) {
            return;
        }
        DownloadInfo downloadInfo = DownloadInfo.fromDownload(updatedDownload);

        int seriesIndex = findSeriesIndex(downloadInfo.mediaSlug);

        // No group exists for this slug yet, so the whole list is rebuilt from the index rather
        // than inserting a row.
        if (seriesIndex == -1) {

            String mappingKey = updatedDownload.request.id;
            String title = DownloadInfo.fromDownload(updatedDownload).toJson().toString();

            reloadDownloads();
            return;
        }
        DownloadGroup existingGroup = (DownloadGroup) this.downloads.get(seriesIndex);

        int newEpIndex = 0;
        // Episodes are matched by request id; the group row is redrawn even if no episode matched.
        for (Object episode : existingGroup.items) {
            if (((Download) episode).request.id.equals(updatedDownload.request.id)) {
                existingGroup.items.set(newEpIndex, updatedDownload);
                break;
            }
            newEpIndex++;
        }

        adapter.notifyItemChanged(seriesIndex);
    }

    // to remove a download item / remove from list
    public void removeDownloadItem(Download removedDwl) {

        // The mediaId is the lookup key, the same value findDownloadIndex compares each row
        // against.
        DownloadInfo downloadInfo = DownloadInfo.fromDownload(removedDwl);
        String mappingKey = downloadInfo.mediaId;
        int downloadIndex = findDownloadIndex(mappingKey);

        // The download is not a top-level row, for example an episode inside a group, so
        // updateDownloadItem replaces the group's copy or reloads.
        if (downloadIndex == -1) {
            updateDownloadItem(removedDwl);
            return;
        }

        // remove & notify adapter
        Download removed = (Download) this.downloads.remove(downloadIndex);

        if (removed == null) {
            AppUtils.logError("there wa nothing to remove");
        }

        // Removing shifts every later row up by one, so any index found before this point is
        // stale; the series index is looked up afresh below.
        adapter.notifyItemRemoved(downloadIndex);

        int seriesIndex = findSeriesIndex(downloadInfo.mediaSlug);
        adapter.notifyItemChanged(seriesIndex);
    }

    public void reloadDownloads() {
        // Off the main thread the mismatch is only logged and the method carries on.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppUtils.logError("Run on UI Thread");
        }

        recyclerView.setVisibility(View.VISIBLE);

        DownloadIndex downloadIndex = DownloadRegistry.getDownloadNotifier(getContext()).downloadIndex;

        Pair<ArrayList, ArrayList> library;
        // The labeled block lets the unreadable-data branch leave with empty lists, so the code
        // after it still clears the list and shows the empty state.
        load:
        {
            ArrayList inAppDownloadGroups = new ArrayList<>();
            ArrayList inAppStandaloneDownloads = new ArrayList<>();
            ArrayList<Download> currentDownloads = new ArrayList<>();


            try {
                DownloadCursor cursor = downloadIndex.getDownloads();

                // The cursor is walked from its last row back to its first, so currentDownloads
                // ends up in reverse cursor order. A failed download is re-sent to
                // DownloadServiceExo with foreground false, then listed as usual.
                if (cursor.getCount() >= 1) {
                    cursor.moveToLast();
                    do {
                        Download currentDownload = cursor.getDownload();

                        if (currentDownload.state == Download.STATE_FAILED) {
                            DownloadService.sendAddDownload(DownloadRegistry.getDownloadNotifier(getContext()).context, DownloadServiceExo.class, currentDownload.request, false);
                        }

                        DownloadRequest currentRequest = currentDownload.request;
                        byte[] data = currentRequest.data;
                        // Each request's data holds its DownloadInfo as UTF-8 JSON, and it must
                        // parse before the entry is accepted.
                        String infoJsonString = new String(data, StandardCharsets.UTF_8);
                        JSONObject downloadInfoJson = new JSONObject();

                        try {
                            downloadInfoJson = new JSONObject(infoJsonString);
                        } catch (JSONException e) {

                            // old downloadInfo format is no longer supported, will be dropped
                            e.toString();

                            // One row that does not parse wipes every download through clearAll
                            // and ends the load; rows read before it are discarded as well.
                            Toast.makeText(getContext(), "Warning:: App has updated In-App downloads database. Old Downloads will be lost", Toast.LENGTH_SHORT).show();

                            DownloadRegistry.getDownloadNotifier(getContext()).clearAll();

                            library = new Pair<>(inAppDownloadGroups, inAppStandaloneDownloads);
                            break load;

                        }

                        DownloadInfo.fromJson(downloadInfoJson);

                        currentDownloads.add(currentDownload);
                    } while (cursor.moveToPrevious());
                    cursor.close();
                }
            } catch (IOException e) {
                // any exception dont process ...
            } catch (NullPointerException npe) {
            }

            // group downloads
            inAppDownloadGroups.clear();
            // An IOException or NullPointerException from the index ends the walk silently, and
            // whatever was collected so far is still grouped and shown.
            inAppStandaloneDownloads.clear();

            // Kind 3 entries are bucketed by mediaSlug into one DownloadGroup per series, and
            // everything else stays a standalone row. HashMap iteration means groups come out in
            // no fixed order.
            Map seriesGrouped = new HashMap<String, List<Download>>();

            for (Download download : currentDownloads) {
                DownloadInfo info = DownloadInfo.fromDownload(download);
                if (info.kind == 3) {
                    String seriesId = info.mediaSlug;
                    if (!seriesGrouped.containsKey(seriesId)) {
                        seriesGrouped.put(seriesId, new ArrayList<Download>());
                    }
                    ((List<Download>) seriesGrouped.get(seriesId)).add(download);
                } else {
                    inAppStandaloneDownloads.add(download);
                }
            }

            // to (DownloadGroup) , (Download)
            Set<Map.Entry<String, List<Download>>> entrySet = seriesGrouped.entrySet();
            for (Map.Entry<String, List<Download>> entry : entrySet) {
                String seriesId = entry.getKey();

                String seriesTitle = "SerieTitle:::";

                SeriesItem info = AppUtils.findSerie(getContext(), seriesId);

                if (info == null) {
                    // When the series is not found, the group keeps a fixed placeholder title.
                    seriesTitle = "SerieTitle:::";
                } else {
                    seriesTitle = info.name;

                    // Only the part from the last " - " on is dropped: "Show - Part - S2" becomes
                    // "Show - Part", and a name without the separator is kept whole.
                    if (seriesTitle.contains(" - ")) {
                        int lastHyphen = seriesTitle.lastIndexOf(" - ");
                        seriesTitle = seriesTitle.substring(0, lastHyphen);
                    }
                }

                List<Download> seriesEpisodeDownloads = entry.getValue();

                // The group's key is the series id, which findSeriesIndex later compares with an
                // episode's mediaSlug.
                DownloadGroup series = new DownloadGroup(seriesTitle, seriesId);

                for (Download item : seriesEpisodeDownloads) {
                    series.items.add(item);
                }
                inAppDownloadGroups.add(series);
            }
            library = new Pair<>(inAppDownloadGroups, inAppStandaloneDownloads);
        }

        // The shared list is rebuilt in place, groups first and then standalone rows, and the
        // adapter is told the whole set changed.
        downloads.clear();
        for (Object series : library.first) {
            downloads.add((DownloadGroup) series);
        }
        downloads.addAll(library.second);
        adapter.notifyDataSetChanged();
        if (downloads.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }


        // Same active-downloads check as in onCreateView, refreshed after every reload.
        boolean show = !DownloadRegistry.getDownloadNotifier(getContext()).activeDownloads.isEmpty();


        if (show) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
        }

        // Focus moves to the up control only while a view exists.
        if (getView() != null)
            getView().findViewById(R.id.up).requestFocus();

        // Hiding the wait bar last marks the load as finished.
        waitProgressBar.setVisibility(View.GONE);
    }
}
