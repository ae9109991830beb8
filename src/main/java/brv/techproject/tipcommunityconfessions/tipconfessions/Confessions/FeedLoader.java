/*
 * Runnable that calls the fragment's loadFeed, so the feed request can be posted to a Handler.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Confessions;

class FeedLoader implements Runnable {
    final ConfessionsFragment fragment;

    FeedLoader(ConfessionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadFeed();
    }
}
