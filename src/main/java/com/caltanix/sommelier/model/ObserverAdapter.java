/*
 * A one-method callback that receives each value of type T.
 */
package com.caltanix.sommelier.model;

public interface ObserverAdapter<T> {

    void onNext(T t);
}
