/*
 * Sets the sweet look on the parts that MakeupPresetBase.apply passes in. For each part, the hook
 * selects a named entry, reads the selected entry back and sets its intensity; blusher, eyebrow,
 * eyeliner and lip also pick a named color among the selected entry's colors. Any name that is not
 * found falls back to index 0.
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

public class SweetPreset extends MakeupPresetBase {

  @Override
  protected void applyBlusher(BlusherOption item) {
    // Blusher is given a light intensity of 0.28. If "blusher10" is absent, that value lands on
    // the first blusher entry.
    item.setSelectedIndex(indexOfItem(item.getItems(), "blusher10"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "blush_color_02"));
    second.setIntensity(0.28f);
  }

  @Override
  protected void applyEyebrow(EyebrowOption item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow14"));
    MakeupSecondItem second = item.getSelectedItem();
    // With the eyebrow colors "brow_color_00", "brow_color_01" and "brow_color_02", the lookup
    // returns 2. Without a match it returns 0.
    second.setColorIndex(indexOfColor(second.getColors(), "brow_color_02"));
    second.setIntensity(0.82f);
  }

  @Override
  protected void applyEyelash(EyelashOption item) {
    // Eyelash sets no color, so the reset color stays on "eyelash13".
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyelash13"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyEyeliner(EyelinerMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyeliner7"));
    MakeupSecondItem second = item.getSelectedItem();
    // The eyeliner color index refers to the colors of the entry selected on the line above.
    second.setColorIndex(indexOfColor(second.getColors(), "eyeliner_color_00"));
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyEye(EyeShadowMakeup item) {
    // The eye shadow entry is named "eyebrow1_1" and is set to 0.56.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow1_1"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.56f);
  }

  @Override
  protected void applyFoundation(FoundationMakeup item) {
    // Foundation runs first in MakeupPresetBase.apply. It selects "foundtion3" at 0.84.
    item.setSelectedIndex(indexOfItem(item.getItems(), "foundtion3"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.84f);
  }

  @Override
  protected void applyHighlight(HighlightMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "highlight2"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.81f);
  }

  @Override
  protected void applyLip(LipstickMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "lip5"));
    MakeupSecondItem second = item.getSelectedItem();
    // Lip uses "lip_style_02" among the colors of "lip5". Reading getSelectedItem before the
    // selection would color the entry that was selected earlier.
    second.setColorIndex(indexOfColor(second.getColors(), "lip_style_02"));
    second.setIntensity(0.85f);
  }

  @Override
  protected void applyPupil(PupilMakeup item) {
    // Pupil selects "pupil6" at 0.7, and this is the final hook of the run.
    item.setSelectedIndex(indexOfItem(item.getItems(), "pupil6"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyShadow(ShadowMakeup item) {
    // A miss on "shadow0" still selects index 0 and gives it the 0.7 intensity.
    item.setSelectedIndex(indexOfItem(item.getItems(), "shadow0"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }
}
