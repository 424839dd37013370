package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIStorage;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;

/**
 * Works out the application directories and the shared ini path once, during init.
 */
public class GWDCPCOL_VCI_shared_android extends WDCollProcAndroid
{
	private static final GWDCPCOL_VCI_shared_android ms_instance = new GWDCPCOL_VCI_shared_android();
	/**<p>
	 * répertoire de base des bases de données appli
	 */
	public static WDObjet vWD_gsDBDir = WDVarNonAllouee.ref;
	/**<p>
	 * répertoire de l'exe installé
	 */
	public static WDObjet vWD_gsExeDir = WDVarNonAllouee.ref;
	/**<p>
	 * répertoire partagé des fichiers de mise à jour
	 */
	public static WDObjet vWD_gsExeUpdDir = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsIniSharedFilePath = WDVarNonAllouee.ref;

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
	protected String getNomCollection()
	{
		return "COL_VCI_shared_android";
	}

	public static final GWDCPCOL_VCI_shared_android getInstance()
	{
		return ms_instance;
	}

	@SuppressWarnings("synthetic-access")
	public static void init()
	{
		ms_instance.initDeclarationCollection();
		try
		{
			// completeRep gives each directory a trailing separator, so names can be appended
			// directly with opPlus.
			vWD_gsDBDir = new WDChaineA();
			vWD_gsDBDir.setValeur(WDAPIChaine.completeRep(WDAPIFichier.fRepDonnees().getString()));
			ms_instance.declarerVariableGlobale("gsDBDir", vWD_gsDBDir);

			vWD_gsExeDir = new WDChaineA();
			vWD_gsExeDir.setValeur(WDAPIChaine.completeRep(WDAPIFichier.fRepExe().getString()));
			ms_instance.declarerVariableGlobale("gsExeDir", vWD_gsExeDir);

			// Declared empty here and filled below, after the platform test.
			vWD_gsExeUpdDir = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsExeUpdDir", vWD_gsExeUpdDir);

			vWD_gsIniSharedFilePath = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsIniSharedFilePath", vWD_gsIniSharedFilePath);

			// determine l'endroit de stockage des fichiers executables. Attention,
			// ces répertoires sont différents du répertoire d'installation des enregs SQL (fRepDonnees()) en mode Android
			if (WDAPIVM.enModeAndroid().getBoolean() & !WDAPIVM.enModeSimulateur().getBoolean())
			{
				// Only a real Android device uses external storage, giving <external
				// storage>/meterco/shared, with no trailing separator. The simulator takes the same
				// fixed-path branch as the PC.
				vWD_gsExeUpdDir.setValeur(WDAPIChaine.completeRep(WDAPIStorage.sysRepStockageExterne(1,
						12).getString()).opPlus("meterco"));
				vWD_gsExeUpdDir.setValeur(WDAPIChaine.completeRep(vWD_gsExeUpdDir.getString()).opPlus("shared"));
			}
			else
			{
				// mode PC Windows ou simulateur
				vWD_gsExeUpdDir.setValeur(WDAPIChaine.completeRep("C:\\SUP2012\\WD\\V20\\Mobile\\VCI_Prog_Update\\Exe\\upd"));
			}
			// Created when missing, so the ini path built below points into an existing folder.
			if (WDAPIFichier.fRepertoireExiste(vWD_gsExeUpdDir.getString()).opEgal(false, 0))
			{
				WDAPIFichier.fRepCree(vWD_gsExeUpdDir.getString());
			}

			// Must follow the directory choice. On a device this gives
			// .../meterco/shared/vci_shared.ini.
			vWD_gsIniSharedFilePath.setValeur(WDAPIChaine.completeRep(vWD_gsExeUpdDir.getString()).opPlus("vci_shared.ini"));
		}
		finally
		{
			finDeclarationCollection();
		}
	}

	@SuppressWarnings("synthetic-access")
	public static void term()
	{
		ms_instance.initTerminaisonCollection();
		
		finTerminaisonCollection();
	}
}
