package r6;

import app.camera.helper.ContinuousShootingConfig;
import taken.TakeSession;
import taken.TakeStateListener;

/**
 * A burst ("continuous_shooting"): the number of photos set by "continuous_shooting_count", each
 * saved at once. After each shot onTakeProgress reports (total << 32) | taken; the burst panel asks
 * for the next shot after the set interval (takeNextShot) until the total is reached.
 */
public class BurstTakeSession extends TakeSession {

    private int mTotal;
    private int mCount;

    public BurstTakeSession(TakeStateListener listener) {
        super(true, listener);
    }

    @Override
    public boolean isContinuous() {
        return true;
    }

    @Override
    public void start() {
        if (isTaking()) {
            return;
        }
        mTotal = ContinuousShootingConfig.getContinuousShootingCount();
        mCount = 0;
        super.start();
    }

    public void takeNextShot() {
        if (isTaking() && mCount < mTotal) {
            requestShot();
        }
    }

    /**
     * Stops the burst; it ended well when a shot was saved.
     */
    @Override
    public void cancel() {
        if (isTaking()) {
            finish(mCount > 0);
        }
    }

    @Override
    protected void onShotStored(boolean success) {
        if (!success) {
            finish(mCount > 0);
            return;
        }
        mCount++;
        if (mListener != null) {
            mListener.onTakeProgress(this, (long) mTotal << 32 | mCount);
        }
        if (mCount >= mTotal) {
            finish(true);
        }
    }
}
