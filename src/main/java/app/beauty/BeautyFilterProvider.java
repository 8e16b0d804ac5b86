/*
 * Builds the static catalogues of filters, filter classes, and face and skin items used by the
 * beauty code. The filter list has 75 entries. A list of filter classes records the index in that
 * list where each group of filters begins. The filter list and the class list are each built once,
 * by the first call that finds them absent or empty, and are kept in static fields, so every later
 * caller gets the same objects and sees changes others make to them. Face and skin items are built
 * into fresh lists on every call. Class positions stay correct only while the filter order stays
 * as written.
 */
package app.beauty;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.face.entity.BeautyItem;

import filter.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members, so callers reach it through the class and never need an instance;
 * being abstract, it cannot be instantiated directly.
 */
public abstract class BeautyFilterProvider {

    /**
     * Names one group of filters by a string resource and by the index in getFilters where that
     * group starts. Equality and hash use position alone, so two entries at the same index with
     * different nameRes count as the same class, and hashCode stays consistent with equals.
     */
    public static class FilterClass {
        public int nameRes;
        /**
         * Index of the group's first filter in getFilters; the group runs up to the next class's
         * position, or to the end of the list for the last class.
         */
        public int position;

        public FilterClass(int nameRes, int position) {
            this.nameRes = nameRes;
            this.position = position;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FilterClass that = (FilterClass) o;
            return position == that.position;
        }

        @Override
        public int hashCode() {
            return position;
        }
    }

    /**
     * Cache for getFilters; it stays null until the first call, which both sets it and fills it.
     */
    private static List filterList;
    /**
     * Backing list for getFilterClasses, filled on first use; final, so the list object never
     * changes, only its contents.
     */
    private static final ArrayList filterClassList = new ArrayList();

