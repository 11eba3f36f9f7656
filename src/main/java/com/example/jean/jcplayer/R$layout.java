/*
 * Integer identifiers for the player's layouts, each referenced by field name.
 */
package com.example.jean.jcplayer;

public final class R$layout {
  public static final int notification_pause = 2131493002;

  public static final int notification_play = 2131493003;

  public static final int view_jcplayer = 2131493045;
}
