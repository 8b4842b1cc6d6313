package haibison.android.underdogs;

/** Stand-in for the maker's underdogs library: the NonNull annotation. */
public @interface NonNull {
}
