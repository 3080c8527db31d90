package com.mellazo.book.ar.albdayhwalnhayh;

/**
 * When InterstitialHelperBase runs its pending action.
 */
public class AdState {
	public static final int IMMEDIATE = 0;
	public static final int AFTER_REQUEST = 1;
	public static final int ON_SHOWN = 2;
	public static final int ON_SHOWN_OR_DISMISSED = 3;
}