    public static List getFilters() {
        // Checked on every call; only the first call that finds it null pays for building all 75
        // entries.
        if (filterList == null) {
            List dataList = new ArrayList();
            // Assigned before the adds, so the field and the list being filled are one object;
            // once the block ends, the field already holds the complete list.
            filterList = dataList;
            // Entries 0 to 16 form the first class; each carries its own color value and a
            // strength of 0.7, 0.9 or 1. From index 17 on, every entry has strength 0.7, and all
            // entries of one class share a single color value.
            dataList.add(createFilter(0, "origin", R.drawable.filter_fu_origin, R.string.filter_fu_origin, 1, 0, 0.7f, -2710114));
            dataList.add(createFilter(0, "zhiganhui5", R.drawable.filter_fu_cool, R.string.filter_fu_cool, 1, 0, 0.9f, -4869743));
            dataList.add(createFilter(0, "mitao2", R.drawable.filter_fu_barbie, R.string.filter_fu_barbie, 1, 0, 0.9f, -4220728));
            dataList.add(createFilter(0, "xiaoqingxin3", R.drawable.filter_fu_boyfriend, R.string.makeup_boyfriend, 1, 0, 1, -6702388));
            dataList.add(createFilter(0, "fennen2", R.drawable.filter_fu_candy, R.string.filter_fu_candy, 1, 0, 1, -147802));
            dataList.add(createFilter(0, "fennen3", R.drawable.filter_fu_bloom, R.string.filter_fu_bloom, 1, 0, 0.9f, -5995375));
            dataList.add(createFilter(0, "lengsediao8", R.drawable.filter_fu_mature, R.string.filter_fu_mature, 1, 0, 1, -8430745));
            dataList.add(createFilter(0, "gexing11", R.drawable.filter_fu_soda, R.string.filter_fu_soda, 1, 0, 0.9f, -14128478));
            dataList.add(createFilter(0, "lengsediao4", R.drawable.filter_fu_grapefruit, R.string.makeup_grapefruit, 1, 0, 1, -7233913));
            dataList.add(createFilter(0, "mitao6", R.drawable.filter_fu_date, R.string.filter_fu_date, 1, 0, 0.9f, -2182212));
            dataList.add(createFilter(0, "gexing10", R.drawable.filter_fu_dream, R.string.filter_fu_dream, 1, 0, 1, -4217442));
            dataList.add(createFilter(0, "fennen4", R.drawable.filter_fu_love, R.string.filter_fu_love, 1, 0, 1, -13096391));
            dataList.add(createFilter(0, "xiaoqingxin1", R.drawable.filter_fu_clear, R.string.makeup_clear, 1, 0, 0.9f, -4405820));
            dataList.add(createFilter(0, "ziran3", R.drawable.filter_fu_milky, R.string.filter_fu_milky, 1, 0, 1, -9134890));
            dataList.add(createFilter(0, "xiaoqingxin4", R.drawable.filter_fu_peach_blossom, R.string.makeup_peach_blossom, 1, 0, 0.9f, -2838618));
            dataList.add(createFilter(0, "gexing7", R.drawable.filter_fu_pandora, R.string.filter_fu_pandora, 1, 0, 0.9f, -10322277));
            dataList.add(createFilter(0, "nuansediao3", R.drawable.filter_fu_luxurious, R.string.filter_fu_luxurious, 1, 0, 1, -871582));
            // Index 17, the start of the second class in getFilterClasses; entries 17 to 22 share
            // one color, and the run ends where the color changes at index 23.
            dataList.add(createFilter(0, "ziran1", R.drawable.filter_fu_summer, R.string.filter_fu_summer, 1, 0, 0.7f, -1920103));

            dataList.add(createFilter(0, "ziran5", R.drawable.filter_fu_shimmer, R.string.filter_fu_shimmer, 1, 0, 0.7f, -1920103));
            dataList.add(createFilter(0, "ziran6", R.drawable.filter_fu_daily, R.string.filter_fu_daily, 1, 0, 0.7f, -1920103));
            dataList.add(createFilter(0, "ziran7", R.drawable.filter_fu_creamy, R.string.filter_fu_creamy, 1, 0, 0.7f, -1920103));

            dataList.add(createFilter(0, "ziran2", R.drawable.filter_fu_honey, R.string.filter_fu_honey, 1, 0, 0.7f, -1920103));

            dataList.add(createFilter(0, "ziran4", R.drawable.filter_fu_soft, R.string.filter_fu_soft, 1, 0, 0.7f, -1920103));

            // Index 23; the three-entry class that getFilterClasses places here ends at 25,
            // because the next class starts at 26.
            dataList.add(createFilter(0, "xiaoqingxin5", R.drawable.filter_fu_carnation, R.string.filter_fu_carnation, 1, 0, 0.7f, -7023962));
            dataList.add(createFilter(0, "xiaoqingxin6", R.drawable.filter_fu_fresh, R.string.filter_fu_fresh, 1, 0, 0.7f, -7023962));
            dataList.add(createFilter(0, "xiaoqingxin2", R.drawable.filter_fu_amber, R.string.filter_fu_amber, 1, 0, 0.7f, -7023962));
            dataList.add(createFilter(0, "bailiang6", R.drawable.filter_fu_bright, R.string.filter_fu_bright, 1, 0, 0.7f, -1718113));
            dataList.add(createFilter(0, "bailiang7", R.drawable.filter_fu_mellow, R.string.filter_fu_mellow, 1, 0, 0.7f, -1718113));

            dataList.add(createFilter(0, "bailiang3", R.drawable.filter_fu_nature, R.string.filter_fu_nature, 1, 0, 0.7f, -1718113));

            dataList.add(createFilter(0, "bailiang4", R.drawable.filter_fu_allure, R.string.filter_fu_allure, 1, 0, 0.7f, -1718113));

            dataList.add(createFilter(0, "bailiang5", R.drawable.filter_fu_light, R.string.filter_fu_light, 1, 0, 0.7f, -1718113));

            dataList.add(createFilter(0, "bailiang1", R.drawable.filter_fu_polished, R.string.filter_fu_polished, 1, 0, 0.7f, -1718113));
            dataList.add(createFilter(0, "bailiang2", R.drawable.filter_fu_lively, R.string.filter_fu_lively, 1, 0, 0.7f, -1718113));
            // Index 33; the five entries up to 37 share this color and form the class at position
            // 33.
            dataList.add(createFilter(0, "heibai1", R.drawable.filter_fu_retro, R.string.filter_fu_retro, 1, 0, 0.7f, -12105913));
            dataList.add(createFilter(0, "heibai3", R.drawable.filter_fu_film, R.string.filter_fu_film, 1, 0, 0.7f, -12105913));
            dataList.add(createFilter(0, "heibai2", R.drawable.filter_fu_bw, R.string.filter_fu_bw, 1, 0, 0.7f, -12105913));
            dataList.add(createFilter(0, "heibai4", R.drawable.filter_fu_time, R.string.filter_fu_time, 1, 0, 0.7f, -12105913));

            dataList.add(createFilter(0, "heibai5", R.drawable.filter_fu_gothic, R.string.filter_fu_gothic, 1, 0, 0.7f, -12105913));

            dataList.add(createFilter(0, "lengsediao2", R.drawable.filter_fu_snowy, R.string.filter_fu_snowy, 1, 0, 0.7f, -11680026));

            dataList.add(createFilter(0, "lengsediao9", R.drawable.filter_fu_budapest, R.string.filter_fu_budapest, 1, 0, 0.7f, -11680026));

            dataList.add(createFilter(0, "lengsediao1", R.drawable.filter_fu_cold_tone, R.string.filter_fu_cold_tone, 1, 0, 0.7f, -11680026));

            dataList.add(createFilter(0, "lengsediao5", R.drawable.filter_fu_hawaii, R.string.filter_fu_hawaii, 1, 0, 0.7f, -11680026));

            dataList.add(createFilter(0, "lengsediao3", R.drawable.filter_fu_blossom, R.string.filter_fu_blossom, 1, 0, 0.7f, -11680026));
            dataList.add(createFilter(0, "lengsediao7", R.drawable.filter_fu_sakura, R.string.filter_fu_sakura, 1, 0, 0.7f, -11680026));

            dataList.add(createFilter(0, "lengsediao6", R.drawable.filter_fu_cyberpunk, R.string.filter_fu_cyberpunk, 1, 0, 0.7f, -11680026));

            dataList.add(createFilter(0, "lengsediao11", R.drawable.filter_fu_cold_jade, R.string.filter_fu_cold_jade, 1, 0, 0.7f, -11680026));
            dataList.add(createFilter(0, "lengsediao10", R.drawable.filter_fu_moonlight, R.string.filter_fu_moonlight, 1, 0, 0.7f, -11680026));

            // Indices 47 and 48 form the two-entry class at position 47, the shortest run after
            // the first class.
            dataList.add(createFilter(0, "nuansediao1", R.drawable.filter_fu_warm_tone, R.string.filter_fu_warm_tone, 1, 0, 0.7f, -477074));

            dataList.add(createFilter(0, "nuansediao2", R.drawable.filter_fu_delta, R.string.filter_fu_delta, 1, 0, 0.7f, -477074));

            dataList.add(createFilter(0, "mitao1", R.drawable.filter_fu_fairy, R.string.filter_fu_fairy, 1, 0, 0.7f, -610642));

            dataList.add(createFilter(0, "mitao7", R.drawable.filter_fu_cute, R.string.filter_fu_cute, 1, 0, 0.7f, -610642));

            dataList.add(createFilter(0, "mitao3", R.drawable.filter_fu_rose, R.string.filter_fu_rose, 1, 0, 0.7f, -610642));

            dataList.add(createFilter(0, "mitao4", R.drawable.filter_fu_youthful, R.string.filter_fu_youthful, 1, 0, 0.7f, -610642));

            dataList.add(createFilter(0, "mitao8", R.drawable.filter_fu_romance, R.string.filter_fu_romance, 1, 0, 0.7f, -610642));
            dataList.add(createFilter(0, "mitao5", R.drawable.filter_fu_rose_dew, R.string.filter_fu_rose_dew, 1, 0, 0.7f, -610642));

            dataList.add(createFilter(0, "fennen6", R.drawable.filter_fu_vitality, R.string.filter_fu_vitality, 1, 0, 0.7f, -419193));

            dataList.add(createFilter(0, "fennen7", R.drawable.filter_fu_mint, R.string.filter_fu_mint, 1, 0, 0.7f, -419193));

            dataList.add(createFilter(0, "fennen1", R.drawable.filter_fu_pink, R.string.filter_fu_pink, 1, 0, 0.7f, -419193));

            dataList.add(createFilter(0, "fennen5", R.drawable.filter_fu_elegant, R.string.filter_fu_elegant, 1, 0, 0.7f, -419193));

            dataList.add(createFilter(0, "fennen8", R.drawable.filter_fu_ruddy, R.string.filter_fu_ruddy, 1, 0, 0.7f, -419193));

            dataList.add(createFilter(0, "gexing4", R.drawable.filter_fu_nostalgic, R.string.filter_fu_nostalgic, 1, 0, 0.7f, -3222934));

            dataList.add(createFilter(0, "gexing1", R.drawable.filter_fu_electric, R.string.filter_fu_electric, 1, 0, 0.7f, -3222934));

            dataList.add(createFilter(0, "gexing2", R.drawable.filter_fu_robust, R.string.filter_fu_robust, 1, 0, 0.7f, -3222934));
            dataList.add(createFilter(0, "gexing3", R.drawable.filter_fu_warm, R.string.filter_fu_warm, 1, 0, 0.7f, -3222934));

            dataList.add(createFilter(0, "gexing6", R.drawable.filter_fu_tokyo, R.string.filter_fu_tokyo, 1, 0, 0.7f, -3222934));

            dataList.add(createFilter(0, "gexing5", R.drawable.filter_fu_grain, R.string.filter_fu_grain, 1, 0, 0.7f, -3222934));

            dataList.add(createFilter(0, "gexing9", R.drawable.filter_fu_japanese, R.string.filter_fu_japanese, 1, 0, 0.7f, -3222934));

            dataList.add(createFilter(0, "gexing8", R.drawable.filter_fu_night, R.string.filter_fu_night, 1, 0, 0.7f, -3222934));

            // Index 68 starts the last class; its seven entries run to index 74, the end of the
            // list, so getFilters returns 75 filters in all.
            dataList.add(createFilter(0, "zhiganhui8", R.drawable.filter_fu_cold, R.string.filter_fu_cold, 1, 0, 0.7f, -8535864));

            dataList.add(createFilter(0, "zhiganhui2", R.drawable.filter_fu_dawn, R.string.filter_fu_dawn, 1, 0, 0.7f, -8535864));

            dataList.add(createFilter(0, "zhiganhui1", R.drawable.filter_fu_sunny, R.string.filter_fu_sunny, 1, 0, 0.7f, -8535864));

            dataList.add(createFilter(0, "zhiganhui4", R.drawable.filter_fu_silver, R.string.filter_fu_silver, 1, 0, 0.7f, -8535864));
            dataList.add(createFilter(0, "zhiganhui7", R.drawable.filter_fu_foggy, R.string.filter_fu_foggy, 1, 0, 0.7f, -8535864));

            dataList.add(createFilter(0, "zhiganhui3", R.drawable.filter_fu_salt, R.string.filter_fu_salt, 1, 0, 0.7f, -8535864));

            dataList.add(createFilter(0, "zhiganhui6", R.drawable.filter_fu_almond, R.string.filter_fu_almond, 1, 0, 0.7f, -8535864));
        }
        // Returns the cached list itself, not a copy; an element a caller adds or removes would
        // shift the indices that FilterClass positions rely on.
        return filterList;
    }

