/*
 * Wraps the pager's parent saved state with its current item for a Parcel; reading and writing
 * keep one order, the parent state first, then the position int.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelableCompat;
import androidx.customview.view.AbsSavedState;

/** The pager's state: the pager's own plus its current item. */
public class SavedState extends AbsSavedState {
	public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

	int position;

	SavedState(Parcelable etatParent) {
		super(etatParent);
	}

	SavedState(Parcel parcel, ClassLoader loader) {
		// A null loader falls back to the loader of this class.
		super(parcel, loader == null ? SavedState.class.getClassLoader() : loader);
		position = parcel.readInt();
	}

	@Override
	public void writeToParcel(Parcel parcel, int options) {
		super.writeToParcel(parcel, options);
		parcel.writeInt(position);
	}
}
