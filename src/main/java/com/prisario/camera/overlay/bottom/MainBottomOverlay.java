/*
 * The main camera bottom bar: a centring tab strip plus gallery, filter, sticker and beauty
 * buttons. Tab changes pass through onCenterIndexChanged, which stops a click that lacks the
 * recording permission before forwarding the change to ActivityTuCamera. The filter, sticker and
 * beauty buttons ask the controller to switch to overlays 3, 2 and 1, and the gallery button opens
 * a preview of the save directory. The gallery thumbnail is looked up on a ThreadPool thread,
 * applied on the main thread, and reloaded whenever one of three EventBus data events arrives.
 * EventBus delivery only works between onActivityCreated and onActivityDestroyed, which register
 * and unregister this object.
 */
package com.prisario.camera.overlay.bottom;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import storage.FileStorage;

import data.MediaDataManager;

import galleryevent.DataChangedEvent;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.ActivityTuCamera;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.CameraSettings;
import com.prisario.camera.model.ui.OperationItemView;
import com.prisario.camera.model.ui.scroll.AutoCenterLayout;
import com.prisario.camera.model.ui.scroll.OnCenterIndexChangedListener;
import com.prisario.gallery.activity.PhotoPreviewActivity;
import com.prisario.gallery.entity.GroupEntity;
import com.prisario.gallery.entity.ImageEntity;
import app.camera.helper.DialogBuilders;
import com.lb.library.MainHandler;
import com.lb.library.dialog.CommenMaterialDialog;
import com.lb.library.permission.PermissionRequest;
import com.lb.library.permission.RuntimePermissions;
import com.lb.library.FileUtil;
import com.lb.library.ColorUtil;
import com.lb.library.DebugConfig;

import f4.EventOverlayVisibility;
import f4.EventCameraPage;
import events.BottomDataModel;

import app.camera.helper.ImageLoader;

import theme.OverlayTheme;

import thread.ThreadPool;

import java.util.List;

import p9.FeatureConfig;

import org.greenrobot.eventbus.EventBus;

import album.BucketHelper;

public class MainBottomOverlay extends BaseBottomOverlay implements OnCenterIndexChangedListener, View.OnClickListener {

	private AutoCenterLayout mAutoCenterLayout;
	private OperationItemView mGalleryItemView;
	private OperationItemView mFilterItemView;
	private OperationItemView mStickerItemView;
	private OperationItemView mBeautyItemView;

	public MainBottomOverlay(BaseActivity activity, CameraBottomController controller) {
		super(activity, controller);
	}

	@Override
	protected int getOverlayType() {
		// Type 0 is the main bar. The buttons in onClick switch away from it to types 1, 2 and 3.
		return 0;
	}

	@Override
	protected Animation getInAnimation() {
		// Fades in over 300 ms; getOutAnimation is the reverse fade with the same duration.
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(300);
		return animation;
	}

	@Override
	protected Animation getOutAnimation() {
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(300);
		return animation;
	}

	@Override
	protected View createRootView() {
		LayoutInflater inflater = mActivity.getLayoutInflater();
		View view = inflater.inflate(R.layout.layout_bottom_overlay_main_tu, null);
		mAutoCenterLayout = view.findViewById(R.id.camera_auto_scroll_view);
		mAutoCenterLayout.setOnCenterIndexChangedListener(this);
		// The settings' current tab is seeded from the layout's starting item.
		CameraSettings.getInstance().setCurrentTab(mAutoCenterLayout.getCurrentItem());
		// With duet disabled, the third tab is removed, but only when the strip has exactly three
		// children. updateStrings tolerates the missing duet tab.
		if (!FeatureConfig.ENABLE_DUET && mAutoCenterLayout.getChildCount() == 3) {
			mAutoCenterLayout.removeViewAt(2);
		}
		mGalleryItemView = view.findViewById(R.id.camera_gallery);
		mFilterItemView = view.findViewById(R.id.camera_filter);
		mStickerItemView = view.findViewById(R.id.camera_sticker);
		mBeautyItemView = view.findViewById(R.id.camera_beauty);

		mGalleryItemView.setOnClickListener(this);
		mFilterItemView.setOnClickListener(this);
		mStickerItemView.setOnClickListener(this);
		mBeautyItemView.setOnClickListener(this);
		// The thumbnail can load only after mGalleryItemView is assigned, because loadGalleryImage
		// returns early while it is null.
		loadGalleryImage();
		return view;
	}

