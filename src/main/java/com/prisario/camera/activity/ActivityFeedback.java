/*
 * Collects feedback text, optional tags and image attachments, and hands them to a FeedbackManager
 * for sending. bindView sets up the toolbar, creates the manager and wires the tag toggles. It
 * also wires a submit button that is enabled once the text has at least five non-whitespace
 * characters, and the attachment list. It then walks the view tree, styling views by their string
 * tags through interpretTag. Image picks and send results come back through onActivityResult: a
 * picked image is appended to the manager's list and the adapter is refreshed, and a handled send
 * queues the completion dialog. The manager's image and tag lists are the shared state from which
 * the adapter and the tag display are rebuilt.
 */
package com.prisario.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.adapter.FeedbackAttachmentAdapter;
import com.lb.library.ActivityResultUtil;
import com.lb.library.ActivityStarter;
import com.lb.library.ColorUtil;
import com.lb.library.DebugConfig;
import com.lb.library.DimenUtil;
import com.lb.library.DrawableBuilderUtil;
import com.lb.library.SystemBarUtil;
import com.lb.library.TextUtil;
import com.lb.library.ViewUtil;

import d7.FeedbackManager;
import listener.ItemClickListener;

public class ActivityFeedback extends BaseActivity {

    private TextView mSubmitView;
    private EditText mEditText;

    private RecyclerView mAttachmentRecycler;
    private FeedbackAttachmentAdapter mAttachmentAdapter;

    private TextView mTagDisplayView;
    private ViewGroup mTagsContainerView;

    private FeedbackManager mFeedbackManager;

