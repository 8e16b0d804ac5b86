/*
 * Sets the cool look on the parts that MakeupPresetBase.apply passes in. Unlike most presets, no
 * hook here sets a color, so every part keeps the color index left by the reset. Eight parts
 * select an entry by name and set its intensity. Pupil only selects index 0 and sets no intensity.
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

public class CoolPreset extends MakeupPresetBase {

  @Override
  protected void applyBlusher(BlusherOption item) {
    // If "blusher9" is missing, indexOfItem returns 0 and the 0.4 intensity goes onto the first
    // blusher entry.
    item.setSelectedIndex(indexOfItem(item.getItems(), "blusher9"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.4f);
  }

  @Override
  protected void applyEyebrow(EyebrowOption item) {
    // Only the intensity changes on the selected eyebrow entry; its color stays at the value the
    // reset loop in MakeupPresetBase.apply left.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow5"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.5f);
  }

  @Override
  protected void applyEyelash(EyelashOption item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyelash14"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.6f);
  }

  @Override
  protected void applyEyeliner(EyelinerMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyeliner11"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.4f);
  }

  @Override
  protected void applyEye(EyeShadowMakeup item) {
    // The eye shadow entry is named "eyebrow1_5". setSelectedIndex must run before getSelectedItem
    // so that 0.8 is set on this entry.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow1_5"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.8f);
  }

  @Override
  protected void applyFoundation(FoundationMakeup item) {
    // The foundation is set to the full 1.0 intensity, the highest value in this preset.
    item.setSelectedIndex(indexOfItem(item.getItems(), "foundtion2"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(1.0f);
  }

  @Override
  protected void applyHighlight(HighlightMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "highlight9"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.5f);
  }

  @Override
  protected void applyLip(LipstickMakeup item) {
    // Lip sets an intensity of 0.86 without a color lookup, unlike the presets that also pick a
    // "lip_style" color.
    item.setSelectedIndex(indexOfItem(item.getItems(), "lip17"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.86f);
  }

  @Override
  protected void applyPupil(PupilMakeup item) {
    // Pupil takes index 0 directly with no name lookup and no intensity, so the entry at index 0
    // keeps the intensity left by reset().
    item.setSelectedIndex(0);
  }

  @Override
  protected void applyShadow(ShadowMakeup item) {
    // "shadow4" is matched by exact name. If it is absent, index 0 is used and receives the 0.5
    // intensity.
    item.setSelectedIndex(indexOfItem(item.getItems(), "shadow4"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.5f);
  }
}
