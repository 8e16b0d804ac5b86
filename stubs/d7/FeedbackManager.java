// Stand-in for the maker's feedback module (d7): keeps the tags, text and images of one feedback,
// picks images with the system picker and sends the feedback as a mail through the user's mail app.
package d7;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.lb.library.ActivityResultUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FeedbackManager {

    private static final String TAG = "FeedbackManager";
    public static final int REQUEST_IMAGE = 0x4601;
    public static final int REQUEST_SEND = 0x4602;

    private final Activity mActivity;
    private final List<Uri> mImages = new ArrayList<>();
    private final List<String> mTags = new ArrayList<>();
    private String mAppName;
    private String mVersionName;
    private String mAuthority;
    private String mEmail;
    private String mContent;

    public FeedbackManager(Activity activity) {
        mActivity = activity;
    }

    public FeedbackManager setAppName(String appName) {
        mAppName = appName;
        return this;
    }

    public FeedbackManager setVersionName(String versionName) {
        mVersionName = versionName;
        return this;
    }

    public FeedbackManager setFileProviderAuthority(String authority) {
        mAuthority = authority;
        return this;
    }

    public FeedbackManager setEmail(String email) {
        mEmail = email;
        return this;
    }

    public List<Uri> getImages() {
        return mImages;
    }

    public List<String> getTags() {
        return mTags;
    }

    public void setContent(String content) {
        mContent = content;
    }

    /**
     * Opens the system image picker (ACTION_PICK from the gallery when no document picker exists).
     */
    public void pickImage() {
        try {
            mActivity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
        } catch (ActivityNotFoundException e) {
            try {
                mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_IMAGE);
            } catch (ActivityNotFoundException e2) {
                Log.e(TAG, "no image picker", e2);
            }
        }
    }

    /**
     * @return true for the picker's result; a picked image is handed to callback
     */
    public boolean handleImageResult(int requestCode, int resultCode, Intent data, ActivityResultUtil.Callback callback) {
        if (requestCode != REQUEST_IMAGE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            callback.onResult(data.getData());
        }
        return true;
    }

    /**
     * @return true once the mail app returns (mail apps do not report whether the mail went out)
     */
    public boolean handleSendResult(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_SEND;
    }

    /**
     * Mails the text, the tags, app name, version and device to the address, with the images
     * copied to the cache and shared through the app's FileProvider.
     */
    public void submit() {
        StringBuilder text = new StringBuilder(mContent == null ? "" : mContent).append("\n\n");
        if (!mTags.isEmpty()) {
            text.append("#").append(TextUtils.join(" #", mTags)).append("\n");
        }
        text.append(mAppName).append(" ").append(mVersionName).append("\n")
                .append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append(", Android ").append(Build.VERSION.RELEASE);
        ArrayList<Uri> streams = new ArrayList<>();
        File dir = new File(mActivity.getCacheDir(), "feedback");
        dir.mkdirs();
        for (int i = 0; i < mImages.size(); i++) {
            File file = new File(dir, "image_" + i + ".jpg");
            try (InputStream in = mActivity.getContentResolver().openInputStream(mImages.get(i));
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                streams.add(FileProvider.getUriForFile(mActivity, mAuthority, file));
            } catch (IOException e) {
                Log.e(TAG, "image not attached: " + mImages.get(i), e);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mEmail});
        intent.putExtra(Intent.EXTRA_SUBJECT, mAppName + " " + mVersionName + " feedback");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mActivity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_SEND);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no mail app", e);
        }
    }
}
