/*
 * Runs a search screen that first shows topic, trending and popular query chips built from JSON
 * kept in preferences, then queues three requests to refresh them. Typed queries go through
 * performSearch, which swaps between the default, searching, error and no-results layouts and
 * queues a search request on the shared request queue. Off TV it rotates hint texts in the search
 * field and switches the window to adjust-pan while resumed. On TV it makes the search field
 * unfocusable and wires letter, digit, space, back and clear buttons as an on-screen keyboard.
 * Setup and teardown come in pairs: onCreate/onDestroy for the local broadcast receiver,
 * onStart/onStop for the download notifier's listener list, and onResume/onPause for the
 * soft-input mode and the hint rotation.
 */
package com.renlera.frag;

import android.app.SearchManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.renlera.App;
import com.renlera.MyVjSuggestionProvider;
import com.renlera.R;
import com.renlera.activity.ContainerActivityForSearch;
import com.renlera.activity.HomeActivity;
import com.renlera.views.MyLeftLinearLayoutManager;
import com.renlera.views.MySearchView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThrowingExtractorsFactory;
import unnamed.SearchQueryListener;
import unnamed.AppUtils;
import unnamed.SearchFragmentListener;
import unnamed.FragmentScrollClickListener;
import unnamed.TopicClickListener;
import unnamed.FilterAdapter;
import unnamed.SearchResponseListener;
import unnamed.FilterListCallback;
import unnamed.FocusChangeHandler;
import unnamed.SearchRequest;
import unnamed.HintRotationRunnable;
import unnamed.SearchDataListener;
import unnamed.KeyboardKeyClickListener;
import unnamed.SearchClickListener;
import unnamed.RequestQueueProvider;
import unnamed.DownloadRegistry;
import unnamed.ItemListAdapter;
import unnamed.FragmentClickListener;
import unnamed.SearchActionListener;
import unnamed.Refreshable;
import unnamed.BackPressedCallback;
import unnamed.ControlsHideRunnable;
import unnamed.QueryFocusListener;
import unnamed.DispatchRunnable2;
import unnamed.AppBroadcastReceiver;
import unnamed.FilterState;

public class SearchingFragment_2 extends Fragment implements Refreshable, SearchActionListener {

    public MySearchView searchView;
    /**
     * onCreate replaces initialQuery with the par_initQuery argument whenever arguments exist;
     * Bundle.getString returns null for an absent key, so initialQuery can end up null rather than
     * empty.
     */
    public String query = "", initialQuery = "";
    public NestedScrollView scrollView;
    public ChipGroup trendingChipGroup, popularChipGroup, topicsChipGroup;
    public LinearLayout defaultInfoLayout;
    public RecyclerView sectionsRecyclerView;
    public LinearLayoutManager layoutManager;
    public ItemListAdapter sectionsAdapter;
    /**
     * Raw list read by hasSearchContent; performSearch clears it for terms shorter than two
     * characters.
     */
    public final ArrayList results = new ArrayList<>();
    public RequestQueueProvider requestQueue;
    public RelativeLayout searchingLayout;
    public ImageView actionBarImage;
    public String searchTerm = "";
    /**
     * The handler and task are set together by startPlaceholderRotation and nulled together by
     * stopPlaceholderRotation, so both are null whenever no hint change is pending.
     */
    public Handler placeholderHandler;
    public HintRotationRunnable placeholderTask;
    /**
     * After populatePlaceholders runs, index 0 always holds the fixed prompt and any later entries
     * are shuffled trending queries.
     */
    public final ArrayList<String> placeholderTexts = new ArrayList<>();
    public int placeholderIndex = 0;
    public RelativeLayout errorLayout, noResultsLayout;
    public AppBroadcastReceiver queryReceiver;
    public BackPressedCallback backPressedCallback;
    public EditText searchHintEditText;
    public String pendingQuery, savedQuery;
    /**
     * onResume captures the window's mode here before forcing adjust-pan, and onPause writes it
     * back; it stays 0 until the first capture.
     */
    public int savedSoftInputMode = 0;
    public Button retryButton;
public SearchingFragment_2() {
}

    @Override
    public final void saveCurrentQuery() {
        String query = searchView.getQuery().toString();
        saveRecentQuery2(query);
    }

