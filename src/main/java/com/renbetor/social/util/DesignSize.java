/*
 * Holds a design size in dp and a flag for whether scaling is enabled. A size of zero is rejected
 * with IllegalArgumentException.
 */
package com.renbetor.social.util;

/**
 * 设计时的尺寸
 * 
 */
public class DesignSize {
	public final boolean scaleEnabled;
	
	public final float designSizeInDp;

	public DesignSize(float designSizeInDp, boolean scaleEnabled) {
		if (designSizeInDp==0f) {
			throw new IllegalArgumentException("designSizeInDp==0");
		}
		
		this.designSizeInDp = designSizeInDp;
		this.scaleEnabled = scaleEnabled;
	}
}
