package unnamed;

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
   public final int caseIndex;
   public final Object target;

   public MultiActionRunnable(Object target, int caseIndex) {
      this.caseIndex = caseIndex;
      this.target = target;
   }

   /**
    * Always runs case 14. The adapter argument is not kept.
    */
   public MultiActionRunnable(HomeFeedAdapter adapter, FocusVisibilityHolder holder) {
      this.caseIndex = 14;
      this.target = holder;
   }

   @Override
   public final void run() {
      int caseIndex = this.caseIndex;
      long startPositionMs = 0L;
      // 8 is View.GONE, the default for case 14's indicator. startPositionMs above is the default
      // start for case 15.
      int visibility = 8;
      Object target = this.target;
      switch (caseIndex) {
         case 0: {
            Activity activity = (Activity)target;
            // A finishing activity is never recreated.
            if (!activity.isFinishing()) {
               Handler handler = ActivityRecreateCompat.handler;
               Method recreateMethod = ActivityRecreateCompat.recreateMethod;
               int sdkInt = Build.VERSION.SDK_INT;
               if (sdkInt >= 28) {
                  activity.recreate();
               } else {
                  tryReflection: {
                     // On API 26 and 27 this path needs recreateMethod. Without it, or with
                     // neither field set, control falls through to a plain recreate().
                     if (sdkInt != 26 && sdkInt != 27 || recreateMethod != null) {
                        if (ActivityRecreateCompat.primaryField != null || ActivityRecreateCompat.secondaryField != null) {
                           try {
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
                              application.registerActivityLifecycleCallbacks(watcher);
                              handler.post(new DeferredTask(3, watcher, token));
                              // On API 26/27 the activity is relaunched through the reflected method instead of recreate()
                              boolean useReflection = sdkInt == 26 || sdkInt == 27;

                              try {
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

                  activity.recreate();
               }
            }

            return;
         }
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
         case 10: {
            DownloadFragmentInApp downloadFragment = (DownloadFragmentInApp)target;
            downloadFragment.reloadDownloads();
            downloadFragment.lastUpdateTime = System.currentTimeMillis();
            return;
         }
         case 11: {
            DownloadsContainerFragment containerFragment = (DownloadsContainerFragment)target;
            View inAppButton = containerFragment.inAppButton;
            if (inAppButton != null) {
               View externalButton = containerFragment.externalButton;
               if (externalButton != null) {
                  // Tab 1 focuses the external button and any other value focuses the in-app one.
                  // Both buttons must be non-null.
                  if (containerFragment.selectedTab == 1) {
                     externalButton.requestFocus();
                  } else {
                     inAppButton.requestFocus();
                  }
               }
            }

            return;
         }
         case 12: {
            PasswordToggleDelegate delegate = (PasswordToggleDelegate)target;
            boolean popupShowing = delegate.dropdown.isPopupShowing();
            delegate.setPopupState(popupShowing);
            // Stored after the call, so setPopupState runs before lastPopupShowing holds the new
            // state.
            delegate.lastPopupShowing = popupShowing;
            return;
         }
         case 13: {
            FragmentBinding binding = (FragmentBinding)target;
            ((EmailLinkFragment)binding.fragment).m.setVisibility(0);
            return;
         }
         case 14: {
            FocusVisibilityHolder holder = (FocusVisibilityHolder)target;
            ViewGroup container = holder.container;
            View indicator = holder.indicator;
            if (indicator == null || container == null) {
               return;
            }

            View focusedChild = container.getFocusedChild();
            int position;
            if (focusedChild != null) {
               position = RecyclerView.N(focusedChild);
            } else {
               position = -1;
            }

            // The indicator shows only when the focused item sits past position 0. With no focus,
            // or the first item focused, it stays GONE.
            if (position != -1 && position > 0) {
               visibility = 0;
            }

            indicator.setVisibility(visibility);
            return;
         }
         case 15: {
            PlayerFragmentState state = (PlayerFragmentState)target;
            HostActivity2 activity = state.fragment.activity;
            if (state.ready) {
               int headerType = HomeFeedAdapter.TYPE_HEADER;
               // Media items load only while the list is empty, so later runs with a loaded list
               // do nothing.
               if (state.mediaItems.isEmpty()) {
                  state.mediaItems = AppUtils.createMediaItems(activity.getBaseContext(), state.intent);
                  TextView volumeLabel = state.volumeLabel;
                  PlayerView playerView = state.playerView;
                  ImageView volumeIcon = state.volumeIcon;
                  ExoPlayer.Builder builder;
                  if (state.player == null) {
                     // No player is built for an empty list.
                     if (state.mediaItems.isEmpty()) {
                        return;
                     }

                     state.tracks = Tracks.EMPTY;
                     builder = (
                        new ExoPlayer.Builder(activity))
                        .setMediaSourceFactory(
                           AppUtils.buildMediaSourceFactory(activity.getBaseContext(), state.dataSourceFactory, playerView)
                        );
                     Context baseContext = activity.getBaseContext();
                     state.intent.getBooleanExtra("prefer_extension_decoders", false);
                     builder.setRenderersFactory(DownloadRegistry.createRenderersFactory(baseContext));
                     builder = builder.setLoadControl(
                        (new DefaultLoadControl.Builder())
                           .setBufferDurationsMs(50000, 300000, 1000, 2000)
                           .build()
                     );
                     // A missing preference starts the player muted. A stored value that is not a
                     // float throws NumberFormatException.
                     String defaultVolume = String.valueOf(0.0F);
                     ExoPlayer player = builder.build();
                     state.player = player;
                     // Keeps the player's own volume before the saved preference overrides it.
                     state.savedVolume = player.getVolume();
                     float volume = Float.parseFloat(
                        AppUtils.getPrefString(activity.getBaseContext(), "KEY_FEED_PLAYER_VOLUME", defaultVolume)
                     );
                     state.player.setVolume(volume);
                     // Only an exact 0.0 shows the green unmute control. Any other volume shows
                     // the red mute control.
                     if (volume == 0.0F) {
                        Drawable unmuteIcon = activity.getResources().getDrawable(R.drawable.volume_up_24dp_white);
                        volumeIcon.setImageDrawable(unmuteIcon);
                        volumeLabel.setText("Unmute Volume");
                        volumeIcon.setColorFilter(activity.getResources().getColor(R.color.colorSuccessGreen), PorterDuff.Mode.SRC_IN);
                     } else {
                        Drawable muteIcon = activity.getResources().getDrawable(R.drawable.volume_off_24dp_white);
                        volumeIcon.setImageDrawable(muteIcon);
                        volumeLabel.setText("Mute Volume");
                        volumeIcon.setColorFilter(activity.getResources().getColor(R.color.main_red), PorterDuff.Mode.SRC_IN);
                     }

                     state.player.setTrackSelectionParameters(state.trackSelectionParameters);
                     state.player.addListener(new PlayerEventListener(state));
                     // true lets the player manage audio focus.
                     state.player.setAudioAttributes(AudioAttributes.DEFAULT, true);
                     state.player.setPlayWhenReady(true);
                     playerView.setPlayer(state.player);
                  }

                  int startIndex = state.startIndex;
                  // -1 means no start item was given.
                  if (startIndex != -1) {
                     state.player.seekTo(startIndex, state.seekPositionMs);
                  }

                  long resumePositionMs = -1L;
                  // The resume position comes only from the first item's extras. A missing or
                  // negative value keeps the start at 0.
                  if (state.mediaItems.size() - 1 >= 0
                        && ((MediaItem)state.mediaItems.get(0)).mediaMetadata.extras != null) {
                     try {
                        resumePositionMs = ((MediaItem)state.mediaItems.get(0)).mediaMetadata.extras
                           .getLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM", -1L);
                     } catch (NullPointerException e) {
                        AppUtils.log("why????????????????????");
                     }
                  }

                  if (resumePositionMs >= 0L) {
                     startPositionMs = resumePositionMs;
                  }

                  if (state.mediaItems.size() - 1 < 0) {
                     int headerTypeForLog = HomeFeedAdapter.TYPE_HEADER;
                     AppUtils.log("episodeIndexToStartWith >= mMediaItems.size()");
                  }

                  // Always starts from the first item, at the resume position or 0.
                  state.player.setMediaItems(state.mediaItems, 0, startPositionMs);
                  state.player.prepare();
                  return;
               }

               return;
            } else {
               int headerType = HomeFeedAdapter.TYPE_HEADER;
            }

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
               FontRequestResult result = loader.fetchFonts();
               int statusCode = result.statusCode;
               if (statusCode == 2) {
                  synchronized (loader.lock) {}
               }

               // Any non-zero status becomes an exception, so it reaches onError below.
               if (statusCode != 0) {
                  throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
               }

               EmojiMetadataHolder metadata;
               try {
                  Method reflectionMethod = EmojiReflectionCache.reflectionMethod;
                  Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                  Context context = loader.context;
                  loader.interpolator.getClass();
                  FontRequestResult[] fonts = {result};
                  Typeface typeface = TypefaceBuilder.instance.createTypeface(context, fonts, 0);
                  MappedByteBuffer buffer = FontFileReader.mapFile(loader.context, result.path);
                  // Both the mapped font file and the typeface are needed to build metadata.
                  if (buffer == null || typeface == null) {
                     throw new RuntimeException("Unable to open file.");
                  }

                  try {
                     Trace.beginSection("EmojiCompat.MetadataRepo.create");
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

               loader.cleanup();
            }

            return;
         }
         case 17:
            ((ClickableController)target).reset();
            return;
         case 18:
            ((GridMediaListBottomSheet)target).updateHeaderVisibility();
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
         case 24: {
            MyDownloaderService service = (MyDownloaderService)target;
            int defaultZero = MyDownloaderService.DEFAULT_ZERO;
            service.loadDownloads();
            return;
         }
         case 25:
            PlaybackVideoGraphWrapper.b((PlaybackVideoGraphWrapper)target);
            return;
         case 26:
            PlayerControlView.b((PlayerControlView)target);
            return;
         case 27:
            ((PlayerView)target).invalidate();
            return;
         case 28:
            PreCacheHelper.a((PreCacheHelper)target);
            return;
         // Handles case 29 and every higher index.
         default: {
            LifecycleObserverState observerState = (LifecycleObserverState)target;
            androidx.lifecycle.a registry = observerState.registry;
            // ON_PAUSE is sent only when nothing is resumed.
            if (observerState.resumedCount == 0) {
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
