// Stand-in for the face-effects render kit: its beauty/filter/makeup renderer. It keeps the
// parameters, filter, makeup request and props it is given, so the app can read them back; it
// draws nothing.
package engine;

import java.util.HashMap;
import java.util.Map;

import app.enummap.BeautyParams;
import effect.EffectRequest;
import prop.PropManager;

public class BeautyEngine {
    private static final BeautyEngine instance = new BeautyEngine();
    private final BeautyParams params = new BeautyParams();
    private final PropManager propManager = new PropManager();
    private final Map<String, Double> values = new HashMap<>();
    private boolean highQuality;
    private String attributePath;
    private String filterName;
    private double filterIntensity;
    private EffectRequest makeup;

    public static BeautyEngine getInstance() {
        return instance;
    }

    public BeautyParams getParams() {
        return params;
    }

    public PropManager getPropManager() {
        return propManager;
    }

    public synchronized void setParam(String key, double value) {
        values.put(key, value);
    }

    public synchronized double getParam(String key) {
        Double v = values.get(key);
        return v == null ? 0 : v;
    }

    public synchronized void setFilter(String name, double intensity) {
        filterName = name;
        filterIntensity = intensity;
    }

    public synchronized String getFilterName() {
        return filterName;
    }

    public synchronized double getFilterIntensity() {
        return filterIntensity;
    }

    public synchronized void setMakeup(EffectRequest request) {
        makeup = request;
    }

    public synchronized EffectRequest getMakeup() {
        return makeup;
    }

    public void setHighQuality(boolean highQuality) {
        this.highQuality = highQuality;
    }

    public boolean isHighQuality() {
        return highQuality;
    }

    public void setAttributePath(String path) {
        attributePath = path;
    }

    public String getAttributePath() {
        return attributePath;
    }

    /** Frees what was loaded: parameters, filter, makeup and props. */
    public synchronized void release() {
        values.clear();
        filterName = null;
        filterIntensity = 0;
        makeup = null;
        propManager.clear();
    }
}
