/*
 * Ties a click on one topic to the search fragment: the scroll view goes back to the top first,
 * and then the query is set and submitted in one call.
 */
package unnamed;

import android.view.View;

import com.renlera.frag.SearchingFragment_2;

/**
 * Click on a search topic chip: scrolls to the top and submits the topic as the query. rowId is
 * the topic's row id from the topics response.
 */
public final class TopicClickListener implements View.OnClickListener {
    public final SearchingFragment_2 fragment;
    public final String topic;
    public final int rowId;

    public TopicClickListener(SearchingFragment_2 fragment, String topic, int rowId) {
        this.fragment = fragment;
        this.topic = topic;
        this.rowId = rowId;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.scrollView.scrollTo(0, 0);
        // The true argument submits the query, so the search view's query listener runs as if
        // search had been pressed.
        this.fragment.searchView.setQuery(this.topic, true);
    }
}
