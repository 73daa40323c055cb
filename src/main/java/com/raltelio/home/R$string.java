/*
 * Identifies the string resources this package reads, as int constants passed to getString or
 * setText.
 */
package com.raltelio.home;

public final class R$string {
  public static final int hello_blank_fragment = 2131886992;

  public static final int youngth_dialog_hint_msg = 2131888473;

  public static final int youngth_dialog_time_exrised_msg = 2131888474;

  public static final int youngth_dialog_time_perid_msg = 2131888475;

  /**
   * youngth_msg_1 to youngth_msg_3 hold consecutive values.
   */
  public static final int youngth_msg_1 = 2131888476;

  public static final int youngth_msg_2 = 2131888477;

  public static final int youngth_msg_3 = 2131888478;

  private R$string() {
  }
}
