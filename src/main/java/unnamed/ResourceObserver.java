/*
 * Reacts to Resource updates for a Firebase UI auth screen. It shows a loading message while the
 * status is loading and dismisses it otherwise. Each finished result is delivered only once, to
 * the subclass's onSuccess or onFailure. Errors that ask for an activity or intent sender to be
 * launched are started from the fragment if one is set, otherwise from the activity; those cases
 * do not reach onFailure.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.IntentSender;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.firebase.ui.auth.data.model.IntentRequiredException;
import com.firebase.ui.auth.data.model.PendingIntentRequiredException;
import com.firebase.ui.auth.ui.FragmentBase;
import com.renlera.R;

public abstract class ResourceObserver implements LifecycleObserver {

  public final HostActivity activity;
  public final FragmentBase fragment;
  public final LoadingDialogHolder loadingHandler;
  public final int loadingMessageId;

  /**
   * ResourceObserver constructor, automatically reset the loading dialog, to be shown when the
   * resource is set to LOADING state.
   *
   * @param activity The activity used by this observer.
   */
  public ResourceObserver(@NonNull HostActivity activity) {
    // The activity is passed both as host and as loading handler, so HostActivity must also be a
    // LoadingDialogHolder.
    this(
      activity,
      null,
      activity,
      R.string.fui_progress_dialog_loading
    );
  }

  public ResourceObserver(
    @Nullable HostActivity activity,
    @Nullable FragmentBase fragment,
    @NonNull LoadingDialogHolder loadingHandler,
    int loadingMessageId
  ) {
    this.activity = activity;
    this.fragment = fragment;

    // When both are null the error is logged. Then throwing null raises a NullPointerException, so
    // construction fails.
    if (activity == null && fragment == null) {
      Logger.error("ResourceObserver must be attached to an Activity or a Fragment");
      throw null;
    }
    this.loadingHandler = loadingHandler;
    this.loadingMessageId = loadingMessageId;
  }

  //
  // Methods to override.
  //

  /**
   * Invoked once the resource is successfully loaded.
   *
   * @param t The loaded resource.
   */
  public abstract void onSuccess(Object t);

  /**
   * Invoked once the resource fail to load.
   *
   * @param e The cause of the failure to load the resource.
   */
  public abstract void onFailure(Exception e);

  @Override
  public final void onChanged(Object x) {
    Resource resource = (Resource) x;
    switch (resource.status) {
      // loading
      case 3:
        loadingHandler.showMessage(loadingMessageId);
        break;

      default:
        // Any other state than loading indicate we are finished loading.
        loadingHandler.dismiss();

        // The handled flag is set on the Resource itself, so a result delivered again, or to a
        // second observer sharing it, does not trigger its callbacks twice.
        if (!resource.handled) {
          switch (resource.status) {
            // success
            case 1:
              resource.handled = true;
              onSuccess(resource.data);
              break;

            // error
            case 2:
              resource.handled = true;

              final Exception e = resource.error;

              // With no fragment, the launch goes through the activity, using the intent or
              // pending intent and request code carried by the exception. The break skips
              // onFailure.
              if (this.fragment == null) {
                if (e instanceof IntentRequiredException) {
                  final IntentRequiredException intentRequiredException =
                    (IntentRequiredException) e;
                  activity.startActivityForResult(
                    intentRequiredException.b,
                    intentRequiredException.c
                  );
                  break;
                } else if (e instanceof PendingIntentRequiredException) {
                  final PendingIntentRequiredException pendingIntentRequiredException =
                    (PendingIntentRequiredException) e;
                  final PendingIntent pendingIntent = pendingIntentRequiredException.b;
                  final int requestCode = pendingIntentRequiredException.c;

                  try {
                    activity.startIntentSenderForResult(
                      pendingIntent.getIntentSender(),
                      requestCode,
                      null,
                      0,
                      0,
                      0
                    );
                  } catch (IntentSender.SendIntentException sendIntentException) {
                    // When the intent sender cannot be started, an error built from that exception
                    // is shown instead, and onFailure is still skipped.
                    activity.showError(
                      0,
                      ErrorUtils.fromException(sendIntentException)
                    );
                  }
                  break;
                }
              } else {
                // With a fragment, it starts the launch itself, so the result is delivered to the
                // fragment. On a send failure the error is shown through the fragment's activity,
                // which must be a HostActivity.
                if (e instanceof IntentRequiredException) {
                  final IntentRequiredException intentRequiredException =
                    (IntentRequiredException) e;
                  this.fragment.startActivityForResult(
                    intentRequiredException.b,
                    intentRequiredException.c
                  );
                  break;
                } else if (e instanceof PendingIntentRequiredException) {
                  final PendingIntentRequiredException pendingIntentRequiredException =
                    (PendingIntentRequiredException) e;
                  final PendingIntent pendingIntent = pendingIntentRequiredException.b;
                  final int requestCode = pendingIntentRequiredException.c;

                  try {
                    this.fragment.startIntentSenderForResult(
                      pendingIntent.getIntentSender(),
                      requestCode,
                      null,
                      0,
                      0,
                      0,
                      null
                    );
                  } catch (IntentSender.SendIntentException sendIntentException) {
                    ((HostActivity) this.fragment.requireActivity()).showError(
                      0,
                      ErrorUtils.fromException(sendIntentException)
                    );
                  }
                  break;
                }
              }
              // Reached only by errors that need no launch.
              onFailure(e);
              break;
          }
        }
        break;
    }
  }
}
