/*
 * Draws a random sample without repetition from the head of a list.
 */
package app.camera.helper;

import com.lb.library.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class RandomUtils {

    /**
     * Returns null for a non-positive count, an empty list, or a count above the list size or
     * maxIndex. Otherwise it removes count random items from a copyRange of the first maxIndex
     * entries, capped at the list size.
     */
    public static List randomSample(List list, int count, int maxIndex) {
        Random random;
        List candidates;
        int size = CollectionUtil.size(list);
        if (count <= 0 || size == 0 || count > size || count > maxIndex)
            return null;

        random = new Random();
        if (maxIndex > size)
            maxIndex = size;

        ArrayList arrayList = new ArrayList(count);
        candidates = CollectionUtil.copyRange(list, null, 0, maxIndex);
        for (int i = 0; i < count; i++)
            arrayList.add(candidates.remove(random.nextInt(candidates.size())));

        return arrayList;
    }

}
