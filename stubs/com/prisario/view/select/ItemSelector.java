// Stand-in for the maker's selection library (com.prisario.view.select): draws an item's selected state.
package com.prisario.view.select;

import android.view.View;

public interface ItemSelector {
    void onSelectChanged(View itemView, boolean selected);
}
