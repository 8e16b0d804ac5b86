/*
 * Turns two stored setting indexes into concrete burst values: a shot count and a time in
 * milliseconds. Each getter reads its own key from AppSettings with a fallback index of 0. It maps
 * that index through a fixed table, so the stored value is a position in a choice list rather than
 * the number itself.
 */
package app.camera.helper;

public abstract class ContinuousShootingConfig {

    /**
     * Index 0, which is also the fallback when the key is unset, gives 2 shots, and index 9 gives
     * 100. Any index outside 0 to 11, including a negative one, yields Integer.MAX_VALUE.
     */
    public static int getContinuousShootingCount() {
        switch (AppSettings.getInstance().getInt("continuous_shooting_count", 0)) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 10;
            case 5:
                return 20;
            case 6:
                return 30;
            case 7:
                return 40;
            case 8:
                return 50;
            case 9:
                return 100;
            case 10:
                return 200;
            case 11:
                return 500;
            default:
                return Integer.MAX_VALUE;
        }
    }

    /**
     * Returns milliseconds: index 0 and the fallback give 0, index 9 gives 60000 (one minute), and
     * any index outside 0 to 15 gives 7200000, which is two hours.
     */
    public static int getContinuousShootingTime() {
        switch (AppSettings.getInstance().getInt("continuous_shooting_time", 0)) {
            case 0:
                return 0;
            case 1:
                return 1000;
            case 2:
                return 2000;
            case 3:
                return 3000;
            case 4:
                return 5000;
            case 5:
                return 10000;
            case 6:
                return 15000;
            case 7:
                return 20000;
            case 8:
                return 30000;
            case 9:
                return 60000;
            case 10:
                return 120000;
            case 11:
                return 300000;
            case 12:
                return 600000;
            case 13:
                return 1200000;
            case 14:
                return 1800000;
            case 15:
                return 3600000;
            default:
                return 7200000;
        }
    }

}
