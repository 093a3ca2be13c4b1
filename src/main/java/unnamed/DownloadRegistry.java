package unnamed;

import android.content.Context;
import android.net.http.HttpEngine;
import android.os.Build;

import androidx.media3.database.DatabaseProvider;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.HttpEngineDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.datasource.cronet.CronetDataSource;
import androidx.media3.datasource.cronet.CronetUtil;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.chromium.net.CronetEngine;

/**
 * Holds process-wide media objects that are built on first use. Every accessor is synchronized on
 * the class, so each object is created once, and later calls return it no matter which Context
 * they pass.
 */
public abstract class DownloadRegistry {
    public static File downloadDirectory;
    public static CacheDataSource.Factory cacheDataSourceFactory;
    public static SimpleCache downloadCache;
    public static StandaloneDatabaseProvider databaseProvider;
    public static DownloadNotificationHelper downloadNotificationHelper;
    public static DownloadManager downloadManager;
    public static HttpDataSource.Factory httpDataSourceFactory;
    public static DownloadManagerHolder downloadNotifier;

    static {
        ">>>".concat(DownloadRegistry.class.getSimpleName());
    }

    /**
     * Built from the application context so that a passed Activity is not retained. Decoder
     * fallback lets playback move on to another decoder when the first one fails to initialize.
     */
    public static DefaultRenderersFactory buildRenderersFactory(Context context) {
        // 0: extension renderers off
        return new DefaultRenderersFactory(context.getApplicationContext()).setExtensionRendererMode(0)
                .setEnableDecoderFallback(true);
    }

    /**
     * Creates the manager and its notifier together, only while the manager is null. Both share
     * the database, cache and HTTP factory used for playback reads.
     */
    public static synchronized void ensureDownloadManager(Context context) {
        if (downloadManager == null) {
            // The pool has six threads, but the number of downloads that actually run at once is
            // set by the preference below.
            DownloadManager manager = downloadManager = new DownloadManager(context, getDatabaseProvider(context),
                    getDownloadCache(context), getHttpDataSourceFactory(context), Executors.newFixedThreadPool(6));
            String[] strings = AppUtils.strings;
            // The preference is stored as a string and must hold a decimal integer.
            manager.setMaxParallelDownloads(Integer.parseInt(AppUtils.getPrefString(context,
                    PrefKeys.maxConcurrentDownloadsKey, PrefKeys.maxConcurrentDownloadsDefault)));
            downloadNotifier = new DownloadManagerHolder(context, getHttpDataSourceFactory(context), downloadManager);
        }
    }

    /**
     * Reads check the download cache first and then go upstream. With no write sink, streamed
     * bytes are never added, so the cache only holds what DownloadManager stored.
     * DefaultDataSource also serves file, asset and content URIs, and uses the HTTP factory only
     * for network URIs.
     */
    public static synchronized DataSource.Factory getDataSourceFactory(Context context) {
        if (cacheDataSourceFactory == null) {
            Context applicationContext = context.getApplicationContext();
            DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(applicationContext,
                    getHttpDataSourceFactory(applicationContext));
            Cache cache = getDownloadCache(applicationContext);
            // read-only cache; flag 2 ignores the cache on errors
            cacheDataSourceFactory = new CacheDataSource.Factory().setCache(cache)
                    .setUpstreamDataSourceFactory(upstreamFactory).setCacheWriteDataSinkFactory(null).setFlags(2);
        }
        return cacheDataSourceFactory;
    }

