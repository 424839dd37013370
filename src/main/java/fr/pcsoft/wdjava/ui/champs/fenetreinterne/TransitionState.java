package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

class TransitionState {
	boolean active;

	float offset;

	float alpha;

	Object value;

	int position;
}
