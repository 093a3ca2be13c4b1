/*
 * Passes a click on to the enclosing view when kind is 5, by calling performClick on the parent so
 * the parent's own click handling runs; every other kind ignores the click.
 */
package unnamed;

import android.view.View;

/**
 * Click listener with no owner, by kind. Kind 5: the inner card of a plan passes its click on to
 * the plan view around it.
 */
public final class CardClickListener implements View.OnClickListener {
    public final int kind;

    public CardClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5:
                // The instanceof test also fails for a null parent or a parent that is not a View,
                // and the click is then dropped.
                if (view.getParent() instanceof View) ((View) view.getParent()).performClick();
                break;
            default:
                break;
        }
    }
}
