/*
 * Reapplies the active chip style to the holder's button on every focus change, but only for kind
 * 0. The style does not depend on the direction of the change.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import com.renlera.R;

/**
 * Kind 0: focus listener of an active filter chip on TV. An active chip keeps its look (dropdown
 * icon, black text and icon on the light fill) whether it has focus or not; it takes the place of
 * the inactive chip's ButtonFocusListener on a recycled holder.
 */
public final class ActiveFocusListener implements View.OnFocusChangeListener {
    public final ButtonHolder holder;
    public final int kind;

    public ActiveFocusListener(ButtonHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is never read, so gaining and losing focus apply the same three settings. Any
        // kind other than 0 leaves the button untouched.
        switch (kind) {
            case 0:
                holder.button.setIconResource(R.mipmap.baseline_arrow_drop_down_white_24);
                holder.button.setTextColor(Color.BLACK);
                // The tint is a single-colour ColorStateList, so the icon stays black in pressed,
                // focused and normal states alike.
                holder.button.setIconTint(ColorStateList.valueOf(Color.BLACK));
                break;
        }
    }
}
