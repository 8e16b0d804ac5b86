// Stand-in for the maker's utility library (com.lb.library): callback type for activity results.
package com.lb.library;

public final class ActivityResultUtil {

    public interface Callback {
        void onResult(Object result);
    }
}