    /**
     * Walks depth first, first the view itself and then every child, so nested parts of the search
     * view, such as its text field, also stop taking D-pad focus.
     */
    public static void disableFocusRecursively(View view) {
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                disableFocusRecursively(group.getChildAt(i));
            }
        }
    }

    /**
     * Returns without acting if the scroll view or its single content child is missing; otherwise
     * posts the work so it runs after the pending layout pass.
     */
    public static void scrollChildIntoView(SearchingFragment_2 fragment, View item) {
        if (fragment.scrollView == null || item == null) return;

        View content = fragment.scrollView.getChildAt(0);
        if (content == null) return;
        fragment.scrollView.post(new DispatchRunnable2(fragment, item, content, 9));
    }

    /**
     * Download changes need nothing on the search screen.
     */
    @Override
    public final void refresh() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialQuery = getArguments().getString("par_initQuery");
        }
        // Built before any view exists; onCreateView later attaches it to the sections list.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        requestQueue = RequestQueueProvider.getInstance(getContext());

        // The receiver stays registered from here until onDestroy, not just while the view exists.
        queryReceiver = new AppBroadcastReceiver(this, 11);

        IntentFilter filter = new IntentFilter("ACTION_REQUEST_FOCUS");
        filter.addAction("_ACTION_NEW_SEARCH_");
        filter.addAction("ACTION_SAVE_QUERY");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(queryReceiver, filter);
        if (!App.allFeaturesAllowed) ThrowingExtractorsFactory.throwRuntime("sA9NB6a");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The initial state shows only the default info layout; performSearch switches among these
        // same four layouts.
        View view = inflater.inflate(R.layout.fragment_search_2, container, false);
        defaultInfoLayout = view.findViewById(R.id.layoutDefaultInfo);
        scrollView = view.findViewById(R.id.nestedScrollView);
        RelativeLayout relativeLayout = view.findViewById(R.id.layoutAboveTopic);
        sectionsRecyclerView = view.findViewById(R.id.recyclerViewSearchSections);
        sectionsRecyclerView.setLayoutManager(layoutManager);
        sectionsAdapter = new ItemListAdapter(this, 3);
        sectionsRecyclerView.setAdapter(sectionsAdapter);
        topicsChipGroup = view.findViewById(R.id.chipGroupTopics);
        trendingChipGroup = view.findViewById(R.id.chipGroupTrendingQueries);
        popularChipGroup = view.findViewById(R.id.chipGroupPopularQueries);
        retryButton = view.findViewById(R.id.btn_network_error_retry);
        // The focus handler is added only on TV, but the click handler is added on every device.
        if (App.isTv) retryButton.setOnFocusChangeListener(new FocusChangeHandler(this, 2));
        retryButton.setOnClickListener(new SearchClickListener(this, 4));
        actionBarImage = view.findViewById(R.id.img_action_bar);
        errorLayout = view.findViewById(R.id.error);
        noResultsLayout = view.findViewById(R.id.no_results);
        searchingLayout = view.findViewById(R.id.searching);
        errorLayout.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.GONE);
        defaultInfoLayout.setVisibility(View.VISIBLE);
        searchingLayout.setVisibility(View.GONE);
        // The on-screen keyboard is shown only on TV.
        if (App.isTv) {
            view.findViewById(R.id.keyboardSide).setVisibility(View.VISIBLE);
        }
        new MyLeftLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        new MyLeftLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        new MyLeftLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        new MyLeftLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        new MyLeftLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        new MyLeftLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        // Used below to attach the host activity's searchable configuration to the search view.
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = view.findViewById(R.id.search_view);
        // When App.isTv is set, the search field cannot take focus, and text arrives only through the
        // on-screen key buttons wired further down.
        if (App.isTv) {
            searchView.setFocusable(false);
            searchView.setFocusableInTouchMode(false);
            searchView.setClickable(false);
            disableFocusRecursively(searchView);
            searchView.setOnFocusChangeListener(new FocusChangeHandler(this, 1));
        }
        // This focus listener is attached on every device, unlike the click listener, which is
        // added only off TV.
        searchView.setOnQueryTextFocusChangeListener(new QueryFocusListener(this, 3));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false); // Do not iconify the widget; expand it by default
        searchView.setOnQueryTextListener(new SearchQueryListener(this, 4));
        if (!App.isTv)
            searchView.setOnClickListener(new SearchClickListener(this, 0));
        // The second argument false fills the field without submitting, so no search runs until
        // the user acts.
        if (!AppUtils.isEmpty(initialQuery)) {
            searchView.setQuery(initialQuery, false);
        }
        RecyclerView filtersRecyclerView = view.findViewById(R.id.recyclerViewFilters);
        // Filters are set up only off TV and only inside HomeActivity; in other hosts the list is
        // hidden, and on TV it is left as the layout defines it.
        if (filtersRecyclerView != null && !App.isTv) {
            if (getActivity() instanceof HomeActivity) {
                FilterState state = new FilterState();
                LinearLayoutManager layoutManagerHorizontal =
                        new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                filtersRecyclerView.setLayoutManager(layoutManagerHorizontal);
                // The one-slot array is handed to the callback before the adapter exists and is
                // filled just after, so the callback and this code share the same slot.
                FilterAdapter[] adapters = new FilterAdapter[1];
                FilterListCallback callback = new FilterListCallback(this, state, filtersRecyclerView, layoutManagerHorizontal, adapters, 3);
                adapters[0] = new FilterAdapter(callback);
                adapters[0].setFilterState(state);
                filtersRecyclerView.setAdapter(adapters[0]);
            } else
                filtersRecyclerView.setVisibility(View.GONE);
        }
        Toolbar toolbar = view.findViewById(R.id.toolbar_in_feed_frag);
        // The toolbar becomes the support action bar only in these two host activities;
        // onViewCreated reads that action bar back to set the title.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setSupportActionBar(toolbar);
        } else if (getActivity() instanceof ContainerActivityForSearch) {
            ((ContainerActivityForSearch) getActivity()).setSupportActionBar(toolbar);
        }
        // Ids are looked up by name, from btnA to btnZ. A name missing from the layout finds no
        // view and is skipped, so layouts without a keyboard still work.
        String[] alphabet = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        for (String ch : alphabet) {
            int resId = getResources().getIdentifier("btn" + ch, "id", getActivity().getPackageName());
            View btn = view.findViewById(resId);
            if (btn != null) {
                btn.setOnClickListener(new KeyboardKeyClickListener(this, ch, 0));
            }
        }
        // Digits follow the same naming, btn0 to btn9; each listener receives the digit as text.
        for (int ch = 0; ch <= 9; ch++) {
            int resId = getResources().getIdentifier("btn" + ch, "id", getActivity().getPackageName());
            View btn = view.findViewById(resId);
            if (btn != null) {
                btn.setOnClickListener(new KeyboardKeyClickListener(this, String.valueOf(ch), 1));
            }
        }
        // Space, back and clear share SearchClickListener and differ only in the mode value
        // passed, 1, 2 and 3.
        View btnSpace = view.findViewById(R.id.btnSpace);
        if (btnSpace != null) {
            btnSpace.setOnClickListener(new SearchClickListener(this, 1));
        }
        View btnBack = view.findViewById(R.id.btnBack);
        if (btnBack != null) {
            btnBack.setOnClickListener(new SearchClickListener(this, 2));
        }
        View btnClear = view.findViewById(R.id.btnClear);
        if (btnClear != null) {
            btnClear.setOnClickListener(new SearchClickListener(this, 3));
        }

        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The query is saved and the rotation stopped before leaving, so no hint change is posted
        // while the screen is paused.
        saveCurrentQuery();
        stopPlaceholderRotation();

        // This restores the mode saved in onResume. The same App.isTv check guards both places, so
        // the saved value is only written back after it was captured.
        if (!App.isTv) {
            if (getActivity() != null && getActivity().getWindow() != null) {
                getActivity().getWindow().setSoftInputMode(savedSoftInputMode);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar_in_feed_frag);
        // The navigation icon is wired in both host activities and in any other host.
        toolbar.setNavigationOnClickListener(new FragmentClickListener(this, 15));
        if (getActivity() instanceof HomeActivity) {
            ActionBar actionBar = ((HomeActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // Only on TV are the home button and home display turned on; the title is set on
                // every device.
                if (App.isTv) {
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setDisplayShowHomeEnabled(true);
                }
                actionBar.setTitle(getString(R.string.search));
            }
        } else if (getActivity() instanceof ContainerActivityForSearch) {
            ActionBar actionBar = ((ContainerActivityForSearch) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                if (App.isTv) {
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setDisplayShowHomeEnabled(true);
                }
                actionBar.setTitle(getString(R.string.search));
            }
        }
        // The action bar image is hidden on every device, which overrides the layout's own
        // setting.
        actionBarImage.setVisibility(View.GONE);
        // Cached JSON fills the chips at once, before the network answers. The preference keys are
        // spelled exactly as stored, so readers and writers must keep the same spelling.
        showTopics(AppUtils.getPrefString(getContext(), "KEY_SEARCH_TOPICS"));
        showTrendingQueries(AppUtils.getPrefString(getContext(), "KEY_TRENDING_SEARCES"));
        showPopularQueries(AppUtils.getPrefString(getContext(), "KEY_POPULAR_SEARCES"));
        // Each request gets its own success and error listener pair, and the last argument, 0, 1
        // or 2, selects the request kind; all three go on the shared queue.
        SearchDataListener request = new SearchDataListener(this, new SearchFragmentListener(this, 5), new SearchFragmentListener(this, 6), 0);
        RequestQueueProvider.getInstance(getContext()).add(request);
        SearchDataListener request2 = new SearchDataListener(this, new SearchFragmentListener(this, 7), new SearchFragmentListener(this, 8), 1);
        RequestQueueProvider.getInstance(getContext()).add(request2);
        SearchDataListener request3 = new SearchDataListener(this, new SearchFragmentListener(this, 1), new SearchFragmentListener(this, 2), 2);
        RequestQueueProvider.getInstance(getContext()).add(request3);
        // Find hint programmatically
        if (!App.isTv && searchView != null) {
            searchHintEditText = searchView.findViewById(R.id.search_src_text);
            if (searchHintEditText != null) {
                populatePlaceholders();
                startPlaceholderRotation();
            }
        }
        // Register callback
        backPressedCallback = new BackPressedCallback(this, 1);
        // Binding to the view lifecycle owner removes the callback on its own when the view is
        // destroyed, so a recreated view does not stack callbacks.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);
    }

    public final void showTopics(String response) {
        // An empty response returns before the clear, so any chips already shown stay in place.
        if (AppUtils.isEmpty(response)) return;
        topicsChipGroup.removeAllViewsInLayout();
        try {

            JSONObject jObject = new JSONObject(response);
            // Each entry needs topic and row_id. A missing key throws JSONException, which ends
            // the loop, keeps the chips already added and logs the response. For example,
            // {"topics":[{"topic":"News","row_id":4}]} yields one chip labelled News whose click
            // listener gets 4.
            JSONArray jsonArray = jObject.getJSONArray("topics");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject searchJO = jsonArray.getJSONObject(i);
                String searchText = searchJO.getString("topic");
                int rowID = searchJO.getInt("row_id");
                // Create Chip
                Chip chip = new Chip(getContext(), null);
                chip.setText(searchText);
                chip.setChipBackgroundColorResource(R.drawable.chip_background);
                // 15 dp is turned into pixels for the current screen and used as the corner
                // radius; at density 2.0 that is 30 px.
                float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                chip.setTextColor(getResources().getColorStateList(R.color.chip_text_color_));
                chip.setChipCornerRadius(padding);

                chip.setOnClickListener(new TopicClickListener(this, searchText, rowID));
                if (App.isTv) {
                    // When App.isTv is set, only chips from the third one onward get the focus
                    // listener; the first two never do.
                    if (i >= 2) chip.setOnFocusChangeListener(new FocusChangeHandler(this, 3));
                }
                topicsChipGroup.addView(chip);
            }

        } catch (JSONException e) {
            AppUtils.logError("useSearchTopicsResult", response, e);
            AppUtils.log("Error: " + e);
        }
    }

    public final void showTrendingQueries(String response) {
        // Works like showTopics but reads searches and query_text, and the click listener is built
        // with mode 1.
        if (AppUtils.isEmpty(response)) return;
        trendingChipGroup.removeAllViewsInLayout();
        try {

            JSONObject jObject = new JSONObject(response);
            JSONArray jsonArray = jObject.getJSONArray("searches");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject searchJO = jsonArray.getJSONObject(i);
                String searchQuery = searchJO.getString("query_text");
                Chip chip = new Chip(getContext(), null);
                chip.setText(searchQuery);
                chip.setChipBackgroundColorResource(R.drawable.chip_background);
                float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                chip.setTextColor(getResources().getColorStateList(R.color.chip_text_color_));
                chip.setChipCornerRadius(padding);
                chip.setOnClickListener(new FragmentScrollClickListener(this, searchQuery, 1));
                if (App.isTv) {
                    // As with topics, the first two chips get no focus handler on TV.
                    if (i >= 2) chip.setOnFocusChangeListener(new FocusChangeHandler(this, 4));
                }
                trendingChipGroup.addView(chip);
            }

        } catch (JSONException e) {
            AppUtils.logError("useTrendingQueriesResult", response, e);
            AppUtils.log("Error: " + e);
        }
    }

    public final void showPopularQueries(String response) {
        // Same parsing as trending, but the click listener uses mode 0 and the TV focus handler
        // uses mode 0.
        if (AppUtils.isEmpty(response)) return;
        popularChipGroup.removeAllViewsInLayout();
        try {

            JSONObject jObject = new JSONObject(response);
            JSONArray jsonArray = jObject.getJSONArray("searches");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject searchJO = jsonArray.getJSONObject(i);
                String searchQuery = searchJO.getString("query_text");
                Chip chip = new Chip(getContext(), null);
                chip.setText(searchQuery);
                chip.setChipBackgroundColorResource(R.drawable.chip_background);
                float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                chip.setTextColor(getResources().getColorStateList(R.color.chip_text_color_));
                chip.setChipCornerRadius(padding);
                chip.setOnClickListener(new FragmentScrollClickListener(this, searchQuery, 0));
                if (App.isTv) {
                    if (i >= 2) chip.setOnFocusChangeListener(new FocusChangeHandler(this, 0));
                }
                popularChipGroup.addView(chip);
            }

        } catch (JSONException e) {
            AppUtils.logError("usePopularQueriesResult", response, e);
            AppUtils.log("Error: " + e);
        }
    }

    /**
     * This only acts when App.isTv is set and the adapter holds at least one item, and it acts 300 ms
     * later rather than now.
     */
    public final void scheduleFocusFirstResult() {
        if (!App.isTv || sectionsAdapter.getItemCount() < 1) return;
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new ControlsHideRunnable(this, 2), 300);
    }

    public final void populatePlaceholders() {
        // The list is rebuilt from scratch each call. For example, stored queries a, b and c first
        // give [prompt, a, b, c], and then the three queries after the prompt are shuffled, for
        // instance to [prompt, c, a, b].
        placeholderTexts.clear();
        placeholderTexts.add("Tap here to Search...");
        // Trending searches
        String trending = AppUtils.getPrefString(getContext(), "KEY_TRENDING_SEARCES");
        if (!AppUtils.isEmpty(trending)) {
            try {
                JSONObject jObject = new JSONObject(trending);
                JSONArray jsonArray = jObject.getJSONArray("searches");
                // If parsing fails partway, entries added before the failure are kept and still
                // shuffled.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject searchJO = jsonArray.getJSONObject(i);
                    String searchText = searchJO.getString("query_text");
                    placeholderTexts.add(searchText);
                }
            } catch (JSONException e) {
                AppUtils.logError("populateSearchPlaceholders_trending", trending, e);
                e.getMessage();
            }
        }
        // With only the prompt present there is nothing to shuffle. Otherwise the tail is copied
        // out, shuffled and put back after a fresh prompt, so the prompt stays first.
        if (placeholderTexts.size() > 1) {
            ArrayList<String> subList = new ArrayList<>(placeholderTexts.subList(1, placeholderTexts.size()));
            Collections.shuffle(subList);
            placeholderTexts.clear();
            placeholderTexts.add("Tap here to Search...");
            placeholderTexts.addAll(subList);
        }
        // The index goes back to 0 so the next rotation starts from the prompt.
        placeholderIndex = 0;
    }

    public final void startPlaceholderRotation() {
        // Guard against null hint or empty placeholders
        if (searchHintEditText == null || placeholderTexts.isEmpty()) return;
        // Stop if SearchBarView is not in a state to show placeholders
        if (searchView == null || !searchView.getQuery().toString().isEmpty()) return;

        stopPlaceholderRotation(); // Reset

        // The main Looper makes the posted hint changes run on the UI thread, whatever thread
        // calls this.
        placeholderHandler = new Handler(Looper.getMainLooper());
        placeholderIndex = 0;
        // Initial hint
        if (placeholderTexts.size() > 0) {
            searchHintEditText.setHint(placeholderTexts.get(0));
            searchHintEditText.setAlpha(1f);
        }

        placeholderTask = new HintRotationRunnable(this, 2);
        // The first change happens 6000 ms after start.
        placeholderHandler.postDelayed(placeholderTask, 6000);
    }

    public final void stopPlaceholderRotation() {
        // Stopping when nothing is scheduled does nothing, so onPause and startPlaceholderRotation
        // can both call this freely.
        if (placeholderHandler != null && placeholderTask != null) {
            placeholderHandler.removeCallbacks(placeholderTask);
            placeholderHandler = null;
            placeholderTask = null;
        }
    }

    public final boolean hasSearchContent() {
        // Blank text counts as empty. For example, query set to three spaces, an empty field and
        // no results returns false, while a single result makes it true.
        return ((query != null && !query.trim().isEmpty()) ||
                (searchView != null && !searchView.getQuery().toString().trim().isEmpty()) ||
                (results != null && !results.isEmpty()));
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!App.isTv) {
            // Save current SOFT_INPUT_MODE and set to adjustPan
            if (getActivity() != null && getActivity().getWindow() != null) {
                // The current mode is saved before adjust-pan is forced, so onPause can restore
                // exactly what the window had.
                savedSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }

        if (!App.isTv) {
            if (searchView != null && searchHintEditText != null) {
                // Fetch data if placeholders are empty
                if (placeholderTexts.isEmpty()) {
                    populatePlaceholders();
                    startPlaceholderRotation();
                } else {
                    startPlaceholderRotation();
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from unregistering is swallowed, so destruction goes on even if the
            // receiver is not registered.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(queryReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The fragment is in the notifier's listener list only between onStart and onStop.
        DownloadRegistry.getDownloadNotifier(getContext()).listeners.add(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        DownloadRegistry.getDownloadNotifier(getContext()).listeners.remove(this);
    }

    public final void performSearch(String searchTerm) {
        // Requests tagged for searching are cancelled first, so a reply to an earlier term is not
        // delivered after a newer one is typed.
        requestQueue.cancelAll("VOLLEY_REQUEST_TAG_SEARCHING");

        if (searchTerm == null || searchTerm.isEmpty())
            results.clear();
        // Terms shorter than two characters go back to the default screen with an empty list. For
        // example, "a" shows the default info layout, while "ab" moves on to a network search.
        if (searchTerm == null || searchTerm.length() < 2) {
            results.clear();
            sectionsAdapter.notifyDataSetChanged();
            errorLayout.setVisibility(View.GONE);
            noResultsLayout.setVisibility(View.GONE);
            searchingLayout.setVisibility(View.GONE);
            defaultInfoLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Four fresh lists are handed to the response listener for every call, so results from
        // different searches never share storage.
        ArrayList parsedCards = new ArrayList<>();
        ArrayList parsedSections = new ArrayList<>();
        ArrayList sHistoryList = new ArrayList<>();
        ArrayList suggestedList = new ArrayList<>();
        errorLayout.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.GONE);
        searchingLayout.setVisibility(View.VISIBLE);
        defaultInfoLayout.setVisibility(View.GONE);
        // The sections list is hidden while searching; showing it again is left to the response
        // and error listeners.
        sectionsRecyclerView.setVisibility(View.GONE);
        String url = AppUtils.searchUrl;
        SearchResponseListener createVideoListener =
                new SearchResponseListener(this, sHistoryList, parsedCards, parsedSections, suggestedList, searchTerm);
        SearchFragmentListener playlistErrListener =
                new SearchFragmentListener(this, 4);
        SearchRequest request = new SearchRequest(this,
                url, createVideoListener, playlistErrListener, searchTerm);
        requestQueue.add(request);
    }

    public final void saveRecentQuery2(String newQuery) {
        // Null or empty text is skipped, but whitespace-only text is saved as typed.
        if (newQuery == null || newQuery.isEmpty()) {
            return;
        }
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(getContext(),
                MyVjSuggestionProvider.AUTHORITY, MyVjSuggestionProvider.MODE);
        // save new query to Content Provider
        suggestions.saveRecentQuery(newQuery, null);
    }
}
