package brv.techproject.tipcommunityconfessions.tipconfessions.Confessions;

import android.widget.ImageView;

import brv.techproject.tipcommunityconfessions.tipconfessions.R;

import com.squareup.picasso.Picasso;

/**
 * Supplies the header view for ConfessionDetailsFragment.
 */
class ConfessionHeaderPreview extends b.a.a.a.a.f {
    final ConfessionDetailsFragment fragment;

    ConfessionHeaderPreview(ConfessionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public b.a.a.a.a.a_2 a() {
        fragment.previewImage = (ImageView)d().findViewById(R.id.confession_prev_image);
        // fullPicUrl must be non-null. An empty URL skips the image load.
        if(!fragment.fullPicUrl.toString().isEmpty())
            Picasso.with(fragment.getActivity()).load(fragment.fullPicUrl).placeholder(R.drawable.banner3).error(R.drawable.banner3).into(fragment.previewImage);

        return b.a.a.a.a.a_2.a().a(fragment.previewImage);
    }
}
