/*
 * Routes a long press on a RecyclerView row to the owning adapter's listener, passing the row's
 * itemView along with the item: type 0 reports a ChildItem from a ChildAdapter, and any other type
 * reports a DownloadGroup from a DownloadGroupAdapter.
 */
package unnamed;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
   public final int type;
   public final androidx.recyclerview.widget.c adapterHolder;
   public final Object item;
   public final androidx.recyclerview.widget.g viewHolder;

   public LongClickListener(androidx.recyclerview.widget.c adapterHolder, Object item, int position, androidx.recyclerview.widget.g viewHolder, int type) {
      this.type = type;
      this.adapterHolder = adapterHolder;
      this.item = item;
      this.viewHolder = viewHolder;
   }

   @Override
   public final boolean onLongClick(View view) {
      // The casts rely on the constructor's type matching the classes of the holder, item and view
      // holder passed in; a mismatch throws ClassCastException.
      switch (this.type) {
         case 0:
            ((ChildAdapter)this.adapterHolder).listener.onChildLongClick((ChildItem)this.item, ((ChildViewHolder)this.viewHolder).itemView);
            break;
         default:
            ((DownloadGroupAdapter)this.adapterHolder).listener.onGroupLongClick((DownloadGroup)this.item, ((GroupViewHolder)this.viewHolder).itemView);
      }

      // Returning true marks the long press as consumed, so the view does not also handle it as a
      // click.
      return true;
   }
}
