/*
 * Base for end-icon behaviours of a TextInputLayout field: it keeps the layout, its end-icon
 * layout, context and icon button taken from the EndIconLayout given, and offers hooks that a
 * subclass overrides. By default there is no icon or description (resource 0), no listeners
 * (null), the icon is always enabled, and the lifecycle and accessibility hooks are empty.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate {
  public final TextInputLayout textInputLayout;
  public final EndIconLayout endLayout;
  public final Context context;
  public final CheckableImageButton endIconView;

  /**
   * The fields are copied once here, so later changes to endIconLayout's fields are not seen by
   * the delegate.
   */
  public EndIconDelegate(EndIconLayout endIconLayout) {
    this.textInputLayout = endIconLayout.textInputLayout;
    this.endLayout = endIconLayout;
    this.context = endIconLayout.getContext();
    this.endIconView = endIconLayout.endIconView;
  }

  public int getIconResId() {
    return 0;
  }

  public int getIconDescriptionResId() {
    return 0;
  }

  public View.OnFocusChangeListener createFocusChangeListener() {
    return null;
  }

  public View.OnClickListener createClickListener() {
    return null;
  }

  /**
   * The default answers true whatever int is passed.
   */
  public boolean isIconEnabled(int i) {
    return true;
  }

  public void setEditText(EditText editText) {
  }

  public void initialize() {}

  public void dispose() {
  }

  public void initializeAccessibilityInfo(AccessibilityNodeInfoWrapper accessibilityNodeInfo) {
  }

  /**
   * Decided by type, so it is true for PasswordToggleDelegate and its subclasses.
   */
  public boolean isPasswordToggle() {
    return this instanceof PasswordToggleDelegate;
  }

  public void handleAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
  }

  public View.OnFocusChangeListener createEditTextFocusListener() {
    return null;
  }

  public IconAccessibilityDelegate getAccessibilityDelegate() {
    return null;
  }

  public boolean shouldSkipEditTextSetup() {
    return false;
  }

  public void onFocusChanged(boolean z) {
  }

  /**
   * Final, so every delegate asks its end layout to refresh the icon the same way, always passing
   * false.
   */
  public final void refreshIconState() {
    this.endLayout.refreshEndIcon(false);
  }

  public void onStart() {
  }

  public void onStop() {
  }
}
