/*
 * Style and theme identifiers, as int constants passed wherever a style resource is expected.
 */
package com.raltelio.home;

public final class R$style {
  public static final int FindTabLayout = 2131951935;

  public static final int HomeMainTheme = 2131951939;

  public static final int LineStyle = 2131951940;

  private R$style() {
  }
}
