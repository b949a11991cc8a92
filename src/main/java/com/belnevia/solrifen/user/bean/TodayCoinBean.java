package com.belnevia.solrifen.user.bean;

import android.app.Activity;

/**
 * A pending coin toast: where to show it, how many coins and the text.
 */
public class TodayCoinBean {
    public Activity activity;
    public int num;
    public String msg;
}
