package adnetwork;

import android.app.Activity;

/**
 * Stand-in for the ad network's rewarded video: the ad network is a service that is not rebuilt.
 * There is no network: a load for a unit id succeeds at once (one without a unit id fails), and a
 * shown video always runs to its end, so it rewards and then closes.
 */
public class RewardedVideo {

    public interface Listener {
        void loaded();

        void failedToLoad();

        void rewarded();

        void closed();
    }

    private final String unitId;
    private final Listener listener;
    private boolean loaded = false;

    public RewardedVideo(String unitId, Listener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public void load() {
        loaded = unitId != null && !unitId.isEmpty();
        if (loaded)
            listener.loaded();
        else
            listener.failedToLoad();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded)
            return;
        loaded = false;
        listener.rewarded();
        listener.closed();
    }
}