    /**
     * The mapping matches createFilter: value is both the current and the default value. Type 1
     * marks the face items below and 0 the skin items.
     */
    private static BeautyItem createBeautyItem(int type, String key, int iconRes, int nameRes, float maxValue, float baseValue, float value) {
        // Each call creates a new item, so the lists built from it share no item objects between
        // calls.
        BeautyItem beautyItem = new BeautyItem();
        beautyItem.setType(type);
        beautyItem.setIconRes(iconRes);
        beautyItem.setNameRes(nameRes);
        beautyItem.setKey(key);
        beautyItem.setMaxValue(maxValue);
        beautyItem.setBaseValue(baseValue);
        beautyItem.setValue(value);
        beautyItem.setDefaultValue(value);
        return beautyItem;
    }

    /**
     * Builds a new list of 25 type-1 items on each call, so one caller's edits never reach another
     * caller's list. Every item has max 1, and every base is 0 or 0.5.
     */
    public static List getFaceBeautyItems() {
        List dataList = new ArrayList();
        dataList.add(createBeautyItem(1, "cheek_thinning", R.drawable.vector_cheek_thinning, R.string.beauty_box_cheek_thinning, 1, 0, 0));
        dataList.add(createBeautyItem(1, "cheek_narrow_mode2", R.drawable.vector_cheek_narrow, R.string.beauty_box_cheek_narrow, 1, 0, 0));
        dataList.add(createBeautyItem(1, "eye_enlarging_mode2", R.drawable.vector_eye_enlarge, R.string.beauty_box_eye_enlarge, 1, 0, 0.5f));
        dataList.add(createBeautyItem(1, "cheek_v", R.drawable.vector_cheek_v, R.string.beauty_box_cheek_v, 1, 0, 0.5f));
        dataList.add(createBeautyItem(1, "intensity_nose_mode2", R.drawable.vector_intensity_nose, R.string.beauty_box_intensity_nose, 1, 0, 0.5f));
        // From here some items pass base 0.5 instead of 0; most of them also pass value 0.5, so
        // they start exactly at their base.
        dataList.add(createBeautyItem(1, "intensity_long_nose", R.drawable.vector_nose_length, R.string.beauty_micro_long_nose, 1, 0.5f, 0.5f));
        dataList.add(createBeautyItem(1, "intensity_philtrum", R.drawable.vector_philtrum, R.string.beauty_micro_philtrum, 1, 0.5f, 0.5f));
        dataList.add(createBeautyItem(1, "intensity_eye_space", R.drawable.vector_eye_distance, R.string.beauty_micro_eye_space, 1, 0.5f, 0.5f));
        dataList.add(createBeautyItem(1, "intensity_canthus", R.drawable.vector_canthus, R.string.beauty_micro_canthus, 1, 0, 0));
        dataList.add(createBeautyItem(1, "intensity_eye_height", R.drawable.vector_eye_position, R.string.beauty_eye_height, 1, 0.5f, 0.5f));
        dataList.add(createBeautyItem(1, "intensity_eye_circle", R.drawable.vector_eye_circle, R.string.beauty_box_eye_circle, 1, 0, 0));
        dataList.add(createBeautyItem(1, "intensity_eye_rotate", R.drawable.vector_slant, R.string.beauty_micro_eye_rotate, 1, 0.5f, 0.5f));
        dataList.add(createBeautyItem(1, "intensity_eye_lid", R.drawable.vector_eye_lid, R.string.beauty_eye_lid, 1, 0, 0));
        dataList.add(createBeautyItem(1, "cheek_small_mode2", R.drawable.vector_cheek_small, R.string.beauty_box_cheek_small, 1, 0, 0));
        dataList.add(createBeautyItem(1, "cheek_short", R.drawable.vector_short_face, R.string.beauty_box_cheek_short, 1, 0, 0));
        dataList.add(createBeautyItem(1, "intensity_cheekbones", R.drawable.vector_cheekbones, R.string.beauty_box_cheekbones, 1, 0, 0));
        // Forehead, chin and mouth start below their 0.5 base, at 0.3, 0.3 and 0.4, while the
        // other 0.5-base items start at the base.
        dataList.add(createBeautyItem(1, "intensity_forehead_mode2", R.drawable.vector_ntensity_forehead, R.string.beauty_box_intensity_forehead, 1, 0.5f, 0.3f));
        dataList.add(createBeautyItem(1, "intensity_chin", R.drawable.vector_intensity_chin, R.string.beauty_box_intensity_chin, 1, 0.5f, 0.3f));
        dataList.add(createBeautyItem(1, "intensity_lower_jaw", R.drawable.vector_lower_jaw, R.string.beauty_box_lower_jaw, 1, 0, 0));
        dataList.add(createBeautyItem(1, "intensity_brow_thick", R.drawable.vector_brow_thick, R.string.beauty_brow_thick, 1, 0.5f, 0.5f));
        dataList.add(createBeautyItem(1, "intensity_brow_height", R.drawable.vector_brow_position, R.string.beauty_brow_height, 1, 0.5f, 0.5f));
        dataList.add(createBeautyItem(1, "intensity_brow_space", R.drawable.vector_brow_distance, R.string.beauty_brow_space, 1, 0.5f, 0.5f));
        dataList.add(createBeautyItem(1, "intensity_mouth", R.drawable.vector_intensity_mouth, R.string.beauty_box_intensity_mouth, 1, 0.5f, 0.4f));
        dataList.add(createBeautyItem(1, "intensity_lip_thick", R.drawable.vector_lip_thick, R.string.beauty_lip_thick, 1, 0.5f, 0.5f));
        dataList.add(createBeautyItem(1, "intensity_smile", R.drawable.vector_smile, R.string.beauty_micro_smile, 1, 0, 0));
        return dataList;
    }

