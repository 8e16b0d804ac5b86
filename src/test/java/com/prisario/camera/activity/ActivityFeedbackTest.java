/*
 * Drives the feedback screen under Robolectric and checks it only through its views and the
 * intents it starts: tag chips, the submit button's enabling rule, the image attachment list and
 * the mail intent sent on submit. Each test gets its own fully set-up activity from the field
 * initialiser. attachments() flushes the main looper and forces a layout so the list's view
 * holders exist. addImage() builds on it to tap the add slot and answer the image picker with a
 * real file. The submit test then follows the whole path from the filled form to the thanks dialog
 * closing the screen.
 */
package com.prisario.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cam.sweet.selfie.effect.camera.R;

/** The feedback form: tags, the 5-character rule, attachments and the mail it sends. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedbackTest {

    /**
     * TemporaryFolder gives each test a fresh directory, so the file names made in addImage never
     * collide with those from another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Decoded in addImage and written as the picked file's bytes, so the attachment points at a
     * non-empty image file.
     */
    private static final String PNG_1X1 = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

    /**
     * JUnit creates a new instance of this class per test, so every test starts with its own
     * activity that has been created, started and resumed.
     */
    private final ActivityFeedback activity = Robolectric.buildActivity(ActivityFeedback.class).setup().get();

    private RecyclerView attachments() {
        // The RecyclerView binds no view holders until it is measured and laid out, so without the
        // steps below findViewHolderForAdapterPosition would return null.
        RecyclerView recycler = activity.findViewById(R.id.feedback_attachment_recycler);
        // Runs adapter updates that were posted to the main looper, so the item count and layout
        // reflect the latest add or remove.
        shadowOf(Looper.getMainLooper()).idle();
        // Exact 2000 by 300 specs give a fixed, wide area, so the tests below find bound holders
        // for every slot up to the fifth.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 2000, 300);
        return recycler;
    }

    /** Taps the add slot (the last item) and answers the picker with a new image file. */
    private Uri addImage(int index) throws Exception {
        RecyclerView recycler = attachments();
        // The add slot is always the adapter's last position, whatever number of images comes
        // before it.
        View add = recycler.findViewHolderForAdapterPosition(recycler.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.item_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // Under Robolectric the tap does not launch a picker; the shadow only records the
        // GET_CONTENT intent, and the test answers it below.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The index keeps names unique within one test, because TemporaryFolder.newFile fails when
        // the file already exists.
        File file = tmp.newFile("picked" + index + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(PNG_1X1, Base64.DEFAULT));
        }
        Uri uri = Uri.fromFile(file);
        // Hands RESULT_OK and the file Uri to the activity's result handling, exactly as if the
        // user had picked that image.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    @Test
    public void tappedTagsToggleAndShowInTheTagLine() {
        ViewGroup tags = activity.findViewById(R.id.feedback_tags);
        TextView display = activity.findViewById(R.id.feedback_tag_display);
        String first = ((TextView) tags.getChildAt(0)).getText().toString();
        String third = ((TextView) tags.getChildAt(2)).getText().toString();

        // Tapping the third chip and then the first still lists them in chip order: each selected
        // tag is shown as "#" plus its text plus a space.
        tags.getChildAt(2).performClick();
        tags.getChildAt(0).performClick();
        assertEquals("#" + first + " #" + third + " ", display.getText().toString());

        // A second tap on a selected chip clears it and removes its "#tag " from the line.
        tags.getChildAt(0).performClick();
        assertFalse(tags.getChildAt(0).isSelected());
        assertEquals("#" + third + " ", display.getText().toString());
    }

    @Test
    public void submitNeedsFiveNonBlankCharacters() {
        EditText input = activity.findViewById(R.id.feedback_input);
        View submit = activity.findViewById(R.id.feedback_submit);
        // With empty input the button starts disabled.
        assertFalse(submit.isEnabled());

        // Spaces and newlines don't count: "a b\nc  d " has only four non-blank characters (a, b,
        // c, d), so the button stays off; adding "e" makes five.
        input.setText("a b\nc  d ");
        assertFalse(submit.isEnabled());
        input.setText("a b\nc  d e");
        assertTrue(submit.isEnabled());
    }

    @Test
    public void atMostFiveImagesAndATapRemovesOne() throws Exception {
        // Five adds fill the list; the add slot must be visible before each one.
        for (int i = 0; i < 5; i++) {
            addImage(i);
        }
        RecyclerView recycler = attachments();
        // Five images and no add slot still make five items, because the fifth image's holder
        // hides its add view (GONE) rather than the list gaining a sixth item.
        assertEquals(5, recycler.getAdapter().getItemCount());
        View last = recycler.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.GONE, last.findViewById(R.id.item_add).getVisibility());

        // After removing one image the list holds four images plus the add slot, so the count
        // stays 5 and the add view shows again at position 4.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_remove).performClick();
        recycler = attachments();
        assertEquals(5, recycler.getAdapter().getItemCount());
        View addSlot = recycler.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.VISIBLE, addSlot.findViewById(R.id.item_add).getVisibility());
    }

    @Test
    public void submitMailsTextTagsAndImagesThenThanksDialogClosesTheScreen() throws Exception {
        ViewGroup tags = activity.findViewById(R.id.feedback_tags);
        // Only the second chip is selected, so only its tag should reach the mail body.
        tags.getChildAt(1).performClick();
        String tag = ((TextView) tags.getChildAt(1)).getText().toString();
        addImage(0);
        ((EditText) activity.findViewById(R.id.feedback_input)).setText("  The flash never fires  ");

        // Submit starts an activity for result, and the mail intent travels inside it as
        // EXTRA_INTENT.
        activity.findViewById(R.id.feedback_submit).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        Intent mail = sent.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("support@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Leading and trailing spaces of the typed text are trimmed, and the text is followed by a
        // newline.
        assertTrue(text, text.startsWith("The flash never fires\n"));
        assertTrue(text, text.contains("#" + tag + "\n"));
        // The body also names the app, followed by a version string.
        assertTrue(text, text.contains(activity.getString(R.string.app_name) + " 3.6.9"));
        List<Uri> images = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, images.size());
        assertEquals(activity.getString(R.string.file_provider_authorities), images.get(0).getAuthority());

        // Even a cancelled result from the mail screen brings up the thanks dialog once the looper
        // has run.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's OK button both dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.dialog_button_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
