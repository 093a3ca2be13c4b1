/*
 * Key listener for one item in a horizontal adapter list. It consumes D-pad presses that would
 * move past either end of the list, so the key goes no further. It reads the item's position from
 * the view holder and the list size from the owning adapter on every press, so both must stay
 * current.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class DpadKeyListener implements View.OnKeyListener {
  public final ViewHolderRef viewHolder;
  public final AdapterRef owner;

  public DpadKeyListener(
      AdapterRef adapterRef, ViewHolderRef viewHolderRef) {
    this.owner = adapterRef;
    this.viewHolder = viewHolderRef;
  }

  @Override // android.view.View.OnKeyListener
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only key-down events are judged. Key-up and repeat-free other actions pass through
    // unconsumed.
    if (event.getAction() != KeyEvent.ACTION_DOWN) {
      return false;
    }

    int pos = this.viewHolder.getBindingAdapterPosition();
    // no adapter position
    if (pos == -1) {
      return false;
    }

    // Returning true consumes the key, stopping the default focus move. Example: with 5 items,
    // RIGHT at position 4 or LEFT at position 0 is consumed, while RIGHT at position 2 passes
    // through. An empty list never gets here, because its holders report -1.
    if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT && pos == 0) ||
        (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            && pos == this.owner.items.size() - 1)) {
      return true;
    }

    return false;
  }
}
