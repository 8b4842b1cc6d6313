package haibison.android.underdogs;

/** Stand-in for the maker's underdogs library: the Nullable annotation. */
public @interface Nullable {
}
