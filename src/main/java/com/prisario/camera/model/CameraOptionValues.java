package com.prisario.camera.model;

/**
 * Maps the old camera's stored choices to their values: the video duration list
 * (camera_video_duration_layout: 3 min, 60 s), the timer switch and the speed selector
 * (0.25x, 0.5x, 1x, 2x, 4x).
 */
public class CameraOptionValues {

    private static final int[] DURATIONS = {180, 60};
    private static final int[] TIMER_SECONDS = {0, 3, 5, 10};
    private static final float[] SPEEDS = {0.25f, 0.5f, 1f, 2f, 4f};

    /**
     * The list index of a duration in seconds; an unknown duration gives the 60 s entry.
     */
    public static int getDurationIndex(int duration) {
        for (int i = 0; i < DURATIONS.length; i++) {
            if (DURATIONS[i] == duration) {
                return i;
            }
        }
        return 1;
    }

    public static int getDuration(int index) {
        return DURATIONS[Math.max(0, Math.min(DURATIONS.length - 1, index))];
    }

    /**
     * Countdown seconds for the timer index; 0 captures at once.
     */
    public static int getTimerSeconds(int timerIndex) {
        return timerIndex > 0 && timerIndex < TIMER_SECONDS.length ? TIMER_SECONDS[timerIndex] : 0;
    }

    public static float getSpeed(int speedIndex) {
        return SPEEDS[Math.max(0, Math.min(SPEEDS.length - 1, speedIndex))];
    }
}
