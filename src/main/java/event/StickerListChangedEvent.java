package event;

/**
 * The segment (outline / background) stickers of StickerList changed.
 */
public class StickerListChangedEvent {
}
