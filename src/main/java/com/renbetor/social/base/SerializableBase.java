/*
 * Common Serializable base; subclasses extend it to become serializable without declaring the
 * interface themselves.
 */
package com.renbetor.social.base;

import java.io.Serializable;

public class SerializableBase implements Serializable {
	private static final long serialVersionUID = -3487370318362864922L;
}
