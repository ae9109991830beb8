/*
 * Caches one list row's views and the post map it is bound to, so that ConfessionListAdapter can
 * rebind a recycled row without looking its views up again.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Confessions;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

@SuppressWarnings("rawtypes")
public class ConfessionViewHolder {
    HashMap data;
    TextView likesCountText;
    TextView titleText;
    TextView commentsCountText;
    ImageView thumbnailImage;
    final ConfessionListAdapter adapter;

    public ConfessionViewHolder(ConfessionListAdapter adapter) {
        this.adapter = adapter;
        // Starts as an empty map until getView assigns the row's post.
        this.data = new HashMap();
    }
}
