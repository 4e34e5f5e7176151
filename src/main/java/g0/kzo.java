/*
 * Video listener: the banner listener's callbacks plus four video events, from start through
 * reward to close.
 */
package g0;

import com.jh.adapters.BaseAdsAdapter;

/**
 * Listener of a video adapter.
 */
public interface kzo extends b_2 {
    void onVideoStarted(BaseAdsAdapter adapter);

    void onVideoCompleted(BaseAdsAdapter adapter);

    void onVideoRewarded(BaseAdsAdapter adapter, String reward);

    void onVideoClosed(BaseAdsAdapter adapter);
}
