/*
 * Hands out one TransportBackend per backend name. The first request for a name looks up a factory
 * for it, builds the backend and caches it in a map. Each new backend gets a BackendContext made
 * from the shared config's context, its two clocks and the name.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final HashMap backends = new HashMap();
    public final GenericHolder factories;
    public final BackendConfig config;

    public BackendRegistry(Context context, BackendConfig backendConfig) {
        this.factories = new GenericHolder(context, 11);
        this.config = backendConfig;
    }

    /**
     * The whole check-and-create runs under the instance lock, so concurrent callers share one
     * backend per name. An unknown name returns null and is not cached, so every later call looks
     * the factory up again.
     */
    public final TransportBackend getOrCreateBackend(String backend) {
        TransportBackend compStatePersisted;
        synchronized (this) {
            HashMap hashMap = this.backends;
            if (!hashMap.containsKey(backend)) {
                CctBackendFactory createBackendFactory = this.factories.createBackendFactory(backend);
                if (createBackendFactory == null) {
                    return null;
                }
                BackendContext backendContext = new BackendContext((Context) this.config.context, (Clock2) this.config.clock, (Clock2) this.config.clock2, backend);
                TransportBackend transportBackend = createBackendFactory.create(backendContext);
                hashMap.put(backend, transportBackend);
                compStatePersisted = transportBackend;
            } else {
                compStatePersisted = (TransportBackend) hashMap.get(backend);
            }
        }
        return compStatePersisted;
    }
}
