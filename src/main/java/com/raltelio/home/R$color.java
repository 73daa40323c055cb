/*
 * Holds one colour resource identifier as a compile-time int constant.
 */
package com.raltelio.home;

public final class R$color {
  public static final int color_EBEBEB = 2131099772;

  private R$color() {
  }
}
