// Stand-in for Glide 4's Priority (the served Glide does not fit this project's renamed Glide
// classes): order of pending image requests.
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
