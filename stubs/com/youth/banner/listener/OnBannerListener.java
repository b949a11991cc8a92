// Stand-in for youth Banner 1.4's OnBannerListener (not served by a registry): told which page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
