// Stand-in for Glide 4's RequestManagerRetriever (the served Glide does not fit this project's
// renamed Glide classes): only the factory interface, which builds the request manager of a page.
// Glide and RequestManager are renamed in this project to unnamed.ImageLoader3 and
// unnamed.GlideRequestManager.
package com.bumptech.glide.manager;

import unnamed.GlideRequestManager;
import unnamed.ImageLoader3;

public final class RequestManagerRetriever {

    private RequestManagerRetriever() {
    }

    public interface RequestManagerFactory {
        GlideRequestManager build(ImageLoader3 glide, Lifecycle lifecycle,
                RequestManagerTreeNode requestManagerTreeNode);
    }
}
