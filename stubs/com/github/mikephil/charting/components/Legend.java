// Stand-in for MPAndroidChart 3's Legend (not served by a registry): the chart's legend (this stand-in only honours on/off).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
