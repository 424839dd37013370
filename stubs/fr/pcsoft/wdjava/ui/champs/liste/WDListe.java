// Stand-in for the runtime (not the original): a list box control (an Android ListView); value = selected row number.
package fr.pcsoft.wdjava.ui.champs.liste;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

public class WDListe extends WDChamp {

	private final List<String> lignes = new ArrayList<>();
	private TreeSet<Integer> selection = new TreeSet<>();
	private boolean multiple, triee, ecouteSelection, scrollRapide;
	private String contenuInitial = "", valeurInitiale = "";
	private final int[] styleElement = {-1, -1}, styleSelection = {-1, -1};
	private Police policeElement, policeSelection;
	private int hauteurLigne;
	private ArrayAdapter<String> adaptateur;

	/** The row-selection process (overridden by the generated lists). */
	public void selectionLigne() {
	}

	public void activerEcouteurSelection() {
		ecouteSelection = true;
	}

	/** Selection mode 4: several rows; other modes: one row. */
	public void setModeSelection(int mode) {
		multiple = mode == 4;
	}

	public void setTriee(boolean triee) {
		this.triee = triee;
	}

	public void setContenuInitial(String contenu) {
		contenuInitial = contenu;
	}

	public void setValeurInitiale(String v) {
		valeurInitiale = v;
	}

	public void setScrollRapide(boolean rapide, boolean auto) {
		scrollRapide = rapide;
	}

	public void setStyleElement(int couleurTexte, int couleurFond, Police p, int hauteur) {
		styleElement[0] = couleurTexte;
		styleElement[1] = couleurFond;
		policeElement = p;
		hauteurLigne = hauteur;
	}

	public void setStyleSelection(int couleurTexte, int couleurFond, Police p) {
		styleSelection[0] = couleurTexte;
		styleSelection[1] = couleurFond;
		policeSelection = p;
	}

	// The caption of lists is not shown (setPresenceLibelle(false)); vertical scrollbar mode and
	// "value returned on programmed selection" have no effect on an Android ListView.
	public void setStyleLibelle(int couleurTexte, Police p, int couleurFond, int options, int couleurOmbre) {
	}

	public void setModeAscenseur(int vertical, int horizontal) {
	}

	public void setRetourneValeurProgrammation(boolean retourne) {
	}

	@Override
	public void terminerInitialisation() {
		if (!contenuInitial.isEmpty()) {
			for (String l : contenuInitial.split("\r\n|\r|\n")) {
				ajouter(l);
			}
		}
		if (estNombre(valeurInitiale)) {
			setValeur(new WDChaineA(valeurInitiale));
		}
	}

	/** Adds a row (in sorted place for a sorted list); returns its number. */
	public synchronized int ajouter(String ligne) {
		int pos = lignes.size();
		if (triee) {
			int i = Collections.binarySearch(lignes, ligne);
			pos = i < 0 ? -i - 1 : i;
		}
		lignes.add(pos, ligne);
		TreeSet<Integer> s = new TreeSet<>();
		for (int i : selection) {
			s.add(i >= pos ? i + 1 : i);
		}
		selection = s;
		rafraichir();
		return pos + 1;
	}

	public synchronized void supprimerTout() {
		lignes.clear();
		selection.clear();
		rafraichir();
	}

	/** The rang-th selected row number (ascending), -1 when there is none. */
	public synchronized int getSelection(int rang) {
		int n = 0;
		for (int i : selection) {
			if (++n == rang) {
				return i + 1;
			}
		}
		return -1;
	}

	/** Selects a row (1-based), added to the selection of a multi-selection list. */
	public synchronized void selectionner(int ligne) {
		verifier(ligne);
		if (!multiple) {
			selection.clear();
		}
		selection.add(ligne - 1);
		rafraichir();
	}

	private void verifier(int ligne) {
		if (ligne < 1 || ligne > lignes.size()) {
			throw new WDException("Ligne " + ligne + " inexistante dans la liste " + nom + " (" + lignes.size() + " lignes)");
		}
	}

	private void cliquer(int pos) {
		synchronized (this) {
			if (multiple && selection.contains(pos)) {
				selection.remove(pos);
			} else {
				if (!multiple) {
					selection.clear();
				}
				selection.add(pos);
			}
		}
		rafraichir();
		if (ecouteSelection) {
			selectionLigne();
		}
	}

	@Override
	public synchronized int getNbElements() {
		return lignes.size();
	}

	@Override
	public synchronized WDObjet get(int ligne) {
		verifier(ligne);
		return new WDChaineA(lignes.get(ligne - 1));
	}

	@Override
	public String getString() {
		return String.valueOf(getSelection(1));
	}

	@Override
	public synchronized void setValeur(WDObjet v) {
		selection.clear();
		int i = v.getInt();
		if (i >= 1 && i <= lignes.size()) {
			selection.add(i - 1);
		}
		rafraichir();
	}

	@Override
	public WDObjet getProp(EWDPropriete p) {
		switch (p) {
			case PROP_OCCURRENCE: return new WDEntier4(getNbElements());
			case PROP_VIDE: return new WDBooleen(getNbElements() == 0);
			default: return super.getProp(p);
		}
	}

	@Override
	protected View construireVue(Context c) {
		ListView l = new ListView(c);
		adaptateur = new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1, lignes) {
			@Override
			public View getView(int pos, View v, ViewGroup parent) {
				TextView t = (TextView) super.getView(pos, v, parent);
				boolean sel = selection.contains(pos);
				int[] s = sel ? styleSelection : styleElement;
				Police p = sel ? policeSelection : policeElement;
				if (s[0] >= 0) {
					t.setTextColor(couleurAndroid(s[0]));
				}
				t.setBackgroundColor(s[1] >= 0 ? couleurAndroid(s[1]) : Color.TRANSPARENT);
				if (p != null) {
					p.appliquer(t);
				}
				t.setMinHeight(hauteurLigne);
				t.setGravity(gravite);
				return t;
			}
		};
		l.setAdapter(adaptateur);
		l.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
		l.setFastScrollEnabled(scrollRapide);
		l.setOnItemClickListener((parent, v, pos, id) -> cliquer(pos));
		return l;
	}

	@Override
	protected void appliquer() {
		super.appliquer();
		ListView l = (ListView) vue;
		adaptateur.notifyDataSetChanged();
		l.clearChoices();
		for (int i : selection) {
			l.setItemChecked(i, true);
		}
	}
}
