/*
 * Confirms, then deletes, every episode of one series group in the external downloads list. Both
 * fields are typed Object and cast on use. The constructor must therefore get an
 * ExternalDownloadsFragment_3 and a DownloadGroup, or the long press throws a ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renlera.frag.ExternalDownloadsFragment_3;

/**
 * A long press on a series header of the external downloads list: asks before deleting every
 * episode of the group. The deleting is DialogClickHandler kind 3, which reads fragment and group
 * back from this holder.
 */
public final class ExternalDeleteHolder implements View.OnLongClickListener {
    public final Object fragment;
    public final Object group;

    public ExternalDeleteHolder(Object fragment, Object group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public final boolean onLongClick(View view) {
        ExternalDownloadsFragment_3 host = (ExternalDownloadsFragment_3) fragment;
        String title = ((DownloadGroup) group).title;
        // The title goes through concat, so a null title throws here before any dialog appears.
        AlertDialog.Builder dialog = new AlertDialog.Builder(host.getActivity()).setTitle("Delete ".concat(title))
                .setMessage("Are you sure you want to delete all episodes of " + title + "?");
        dialog.setPositiveButton("Delete", new DialogClickHandler(this, 3));
        // Cancel has a null listener, so it only closes the dialog and leaves the episodes alone.
        dialog.setNegativeButton("Cancel", null);
        dialog.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
