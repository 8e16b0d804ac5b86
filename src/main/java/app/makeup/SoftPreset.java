/*
 * Sets the soft look on the parts that MakeupPresetBase.apply passes in. Each hook selects a style
 * entry by name and sets that entry's intensity, and some parts also set a color. Name lookups use
 * indexOfItem and indexOfColor, which return index 0 on a miss, so a missing name changes the
 * result without any error.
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

public class SoftPreset extends MakeupPresetBase {

  @Override
  protected void applyBlusher(BlusherOption item) {
    // If "blusher3" is absent, the first blusher entry receives "blush_color_02" and an intensity
    // of 0.80, which is the same float as 0.8.
    item.setSelectedIndex(indexOfItem(item.getItems(), "blusher3"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "blush_color_02"));
    second.setIntensity(0.80f);
  }

  @Override
  protected void applyEyebrow(EyebrowOption item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow3"));
    MakeupSecondItem second = item.getSelectedItem();
    int c = indexOfColor(second.getColors(), "brow_color_03");
    c = 3;
    second.setColorIndex(c);
    second.setIntensity(0.77f);
  }

  @Override
  protected void applyEyelash(EyelashOption item) {
    // Eyelash sets no color and keeps the color left by the reset loop in MakeupPresetBase.apply.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyelash3"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyEyeliner(EyelinerMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyeliner7"));
    MakeupSecondItem second = item.getSelectedItem();
    // The "eyeliner_color_03" search covers only the colors of the eyeliner entry selected on the
    // line above.
    second.setColorIndex(indexOfColor(second.getColors(), "eyeliner_color_03"));
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyEye(EyeShadowMakeup item) {
    // The eye shadow entry is named "eyebrow1_2". The selection must come first so that 0.42 is
    // set on this entry.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow1_2"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.42f);
  }

  @Override
  protected void applyFoundation(FoundationMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "foundtion5"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.8f);
  }

  @Override
  protected void applyHighlight(HighlightMakeup item) {
    // Highlight selects "highlight2" at 0.71. A miss puts that intensity on the first entry.
    item.setSelectedIndex(indexOfItem(item.getItems(), "highlight2"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.71f);
  }

  @Override
  protected void applyLip(LipstickMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "lip6"));
    MakeupSecondItem second = item.getSelectedItem();
    // Lip uses "lip_style_04" among the colors of "lip6" at 0.9.
    second.setColorIndex(indexOfColor(second.getColors(), "lip_style_04"));
    second.setIntensity(0.9f);
  }

  @Override
  protected void applyPupil(PupilMakeup item) {
    // Pupil runs last in MakeupPresetBase.apply. It selects "pupil3" at 0.49.
    item.setSelectedIndex(indexOfItem(item.getItems(), "pupil3"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.49f);
  }

  @Override
  protected void applyShadow(ShadowMakeup item) {
    // Shadow selects "shadow3" by exact name and sets its intensity to 0.9.
    item.setSelectedIndex(indexOfItem(item.getItems(), "shadow3"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.9f);
  }
}
