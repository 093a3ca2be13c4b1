package unnamed;

import java.util.ArrayList;

/**
 * What a VideoListAdapter tells its host while it pages: loading shown or hidden, whether content
 * is shown, and the items once they are ready.
 */
public interface ListCallbacks {
    void showLoading();

    void hideLoading();

    void setContentShown(boolean shown);

    void onItemsReady(ArrayList items);
}
