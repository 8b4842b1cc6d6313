package haibison.android.underdogs;

/** Stand-in for the maker's underdogs library: the CallSuper annotation. */
public @interface CallSuper {
}
