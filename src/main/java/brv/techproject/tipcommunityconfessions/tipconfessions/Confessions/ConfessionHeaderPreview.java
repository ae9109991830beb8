package brv.techproject.tipcommunityconfessions.tipconfessions.Confessions;

import android.widget.ImageView;

import brv.techproject.tipcommunityconfessions.tipconfessions.R;

import com.b.a.ak;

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
            ak.a(fragment.getActivity()).a(fragment.fullPicUrl).a(R.drawable.banner3).b(R.drawable.banner3).a(fragment.previewImage);

        return b.a.a.a.a.a_2.a().a(fragment.previewImage);
    }
}
