/*
 * Opens a child window and blocks until a caller-supplied procedure reports it closed, then hands
 * back the array that procedure filled. The global flag is declared during init, so init must run
 * before anything reads it.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

public class GWDCPCOL_Popup_Android extends WDCollProcAndroid {
	/**
	 * Stays an unallocated reference until init replaces it with a boolean and registers it under
	 * the name gbPopupOuvert.
	 */
	public static WDObjet vWD_gbPopupOuvert = WDVarNonAllouee.ref;
	private final static GWDCPCOL_Popup_Android ms_instance = new GWDCPCOL_Popup_Android();

	@Override
	public WDProjet getProjet() {
		return GWDPKam_XFTPprod.getInstance();
	}

	@Override
	public IWDEnsembleElement getEnsemble() {
		return GWDPKam_XFTPprod.getInstance();
	}

	public final static GWDCPCOL_Popup_Android getInstance() {
		return ms_instance;
	}
	
	public static void init() {
		ms_instance.initDeclarationCollection();
		try {
			vWD_gbPopupOuvert = new WDBooleen();
			ms_instance.declarerVariableGlobale("gbPopupOuvert", vWD_gbPopupOuvert);
		} finally {
			finDeclarationCollection();
		}
	}
		
	public static void term() {
		ms_instance.initTerminaisonCollection();
		try {
		} finally {
			finTerminaisonCollection();
		}		
	}

	/**
	 * Polls the given procedure with the open flag and a result array until the procedure sets the
	 * flag true, waiting one hundredth of a second between tries. Nothing else ends the loop. A
	 * WDException during the open or the polling returns NULL instead of the array.
	 */
	public static WDObjet fWD_popup_Ouvre( WDObjet vWD_xnumfenetreClasse, WDObjet vWD_XtraitementClasse, WDObjet vWD_xlparamClasse ){
		WDObjet vWD_xVariant = WDVarNonAllouee.ref;
		ms_instance.initExecProcGlobale("Popup_Ouvre");
		try
		{
			WDObjet vWD_xOuvert = new WDBooleen();
			vWD_xnumfenetreClasse = WDParametre.traiterParametre(vWD_xnumfenetreClasse, 1, true, 19);
			vWD_XtraitementClasse = WDParametre.traiterParametre(vWD_XtraitementClasse, 2, true, 19);
			vWD_xlparamClasse = WDParametre.traiterParametreTableau(vWD_xlparamClasse, 3, true, new int[]{0}, 19, null);
			try
			{
				vWD_xOuvert.setValeur( false );
				// The result array is created empty before the window opens, so the procedure
				// always receives the same array to fill.
				vWD_xVariant = new WDTableauSimple(1, new int[]{0}, 0, 19);
				WDAPIFenetre.ouvreFille( vWD_xnumfenetreClasse, new WDObjet[]{vWD_xlparamClasse} );
				while( vWD_xOuvert.opEgal( false, 0 ) ){
					WDAPIVM.executeTraitement( vWD_XtraitementClasse, 10, new WDObjet[]{vWD_xOuvert, vWD_xVariant} );
					if(  vWD_xOuvert.opEgal( false, 0 )  ){
						GWDCPCOL_System.fWD_wait_10ms( new WDEntier4( 1 ) );
					}

				}
			}
			// Gestion des exceptions
			catch(WDException e) {
				return WDObjet.NULL;
			}

		}
		finally {
			finExecProcGlobale();
		}
		return vWD_xVariant;
	}
							
	@Override
	protected String getNomCollection() {
		return ("COL_Popup_Android");
	}

}
