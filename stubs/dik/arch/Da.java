package dik.arch;

/** Stand-in for the maker's Da library: its debug flag. */
public final class Da {
    public static boolean DEBUG;
}
