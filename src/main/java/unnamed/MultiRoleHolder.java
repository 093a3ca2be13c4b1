/*
 * One class whose two Object fields mean different things depending on kind, so each caller must
 * use the constructor and methods that match. Kind 4 holds a FileChannel in primary and its
 * FileLock in secondary: tryLockFile builds it and release2 undoes it. Kind 20 holds two
 * synchronized weak-keyed maps from pending results and task sources to Boolean flags, which
 * failPendingResults reads. Kind 9 holds parallel int and float arrays. As a popup-menu listener
 * it expects a DownloadGroup in primary and a DownloadFragmentInApp in secondary.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadService;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.renlera.R;
import com.renlera.frag.DownloadFragmentInApp;
import com.renlera.services.DownloadServiceExo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class MultiRoleHolder implements PopupMenu.OnMenuItemClickListener {
    /**
     * Selects how primary and secondary are to be cast; nothing checks it at runtime, so a
     * mismatch surfaces as a ClassCastException.
     */
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Leaves primary and secondary null; the flag argument is not stored.
     */
    public MultiRoleHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Note the argument order: secondary comes before primary.
     */
    public MultiRoleHolder(Object secondary, Object primary, int kind, boolean flag) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 20 gets two synchronized weak-keyed maps, so tracked keys can be collected without
     * explicit removal. (The other kinds of this constructor are library-internal: see
     * MultiRoleHolder.library.java.)
     */
    public MultiRoleHolder(int kind) {
        this.kind = kind;
        // Any kind other than 20 leaves both fields null.
        switch (kind) {
            case 20:
                primary = Collections.synchronizedMap(new WeakHashMap());
                secondary = Collections.synchronizedMap(new WeakHashMap());
                return;
        }
    }

    /**
     * Used by tryLockFile as (4, channel, lock), so release2 finds the channel in primary and the
     * lock in secondary.
     */
    public MultiRoleHolder(int i, Object primary, Object secondary) {
        this.kind = i;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Two values get floats 0 and 1, one at each end.
     */
    public MultiRoleHolder(int i, int i2) {
        this.kind = 9;
        this.primary = new int[]{i, i2};
        this.secondary = new float[]{0.0f, 1.0f};
    }

    /**
     * Three values get evenly spaced floats 0, 0.5 and 1.
     */
    public MultiRoleHolder(int i, int i2, int i3) {
        this.kind = 9;
        this.primary = new int[]{i, i2, i3};
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * The second list needs at least as many elements as the first, holding Float and Integer
     * values respectively; a shorter list, a wrong type or a null element throws while copying.
     */
    public MultiRoleHolder(ArrayList arrayList, ArrayList arrayList2) {
        this.kind = 9;
        int size = arrayList.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = ((Integer) arrayList.get(i)).intValue();
            ((float[]) this.secondary)[i] = ((Float) arrayList2.get(i)).floatValue();
        }
    }

    // Opens and locks "generatefid.lock"; on any failure releases what was acquired and returns null.
    public static MultiRoleHolder tryLockFile(Context context) {
        FileChannel channel;
        FileLock lock = null;
        try {
            // Opening the file can fail; the catch below then leaves channel null so nothing is
            // closed.
            channel = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw").getChannel();
            try {
                // channel.lock() blocks until the whole-file lock is granted; an
                // OverlappingFileLockException means this JVM already holds an overlapping lock on
                // it.
                lock = channel.lock();
                // Ownership of both channel and lock passes to the caller, who releases them with
                // release2.
                return new MultiRoleHolder(4, channel, lock);
            } catch (IOException | Error | OverlappingFileLockException unused) {
            }
        } catch (IOException | Error | OverlappingFileLockException unused2) {
            channel = null;
        }
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException unused3) {
            }
        }
        // Reached when locking failed after the file opened, so the open channel is closed before
        // returning null.
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException unused4) {
            }
        }
        return null;
    }

    // Fails every tracked result and task source; unless includeAll is set, only those flagged true.
    public void failPendingResults(Status status, boolean includeAll) {
        HashMap pendingResults;
        // The copy is made while holding each synchronized map's own monitor, because iterating a
        // synchronizedMap needs that lock; later callbacks then run on the snapshot without
        // holding it.
        synchronized ((Map) this.primary) {
            pendingResults = new HashMap((Map) this.primary);
        }
        HashMap pendingSources;
        synchronized ((Map) this.secondary) {
            pendingSources = new HashMap((Map) this.secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()) {
            // Values are unboxed Booleans: with includeAll false, only entries mapped to true are
            // failed, and a null value would throw.
            if (!includeAll && !(Boolean) entry.getValue()) {
                continue;
            }
            ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingSources.entrySet()) {
            if (!includeAll && !(Boolean) entry.getValue()) {
                continue;
            }
            ((TaskCompletionSource) entry.getKey()).trySetException(new ApiException(status));
        }
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Assumes the holder was built with the group in primary and the fragment in secondary.
        DownloadFragmentInApp fragment = (DownloadFragmentInApp) secondary;
        DownloadGroup group = (DownloadGroup) primary;
        String groupName = group.title;
        ArrayList<Download> downloadsList = group.items;

        int id = item.getItemId();
        if (id == R.id.action_delete) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getContext())
                    .setTitle("Delete ".concat(groupName))
                    .setMessage("Are you sure you want to delete all episodes of " + groupName + "?");
            // The confirmation is routed back through this holder via DialogClickHandler with
            // action 1.
            dialog.setPositiveButton("Delete", new DialogClickHandler(this, 1));
            dialog.setNegativeButton("Cancel", null);
            dialog.show();
            return true;
        }

        // STOP_REASON_NONE clears the stop reason for every download in the group, letting each
        // one run again.
        if (id == R.id.action_resume) {
            for (Download download : downloadsList) {
                // The notifier is looked up once per download rather than once before the loop.
                DownloadManagerHolder manager = DownloadRegistry.getDownloadNotifier(fragment.getContext());
                String contentId = download.request.id;
                DownloadService.sendSetStopReason(
                        manager.context,
                        DownloadServiceExo.class,
                        contentId,
                        Download.STOP_REASON_NONE, /* stopReason */
                        false
                );
            }
        } else if (id == R.id.action_stop) {
            for (Download download : downloadsList) {
                DownloadManagerHolder manager = DownloadRegistry.getDownloadNotifier(fragment.getContext());
                String contentId = download.request.id;
                // Any non-zero stop reason, here 1, keeps the download stopped; the final false
                // asks for the service not to be started in the foreground.
                DownloadService.sendSetStopReason(
                        manager.context,
                        DownloadServiceExo.class,
                        contentId,
                        1,
                        false
                );
            }
        }
        // Returns true for every item id, so clicks on unmatched items are consumed too.
        return true;
    }

    public void release2() {
        // Only valid for a kind-4 holder; the lock is released before its channel is closed, and
        // IOExceptions are ignored.
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException unused) {
        }
    }

}
