/*
 * Combines four listener interfaces, and kind picks which branch does work and what host is cast
 * to. A callback whose switch has no case for the object's kind does nothing, so one instance
 * serves one purpose. The host cast is unchecked, so each kind must be paired with its matching
 * host type, or the callback throws ClassCastException when it fires. The only state is the final
 * host and kind.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.renlera.activity.LoginWithGoogleActivity;
import com.renlera.frag.FailedPlaybackBottomSheet;
import com.renlera.frag.GridMediaListBottomSheet;
import com.renlera.frag.MediaDetailsBottomSheet;

/**
 * Merged listener. Kind 14 (FailedPlaybackBottomSheet): the external-player link request failed;
 * the progress bar goes and the user is told.
 * Kind 19 (GridMediaListBottomSheet on TV): an item of the grid was clicked; the sheet closes and
 * the item's details sheet opens.
 * Kind 22 (LoginWithGoogleActivity): Google access revoked.
 * Kind 23: an actor of the details sheet's actors row opens the grid of that actor's media.
 */
public final class GridItemListener implements Response.ErrorListener, AdapterRef.ItemListener, ItemActionListener, OnCompleteListener {
    public final Object host;
    public final int kind;

    public GridItemListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 14: {
                FailedPlaybackBottomSheet sheet = (FailedPlaybackBottomSheet) host;
                // The Volley error arrives asynchronously, so the sheet's UI is checked before
                // progressBar is touched; otherwise the error is dropped silently.
                if (!sheet.isUiReady()) return;
                sheet.progressBar.setVisibility(View.GONE);
                Toast.makeText(sheet.getContext(), "Network Error. Try again", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    @Override
    public final void onItemAction(FeedItem item, int position) {
        switch (kind) {
            case 19: {
                GridMediaListBottomSheet sheet = (GridMediaListBottomSheet) host;
                // A detached sheet has no activity, and openDetails needs one; the activity is
                // obtained before dismiss runs.
                if (sheet.getActivity() == null) return;
                FeedClickListener.openDetails(sheet.getActivity(), item.slug, item.type);
                sheet.dismiss();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            // Google access revoked: the status shows signed out.
            case 22:
                ((LoginWithGoogleActivity) host).showSignInStatus(null);
                // The task's result is never inspected, so the status shows signed out whether the
                // revoke succeeded or failed.
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemClicked(Object item, int position) {
        switch (kind) {
            case 23: {
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) host;
                // Items arrive as Object, so anything other than an ActorInfo is ignored. The
                // isAdded check matters because getParentFragmentManager throws
                // IllegalStateException when the fragment is not attached.
                if (!(item instanceof ActorInfo) || !sheet.isAdded()) return;
                ActorInfo actor = (ActorInfo) item;
                Bundle args = new Bundle();
                // With actor id 42 the link becomes ACTOR_MEDIA_URL followed by "?actor_id=42".
                args.putString("ARG_VIEW_MORE_LINK", AppUtils.ACTOR_MEDIA_URL + "?actor_id=" + actor.id);
                // The actor's name serves both as the grid's title and as its ARG_ACTOR_NAME.
                args.putString("ARG_TITLE", actor.name);
                args.putInt("ARG_ACTOR_ID", actor.id);
                args.putString("ARG_ACTOR_NAME", actor.name);
                args.putString("ARG_ACTOR_PROFILE_PATH", actor.profilePath);
                args.putString("ARG_ACTOR_CHARACTER", actor.character);
                GridMediaListBottomSheet grid = new GridMediaListBottomSheet();
                grid.setArguments(args);
                // The grid opens in the details sheet's parent fragment manager under the tag
                // "dialog", so it sits alongside the details sheet instead of inside it.
                grid.show(sheet.getParentFragmentManager(), "dialog");
                break;
            }
            default:
                break;
        }
    }
}
