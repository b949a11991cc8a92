/*
 * Wraps the list of maker products shown as one block in the tao list. Each entry is a nested
 * MakerShop holding an id, a single image URL, the creator, a title and a price, all read-only
 * through getters.
 */
package com.belnevia.solrifen.plus.model;

import java.util.List;

/**
 * The maker products block of the tao list.
 */
public class MakerCard {
    private List<MakerShop> makerCardProductVoList;

    public List<MakerShop> getMakerCardProductVoList() {
        return makerCardProductVoList;
    }

    /**
     * Static nested class, so a MakerShop can exist without a MakerCard. It keeps one imgUrl
     * string rather than the image list that Maker carries.
     */
    public static class MakerShop {
        private String productId;
        private String imgUrl;
        private UserComplete creator;
        private String title;
        private String price;

        public String getProductId() {
            return productId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public UserComplete getCreator() {
            return creator;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }
}
