/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package galverel.gurukulagri;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "galverel.gurukulagri.permission.C2D_MESSAGE";
    }
}
