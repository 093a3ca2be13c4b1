package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.LinkMovementMethod;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadIndex;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.firebase_auth_api.zzac;
import com.google.android.gms.internal.firebase_auth_api.zzaht;
import com.google.android.gms.internal.firebase_auth_api.zzt;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaException;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.auth.internal.zzbu;
import com.renlera.R;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.DownloadFragmentInApp;
import com.renlera.frag.ExternalDownloadsFragment_3;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.services.DownloadServiceExo;
import com.renlera.services.MyDownloaderService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * One holder class whose fields mean different things depending on which constructor built it and
 * on type. Each method casts primary and secondary, so call a method only on a holder built by the
 * constructor that sets those types.
 */
public class GenericHolder implements ValueSupplier, WindowInsetsListener, PopupMenu.OnMenuItemClickListener, OnCompleteListener, Continuation, LazyProvider {
    public int type;
    public Object primary, secondary;

    public GenericHolder(Object primary, Object secondary, int m, boolean flag) {
        this.type = m;
        this.primary = primary;
        this.secondary = secondary;

    }

    /**
     * The argument order is type, secondary, primary; secondary comes before primary.
     */
    public GenericHolder (int type, Object secondary, Object primary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;

    }

    public GenericHolder(WorkDatabase workdb) {
        type = 0;
        primary = workdb;
        secondary = new PreferenceInsertAdapter(workdb);
    }

