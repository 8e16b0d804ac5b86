package listener;

import android.view.View;

/**
 * Told when an item of a list is tapped: the item, the tapped view and the item's position.
 */
public interface ItemClickListener<T> {

    void onItemClick(T item, View view, int position);
}
