package com.prisario.camera.popup;

import android.graphics.RectF;
import android.view.View;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.base.popup.BasePopup;
import com.prisario.camera.activity.ActivityTuCamera;

import org.greenrobot.eventbus.EventBus;

/**
 * The duet layout choice: where the duet video sits over the preview (beside it, above it or in a
 * small window). A choice is posted as f4.EventVideoRect with the video's place in fractions of the preview.
 */
public class PopupDuetPosition extends BasePopup implements View.OnClickListener {

    private static final int[] IDS = {R.id.duet_side_by_side, R.id.duet_top_bottom, R.id.duet_small_window};
    private static final RectF[] RECTS = {
            new RectF(0f, 0f, 0.5f, 1f),
            new RectF(0f, 0f, 1f, 0.5f),
            new RectF(0.05f, 0.1f, 0.35f, 0.4f)
    };

    public PopupDuetPosition(ActivityTuCamera activity) {
        super(activity, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_duet_position;
    }

    @Override
    protected void onBindView(View contentView) {
        for (int id : IDS) {
            contentView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == v.getId()) {
                EventBus.getDefault().post(new f4.EventVideoRect(new RectF(RECTS[i])));
            }
        }
        dismiss();
    }
}