    /**
     * Type 6 attaches an emoji-aware watcher and editable factory to the EditText. Every other
     * type wraps it in a MultiFacade.
     */
    public GenericHolder(EditText editText, int i) {
        type = i;
        switch (type) {
            default:
                this.primary = editText;
                this.secondary = new MultiFacade(editText);
                break;
            case 6:
                this.primary = editText;
                EmojiAwareTextWatcher watcher = new EmojiAwareTextWatcher(editText);
                this.secondary = watcher;
                editText.addTextChangedListener(watcher);
                // Double-checked locking creates the shared factory only once. A failed class
                // lookup is ignored and the factory is still installed.
                if (EmojiAwareEditableFactory.instance == null) {
                    synchronized (EmojiAwareEditableFactory.instanceLock) {
                        if (EmojiAwareEditableFactory.instance == null) {
                            EmojiAwareEditableFactory factory = new EmojiAwareEditableFactory();
                            try {
                                EmojiAwareEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EmojiAwareEditableFactory.class.getClassLoader());
                            } catch (Throwable e) {
                            }
                            EmojiAwareEditableFactory.instance = factory;
                        }
                    }
                }

                editText.setEditableFactory(EmojiAwareEditableFactory.instance);
                break;
        }
    }

    /**
     * Type 3 keeps the calendar styles at indices 9 and 10. Type 11 keeps only the context, so
     * that createBackendFactory fills secondary later. Any other type pairs the context with a
     * single executor for handleGcmIntent.
     */
    public GenericHolder(Context context , int type) {
        this.type = type;
        switch (type) {
            case 3:
                TypedArray obtainStyledAttributes = context.obtainStyledAttributes(FontFileReader.resolveTypedValue(context, com.renlera.R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()).data, MaterialStyleables.materialCalendar);
                 Logger2.create(context, obtainStyledAttributes.getResourceId(4, 0));
                Logger2.create( context,obtainStyledAttributes.getResourceId(2, 0));
                Logger2.create( context,obtainStyledAttributes.getResourceId(3, 0));
                Logger2.create( context,obtainStyledAttributes.getResourceId(5, 0));
                ColorStateList colorStateList = DrawableUtils.getColorStateList(context, obtainStyledAttributes, 7);
                 this.primary = Logger2.create( context,obtainStyledAttributes.getResourceId(9, 0));
                 Logger2.create( context,obtainStyledAttributes.getResourceId(8, 0));
                 this.secondary = Logger2.create(context, obtainStyledAttributes.getResourceId(10, 0));
                Paint paint = new Paint();
                paint.setColor(colorStateList.getDefaultColor());
                // Recycle only after the last read from the typed array.
                obtainStyledAttributes.recycle();
                break;
            case 11:  this.primary = context; this.secondary = null;break;
            default:
                this.primary = context;
                this.secondary = new SimpleExecutor(1);
        }
    }

    /**
     * Always type 13; secondary stays null until applyTermsLinks sets it.
     */
    public GenericHolder(Context context, AuthFlowParams params, int i) {
        this.type = 13;
        this.primary = context;
    }

    public GenericHolder(int i) {
        this.type = i;
    }

    public GenericHolder() {
        this.type = 15;
        this.primary = new ObjectRecycler(1000L);
        this.secondary = ExecutorFactory.create(10, new BaseInterpolator(29));
    }

    public GenericHolder(String[] strArr, Channel channel)
	{
		type = 4;
		this.secondary = channel;
		type = 4;
		// Throws NullPointerException at once for a null array.
		strArr.getClass();
		this.primary = strArr;
	}
    public GenericHolder(ProviderSource source) {
        type = 22;
        secondary = source;
    }

    public GenericHolder(String str) {
        type = 9;
        this.primary = "LibraryVersion";

        // Null or empty strings are stored as null.
        this.secondary = (str == null || str.length() <= 0) ? null : str;
    }

    public GenericHolder(ViewPager viewPager) {
        type = 18;
        this.secondary = viewPager;
        primary = new Rect();
    }

    public static AppServiceConnection serviceConnection;
    public static final Object lock = new Object();

    @Override
    public void onComplete(Task task) {
        ((Map) ((MultiRoleHolder) secondary).secondary).remove((TaskCompletionSource) primary);
    }

    /**
     * Builds the backend-name to class-name map on first call and caches it in secondary. An empty
     * map is cached when metadata is missing, so the package lookup is never repeated. Returns
     * null when the name is unlisted or the class cannot be loaded or built.
     */
    public CctBackendFactory createBackendFactory(String name)
    {
        if (((Map) secondary) == null)
        {
            Context context = (Context) this.primary;
            BaseBundle metaData;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // The value 128 asks PackageManager for the service's metadata bundle
                    // (GET_META_DATA).
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
                    metaData = serviceInfo != null ? serviceInfo.metaData : null;
                } else {
                    metaData = null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                metaData = null;
            }

            // Maps every backend name listed under a "backend:" key to the class name after the prefix
            Map map;
            if (metaData == null) {
                map = Collections.EMPTY_MAP;
            } else {
                HashMap hashMap = new HashMap();
                for (String str : metaData.keySet()) {
                    Object obj = metaData.get(str);
                    if ((obj instanceof String) && str.startsWith("backend:")) {
                        // A key "backend:x.Foo" with value "a, b" maps both a and b to x.Foo.
                        // Blank names are skipped, and when two keys list the same name, HashMap
                        // iteration order decides which one wins.
                        for (String str2 : ((String) obj).split(",", -1)) {
                            String trim = str2.trim();
                            if (!trim.isEmpty()) {
                                // The substring offset 8 is the length of "backend:".
                                hashMap.put(trim, str.substring(8));
                            }
                        }
                    }
                }
                map = hashMap;
            }
            this.secondary = map;
        }
        String s = (String) ((Map) secondary).get(name);

        if(s==null) return null;
        try {
            // The class must extend CctBackendFactory and have a no-argument constructor. Any
            // reflection failure yields null, not an exception.
            return (CctBackendFactory) Class.forName(s).asSubclass(CctBackendFactory.class).getDeclaredConstructor(null).newInstance(null);
        } catch (ClassNotFoundException unused) {
            new StringBuilder("Class ").append(s).append(" is not found.");
            return null;
        } catch (IllegalAccessException unused2) {
            new StringBuilder("Could not instantiate ").append(s).append(".");
            return null;
        } catch (InstantiationException unused3) {
            new StringBuilder("Could not instantiate ").append(s).append(".");
            return null;
        } catch (NoSuchMethodException unused4) {
            "Could not instantiate ".concat(s);
            return null;
        } catch (InvocationTargetException unused5) {
            "Could not instantiate ".concat(s);
            return null;
        }
    }

    /**
     * Replaces the first placeholder with the resource string and links that exact range to the
     * URL. It does nothing when the placeholder is absent. A placeholder at 10 with "Terms" gives
     * a link over 10 to 15.
     */
    public void appendLink(int i, String str, String str2) {
        Context context = (Context) this.primary;
        int indexOf = ((SpannableStringBuilder) this.secondary).toString().indexOf(str);
        if (indexOf != -1) {
            String string = context.getString(i);
            ((SpannableStringBuilder) this.secondary).replace(indexOf, str.length() + indexOf, (CharSequence) string);
            ((SpannableStringBuilder) this.secondary).setSpan(new LinkSpan(context, str2), indexOf, string.length() + indexOf, 0);
        }
    }

    /**
     * Builds the text only when both URLs are non-empty; otherwise the view gets null text.
     */
    public static void applyTermsLinks(Context context, AuthFlowParams headerData, int buttonResId, int textResId, TextView textView) {
        GenericHolder holder = new GenericHolder(context, headerData, buttonResId);
        boolean hasButton = buttonResId != -1;
        String str = headerData.termsOfServiceUrl;
        String str2 = headerData.privacyPolicyUrl;
        CharSequence string = (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) ? null : context.getString(textResId, hasButton ? new Object[]{"%BTN%", "%TOS%", "%PP%"} : new Object[]{"%TOS%", "%PP%"});
        if (string != null) {
            holder.secondary = new SpannableStringBuilder(string);
            Object spannableStringBuilder = holder.secondary;
            int indexOf = ((SpannableStringBuilder) spannableStringBuilder).toString().indexOf("%BTN%");
            // The button label is substituted as plain text with no link. The 5 is the length of
            // "%BTN%".
            if (indexOf != -1) {
                ((SpannableStringBuilder) spannableStringBuilder).replace(indexOf, indexOf + 5, (CharSequence) context.getString(buttonResId));
            }
            // Each appendLink searches again after the earlier replacements, so the order of the
            // calls does not matter for offsets.
            holder.appendLink(R.string.fui_terms_of_service, "%TOS%", headerData.termsOfServiceUrl);
            holder.appendLink(R.string.fui_privacy_policy, "%PP%", str2);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText((CharSequence) holder.secondary);
    }

    /**
     * The lock is held only around the lookup and the store, not during hashing. Two threads
     * missing on the same key may both hash it, and both get the same string.
     */
    public String getOrComputeHash(Charsets key) {
        String str;
        synchronized (((ObjectRecycler) this.primary)) {
            str = (String) ((ObjectRecycler) this.primary).get(key);
        }
        if (str == null) {
            str = hashToHex(key);
        }
        // The store runs on hits as well as misses.
        synchronized (((ObjectRecycler) this.primary)) {
            ((ObjectRecycler) this.primary).put(key, str);
        }
        return str;
    }

    /**
     * Borrows a digest holder from the pool and always returns it in finally, even when hashing
     * throws.
     */
    public String hashToHex(Charsets key) {
        DigestHolder holder = (DigestHolder) ((BackendConfig) this.secondary).acquire();
        String str;
        try {
            key.updateDigest(holder.messageDigest);
            byte[] digest = holder.messageDigest.digest();
            char[] buffer = GlideUtils.hexBuffer;
            // The shared hex buffer is locked for the whole fill and copy, since any hashing
            // thread may write to it.
            synchronized (buffer) {
                for (int i = 0; i < digest.length; i++) {
                    byte b = digest[i];
                    int offset = i * 2;
                    char[] hexDigits = GlideUtils.hexDigits;
                    // Writes the high nibble first, then the low one. A byte of 171 maps to digit
                    // indices 10 and 11.
                    buffer[offset] = hexDigits[(b & 255) >>> 4];
                    buffer[offset + 1] = hexDigits[b & 15];
                }

                // new String copies the whole buffer, so the buffer must be exactly twice the
                // digest length or leftover characters end up in the result.
                str = new String(buffer);


            }
        } finally {
            ((BackendConfig) this.secondary).release(holder);
        }
        return str;
    }

    /**
     * Number listeners, already-wrapped listeners and null are returned unchanged. The getClass
     * call makes the facade's target non-null.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if ((keyListener instanceof NumberKeyListener) || ((GenericHolder) ((MultiFacade) this.secondary).target).getClass() != null && (keyListener instanceof EmojiAwareKeyListener)) {
            return keyListener;
        }
        if (keyListener != null && !(keyListener instanceof NumberKeyListener)) {
            return new EmojiAwareKeyListener(keyListener);
        }
        return keyListener;
    }

    public Long getLongPreference(final String key) {
        final RoomSqlQuery acquire = RoomSqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        acquire.bindString(1, key);
        final WorkDatabase database = (WorkDatabase) this.primary;
        database.b();
        final Cursor cursor = database.m(acquire);

        try {
            // Returns null both when there is no row and when the stored value is null. The cursor
            // and the query are released either way.
            return cursor.moveToFirst() ? (cursor.isNull(0) ? null : cursor.getLong(0)) : null;

        } finally {
            cursor.close();
            acquire.release();
        }


    }

    public void insertRecord(final PreferenceEntry workSpec) {
        final WorkDatabase database = (WorkDatabase) this.primary;
        database.b();
        database.c();
        try {
            ((PreferenceInsertAdapter) this.secondary).insert(workSpec);
            // This call is skipped if insert throws; the call in finally always runs.
            database.p();
        } finally {
            database.k();
        }
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray array = ((EditText) this.primary).getContext().obtainStyledAttributes(attrs, WidgetStyleables.textViewAttrs, defStyleAttr, 0);
        boolean enabled;
        try {
            // Attribute 14 defaults to true when absent.
            enabled = array.hasValue(14) ? array.getBoolean(14, true) : true;
        } finally {
            array.recycle();
        }
        setEnabled(enabled);
    }

    /**
     * Expects the facade's target to be a type-6 holder whose secondary is the watcher. Does
     * nothing when the state is unchanged.
     */
    public void setEnabled(boolean enabled) {
        EmojiAwareTextWatcher watcher = (EmojiAwareTextWatcher) ((GenericHolder) ((MultiFacade) this.secondary).target).secondary;
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                EmojiRegistry registry = EmojiRegistry.get();
                EmojiInitCallback callback = watcher.initCallback;
                registry.getClass();
                Checks.checkNotNull(callback, "initCallback cannot be null");
                ReentrantReadWriteLock initLock = registry.initLock;
                ((ReadWriteLock) initLock).writeLock().lock();
                try {
                    registry.initCallbacks.remove(callback);
                } finally {
                    ((ReadWriteLock) initLock).writeLock().unlock();
                }
            }
            watcher.enabled = enabled;
            // On enabling, the existing text is processed again using the current load state.
            if (enabled) {
                EmojiAwareTextWatcher.processText(watcher.editText, EmojiRegistry.get().getLoadState());
            }
        }
    }

    /**
     * Returns null for a null connection and never wraps a connection twice.
     */
    public EmojiAwareInputConnection wrapInputConnection(final InputConnection inputConnection, final EditorInfo editorInfo) {
        MultiFacade facade = (MultiFacade) this.secondary;
        InputConnection wrapped;
        if (inputConnection == null) {
            facade.getClass();
            wrapped = null;
        } else {
            GenericHolder target = (GenericHolder) facade.target;
            target.getClass();
            wrapped = !(inputConnection instanceof EmojiAwareInputConnection) ? new EmojiAwareInputConnection((EditText) target.primary, inputConnection, editorInfo) : inputConnection;
        }
        return (EmojiAwareInputConnection) wrapped;
    }

    /**
     * Type 5 handles in-app downloads; every other type handles external file downloads.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (this.type) {
            case 5: {
                Download download = (Download) this.primary;
                Fragment fragment = (DownloadFragmentInApp) this.secondary;
                int itemId = item.getItemId();
                if (itemId == R.id.action_play) {
                    DownloadInfo info = DownloadInfo.fromDownload(download);
                    String mediaId = (String) info.mediaId;
                    // Type 1 plays as a single item. Anything else gathers every download sharing
                    // the media id.
                    if (info.mediaType != 1) {
                        // Collects every download that belongs to the same media
                        ArrayList episodes = new ArrayList<>();
                        DownloadIndex downloadIndex = DownloadRegistry.getDownloadManager(fragment.getContext()).getDownloadIndex();
                        try {
                            DownloadCursor downloads = downloadIndex.getDownloads();
                            if (downloads.getCount() >= 1) {
                                downloads.moveToFirst();
                                do {
                                    Download entry = downloads.getDownload();
                                    if (mediaId.equals((String) DownloadInfo.fromDownload(entry).mediaId)) {
                                        episodes.add(entry);
                                    }
                                } while (downloads.moveToNext());
                                downloads.close();
                            }
                        } catch (IOException | NullPointerException e) {
                            // A read failure leaves the list partial, and playback goes ahead with
                            // what was found.
                            String[] launchArgs = AppUtils.COLOURS;
                        }
                        for (Object entry : episodes) {
                            // State 3 is Download.STATE_COMPLETED; any episode not completed
                            // triggers the warning instead of playback.
                            if (((Download) entry).state != 3) {
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getActivity()).setTitle("Incomplete...")
                                        .setMessage("Some episodes for this serie have NOT finished to download.\n\nThese incomplete episodes will need data to play.");
                                builder.setPositiveButton("Play", new PlayIncompleteListener(0, fragment, info));
                                builder.setNeutralButton("Cancel", new DialogDismissListener(1));
                                builder.show();
                                return true;
                            }
                        }
                        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                        int defaultIndex = MediaDetailsBottomSheet.defaultIndex;
                        AppUtils.openMediaDetails(activity, 2, mediaId, null, "ACTION_AUTO_TAP_PLAY");
                        return true;
                    }
                    AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                    int defaultIndex = MediaDetailsBottomSheet.defaultIndex;
                    AppUtils.openMediaDetails(activity, 1, mediaId, null, "ACTION_AUTO_TAP_PLAY");
                } else if (itemId == R.id.action_delete) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext()).setTitle("Delete Download")
                            .setMessage("Are you sure you want to delete this download?");
                    builder.setPositiveButton("Delete", new DeleteDownloadListener(this, 0));
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                } else if (itemId == R.id.action_retry) {
                    String id = download.request.id;
                    // Stop reason 0 clears the stop, so retry and resume both restart the
                    // download.
                    DownloadService.sendSetStopReason(fragment.getContext(), DownloadServiceExo.class, id, 0, false);
                } else if (itemId == R.id.action_stop) {
                    String id = download.request.id;
                    // A non-zero stop reason halts the download without removing it.
                    DownloadService.sendSetStopReason(fragment.getContext(), DownloadServiceExo.class, id, 1, false);
                } else if (itemId == R.id.action_resume) {
                    String id = download.request.id;
                    DownloadService.sendSetStopReason(fragment.getContext(), DownloadServiceExo.class, id, 0, false);
                }
                return true;
            }
            default: {
                ExternalDownload download = (ExternalDownload) this.primary;
                ExternalDownloadsFragment_3 fragment = (ExternalDownloadsFragment_3) this.secondary;
                int itemId = item.getItemId();
                if (itemId == R.id.action_play) {
                    if (new File(download.getFilePath(fragment.getContext())).exists()) {
                        ArrayList pendingPauseIds = ExternalDownloadsFragment_3.pendingPauseIds;
                        String seriesName = download.seriesName;
                        int mediaType = download.mediaType;
                        download.getFilePath(fragment.getContext());
                        if (new File(download.getFilePath(fragment.getContext())).exists()) {
                            ArrayList mediaItems = new ArrayList<>();
                            int startIndex = 0;
                            if (ExternalDownloadsStore.getInstance(fragment.getContext()).hasSeries(seriesName)) {
                                ArrayList episodes = ExternalDownloadsStore.getInstance(fragment.getContext()).getSeries(seriesName);
                                for (int index = 0; index < episodes.size(); index++) {
                                    mediaItems.add(fragment.buildMediaItem((ExternalDownload) episodes.get(index), true));
                                    // The start index is the clicked episode's position, or 0 if
                                    // its id is not found.
                                    if (download.getId().equals(((ExternalDownload) episodes.get(index)).getId())) {
                                        startIndex = index;
                                    }
                                }
                            } else {
                                mediaItems.add(fragment.buildMediaItem(download, mediaType != 1));
                            }
                            Intent intent = new Intent(fragment.getContext(), WatchingMediaActivity.class);
                            intent.putExtra("EXTRA_MEDIA_TYPE", mediaType);
                            intent.putExtra("EXTRA_STARTED_THE_RIGHT_WAY_4", true);
                            intent.putExtra("EXTRA_IS_DD", true);
                            intent.putExtra("EXTRA_START_INDEX", startIndex);
                            intent.putExtra("prefer_extension_decoders", true);
                            Intent mediaIntent = new Intent();
                            MediaItemIntentHelper.addToIntent(mediaItems, mediaIntent);
                            // The media items travel through this static field, so it must be set
                            // before the activity starts.
                            WatchingMediaActivity.pendingStartIntent = mediaIntent;
                            fragment.getContext().startActivity(intent);
                        } else {
                            download.getFilePath(fragment.getContext());
                            Toast.makeText(fragment.getContext(), "No File To Play", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext()).setTitle("File Error");
                        builder.setCancelable(true);
                        MaterialAlertDialogBuilder messageBuilder = builder.setMessage("The downloaded file might have been deleted.\n\nDo you want to remove this item from the list of downloaded items?");
                        messageBuilder.setPositiveButton("Remove", new ExternalDownloadDialogListener(this, 0));
                        messageBuilder.setNegativeButton("Cancel", null);
                        messageBuilder.show();
                    }
                } else if (itemId == R.id.action_delete) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext()).setTitle("Delete Download")
                            .setMessage("Are you sure you want to delete this download?");
                    builder.setPositiveButton("Delete", new ExternalDownloadDialogListener(this, 1));
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                } else if (itemId == R.id.action_retry) {
                    MyDownloaderService service = fragment.downloaderService;
                    if (service != null) {
                        service.startDownload(download);
                    }
                } else if (itemId == R.id.action_pause) {
                    if (fragment.downloaderService != null) {
                        Toast.makeText(fragment.getContext(), "Will Pause Shortly", 0).show();
                        // The id is recorded before the pause request is sent.
                        ExternalDownloadsFragment_3.pendingPauseIds.add(download.getId());
                        fragment.downloaderService.pauseDownload(download);
                    }
                } else if (itemId == R.id.action_resume) {
                    MyDownloaderService service = fragment.downloaderService;
                    if (service != null) {
                        service.startDownload(download);
                    }
                }
                return true;
            }
        }
    }

    /**
     * A failed task becomes an error carrying its message.
     */
    @Override
    public Object then(Task task) throws ApiException, RecaptchaException {
        if (!task.isSuccessful()) {
            Throwable exception = task.getException();
            NullChecks.checkNotNull(exception);
            String message = exception.getMessage();
            NullChecks.checkNotNull(message);
            return Tasks.forException(new zzbu(message));
        }
        zzaht result = (zzaht) task.getResult();
        String siteKeyPath = result.zza();
        if (zzac.zzc(siteKeyPath)) {
            String error = StringConcat.concat("No Recaptcha Enterprise siteKey configured for tenant/project ", (String) this.primary);
            return Tasks.forException(new zzbu(error));
        }
        // The site key is the last of four '/'-separated parts
        List<String> parts = zzt.zza('/').zza((CharSequence) siteKeyPath);
        String siteKey;
        // "a/b/c/d" yields "d"; three or five parts give a null key and the format error.
        if (parts.size() != 4) {
            siteKey = null;
        } else {
            siteKey = parts.get(3);
        }
        if (TextUtils.isEmpty(siteKey)) {
            String error = StringConcat.concat("Invalid siteKey format ", siteKeyPath);
            return Tasks.forException(new Exception(error));
        }
        RecaptchaClientRegistry registry = (RecaptchaClientRegistry) this.secondary;
        RecaptchaHelper helper = (RecaptchaHelper) registry.recaptchaHelper;
        AppInstance app = (AppInstance) registry.app;
        app.checkNotDeleted();
        Application application = (Application) app.applicationContext;
        helper.getClass();
        Task<RecaptchaTasksClient> clientTask = Recaptcha.fetchTaskClient(application, siteKey);
        RecaptchaClientRegistry currentRegistry = (RecaptchaClientRegistry) this.secondary;
        String tenantKey = (String) this.primary;
        // The registry keeps one client task per tenant key and remembers the last config. The
        // task is returned before it completes.
        synchronized (currentRegistry.lock) {
            currentRegistry.lastConfig = result;
            ((HashMap) currentRegistry.clientTasks).put(tenantKey, clientTask);
            return clientTask;
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 19:
                return "Bounds{lower=" + ((EdgeInsets) this.primary) + " upper=" + ((EdgeInsets) this.secondary) + "}";
            default:
                return super.toString();
        }


    }

    @Override
    public Object provide() {
        return new ServiceClient((Context) ((ContextHolder) ((ContextModule) this.primary).contextHolder).context, (ClientDependency) ((LazyProvider) this.secondary).provide());
    }

    @Override
    public Object get() {
        ProvidedValue value = (ProvidedValue) ((ValueProvider) this.primary).get();
        return new CompositeValue(value, (ScopeContext) ((ValueHolder) this.secondary).value);
    }

    /**
     * Gives every page the same insets the pager received and reports back only the smallest value
     * on each side. If the pager's top inset is 24 and its pages return 0 and 24, the reported top
     * is 0.
     */
    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        ViewPager viewPager = (ViewPager) this.secondary;
        WindowInsetsState applied = ViewCompatUtils.onApplyWindowInsets(view, insets);

        // Consumed insets are returned at once and never reach the pages.
        if (applied.impl.isConsumed()) {
            return applied;
        }

        // Keeps the smallest inset on each side over all pages
        Rect rect = (Rect) this.primary;
        rect.left = applied.getLeft();
        rect.top = applied.getTop();
        rect.right = applied.getRight();
        rect.bottom = applied.getBottom();

        for (int index = 0; index < viewPager.getChildCount(); index++) {
            WindowInsetsState childInsets = ViewCompatUtils.dispatchApplyWindowInsets(viewPager.getChildAt(index), applied);
            rect.left = Math.min(childInsets.getLeft(), rect.left);
            rect.top = Math.min(childInsets.getTop(), rect.top);
            rect.right = Math.min(childInsets.getRight(), rect.right);
            rect.bottom = Math.min(childInsets.getBottom(), rect.bottom);
        }

        return applied.replaceInsets(rect.left, rect.top, rect.right, rect.bottom);

    }

    public void clearCache() {
        int[] keys =  (int[]) this.primary;
        if (keys != null) {
            Arrays.fill(keys, -1);
        }
        // Clearing also drops the item list; the key array is kept with every slot set to -1.
        this.secondary = null;
    }

    /**
     * Grows the key array so index i is valid, and fills every new slot with -1 as the empty
     * marker. The first array is max(i, 10) + 1 long, so i = 3 gives 11 slots. After that the
     * length doubles until it passes i: 11 slots with i = 30 becomes 22, then 44.
     */
    public void ensureCapacity(int i) {
        int length;
        Object obj = this.primary;
        int[] keys = (int[]) obj;
        if ((keys == null) == (true)) {
            keys = new int[Math.max(i, 10) + 1];
            this.primary = keys;
            Arrays.fill(keys, -1);
        } else if (i >= keys.length) {
            // Doubling always ends for arrays made here, because they are never shorter than 11.
            for (length = keys.length; length <= i; length *= 2) {
            }
            int[] grown = new int[length];
            System.arraycopy(keys, 0, grown, 0, keys.length);
            this.primary = grown;
            int[] current = (int[]) this.primary;
            Arrays.fill(current, keys.length, current.length, -1);
        }
    }

    /**
     * Opens count empty slots at position and moves later keys right by count. It does nothing
     * when no array exists yet or position is past its end. With position 2 and count 3, the keys
     * from slot 2 move to slot 5, and an item at position 4 moves to 7.
     */
    public void shiftForInsert(int position, int count) {
        int[] keys  = (int[]) this.primary;
        if (keys!= null && position < keys .length) {
            ensureCapacity(position + count);
            int[] current = (int[]) this.primary;
            // Keys that would run past the end of the array are dropped, not kept.
            System.arraycopy(current, position, current, position + count, (current.length - position) - count);
            Arrays.fill((int[]) this.primary, position, position + count, -1);
            List list = (ArrayList) this.secondary;
            if (list != null) {
                // Walks the list backwards to match shiftForRemove, where removing entries during
                // the loop must not skip any.
                for (int index = list.size() - 1; index >= 0; index--) {
                    PositionedItem positionedItem = (PositionedItem) ((ArrayList) this.secondary).get(index);
                    int itemPosition = positionedItem.position;
                    if (itemPosition >= position) {
                        positionedItem.position = itemPosition + count;
                    }
                }
            }
        }
    }

    /**
     * Closes count slots at i by moving later keys left and filling the freed tail with -1. Items
     * inside [i, i + count) are dropped and later ones move down. With i = 2 and count 3, items at
     * 2, 3 and 4 are removed and an item at 6 becomes 3.
     */
    public void shiftForRemove(int i, int count) {
        int[] keys =(int[]) this.primary;
         if (keys != null && i < keys .length) {
            ensureCapacity(i + count);
            int[] current = (int[]) this.primary;
            System.arraycopy(current, i + count, current, i, (current.length - i) - count);
            int[] shifted = (int[]) this.primary;
            Arrays.fill(shifted, shifted.length - count, shifted.length, -1);
            List list = (ArrayList) this.secondary;
            if (list != null) {
                for (int index = list.size() - 1; index >= 0; index--) {
                    PositionedItem positionedItem = (PositionedItem) ((ArrayList) this.secondary).get(index);
                    int itemPosition = positionedItem.position;

                    if (itemPosition >= i) {
                        // Removing by index is safe only because the loop runs from the end.
                        if (itemPosition < i + count) {
                            ((ArrayList) this.secondary).remove(index);
                        } else {
                            positionedItem.position = itemPosition - count;
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves a Base64 "gcm.rawData64" extra into a decoded byte array under "rawData" before the
     * intent is handed on.
     */
    public Task handleGcmIntent(Intent intent) {
        String stringExtra = intent.getStringExtra("gcm.rawData64");
        if (stringExtra != null) {
            intent.putExtra("rawData", Base64.decode(stringExtra, 0));
            intent.removeExtra("gcm.rawData64");
        }

        Context context = (Context) this.primary;
        SimpleExecutor executor = (SimpleExecutor) this.secondary;
        boolean isForeground = true;
        boolean targetsO = SdkVersions.isAtLeastO() && context.getApplicationInfo().targetSdkVersion >= 26;
        // The intent counts as foreground only when bit 0x10000000 is set in its flags.
        if ((intent.getFlags() & 268435456) == 0) {
            isForeground = false;
        }
        // An app that targets API 26 or higher on an O or later device sends background intents
        // straight to the service connection. Every other case is started on the executor, with a
        // continuation for the fallback.
        if (!targetsO || isForeground) {
            return Tasks.call(executor, new IntentStartCallable(2, context, intent)).continueWithTask(executor, new IntentFallbackContinuation(context, intent, isForeground));
        } else {
            return dispatchIntent(context, intent, isForeground);
        }
    }

    /**
     * The service connection is created once, under lock, from the first context passed in, and
     * then shared by all callers.
     */
    public static Task dispatchIntent(Context context, Intent intent, boolean isForeground) {
        AppServiceConnection connection;
        synchronized (lock) {
            if (serviceConnection == null) {
                serviceConnection = new AppServiceConnection(context);
            }
            connection = serviceConnection;
        }
        if (isForeground) {
            if (WakefulServiceStarter.getInstance().hasWakeLockPermission(context)) {
                AnimationBase.sendWakefulIntent(context, connection, intent);
            } else {
                connection.sendIntent(intent);
            }
            // Foreground sends do not wait for the service: they resolve at once with -1.
            return Tasks.forResult(-1);

        } else {
            return connection.sendIntent(intent).continueWith(new SimpleExecutor(1), new AnimatorLogger(23));
        }

    }
}
