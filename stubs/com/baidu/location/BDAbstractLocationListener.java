// Stand-in for the Baidu location SDK (not served by a registry): reports the last known Android location, or no fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
