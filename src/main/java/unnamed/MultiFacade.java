/*
 * Bundles several unrelated callbacks into one class, where kind decides what the untyped target
 * holds and which callback applies. Each method casts target to the type it expects: a
 * HomeActivity for the is-allowed answer, a FilterFragment for filter selection and reset, a
 * FeedFragment for refresh and release, a StringBuilder for query strings, and a ComponentName for
 * the kind 26 text form. getInstance lazily creates one shared object of kind 0.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renlera.R;
import com.renlera.activity.HomeActivity;
import com.renlera.frag.FeedFragment;
import com.renlera.frag.FilterFragment;
import com.renlera.frag.SearchingFragment_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiFacade implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, Releasable, FilterCallback, Response.Listener<String> {
   public Object target;
   public final int kind;
   public static final ValueHolder emptyHolder = new ValueHolder(1);
   public static MultiFacade instance;
   
   /**
    * Builds `target` from kind alone: 5 an AtomicBoolean set to false, 20 null, and any other kind
    * a HashMap. (The library kinds 10, 12, 13 and 23 are in MultiFacade.library.java.)
    */
   public MultiFacade(int kind) {
      this.kind = kind;

      switch (kind) {
         case 20:
            target = null;
            break;
         case 5:
            target = new AtomicBoolean(false);
            break;
         default:
            target = new HashMap();
            break;
      }
   }

   public static synchronized MultiFacade getInstance() {
      // Synchronized so that concurrent first calls create a single instance; that instance comes
      // from the (int, boolean) constructor, which sets no target.
      if (instance == null) {
         instance = new MultiFacade(0, false);
      }
      return instance;
   }

   /**
    * The answer to HomeActivity's is-allowed request (Volley Response.Listener).
    */
   @Override
   public void onResponse(String response) {
      HomeActivity activity = (HomeActivity)this.target;
      // The flag is cleared before parsing, so it is reset even when the body is not valid JSON or
      // the status is not "0".
      activity.initialized = false;

      try {
         JSONObject json = new JSONObject(response);
         // Only a status of "0" is acted on; any other status writes no preference and sends no
         // broadcast. A missing key makes getString or getBoolean throw JSONException, which the
         // catch below logs together with the raw response.
         if(json.getString("status").equals("0")) {
            String isAllowed = json.getString("isAllowed");
            boolean keepShowingProgress = json.getBoolean("should_continue_showing_progress");
            // The value is stored and applied before the local broadcast, and the broadcast itself
            // carries only the progress flag.
            AppUtils.putPrefString(activity.getBaseContext(), "KEY_IS_ALLOWED_ALL_FEATURES", isAllowed);
            AppUtils.applyFeatureGrant(activity.getBaseContext(), isAllowed);
            Intent intent = new Intent("ACTION_FETCHED_IS_ALLOWED");
            intent.putExtra("should_continue_showing_progress", keepShowingProgress);
            LocalBroadcastManager.getInstance(activity.getBaseContext()).sendBroadcast(intent);
         }
      } catch (JSONException e) {
         AppUtils.logError("fetchIsAllowedStatus", response, e);
         e.toString();
      }
   }

   @Override
   public void onFilterSelected(int option) {
      ((FilterFragment)this.target).showFilterOptions(option);
   }

   public void appendQueryParam(String key, String value) {
      StringBuilder builder = (StringBuilder)this.target;
      // TextUtils.isEmpty is true for null or "", so such values add nothing. The builder must
      // already hold at least one character, or charAt(-1) throws. Example: "list?" plus (q, x)
      // gives "list?q=x", and then (p, 2) gives "list?q=x&p=2".
      if(!TextUtils.isEmpty(value)) {
         builder.append((builder.charAt(builder.length() - 1) == '?' ? "" : "&") + key + "=" + value);
      }
   }

   public void resetFilterState() {
      FilterFragment fragment = (FilterFragment)this.target;
      // Clearing the selections before the refresh makes the refreshed results reflect no filters.
      fragment.filterState.clear();
      fragment.refreshFilterResults();
   }

   @Override
   public void release() {
      ((FeedFragment)this.target).loadFeed(true, true);
   }

   @Override
   public String toString() {
      // Only kind 26 replaces the default Object text, printing the target ComponentName in its
      // short flattened form.
      return this.kind != 26?super.toString():"ProviderMetadata{ componentName=" + ((ComponentName)this.target).flattenToShortString() + " }";
   }

   /**
    * Kind 17: a pull on the feed reloads it and applies the answer over the sections shown.
    */
   @Override
   public void onRefresh() {
      if (this.kind == 17) {
         ((com.renlera.frag.FeedFragment)this.target).loadFeed(true, true);
      }
   }

   /**
    * Wraps a caller-supplied target and skips the kind-based defaults of the one-argument
    * constructor.
    */
   public MultiFacade(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The flag is ignored, and target stays null until something assigns it.
    */
   public MultiFacade(int kind, boolean flag) {
      this.kind = kind;
   }

}
