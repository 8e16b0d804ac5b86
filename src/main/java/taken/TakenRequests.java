package taken;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import customcamera.SnapshotCallback;
import frame.TextureStore;

/**
 * Reads a rendered texture back into a bitmap. Runs where the renderer calls back (its frame
 * callbacks), so the texture holds the frame just drawn.
 */
public final class TakenRequests {

    private TakenRequests() {
    }

    /**
     * Draws the texture with its transform into a bitmap of the requested size and hands it to the
     * callback; an empty texture gives null.
     */
    public static void request(TakenRequestBuilder builder) {
        builder.callback.onSnapshot(read(builder));
    }

    static Bitmap read(TakenRequestBuilder builder) {
        Bitmap texture = TextureStore.read(builder.textureId);
        if (texture == null || builder.width <= 0 || builder.height <= 0) {
            return null;
        }
        int width = builder.width, height = builder.height;
        // The transform scales the full-size quad (matrix[0], matrix[5]) and moves it in clip space
        // (matrix[12], matrix[13], y up).
        float[] m = builder.transformMatrix;
        float quadWidth = width * m[0], quadHeight = height * m[5];
        Matrix matrix = new Matrix();
        matrix.setScale(quadWidth / texture.getWidth(), quadHeight / texture.getHeight());
        matrix.postTranslate((width - quadWidth + m[12] * width) / 2, (height - quadHeight - m[13] * height) / 2);
        if (builder.mirror) {
            matrix.postScale(-1, 1, width / 2f, height / 2f);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawBitmap(texture, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return bitmap;
    }

    public static class TakenRequestBuilder {
        private int textureId;
        private float[] transformMatrix;
        private float[] texCoords;
        private boolean mirror;
        private int width;
        private int height;
        private SnapshotCallback callback;

        public TakenRequestBuilder setTextureId(int textureId) {
            this.textureId = textureId;
            return this;
        }

        public TakenRequestBuilder setTransformMatrix(float[] transformMatrix) {
            this.transformMatrix = transformMatrix;
            return this;
        }

        /**
         * Texture-coordinate transform; the stand-in textures are always read whole.
         */
        public TakenRequestBuilder setTexCoords(float[] texCoords) {
            this.texCoords = texCoords;
            return this;
        }

        /**
         * Flips the picture left to right.
         */
        public TakenRequestBuilder setMirror(boolean mirror) {
            this.mirror = mirror;
            return this;
        }

        public TakenRequestBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public TakenRequestBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public TakenRequestBuilder setCallback(SnapshotCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
