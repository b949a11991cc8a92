package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * Campus card summary; the balance is shown as sent.
 */
public class ECardInfo {
    private String card_balance;

    public String getCard_balance() {
        return card_balance;
    }
}
