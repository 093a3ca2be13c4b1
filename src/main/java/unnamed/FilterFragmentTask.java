/*
 * Runs one of two UI actions on a FilterFragment, chosen by the index given at construction. Index
 * 0 moves focus to the first filter row. Any other index starts playback and shows the player card
 * if the player has already reached the ready state.
 */
package unnamed;

import android.view.View;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.frag.FilterFragment;

public final class FilterFragmentTask implements Runnable {
    public final int index;
    public final FilterFragment fragment;

    public FilterFragmentTask(FilterFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int index = this.index;
        FilterFragment fragment = this.fragment;

        switch (index) {
            case 0:
                // findViewHolderForAdapterPosition returns null when position 0 has no bound view
                // yet, so focus is requested only once the first row exists.
                RecyclerView.ViewHolder viewHolder = fragment.filtersRecycler.findViewHolderForAdapterPosition(0);
                if (viewHolder != null && viewHolder.itemView != null) {
                    viewHolder.itemView.requestFocus();
                }
                return;

            default:
                Player player = fragment.player;
                if (player != null) {
                    player.setPlayWhenReady(true);

                    // Show the player card once playback is ready
                    if (fragment.player.getPlaybackState() == Player.STATE_READY) {
                        fragment.playerCard.setVisibility(View.VISIBLE);
                    }
                }
                return;
        }
    }
}
