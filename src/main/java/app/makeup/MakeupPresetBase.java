/*
 * Applies a preset makeup look to a map of makeup parts. It first resets every option of every
 * part, then looks up ten parts by fixed keys and hands each one to an abstract hook that a
 * subclass fills in, and finally passes the same request and map to the inherited apply.
 * Subclasses differ only in those hooks. indexOfItem and indexOfColor let them name entries and
 * colors instead of hard-coding positions, and both fall back to index 0 when a name is missing.
 */
package app.makeup;

import java.util.List;
import java.util.Map;

import effect.EffectRequest;

import makeup.ListItem;
import makeup.MakeupItem;
import makeup.model.MakeupSecondItem;
import makeup.model.NoneMakeupStyle;

import app.makeup2.BlusherOption;
import app.makeup2.EyebrowOption;
import app.makeup2.EyelashOption;
import app.makeup2.EyelinerMakeup;
import app.makeup2.FoundationMakeup;
import app.makeup2.HighlightMakeup;
import app.makeup2.EyeShadowMakeup;
import app.makeup2.LipstickMakeup;
import app.makeup2.PupilMakeup;
import app.makeup2.ShadowMakeup;

/**
 * Because this class extends NoneMakeupStyle, each preset ends by delegating to
 * NoneMakeupStyle.apply with the map after its values have been changed.
 */
public abstract class MakeupPresetBase extends NoneMakeupStyle {

    /**
     * Every map value must be a MakeupItem whose getItems holds MakeupSecondItem objects, or the
     * casts in the reset loop throw ClassCastException. Values under keys other than the ten below
     * are reset but receive no preset values.
     */
    @Override
    public void apply(EffectRequest request, Map map) {

        // Reset every option of every makeup part before the preset is applied
        for (Object entry : map.entrySet()) {
            // The map is raw, so each entry is cast to Map.Entry. Only the values are used in this
            // loop, and the keys are ignored.
            MakeupItem part = (MakeupItem) ((Map.Entry) entry).getValue();
            for (MakeupSecondItem second : (List<MakeupSecondItem>) part.getItems()) {
                second.reset();
            }
        }

        // Each part is cast before its null check. A cast of null passes, so an absent key only
        // skips that hook, while a value of another type throws ClassCastException.
        FoundationMakeup foundationItem = (FoundationMakeup) map.get(
                "makeup_intensity_foundation");
        if (foundationItem != null) {
            // The hooks run after the reset loop, in a fixed order from foundation to pupil, so
            // each hook starts from items that have already been reset.
            applyFoundation(foundationItem);
        }

        LipstickMakeup lipMakeup = (LipstickMakeup) map.get("makeup_intensity_lip");
        if (lipMakeup != null) {
            applyLip(lipMakeup);
        }

        BlusherOption blushMakeup = (BlusherOption) map.get(
                "makeup_intensity_blusher");
        if (blushMakeup != null) {
            applyBlusher(blushMakeup);
        }

        EyebrowOption eyeBrowMakeup = (EyebrowOption) map.get(
                "makeup_intensity_eyeBrow");
        if (eyeBrowMakeup != null) {
            applyEyebrow(eyeBrowMakeup);
        }

        // The eye part is read as EyeShadowMakeup. A value of any other type under this key throws
        // ClassCastException.
        EyeShadowMakeup eyeMakeup = (EyeShadowMakeup) map.get("makeup_intensity_eye");
        if (eyeMakeup != null) {
            applyEye(eyeMakeup);
        }

        EyelinerMakeup eyelinerMakeup = (EyelinerMakeup) map.get(
                "makeup_intensity_eyeLiner");
        if (eyelinerMakeup != null) {
            applyEyeliner(eyelinerMakeup);
        }

        EyelashOption eyelashOptionMakeup = (EyelashOption) map.get(
                "makeup_intensity_eyelash");
        if (eyelashOptionMakeup != null) {
            applyEyelash(eyelashOptionMakeup);
        }

        HighlightMakeup highlightMakeup = (HighlightMakeup) map.get(
                "makeup_intensity_highlight");
        if (highlightMakeup != null) {
            applyHighlight(highlightMakeup);
        }

        ShadowMakeup shadowMakeup = (ShadowMakeup) map.get(
                "makeup_intensity_shadow");
        if (shadowMakeup != null) {
            applyShadow(shadowMakeup);
        }

        PupilMakeup pupilMakeup = (PupilMakeup) map.get("makeup_intensity_pupil");
        if (pupilMakeup != null) {
            applyPupil(pupilMakeup);
        }

        // super.apply runs last and receives the same map, which now holds the reset values with
        // the preset values on top.
        super.apply(request, map);
    }

    /**
     * apply calls each hook at most once per run, and only with a non-null part. A hook sets the
     * part's selected entry and that entry's values.
     */
    protected abstract void applyHighlight(HighlightMakeup item);

    protected abstract void applyFoundation(FoundationMakeup item);

    protected abstract void applyLip(LipstickMakeup item);

    protected abstract void applyBlusher(BlusherOption item);

    protected abstract void applyEyebrow(EyebrowOption item);

    protected abstract void applyEye(EyeShadowMakeup item);

    protected abstract void applyEyeliner(EyelinerMakeup item);

    protected abstract void applyEyelash(EyelashOption item);

    protected abstract void applyShadow(ShadowMakeup item);

    protected abstract void applyPupil(PupilMakeup item);

    // Falls back to the first entry when no name matches
    protected int indexOfItem(List<MakeupSecondItem> items, String name) {
        // The scan returns the first match, so when names are duplicated the lower index wins. An
        // empty list also returns 0, which callers pass straight to setSelectedIndex. A null name
        // throws NullPointerException from name.equals, while an entry whose name is null never
        // matches.
        for (int i = 0; i < items.size(); i++) {
            MakeupSecondItem item = items.get(i);
            if (name.equals(item.getName())) {
                return i;
            }
        }
        return 0;
    }

    // Falls back to the first entry when no name matches
    protected int indexOfColor(List<ListItem> items, String name) {
        // This is the same scan over color entries. For colors named "a", "b" and "c", the name
        // "c" gives 2 and the name "d" gives the fallback of 0.
        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            if (name.equals(item.getName())) {
                return i;
            }
        }
        return 0;
    }
}
