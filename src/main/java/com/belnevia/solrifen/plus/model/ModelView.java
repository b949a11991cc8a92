package com.belnevia.solrifen.plus.model;

/**
 * A pop-up shown on the home page: an image and a button with its colours and link.
 */
public class ModelView {
    private String btnLinkUrl;
    private String btnColor;
    private String btnTextColor;
    private String btnText;
    private String img;

    public String getBtnLinkUrl() {
        return btnLinkUrl;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getImg() {
        return img;
    }
}
