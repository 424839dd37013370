/*
 * Turns a numeric VCI state code into its symbolic state name through a singleton procedure
 * collection attached to the GWDPKam_XFTPprod project. init and term only open and close the
 * collection's declaration and termination phases, because the collection declares no globals. The
 * lookup runs between initExecProcGlobale and finExecProcGlobale so the runtime sees where the
 * procedure starts and ends.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;

@SuppressWarnings("unused")
public class GWDCPCOL_VCI_Constantes extends WDCollProcAndroid
{
	/**
	 * Single instance created when the class loads; every static method works through it, and
	 * getProjet and getEnsemble both return the same project instance.
	 */
	private static final GWDCPCOL_VCI_Constantes ms_instance=new GWDCPCOL_VCI_Constantes();

	public WDProjet getProjet()
	{
		return GWDPKam_XFTPprod.getInstance();
	}

	public IWDEnsembleElement getEnsemble()
	{
		return GWDPKam_XFTPprod.getInstance();
	}

	public static final GWDCPCOL_VCI_Constantes getInstance()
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

	/**
	 * Compares the code against 1 to 12 in order and returns at the first match. The argument is
	 * not passed through WDParametre.traiterParametre here, so the object is compared as it was
	 * passed.
	 */
	public static WDObjet fWD_str_cstPUB_VCI_STATE(WDObjet pWD_donneInPUB_VCI_Code)
	{
		ms_instance.initExecProcGlobale("Str_cstPUB_VCI_STATE");
		try
		{
			if(pWD_donneInPUB_VCI_Code.opEgal(1, 0))
			{
				return new WDChaineA("PUB_VCI_STATE_DATA_IN_WAITING_FOR_CERTIF_GENERATION");
			}
			if(pWD_donneInPUB_VCI_Code.opEgal(2, 0))
			{
				return new WDChaineA("PUB_VCI_STATE_CERTIF_GENERATION_KO");
			}
			if(pWD_donneInPUB_VCI_Code.opEgal(3, 0))
			{
				return new WDChaineA("PUB_VCI_STATE_WAITING_FOR_FORCED_VERIFICATION");
			}
			if(pWD_donneInPUB_VCI_Code.opEgal(4, 0))
			{
				return new WDChaineA("PUB_VCI_STATE_WAITING_FOR_CUSTOMER_ORDER");
			}
			if(pWD_donneInPUB_VCI_Code.opEgal(5, 0))
			{
				return new WDChaineA("PUB_VCI_STATE_WAITING_FOR_REQUESTED_VERIFICATION");
			}
			if(pWD_donneInPUB_VCI_Code.opEgal(6, 0))
			{
				return new WDChaineA("PUB_VCI_STATE_READY_FOR_EXPORT_TO_GDP");
			}
			if(pWD_donneInPUB_VCI_Code.opEgal(7, 0))
			{
				return new WDChaineA("PUB_VCI_STATE_EXPORT_TO_GDP_ERROR");
			}
			if(pWD_donneInPUB_VCI_Code.opEgal(8, 0))
			{
				return new WDChaineA("PUB_VCI_STATE_EXPORTED_IN_GDP_VCI_INPUT");
			}
			if(pWD_donneInPUB_VCI_Code.opEgal(9, 0))
			{
				return new WDChaineA("PUB_VCI_STATE_NOT_USED_SOFAR");
			}
			if(pWD_donneInPUB_VCI_Code.opEgal(10, 0))
			{
				return new WDChaineA("PUB_VCI_STATE_TEST_DATA_NO_INTEGRATION_IN_GDP");
			}
			if(pWD_donneInPUB_VCI_Code.opEgal(11, 0))
			{
				return new WDChaineA("PUB_VCI_STATE_INTEGRATED_IN_GDP_V3");
			}
			if(pWD_donneInPUB_VCI_Code.opEgal(12, 0))
			{
				return new WDChaineA("PUB_VCI_STATE_VAN_RECORD_RECEIVED_WAITING_FOR_PDF_FILES");
			}
			else
			{
				// Any other value, such as 0 or 13, yields a message built by concatenation; for
				// example, 13 gives "PUB_VCI_STATE : Code 13 invalide".
				return new WDChaineA("PUB_VCI_STATE : Code ").opPlus(pWD_donneInPUB_VCI_Code).opPlus(" invalide");
			}

		}
		finally
		{
			// Runs on every path out of the try, including each early return above and any
			// exception, so every initExecProcGlobale call is matched.
			finExecProcGlobale();
		}

	}

	protected String getNomCollection()
	{
		return "COL_VCI_Constantes";
	}
}
