/*
 * A Runnable that walks a list of feed items and queues a details request for each movie or series
 * not yet in the local cache. The fragment's pendingItems set records slugs already sent, so a
 * later run over the same items sends nothing for them. Each request gets two
 * FilterResponseListener objects built from the same item: kinds 0 and 1 for type 1, and kinds 2
 * and 3 for type 2.
 */
package unnamed;

import com.renlera.frag.FilterFragment;

import java.util.ArrayList;

/**
 * Kind 23: fetches, on its own thread, the details of the filter results not yet cached, so the TV
 * details panel fills at once when they get focus. Keys already requested stay in pendingItems
 * until their reply arrives.
 */
public final class NotifyListenersTask implements Runnable {
    public final int kind;
    /**
     * For kind 23, first is the FilterFragment that owns pendingItems and second is an ArrayList
     * of FeedItem.
     */
    public final Object first;
    public final Object second;

    public NotifyListenersTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 23: {
                FilterFragment fragment = (FilterFragment) first;
                for (Object o : (ArrayList) second) {
                    FeedItem item = (FeedItem) o;
                    // Checked for every item: once the fragment loses its context, no more
                    // requests go out and the rest of the list is skipped.
                    if (fragment.getContext() == null) {
                        return;
                    }
                    String key = item.slug;
                    if (fragment.pendingItems.contains(key)) {
                        continue;
                    }
                    // Type 1 is checked against the movie cache and type 2 against the series
                    // cache. Items of any other type, or items already cached, are left alone and
                    // not marked pending.
                    if (item.type == 1 && AppUtils.getCachedMovie(fragment.getContext(), key) == null) {
                        // Added before the request is queued, so any later run skips this key
                        // while its reply is outstanding.
                        fragment.pendingItems.add(key);
                        RequestQueueProvider.getInstance(fragment.getContext()).add(new DetailsRequest(fragment, AppUtils.movieType,
                                new FilterResponseListener(fragment, item, 0), new FilterResponseListener(fragment, item, 1), item, 1));
                    } else if (item.type == 2 && AppUtils.getCachedSeries(fragment.getContext(), key) == null) {
                        fragment.pendingItems.add(key);
                        RequestQueueProvider.getInstance(fragment.getContext()).add(new DetailsRequest(fragment, AppUtils.seriesType,
                                new FilterResponseListener(fragment, item, 2), new FilterResponseListener(fragment, item, 3), item, 3));
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
