/*
 * Base adapter for second-level makeup items. Its holder shows an icon, a name and a selection
 * marker, and registers itself for long presses. updateViews fills the views, then reapplies
 * selection state and theme, so the tint in explainTag acts on the icon that was just set.
 * Selection is read from the adapter's shared state, so each holder's onStateChanged must run
 * again when that state changes to move the marker.
 */
package com.prisario.camera.activity.camera.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.ColorUtil;
import com.lb.library.ViewUtil;

import theme.OverlayTheme;

import makeup.MakeupSecondItem;

public abstract class MakeupFavoriteItemAdapter extends BaseFuAdapter {

    protected MakeupFavoriteItemAdapter() {
        super(null, 0, null);
    }

    public static class MakeupSecondItemHolder extends BaseFuHolder<MakeupSecondItem> implements View.OnLongClickListener {
        public final TextView textView;
        public final ImageView imageView, selectView;

        public MakeupSecondItemHolder(BaseFuAdapter adapter, View itemView) {
            super(adapter, itemView);
            selectView = itemView.findViewById(R.id.makeup_item_select);
            imageView = itemView.findViewById(R.id.makeup_item_image);
            textView = itemView.findViewById(R.id.makeup_item_text);
            imageView.setTag(null);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void explainTag(OverlayTheme theme, Object tag, View view) {
            // Base theming runs first. Then the none item's icon is tinted with the accent for the
            // current light or dark mode, and the tinted drawable is set back on the image view.
            super.explainTag(theme, tag, view);
            if (item.isNone()) {
                // The tint works on whatever drawable the image view holds now, so updateViews
                // sets the icon before it reaches this method through onThemeChanged.
                Drawable drawable = imageView.getDrawable();
                DrawableCompat.setTint(drawable, theme.getAccentColor(theme.isDark()));
                imageView.setImageDrawable(drawable);
            }
            if ("beautyItemText".equals(tag)) {
                // The name gets a selected-state list built from the accent and the theme text
                // color, so its color follows the row's selected flag.
                int stateColor = theme.getTextColor();
                ColorStateList textColorList = ColorUtil.getSelectedColors(theme.getAccentColor(theme.isDark()), stateColor);
                ((TextView) view).setTextColor(textColorList);
            }
        }

        @Override
        public void updateViews(MakeupSecondItem item) {
            imageView.setImageDrawable(item.getIcon(imageView.getContext()));
            textView.setText(item.getName(textView.getContext()));
            // None items get no marker drawable, so nothing shows for them even when
            // onStateChanged makes selectView visible.
            if (item.isNone()) {
                selectView.setImageDrawable(null);
            } else {
                selectView.setImageResource(R.drawable.shape_filter_selected);
            }
            // State and theme are reapplied after the new icon and name because a reused holder
            // still carries the previous item's selection and tint.
            onStateChanged();
            onFavoriteChanged();
            onThemeChanged();
        }

        @Override
        public void onStateChanged() {
            // The item is checked only when it equals adapter.state; a null state leaves every
            // holder unchecked.
            boolean checked = item.equals(adapter.state);
            ViewUtil.setSelected(itemView, checked);
            ViewUtil.setInvisible(selectView, !checked);
        }

        private void onFavoriteChanged() {
        }


        @Override
        public void onLanguageChanged() {
            // Reloads the name so it follows the new locale.
            textView.setText(item.getName(textView.getContext()));
        }

        @Override
        public boolean onLongClick(View v) {
            android.support.v4.media.a_2.a(adapter);
            // always ends in a NullPointerException
            throw null;
        }
    }
}
