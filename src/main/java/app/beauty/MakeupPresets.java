/*
 * Builds the catalog of makeup presets as MakeupModuleItem entries: type-2 looks with a URL
 * thumbnail, sticker-bundle looks of type 0 or 1 that are downloaded on demand, and shared remove
 * and custom entries. getMakeupCombos and getStickerCombos return new lists of mostly new items on
 * each call. buildStyleGroups merges both lists by name and lays them out under nine headers,
 * returning the flat preset list and the StyleHeader start indexes in a two-slot ParamList.
 * jsonConfigNames decides which presets get a bundled JSON config path, and getFaceAdjusts
 * supplies the per-part makeup options for a style.
 */
package app.beauty;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.model.download.StickerDownloader;
import com.prisario.face.entity.StickerItem;

import app.makeup.BoldPreset;
import app.makeup.ClassicPreset;
import app.makeup.CoolPreset;
import app.makeup.DramaticPreset;
import app.makeup.MakeupPresetAlternate;
import app.makeup.MakeupPresetDefault;
import app.makeup.NaturalPreset;
import app.makeup.NudePreset;
import app.makeup.RosyPreset;
import app.makeup.SimplePreset;
import app.makeup.SoftPreset;
import app.makeup.SweetPreset;
import app.makeup.VintagePreset;

import app.makeup2.BlusherOption;
import app.makeup2.EyebrowOption;
import app.makeup2.EyelashOption;
import app.makeup2.EyelinerMakeup;
import app.makeup2.FoundationMakeup;
import app.makeup2.HighlightMakeup;
import app.makeup2.EyeShadowMakeup;
import app.makeup2.LipstickMakeup;
import app.makeup2.MakeupEffectItem;
import app.makeup2.NoneMakeup;
import app.makeup2.PupilMakeup;
import app.makeup2.ShadowMakeup;

import face.sticker.control.StickerController;

import params.ParamList;

