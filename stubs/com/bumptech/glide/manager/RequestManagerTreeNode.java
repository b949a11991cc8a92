// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.manager;

import java.util.Set;

import unnamed.GlideRequestManager;

/** A request manager's place among nested screens: the managers of the child screens. */
public interface RequestManagerTreeNode {
    Set<GlideRequestManager> getDescendants();
}
