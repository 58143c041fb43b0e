// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.utils;

/** Turns a value into the text a chart shows for it (axis labels, values over bars and points). */
public interface ValueFormatter {
	String getFormattedValue(float value);
}
