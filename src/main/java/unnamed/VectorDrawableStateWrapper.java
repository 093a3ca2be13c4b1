/*
 * Wraps a Drawable.ConstantState so that each newDrawable variant builds a CompatVectorDrawable
 * whose delegate is a fresh drawable from the wrapped state. Theme and configuration queries pass
 * straight through to the wrapped state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorDrawableStateWrapper extends Drawable.ConstantState
{
    public final Drawable.ConstantState wrapped;

    public VectorDrawableStateWrapper(Drawable.ConstantState wrapped)
    {
        this.wrapped = wrapped;
    }

    @Override
    public final Drawable newDrawable()
    {
        CompatVectorDrawable drawable = new CompatVectorDrawable();
        // The wrapped state must produce a VectorDrawable, or this cast throws ClassCastException.
        drawable.delegate = (VectorDrawable) this.wrapped.newDrawable();
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources res)
    {
        CompatVectorDrawable drawable = new CompatVectorDrawable();
        drawable.delegate = (VectorDrawable) this.wrapped.newDrawable(res);
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources res, Resources.Theme theme)
    {
        CompatVectorDrawable drawable = new CompatVectorDrawable();
        // Passing res and theme on lets the wrapped state apply the theme to the delegate it
        // creates.
        drawable.delegate = (VectorDrawable) this.wrapped.newDrawable(res, theme);
        return drawable;
    }

    @Override
    public final boolean canApplyTheme()
    {
        return this.wrapped.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations()
    {
        return this.wrapped.getChangingConfigurations();
    }
}
