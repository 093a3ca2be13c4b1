/*
 * Bundles several unrelated deferred actions into one Runnable, choosing the action by an integer
 * case index and casting one stored target to the type that action needs. Callers build it with a
 * target and an index, then post or run it, and run reads only those two fields. The actions cover
 * download-list refreshes, tab focus, a focus-indicator toggle, feed player setup, header updates,
 * a service reload and a view redraw. Indices not matched by the switch do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;
import com.renlera.frag.DownloadFragmentInApp;
import com.renlera.frag.DownloadsContainerFragment;
import com.renlera.frag.GridMediaListBottomSheet;
import com.renlera.services.MyDownloaderService;


public final class MultiActionRunnable implements Runnable {
   /**
    * Chooses the branch in run; values other than 10, 11, 14, 15, 18, 24 and 27 fall through the
    * switch with no effect.
    */
   public final int caseIndex;
   /**
    * Cast in run to the type the chosen case expects; a mismatched type throws ClassCastException
    * when the runnable runs.
    */
   public final Object target;

   public MultiActionRunnable(Object target, int caseIndex) {
      this.caseIndex = caseIndex;
      this.target = target;
   }

   /**
    * The adapter argument is not stored; this form always runs the focus-indicator case 14 on the
    * given holder.
    */
   public MultiActionRunnable(HomeFeedAdapter adapter, FocusVisibilityHolder holder) {
      this.caseIndex = 14;
      this.target = holder;
   }

   @Override
   public final void run() {
      int caseIndex = this.caseIndex;
      // Start offset for case 15 when the first media item carries no usable resume position.
      long startPositionMs = 0L;
      // 8 is View.GONE; case 14 switches it to View.VISIBLE (0) only for a focused item after the
      // first.
      int visibility = 8;
      Object target = this.target;
      switch (caseIndex) {
         case 10: {
            DownloadFragmentInApp downloadFragment = (DownloadFragmentInApp)target;
            downloadFragment.reloadDownloads();
            // The timestamp is taken after the reload returns, so it marks the end of the latest
            // refresh.
            downloadFragment.lastUpdateTime = System.currentTimeMillis();
            return;
         }
         case 11: {
            DownloadsContainerFragment containerFragment = (DownloadsContainerFragment)target;
            View inAppButton = containerFragment.inAppButton;
            if (inAppButton != null) {
               View externalButton = containerFragment.externalButton;
               if (externalButton != null) {
                  // Tab 1 focuses the external button and any other tab value focuses the in-app
                  // one; nothing happens until both buttons exist.
                  if (containerFragment.selectedTab == 1) {
                     externalButton.requestFocus();
                  } else {
                     inAppButton.requestFocus();
                  }
               }
            }

            return;
         }
         case 14: {
            FocusVisibilityHolder holder = (FocusVisibilityHolder)target;
            RecyclerView container = holder.recyclerView;
            View indicator = holder.focusIndicator;
            if (indicator == null || container == null) {
               return;
            }

            View focusedChild = container.getFocusedChild();
            int position;
            if (focusedChild != null) {
               position = container.getChildAdapterPosition(focusedChild);
            } else {
               position = -1;
            }

            // Example: focus on adapter position 3 shows the indicator, while position 0, no
            // focused child, or a child with no adapter position (-1) hides it.
            if (position != -1 && position > 0) {
               visibility = 0;
            }

            indicator.setVisibility(visibility);
            return;
         }
         case 15: {
            PlayerFragmentState state = (PlayerFragmentState)target;
            AppCompatActivity activity = state.adapter.context;
            // Setup runs only when the state is ready and its media list is still empty, so later
            // posts after items are loaded do nothing.
            if (state.ready) {
               if (state.mediaItems.isEmpty()) {
                  state.mediaItems = AppUtils.createMediaItems(activity.getBaseContext(), state.intent);
                  TextView volumeLabel = state.volumeLabel;
                  PlayerView playerView = state.playerView;
                  ImageView volumeIcon = state.volumeIcon;
                  ExoPlayer.Builder builder;
                  if (state.player == null) {
                     // Without items built from the intent no player is created and the call ends
                     // here.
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
                     // Keeps between 50 s and 300 s of media buffered; playback starts once 1 s is
                     // buffered and resumes after a rebuffer once 2 s are buffered.
                     builder = builder.setLoadControl(
                        (new DefaultLoadControl.Builder())
                           .setBufferDurationsMs(50000, 300000, 1000, 2000)
                           .build()
                     );
                     // String form of 0.0, so without a saved preference the feed player starts
                     // muted.
                     String defaultVolume = String.valueOf(0.0F);
                     ExoPlayer player = builder.build();
                     state.player = player;
                     // The player's own initial volume is kept before the stored preference
                     // overrides it.
                     state.savedVolume = player.getVolume();
                     // A stored value that is not a valid float makes parseFloat throw
                     // NumberFormatException.
                     float volume = Float.parseFloat(
                        AppUtils.getPrefString(activity.getBaseContext(), "KEY_FEED_PLAYER_VOLUME", defaultVolume)
                     );
                     state.player.setVolume(volume);
                     // Zero volume shows the unmute icon tinted green and any other volume shows
                     // the mute icon tinted red, so the control offers the opposite of the current
                     // state.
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
                     state.player.setAudioAttributes(AudioAttributes.DEFAULT, true);
                     state.player.setPlayWhenReady(true);
                     playerView.setPlayer(state.player);
                  }

                  int startIndex = state.startIndex;
                  // -1 means no explicit start item was set.
                  if (startIndex != -1) {
                     state.player.seekTo(startIndex, state.seekPositionMs);
                  }

                  long resumePositionMs = -1L;
                  // The resume position is read only from the first item's metadata extras; an
                  // absent key yields -1 and leaves the offset at 0.
                  if (state.mediaItems.size() - 1 >= 0
                        && state.mediaItems.get(0).mediaMetadata.extras != null) {
                     try {
                        resumePositionMs = state.mediaItems.get(0).mediaMetadata.extras
                           .getLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM", -1L);
                     } catch (NullPointerException e) {
                        AppUtils.log("why????????????????????");
                     }
                  }

                  // Example: a stored resume of 42000 ms starts item 0 at 42 s, while -1 keeps the
                  // start at 0.
                  if (resumePositionMs >= 0L) {
                     startPositionMs = resumePositionMs;
                  }

                  if (state.mediaItems.size() - 1 < 0) {
                     AppUtils.log("episodeIndexToStartWith >= mMediaItems.size()");
                  }

                  // Loads the list from item 0 at the chosen offset; prepare then starts loading,
                  // and playback begins by itself because playWhenReady was set when the player
                  // was built.
                  state.player.setMediaItems(state.mediaItems, 0, startPositionMs);
                  state.player.prepare();
                  return;
               }

               return;
            }

            return;
         }
         case 18:
            ((GridMediaListBottomSheet)target).updateHeaderVisibility();
            return;
         case 24: {
            MyDownloaderService service = (MyDownloaderService)target;
            int defaultZero = MyDownloaderService.DEFAULT_ZERO;
            service.loadDownloads();
            return;
         }
         case 27:
            ((PlayerView)target).invalidate();
            return;
      }
   }
}
