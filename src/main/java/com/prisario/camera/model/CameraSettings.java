package com.prisario.camera.model;

import android.app.Activity;
import android.content.Context;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.model.audio.CameraMusicItem;
import com.prisario.camera.model.download.StickerDownloader;
import com.prisario.camera.model.video.CameraVideoItem;
import com.prisario.face.entity.BeautyItem;
import com.prisario.face.entity.StickerItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.beauty.BeautyFilterProvider;
import filter.FilterItem;

/**
 * The old camera's effect state: beauty values by key (type 0 skin, 1 face shape), the current
 * filter (type 3 filters, type 2 beauty filters), the cosmetic of each makeup group (type 4) with
 * the lipstick and eyebrow states, the current sticker, the mode tab, the duet video, the music
 * and the preview ratio.
 */
public class CameraSettings {
    private static final String[] COSMETIC_GROUPS = {"Lipstick", "Blush", "Eyebrow", "Eyeshadow", "Eyeliner", "Eyelash", "Facial"};
    private static final int[] COSMETIC_ICONS = {R.drawable.vector_makeup_custom_lipstick, R.drawable.vector_makeup_custom_blusher,
            R.drawable.vector_makeup_custom_eye_brow, R.drawable.vector_makeup_custom_eye_shadow, R.drawable.vector_makeup_custom_eye_liner,
            R.drawable.vector_makeup_custom_eyelash, R.drawable.vector_makeup_custom_fundation};
    private static final int[] COSMETIC_NAMES = {R.string.makeup_radio_lipstick, R.string.makeup_radio_blusher,
            R.string.makeup_radio_eyebrow, R.string.makeup_radio_eye_shadow, R.string.makeup_radio_eye_liner,
            R.string.makeup_radio_eyelash, R.string.makeup_radio_foundation};
    private static final CameraSettings sInstance = new CameraSettings();

    private final List<BeautyItem>[] mBeautyItems = new List[5];
    private String mCurrentBeautyId = "";

    // Group name -> current cosmetic, null when the group has none.
    private final Map<String, StickerItem> mCosmetics = new LinkedHashMap<>();
    private final Map<String, Float> mCosmeticValues = new HashMap<>();
    private final Map<String, Float> mCosmeticGroupValues = new HashMap<>();
    private int mLipstickState = 2;
    private int mEyebrowState = 0;

    private final StickerItem mNoneSticker = new StickerItem();
    private StickerItem mSticker;

    private int mCurrentTab;
    private CameraVideoItem mVideoItem;
    private CameraMusicItem mMusicItem;
    private int mPreviewRatio;

    private CameraSettings() {
        mBeautyItems[0] = BeautyFilterProvider.getSkinBeautyItems();
        mBeautyItems[1] = BeautyFilterProvider.getFaceBeautyItems();
        // The shipped filter list: its first class (the beauty filters) is page "beauty" (type 2),
        // "origin" and the other classes are page "filter" (type 3).
        mBeautyItems[2] = new ArrayList<>();
        mBeautyItems[3] = new ArrayList<>();
        int beautyEnd = ((BeautyFilterProvider.FilterClass) BeautyFilterProvider.getFilterClasses().get(1)).position;
        List filters = BeautyFilterProvider.getFilters();
        for (int i = 0; i < filters.size(); i++) {
            FilterItem filter = (FilterItem) filters.get(i);
            int type = i > 0 && i < beautyEnd ? 2 : 3;
            mBeautyItems[type].add(copyFilter(filter, type));
        }
        mBeautyItems[4] = new ArrayList<>();
        for (int i = 0; i < COSMETIC_GROUPS.length; i++) {
            BeautyItem group = new BeautyItem();
            group.setType(4);
            group.setKey(COSMETIC_GROUPS[i]);
            group.setIconRes(COSMETIC_ICONS[i]);
            group.setNameRes(COSMETIC_NAMES[i]);
            mBeautyItems[4].add(group);
            mCosmetics.put(COSMETIC_GROUPS[i], null);
        }
        mNoneSticker.setFileName("none");
        mSticker = mNoneSticker;
    }

    public static CameraSettings getInstance() {
        return sInstance;
    }

    // A copy of its own, so the old camera's strengths do not move the live camera's filters.
    private static FilterItem copyFilter(FilterItem filter, int type) {
        FilterItem item = new FilterItem();
        item.setType(type);
        item.setIconRes(filter.getIconRes());
        item.setNameRes(filter.getNameRes());
        item.setKey(filter.getKey());
        item.setMaxValue(filter.getMaxValue());
        item.setBaseValue(filter.getBaseValue());
        item.setValue(filter.getDefaultValue());
        item.setDefaultValue(filter.getDefaultValue());
        item.setColor(filter.getColor());
        return item;
    }

    public void setCurrentTab(int tab) {
        mCurrentTab = tab;
    }

