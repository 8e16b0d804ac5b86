// Stand-in for the gallery module's constants (com.prisario.gallery).
package com.prisario.gallery.util;

public class Constants {

    /**
     * Sort order for media lists: newest file first (any other value: oldest first).
     */
    public static final int SORT_TYPE_NEWEST_FIRST = 1;
}
