/*
 * Lists media entries for a selection screen. Entries are kept in a raw List whose elements are
 * cast to ImageEntity. setVideos replaces the list and refreshes everything. Binding hides the
 * duration label and video icon for images, shows a formatted duration for other entries, and
 * loads a thumbnail from the path. Tapping a row passes its entry to the activity's notifyAddPath.
 */
package com.prisario.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.VideoSelectActivity;
import com.prisario.gallery.entity.ImageEntity;
import com.prisario.gallery.util.DurationFormatUtil;

import app.camera.helper.ImageLoader;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {
    private VideoSelectActivity activity;
    /**
     * Stored by reference from setVideos, without copying. It stays null until that first call,
     * and getItemCount reports 0 until then.
     */
    private List videos;

    class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mSelectVideo;
        private TextView mVideoDurationTextView;
        private final View mVideoIcon;

        public ImageHolder(View view) {
            super(view);
            mSelectVideo = view.findViewById(R.id.select_video);
            mVideoIcon =  view.findViewById(R.id.video_icon);
            mVideoDurationTextView =  (TextView) view.findViewById(R.id.item_image_mark_time);
            view.setOnClickListener(this);
        }

        public void bind(ImageEntity item) {
            // Holders are recycled, so both branches set the visibility of the label and the icon
            // explicitly.
            if (item.isImage()) {
                mVideoDurationTextView.setVisibility(View.GONE);
                mVideoIcon.setVisibility(View.GONE);
            } else {
                mVideoDurationTextView.setVisibility(View.VISIBLE);
                mVideoDurationTextView.setText(DurationFormatUtil.formatDuration(item.getDuration()));
                mVideoIcon.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadPuzzleImage(activity, item.getPath(), mSelectVideo);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 (NO_POSITION) when the holder has no current position.
            // The check that follows skips the click in that case.
            int position = getAdapterPosition();
            if (getAdapterPosition() >= 0) {
                activity.notifyAddPath( (ImageEntity)videos.get(position));
            }
        }
    }

    public VideoAdapter(VideoSelectActivity activity2) {
        activity = activity2;
    }

    @Override
    public int getItemCount() {
        if (videos == null) {
            return 0;
        }
        return videos.size();
    }

    public void bindItem(ImageHolder viewHolder, int position) {
        viewHolder.bind((ImageEntity) videos.get(position));
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageHolder(LayoutInflater.from(activity).inflate(R.layout.select_video_item, viewGroup, false));
    }

    public void setVideos(List list) {
        videos = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ImageHolder instances.
        bindItem((ImageHolder) holder, position);
    }
}
