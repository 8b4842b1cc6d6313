package dlessa.android.ad_mob;

/** Stand-in for the maker's AdMob library: its debug flag. */
public final class AdMob {
    public static boolean DEBUG;
}
