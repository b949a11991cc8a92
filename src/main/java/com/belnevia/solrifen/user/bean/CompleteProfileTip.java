package com.belnevia.solrifen.user.bean;

/**
 * Coins awarded for completing the profile (0: none).
 */
public class CompleteProfileTip {
    private int score;

    public int getScore() {
        return score;
    }
}
