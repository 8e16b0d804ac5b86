/*
 * Sets the nude look on the parts that MakeupPresetBase.apply passes in. Each hook selects a style
 * entry by name and then sets that entry's intensity; blusher, eyebrow, eyeliner and lip also look
 * up a color by name among the selected entry's colors. A name that is not found resolves to index
 * 0, so a renamed asset quietly changes which entry or color is used.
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

public class NudePreset extends MakeupPresetBase {

  @Override
  protected void applyBlusher(BlusherOption item) {
    // If "blusher1" is missing, the first blusher entry gets the "blush_color_02" color and the
    // 0.5 intensity.
    item.setSelectedIndex(indexOfItem(item.getItems(), "blusher1"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "blush_color_02"));
    second.setIntensity(0.5f);
  }

  @Override
  protected void applyEyebrow(EyebrowOption item) {
    // The "brow_color_00" search runs over the colors of the eyebrow entry that was just selected.
    // Because a miss also returns 0, a match at position 0 and a miss give the same index.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow11"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "brow_color_00"));
    second.setIntensity(0.35f);
  }

  @Override
  protected void applyEyelash(EyelashOption item) {
    // Eyelash sets no color, so it keeps the color left by the reset loop in
    // MakeupPresetBase.apply.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyelash3"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(1.0f);
  }

  @Override
  protected void applyEyeliner(EyelinerMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyeliner11"));
    MakeupSecondItem second = item.getSelectedItem();
    // Eyeliner uses "eyeliner_color_00" at 0.7. The color index is only meaningful for the entry
    // selected on the line above.
    second.setColorIndex(indexOfColor(second.getColors(), "eyeliner_color_00"));
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyEye(EyeShadowMakeup item) {
    // The eye shadow entry is named "eyebrow2_1" and is matched by exact equality.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow2_1"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyFoundation(FoundationMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "foundtion1"));
    MakeupSecondItem second = item.getSelectedItem();
    // 0.770f is the same float as 0.77f.
    second.setIntensity(0.770f);
  }

  @Override
  protected void applyHighlight(HighlightMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "highlight5"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.66f);
  }

  @Override
  protected void applyLip(LipstickMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "lip10"));
    MakeupSecondItem second = item.getSelectedItem();
    // Lip uses "lip_style_01" among the colors of "lip10". Reading getSelectedItem before
    // setSelectedIndex would color the entry that was selected earlier.
    second.setColorIndex(indexOfColor(second.getColors(), "lip_style_01"));
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyPupil(PupilMakeup item) {
    // Pupil selects "pupil13" at full intensity. Because pupil runs last in
    // MakeupPresetBase.apply, this is the final value set.
    item.setSelectedIndex(indexOfItem(item.getItems(), "pupil13"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(1.0f);
  }

  @Override
  protected void applyShadow(ShadowMakeup item) {
    // A miss on "shadow0" still gives index 0 and the 0.75 intensity.
    item.setSelectedIndex(indexOfItem(item.getItems(), "shadow0"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.75f);
  }
}
