package com.draderel.doormutual.bean;

import java.util.List;

/**
 * The goods classes of a nearby store (near/goods_class).
 */
public class NearlyGoodsClassBean {
    private List<ClassArrBean> class_arr;

    public List<ClassArrBean> getClass_arr() {
        return class_arr;
    }

    public static class ClassArrBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
