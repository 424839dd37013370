/*
 * Saves the shared memory structure gstMemory to the "Memory" section of the INI file at
 * GWDCPCOL__Commun.vWD_gsApplicationIniPath and reads it back. The structure holds an operator id,
 * a machine id, a Bluetooth MAC and a socket name, and push and pop handle each field under its
 * own key. init must run before any push or pop, because it replaces the unallocated placeholders
 * with real structure instances. Operator and device each also have a "_Defaut" key. Push fills
 * that key only while it is empty, and pop falls back to it when the main key reads empty.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIReg;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;

public class GWDCPCOL_VCI_Variables extends WDCollProcAndroid
{
	/**
	 * Single instance on which the collection's framework calls are made; the static procedures
	 * all go through it.
	 */
	private static final GWDCPCOL_VCI_Variables ms_instance = new GWDCPCOL_VCI_Variables();
	/**
	 * Stays WDVarNonAllouee.ref until init assigns a GWDCSTVCI_Memory, which every push and pop
	 * procedure then reaches through checkType.
	 */
	public static WDObjet vWD_gstMemory = WDVarNonAllouee.ref;
	/**
	 * Assigned and declared in init, but none of the procedures in this class reads or writes it.
	 */
	public static WDObjet vWD_gstPagesMemory = WDVarNonAllouee.ref;

	@Override
	public WDProjet getProjet()
	{
		// The same project object serves as both project and ensemble.
		return GWDPKam_XFTPprod.getInstance();
	}

	@Override
	public IWDEnsembleElement getEnsemble()
	{
		return GWDPKam_XFTPprod.getInstance();
	}

	@Override
	protected String getNomCollection()
	{
		return "COL_VCI_Variables";
	}

	public static final GWDCPCOL_VCI_Variables getInstance()
	{
		return ms_instance;
	}

	@SuppressWarnings("synthetic-access")
	public static void init()
	{
		// The declaration phase is opened here and closed in the finally block, so it is closed
		// even if a structure constructor throws.
		ms_instance.initDeclarationCollection();
		try
		{
			vWD_gstMemory = new GWDCSTVCI_Memory();
			ms_instance.declarerVariableGlobale("gstMemory", vWD_gstMemory);

			vWD_gstPagesMemory = new GWDCSTVCI_UI_Memory();
			ms_instance.declarerVariableGlobale("gstPagesMemory", vWD_gstPagesMemory);
		}
		finally
		{
			finDeclarationCollection();
		}
	}

	@SuppressWarnings("synthetic-access")
	public static void term()
	{
		// Nothing needs releasing, so termination only opens and closes the phase.
		ms_instance.initTerminaisonCollection();
		
		finTerminaisonCollection();
	}

	@SuppressWarnings("synthetic-access")
	public static void fWD_push_Memory()
	{
		// Each sub-procedure opens and closes its own execution frame inside this one, and a
		// failure in one skips the fields after it.
		ms_instance.initExecProcGlobale("Push_Memory");
		try
		{
			fWD_push_Memory_Operateur();
			fWD_push_Memory_Device();
			fWD_push_Memory_BT_Mac();
			fWD_push_Memory_BT_Socket();
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	@SuppressWarnings("synthetic-access")
	public static void fWD_push_Memory_Operateur()
	{
		ms_instance.initExecProcGlobale("Push_Memory_Operateur");
		try
		{
			// The current operator id is written even when it is empty, so an empty id clears the
			// stored value.
			WDAPIReg.iniEcrit("Memory", new WDChaineA("Operator"),
					(vWD_gstMemory.checkType(GWDCSTVCI_Memory.class)).mWD_sTech_Id,
					GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString());
			WDObjet local_sOperateurDefaut = fWD_get_Memory_Operateur_Defaut();
			// Example: if Operator_Defaut already holds "T12", local_bWrite is false and it stays
			// "T12". If it is empty and the id is "T07", it becomes "T07". An empty id never seeds
			// the default.
			boolean local_bWrite = local_sOperateurDefaut.opEgal("", 0);
			if ((vWD_gstMemory.checkType(GWDCSTVCI_Memory.class)).mWD_sTech_Id.opDiff("") & local_bWrite)
			{
				fWD_set_Memory_Operateur_Defaut((vWD_gstMemory
						.checkType(GWDCSTVCI_Memory.class)).mWD_sTech_Id);
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	@SuppressWarnings("synthetic-access")
	public static void fWD_push_Memory_Device()
	{
		ms_instance.initExecProcGlobale("Push_Memory_Device");
		try
		{
			WDAPIReg.iniEcrit("Memory", new WDChaineA("Device"),
					(vWD_gstMemory.checkType(GWDCSTVCI_Memory.class)).mWD_sMachine_Id,
					GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString());
			WDObjet local_sDevice = fWD_get_Memory_Device_Defaut();
			boolean local_bWrite = local_sDevice.opEgal("", 0);
			// Follows the same rule as the operator: Device_Defaut is written only when it is
			// empty and the machine id is not.
			if ((vWD_gstMemory.checkType(GWDCSTVCI_Memory.class)).mWD_sMachine_Id.opDiff("") & local_bWrite)
			{
				fWD_set_Memory_Device_Defaut((vWD_gstMemory
						.checkType(GWDCSTVCI_Memory.class)).mWD_sMachine_Id);
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	@SuppressWarnings("synthetic-access")
	public static void fWD_push_Memory_BT_Mac()
	{
		ms_instance.initExecProcGlobale("Push_Memory_BT_Mac");
		try
		{
			// Bluetooth values have no default key and are written as they are, empty included.
			WDAPIReg.iniEcrit("Memory", new WDChaineA("BT_Mac"),
					(vWD_gstMemory.checkType(GWDCSTVCI_Memory.class)).mWD_sBT_Adresse_MAC,
					GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString());
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	@SuppressWarnings("synthetic-access")
	public static void fWD_push_Memory_BT_Socket()
	{
		ms_instance.initExecProcGlobale("Push_Memory_BT_Socket");
		try
		{
			WDAPIReg.iniEcrit("Memory", new WDChaineA("BT_Socket"),
					(vWD_gstMemory.checkType(GWDCSTVCI_Memory.class)).mWD_sBT_Nom_Socket,
					GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString());
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	@SuppressWarnings("synthetic-access")
	public static void fWD_pop_Memory()
	{
		ms_instance.initExecProcGlobale("Pop_Memory");
		try
		{
			fWD_pop_Memory_Operateur();
			fWD_pop_Memory_Device();
			fWD_pop_Memory_BT_Mac();
			fWD_pop_Memory_BT_Socket();
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	@SuppressWarnings("synthetic-access")
	public static void fWD_pop_Memory_Operateur()
	{
		ms_instance.initExecProcGlobale("Pop_Memory_Operateur");
		try
		{
			(vWD_gstMemory.checkType(GWDCSTVCI_Memory.class)).mWD_sTech_Id
					.setValeur(WDAPIReg.iniLit("Memory", "Operator", "",
							GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString()));
			// A missing or empty Operator key makes iniLit return its "" default, which triggers
			// the fallback to Operator_Defaut. If both are empty, the id stays "".
			boolean local_bRead = (vWD_gstMemory.checkType(
					GWDCSTVCI_Memory.class)).mWD_sTech_Id.opEgal("", 0);
			if (local_bRead)
			{
				(vWD_gstMemory.checkType(GWDCSTVCI_Memory.class)).mWD_sTech_Id
						.setValeur(fWD_get_Memory_Operateur_Defaut());
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	@SuppressWarnings("synthetic-access")
	public static void fWD_pop_Memory_Device()
	{
		ms_instance.initExecProcGlobale("Pop_Memory_Device");
		try
		{
			(vWD_gstMemory.checkType(GWDCSTVCI_Memory.class)).mWD_sMachine_Id
					.setValeur(WDAPIReg.iniLit("Memory", "Device", "",
							GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString()));
			// The fallback reads Device_Defaut directly rather than through
			// fWD_get_Memory_Device_Defaut, but it uses the same key and gets the same result.
			boolean local_bRead = (vWD_gstMemory.checkType(
					GWDCSTVCI_Memory.class)).mWD_sMachine_Id.opEgal("", 0);
			if (local_bRead)
			{
				(vWD_gstMemory.checkType(GWDCSTVCI_Memory.class)).mWD_sMachine_Id
						.setValeur(WDAPIReg.iniLit("Memory", "Device_Defaut", "",
								GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString()));
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	@SuppressWarnings("synthetic-access")
	public static void fWD_pop_Memory_BT_Mac()
	{
		ms_instance.initExecProcGlobale("Pop_Memory_BT_Mac");
		try
		{
			(vWD_gstMemory.checkType(GWDCSTVCI_Memory.class)).mWD_sBT_Adresse_MAC
					.setValeur(WDAPIReg.iniLit("Memory", "BT_Mac", "",
							GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString()));
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	@SuppressWarnings("synthetic-access")
	public static void fWD_pop_Memory_BT_Socket()
	{
		ms_instance.initExecProcGlobale("Pop_Memory_BT_Socket");
		try
		{
			(vWD_gstMemory.checkType(GWDCSTVCI_Memory.class)).mWD_sBT_Nom_Socket
					.setValeur(WDAPIReg.iniLit("Memory", "BT_Socket", "",
							GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString()));
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	@SuppressWarnings("synthetic-access")
	public static WDObjet fWD_get_Memory_Operateur_Defaut()
	{
		WDObjet resultat;
		ms_instance.initExecProcGlobale("Get_Memory_Operateur_Defaut");
		try
		{
			// A new string is built on each call, and it holds "" when the key is absent. Callers
			// compare it with "" to decide whether a default exists.
			resultat = new WDChaineA();
			resultat.setValeur(WDAPIReg.iniLit("Memory", "Operator_Defaut", "",
					GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString()));
		}
		finally
		{
			finExecProcGlobale();
		}
		return resultat;
	}

	@SuppressWarnings("synthetic-access")
	public static void fWD_set_Memory_Operateur_Defaut(WDObjet vWD_pParam_sOperateur)
	{
		// Push reaches this only when the stored default is empty, but a direct call overwrites
		// the default without any check.
		ms_instance.initExecProcGlobale("Set_Memory_Operateur_Defaut");
		try
		{
			vWD_pParam_sOperateur = WDParametre.traiterParametre(vWD_pParam_sOperateur, 1,
					true, 19);
			WDAPIReg.iniEcrit("Memory", new WDChaineA("Operator_Defaut"), vWD_pParam_sOperateur,
					GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString());
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	@SuppressWarnings("synthetic-access")
	public static WDObjet fWD_get_Memory_Device_Defaut()
	{
		WDObjet resultat;
		ms_instance.initExecProcGlobale("Get_Memory_Device_Defaut");
		try
		{
			resultat = new WDChaineA();
			resultat.setValeur(WDAPIReg.iniLit("Memory", "Device_Defaut", "",
					GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString()));
		}
		finally
		{
			finExecProcGlobale();
		}
		return resultat;
	}

	@SuppressWarnings("synthetic-access")
	public static void fWD_set_Memory_Device_Defaut(WDObjet vWD_pParam_sDevice)
	{
		// Like the operator setter, this overwrites Device_Defaut without any check; push calls it
		// only when the key is empty.
		ms_instance.initExecProcGlobale("Set_Memory_Device_Defaut");
		try
		{
			vWD_pParam_sDevice = WDParametre.traiterParametre(vWD_pParam_sDevice, 1,
					true, 19);
			WDAPIReg.iniEcrit("Memory", new WDChaineA("Device_Defaut"), vWD_pParam_sDevice,
					GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString());
		}
		finally
		{
			finExecProcGlobale();
		}
	}
}
