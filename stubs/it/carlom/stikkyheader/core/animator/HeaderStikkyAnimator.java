/*
 * Stand-in for the StikkyHeader library's HeaderStikkyAnimator (not served on Maven Central).
 * Written from the callers only.
 */
package it.carlom.stikkyheader.core.animator;

import android.view.View;

/**
 * Animator for a sticky header. The builder (StikkyHeaderBuilder) hands it the header view before
 * calling getAnimatorBuilder(), so subclasses can look up their views through getHeader() and
 * return the bundle of views that should move at a parallax rate.
 */
public abstract class HeaderStikkyAnimator {
    private View headerView;

    /** Returns the bundle of views to move as the header scrolls. */
    public abstract AnimatorBuilder getAnimatorBuilder();

    /** The header view, set by the builder before getAnimatorBuilder() is called. */
    public View getHeader() {
        return headerView;
    }

    /** Called by the builder with the header view. */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }
}
