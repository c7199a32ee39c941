/*
 * Holds floating-window settings as public fields: a show flag, an image string, an is_new flag
 * and a list of FloatItem entries, all printed by toString.
 */
package com.evnetix.sdkcore.domain.pojo;

import java.util.List;

/**
 * 悬浮窗信息
 */
public class FloatInfo {
    public int show;
    public String img;
    public int is_new;
    public List<FloatItem> list;

    @Override
    public String toString() {
        return "FloatInfo{" +
                "show=" + show +
                ", img='" + img + '\'' +
                ", is_new=" + is_new +
                ", list=" + list +
                '}';
    }
}
