/*
 * Attribute identifiers that the CircleProgressbar array in R$styleable repeats in this same
 * order.
 */
package com.raltelio.home;

public final class R$attr {
  public static final int pradius = 2130969769;

  public static final int pringColor = 2130969775;

  public static final int pstrokeWidth = 2130969781;

  public static final int ptextColor = 2130969782;

  private R$attr() {
  }
}
