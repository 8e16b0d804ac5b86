/*
 * Sets the rosy look on the parts that MakeupPresetBase.apply passes in. For each part, the hook
 * selects a named entry, reads the selected entry back and sets its intensity; blusher, eyebrow,
 * eyeliner and lip also pick a named color among that entry's colors. The selection has to come
 * first, because the later calls act on whatever getSelectedItem returns.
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

public class RosyPreset extends MakeupPresetBase {

  @Override
  protected void applyBlusher(BlusherOption item) {
    // Blusher uses "blusher3" with "blush_color_02" at 0.8. If either name is absent, the lookup
    // returns index 0.
    item.setSelectedIndex(indexOfItem(item.getItems(), "blusher3"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "blush_color_02"));
    second.setIntensity(0.8f);
  }

  @Override
  protected void applyEyebrow(EyebrowOption item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow3"));
    MakeupSecondItem second = item.getSelectedItem();
    // The eyebrow color is looked up in the colors of the entry selected two lines above, not
    // across all eyebrow entries.
    second.setColorIndex(indexOfColor(second.getColors(), "brow_color_00"));
    second.setIntensity(0.38f);
  }

  @Override
  protected void applyEyelash(EyelashOption item) {
    // Eyelash is set to the full 1.0 intensity. No color is set, so the reset color stays.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyelash14"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(1.0f);
  }

  @Override
  protected void applyEyeliner(EyelinerMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyeliner7"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "eyeliner_color_00"));
    // 0.550f is the same float as 0.55f. The eyeliner color is "eyeliner_color_00" of the selected
    // entry.
    second.setIntensity(0.550f);
  }

  @Override
  protected void applyEye(EyeShadowMakeup item) {
    // The eye shadow entry is named "eyebrow1_5" and runs at the full 1.0 intensity.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow1_5"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(1.0f);
  }

  @Override
  protected void applyFoundation(FoundationMakeup item) {
    // If "foundtion0" is not found, index 0 is used, so a hit on that name and a miss both select
    // the first foundation entry when it is listed first.
    item.setSelectedIndex(indexOfItem(item.getItems(), "foundtion0"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyHighlight(HighlightMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "highlight6"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyLip(LipstickMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "lip8"));
    MakeupSecondItem second = item.getSelectedItem();
    // Lip uses "lip_style_01" among the colors of "lip8". A missing color name falls back to that
    // entry's first color.
    second.setColorIndex(indexOfColor(second.getColors(), "lip_style_01"));
    second.setIntensity(0.82f);
  }

  @Override
  protected void applyPupil(PupilMakeup item) {
    // Pupil is the last hook called in MakeupPresetBase.apply, so it sets "pupil10" at 0.7 after
    // every other part.
    item.setSelectedIndex(indexOfItem(item.getItems(), "pupil10"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyShadow(ShadowMakeup item) {
    // Shadow selects "shadow2" by name and sets only its intensity.
    item.setSelectedIndex(indexOfItem(item.getItems(), "shadow2"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }
}
