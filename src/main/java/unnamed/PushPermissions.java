/*
 * Holds two custom permission name strings as compile-time constants inside the nested
 * PermissionNames class, one for each push channel.
 */
package unnamed;

public final class PushPermissions {
  public static final class PermissionNames {
    public static final java.lang.String jpushMessagePermission = "com.caltanix.sommelier.permission.JPUSH_MESSAGE";

    public static final java.lang.String mipushReceivePermission = "com.caltanix.sommelier.permission.MIPUSH_RECEIVE";
  }
}
