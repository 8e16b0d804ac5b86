/*
 * Sets the natural look on the parts that MakeupPresetBase.apply passes in. Seven parts select a
 * named entry and set its intensity, and no hook sets a color. Pupil and shadow only select index
 * 0, so those entries keep the intensity that the reset left.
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

public class NaturalPreset extends MakeupPresetBase {

  @Override
  protected void applyBlusher(BlusherOption item) {
    // If "blusher7" is absent, index 0 is selected and the 0.4 intensity applies to the first
    // blusher entry.
    item.setSelectedIndex(indexOfItem(item.getItems(), "blusher7"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.4f);
  }

  @Override
  protected void applyEyebrow(EyebrowOption item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow5"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.6f);
  }

  @Override
  protected void applyEyelash(EyelashOption item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyelash7"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.6f);
  }

  @Override
  protected void applyEyeliner(EyelinerMakeup item) {
    // Eyeliner sets only an intensity, so the color left by the reset in MakeupPresetBase.apply
    // stays on the selected entry.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyeliner7"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.6f);
  }

  @Override
  protected void applyEye(EyeShadowMakeup item) {
    // The eye shadow entry is named "eyebrow2_1". Selecting it first makes getSelectedItem return
    // that entry for the intensity.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow2_1"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyFoundation(FoundationMakeup item) {
    // Foundation and highlight are both set to a full 1.0 intensity.
    item.setSelectedIndex(indexOfItem(item.getItems(), "foundtion5"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(1.0f);
  }

  @Override
  protected void applyHighlight(HighlightMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "highlight0"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(1.0f);
  }

  @Override
  protected void applyLip(LipstickMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "lip3"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyPupil(PupilMakeup item) {
    // Pupil takes index 0 directly with no lookup, and no intensity is written to it.
    item.setSelectedIndex(0);
  }

  @Override
  protected void applyShadow(ShadowMakeup item) {
    // Shadow is handled the same way as pupil: it is set to index 0 and left at its reset values.
    item.setSelectedIndex(0);
  }
}
