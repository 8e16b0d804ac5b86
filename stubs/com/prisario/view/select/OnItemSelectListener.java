// Stand-in for the maker's selection library (com.prisario.view.select): told when the user taps an item.
package com.prisario.view.select;

import android.view.View;

public interface OnItemSelectListener {
    /** @return true to let the tapped item become the selected one */
    boolean onItemSelect(View view, int position);
}
