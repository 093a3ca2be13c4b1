/*
 * Shows a bottom sheet whose list of media is filled by VideoListAdapter from a "view more" link,
 * with an optional actor header (photo, name, character) above it. onCreateDialog must run before
 * onCreateView: it copies the arguments into the public fields, and onCreateView reads those
 * fields to build the adapter and the header. When App.LOG_ONLY is set, the sheet sends local
 * broadcasts to dim other screens on open and undim them on cancel or dismiss. In that mode it
 * also hides the actor header once the list is scrolled off the top. onCreate always broadcasts a
 * request to stop the featured preview loading.
 */
package com.renlera.frag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renlera.App;
import com.renlera.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import unnamed.DialogShowListener;
import unnamed.VideoListAdapter;
import unnamed.FilterSelectionListener;
import unnamed.SectionTag;
import unnamed.IndexedClickListener;
import unnamed.NothingHereBinding;
import unnamed.DialogShowAction;
import unnamed.LayoutChangeListener2;
import unnamed.MultiActionRunnable;
import unnamed.GridItemListener;
import unnamed.GridMediaSheetBinding;

public class GridMediaListBottomSheet extends BottomSheetDialogFragment {
    /**
     * Argument keys shared by newInstance and onCreateDialog. newInstance never writes the actor
     * keys, so unless a caller adds them to the bundle, actorId stays 0 and the actor strings stay
     * null.
     */
    private static final String ARG_VIEW_MORE_LINK = "ARG_VIEW_MORE_LINK",
            ARG_TITLE = "ARG_TITLE",
            ARG_ACTOR_ID = "ARG_ACTOR_ID",
            ARG_ACTOR_NAME = "ARG_ACTOR_NAME",
            ARG_ACTOR_PROFILE_PATH = "ARG_ACTOR_PROFILE_PATH",
            ARG_ACTOR_CHARACTER = "ARG_ACTOR_CHARACTER",
            ARG_MEDIA_TYPE = "ARG_MEDIA_TYPE";
    /**
     * Set in onCreateView and set back to null in onDestroyView; updateHeaderVisibility returns
     * early while it is null.
     */
    public GridMediaSheetBinding bindings;
    /**
     * Handed to VideoListAdapter as its backing list; being final, the same instance is shared for
     * the fragment's whole life.
     */
    public final ArrayList itemList = new ArrayList<>();
    /**
     * Filled from the arguments in onCreateDialog; null when the argument is absent or there are
     * no arguments.
     */
    public String viewMoreLink = null, title = null, movieSlug=null, tvShowSlug=null, sectionResponseKey = null;
    /**
     * A header is shown when actorId is above 0 or actorName is non-empty.
     */
    public int actorId = 0;
    public String actorName = null, actorProfilePath = null, actorCharacter = null;

