/*
 * Holds the inputs of one DownloadManager list load as an immutable request made through Builder.
 * DownloadManager reads the data loader, the config loader and the processor on its worker thread,
 * calls the callback on the main thread and matches the tag in cancel().
 */
package app.download;

import app.download.impl.FixedSizeProcessor;
import app.download.impl.RemoteJsonConfigBase;

/**
 * One list load for DownloadManager. The config loader and processor may be left out; the list
 * then comes from the cache or the assets.
 */
public class DownloadRequest {
    /**
     * dataLoader and callback must be set: DownloadManager calls methods on both without a null
     * check.
     */
    private final RemoteXmlConfigBase dataLoader;
    private final RemoteJsonConfigBase configLoader;
    private final FixedSizeProcessor processor;
    private final StickerCallback callback;
    /**
     * Read only when a config loader is set; without one there is no version check, no download
     * happens and the asset list is used.
     */
    private final boolean forceDownload;
    /**
     * cancel(tag) compares with tag.equals(getTag()), so a request built with a null tag can never
     * be cancelled by tag.
     */
    private final String tag;

    private DownloadRequest(Builder builder) {
        dataLoader = builder.dataLoader;
        configLoader = builder.configLoader;
        processor = builder.processor;
        callback = builder.callback;
        forceDownload = builder.forceDownload;
        tag = builder.tag;
    }

    public RemoteXmlConfigBase getDataLoader() {
        return dataLoader;
    }

    public RemoteJsonConfigBase getConfigLoader() {
        return configLoader;
    }

    public FixedSizeProcessor getProcessor() {
        return processor;
    }

    public StickerCallback getCallback() {
        return callback;
    }

    public boolean isForceDownload() {
        return forceDownload;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Fields left unset stay null, and forceDownload stays false. build() takes the values the
     * builder holds at that moment, so changing the builder afterwards does not change a request
     * that was already built.
     */
    public static class Builder {
        private RemoteXmlConfigBase dataLoader;
        private RemoteJsonConfigBase configLoader;
        private FixedSizeProcessor processor;
        private StickerCallback callback;
        private boolean forceDownload;
        private String tag;

        public Builder setDataLoader(RemoteXmlConfigBase dataLoader) {
            this.dataLoader = dataLoader;
            return this;
        }

        public Builder setConfigLoader(RemoteJsonConfigBase configLoader) {
            this.configLoader = configLoader;
            return this;
        }

        /**
         * With a null processor, any cached version newer than the asset version is used.
         */
        public Builder setProcessor(FixedSizeProcessor processor) {
            this.processor = processor;
            return this;
        }

        public Builder setCallback(StickerCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setForceDownload(boolean forceDownload) {
            this.forceDownload = forceDownload;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
