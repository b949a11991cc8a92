package com.belnevia.solrifen.plus.model;

/**
 * A product in the user's own maker list. staus (sic, as sent) is PASS, PEND or REJECT.
 */
public class MakerMyListBean {
    private String productId;
    private String imgUrl;
    private String title;
    private String price;
    private String staus;
    private int commentNum;
    private int readNum;
    private String statusDescr;

    public String getProductId() {
        return productId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getStaus() {
        return staus;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getStatusDescr() {
        return statusDescr;
    }
}
