/*
 * Wraps one `target` object per instance and exposes it through many callback interfaces: byte
 * reading over an InputStream, a bounded pool over a deque, content-provider queries and release,
 * menu open, close and hover handling, bottom-navigation fragment switching in HomeActivity,
 * collapsed-size queries on an extended floating action button, JSON encoding and a lazily built
 * auth instance. readUnsignedShort builds on readShort, and readShort and readFully signal end of
 * stream with EndOfFileException, while skip reports a short count instead. acquire and release
 * lock the same deque, so pooled entries pass safely between threads. Hover tasks posted by
 * onMenuItemHover carry the menu as their token, which is what lets removePendingCallbacks cancel
 * them. getAuth fills a null `target` once and every later call reuses it.
 */
package unnamed;

// Library-internal kinds of MultiFacade moved out of the build: Glide (image header reader, byte pool,
// model loader factory, SHA-256 key digest), AppCompat menus (MenuPresenter/MenuBuilder callbacks,
// cascading popup hover), Material (NavigationBarView menu callback, ExtendedFloatingActionButton size),
// MediaRouter, WorkManager Data, emoji2 font provider, FirebaseUI auth, datatransport JSON encoder, fonts;
// nothing in the app constructs them. The bottom navigation's app side is NavItemSelectedListener (kind 20).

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

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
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

/**
 * One class serving many roles. `kind` picks the role and `target` holds the object that role
 * works on. Each method casts `target` to the type its role expects, so calling a method meant for
 * another kind fails with ClassCastException.
 */
public final class MultiFacade implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, MenuAdapter, FabSizeProvider, MenuListener, ResourceProvider, ImageDecoder, Cancelable, Releasable, FilterCallback, UrlBuilder, ResponseListener, ResourceTypeProvider, TypefaceListener, SearchCallback, MenuChangeListener {

   /**
    * Not final: getAuth replaces a null value with the auth instance it builds, and for kind 19 it
    * may be null from the start.
    */
   public Object target;
   /**
    * Fixed at construction. Only onCloseMenu and onSubMenuOpened branch on it (2 versus anything
    * else); every other method relies on the caller having built the instance with the matching
    * kind.
    */
   public final int kind;

   /**
    * Builds `target` from kind alone: 13 gives an empty deque used as a pool, 5 an AtomicBoolean
    * set to false, 12 a SHA-256 digest, 10 a LinkedHashMap, 20 null, 23 a FilterSelectionListener,
    * and any other kind a HashMap.
    */
   public MultiFacade(int kind) {
      this.kind = kind;

      // Kinds 14 and 19 passed here fall through to the default HashMap; only the dedicated
      // constructors give them their real targets.
      switch (kind) {
         case 13:
            target = new ArrayDeque();
            break;
         case 20:
            target = null;
            break;
         case 23:
            target = new FilterSelectionListener(23);
            break;
         case 5:
            target = new AtomicBoolean(false);
            break;
         case 12:
            try {
               // On failure the error is logged and then surfaces as a NullPointerException from
               // `throw null`.
               target = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
               AnimationLogger.log(e);
               throw null;
            }
            break;
         case 10:
            target = new LinkedHashMap();
            break;
         default:
            target = new HashMap();
            break;
      }
   }

   /**
    * True only when upgrading is enabled and a current user exists and is anonymous. False in
    * every other case, including when no one is signed in.
    */
   public static boolean isUserSignedIn(FirebaseAuth auth, AuthRequest params) {
      // Reads auth.f twice, so the current user is checked for null before isAnonymous is called
      // on it.
      return params.upgradeEnabled ? auth.f != null && auth.f.isAnonymous() : false;
   }

