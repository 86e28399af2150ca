package com.android.internal.util;

/**
 * Stand-in for the platform's hidden Predicate, gone from newer Android releases, which Fresco 0.10.0's
 * classes still name.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
