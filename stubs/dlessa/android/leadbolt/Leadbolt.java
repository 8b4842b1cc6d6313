package dlessa.android.leadbolt;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for the maker's Leadbolt library: reads the app's leadbolt__* resources. */
public final class Leadbolt {
    public static boolean DEBUG;

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static boolean isEnabled(Context context) {
        final int ID = id(context, "leadbolt__enabled", "bool");
        return ID != 0 && context.getResources().getBoolean(ID);
    }

    public static String getApiKey(Context context) {
        final int ID = id(context, "leadbolt__api_key", "string");
        final String KEY = ID != 0 ? context.getString(ID) : null;
        return TextUtils.isEmpty(KEY) ? null : KEY;
    }
}
