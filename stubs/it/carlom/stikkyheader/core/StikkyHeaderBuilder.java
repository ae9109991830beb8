/*
 * Stand-in for the StikkyHeader library's StikkyHeaderBuilder (not served on Maven Central).
 * Written from the callers only.
 */
package it.carlom.stikkyheader.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import it.carlom.stikkyheader.core.animator.AnimatorBuilder;
import it.carlom.stikkyheader.core.animator.HeaderStikkyAnimator;

/**
 * Builder for a "sticky" header above a ScrollView. As the ScrollView scrolls, the header moves
 * up with the content until only its minimum height is left showing, and the animator's bundle
 * (AnimatorBuilder) moves its views at a parallax rate with the same scroll value.
 *
 * Usage: StikkyHeaderBuilder.stickTo(scrollView).setHeader(R.id.header, root)
 *         .minHeightHeaderDim(R.dimen.min_height).animator(animator).build();
 */
public class StikkyHeaderBuilder {
    private final ScrollView scrollView;
    private ViewGroup root;
    private View header;
    private int minHeight;
    private HeaderStikkyAnimator animator;

    private StikkyHeaderBuilder(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /** Starts a builder for the given ScrollView. */
    public static StikkyHeaderBuilder stickTo(ScrollView scrollView) {
        return new StikkyHeaderBuilder(scrollView);
    }

    /** Finds the header view by id inside root. */
    public StikkyHeaderBuilder setHeader(int headerId, ViewGroup root) {
        this.root = root;
        this.header = root.findViewById(headerId);
        return this;
    }

    /** Sets the header's minimum (collapsed) height from a dimen resource. */
    public StikkyHeaderBuilder minHeightHeaderDim(int dimenRes) {
        View source = root != null ? root : scrollView;
        this.minHeight = source.getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    /** Sets the animator that supplies the parallax bundle. */
    public StikkyHeaderBuilder animator(HeaderStikkyAnimator animator) {
        this.animator = animator;
        return this;
    }

    /**
     * Builds the sticky header: hands the header to the animator, takes its bundle and follows
     * the ScrollView's scroll position from now on.
     */
    public void build() {
        final AnimatorBuilder bundle;
        if (animator != null) {
            animator.setHeaderView(header);
            bundle = animator.getAnimatorBuilder();
        } else {
            bundle = null;
        }

        final Runnable update = new Runnable() {
            @Override
            public void run() {
                int scrollY = scrollView.getScrollY();
                if (header != null) {
                    int range = Math.max(0, header.getHeight() - minHeight);
                    header.setTranslationY(-Math.min(scrollY, range));
                }
                if (bundle != null) {
                    bundle.applyScroll(scrollY);
                }
            }
        };

        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        update.run();
                    }
                });
        // The tree observer reports scrolls only when the window draws; this listener is called
        // straight from the ScrollView's onScrollChanged. The update is idempotent, so running it
        // twice for one scroll does no harm.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldX, int oldY) {
                update.run();
            }
        });
        update.run();
    }
}
