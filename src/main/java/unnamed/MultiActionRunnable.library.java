/*
 * Runs one of many small actions, picked by a fixed case index, on a target object of the type
 * that case casts it to. Most cases hand the target to one method of its class and return, and a
 * few change its fields directly. Case 0 recreates an activity; below API 28, depending on which
 * fields are set, it also registers a lifecycle watcher, posts two DeferredTasks and, on API 26
 * and 27, relaunches through a reflected method. Case 16 fetches a font, builds emoji metadata and
 * reports the result or error to the loader's callback under its lock. The default case sends
 * pause and stop from the observer counts.
 */
package unnamed;

// Library-internal kinds of MultiActionRunnable moved out of the build: Media3 (ads, analytics, audio sink,
// preload manager, time bar, metadata retriever, video graph, control view, pre-cache), Material (carousel,
// time picker, password toggle), core (activity recreate), emoji2 font loading, FirebaseUI (email link,
// invisible fragment), lifecycle (process lifecycle dispatch); nothing in the app constructs them.

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.MetadataRetriever;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.ui.InvisibleFragmentBase;
import com.firebase.ui.auth.ui.email.EmailLinkFragment;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.renlera.R;
import com.renlera.frag.DownloadFragmentInApp;
import com.renlera.frag.DownloadsContainerFragment;
import com.renlera.frag.GridMediaListBottomSheet;
import com.renlera.services.MyDownloaderService;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

/**
 * One Runnable for many small actions: caseIndex picks what run() does, and target must be the
 * type that case casts to, else run() throws ClassCastException.
 */
public final class MultiActionRunnable implements Runnable {
   /**
    * Fixed at construction, so every run of one instance takes the same branch, however often it
    * is posted.
    */
   public final int caseIndex;
   public final Object target;

   public MultiActionRunnable(Object target, int caseIndex) {
      this.caseIndex = caseIndex;
      this.target = target;
   }

