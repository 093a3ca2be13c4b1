/*
 * MovieCatalog implementation that only holds a ViewPager and adds no behaviour.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class PagerListener implements MovieCatalog {

    public final ViewPager mViewPager;

    public PagerListener(final ViewPager pager) {
        this.mViewPager = pager;
    }
}
