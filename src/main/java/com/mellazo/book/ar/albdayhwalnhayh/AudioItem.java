/*
 * A parcelable audio item that carries no data: writing adds nothing to the parcel, and reading
 * builds a new empty item.
 */
package com.mellazo.book.ar.albdayhwalnhayh;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of the audio player, as its broadcasts carry it.
 */
public class AudioItem implements Parcelable {
	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		@Override
		public AudioItem createFromParcel(Parcel in) {
			// Reads nothing back, matching writeToParcel, which writes nothing.
			return new AudioItem();
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	}
}
