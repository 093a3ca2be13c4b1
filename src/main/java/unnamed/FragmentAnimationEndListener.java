/*
 * Reacts to the end of a fragment's animation by posting a DispatchRunnable built from this
 * listener onto the container view's queue. The follow-up work therefore runs on a later pass of
 * the UI thread, not inside the animation callback itself. Start and end both format the fragment
 * manager only when q.F(2) holds, and a repeat does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.Objects;

public final class FragmentAnimationEndListener implements Animation.AnimationListener {
   public final ViewGroup container;
   public final androidx.fragment.app.w fragmentManager;
   public final androidx.fragment.app.d fragment;
   public final View view;

   public FragmentAnimationEndListener(androidx.fragment.app.w fragmentManager, ViewGroup container, View view, androidx.fragment.app.d fragment) {
      this.fragmentManager = fragmentManager;
      this.container = container;
      this.view = view;
      this.fragment = fragment;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      ViewGroup container = this.container;
      // The runnable receives this listener, so whatever it does can reach the container, view,
      // fragment and manager held in these fields.
      DispatchRunnable runnable = new DispatchRunnable(this, 6);
      container.post(runnable);
      if (androidx.fragment.app.q.F(2)) {
         Objects.toString(this.fragmentManager);
      }

   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
      if (androidx.fragment.app.q.F(2)) {
         Objects.toString(this.fragmentManager);
      }

   }
}