   /**
    * Keeps at most 10 pooled entries and silently drops the rest. It locks the deque itself, the
    * same lock acquire uses.
    */
   public void release(PoolEntry entry) {
      synchronized(((ArrayDeque)this.target)) {
         // With 10 entries already pooled, the 11th release returns without storing, and that
         // entry is simply left unreferenced by the pool.
         if (((ArrayDeque)this.target).size() < 10) {
            ((ArrayDeque)this.target).offer(entry);
         }

      }
   }

   /**
    * Only results for the pending request or the fallback request are handled; anything else is
    * ignored.
    */
   public void onQueryResult(QueryRequest request, QueryResult result, Collection items) {
      ClickableController controller = (ClickableController)this.target;
      MediaRouteDescriptor descriptor;
      if (request == controller.pendingRequest && result != null) {
         MediaSource source = controller.pendingSource.source;
         String key = result.getKey();
         // The result key and the pending source are combined by the controller, and the built key
         // becomes the descriptor's third argument before bind attaches the result.
         String builtKey = controller.buildKey(source, key);
         descriptor = new MediaRouteDescriptor(source, key, builtKey, false);
         descriptor.bind(result);
         // Notification and clearing happen only when currentDescriptor is not this new
         // descriptor; otherwise the method returns with pendingRequest and pendingSource still
         // set.
         if (controller.currentDescriptor != descriptor) {
            // Pending state is cleared after notifying, so a later result for the same request no
            // longer matches.
            controller.notifyResult(controller, descriptor, controller.pendingRequest, 3, controller.pendingSource, items);
            controller.pendingSource = null;
            controller.pendingRequest = null;
            return;
         }
      } else if (request == controller.fallbackRequest) {
         // A null result still replaces the items on the current descriptor.
         if (result != null) {
            controller.updateDescriptor(controller.currentDescriptor, result);
         }

         // A pending request with a null result lands here only if it is also the fallback
         // request; any other request is ignored entirely.
         descriptor = controller.currentDescriptor;
         descriptor.setItems(items);
      }

   }

