/*
 * Implements an Android file-picker window that browses the directories under a root path given as
 * its single parameter and returns the chosen files to its caller. declarerGlobale turns the
 * parameter and the navigation state into named window globals. creerChamps and initialiserObjet
 * build and register the controls, and init fills the lists for the root. Selecting a row in
 * LISTE_Répertoires moves into that directory and pushes the one being left onto gpileRepParent,
 * while the "<Retour>" row pops back up; both paths refresh the two lists through the same two
 * recupere procedures. The validate button packs the selected files into
 * gtabValeursDeRetour_Chaines, and both buttons close the window through fWD_common_Exit, which
 * hands that array back.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPICollection;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIListe;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.core.types.collection.WDPile;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.champs.liste.WDListe;

/**
 * Each nested class configures one control in initialiserObjet. It attaches to the enclosing
 * window, sets its geometry and style, calls activerEcoute to register any listener, and ends with
 * terminerInitialisation.
 */
public class GWDFFEN_Selecteur_De_Fichier extends WDFenetre {
	class GWDACTB_ActionBar extends WDActionBar {
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_Selecteur_De_Fichier.this.getWDFenetreThis());
			setNom("ACTB_ActionBar");
			setNote("", "");
			setParamBoutonGauche(true, 1, "", "");
			setParamBoutonDroit(false, 0, "", "");
			setStyleActionBar(-16777215, -16777215, true);
			setImageFond("");
			setStyleBarreNavigation(-16777215, 8421504);

