/*
 * Listens to one item view's property animation on behalf of an item animator host. A cancel snaps
 * the view back to zero translation on each axis that moved, and the end hands the view holder
 * back to the host so it reports completion, drops the holder from its pending set and clears its
 * animation state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewHolderAnimatorListener extends AnimatorListenerAdapter {
   public final ItemAnimatorHost owner;
   public final androidx.recyclerview.widget.g viewHolder;
   public final int deltaX;
   public final View itemView;
   public final int deltaY;
   public final ViewPropertyAnimator animator;

   public ViewHolderAnimatorListener(ItemAnimatorHost owner, androidx.recyclerview.widget.g viewHolder, int deltaX, View itemView, int deltaY, ViewPropertyAnimator animator) {
      super();
      this.owner = owner;
      this.viewHolder = viewHolder;
      this.deltaX = deltaX;
      this.itemView = itemView;
      this.deltaY = deltaY;
      this.animator = animator;
   }

   @Override
   public final void onAnimationCancel(Animator animation) {
      int deltaX = this.deltaX;
      View itemView = this.itemView;
      // Only axes with a nonzero delta were animated, so only those are reset; for example deltaX
      // 40 with deltaY 0 resets translationX alone.
      if (deltaX != 0) {
         itemView.setTranslationX(0.0F);
      }

      if (this.deltaY != 0) {
         itemView.setTranslationY(0.0F);
      }
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      // Detaching first stops later runs of the same animator from calling back into this
      // listener.
      this.animator.setListener(null);
      ItemAnimatorHost owner = this.owner;
      androidx.recyclerview.widget.g viewHolder = this.viewHolder;
      owner.dispatchAnimationFinished(viewHolder);
      owner.pendingViews.remove(viewHolder);
      // Runs after the holder is removed, so the host no longer counts it as pending when it
      // clears its state.
      owner.clearAnimationState();
   }

   @Override
   public final void onAnimationStart(Animator animation) {
      this.owner.getClass();
   }
}
