// Stand-in for the maker's utility library (com.lb.library): a test on one value.
package com.lb.library;

public interface Predicate<T> {
    boolean test(T t);
}
