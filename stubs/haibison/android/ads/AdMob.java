package haibison.android.ads;

/** Stand-in for the maker's ads library. */
public final class AdMob {
    public static final String[] TEST_DEVICE_IDS = {};
}
