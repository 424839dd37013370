/*
 * Mutable fields of one transition: active flag, offset, alpha, animator and position.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.animation.Animator;

class TransitionState {
	boolean active;

	float offset;

	float alpha;

	Animator animator;

	int position;
}
