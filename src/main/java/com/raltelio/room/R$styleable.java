/*
 * Groups the PKStatusView attribute ids with index constants that select each one.
 */
package com.raltelio.room;

public final class R$styleable {
  /**
   * The array stores the same numbers as R$attr.icon and R$attr.text_icon as literals, not as
   * references, so all three must change together. It is not a compile-time constant, and its
   * elements can be reassigned at run time.
   */
  public static final int[] PKStatusView = new int[] { 2130969407, 2130970119 };

  /**
   * Indexes must match array positions: PKStatusView[PKStatusView_icon] is PKStatusView[0] =
   * 2130969407 = R$attr.icon, and index 1 gives 2130970119 = R$attr.text_icon. Reordering the
   * array without updating these indexes reads the wrong attribute.
   */
  public static final int PKStatusView_icon = 0;

  public static final int PKStatusView_text_icon = 1;

  private R$styleable() {
  }
}
