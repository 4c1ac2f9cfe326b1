/*
 * Holds the Egret engine settings, which are filled in through the nested Builder. Each Builder
 * setter writes one field of a single EgretBuilder made with the Builder and returns the Builder,
 * so calls can be chained. Fields that are never set keep Java defaults: false, 0 or 0L.
 */
package com.callatra.game;

/**
 * Egret引擎配置
 */
public class EgretBuilder {

    boolean showFPS;
    int fpsLogTime;
    boolean disableNativeRender;
    boolean clearCache;
    long loadingTimeout;
    boolean immersiveMode;
    boolean useCutout;

    public static class Builder {

        private final EgretBuilder egretBuilder = new EgretBuilder();

        public Builder showFPS(boolean showFPS) {
            egretBuilder.showFPS = showFPS;
            return this;
        }

        public Builder fpsLogTime(int fpsLogTime) {
            egretBuilder.fpsLogTime = fpsLogTime;
            return this;
        }

        public Builder disableNativeRender(boolean disableNativeRender) {
            egretBuilder.disableNativeRender = disableNativeRender;
            return this;
        }

        public Builder clearCache(boolean clearCache) {
            egretBuilder.clearCache = clearCache;
            return this;
        }

        public Builder loadingTimeout(long loadingTimeout) {
            egretBuilder.loadingTimeout = loadingTimeout;
            return this;
        }

        public Builder immersiveMode(boolean immersiveMode) {
            egretBuilder.immersiveMode = immersiveMode;
            return this;
        }

        public Builder useCutout(boolean useCutout) {
            egretBuilder.useCutout = useCutout;
            return this;
        }

        /**
         * Returns the same object the setters wrote to, not a copy, so a setter called later still
         * changes it and repeated calls share one instance.
         */
        public EgretBuilder builder() {
            return egretBuilder;
        }
    }
}
