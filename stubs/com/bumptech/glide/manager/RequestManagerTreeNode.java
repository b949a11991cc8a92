<<<<<<< HEAD
// Stand-in for Glide 4's RequestManagerTreeNode (the served Glide does not fit this project's
// renamed Glide classes): the request managers below one page. The project's loader keeps one
// manager per page, so a node has no descendants of its own.
=======
// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
>>>>>>> main
package com.bumptech.glide.manager;

import java.util.Set;

<<<<<<< HEAD
public interface RequestManagerTreeNode {
    Set<?> getDescendants();
=======
import unnamed.GlideRequestManager;

/** A request manager's place among nested screens: the managers of the child screens. */
public interface RequestManagerTreeNode {
    Set<GlideRequestManager> getDescendants();
>>>>>>> main
}
