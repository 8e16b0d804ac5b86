/*
 * Asks the package manager for the launcher activity and builds it with Robolectric. It renders
 * the decor view to a 720x1280 PNG, then follows the next started activity that names a component.
 * Native graphics mode makes the canvas draw real pixels into the saved bitmaps. When a screen
 * starts nothing but has a start button, it clicks it and accepts the agreement dialog to find the
 * next screen. The walk stops after ten screens or when nothing further starts, so a loop between
 * screens still ends.
 */
package cam.sweet.selfie.effect.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not a test: surefire runs it only by name). Starts the manifest's
 * launcher activity under Robolectric, follows each screen it opens and saves a PNG of each under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Without a launcher it prints a note and returns, so the run passes with no pictures.
        if (launchers.isEmpty()) {
            System.out.println("StartApp: the manifest has no launcher activity yet; nothing to start.");
            return;
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // setClassName changes the main intent itself and returns it.
        Intent next = main.setClassName(RuntimeEnvironment.getApplication(),
                launchers.get(0).activityInfo.name);
        for (int i = 0; next != null && i < 10; i++) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // Building with the started intent lets the screen read the extras it was opened with.
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Lists load on worker threads: give them a moment before the picture.
            for (int wait = 0; wait < 50; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // The counter prefixes each file, so with i = 2 and a class Foo the picture is
            // 2_Foo.png and files sort in visit order.
            File png = new File(dir, i + "_" + type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("StartApp: " + type.getName() + " -> " + png);
            // Read before the start-button check, so the guide path runs only when the screen
            // opened nothing on its own.
            next = nextScreen(activity);
            View start = activity.findViewById(R.id.start_btn);
            if (next == null && start != null) {
                // The first-run guide waits for Start and the privacy agreement: accept both.
                start.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Dialog agreement = ShadowDialog.getLatestDialog();
                if (agreement != null && agreement.isShowing()) {
                    View root = agreement.getWindow().getDecorView();
                    // The dialog is saved as i_agreement.png before it is dismissed.
                    save(root, new File(dir, i + "_agreement.png"));
                    tap(root, activity.getString(R.string.agreement_dialog_accept));
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // Read again, since accepting may be what starts the next screen.
                next = nextScreen(activity);
            }
        }
    }

    /**
     * Skips started intents without an explicit component, which would make getComponent() null in
     * the loop's Class.forName call.
     */
    private static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Taps the view showing this text. */
    private static boolean tap(View view, String text) {
        // contentEquals compares the characters, so styled text still matches; the search is
        // depth-first and stops at the first view whose click returns true.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Measuring and laying out at a fixed 720x1280 gives every picture the same size whatever the
     * window had; a PNG ignores the quality 100.
     */
    private static void save(View root, File png) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
