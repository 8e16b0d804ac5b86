// Stand-in for the maker's utility library (com.lb.library): bit flag checks.
package com.lb.library;

public final class FlagUtils {

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