    /**
     * The slug and section-key arguments use literal keys that must match the literals
     * onCreateDialog reads back, since they have no constants.
     */
    public static GridMediaListBottomSheet newInstance(String viewMoreLink, String title, String tvShowSlug, String movieSlug, String sectionResponseKey) {
        GridMediaListBottomSheet fragment = new GridMediaListBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_VIEW_MORE_LINK, viewMoreLink);
        args.putString(ARG_TITLE, title);
        args.putString("ARG_TV_SHOW_SLUG", tvShowSlug);
        args.putString("ARG_MOVIE_SLUG", movieSlug);
        args.putString("ARG_SECTION_RESPONSE_KEY", sectionResponseKey);

        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.grid_media_bottom_sheet, container, false); // Use the main bottom sheet layout

        // Header: look up every required view, remembering the first one that is missing
        GridMediaSheetBinding boundViews = null;
        // missingId always holds the id being checked when the labeled block breaks, so the
        // exception names the first view that is absent; for example, if img_close is missing,
        // boundViews stays null and the message names img_close.
        int missingId = R.id.actor_header;
        lookup:
        {
            LinearLayout actorHeader = (LinearLayout) view.findViewById(R.id.actor_header);
            if (actorHeader == null) break lookup;
            missingId = R.id.actor_header_as;
            TextView actorHeaderAs = (TextView) view.findViewById(R.id.actor_header_as);
            if (actorHeaderAs == null) break lookup;
            missingId = R.id.actor_header_image;
            CircleImageView actorHeaderImage = (CircleImageView) view.findViewById(R.id.actor_header_image);
            if (actorHeaderImage == null) break lookup;
            missingId = R.id.actor_header_name;
            TextView actorHeaderName = (TextView) view.findViewById(R.id.actor_header_name);
            if (actorHeaderName == null) break lookup;
            missingId = R.id.img_close;
            ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
            if (imgClose == null) break lookup;
            missingId = R.id.layoutLoadingMoreForGridView;
            RelativeLayout layoutLoadingMore = (RelativeLayout) view.findViewById(R.id.layoutLoadingMoreForGridView);
            if (layoutLoadingMore == null) break lookup;
            missingId = R.id.nothing_here;
            View nothingHereView = view.findViewById(R.id.nothing_here);
            if (nothingHereView == null) break lookup;
            NothingHereBinding nothingHere = NothingHereBinding.bind(nothingHereView);
            missingId = R.id.progress_loading_init;
            // The views are cast as they are looked up, so a view of another widget type fails
            // with ClassCastException rather than the missing-view message.
            View progressLoadingInit = (ProgressBar) view.findViewById(R.id.progress_loading_init);
            if (progressLoadingInit == null) break lookup;
            missingId = R.id.progressLoadingMore;
            // progressLoadingMore and txtBtnOnSection must exist in the layout, but they are not
            // kept in the binding.
            if ((ProgressBar) view.findViewById(R.id.progressLoadingMore) == null) break lookup;
            missingId = R.id.recycler_view_section;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_section);
            if (recyclerView == null) break lookup;
            missingId = R.id.title_section;
            TextView titleSection = (TextView) view.findViewById(R.id.title_section);
            if (titleSection == null) break lookup;
            missingId = R.id.txtBtnOnSection;
            if ((TextView) view.findViewById(R.id.txtBtnOnSection) == null) break lookup;
            // The layout root is cast to FrameLayout, so the root of grid_media_bottom_sheet must
            // be a FrameLayout.
            boundViews = new GridMediaSheetBinding((FrameLayout) view, actorHeader, actorHeaderAs, actorHeaderImage, actorHeaderName,
                    imgClose, layoutLoadingMore, nothingHere, progressLoadingInit, recyclerView, titleSection);
        }
        if (boundViews == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        bindings = boundViews;

        // The initial spinner is shown before the adapter is built; the adapter receives it with
        // the loading-more layout and the empty-state view, so it can switch between them.
        final RecyclerView recyclerViewSection = (RecyclerView) bindings.recyclerViewSection;
        ((ProgressBar) bindings.progressLoadingInit).setVisibility(View.VISIBLE);
        Bundle extras = new Bundle();
        // The key is added only when non-null, so the adapter sees either a real key or no entry.
        if(sectionResponseKey != null) {
            extras.putString("SECTION_RESPONSE_KEY", sectionResponseKey);
        }
        // In LOG_ONLY mode the adapter gets two flags that change its key and focus handling.
        if(App.LOG_ONLY) {
            extras.putBoolean(VideoListAdapter.KEY_DO_NOT_CATCH_UP_DOWN_KEYS, true);
            extras.putBoolean(VideoListAdapter.KEY_ENABLE_STRONG_FOCUS_HIGHLIGHT, true);
        }
        VideoListAdapter adapter = new VideoListAdapter(((AppCompatActivity)getActivity()),
                itemList, viewMoreLink, (RelativeLayout) bindings.layoutLoadingMore,
                bindings.nothingHere.root,
                (ProgressBar) bindings.progressLoadingInit, null, movieSlug, tvShowSlug, null, true, extras);
        // The listener set first is replaced when LOG_ONLY is set, so only one of the two is ever
        // active.
        adapter.actionListener = new FilterSelectionListener(this,17);
        if(App.LOG_ONLY) adapter.actionListener = new GridItemListener(this,19);
        // The recycler view carries the sheet title in a SectionTag as its tag.
        recyclerViewSection.setTag(new SectionTag(title));
        recyclerViewSection.setAdapter(adapter);
        ((ImageView) bindings.imgClose).setOnClickListener(new IndexedClickListener(this, 8));
        ((TextView) bindings.titleSection).setText(this.title);
        // Example: actorId 0 with actorName "" hides the header, and actorId 5 with a null name
        // shows it with an empty name.
        if (this.actorId > 0 || (this.actorName != null && !this.actorName.isEmpty())) {
            ((LinearLayout) bindings.actorHeader).setVisibility(View.VISIBLE);

            // Set Actor Name
            ((TextView) bindings.actorHeaderName).setText(this.actorName  != null ? this.actorName  : "");

            // Set Character Name (hide if no character provided)
            if (this.actorCharacter != null && !this.actorCharacter.trim().isEmpty()) {

                ((TextView) bindings.actorHeaderAs).setVisibility(View.VISIBLE);
                ((TextView) bindings.actorHeaderAs).setText(this.actorCharacter.trim());
            } else {
                ((TextView) bindings.actorHeaderAs).setVisibility(View.GONE);
            }

            // Set Actor Image
            String profileImageUrl = null;
            // The image URL is built only when there is a profile path and the fragment still has
            // a context; it joins a fixed image base, the w500 size segment and the path.
            if (this.actorProfilePath != null && !this.actorProfilePath.isEmpty() && getContext() != null) {
                String imageBaseUrl = "https://image.tmdb.org/t/p/";
                profileImageUrl = imageBaseUrl + "w500/" + this.actorProfilePath;
            }

            // Without a URL the placeholder drawable is set, so a reused view does not keep an
            // earlier photo.
            if (profileImageUrl != null && !profileImageUrl.isEmpty()) {
                Glide.with(this).load(profileImageUrl).dontAnimate().centerCrop().into((CircleImageView) bindings.actorHeaderImage);
            } else {
                ((CircleImageView) bindings.actorHeaderImage).setImageResource(R.drawable.placeholder);
            }
        } else {
            ((LinearLayout) bindings.actorHeader).setVisibility(View.GONE);
        }

        // The scroll listener and the initial post run only when the header was shown, so
        // updateHeaderVisibility never reveals a header that had no actor data.
        if(App.LOG_ONLY) {
            if (bindings != null && ((LinearLayout) bindings.actorHeader).getVisibility()==View.VISIBLE) {
                ((RecyclerView) bindings.recyclerViewSection).addOnScrollListener(new LayoutChangeListener2(this, 2));
                ((RecyclerView) bindings.recyclerViewSection).post(new MultiActionRunnable(this,18)); // Initially
            }
        }
        return bindings.root;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // getInt returns 0 when ARG_MEDIA_TYPE is absent.
        if (args != null && args.getInt(ARG_MEDIA_TYPE) == 1) {
        } else if(args != null) {
            int mediaType = args.getInt(ARG_MEDIA_TYPE);
        }
    }

    /**
     * Hides the actor header while the list can still scroll up (canScrollVertically(-1) is true,
     * so it is away from the top) and shows it again at the top. Visibility is set only when it
     * changes.
     */
    public void updateHeaderVisibility() {
        if (bindings == null) return;
        int visibility = ((RecyclerView) bindings.recyclerViewSection).canScrollVertically(-1) ? View.GONE : View.VISIBLE;
        if (((LinearLayout) bindings.actorHeader).getVisibility() != visibility) {
            ((LinearLayout) bindings.actorHeader).setVisibility(visibility);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets callbacks that arrive after the view is gone see null instead
        // of stale views.
        bindings = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext is non-null here because onCreate runs after the fragment is attached.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTION_STOP_CURRENT_FEATURED_PREVIEW_FROM_LOADING"));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // This dim broadcast is paired with the un-dim broadcasts sent in onCancel and onDismiss.
        if(App.LOG_ONLY) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTION_DIM_WHEN_GRID_SHOWN"));
        }
        // The fields are read here and not in onCreate; onCreateDialog runs before onCreateView,
        // so they are already set when the view is built.
        Bundle args = getArguments();
        if (args != null) {
            viewMoreLink = args.getString(ARG_VIEW_MORE_LINK);
            title = args.getString(ARG_TITLE);
            movieSlug = args.getString("ARG_MOVIE_SLUG");
            tvShowSlug = args.getString("ARG_TV_SHOW_SLUG");
            sectionResponseKey = args.getString("ARG_SECTION_RESPONSE_KEY");

            // A missing actor id defaults to 0, which hides the header unless a name is present.
            actorId = args.getInt(ARG_ACTOR_ID, 0);
            actorName = args.getString(ARG_ACTOR_NAME);
            actorProfilePath = args.getString(ARG_ACTOR_PROFILE_PATH);
            actorCharacter = args.getString(ARG_ACTOR_CHARACTER);
        }

        // LOG_ONLY is checked before LOF, so when both are set only the DialogShowAction listener
        // is attached. The cast is valid because BottomSheetDialogFragment creates a
        // BottomSheetDialog.
        if(App.LOG_ONLY) {
            BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            dialog.setOnShowListener(new DialogShowAction(dialog,3));
            return dialog;
        } else if(App.LOF) {
            BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            dialog.setOnShowListener(new DialogShowListener(this,dialog,0));
            return dialog;
        }

        // When neither flag is set, the dialog gets no show listener.
        return super.onCreateDialog(savedInstanceState);
    }
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if(App.LOG_ONLY) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTION_UN_DIM_WHEN_GRID_SHOWN"));
        }
    }
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if(App.LOG_ONLY) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTION_UN_DIM_WHEN_GRID_SHOWN"));
        }
    }
}
