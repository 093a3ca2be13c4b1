/*
 * Ties a store's listening lifecycle to an Android broadcast receiver: startListening registers
 * one receiver on the app context with the filter the subclass builds, and stopListening
 * unregisters that same receiver. Subclasses supply the IntentFilter and implement onReceive.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class BroadcastReceiverBase extends ObservableStore {
    public final AppBroadcastReceiver receiver;

    @Override
    public final void startListening() {
        Logger2.get();
        int tag = ReceiverLog.tag;
        final AppBroadcastReceiver receiver = this.receiver;
        IntentFilter createIntentFilter = createIntentFilter();
        this.appContext.registerReceiver(receiver, createIntentFilter);
    }

    @Override
    public final void stopListening() {
        Logger2.get();
        int tag = ReceiverLog.tag;
        // Must follow a matching startListening, because Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        this.appContext.unregisterReceiver(this.receiver);
    }

    public abstract IntentFilter createIntentFilter();

    public abstract void onReceive(Intent intent);

    public BroadcastReceiverBase(Context context, LoaderRegistry firebaseApp) {
        super(context, firebaseApp);
        // Created once per instance, so register and unregister always act on the same receiver
        // object.
        this.receiver = new AppBroadcastReceiver(this, 1);
    }
}
