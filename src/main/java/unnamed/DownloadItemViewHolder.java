/*
 * Caches the views of one download row so an adapter can bind title, name, progress, size,
 * percentage, status, play area and icon without searching the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.renlera.R;

public final class DownloadItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;

    public final TextView name;

    public final LinearProgressIndicator progressBar;

    public final TextView size;

    public final TextView percentage;

    public final TextView status;
    public final View playLayout;

    public final ImageView icon;


    public DownloadItemViewHolder(View dashboardDownloadItemView) {
        super(dashboardDownloadItemView);
        // Each lookup runs once per holder. An id missing from the inflated layout leaves its
        // field null, and pb must be a LinearProgressIndicator.
        title = dashboardDownloadItemView.findViewById(R.id.txtEpisodeTitle);
        name = dashboardDownloadItemView.findViewById(R.id.tv_name);
        progressBar = dashboardDownloadItemView.findViewById(R.id.pb);
        size = dashboardDownloadItemView.findViewById(R.id.tv_size);
        percentage = dashboardDownloadItemView.findViewById(R.id.progressPercentage);
        status = dashboardDownloadItemView.findViewById(R.id.tv_status);
        playLayout = dashboardDownloadItemView.findViewById(R.id.layoutPlay);
        icon = dashboardDownloadItemView.findViewById(R.id.iv_icon);

    }
}
