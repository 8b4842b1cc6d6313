package dik.arch;

/** Stand-in for the maker's Da library. */
public final class Da {
    public static boolean DEBUG;
}
