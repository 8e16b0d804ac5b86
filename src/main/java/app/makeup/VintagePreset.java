/*
 * Sets the vintage look on the parts that MakeupPresetBase.apply passes in. Each hook selects a
 * style entry by name and then sets that entry's intensity; blusher, eyebrow, eyeliner and lip
 * also pick a color by name among the selected entry's colors. Selection has to come before
 * getSelectedItem, because the values go onto whichever entry is selected at that moment.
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

public class VintagePreset extends MakeupPresetBase {

  @Override
  protected void applyBlusher(BlusherOption item) {
    // Blusher uses "blusher2" with "blush_color_02" at 0.28. If either name is missing, the lookup
    // falls back to index 0.
    item.setSelectedIndex(indexOfItem(item.getItems(), "blusher2"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setColorIndex(indexOfColor(second.getColors(), "blush_color_02"));
    second.setIntensity(0.28f);
  }

  @Override
  protected void applyEyebrow(EyebrowOption item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow15"));
    MakeupSecondItem second = item.getSelectedItem();
    // The "brow_color_00" search covers only the colors of "eyebrow15". A miss and a match at
    // position 0 both give index 0.
    second.setColorIndex(indexOfColor(second.getColors(), "brow_color_00"));
    second.setIntensity(0.4f);
  }

  @Override
  protected void applyEyelash(EyelashOption item) {
    // Eyelash sets only an intensity, so it keeps the color left by the reset in
    // MakeupPresetBase.apply.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyelash4"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.67f);
  }

  @Override
  protected void applyEyeliner(EyelinerMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyeliner5"));
    MakeupSecondItem second = item.getSelectedItem();
    // Eyeliner uses "eyeliner_color_01" among the colors of "eyeliner5" at 0.56.
    second.setColorIndex(indexOfColor(second.getColors(), "eyeliner_color_01"));
    second.setIntensity(0.56f);
  }

  @Override
  protected void applyEye(EyeShadowMakeup item) {
    // The eye shadow entry is named "eyebrow1_5" and is matched by exact string equality.
    item.setSelectedIndex(indexOfItem(item.getItems(), "eyebrow1_5"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyFoundation(FoundationMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "foundtion1"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.8f);
  }

  @Override
  protected void applyHighlight(HighlightMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "highlight6"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.7f);
  }

  @Override
  protected void applyLip(LipstickMakeup item) {
    item.setSelectedIndex(indexOfItem(item.getItems(), "lip1"));
    MakeupSecondItem second = item.getSelectedItem();
    // Lip uses "lip_style_05" among the colors of "lip1". If that color is missing, the first
    // color of the entry is used.
    second.setColorIndex(indexOfColor(second.getColors(), "lip_style_05"));
    second.setIntensity(0.8f);
  }

  @Override
  protected void applyPupil(PupilMakeup item) {
    // Pupil selects "pupil27" at a low 0.27. A missing name puts that intensity on the first pupil
    // entry.
    item.setSelectedIndex(indexOfItem(item.getItems(), "pupil27"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.27f);
  }

  @Override
  protected void applyShadow(ShadowMakeup item) {
    // Shadow selects "shadow0" by name and sets its intensity to 0.4.
    item.setSelectedIndex(indexOfItem(item.getItems(), "shadow0"));
    MakeupSecondItem second = item.getSelectedItem();
    second.setIntensity(0.4f);
  }
}
