/*
 * Serves as a single click handler for many unrelated views, choosing its action by the kind code
 * and casting target and payload to the types that kind expects. Passing a kind with mismatched
 * objects fails with a ClassCastException on click. Kinds 2 and 4 expand or collapse a group row
 * by splicing its children into the adapter's flat list. The other kinds open menus or sheets,
 * forward selections to callbacks, or change screen state.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.media3.exoplayer.offline.Download;

import com.google.android.material.snackbar.Snackbar;
import com.renlera.activity.HomeActivity;
import com.renlera.frag.DownloadFragmentInApp;
import com.renlera.frag.ExternalDownloadsFragment_3;
import com.renlera.frag.FilterOptionBottomSheet;
import com.renlera.frag.GridMediaListBottomSheet;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.frag.QualityFilterBottomSheet;
import com.renlera.frag.SubscribeFragment;

import java.util.ArrayList;
import java.util.List;

public final class MultiClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;
   public final Object payload;

   public MultiClickListener(int kind, Object target, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   /**
    * The position argument is not kept; the payload is stored as given.
    */
   public MultiClickListener(androidx.recyclerview.widget.RecyclerView.Adapter adapter, Object payload, int position, int kind) {
      this.kind = kind;
      this.target = adapter;
      this.payload = payload;
   }

   /**
    * The view holder, not the item, becomes the payload, because kinds 2 and 4 read the current
    * adapter position from it at click time.
    */
   public MultiClickListener(androidx.recyclerview.widget.RecyclerView.Adapter adapter, Object item, androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int kind) {
      this.kind = kind;
      this.target = adapter;
      this.payload = holder;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      Object payload = this.payload;
      Object target = this.target;
      switch(kind) {
      case 2: {
         DownloadListAdapter adapter = (DownloadListAdapter)target;
         GroupViewHolder holder = (GroupViewHolder)payload;
         List items = adapter.items;
         int position = holder.getAdapterPosition();
         // -1 is RecyclerView.NO_POSITION, returned while the row is being removed or re-laid out;
         // the click is then ignored.
         if (position != -1) {
            DownloadGroup item = (DownloadGroup)items.get(position);
            boolean wasExpanded = item.expanded;
            ArrayList children = item.items;
            item.expanded = wasExpanded ^ true;
            if (!wasExpanded) {
               // Expanding places the children directly after the group row. Collapsing relies on
               // them still occupying those same slots.
               items.addAll(position + 1, children);
               adapter.notifyItemRangeInserted(position + 1, children.size());
            } else {
               int count = children.size();

               // Removal runs from the last child back, so each index stays valid. For example, a
               // group at 3 with two children removes index 5, then 4.
               for(int index = count - 1; index >= 0; --index) {
                  items.remove(position + 1 + index);
               }

               adapter.notifyItemRangeRemoved(position + 1, count);
            }

            // The group row itself is rebound so it can reflect the new expanded flag.
            adapter.notifyItemChanged(position);
         }
         break;
      }
      case 3: {
         DownloadListAdapter adapter = (DownloadListAdapter)target;
         DownloadItem item = (DownloadItem)payload;
         DownloadRowListener listener = adapter.listener;
         if (listener != null) {
            // The listener's host is assumed to be an ExternalDownloadsFragment_3; the menu is
            // anchored to the clicked view.
            ExternalDownloadsFragment_3.showItemMenu((ExternalDownloadsFragment_3)listener.host, item, view);
         }
         break;
      }
      case 4: {
         DownloadGroupAdapter adapter = (DownloadGroupAdapter)target;
         androidx.recyclerview.widget.RecyclerView.ViewHolder holder = (androidx.recyclerview.widget.RecyclerView.ViewHolder)payload;
         List items = adapter.items;
         int position = holder.getAdapterPosition();
         if (position != -1) {
            DownloadGroup group = (DownloadGroup)items.get(position);
            boolean wasExpanded = group.expanded;
            ArrayList children = group.items;
            group.expanded = wasExpanded ^ true;
            if (!wasExpanded) {
               // Large groups of 20 or more children show a notice before the bulk insert;
               // otherwise this branch matches kind 2.
               if (children.size() >= 20) {
                  Toast.makeText(adapter.context, "Expanding serie...", Toast.LENGTH_LONG).show();
               }

               items.addAll(position + 1, children);
               adapter.notifyItemRangeInserted(position + 1, children.size());
            } else {
               int count = children.size();

               for(int index = count - 1; index >= 0; --index) {
                  items.remove(position + 1 + index);
               }

               adapter.notifyItemRangeRemoved(position + 1, count);
            }

            adapter.notifyItemChanged(position);
         }
         break;
      }
      case 5: {
         DownloadGroupAdapter adapter = (DownloadGroupAdapter)target;
         Download download = (Download)payload;
         DownloadRowListener listener = adapter.listener;
         if (listener != null) {
            DownloadFragmentInApp.showDownloadMenu((DownloadFragmentInApp)listener.host, download, view);
         }
         break;
      }
      case 6: {
         HomeFeedAdapter adapter = (HomeFeedAdapter)target;
         MediaSection section = (MediaSection)payload;
         // Opens the grid sheet for the section's "view more" link, keyed by
         // HomeFeedAdapter.sectionKey, using the fragment tag "dialog".
         GridMediaListBottomSheet.newInstance(section.viewMoreLink, section.title, null, null, HomeFeedAdapter.sectionKey(section)).show(adapter.context.getSupportFragmentManager(), "dialog");
         break;
      }
      case 7: {
         FilterAdapter adapter = (FilterAdapter)target;
         FilterItem entry = (FilterItem)payload;
         FilterCallback callback = adapter.callback;
         if (callback != null) {
            callback.onFilterSelected(entry.type);
         }
         break;
      }
      case 8: {
         FilterOptionAdapter adapter = (FilterOptionAdapter)target;
         TextFilterOption option = (TextFilterOption)payload;
         FilterSheetCallback callback = (FilterSheetCallback)adapter.owner;
         if (callback != null) {
            FilterOptionBottomSheet sheet = callback.sheet;
            FilterItemListener listener = sheet.itemListener;
            if (listener != null) {
               // The sheet is dismissed even when no item listener is set, as long as the owner
               // callback exists.
               listener.onOptionSelected(sheet.filterType, option.value, option.label);
            }

            sheet.dismiss();
         }
         break;
      }
      case 9: {
         HomeActivity activity = (HomeActivity)target;
         Snackbar snackbar = (Snackbar)payload;
         int flag = HomeActivity.defaultFlag;
         AppUtils.openExternalLink(activity, AppUtils.getPrefString(activity.getBaseContext(), "KEY_SOCIAL_LINK_WHATSAPP", ""));
         // The bar is dismissed and the tap is recorded only after the link has been handed off.
         // The preference holds the string "true".
         snackbar.dismiss();
         AppUtils.putPrefString(activity.getBaseContext(), "KEY_HAS_TAPPED_FOLLOW_WA_1", String.valueOf(true));
         break;
      }
      case 10: {
         ItemListAdapter adapter = (ItemListAdapter)target;
         ItemViewHolder holder = (ItemViewHolder)payload;
         MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet)adapter.fragment;
         // The holder's current adapter position is used as the index of the episode to play
         // within the sheet's serie.
         AppUtils.playSerie((androidx.appcompat.app.AppCompatActivity)sheet.getActivity(), sheet.serie, holder.getAdapterPosition());
         break;
      }
      case 11: {
         FilterOptionAdapter adapter = (FilterOptionAdapter)target;
         QualityOption option = (QualityOption)payload;
         FilterCallback2 callback = (FilterCallback2)adapter.owner;
         if (callback != null) {
            QualityFilterBottomSheet sheet = callback.sheet;
            // Toggling mutates the shared option object; the row to refresh is found by looking it
            // up in the sheet's list.
            option.selected ^= true;
            sheet.qualityAdapter.notifyItemChanged(sheet.qualityOptions.indexOf(option));
         }
         break;
      }
      case 13: {
         SubscribeFragment fragment = (SubscribeFragment)target;
         String plan = (String)payload;
         // 0 + 8 equals View.GONE, so the plan step is hidden and the phone-number step is shown
         // in its place.
         fragment.choosePackageStep.setVisibility(0 + 8);
         fragment.phoneNumberStep.setVisibility(View.VISIBLE);
         fragment.selectedPlan = plan;
         break;
      }
      // Kinds 0, 1 and 12 and the default branch are in MultiClickListener.library.java.
      default:
         break;
      }

   }
}
