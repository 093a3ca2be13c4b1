/*
 * Shows a bottom sheet that lists the options for one filter and marks the option whose value
 * equals the current value. newInstance puts the filter type, as a name, and the current value
 * into the arguments, and onCreate turns them back into fields. onCreateView picks the list by
 * filter type: categories and VJs are first shown from a cached response and then requested from
 * the network, while the other types come from fixed arrays. populateCategories and populateVjs
 * rebuild the items list from a JSON response and notify the adapter. The RecyclerView sits in a
 * static field that onDestroyView clears, and the onSheetOpened call in onCreateDialog is balanced
 * by onSheetClosed in onDismiss.
 */
package com.renlera.frag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renlera.App;
import com.renlera.R;
import com.renlera.views.MyCenterLinearLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ConstraintStateFormatter;
import unnamed.MediaSessionController;
import unnamed.RequestQueueProvider;
import unnamed.SheetShowListener;
import unnamed.FilterSheetCallback;
import unnamed.FilterOptionsRequest;
import unnamed.TextFilterOption;
import unnamed.FilterOptionAdapter;
import unnamed.FilterItemListener;

public class FilterOptionBottomSheet extends BottomSheetDialogFragment
{
  public TextView titleText;
  public FilterOptionAdapter adapter;
  /**
   * The field is static, so all instances share it and the most recently created view owns it.
   * That is why onDestroyView compares the view before clearing it.
   */
  public static RecyclerView recyclerView;
  public int filterType;
  /**
   * The option value to mark as selected. newInstance stores a null value as an empty string.
   */
  public String currentValue;
  public FilterItemListener itemListener;
  /**
   * The list handed to the adapter. Each change made to it in this class is followed by
   * notifyDataSetChanged.
   */
  public final ArrayList items = new ArrayList();
  public ProgressBar progressBar;
  public static boolean isLoading;
  
  // Factory method to create instance
  public static FilterOptionBottomSheet newInstance(int filterType, String currentValue)
  {
    // The filter type is stored as its name string, so onCreate must map it back with
    // filterTypeFromName. A null current value becomes an empty string, which matches the
    // empty-value entry in the lists that have one.
    FilterOptionBottomSheet sheet = new FilterOptionBottomSheet();
    Bundle args = new Bundle();
    args.putString("ARG_FILTER_TYPE", ConstraintStateFormatter.filterTypeName(filterType));
    String value;
    if(currentValue == null) {
      value = "";
    } else {
      value = currentValue;
    }
    
    args.putString("ARG_CURRENT_VALUE", value);
    sheet.setArguments(args);
    return sheet;
  }
  
