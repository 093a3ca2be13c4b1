/*
 * Looks up the card views once, when the holder is created, so each bind reuses them instead of
 * searching the view tree again. Since any field may be null, every caller must check the field
 * before using it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.renlera.R;

/**
 * Row of a VideoListAdapter (card, grid cell or search result). Views a layout lacks stay null.
 */
public final class ItemHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnailView;
    public final TextView titleView, typeView, descView;
    public final LinearProgressIndicator progressView;
    public final View focusableContainer;

    public ItemHolder(View view) {
        super(view);
        thumbnailView = view.findViewById(R.id.imgThumbnail);
        titleView = view.findViewById(R.id.txtTitle);
        typeView = view.findViewById(R.id.txtMediaType);
        descView = view.findViewById(R.id.txtDescription);
        progressView = view.findViewById(R.id.progressWatched);
        focusableContainer = view.findViewById(R.id.focusableContainer);
    }
}
