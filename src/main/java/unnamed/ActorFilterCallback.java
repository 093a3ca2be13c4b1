/*
 * Runs the actor sheet's paged loading and its selection. requestPage builds a request for the
 * sheet's current page and search term and posts it to the shared queue, with kind 1 and kind 2
 * instances of this class as its reply and error handlers. The reply path parses into the sheet,
 * sets endReached and clears the loading flag and progress views that ActorGridScrollListener and
 * the sheet rely on. The error path clears the same flag and views and rolls the page back. Kind 0
 * instances act as the grid's tap listener.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.R;
import com.renlera.frag.ActorFilterBottomSheet;

/**
 * Callbacks of the actor sheet. Kind 0: an actor was tapped, so it becomes the filter and the
 * sheet closes. Kinds 1/2: reply and error of an actors page. Page 1 replaces the list (and, without
 * a search term, is cached); later pages append, and a short page marks the end.
 */
public final class ActorFilterCallback implements AdapterRef.OnActorClickListener, Response.Listener<String>, Response.ErrorListener {
    public final ActorFilterBottomSheet sheet;
    public final int kind;

    public ActorFilterCallback(ActorFilterBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    /**
     * Sends the request for sheet.page with sheet.lastSearch, replacing one still in flight.
     */
    public static void requestPage(ActorFilterBottomSheet sheet) {
        // A sheet without a context is skipped, because requireContext below would throw.
        if (sheet.getContext() == null) {
            return;
        }
        // Cancelling the older request means only the latest page or search term can deliver a
        // reply.
        if (sheet.pendingRequest != null) {
            sheet.pendingRequest.cancel();
        }
        sheet.pendingRequest = new AppApiRequest(sheet.buildQueryParams(sheet.page, sheet.lastSearch), AppUtils.ACTORS_LIST_URL,
                new ActorFilterCallback(sheet, 1), new ActorFilterCallback(sheet, 2), 1);
        RequestQueueProvider.getInstance(sheet.requireContext()).add(sheet.pendingRequest);
    }

    @Override
    public final void onActorClick(Actor actor) {
        if (sheet.actorListener != null) {
            sheet.actorListener.onOptionSelected(4, String.valueOf(actor.id), actor.name);
        }
        sheet.dismiss();
    }

    @Override
    public final void onResponse(String response) {
        // A reply that arrives after the sheet has detached is dropped, and the sheet's fields
        // stay as they were.
        if (sheet.getContext() == null) {
            return;
        }
        boolean isPaging = sheet.page > 1;
        // Only an unfiltered first page is cached, so a search result never overwrites the default
        // list.
        if (!isPaging && sheet.lastSearch == null) {
            AppUtils.cacheResponse(sheet.getContext(), "RESPONSE_KEY_ACTORS_LIST_V1", response);
        }
        int added = sheet.parseActors(response, isPaging);
        // 50 actors are asked for per page.
        sheet.endReached = added < 50;
        sheet.loading = false;
        sheet.progressBar.setVisibility(View.GONE);
        if (sheet.loadingMoreLayout != null) {
            sheet.loadingMoreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (sheet.getContext() == null) {
            return;
        }
        sheet.loading = false;
        sheet.progressBar.setVisibility(View.GONE);
        if (sheet.loadingMoreLayout != null) {
            sheet.loadingMoreLayout.setVisibility(View.GONE);
        }
        // After a failed first page the error text shows only when the list is empty, so actors
        // already shown stay visible.
        if (sheet.page > 1) {
            // the failed page is asked for again on the next scroll
            sheet.page--;
        } else if (sheet.actors.isEmpty()) {
            sheet.emptyText.setVisibility(View.VISIBLE);
            sheet.emptyText.setText(sheet.getString(R.string.unexpected_network_error));
        }
    }
}
