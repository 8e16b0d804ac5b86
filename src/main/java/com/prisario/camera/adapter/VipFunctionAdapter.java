/*
 * Displays a list of feature entries. Each entry is a ParamList holding an icon resource and a
 * name string resource. Each row is clipped to a rounded rectangle with a 12 dp corner radius.
 */
package com.prisario.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.DimenUtil;
import com.lb.library.view.ViewOutlineUtil;

import params.ParamList;

import java.util.List;

public class VipFunctionAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept without copying and must not be null, since getItemCount reads its
     * size directly. Its elements are cast to ParamList during binding.
     */
    private final List items;
    private final LayoutInflater inflater;

    public VipFunctionAdapter(LayoutInflater inflater, List items) {
        this.inflater = inflater;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VipFunctionHolder) holder).bind((ParamList) items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VipFunctionHolder(inflater.inflate(R.layout.item_vip_function, parent, false));
    }

    private static class VipFunctionHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;

        public VipFunctionHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_image);
            name = itemView.findViewById(R.id.item_name);
            // The 12 dp radius is converted to pixels for the row's context before the outline is
            // applied.
            ViewOutlineUtil.setRoundRectOutline(itemView, DimenUtil.dpToPx(itemView.getContext(), 12.0f));
        }

        // Index 0 holds the icon resource, index 1 the name string resource
        public void bind(ParamList item) {
            icon.setImageResource((Integer) item.get(0));
            // Unboxing to int selects the setText overload that takes a string resource ID, not
            // the CharSequence overload.
            name.setText(((Integer) item.get(1)).intValue());
        }
    }
}
