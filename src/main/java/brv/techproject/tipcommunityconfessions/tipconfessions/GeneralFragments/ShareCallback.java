/*
 * Receives results from the about screen's share button. On success it builds a new ShareDialog on
 * the fragment's activity and, if link content can be shown, swaps the button's content and opens
 * the dialog with it. Cancel and error are ignored.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments;

import android.net.Uri;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

class ShareCallback implements FacebookCallback {
    final AboutActivity owner;

    ShareCallback(AboutActivity aboutActivity) {
        owner = aboutActivity;
    }

    public void onSuccess(Object result) {
        share((Sharer.Result) result);
    }

    public void share(Sharer.Result result) {
        // A new dialog is created on every success and stored on the fragment, replacing any
        // earlier one.
        owner.shareDialog = new ShareDialog(owner.getActivity());
        if (owner.shareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentTitle("TIP Confession")
                    .setContentDescription("TIP Confession Mobile App")
                    .setContentUrl(Uri.parse("https://share.example/app"))
                    .build();
            // The button keeps this new content, so later taps share this title and description
            // instead of the one set in onCreateView.
            owner.shareButton.setShareContent(content);
            owner.shareDialog.show(content);
        }
    }

    /**
     * Cancel and error are deliberately left empty, so neither has any visible effect.
     */
    public void onCancel() {
    }

    public void onError(FacebookException error) {
    }
}