  @Override
  public final void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    if(this.getArguments() != null) {
      // Without arguments, filterType stays 0 and currentValue stays null.
      this.filterType = ConstraintStateFormatter.filterTypeFromName(this.getArguments().getString("ARG_FILTER_TYPE"));
      this.currentValue = this.getArguments().getString("ARG_CURRENT_VALUE", "");
    }
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle savedInstance) {
    // Paired with onSheetClosed in onDismiss.
    AppUtils.onSheetOpened(this.getContext());
    BottomSheetDialog dialog = (BottomSheetDialog)super.onCreateDialog(savedInstance);
    dialog.setOnShowListener(new SheetShowListener(this, dialog, 1));
    return dialog;
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
    View view = inflater.inflate(R.layout.bottom_sheet_filter_options, container, false);
    this.titleText = (TextView)view.findViewById(R.id.txtFilterTitle);
    // This assignment to the static field replaces any reference left by another instance.
    FilterOptionBottomSheet.recyclerView = (RecyclerView)view.findViewById(R.id.recyclerViewFilterOptions);
    this.progressBar = (ProgressBar)view.findViewById(R.id.progressBarFilterOptions);
    this.getContext();
    FilterOptionBottomSheet.recyclerView.setLayoutManager(new MyCenterLinearLayoutManager(1));
    DividerItemDecoration divider = new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL);
    Drawable dividerDrawable = this.getContext().getResources().getDrawable(R.drawable.divider_filter_option);
    // setDrawable throws IllegalArgumentException for a null drawable, so the list is not built.
    {
      divider.setDrawable(dividerDrawable);
      FilterOptionBottomSheet.recyclerView.addItemDecoration(divider);
      FilterSheetCallback extraListener = null;
      
      // The adapter gets the extra listener only when App.showExtraOptions is set; otherwise it
      // receives null.
      if(App.showExtraOptions) {
        extraListener = new FilterSheetCallback(this, 0);
      }
      
      this.adapter = new FilterOptionAdapter(this.items, new FilterSheetCallback(this, 1), extraListener, 0);
      FilterOptionBottomSheet.recyclerView.setAdapter(this.adapter);
      // Cases 1 and 2 load categories and VJs from the network. Cases 4 to 8 build fixed lists.
      // Any other ordinal leaves the list empty.
      // The filter type is unboxed from its enum: ordinal = type - 1.
      switch(this.filterType - 1) {
        case 1: {
          this.titleText.setText("Choose Category");
          // The progress bar is left visible here. The request's response goes to the callback
          // built with code 4 and its error to the one built with code 5.
          this.progressBar.setVisibility(View.VISIBLE);
          // Show the cached categories while they are reloaded
          String cachedCategories = AppUtils.getCachedResponse(this.getContext(), "RESPONSE_KEY_CATEGORIES");
          // A non-empty cache fills the list at once, so options show before the request returns.
          if(cachedCategories != null && !cachedCategories.isEmpty()) {
            this.populateCategories(cachedCategories);
          }
          
          String categoriesUrl = AppUtils.categoriesUrl;
          if(this.getContext() != null) {
            FilterSheetCallback responseCallback = new FilterSheetCallback(this, 4);
            FilterSheetCallback errorCallback = new FilterSheetCallback(this, 5);
            FilterOptionsRequest request = new FilterOptionsRequest(this, categoriesUrl, responseCallback, errorCallback, 0);
            RequestQueueProvider.getInstance(this.getContext()).add(request);
          }
          break;
        }
        case 2: {
          this.titleText.setText("Choose VJ");
          this.progressBar.setVisibility(View.VISIBLE);
          // Show the cached VJs while they are reloaded
          String cachedVjs = AppUtils.getCachedResponse(this.getContext(), "RESPONSE_KEY_VJs");
          if(cachedVjs != null && !cachedVjs.isEmpty()) {
            this.populateVjs(cachedVjs);
          }
          
          String vjsUrl = AppUtils.vjsUrl;
          if(this.getContext() != null) {
            FilterSheetCallback responseCallback = new FilterSheetCallback(this, 2);
            FilterSheetCallback errorCallback = new FilterSheetCallback(this, 3);
            FilterOptionsRequest request = new FilterOptionsRequest(this, vjsUrl, responseCallback, errorCallback, 1);
            RequestQueueProvider.getInstance(this.getContext()).add(request);
          }
          break;
        }
        case 4: {
          this.titleText.setText("Order By");
          this.progressBar.setVisibility(View.GONE);
          // The labels and values arrays run in parallel: entry i shows labels[i] and stores
          // values[i]. The loop runs over values.length, so the two arrays must stay the same
          // length. With currentValue "trending", only the second entry is selected.
          String[] labels = new String[]{
                  "Latest",
                  "Trending \ud83d\udd25",
                  "All-Time Hits \ud83d\udd25",
                  "This Year's Hits \ud83d\udd25",
                  "Random",
                  "Newly Added",
                  "Oldest",
                  "Title A-Z",
                  "Title Z-A",
                  "Smallest first",
                  "Largest first"};
          String[] values = new String[]{
                  "latest",
                  "trending",
                  "all_time_hits",
                  "year_hits",
                  "random",
                  "newly_added",
                  "oldest",
                  "title_asc",
                  "title_desc",
                  "size_asc",
                  "size_desc"};
          
          for(int i = 0; i < values.length; ++i) {
            String value = values[i];
            String label = labels[i];
            this.items.add(new TextFilterOption(value, label, value.equals(this.currentValue)));
          }
          
          this.adapter.notifyDataSetChanged();
          break;
        }
        case 5: {
          this.titleText.setText("Choose Movies Or Series");
          this.progressBar.setVisibility(View.GONE);
          String[] labels = new String[]{
                  "M & S",
                  "Movies",
                  "Series"};
          // The empty value is the combined movies-and-series choice, and it is selected when
          // currentValue is empty.
          String[] values = new String[]{
                  "",
                  "1",
                  "2"};
          
          for(int i = 0; i < values.length; ++i) {
            String value = values[i];
            String label = labels[i];
            this.items.add(new TextFilterOption(value, label, value.equals(this.currentValue)));
          }
          
          this.adapter.notifyDataSetChanged();
          break;
        }
        case 6: {
          this.titleText.setText("Number of Episodes");
          this.progressBar.setVisibility(View.GONE);
          // The labels use an en dash while the values use a plain hyphen, so a match against
          // currentValue needs the hyphen form, such as "6-10".
          String[] labels = new String[]{
                  "All Episodes",
                  "1\u20135",
                  "6\u201310",
                  "11\u201320",
                  "21\u201350",
                  "51\u2013100",
                  "100+"};
          String[] values = new String[]{
                  "",
                  "1-5",
                  "6-10",
                  "11-20",
                  "21-50",
                  "51-100",
                  "100+"};
          
          for(int i = 0; i < values.length; ++i) {
            String value = values[i];
            String label = labels[i];
            this.items.add(new TextFilterOption(value, label, value.equals(this.currentValue)));
          }
          
          this.adapter.notifyDataSetChanged();
          break;
        }
        case 7: {
          this.titleText.setText("Year of Release");
          this.progressBar.setVisibility(View.GONE);
          // Field 1 of Calendar is Calendar.YEAR, taken from the device clock in the default time
          // zone.
          int currentYear = Calendar.getInstance().get(1);
          this.items.add(new TextFilterOption("", "Year", "".equals(this.currentValue)));
          this.items.add(new TextFilterOption("last_12_months", "Last 12 months", "last_12_months".equals(this.currentValue)));
          this.items.add(new TextFilterOption("last_3_years", "Last 3 years", "last_3_years".equals(this.currentValue)));
          this.items.add(new TextFilterOption("last_5_years", "Last 5 years", "last_5_years".equals(this.currentValue)));
          
          // The last 20 years, newest first
          for(int i = 0; i < 20; ++i) {
            // For a current year Y, i from 0 to 19 gives Y down to Y-19, so the list holds 4 fixed
            // entries plus 20 years, 24 in all.
            int year = currentYear - i;
            // The label is the bare year; the value is "year_" followed by the year.
            String value = "year_" + year;
            String label = String.valueOf(year);
            this.items.add(new TextFilterOption(value, label, value.equals(this.currentValue)));
          }
          
          this.adapter.notifyDataSetChanged();
          break;
        }
        case 8: {
          this.titleText.setText("Video Quality");
          this.progressBar.setVisibility(View.GONE);
          String[] labels = new String[]{
                  "Quality",
                  "144p",
                  "240p",
                  "360p",
                  "480p",
                  "720p",
                  "1080p+"};
          // The top quality has the value 1080p_plus, while its label reads 1080p+.
          String[] values = new String[]{
                  "",
                  "144p",
                  "240p",
                  "360p",
                  "480p",
                  "720p",
                  "1080p_plus"};
          
          for(int i = 0; i < values.length; ++i) {
            String value = values[i];
            String label = labels[i];
            this.items.add(new TextFilterOption(value, label, value.equals(this.currentValue)));
          }
          
          this.adapter.notifyDataSetChanged();
          break;
        }
        default:
          break;
      }
      
      return view;
    }
  }
  
  public final void populateCategories(String response) {
    ArrayList items = this.items;
    // The response must be an object with a "categories" array. The parse and getJSONArray run
    // before clear, so a malformed response or a missing key throws before the list is touched,
    // and the existing items stay.
    if(response != null && !response.isEmpty()) {
      try {
        JSONArray categories = new JSONObject(response).getJSONArray("categories");
        items.clear();
        // The first entry is the empty-value Category option, selected when currentValue is empty.
        items.add(new TextFilterOption("", "Category", "".equals(this.currentValue) || this.currentValue.isEmpty()));
        for(int i = 0; i < categories.length(); i++) {
          MediaSessionController category = AppUtils.parseCategory(categories.getJSONObject(i));
          // Entries for which parseCategory returns null are skipped, so the list can hold fewer
          // than the array's length plus one.
          if(category != null) {
            String key = category.key;
            items.add(new TextFilterOption(key, category.name, key.equals(this.currentValue)));
          }
        }
        this.adapter.notifyDataSetChanged();
      } catch (JSONException e) {
        e.toString();
        String[] logTags = AppUtils.logTags;
      }
    }
  }
  
  public final void populateVjs(String response) {
    ArrayList items = this.items;
    if(response != null && !response.isEmpty()) {
      try {
        // This method follows the same steps as populateCategories, but it reads the "vjs" array,
        // uses parseVj and labels the empty-value entry VJ.
        JSONArray vjs = new JSONObject(response).getJSONArray("vjs");
        items.clear();
        items.add(new TextFilterOption("", "VJ", "".equals(this.currentValue) || this.currentValue.isEmpty()));
        for(int i = 0; i < vjs.length(); i++) {
          MediaSessionController vj = AppUtils.parseVj(vjs.getJSONObject(i));
          if(vj != null) {
            String key = vj.key;
            items.add(new TextFilterOption(key, vj.name, key.equals(this.currentValue)));
          }
        }
        this.adapter.notifyDataSetChanged();
      } catch (JSONException e) {
        e.toString();
        String[] logTags = AppUtils.logTags;
      }
    }
  }
  
  @Override
  public final void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Balances AppUtils.onSheetOpened from onCreateDialog.
    AppUtils.onSheetClosed(this.getContext());
  }
  
  @Override
  public void onDestroyView() {
    View view = this.getView();
    // Drop the shared reference only if it still points at this instance's list.
    if(view != null && FilterOptionBottomSheet.recyclerView == view.findViewById(R.id.recyclerViewFilterOptions)) {
      FilterOptionBottomSheet.recyclerView = null;
    }
    // The check runs before super.onDestroyView, while getView still returns this instance's view.
    super.onDestroyView();
  }
}