	private void loadGalleryImage() {
		if (mGalleryItemView == null) {
			return;
		}

		// The save directory, bucket id and cover path are resolved off the main thread. Only the
		// image load is posted to MainHandler, because views must be touched on the main thread.
		ThreadPool.get().execute(new Runnable() {
			@Override
			public void run() {
				String currentRootPath = FileStorage.getSaveDir();
				int cameraBucketId = BucketHelper.getBucketId(currentRootPath);
				final String imagePath = MediaDataManager.getInstance().getCoverPath(cameraBucketId);
				if(DebugConfig.DEBUG) {
					Log.e("alex", "run currentRootPath:" + currentRootPath +  " cameraBucketId:" + cameraBucketId);
					Log.e("alex", "run imageEntity:" + imagePath);
				}
				MainHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
						ImageLoader.loadImage(mGalleryItemView.getImageView(), imagePath);
					}
				});
			}
		});
	}

	public void setAutoCenterLayoutIndex(int index) {
		// The call is posted to the layout's message queue, so the change runs later on the main
		// thread. Unlike the calls in handleOverlayEvent, it passes true as the second argument.
		mAutoCenterLayout.post(() -> mAutoCenterLayout.setCurrentItem(index, true));
	}

	@Override
	public boolean isIdleOverlay() {
		return true;
	}

	@Override
	public void onActivityCreated() {
		super.onActivityCreated();
		// Pairs with the unregister in onActivityDestroyed. The three @Subscribe methods receive
		// events only between these two calls.
		EventBus.getDefault().register(this);
	}

	@Override
	void handleOverlayEvent(Object object) {
		if (object instanceof EventOverlayVisibility) {
			if (mAutoCenterLayout == null) {
				return;
			}
			// When the overlay is hidden, the strip resets to tab 0. When it is shown, the current
			// index is set again unchanged.
			if (!((EventOverlayVisibility) object).isVisible()) {
				mAutoCenterLayout.setCurrentItem(0);
			} else {
				int currentItem = mAutoCenterLayout.getCurrentItem();
				mAutoCenterLayout.setCurrentItem(currentItem);
			}
		} else if (object instanceof EventCameraPage) {
			if (mAutoCenterLayout == null) {
				return;
			}
			// A null page returns the strip to the layout's last item. Any non-null page selects
			// tab 2, and nothing is done when tab 2 is already current.
			if (((EventCameraPage) object).getPage() == null) {
				mAutoCenterLayout.setCurrentItem(mAutoCenterLayout.getLastItem());
			} else {
				if (mAutoCenterLayout.getCurrentItem() == 2) {
					return;
				}

				mAutoCenterLayout.setCurrentItem(2);
			}
		}
	}

	@Override
	public void onActivityDestroyed() {
		// Unregistering happens before the base class teardown, the reverse of the order used in
		// onActivityCreated.
		EventBus.getDefault().unregister(this);
		super.onActivityDestroyed();
	}

	@org.greenrobot.eventbus.Subscribe
	public void onDataChanged(DataChangedEvent changeEvent) {
		if (DebugConfig.DEBUG) {
			Log.e("alex", "onDataChanged :EventDataChange");
		}
		loadGalleryImage();
	}

	@org.greenrobot.eventbus.Subscribe
	public void onDataChanged(gallerysync.GalleryChangedEvent changeEvent) {
		if (DebugConfig.DEBUG) {
			Log.e("alex", "onDataChanged :EventSourceSync");
		}
		loadGalleryImage();
	}

	@org.greenrobot.eventbus.Subscribe
	public void onDataChanged(BottomDataModel changeEvent) {
		if (DebugConfig.DEBUG) {
			Log.e("alex", "onDataChanged :EventGalleryUpdate");
		}
		loadGalleryImage();
	}

	@Override
	public void onCenterIndexChanged(int currentIndex, boolean isClick) {
		// Clicking any tab other than 0 needs PERMISSIONS_RECORD. If it is missing, permission is
		// requested with REQUEST_PERMISSION_RECORD and the change is not forwarded. Tab 0 and non-click changes
		// skip this check.
		if (isClick && currentIndex != 0) {
			if (!RuntimePermissions.hasPermissions(mActivity, ActivityTuCamera.PERMISSIONS_RECORD)) {
				// The dialog params carry the audio-permission message, which is passed as the
				// request's rationale.
				CommenMaterialDialog.Params builder = DialogBuilders.createDialogParams(mActivity);
				builder.message = mActivity.getString(R.string.m_permissions_audio_ask);
				RuntimePermissions.requestPermissions(new PermissionRequest.Builder(mActivity, ActivityTuCamera.REQUEST_PERMISSION_RECORD, ActivityTuCamera.PERMISSIONS_RECORD)
						.setRationale(builder)
						.build());
				return;
			}
		}
		if(DebugConfig.DEBUG) {
			Log.e("MainBottomOverlay", "onCenterIndexChanged: index: " + currentIndex);
		}
		((ActivityTuCamera) mActivity).onCenterIndexChanged(currentIndex, isClick);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.camera_gallery) {
			// A click opens the gallery only while the thumbnail's image view is enabled.
			if (mGalleryItemView.getImageView().isEnabled()) {
				// The bucket's media list is read on a ThreadPool thread. openPreviewActivity is
				// also called from that thread, starting at position 0.
				ThreadPool.get().execute(new Runnable() {
					@Override
					public void run() {
						// 准备跳转到图集界面
						String rootPath = FileStorage.getSaveDir();
						int bucketId = BucketHelper.getBucketId(rootPath);
						GroupEntity group = new GroupEntity(1, FileUtil.getFileName(rootPath));
						group.setBucketId(bucketId);
						List<ImageEntity> imageEntitys = MediaDataManager.getInstance().getMediaList(bucketId);
						PhotoPreviewActivity.openPreviewActivity(mActivity, imageEntitys, 0, group, true);
					}
				});
			}
		} else if (view.getId() == R.id.camera_beauty) {
			// Beauty switches to overlay 1, filter to overlay 3 and sticker to overlay 2, each
			// with true as the second argument.
			mCameraBottomController.switchOverlay(1, true);
		} else if (view.getId() == R.id.camera_filter) {
			mCameraBottomController.switchOverlay(3, true);
		} else if (view.getId() == R.id.camera_sticker) {
			mCameraBottomController.switchOverlay(2, true);
		}
	}

	@Override
	public void updateStrings() {
		if (mRootView != null) {
			((TextView) mRootView.findViewById(R.id.camera_photo_tab)).setText(R.string.camera_photo);
			((TextView) mRootView.findViewById(R.id.camera_video_tab)).setText(R.string.camera_video);
			// The duet tab is gone when createRootView removed it.
			TextView duetTab = mRootView.findViewById(R.id.camera_double_video_tab);
			if (duetTab != null) {
				duetTab.setText(R.string.camera_duet);
			}
			// The strip's update is posted so it runs after the new tab texts have been set.
			mAutoCenterLayout.post(new Runnable() {
				@Override
				public void run() {
					mAutoCenterLayout.update();
				}
			});
			mGalleryItemView.getTextView().setText(R.string.camera_gallery);
			mFilterItemView.getTextView().setText(R.string.camera_filter);
			mStickerItemView.getTextView().setText(R.string.camera_sticker);
			mBeautyItemView.getTextView().setText(R.string.beauty_radio_skin_retouch);
		}
	}

	@Override
	public void explainTag(OverlayTheme skinStyle, Object tag, View view) {
		if ("bottomBackground".equals(tag)) {
			// A bottom background of 0 uses the shutter drawable; any other value fills the view
			// with that colour.
			if (skinStyle.getBottomBackgroundColor() == 0) {
				view.setBackgroundResource(R.drawable.camera_shutter_layout_bg);
			} else {
				view.setBackgroundColor(skinStyle.getBottomBackgroundColor());
			}
		} else if ("galleryView".equals(tag)) {
			OperationItemView operationItemView = (OperationItemView) view;
			operationItemView.getTextView().setTextColor(skinStyle.getContentColor(skinStyle.isDark()));
			// Dark themes get a text shadow of radius 1, offset 1 by 1, in 0x99000000, which is a
			// partly transparent black. Light themes pass colour 0, which is fully transparent.
			operationItemView.getTextView().setShadowLayer(1, 1, 1, skinStyle.isDark() ? 0x99000000 : 0);
		} else if ("operationItemView".equals(tag)) {
			int viewId = view.getId();
			OperationItemView operationItemView = (OperationItemView) view;
			// Filter, sticker and beauty swap to a separate shadowed drawable on dark themes. Any
			// other operation item keeps its drawable and is tinted with the content colour
			// instead.
			if (R.id.camera_filter == viewId) {
				operationItemView.getImageView().setImageResource(skinStyle.isDark() ? R.drawable.vector_camera_filters_shadow : R.drawable.vector_camera_filter);
				operationItemView.getTextView().setShadowLayer(1, 1, 1, skinStyle.isDark() ? 0x99000000 : 0);
			} else if (R.id.camera_sticker == viewId) {
				operationItemView.getImageView().setImageResource(skinStyle.isDark() ? R.drawable.vector_stickers_shadow : R.drawable.vector_stickers);
				operationItemView.getTextView().setShadowLayer(1, 1, 1, skinStyle.isDark() ? 0x99000000 : 0);
			} else if (R.id.camera_beauty == viewId) {
				operationItemView.getImageView().setImageResource(skinStyle.isDark() ? R.drawable.vector_beauty_shadow : R.drawable.vector_beauty);
				operationItemView.getTextView().setShadowLayer(1, 1, 1, skinStyle.isDark() ? 0x99000000 : 0);
			} else {
				ImageViewCompat.setImageTintList(operationItemView.getImageView(), ColorStateList.valueOf(skinStyle.getContentColor(skinStyle.isDark())));
			}
			operationItemView.getTextView().setTextColor(skinStyle.getContentColor(skinStyle.isDark()));
		} else if ("autoCenterChild".equals(tag)) {
			TextView textView = (TextView) view;
			// Tab text uses the divider and content colours for its selected and unselected
			// states, both picked by tab shadow mode rather than by theme darkness. The shadow
			// radius is 1 in that mode and 0 otherwise.
			textView.setTextColor(ColorUtil.createSelectedColorList(skinStyle.getDividerColor(skinStyle.isTabShadowMode()), skinStyle.getContentColor(skinStyle.isTabShadowMode())));
			textView.setShadowLayer(skinStyle.isTabShadowMode() ? 1 : 0, 0, 0, 0x90000000);
		}
	}
}
