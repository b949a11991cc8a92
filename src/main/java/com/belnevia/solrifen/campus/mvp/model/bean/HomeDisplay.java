package com.belnevia.solrifen.campus.mvp.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Home configuration: circle tabs and the menu items of the home pop-up.
 */
public class HomeDisplay {
    public List<Circle> circles;
    public ArrayList<HomeDisplayItemInfo> displayItems;
}
