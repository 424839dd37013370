/*
 * Gives the runtime a fixed description of FEN_INTRO. The nested activity class hands back the
 * window object that the project holds. initialiserObjet applies the name, size, title and colours
 * before closing setup. The other overrides answer fixed display choices such as a maximised
 * start, a dark template and a visible title and action bar.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Window FEN_INTRO, registered by the project; it holds no control.
 */
public class GWDFFEN_INTRO extends WDFenetre {
	/**
	 * The activity builds no window of its own; every activity of this class shows the one
	 * FEN_INTRO object stored on the project.
	 */
	public static class WDActiviteFenetre extends WDActivite {
		@Override
		protected WDFenetre getFenetre() {
			return GWDPKam_XFTPprod.getInstance().mWD_FEN_INTRO;
		}
	}

	@Override
	protected void creerChamps() {
	}

	@Override
	public void initialiserObjet() {
		super.setNom("FEN_INTRO");
		super.setType(1);
		super.setBulle("");
		super.setMenuContextuelSysteme();
		super.setCurseurSouris(0);
		super.setNote("", "");
		super.setCouleur(0);
		super.setCouleurFond(0);
		super.setPositionInitiale(0, 0);
		super.setTailleInitiale(593, 516);
		// This title is the text announced for accessibility when this window's page becomes
		// current in the internal-window test.
		super.setTitre("Kam_XFTPprod");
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
		// Listener activation comes after all properties are set and before
		// terminerInitialisation, which stays last; here activerEcoute does nothing.
		activerEcoute();

		super.terminerInitialisation();
	}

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

	@Override
	public void activerEcoute() {
	}

}
