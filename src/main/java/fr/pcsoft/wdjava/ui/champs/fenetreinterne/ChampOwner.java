package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

/** A control that owns the labels shown in its pages. */
interface ChampOwner {
}
