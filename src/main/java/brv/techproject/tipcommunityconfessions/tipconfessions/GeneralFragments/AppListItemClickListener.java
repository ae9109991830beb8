package brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the store search for the tapped app, or the web store search when no market app exists.
 */
class AppListItemClickListener implements AdapterView.OnItemClickListener {
    final VAINAppListActivity activity;

    AppListItemClickListener(VAINAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uri.encode turns spaces into %20, so "Color Rush" becomes q=Color%20Rush in both URLs.
        String query = Uri.encode(activity.appNames[position]);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + query)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + query)));
        }
    }
}