    public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new StandaloneDatabaseProvider(context);
        }
        return databaseProvider;
    }

    /**
     * NoOpCacheEvictor never removes anything, so the cache grows until downloads are removed.
     * SimpleCache allows one instance per folder, which this lazy singleton keeps within the
     * process.
     */
    public static synchronized Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            File cacheDirectory = new File(getDownloadDirectory(context), "downloads");
            downloadCache = new SimpleCache(cacheDirectory, new NoOpCacheEvictor(), getDatabaseProvider(context));
        }
        return downloadCache;
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable. The result is kept
     * after the first call, so the cache stays in that folder for the life of the process.
     */
    public static synchronized File getDownloadDirectory(Context context) {
        // prefer external app storage, fall back to internal storage
        if (downloadDirectory == null && (downloadDirectory = context.getExternalFilesDir(null)) == null) {
            downloadDirectory = context.getFilesDir();
        }
        return downloadDirectory;
    }

    public static DefaultRenderersFactory createRenderersFactory(Context context) {
        return buildRenderersFactory(context);
    }

    public static void init(Context context) {
        ensureDownloadManager(context);
    }

    /** The download tracker, built with the manager on first use. */
    public static synchronized DownloadManagerHolder getDownloadTracker(Context context) {
        return getDownloadNotifier(context);
    }

    public static synchronized DownloadManagerHolder getInstance(Context context) {
        return getDownloadNotifier(context);
    }

    public static synchronized DownloadManager getDownloadManager(Context context) {
        ensureDownloadManager(context);
        return downloadManager;
    }

    public static synchronized DownloadManagerHolder getDownloadNotifier(Context context) {
        ensureDownloadManager(context);
        return downloadNotifier;
    }

    /**
     * Timeouts are read only when the factory is first built. An empty, "0" or non-numeric value
     * means 8000 ms. For example, "15000" gives a 15 s timeout.
     */
    public static synchronized DataSource.Factory getHttpDataSourceFactory(Context context) {
        HttpDataSource.Factory existingFactory = httpDataSourceFactory;
        if (existingFactory != null) {
            return existingFactory;
        }
        Context applicationContext = context.getApplicationContext();
        String connectTimeoutValue = AppUtils.getPrefString(applicationContext, "EXO_CONNECT_TIMEOUT_MS", "");
        int readTimeoutMs = 8000;
        int connectTimeoutMs;
        if (connectTimeoutValue != null && !connectTimeoutValue.isEmpty() && !connectTimeoutValue.equals("0")) {
            try {
                connectTimeoutMs = Integer.parseInt(connectTimeoutValue);
            } catch (NumberFormatException e) {
                connectTimeoutMs = 8000;
            }
        } else {
            connectTimeoutMs = 8000;
        }
        String readTimeoutValue = AppUtils.getPrefString(applicationContext, "EXO_READ_TIMEOUT_MS", "");
        if (readTimeoutValue != null && !readTimeoutValue.isEmpty() && !readTimeoutValue.equals("0")) {
            try {
                readTimeoutMs = Integer.parseInt(readTimeoutValue);
            } catch (NumberFormatException e) {}
        }
        String connectTimeoutCheck = AppUtils.getPrefString(applicationContext, "EXO_CONNECT_TIMEOUT_MS", "");
        String readTimeoutCheck = AppUtils.getPrefString(applicationContext, "EXO_READ_TIMEOUT_MS", "");
        if (connectTimeoutCheck != null && !connectTimeoutCheck.isEmpty() && !connectTimeoutCheck.equals("0")
                && readTimeoutCheck != null && !readTimeoutCheck.isEmpty()) {
            readTimeoutCheck.equals("0");
        }
        // Engines are tried in order: platform HttpEngine, then Cronet (null when no provider is
        // present), then the JDK stack.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // platform HttpEngine needs API 30 with SDK extension level 7 or newer
        if (Build.VERSION.SDK_INT >= 30 && SdkExtensionsCompat.getExtensionVersion() >= 7) {
            HttpEngineHelper.checkAvailable();
            HttpEngine httpEngine = HttpEngineHelper.newBuilder(applicationContext).build();
            // Resetting on redirects gives each hop its own timeout, rather than one timeout for
            // the whole chain.
            return httpDataSourceFactory = new HttpEngineDataSource.Factory(httpEngine, executor)
                    .setConnectionTimeoutMs(connectTimeoutMs).setReadTimeoutMs(readTimeoutMs)
                    .setResetTimeoutOnRedirects(true);
        }
        CronetEngine cronetEngine = CronetUtil.buildCronetEngine(applicationContext);
        if (cronetEngine != null) {
            return httpDataSourceFactory = new CronetDataSource.Factory(cronetEngine, executor)
                    .setConnectionTimeoutMs(connectTimeoutMs).setReadTimeoutMs(readTimeoutMs)
                    .setResetTimeoutOnRedirects(true);
        }
        // HttpURLConnection keeps no cookies by default. This installs a process-wide handler that
        // stores cookies only from the server that set them, for example across redirects.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(cookieManager);
        return httpDataSourceFactory = new DefaultHttpDataSource.Factory().setConnectTimeoutMs(connectTimeoutMs)
                .setReadTimeoutMs(readTimeoutMs);
    }
}
