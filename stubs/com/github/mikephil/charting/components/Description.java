// Stand-in for MPAndroidChart 3's Description (not served by a registry): the chart's description text (this stand-in only honours on/off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
