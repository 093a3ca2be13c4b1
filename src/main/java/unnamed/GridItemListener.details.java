package unnamed;

import android.os.Bundle;

import com.renlera.frag.GridMediaListBottomSheet;
import com.renlera.frag.MediaDetailsBottomSheet;

/**
 * Item listener shared by several lists, by kind. Kind 23: an actor of the details sheet's actors
 * row opens the grid of that actor's media.
 */
public final class GridItemListener implements AdapterRef.ItemListener {
    public final Object host;
    public final int kind;

    public GridItemListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onItemClicked(Object item, int position) {
        switch (kind) {
            case 23: {
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) host;
                if (!(item instanceof ActorInfo) || !sheet.isAdded()) return;
                ActorInfo actor = (ActorInfo) item;
                Bundle args = new Bundle();
                args.putString("ARG_TITLE", actor.name);
                args.putInt("ARG_ACTOR_ID", actor.id);
                args.putString("ARG_ACTOR_NAME", actor.name);
                args.putString("ARG_ACTOR_PROFILE_PATH", actor.profilePath);
                args.putString("ARG_ACTOR_CHARACTER", actor.character);
                GridMediaListBottomSheet grid = new GridMediaListBottomSheet();
                grid.setArguments(args);
                grid.show(sheet.getParentFragmentManager(), "dialog");
                break;
            }
            default:
                break;
        }
    }
}
