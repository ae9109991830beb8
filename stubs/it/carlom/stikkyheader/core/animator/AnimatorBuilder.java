/*
 * Stand-in for the StikkyHeader library's AnimatorBuilder (not served on Maven Central). Written
 * from the callers only.
 */
package it.carlom.stikkyheader.core.animator;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of views that move at a parallax rate while the header scrolls: each view gets
 * translationY = scroll * PARALLAX_RATE, so inside the header (which itself moves up by the full
 * scroll) it appears to move at half speed.
 */
public class AnimatorBuilder {
    public static final float PARALLAX_RATE = 0.5f;

    private final List<View> views = new ArrayList<>();

    /** Creates an empty bundle. */
    public static AnimatorBuilder create() {
        return new AnimatorBuilder();
    }

    /** Adds a view that moves at the parallax rate. A null view is ignored. */
    public AnimatorBuilder applyVerticalParallax(View view) {
        if (view != null) {
            views.add(view);
        }
        return this;
    }

    /** Applies a scroll value (the ScrollView's scrollY) to every view in the bundle. */
    public void applyScroll(int scrollY) {
        for (View view : views) {
            view.setTranslationY(scrollY * PARALLAX_RATE);
        }
    }
}
