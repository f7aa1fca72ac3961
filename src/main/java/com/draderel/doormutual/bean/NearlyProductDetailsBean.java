/*
 * Describes one product: flat price and text fields, a single brand object, attribute groups each
 * with their options, and a list of related products that carry only an id and a picture. All
 * values are Strings or nested beans with getters only, so any of them is null when the reply
 * omits it.
 */
package com.draderel.doormutual.bean;

import java.util.List;

/**
 * A nearby store's product in detail: its attributes (style) and products like it (other).
 */
public class NearlyProductDetailsBean {
    private String goods_uid;
    private String title;
    private String preview;
    private String salePrice;
    private String unit;
    private String freight;
    /**
     * One brand object, not a list.
     */
    private BrandBean brand;
    /**
     * Each entry is one attribute group; the user's choices come from that group's option list.
     */
    private List<StyleBean> style;
    private List<OtherBean> other;

    public String getGoods_uid() {
        return goods_uid;
    }

    public String getTitle() {
        return title;
    }

    public String getPreview() {
        return preview;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getUnit() {
        return unit;
    }

    public String getFreight() {
        return freight;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public List<StyleBean> getStyle() {
        return style;
    }

    public List<OtherBean> getOther() {
        return other;
    }

    public static class BrandBean {
        private String title;
        private String logo;

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }
    }

    /**
     * One attribute (title) and its choices.
     */
    public static class StyleBean {
        private String title;
        private List<OptionBean> option;

        public String getTitle() {
            return title;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        /**
         * An option may carry its own picture in img, apart from the product's preview.
         */
        public static class OptionBean {
            private String name;
            private String img;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }
        }
    }

    public static class OtherBean {
        /**
         * Spelled good_uid here but goods_uid at the top level; a rename must keep each spelling
         * as it is.
         */
        private String good_uid;
        private String preview;

        public String getGood_uid() {
            return good_uid;
        }

        public String getPreview() {
            return preview;
        }
    }
}
