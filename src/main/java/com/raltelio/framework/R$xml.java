package com.raltelio.framework;

/**
 * XML resource ids. file_paths names an XML resource file that is looked up by this id.
 */
public final class R$xml {

    public static final int file_paths = 2132082688;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private R$xml() {
    }
}
