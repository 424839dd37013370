/*
 * Declares an empty procedure collection tied to the GWDPKam_XFTPprod project. It has no globals
 * and no procedures, so init and term only open and close its declaration and termination phases
 * through the singleton instance.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDProjet;

@SuppressWarnings("unused")
public class GWDCPCOL_VCI_Repertoires_Constantes extends WDCollProcAndroid
{
	private static final GWDCPCOL_VCI_Repertoires_Constantes ms_instance=new GWDCPCOL_VCI_Repertoires_Constantes();

	public WDProjet getProjet()
	{
		return GWDPKam_XFTPprod.getInstance();
	}

	public IWDEnsembleElement getEnsemble()
	{
		return GWDPKam_XFTPprod.getInstance();
	}

	public static final GWDCPCOL_VCI_Repertoires_Constantes getInstance()
	{
		return ms_instance;
	}

	public static void init()
	{
		ms_instance.initDeclarationCollection();
		finDeclarationCollection();
	}

	public static void term()
	{
		ms_instance.initTerminaisonCollection();
		finTerminaisonCollection();
	}

	protected String getNomCollection()
	{
		// Collection name string, spelled with the accented é.
		return "COL_VCI_Répertoires_Constantes";
	}
}
