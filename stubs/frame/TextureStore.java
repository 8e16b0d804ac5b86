// Stand-in for the face-effects render kit's GPU textures (no GL).
package frame;

import android.graphics.Bitmap;
import android.util.SparseArray;

/**
 * There is no GL; a texture id names the picture a stand-in renderer last drew
 * into it, and read() is the read-back of that texture.
 */
public final class TextureStore {

    private static final SparseArray<Bitmap> sTextures = new SparseArray<>();
    private static int sNextId = 1;

    private TextureStore() {
    }

    /** A new texture id (never 0, which no texture has). */
    public static synchronized int create() {
        return sNextId++;
    }

    /** Draws the picture into the texture; the picture must not change afterwards. */
    public static synchronized void draw(int texture, Bitmap picture) {
        sTextures.put(texture, picture);
    }

    /** What the texture holds, or null when nothing was drawn into it (or it was freed). */
    public static synchronized Bitmap read(int texture) {
        return sTextures.get(texture);
    }

    public static synchronized void delete(int texture) {
        sTextures.remove(texture);
    }

    /** Frees every texture's content; renderers draw theirs again with their next frame. */
    public static synchronized void clear() {
        sTextures.clear();
    }
}
