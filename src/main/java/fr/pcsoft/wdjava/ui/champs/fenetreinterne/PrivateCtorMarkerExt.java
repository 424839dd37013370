package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

/** Type of the marker argument (always null) of the package-only constructors used by the control. */
final class PrivateCtorMarkerExt {
	private PrivateCtorMarkerExt() {
	}
}
