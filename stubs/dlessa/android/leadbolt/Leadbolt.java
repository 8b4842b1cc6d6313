package dlessa.android.leadbolt;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for the maker's Leadbolt library: reads the app's resources. */
public final class Leadbolt {
    public static boolean DEBUG;

    public static boolean isEnabled(Context context) {
        final int ID = context.getResources().getIdentifier("leadbolt__enabled", "bool", context.getPackageName());
        return ID != 0 && context.getResources().getBoolean(ID);
    }

    public static String getApiKey(Context context) {
        final int ID = context.getResources().getIdentifier("leadbolt__api_key", "string", context.getPackageName());
        final String KEY = ID != 0 ? context.getString(ID) : null;
        return TextUtils.isEmpty(KEY) ? null : KEY;
    }
}
