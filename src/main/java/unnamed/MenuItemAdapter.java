/*
 * List adapter over a menu's items that hides the menu's current item. syncSelection finds that
 * item's index, and getCount and getItem shift positions around it. The index is recomputed at
 * construction and on each notifyDataSetChanged, so callers must notify after the current item or
 * the item list changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renlera.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final MenuHolder owner;
    /**
     * Index of the hidden current item in the refreshed item list, or -1 when nothing is hidden.
     */
    public int selectedIndex = -1;

    public MenuItemAdapter(MenuHolder owner) {
        super();
        this.owner = owner;
        this.syncSelection();
    }

    @Override
    public final MenuEntry getItem(int position) {
        MenuHolder outer = this.owner;
        MenuData menu = outer.menu;
        menu.refreshItems();
        ArrayList items = menu.items;
        // the current item is hidden, so later positions shift by one
        if (this.selectedIndex >= 0 && position >= this.selectedIndex) {
            position++;
        }
        // Example: items A, B, C with B current give selectedIndex 1 and a count of 2; position 0
        // returns A and position 1 returns C.
        return (MenuEntry)items.get(position);
    }

    @Override
    public final int getCount() {
        MenuHolder outer = this.owner;
        MenuData menu = outer.menu;
        menu.refreshItems();
        int baseCount = menu.items.size();
        return this.selectedIndex >= 0 ? baseCount - 1 : baseCount;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A view is inflated only when no recycled view is given. The layout's root must be a
            // MenuItemView for the cast below.
            view = this.owner.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
        }
        MenuEntry item = this.getItem(position);
        MenuItemView itemView = (MenuItemView)view;
        itemView.bind(item);
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        this.syncSelection();
        super.notifyDataSetChanged();
    }

    public final void syncSelection() {
        MenuData menu = this.owner.menu;
        MenuEntry current = menu.currentItem;
        if (current != null) {
            menu.refreshItems();
            ArrayList items = menu.items;
            int i = 0;
            int count = items.size();
            while (i < count) {
                // Compares by identity, so an equal but separate entry does not match. If the
                // current item is not in the list, the index stays -1 and nothing is hidden.
                if ((MenuEntry)items.get(i) == current) {
                    this.selectedIndex = i;
                    return;
                }
                ++i;
            }
        }
        this.selectedIndex = -1;
    }
}
