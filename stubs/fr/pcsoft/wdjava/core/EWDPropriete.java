// Stand-in for the runtime (not the original): the properties read and written with getProp / setProp.
package fr.pcsoft.wdjava.core;

public enum EWDPropriete {
	PROP_ANNEE, PROP_MOIS, PROP_JOUR, PROP_PARTIEDATE, PROP_PARTIEHEURE, PROP_BORNEMAX, PROP_VALEUR,
	PROP_COULEUR, PROP_COULEURFOND, PROP_ETAT, PROP_OCCURRENCE, PROP_VIDE, PROP_LIBELLE, PROP_NOM
}