			terminerInitialisation();
		}
	}

	/**
	 * Cancel button. Its click closes the window without touching the return array. Its field is
	 * also the target that selectionLigne hands off to when "<Retour>" is chosen with nothing left
	 * on the directory stack.
	 */
	class GWDBTN_Annuler extends WDBouton {
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_Selecteur_De_Fichier.this.getWDFenetreThis());

			setQuid(2977575731155644452l);
			setChecksum("749580446");
			setNom("BTN_Annuler");
			setType(4);
			setBulle("");
			setLibelle("Annuler");
			setMenuContextuelSysteme();
			setNote("", "");
			setCurseurSouris(0);
			setNavigable(true);
			setEtatInitial(0);
			// Cancel sits at x=3 and validate at x=324 (width 266), both at y=460 with height 48,
			// so they end at y=508 inside the 516-pixel-high window.
			setPositionInitiale(3, 460);
			setTailleInitiale(117, 48);
			setPlan(0);
			setImageEtat(5);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(134217727, 134217727);
			setVisibleInitial(true);
			setAltitude(6);
			setAncrageInitial(1, 1000, 1000, 1000, 1000, 0);
			setNumTab(3);
			setLettreAppel(65535);
			setTypeBouton(3);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setTauxParallaxe(0, 0);
			setLibelleVAlign(1);
			setLibelleHAlign(5);
			setPresenceLibelle(true);
			setImage("D:\\WD25\\Prod\\Mobile\\Kam_XFTP\\Gabarits\\WM\\170 ActivAndroid 4-HoloDark\\ActivAndroid 4-HoloDark_Pict_Cancel_16_5.png?E5", 0, 1, 5, null, null, null);
			setStyleLibelleRepos(16777215, creerPolice_GEN("Droid Sans", -9.0, 0), 0, 16777215);
			setStyleLibelleSurvol(16777215, creerPolice_GEN("Droid Sans", -9.0, 0), 0, 16777215);
			setStyleLibelleEnfonce(16777215, creerPolice_GEN("Droid Sans", -9.0, 0), 0, 16777215);
			setCadreRepos(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(2, 4737096, 0, 3421236, 2.0, 2.0, 1, 1));
			setCadreSurvol(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(2, 4737096, 0, 15255216, 2.0, 2.0, 1, 1));
			setCadreEnfonce(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(2, 4737096, 0, 13540905, 2.0, 2.0, 1, 1));
			setImageFond9Images(new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 6, 9);
			setImageFond("##SYSTEM##D:\\WD25\\Prod\\Mobile\\Kam_XFTP\\Gabarits\\WM\\170 ActivAndroid 4-HoloDark\\ActivAndroid 4-HoloDark_Btn_Std.png?E5_3NP_9_6_10_10", 1, 0, 1, 1);

			activerEcoute();

			terminerInitialisation();
		}

		@Override
		public void clicSurBoutonGauche() {
			super.clicSurBoutonGauche();

			// Closes with gtabValeursDeRetour_Chaines exactly as it currently stands, since
			// nothing on this path clears or fills it.
			fWD_common_Exit();
		}

		/**
		 * Registers the click listener; without it clicSurBoutonGauche would never be called for
		 * this button.
		 */
		public void activerEcoute() {

			activerEcouteurClic();
		}
	}

	/**
	 * Validate button, the only control that writes the window's return array before closing.
	 */
	class GWDBTN_Valider_la_selection extends WDBouton {
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_Selecteur_De_Fichier.this.getWDFenetreThis());

			setQuid(2977575701086279604l);
			setChecksum("744986663");
			setNom("BTN_Valider_la_sélection");
			setType(4);
			setBulle("");
			setLibelle("Valider la sélection");
			setMenuContextuelSysteme();
			setNote("", "");
			setCurseurSouris(0);
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(324, 460);
			setTailleInitiale(266, 48);
			setPlan(0);
			setImageEtat(5);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(134217727, 134217727);
			setVisibleInitial(true);
			setAltitude(5);
			setAncrageInitial(5, 1000, 1000, 1000, 1000, 0);
			setNumTab(4);
			setLettreAppel(65535);
			setTypeBouton(1);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setTauxParallaxe(0, 0);
			setLibelleVAlign(1);
			setLibelleHAlign(5);
			setPresenceLibelle(true);
			setImage("D:\\WD25\\Prod\\Mobile\\Kam_XFTP\\Gabarits\\WM\\170 ActivAndroid 4-HoloDark\\ActivAndroid 4-HoloDark_Pict_ok_16_5.png?E5", 0, 1, 5, null, null, null);
			setStyleLibelleRepos(16777215, creerPolice_GEN("Droid Sans", -9.0, 0), 0, 16777215);
			setStyleLibelleSurvol(16777215, creerPolice_GEN("Droid Sans", -9.0, 0), 0, 16777215);
			setStyleLibelleEnfonce(16777215, creerPolice_GEN("Droid Sans", -9.0, 0), 0, 16777215);
			setCadreRepos(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(2, 4737096, 0, 3421236, 2.0, 2.0, 1, 1));
			setCadreSurvol(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(2, 4737096, 0, 15255216, 2.0, 2.0, 1, 1));
			setCadreEnfonce(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(2, 4737096, 0, 13540905, 2.0, 2.0, 1, 1));
			setImageFond9Images(new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 6, 9);
			setImageFond("##SYSTEM##D:\\WD25\\Prod\\Mobile\\Kam_XFTP\\Gabarits\\WM\\170 ActivAndroid 4-HoloDark\\ActivAndroid 4-HoloDark_Btn_Std.png?E5_3NP_9_6_10_10", 1, 0, 1, 1);

			activerEcoute();

			terminerInitialisation();
		}

		@Override
		public void clicSurBoutonGauche() {
			super.clicSurBoutonGauche();
			// The helper receives the list as a qualified name string, so renaming the window or
			// LISTE_Fichiers means updating this literal too. The result is stored as a single
			// string holding the selected elements.
			vWD_gsListeFichiersSelectionnes.setValeur(GWDCPCOL_Helpers_Listes.fWD_liste_Des_Elements_Selectionnes(new WDChaineA("FEN_Sélecteur_De_Fichier.LISTE_Fichiers")));
			// Clearing first keeps the return array at exactly two elements after this click:
			// element 1 is the selection string and element 2 is an empty string.
			WDAPITableau.tableauSupprimeTout(vWD_gtabValeursDeRetour_Chaines);
			WDAPITableau.tableauAjoute(vWD_gtabValeursDeRetour_Chaines, vWD_gsListeFichiersSelectionnes);
			WDAPITableau.tableauAjoute(vWD_gtabValeursDeRetour_Chaines, new WDChaineA(""));
			fWD_common_Exit();
		}

		public void activerEcoute() {

			activerEcouteurClic();
		}
	}

	/**
	 * Value label under LIB_FichiersX (y=216). It shows the directory whose files are listed and
	 * is set only through fWD_show_Titres_Fenetres.
	 */
	class GWDLIB_Fichiers extends WDLibelle {
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_Selecteur_De_Fichier.this.getWDFenetreThis());

			setQuid(2982692055637085764l);
			setChecksum("1275427387");
			setNom("LIB_Fichiers");
			setType(3);
			setBulle("");
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU("0"));
			setLibelle("");
			setNote("", "");
			setCurseurSouris(0);
			setEtatInitial(0);
			setPositionInitiale(0, 216);
			setTailleInitiale(588, 24);
			setPlan(0);
			setCadrageHorizontal(1);
			setCadrageVertical(1);
			setTailleMin(0, 0);
			setTailleMax(134217727, 134217727);
			setVisibleInitial(true);
			setAltitude(8);
			setAncrageInitial(8, 1000, 1000, 500, 1000, 0);
			setEllipse(0);
			setTauxParallaxe(0, 0);
			setPresenceLibelle(true);
			setStyleLibelle(192, 16760705, creerPolice_GEN("Droid Sans", -9.0, 0), 3, 0, 8421504);
			setCadreExterieur(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(1, 4737096, 0, 16760705, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
			setMiseABlancSiZero(true);

			activerEcoute();

			terminerInitialisation();
		}

		public void activerEcoute() {
		}
	}

	/**
	 * Fixed heading label for the file section (y=192), placed directly above LIB_Fichiers.
	 */
	class GWDLIB_FichiersX extends WDLibelle {
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_Selecteur_De_Fichier.this.getWDFenetreThis());

			setQuid(2977575288760082515l);
			setChecksum("735649438");
			setNom("LIB_FichiersX");
			setType(3);
			setBulle("");
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU("0"));
			setLibelle("FICHIERS dans le répertoire");
			setNote("", "");
			setCurseurSouris(0);
			setEtatInitial(0);
			setPositionInitiale(0, 192);
			setTailleInitiale(588, 24);
			setPlan(0);
			setCadrageHorizontal(1);
			setCadrageVertical(1);
			setTailleMin(0, 0);
			setTailleMax(134217727, 134217727);
			setVisibleInitial(true);
			setAltitude(4);
			setAncrageInitial(8, 1000, 1000, 500, 1000, 0);
			setEllipse(0);
			setTauxParallaxe(0, 0);
			setPresenceLibelle(true);
			setStyleLibelle(192, 16760705, creerPolice_GEN("Droid Sans", -9.0, 0), 3, 0, 8421504);
			setCadreExterieur(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(1, 4737096, 0, 16760705, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
			setMiseABlancSiZero(true);

			activerEcoute();

			terminerInitialisation();
		}

		public void activerEcoute() {
		}
	}

	/**
	 * Value label (y=24) showing the directory whose sub-directories are listed. It is set
	 * together with LIB_Fichiers, so the two always show the same path.
	 */
	class GWDLIB_Repertoires extends WDLibelle {
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_Selecteur_De_Fichier.this.getWDFenetreThis());

			setQuid(2982692021277011495l);
			setChecksum("1275091478");
			setNom("LIB_Répertoires");
			setType(3);
			setBulle("");
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU("0"));
			setLibelle("");
			setNote("", "");
			setCurseurSouris(0);
			setEtatInitial(0);
			setPositionInitiale(0, 24);
			setTailleInitiale(588, 24);
			setPlan(0);
			setCadrageHorizontal(1);
			setCadrageVertical(1);
			setTailleMin(0, 0);
			setTailleMax(134217727, 134217727);
			setVisibleInitial(true);
			setAltitude(7);
			setAncrageInitial(8, 1000, 1000, 500, 1000, 0);
			setEllipse(0);
			setTauxParallaxe(0, 0);
			setPresenceLibelle(true);
			setStyleLibelle(192, 8438015, creerPolice_GEN("Droid Sans", -9.0, 0), 3, 0, 8421504);
			setCadreExterieur(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(1, 4737096, 0, 8438015, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
			setMiseABlancSiZero(true);

			activerEcoute();

			terminerInitialisation();
		}

		public void activerEcoute() {
		}
	}

	/**
	 * Fixed heading label at the very top of the window (y=0), placed above LIB_Répertoires.
	 */
	class GWDLIB_RepertoiresX extends WDLibelle {
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_Selecteur_De_Fichier.this.getWDFenetreThis());

			setQuid(2977574528549186563l);
			setChecksum("733964701");
			setNom("LIB_RépertoiresX");
			setType(3);
			setBulle("");
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU("0"));
			setLibelle("Sous-répertoires de");
			setNote("", "");
			setCurseurSouris(0);
			setEtatInitial(0);
			setPositionInitiale(0, 0);
			setTailleInitiale(588, 24);
			setPlan(0);
			setCadrageHorizontal(1);
			setCadrageVertical(1);
			setTailleMin(0, 0);
			setTailleMax(134217727, 134217727);
			setVisibleInitial(true);
			setAltitude(3);
			setAncrageInitial(8, 1000, 1000, 500, 1000, 0);
			setEllipse(0);
			setTauxParallaxe(0, 0);
			setPresenceLibelle(true);
			setStyleLibelle(192, 8438015, creerPolice_GEN("Droid Sans", -9.0, 0), 3, 0, 8421504);
			setCadreExterieur(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(1, 4737096, 0, 8438015, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
			setMiseABlancSiZero(true);

			activerEcoute();

			terminerInitialisation();
		}

		public void activerEcoute() {
		}
	}

	/**
	 * File list. fWD_recupere_Liste_Fichiers fills it and the validate button reads it. It
	 * registers no listener, so selecting files triggers nothing until validation.
	 */
	class GWDLISTE_Fichiers extends WDListe {
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_Selecteur_De_Fichier.this.getWDFenetreThis());

			setQuid(2977574184948708432l);
			setChecksum("730871994");
			setNom("LISTE_Fichiers");
			setType(7);
			setBulle("");
			setLibelle("Liste");
			setMenuContextuelSysteme();
			setNote("", "");
			setCurseurSouris(0);
			setNavigable(true);
			setEtatInitial(0);
			// Spans y=265 to 459, ending just above the buttons at y=460.
			setPositionInitiale(0, 265);
			setTailleInitiale(588, 194);
			setValeurInitiale("");
			setPlan(0);
			setCadrageHorizontal(0);
			setContenuInitial("");
			setTriee(false);
			setTailleMin(0, 0);
			setTailleMax(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(1);
			setAncrageInitial(10, 1000, 1000, 500, 1000, 0);
			setNumTab(2);
			setModeSelection(4);
			setModeAscenseur(1, 1);
			setLettreAppel(65535);
			setRetourneValeurProgrammation(false);
			setPersistant(false);
			setScrollRapide(false, false);
			setTauxParallaxe(0, 0);
			setPresenceLibelle(false);
			setStyleLibelle(16777215, creerPolice_GEN("Droid Sans", -9.0, 0), -1, 0, 16777215);
			setCadreExterieur(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(1, 4737096, 0, -1, 2.0, 2.0, 1, 1), 0, 0, 0, 0);
			setStyleElement(16777215, 2631720, creerPolice_GEN("Droid Sans", -9.0, 0), 24);
			setStyleSelection(16777215, 13540905, creerPolice_GEN("Droid Sans", -9.0, 0));

			activerEcoute();

			terminerInitialisation();
		}

		public void activerEcoute() {
		}
	}

	/**
	 * Directory list and the only control with a selection listener. After any successful refresh
	 * its first row is "<Retour>".
	 */
	class GWDLISTE_Repertoires extends WDListe {
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_Selecteur_De_Fichier.this.getWDFenetreThis());

			setQuid(2977574429762097743l);
			setChecksum("731125490");
			setNom("LISTE_Répertoires");
			setType(7);
			setBulle("");
			setLibelle("Liste");
			setMenuContextuelSysteme();
			setNote("", "");
			setCurseurSouris(0);
			setNavigable(true);
			setEtatInitial(0);
			// Spans y=69 to 191, between LIB_Répertoires and LIB_FichiersX.
			setPositionInitiale(0, 69);
			setTailleInitiale(588, 122);
			setValeurInitiale("");
			setPlan(0);
			setCadrageHorizontal(0);
			setContenuInitial("");
			setTriee(false);
			setTailleMin(0, 0);
			setTailleMax(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(2);
			setAncrageInitial(8, 1000, 1000, 500, 1000, 0);
			setNumTab(1);
			setModeSelection(99);
			setModeAscenseur(1, 1);
			setLettreAppel(65535);
			setRetourneValeurProgrammation(false);
			setPersistant(false);
			setScrollRapide(false, false);
			setTauxParallaxe(0, 0);
			setPresenceLibelle(false);
			setStyleLibelle(16777215, creerPolice_GEN("Droid Sans", -9.0, 0), -1, 0, 16777215);
			setCadreExterieur(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(1, 4737096, 0, -1, 2.0, 2.0, 1, 1), 0, 0, 0, 0);
			setStyleElement(16777215, 2631720, creerPolice_GEN("Droid Sans", -9.0, 0), 24);
			setStyleSelection(16777215, 13540905, creerPolice_GEN("Droid Sans", -9.0, 0));

			activerEcoute();

			terminerInitialisation();
		}

		/**
		 * Drives navigation. Example, if the rows hold paths: from root D, selecting D/A makes the
		 * stack [D]; selecting D/A/B makes it [D, D/A]. "<Retour>" then pops D/A and relists it, a
		 * second "<Retour>" pops D, and a third finds the stack empty and defers to the Cancel
		 * button.
		 */
		@Override
		public void selectionLigne() {
			super.selectionLigne();
			WDObjet vWD_sRepSelect = new WDChaineA();
			WDChaineA vWD_sRepPrecedent = new WDChaineA();
			WDObjet vWD_nCurSelect = new WDEntier4();
			// listeSelect gives -1 when no row is selected, and in that case the handler does
			// nothing.
			vWD_nCurSelect.setValeur(WDAPIListe.listeSelect(this));
			if (vWD_nCurSelect.opDiff(-1)) {
				// The row text itself is used as the directory path for the following listings.
				vWD_sRepSelect.setValeur(get(vWD_nCurSelect));
				// "<Retour>" goes back to the parent directory, or cancels when there is none left
				if (WDAPIChaine.majuscule(vWD_sRepSelect).opEgal("<RETOUR>", 0)) {
					// An empty stack means the user is back at the root, so "<Retour>" runs the
					// Cancel button's processing through executeTraitement instead of popping.
					if (vWD_gpileRepParent.getProp(EWDPropriete.PROP_VIDE).getBoolean()) {
						WDAPIVM.executeTraitement(mWD_BTN_Annuler, 18);
					} else {
						// Pops into sRepPrecedent and relists it. gsRepSelected is updated before
						// the file listing so that later pushes store the directory returned to.
						WDAPICollection.depile(vWD_gpileRepParent, vWD_sRepPrecedent);
						fWD_recupere_Liste_Sous_Repertoires(vWD_sRepPrecedent);
						vWD_gsRepSelected.setValeur(vWD_sRepPrecedent);
						fWD_recupere_Liste_Fichiers(vWD_gsRepSelected);
					}
				} else if (vWD_sRepSelect.opDiff(vWD_gsPreviousRepSelected)) {
					vWD_gsPreviousRepSelected.setValeur(vWD_sRepSelect);
					// The push must come before gsRepSelected is overwritten. Reversed, the stack
					// would receive the new directory, and "<Retour>" would return to where the
					// user already is.
					WDAPICollection.empile(vWD_gpileRepParent, vWD_gsRepSelected);
					vWD_gsRepSelected.setValeur(vWD_sRepSelect);
					// For a directory that does not exist, this returns without changing the list,
					// but the push and the gsRepSelected update above have already happened.
					fWD_recupere_Liste_Sous_Repertoires(vWD_sRepSelect);
					fWD_recupere_Liste_Fichiers(vWD_gsRepSelected);
				}
			}
		}

		public void activerEcoute() {

			activerEcouteurSelection();
		}
	}

	/**
	 * Control references assigned in creerChamps. initialiserObjet and the event handlers
	 * dereference them.
	 */
	public GWDACTB_ActionBar mWD_ACTB_ActionBar;
	public GWDBTN_Annuler mWD_BTN_Annuler;
	public GWDBTN_Valider_la_selection mWD_BTN_Valider_la_selection;
	public GWDLIB_Fichiers mWD_LIB_Fichiers;
	public GWDLIB_FichiersX mWD_LIB_FichiersX;
	public GWDLIB_Repertoires mWD_LIB_Repertoires;
	public GWDLIB_RepertoiresX mWD_LIB_RepertoiresX;
	public GWDLISTE_Fichiers mWD_LISTE_Fichiers;
	public GWDLISTE_Repertoires mWD_LISTE_Repertoires;
	/**
	 * Window globals start as the unallocated placeholder and receive real values in
	 * declarerGlobale. init and the handlers assume that replacement has been done.
	 */
	public WDObjet vWD_gtabParam = WDVarNonAllouee.ref;
	public WDObjet vWD_gsRepertoireRacine = WDVarNonAllouee.ref;
	public WDObjet vWD_gsRepSelected = WDVarNonAllouee.ref;
	public WDObjet vWD_gsPreviousRepSelected = WDVarNonAllouee.ref;
	/**
	 * Stack of the directories left when descending; selectionLigne pops it for "<Retour>".
	 */
	public WDObjet vWD_gpileRepParent = WDVarNonAllouee.ref;
	public WDObjet vWD_gsListeFichiersSelectionnes = WDVarNonAllouee.ref;
	/**
	 * Value handed to the caller by fWD_common_Exit; only the validate button fills it.
	 */
	public WDObjet vWD_gtabValeursDeRetour_Chaines = WDVarNonAllouee.ref;
	public WDObjet vWD_gnPreviousIndiceSelected = WDVarNonAllouee.ref;

	/**
	 * Lists the files of a directory into LISTE_Fichiers and returns the listing string. The list
	 * is emptied first, so an empty listing leaves it blank rather than stale. The directory is
	 * also recorded in gsPreviousRepSelected. A WDException is logged and turned into a WDVoid
	 * result, and the finally block closes the local-procedure context opened by
	 * initExecProcLocale on every path.
	 */
	public WDObjet fWD_recupere_Liste_Fichiers(WDObjet param) {
		initExecProcLocale("Récupère_Liste_Fichiers");
		try {
			WDObjet vWD_sFiltre = new WDChaineA();
			WDObjet vWD_sFichiers = new WDChaineA();
			WDObjet vWD_sRepertoire = WDParametre.traiterParametre(param, 1, true, 19);
			try {
				vWD_sFiltre.setValeur(WDAPIChaine.completeRep(vWD_sRepertoire.getString()).opPlus("*.*"));
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> Récupère_Liste_Fichiers - Début"), new WDBooleen(1));
				vWD_gsPreviousRepSelected.setValeur(vWD_sRepertoire);
				vWD_sFichiers.setValeur(WDAPIFichier.fListeFichier(vWD_sFiltre.getString(), new WDEntier4(770)));
				GWDCPCOL__Commun.fWD_trace_StrList(vWD_sFichiers, new WDChaineA("Fichiers"), new WDBooleen(1));
				WDAPIListe.listeSupprimeTout(mWD_LISTE_Fichiers);
				// The listing is added only when it is non-empty, so an empty directory gets no
				// blank row.
				if (vWD_sFichiers.opDiff("")) {
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("MAJ de la liste affichée"), new WDBooleen(1));
					WDAPIListe.listeAjoute(mWD_LISTE_Fichiers, vWD_sFichiers.getString());
				}
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> Récupère_Liste_Fichiers - FIN"), new WDBooleen(1));
				return vWD_sFichiers;
			} catch (WDException e) {
				GWDCPCOL_Log.fWD_log_Erreur(new WDChaineA("Récupère_Liste_Fichiers : XCPT : ").opPlus(WDAPIVM.exceptionInfo()));
				return new WDVoid("fWD_recupere_Liste_Fichiers");
			}
		} finally {
			finExecProcLocale();
		}
	}

	/**
	 * Rebuilds LISTE_Répertoires for a directory and returns the sub-directory listing. When the
	 * directory does not exist, it returns an empty result early and leaves the list and the title
	 * labels as they were. A WDException is logged and yields WDVoid.
	 */
	public WDObjet fWD_recupere_Liste_Sous_Repertoires(WDObjet param) {
		initExecProcLocale("Récupère_Liste_Sous_Répertoires");
		try {
			WDObjet vWD_sListeSousRepertoires = new WDChaineA();
			WDObjet vWD_sRepertoire = WDParametre.traiterParametre(param, 1, true, 19);
			try {
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> Récupère_Liste_Sous_Répertoires - Début"), new WDBooleen(1));
				if (WDAPIFichier.fRepertoireExiste(vWD_sRepertoire.getString()).opEgal(false, 0)) {
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("!!! Répertoire [").opPlus(vWD_sRepertoire).opPlus("] inexistant"), new WDBooleen(1));
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> Récupère_Liste_Sous_Répertoires - Fin"), new WDBooleen(1));
					return new WDChaineA("");
				}
				vWD_sListeSousRepertoires.setValeur(WDAPIFichier.fListeRepertoire(vWD_sRepertoire.getString(), new WDEntier4(514)));
				// The titles change only once the directory is known to exist, so a failed lookup
				// keeps the previous path on screen.
				fWD_show_Titres_Fenetres(vWD_sRepertoire);
				GWDCPCOL__Commun.fWD_trace_StrList(vWD_sListeSousRepertoires, new WDChaineA("Sous-Répertoires"), new WDBooleen(1));
				// "<Retour>" is always re-added as the first row, so a directory with no
				// sub-directories still shows a single row to go back with.
				WDAPIListe.listeSupprimeTout(mWD_LISTE_Repertoires);
				WDAPIListe.listeAjoute(mWD_LISTE_Repertoires, "<Retour>");
				if (vWD_sListeSousRepertoires.opDiff("")) {
					WDAPIListe.listeAjoute(mWD_LISTE_Repertoires, vWD_sListeSousRepertoires.getString());
				}
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> Récupère_Liste_Sous_Répertoires - Fin"), new WDBooleen(1));
				return vWD_sListeSousRepertoires;
			} catch (WDException e) {
				GWDCPCOL_Log.fWD_log_Erreur(new WDChaineA("Récupère_Liste_Sous_Répertoires : XCPT : ").opPlus(WDAPIVM.exceptionInfo()));
				return new WDVoid("fWD_recupere_Liste_Sous_Repertoires");
			}
		} finally {
			finExecProcLocale();
		}
	}

	/**
	 * Closes this window instance, obtained from the project singleton, and passes
	 * gtabValeursDeRetour_Chaines as its return value. Both buttons and the root-level "<Retour>"
	 * path lead here.
	 */
	public void fWD_common_Exit() {
		initExecProcLocale("Common_Exit");
		try {
			WDAPIFenetre.ferme(GWDPKam_XFTPprod.getInstance().mWD_FEN_Selecteur_De_Fichier, vWD_gtabValeursDeRetour_Chaines);
		} finally {
			finExecProcLocale();
		}
	}

	/**
	 * Writes the same directory into both value labels, because the file list and the
	 * sub-directory list always describe the same directory.
	 */
	public void fWD_show_Titres_Fenetres(WDObjet param) {
		initExecProcLocale("Show_Titres_Fenêtres");
		try {
			WDObjet vWD_sRepertoire = WDParametre.traiterParametre(param, 1, true, 19);
			mWD_LIB_Repertoires.setValeur(vWD_sRepertoire);
			mWD_LIB_Fichiers.setValeur(vWD_sRepertoire);
		} finally {
			finExecProcLocale();
		}
	}

	/**
	 * Android activity that hosts this window. It looks the window up through the project
	 * singleton instead of keeping its own reference.
	 */
	public static class WDActiviteFenetre extends WDActivite {
		@Override
		protected WDFenetre getFenetre() {
			return GWDPKam_XFTPprod.getInstance().mWD_FEN_Selecteur_De_Fichier;
		}
	}

	/**
	 * Receives the window parameters. p[0], if present, becomes gtabParam and is coerced by
	 * traiterParametreTableau. Every global is then created and registered under its name with
	 * ajouterVariableGlobale so it can be reached by that name.
	 */
	@Override
	public void declarerGlobale(WDObjet[] p) {
		super.declarerGlobale(p, 1, 1);
		// A null or empty p gives null here, and that value is still registered and passed through
		// traiterParametreTableau.
		vWD_gtabParam = (p != null ? p.length : 0) > 0 ? p[0] : null;
		super.ajouterVariableGlobale("gtabParam", vWD_gtabParam);
		vWD_gtabParam = WDParametre.traiterParametreTableau(vWD_gtabParam, 1, true, new int[]{0}, 19, null);
		vWD_gsRepertoireRacine = new WDChaineA();
		super.ajouterVariableGlobale("gsRepertoireRacine", vWD_gsRepertoireRacine);
		vWD_gsRepSelected = new WDChaineA();
		super.ajouterVariableGlobale("gsRepSelected", vWD_gsRepSelected);
		vWD_gsPreviousRepSelected = new WDChaineA();
		super.ajouterVariableGlobale("gsPreviousRepSelected", vWD_gsPreviousRepSelected);
		// The directory stack and the return array are created empty here, so navigation history
		// and any earlier result start fresh each time these globals are declared.
		vWD_gpileRepParent = new WDPile(19);
		super.ajouterVariableGlobale("gpileRepParent", vWD_gpileRepParent);
		vWD_gsListeFichiersSelectionnes = new WDChaineA();
		super.ajouterVariableGlobale("gsListeFichiersSélectionnés", vWD_gsListeFichiersSelectionnes);
		vWD_gtabValeursDeRetour_Chaines = new WDTableauSimple(1, new int[]{0}, 0, 19);
		super.ajouterVariableGlobale("gtabValeursDeRetour_Chaines", vWD_gtabValeursDeRetour_Chaines);
		vWD_gnPreviousIndiceSelected = new WDEntier4();
		super.ajouterVariableGlobale("gnPreviousIndiceSelected", vWD_gnPreviousIndiceSelected);
		// The root directory is taken from the single window parameter; any other element count,
		// including none, leaves gsRepertoireRacine at its initial value.
		if (WDAPITableau.tableauOccurrence(vWD_gtabParam).opEgal(1, 0)) {
			// Element 1 is used because the array indices here start at 1, as the matching
			// occurrence count of 1 shows.
			vWD_gsRepertoireRacine.setValeur(vWD_gtabParam.get(1));
		}
	}

	/**
	 * Performs the first display: the root becomes the selected directory, then the titles, the
	 * sub-directory list and the file list are filled in that order. The titles are set explicitly
	 * because fWD_recupere_Liste_Sous_Repertoires skips them when the root does not exist. This
	 * relies on declarerGlobale having already set gsRepertoireRacine.
	 */
	@Override
	public void init() {
		super.init();
		vWD_gsRepSelected.setValeur(vWD_gsRepertoireRacine);
		fWD_show_Titres_Fenetres(vWD_gsRepSelected);
		GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("Répertoire racine = ").opPlus(vWD_gsRepSelected), new WDBooleen(1));
		fWD_recupere_Liste_Sous_Repertoires(vWD_gsRepSelected);
		fWD_recupere_Liste_Fichiers(vWD_gsRepSelected);
	}

	/**
	 * Instantiates every control. This must happen before initialiserObjet, which calls
	 * initialiserObjet on each field assigned here.
	 */
	@Override
	protected void creerChamps() {
		mWD_LISTE_Fichiers = new GWDLISTE_Fichiers();
		mWD_LISTE_Repertoires = new GWDLISTE_Repertoires();
		mWD_LIB_RepertoiresX = new GWDLIB_RepertoiresX();
		mWD_LIB_FichiersX = new GWDLIB_FichiersX();
		mWD_BTN_Valider_la_selection = new GWDBTN_Valider_la_selection();
		mWD_BTN_Annuler = new GWDBTN_Annuler();
		mWD_LIB_Repertoires = new GWDLIB_Repertoires();
		mWD_LIB_Fichiers = new GWDLIB_Fichiers();
		mWD_ACTB_ActionBar = new GWDACTB_ActionBar();
	}

	/**
	 * Configures the window, then initializes each control and registers it under its name. The
	 * name registered for LISTE_Fichiers matches the one in the validate button's lookup string.
	 */
	@Override
	public void initialiserObjet() {
		super.setQuid(2977573940133876799l);
		super.setChecksum("734925993");
		super.setNom("FEN_Sélecteur_De_Fichier");
		super.setType(1);
		super.setBulle("");
		super.setMenuContextuelSysteme();
		super.setCurseurSouris(0);
		super.setNote("", "");
		super.setCouleur(0);
		super.setCouleurFond(0);
		super.setPositionInitiale(0, 0);
		// Design size of 593 x 516, which the control coordinates above fit within. isMaximisee
		// returning true means the displayed size can differ from it.
		super.setTailleInitiale(593, 516);
		super.setTitre("Sélecteur  de Fichier");
		super.setTailleMin(-1, -1);
		super.setTailleMax(20000, 20000);
		super.setVisibleInitial(true);
		super.setPositionFenetre(1);
		super.setPersistant(true);
		super.setGFI(true);
		super.setAnimationFenetre(0);
		super.setImageFond("", 4, 0, 1);
		super.setCouleurTexteAutomatique(-201326592);
		super.setCouleurBarreSysteme(-16777215);
		activerEcoute();

		mWD_LISTE_Fichiers.initialiserObjet();
		super.ajouter("LISTE_Fichiers", mWD_LISTE_Fichiers);
		mWD_LISTE_Repertoires.initialiserObjet();
		super.ajouter("LISTE_Répertoires", mWD_LISTE_Repertoires);
		mWD_LIB_RepertoiresX.initialiserObjet();
		super.ajouter("LIB_RépertoiresX", mWD_LIB_RepertoiresX);
		mWD_LIB_FichiersX.initialiserObjet();
		super.ajouter("LIB_FichiersX", mWD_LIB_FichiersX);
		mWD_BTN_Valider_la_selection.initialiserObjet();
		super.ajouter("BTN_Valider_la_sélection", mWD_BTN_Valider_la_selection);
		mWD_BTN_Annuler.initialiserObjet();
		super.ajouter("BTN_Annuler", mWD_BTN_Annuler);
		mWD_LIB_Repertoires.initialiserObjet();
		super.ajouter("LIB_Répertoires", mWD_LIB_Repertoires);
		mWD_LIB_Fichiers.initialiserObjet();
		super.ajouter("LIB_Fichiers", mWD_LIB_Fichiers);
		mWD_ACTB_ActionBar.initialiserObjet();
		// The action bar is attached through ajouterActionBar rather than the named ajouter used
		// for the other controls.
		super.ajouterActionBar(mWD_ACTB_ActionBar);

		super.terminerInitialisation();
	}

	/**
	 * The following overrides return fixed window options. getNomGabarit and isGabaritSombre name
	 * the same dark template whose images the buttons load.
	 */
	@Override
	public int getModeBarreSysteme() {
		return 1;
	}

	@Override
	public boolean isMaximisee() {
		return true;
	}

	@Override
	public boolean isGabaritSombre() {
		return true;
	}

	@Override
	public String getNomGabarit() {
		return "170 ACTIVANDROID 4-HOLODARK#WM";
	}

	@Override
	public boolean isIgnoreModeNuit() {
		return false;
	}

	/**
	 * getProjet and getEnsemble both return the project singleton, which also holds the window
	 * instance used by fWD_common_Exit and WDActiviteFenetre.
	 */
	@Override
	public WDProjet getProjet() {
		return GWDPKam_XFTPprod.getInstance();
	}

	@Override
	public IWDEnsembleElement getEnsemble() {
		return GWDPKam_XFTPprod.getInstance();
	}

	@Override
	public int getModeContexteHF() {
		return 1;
	}

	@Override
	public boolean isMasquageAutomatiqueActionBar() {
		return false;
	}

	@Override
	public boolean isAvecBarreDeTitre() {
		return true;
	}

	@Override
	public int getModeActionBar() {
		return 1;
	}

	@Override
	public boolean isUniteAffichageLogique() {
		return false;
	}

	@Override
	public boolean isAvecAscenseurAuto() {
		return true;
	}

	/**
	 * Left empty because the window registers no listener of its own. Event handling lives on
	 * BTN_Annuler, BTN_Valider_la_sélection and LISTE_Répertoires.
	 */
	@Override
	public void activerEcoute() {
	}

}