import makeup.model.MakeupModuleItem;
import makeup.model.MakeupSecondItem;
import makeup.model.NoneMakeupStyle;
import makeup.model.PresetBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MakeupPresets {

    /**
     * Both base URLs are read when each preset is built; since they are not final, a change
     * affects only presets built afterwards, e.g. the rose bundle downloads from cosmeticUrl plus
     * rose.bundle.
     */
    public static String cosmeticUrl = "https://assets.example/cosmetic/";
    public static String cosmeticImageUrl = "https://assets.example/image_r10/cosmetic/";

    /**
     * Built during class initialization, before the static block fills jsonConfigNames; this order
     * works only because createNoMakeupPreset and createRemoveCombo never read that set, and a
     * factory that did would find it empty.
     */
    public static final MakeupModuleItem noMakeupPreset = createNoMakeupPreset(0);
    /**
     * The type-2 remove entry placed first in makeup combos, while the type-0 one above heads
     * sticker combos; both are single shared instances reused by every list that includes them.
     */
    public static final MakeupModuleItem noMakeupAltPreset = createNoMakeupPreset(2);
    public static final MakeupSecondItem removeCombo = createRemoveCombo();

    private static final String[] presetNames = new String[]{
            "makeup_custom",
            "tianmei",
            "xinggan",
            "guofeng",
            "mkp_0014",
            "qianzhihe",
            "hongfeng",
            "hunxue",
            "chuqiu",
            "mkp_0011",
            "shaonv",
            "linjia",
            "look_13",
            "look_11",
            "chaomo",
            "dongling",
            "jianling",
            "look_8",
            "look_10",
            "gangfeng",
            "chuju",
            "mkp_0005",
            "diadiatu",
            "mkp_0017",
            "ziyun",
            "mkp_0013",
            "nuandong",
            "mkp_0008",
            "mkp_0003",
            "mkp_0009",
            "mkp_0006",
            "renyu",
            "rose",
            "mkp_0004",
            "look_7",
            "oumei",
            "look_6",
            "look_12",
            "mkp_0015",
            "mkp_0012",
            "mkp_0010",
            "wumei",
            "look_9",
            "mkp_0016",
            "yanshimao",
            "mkp_0007",
            "mkp_0001",
            "mkp_0002"
    };

    /**
     * Holds 22 names whose presets get makeup/config_json/<name>.json as config path; names absent
     * here, including every mkp_ and look_ entry and makeup_custom, get none.
     */
    public static final Set jsonConfigNames = new HashSet<>();

    static {
        jsonConfigNames.add("chaomo");
        jsonConfigNames.add("chuju");
        jsonConfigNames.add("chuqiu");
        jsonConfigNames.add("diadiatu");
        jsonConfigNames.add("dongling");
        jsonConfigNames.add("gangfeng");
        jsonConfigNames.add("guofeng");
        jsonConfigNames.add("hongfeng");
        jsonConfigNames.add("hunxue");
        jsonConfigNames.add("jianling");
        jsonConfigNames.add("linjia");
        jsonConfigNames.add("nuandong");
        jsonConfigNames.add("oumei");
        jsonConfigNames.add("qianzhihe");
        jsonConfigNames.add("renyu");
        jsonConfigNames.add("rose");
        jsonConfigNames.add("shaonv");
        jsonConfigNames.add("tianmei");
        jsonConfigNames.add("wumei");
        jsonConfigNames.add("xinggan");
        jsonConfigNames.add("yanshimao");
        jsonConfigNames.add("ziyun");
    }


    private static MakeupModuleItem createCustomPreset() {
        MakeupModuleItem preset = new MakeupModuleItem();
        // Type 2 like the presets from createPreset, but its thumb is a drawable resource id
        // written as a string rather than a URL, and intensity and default intensity both end at
        // 1.0.
        preset.setType(2);

        preset.setNameRes(R.string.makeup_customize);
        preset.setFilterName("origin");

        preset.setThumb(String.valueOf(R.drawable.vector_makeup_custom));

        preset.setName("makeup_custom");

        preset.setPreset(new NoneMakeupStyle());
        preset.setIntensity(1.0f);
        preset.setFilterIntensity(1.0f);
        preset.setDefaultIntensity(preset.getIntensity());
        return preset;
    }

    /**
     * The thumb is always remote and the config path is set
     * only for names listed in jsonConfigNames.
     */
    private static MakeupModuleItem createPreset(String name, int resId, String filterName, float makeupIntensity,
                                                 PresetBase presetBase, boolean vip) {
        // The default intensity is copied after the given intensity is set, so e.g. look_8 gets
        // 0.5 for both.
        MakeupModuleItem preset = new MakeupModuleItem();
        preset.setType(2);

        preset.setNameRes(resId);
        preset.setFilterName(filterName);

        preset.setIntensity(makeupIntensity);
        preset.setPreset(presetBase);

        preset.setThumb(cosmeticImageUrl + name);
        preset.setName(name);
        preset.setVip(vip);
        preset.setDefaultIntensity(preset.getIntensity());
        if (jsonConfigNames.contains(name)) {
            preset.setConfigPath("makeup/config_json/" + name + ".json");
        }

        return preset;
    }

    public static List getMakeupCombos(boolean needRemove) {
        // With needRemove the list holds 15 entries, the shared remove preset and a new custom
        // preset first; without it, only the 13 looks.
        List makeupCombos = new ArrayList<>();
        if (needRemove) {
            makeupCombos.add(noMakeupAltPreset);
            makeupCombos.add(createCustomPreset());
        }
        makeupCombos.add(createPreset("tianmei", R.string.makeup_combination_sweet, "ziran4", 0.7f, new SweetPreset(), false));
        makeupCombos.add(createPreset("xinggan", R.string.makeup_combination_sexy, "ziran4", 0.7f, new MakeupPresetDefault(), false));
        makeupCombos.add(createPreset("linjia", R.string.makeup_combination_neighbor, "ziran4", 0.7f, new SimplePreset(), true));
        makeupCombos.add(createPreset("look_13", R.string.makeup_look_13, "lengsediao10", 0.7f, new MakeupPresetAlternate(), true));
        makeupCombos.add(createPreset("look_11", R.string.makeup_look_11, "mitao3", 0.7f, new DramaticPreset(), false));
        makeupCombos.add(createPreset("look_8", R.string.makeup_look_8, "ziran5", .5f, new NudePreset(), false));
        makeupCombos.add(createPreset("look_10", R.string.makeup_look_10, "nuansediao1", .3f, new BoldPreset(), true));
        makeupCombos.add(createPreset("look_7", R.string.makeup_look_7, "ziran6", .6f, new RosyPreset(), false));
        makeupCombos.add(createPreset("oumei", R.string.makeup_combination_occident, "ziran4", 0.7f, new CoolPreset(), false));
        makeupCombos.add(createPreset("look_6", R.string.makeup_look_6, "origin", 0.7f, new ClassicPreset(), false));
        makeupCombos.add(createPreset("look_12", R.string.makeup_look_12, "ziran6", 0.7f, new SoftPreset(), false));
        makeupCombos.add(createPreset("wumei", R.string.makeup_combination_charming, "ziran4", 0.7f, new NaturalPreset(), true));
        makeupCombos.add(createPreset("look_9", R.string.makeup_look_9, "origin", 0.7f, new VintagePreset(), true));
        return makeupCombos;
    }

    public static List getFaceAdjusts(int style) {
        List subBeautyItems = new ArrayList<>();
        // Only style 0 gets a leading NoneMakeup entry, giving 11 options instead of 10; the
        // second constructor argument is passed per part as written.
        if (style == 0) {
            subBeautyItems.add(new NoneMakeup(style));
        }
        subBeautyItems.add(new LipstickMakeup(style, 10));
        subBeautyItems.add(new EyebrowOption(style, 0));
        subBeautyItems.add(new EyelashOption(style, 0));
        subBeautyItems.add(new EyeShadowMakeup(style, 0));
        subBeautyItems.add(new EyelinerMakeup(style, 0));
        subBeautyItems.add(new PupilMakeup(style, 0));
        subBeautyItems.add(new BlusherOption(style, 3));
        subBeautyItems.add(new FoundationMakeup(style, 0));
        subBeautyItems.add(new ShadowMakeup(style, 0));
        subBeautyItems.add(new HighlightMakeup(style, 0));
        return subBeautyItems;


    }

    /**
     * The type comes from the caller, 0 for the sticker list entry and 2 for the makeup list
     * entry; the default intensity is read before intensity is set to 1.0, so it keeps the item's
     * initial value.
     */
    private static MakeupModuleItem createNoMakeupPreset(int style) {
        MakeupModuleItem preset = new MakeupModuleItem();
        preset.setType(style);

        preset.setNameRes(R.string.makeup_radio_remove);
        preset.setFilterName("origin");

        preset.setThumb(String.valueOf(R.drawable.vector_makeup_none));

        preset.setName("makeup_none");

        preset.setPreset(new NoneMakeupStyle());
        preset.setDefaultIntensity(preset.getIntensity());
        preset.setIntensity(1.0f);

        preset.setSticker(StickerController.noSticker);
        return preset;
    }

    private static MakeupSecondItem createRemoveCombo() {
        // A placeholder second-level item that reuses the remove label and icon.
        return new MakeupEffectItem.PlaceholderItem(R.string.makeup_radio_remove, R.drawable.vector_makeup_none);
    }


    public static ParamList buildStyleGroups(List makeCombos, List aniCombos) {
        // Both lists feed one name-keyed map, so a name present in both keeps the aniCombos entry
        // because put replaces the earlier value.
        Map aniPackMap = new HashMap<>();
        for (MakeupModuleItem pack : (List<MakeupModuleItem>) makeCombos) {
            aniPackMap.put(pack.getName(), pack);
        }
        for (MakeupModuleItem preset : (List<MakeupModuleItem>) aniCombos) {
            aniPackMap.put(preset.getName(), preset);
        }

        // Each row is a header string resource followed by preset names in display order;
        // makeup_none appears in no row, so the remove entries never reach the result.
        Object[][] comboGroups = new Object[][]{
                {R.string.makeup_style_class_001, "makeup_custom", "guofeng", "mkp_0014", "qianzhihe", "hongfeng", "chuqiu",
                        "hunxue"},
                {R.string.makeup_style_class_002, "tianmei", "jianling", "shaonv", "dongling", "mkp_0017"},
                {R.string.makeup_style_class_003, "mkp_0011", "mkp_0005", "look_10", "ziyun", "mkp_0006"},
                {R.string.makeup_style_class_004, "linjia", "diadiatu", "chuju", "mkp_0009", "xinggan", "wumei"},
                {R.string.makeup_style_class_005, "mkp_0013", "look_8", "mkp_0003", "nuandong", "look_6"},
                {R.string.makeup_style_class_006, "gangfeng", "chaomo", "renyu", "mkp_0015", "rose", "oumei"},
                {R.string.makeup_style_class_007, "mkp_0012", "mkp_0008", "yanshimao", "look_11", "mkp_0007"},
                {R.string.makeup_style_class_008, "look_12", "look_13", "mkp_0004", "mkp_0001"},
                {R.string.makeup_style_class_009, "mkp_0016", "mkp_0010", "look_7", "look_9", "mkp_0002"},
        };

        List groups = new ArrayList<>();
        List combos = new ArrayList<>();
        for (Object[] i : comboGroups) {
            // The header stores the flat-list size before its row is added, marking where its
            // presets begin; names missing from the map are skipped, e.g. with both lists built
            // with needRemove, row one yields 7 presets, so row two's header gets 7 and row
            // three's 12.
            groups.add(new StyleHeader((int) i[0], combos.size()));
            for (int j = 1; j < i.length; j++) {
                MakeupModuleItem mkp = (MakeupModuleItem) aniPackMap.get(i[j]);
                if (mkp != null) {
                    combos.add(mkp);
                }
            }
        }

        // Slot 0 holds the headers and slot 1 the flat preset list that their start indexes point
        // into.
        ParamList adapterParams = new ParamList(2);
        adapterParams.set(0, groups);
        adapterParams.set(1, combos);
        return adapterParams;
    }

    /**
     * Section header for the grouped list: a title resource and the index of its first preset in
     * the flat list.
     */
    public static class StyleHeader {
        public int resId;
        public int startIndex;

        public StyleHeader(int resId, int startIndex) {
            this.resId = resId;
            this.startIndex = startIndex;
        }

        /**
         * Equality and hash use only startIndex, so a header whose row resolved no presets equals
         * the next header, which starts at the same index.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            StyleHeader that = (StyleHeader) o;
            return startIndex == that.startIndex;
        }

        @Override
        public int hashCode() {
            return startIndex;
        }
    }

    /**
     * Sticker-backed preset.
     * Intensity is never set, so the default is the item's initial intensity.
     */
    private static MakeupModuleItem createStickerPreset(String name, int type, int nameResId, String filterName, boolean vip) {
        MakeupModuleItem preset = new MakeupModuleItem();
        preset.setType(type);
        preset.setNameRes(nameResId);
        preset.setFilterName(filterName);
        preset.setName(name);
        preset.setDefaultIntensity(preset.getIntensity());
        preset.setVip(vip);
        if (jsonConfigNames.contains(name)) {
            preset.setConfigPath("makeup/config_json/" + name + ".json");
        }

        // The bundle file name, download URL and thumbnail all derive from the preset name; for
        // rose that gives rose.bundle, cosmeticUrl plus rose.bundle, and cosmeticImageUrl plus
        // rose.
        StickerItem sticker = new StickerItem();
        sticker.setSource(4);
        sticker.setThumbUrl(cosmeticImageUrl + name);
        sticker.setFileName(name + ".bundle");
        sticker.setDownloadUrl(cosmeticUrl + sticker.getFileName());
        sticker.setType(11);
        // The local path is requested after the file name, URL and type are set, so the downloader
        // receives the item with those fields filled in.
        sticker.setLocalPath(StickerDownloader.getLocalPath(sticker));
        sticker.setNameRes(nameResId);
        preset.setSticker(sticker);

        // The preset thumb copies the sticker's, so the preset and its sticker carry the same
        // image URL.
        preset.setThumb(sticker.getThumbUrl());
        return preset;
    }


    /**
     * Builds 34 sticker presets, preceded by the shared type-0 remove preset when needRemove is
     * set; in this list every type-1 entry has its own filter and every type-0 entry uses origin.
     */
    public static List getStickerCombos(boolean needRemove) {
        List combos = new ArrayList<>();
        if (needRemove) {
            combos.add(noMakeupPreset);
        }
        combos.add(createStickerPreset("guofeng", 0, R.string.makeup_combination_guofeng, "origin", false));
        combos.add(createStickerPreset("mkp_0014", 0, R.string.mkp_0014, "origin", true));
        combos.add(createStickerPreset("qianzhihe", 1, R.string.makeup_combination_qianzhihe, "zhiganhui2", false));
        combos.add(createStickerPreset("hongfeng", 1, R.string.makeup_combination_hongfeng, "zhiganhui3", false));
        combos.add(createStickerPreset("hunxue", 0, R.string.makeup_combination_hunxie, "origin", false));
        combos.add(createStickerPreset("chuqiu", 1, R.string.makeup_combination_chuqiu, "zhiganhui6", true));
        combos.add(createStickerPreset("mkp_0011", 0, R.string.mkp_0011, "origin", false));
        combos.add(createStickerPreset("shaonv", 1, R.string.makeup_combination_shaonv, "zhiganhui4", false));
        combos.add(createStickerPreset("chaomo", 1, R.string.makeup_combination_chaomo, "zhiganhui7", true));
        combos.add(createStickerPreset("dongling", 0, R.string.makeup_combination_dongling, "origin", false));
        combos.add(createStickerPreset("jianling", 1, R.string.makeup_combination_jianling, "zhiganhui1", true));
        combos.add(createStickerPreset("gangfeng", 1, R.string.makeup_combination_gangfeng, "ziran7", false));
        combos.add(createStickerPreset("chuju", 1, R.string.makeup_combination_chuju, "zhiganhui8", true));
        combos.add(createStickerPreset("mkp_0005", 0, R.string.mkp_0005, "origin", false));
        combos.add(createStickerPreset("diadiatu", 0, R.string.makeup_combination_diadiatu, "origin", false));
        combos.add(createStickerPreset("mkp_0017", 0, R.string.mkp_0017, "origin", true));
        combos.add(createStickerPreset("ziyun", 1, R.string.makeup_combination_ziyun, "zhiganhui1", false));
        combos.add(createStickerPreset("mkp_0013", 0, R.string.mkp_0013, "origin", false));
        combos.add(createStickerPreset("nuandong", 1, R.string.makeup_combination_nuandong, "zhiganhui2", false));
        combos.add(createStickerPreset("mkp_0008", 0, R.string.mkp_0008, "origin", false));
        combos.add(createStickerPreset("mkp_0003", 0, R.string.mkp_0003, "origin", true));
        combos.add(createStickerPreset("mkp_0009", 0, R.string.mkp_0009, "origin", false));
        combos.add(createStickerPreset("mkp_0006", 0, R.string.mkp_0006, "origin", false));
        combos.add(createStickerPreset("renyu", 1, R.string.makeup_combination_renyu, "zhiganhui1", false));
        combos.add(createStickerPreset("rose", 1, R.string.makeup_combination_rose, "zhiganhui2", true));
        combos.add(createStickerPreset("mkp_0004", 0, R.string.mkp_0004, "origin", false));
        combos.add(createStickerPreset("mkp_0015", 0, R.string.mkp_0015, "origin", false));
        combos.add(createStickerPreset("mkp_0012", 0, R.string.mkp_0012, "origin", false));
        combos.add(createStickerPreset("mkp_0010", 0, R.string.mkp_0010, "origin", true));
        combos.add(createStickerPreset("mkp_0016", 0, R.string.mkp_0016, "origin", false));
        combos.add(createStickerPreset("yanshimao", 1, R.string.makeup_combination_yanshimao, "zhiganhui5", true));
        combos.add(createStickerPreset("mkp_0007", 0, R.string.mkp_0007, "origin", false));
        combos.add(createStickerPreset("mkp_0001", 0, R.string.mkp_0001, "origin", false));
        combos.add(createStickerPreset("mkp_0002", 0, R.string.mkp_0002, "origin", false));
        return combos;
    }
}
