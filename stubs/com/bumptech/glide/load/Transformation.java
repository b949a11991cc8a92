// Stand-in for Glide 4's Transformation (the served Glide does not fit this project's renamed
// Glide classes): a change applied to a decoded resource. The project's transformations are
// bitmap transformations (unnamed.BaseBitmapTransform), which the loader applies.
package com.bumptech.glide.load;

public interface Transformation<T> extends Key {
}
