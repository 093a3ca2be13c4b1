/*
 * Thin static wrappers around platform and library calls, each building, returning or configuring
 * one object. Only shutdownAndAwait has logic of its own: it shuts an executor down and blocks
 * until it has terminated, restoring the caller's interrupt status if it was interrupted while
 * waiting. The five spliterator helpers pass the same characteristics value, 1296, and differ only
 * in their parameter type.
 */
package unnamed;

import android.app.job.JobInfo;
import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.Build;

import com.google.ads.interactivemedia.v3.internal.zzri;
import com.google.android.gms.internal.auth_api.zbbf;
import com.google.android.gms.internal.cast.zzfm;
import com.google.android.gms.internal.common.zzag;

import java.util.Comparator;
import java.util.Locale;
import java.util.PriorityQueue;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ApiUtils {
    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    /**
     * Each element's key is taken by SortKeyFunction.INSTANCE, and the keys are ordered by
     * SortComparators.DEFAULT; the raw return type leaves element types unchecked for callers.
     */
    public static Comparator createNameComparator() {
        return Comparator.comparing(SortKeyFunction.INSTANCE, SortComparators.DEFAULT);
    }

    public static Locale getDisplayLocale() {
        return Locale.getDefault(Locale.Category.DISPLAY);
    }

    /**
     * The queue's head is always the least element under the given comparator.
     */
    public static PriorityQueue createPriorityQueue(Comparator comparator) {
        return new PriorityQueue(comparator);
    }

    /**
     * Uses the Collection overload, so the spliterator takes its elements from the argument's
     * iterator and its initial size from the collection's size.
     */
    public static Spliterator createSpliteratorFromZzri(zzri obj) {
        return Spliterators.spliterator(obj, 1296);
    }

    public static Spliterator createSpliteratorFromZbbf(zbbf obj) {
        return Spliterators.spliterator(obj, 1296);
    }

    public static Spliterator createSpliteratorFromZzfm(zzfm obj) {
        return Spliterators.spliterator(obj, 1296);
    }

    public static Spliterator createSpliteratorFromZzag(zzag obj) {
        return Spliterators.spliterator(obj, 1296);
    }

    public static Spliterator createSpliteratorFromFirebaseZzag(com.google.android.gms.internal.firebase_auth_api.zzag zzag) {
        return Spliterators.spliterator(zzag, 1296);
    }

    public static void setTriggerContentMaxDelay(JobInfo.Builder builder, long millis) {
        builder.setTriggerContentMaxDelay(millis);
    }

    public static void setStandaloneCapitalization(DateFormat dateFormat) {
        dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }

    public static void shutdownAndAwait(ExecutorService executorService) {
        // On API levels above 23, the common ForkJoinPool is returned from untouched, so it is
        // never shut down here.
        if (Build.VERSION.SDK_INT > 23 && executorService == ForkJoinPool.commonPool()) {
            return;
        }
        boolean isTerminated = executorService.isTerminated();
        if (isTerminated) {
            return;
        }
        executorService.shutdown();
        int i = 0;
        // Each wait is bounded at one day, but the loop repeats until termination, so the wait has
        // no overall limit.
        while (!isTerminated) {
            try {
                isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException unused) {
                // Only the first interrupt forces shutdownNow; the flag i records it, and later
                // interrupts are swallowed while waiting goes on.
                if (i == 0) {
                    executorService.shutdownNow();
                    i = 1;
                }
            }
        }
        // The interrupt status is restored only after the executor has terminated, so the caller
        // still sees that it was interrupted.
        if (i != 0) {
            Thread.currentThread().interrupt();
        }
    }
}
