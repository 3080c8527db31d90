package com.mellazo.book.ar.albdayhwalnhayh;

public class AdConfig {
	/** Where on a screen an ad sits. */
	public enum Placement { CONTENT }
}
