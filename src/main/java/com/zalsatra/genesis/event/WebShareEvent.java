/*
 * Pairs two public String fields, type and content, with no validation.
 */
package com.zalsatra.genesis.event;

public class WebShareEvent {
    public String type;
    public String content;
}
