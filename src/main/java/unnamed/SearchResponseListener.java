/*
 * Handles the answer to one search request. It first checks that the fragment is still attached
 * and still shows the same term. It then parses the JSON into the four lists it was given and
 * rebuilds the fragment's results list from them. Last, it switches which panel is visible. The
 * four lists are only appended to here. The fragment's results list is cleared and refilled on
 * every answer, so rows from an earlier answer never remain. If parsing fails part-way, whatever
 * was already appended is still shown.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.renlera.frag.SearchingFragment_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads a search response into its four lists and shows them as the result rows, in this order:
 * the user's matching past searches ("history": objects with "query_text"), result cards
 * ("results": media items, shown by their "title"), result sections ("sections": parsed by AppUtils.parseSection) and suggested queries
 * ("suggestions": objects with "query_text"). A missing list counts as empty. With no rows the
 * no-results panel shows. Nothing runs once the fragment is detached, or when a newer search term
 * has replaced this one.
 */
public final class SearchResponseListener implements Response.Listener<String> {
    public final SearchingFragment_2 fragment;
    /**
     * These lists are only appended to, never cleared, in this class. f.results is rebuilt from
     * their whole contents, so anything already in them when the answer arrives is shown as well.
     */
    public final ArrayList historyList;
    public final ArrayList cards;
    public final ArrayList sections;
    public final ArrayList suggestions;
    public final String searchTerm;

    public SearchResponseListener(SearchingFragment_2 fragment, ArrayList historyList, ArrayList cards, ArrayList sections, ArrayList suggestions, String searchTerm) {
        this.fragment = fragment;
        this.historyList = historyList;
        this.cards = cards;
        this.sections = sections;
        this.suggestions = suggestions;
        this.searchTerm = searchTerm;
    }

    @Override
    public final void onResponse(String response) {
        SearchingFragment_2 f = this.fragment;
        // Drops stale answers. If the user has typed another term since this request was sent,
        // f.query no longer equals searchTerm, and the rows are left for the newer answer. A null
        // context means the fragment is detached, so its views must not be touched.
        if (f.getContext() == null || !this.searchTerm.equals(f.query)) {
            return;
        }
        try {
            JSONObject jObject = new JSONObject(response);
            JSONArray history = jObject.optJSONArray("history");
            // The server sends the user's recent searches, this one included: only the other
            // past searches that contain the term are rows.
            String term = this.searchTerm.toLowerCase(java.util.Locale.ROOT);
            // The null check in the loop condition makes a missing "history" key loop zero times.
            // Example: term "Bat" and history "bat", "Batman", "Robin" give the lower-case term
            // "bat". "bat" is skipped as equal, "Batman" is added with its original casing, and
            // "Robin" is skipped.
            for (int i = 0; history != null && i < history.length(); i++) {
                // An entry without "query_text" makes getString throw. Parsing then stops here and
                // the catch below runs.
                String past = history.getJSONObject(i).getString("query_text");
                String lower = past.toLowerCase(java.util.Locale.ROOT);
                if (!lower.equals(term) && lower.contains(term)) {
                    this.historyList.add(past);
                }
            }
            JSONArray cardArray = jObject.optJSONArray("results");
            for (int i = 0; cardArray != null && i < cardArray.length(); i++) {
                // Cards are kept as raw JSONObjects. Reading their fields is left to whatever
                // displays the rows.
                this.cards.add(cardArray.getJSONObject(i));
            }
            JSONArray sectionArray = jObject.optJSONArray("sections");
            for (int i = 0; sectionArray != null && i < sectionArray.length(); i++) {
                MediaSection section = AppUtils.parseSection(sectionArray.getJSONObject(i));
                // A null result from AppUtils.parseSection is skipped, so only parsed sections
                // become rows.
                if (section != null) {
                    this.sections.add(section);
                }
            }
            JSONArray suggested = jObject.optJSONArray("suggestions");
            for (int i = 0; suggested != null && i < suggested.length(); i++) {
                this.suggestions.add(suggested.getJSONObject(i).getString("query_text"));
            }
        } catch (JSONException e) {
            // After a parse failure the lists keep what was added before it, and the code below
            // still runs. A body that is not JSON therefore ends on the no-results panel unless
            // the lists already held entries.
            AppUtils.logError("useSearchResult", response, e);
        }
        // The order of the addAll calls sets the row order: history, then cards, then sections,
        // then suggestions.
        f.results.clear();
        f.results.addAll(this.historyList);
        f.results.addAll(this.cards);
        f.results.addAll(this.sections);
        f.results.addAll(this.suggestions);
        // The adapter is told only after f.results is complete, so it never sees a half-built
        // list.
        f.sectionsAdapter.notifyDataSetChanged();
        f.errorLayout.setVisibility(View.GONE);
        f.searchingLayout.setVisibility(View.GONE);
        f.defaultInfoLayout.setVisibility(View.GONE);
        // Exactly one of the no-results panel and the list ends up visible, and the error,
        // searching and default panels are always hidden.
        if (f.results.isEmpty()) {
            f.noResultsLayout.setVisibility(View.VISIBLE);
            f.sectionsRecyclerView.setVisibility(View.GONE);
        } else {
            f.noResultsLayout.setVisibility(View.GONE);
            f.sectionsRecyclerView.setVisibility(View.VISIBLE);
            // Focus is asked for only when there is at least one row to receive it.
            f.scheduleFocusFirstResult();
        }
    }
}
