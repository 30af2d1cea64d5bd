/*
 * Wraps one RewardedVideo and turns its listener events into CallBack calls. The earned flag links
 * rewarded to the later closed event, so a close that came without a reward is reported as
 * canceled. Loading starts in the constructor and again after every close.
 */
package welrivel.common;

import android.app.Activity;

import adnetwork.RewardedVideo;

/**
 * A rewarded video for one ad unit. It starts loading when made, and loads the next video after
 * each one closes.
 */
public class VideoAd {

    public interface CallBack {
        void unitLoaded();

        void earned();

        void canceled();

        void failed();
    }

    private Activity activity;
    private RewardedVideo rewardedVideo;
    /**
     * Set by rewarded and read by closed; it is reset on every close so the next video starts
     * unrewarded.
     */
    private boolean earned = false;

    public VideoAd(Activity activity, String adUnitId, final CallBack callBack) {
        this.activity = activity;
        rewardedVideo = new RewardedVideo(adUnitId, new RewardedVideo.Listener() {
            @Override
            public void loaded() {
                callBack.unitLoaded();
            }

            @Override
            public void failedToLoad() {
                callBack.failed();
            }

            @Override
            public void rewarded() {
                earned = true;
                callBack.earned();
            }

            @Override
            public void closed() {
                // Closed before the end: no reward was given.
                if (!earned)
                    callBack.canceled();
                earned = false;
                // Reloading here keeps a next video coming without the caller asking for it.
                rewardedVideo.load();
            }
        });
        rewardedVideo.load();
    }

    public boolean isLoaded() {
        return rewardedVideo.isLoaded();
    }

    /**
     * Plays the video when loaded; otherwise starts loading it again.
     */
    public void show() {
        // When nothing is loaded no play is queued, so the caller has to call show again after
        // unitLoaded arrives.
        if (rewardedVideo.isLoaded())
            rewardedVideo.show(activity);
        else
            rewardedVideo.load();
    }
}
