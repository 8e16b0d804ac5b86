/*
 * Shows the stickers handed over through IntentExtras in a five-column grid, lets taps toggle each
 * one in or out of a marked list, and on confirmation deletes the marked stickers' local files and
 * reports them to FuDataHelper before closing. open stores the list under KEY_STICKERS before
 * starting the screen, bindView copies it into mStickers, and onDestroy drops the stored entry
 * once the screen is finishing. The holders and the activity share mSelected, which drives both
 * each cell's mark and the delete button's enabled state.
 */
package com.prisario.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.IntentExtras;
import com.lb.library.dialog.CommenBaseDialog;
import com.lb.library.dialog.CommenMaterialDialog;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.download.StickerDownloader;
import com.prisario.face.entity.StickerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.beauty.FuDataHelper;
import app.camera.helper.DialogBuilders;
import app.camera.helper.ImageLoader;

/**
 * The "My" sticker group's remove screen: tap stickers to mark them, then delete them. Deleted
 * stickers lose their downloaded file, so they leave the "My" group and download again when used.
 */
public class FURemoveStickerActivity extends BaseActivity {
    /**
     * Key under which open parks the sticker list in IntentExtras, since the started intent itself
     * carries no extras.
     */
    private static final String KEY_STICKERS = "FURemoveStickerActivity.stickers";

    private final List<StickerItem> mStickers = new ArrayList<>();
    /**
     * Marked stickers in tap order; membership uses StickerItem.equals, and every bind reads it so
     * the marks survive cell recycling.
     */
    private final List<StickerItem> mSelected = new ArrayList<>();
    private View mDeleteView;

    public static void open(Context context, List<StickerItem> stickers) {
        IntentExtras.put(KEY_STICKERS, stickers);
        context.startActivity(new Intent(context, FURemoveStickerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_sticker;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        // A null result leaves the grid empty. The stored entry is removed only in onDestroy while
        // finishing, so a screen recreated without finishing reads the list again.
        List stickers = (List) IntentExtras.get(KEY_STICKERS, false);
        if (stickers != null) {
            mStickers.addAll(stickers);
        }
        view.findViewById(R.id.remove_sticker_back).setOnClickListener(v -> finish());
        mDeleteView = view.findViewById(R.id.remove_sticker_delete);
        mDeleteView.setOnClickListener(v -> confirmDelete());
        RecyclerView recyclerView = view.findViewById(R.id.remove_sticker_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(new StickerAdapter());
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            IntentExtras.remove(KEY_STICKERS);
        }
        super.onDestroy();
    }

    private void confirmDelete() {
        CommenMaterialDialog.Params params = DialogBuilders.createDialogParams(this);
        params.title = getString(R.string.remove_sticker_title);
        params.message = getString(R.string.remove_sticker_tip);
        params.positiveText = getString(R.string.confirm);
        params.negativeText = getString(R.string.cancel);
        // Only the positive button deletes: dismissAll closes the dialog first, then
        // deleteSelected finishes the screen.
        params.positiveListener = (dialog, which) -> {
            CommenBaseDialog.dismissAll();
            deleteSelected();
        };
        CommenMaterialDialog.showCommenDialog(this, params);
    }

    void deleteSelected() {
        for (StickerItem item : mSelected) {
            // File.delete returns false when there is no file at that path; the loop carries on
            // either way.
            new File(StickerDownloader.getLocalPath(item)).delete();
        }
        // Passes a copy of the marked list, and only after their files are gone.
        FuDataHelper.getInstance().updateStickers(new ArrayList<>(mSelected));
        finish();
    }

    private class StickerAdapter extends RecyclerView.Adapter<StickerHolder> {

        @NonNull
        @Override
        public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StickerHolder(getLayoutInflater().inflate(R.layout.item_effect, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
            holder.bind(mStickers.get(position));
        }

        @Override
        public int getItemCount() {
            return mStickers.size();
        }
    }

    private class StickerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView mImageView;
        private final View mSelectedView;
        private StickerItem mItem;

        StickerHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.effect_image);
            mSelectedView = view.findViewById(R.id.effect_selected);
            // item_effect has a progress view; nothing downloads on this screen, so it stays
            // hidden.
            view.findViewById(R.id.effect_progress).setVisibility(View.GONE);
            view.setOnClickListener(this);
        }

        void bind(StickerItem item) {
            mItem = item;
            ImageLoader.loadSticker(mImageView, item, 0);
            mSelectedView.setAlpha(mSelected.contains(item) ? 1.0f : 0.0f);
        }

        @Override
        public void onClick(View v) {
            // Toggle: remove returns true when the sticker was marked, so a second tap unmarks it;
            // for an unmarked sticker remove returns false and it is added. The delete button then
            // follows whether anything is still marked.
            if (!mSelected.remove(mItem)) {
                mSelected.add(mItem);
            }
            mSelectedView.setAlpha(mSelected.contains(mItem) ? 1.0f : 0.0f);
            mDeleteView.setEnabled(!mSelected.isEmpty());
        }
    }
}
