/*
 * Holds the two attribute ids that R$styleable.PKStatusView repeats as literal values.
 */
package com.raltelio.room;

public final class R$attr {
  public static final int icon = 2130969407;

  public static final int text_icon = 2130970119;

  private R$attr() {
  }
}
