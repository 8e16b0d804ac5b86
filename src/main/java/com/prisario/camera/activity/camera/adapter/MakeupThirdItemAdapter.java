/*
 * Shows a row of colored circles for third-level makeup choices. Each circle is drawn as the
 * background of a plain view, with a selection marker over it. The marker shows only on the item
 * equal to the adapter's shared state. There is no text, so a language change needs no work, and
 * theming is left to the base holder.
 */
package com.prisario.camera.activity.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.ViewUtil;

import makeup.ListItem;

import listener.ItemClickListener;

public class MakeupThirdItemAdapter extends BaseFuAdapter {


    public MakeupThirdItemAdapter(LayoutInflater inflater, ItemClickListener itemClickListener) {
        super(inflater, 8, itemClickListener);
    }

    @Override
    public MakeupThirdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MakeupThirdHolder(this, inflater.inflate(R.layout.list_item_control_colorful_circle, parent, false));
    }

    public static class MakeupThirdHolder extends BaseFuHolder<ListItem> {
        public final View imageView, selectView;

        public MakeupThirdHolder(BaseFuAdapter adapter, View itemView) {
            super(adapter, itemView);
            imageView = itemView.findViewById(R.id.colorful_item_image);
            selectView = itemView.findViewById(R.id.colorful_item_select);
        }

        @Override
        public void updateViews(ListItem item) {
            // The icon is set as a background because imageView is typed as a plain View.
            imageView.setBackground(item.getIcon(imageView.getContext()));
            onStateChanged();
            onThemeChanged();
        }

        @Override
        public void onStateChanged() {
            // A null state leaves every circle unmarked.
            boolean checked = item.equals(adapter.state);
            ViewUtil.setInvisible(selectView, !checked);
        }


        @Override
        public void onLanguageChanged() {

        }


    }

}
