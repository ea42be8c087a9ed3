/*
 * Lazily created process-wide holder for one int index; the public field and the setter change the
 * same value.
 */
package com.melderio.mischool.base;

/**
 * 共享的索引记录，未设置时为 -1
 */

public class PageIndex {
    public static PageIndex instance;
    public int index = -1;
    private PageIndex(){}
    public static PageIndex getInstance() {
        if(instance == null){
            instance = new PageIndex();
        }
        return instance;
    }
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
