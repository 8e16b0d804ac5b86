package w3;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.model.CameraSettings;

/**
 * The old camera's cosmetic groups with a state of their own: Lipstick (0 matte, 1 moist, 2 pearl)
 * and Eyebrow (0 mist, 1 misty). The icon and name show the group's current state.
 */
public class CosmeticState {

    public static boolean hasState(String group) {
        return "Lipstick".equals(group) || "Eyebrow".equals(group);
    }

    public static int getStateIcon(String group) {
        if ("Lipstick".equals(group)) {
            int state = CameraSettings.getInstance().getLipstickState();
            return state == 0 ? R.drawable.icon_makeup_lip_fog
                    : state == 1 ? R.drawable.icon_makeup_lip_moist : R.drawable.icon_makeup_lip_pearl;
        }
        return CameraSettings.getInstance().getEyebrowState() == 0
                ? R.drawable.cosmetic_eyebrow_mist : R.drawable.cosmetic_eyebrow_misty;
    }

    public static int getStateName(String group) {
        if ("Lipstick".equals(group)) {
            int state = CameraSettings.getInstance().getLipstickState();
            return state == 0 ? R.string.makeup_lip_fog
                    : state == 1 ? R.string.makeup_lip_moist1 : R.string.makeup_lip_pearl;
        }
        return CameraSettings.getInstance().getEyebrowState() == 0
                ? R.string.cosmetic_eyebrow_mist : R.string.cosmetic_eyebrow_misty;
    }
}
