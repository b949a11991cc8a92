<<<<<<< HEAD
// Stand-in for Glide 4's Transformation (the served Glide does not fit this project's renamed
// Glide classes): a change applied to a decoded resource. The project's transformations are
// bitmap transformations (unnamed.BaseBitmapTransform), which the loader applies.
package com.bumptech.glide.load;

=======
// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.load;

/** A change applied to a loaded resource (crop, round corners ...); its key tells cached results apart. */
>>>>>>> main
public interface Transformation<T> extends Key {
}
