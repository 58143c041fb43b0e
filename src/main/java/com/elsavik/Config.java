/*
 * Holds a fixed static list of seven notes, each wrapping one drawable resource id, ssp1 to ssp7
 * in order.
 */
package com.elsavik;

import com.dorsaza.zjkssp.R;

import java.io.Serializable;

public class Config {
	public static Note[] ssp = new Note[] { new Note(R.drawable.ssp1),
			new Note(R.drawable.ssp2), 
			new Note(R.drawable.ssp3),
			new Note(R.drawable.ssp4), 
			new Note(R.drawable.ssp5),
			new Note(R.drawable.ssp6), 
			new Note(R.drawable.ssp7) };

	/**
	 * Serializable, so a note can be passed inside an Intent or Bundle.
	 */
	public static class Note implements Serializable {
		private static final long serialVersionUID = 3712001682904609286L;

		public int image;

		public Note(int image) {
			this.image = image;
		}
	}
}
