package com.belnevia.solrifen.plus.model;

import java.util.List;

/**
 * The cards of a topic page.
 */
public class CommunityCardWrapper {
    private List<CommunityCard> communityCardLines;

    public List<CommunityCard> getCommunityCardLines() {
        return communityCardLines;
    }
}
