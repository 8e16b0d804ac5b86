/*
 * Sets the bold look on the parts that MakeupPresetBase.apply passes in. Each of the ten hooks
 * picks a style entry by name, then sets that entry's intensity, and for blusher, eyebrow,
 * eyeliner and lip also its color. Every hook selects before it calls getSelectedItem, because the
 * values go onto whichever entry is selected at that moment.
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

public class BoldPreset extends MakeupPresetBase {

  @Override
  protected void applyBlusher(BlusherOption item) {
    // If no entry is named "blusher8", indexOfItem returns 0, so the color and the 0.5 intensity
    // land on the first blusher entry instead.
    item.setSelectedIndex(indexOfItem(item.getItems(), "blusher8"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "blush_color_02"));
    second.setIntensity(0.5f);
  }

  @Override
  protected void applyEyebrow(EyebrowOption item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow3"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "brow_color_00"));
    second.setIntensity(0.4f);
  }

  @Override
  protected void applyEyelash(EyelashOption item) {
    // No color index is set for eyelash, so the selected entry keeps whatever color the reset in
    // MakeupPresetBase.apply left on it.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyelash7"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.72f);
  }

  @Override
  protected void applyEyeliner(EyelinerMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyeliner6"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "eyeliner_color_04"));
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyEye(EyeShadowMakeup item) {
    // The eye shadow entry is looked up by the name "eyebrow6_4". A miss falls back to index 0, as
    // it does for every other part.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow6_4"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.82f);
  }

  @Override
  protected void applyFoundation(FoundationMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "foundtion2"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyHighlight(HighlightMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "highlight2"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyLip(LipstickMakeup item) {
    // indexOfColor searches the colors of the lip entry selected on this line. Reading
    // getSelectedItem before this call would color the entry that was selected earlier.
    item.setSelectedIndex(indexOfItem(item.getItems(), "lip17"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "lip_style_04"));
    second.setIntensity(0.85f);
  }

  @Override
  protected void applyPupil(PupilMakeup item) {
    // Pupil is the last hook that MakeupPresetBase.apply calls, so this full 1.0 intensity is set
    // after every other part.
    item.setSelectedIndex(indexOfItem(item.getItems(), "pupil4"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(1.0f);
  }

  @Override
  protected void applyShadow(ShadowMakeup item) {
    // The shadow lookup follows the same pattern: select "shadow1", or index 0 if it is absent,
    // then set only the intensity.
    item.setSelectedIndex(indexOfItem(item.getItems(), "shadow1"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }
}
