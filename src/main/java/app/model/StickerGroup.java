package app.model;

import android.content.Context;

import com.prisario.face.entity.StickerItem;

import java.util.List;

/**
 * A named page of stickers ("My", "Hot", "Custom", ...).
 */
public class StickerGroup {
    private String name;
    private List<StickerItem> stickers;
    // Tells apart groups that share a name ("mist" and "misty" for the two eyebrow groups).
    private String subType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<StickerItem> getStickers() {
        return stickers;
    }

    public void setStickers(List<StickerItem> stickers) {
        this.stickers = stickers;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    // The group names are shown as they are.
    public String getTitle(Context context) {
        return name;
    }
}
