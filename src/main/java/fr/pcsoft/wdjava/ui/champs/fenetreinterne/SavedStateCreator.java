package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<SavedState> {
	@Override
	public SavedState createFromParcel(Parcel parcel, ClassLoader classloader) {
		return new SavedState(parcel, classloader);
	}

	@Override
	public SavedState[] newArray(int i) {
		return new SavedState[i];
	}
}
