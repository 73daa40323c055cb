/*
 * Pairs the CircleProgressbar attribute array with the index of each attribute inside it.
 */
package com.raltelio.home;

public final class R$styleable {
  public static final int[] CircleProgressbar = new int[] {
    2130969769, 2130969775, 2130969781, 2130969782    };

  /**
   * Each index matches its attribute's position in the array; 0 is pradius.
   */
  public static final int CircleProgressbar_pradius = 0;

  public static final int CircleProgressbar_pringColor = 1;

  public static final int CircleProgressbar_pstrokeWidth = 2;

  public static final int CircleProgressbar_ptextColor = 3;

  private R$styleable() {
  }
}
