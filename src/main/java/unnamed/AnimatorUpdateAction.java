/*
 * Dispatches a value animator's per-frame updates by kind, and what target and detail hold depends
 * on that kind. Kind 0 pushes the animated float into a progress drawable, and also into the app
 * bar's own drawable when that is a progress drawable too. Any other kind only invalidates the
 * parent of a wrapped container view so that it redraws.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Iterator;

public final class AnimatorUpdateAction
implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final Object detail;

    public AnimatorUpdateAction(int n, Object object, Object object2) {
        this.kind = n;
        this.target = object;
        this.detail = object2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0: {
                AppBarLayout appBarLayout = (AppBarLayout)this.target;
                ProgressDrawable progressDrawable = (ProgressDrawable)this.detail;
                int n = AppBarLayout.E;
                // Kind 0 needs an animator that produces Float values, or this cast fails.
                float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
                progressDrawable.setProgress(f);
                // The app bar's drawable gets the same progress only when it is a
                // ProgressDrawable, so any other drawable is left as it is.
                Drawable drawable = appBarLayout.A;
                if (drawable instanceof ProgressDrawable) {
                    ((ProgressDrawable)drawable).setProgress(f);
                }
                Iterator iterator = appBarLayout.w.iterator();
                if (iterator.hasNext()) {
                    throw ViewUtils.newClassCastException(iterator);
                }
                return;
            }
            // Every kind other than 0 expects target to be a WrapperHolder whose wrapper is a
            // ShadowWrapper with a container already attached to a parent.
            default: {
                ((View)((ShadowWrapper)((WrapperHolder)this.target).wrapper).container.getParent()).invalidate();
                return;
            }
        }
    }
}
