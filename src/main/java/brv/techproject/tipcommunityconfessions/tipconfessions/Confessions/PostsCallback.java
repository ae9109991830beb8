/*
 * Handles the Graph API response for the page's posts. It turns each entry of posts.data into a
 * string map holding the picture URL, message, raw JSON, like label and comment count. It then
 * binds the resulting list to the fragment's list view through a fade-in animation adapter. Every
 * intermediate value is written into fields of the shared ConfessionsFragment (confessions,
 * jsonObject, confessionMap, adapter, animationAdapter), and fragment.listView must already exist
 * when the response arrives. On every path the loading indicator is hidden, and a missing body or
 * malformed JSON leaves the list unbound.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Confessions;

import android.util.Log;
import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brv.techproject.tipcommunityconfessions.tipconfessions.Utilities.Tools.AnalyticsTools;

class PostsCallback implements GraphRequest.Callback {

    final ConfessionsFragment fragment;

    PostsCallback(ConfessionsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCompleted(GraphResponse response) {
        // A fresh list is made on every response, so posts are never appended to an earlier
        // result.
        fragment.confessions = new ArrayList<HashMap<String,String>>();
        try{
            Log.i("RESPONSE_FACEBOOK:",String.valueOf(response));

            // With no JSON body, the user gets a toast and no adapter is set.
            if (response == null || response.getJSONObject() == null) {
                Toast.makeText(fragment.getActivity(), "No Response", Toast.LENGTH_LONG).show();
                AnalyticsTools.hideLoading();
            } else {
                // The "posts" field is read as text and parsed again. If it is absent, optString
                // gives an empty string, which the JSONObject constructor rejects with a
                // JSONException that the outer catch handles.
                JSONObject json = new JSONObject(response.getJSONObject().optString("posts"));
                if(json == null){
                    return;
                }
                // getJSONArray throws a JSONException when "data" is missing, which ends the whole
                // parse.
                JSONArray jarray = json.getJSONArray("data");
                for(int i=0; i<jarray.length(); i++ ){
                    fragment.jsonObject = jarray.getJSONObject(i);
                    // Read before the inner try so the fallback branch below can reuse the like
                    // count.
                    // A post without likes has no "likes" object and counts as 0 likes.
                    JSONObject likes = fragment.jsonObject.optJSONObject("likes");
                    JSONArray likes_arr = likes == null ? new JSONArray() : likes.optJSONArray("data");

                    // A post with no "comments" object makes optJSONObject return null, so the
                    // chained call throws and the catch below builds the same map with a comment
                    // count of "0".
                    try{
                        JSONArray comments_arr = fragment.jsonObject.optJSONObject("comments").optJSONArray("data");
                        fragment.confessionMap = new HashMap<>();
                        fragment.confessionMap.put("post_image", fragment.jsonObject.optString("full_picture"));
                        fragment.confessionMap.put("message",fragment.jsonObject.optString("message"));
                        fragment.confessionMap.put("post_json",String.valueOf(fragment.jsonObject)); // raw data
                        // The request caps likes at 100, so 100 like entries gives "100+ likes"
                        // and 40 gives "40 likes".
                        if(likes_arr.length() >= 100){
                            fragment.confessionMap.put("likes_count", likes_arr.length() + "+ likes");
                        }
                        else{
                            fragment.confessionMap.put("likes_count", likes_arr.length() + " likes");
                        }
                        // Counts the comment entries in this response, e.g. an array of 7 gives
                        // "7".
                        fragment.confessionMap.put("comment_counts",String.valueOf(comments_arr.length()));
                        fragment.confessions.add(fragment.confessionMap);

                    }catch(Exception e){
                        e.printStackTrace();
                        // Fallback map for a post whose comments could not be read, keeping the
                        // same keys the adapter expects.
                        fragment.confessionMap = new HashMap<>();
                        fragment.confessionMap.put("post_image", fragment.jsonObject.optString("full_picture"));
                        fragment.confessionMap.put("message",fragment.jsonObject.optString("message"));
                        fragment.confessionMap.put("post_json",String.valueOf(fragment.jsonObject)); // raw data
                        if(likes_arr.length() >= 100){
                            fragment.confessionMap.put("likes_count", likes_arr.length() + "+ likes");
                        }
                        else{
                            fragment.confessionMap.put("likes_count", likes_arr.length() + " likes");
                        }
                        // Post without comments
                        fragment.confessionMap.put("comment_counts", "0");
                        fragment.confessions.add(fragment.confessionMap);
                    }
                }//end of for loop

                // Built only after the loop, so the adapter sees every parsed post.
                fragment.adapter = new ConfessionListAdapter(fragment,fragment.getActivity(), fragment.confessions);
                if(fragment.adapter!=null){
                    // The loading indicator is hidden here once the list is bound, in the
                    // no-response branch above, or in the JSONException handler below.
                    AnalyticsTools.hideLoading();
                    // Wraps the adapter so rows fade in. The animation adapter is given the list
                    // view before it is set as the list's adapter.
                    fragment.animationAdapter = new AlphaInAnimationAdapter(fragment.adapter);
                    fragment.animationAdapter.setAbsListView(fragment.listView);
                    fragment.listView.setAdapter(fragment.animationAdapter);
                    fragment.animationAdapter.notifyDataSetChanged();

                }
            }
        }catch(JSONException e){
            e.printStackTrace();
            AnalyticsTools.hideLoading();

        }
    }
}
