package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.media3.exoplayer.offline.Download;

import com.firebase.ui.auth.ui.email.EmailLinkFragment;
import com.firebase.ui.auth.ui.email.TroubleSigningInFragment;
import com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt;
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

/**
 * One click handler shared by many views. The kind field picks the branch, and target and payload
 * must have the types that branch casts to, or onClick throws ClassCastException.
 */
public final class MultiClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;
   public final Object payload;

   public MultiClickListener(int kind, Object target, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   public MultiClickListener(androidx.recyclerview.widget.RecyclerView.Adapter adapter, Object payload, int position, int kind) {
      this.kind = kind;
      this.target = adapter;
      this.payload = payload;
   }

   /**
    * The item argument is not kept. The holder is stored instead, so the row position is read at
    * click time rather than at bind time.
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
      case 0: {
         SubCategoryViewHolder holder = (SubCategoryViewHolder)target;
         SubCategoryItem item = (SubCategoryItem)payload;
         SubCategoryClickListener callBack = holder.callBack;
         if (callBack != null) {
            callBack.onItemClicked(item);
         }
         break;
      }
      case 1: {
         EmailLinkFragment fragment = (EmailLinkFragment)target;
         String email = (String)payload;
         FragmentNavigator navigator = fragment.l;
         TroubleSigningInFragment troubleFragment = new TroubleSigningInFragment();
         Bundle arguments = new Bundle();
         // The email is handed to the new fragment under the "extra_email" key.
         arguments.putString("extra_email", email);
         troubleFragment.setArguments(arguments);
         navigator.showFragment(troubleFragment, "TroubleSigningInFragment", true, true);
         break;
      }
      case 2: {
         ExpandableAdapter adapter = (ExpandableAdapter)target;
         ExpandableViewHolder holder = (ExpandableViewHolder)payload;
         List items = adapter.items;
         int position = holder.getAdapterPosition();
         // getAdapterPosition returns -1 when the holder is not bound to a row, for example during
         // a layout pass. The click is ignored then.
         if (position != -1) {
            ExpandableItem item = (ExpandableItem)items.get(position);
            boolean wasExpanded = item.expanded;
            ArrayList children = item.children;
            // The flag is flipped first, and wasExpanded keeps the old state to choose between
            // inserting and removing rows.
            item.expanded = wasExpanded ^ true;
            if (!wasExpanded) {
               // Children go directly after their parent. For example, a parent at row 3 with 4
               // children gives rows 4 to 7.
               items.addAll(position + 1, children);
               adapter.notifyItemRangeInserted(position + 1, children.size());
            } else {
               int count = children.size();

               // Removes from the highest index down, so no removal shifts a row that is still to
               // be removed. This assumes the children still sit at position+1 to position+count.
               for(int index = count - 1; index >= 0; --index) {
                  items.remove(position + 1 + index);
               }

               adapter.notifyItemRangeRemoved(position + 1, count);
            }

            // Rebinds the parent row so it shows its new expanded state.
            adapter.notifyItemChanged(position);
         }
         break;
      }
      case 3: {
         ExpandableAdapter adapter = (ExpandableAdapter)target;
         DownloadItem item = (DownloadItem)payload;
         RequestQueueProvider listener = adapter.listener;
         if (listener != null) {
            ExternalDownloadsFragment_3.showItemMenu((ExternalDownloadsFragment_3)listener.host, item, view);
         }
         break;
      }
      case 4: {
         DownloadGroupAdapter adapter = (DownloadGroupAdapter)target;
         GroupViewHolder holder = (GroupViewHolder)payload;
         List items = adapter.items;
         int position = holder.getAdapterPosition();
         if (position != -1) {
            DownloadGroup group = (DownloadGroup)items.get(position);
            boolean wasExpanded = group.expanded;
            ArrayList children = group.children;
            group.expanded = wasExpanded ^ true;
            if (!wasExpanded) {
               // The notice appears only for 20 or more children. Duration 1 is Toast.LENGTH_LONG.
               if (children.size() >= 20) {
                  Toast.makeText(adapter.context, "Expanding serie...", 1).show();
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
         RequestQueueProvider listener = adapter.listener;
         if (listener != null) {
            DownloadFragmentInApp.showDownloadMenu((DownloadFragmentInApp)listener.host, download, view);
         }
         break;
      }
      case 6: {
         HomeFeedAdapter adapter = (HomeFeedAdapter)target;
         MediaSection section = (MediaSection)payload;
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
               listener.onOptionSelected(sheet.filterType, option.value, option.label);
            }

            // The sheet is dismissed even when no listener is set. Nothing happens at all when the
            // callback is null.
            sheet.dismiss();
         }
         break;
      }
      case 9: {
         HomeActivity activity = (HomeActivity)target;
         SessionState state = (SessionStateHolder)payload;
         int flag = HomeActivity.defaultFlag;
         AppUtils.openExternalLink(activity, AppUtils.getPrefString(activity.getBaseContext(), "KEY_SOCIAL_LINK_WHATSAPP", ""));
         // The state is changed and the tap is recorded only after the link has been handed off.
         // The preference holds the string "true".
         state.setState(3);
         AppUtils.putPrefString(activity.getBaseContext(), "KEY_HAS_TAPPED_FOLLOW_WA_1", String.valueOf(true));
         break;
      }
      case 10: {
         ItemListAdapter adapter = (ItemListAdapter)target;
         ItemViewHolder holder = (ItemViewHolder)payload;
         MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet)adapter.fragment;
         AppUtils.openEpisode((androidx.appcompat.app.AppCompatActivity)sheet.getActivity(), sheet.serie, holder.getAdapterPosition());
         break;
      }
      case 11: {
         FilterOptionAdapter adapter = (FilterOptionAdapter)target;
         QualityOption option = (QualityOption)payload;
         FilterCallback2 callback = (FilterCallback2)adapter.owner;
         if (callback != null) {
            QualityFilterBottomSheet sheet = callback.sheet;
            // Toggles the option, then refreshes only that row. indexOf gives -1 if the option is
            // not in qualityOptions.
            option.selected ^= true;
            sheet.qualityAdapter.notifyItemChanged(sheet.qualityOptions.indexOf(option));
         }
         break;
      }
      case 12: {
         SessionState state = (SessionStateHolder)target;
         ((View.OnClickListener)payload).onClick(view);
         // The state changes only after the wrapped listener has handled the click.
         state.setState(1);
         break;
      }
      case 13: {
         SubscribeFragment fragment = (SubscribeFragment)target;
         String plan = (String)payload;
         // 8 is View.GONE and 0 is View.VISIBLE, so the plan step is hidden and the phone step is
         // shown.
         fragment.choosePackageStep.setVisibility(0 + 8);
         fragment.phoneNumberStep.setVisibility(0);
         fragment.selectedPlan = plan;
         break;
      }
      // Reached for every kind outside 0 to 13.
      default: {
         WelcomeBackIdpPrompt prompt = (WelcomeBackIdpPrompt)target;
         String providerId = (String)payload;
         prompt.b.g(prompt.j().b, prompt, providerId);
      }
      }

   }
}
