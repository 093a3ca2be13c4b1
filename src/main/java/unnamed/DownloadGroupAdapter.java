/*
 * Shows a download list made of group header rows and single download rows, built from one
 * caller-owned list that mixes group objects and Media3 Download objects. getItemViewType picks
 * the row type from each entry, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the row by checking the holder's class. Header rows show a summary of
 * their episodes' states, with each part colored. Download rows show a title, a picture, progress,
 * size and a colored state label. Each bind attaches new click and long-click listeners that
 * capture the adapter, the item and the position.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.exoplayer.offline.Download;
import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.renlera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row types are 0 for a group header, 1 for a download row and 2 for a download row whose
 * DownloadInfo kind is 3.
 */
public final class DownloadGroupAdapter extends RecyclerView.Adapter {
    static {
        ">>>".concat(DownloadGroupAdapter.class.getSimpleName());
    }

    /**
     * Used for layout inflation, color lookups, Glide requests and the AppUtils metadata lookups
     * on every bind.
     */
    public final Context context;
    /**
     * The caller's list is kept as it is, not copied, so changes the caller makes to it show up on
     * the next bind. Entries are DownloadGroup or Download objects; a null entry counts as a row
     * but binds to nothing.
     */
    public final List items;
    public final DownloadRowListener listener;

    public DownloadGroupAdapter(Context context, ArrayList list, DownloadRowListener listener) {
        this.context = context;
        this.items = list;
        this.listener = listener;
    }

