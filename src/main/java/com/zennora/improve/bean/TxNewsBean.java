/*
 * Empty outer class holding an empty nested item type.
 */
package com.zennora.improve.bean;

public class TxNewsBean {

    public static class NewslistBean {
    }
}
