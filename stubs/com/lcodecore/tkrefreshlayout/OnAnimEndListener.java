// Stand-in for TwinklingRefreshLayout's OnAnimEndListener (not served by a registry): told when a header's finish animation ends.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