    /**
     * Builds a new list of nine type-0 items on each call; all have base 0, and only blur_level,
     * color_level and red_level start above zero.
     */
    public static List getSkinBeautyItems() {
        List dataList = new ArrayList();
        // The maxima differ: blur_level goes up to 6, color_level and red_level up to 2, and the
        // rest up to 1. A starting value of 0.6 is therefore a tenth of blur_level's range, and
        // 0.15 is 7.5 percent of color_level's.
        dataList.add(createBeautyItem(0, "blur_level", R.drawable.vector_blur_level, R.string.beauty_box_blur_level, 6, 0, 0.6f));
        dataList.add(createBeautyItem(0, "color_level", R.drawable.vector_color_level, R.string.beauty_box_color_level, 2, 0, 0.15f));
        dataList.add(createBeautyItem(0, "sharpen", R.drawable.vector_skin_sharp, R.string.beauty_micro_sharp, 1, 0, 0));
        dataList.add(createBeautyItem(0, "red_level", R.drawable.vector_red_level, R.string.beauty_box_red_level, 2, 0, 0.25f));
        dataList.add(createBeautyItem(0, "remove_nasolabial_folds_strength", R.drawable.vector_nasolabial, R.string.beauty_micro_nasolabial, 1, 0, 0));
        dataList.add(createBeautyItem(0, "face_threed", R.drawable.vector_contour, R.string.beauty_face_three, 1, 0, 0));
        dataList.add(createBeautyItem(0, "remove_pouch_strength", R.drawable.vector_pouch, R.string.beauty_micro_pouch, 1, 0, 0));
        dataList.add(createBeautyItem(0, "eye_bright", R.drawable.vector_eye_bright, R.string.beauty_box_eye_bright, 1, 0, 0));
        dataList.add(createBeautyItem(0, "tooth_whiten", R.drawable.vector_tooth_whiten, R.string.beauty_box_tooth_whiten, 1, 0, 0));
        return dataList;
    }

