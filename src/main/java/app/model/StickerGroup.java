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

    // The group names are shown as they are.
    public String getTitle(Context context) {
        return name;
    }
}
