// Stand-in for the maker's utility library (com.lb.library): string checks.
package com.lb.library;

public final class StringUtil {

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
