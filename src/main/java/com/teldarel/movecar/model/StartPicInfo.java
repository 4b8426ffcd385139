/*
 * Start picture holding an image source and a link; it extends the raw BaseApiResponse type.
 */
package com.teldarel.movecar.model;

public class StartPicInfo extends BaseApiResponse{
	public String src;
	public String href;
}
