package com.mellazo.book.ar.albdayhwalnhayh;

/**
 * The largest bitmap the hardware canvas draws, as MaxTextureSizeLinearLayout recorded it.
 */
public class TextureLimits {
	public static int maxBitmapWidth;
	public static int maxBitmapHeight;
}
