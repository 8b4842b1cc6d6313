package dlessa.android.ads;

/** Stand-in for the maker's ads library: rewarded video ad events. */
public interface RewardedVideoEventListener extends InterstitialEventListener {
    void onRewarded(Object reward);
}
