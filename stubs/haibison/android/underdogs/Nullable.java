package haibison.android.underdogs;

/** Stand-in for the maker's underdogs library. */
public @interface Nullable {
}
