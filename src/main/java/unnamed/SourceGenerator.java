/*
 * Drives a series of data loads for one FetchHelper and reports each result to the FetchCallback.
 * startNext walks the helper's LoadData list and starts the first entry whose data class has an
 * encoder or whose key has a load path. cacheAndFetch writes arriving data to the disk cache, then
 * either switches to a SingleDataGenerator that reads it back or hands it straight to the
 * callback. attemptIndex, loadData, dataToLoad and dataFetcherGenerator carry state from one call
 * to the next.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.Objects;

public final class SourceGenerator implements DataGenerator, TransferListener {
   public final FetchHelper helper;
   public final FetchCallback callback;
   public volatile int attemptIndex;
   public volatile SourceKey cacheKey;
   public volatile Object dataToLoad;
   public volatile LoadData loadData;
   public volatile SingleDataGenerator dataFetcherGenerator;

   public SourceGenerator(FetchHelper helper, FetchCallback callback) {
      this.helper = helper;
      this.callback = callback;
   }

   @Override
   public final boolean startNext() {
      // Pending data is taken and cleared first so that it is cached only once. A false return
      // from cacheAndFetch means the callback already has the data, so this step counts as
      // started.
      if(this.dataToLoad != null) {
         Object data = this.dataToLoad;
         this.dataToLoad = null;

         try {
            if(!this.cacheAndFetch(data)) {
               return true;
            }
         } catch (IOException e) {
         }
      }

      // A cache generator from an earlier step gets the first chance. Once it is null or has
      // nothing more to start, both it and loadData are dropped, and the list scan resumes from
      // attemptIndex.
      if(this.dataFetcherGenerator != null && this.dataFetcherGenerator.startNext()) {
         return true;
      } else {
         this.dataFetcherGenerator = null;
         this.loadData = null;
         boolean started = false;

         // attemptIndex moves past each entry it examines, so skipped or tried entries are not
         // revisited on later calls. When the list runs out, the method returns false.
         while(!started && this.attemptIndex < this.helper.getLoadData().size()) {
            this.loadData = (LoadData)this.helper.getLoadData().get(this.attemptIndex++);
            if(this.loadData != null && (this.helper.encoderRegistry.isEncoderAvailable(this.loadData.fetcher.getDataClass()) || this.helper.getLoadPath(this.loadData.fetcher.getKey()) != null)) {
               LoadData current = this.loadData;
               // current is captured so that the callback keeps referring to this entry even after
               // loadData moves on.
               this.loadData.fetcher.loadData(this.helper.priority, new ReportCallback(16, this, current));
               started = true;
            }
         }

         return started;
      }
   }

   @Override
   public final void onSuccess(Charsets key, Object data, DataFetcher fetcher, int source, Charsets attemptedKey) {
      // The data class is read from the loadData held now, so loadData must still be set when the
      // fetcher reports back.
      this.callback.onSuccess(key, data, fetcher, this.loadData.fetcher.getDataClass(), key);
   }

   @Override
   public final void onFailure(Charsets key, Exception error, DataFetcher fetcher, int source) {
      this.callback.onFailure(key, error, fetcher, this.loadData.fetcher.getDataClass());
   }

   @Override
   public final void cancel() {
      // The field is read once into a local so that the null check and the cancel act on the same
      // entry.
      LoadData current = this.loadData;
      if(current != null) {
         current.fetcher.cancel();
      }

   }

   public final boolean cacheAndFetch(Object data) throws IOException {
      int scale = Timing.SCALE;
      SystemClock.elapsedRealtimeNanos();
      boolean handedOff = false;

      try {
         // The loader turns the raw data into the value that is cached together with its rewinder
         // and the helper's options.
         ModelLoader loader = this.helper.registry.getLoaders().getLoader(data);
         Object loaded = loader.getData();
         Rewinder rewinder = this.helper.getRewinder(loaded);
         BackendConfig config = new BackendConfig(rewinder, loaded, this.helper.options, 8);
         SourceKey key = new SourceKey(this.loadData.key, this.helper.signature);
         DiskCache cache = this.helper.diskCacheProvider.getDiskCache();
         // The key pairs the entry's key with the helper's signature; after the put, a read of the
         // same key decides which path follows.
         cache.put(key, config);
         if(Log.isLoggable("SourceGenerator", 2)) {
            key.toString();
            data.toString();
            rewinder.toString();
            SystemClock.elapsedRealtimeNanos();
         }

         // On a hit, later startNext calls read the data back through a SingleDataGenerator over
         // this entry's key. Nothing was handed off, so the finally block cleans up the fetcher.
         if(cache.get(key) != null) {
            this.cacheKey = key;
            this.dataFetcherGenerator = new SingleDataGenerator(Collections.singletonList(this.loadData.key), this.helper, this);
            return true;
         }

         if(Log.isLoggable("SourceGenerator", 3)) {
            Objects.toString(this.cacheKey);
            data.toString();
         }

         // Not cached: hand the data straight to the callback, which then owns the fetcher
         handedOff = true;
         this.callback.onSuccess(this.loadData.key, loader.getData(), this.loadData.fetcher, this.loadData.fetcher.getDataClass(), this.loadData.key);
      } finally {
         // handedOff is set before the callback is called, so the fetcher is not cleaned up here
         // even if the callback throws; after a cache hit or an earlier exception, it is cleaned
         // up.
         if(!handedOff) {
            this.loadData.fetcher.cleanup();
         }

      }

      return false;
   }
}
