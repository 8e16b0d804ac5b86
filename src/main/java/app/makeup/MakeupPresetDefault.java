/*
 * Shares MakeupPresetBase with MakeupPresetAlternate and differs in the item names and intensities
 * it writes. It sets no color index, so lip and blusher keep the color their chosen items already
 * carry.
 */
package app.makeup;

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
 * Default preset: for each makeup part, selects a named item, then sets that item's intensity to
 * a fixed value between 0 and 1.
 */
public class MakeupPresetDefault extends MakeupPresetBase {

    @Override
    protected void applyLip(LipstickMakeup option) {
        // As in each method here, setSelectedIndex has to come before getSelectedItem, so the 0.8
        // intensity goes to lip11 and not to the item that was selected before.
        option.setSelectedIndex(indexOfItem(option.getItems(), "lip11"));
        option.getSelectedItem().setIntensity(0.8f);
    }

    @Override
    protected void applyBlusher(BlusherOption option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "blusher9"));
        option.getSelectedItem().setIntensity(0.4f);
    }

    @Override
    protected void applyEyeliner(EyelinerMakeup option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "eyeliner7"));
        option.getSelectedItem().setIntensity(0.6f);
    }

    @Override
    protected void applyEyelash(EyelashOption option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "eyelash5"));
        option.getSelectedItem().setIntensity(0.7f);
    }

    @Override
    protected void applyEyebrow(EyebrowOption option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "eyebrow5"));
        option.getSelectedItem().setIntensity(0.4f);
    }

    @Override
    protected void applyShadow(ShadowMakeup option) {
        // shadow4 is also the shadow item of the alternate preset. Only the intensity differs: 0.4
        // here against 0.6 there.
        option.setSelectedIndex(indexOfItem(option.getItems(), "shadow4"));
        option.getSelectedItem().setIntensity(0.4f);
    }

    @Override
    protected void applyEye(EyeShadowMakeup option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "eyebrow2_1"));
        option.getSelectedItem().setIntensity(0.9f);
    }

    @Override
    protected void applyFoundation(FoundationMakeup option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "foundtion4"));
        option.getSelectedItem().setIntensity(0.7f);
    }

    @Override
    protected void applyPupil(PupilMakeup option) {
        // The pupil is chosen by position, not by name. Index 0 is the first item in the list, and
        // no intensity is changed.
        option.setSelectedIndex(0);
    }

    @Override
    protected void applyHighlight(HighlightMakeup option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "highlight8"));
        option.getSelectedItem().setIntensity(0.5f);
    }
}
