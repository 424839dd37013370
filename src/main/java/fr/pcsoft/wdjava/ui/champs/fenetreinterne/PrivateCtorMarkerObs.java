package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

/** Type of the marker argument (always null) of the pager's data observer constructor. */
final class PrivateCtorMarkerObs {
	private PrivateCtorMarkerObs() {
	}
}
