// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What every part of a chart keeps: shown or not, text colour, text size and x offset (both dp). */
public abstract class ComponentBase {
	protected boolean enabled = true;
	protected int textColor = Color.BLACK;
	protected float textSize = 10f;
	protected float xOffset = 5f;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextSize(float size) {
		// The size is kept as given. The library clamps it to between 6 and 24 dp.
		textSize = size;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setXOffset(float xOffset) {
		this.xOffset = xOffset;
	}

	public float getXOffset() {
		return xOffset;
	}
}
