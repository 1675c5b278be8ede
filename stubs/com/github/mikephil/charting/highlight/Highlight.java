// Stand-in for MPAndroidChart's Highlight: the marker of a touched entry (the stand-in charts take no touches).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
