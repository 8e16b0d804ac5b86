/*
 * Shows first-level makeup items, each with an icon and a name, plus a reset entry whose enabled
 * state depends on the whole list. For ordinary items the select view marks an item that differs
 * from its default. For the reset entry it is removed, and the row is enabled only while the list
 * holds a changed item. Reset styling in explainTag and the enabled flag both rest on isReset, so
 * updateViews sets content first, then state, then theme. Because the reset row reads every item,
 * a change to any item needs the reset holder rebound too.
 */
package com.prisario.camera.activity.camera.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.ColorUtil;
import com.lb.library.ViewUtil;

import theme.OverlayTheme;

import makeup.MakeupItem;

import listener.ItemClickListener;

import java.util.Iterator;

public class MakeupItemAdapter extends BaseFuAdapter<MakeupItem, MakeupItemAdapter.MakeupItemHolder> {


    public MakeupItemAdapter(LayoutInflater inflater, ItemClickListener itemClickListener) {
        super(inflater, 6, itemClickListener);
    }


    @Override
    public MakeupItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same item layout.
        return new MakeupItemHolder(this, inflater.inflate(R.layout.item_makeup, parent, false));
    }

    public static class MakeupItemHolder extends BaseFuHolder<MakeupItem> {
        public final View selectView;
        public final ImageView imageView;
        public final TextView textView;


        public MakeupItemHolder(BaseFuAdapter adapter, View itemView) {
            super(adapter, itemView);
            selectView = itemView.findViewById(R.id.beauty_item_select);
            imageView = itemView.findViewById(R.id.beauty_item_image);
            textView = itemView.findViewById(R.id.beauty_item_text);
        }

        @Override
        public void explainTag(OverlayTheme theme, Object tag, View view) {
            // Reset entries color image and text from one enabled-state list. It is built from the
            // full accent and a faded copy whose alpha is 0x66 on a dark theme or 0x80 otherwise;
            // for example, accent 0xFF3366CC on a light theme fades to 0x803366CC. The enabled
            // flag set in onStateChanged picks which of the two shows.
            if (item.isReset()) {
                if ("beautyItemImage".equals(tag)) {
                    boolean night = theme.isDark();
                    int primary = theme.getAccentColor();
                    ColorStateList progressColorList = ColorUtil.createEnabledColorList(
                            primary, androidx.core.graphics.ColorUtils.setAlphaComponent(primary, night ? 0x66 : 0x80));
                    ImageViewCompat.setImageTintList((ImageView) view, progressColorList);
                } else if ("beautyItemText".equals(tag)) {
                    boolean night = theme.isDark();
                    int primary = theme.getAccentColor();
                    ColorStateList progressColorList = ColorUtil.createEnabledColorList(
                            primary, androidx.core.graphics.ColorUtils.setAlphaComponent(primary, night ? 0x66 : 0x80));
                    ((TextView) view).setTextColor(progressColorList);
                }
            } else {
                // Other items use the base theming. Reset entries never reach it, so tags other
                // than the two above are left alone for them.
                super.explainTag(theme, tag, view);
            }
        }

        @Override
        public void updateViews(MakeupItem item) {
            imageView.setImageDrawable(item.getIcon(imageView.getContext()));
            textView.setText(item.getName(textView.getContext()));
            // State runs before theme so the enabled flag is current when the reset colors are
            // applied.
            onStateChanged();
            onThemeChanged();
        }

        @Override
        public void onStateChanged() {
            if (item.isReset()) {
                selectView.setVisibility(View.GONE);
                // enabled only while some item differs from its default
                Iterator iterator = adapter.items.iterator();
                // The scan covers every item, the reset entry included, and stops at the first
                // changed one. An empty list leaves allDefault true and the reset row disabled.
                boolean allDefault = true;
                while (iterator.hasNext()) {
                    if (!((MakeupItem) iterator.next()).isDefault()) {
                        allDefault = false;
                        break;
                    }
                }
                ViewUtil.setEnabled(itemView, !allDefault);
            } else {
                // Here the marker flags a changed item: it is hidden while the item sits at its
                // default and shown once it differs.
                boolean checked = item.isDefault();
                ViewUtil.setInvisible(selectView, checked);
                // Enabled explicitly because a reused holder may come from a disabled reset row.
                ViewUtil.setEnabled(itemView, true);
            }
        }


        @Override
        public void onLanguageChanged() {
            // Reloads the name so it follows the new locale.
            textView.setText(item.getName(textView.getContext()));
        }


    }
}
