// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.load;

/** A change applied to a loaded resource (crop, round corners ...); its key tells cached results apart. */
public interface Transformation<T> extends Key {
}
