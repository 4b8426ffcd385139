/*
 * Wraps a single image path, which the constructor sets.
 */
package com.teldarel.movecar.model;

public class ImageItem {
	public ImageItem(String p) {
		path=p;
	}

	public String path;
}
