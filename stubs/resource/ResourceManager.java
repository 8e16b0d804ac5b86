// Stand-in for the face-effects render kit's resource manager.
package resource;

import frame.TextureStore;

/**
 * release() frees what the kit's textures hold; running renderers draw theirs again with their
 * next frame.
 */
public final class ResourceManager {

    private ResourceManager() {
    }

    public static void release() {
        TextureStore.clear();
    }
}
