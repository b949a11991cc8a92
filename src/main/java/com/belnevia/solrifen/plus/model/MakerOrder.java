package com.belnevia.solrifen.plus.model;

import java.util.List;

public class MakerOrder {
    private String orderId;
    private String status;
    private String statusDescr;
    private String mark;
    private String sellerStatus;
    private String buyerStatus;
    private String productImg;
    private String productTitle;
    private String productNum;
    private String totalPrice;
    private boolean seller;
    private String createTime;
    private List<TimeFlow> timeFlows;
    private String chartTitle;
    private List<ChartFlow> chartFlows;
    private SellerInfo buyerInfo;
    private int score;
    private SellerInfo sellerInfo;
    private String satisfyNum;
    private String saleNum;
    private String productId;
    private String price;

    public MakerOrder(String orderId) {
        this.orderId = orderId;
    }

    public MakerOrder() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDescr(String statusDescr) {
        this.statusDescr = statusDescr;
    }

    public String getMark() {
        return mark;
    }

    public String getSellerStatus() {
        return sellerStatus;
    }

    public String getBuyerStatus() {
        return buyerStatus;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public boolean isSeller() {
        return seller;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<TimeFlow> getTimeFlows() {
        return timeFlows;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public List<ChartFlow> getChartFlows() {
        return chartFlows;
    }

    public SellerInfo getBuyerInfo() {
        return buyerInfo;
    }

    public int getScore() {
        return score;
    }

    public SellerInfo getSellerInfo() {
        return sellerInfo;
    }

    public String getSatisfyNum() {
        return satisfyNum;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDescr() {
        return statusDescr;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
