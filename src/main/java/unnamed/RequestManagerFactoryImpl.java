/*
 * Glide request-manager factory that creates an AppRequestManager from the loader, lifecycle and
 * tree node it is given.
 */
package unnamed;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

final class RequestManagerFactoryImpl implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public GlideRequestManager build(
            ImageLoaderCore glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode requestManagerTreeNode) {
        return new AppRequestManager(glide, lifecycle, requestManagerTreeNode);
    }
}
