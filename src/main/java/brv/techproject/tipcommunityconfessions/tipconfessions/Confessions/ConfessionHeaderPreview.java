/*
 * Header animator for the detail screen's sticky header: when the header builder asks for its
 * animator, it finds the preview image in the header, loads the post's full picture into it with
 * Picasso and applies vertical parallax to that image. It also stores the image view in the
 * fragment's previewImage field.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Confessions;

import android.widget.ImageView;

import brv.techproject.tipcommunityconfessions.tipconfessions.R;

import com.squareup.picasso.Picasso;

import it.carlom.stikkyheader.core.animator.AnimatorBuilder;
import it.carlom.stikkyheader.core.animator.HeaderStikkyAnimator;

class ConfessionHeaderPreview extends HeaderStikkyAnimator {
    final ConfessionDetailsFragment fragment;

    ConfessionHeaderPreview(ConfessionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public AnimatorBuilder getAnimatorBuilder() {
        fragment.previewImage = (ImageView)getHeader().findViewById(R.id.confession_prev_image);
        // An empty url skips loading and leaves the layout's image; while loading or on a load
        // error the banner3 drawable is shown.
        if(!fragment.fullPicUrl.isEmpty())
            Picasso.with(fragment.getActivity()).load(fragment.fullPicUrl).placeholder(R.drawable.banner3).error(R.drawable.banner3).into(fragment.previewImage);

        return AnimatorBuilder.create().applyVerticalParallax(fragment.previewImage);
    }
}
