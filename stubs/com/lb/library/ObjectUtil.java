// Stand-in for the maker's utility library (com.lb.library): null-safe equality.
package com.lb.library;

public final class ObjectUtil {

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
