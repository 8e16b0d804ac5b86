/*
 * A colour filter entry whose key is its identity. Equality and hash use the key alone, so two
 * items with the same key match whatever their intensity or colour.
 */
package filter;

import com.prisario.face.entity.BeautyItem;

/**
 * A colour filter: key is the engine's filter name, value its intensity. "origin" is no filter.
 */
public class FilterItem extends BeautyItem {
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isNone() {
        return "origin".equals(getKey());
    }

    public float getIntensity() {
        return getValue();
    }

    public float getDefaultIntensity() {
        return getDefaultValue();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FilterItem)) return false;
        String key = getKey();
        // A null key equals only the same instance, though every null-keyed item hashes to 0.
        return key != null && key.equals(((FilterItem) o).getKey());
    }

    @Override
    public int hashCode() {
        return getKey() == null ? 0 : getKey().hashCode();
    }
}
