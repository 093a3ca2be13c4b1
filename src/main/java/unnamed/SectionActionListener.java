/*
 * Click listener for a row's add button. For kind 6 it builds a GridMediaListBottomSheet from the
 * section's view-more link, its title and HomeFeedAdapter.sectionKey, and shows it through the
 * adapter's activity under the tag "dialog".
 */
package unnamed;

import android.view.View;

import com.renlera.frag.GridMediaListBottomSheet;

/**
 * Kind 6: a row's add button opens the row's section in the grid sheet.
 */
public final class SectionActionListener implements View.OnClickListener {
    public final int kind;
    public final HomeFeedAdapter adapter;
    public final MediaSection section;

    public SectionActionListener(int kind, HomeFeedAdapter adapter, MediaSection section) {
        this.kind = kind;
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        // Any other kind does nothing on click.
        if (kind == 6) {
            GridMediaListBottomSheet.newInstance(section.viewMoreLink, section.title, null, null,
                    HomeFeedAdapter.sectionKey(section)).show(adapter.context.getSupportFragmentManager(), "dialog");
        }
    }
}
