package com.xmiles.step_xmiles;

/**
 * Hidden string literals of the library go through here. Nothing is decoded: the text given is the
 * text returned.
 */
public class StringCipher {

    public static String decrypt(String text) {
        // Returns the same reference, so null in gives null out.
        return text;
    }
}
