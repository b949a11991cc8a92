/*
 * Public fields for one product entry: price and category are longs, id is an int, and the rest
 * are strings with no defaults.
 */
package com.belnevia.solrifen.user.bean;

public class WelfareAgencyBean {
    public String added;
    public String coin;
    public long category;
    public String link;
    public long price;
    public String product_name;
    public String product_id;
    public String product_desc;
    public String product;
    public String thumbnail;
    public int id;
}