    /**
     * Turns a Download state number into the label shown in the UI: 0 queued, 1 stopped, 2
     * downloading, 3 done, 4 failed, 5 removing and 7 restarting. Any other value, 6 included,
     * gives "Unknown". The same numbering drives the counting and coloring in onBindViewHolder.
     */
    public static String stateLabel(int i) {
        if (i == 0) return "Waiting in Queue";
        if (i != 1) {
            if (i == 2) return "Downloading";
            if (i != 3) {
                if (i == 4) return "Failed";
                if (i != 5) {
                    if (i != 7) return "Unknown";
                    return "Restarting";
                }
                return "Removing";
            }
            return "Done";
        }
        return "Stopped";
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // A null entry and a DownloadGroup both give 0. Any other entry gives 1, unless it is a
        // Download whose DownloadInfo kind is 3, which gives 2.
        Object item = this.items.get(position);
        if (item == null) return 0;
        if (item instanceof DownloadGroup) {
            return 0;
        }
        return (item instanceof Download && DownloadInfo.of((Download) item).kind == 3) ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
        // A null entry leaves the holder as it is, so a null row shows whatever the inflated or
        // recycled view already held.
        Object item = this.items.get(index);
        if (item == null) {
            return;
        }
        // The choice of branch depends on the holder's class, not on the view type, so each entry
        // must match the holder that onCreateViewHolder made for its type.
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            DownloadGroup downloadGroup = (DownloadGroup) item;
            List list = downloadGroup.items;

            groupHolder.title.setText(downloadGroup.title);
            // The count is the size of the group's list, whatever the states of its downloads.
            groupHolder.episodeCount.setText(list.size() + " episodes");

            // Tallies the group's downloads by state. A state that matches none of the branches
            // below, such as 6, is counted nowhere and does not appear in the summary.
            int downloadingCount = 0;
            int pausedCount = 0;
            int queuedCount = 0;
            int removingCount = 0;
            int completedCount = 0;
            int failedCount = 0;
            int restartingCount = 0;
            for (Object obj : list) {
                // Every entry in a group's list must be a Download, or this cast throws.
                Download download = (Download) obj;
                int i = download.state;
                if (i != 0) {
                    if (i == 1) {
                        pausedCount++;
                    } else if (i == 2) {
                        downloadingCount++;
                    } else if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                if (i == 7) {
                                    restartingCount++;
                                }
                            } else {
                                removingCount++;
                            }
                        } else {
                            failedCount++;
                        }
                    } else {
                        completedCount++;
                    }
                } else {
                    queuedCount++;
                }
            }
            // Summary of the episode states, each part colored by its state
            StringBuilder text = new StringBuilder();
            // A start of -1 marks a part that was not added, so its span is skipped below. The
            // parts always come in this order: downloading, completed, failed, paused, queued,
            // removing, restarting.
            int downloadingStart = -1;
            int downloadingEnd = -1;
            if (downloadingCount > 0) {
                downloadingStart = text.length();
                text.append(downloadingCount).append(" downloading");
                downloadingEnd = text.length();
            }
            int completedStart = -1;
            int completedEnd = -1;
            if (completedCount > 0) {
                // The separator goes in only when something came before. For example, 2
                // downloading and 1 failed give "2 downloading, 1 failed", with spans at 0 to 13
                // and 15 to 23.
                if (text.length() > 0) text.append(", ");
                completedStart = text.length();
                text.append(completedCount).append(" completed");
                completedEnd = text.length();
            }
            int failedStart = -1;
            int failedEnd = -1;
            if (failedCount > 0) {
                if (text.length() > 0) text.append(", ");
                failedStart = text.length();
                text.append(failedCount).append(" failed");
                failedEnd = text.length();
            }
            int pausedStart = -1;
            int pausedEnd = -1;
            if (pausedCount > 0) {
                if (text.length() > 0) text.append(", ");
                pausedStart = text.length();
                text.append(pausedCount).append(" paused");
                pausedEnd = text.length();
            }
            int queuedStart = -1;
            int queuedEnd = -1;
            if (queuedCount > 0) {
                if (text.length() > 0) text.append(", ");
                queuedStart = text.length();
                text.append(queuedCount).append(" queued");
                queuedEnd = text.length();
            }
            int removingStart = -1;
            int removingEnd = -1;
            if (removingCount > 0) {
                if (text.length() > 0) text.append(", ");
                removingStart = text.length();
                text.append(removingCount).append(" removing");
                removingEnd = text.length();
            }
            int restartingStart = -1;
            int restartingEnd = -1;
            if (restartingCount > 0) {
                if (text.length() > 0) text.append(", ");
                restartingStart = text.length();
                text.append(restartingCount).append(" restarting");
                restartingEnd = text.length();
            }
            // The spans are added after all the text is built, because a SpannableString's text
            // cannot change once it is made.
            SpannableString spannableString = new SpannableString(text.toString());
            if (downloadingStart >= 0 && downloadingEnd > downloadingStart) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_downloading)), downloadingStart, downloadingEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (completedStart >= 0 && completedEnd > completedStart) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_downloaded)), completedStart, completedEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (failedStart >= 0 && failedEnd > failedStart) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_download_error)), failedStart, failedEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (pausedStart >= 0 && pausedEnd > pausedStart) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_download_paused)), pausedStart, pausedEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (queuedStart >= 0 && queuedEnd > queuedStart) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_waiting_in_queue)), queuedStart, queuedEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (removingStart >= 0 && removingEnd > removingStart) {
                // Removing and restarting parts use the same color as paused.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_download_paused)), removingStart, removingEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (restartingStart >= 0 && restartingEnd > restartingStart) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_download_paused)), restartingStart, restartingEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // An empty summary, from a group with no downloads or only uncounted states, hides the
            // status line instead of leaving a blank gap.
            if (spannableString.length() >= 1) {
                groupHolder.status.setText(spannableString);
                groupHolder.status.setVisibility(View.VISIBLE);
            } else {
                groupHolder.status.setVisibility(View.GONE);
            }

            // The listeners are made again on each bind, so they capture this group, holder and
            // position as they stand at bind time.
            groupHolder.moreOptions.setOnClickListener(new GroupClickListener(this, downloadGroup, index, groupHolder, 1));

            // The group's picture comes from the episode found for the first download's mediaId.
            // An empty group leaves the poster untouched.
            if (!list.isEmpty()) {
                DownloadInfo downloadInfo = DownloadInfo.of((Download) list.get(0));
                EpisodeSummary firstEpisode = AppUtils.findEpisode(context, downloadInfo.mediaId);
                if (firstEpisode != null) {
                    Glide.with(context).load(firstEpisode.stillPath).centerCrop().into(groupHolder.poster);
                } else {
                    // Loading null clears the target, so a recycled header does not keep another
                    // group's picture.
                    Glide.with(context).load((Drawable) null).into(groupHolder.poster);
                }
            }

            groupHolder.itemView.setOnLongClickListener(new GroupLongClickListener(this, downloadGroup, index, groupHolder, 1));
            groupHolder.itemView.setOnClickListener(new MultiClickListener(this, downloadGroup, groupHolder, 4));
            return;
        }
        if (holder instanceof DownloadItemViewHolder) {
            DownloadItemViewHolder episodeHolder = (DownloadItemViewHolder) holder;
            TextView sizeText = episodeHolder.size;
            TextView percentText = episodeHolder.percentage;
            LinearProgressIndicator linearProgressIndicator = episodeHolder.progressBar;
            TextView titleText = episodeHolder.name;
            TextView subtitleText = episodeHolder.title;
            Download download = (Download) item;
            DownloadInfo downloadInfo = DownloadInfo.of(download);
            // The kind decides where the metadata comes from: kind 1 uses a cached movie looked up
            // by mediaSlug, and kind 3 uses an episode looked up by mediaId. Other kinds get no
            // metadata.
            String key = downloadInfo.mediaId;
            int kind = downloadInfo.kind;
            MovieInfo series = null;
            EpisodeSummary episodeMetadata;
            if (kind == 1) {
                series = AppUtils.getCachedMovie(context, downloadInfo.mediaSlug);
                episodeMetadata = null;
            } else if (kind == 3) {
                episodeMetadata = AppUtils.findEpisode(context, key);
            } else {
                episodeMetadata = null;
            }
            String empty = "";
            String loading = "Loading...";
            // When a lookup gives nothing or an empty title, "Loading..." is shown in the title
            // instead.
            if (kind == 1) {
                if (series != null) {
                    String seriesTitle = series.getTitle();
                    titleText.setText(seriesTitle != null && !seriesTitle.isEmpty() ? seriesTitle : loading);
                    String genre = series.genre;
                    subtitleText.setText(genre != null ? genre : empty);
                } else {
                    titleText.setText("Loading...");
                    subtitleText.setText("");
                }
            } else if (kind == 3) {
                if (episodeMetadata != null) {
                    String episodeTitle = episodeMetadata.title;
                    titleText.setText(episodeTitle != null && !episodeTitle.isEmpty() ? episodeTitle : loading);
                    String subtitle = episodeMetadata.episode;
                    subtitleText.setText(subtitle != null ? subtitle : empty);
                } else {
                    titleText.setText("Loading...");
                    subtitleText.setText("");
                }
            } else {
                // For any other kind, the title and subtitle are not set here, so they keep their
                // earlier text.
                AppUtils.log("type: " + kind);
            }
            // For kind 3, the subtitle set above is replaced by the episode number and the title
            // is limited to one line. Other kinds hide the subtitle and allow two lines.
            if (kind == 3) {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText("Eps:: " + downloadInfo.episodeNumber);
                titleText.setMaxLines(1);
            } else {
                subtitleText.setVisibility(View.GONE);
                titleText.setMaxLines(2);
            }
            // Rounds the percentage to two decimals: 45.678 becomes Math.round(4567.8) = 4568,
            // then 45.68. A negative value, such as an unknown percentage, is clamped to 0.
            float roundedProgress = (Math.round(download.getPercentDownloaded() * 100.0f) / 100.0f);
            if (roundedProgress < 0.0f) {
                roundedProgress = 0.0f;
            }
            // At exactly 0, the bar and the percentage show only while the state is 2
            // (downloading), so queued or stopped rows with no progress show nothing.
            if (roundedProgress == 0.0f) {
                if (download.state == 2) {
                    linearProgressIndicator.setProgress((int) roundedProgress);
                    linearProgressIndicator.setVisibility(View.VISIBLE);
                    StringBuilder progressStr = new StringBuilder();
                    progressStr.append(roundedProgress);
                    progressStr.append("%");
                    percentText.setText(progressStr.toString());
                    percentText.setVisibility(View.VISIBLE);
                } else {
                    linearProgressIndicator.setVisibility(View.GONE);
                    percentText.setVisibility(View.GONE);
                }
            } else {
                // Between 0 and 1, and above 99, both are hidden. For example, 0.5 and 99.5 hide
                // them and 45.68 shows them. The bar gets the truncated int, so 45.68 sets 45.
                if (roundedProgress >= 1.0f && roundedProgress <= 99.0f) {
                    linearProgressIndicator.setProgress((int) roundedProgress);
                    linearProgressIndicator.setVisibility(View.VISIBLE);
                    StringBuilder progressStr = new StringBuilder();
                    progressStr.append(roundedProgress);
                    progressStr.append("%");
                    percentText.setText(progressStr.toString());
                    percentText.setVisibility(View.VISIBLE);
                } else {
                    linearProgressIndicator.setVisibility(View.GONE);
                    percentText.setVisibility(View.GONE);
                }
            }
            // The size is shown only once at least one byte has arrived, and never for a completed
            // download (state 3).
            if (download.getBytesDownloaded() >= 1 && download.state != 3) {
                sizeText.setVisibility(View.VISIBLE);
                StringBuilder sizeStr = new StringBuilder();
                sizeStr.append(AppUtils.formatBytes(download.getBytesDownloaded()));
                sizeStr.append(" / ");
                sizeStr.append(AppUtils.formatSize(download.contentLength));
                sizeText.setText(sizeStr.toString());
            } else {
                sizeText.setVisibility(View.GONE);
            }
            TextView textView = episodeHolder.status;
            ImageView imageView = episodeHolder.icon;
            View actionView = episodeHolder.playLayout;
            textView.setText(stateLabel(download.state));
            // A failed download adds the integer failure reason to its label, giving text like
            // "Failed;  FR: " followed by that number.
            if (download.state == 4) {
                StringBuilder sb = new StringBuilder();
                sb.append(stateLabel(download.state));
                sb.append(";  FR: ");
                sb.append(download.failureReason);
                textView.setText(sb.toString());
            }
            // For kind 3 with metadata, a picture URL built from mediaId is tried first. If that
            // fails, Glide's error request loads the episode's stillPath instead.
            if (kind == 3) {
                if (episodeMetadata != null) {
                    String posterUrl = episodeMetadata.stillPath;
                    String imageUrl = "https://images.example/" + downloadInfo.mediaId + ".jpg";
                    // The poster request is used as the fallback for the episode picture
                    RequestBuilder<Drawable> glideRequest = Glide.with(context).load(posterUrl).dontAnimate().centerCrop();
                    Glide.with(context).load(imageUrl).dontAnimate().centerCrop().error(glideRequest).into(imageView);
                } else {
                    // Clearing with a null load keeps a recycled row from showing another item's
                    // picture.
                    Glide.with(context).load((Drawable) null).dontAnimate().into(imageView);
                }
            } else if (series != null) {
                String posterUrl = series.getPosterUrl();
                Glide.with(context).load(posterUrl).dontAnimate().centerCrop().into(imageView);
            } else {
                Glide.with(context).load((Drawable) null).dontAnimate().into(imageView);
            }
            // Sets the status color and shows the play area only for state 3 (completed). States
            // not listed, such as 6, leave both the color and the play area as they were before.
            switch (download.state) {
                case 4:
                    actionView.setVisibility(View.GONE);
                    textView.setTextColor(context.getResources().getColor(R.color.color_download_error));
                    break;
                case 0:
                    actionView.setVisibility(View.GONE);
                    textView.setTextColor(context.getResources().getColor(R.color.color_waiting_in_queue));
                    break;
                case 1:
                    actionView.setVisibility(View.GONE);
                    textView.setTextColor(context.getResources().getColor(R.color.color_download_paused));
                    break;
                case 2:
                    actionView.setVisibility(View.GONE);
                    textView.setTextColor(context.getResources().getColor(R.color.color_downloading));
                    break;
                case 3:
                    actionView.setVisibility(View.VISIBLE);
                    textView.setTextColor(context.getResources().getColor(R.color.color_downloaded));
                    break;
                case 7:
                    actionView.setVisibility(View.GONE);
                    textView.setTextColor(context.getResources().getColor(R.color.color_download_paused));
                    break;
                case 5:
                    actionView.setVisibility(View.GONE);
                    textView.setTextColor(context.getResources().getColor(R.color.color_download_paused));
                    break;
                default:
                    break;
            }
            // A tap and a long press on a download row capture the Download and the bind-time
            // position.
            episodeHolder.itemView.setOnClickListener(new MultiClickListener(this, download, index, 5));
            episodeHolder.itemView.setOnLongClickListener(new DownloadLongClickListener(this, download, index, 1));
            return;
        }
        // Reached when the holder is neither kind the adapter creates.
        AppUtils.logError();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflated;
        // Types 1 and 2 both get an DownloadItemViewHolder and differ only in layout. Any type other
        // than 0 and 2 gets the type 1 layout.
        if (viewType != 0) {
            if (viewType == 2) {
                inflated = LayoutInflater.from(context).inflate(R.layout.list_item_external_download_episode, parent, false);
                return new DownloadItemViewHolder(inflated);
            }
            inflated = LayoutInflater.from(context).inflate(R.layout.list_item_external_download, parent, false);
            return new DownloadItemViewHolder(inflated);
        }
        // Type 0 and any type the branches above do not handle as 2 fall through: types other than
        // 0 and 2 were already returned as type 1, so only 0 reaches here. The header's views are
        // looked up once here and kept on the holder, and the group branch of onBindViewHolder
        // reads them on every bind.
        inflated = LayoutInflater.from(context).inflate(R.layout.list_item_download_group_header, parent, false);
        GroupViewHolder viewHolder = new GroupViewHolder(inflated);
        viewHolder.poster = (ImageView) inflated.findViewById(R.id.iv_series_poster);
        viewHolder.moreOptions = (ImageView) inflated.findViewById(R.id.moreHeaderOptions);
        viewHolder.title = (TextView) inflated.findViewById(R.id.tv_series_title);
        viewHolder.episodeCount = (TextView) inflated.findViewById(R.id.tv_episode_count);
        viewHolder.status = (TextView) inflated.findViewById(R.id.tv_download_status);
        return viewHolder;
    }
}