    /**
     * Fills the shared list only while it is empty, so the 11 classes are added once; the same
     * list object is returned every time, and if a caller empties it, the next call rebuilds it.
     */
    public static ArrayList getFilterClasses() {
        ArrayList list = filterClassList;
        if (list.isEmpty()) {
            // Positions ascend and match the index where each group begins in getFilters. For
            // example, the sweet class at 49 covers mitao1 through mitao5, indices 49 to 54,
            // ending where the daily class begins at 55.
            list.add(new FilterClass(R.string.beauty_filter_class_makeup, 0));
            list.add(new FilterClass(R.string.beauty_filter_class_natural, 17));
            list.add(new FilterClass(R.string.beauty_filter_class_fresh, 23));
            list.add(new FilterClass(R.string.beauty_filter_class_dreamy, 26));
            list.add(new FilterClass(R.string.beauty_filter_class_bw, 33));
            list.add(new FilterClass(R.string.beauty_filter_class_delicate, 38));
            list.add(new FilterClass(R.string.beauty_filter_class_warm, 47));
            list.add(new FilterClass(R.string.beauty_filter_class_sweet, 49));
            list.add(new FilterClass(R.string.beauty_filter_class_daily, 55));
            list.add(new FilterClass(R.string.beauty_filter_class_stylish, 60));
            list.add(new FilterClass(R.string.beauty_filter_class_quality, 68));
        }
        return list;
    }

    /**
     * value is stored as both the current and the default value, so a reset returns to the
     * starting strength. Every filter here passes max 1 and base 0.
     */
    private static FilterItem createFilter(int type, String key, int iconRes, int nameRes, float maxValue, float baseValue, float value, int color) {
        // Follows the same steps as createBeautyItem, plus one setColor call; every call in
        // getFilters passes type 0.
        FilterItem filter = new FilterItem();
        filter.setType(type);
        filter.setIconRes(iconRes);
        filter.setNameRes(nameRes);
        filter.setKey(key);
        filter.setMaxValue(maxValue);
        filter.setBaseValue(baseValue);
        filter.setValue(value);
        filter.setDefaultValue(value);
        // createBeautyItem sets no color; the int is passed through unchanged, and consecutive
        // entries of one class share the same value.
        filter.setColor(color);
        return filter;
    }
}
