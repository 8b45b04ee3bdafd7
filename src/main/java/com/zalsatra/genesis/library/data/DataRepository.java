/*
 * Empty class with only a public no-argument constructor and no state or behaviour.
 */
package com.zalsatra.genesis.library.data;

public class DataRepository {

    public DataRepository() {
    }

}
