/*
 * Provides one page per StickerGroup, each holding a five-column grid with its own
 * StickerItemAdapter. The inner adapter is made once per page holder and pointed at a new group on
 * every full bind. A payloaded bind forwards "BORDER" to every cell of the inner adapter, which
 * StickerItemAdapter treats as a mark-only refresh, so images and downloads are not reloaded. Page
 * titles come from the groups, with "" for an index outside the list.
 */
package com.prisario.camera.overlay.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.CollectionUtil;
import com.lb.library.DimenUtil;
import com.prisario.camera.activity.camera.adapter.GridSpacingItemDecoration;
import com.prisario.camera.model.ui.EmptyRecyclerView;

import java.util.List;

import app.model.StickerGroup;

/**
 * The sticker pages of the old camera: one five-column grid per group. A payload ("BORDER")
 * refreshes only the selection marks.
 */
public class StickerPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mActivity;
    private final StickerItemAdapter.OnStickerSelectedListener mListener;
    /**
     * Null until setGroups; getPageTitle and getItemCount go through CollectionUtil for that case.
     */
    private List<StickerGroup> mGroups;

    public StickerPagerAdapter(Activity activity, StickerItemAdapter.OnStickerSelectedListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void setGroups(List<StickerGroup> groups) {
        mGroups = groups;
        notifyDataSetChanged();
    }

    public List<StickerGroup> getGroups() {
        return mGroups;
    }

    public CharSequence getPageTitle(int position) {
        // An out-of-range position gives an empty title instead of an exception.
        return CollectionUtil.isOutOfBounds(mGroups, position) ? "" : mGroups.get(position).getTitle(mActivity);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mGroups);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupHolder(mActivity.getLayoutInflater().inflate(R.layout.item_effect_group, parent, false));
    }

    /**
     * A full bind swaps the group and rebuilds every cell of the page.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((GroupHolder) holder).mAdapter.setGroup(mGroups.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            StickerItemAdapter adapter = ((GroupHolder) holder).mAdapter;
            // Whatever the outer payload is, each cell gets "BORDER", which StickerItemAdapter
            // handles as a mark-only update.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "BORDER");
        }
    }

    private class GroupHolder extends RecyclerView.ViewHolder {
        private final StickerItemAdapter mAdapter;

        GroupHolder(View view) {
            super(view);
            EmptyRecyclerView recyclerView = view.findViewById(R.id.effect_item_recycler);
            // Five stickers per row.
            recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 5));
            // 64dp below the last row, as on the live sticker pages.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(true, DimenUtil.dpToPx(mActivity, 64.0F)));
            recyclerView.setEmptyView(view.findViewById(R.id.effect_item_empty));
            // Every page's adapter shares the same activity and listener, so a pick on any page
            // reaches the same listener.
            mAdapter = new StickerItemAdapter(mActivity, mListener);
            recyclerView.setAdapter(mAdapter);
        }
    }
}
