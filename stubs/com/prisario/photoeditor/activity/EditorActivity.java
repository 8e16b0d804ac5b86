// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): its editor, collage, freestyle, stitch, multi-fit and poster screens as one plain screen; it puts the photos together, offers the app's filters (editor) and saves into the gallery through the app's photo source.
package com.prisario.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.GoHomeDelegate;
import com.prisario.photoeditor.manager.LoadingViewHandler;
import com.prisario.photoeditor.manager.PhotoEditorManager;
import com.prisario.photoeditor.manager.params.ShareParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import filterdata.FilterItem;
import filterset.FilterSet;
import photoconfig.FilterProvider;

public class EditorActivity extends Activity {

    public static final int KIND_EDIT = 0;
    public static final int KIND_COLLAGE = 1;
    public static final int KIND_FREESTYLE = 2;
    public static final int KIND_STITCH = 3;
    public static final int KIND_MULTI_FIT = 4;
    public static final int KIND_POSTER = 5;
    private static final String[] TITLES = {"Edit", "Collage", "Freestyle", "Stitch", "Multi-fit", "Poster"};
    private static final int SIZE = 1024;

    private int mKind;
    private String mSaveDir;
    private GoHomeDelegate mHomeDelegate;
    private final List<Bitmap> mResults = new ArrayList<>();
    private ColorMatrix mFilter;
    private ConstraintLayout mRootView;
    private ImageView mPreview;
    private LinearLayout mFilterRow;

    public static void open(Activity activity, int requestCode, int kind, ArrayList<String> paths, String saveDir, GoHomeDelegate homeDelegate) {
        Intent intent = new Intent(activity, EditorActivity.class);
        intent.putExtra("kind", kind);
        intent.putStringArrayListExtra("paths", paths);
        intent.putExtra("save_dir", saveDir);
        intent.putExtra("home", homeDelegate);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKind = getIntent().getIntExtra("kind", KIND_EDIT);
        mSaveDir = getIntent().getStringExtra("save_dir");
        if (mSaveDir == null) {
            mSaveDir = new File(Environment.getExternalStorageDirectory(), "DCIM/Pictures").getPath();
        }
        mHomeDelegate = getIntent().getParcelableExtra("home");
        List<String> paths = getIntent().getStringArrayListExtra("paths");
        if (mKind == KIND_POSTER) {
            List<Photo> all = PhotoEditorManager.getInstance().getDataManager().getAllImages();
            if (!all.isEmpty()) {
                paths.add(all.get(0).getData());
            }
        }
        List<Bitmap> photos = new ArrayList<>();
        for (String path : paths) {
            Bitmap bitmap = decode(path, paths.size() > 1 ? SIZE / 2 : SIZE);
            if (bitmap != null) {
                photos.add(bitmap);
            }
        }
        compose(photos);

        LinearLayout bar = new LinearLayout(this);
        bar.addView(button("Back", v -> onBackPressed()));
        TextView title = new TextView(this);
        title.setText(TITLES[mKind]);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button("Save", v -> save()));
        mPreview = new ImageView(this);
        mPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (!mResults.isEmpty()) {
            mPreview.setImageBitmap(mResults.get(0));
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(bar);
        content.addView(mPreview, new LinearLayout.LayoutParams(-1, 0, 1));
        if (mKind == KIND_EDIT) {
            addFilterList(content);
        }
        mRootView = new ConstraintLayout(this);
        mRootView.addView(content, new ConstraintLayout.LayoutParams(-1, -1));
        setContentView(mRootView);
    }

    @Override
    public void onBackPressed() {
        PhotoEditorManager.getInstance().getConfig().getPhotoEditorListener().onPhotoEditorExit();
        super.onBackPressed();
    }

    /**
     * The app's filter sets (tap one for its filters; the first one, none, clears the filter).
     */
    private void addFilterList(LinearLayout content) {
        final FilterProvider provider = PhotoEditorManager.getInstance().getConfig().getFilterProvider();
        LinearLayout setRow = new LinearLayout(this);
        mFilterRow = new LinearLayout(this);
        List sets = provider.getFilterSets();
        for (int i = 0; i < sets.size(); i++) {
            final int position = i;
            FilterSet set = (FilterSet) sets.get(i);
            Button view = button(getString(set.getNameRes()), v -> showFilters(provider, position));
            view.setBackgroundColor(set.getColor());
            view.setTag(set);
            setRow.addView(view);
        }
        content.addView(scroller(setRow));
        content.addView(scroller(mFilterRow));
    }

    private void showFilters(FilterProvider provider, int position) {
        mFilterRow.removeAllViews();
        if (position == 0) {
            setFilter(null);
            return;
        }
        for (Object item : provider.getItems(position)) {
            final FilterItem filter = (FilterItem) item;
            Button view = button(filter.getName(), v -> setFilter(filter.getColorMatrix()));
            view.setTag(filter);
            mFilterRow.addView(view);
        }
    }

    private void setFilter(ColorMatrix filter) {
        mFilter = filter;
        mPreview.setColorFilter(filter == null ? null : new ColorMatrixColorFilter(filter));
    }

