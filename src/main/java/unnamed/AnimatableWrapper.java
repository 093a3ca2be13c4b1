/*
 * Adapts an Animatable to the AnimationBase start and stop hooks. The kind value chooses whether
 * the Animatable is called directly or through an AnimatedVectorWrapper cast.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public final class AnimatableWrapper extends AnimationBase {
    public final int kind;
    public final Animatable animatable;

    public AnimatableWrapper(Animatable animatable, int kind) {
        super();
        this.kind = kind;
        this.animatable = animatable;
    }

    @Override
    public final void onStart() {
        // Any kind other than 0 needs the animatable to be an AnimatedVectorWrapper, or the cast
        // throws ClassCastException; onStop follows the same rule.
        switch (this.kind) {
            case 0: {
                this.animatable.start();
                break;
            }
            default: {
                ((AnimatedVectorWrapper)this.animatable).start();
                break;
            }
        }
    }

    @Override
    public final void onStop() {
        switch (this.kind) {
            case 0: {
                this.animatable.stop();
                break;
            }
            default: {
                ((AnimatedVectorWrapper)this.animatable).stop();
                break;
            }
        }
    }
}
