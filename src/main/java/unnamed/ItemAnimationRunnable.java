/*
 * Starts one batch of pending RecyclerView item animations (moves, changes or adds) for an
 * ItemAnimatorHost. The batch is chosen by kind. Each started holder is recorded in the host's
 * matching in-progress list, and its listener object receives the animation callbacks. After
 * starting the whole batch, the run empties the list and removes it from the host's pending
 * collection.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class ItemAnimationRunnable implements Runnable {
    public final int kind;
    public final ArrayList items;
    public final ItemAnimatorHost owner;

    public ItemAnimationRunnable(ItemAnimatorHost host, ArrayList list, int i) {
        this.kind = i;
        this.owner = host;
        this.items = list;
    }

    public final void run() {
        // Kind 0 runs moves, kind 1 runs changes, and any other kind runs adds.
        switch (this.kind) {
            case 0:
                ArrayList moves = this.items;
                ItemAnimatorHost moveHost = this.owner;
                int moveCount = moves.size();
                for (int i = 0; i < moveCount; i++) {
                    ChangeInfo info = (ChangeInfo) moves.get(i);
                    androidx.recyclerview.widget.g holder = info.holder;
                    int fromX = info.fromX;
                    int fromY = info.fromY;
                    int toX = info.toX;
                    int toY = info.toY;
                    View view = holder.itemView;
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    // The view was left offset by the move delta, so animating translation back to
                    // 0 slides it into its new place. An axis whose delta is 0 is left untouched.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animate = view.animate();
                    // Recorded before start so the host counts the holder as moving while the
                    // animation runs. The deltas are passed to the listener.
                    moveHost.movingHolders.add(holder);
                    animate.setDuration(moveHost.moveDuration).setListener(new ViewHolderAnimatorListener(moveHost, holder, deltaX, view, deltaY, animate)).start();
                }
                moves.clear();
                moveHost.pendingMoves.remove(moves);
                return;
            case 1:
                ArrayList changes = this.items;
                ItemAnimatorHost changeHost = this.owner;
                int changeCount = changes.size();
                for (int i = 0; i < changeCount; i++) {
                    ChangeRecord record = (ChangeRecord) changes.get(i);
                    ArrayList changingHolders = changeHost.changingHolders;
                    long duration = changeHost.changeDuration;
                    androidx.recyclerview.widget.g oldHolder = record.oldHolder;
                    View oldView = oldHolder == null ? null : oldHolder.itemView;
                    androidx.recyclerview.widget.g newHolder = record.newHolder;
                    View newView = newHolder != null ? newHolder.itemView : null;
                    // The old view slides by the change delta and fades to 0. Example: fromX 10
                    // and toX 50 give a 40 px slide right. A record with a null old or new holder
                    // animates only the side that exists.
                    if (oldView != null) {
                        ViewPropertyAnimator oldAnimator = oldView.animate().setDuration(duration);
                        changingHolders.add(record.oldHolder);
                        oldAnimator.translationX(record.toX - record.fromX);
                        oldAnimator.translationY(record.toY - record.fromY);
                        oldAnimator.alpha(0.0f).setListener(new ChangeAnimatorListener(changeHost, record, oldAnimator, oldView, 0)).start();
                    }
                    // The new view animates from its current offset back to 0 and fades in to full
                    // alpha over the same duration as the old view.
                    if (newView != null) {
                        ViewPropertyAnimator newAnimator = newView.animate();
                        changingHolders.add(record.newHolder);
                        newAnimator.translationX(0.0f).translationY(0.0f).setDuration(duration).alpha(1.0f).setListener(new ChangeAnimatorListener(changeHost, record, newAnimator, newView, 1)).start();
                    }
                }
                // The batch is cleared and dropped from pendingChanges only after every animation
                // in it has started.
                changes.clear();
                changeHost.pendingChanges.remove(changes);
                return;
            default:
                ArrayList additions = this.items;
                ItemAnimatorHost addHost = this.owner;
                int addCount = additions.size();
                for (int i = 0; i < addCount; i++) {
                    androidx.recyclerview.widget.g holder = (androidx.recyclerview.widget.g) additions.get(i);
                    View view = holder.itemView;
                    // Additions are assumed to start faded out, and they fade to full alpha over
                    // addDuration.
                    ViewPropertyAnimator animate = view.animate();
                    addHost.addingHolders.add(holder);
                    animate.alpha(1.0f).setDuration(addHost.addDuration).setListener(new AddAnimatorListener(addHost, holder, view, animate)).start();
                }
                additions.clear();
                addHost.pendingAdds.remove(additions);
                return;
        }
    }
}