    /**
     * Writes each result as a JPEG into the save folder and hands it to the app's photo source,
     * then opens the share screen.
     */
    private void save() {
        final LoadingViewHandler loading = PhotoEditorManager.getInstance().getConfig().getLoadingViewHandler();
        loading.showLoading(this, mRootView);
        new Thread(() -> {
            ArrayList<String> saved = new ArrayList<>();
            for (Bitmap result : mResults) {
                File file = new File(mSaveDir, "PhotoEditor_" + System.currentTimeMillis() + "_" + saved.size() + ".jpg");
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    filtered(result).compress(Bitmap.CompressFormat.JPEG, 95, out);
                } catch (IOException e) {
                    continue;
                }
                PhotoEditorManager.getInstance().getDataManager().addPhoto(new Photo(file.getPath(), System.currentTimeMillis()));
                saved.add(file.getPath());
            }
            runOnUiThread(() -> {
                loading.hideLoading(this, mRootView);
                if (saved.isEmpty()) {
                    Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                ShareActivity.openActivity(this, new ShareParams().setItems(saved).setHomeDelegate(mHomeDelegate));
                setResult(RESULT_OK);
                finish();
            });
        }).start();
    }

    private Bitmap filtered(Bitmap result) {
        if (mFilter == null) {
            return result;
        }
        Bitmap out = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(mFilter));
        new Canvas(out).drawBitmap(result, 0, 0, paint);
        return out;
    }

    /**
     * Puts the photos together the way the screen's kind does; multi-fit gives one square picture
     * per photo, the others one picture.
     */
    private void compose(List<Bitmap> photos) {
        int count = photos.size();
        if (mKind == KIND_EDIT) {
            mResults.addAll(photos);
        } else if (mKind == KIND_COLLAGE) {
            int columns = Math.max(1, (int) Math.ceil(Math.sqrt(count)));
            int cell = SIZE / columns;
            Canvas canvas = start(cell * columns, cell * Math.max(1, (count + columns - 1) / columns), Color.WHITE);
            for (int i = 0; i < count; i++) {
                int left = i % columns * cell;
                int top = i / columns * cell;
                drawCrop(canvas, photos.get(i), new Rect(left + 8, top + 8, left + cell - 8, top + cell - 8));
            }
        } else if (mKind == KIND_FREESTYLE) {
            Canvas canvas = start(SIZE, SIZE, Color.rgb(250, 235, 215));
            int piece = SIZE * 2 / 5;
            for (int i = 0; i < count; i++) {
                int left = i % 3 * (SIZE - piece) / 2;
                int top = i / 3 % 3 * (SIZE - piece) / 2;
                canvas.save();
                canvas.rotate(i % 2 == 0 ? -8 : 8, left + piece / 2f, top + piece / 2f);
                drawCrop(canvas, photos.get(i), new Rect(left, top, left + piece, top + piece));
                canvas.restore();
            }
        } else if (mKind == KIND_STITCH) {
            int width = SIZE / 2;
            int height = 0;
            for (Bitmap photo : photos) {
                height += photo.getHeight() * width / photo.getWidth();
            }
            Canvas canvas = start(width, Math.max(1, height), Color.WHITE);
            int top = 0;
            for (Bitmap photo : photos) {
                int bottom = top + photo.getHeight() * width / photo.getWidth();
                canvas.drawBitmap(photo, null, new Rect(0, top, width, bottom), null);
                top = bottom;
            }
        } else if (mKind == KIND_MULTI_FIT) {
            for (Bitmap photo : photos) {
                int side = Math.max(photo.getWidth(), photo.getHeight());
                start(side, side, Color.WHITE).drawBitmap(photo, (side - photo.getWidth()) / 2f, (side - photo.getHeight()) / 2f, null);
            }
        } else {
            Canvas canvas = start(SIZE * 2 / 3, SIZE, Color.rgb(40, 60, 110));
            Rect frame = new Rect(48, 48, SIZE * 2 / 3 - 48, SIZE * 3 / 4);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(frame, paint);
            if (count > 0) {
                frame.inset(12, 12);
                drawCrop(canvas, photos.get(0), frame);
            }
        }
    }

    /** A new result picture of one colour; its canvas. */
    private Canvas start(int width, int height, int color) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.eraseColor(color);
        mResults.add(result);
        return new Canvas(result);
    }

    /** Draws the middle of the photo that has the shape of dst. */
    private static void drawCrop(Canvas canvas, Bitmap photo, Rect dst) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        Rect src = width * dst.height() > height * dst.width()
                ? new Rect(0, 0, height * dst.width() / dst.height(), height)
                : new Rect(0, 0, width, width * dst.height() / dst.width());
        src.offset((width - src.width()) / 2, (height - src.height()) / 2);
        canvas.drawBitmap(photo, src, dst, null);
    }

    /** The photo, scaled down by powers of two to at most about maxSize on its long side. */
    private static Bitmap decode(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private Button button(String text, android.view.View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private HorizontalScrollView scroller(LinearLayout row) {
        HorizontalScrollView scroller = new HorizontalScrollView(this);
        scroller.addView(row);
        return scroller;
    }
}
