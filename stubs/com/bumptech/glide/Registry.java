// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide;

/** Where modules register their loaders and decoders; the app's modules hand it on without registering anything themselves. */
public class Registry {
}
