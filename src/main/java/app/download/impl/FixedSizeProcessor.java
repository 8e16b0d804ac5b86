package app.download.impl;

/**
 * Accepts a downloaded list only when its config version is at least the fixed version this
 * build was made for; an older cached list is ignored in favour of the bundled one.
 */
public class FixedSizeProcessor {
    private final int minVersion;

    public FixedSizeProcessor(int minVersion) {
        this.minVersion = minVersion;
    }

    public boolean accept(int version) {
        return version >= minVersion;
    }
}
