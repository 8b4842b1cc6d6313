/*
 * Holds custom permission and broadcast name strings as constants, each prefixed with the
 * application ID, so Java code can refer to them.
 */
package app;

/**
 * Extra fields and methods to {@code AndroidManifest.xml}.
 */
@SuppressWarnings("unused")
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.internetradio.Malawi.permission.C2D_MESSAGE";
        public static final String GI3_E97F0800__FE8AC018_D1FA_4683_98C9_02D777CD118B__INTERNAL_BROADCAST = "com.internetradio.Malawi.GI3_E97F0800__FE8AC018_D1FA_4683_98C9_02D777CD118B__INTERNAL_BROADCAST";
    }
}
