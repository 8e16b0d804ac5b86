package model;

import java.util.List;

/**
 * Rotation state of the home banner: the order of banner positions and the index of the one
 * shown last.
 */
public class BannerState {

    private int mIndex;
    private List<Integer> mOrder;

    public BannerState(int index, List<Integer> order) {
        mIndex = index;
        mOrder = order;
    }

    public Integer getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public List<Integer> getOrder() {
        return mOrder;
    }

    public void setOrder(List<Integer> order) {
        mOrder = order;
    }
}
