/*
 * View-model base that accepts one result: the first setResult stores it and calls onResult, and
 * later calls are ignored until onCleared resets the flag.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SingleResultTask extends BaseViewModel {
    public final Application application;
    public final AtomicBoolean started;
    public Object result;

    public SingleResultTask(final Application application) {
        super();
        application.getClass();
        this.application = application;
        this.started = new AtomicBoolean();
    }

    @Override
    public void onCleared() {
        started.set(false);
    }

    public final void setResult(final Object result) {
        // compareAndSet lets only one caller win, even across threads.
        if (started.compareAndSet(false, true)) {
            this.result = result;
            onResult();
        }
    }

    /**
     * This function will only be invoked if {@link #setResult} was called, right after it.
     */
    public void onResult() {
    }
}
