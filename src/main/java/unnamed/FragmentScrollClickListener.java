/*
 * When tapped, scrolls the search screen back to the top and puts the stored query into its search
 * view.
 */
package unnamed;

import android.view.View;

import com.renlera.frag.SearchingFragment_2;

public final class FragmentScrollClickListener implements View.OnClickListener {
   public final int mode;
   public final SearchingFragment_2 fragment;
   public final String query;

   public FragmentScrollClickListener(SearchingFragment_2 f, String s, int mode) {
      this.mode = mode;
      this.fragment = f;
      this.query = s;
   }

   @Override
   public final void onClick(View v) {
      int mode = this.mode;
      String s = this.query;
      SearchingFragment_2 f = this.fragment;
      // Both branches do the same thing, so mode has no effect on a tap; the query given to the
      // constructor is reused on every tap.
      switch (mode) {
            case 0:
                f.scrollView.scrollTo(0, 0);
                f.searchView.setQuery(s, true);
                break;
            default:
                f.scrollView.scrollTo(0, 0);
                f.searchView.setQuery(s, true);
                break;
        }
   }
}
