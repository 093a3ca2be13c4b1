/*
 * One click-listener type serves several targets. A constructor stores a kind, a target and a
 * payload, and onClick switches on kind to cast them and pass the click on. Kind 0 hands a
 * sub-category item to the holder's callback. Kind 1 opens the trouble-signing-in fragment for an
 * email. Kind 12 runs a wrapped listener and then sets a session state. Any other kind calls into
 * the welcome-back prompt with a provider id.
 */
package unnamed;

// Library-internal kinds of MultiClickListener moved out of the build: FirebaseUI (kind 1: the email
// link screen's trouble link; default: the welcome-back IdP prompt) and Material's Snackbar (kind 12:
// the action wrapper that dismisses the bar); nothing in the app constructs them. Kind 0 (a
// sub-category row) is constructed by nothing either, and its classes exist nowhere in the tree.

import android.os.Bundle;
import android.view.View;

import com.firebase.ui.auth.ui.email.EmailLinkFragment;
import com.firebase.ui.auth.ui.email.TroubleSigningInFragment;
import com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt;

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

   /**
    * position is not stored; only the adapter and the payload are kept.
    */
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
      switch (kind) {
      case 0: {
         // Kind 0 needs target to be a SubCategoryViewHolder and payload a SubCategoryItem, so it
         // needs the three-argument constructor, since the others store an adapter as target.
         SubCategoryViewHolder holder = (SubCategoryViewHolder)target;
         SubCategoryItem item = (SubCategoryItem)payload;
         SubCategoryClickListener callBack = holder.callBack;
         // A holder without a callback ignores the click.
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
      case 12: {
         // payload must be a View.OnClickListener, and it receives the same view that was clicked.
         SessionState state = (SessionStateHolder)target;
         ((View.OnClickListener)payload).onClick(view);
         // The state changes only after the wrapped listener has handled the click.
         state.setState(1);
         break;
      }
      // Reached for every kind outside 0 to 13.
      default: {
         // Reached for every kind except 0, 1 and 12, such as 2 or 13. target must then be a
         // WelcomeBackIdpPrompt and payload a String.
         WelcomeBackIdpPrompt prompt = (WelcomeBackIdpPrompt)target;
         String providerId = (String)payload;
         prompt.b.g(prompt.j().b, prompt, providerId);
      }
      }

   }
}
