/*
 * Models one maker-market order for the order list and detail page, and lets it pass between
 * Android components as a Parcel. The Parcel constructor and writeToParcel must keep the same
 * order and types across all twenty-two fields. These include typed lists of TimeFlow and
 * ChartFlow and two nested SellerInfo objects for buyer and seller. status, statusDescr and mark
 * are the only fields with setters, so only they can change after creation. The orderId-only
 * constructor builds an object that carries nothing but the id.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An order of the campus maker market, seen by the seller (seller true) or the buyer. status is
 * the list status of the viewing side (e.g. BUYER_PEND, SELLER_CLOSED); timeFlows and chartFlows
 * drive the detail page. mark "evaluate" is set locally while the buyer rates the order.
 */
public class MakerOrder implements Parcelable {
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

    /**
     * Reads the fields in exactly the order writeToParcel writes them. For example, score is an
     * int read between buyerInfo and sellerInfo, so swapping those reads would hand SellerInfo
     * bytes to readInt.
     */
    protected MakerOrder(Parcel in) {
        orderId = in.readString();
        status = in.readString();
        statusDescr = in.readString();
        mark = in.readString();
        sellerStatus = in.readString();
        buyerStatus = in.readString();
        productImg = in.readString();
        productTitle = in.readString();
        productNum = in.readString();
        totalPrice = in.readString();
        // seller travels as one byte, 1 for true, and any non-zero byte reads back as true.
        seller = in.readByte() != 0;
        createTime = in.readString();
        // createTypedArrayList needs TimeFlow.CREATOR and pairs with writeTypedList; a list
        // written as null reads back as null. chartFlows below works the same way with
        // ChartFlow.CREATOR.
        timeFlows = in.createTypedArrayList(TimeFlow.CREATOR);
        chartTitle = in.readString();
        chartFlows = in.createTypedArrayList(ChartFlow.CREATOR);
        // buyerInfo and sellerInfo are both SellerInfo, so the same class loader rebuilds either
        // side.
        buyerInfo = in.readParcelable(SellerInfo.class.getClassLoader());
        score = in.readInt();
        sellerInfo = in.readParcelable(SellerInfo.class.getClassLoader());
        satisfyNum = in.readString();
        saleNum = in.readString();
        productId = in.readString();
        price = in.readString();
    }

    public static final Creator<MakerOrder> CREATOR = new Creator<MakerOrder>() {
        @Override
        public MakerOrder createFromParcel(Parcel in) {
            return new MakerOrder(in);
        }

        @Override
        public MakerOrder[] newArray(int size) {
            return new MakerOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(status);
        dest.writeString(statusDescr);
        dest.writeString(mark);
        dest.writeString(sellerStatus);
        dest.writeString(buyerStatus);
        dest.writeString(productImg);
        dest.writeString(productTitle);
        dest.writeString(productNum);
        dest.writeString(totalPrice);
        dest.writeByte(seller ? (byte) 1 : (byte) 0);
        dest.writeString(createTime);
        // Typed lists write only each element's own fields without a class name, which is why the
        // reading side must supply the matching CREATOR.
        dest.writeTypedList(timeFlows);
        dest.writeString(chartTitle);
        dest.writeTypedList(chartFlows);
        // Passes the flags on so both nested SellerInfo objects are written under the same
        // conditions as the order.
        dest.writeParcelable(buyerInfo, flags);
        dest.writeInt(score);
        dest.writeParcelable(sellerInfo, flags);
        dest.writeString(satisfyNum);
        dest.writeString(saleNum);
        dest.writeString(productId);
        dest.writeString(price);
    }

    /**
     * Sets only orderId; every other field stays null, false or 0, so the other getters of such an
     * object return no order data.
     */
    public MakerOrder(String orderId) {
        this.orderId = orderId;
    }

    public MakerOrder() {
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * status and statusDescr have separate setters; a caller changing one must set the other too,
     * or the list status and its label will disagree.
     */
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

    /**
     * Overwrites mark with any string, including null; nothing here checks the value.
     */
    public void setMark(String mark) {
        this.mark = mark;
    }
}
