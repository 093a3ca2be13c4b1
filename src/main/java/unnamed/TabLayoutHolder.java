/*
 * Pairs a TabLayout with a pending-selection flag that starts false.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutHolder {
    public final TabLayout tabLayout;
    public boolean hasPendingSelection;

    public TabLayoutHolder(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
}
