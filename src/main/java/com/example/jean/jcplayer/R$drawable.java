/*
 * Integer resource identifiers for the player's control icons, so code can name each icon by field
 * instead of raw number.
 */
package com.example.jean.jcplayer;

public final class R$drawable {
  public static final int ic_next = 2131165635;

  public static final int ic_pause = 2131165641;

  public static final int ic_play = 2131165644;

  public static final int ic_previous = 2131165648;

  public static final int ic_repeat = 2131165652;

  public static final int ic_repeat_one = 2131165653;

  public static final int ic_shuffle = 2131165654;
}