    /**
     * EMPTY_ITEM is the add slot, so clicking it opens the picker. Clicking any other item removes
     * that Uri, and the adapter is given the whole list again.
     */
    private final ItemClickListener mAttachmentItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(Object item, View view, int position) {
            Uri uri = (Uri) item;
            if (FeedbackAttachmentAdapter.EMPTY_ITEM.equals(uri)) {
                mFeedbackManager.pickImage();
            } else {
                // 删除 Uri 并更新数据
                mFeedbackManager.getImages().remove(uri);
                mAttachmentAdapter.setItems(mFeedbackManager.getImages());
            }
        }
    };

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Counts the characters for which Character.isWhitespace is false; null gives 0, and "  hi
        // there " gives 7.
        public int countNonWhitespace(CharSequence s) {
            if (s == null) {
                return 0;
            }
            int count = 0;
            for (int i = 0; i < s.length(); i++) {
                // 当前字符不是空白字符，就自加
                if (!Character.isWhitespace(s.charAt(i))) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int nonWhitespaceCount = countNonWhitespace(s);
            // "a b c d" counts 4, so submit stays disabled; typing " e" brings the count to 5 and
            // enables it.
            mSubmitView.setEnabled(nonWhitespaceCount >= 5);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Only the content is set here, because tags and images are already on the manager from
     * earlier toggles and picks.
     */
    private void doSubmitOperation() {
        String content = TextUtil.getText(mEditText, true);
        // 设置反馈的主要内容
        mFeedbackManager.setContent(content);
        mFeedbackManager.submit();
    }

    /**
     * The tag list is rebuilt from scratch on each toggle, in child order rather than click order.
     * It casts each child to TextView, and the display text looks like "#Bug #Crash " with a
     * trailing space.
     */
    private void handleTagsChanged() {
        mFeedbackManager.getTags().clear();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mTagsContainerView.getChildCount(); i++) {
            TextView tagView = (TextView) mTagsContainerView.getChildAt(i);
            if (tagView.isSelected()) {
                String tag = tagView.getText().toString();
                mFeedbackManager.getTags().add(tag);

                stringBuilder.append("#");
                stringBuilder.append(tag);
                stringBuilder.append(" ");
            }
        }
        mTagDisplayView.setText(stringBuilder.toString());
    }

    public static void open(Activity context) {
        Intent intent = new Intent(context, ActivityFeedback.class);
        ActivityStarter.start(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        SystemBarUtil.setLightStatusBar(this, true);
        SystemBarUtil.fitStatusBarHeight(view.findViewById(R.id.status_bar_space));
        changeNavigationBarColor(Color.WHITE, true);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.vector_back_black);
        toolbar.setTitle(R.string.feedback);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // 初始化反馈相关的处理
        mFeedbackManager = new FeedbackManager(ActivityFeedback.this).setAppName(getString(R.string.app_name)).setVersionName("3.6.9").setFileProviderAuthority(getString(R.string.file_provider_authorities)).setEmail("support@feedback.example");
        mTagDisplayView = view.findViewById(R.id.feedback_tag_display);
        mTagsContainerView = view.findViewById(R.id.feedback_tags);
        // Each tag child toggles its own selected state and then rebuilds the tags. The manager is
        // created above, so it exists before any click can reach handleTagsChanged.
        for (int i = 0; i < mTagsContainerView.getChildCount(); i++) {
            mTagsContainerView.getChildAt(i).setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                handleTagsChanged();
            });
        }
        mSubmitView = view.findViewById(R.id.feedback_submit);
        // Starts disabled because the text is empty; mTextWatcher enables it once enough text is
        // entered.
        mSubmitView.setEnabled(false);
        mSubmitView.setOnClickListener(v -> doSubmitOperation());
        mEditText = view.findViewById(R.id.feedback_input);
        mEditText.addTextChangedListener(mTextWatcher);
        // 附加内容的 RecyclerView 的处理
        mAttachmentRecycler = view.findViewById(R.id.feedback_attachment_recycler);
        mAttachmentRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAttachmentAdapter = new FeedbackAttachmentAdapter(getLayoutInflater(), mAttachmentItemClickListener);
        mAttachmentAdapter.setItems(null);
        mAttachmentRecycler.setAdapter(mAttachmentAdapter);
        // 遍历视图处理 Tag
        ViewUtil.traverse(view, new ViewUtil.Visitor() {
            @Override
            public boolean visit(View view, boolean visibility) {
                Object tag = view.getTag();
                if (tag != null) interpretTag(tag, view);
                return false;
            }
        });
    }

    /**
     * Applies one style per known tag string and ignores any other tag. The casts expect the
     * tagged view to be a TextView, or an EditText for "inputEdit".
     */
    public void interpretTag(Object tagObject, View view) {
        if ("tagItemText".equals(tagObject)) {
            int textColorNormal = ContextCompat.getColor(this, R.color.black_primary);
            int textColorChecked = Color.WHITE;
            ((TextView) view).setTextColor(ColorUtil.createSelectedColorList(textColorNormal, textColorChecked));
            // Text color and background both switch on the selected state, which the tag click
            // handler toggles.
            float radius = DimenUtil.dpToPx(view.getContext(), 10F);
            Drawable normal = DrawableBuilderUtil.createPressedDrawable(0x0A000000, 0x26000000, radius);
            Drawable checked = DrawableBuilderUtil.createPressedDrawable(ContextCompat.getColor(this, R.color.color_theme), 0x33FFFFFF, radius);
            view.setBackground(ColorUtil.createSelectedDrawable(normal, checked, null));
        } else if ("editBackground".equals(tagObject)) {
            view.setBackground(DrawableBuilderUtil.createRoundDrawable(DimenUtil.dpToPx(view.getContext(), 6F), 10 << 24));
        } else if ("inputEdit".equals(tagObject)) {
            int textColor = ContextCompat.getColor(this, R.color.black_primary);
            int colorTheme = ContextCompat.getColor(this, R.color.color_theme);
            EditText editText = (EditText) view;
            editText.setTextColor(textColor);
            // Hint and highlight use alpha 77 out of 255 on the text and theme colors.
            editText.setHintTextColor(ColorUtils.setAlphaComponent(textColor, 77));
            editText.setHighlightColor(ColorUtils.setAlphaComponent(colorTheme, 77));
            // The EditText's background is wrapped and tinted with a focus-based color list, built
            // from the faded text color and the theme color.
            Drawable cursorDrawable = editText.getBackground();
            if (cursorDrawable != null) {
                Drawable cursorCompat = DrawableCompat.wrap(cursorDrawable);
                ColorStateList colorStateList = ColorUtil.createFocusedColorList(ColorUtils.setAlphaComponent(textColor, 77), colorTheme);
                DrawableCompat.setTintList(cursorCompat, colorStateList);
            }
        } else if ("tagDisplay".equals(tagObject)) {
            int colorTheme = ContextCompat.getColor(this, R.color.color_theme);
            ((TextView) view).setTextColor(colorTheme);
        } else if ("itemTextColor".equals(tagObject)) {
            int textColor = ContextCompat.getColor(this, R.color.black_primary);
            ((TextView) view).setTextColor(textColor);
        } else if ("buttonConfirm".equals(tagObject)) {
            int colorTheme = ContextCompat.getColor(this, R.color.color_theme);
            // The enabled and disabled backgrounds let the watcher's setEnabled calls on the
            // submit button change its look as well.
            Drawable normal = DrawableBuilderUtil.createPressedDrawable(colorTheme, 0x33FFFFFF, 1000F);
            Drawable disabled = DrawableBuilderUtil.createRoundDrawable(1000F, ColorUtils.setAlphaComponent(colorTheme, 77));
            view.setBackground(ColorUtil.createEnabledDrawable(normal, disabled));
            ((TextView) view).setTextColor(Color.WHITE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DebugConfig.DEBUG) {
            Log.e("FeedbackManager", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        }
        // 处理图片获取
        if (mFeedbackManager.handleImageResult(requestCode, resultCode, data, mImageCallback)) {
            // The image result is checked first; once it is handled, mImageCallback has added the
            // Uri and nothing else runs.
            return;
        }
        if (mFeedbackManager.handleSendResult(requestCode, resultCode, data)) {
            // 显示反馈完成对话框
            runAfterResumed(new FeedbackCompletedDialogTask(this, "showFeedbackDialog"), true);
            return;
        }
        // Results that neither handler claims go to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private final ActivityResultUtil.Callback mImageCallback = new ActivityResultUtil.Callback() {
        @Override
        public void onResult(Object result) {
            // The result is cast to Uri, so the manager must deliver a Uri here.
            addImage((Uri) result);
        }

        public void addImage(Uri uri) {
            // 添加图片并更新 Adapter
            mFeedbackManager.getImages().add(uri);
            mAttachmentAdapter.setItems(mFeedbackManager.getImages());
        }
    };

}
