package haibison.android.fad7;

/** Stand-in for the maker's fad7 library: a fragment that may consume the Back key. */
public interface Fad7 {
    boolean onBackPressed();
}
