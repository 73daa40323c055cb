/*
 * Names three array resource ids as int constants, and the private constructor keeps the class
 * from being instantiated.
 */
package com.raltelio.framework;

public final class R$array {

    public static final int pref_entries_pixel_format = 2130903042;

    public static final int pref_entry_summaries_pixel_format = 2130903043;

    public static final int pref_entry_values_pixel_format = 2130903044;

    private R$array() {
    }
}
