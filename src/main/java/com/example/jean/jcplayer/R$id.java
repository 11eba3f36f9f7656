/*
 * Integer resource identifiers for the player's views, letting code look up buttons, text fields,
 * the seek bar and progress bar by name.
 */
package com.example.jean.jcplayer;

public final class R$id {
  public static final int btnNext = 2131296390;

  public static final int btnPause = 2131296391;

  public static final int btnPlay = 2131296392;

  public static final int btnPrev = 2131296393;

  public static final int btnRandom = 2131296394;

  /**
   * The indicator ids are separate entries from btnRandom and btnRepeat, so each indicator is
   * looked up on its own.
   */
  public static final int btnRandomIndicator = 2131296395;

  public static final int btnRepeat = 2131296396;

  public static final int btnRepeatIndicator = 2131296397;

  public static final int btnRepeatOne = 2131296398;

  /**
   * These ids, ending in _notification, form their own set, apart from the on-screen button and
   * text ids above.
   */
  public static final int btn_next_notification = 2131296399;

  public static final int btn_pause_notification = 2131296400;

  public static final int btn_play_notification = 2131296401;

  public static final int btn_prev_notification = 2131296402;

  public static final int icon_player = 2131296573;

  public static final int progressBarPlayer = 2131296732;

  public static final int seekBar = 2131296788;

  public static final int txtCurrentDuration = 2131296916;

  public static final int txtCurrentMusic = 2131296917;

  public static final int txtDuration = 2131296918;

  public static final int txt_current_music_notification = 2131296919;

  public static final int txt_duration_notification = 2131296920;
}
