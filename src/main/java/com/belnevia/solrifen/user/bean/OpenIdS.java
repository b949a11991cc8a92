package com.belnevia.solrifen.user.bean;

import java.util.List;

/**
 * Body of the user-basic-info request: the open ids asked for.
 */
public class OpenIdS {
    public List<String> openIds;
}
