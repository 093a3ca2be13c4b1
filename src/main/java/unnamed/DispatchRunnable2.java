/*
 * Holds a kind number and three untyped arguments, and on run performs the action for that kind.
 * Kind 9 scrolls a fragment's scroll view so that a given item sits centred in it. Kind 11
 * replaces the stored item list through AppUtils and completes the worker's future with success or
 * failure.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.renlera.frag.SearchingFragment_2;
import com.renlera.workers.UpdateChannelWorker;

import java.util.ArrayList;

/**
 * Runs one of several deferred actions chosen by kind. The three arguments are cast to the types
 * that kind expects, so a mismatched argument fails with ClassCastException when run. The library
 * kinds are in DispatchRunnable2.library.java, outside the build.
 */
public final class DispatchRunnable2 implements Runnable {
    /**
     * Only 9 and 11 act in run; any other value returns without doing anything.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public DispatchRunnable2(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    @Override
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 9:
                SearchingFragment_2 searchingFragment = (SearchingFragment_2) this.firstArg;
                View item = (View) this.secondArg;
                View recyclerView = (View) this.thirdArg;
                int itemTop = 0;
                View itemView = item;
                // Adds up getTop of the item and of each ancestor below recyclerView, which gives
                // the item's top offset within recyclerView; recyclerView's own top is not added.
                while (itemView != null && itemView != recyclerView) {
                    itemTop += itemView.getTop();
                    ViewParent parent = itemView.getParent();
                    // A parent that is not a View means the chain has ended without reaching
                    // recyclerView, so no scroll is done.
                    if (!(parent instanceof View)) {
                        return;
                    } else {
                        itemView = (View) parent;
                    }
                }
                // Also covers a null view at the end of the chain, where the loop ends without
                // having found recyclerView.
                if (itemView != recyclerView) {
                    return;
                }
                // The scroll view's height is used as the visible height; zero or less means there
                // is nothing to centre in, so it returns.
                int offset = searchingFragment.scrollView.getHeight();
                if (offset <= 0) {
                    return;
                }
                // Centres the item: with itemTop 900, an item 100 high and a 500 high view, top is
                // 900 minus 200, which is 700.
                int top = itemTop - ((offset - item.getHeight()) / 2);
                // Clamps to the range 0 to recyclerView height minus view height; with
                // recyclerView 1000 high the 700 above becomes 500, and a recyclerView shorter
                // than the view allows only 0.
                int max = Math.max(0, Math.min(top, Math.max(0, recyclerView.getHeight() - offset)));
                searchingFragment.scrollView.scrollTo(0, max);
                return;
            case 11:
                UpdateChannelWorker updateWorker = (UpdateChannelWorker) this.firstArg;
                // The completer comes from the holder passed as the second argument, and each path
                // below sets it once, with success or failure.
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) ((PlayerHolder) this.secondArg).completer;
                ArrayList itemList = (ArrayList) this.thirdArg;
                try {
                    // Any stop reason other than -256 (not stopped) counts as stopped. Failure is
                    // reported without touching the stored items.
                    boolean stopped = updateWorker.getStopReason() != -256;
                    if (stopped) {
                        completer.set(ListenableWorker.Result.failure());
                        return;
                    }

                    // The stored items are cleared before inserting, so afterwards the store holds
                    // exactly the entries of itemList, in list order.
                    AppUtils.clearItems(updateWorker.appContext);
                    for (Object element : itemList) {
                        MediaItemInfo entry = (MediaItemInfo) element;
                        AppUtils.insertItem(updateWorker.appContext, entry.id, entry.title, entry.url, entry.imageUrl, entry.subtitle, entry.extra);
                    }
                    completer.set(ListenableWorker.Result.success());
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        e.getMessage();
                    } else {
                        e.toString();
                    }
                    completer.set(ListenableWorker.Result.failure());
                }
                return;
        }
    }
}
