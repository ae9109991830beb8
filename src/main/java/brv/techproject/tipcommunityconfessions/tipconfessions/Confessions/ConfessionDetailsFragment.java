/*
 * Detail screen for one confession: it reads the post text, picture url and post JSON from its
 * arguments, shows the text, and sums up the like and comment counts on two buttons. Once the view
 * exists, onActivityCreated attaches a sticky parallax header whose animator loads the picture.
 * Tapping the comments button parses the same JSON again into a list of name and message maps,
 * shows them in a dialog through CommentsAdapter and then asks for an interstitial ad. Screen
 * views and ad loading go through AnalyticsTools.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Confessions;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import brv.techproject.tipcommunityconfessions.tipconfessions.R;
import brv.techproject.tipcommunityconfessions.tipconfessions.Utilities.Tools.AnalyticsTools;

import com.facebook.FacebookSdk;

import it.carlom.stikkyheader.core.StikkyHeaderBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfessionDetailsFragment extends Fragment {
    ScrollView scrollView;
    ImageView previewImage;
    /**
     * Both stay null if parsing stops before they are set; the button labels below change only
     * when they are non-null.
     */
    JSONArray likes, comments;
    String commenterName,commentMessage;
    ListView commentsList;
    CommentsAdapter commentsAdapter;
    /**
     * Rebuilt each time the comments dialog opens and read directly by CommentsAdapter.
     */
    ArrayList commentItems;
    HashMap commentMap;
    String fullPicUrl,postJson;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FacebookSdk.sdkInitialize(getActivity());
        super.onActivityCreated(savedInstanceState);
        // scrollView was set in onCreateView, which the fragment lifecycle runs before this
        // method; the header id is looked up in the fragment's root view and
        // ConfessionHeaderPreview supplies the image parallax.
        StikkyHeaderBuilder.stickTo(scrollView)
                .setHeader(R.id.headerpreview, (ViewGroup) getView())
                .minHeightHeaderDim(R.dimen.min_height_header)
                .animator(new ConfessionHeaderPreview(this))
                .build();

        //Analytic tracking
        AnalyticsTools.trackScreen("Confession Detail");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.confession_detail_layout, container, false);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollviewdesc);
        TextView tv = (TextView) rootView.findViewById(R.id.postTitle);
        TextView description = (TextView) rootView.findViewById(R.id.postContent);

        Button likesBt = (Button) rootView.findViewById(R.id.likesCount);
        Button viewCommentBt = (Button) rootView.findViewById(R.id.viewcommentsBt);
        AnalyticsTools.startTracking();


        // These keys match the ones ConfessionItemClickListener puts in the bundle; fullPicUrl
        // must end up non-null because the header animator calls isEmpty on it.
        fullPicUrl = getArguments().getString("post_fullpic");
        String text = getArguments().getString("post_message");
        postJson = getArguments().getString("post_data");

        AnalyticsTools.loadInterstitial("YOUR_INTERSTITIAL_AD_UNIT_ID");
        description.setText(text);
        tv.setText(text);

        try {
            JSONObject post = new JSONObject(postJson);

            Iterator<String> dynamicKeyLoop = post.keys();
            String currentDynamicKey;

            // Each key of the post triggers the same reads of the likes and comments arrays; a
            // post with no keys at all leaves both null.
            while (dynamicKeyLoop.hasNext()) {
                currentDynamicKey = dynamicKeyLoop.next();
                Log.i("currentDynamicKey:", currentDynamicKey );
                // A post without likes has no "likes" object: it counts as no likes. If "comments"
                // is missing, comments stays null and its button keeps its layout text.
                likes = post.has("likes") ? post.getJSONObject("likes").getJSONArray("data") : new JSONArray();
                // likes is assigned before this line, so a post without a comments object still
                // gets its like count shown; getJSONObject throws here and control jumps to the
                // catch.
                comments = post.getJSONObject("comments").getJSONArray("data");
                // commenterName and commentMessage are overwritten for each comment, so after the
                // loop they hold the last comment's values.
                for (int i = 0; i < comments.length(); i++) {
                    JSONObject comment = comments.getJSONObject(i);

                    JSONObject from = comment.getJSONObject("from");
                    commenterName = from.getString("name");
                    commentMessage = comment.getString("message");
                }
            }
            Log.i("postDATA:", String.valueOf(post));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(likes != null){
            // Example: 100 likes shows "100+ likes", 7 shows "7 likes", an empty array shows "No
            // likes yet".
            if(likes.length() >= 100) {
                likesBt.setText(likes.length() + "+ likes");
            }
            else if(likes.length() > 0) {
                likesBt.setText(likes.length() + " likes");
            }
            else{
                likesBt.setText("No likes yet");
            }
        }
        if(comments!=null) {
            // Example: 3 comments shows "3 Comments", an empty array shows "No Comments".
            if (comments.length() > 0) {
                viewCommentBt.setText(comments.length() + " Comments");
            } else {
                viewCommentBt.setText("No Comments");
            }
        }

        //On click event for comments button
        viewCommentBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCommentsDialog();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTools.startTracking();
    }


    /**
     * Parses postJson again instead of reusing the comments field, building one map per comment
     * with the keys commentername and commentermessage for CommentsAdapter.
     */
    public void showCommentsDialog(){
        AnalyticsTools.startTracking();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comments_layout_listview);
        dialog.setCancelable(true);

        Button okBt = (Button) dialog.findViewById(R.id.commentlistviewOK);
        //Generate list View from ArrayList
        commentItems = new ArrayList<>();

        try {
            // Get Json object
            JSONObject json = new JSONObject(postJson);
            // If the post has no comments object, jsonObject is null and the next line throws; the
            // broad catch below absorbs it, so the dialog opens with an empty list view and no ad.
            JSONObject jsonObject = json.optJSONObject("comments");
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            for(int i = 0; i<jsonArray.length(); i++){
                json = jsonArray.optJSONObject(i);
                JSONObject object = json.optJSONObject("from");

                commentMap = new HashMap();
                // The opt calls return null or an empty string instead of throwing, so a comment
                // without a from object gets an empty name and one without a message gets an empty
                // message.
                commentMap.put("commentername", object == null ? "" : object.optString("name"));
                commentMap.put("commentermessage", json.optString("message"));

                commentItems.add(commentMap);
            }
            commentsList = (ListView) dialog.findViewById(R.id.commentlistview);
            commentsAdapter = new CommentsAdapter(this,getActivity(), commentItems);

            Log.i("arrayListS:", commentItems.toString());

            commentsList.setAdapter(commentsAdapter);
            // commentsAdapter was just assigned, so this check always passes and the interstitial
            // is requested whenever the list was built.
            if(commentsAdapter != null)
                AnalyticsTools.showInterstitial();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The OK button only dismisses; setCancelable(true) also lets the back key close the
        // dialog.
        okBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }
}
