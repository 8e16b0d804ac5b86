/*
 * Second preset for the makeup editor. Each override picks one item of a makeup part by name and
 * then tunes the picked item, so a caller in the base class can build the whole look one part at a
 * time. Lip and blusher also choose a named color inside the chosen item. Pupil only changes the
 * selection.
 */
package app.makeup;

import makeup.model.MakeupSecondItem;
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

public class MakeupPresetAlternate extends MakeupPresetBase {

    @Override
    protected void applyLip(LipstickMakeup option) {
        // The selection changes first because getSelectedItem on the next line reads it. The color
        // and the 0.5 intensity then go to the lip8 item, not to whatever item was chosen before.
        option.setSelectedIndex(indexOfItem(option.getItems(), "lip8"));
        MakeupSecondItem second = option.getSelectedItem();
        // The color is looked up in the chosen item's own color list, so the same name can sit at
        // a different index in each item.
        second.setColorIndex(indexOfColor(second.getColors(), "lip_style_04"));
        second.setIntensity(0.5f);
    }

    @Override
    protected void applyBlusher(BlusherOption option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "blusher5"));
        MakeupSecondItem second = option.getSelectedItem();
        second.setColorIndex(indexOfColor(second.getColors(), "blush_color_02"));
        second.setIntensity(0.4f);
    }

    @Override
    protected void applyEyeliner(EyelinerMakeup option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "eyeliner4"));
        option.getSelectedItem().setIntensity(0.5f);
    }

    @Override
    protected void applyEyelash(EyelashOption option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "eyelash14"));
        option.getSelectedItem().setIntensity(0.5f);
    }

    @Override
    protected void applyEyebrow(EyebrowOption option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "eyebrow4"));
        option.getSelectedItem().setIntensity(0.5f);
    }

    @Override
    protected void applyShadow(ShadowMakeup option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "shadow4"));
        option.getSelectedItem().setIntensity(0.6f);
    }

    @Override
    protected void applyEye(EyeShadowMakeup option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "eyebrow2_2"));
        option.getSelectedItem().setIntensity(0.7f);
    }

    @Override
    protected void applyFoundation(FoundationMakeup option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "foundtion2"));
        option.getSelectedItem().setIntensity(0.7f);
    }

    @Override
    protected void applyPupil(PupilMakeup option) {
        // Only the selection is set here. Unlike the other parts, no intensity is written, so the
        // pupil item keeps the intensity it already has.
        option.setSelectedIndex(indexOfItem(option.getItems(), "pupil5"));
    }

    @Override
    protected void applyHighlight(HighlightMakeup option) {
        option.setSelectedIndex(indexOfItem(option.getItems(), "highlight1"));
        option.getSelectedItem().setIntensity(0.7f);
    }
}
