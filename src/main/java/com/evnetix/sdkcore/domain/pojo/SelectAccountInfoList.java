/*
 * Holds a count and a list of SelectAccountInfo entries, with getters, setters and toString. count
 * is stored separately, so nothing here keeps it equal to the list size. The list may be null
 * while count is nonzero.
 */
package com.evnetix.sdkcore.domain.pojo;

import java.util.List;

/**
 * 小号集合
 */
public class SelectAccountInfoList  {
    private int count;
    private List<SelectAccountInfo> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SelectAccountInfo> getList() {
        return list;
    }

    public void setList(List<SelectAccountInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "SelectAccountInfoList{" +
                "count=" + count +
                ", list=" + list +
                '}';
    }

}
