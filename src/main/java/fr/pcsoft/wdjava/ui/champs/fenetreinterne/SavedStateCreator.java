/*
 * Parcel creator for SavedState: each instance is read from a parcel with the given class loader,
 * and typed arrays are allocated on request.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<SavedState> {
	@Override
	public SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
		return new SavedState(parcel, loader);
	}

	@Override
	public SavedState[] newArray(int size) {
		return new SavedState[size];
	}
}
