/*
 * Holds the app's custom permission name for push messages as a constant.
 */
package com.fenvivex.xiaoyuan_tea;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.fenvivex.xiaoyuan_tea.permission.JPUSH_MESSAGE";
  }
}
