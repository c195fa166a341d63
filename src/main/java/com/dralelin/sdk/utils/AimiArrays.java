/*
 * Reports whether any element equals the value; the array and its elements must be non-null.
 */
package com.dralelin.sdk.utils;

public class AimiArrays {

    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
