// Stand-in for the face-effects render kit's recorder events.
package record;

import java.io.File;

/**
 * Events of VideoRecordHelper, delivered on the recorder's thread.
 */
public interface RecordingCallback {

    void onPrepared();

    /**
     * Recorded time in milliseconds.
     */
    void onProgress(Long time);

    void onRecordFinished(File file);
}
