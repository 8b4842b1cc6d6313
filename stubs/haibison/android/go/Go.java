package haibison.android.go;

import android.util.Log;

/** Stand-in for the maker's Go logger: logs under the tag, the sub tag leading. */
public final class Go {
    private final String tag, subTag;

    public Go(String tag, String subTag) {
        this.tag = tag;
        this.subTag = subTag;
    }

    public void e(Throwable t) {
        Log.e(tag, (subTag != null ? subTag + ": " : "") + t, t);
    }
}
