package events;

/**
 * Event: the saved captures changed or became readable; screens reload their gallery thumbnail.
 */
public class BottomDataModel {
}
