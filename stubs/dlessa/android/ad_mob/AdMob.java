package dlessa.android.ad_mob;

/** Stand-in for the maker's AdMob library. */
public final class AdMob {
    public static boolean DEBUG;
}
