// Stand-in for the cross-promotion (app wall) module's data: the listener told when the app list changes.
package appwalldata;

public class AppWallData {

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
