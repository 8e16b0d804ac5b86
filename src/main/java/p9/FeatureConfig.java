package p9;

/**
 * Feature switches of the old camera.
 */
public class FeatureConfig {

    public static final boolean ENABLE_DUET = true;
}
