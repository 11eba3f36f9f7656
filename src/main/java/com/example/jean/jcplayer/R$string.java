/*
 * Integer identifier for the player's initial time text resource.
 */
package com.example.jean.jcplayer;

public final class R$string {
  public static final int play_initial_time = 2131886258;
}
