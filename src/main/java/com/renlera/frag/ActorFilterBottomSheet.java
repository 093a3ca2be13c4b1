/*
 * Shows a bottom sheet with a grid of actors, a search box and a clear button, and starts loading
 * the first page as soon as the view is built. loadPage resets the paging state, shows any cached
 * actor list at once through parseActors, and then queues a network request that is handed
 * ActorFilterCallback kinds 1 and 2. parseActors fills the shared actors list that the adapter was
 * built over, and sets the empty-state text on fresh loads. The scroll listener, text watcher,
 * focus listener and click listener each get this fragment and reach its public fields. The
 * main-thread handler's pending search is removed on dismiss.
 */
package com.renlera.frag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.renlera.App;
import com.renlera.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppApiRequest;
import unnamed.FilterItemListener;
import unnamed.AppUtils;
import unnamed.Actor;
import unnamed.RequestQueueProvider;
import unnamed.AdapterRef;
import unnamed.SheetShowListener;
import unnamed.ActorFilterCallback;
import unnamed.FragmentClickListener;
import unnamed.SearchFocusListener;
import unnamed.ActorGridScrollListener;
import unnamed.TextChangeWatcher;

public class ActorFilterBottomSheet extends BottomSheetDialogFragment {

    /**
     * The same list instance is given to AdapterRef at creation and to every setItems call, so
     * parseActors changes it in place rather than replacing it.
     */
    public final ArrayList<Actor> actors = new ArrayList<>();

    public TextInputEditText searchEdit;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View loadingMoreLayout;
    public TextView emptyText;

    public AdapterRef adapter;
    /**
     * Posted on handler and removed from it in onDismiss, so a queued search does not run after
     * the sheet closes.
     */
    public Runnable searchRunnable;
    public AppApiRequest pendingRequest;
    /**
     * Told when an actor is picked (type 4) or the actor filter is cleared.
     */
    public FilterItemListener actorListener;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread and may touch the
     * views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set while a first-page load is in progress so that loadPage returns early instead of
     * starting a second load.
     */
    public boolean loading = false;
    public boolean exhausted = false;
    /**
     * loadPage resets page to 1, endReached to false and lastSearch to null before every fresh
     * load.
     */
    public int page = 1;
    public boolean endReached = false;
    public String lastSearch = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppUtils.onSheetOpened(getContext());
        // On TV the base dialog is cast to BottomSheetDialog so a SheetShowListener can be
        // attached; other devices get the base dialog with no show listener.
        if (App.isTv) {
            BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            dialog.setOnShowListener(new SheetShowListener(dialog));
            return dialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.bottom_sheet_actor_filter,
                container,
                false
        );

        searchEdit = view.findViewById(R.id.edt_search_actor);
        View clearButton = view.findViewById(R.id.btn_clear_actor_filter);
        recyclerView = view.findViewById(R.id.recycler_actor_filter);
        progressBar = view.findViewById(R.id.progress_actor_filter);
        loadingMoreLayout = view.findViewById(R.id.layoutLoadingMoreActorFilter);
        emptyText = view.findViewById(R.id.txt_actor_filter_empty);

        // This view is optional in the layout, so it is null-checked here and again in loadPage.
        if (loadingMoreLayout != null) {
            loadingMoreLayout.setVisibility(View.GONE);
        }

        // Four columns on TV and two on other devices.
        int spanCount = App.isTv ? 4 : 2;
        // fails early when the fragment is not attached
        GridLayoutManager layoutManager = new GridLayoutManager(
                requireContext(), spanCount
        );
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AdapterRef(requireContext(), R.layout.list_item_actor_grid, actors);
        recyclerView.setAdapter(adapter);

        // On TV the grid is made focusable and given focus when the sheet opens.
        if (App.isTv) {
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            recyclerView.requestFocus();
        }

        recyclerView.addOnScrollListener(new ActorGridScrollListener(this, layoutManager));

        // Item events from the adapter go to ActorFilterCallback kind 0, which is kept apart from
        // kinds 1 and 2 used for the request in loadPage.
        adapter.listener = new ActorFilterCallback(this, 0);