   /**
    * Copies each entry into the LinkedHashMap target. Null values are stored as null. Listed
    * scalar and array types are stored unchanged. Primitive arrays are replaced by boxed arrays of
    * the same length.
    */
   public void putBoxedArrays(HashMap values) {
      // Acts as a null check: a null map throws NullPointerException before anything is written.
      values.getClass();

      for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
         String key = (String)entry.getKey();
         Object value = entry.getValue();
         // A null key throws here, after earlier entries have already been stored in the map.
         key.getClass();
         LinkedHashMap map = (LinkedHashMap)this.target;
         Object stored;
         if (value == null) {
            stored = null;
         } else {
            ClassReference type = ReflectionHolder.wrap(value.getClass());
            boolean needsBoxing;
            // A match is stored unchanged. Anything else, including every primitive array, goes to
            // the boxing branch below.
            if (type.equals(ReflectionHolder.wrap(Boolean.TYPE)) || type.equals(ReflectionHolder.wrap(Byte.TYPE)) || type.equals(ReflectionHolder.wrap(Integer.TYPE)) || type.equals(ReflectionHolder.wrap(Long.TYPE)) || type.equals(ReflectionHolder.wrap(Float.TYPE)) || type.equals(ReflectionHolder.wrap(Double.TYPE)) || type.equals(ReflectionHolder.wrap(String.class)) || type.equals(ReflectionHolder.wrap(Boolean[].class)) || type.equals(ReflectionHolder.wrap(Byte[].class)) || type.equals(ReflectionHolder.wrap(Integer[].class)) || type.equals(ReflectionHolder.wrap(Long[].class)) || type.equals(ReflectionHolder.wrap(Float[].class)) || type.equals(ReflectionHolder.wrap(Double[].class)) || type.equals(ReflectionHolder.wrap(String[].class))) {
               needsBoxing = false;
            } else {
               needsBoxing = true;
            }

            if (needsBoxing) {
               // Primitive arrays are stored as their boxed counterparts
               Object[] boxed;
               int start;
               int length;
               if (type.equals(ReflectionHolder.wrap(boolean[].class))) {
                  boolean[] array = (boolean[])value;
                  start = ArrayConstants.START;
                  length = array.length;
                  Boolean[] result = new Boolean[length];
                  boxed = result;

                  for(int i = 0; i < length; ++i) {
                     result[i] = array[i];
                  }
               } else if (type.equals(ReflectionHolder.wrap(byte[].class))) {
                  byte[] array = (byte[])value;
                  start = ArrayConstants.START;
                  length = array.length;
                  Byte[] result = new Byte[length];
                  boxed = result;

                  for(int i = 0; i < length; ++i) {
                     result[i] = array[i];
                  }
               } else if (type.equals(ReflectionHolder.wrap(int[].class))) {
                  int[] array = (int[])value;
                  start = ArrayConstants.START;
                  length = array.length;
                  Integer[] result = new Integer[length];
                  boxed = result;

                  for(int i = 0; i < length; ++i) {
                     result[i] = array[i];
                  }
               } else if (type.equals(ReflectionHolder.wrap(long[].class))) {
                  long[] array = (long[])value;
                  start = ArrayConstants.START;
                  length = array.length;
                  Long[] result = new Long[length];
                  boxed = result;

                  for(int i = 0; i < length; ++i) {
                     result[i] = array[i];
                  }
               } else if (type.equals(ReflectionHolder.wrap(float[].class))) {
                  float[] array = (float[])value;
                  start = ArrayConstants.START;
                  length = array.length;
                  Float[] result = new Float[length];
                  boxed = result;

                  for(int i = 0; i < length; ++i) {
                     result[i] = array[i];
                  }
               } else {
                  if (!type.equals(ReflectionHolder.wrap(double[].class))) {
                     // An unsupported type stops the whole method. Entries already written stay in
                     // the map, and the remaining entries are skipped.
                     Logger.warn("Key ", key, " has invalid type ", type);
                     return;
                  }

                  double[] array = (double[])value;
                  start = ArrayConstants.START;
                  length = array.length;
                  Double[] result = new Double[length];
                  boxed = result;

                  for(int i = 0; i < length; ++i) {
                     result[i] = array[i];
                  }
               }

               value = boxed;
            }

            stored = value;
         }

         // put replaces any earlier value for the same key, and the LinkedHashMap keeps that key
         // at its first insertion position.
         map.put(key, stored);
      }

   }

   /**
    * Kind 2 closes the wrapped submenu's root menu, then forwards to the parent if there is one.
    * Other kinds locate the panel showing the menu, or the root menu when a submenu closes.
    */
   @Override
   public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
      switch (this.kind) {
         case 2: {
            // Only a MenuItemWrapper gets its parent's root menu closed, but the parent presenter
            // is notified in either case.
            if (menu instanceof MenuItemWrapper) {
               ((MenuItemWrapper)menu).parentMenu.getRootMenu().close(false);
            }

            MenuAdapter parent = ((PresenterHolder)this.target).parent;
            if (parent != null) {
               parent.onCloseMenu(menu, allMenusAreClosing);
            }
            break;
         }
         default: {
            PopupHost host = (PopupHost)this.target;
            MenuBuilder rootMenu = menu.getRootMenu();
            boolean isSubMenu;
            if (rootMenu != menu) {
               isSubMenu = true;
            } else {
               isSubMenu = false;
            }

            MenuBuilder lookupMenu = menu;
            if (isSubMenu) {
               lookupMenu = rootMenu;
            }

            PanelState[] panels = host.panels;
            int count;
            if (panels != null) {
               // A null panel array counts as empty, so no panel is found and nothing is closed.
               count = panels.length;
            } else {
               count = 0;
            }

            int index = 0;

            // The first non-null panel whose menu is the lookup menu wins, and null slots in the
            // array are skipped.
            PanelState panel;
            while(true) {
               if (index >= count) {
                  panel = null;
                  break;
               }

               PanelState candidate = panels[index];
               if (candidate != null && candidate.menu == lookupMenu) {
                  panel = candidate;
                  break;
               }

               ++index;
            }

            if (panel != null) {
               if (isSubMenu) {
                  // For a submenu, the root's panel is reopened before the panel is closed.
                  host.reopenPanel(panel.featureId, panel, rootMenu);
                  // Here closePanel always gets true, whatever allMenusAreClosing was.
                  host.closePanel(panel, true);
               } else {
                  // A root menu's panel is closed with the caller's flag passed through unchanged.
                  host.closePanel(panel, allMenusAreClosing);
               }
            }
            break;
         }
      }
   }

   /**
    * Returns the same value as getCollapsedPaddingSize.
    */
   @Override
   public int getCollapsedPadding() {
      return ((ExtendedFloatingActionButton)this.target).getCollapsedPadding();
   }

   /**
    * Java evaluates the left operand first, so the byte read first always becomes the high byte.
    */
   @Override
   public int readUnsignedShort() throws IOException {
      // Big-endian: the first byte is the high byte. For example, bytes 0x12 then 0x34 give
      // 0x1234. Each readShort is 0..255, so the result is 0..65535.
      return this.readShort() << 8 | this.readShort();
   }

   /**
    * A null client is a no-op. AutoCloseable is checked first, then ExecutorService, and only then
    * release(). Any failure is rethrown unchecked.
    */
   @Override
   public void close() {
      try {
         ContentProviderClient client = (ContentProviderClient)this.target;
         if(client != null) {
            // On platform versions where ContentProviderClient implements AutoCloseable, this
            // branch handles every non-null client, and release() is reached only otherwise.
            if(client instanceof AutoCloseable) {
               ((AutoCloseable)client).close();
               return;
            }

            if(client instanceof ExecutorService) {
               ExecutorUtils.shutdown((ExecutorService)client);
               return;
            }

            client.release();
         }
      } catch (Throwable e) {
         // sneakyThrow throws the caught Throwable itself, so callers see the original exception
         // object rather than a wrapper.
         throw sneakyThrow(e);
      }
   }

   /**
    * Returns false for every handled item and when no listener is set. Only unrecognised ids
    * return true.
    */
   @Override
   public boolean onNavigationItemSelected(MenuBuilder menu, MenuItem item) {
      // The listener is read from the view's field `e`, and the host cast expects it to be a
      // GridItemListener whose host is a HomeActivity.
      ItemSelectedListener listener = ((BottomNavigationView)this.target).e;
      if(listener != null) {
         HomeActivity activity = (HomeActivity) ((GridItemListener)listener).host;
         int navigationItemId = item.getItemId();
         if(navigationItemId == R.id.nav_home) {
            activity.showHomeFragment();
            return false;
         }

         if(navigationItemId == R.id.nav_search) {
            // Only the search item builds its transaction here; home, downloads and account
            // delegate to the activity.
            androidx.fragment.app.q fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.a transaction = DimensionBehaviorMapper.beginTransaction(fragmentManager, fragmentManager);
            Fragment feedFragment = activity.feedFragment;
            // The feed fragment goes through `k` only while it is visible, whereas the tagged
            // fragments below go through `l` whenever they exist.
            if(feedFragment != null && feedFragment.isVisible()) {
               transaction.k(activity.feedFragment);
            }

            // Fragments are found by tag, so one added under a different tag is left untouched.
            Fragment searchFragment = fragmentManager.B("search");
            if(searchFragment != null) {
               transaction.l(searchFragment);
            }

            Fragment downloadsFragment = fragmentManager.B("downloads");
            if(downloadsFragment != null) {
               transaction.l(downloadsFragment);
            }

            Fragment accountFragment = fragmentManager.B("account");
            if(accountFragment != null) {
               transaction.l(accountFragment);
            }

            // Search always gets a new fragment with an empty initial query, under tag "search".
            Fragment fragment = new SearchingFragment_2();
            Bundle arguments = new Bundle();
            arguments.putString("par_initQuery", "");
            fragment.setArguments(arguments);
            // currentFragment is set before `e` and `h` run, so it already points at the new
            // fragment while the transaction is being applied.
            activity.currentFragment = fragment;
            transaction.e(R.id.container, fragment, "search", 1);
            transaction.h(false);
            return false;
         } else if(navigationItemId == R.id.nav_downloads) {
            Integer pendingTab = activity.pendingTab;
            // A pending tab is honoured only if it is 0 or 1; otherwise the downloads screen opens
            // on tab 0.
            if(pendingTab != null && (pendingTab.intValue() == 0 || activity.pendingTab.intValue() == 1)) {
               // For example, pendingTab 1 opens tab 1 and pendingTab 5 opens tab 0; in both cases
               // the value is then cleared.
               navigationItemId = activity.pendingTab.intValue();
            } else {
               navigationItemId = 0;
            }

            if(activity.pendingTab != null) {
               // Cleared once consumed, so the next selection opens on tab 0 again.
               activity.pendingTab = null;
            }
            activity.showDownloadsFragment(navigationItemId);
            return false;
         } else if(navigationItemId == R.id.nav_account) {
            // Account opens with an empty string argument every time.
            activity.showAccountFragment("");
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Drops only messages whose token is this menu, that is, the delayed hover task onMenuItemHover
    * posted for it; `item` is not used.
    */
   @Override
   public void removePendingCallbacks(MenuBuilder menu, MenuItem item) {
      ((StandardMenuPopup)this.target).handler.removeCallbacksAndMessages(menu);
   }

   /**
    * The holder's seven fields are read at call time, so later reassignments of those fields do
    * not reach the returned snapshot.
    */
   @Override
   public Object createConfigSnapshot() {
      ConfigHolder holder = (ConfigHolder)this.target;
      return new ConfigSnapshot(holder.primary, holder.secondary, holder.tertiary, holder.quaternary, holder.connectTimeout, holder.readTimeout, holder.backend);
   }

   /**
    * Height and width both return the collapsed size, so the collapsed button is square, as
    * createLayoutParams also builds it.
    */
   @Override
   public int getHeight() {
      return ((ExtendedFloatingActionButton)this.target).getCollapsedSize();
   }

   /**
    * The same value as getHeight.
    */
   @Override
   public int getWidth() {
      return ((ExtendedFloatingActionButton)this.target).getCollapsedSize();
   }

   @Override
   public short readShort() throws IOException {
      // Returns one byte as 0..255. End of stream throws EndOfFileException instead of returning
      // -1.
      int value = ((InputStream)this.target).read();
      if(value == -1) {
         throw new DefaultImageHeaderParser$Reader$EndOfFileException();
      } else {
         // The cast is lossless because value is 0..255 here.
         return (short)value;
      }
   }

   /**
    * `registry` is ignored, and every fetcher wraps the FilterSelectionListener that kind 23
    * stores in target.
    */
   @Override
   public ResourceFetcher createFetcher(LoaderRegistry registry) {
      return new ListFetcher((FilterSelectionListener)this.target);
   }

   /**
    * Both dimensions use the collapsed size, matching getWidth and getHeight.
    */
   @Override
   public ViewGroup.LayoutParams createLayoutParams() {
      ExtendedFloatingActionButton button = (ExtendedFloatingActionButton)this.target;
      return new ViewGroup.LayoutParams(button.getCollapsedSize(), button.getCollapsedSize());
   }

   @Override
   public void onMenuItemHover(MenuBuilder menu, MenuItemImpl item) {
      StandardMenuPopup popup = (StandardMenuPopup)this.target;
      Handler handler = popup.handler;
      // Every pending hover callback is dropped first, even when the menu is not found below.
      handler.removeCallbacksAndMessages((Object)null);
      // Linear search by identity for the entry whose menu is the hovered one, leaving index at -1
      // when none matches.
      ArrayList entries = popup.items;
      int size = entries.size();
      int index = 0;

      while(true) {
         if(index >= size) {
            index = -1;
            break;
         }

         if(menu == ((MenuEntry)entries.get(index)).menu) {
            break;
         }

         ++index;
      }

      if(index != -1) {
         // `next` is null when the hovered menu is the last entry.
         int nextIndex = index + 1;
         MenuEntry next;
         if(nextIndex < entries.size()) {
            next = (MenuEntry)entries.get(nextIndex);
         } else {
            next = null;
         }

         // Posted with the menu as token, so removePendingCallbacks(menu) cancels it before its
         // 200 ms delay ends.
         handler.postAtTime(new MenuHoverTask(this, next, item, menu, 0), menu, SystemClock.uptimeMillis() + 200L);
      }
   }

   /**
    * refresh(false) runs only when the holder's applyTypeface returns true.
    */
   @Override
   public void applyTypeface(Typeface typeface) {
      TypefaceHolder holder = (TypefaceHolder)this.target;
      if(holder.applyTypeface(typeface)) {
         holder.refresh(false);
      }

   }

   /**
    * Loops because read may return fewer bytes than asked. May return less than `length` at end of
    * stream. Throws only when nothing at all was read. A length of 0 returns 0.
    */
   @Override
   public int readFully(int length, byte[] buffer) throws IOException {
      int total = 0;

      int read;
      // Example: length 10 on a stream holding 4 bytes: the first read gives 4, the next returns
      // -1, the loop stops and 4 is returned. On an already ended stream total stays 0 and it
      // throws.
      for(read = 0; total < length; total += read) {
         int remaining = length - total;
         read = ((InputStream)this.target).read(buffer, total, remaining);
         if(read == -1) {
            break;
         }
      }

      if(total == 0 && read == -1) {
         throw new DefaultImageHeaderParser$Reader$EndOfFileException();
      } else {
         return total;
      }
   }

   /**
    * Returns null when there is no client or the remote call fails. The selection is always "query
    * = ?".
    */
   @Override
   public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
      ContentProviderClient client = (ContentProviderClient)this.target;
      if(client == null) {
         return null;
      } else {
         Cursor cursor;
         try {
            // selectionArgs fill the single placeholder, with no sort order and no cancellation
            // signal.
            cursor = client.query(uri, projection, "query = ?", selectionArgs, (String)null, (CancellationSignal)null);
         } catch (RemoteException e) {
            // Only RemoteException becomes null; other exceptions from the client propagate to the
            // caller.
            cursor = null;
         }

         return cursor;
      }
   }

   /**
    * Despite its name, it returns the collapsed padding, the same value as getCollapsedPadding.
    */
   @Override
   public int getCollapsedPaddingSize() {
      return ((ExtendedFloatingActionButton)this.target).getCollapsedPadding();
   }

   @Override
   public long skip(long count) throws IOException {
      InputStream stream = (InputStream)this.target;

      long remaining;
      long skipped;
      // skip may return 0 before the end, so one read tells a real end from a stall. Returns the
      // bytes actually passed, which is less than `count` at end of stream and 0 for count ≤ 0.
      for(remaining = count; 0L < remaining; remaining -= skipped) {
         skipped = stream.skip(remaining);
         if(skipped <= 0L) {
            if(stream.read() == -1) {
               break;
            }

            // A successful one-byte read counts as one skipped byte, so the loop still makes
            // progress when skip stalls.
            skipped = 1L;
         }
      }

      return count - remaining;
   }

   public String toJson(Object value) {
      StringWriter writer = new StringWriter();

      // An IOException is swallowed; whatever text was written so far is returned.
      try {
         JsonOptions options = (JsonOptions)this.target;
         // A new encoder is built per call from the JsonOptions target, so calls share no encoder
         // state.
         JsonEncoder encoder = new JsonEncoder(writer, options.indent, options.newline, options.separator, options.keyValueSeparator);
         encoder.write(value);
         encoder.finish();
         // Flushed before the writer is read, so any text still held by encoder.out is included in
         // the returned string.
         encoder.out.flush();
      } catch (IOException e) {
      }

      return writer.toString();
   }

   /**
    * Does nothing for every kind.
    */
   @Override
   public void onMenuModeChanged(MenuBuilder menu) {
   }

   @Override
   public boolean onSubMenuOpened(MenuBuilder menu) {
      // Kind 2 records the opened submenu's item id and defers to the parent. It returns false
      // when the menu is the active one or there is no parent.
      switch (this.kind) {
         case 2: {
            PresenterHolder holder = (PresenterHolder)this.target;
            if(menu != holder.activeMenu) {
               // The cast expects every non-active menu reaching kind 2 to be a MenuItemWrapper.
               // lastSubMenu is recorded before the parent is asked, even when there is no parent.
               holder.lastSubMenu = ((MenuItemWrapper)menu).item.id;
               MenuAdapter parent = holder.parent;
               if(parent != null) {
                  return parent.onSubMenuOpened(menu);
               }
            }
            return false;
         }
         default: {
            PopupHost host = (PopupHost)this.target;
            // The window callback is told only about the root menu, while the menu is open and the
            // host is not destroyed. This branch always returns true.
            if(menu == menu.getRootMenu() && host.menuOpen) {
               Window.Callback callback = host.window.getCallback();
               if(callback != null && !host.destroyed) {
                  callback.onMenuOpened(108, menu);
               }
            }
            return true;
         }
      }
   }

   /**
    * Builds the auth instance once and caches it in `target`. getInstanceByName throws
    * IllegalStateException when the named app does not exist yet; the scratch app is then created
    * from the default app's options.
    */
   public FirebaseAuth getAuth(AuthRequest params) {
      if((FirebaseAuth)this.target == null) {
         FirebaseApp defaultApp = AppRegistry.resolve(params.config).app;

         FirebaseApp scratchApp;
         try {
            scratchApp = FirebaseApp.getInstanceByName("FUIScratchApp");
         } catch (IllegalStateException e) {
            // checkDeleted runs before each read of the default app, so a deleted app fails here
            // rather than seeding the scratch app.
            defaultApp.checkDeleted();
            Context context = defaultApp.applicationContext;
            defaultApp.checkDeleted();
            // The scratch app copies the default app's options under a fixed name, so any later
            // lookup finds it through getInstanceByName instead of creating another.
            scratchApp = FirebaseApp.initializeApp(defaultApp.options, context, "FUIScratchApp");
         }

         this.target = FirebaseAuth.getInstance(scratchApp);
      }

      return (FirebaseAuth)this.target;
   }

   /**
    * An empty pool yields a fresh entry. Uses the same lock as release.
    */
   public PoolEntry acquire() {
      PoolEntry entry;
      synchronized(((ArrayDeque)this.target)) {
         entry = (PoolEntry)((ArrayDeque)this.target).poll();
      }
      // Entries come back in FIFO order, because release offers at the tail and poll takes from
      // the head.
      return entry == null? new PoolEntry():entry;
   }

   public MultiFacade(EditText editText) {
      // Kind 14 is fixed here, and the target is an EditTextHandler around the given field.
      this.kind = 14;
      this.target = new EditTextHandler(editText, 6);
   }

   /**
    * `target` may be null when no provider serves the uri; query and close both allow this.
    */
   public MultiFacade(Context context, Uri uri) {
      this.kind = 19;
      // The client stays held until close releases it.
      this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast to T is erased, so any Throwable passes through unchanged without being
      // declared.
      throw (T) thrown;
   }

}
