/*
 * One accessibility delegate class serves several widgets, with kind fixing both the target's type
 * and the behaviour: 0 a session handle, 1 a SheetDialog, 2 a CheckableImageButton, 3 a toggle
 * group, 4 a calendar, 5 a navigation item, 6 a RecyclerAccessibilityDelegate, and other values a
 * ViewPager. The target is cast on use, so a kind that does not match its target throws
 * ClassCastException. The node, event and action methods switch on kind independently; in the
 * event and action methods, kinds without a case fall back to the base behaviour.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;
import com.renlera.R;

public final class ViewAccessibilityDelegate extends AccessibilityDelegateBase {
    public final int kind;
    /**
     * Must match kind: e.g. kind 1 needs a SheetDialog and kind 7 a ViewPager.
     */
    public final Object target;

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, z1 info) {
        switch (kind) {
            case 0:
                // Every case except 6 first lets originalDelegate fill info.a and then adds to it;
                // kind 6 instead hands the whole info to the RecyclerView's default delegate.
                super.originalDelegate.onInitializeAccessibilityNodeInfo(host, info.a);
                // Adds action id 1048576, the same id that performAccessibilityAction treats as
                // dismissal for kinds 0 and 1.
                info.a(1048576);
                info.a.setDismissable(true);
                return;
            case 1:
                super.originalDelegate.onInitializeAccessibilityNodeInfo(host, info.a);
                if (((SheetDialog) target).cancelable) {
                    info.a(1048576);
                    info.a.setDismissable(true);
                    return;
                }
                info.a.setDismissable(false);
                return;
            case 2:
                super.originalDelegate.onInitializeAccessibilityNodeInfo(host, info.a);
                CheckableImageButton checkableImageButton = (CheckableImageButton) target;
                // Checkable and checked mirror the button's e and d fields as they stand when the
                // node is built.
                info.a.setCheckable(checkableImageButton.e);
                info.a.setChecked(checkableImageButton.d);
                return;
            case 3:
                super.originalDelegate.onInitializeAccessibilityNodeInfo(host, info.a);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) target;
                int toggleGroupFlag = MaterialButtonToggleGroup.p;
                // index counts only earlier children that are MaterialButtons passing
                // c(childIndex): for children [A failing c, B passing c, host] it becomes 1; it
                // stays -1 when host is not a MaterialButton or not a child.
                int visibleIndex = 0;
                int index = -1;
                if (host instanceof MaterialButton) {
                    int childIndex = 0;
                    while (true) {
                        if (childIndex >= materialButtonToggleGroup.getChildCount()) {
                            break;
                        } else if (materialButtonToggleGroup.getChildAt(childIndex) == host) {
                            index = visibleIndex;
                            break;
                        } else {
                            if ((materialButtonToggleGroup.getChildAt(childIndex) instanceof MaterialButton) && materialButtonToggleGroup.c(childIndex)) {
                                visibleIndex++;
                            }
                            childIndex++;
                        }
                    }
                }
                // The computed index and the button's t field go to y1.a, and info.j applies the
                // result to the node.
                info.j(y1.a(0, 1, ((MaterialButton) host).t, index, 1));
                return;
            case 4:
                super.originalDelegate.onInitializeAccessibilityNodeInfo(host, info.a);
                MaterialCalendar materialCalendar = (MaterialCalendar) target;
                // When q is visible (0 is VISIBLE) the node gets the toggle-to-year string,
                // otherwise the toggle-to-day string.
                info.l(materialCalendar.q.getVisibility() == 0 ? materialCalendar.getString(R.string.mtrl_picker_toggle_to_year_selection) : materialCalendar.getString(R.string.mtrl_picker_toggle_to_day_selection));
                return;
            case 5:
                super.originalDelegate.onInitializeAccessibilityNodeInfo(host, info.a);
                info.a.setCheckable(((NavigationMenuItemView) target).C);
                return;
            case 6:
                RecyclerAccessibilityDelegate delegate = (RecyclerAccessibilityDelegate) target;
                delegate.defaultDelegate.onInitializeAccessibilityNodeInfo(host, info);
                RecyclerView recyclerView = delegate.recyclerView;
                // The adapter is told the host's position only when it implements
                // ItemAccessibilityAware; other adapters get just the default node.
                int position = RecyclerView.N(host);
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter instanceof ItemAccessibilityAware) {
                    ((ItemAccessibilityAware) adapter).onItemAccessibility(position);
                }
                return;
            default:
                super.originalDelegate.onInitializeAccessibilityNodeInfo(host, info.a);
                // The node is reported as a ViewPager and scrollable only when e is non-null and
                // e.c() exceeds 1, so a single page is not scrollable.
                info.i(ViewPager.class.getName());
                ViewPager viewPager = (ViewPager) target;
                fp1 pagerAdapter = viewPager.e;
                boolean z = false;
                if (pagerAdapter != null && pagerAdapter.c() > 1) {
                    z = true;
                }
                info.m(z);
                // 4096 and 8192 are offered only in directions the pager can still scroll; kind 7
                // of performAccessibilityAction maps them to f + 1 and f - 1.
                if (viewPager.canScrollHorizontally(1)) {
                    info.a(4096);
                }
                if (viewPager.canScrollHorizontally(-1)) {
                    info.a(8192);
                    return;
                }
                return;
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (kind) {
            case 2:
                super.onInitializeAccessibilityEvent(host, event);
                event.setChecked(((CheckableImageButton) target).d);
                return;
            case 7:
                ViewPager viewPager = (ViewPager) target;
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(ViewPager.class.getName());
                fp1 pagerAdapter = viewPager.e;
                boolean z = false;
                if (pagerAdapter != null && pagerAdapter.c() > 1) {
                    z = true;
                }
                event.setScrollable(z);
                // Item count and from/to indexes are filled only for event type 4096 and only with
                // an adapter; both indexes are the current item f.
                if (event.getEventType() != 4096) {
                    return;
                }
                if (viewPager.e != null) {
                    event.setItemCount(viewPager.e.c());
                    event.setFromIndex(viewPager.f);
                    event.setToIndex(viewPager.f);
                    return;
                }
                return;
            default:
                super.onInitializeAccessibilityEvent(host, event);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        switch (kind) {
            case 0:
                // Kind 0 turns action 1048576 into dismiss(3) on the session handle and reports it
                // handled; other actions go to the base.
                if (action == 1048576) {
                    ((SessionHandle) target).dismiss(3);
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            case 1:
                if (action == 1048576) {
                    SheetDialog bottomSheetDialog = (SheetDialog) target;
                    if (bottomSheetDialog.cancelable) {
                        bottomSheetDialog.cancel();
                        return true;
                    }
                }
                return super.performAccessibilityAction(host, action, args);
            case 6:
                return ((RecyclerAccessibilityDelegate) target).defaultDelegate.performAccessibilityAction(host, action, args);
            case 7:
                ViewPager viewPager = (ViewPager) target;
                // Base handling wins first; otherwise, with f at 2, 4096 moves to 3 and 8192 to 1,
                // each only if scrolling that way is possible, and any other action or blocked
                // direction returns false.
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }
                if (action != 4096) {
                    if (action != 8192 || !viewPager.canScrollHorizontally(-1)) {
                        return false;
                    }
                    viewPager.setCurrentItem(viewPager.f - 1);
                    return true;
                } else if (!viewPager.canScrollHorizontally(1)) {
                    return false;
                } else {
                    viewPager.setCurrentItem(viewPager.f + 1);
                    return true;
                }
            default:
                return super.performAccessibilityAction(host, action, args);
        }
    }

    public ViewAccessibilityDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
