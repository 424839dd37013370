// Stand-in for the runtime (not the original): common base of controls and windows, a model shown through an Android view.
package fr.pcsoft.wdjava.ui.champs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public class WDChamp extends WDObjet {

	/** A font: family, size (negative = points, positive = pixels) and style bits (1 bold, 2 italic). */
	public static final class Police {
		private final String nom;
		private final float taille;
		private final int style;

		Police(String nom, float taille, int style) {
			this.nom = nom;
			this.taille = taille;
			this.style = style;
		}

		public void appliquer(TextView t) {
			t.setTypeface(Typeface.create(nom, style & Typeface.BOLD_ITALIC));
			t.setTextSize(taille < 0 ? TypedValue.COMPLEX_UNIT_PT : TypedValue.COMPLEX_UNIT_PX, Math.abs(taille));
		}
	}

	protected String nom = "", libelle = "", valeur = "", bulle = "", imageFond = "";
	protected int x, y, largeur, hauteur, largeurMin, hauteurMin, etat, altitude, borneMax = 100;
	protected int largeurMax = Integer.MAX_VALUE, hauteurMax = Integer.MAX_VALUE;
	protected int couleur = -1, couleurFond = -1, gravite = Gravity.START | Gravity.CENTER_VERTICAL;
	protected boolean visible = true, presenceLibelle = true, ellipse;
	protected Police police;
	protected Drawable cadre;
	protected View vue;

	/** A colour of the language (0xBBGGRR) as an Android colour. */
	public static int couleurAndroid(int c) {
		return Color.rgb(c & 0xFF, (c >> 8) & 0xFF, (c >> 16) & 0xFF);
	}

	/** The drawable registered for an image path of the project (declarerRessources), or null. */
	protected static Drawable image(Context c, String chemin) {
		WDProjet p = WDProjet.getInstanceProjet();
		if (chemin == null || chemin.isEmpty() || p == null) {
			return null;
		}
		int id = p.getFichierAssocie(chemin.replace("##SYSTEM##", ""));
		return id == 0 ? null : c.getDrawable(id);
	}

	/** Lays the controls out at their positions and sizes, in altitude order. */
	protected static FrameLayout disposer(Context c, Collection<? extends WDChamp> champs) {
		FrameLayout f = new FrameLayout(c);
		List<WDChamp> l = new ArrayList<>(champs);
		l.sort((a, b) -> Integer.compare(a.altitude, b.altitude));
		for (WDChamp ch : l) {
			View v = ch.creerVue(c);
			if (v != null) {
				FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(borne(ch.largeur, ch.largeurMin, ch.largeurMax),
						borne(ch.hauteur, ch.hauteurMin, ch.hauteurMax));
				p.leftMargin = ch.x;
				p.topMargin = ch.y;
				f.addView(v, p);
			}
		}
		return f;
	}

	private static int borne(int v, int min, int max) {
		return Math.max(min, Math.min(max, v));
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	// Nothing here needs a control's window: accepted, not kept.
	public void setFenetre(WDFenetre fenetre) {
	}

	public View getView() {
		return vue;
	}

	/** Builds the control's view in the given context and shows the current state in it. */
	public View creerVue(Context c) {
		vue = construireVue(c);
		if (vue != null) {
			appliquer();
		}
		return vue;
	}

	protected View construireVue(Context c) {
		return new View(c);
	}

	protected String texte() {
		return libelle;
	}

	protected Drawable fond(Context c) {
		if (couleurFond >= 0) {
			return new ColorDrawable(couleurAndroid(couleurFond));
		}
		Drawable d = image(c, imageFond);
		return d != null ? d : copie(cadre);
	}

	protected static Drawable copie(Drawable d) {
		return d == null ? null : d.getConstantState().newDrawable().mutate();
	}

	/** Shows the model in the view (UI thread). */
	protected void appliquer() {
		vue.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		vue.setEnabled(etat == 0);
		vue.setTooltipText(bulle.isEmpty() ? null : bulle);
		Drawable f = fond(vue.getContext());
		if (f != null) {
			vue.setBackground(f);
		}
		if (vue instanceof TextView t) {
			t.setText(presenceLibelle ? texte() : "");
			t.setGravity(gravite);
			t.setEllipsize(ellipse ? TextUtils.TruncateAt.END : null);
			if (couleur >= 0) {
				t.setTextColor(couleurAndroid(couleur));
			}
			if (police != null) {
				police.appliquer(t);
			}
		}
	}

	protected void rafraichir() {
		View v = vue;
		if (v == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			appliquer();
		} else {
			v.post(this::appliquer);
		}
	}

	// Building steps: the generated initialiserObjet sets the control up; nothing is left to do in the base.
	public void initialiserObjet() {
	}

	public void terminerInitialisation() {
	}

	public void activerEcoute() {
	}

	/** Runs one of the control's processes by its code; the base has none. */
	public void executerTraitement(int code) {
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
		rafraichir();
	}

	public void setBulle(String bulle) {
		this.bulle = bulle;
		rafraichir();
	}

	public void setPositionInitiale(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setTailleInitiale(int largeur, int hauteur) {
		this.largeur = largeur;
		this.hauteur = hauteur;
	}

	public void setTailleMin(int largeur, int hauteur) {
		largeurMin = largeur;
		hauteurMin = hauteur;
	}

	public void setTailleMax(int largeur, int hauteur) {
		largeurMax = largeur;
		hauteurMax = hauteur;
	}

	public void setVisibleInitial(boolean visible) {
		this.visible = visible;
	}

	public void setEtatInitial(int etat) {
		this.etat = etat;
	}

	public void setAltitude(int altitude) {
		this.altitude = altitude;
	}

	public void setPresenceLibelle(boolean presence) {
		presenceLibelle = presence;
	}

	public Police creerPolice_GEN(String nom, double taille, int style) {
		return new Police(nom, (float) taille, style);
	}

	public void setCadreExterieur(Drawable cadre, int gauche, int haut, int droite, int bas) {
		this.cadre = cadre;
	}

	// Alignment: 0 start/top, 2 end/bottom, anything else centred.
	public void setCadrageHorizontal(int h) {
		gravite = (gravite & Gravity.VERTICAL_GRAVITY_MASK) | (h == 0 ? Gravity.START : h == 2 ? Gravity.END : Gravity.CENTER_HORIZONTAL);
	}

	public void setCadrageVertical(int v) {
		gravite = (gravite & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) | (v == 0 ? Gravity.TOP : v == 2 ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
	}

	// Design-time data with no effect on an Android view: identifiers, type, notes, mouse cursor,
	// system context menu, tab order, shortcut letter, parallax, plane 0 (all planes), anchoring
	// (windows keep their design size), persistence between runs, keyboard navigation.
	public void setQuid(long quid) {
	}

	public void setChecksum(String checksum) {
	}

	public void setType(int type) {
	}

	public void setNote(String note, String noteUtilisateur) {
	}

	public void setCurseurSouris(int curseur) {
	}

	public void setMenuContextuelSysteme() {
	}

	public void setNumTab(int ordre) {
	}

	public void setLettreAppel(int lettre) {
	}

	public void setTauxParallaxe(int x, int y) {
	}

	public void setPlan(int plan) {
	}

	public void setAncrageInitial(int type, int x, int y, int largeur, int hauteur, int options) {
	}

	public void setPersistant(boolean persistant) {
	}

	public void setNavigable(boolean navigable) {
	}

	@Override
	public String getString() {
		return valeur;
	}

	@Override
	public void setValeur(WDObjet v) {
		valeur = v.getString();
		rafraichir();
	}

	@Override
	public WDObjet getProp(EWDPropriete p) {
		switch (p) {
			case PROP_LIBELLE: return new WDChaineA(libelle);
			case PROP_VALEUR: return new WDChaineA(getString());
			case PROP_NOM: return new WDChaineA(nom);
			case PROP_BORNEMAX: return new WDEntier4(borneMax);
			case PROP_COULEUR: return new WDEntier4(couleur);
			case PROP_COULEURFOND: return new WDEntier4(couleurFond);
			case PROP_ETAT: return new WDEntier4(etat);
			case PROP_VIDE: return new WDBooleen(getString().isEmpty());
			default: return super.getProp(p);
		}
	}

	@Override
	public void setProp(EWDPropriete p, WDObjet v) {
		switch (p) {
			case PROP_LIBELLE: setLibelle(v.getString()); return;
			case PROP_VALEUR: setValeur(v); return;
			case PROP_BORNEMAX: borneMax = v.getInt(); break;
			case PROP_COULEUR: couleur = v.getInt(); break;
			case PROP_COULEURFOND: couleurFond = v.getInt(); break;
			case PROP_ETAT: etat = v.getInt(); break;
			default: super.setProp(p, v); return;
		}
		rafraichir();
	}
}
