package c4;

/**
 * Posted when the current sticker of the old camera changes.
 */
public class CurrentStickerChangedEvent {
}
