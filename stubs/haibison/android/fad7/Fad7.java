package haibison.android.fad7;

/** Stand-in for the maker's fad7 library. */
public interface Fad7 {
    boolean onBackPressed();
}
