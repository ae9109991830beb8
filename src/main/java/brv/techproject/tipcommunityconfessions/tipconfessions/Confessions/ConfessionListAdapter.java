/*
 * Binds each post map built by PostsCallback to one row of the confessions list. getView reuses a
 * recycled row when it can: it reads the ConfessionViewHolder cached in the row's tag, and
 * otherwise inflates a new row and caches one. It then fills the title, like and comment texts and
 * the Picasso thumbnail from the map. The click listener puts the post's raw JSON on the shared
 * ConfessionsFragment before passing the tap to ConfessionItemClickListener.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Confessions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brv.techproject.tipcommunityconfessions.tipconfessions.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"rawtypes", "ForLoopReplaceableByForEach", "deprecation"})
public class ConfessionListAdapter extends BaseAdapter {
    // Holds the same list object the fragment filled, one HashMap<String,String> per post with the
    // keys message, likes_count, comment_counts, post_image and post_json.
    ArrayList items;
    LayoutInflater inflater;
    Context context;
    final ConfessionsFragment fragment;


    public ConfessionListAdapter(ConfessionsFragment fragment, Context context, ArrayList confessions) {
        this.fragment = fragment;
        this.context = context;
        this.items = confessions;
    }

    @Override
    public int getCount() {
        return this.items.size();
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
        ConfessionViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once and stored in a new holder kept in the view's tag.
        if (convertView == null) {
            holder = new ConfessionViewHolder(this);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.confession_main_layout, parent, false);
            holder.thumbnailImage =(ImageView)convertView.findViewById(R.id.confesionThumbImg);
            holder.titleText = (TextView) convertView.findViewById(R.id.confessionTitle);
            holder.likesCountText = (TextView) convertView.findViewById(R.id.likesCountTxt);
            holder.commentsCountText = (TextView) convertView.findViewById(R.id.commentsCountTxt);
            convertView.setTag(holder);
        } else {
            holder = (ConfessionViewHolder) convertView.getTag();
        }

        // Unchecked cast: every entry must be a String-to-String map with the keys read below.
        holder.data = (HashMap<String, String>) items.get(position);
        holder.titleText.setText((CharSequence) holder.data.get("message"));
        holder.likesCountText.setText((CharSequence) holder.data.get("likes_count"));
        // The stored count is a bare number, so "3" is shown as "3 comments".
        holder.commentsCountText.setText(holder.data.get("comment_counts") + " comments");

        // PostsCallback stores optString("full_picture"), which is an empty string for a post with
        // no picture, so such posts take the else branch.
        if (!((String) holder.data.get("post_image")).isEmpty()) {
            // The logo drawable shows while the image loads, and image_error replaces it if the
            // load fails.
            Picasso.with(context).load((String) holder.data.get("post_image")).placeholder(R.drawable.tipconfessionlogo).error(R.drawable.image_error).into(holder.thumbnailImage);
            // Turns on Picasso's debug indicators, which mark where each loaded image came from.
            Picasso.with(context).setIndicatorsEnabled(true);
        } else {
            // A recycled row drops the picture of the post it showed before.
            Picasso.with(context).cancelRequest(holder.thumbnailImage);
            holder.thumbnailImage.setImageDrawable(null);
        }

        // A tap stores the row's raw post JSON on the fragment and opens its details screen.
        // holder.data is read at tap time, so it matches the row's current binding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.selectedPostJson = (String) holder.data.get("post_json");
                new ConfessionItemClickListener(ConfessionListAdapter.this, holder).onClick(v);
            }
        });
        return convertView;
    }
}
