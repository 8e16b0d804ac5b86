package taken;

import android.graphics.Bitmap;

/**
 * Progress of a TakeSession, on the main thread.
 */
public interface TakeStateListener {

    /**
     * The picture of a photo, as it is being stored.
     */
    void onBitmapObtain(Bitmap bitmap);

    /**
     * A photo, burst, recording or save has begun.
     */
    void onTakeStarted(TakeSession session);

    /**
     * Recording: milliseconds recorded. Burst: shots taken in the low 32 bits, the total in the
     * high 32 bits.
     */
    void onTakeProgress(TakeSession session, long progress);

    /**
     * The take or save is over; isSuccess() tells how it went.
     */
    void onTakeEnded(TakeSession session);
}
