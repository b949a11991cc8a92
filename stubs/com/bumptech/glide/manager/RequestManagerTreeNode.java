// Stand-in for Glide 4's RequestManagerTreeNode (the served Glide does not fit this project's
// renamed Glide classes): the request managers below one page. The project's loader keeps one
// manager per page, so a node has no descendants of its own.
package com.bumptech.glide.manager;

import java.util.Set;

public interface RequestManagerTreeNode {
    Set<?> getDescendants();
}
