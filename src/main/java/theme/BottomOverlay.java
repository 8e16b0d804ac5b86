package theme;

import android.view.View;

/**
 * A screen part that styles its own tagged views. ThemeApplier calls explainTag for every view in
 * the tree that carries an android:tag.
 */
public interface BottomOverlay {

    void explainTag(OverlayTheme theme, Object tag, View view);
}
