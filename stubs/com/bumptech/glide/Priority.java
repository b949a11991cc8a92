// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide;

/** Order in which queued loads run. */
public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
