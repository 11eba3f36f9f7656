/*
 * Attribute tables for the player view's custom styling options: an array of attribute identifiers
 * plus one index constant per entry.
 */
package com.example.jean.jcplayer;

public final class R$styleable {
  /**
   * Filled once in the static block below with 21 entries; each JcPlayerView_* constant is a
   * position in this array.
   */
  public static final int[] JcPlayerView;

  /**
   * Each index constant must equal the position of its attribute in JcPlayerView: next_icon is 0
   * and maps to arrayOfInt[0], through text_audio_title_color at 20, which maps to arrayOfInt[20].
   * Adding or reordering an attribute means changing both the array and the indices together, or
   * lookups will read the wrong attribute.
   */
  public static final int JcPlayerView_next_icon = 0;

  public static final int JcPlayerView_next_icon_color = 1;

  public static final int JcPlayerView_pause_icon = 2;

  public static final int JcPlayerView_pause_icon_color = 3;

  public static final int JcPlayerView_play_icon = 4;

  public static final int JcPlayerView_play_icon_color = 5;

  public static final int JcPlayerView_previous_icon = 6;

  public static final int JcPlayerView_previous_icon_color = 7;

  public static final int JcPlayerView_progress_color = 8;

  public static final int JcPlayerView_random_icon = 9;

  public static final int JcPlayerView_random_icon_color = 10;

  public static final int JcPlayerView_repeat_icon = 11;

  public static final int JcPlayerView_repeat_icon_color = 12;

  public static final int JcPlayerView_repeat_one_icon = 13;

  public static final int JcPlayerView_repeat_one_icon_color = 14;

  public static final int JcPlayerView_seek_bar_color = 15;

  public static final int JcPlayerView_show_random_button = 16;

  public static final int JcPlayerView_show_repeat_button = 17;

  public static final int JcPlayerView_text_audio_current_duration_color = 18;

  public static final int JcPlayerView_text_audio_duration_color = 19;

  public static final int JcPlayerView_text_audio_title_color = 20;

  static {
    // The array size, 21, matches the highest index constant (20) plus one, so every
    // JcPlayerView_* index falls inside the array.
    int[] arrayOfInt = new int[21];
    arrayOfInt[0] = 2130903745;
    arrayOfInt[1] = 2130903746;
    arrayOfInt[2] = 2130903775;
    arrayOfInt[3] = 2130903776;
    arrayOfInt[4] = 2130903787;
    arrayOfInt[5] = 2130903788;
    arrayOfInt[6] = 2130903805;
    arrayOfInt[7] = 2130903806;
    arrayOfInt[8] = 2130903809;
    arrayOfInt[9] = 2130903813;
    arrayOfInt[10] = 2130903814;
    arrayOfInt[11] = 2130903824;
    arrayOfInt[12] = 2130903825;
    arrayOfInt[13] = 2130903826;
    arrayOfInt[14] = 2130903827;
    arrayOfInt[15] = 2130903853;
    arrayOfInt[16] = 2130903877;
    arrayOfInt[17] = 2130903878;
    arrayOfInt[18] = 2130903995;
    arrayOfInt[19] = 2130903996;
    arrayOfInt[20] = 2130903997;
    JcPlayerView = arrayOfInt;
  }
}
