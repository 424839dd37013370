package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.poo.WDStructure;

/**
 * Structure STVCI_UI_Memory (global gstPagesMemory): no member of it is used, so it declares none.
 */
class GWDCSTVCI_UI_Memory extends WDStructure
{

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

	@Override
	public int getModeContexteHF()
	{
		return 1;
	}

}
