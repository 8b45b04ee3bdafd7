/*
 * Declares an empty class with no fields or methods.
 */
package com.zalsatra.genesis.home;

public class MockHomeOperater {
}
