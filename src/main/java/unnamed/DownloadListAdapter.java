/*
 * Adapts a mixed list to RecyclerView. getItemViewType picks a header, an episode row or a plain
 * row, onCreateViewHolder inflates the matching layout, and onBindViewHolder passes each position
 * to bindGroup or bindItem by holder class. bindGroup sums the episode statuses into one line and
 * wires expand and delete. bindItem fills a row's text, colour, progress and size, and wires its
 * menu click.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of ExternalDownloadsFragment_3: DownloadGroup headers (episodes of one series) and
 * DownloadItem rows in one flat list. A header click opens or closes its group, inserting its
 * episodes right below it (MultiClickListener kind 2); a row click opens the row's menu
 * (MultiClickListener kind 3, through listener to the fragment); a long press on a header asks
 * to delete the whole group (ExternalDeleteHolder). Statuses are MyDownloadStatus
 * values: 1 completed, 2 failed, 3 paused, 4 downloading, 5 queued, 6 added.
 */
public final class DownloadListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /** The fragment's own list, not a copy: every change to it needs the matching notify call. */
    public final List items;
    public final DownloadRowListener listener;

    public DownloadListAdapter(Context context, ArrayList list, DownloadRowListener listener) {
        this.context = context;
        this.items = list;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * 0 for a group header, 2 for an episode row (type 3), 1 for any other row.
     */
    @Override
    public final int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof DownloadGroup) {
            return 0;
        }
        // Anything that is neither a DownloadGroup nor a type-3 DownloadItem gets 1, so movies use
        // the plain row layout.
        return (item instanceof DownloadItem && ((DownloadItem) item).type == 3) ? 2 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View inflated = LayoutInflater.from(context).inflate(R.layout.list_item_download_group_header, parent, false);
            GroupViewHolder holder = new GroupViewHolder(inflated);
            holder.poster = (ImageView) inflated.findViewById(R.id.iv_series_poster);
            holder.moreOptions = (ImageView) inflated.findViewById(R.id.moreHeaderOptions);
            holder.title = (TextView) inflated.findViewById(R.id.tv_series_title);
            holder.episodeCount = (TextView) inflated.findViewById(R.id.tv_episode_count);
            holder.status = (TextView) inflated.findViewById(R.id.tv_download_status);
            return holder;
        }
        // Types 1 and 2 share DownloadItemViewHolder; only the inflated layout differs.
        int layout = viewType == 2 ? R.layout.list_item_external_download_episode : R.layout.list_item_external_download;
        return new DownloadItemViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // The holder class follows from the view type chosen for the same position, so each cast
        // matches the item.
        if (holder instanceof GroupViewHolder) {
            bindGroup((GroupViewHolder) holder, (DownloadGroup) item);
        } else if (holder instanceof DownloadItemViewHolder) {
            bindItem((DownloadItemViewHolder) holder, (DownloadItem) item, position);
        }
    }

    public final void bindGroup(GroupViewHolder holder, DownloadGroup group) {
        List episodes = group.items;
        holder.title.setText(group.title);
        // The count covers every entry in the group, whatever its status.
        holder.episodeCount.setText(episodes.size() + " episodes");
        int completed = 0;
        int failed = 0;
        int paused = 0;
        int downloading = 0;
        int queued = 0;
        // Status 6 and any unlisted value are counted nowhere, so such episodes add to the episode
        // count but not to the status line.
        for (Object obj : episodes) {
            int status = ((DownloadItem) obj).status;
            if (status == 1) completed++;
            else if (status == 2) failed++;
            else if (status == 3) paused++;
            else if (status == 4) downloading++;
            else if (status == 5) queued++;
        }
        // Parts follow a fixed order, not the order of their counts. For example, 1 completed and
        // 2 downloading give "2 downloading, 1 completed".
        StringBuilder text = new StringBuilder();
        appendCount(text, downloading, " downloading");
        appendCount(text, completed, " completed");
        appendCount(text, failed, " failed");
        appendCount(text, paused, " paused");
        appendCount(text, queued, " queued");
        // With no counted status the line is hidden instead of shown empty.
        if (text.length() >= 1) {
            holder.status.setText(text.toString());
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }
        // The header poster is the first episode's image; an empty group loads no poster.
        if (!episodes.isEmpty()) {
            Glide.with(context).load(((DownloadItem) episodes.get(0)).imgUrl).into(holder.poster);
        }
        holder.itemView.setOnClickListener(new MultiClickListener(this, group, holder, 2));
        // Without a listener there is no host to act for, so no long press is set.
        if (listener != null) {
            holder.itemView.setOnLongClickListener(new ExternalDeleteHolder(listener.host, group));
        }
    }

    /**
     * A zero count adds nothing, and a comma goes only between parts, never before the first.
     */
    public static void appendCount(StringBuilder text, int count, String label) {
        if (count > 0) {
            if (text.length() > 0) text.append(", ");
            text.append(count).append(label);
        }
    }

    public final void bindItem(DownloadItemViewHolder holder, DownloadItem item, int position) {
        holder.name.setText(item.title);
        // The second line shows only for episodes that have an episode title; movies show the name
        // alone.
        if (item.type == 3 && item.episodeTitle != null && !item.episodeTitle.isEmpty()) {
            holder.title.setText(item.episodeTitle);
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        String statusName = ConstraintStateFormatter.downloadStatusNameOrNull(item.status);
        // An unknown status gives a null name, shown as an empty label.
        holder.status.setText(statusName == null ? "" : statusName);
        holder.status.setTextColor(context.getResources().getColor(statusColor(item.status)));
        // Progress is stored as text; anything that is not a number counts as 0.
        int progress;
        try {
            progress = item.progress == null ? 0 : Integer.parseInt(item.progress);
        } catch (NumberFormatException e) {
            progress = 0;
        }
        // The bar and percentage show only while downloading or paused. For example, progress "45"
        // sets the bar to 45 and the text to "45%".
        if (item.status == 4 || item.status == 3) {
            holder.progressBar.setProgress(progress);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.percentage.setText(progress + "%");
            holder.percentage.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.percentage.setVisibility(View.GONE);
        }
        // Size shows once at least one byte has arrived and hides when the download is complete.
        // Downloaded bytes and the total are formatted by two different helpers.
        if (item.bytesDownloaded >= 1 && item.status != 1) {
            holder.size.setText(AppUtils.formatBytes(item.bytesDownloaded) + " / " + AppUtils.formatSize(item.totalBytes));
            holder.size.setVisibility(View.VISIBLE);
        } else {
            holder.size.setVisibility(View.GONE);
        }
        // Play controls appear only for completed downloads.
        holder.playLayout.setVisibility(item.status == 1 ? View.VISIBLE : View.GONE);
        Glide.with(context).load(item.imgUrl).into(holder.icon);
        // The click listener keeps the item and the position it was bound at.
        holder.itemView.setOnClickListener(new MultiClickListener(this, item, position, 3));
    }

    public static int statusColor(int status) {
        switch (status) {
            case 1:
                return R.color.color_downloaded;
            case 2:
                return R.color.color_download_error;
            case 4:
                return R.color.color_downloading;
            case 5:
                return R.color.color_waiting_in_queue;
            // Paused, added and any unknown status all share the paused colour.
            default:
                return R.color.color_download_paused;
        }
    }
}
