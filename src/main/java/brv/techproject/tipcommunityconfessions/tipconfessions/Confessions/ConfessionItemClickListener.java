/*
 * Click handler for one row of the confession list: it creates a ConfessionDetailsFragment, opens
 * it through AnalyticsTools and passes it the row's message, post JSON and picture url taken from
 * the holder's data map.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Confessions;

import android.os.Bundle;
import android.view.View;

import brv.techproject.tipcommunityconfessions.tipconfessions.Utilities.Tools.AnalyticsTools;

import java.io.Serializable;

class ConfessionItemClickListener implements View.OnClickListener {
    final ConfessionListAdapter adapter;
    final ConfessionViewHolder holder;

    ConfessionItemClickListener(ConfessionListAdapter adapter, ConfessionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ConfessionDetailsFragment fragment = new ConfessionDetailsFragment();
        AnalyticsTools.openFragment(fragment, true, adapter.context);
        Bundle bundle = new Bundle();
        // The keys post_message, post_data and post_fullpic are the ones ConfessionDetailsFragment
        // reads in onCreateView; the values are cast without checks, so the map must hold those
        // types.
        bundle.putString("post_message", (String) holder.data.get("message"));
        bundle.putSerializable("post_data", (Serializable) holder.data.get("post_json"));
        bundle.putString("post_fullpic", (String) holder.data.get("post_image"));
        fragment.setArguments(bundle);
    }
}
