/*
 * Empty procedure collection COL_XFTP_VCI bound to the project instance; init and term only open
 * and close the declaration and termination phases, with nothing declared between them.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDProjet;

/**
 * Procedure collection COL_XFTP_VCI: registered by the project, with no globals and no procedure
 * called.
 */
public class GWDCPCOL_XFTP_VCI extends WDCollProcAndroid
{
	/**
	 * Both getProjet and getEnsemble return the same project singleton.
	 */
	@Override
	public WDProjet getProjet()
	{
		return GWDPKam_XFTPprod.getInstance();
	}

	@Override
	public IWDEnsembleElement getEnsemble()
	{
		return GWDPKam_XFTPprod.getInstance();
	}

	public static final GWDCPCOL_XFTP_VCI getInstance()
	{
		return ms_instance;
	}

	@Override
	protected String getNomCollection()
	{
		return "COL_XFTP_VCI";
	}

	/**
	 * Single instance created at class load; getInstance returns it, and init and term work on it.
	 */
	private static final GWDCPCOL_XFTP_VCI ms_instance = new GWDCPCOL_XFTP_VCI();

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
}
