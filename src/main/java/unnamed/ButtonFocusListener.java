/*
 * Restyles a MaterialButton held by a ButtonHolder whenever it gains or loses focus. Focused, it
 * shows a white drop-down icon and white text and gets an end margin. Unfocused, it takes the
 * stored tint, loses its icon, and has its margin reset to 0.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.renlera.R;

public final class ButtonFocusListener implements View.OnFocusChangeListener {
    public final ButtonHolder buttonHolder;

    public final int unfocusedTint;
    public final int focusedTint;


    public ButtonFocusListener(ButtonHolder buttonHolder, int unfocusedTint, int focusedTint) {
        super();
        this.buttonHolder = buttonHolder;
        this.unfocusedTint = unfocusedTint;
        this.focusedTint = focusedTint;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Because the later setIconTint call wins, the focused icon ends up white. The value named
        // focusedTint is passed only as the end margin, never as a color.
        int unfocusedTint = this.unfocusedTint;
        if (z) {

            this.buttonHolder.button.setIconResource(R.mipmap.baseline_arrow_drop_down_white_24);
            this.buttonHolder.button.setIconTint(ColorStateList.valueOf(unfocusedTint));
            this.buttonHolder.button.setTextColor(-1);
            this.buttonHolder.button.setIconTint(ColorStateList.valueOf(-1));

            MaterialButton button = this.buttonHolder.button;
            FilterAdapter.setEndMargin((this.focusedTint), button);
            return;
        }
        this.buttonHolder.button.setTextColor(unfocusedTint);
        this.buttonHolder.button.setIconTint(ColorStateList.valueOf(unfocusedTint));
        this.buttonHolder.button.setIcon(null);
        FilterAdapter.setEndMargin(0, this.buttonHolder.button);
    }
}
