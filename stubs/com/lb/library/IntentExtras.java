// Stand-in for the maker's utility library (com.lb.library): in-memory extras handed between screens.
package com.lb.library;

import java.util.HashMap;
import java.util.Map;

public final class IntentExtras {

    private static final Map<String, Object> sExtras = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        sExtras.put(key, value);
    }

    public static synchronized Object get(String key, boolean removeAfterRead) {
        return removeAfterRead ? sExtras.remove(key) : sExtras.get(key);
    }

    public static synchronized void remove(String key) {
        sExtras.remove(key);
    }
}
