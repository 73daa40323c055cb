/*
 * Holds one string resource id, resolved to text through Context.getString.
 */
package com.raltelio.room;

public final class R$string {
  public static final int hello_blank_fragment = 2131886992;

  private R$string() {
  }
}
