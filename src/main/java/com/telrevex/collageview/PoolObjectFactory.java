package com.telrevex.collageview;

public interface PoolObjectFactory<T> {

    /**
     * Returns a newly created object.
     *
     * @return a newly created object.
     */
    T createObject();
}