        if (clearButton != null) {
            clearButton.setOnClickListener(new FragmentClickListener(this, 0));
        }

        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this, 0));
        searchEdit.addTextChangedListener(new TextChangeWatcher(this, 0));

        // Runs after every view above is assigned, because loadPage writes to progressBar and
        // emptyText.
        loadPage();

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }

        AppUtils.onSheetClosed(getContext());
    }

    /**
     * Returns how many actors this payload added; a fresh load (isPaging false) clears the list
     * first, while paging appends. Example: three entries where one has id 0 returns 2 and adds
     * two actors. Null or empty input on a fresh load clears the list and shows the search hint;
     * during paging it changes nothing and returns 0.
     */
    public final int parseActors(String jsonData, boolean isPaging) {
        int numAdditions = 0;

        if (jsonData == null || jsonData.isEmpty()) {
            if (!isPaging) {
                actors.clear();
                adapter.setItems(actors);

                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.search_actor));
            }
            return numAdditions;
        }

        try {
            JSONObject root = new JSONObject(jsonData);
            JSONArray actorArray = root.optJSONArray("actors");

            if (!isPaging) {
                actors.clear();
            }

            if (actorArray != null) {
                for (int i = 0; i < actorArray.length(); i++) {
                    JSONObject actorObject = actorArray.getJSONObject(i);
                    Actor actor = Actor.fromJson(actorObject);

                    // Entries that parse to null or carry an id of zero or less are skipped and
                    // not counted.
                    if (actor != null && actor.id > 0) {
                        actors.add(actor);
                        numAdditions++;
                    }
                }
            }

            adapter.setItems(actors);

            // Empty-state text is handled only on fresh loads, so a later page that adds nothing
            // never shows "no actors found".
            if (!isPaging) {
                if (actors.isEmpty()) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(getString(R.string.no_actors_found));
                } else {
                    emptyText.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            e.toString();

            // A JSON error on a fresh load clears the list and shows the network error text;
            // during paging the text is left alone and 0 is returned.
            if (!isPaging) {
                actors.clear();
                adapter.setItems(actors);

                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.unexpected_network_error));
            }
            return 0;
        }

        return numAdditions;
    }

    /**
     * Starts from the base params and adds the page and a fixed page size of 50. The search term
     * is trimmed and left out when blank; for example, page 2 and " tom " give page=2,
     * per_page=50, search_term=tom.
     */
    public final HashMap<String, String> buildQueryParams(int page, String searchTerm) {
        HashMap<String, String> params = AppUtils.getBaseParams(
                getContext()
        );

        params.put("page", String.valueOf(page));
        params.put("per_page", String.valueOf(50));

        if (searchTerm != null && !searchTerm.trim().isEmpty()) {
            params.put("search_term", searchTerm.trim());
        }

        return params;
    }

    /**
     * Does nothing when the fragment is detached or a load is already running.
     */
    public final void loadPage() {
        if (getContext() == null || loading) {
            return;
        }

        lastSearch = null;
        page = 1;
        endReached = false;
        loading = true;

        progressBar.setVisibility(View.VISIBLE);
        if (loadingMoreLayout != null) {
            loadingMoreLayout.setVisibility(View.GONE);
        }
        emptyText.setVisibility(View.GONE);

        String cachedKey = "RESPONSE_KEY_ACTORS_LIST_V1";
        String cachedData = AppUtils.getCachedResponse(getContext(), cachedKey);
        // A cached list is shown at once and the spinner hidden, yet the request below is still
        // sent so newer data can follow.
        if (cachedData != null && !cachedData.isEmpty()) {
            parseActors(cachedData, false);
            loading = false;
            progressBar.setVisibility(View.GONE);
        }

        AppApiRequest request = new AppApiRequest(
                ActorFilterBottomSheet.this,
                AppUtils.ACTORS_LIST_URL,
                new ActorFilterCallback(this, 1),
                new ActorFilterCallback(this, 2),
                0
        );

        // requireContext cannot fail here, because a null context already returned at the top.
        RequestQueueProvider.getInstance(requireContext()).add(request);
    }
}
