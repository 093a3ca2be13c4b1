/*
 * Looks up the icon, progress bar and name views of a cast group row once in the given item view.
 * It also styles the progress bar from the context of the adapter's router state.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlera.R;

public final class MediaRouteGroupViewHolder extends androidx.recyclerview.widget.g {
    public final View itemView;
    public final ImageView iconView;
    public final ProgressBar progressBar;
    public final TextView nameView;
    public final float progressBarSize;
    public final RouteGroupAdapter adapter;
    public MediaRouteDescriptor descriptor;

    public MediaRouteGroupViewHolder(final RouteGroupAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        // The casts assume the row layout defines these ids with these view types.
        this.iconView = (ImageView)itemView.findViewById(R.id.mr_cast_group_icon);
        this.progressBar = (ProgressBar)itemView.findViewById(R.id.mr_cast_group_progress_bar);
        this.nameView = (TextView)itemView.findViewById(R.id.mr_cast_group_name);
        final MediaRouterState state = adapter.routerState;
        // The size is read once here from adapter.routerState, which must already be set when the
        // row is created.
        this.progressBarSize = ParcelReader.resolveFloat(state.context);
        ParcelReader.styleProgressBar(state.context, this.progressBar);
    }
}
