// Stand-in for the photo-editor module's setup (photoconfig): what the app hands the module at start.
package photoconfig;

import com.prisario.photoeditor.manager.IPhotoDataProvider;
import com.prisario.photoeditor.manager.LoadingViewHandler;
import com.prisario.photoeditor.manager.PhotoEditorCallback;

import editorconfig.GridConfigProvider;
import editorui.BaseUIConfig;

/**
 * The app and editor values and the grid configs are taken but not used: the stand-in's screens
 * download no resources and have no per-app variants.
 */
public class EditorConfigBuilder {

    private PhotoEditorCallback mPhotoEditorListener;
    private IPhotoDataProvider mPhotoSource;
    private BaseUIConfig mUIConfig;
    private LoadingViewHandler mLoadingViewHandler;
    private FilterProvider mFilterProvider;

    public EditorConfigBuilder setPhotoEditorListener(PhotoEditorCallback listener) {
        mPhotoEditorListener = listener;
        return this;
    }

    public PhotoEditorCallback getPhotoEditorListener() {
        return mPhotoEditorListener;
    }

    public EditorConfigBuilder setPhotoSource(IPhotoDataProvider photoSource) {
        mPhotoSource = photoSource;
        return this;
    }

    public IPhotoDataProvider getPhotoSource() {
        return mPhotoSource;
    }

    public EditorConfigBuilder setAppValue(int appValue) {
        return this;
    }

    public EditorConfigBuilder setEditorValue(int editorValue) {
        return this;
    }

    public EditorConfigBuilder setUIConfig(BaseUIConfig uiConfig) {
        mUIConfig = uiConfig;
        return this;
    }

    public BaseUIConfig getUIConfig() {
        return mUIConfig;
    }

    public EditorConfigBuilder setGridConfig(GridConfigProvider gridConfig) {
        return this;
    }

    public EditorConfigBuilder setLoadingViewHandler(LoadingViewHandler handler) {
        mLoadingViewHandler = handler;
        return this;
    }

    public LoadingViewHandler getLoadingViewHandler() {
        return mLoadingViewHandler;
    }

    public EditorConfigBuilder setFilterProvider(FilterProvider filterProvider) {
        mFilterProvider = filterProvider;
        return this;
    }

    public FilterProvider getFilterProvider() {
        return mFilterProvider;
    }
}
