/*
 * Blends two colours frame by frame while a ValueAnimator runs. Each update reads the animated
 * Float fraction, mixes the default colours of startColor and endColor with
 * ColorMath.interpolateColor, and sets the result on targetHolder as a single-colour fill. The
 * same colour tints the app bar's A when its B equals targetColorId, and the update then walks the
 * app bar's w list.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public final class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final ColorStateList endColor;
    public final ColorStateList startColor;
    public final Integer targetColorId;
    public final TargetHolder targetHolder;

    public ColorAnimationListener(AppBarLayout appBarLayout, ColorStateList colorStateList, ColorStateList colorStateList2, TargetHolder targetHolder, Integer num) {
        this.appBarLayout = appBarLayout;
        this.startColor = colorStateList;
        this.endColor = colorStateList2;
        this.targetHolder = targetHolder;
        this.targetColorId = num;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppBarLayout appBarLayout = this.appBarLayout;
        ArrayList arrayList = appBarLayout.w;
        // Only the default colour of each list is used, so any state-specific colours are dropped.
        // The animator must emit Float values, or the cast fails.
        int interpolateColor = ColorMath.interpolateColor(((Float) valueAnimator.getAnimatedValue()).floatValue(), this.startColor.getDefaultColor(), this.endColor.getDefaultColor());
        ColorStateList valueOf = ColorStateList.valueOf(interpolateColor);
        TargetHolder targetHolder = this.targetHolder;
        targetHolder.setFillColor(valueOf);
        if (appBarLayout.A != null && appBarLayout.B != null && appBarLayout.B.equals(this.targetColorId)) {
            ViewTinter.applyTint(appBarLayout.A, interpolateColor);
        }
        // The walk stops at the first non-null entry, after calling
        // ListenerCallbacks.onListenerPresent. Null entries are skipped while the holder's owner
        // has no value.
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                Object obj = arrayList.get(i);
                if (obj == null) {
                    if (targetHolder.owner.value != null) {
                        throw null;
                    }
                    continue;
                }
                ListenerCallbacks.onListenerPresent();
                return;
            }
        }
    }
}
