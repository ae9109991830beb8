/*
 * List adapter that shows the comments of one confession in the comments dialog, one row per
 * HashMap holding the commenter's name and message. It reads its rows from the owning fragment's
 * commentItems list and recycles row views through a CommentViewHolder kept in each view's tag.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Confessions;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import brv.techproject.tipcommunityconfessions.tipconfessions.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;
    ArrayList items;
    final ConfessionDetailsFragment fragment;

    public CommentsAdapter(ConfessionDetailsFragment fragment, Context context, ArrayList data) {
        this.fragment = fragment;
        this.context = context;
        // Rows come from the fragment's commentItems, so showCommentsDialog must fill that list
        // before building the adapter.
        this.items = this.fragment.commentItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // A null convertView means no row to recycle: inflate one, look up its two text views once
        // and store the holder as the tag; recycled rows reuse that holder.
        if(convertView == null){
            holder = new CommentViewHolder(this);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.dialog_comments_main_layout, parent, false);


            holder.nameView = (TextView) convertView.findViewById(R.id.commenterName);
            holder.messageView = (TextView) convertView.findViewById(R.id.commenterCommentMsg);

            convertView.setTag(holder);


        }else{
            holder = (CommentViewHolder) convertView.getTag();
        }

        // Each entry is a map with the keys commentername and commentermessage, as built in
        // showCommentsDialog.
        holder.item = (HashMap) items.get(position);

        holder.nameView.setText((CharSequence) holder.item.get("commentername"));

        holder.messageView.setText((CharSequence) holder.item.get("commentermessage"));
        // Makes links inside the comment text clickable.
        holder.messageView.setMovementMethod(LinkMovementMethod.getInstance());

        return convertView;
    }
}
