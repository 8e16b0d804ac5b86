/*
 * Category that removes makeup: it starts at selected index 0, builds no items, and leaves
 * applyIntensity and applyEffect to the inherited behaviour without adding anything to the
 * request.
 */
package app.makeup2;

import cam.sweet.selfie.effect.camera.R;

import effect.EffectRequest;

import java.util.List;

public class NoneMakeup extends CustomMakeupItem {
    @Override
    protected void populateItems(List items) {}

    @Override
    public String getIntensityKey() {
        return "makeup_none";
    }

    @Override
    public void applyIntensity(EffectRequest request) {
        super.applyIntensity(request);
    }

    @Override
    public void applyEffect(EffectRequest request) {
        super.applyEffect(request);
    }

    public NoneMakeup(int id) {
        super(id, 0, R.string.makeup_radio_remove, R.drawable.vector_makeup_custom_none);
    }
}
