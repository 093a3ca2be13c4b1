/*
 * Holds a value and hands changes to listeners on a task executor; subclasses supply fetchValue,
 * startListening and stopListening. setValue compares the new value with equals under the lock, so
 * an equal value triggers nothing.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;

public abstract class ObservableStore {
    public final Context appContext;
    public final Object lock;
    public final LinkedHashSet listeners;
    public Object value;
    public final LoaderRegistry taskExecutor;

    public ObservableStore(Context context, LoaderRegistry taskExecutor) {
        this.taskExecutor = taskExecutor;
        // The application context is kept so the store does not hold an activity, and a null
        // context fails right here.
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.appContext = applicationContext;
        this.lock = new Object();
        this.listeners = new LinkedHashSet();
    }

    public abstract Object fetchValue();

    public abstract void startListening();

    public abstract void stopListening();

    public final void setValue(Object obj) {
        synchronized (this.lock) {
            // While the stored value is null every call stores and notifies, even a repeated null.
            if (this.value == null || !this.value.equals(obj)) {
                this.value = obj;
                // notify a snapshot of the listeners on the executor
                List N = CollectionUtils.toList(this.listeners);
                ((TaskExecutorImpl) this.taskExecutor.executor).execute(new NotifyListenersTask(11, N, this));
            }
        }
    }
}
