/*
 * Factory that the Glide request manager retriever calls for each page; it always returns an
 * AppRequestManager bound to that page's lifecycle and fragment tree.
 */
package unnamed;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/** Gives each page the app's request manager ({@link AppRequestManager}). */
public final class GlideRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

    @Override
    public GlideRequestManager build(ImageLoaderCore glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode) {
        return new AppRequestManager(glide, lifecycle, treeNode);
    }
}
