// Stand-in for the face-effects render kit: its AI/tracking engine. It keeps the models loaded and
// the settings asked for; it tracks nothing itself, so face count and brightness are what a frame
// source reported last.
package engine;

import java.util.EnumMap;
import java.util.Map;

import ai.AiMode;
import ai.AiType;
import camera.InputType;
import camera.SourceMode;

public class CameraEngine {
    private static final CameraEngine instance = new CameraEngine();
    private final Map<AiType, String> models = new EnumMap<>(AiType.class);
    private InputType inputType = InputType.VIDEO;
    private SourceMode sourceMode = SourceMode.VIDEO;
    private AiMode segmentMode;
    private boolean asyncTracking, segmentationEnabled;
    private int preloadFlags, detectMode, landmarkLevel, maxFaces = 1, maxHands = 1;
    private int cameraId;
    private volatile int faceCount;
    private volatile float brightness;

    public static CameraEngine getInstance() {
        return instance;
    }

    public synchronized void loadModel(String path, AiType type) {
        if (path != null) {
            models.put(type, path);
        }
    }

    public synchronized boolean isLoaded(AiType type) {
        return models.containsKey(type);
    }

    public synchronized void setInputType(InputType type) {
        inputType = type;
    }

    public synchronized InputType getInputType() {
        return inputType;
    }

    public synchronized void setSourceMode(SourceMode mode) {
        sourceMode = mode;
    }

    public synchronized SourceMode getSourceMode() {
        return sourceMode;
    }

    public void setAsyncTracking(boolean async) {
        asyncTracking = async;
    }

    public void setPreloadFlags(int flags) {
        preloadFlags = flags;
    }

    public void setDetectMode(int mode) {
        detectMode = mode;
    }

    public void setLandmarkLevel(int level) {
        landmarkLevel = level;
    }

    public void setMaxFaces(int count) {
        maxFaces = count;
    }

    public void setMaxHands(int count) {
        maxHands = count;
    }

    public void setSegmentMode(AiMode mode) {
        segmentMode = mode;
    }

    public void setSegmentationEnabled(boolean enabled) {
        segmentationEnabled = enabled;
    }

    public boolean isSegmentationEnabled() {
        return segmentationEnabled;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int id) {
        cameraId = id;
    }

    /** Faces found in the last frame, as reported by the frame source (at most maxFaces). */
    public int getFaceCount() {
        return Math.min(faceCount, maxFaces);
    }

    public void setFaceCount(int count) {
        faceCount = count;
    }

    /** Light level (0..1) of the last frame of the given camera, as reported by the frame source. */
    public float getBrightness(int camera) {
        return brightness;
    }

    public void setBrightness(float value) {
        brightness = value;
    }
}
