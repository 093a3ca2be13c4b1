/*
 * Shows the rows of ExternalDownloadsDb as a list in which type-3 rows are grouped by slug into
 * DownloadGroup entries and other rows appear singly, all held in items and drawn by
 * DownloadListAdapter. onCreate asks for permissions, registers a local broadcast receiver for
 * download events and binds MyDownloaderService. onDestroy unregisters, unbinds, and stops the
 * service when no row is in a pending status. Single updates go through updateDownload and
 * addOrUpdateDownload, which either patch one group in place or call scheduleRefresh to post
 * refreshRunnable with a debounce. buildMediaItem turns a row into a Media3 MediaItem with its
 * saved playback position, and showItemMenu picks a popup menu from the row's status.
 */
package com.renlera.frag;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.renlera.App;
import com.renlera.R;
import com.renlera.services.MyDownloaderService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AnimatorLogger;
import unnamed.AppBroadcastReceiver;
import unnamed.AppUtils;
import unnamed.CheckedChangeHandler;
import androidx.core.content.ContextCompat;
import unnamed.DispatchRunnable;
import unnamed.DownloadGroup;
import unnamed.DownloadItem;
import unnamed.DownloadListAdapter;
import unnamed.DownloadServiceHelper;
import unnamed.DownloadsActionListener;
import unnamed.DownloaderServiceConnection;
import unnamed.ExternalDownloadsDb;
import unnamed.GenericHolder;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.MenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import unnamed.DownloadRowListener;
import unnamed.ConstraintStateFormatter;

public class ExternalDownloadsFragment_3 extends Fragment {

    /**
     * Holds DownloadGroup and DownloadItem objects side by side. The adapter receives this same
     * list, so every change must be followed by a notify call. After rebuildList, the groups come
     * first and the single items follow.
     */
    public final ArrayList items = new ArrayList();
    public DownloadListAdapter adapter;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    /**
     * Bound to the main looper, so the refresh that scheduleRefresh posts runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String actionArg;
    public AppBroadcastReceiver downloadReceiver;
    public MyDownloaderService downloaderService;
    /**
     * bindDownloaderService skips binding while this is true, and onDestroy unbinds only when it
     * is true, then resets it.
     */
    public boolean serviceBound = false;
    public LinearLayout pauseAllButton;
    public LinearLayout startAllButton;
    public RelativeLayout rightShadow;
    public LinearLayout actionsLayout;
    public FrameLayout rootLayout;
    public TextView   wifiOnlyText;
    public TextView   deleteAllText;
    public TextView   startAllText;
    public TextView   pauseAllText;

    public MaterialCheckBox networkSwitch;
    private static final int PERMISSION_REQUEST_CODE = 8451072;

