/*
 * Holds the id of one raw resource, read as a stream through Resources.openRawResource.
 */
package com.raltelio.room;

public final class R$raw {
  public static final int call = 2131820544;

  private R$raw() {
  }
}
