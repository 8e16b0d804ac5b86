/*
 * Declares three more inlined int constants, named by value, above every ResourceIds value.
 */
package app.resources;

public abstract class ResourceIdsExtra {
    public static final int resourceId2131886094 = 2131886094;
    public static final int resourceId2131886095 = 2131886095;
    public static final int resourceId2131886371 = 2131886371;
}
