package f4;

import com.prisario.camera.model.video.CameraVideoItem;

/**
 * Posted to the old bottom overlays when the duet video changes; the page is null when none is set.
 */
public class EventCameraPage {

    private final CameraVideoItem mPage;

    public EventCameraPage(CameraVideoItem page) {
        mPage = page;
    }

    public CameraVideoItem getPage() {
        return mPage;
    }
}
