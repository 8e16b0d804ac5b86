/*
 * Shows the section titles of the makeup style list, one StyleHeader per entry, and keeps the
 * selected title as the base adapter's state. findTitleIndex maps a position in the style list to
 * the header whose section contains it. toggleTitle then selects that header, or clears the
 * selection when the index is out of range. Each holder shows the header's string resource and
 * colors it by its selected flag.
 */
package com.prisario.camera.activity.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.CollectionUtil;
import com.lb.library.ColorUtil;

import app.beauty.MakeupPresets.StyleHeader;

import theme.OverlayTheme;

import listener.ItemClickListener;

public class MakeupStyleTitleAdapter extends BaseFuAdapter {
    public MakeupStyleTitleAdapter(LayoutInflater inflater, ItemClickListener itemClickListener) {
        super(inflater, 1, itemClickListener);
    }

    /**
     * 根据位置找到对应的标题
     */
    public int findTitleIndex(int position) {
        // Headers must be sorted by startIndex. The scan keeps the last header starting at or
        // before position and stops at the first one that starts after it. With starts 0, 5 and
        // 12, position 7 gives 1 and position 12 gives 2. A position before the first start, or an
        // empty list, gives -1.
        int index = -1;
        int count = getItemCount();
        if (count == 0)
            return index;
        for (int i = 0; i < count; i++) {
            StyleHeader header = (StyleHeader) items.get(i);
            if (header.startIndex <= position) {
                index = i;
            } else {
                break;
            }
        }
        return index;
    }

    @Override
    public MakeupStyleTitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MakeupStyleTitleHolder(this, inflater.inflate(R.layout.makeup_style_class_title_layout, parent, false));
    }


    public static class MakeupStyleTitleHolder extends BaseFuHolder<StyleHeader> {
        private final TextView classTitle;


        public MakeupStyleTitleHolder(BaseFuAdapter adapter, View itemView) {
            super(adapter, itemView);
            // The root of the inflated layout is the title TextView itself.
            classTitle = (TextView) itemView;
            // The holder is its own click listener, so taps go through the onClick it inherits.
            itemView.setOnClickListener(this);
        }

        @Override
        public void explainTag(OverlayTheme theme, Object tag, View view) {
            // Only the titleItem tag gets the selected-state list of content color and accent;
            // other tags use base theming.
            if ("titleItem".equals(tag)) {
                int stateColor = theme.getContentColor(theme.isDark());
                int primaryColor = theme.getAccentColor();
                ((TextView) view).setTextColor(ColorUtil.createSelectedColorList(stateColor, primaryColor));
            } else {
                super.explainTag(theme, tag, view);
            }
        }

        @Override
        public void updateViews(StyleHeader item) {
            classTitle.setText(item.resId);
            onStateChanged();
            onThemeChanged();
        }

        @Override
        public void onStateChanged() {
            // Selected only when this header equals the adapter's current state.
            classTitle.setSelected(item.equals(adapter.getState()));
        }

        @Override
        public void onLanguageChanged() {
            // Reloads the title so it follows the new locale.
            classTitle.setText(((StyleHeader) item).resId);
        }
    }


    /**
     * Selects the header at position, or clears the state with null when position lies outside
     * items, so a -1 from findTitleIndex clears the selection.
     */
    public void toggleTitle(int position) {
        if (CollectionUtil.isOutOfBounds(items, position)) {
            setState(null);
        } else {
            setState((StyleHeader) items.get(position));
        }

    }
}
