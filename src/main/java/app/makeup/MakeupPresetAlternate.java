package app.makeup;

import app.makeup.item.MakeupSecondItem;
import app.makeup2.BlusherOption;
import app.makeup2.EyebrowOption;
import app.makeup2.EyelashOption;
import app.makeup2.EyelinerMakeup;
import app.makeup2.FoundationMakeup;
import app.makeup2.HighlightMakeup;
import app.makeup2.LipAdjust;
import app.makeup2.LipstickMakeup;
import app.makeup2.PupilMakeup;
import app.makeup2.ShadowMakeup;

/**
 * Alternate preset: it covers the same parts as the default one but uses other item names and
 * strengths. Lip and blusher also pick a second-item color by name before setting its intensity.
 */
public class MakeupPresetAlternate extends MakeupPresetBase {

    @Override
    protected void applyLip(LipstickMakeup option) {
        option.setIntensity(indexOfItem(option.getItems(), "lip8"));
        MakeupSecondItem second = option.getSecondItem();
        // The color index is looked up in the second item's own list, not in the option's list.
        second.setColor(indexOfColor(second.getItems(), "lip_style_04"));
        second.setIntensity(0.5f);
    }

    @Override
    protected void applyBlusher(BlusherOption option) {
        option.setIntensity(indexOfItem(option.getItems(), "blusher5"));
        MakeupSecondItem second = option.getSecondItem();
        second.setColor(indexOfColor(second.getItems(), "blush_color_02"));
        second.setIntensity(0.4f);
    }

    @Override
    protected void applyEyeliner(EyelinerMakeup option) {
        option.setIntensity(indexOfItem(option.getItems(), "eyeliner4"));
        option.getSecondItem().setIntensity(0.5f);
    }

    @Override
    protected void applyEyelash(EyelashOption option) {
        option.setIntensity(indexOfItem(option.getItems(), "eyelash14"));
        option.getSecondItem().setIntensity(0.5f);
    }

    @Override
    protected void applyEyebrow(EyebrowOption option) {
        option.setIntensity(indexOfItem(option.getItems(), "eyebrow4"));
        option.getSecondItem().setIntensity(0.5f);
    }

    @Override
    protected void applyShadow(ShadowMakeup option) {
        option.setIntensity(indexOfItem(option.getItems(), "shadow4"));
        option.getSecondItem().setIntensity(0.6f);
    }

    @Override
    protected void applyEye(LipAdjust option) {
        option.setIntensity(indexOfItem(option.getItems(), "eyebrow2_2"));
        option.getSecondItem().setIntensity(0.7f);
    }

    @Override
    protected void applyFoundation(FoundationMakeup option) {
        option.setIntensity(indexOfItem(option.getItems(), "foundtion2"));
        option.getSecondItem().setIntensity(0.7f);
    }

    /**
     * Unlike the default preset, pupil gets a named item here, and it still has no second-item
     * setting.
     */
    @Override
    protected void applyPupil(PupilMakeup option) {
        option.setIntensity(indexOfItem(option.getItems(), "pupil5"));
    }

    @Override
    protected void applyHighlight(HighlightMakeup option) {
        option.setIntensity(indexOfItem(option.getItems(), "highlight1"));
        option.getSecondItem().setIntensity(0.7f);
    }
}
