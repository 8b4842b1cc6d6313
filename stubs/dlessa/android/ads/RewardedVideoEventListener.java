package dlessa.android.ads;

/** Stand-in for the maker's ads library. */
public interface RewardedVideoEventListener extends InterstitialEventListener {
    void onRewarded(Object reward);
}
