/*
 * Holds one comment row's name and message views and its current item map; CommentsAdapter stores
 * it as the row view's tag.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Confessions;

import android.widget.TextView;

import java.util.HashMap;

public class CommentViewHolder {
    final CommentsAdapter adapter;
    HashMap item;
    TextView nameView;
    TextView messageView;

    public CommentViewHolder(CommentsAdapter commentsAdapter) {
        this.adapter = commentsAdapter;
        item = new HashMap();
    }
}
