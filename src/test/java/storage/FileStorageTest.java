/*
 * Checks two static helpers of the save folder code. A document tree URI counts as an SD-card
 * grant only when its volume id matches the stored SD-card path. copyFile with the move flag
 * copies the bytes and removes the source, then returns false for that missing source.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.DocumentsContract;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The SD-card grant check and the file copy of the save folder helper. */
@RunWith(RobolectricTestRunner.class)
public class FileStorageTest {

    private static final String AUTHORITY = "com.android.externalstorage.documents";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void onlyATreeOnTheSdCardVolumeCounts() {
        // sdCardPath is static and shared by all tests, so it is restored in finally.
        String saved = FileStorage.sdCardPath;
        try {
            FileStorage.sdCardPath = "/storage/1234-5678";
            assertTrue(FileStorage.isSdCardTreeUri(DocumentsContract.buildTreeDocumentUri(AUTHORITY, "1234-5678:DCIM")));
            assertFalse(FileStorage.isSdCardTreeUri(DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:DCIM")));
            assertFalse(FileStorage.isSdCardTreeUri(null));
        } finally {
            FileStorage.sdCardPath = saved;
        }
    }

    @Test
    public void copyFileCanMoveAndFailsOnAMissingSource() throws Exception {
        File src = tmp.newFile("record.mp4");
        Files.write(src.toPath(), new byte[]{1, 2, 3});
        // The Album folder does not exist yet, so the copy must create it.
        File dst = new File(tmp.getRoot(), "Album/20260101_120000.mp4");

        assertTrue(FileStorage.copyFile(src.getPath(), dst.getPath(), true));
        assertEquals(3, dst.length());
        assertFalse(src.exists());

        // The move deleted the source, so this copy has nothing to read.
        assertFalse(FileStorage.copyFile(src.getPath(), new File(tmp.getRoot(), "other.mp4").getPath(), false));
    }
}
