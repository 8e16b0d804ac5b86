// Stand-in for the maker's utility library (com.lb.library): reads the text of an input field.
package com.lb.library;

import android.widget.EditText;

public final class TextUtil {

    public static String getText(EditText editText, boolean trim) {
        String text = editText.getText() == null ? "" : editText.getText().toString();
        return trim ? text.trim() : text;
    }
}
