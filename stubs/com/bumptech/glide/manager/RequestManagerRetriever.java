<<<<<<< HEAD
// Stand-in for Glide 4's RequestManagerRetriever (the served Glide does not fit this project's
// renamed Glide classes): only the factory interface, which builds the request manager of a page.
// Glide and RequestManager are renamed in this project to unnamed.ImageLoader3 and
// unnamed.GlideRequestManager.
=======
// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
>>>>>>> main
package com.bumptech.glide.manager;

import unnamed.GlideRequestManager;
import unnamed.ImageLoader3;

<<<<<<< HEAD
public final class RequestManagerRetriever {

    private RequestManagerRetriever() {
    }

    public interface RequestManagerFactory {
        GlideRequestManager build(ImageLoader3 glide, Lifecycle lifecycle,
                RequestManagerTreeNode requestManagerTreeNode);
=======
/** Finds or makes the request manager of a screen, through the app's factory. */
public class RequestManagerRetriever {

    /** Makes the request manager for one lifecycle. */
    public interface RequestManagerFactory {
        GlideRequestManager build(ImageLoader3 imageLoader, Lifecycle lifecycle, RequestManagerTreeNode treeNode);
    }

    private final RequestManagerFactory factory;

    /** factory may be null: no app factory was supplied. */
    public RequestManagerRetriever(RequestManagerFactory factory) {
        this.factory = factory;
    }

    public RequestManagerFactory getFactory() {
        return factory;
>>>>>>> main
    }
}
