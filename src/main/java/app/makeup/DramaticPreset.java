/*
 * Sets the dramatic look on the parts that MakeupPresetBase.apply passes in. Each hook selects a
 * named style entry, reads back the selected entry and sets its intensity; eyebrow, eyeliner and
 * lip also look up a color by name among that entry's colors. Any name that is not found resolves
 * to index 0, both for entries and for colors.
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

public class DramaticPreset extends MakeupPresetBase {

  @Override
  protected void applyBlusher(BlusherOption item) {
    // A "blusher10" miss gives index 0. Blusher sets no color here, so the reset color stays.
    item.setSelectedIndex(indexOfItem(item.getItems(), "blusher10"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.5f);
  }

  @Override
  protected void applyEyebrow(EyebrowOption item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow4"));
    MakeupSecondItem second = item.getSelectedItem();
    // The "brow_color_02" search runs over the colors of the eyebrow entry selected just above.
    // With colors named "brow_color_00", "brow_color_01" and "brow_color_02", it returns 2.
    second.setColorIndex(indexOfColor(second.getColors(), "brow_color_02"));
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyEyelash(EyelashOption item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyelash14"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyEyeliner(EyelinerMakeup item) {
    // Eyeliner is given a light intensity of 0.33 and the "eyeliner_color_00" color of the chosen
    // entry.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyeliner11"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "eyeliner_color_00"));
    second.setIntensity(0.33f);
  }

  @Override
  protected void applyEye(EyeShadowMakeup item) {
    // The eye shadow entry is named "eyebrow1_2". Its 0.32 intensity is the lowest value set in
    // this preset.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow1_2"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.32f);
  }

  @Override
  protected void applyFoundation(FoundationMakeup item) {
    // Foundation is the first hook that MakeupPresetBase.apply calls. This selection and its 0.8
    // intensity are set before any other part.
    item.setSelectedIndex(indexOfItem(item.getItems(), "foundtion1"));
    MakeupSecondItem second = item.getSelectedItem();

    second.setIntensity(0.8f);
  }

  @Override
  protected void applyHighlight(HighlightMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "highlight9"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.5f);
  }

  @Override
  protected void applyLip(LipstickMakeup item) {
    // Lip uses the entry "lip20" with the "lip_style_04" color and an intensity of 0.95. A miss on
    // either name falls back to index 0.
    item.setSelectedIndex(indexOfItem(item.getItems(), "lip20"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "lip_style_04"));
    second.setIntensity(0.95f);
  }

  @Override
  protected void applyPupil(PupilMakeup item) {
    // The pupil entry is named "pupil1_4". A missing name puts the 0.7 intensity on the first
    // pupil entry.
    item.setSelectedIndex(indexOfItem(item.getItems(), "pupil1_4"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyShadow(ShadowMakeup item) {
    // Shadow uses "shadow0" at 0.4, matched by exact name like the other parts.
    item.setSelectedIndex(indexOfItem(item.getItems(), "shadow0"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.4f);
  }
}
