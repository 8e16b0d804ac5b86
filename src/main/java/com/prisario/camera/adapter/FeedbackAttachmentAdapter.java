/*
 * Shows feedback attachments as Uris, followed by an "add" tile. setItems copies the caller's list
 * into its own list and appends the Uri.EMPTY sentinel while fewer than five attachments are
 * present. The holder checks for that sentinel and shows either the add tile or a Glide-loaded
 * image with a delete button. Only the delete and add views take clicks, and both route to the
 * holder.
 */
package com.prisario.camera.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cam.sweet.selfie.effect.camera.R;

import com.bumptech.glide.Glide;
import com.prisario.camera.activity.camera.adapter.BaseFuAdapter;
import com.lb.library.DimenUtil;
import com.lb.library.DrawableBuilderUtil;

import app.camera.helper.ImageLoader;
import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAttachmentAdapter extends BaseFuAdapter<Uri, FeedbackAttachmentAdapter.FeedbackAttachmentHolder> {

    /**
     * Sentinel for the add tile. updateViews compares against it by reference.
     */
    public static final Uri EMPTY_ITEM = Uri.EMPTY;
    /**
     * List owned by the adapter and rebuilt on each setItems call. The caller's list is copied in
     * and never modified. For example, 3 Uris give 4 entries (3 images plus the add tile), while 5
     * Uris give 5 entries and no add tile.
     */
    private final List<Uri> shownItems = new ArrayList<>();

    public FeedbackAttachmentAdapter(LayoutInflater inflater, ItemClickListener<Uri> listener) {
        super(inflater, 0, listener);
    }

    @Override
    public void setItems(List<Uri> items) {
        shownItems.clear();
        // A null list is treated as empty, which leaves only the add tile.
        if (items != null) {
            shownItems.addAll(items);
        }
        // Append the "add" placeholder while fewer than 5 entries are present
        if (shownItems.size() < 5) {
            shownItems.add(EMPTY_ITEM);
        }
        super.setItems(shownItems);
    }

    @Override
    public FeedbackAttachmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackAttachmentHolder(this, inflater.inflate(R.layout.activity_feedback_attachment_item, parent, false));
    }

    public static class FeedbackAttachmentHolder extends BaseFuHolder<Uri> {

        private final ImageView mImageView;
        private final View mDeleteView;
        private final View mAddView;

        public FeedbackAttachmentHolder(BaseFuAdapter<Uri, ?> adapter, View view) {
            super(adapter, view);
            mImageView = view.findViewById(R.id.item_image);
            mDeleteView = view.findViewById(R.id.item_remove);
            mAddView = view.findViewById(R.id.item_add);
            // The row itself gets no click listener, so only the delete and add views respond.
            view.setOnClickListener(null);
            mDeleteView.setOnClickListener(this);
            mAddView.setOnClickListener(this);
            // The add tile gets a rounded selector background with a 6 dp corner radius, converted
            // to pixels for this context.
            mAddView.setBackground(DrawableBuilderUtil.createRoundSelector(0x0A000000, 0x26000000, DimenUtil.dpToPx(view.getContext(), 6f)));
        }

        @Override
        public void updateViews(Uri item) {
            // Reference comparison, so only the EMPTY_ITEM instance shows the add tile.
            if (item == EMPTY_ITEM) {
                mImageView.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.GONE);
                mAddView.setVisibility(View.VISIBLE);
            } else {
                Context context = mImageView.getContext();
                // The image load is skipped when the hosting activity is destroyed. The visibility
                // changes below still run.
                if (!ImageLoader.isActivityDestroyed(context)){
                    Glide.with(context).load(item).into(mImageView);
                }
                mImageView.setVisibility(View.VISIBLE);
                mDeleteView.setVisibility(View.VISIBLE);
                mAddView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLanguageChanged() {

        }

        @Override
        public void onStateChanged() {

        }
    }
}