    public CameraVideoItem getVideoItem() {
        return mVideoItem;
    }

    public void setVideoItem(CameraVideoItem videoItem) {
        mVideoItem = videoItem;
    }

    public CameraMusicItem getMusicItem() {
        return mMusicItem;
    }

    public void setMusicItem(CameraMusicItem musicItem) {
        mMusicItem = musicItem;
    }

    /**
     * A sticker made for another preview ratio is taken off when the ratio changes.
     */
    public void setPreviewRatio(Context context, int ratioIndex) {
        mPreviewRatio = ratioIndex;
        int supportRatio = mSticker.getSupportRatio();
        if (supportRatio != -1 && supportRatio != ratioIndex) {
            clearSticker();
        }
    }

    public List<BeautyItem> getBeautyItems(int type) {
        return mBeautyItems[type];
    }

    /**
     * The current filter, "origin" (the first filter) when none is picked.
     */
    public BeautyItem getCurrentBeauty() {
        for (int type = 2; type <= 3; type++) {
            for (BeautyItem item : mBeautyItems[type]) {
                if (item.getKey().equals(mCurrentBeautyId)) {
                    return item;
                }
            }
        }
        return mBeautyItems[3].get(0);
    }

    public void setCurrentBeauty(String id) {
        mCurrentBeautyId = id;
    }

    /**
     * progress is the slider position measured from the item's base (see BeautyItem.getProgress).
     */
    public void setBeautyValue(String key, float progress) {
        for (int type = 0; type < 4; type++) {
            for (BeautyItem item : mBeautyItems[type]) {
                if (item.getKey().equals(key)) {
                    item.setValue(progress + item.getBaseValue());
                }
            }
        }
    }

    /**
     * Puts every item of the type back to its default; a filter type also drops its current filter.
     */
    public void resetBeauty(int type) {
        for (BeautyItem item : mBeautyItems[type]) {
            item.setValue(item.getDefaultValue());
        }
        if (getCurrentBeauty().getType() == type) {
            mCurrentBeautyId = "";
        }
    }

    public Iterable<Map.Entry<String, StickerItem>> getCosmetics() {
        return mCosmetics.entrySet();
    }

    public StickerItem getCosmetic(String group) {
        return mCosmetics.get(group);
    }

    public int getLipstickState() {
        return mLipstickState;
    }

    public void setLipstickState(int state) {
        mLipstickState = state;
    }

    public int getEyebrowState() {
        return mEyebrowState;
    }

    public void setEyebrowState(int state) {
        mEyebrowState = state;
    }

    public void setCosmeticValue(String itemId, float value) {
        mCosmeticValues.put(itemId, value);
    }

    public void setCosmeticGroupValue(String group, float value) {
        mCosmeticGroupValues.put(group, value);
    }

    /**
     * Takes the cosmetic off every group; the strengths stay.
     */
    public void resetCosmetics() {
        for (Map.Entry<String, StickerItem> entry : mCosmetics.entrySet()) {
            entry.setValue(null);
        }
    }

    public void setLipstick(StickerItem item) {
        mCosmetics.put("Lipstick", item);
    }

    public void setBlush(StickerItem item) {
        mCosmetics.put("Blush", item);
    }

    public void setEyebrow(StickerItem item) {
        mCosmetics.put("Eyebrow", item);
    }

    public void setEyeshadow(StickerItem item) {
        mCosmetics.put("Eyeshadow", item);
    }

    public void setEyeliner(StickerItem item) {
        mCosmetics.put("Eyeliner", item);
    }

    public void setEyelash(StickerItem item) {
        mCosmetics.put("Eyelash", item);
    }

    public void setFacial(StickerItem item) {
        mCosmetics.put("Facial", item);
    }

    /**
     * Never null: the "none" sticker when no sticker is on.
     */
    public StickerItem getSticker() {
        return mSticker;
    }

    public void setSticker(StickerItem sticker) {
        mSticker = sticker == null ? mNoneSticker : sticker;
        EventBus.getDefault().post(new c4.CurrentStickerChangedEvent());
    }

    public void clearSticker() {
        if (!mSticker.isNone()) {
            setSticker(mNoneSticker);
        }
    }

    /**
     * Returns true only when the current sticker changes. A sticker not yet downloaded is
     * downloaded first and picked by a later tap. With filtrate true, picking the current sticker
     * again takes it off.
     */
    public boolean selectSticker(Context context, StickerItem sticker, boolean filtrate) {
        if (StickerDownloader.getState(sticker) != 3) {
            if (context instanceof Activity) {
                StickerDownloader.download((Activity) context, sticker, null);
            }
            return false;
        }
        if (sticker.equals(mSticker)) {
            if (sticker.isNone() || !filtrate) {
                return false;
            }
            sticker = mNoneSticker;
        }
        setSticker(sticker);
        return true;
    }
}
