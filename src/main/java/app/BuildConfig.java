package app;

/**
 * Some compile-time configurations.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String TAG = "RUY_D25318E0_38";

    public static final int VERSION_CODE = 38;
    public static final String VERSION_NAME = "3.2.2";

    /**
     * The base application ID.
     */
    public static final String APPLICATION_ID = "com.internetradio.Malawi";

    public static final String FLAVOR = "radioMalawiUi3";
    public static final String FLAVOR_FIRST = "radioMalawi";
    public static final String FLAVOR_LAST = "ui3";

    public static final String BUILD_TYPE = "release";

    /**
     * Indicates that this is {@code world_radio} or not.
     */
    public static final boolean IS_WORLD_RADIO = false;

    /**
     * Indicates that this build is for taking screenshots or not.
     */
    public static final boolean FOR_TAKING_SCREENSHOTS = false;
}
