<<<<<<< HEAD
// Stand-in for Glide 4's Priority (the served Glide does not fit this project's renamed Glide
// classes): order of pending image requests.
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
=======
// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide;

/** Order in which queued loads run. */
public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
>>>>>>> main
}
