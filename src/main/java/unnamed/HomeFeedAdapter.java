/*
 * Drives a home-feed RecyclerView made of an optional header followed by one row per MediaSection
 * in items. Off TV, position 0 is the header and position p shows items[p - 1]; on TV there is no
 * header and positions map to items directly. Binding the header first releases any player held by
 * its holder. It then fills the images, texts and buttons from section if it is set, otherwise
 * from item, both given through setData. Each section row gets a new horizontal list whose adapter
 * is built from the cached response stored under sectionKey.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.renlera.App;
import com.renlera.R;
import com.renlera.views.MyLeftLinearLayoutManager;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Objects;

public final class HomeFeedAdapter extends RecyclerView.Adapter {
    static {
        ">>>".concat(HomeFeedAdapter.class.getSimpleName());
    }
    public FeedClickListener clickListener;
    /**
     * When non-null, this text is shown in the header bubble, and the resume indicator is made
     * visible if extras are enabled.
     */
    public String pendingSlug = null;
    public final AppCompatActivity context;
    public final ArrayList items;
    public String lastPlayedKey = "lastPlayedMediaSlug";
    /**
     * View type of the header row; section rows use type 1.
     */
    public static final int TYPE_HEADER = 0;
    /**
     * Header content, used only when section is null.
     */
    public SeriesItem item;
    /**
     * Header content, preferred over item when both are set.
     */
    public MovieInfo section;


    public HomeFeedAdapter(AppCompatActivity host, ArrayList data) {
        this.items = data;
        this.context = host;
    }

    public static String sectionKey(MediaSection s) {
        // The key is built first and spaces are replaced afterward. Title "Top Picks" with link
        // "x" gives "section_Top_Picks_x_v6", and spaces in the link also become underscores. A
        // null title or link shows up as "null".
        return ("section_" + s.title + "_" + (s.viewMoreLink) + "_" + "v6").replace(' ', '_');
    }

    public final MediaSection getItemAt(int position) {
        // Returns null for negative positions, a null list, the header slot and any out-of-range
        // index. For example, off TV position 3 yields items[2]. Elements are cast to
        // MediaSection.
        if (position < 0 || items == null) return null;
        try {
            if (App.isTv) {
                if (position >= items.size()) return null;
                return (MediaSection) items.get(position);
            } else {
                int index = position - 1;
                if (index < 0 || index >= items.size()) return null;
                return (MediaSection) items.get(index);
            }
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    // Cache formatted Html to avoid repeated Html.fromHtml() calls in onBindViewHolder
    // Text the header shows under the title when its description is toggled (ViewClickHandler kind 0).
    public String description;
    /**
     * One-entry cache: holds the last truncated input and its parsed Spanned.
     */
    public String cachedHtml;
    public Spanned cachedSpanned;

    /**
     * The input is truncated to 320 characters (plus "...") before the comparison, so the cache
     * key is the truncated text. Only a change in that text causes a reparse.
     */
    public final CharSequence formatHtml(String raw) {
        // Normalize whitespace
        raw = truncateText(320, raw);

        // If content changed -> parse again
        if (cachedSpanned == null || !raw.equals(cachedHtml)) {
            cachedHtml = raw;
            cachedSpanned = Html.fromHtml(raw);
        }

        return cachedSpanned;
    }



    public final void setData(MovieInfo sec, SeriesItem it) {
        // The header never appears on TV, so a call there is logged, but the values are still
        // stored.
        if (App.isTv) AppUtils.log("not supposed to run on TV");
        this.section = sec;
        this.item = it;
    }

    @Override
    public int getItemCount() {
        try {
            if (items == null) return 0;
            if (App.isTv) return items.size();
            // Off TV there is one extra row for the header: 5 sections give 6 rows. A null list
            // gives 0.
            return items.size() + 1;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Negative positions are treated as section rows.
        if (position < 0) return 1;
        try {
            // The header row exists only off TV
            return (!App.isTv && position == 0) ? TYPE_HEADER : 1;
        } catch (Exception e) {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        final DiskCacheStrategy placeholder = DiskCacheStrategy.AUTOMATIC;
        // With no sections nothing is bound, not even the header.
        if (this.items.size() <= 0) return;

        if (v instanceof FocusVisibilityHolder) {
            MediaSection sec = getItemAt(position);
            if (sec == null) {
                return;
            }
                final FocusVisibilityHolder h = (FocusVisibilityHolder) v;
                final String title = sec.title;
                final View base = h.viewMoreButton;
                RecyclerView rv = h.recyclerView;
                // Orientation 0 is horizontal. Each bind installs a new layout manager and
                // adapter, so a recycled row never keeps the previous section's list.
                rv.setLayoutManager((App.isTv) ? new MyLeftLinearLayoutManager(0) : new LinearLayoutManager(context.getBaseContext(), 0, false));
                rv.setTag(new SectionTag(title));
                h.titleView.setText(title);
                 VideoListAdapter sectionAdapter;
                 SectionTag st = (SectionTag) rv.getTag();
                 boolean sameTitle = false;
                if (st != null) {
                    sameTitle = st.title.equals(title);
                }
                VideoListAdapter adp = (VideoListAdapter) rv.getAdapter();
                Objects.toString(adp);
                final String title_final = st.title;

                Bundle args = new Bundle();
                args.putString("SECTION_RESPONSE_KEY", sectionKey(sec));

                // Row contents come from the response cached under sectionKey. The same key is
                // passed to the row adapter in args as SECTION_RESPONSE_KEY.
                ArrayList items = AppUtils.parseFeedItems(this.context, AppUtils.getCachedResponse(v.itemView.getContext(), sectionKey(sec)));
                String link = sec.viewMoreLink;
                    sectionAdapter = new VideoListAdapter(this.context, items, link, h.container, null, null, h.viewMoreButton, null, null, null, false, args);



                sectionAdapter.callbacks = new React(this, h, sec, 17, false);
                rv.setAdapter(sectionAdapter);



                if (App.isTv) {
                    final View horderhscrl = h.focusIndicator;

                    if (horderhscrl != null) {
                        sectionAdapter.focusCallback = new SectionFocusCallback(this, h);
                        View focused = rv.getFocusedChild();
                        int fp = (focused != null) ? rv.getChildAdapterPosition(focused) : -1;
                        // On TV the focus indicator shows only when the focused child is past the
                        // first item. With no focused child, fp is -1 and the indicator is hidden.
                        horderhscrl.setVisibility((fp != -1 && fp > 0) ? View.VISIBLE : View.GONE);
                    }
                }

                rv.setVisibility(View.VISIBLE);

                base.setOnClickListener(new HolderClickListener(h, 4));
                if (App.isTv) {
                    final long[] p = {0};
                    // A one-element array gives the listener a long it can update between key
                    // events.
                    base.setOnKeyListener(new KeyScrollListener(this, p, 0));
                }
                if (App.extrasEnabled) {
                    h.addButton.setOnClickListener(new SectionActionListener(6, this, sec));
                }
        } else if (v instanceof PlayerFragmentState) {
            if (App.isTv) AppUtils.log("not supposed to run on TV");
            final PlayerFragmentState fragment = (PlayerFragmentState) v;

            // --- Hide the initial bar
            fragment.initialBar.setVisibility(View.GONE);

            fragment.playerContainer.setVisibility(View.GONE);

            fragment.playingOverlay.setVisibility(View.GONE);

            final View v_logo = fragment.logoView;
            if (!App.isTv) v_logo.setVisibility(View.VISIBLE);
            // The paused state is recorded in both the shared array and the field.
            fragment.pausedFlag[0] = true;
            fragment.paused = true;

            PlayerView playerView = fragment.playerView;
            if (playerView != null) {
                playerView.onPause();
            }
            Player player = fragment.player;
            if (player != null) {
                // Save state

                fragment.trackSelectionParameters = player.getTrackSelectionParameters();

                if (fragment.player != null) {
                    fragment.mediaItemIndex = player.getCurrentMediaItemIndex();
                    fragment.playbackPosition = Math.max(0L, player.getContentPosition());
                }

                // Release player
                player.release();
                fragment.player = null;

                // Detach from view
                playerView.setPlayer(null);
            }

            final PlayerFragmentState state = fragment;
            fragment.playingOverlay.setOnClickListener(new HeaderClickListener(this, state, 1));
            fragment.resumeIndicator.setOnClickListener(new FeedItemClickListener(this, state, 0));
            fragment.bubbleText.setOnClickListener(new FeedItemClickListener(this, state, 2));
            fragment.volumeIcon.setOnClickListener(new FeedItemClickListener(this, state, 1));
            fragment.volumeLabel.setOnClickListener(new FeedItemClickListener(this, state, 1));
            final View controls = fragment.controls;

            // Header controls are visible only when extras are enabled.
            if (App.extrasEnabled) {
                controls.setVisibility(View.VISIBLE);
            } else {
                controls.setVisibility(View.GONE);
            }
            final TextView bubble = fragment.bubbleText;
            if (App.extrasEnabled) {
                // The resume indicator needs both extras enabled and a pending slug.
                if (pendingSlug != null) {
                    fragment.resumeIndicator.setVisibility(View.VISIBLE);
                } else {
                    fragment.resumeIndicator.setVisibility(View.GONE);
                }
            } else {
                fragment.resumeIndicator.setVisibility(View.GONE);
            }
            if (App.isTv) {
                fragment.playArea.setOnClickListener(new TvHeaderClickListener(0, this, state));
            }

            if (App.isTv) {
                fragment.playArea.setOnFocusChangeListener(new HeaderFocusListener(this, 1));
            }

            // ---- Show the bubble text if available ----
            if (pendingSlug != null) {
                // pendingSlug is rendered as HTML through the one-entry cache. The featured item's
                // preview (MultiActionRunnable case 15) starts on the main thread 5000 ms later.
                bubble.setText(formatHtml(pendingSlug));
                bubble.setVisibility(View.VISIBLE);
                new Handler(Looper.getMainLooper())
                        .postDelayed(new MultiActionRunnable(fragment, 15), 5000L);
            }
            // section takes precedence over item. When neither is set, the images, texts and
            // action intent are left as they were.
            if (section != null) {

                // Only errors thrown while building or starting this blurred background request
                // reach these handlers, which fall back to the placeholder image.
                try {
                    String url = section.getPosterUrl();
                    RequestBuilder<Drawable> request = Glide.with(context.getBaseContext())
                            .load(url);
                    request
                            .apply(new RequestOptions()
                                    .transform(new BlurTransformation(3)))
                            .diskCacheStrategy(placeholder)
                            .addListener(new FocusListener(0))
                            .into(fragment.backgroundImage);
                } catch (OutOfMemoryError oom) {
                    fragment.backgroundImage.setImageResource(R.drawable.placeholder);
                } catch (Exception ex) {
                    fragment.backgroundImage.setImageResource(R.drawable.placeholder);
                }

                // === BANNER/POSTER IMAGE ===
                String url = section.getPosterUrl();
                RequestBuilder<Drawable> bannerBuilder = Glide.with(context.getBaseContext())
                        .load(url)
                        .diskCacheStrategy(placeholder)
                        .addListener(new PosterLoadListener(fragment, 0));

                // Transitions are applied only on non-TV devices
                if (!App.isTv) {
                    DrawableTransitionOptions transition = DrawableTransitionOptions.with(
                            new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
                    // A 300 ms transition whose cross-fade is turned off.
                    bannerBuilder = bannerBuilder.transition(transition);
                }

                bannerBuilder
                        .into(fragment.posterImage);

                View btn = fragment.actionButton;

                // The intent is stored and ready is set before the buttons that use this holder
                // are wired.
                fragment.intent = AppUtils.buildMovieIntent(context, section);
                fragment.ready = true;
                btn.setOnClickListener(new HeaderActionListener(this, 2));
                btn.setOnFocusChangeListener(new ActionFocusListener(this));

                if (!App.isTv) {
                    fragment.logoView.setOnClickListener(new HeaderClickListener(this, state, 2));
                    fragment.secondaryButton.setOnClickListener(new HeaderActionListener(this, 3));
                }

                // Header texts are capped at 180, 220 and 120 characters, each plus "..." when
                // cut.
                fragment.subtitleText.setText(truncateText(180, section.buildSubtitle()));
                fragment.descriptionText.setText(truncateText(220, this.section.tagline));
                fragment.titleText.setText(truncateText(120,
                        this.section.getTitle()));



            } else if (item != null) {
                // In the series branch the blurred background uses the transition on TV as well,
                // while the poster below skips it on TV.
                RequestBuilder<Drawable> bannerBuilder =
                        Glide.with(context.getBaseContext())
                                .load(item.getPosterUrl())
                                .apply(new RequestOptions().transform(new BlurTransformation(3)));
                DrawableTransitionOptions transition = DrawableTransitionOptions.with(
                        new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());

                bannerBuilder.transition(transition)
                        .addListener(new FocusListener(1))
                        .into(fragment.backgroundImage);
                RequestBuilder<Drawable> bannerBuilder_1 =
                        Glide.with(context.getBaseContext())
                                .load(item.getPosterUrl())
                                .addListener(new PosterLoadListener(fragment, 1));

                // Transitions are applied only on non-TV devices
                if (!App.isTv) {
                    DrawableTransitionOptions transition1 = DrawableTransitionOptions.with(
                            new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
                    bannerBuilder_1 = bannerBuilder_1.transition(transition1);
                }

                bannerBuilder_1
                        .into(fragment.posterImage);

                View btn = fragment.actionButton;

                // Same wiring as the movie branch, but with a series intent and listener kinds 0
                // and 1.
                fragment.intent = AppUtils.buildSerieIntent(context, item);
                fragment.ready = true;
                    btn.setOnClickListener(new HeaderActionListener(this, 0));
                    btn.setOnFocusChangeListener(new HeaderFocusListener(this, 0));


                if (!App.isTv) {
                    fragment.logoView.setOnClickListener(new HeaderClickListener(this, state, 0));
                    fragment.secondaryButton.setOnClickListener(new HeaderActionListener(this, 1));
                }

                fragment.subtitleText.setText(truncateText(180, this.item.buildSummary()));
                fragment.descriptionText.setText(truncateText(220, this.item.description));
                fragment.titleText.setText(truncateText(120,
                        this.item.name));


            }
        }
    }

    /**
     * null gives "". Newlines become spaces, then the result is trimmed and cut to n characters
     * plus "...". For example, n = 5 turns "Hello world" into "Hello...", so the result can be n +
     * 3 long.
     */
    public static String truncateText(int n, String raw) {
        if (raw == null) return "";
        // collapse newlines to spaces, then trim
        String cleaned = raw.replace('\n', ' ').replace('\r', ' ').trim();
        if (cleaned.length() > n) {
            return cleaned.substring(0, n) + "...";
        }
        return cleaned;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup v, int type) {

        // Type 1 is a section row and TYPE_HEADER is the header. Any other type is reported and
        // thrown as a RuntimeException.
        if (type == 1) {

                View view = ConstraintStateFormatter.inflateView(v, R.layout.section_home, v, false);
                return new FocusVisibilityHolder(view);


        } else if (type == TYPE_HEADER) {
                View header = ConstraintStateFormatter.inflateView(v, R.layout.item_feed_header, v, false);
                // The header holder also receives this adapter.
                return new PlayerFragmentState(this, header);


        } else {
             AppUtils.logError();
             // Any unknown type is logged, then a RuntimeException naming the type is thrown.
             throw new RuntimeException(ConstraintStateFormatter.concatWithInt(type, "there is no type that matches the type ", " + make sure your using types correctly"));
        }
    }

}
