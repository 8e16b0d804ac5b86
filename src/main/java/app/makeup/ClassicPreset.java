/*
 * Sets the classic look on the parts that MakeupPresetBase.apply passes in. For each part, the
 * hook selects a style entry by name and then writes that entry's intensity; blusher, eyebrow,
 * eyeliner and lip also get a color looked up by name among that entry's colors. The order is
 * select, read selected, set values, because the colors and intensity belong to the selected
 * entry.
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

public class ClassicPreset extends MakeupPresetBase {

  @Override
  protected void applyBlusher(BlusherOption item) {
    // When "blusher5" is absent from getItems, the index falls back to 0, and the "blush_color_02"
    // lookup and the 0.45 intensity then apply to the first blusher entry.
    item.setSelectedIndex(indexOfItem(item.getItems(), "blusher5"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "blush_color_02"));
    second.setIntensity(0.45f);
  }

  @Override
  protected void applyEyebrow(EyebrowOption item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow4"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "brow_color_00"));
    second.setIntensity(0.33f);
  }

  @Override
  protected void applyEyelash(EyelashOption item) {
    // 0.850f is the same float as 0.85f. Eyelash sets no color, so it keeps the color left by the
    // reset in MakeupPresetBase.apply.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyelash15"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.850f);
  }

  @Override
  protected void applyEyeliner(EyelinerMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyeliner5"));
    MakeupSecondItem second = item.getSelectedItem();
    // The eyeliner color index is looked up in the colors of the entry chosen just above. If that
    // entry has no "eyeliner_color_03", its first color is used.
    second.setColorIndex(indexOfColor(second.getColors(), "eyeliner_color_03"));
    second.setIntensity(0.6f);
  }

  @Override
  protected void applyEye(EyeShadowMakeup item) {
    // The eye shadow entry is named "eyebrow4_1" and is matched by exact string equality in
    // indexOfItem, so a difference in case is a miss.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow4_1"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.6f);
  }

  @Override
  protected void applyFoundation(FoundationMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "foundtion6"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyHighlight(HighlightMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "highlight9"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.62f);
  }

  @Override
  protected void applyLip(LipstickMakeup item) {
    // Lip is the only part in this preset set to an intensity of 1.0. Its color comes from the
    // "lip_style_04" search over the selected lip entry's colors.
    item.setSelectedIndex(indexOfItem(item.getItems(), "lip6"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "lip_style_04"));
    second.setIntensity(1.0f);
  }

  @Override
  protected void applyPupil(PupilMakeup item) {
    // The pupil value of 0.850f matches the eyelash intensity; neither part sets a color.
    item.setSelectedIndex(indexOfItem(item.getItems(), "pupil10"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.850f);
  }

  @Override
  protected void applyShadow(ShadowMakeup item) {
    // "shadow0" is selected by name and not by position, so it still works if the list order
    // changes. A miss silently gives index 0.
    item.setSelectedIndex(indexOfItem(item.getItems(), "shadow0"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }
}
