/*
 * Picks which home-screen banner image to show and opens the matching camera screen when it is
 * tapped. A rotation state is read from AppSettings as text, advanced each time loadBanner runs,
 * saved back, and used to pick a drawable. The state is an index plus a permutation of banner
 * positions. The chosen drawable id becomes the view's tag, which onBannerClick reads to choose
 * the camera mode. Once the index reaches the last banner, the next call reshuffles the order and
 * starts a new round.
 */
package app.camera.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cam.sweet.selfie.effect.camera.R;

import com.bumptech.glide.Glide;
import com.prisario.camera.activity.ActivityFuCamera;
import com.lb.library.ApplicationHolder;
import com.lb.library.DebugConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import model.BannerState;

import region.RegionUtils;

public class MainBannerHelper {

    /**
     * Drawable ids in base order, and the saved order holds positions into this list. For country
     * code IND it has seven entries with main_banner_short7 first; otherwise it has six.
     */
    private final ArrayList bannerResIds;
    private int bannerResId;
    public final boolean isIndia;

    public MainBannerHelper(Context context) {
        this.isIndia = "IND".equalsIgnoreCase(RegionUtils.getCountryCode(context));
        this.bannerResIds = new ArrayList();
        this.bannerResIds.add(R.drawable.main_banner_short1);
        this.bannerResIds.add(R.drawable.main_banner_short2);
        this.bannerResIds.add(R.drawable.main_banner_short3);
        this.bannerResIds.add(R.drawable.main_banner_short4);
        this.bannerResIds.add(R.drawable.main_banner_short5);
        this.bannerResIds.add(R.drawable.main_banner_short6);
        if (isIndia)
            this.bannerResIds.add(0, R.drawable.main_banner_short7);
    }

    // Stored format: "<index>-<order0>,<order1>,..."
    private BannerState parseBannerState(String str) {
        // Returns null, so that a fresh order is made, when the text is empty, malformed or
        // non-numeric. It also returns null when the entry count differs from bannerResIds, such
        // as six saved entries while the list holds seven.
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split("-");
            if (split.length == 2) {
                String[] orderParts = split[1].split(",");
                if (orderParts.length == this.bannerResIds.size()) {
                    try {
                        ArrayList arrayList = new ArrayList(this.bannerResIds.size());
                        for (String part : orderParts)
                            arrayList.add(Integer.parseInt(part));
                        return new BannerState(Integer.parseInt(split[0]), arrayList);
                    } catch (Exception e) {
                        DebugConfig.log("MainBannerHelper", e);
                    }
                }
            }
        }
        return null;
    }

    private BannerState createRandomBannerState() {
        ArrayList arrayList = new ArrayList(this.bannerResIds.size());
        for (int i = 0; i < this.bannerResIds.size(); i++)
            arrayList.add(i);

        // Position 0 stays first and only the rest are shuffled, so a fresh state shows the first
        // list entry.
        Collections.shuffle(arrayList.subList(1, arrayList.size()));
        return new BannerState(0, arrayList);
    }

    private void saveBannerState(BannerState bannerState) {
        StringBuilder builder = new StringBuilder();
        builder.append(bannerState.getIndex());
        builder.append("-");
        List<Integer> list = bannerState.getOrder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            if (i < list.size() - 1) {
                builder.append(',');
            }
        }
        AppSettings.getInstance().setMainBannerState(builder.toString());
    }

    public void onBannerClick(View view) {
        // Reads the drawable id that loadBanner stored in the tag. The full and short variants of
        // each banner open the same mode, and an unrecognised id does nothing.
        int resId = (Integer) view.getTag();
        Activity activity = (Activity) view.getContext();
        if (resId == R.drawable.main_banner1 || resId == R.drawable.main_banner_short1) {
            ActivityFuCamera.open(activity, ActivityFuCamera.START_FOR_STICKER);
            return;
        }
        if (resId == R.drawable.main_banner2 || resId == R.drawable.main_banner_short2) {
            ActivityFuCamera.open(activity, ActivityFuCamera.START_FOR_RESHAPE);
            return;
        }
        if (resId == R.drawable.main_banner3 || resId == R.drawable.main_banner_short3) {
            ActivityFuCamera.open(activity, ActivityFuCamera.START_FOR_FILTER);
            return;
        }
        if (resId == R.drawable.main_banner4 || resId == R.drawable.main_banner_short4) {
            ActivityFuCamera.open(activity, ActivityFuCamera.START_FOR_LOOK);
            return;
        }
        if (resId == R.drawable.main_banner5 || resId == R.drawable.main_banner_short5) {
            ActivityFuCamera.open(activity, ActivityFuCamera.START_FOR_STYLE);
            return;
        }
        if (resId == R.drawable.main_banner6 || resId == R.drawable.main_banner_short6) {
            ActivityFuCamera.open(activity, ActivityFuCamera.START_FOR_MAKEUP);
        } else if (resId == R.drawable.main_banner7 || resId == R.drawable.main_banner_short7) {
            ActivityFuCamera.open(activity, ActivityFuCamera.START_FOR_STICKER);
        }
    }

    public void loadBanner(ImageView imageView) {
        BannerState state = parseBannerState(AppSettings.getInstance().getMainBannerState());
        if (state == null) {
            state = createRandomBannerState();
        } else if (state.getIndex() < this.bannerResIds.size() - 1) {
            state.setIndex(state.getIndex() + 1);
        } else {
            // All banners shown once: move two random ones to the front, shuffle the rest
            List<Integer> list = state.getOrder();
            ArrayList arrayList = new ArrayList(list.size());
            Random random = new Random();
            // When more than three positions remain, each pick takes one from between the first
            // and last entries, since nextInt(size - 2) + 1 spans 1 to size - 2. The two picks go
            // to the front, and the rest are shuffled behind them.
            for (int i = 0; i < 2; i++) {
                if (list.size() > 3)
                    arrayList.add(list.remove(random.nextInt(list.size() - 2) + 1));
            }
            Collections.shuffle(list);
            arrayList.addAll(list);
            state.setIndex(0);
            state.setOrder(arrayList);
        }
        // The state is saved before display, so each call advances the rotation whether or not the
        // image loads.
        saveBannerState(state);
        int index = state.getIndex();
        List<Integer> order = state.getOrder();
        // The modulo operations wrap an index or position that exceeds the list sizes, so position
        // 8 with seven banners picks entry 1.
        this.bannerResId = (Integer) this.bannerResIds.get(order.get(index % order.size()) % this.bannerResIds.size());
        imageView.setTag(this.bannerResId);
        // Uses the application context and skips Glide's disk cache for this bundled drawable.
        Glide.with(ApplicationHolder.getInstance().getContext()).load(this.bannerResId).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(imageView);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // The "w," prefix makes ConstraintLayout derive the width from the height at 23:36.
        layoutParams.dimensionRatio = "w,23:36";
        imageView.setLayoutParams(layoutParams);
    }

}
