/*
 * Waiting helpers measured in hundredths of a second, all funnelled through one runtime call.
 * Wait_10ms and Wait_Sec convert or normalise their argument and delegate to Wait_Centieme_de_Sec.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public class GWDCPCOL_System extends WDCollProcAndroid {

	private final static GWDCPCOL_System ms_instance = new GWDCPCOL_System();

	@Override
	public WDProjet getProjet() {
		return GWDPKam_XFTPprod.getInstance();
	}

	@Override
	public IWDEnsembleElement getEnsemble() {
		return GWDPKam_XFTPprod.getInstance();
	}

	public final static GWDCPCOL_System getInstance() {
		return ms_instance;
	}
	
	public static void init() {
		ms_instance.initDeclarationCollection();
		try {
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
	 * Normalises the count and forwards it unchanged, so 1 waits one hundredth of a second.
	 */
	public static void fWD_wait_10ms( WDObjet vWD_xnbCentiemeSecClasse ){
		ms_instance.initExecProcGlobale("Wait_10ms");
		try
		{
			vWD_xnbCentiemeSecClasse = WDParametre.traiterParametre(vWD_xnbCentiemeSecClasse, 1, false, 8);
			fWD_wait_Centieme_de_Sec( vWD_xnbCentiemeSecClasse );

		}
		finally {
			finExecProcGlobale();
		}
	}
							
	public static void fWD_wait_Centieme_de_Sec( WDObjet vWD_xnbCentiemeSecClasse ){
		ms_instance.initExecProcGlobale("Wait_Centième_de_Sec");
		try
		{
			// The count is negated before it is passed to multitache: 5 becomes -5.
			WDAPIVM.multitache( new WDEntier4( -1 ).opMult(vWD_xnbCentiemeSecClasse) );

		}
		finally {
			finExecProcGlobale();
		}
	}
							
	public static void fWD_wait_Sec( WDObjet vWD_xnbsecClasse ){
		ms_instance.initExecProcGlobale("Wait_Sec");
		try
		{
			// Seconds are scaled to hundredths, e.g. 2 becomes 200, before delegating.
			fWD_wait_Centieme_de_Sec( vWD_xnbsecClasse.opMult(100) );

		}
		finally {
			finExecProcGlobale();
		}
	}
							
	@Override
	protected String getNomCollection() {
		return ("COL_System");
	}

}
