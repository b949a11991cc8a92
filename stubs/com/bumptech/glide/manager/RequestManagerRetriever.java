// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.manager;

import unnamed.GlideRequestManager;
import unnamed.ImageLoaderCore;

/** Finds or makes the request manager of a screen, through the app's factory. */
public class RequestManagerRetriever {

    /** Makes the request manager for one lifecycle. */
    public interface RequestManagerFactory {
        GlideRequestManager build(ImageLoaderCore imageLoader, Lifecycle lifecycle, RequestManagerTreeNode treeNode);
    }

    private final RequestManagerFactory factory;

    /** factory may be null: no app factory was supplied. */
    public RequestManagerRetriever(RequestManagerFactory factory) {
        this.factory = factory;
    }

    public RequestManagerFactory getFactory() {
        return factory;
    }
}
