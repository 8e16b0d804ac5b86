/*
 * Sets the simple look on the parts that MakeupPresetBase.apply passes in. Six parts select a
 * named entry and set its intensity, and blusher also picks a named color. Highlight, pupil and
 * shadow only select index 0 and set nothing else, so those entries keep the values that the reset
 * left.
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

public class SimplePreset extends MakeupPresetBase {

  @Override
  protected void applyBlusher(BlusherOption item) {
    // Blusher uses "blush_color_07" among the colors of "blusher5". A missing color name falls
    // back to that entry's first color.
    item.setSelectedIndex(indexOfItem(item.getItems(), "blusher5"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "blush_color_07"));
    second.setIntensity(0.4f);
  }

  @Override
  protected void applyEyebrow(EyebrowOption item) {
    // Eyebrow sets only an intensity, so the color left by the reset in MakeupPresetBase.apply
    // stays on the selected entry.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow8"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.4f);
  }

  @Override
  protected void applyEyelash(EyelashOption item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyelash14"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyEyeliner(EyelinerMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyeliner9"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyEye(EyeShadowMakeup item) {
    // The eye shadow entry is named "eyebrow1_1". It must be selected before getSelectedItem so
    // that 0.9 lands on it.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow1_1"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.9f);
  }

  @Override
  protected void applyFoundation(FoundationMakeup item) {
    // If "foundtion7" is missing, the full 1.0 intensity goes onto the first foundation entry.
    item.setSelectedIndex(indexOfItem(item.getItems(), "foundtion7"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(1.0f);
  }

  @Override
  protected void applyHighlight(HighlightMakeup item) {
    // Highlight takes index 0 directly with no lookup and no intensity.
    item.setSelectedIndex(0);
  }

  @Override
  protected void applyLip(LipstickMakeup item) {
    // Lip sets only an intensity of 0.8 and no lip color.
    item.setSelectedIndex(indexOfItem(item.getItems(), "lip15"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.8f);
  }

  @Override
  protected void applyPupil(PupilMakeup item) {
    // Pupil and shadow below are handled the same way as highlight: index 0, with the reset values
    // left in place.
    item.setSelectedIndex(0);
  }

  @Override
  protected void applyShadow(ShadowMakeup item) {
    item.setSelectedIndex(0);
  }
}