    /**
     * The same connection instance is passed to bindService and to unbindService, which the
     * platform needs in order to match the unbind to the bind.
     */
    public final DownloaderServiceConnection serviceConnection = new DownloaderServiceConnection(this, 0);
    /**
     * Kept as one instance so scheduleRefresh can remove a pending post of it before posting it
     * again.
     */
    public final DispatchRunnable refreshRunnable = new DispatchRunnable(this, 13);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // S_V2 is API 32, so on API 32 and lower the whole AppUtils.permissions array is requested
        // with request code 11.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            requestPermissions(AppUtils.permissions, 11);
        }
        if (getArguments() != null) {
            actionArg = getArguments().getString("param1");
        }
        
        // Register broadcast receiver
        downloadReceiver = new AppBroadcastReceiver(this, 4);
        // Registered with LocalBroadcastManager, so only in-process broadcasts sent through that
        // same manager reach the receiver. It is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("ACTION_UNCHECK_REQUIRE_WIFI");
        filter.addAction("ACTION_SERVICE_IS_NOW_ACTIVE");
        filter.addAction("ACTION_DOWNLOAD_PROGRESS");
        filter.addAction("ACTION_DOWNLOAD_COMPLETE");
        filter.addAction("ACTION_DOWNLOAD_FAILED");
        filter.addAction("ACTION_DOWNLOAD_QUEUED");
        filter.addAction("ACTION_DOWNLOAD_REMOVED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadReceiver, filter);
        
        // Bind to MyDownloaderService
        bindDownloaderService();

        
        // Below Android 10, ask for the permissions if the first one is not granted
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below API 29 only the first permission is checked. If it is not granted, the whole
            // array is requested with PERMISSION_REQUEST_CODE, whether or not a rationale should
            // be shown.
            FragmentActivity activity = getActivity();
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                    activity, AppUtils.permissions[0])) {
                if (shouldShowRequestPermissionRationale(AppUtils.permissions[0])) {
                    requestPermissions(AppUtils.permissions, PERMISSION_REQUEST_CODE);
                } else {
                    // Request permission
                    requestPermissions(AppUtils.permissions, PERMISSION_REQUEST_CODE);
                }
            }
        }
        
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_external_downloads_2, container, false);
        rightShadow = root.findViewById(R.id.rightShadow);
        rootLayout = root.findViewById(R.id.externalDlRoot);
        ProgressBar progressBar = root.findViewById(R.id.progressBar);
        // The progress bar and the empty view start hidden; rebuildList later decides whether the
        // empty view shows.
        progressBar.setVisibility(View.GONE);
        recyclerView = root.findViewById(R.id.rv);
        actionsLayout = root.findViewById(R.id.layoutActions);
        emptyLayout = root.findViewById(R.id.nothing_here);
        emptyLayout.setVisibility(View.GONE);
        TextView emptyText = root.findViewById(R.id.txt_nothing_here);
        emptyText.setText("You have not made any External-Storage Downloads.\nExternal-Storage downloads can also be found in your Downloads folder after downloading them");

        pauseAllButton = root.findViewById(R.id.bt_pause_all);
        startAllButton = root.findViewById(R.id.bt_start_all);
        LinearLayout deleteAllButton = root.findViewById(R.id.bt_clear_all);
        deleteAllButton.setOnClickListener(new DownloadsActionListener(this, 0));
        startAllButton.setOnClickListener(new DownloadsActionListener(this, 1));
        pauseAllButton.setOnClickListener(new DownloadsActionListener(this, 2));


        wifiOnlyText = root.findViewById(R.id.txtDwlOnWifiOnly);
        deleteAllText = root.findViewById(R.id.txtDeleteAllDwl);
        startAllText = root.findViewById(R.id.txtForStartAll);
        pauseAllText = root.findViewById(R.id.txtPauseAll);

        // Determine layout manager per requested action
        if ("ACTION_SHOW_FULL_FRAG".equals(actionArg)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        } else if ("ACTION_IN_FREED_FRAG".equals(actionArg)) {
            wifiOnlyText.setText("Require WiFi");
            deleteAllText.setText("Delete All");
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) actionsLayout.getLayoutParams();
            params.setMargins(0,0,0,0);
            actionsLayout.setLayoutParams(params);
            recyclerView.setPadding(AppUtils.dpToPx(getContext(), 20),0,0,0);
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new AnimatorLogger(20));
            // One LayoutParams object is assigned to all four labels below, so they all end up
            // with the same margins.
            params =(LinearLayout.LayoutParams) startAllText.getLayoutParams();
            params.setMargins(params.leftMargin, AppUtils.dpToPx(getContext(), 8) * -1, params.rightMargin, params.bottomMargin);

            startAllText.setLayoutParams(params);
            deleteAllText.setLayoutParams(params);
            pauseAllText.setLayoutParams(params);
            wifiOnlyText.setLayoutParams(params);
            rightShadow.setVisibility(View.VISIBLE);

        } else {
            AppUtils.log("no action");
        }

        // Must be created before rebuildList, which calls notifyDataSetChanged on it.
        adapter = new DownloadListAdapter(getContext(), items, new DownloadRowListener(this, 13));

        networkSwitch = root.findViewById(R.id.networkSwitch);
        // The checkbox starts from the stored wifi-only setting.
        networkSwitch.setChecked(AppUtils.isWifiOnlyEnabled(getContext()));
        networkSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));
        recyclerView.setAdapter(adapter);
        rebuildList();
        root.findViewById(R.id.up).setOnClickListener(new DownloadsActionListener(this, 3));
        return root;
    }


    public static final ArrayList sharedItems = new ArrayList();
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregister broadcast receiver
        try {
            // Any exception while unregistering is swallowed, so the unbind and the service check
            // below still run.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadReceiver);
        }catch (Exception ignored){}
        
        // Unbind from service
        if (serviceBound && getActivity() != null) {
            getActivity().unbindService(serviceConnection);
            serviceBound = false;
            downloaderService = null;
        }
        // Stop the service when no download is pending any more
        int numPOngoing = (int) DatabaseUtils.queryNumEntries(ExternalDownloadsDb.getInstance(this.getContext()).database,"direct_downloads_table_2"
                ,"(status=? OR status=? OR status=? OR status=?)"
                ,new String[]{"DOWNLOADING", "FAILED","QUEUED", "DEFAULT"});
        // The count covers rows whose status is DOWNLOADING, FAILED, QUEUED or DEFAULT. For
        // example, a single FAILED row keeps the service running, and only a count of 0 stops it.
        if(numPOngoing <= 0){
            DownloadServiceHelper.stopDownloaderService(this.getContext());
        }
    }
    @Override
    public final void onViewCreated(View v, Bundle s){
        super.onViewCreated(v,s);
        // isEnabled is true only when wifi-only is on and the app reports mobile data, so the
        // second argument below is false in exactly that case.
        boolean isEnabled = AppUtils.isWifiOnlyEnabled(this.getContext()) && ((App)this.getActivity().getApplication()).isMobileData();
        DownloadServiceHelper.startDownloaderServiceIfPending(this.getContext(),
                !isEnabled,
                App.inForeground);

    }
    public final void bindDownloaderService() {
        // BIND_AUTO_CREATE creates the service if it is not already running.
        if (!serviceBound && getActivity() != null) {
            Intent intent = new Intent(getContext(), MyDownloaderService.class);
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }
    /**
     * If the id is not a top-level item, the group path in addOrUpdateDownload handles it.
     * Otherwise the item is removed from items and the group is notified. For example, with items
     * [G(a), X, Y], updateDownload(X's id, "a") removes index 1, leaving [G(a), Y], then notifies
     * that 1 was removed and that 0 changed.
     */
    public final void updateDownload(String itemUniId, String groupUniId){
        int idx = indexOfDownload(itemUniId);
        if(idx == -1){
            this.addOrUpdateDownload(itemUniId,groupUniId);
        }
        else {
            // remove(int) returns the removed element, so null here means the stored element
            // itself was null.
            if(this.items.remove(idx) == null){
                AppUtils.log("there wa nothing to remove");
            }
            this.adapter.notifyItemRemoved(idx);
            int grpIdx = indexOfGroup(groupUniId);
            this.adapter.notifyItemChanged(grpIdx);
        }
    }



    /**
     * For example, rows A and B of type 3 with slug s1, plus row C of type 1, give items [group s1
     * holding A and B, C]. The order of the groups follows HashMap iteration, so it is not
     * defined.
     */
    public final void rebuildList() {
        final List addedItems = new ArrayList();
        final List addedGroups = new ArrayList();
        List freeDownloads = ExternalDownloadsDb.getInstance( getContext()).getAllDownloads();

        // Clear previous data
        addedItems.clear();
        addedGroups.clear();
        Map groups = new HashMap();

        for (Object download : freeDownloads) {
            unnamed.DownloadItem ff = (unnamed.DownloadItem) download;
            if (ff.type == 3) { // group by slug
                String slug = ff.slug;
                if (groups.containsKey(slug) == false) {
                    groups.put(slug, new ArrayList());
                }
                ((List) groups.get(slug)).add(ff);
            } else { // Other types - add as individual items
                addedGroups.add(ff);
            }
        }

        Iterator entryIterator = groups.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            String groupKey = (String) entry.getKey();
            List episodes = (List) entry.getValue();
            // The group title comes from its first row; each list in groups has at least one row,
            // because a list is created only when a row is added to it.
            String groupTitle = ((unnamed.DownloadItem) episodes.get(0)).title;
            // Cuts at the last " - ", so "Show - Part 1 - 2" becomes "Show - Part 1".
            if (groupTitle.contains(" - ")) {
                groupTitle = groupTitle.substring(0, groupTitle.lastIndexOf(" - "));
            }
            DownloadGroup group = new DownloadGroup(groupTitle, groupKey);
            Iterator epIterator = episodes.iterator();
            while (epIterator.hasNext()) {
                unnamed.DownloadItem ff = (unnamed.DownloadItem) epIterator.next();
                group.items.add(ff);
            }
            addedItems.add(group);
        }
        
        // Update the main items list
        items.clear();
        Iterator itemIterator = addedItems.iterator();
        while (itemIterator.hasNext()) {
            Object item = itemIterator.next();
            items.add(item);
        }
        items.addAll(addedGroups);
        adapter.notifyDataSetChanged();
        // Runs after the list is refilled, so the empty view follows the new contents.
        if (items.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }
    /**
     * The resume position comes from the playback_position column of the row whose
     * content_unique_id matches the item, and is 0 when there is not exactly one such row. With
     * isNeedSuffix, title "Show" and episode "3" give "Show  -  Eps: 3". The artwork URI is built
     * from dwd.url, and the playable URI from getContentUri.
     */
    public final MediaItem buildMediaItem(DownloadItem dwd, boolean isNeedSuffix){

        List mediaItems = new ArrayList();

        Bundle extras = new Bundle();
        extras.putString("EXTRA_MEDIA_ID", dwd.slug);
        //build the position if its available
        long baseReponsePos = 0;
        Cursor c = ExternalDownloadsDb.getInstance(getContext()).database
                .query(true,
                        "direct_downloads_table_2",
                        new String[]{"playback_position"},
                        "content_unique_id=?",
                        new String[]{dwd.getUniqueId()},
                        null, null, null, null);
        if(c != null) {
            // The query is distinct, and the read happens only when exactly one row comes back, so
            // the loop body runs once. The int column is widened to long.
            if (c.getCount() == 1) {
                // Move cursor to first row
                c.moveToFirst();
                do {
                    try {
                        baseReponsePos = c.getInt(0);
                    } catch (CursorIndexOutOfBoundsException e) {
                    }
                } while (c.moveToNext());
            }
            c.close();
        }
        extras.putLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM", baseReponsePos);
        extras.putString("EXTRA_MEDIA_ITEM_ID", dwd.remoteId);
        extras.putString("EXTRA_UNIQUE_ID", dwd.getUniqueId());

        String baseTitle = dwd.title;
        if(isNeedSuffix){
            baseTitle = dwd.title + "  -  " + "Eps: " + dwd.episodeTitle;
        }
        MediaMetadata metadata = new MediaMetadata.Builder()
                .setTitle(baseTitle)
                .setArtworkUri(Uri.parse(dwd.url))
                .setExtras(extras)
                .build();
        // The media id and the EXTRA_UNIQUE_ID extra both hold getUniqueId, so the player item can
        // be traced back to its database row.
        MediaItem item = new MediaItem.Builder()
                .setUri(dwd.getContentUri(getContext()))
                .setMediaId(dwd.getUniqueId())
                .setMediaMetadata(metadata)
                .build();

        return item;
    }

    
    /**
     * If no group with this slug is on screen, nothing changes now; a full refresh is scheduled
     * only when the database holds the row. If the group exists, its rows are replaced from the
     * database and only that position is redrawn.
     */
    public final void addOrUpdateDownload(String uniqueId, String slug) {
        int groupIdx = indexOfGroup(slug);
        if(groupIdx == -1){
            boolean hasDownload = ExternalDownloadsDb.getInstance(this.getContext()).hasDownload(uniqueId);
            if(hasDownload) {
                this.scheduleRefresh();
            }
            return;
        }
        List freeDownloads = ExternalDownloadsDb.getInstance( getContext()).getDownloadsBySlug(slug);
        // indexOfGroup returns the same index as groupIdx here, because items has not changed
        // since that call.
        DownloadGroup group = (DownloadGroup) items.get(indexOfGroup(slug));
        group.items.clear();
        group.items.addAll(freeDownloads);
        adapter.notifyItemChanged(groupIdx);
    }
    /**
     * Removing before posting collapses bursts of calls. For example, calls at 0, 200 and 400 ms
     * give a single run at 900 ms.
     */
    public final void scheduleRefresh() {
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 500);
    }

    /**
     * Scans only top-level DownloadItem entries and returns -1 when the id is absent; items inside
     * groups are not searched.
     */
    public final int indexOfDownload(String unId) {
        for (int i = 0; i < items.size(); i++) {
            if ((items.get(i) instanceof unnamed.DownloadItem) && ((unnamed.DownloadItem) items.get(i)).getUniqueId().equals(unId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches a DownloadGroup by its key, which rebuildList sets to the slug, and returns -1 when
     * there is none.
     */
    public final int indexOfGroup(String slug) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DownloadGroup && ((DownloadGroup) items.get(i)).key.equals(slug)) {
                return i;
            }
        }
        return -1;
    }
    
    // Shows the popup menu for a download, chosen by its state
    public static void showItemMenu(ExternalDownloadsFragment_3 fragment, DownloadItem item, View anchor) {
        PopupMenu pm = new PopupMenu(fragment.getContext(), anchor);
        MenuBuilder menu = (MenuBuilder) pm.getMenu();
        MenuInflater menuInflater = pm.getMenuInflater();

        // Status 1 to 6 map to the menus for downloaded, failed, paused, downloading, queued and
        // added. Any other status only logs its name, and no menu is inflated.
        int indexOfState = item.status - 1;
        switch (indexOfState) {
            case 0:
                menuInflater.inflate(R.menu.menu_download_downloaded, menu);
                break;
            case 1:
                menuInflater.inflate(R.menu.menu_download_failed, menu);
                break;
            case 2:
                menuInflater.inflate(R.menu.menu_download_paused, menu);
                break;
            case 3:
                menuInflater.inflate(R.menu.menu_download_downloading, menu);
                break;
            case 4:
                menuInflater.inflate(R.menu.menu_download_queued, menu);
                break;
            case 5:
                menuInflater.inflate(R.menu.menu_download_added, menu);
                break;
            default:
                AppUtils.log("UNKNOWN_DOWNLOAD_STATE:".concat(ConstraintStateFormatter.downloadStatusNameOrNull(item.status)));
                break;
        }

        // The listener is given both the fragment and the row, so a menu click can act on that
        // row.
        pm.setOnMenuItemClickListener(new GenericHolder(7, fragment, item));

        try {
            // MenuPopupHelper wraps the PopupMenu's own menu so icons can be forced on. If
            // building or showing it throws, the PopupMenu is dismissed instead.
            MenuPopupHelper popup = new MenuPopupHelper(fragment.getContext(), menu, anchor);
            popup.setForceShowIcon(true);
            popup.show();
        } catch (Exception e) {
            pm.dismiss();
        }
    }

}
