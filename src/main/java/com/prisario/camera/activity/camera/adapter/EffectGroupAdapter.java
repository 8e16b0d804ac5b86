/*
 * Shows sticker groups as rows, each row holding a nested five-column grid of stickers driven by
 * its own StickerItemAdapter. The group list is supplied from outside through setGroups. Each view
 * holder builds its inner adapter once and only points it at a new group on a full bind. Selection
 * changes travel as the "BORDER" payload: refreshBorders marks every row, and the payload bind
 * path turns that into updateSelect. updateSelect forwards the same payload to every cell of the
 * inner grid instead of rebinding the group.
 */
package com.prisario.camera.activity.camera.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.model.ui.EmptyRecyclerView;
import com.lb.library.CollectionUtil;
import com.lb.library.DimenUtil;

import java.util.List;

import face.sticker.control.StickerController;
import app.model.StickerGroup;
import listener.ItemClickListener;

public class EffectGroupAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final StickerController stickerController;
    private final LayoutInflater inflater;
    private final ItemClickListener selectionCallback;
    private List groups;
    private final int itemSpacing;

    public EffectGroupAdapter(
            final Activity activity,
            final StickerController stickerController,
            final ItemClickListener clickListener
    ) {
        this.activity = activity;
        this.stickerController = stickerController;
        this.inflater = this.activity.getLayoutInflater();
        this.selectionCallback = clickListener;
        // Converted once to pixels here; every row's grid decoration uses it as the gap under that
        // grid's last row.
        this.itemSpacing = DimenUtil.dpToPx(this.activity, 64.0F);
    }

    public class EffectGroupHolder extends RecyclerView.ViewHolder {
        private final EmptyRecyclerView recycler;
        private final StickerItemAdapter stickerAdapter;

        public EffectGroupHolder(final View view) {
            super(view);
            recycler = view.findViewById(R.id.effect_item_recycler);
            recycler.setLayoutManager(new GridLayoutManager(view.getContext(), 5));
            recycler.addItemDecoration(
                    new GridSpacingItemDecoration(
                            true,
                            itemSpacing
                    )
            );
            recycler.setEmptyView(view.findViewById(R.id.effect_item_empty));
            // Each holder owns one inner adapter that shares the outer activity, controller and
            // click callback, so a tap in any row's grid reaches the same selectionCallback.
            stickerAdapter = new StickerItemAdapter(activity, stickerController, selectionCallback);
            recycler.setAdapter(stickerAdapter);
        }

        public void bindSticker(final StickerGroup group) {
            stickerAdapter.setGroup(group);
        }

        public void updateSelect() {
            if (stickerAdapter != null) {
                stickerAdapter.notifyItemRangeChanged(0, stickerAdapter.getItemCount(), "BORDER");
            }
        }
    }

    public int getItemCount() {
        return CollectionUtil.size(groups);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        bindGroup((EffectGroupHolder) viewHolder, index);
    }

    public void bindGroup(EffectGroupHolder holder, int index) {
        holder.bindSticker((StickerGroup) groups.get(index));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index, List payloads) {
        bindGroupWithPayload((EffectGroupHolder) viewHolder, index, payloads);
    }

    /**
     * An empty payload list means a full bind that swaps in the group at this index; any payload,
     * such as "BORDER", only redraws the selection borders of the group already bound.
     */
    public void bindGroupWithPayload(EffectGroupHolder holder, int index, List payloads) {
        if (payloads.isEmpty()) {
            bindGroup(holder, index);
        } else {
            holder.updateSelect();
        }
    }

    public EffectGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectGroupHolder(inflater.inflate(R.layout.item_effect_group, parent, false));
    }

    public void setGroups(List list) {
        this.groups = list;
    }

    public List getGroups() {
        return groups;
    }

    public void refreshBorders() {
        // With no rows there is nothing to mark, so the range notification is skipped.
        int itemCount = getItemCount();
        if (itemCount > 0) {
            notifyItemRangeChanged(0, itemCount, "BORDER");
        }
    }

    /**
     * An index outside the list yields the literal "Unknown" instead of throwing.
     */
    public CharSequence getPageTitle(int index) {
        return CollectionUtil.isOutOfBounds(groups, index)
                ? "Unknown" : ((StickerGroup) groups.get(index)).getTitle(activity);
    }
}
