/*
 * Stand-in for the StikkyHeader library's header animator (not served on Maven Central), under
 * the ProGuard-shortened name b.a.a.a.a.f that the app's callers use. Written from the callers
 * only.
 */
package b.a.a.a.a;

import android.view.View;

/**
 * Animator for a sticky header. The builder (b.a.a.a.f) hands it the header view before calling
 * a(), so subclasses can look up their views through d() and return the bundle of views that
 * should move at a parallax rate.
 */
public abstract class f {
    private View headerView;

    /** Returns the bundle of views to move as the header scrolls. */
    public abstract a_2 a();

    /** The header view, set by the builder before a() is called. */
    public View d() {
        return headerView;
    }

    /** Called by the builder with the header view. */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }
}
