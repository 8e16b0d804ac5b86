/*
 * Shows second-level makeup items with an icon, a name, a selection marker and a VIP badge. The
 * none item is bound at zero width and every other item at 56dp. The selected item is whichever
 * equals the adapter's shared state, and the text color follows selection through a selected-state
 * list. updateViews sets the icon before onThemeChanged because the none-item tint in explainTag
 * works on the drawable the image view currently holds.
 */
package com.prisario.camera.activity.camera.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.ApplicationHolder;
import com.lb.library.ColorUtil;
import com.lb.library.DimenUtil;
import com.lb.library.ViewUtil;

import theme.OverlayTheme;

import makeup.model.MakeupSecondItem;

import listener.ItemClickListener;

public class MakeupSecondItemAdapter extends BaseFuAdapter<MakeupSecondItem, MakeupSecondItemAdapter.MakeupSecondItemHolder> {


    public MakeupSecondItemAdapter(LayoutInflater inflater, ItemClickListener itemClickListener) {
        super(inflater, 7, itemClickListener);
    }

    @Override
    public MakeupSecondItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MakeupSecondItemHolder(this, inflater.inflate(R.layout.layout_makeup_custom_item, parent, false));
    }

    public static class MakeupSecondItemHolder extends BaseFuHolder<MakeupSecondItem> {
        public final TextView textView;
        public final ImageView imageView, selectView, vipView;

        public MakeupSecondItemHolder(BaseFuAdapter adapter, View itemView) {
            super(adapter, itemView);
            selectView = itemView.findViewById(R.id.makeup_item_select);
            imageView = itemView.findViewById(R.id.makeup_item_image);
            textView = itemView.findViewById(R.id.makeup_item_text);
            vipView = itemView.findViewById(R.id.makeup_item_vip);
            imageView.setTag(null);
        }

        @Override
        public void explainTag(OverlayTheme theme, Object tag, View view) {
            // Base theming first, then the none item's icon is tinted with the accent and set back
            // on the image view.
            super.explainTag(theme, tag, view);
            if (item.isNone()) {
                Drawable drawable = imageView.getDrawable();
                DrawableCompat.setTint(drawable, theme.getAccentColor());
                imageView.setImageDrawable(drawable);
            }
            if ("beautyItemText".equals(tag)) {
                // The name gets a selected-state list built from the content color for the current
                // mode and the accent.
                int stateColor = theme.getContentColor(theme.isDark());
                ColorStateList textColorList = ColorUtil.createSelectedColorList(stateColor, theme.getAccentColor());
                ((TextView) view).setTextColor(textColorList);
            }
        }

        @Override
        public void updateViews(MakeupSecondItem item) {
            imageView.setImageDrawable(item.getIcon(imageView.getContext()));
            textView.setText(item.getName(textView.getContext()));
            // Width is set on every bind because holders are reused. A none item gets 0 so it
            // takes no room in the row; any other item gets 56dp in pixels, for example 112px at a
            // density of 2.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (item.isNone()) {
                params.width = 0;
                // No marker drawable for the none item, so it shows nothing even when it is
                // selected.
                selectView.setImageDrawable(null);
            } else {
                params.width = DimenUtil.dpToPx(ApplicationHolder.getInstance().getApplication(), 56.0f);
                selectView.setImageResource(R.drawable.shape_filter_selected);
            }
            itemView.setLayoutParams(params);
            // The badge is removed from layout for non-VIP items.
            ViewUtil.setGone(vipView, !item.isVip());
            // State and theme come last, after icon, width and badge, so the tint and selection
            // apply to the new item.
            onStateChanged();
            onThemeChanged();
        }

        @Override
        public void onStateChanged() {
            // Checked only when the item equals adapter.state; a null state leaves every item
            // unchecked.
            boolean checked = item.equals(adapter.state);
            ViewUtil.setSelected(itemView, checked);
            ViewUtil.setInvisible(selectView, !checked);
        }


        @Override
        public void onLanguageChanged() {
            // Reloads the name so it follows the new locale.
            textView.setText(item.getName(textView.getContext()));
        }


    }
}
