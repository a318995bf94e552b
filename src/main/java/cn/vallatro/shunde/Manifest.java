/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package cn.vallatro.shunde;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cn.vallatro.shunde.permission.JPUSH_MESSAGE";
    }
}
