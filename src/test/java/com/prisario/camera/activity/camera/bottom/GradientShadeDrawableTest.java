/*
 * Draws the shade into a 10 by 100 bitmap with Robolectric's native graphics and reads the alpha
 * of the middle column back. It checks that the top row is clear and that a row below the stop at
 * 50 has the expected dark alpha.
 */
package com.prisario.camera.activity.camera.bottom;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The bottom shade: clear at the top, darkest from its stop down. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradientShadeDrawableTest {

    @Test
    public void theShadeFadesInDownToItsStop() {
        GradientShadeDrawable shade = new GradientShadeDrawable(50);
        shade.setBounds(0, 0, 10, 100);
        Bitmap bitmap = Bitmap.createBitmap(10, 100, Bitmap.Config.ARGB_8888);
        shade.draw(new Canvas(bitmap));
        // The tolerance of 3 on each alpha allows for rounding where the gradient is drawn into
        // 8-bit pixels.
        assertEquals(0, Color.alpha(bitmap.getPixel(5, 0)), 3);
        assertEquals(0x73, Color.alpha(bitmap.getPixel(5, 75)), 3);
    }
}
