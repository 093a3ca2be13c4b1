/*
 * Mutable record of one tab: its text, position, custom view, parent layout and item view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabInfo {
    public CharSequence text;
    public int position;
    public View customView;
    public TabLayout parentLayout;
    public TabItemView tabView;
}