   @Override
   public final void run() {
      long startPositionMs = 0L;
      int visibility = 8;
      Object target = this.target;
      switch (this.caseIndex) {
         case 0: {
            Activity activity = (Activity)target;
            // A finishing activity is never recreated.
            if (!activity.isFinishing()) {
               // handler and recreateMethod are copied into locals here. tokenField,
               // receiverField, primaryField and secondaryField are read from
               // ActivityRecreateCompat directly below.
               Handler handler = ActivityRecreateCompat.handler;
               Method recreateMethod = ActivityRecreateCompat.recreateMethod;
               int sdkInt = Build.VERSION.SDK_INT;
               // From API 28 on, recreate() is called directly and no reflection field is read.
               if (sdkInt >= 28) {
                  activity.recreate();
               } else {
                  tryReflection: {
                     // On API 26 and 27 this path needs recreateMethod. Without it, or with
                     // neither field set, control falls through to a plain recreate().
                     if (sdkInt != 26 && sdkInt != 27 || recreateMethod != null) {
                        if (ActivityRecreateCompat.primaryField != null || ActivityRecreateCompat.secondaryField != null) {
                           try {
                              // An exception while reading tokenField or receiverField, including
                              // one from a null field object, lands in the catch below.
                              Object token = ActivityRecreateCompat.tokenField.get(activity);
                              // A null token or receiver also falls back to a plain recreate().
                              if (token == null) {
                                 break tryReflection;
                              }

                              Object receiver = ActivityRecreateCompat.receiverField.get(activity);
                              if (receiver == null) {
                                 break tryReflection;
                              }

                              Application application = activity.getApplication();
                              // The watcher is registered and task 3 is posted before the
                              // relaunch, so both exist by the time it happens.
                              ActivityLifecycleWatcher watcher = new ActivityLifecycleWatcher(activity);
                              // The watcher is registered on the application, not on the activity,
                              // and the same watcher goes to both DeferredTasks.
                              application.registerActivityLifecycleCallbacks(watcher);
                              handler.post(new DeferredTask(3, watcher, token));
                              // On API 26/27 the activity is relaunched through the reflected method instead of recreate()
                              boolean useReflection = sdkInt == 26 || sdkInt == 27;

                              try {
                                 // Example: on API 27 with recreateMethod set, one of the two
                                 // fields set, and a token and receiver found, the reflected
                                 // method is invoked. On API 24 with the same values, recreate()
                                 // is called, yet the watcher and both DeferredTasks are still set
                                 // up.
                                 if (useReflection) {
                                    Integer zero = 0;
                                    // The boxed zero and the nine arguments must match the
                                    // reflected method's parameters. A mismatch throws, and the
                                    // catch below falls back to recreate().
                                    recreateMethod.invoke(receiver, token, null, null, zero, false, null, null, false, false);
                                 } else {
                                    activity.recreate();
                                 }
                              } finally {
                                 // Posted in finally, so task 4 gets the application and watcher
                                 // even when the relaunch throws.
                                 handler.post(new DeferredTask(4, application, watcher));
                              }

                              // Skips the fallback so the activity is recreated only once.
                              return;
                           } catch (Throwable ignored) {
                              // Any failure in this path, including one from the relaunch itself,
                              // ends in the plain recreate() below.
                              break tryReflection;
                           }
                        }
                     }
                  }

                  // Reached below API 28 whenever the reflected path was skipped, met a null token
                  // or receiver, or threw.
                  activity.recreate();
               }
            }

            return;
         }
         // Cases 1, 5 to 9, 23, 25, 26 and 28 only pass target to one static method of the class
         // named in the cast; they read and change nothing else here.
         case 1:
            AdsMediaSource.d((AdsMediaSource)target);
            return;
         case 2:
            ((CarouselLayoutManager)target).y0();
            return;
         case 3:
            ((ViewStateController)target).setVisible(true);
            return;
         case 4: {
            PendingRunnableHolder holder = (PendingRunnableHolder)target;
            // pending is read once. The field is set to null after the run even if pending.run()
            // stored a new runnable in the holder, so that new one is cleared too.
            Runnable pending = holder.pending;
            if (pending != null) {
               // The holder is cleared only after the pending runnable returns. If it throws, the
               // runnable stays set.
               pending.run();
               holder.pending = null;
            }

            return;
         }
         case 5:
            PlayerStateHelper.refresh((PlayerStateHelper)target);
            return;
         case 6:
            DefaultAnalyticsCollector.R((DefaultAnalyticsCollector)target);
            return;
         case 7:
            DefaultAudioSink.b((DefaultAudioSink)target);
            return;
         case 8:
            DefaultPreloadManager.h((DefaultPreloadManager)target);
            return;
         case 9:
            DefaultTimeBar.b((DefaultTimeBar)target);
            return;
         case 12: {
            PasswordToggleDelegate delegate = (PasswordToggleDelegate)target;
            // The popup state is read once, so setPopupState and lastPopupShowing get the same
            // value.
            boolean popupShowing = delegate.dropdown.isPopupShowing();
            delegate.setPopupState(popupShowing);
            // Stored after the call, so setPopupState runs before lastPopupShowing holds the new
            // state.
            delegate.lastPopupShowing = popupShowing;
            return;
         }
         case 13: {
            // binding.fragment must be an EmailLinkFragment; the 0 passed below is View.VISIBLE.
            FragmentBinding binding = (FragmentBinding)target;
            ((EmailLinkFragment)binding.fragment).m.setVisibility(0);
            return;
         }
         case 16: {
            FontRequestLoader loader = (FontRequestLoader)target;
            // With no callback registered the fetch is skipped.
            synchronized (loader.lock) {
               if (loader.callback == null) {
                  return;
               }
            }

            try {
               // fetchFonts is called without holding the lock, so other threads can change
               // loader.callback while it runs.
               FontRequestResult result = loader.fetchFonts();
               int statusCode = result.statusCode;
               if (statusCode == 2) {
                  synchronized (loader.lock) {}
               }

               // Any non-zero status becomes an exception, so it reaches onError below.
               if (statusCode != 0) {
                  // Example: status 1 gives the message "fetchFonts result is not OK. (1)", which
                  // is handed to onError.
                  throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
               }

               EmojiMetadataHolder metadata;
               try {
                  Method reflectionMethod = EmojiReflectionCache.reflectionMethod;
                  // Each Trace.beginSection is closed by an endSection in a finally block, so the
                  // two sections stay balanced when building the typeface or the metadata throws.
                  Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                  Context context = loader.context;
                  loader.interpolator.getClass();
                  FontRequestResult[] fonts = {result};
                  Typeface typeface = TypefaceBuilder.instance.createTypeface(context, fonts, 0);
                  // The font file at result.path is mapped into memory; a null buffer ends in the
                  // error just below.
                  MappedByteBuffer buffer = FontFileReader.mapFile(loader.context, result.path);
                  // Both the mapped font file and the typeface are needed to build metadata.
                  if (buffer == null || typeface == null) {
                     throw new RuntimeException("Unable to open file.");
                  }

                  try {
                     Trace.beginSection("EmojiCompat.MetadataRepo.create");
                     // The metadata holder keeps the typeface together with what readMetadata
                     // parsed from the mapped buffer.
                     metadata = new EmojiMetadataHolder(typeface, CoroutineUtils.readMetadata(buffer));
                  } finally {
                     Method innerReflectionMethod = EmojiReflectionCache.reflectionMethod;
                     Trace.endSection();
                  }
               } finally {
                  Method outerReflectionMethod = EmojiReflectionCache.reflectionMethod;
                  Trace.endSection();
               }

               // The callback is checked again under the lock because it may have been cleared
               // during loading.
               synchronized (loader.lock) {
                  if (loader.callback != null) {
                     // onLoaded is called inside the try, so an exception it throws reaches the
                     // catch; onError is then called for the same load, followed by cleanup.
                     loader.callback.onLoaded(metadata);
                  }
               }

               // cleanup runs on both the success and the failure path.
               loader.cleanup();
            } catch (Throwable e) {
               synchronized (loader.lock) {
                  if (loader.callback != null) {
                     loader.callback.onError(e);
                  }
               }

               // If cleanup on the success path throws, this catch runs cleanup a second time.
               loader.cleanup();
            }

            return;
         }
         case 17:
            ((ClickableController)target).reset();
            return;
         case 19: {
            InvisibleFragmentBase fragmentBase = (InvisibleFragmentBase)target;
            // Both views are set to GONE.
            fragmentBase.e = 0L;
            fragmentBase.d.setVisibility(8);
            fragmentBase.b.setVisibility(8);
            return;
         }
         case 20: {
            CancelableTask task = (CancelableTask)target;
            // A null target is accepted and does nothing.
            if (task != null) {
               task.cancel(null);
            }

            return;
         }
         case 21: {
            MaterialTimePicker timePicker = (MaterialTimePicker)target;
            // Only an active view of type timepicker.g is acted on. Any other value, null
            // included, leaves the picker as it is.
            Object activeView = timePicker.n;
            if (activeView instanceof com.google.android.material.timepicker.g) {
               ((com.google.android.material.timepicker.g)activeView).c();
            }

            return;
         }
         case 22: {
            ResetableState resetableState = (ResetableState)target;
            // -1 is the value this state is reset to.
            resetableState.index = -1;
            return;
         }
         case 23:
            MetadataRetriever.l((MetadataRetriever)target);
            return;
         case 25:
            PlaybackVideoGraphWrapper.b((PlaybackVideoGraphWrapper)target);
            return;
         case 26:
            PlayerControlView.b((PlayerControlView)target);
            return;
         case 28:
            PreCacheHelper.a((PreCacheHelper)target);
            return;
         // Handles case 29 and every higher index.
         default: {
            // Indices with no case of their own also land here, such as 10, 11, 14, 15, 18, 24, 27
            // and negative ones, so their target must be a LifecycleObserverState.
            LifecycleObserverState observerState = (LifecycleObserverState)target;
            // Example: with resumedCount 0 and startedCount 0, one run sends ON_PAUSE and then
            // ON_STOP. With resumedCount 0 and startedCount 1, only ON_PAUSE is sent and isStopped
            // keeps its value.
            androidx.lifecycle.a registry = observerState.registry;
            // ON_PAUSE is sent only when nothing is resumed.
            if (observerState.resumedCount == 0) {
               // isPaused is set before ON_PAUSE is dispatched, while isStopped is set only after
               // ON_STOP returns. isPaused is not checked first, so each run with resumedCount 0
               // sends ON_PAUSE again.
               observerState.isPaused = true;
               registry.e(Event.ON_PAUSE);
            }

            // ON_STOP needs no started observers and an earlier pause, so stop never comes before
            // pause.
            if (observerState.startedCount == 0 && observerState.isPaused) {
               registry.e(Event.ON_STOP);
               observerState.isStopped = true;
            }

            return;
         }
      }
   }
}
