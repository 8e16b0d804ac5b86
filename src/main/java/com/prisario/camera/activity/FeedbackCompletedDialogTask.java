/*
 * A named pending task that, when run, shows the feedback-completed dialog over its feedback
 * activity; the dialog's OK button dismisses all common dialogs and finishes the activity.
 */
package com.prisario.camera.activity;

import android.view.View;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.dialog.CommenBaseDialog;
import com.lb.library.dialog.CommenMaterialDialog;

import app.camera.helper.DialogBuilders;

import l6.PendingTasks;

class FeedbackCompletedDialogTask extends PendingTasks.Task {
    
    final ActivityFeedback activity;

    FeedbackCompletedDialogTask(ActivityFeedback activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void run() {
        // 创建对话框
        CommenMaterialDialog.Params builder = DialogBuilders.createDialogParams(activity);
        // 反馈已完成
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_feedback_completed, null);
        // 确定按钮
        view.findViewById(R.id.dialog_button_ok).setOnClickListener(v -> {
            // Closing the activity after dismissing the dialogs returns the user from the feedback
            // screen once the send is done.
            CommenBaseDialog.dismissAll();
            activity.finish();
        });
        builder.contentView = view;
        // All view and button padding is zeroed, so the inflated layout supplies its own spacing.
        builder.viewPaddingTop = 0;
        builder.viewPaddingRight = 0;
        builder.viewPaddingLeft = 0;
        builder.viewPaddingBottom = 0;
        builder.buttonPadding = 0;
        // 展示对话框
        CommenMaterialDialog.showCommenDialog(activity, builder);
    }

}
