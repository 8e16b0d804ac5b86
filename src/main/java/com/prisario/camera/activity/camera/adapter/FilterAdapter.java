/*
 * Binds filter thumbnails and names into the shared item_makeup layout, marking the one filter
 * equal to the adapter state. Full binds set icon and name, then apply state and theme; the base
 * class's state, theme and language payloads reach onStateChanged, onThemeChanged and
 * onLanguageChanged.
 */
package com.prisario.camera.activity.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.ViewUtil;

import filter.FilterItem;
import listener.ItemClickListener;
import theme.OverlayTheme;

/**
 * Lists the filters as thumbnails with their names; the state is the session's chosen filter.
 */
public class FilterAdapter extends BaseFuAdapter<FilterItem, FilterAdapter.FilterHolder> {

    public FilterAdapter(LayoutInflater inflater, int type, ItemClickListener<FilterItem> itemClickListener) {
        super(inflater, type, itemClickListener);
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterHolder(this, inflater.inflate(R.layout.item_makeup, parent, false));
    }

    public void setSelectedFilter(FilterItem filter) {
        // Goes through setState, so each shown holder rebinds only its selection.
        setState(filter);
    }

    /**
     * True when a filter is chosen or some intensity was moved, so there is something to recover.
     */
    public boolean hasUnselectedFilter() {
        // A chosen filter other than "none" counts at once; with none or no state, any filter
        // whose intensity left its default still counts.
        if (state != null && !state.isNone()) {
            return true;
        }
        for (FilterItem item : items) {
            if (item.getIntensity() != item.getDefaultIntensity()) {
                return true;
            }
        }
        return false;
    }

    public static class FilterHolder extends BaseFuHolder<FilterItem> {
        private final View selectView;
        private final ImageView imageView;
        private final TextView textView;

        public FilterHolder(FilterAdapter adapter, View itemView) {
            super(adapter, itemView);
            selectView = itemView.findViewById(R.id.beauty_item_select);
            imageView = itemView.findViewById(R.id.beauty_item_image);
            textView = itemView.findViewById(R.id.beauty_item_text);
        }

        @Override
        public void explainTag(OverlayTheme theme, Object tag, View view) {
            // The thumbnail is a picture, so only the name takes the theme colours.
            if (!"beautyItemImage".equals(tag)) {
                super.explainTag(theme, tag, view);
            }
        }

        @Override
        public void updateViews(FilterItem item) {
            imageView.setImageResource(item.getIconRes());
            textView.setText(item.getNameRes());
            // Both run so a recycled holder drops the previous item's selection and takes the
            // current theme.
            onStateChanged();
            onThemeChanged();
        }

        @Override
        public void onStateChanged() {
            // Compares with equals, so an equal FilterItem instance from elsewhere still selects
            // this cell; a null state marks no cell.
            boolean checked = item.equals(adapter.getState());
            ViewUtil.setSelected(itemView, checked);
            // Unlike the beauty list, the mark shows only on the selected filter.
            ViewUtil.setInvisible(selectView, !checked);
        }

        @Override
        public void onLanguageChanged() {
            textView.setText(item.getNameRes());
        }
    }
}
