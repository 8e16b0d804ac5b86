// Stand-in for the maker's utility library (com.lb.library): null-safe list helpers.
package com.lb.library;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class CollectionUtil {

    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static boolean isOutOfBounds(List<?> list, int index) {
        return index < 0 || index >= size(list);
    }

    /** A new list without the first maxRemoved elements equal to item. */
    public static <T> List<T> copyWithout(List<T> list, Object item, int maxRemoved) {
        List<T> copy = new ArrayList<>(size(list));
        int removed = 0;
        for (int i = 0; i < size(list); i++) {
            T element = list.get(i);
            if (removed < maxRemoved && ObjectUtil.equals(element, item)) {
                removed++;
            } else {
                copy.add(element);
            }
        }
        return copy;
    }

    /** Adds src[from, to) to dst (a new list when dst is null) and returns it. */
    public static <T> List<T> copyRange(List<T> src, List<T> dst, int from, int to) {
        if (dst == null) {
            dst = new ArrayList<>(Math.max(0, to - from));
        }
        dst.addAll(src.subList(from, to));
        return dst;
    }

    public static <T> int indexOf(List<T> list, Predicate<? super T> predicate) {
        for (int i = 0; i < size(list); i++) {
            if (predicate.test(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public static <T> T find(List<T> list, Predicate<? super T> predicate) {
        int index = indexOf(list, predicate);
        return index == -1 ? null : list.get(index);
    }

    public static <T, R> List<R> map(List<T> list, Function<? super T, ? extends R> mapper) {
        List<R> result = new ArrayList<>(size(list));
        for (int i = 0; i < size(list); i++) {
            result.add(mapper.apply(list.get(i)));
        }
        return result;
    }
}
