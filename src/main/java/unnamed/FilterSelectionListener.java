package unnamed;

import com.renlera.frag.FailedPlaybackBottomSheet;

import java.util.ArrayList;

/**
 * Merged listener. Kind 12 (owner MultiModeHolder of FailedPlaybackBottomSheet): receives the
 * streams of a fetched playlist and hands them to the chosen external player; several streams
 * are offered one by one in the episode chooser.
 */
public final class FilterSelectionListener {
    public final Object owner;
    public final int kind;

    public FilterSelectionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onResult(ArrayList<String> streams) {
        switch (kind) {
            case 12: {
                MultiModeHolder holder = (MultiModeHolder) owner;
                FailedPlaybackBottomSheet sheet = (FailedPlaybackBottomSheet) holder.value;
                if (!sheet.isUiReady()) return;
                if (streams.size() > 1) {
                    sheet.showEpisodeChooser(holder.quality, streams);
                } else {
                    sheet.launchPlayer(holder.quality, streams);
                }
                break;
            }
        }
    }
}
