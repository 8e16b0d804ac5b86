// Stand-in for the maker's text helper: underline and strike-through on a TextView.
package fb;

import android.graphics.Paint;
import android.widget.TextView;

public final class TextStyleUtil {

    public static void setUnderline(TextView textView, boolean on) {
        setPaintFlag(textView, Paint.UNDERLINE_TEXT_FLAG, on);
    }

    public static void setStrikeThrough(TextView textView, boolean on) {
        setPaintFlag(textView, Paint.STRIKE_THRU_TEXT_FLAG, on);
    }

    private static void setPaintFlag(TextView textView, int flag, boolean on) {
        int flags = textView.getPaintFlags();
        textView.setPaintFlags(on ? flags | flag : flags & ~flag);
    }
}
