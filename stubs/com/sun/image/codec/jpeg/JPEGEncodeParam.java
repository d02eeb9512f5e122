// Stand-in for the JPEG encoding settings of the JDK's removed com.sun.image.codec.jpeg: the
// quality that JPEGImageEncoder hands to javax.imageio.
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

	float quality = 0.75f;

	/** quality from 0 (smallest) to 1 (best); the baseline flag is the JPEG writer's own choice */
	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = quality;
	}
}
