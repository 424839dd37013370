/*
 * Holds the directory paths of the VCI application as named global variables and creates those
 * directories on disk. init allocates each string global, sets the trace flag to false and
 * registers every variable with the collection under its name. The two initialisation procedures
 * then fill these globals from the root paths kept in GWDCPCOL__Commun, create any folder that is
 * missing and pass a trace line with the flag. The private procedure derives the temp and mem
 * folders from the application root, while the shared one first settles the shared root and then
 * derives the other folders from it. Two further functions map an environment number to a fixed
 * server folder name.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;

@SuppressWarnings("unused")
public class GWDCPCOL_VCI_Repertoires extends WDCollProcAndroid
{
	/**
	 * Singleton through which init, term and every procedure reach the collection runtime.
	 */
	private static final GWDCPCOL_VCI_Repertoires ms_instance=new GWDCPCOL_VCI_Repertoires();

	public WDProjet getProjet()
	{
		return GWDPKam_XFTPprod.getInstance();
	}

	public IWDEnsembleElement getEnsemble()
	{
		return GWDPKam_XFTPprod.getInstance();
	}

	public static final GWDCPCOL_VCI_Repertoires getInstance()
	{
		return ms_instance;
	}

	/**
	 * Must run before either initialisation procedure. The static fields below start as the
	 * WDVarNonAllouee.ref placeholder and are replaced by real string objects only here.
	 */
	public static void init()
	{
		ms_instance.initDeclarationCollection();
		try
		{
			vWD_gbVCI_Repertoires_Traces_Actives=new WDChaineA();
			// The trace flag is held in a WDChaineA but given the value false. It is passed as the
			// second argument of every fWD_trace_Str call in this class.
			vWD_gbVCI_Repertoires_Traces_Actives.setValeur(false);
			// Each variable is registered under a name without the vWD_ prefix that keeps accented
			// letters, so the registered name and the Java field name differ, for example
			// gsLocal_XFTP_VérifDir for vWD_gsLocal_XFTP_VerifDir.
			ms_instance.declarerVariableGlobale("gbVCI_Répertoires_Traces_Actives", vWD_gbVCI_Repertoires_Traces_Actives);
			vWD_gsLocal_PICT_Dir=new WDChaineA();
			ms_instance.declarerVariableGlobale("gsLocal_PICT_Dir", vWD_gsLocal_PICT_Dir);
			vWD_gsLocal_XFTP_OutDir=new WDChaineA();
			ms_instance.declarerVariableGlobale("gsLocal_XFTP_OutDir", vWD_gsLocal_XFTP_OutDir);
			vWD_gsLocal_XFTP_InDir=new WDChaineA();
			ms_instance.declarerVariableGlobale("gsLocal_XFTP_InDir", vWD_gsLocal_XFTP_InDir);
			vWD_gsLocal_XFTP_VerifDir=new WDChaineA();
			ms_instance.declarerVariableGlobale("gsLocal_XFTP_VérifDir", vWD_gsLocal_XFTP_VerifDir);
			vWD_gsLocal_GDP_Dir=new WDChaineA();
			ms_instance.declarerVariableGlobale("gsLocal_GDP_Dir", vWD_gsLocal_GDP_Dir);
			vWD_gsLocal_BUP_Dir=new WDChaineA();
			ms_instance.declarerVariableGlobale("gsLocal_BUP_Dir", vWD_gsLocal_BUP_Dir);
			vWD_gsLocal_TMP_Dir=new WDChaineA();
			ms_instance.declarerVariableGlobale("gsLocal_TMP_Dir", vWD_gsLocal_TMP_Dir);
			vWD_gsLocal_MEM_Dir=new WDChaineA();
			ms_instance.declarerVariableGlobale("gsLocal_MEM_Dir", vWD_gsLocal_MEM_Dir);
			vWD_gsLocal_LOG_Dir=new WDChaineA();
			ms_instance.declarerVariableGlobale("gsLocal_LOG_Dir", vWD_gsLocal_LOG_Dir);
			vWD_gsLocal_APK_Ver_Dir=new WDChaineA();
			ms_instance.declarerVariableGlobale("gsLocal_APK_Ver_Dir", vWD_gsLocal_APK_Ver_Dir);
		}
		finally
		{
			// Sits in finally so the declaration phase is closed even if an allocation or a
			// registration throws.
			finDeclarationCollection();
		}

	}

	public static void term()
	{
		ms_instance.initTerminaisonCollection();
		finTerminaisonCollection();
	}

	// Procédure globale : Initialise_Répertoires_Privés_Application
	public static void fWD_initialise_Repertoires_Prives_Application()
	{
		ms_instance.initExecProcGlobale("Initialise_Répertoires_Privés_Application");
		try
		{
			// Répertoires privés de l'application
			vWD_gsLocal_TMP_Dir.setValeur(((WDObjet)WDAPIChaine.completeRep(GWDCPCOL__Commun.vWD_gsApplicationRootDir.getString())).opPlus("temp"));
			// The temp path is the application root passed through completeRep with "temp"
			// appended; unlike the shared folders below, it is not passed through completeRep a
			// second time. The folder is created only when it does not exist, and the trace line
			// after it runs either way.
			if(WDAPIFichier.fRepertoireExiste(vWD_gsLocal_TMP_Dir.getString()).opEgal(false, 0))
			{
				WDAPIFichier.fRepCree(vWD_gsLocal_TMP_Dir.getString());
			}
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ Répertoire TEMP de l'application : ")).opPlus(vWD_gsLocal_TMP_Dir), vWD_gbVCI_Repertoires_Traces_Actives);
			
			// Same pattern as the temp folder, giving the root followed by "mem".
			vWD_gsLocal_MEM_Dir.setValeur(((WDObjet)WDAPIChaine.completeRep(GWDCPCOL__Commun.vWD_gsApplicationRootDir.getString())).opPlus("mem"));
			if(WDAPIFichier.fRepertoireExiste(vWD_gsLocal_MEM_Dir.getString()).opEgal(false, 0))
			{
				WDAPIFichier.fRepCree(vWD_gsLocal_MEM_Dir.getString());
			}
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ Répertoire PERSISTANT de l'application : ")).opPlus(vWD_gsLocal_MEM_Dir), vWD_gbVCI_Repertoires_Traces_Actives);
			
		}
		finally
		{
			finExecProcGlobale();
		}

	}

	// Procédure globale : Initialise_Répertoires_Partagés_Application
	// Paramètre 1 : sCheminRacine, racine partagée (ignorée si vide)
	public static void fWD_initialise_Repertoires_Partages_Application(WDObjet pWDParam_sCheminRacine)
	{
		ms_instance.initExecProcGlobale("Initialise_Répertoires_Partagés_Application");
		try
		{
			// Parameter 1 is processed with type code 19 before use. An empty value leaves any
			// shared root already held in GWDCPCOL__Commun unchanged.
			WDObjet pWD_sCheminRacine=WDParametre.traiterParametre(pWDParam_sCheminRacine, 1, true, 19);
			if(pWD_sCheminRacine.opDiff(""))
			{
				GWDCPCOL__Commun.vWD_gsApplicationSharedRootDir.setValeur(pWD_sCheminRacine);
			}
			// Sans racine partagée, la racine privée de l'application sert de racine partagée.
			if(GWDCPCOL__Commun.vWD_gsApplicationSharedRootDir.opEgal("", 0))
			{
				// Reached only when the shared root is still empty after the step above, so a root
				// passed now or on an earlier call takes precedence over the private root.
				GWDCPCOL__Commun.vWD_gsApplicationSharedRootDir.setValeur(GWDCPCOL__Commun.vWD_gsApplicationRootDir);
			}
			
			// Répertoires partagés de l'application VCI
						
			vWD_gsLocal_PICT_Dir.setValeur(WDAPIChaine.completeRep((((WDObjet)WDAPIChaine.completeRep(GWDCPCOL__Commun.vWD_gsApplicationSharedRootDir.getString())).opPlus("photos")).getString()));
			// Each shared folder is built as completeRep(completeRep(shared root) + subfolder
			// name); for the photos folder with shared root R, that is completeRep(completeRep(R)
			// + "photos").
			if(WDAPIFichier.fRepertoireExiste(vWD_gsLocal_PICT_Dir.getString()).opEgal(false, 0))
			{
				WDAPIFichier.fRepCree(vWD_gsLocal_PICT_Dir.getString());
			}
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("Répertoire de stockage des PHOTOS de l'application VCI : ")).opPlus(vWD_gsLocal_PICT_Dir), vWD_gbVCI_Repertoires_Traces_Actives);
			
			// Outgoing folder, built the same way from "xftp_out".
			vWD_gsLocal_XFTP_OutDir.setValeur(WDAPIChaine.completeRep((((WDObjet)WDAPIChaine.completeRep(GWDCPCOL__Commun.vWD_gsApplicationSharedRootDir.getString())).opPlus("xftp_out")).getString()));
			if(WDAPIFichier.fRepertoireExiste(vWD_gsLocal_XFTP_OutDir.getString()).opEgal(false, 0))
			{
				WDAPIFichier.fRepCree(vWD_gsLocal_XFTP_OutDir.getString());
			}
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("Répertoire d'envoi XFTP de l'application VCI : ")).opPlus(vWD_gsLocal_XFTP_OutDir), vWD_gbVCI_Repertoires_Traces_Actives);
			
			vWD_gsLocal_XFTP_InDir.setValeur(WDAPIChaine.completeRep((((WDObjet)WDAPIChaine.completeRep(GWDCPCOL__Commun.vWD_gsApplicationSharedRootDir.getString())).opPlus("xftp_in")).getString()));
			if(WDAPIFichier.fRepertoireExiste(vWD_gsLocal_XFTP_InDir.getString()).opEgal(false, 0))
			{
				WDAPIFichier.fRepCree(vWD_gsLocal_XFTP_InDir.getString());
			}
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("Répertoire de réception XFTP de l'application VCI : ")).opPlus(vWD_gsLocal_XFTP_InDir), vWD_gbVCI_Repertoires_Traces_Actives);

			// Unlike its neighbours, this folder is derived from a separate shared root held in
			// GWDCPCOL__Commun rather than from the application shared root, but it uses the same
			// "xftp_in" subfolder name. When both roots are equal, it resolves to the same path as
			// the incoming folder.
			vWD_gsLocal_APK_Ver_Dir.setValeur(WDAPIChaine.completeRep((((WDObjet)WDAPIChaine.completeRep(GWDCPCOL__Commun.vWD_gsKamstrupShared.getString())).opPlus("xftp_in")).getString()));
			if(WDAPIFichier.fRepertoireExiste(vWD_gsLocal_APK_Ver_Dir.getString()).opEgal(false, 0))
			{
				WDAPIFichier.fRepCree(vWD_gsLocal_APK_Ver_Dir.getString());
			}
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("Répertoire de réception XFTP du fichier de VERSION de l'application VCI : ")).opPlus(vWD_gsLocal_APK_Ver_Dir), vWD_gbVCI_Repertoires_Traces_Actives);
			
			// The subfolder name contains an accented é, so the path created on disk carries that
			// character.
			vWD_gsLocal_XFTP_VerifDir.setValeur(WDAPIChaine.completeRep((((WDObjet)WDAPIChaine.completeRep(GWDCPCOL__Commun.vWD_gsApplicationSharedRootDir.getString())).opPlus("xftp_vérif")).getString()));
			if(WDAPIFichier.fRepertoireExiste(vWD_gsLocal_XFTP_VerifDir.getString()).opEgal(false, 0))
			{
				WDAPIFichier.fRepCree(vWD_gsLocal_XFTP_VerifDir.getString());
			}
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("Répertoire de vérification XFTP de l'application VCI : ")).opPlus(vWD_gsLocal_XFTP_VerifDir), vWD_gbVCI_Repertoires_Traces_Actives);
			
			// The GDP folder reuses the incoming XFTP path, so this step must stay after that
			// folder is set. No separate folder is checked or created for it.
			vWD_gsLocal_GDP_Dir.setValeur(vWD_gsLocal_XFTP_InDir);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("Répertoire dela GDP de l'application VCI : ")).opPlus(vWD_gsLocal_GDP_Dir), vWD_gbVCI_Repertoires_Traces_Actives);
			
			vWD_gsLocal_BUP_Dir.setValeur(WDAPIChaine.completeRep((((WDObjet)WDAPIChaine.completeRep(GWDCPCOL__Commun.vWD_gsApplicationSharedRootDir.getString())).opPlus("bup")).getString()));
			if(WDAPIFichier.fRepertoireExiste(vWD_gsLocal_BUP_Dir.getString()).opEgal(false, 0))
			{
				WDAPIFichier.fRepCree(vWD_gsLocal_BUP_Dir.getString());
			}
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ Répertoire BUP de l'application VCI : ")).opPlus(vWD_gsLocal_BUP_Dir), vWD_gbVCI_Repertoires_Traces_Actives);
			
			// Les LOGS sont stockés dans un répertoire dédié de la racine partagée
			vWD_gsLocal_LOG_Dir.setValeur(WDAPIChaine.completeRep((((WDObjet)WDAPIChaine.completeRep(GWDCPCOL__Commun.vWD_gsApplicationSharedRootDir.getString())).opPlus("logs")).getString()));
			if(WDAPIFichier.fRepertoireExiste(vWD_gsLocal_LOG_Dir.getString()).opEgal(false, 0))
			{
				WDAPIFichier.fRepCree(vWD_gsLocal_LOG_Dir.getString());
			}
			// Unlike the other trace lines, this one includes the application name from
			// GWDCPCOL__Commun.
			GWDCPCOL__Commun.fWD_trace_Str(((((WDObjet)new WDChaineA("+ Répertoire des LOGS de l'application ")).opPlus(GWDCPCOL__Commun.vWD_gsApplicationNom)).opPlus(" : ")).opPlus(vWD_gsLocal_LOG_Dir), vWD_gbVCI_Repertoires_Traces_Actives);
			
		}
		finally
		{
			// Closes the procedure execution even when a path or folder operation throws.
			finExecProcGlobale();
		}

	}

	// Fonction globale : SRV_Répertoire_APK
	// Paramètre 1 : iRepertAPK (Entier)
	// iRepertAPK
	// = 1 : /APKDEV/
	// = 2 : /APKTEST/
	// autre : /APKPROD/
	public static WDObjet fWD_sRV_Repertoire_APK(WDObjet pWDParam_iRepertAPK)
	{
		ms_instance.initExecProcGlobale("SRV_Répertoire_APK");
		try
		{
			// The argument is processed as parameter 1 with type code 8 before the comparison. Any
			// value other than 1 or 2, for example 0 or -1, falls through to the production
			// folder.
			WDObjet pWD_iRepertAPK=WDParametre.traiterParametre(pWDParam_iRepertAPK, 1, true, 8);
			if(pWD_iRepertAPK.opEgal(1, 0))
			{
				return new WDChaineA("/APKDEV/");
			}
			if(pWD_iRepertAPK.opEgal(2, 0))
			{
				return new WDChaineA("/APKTEST/");
			}
			else
			{
				return new WDChaineA("/APKPROD/");
			}

		}
		finally
		{
			finExecProcGlobale();
		}

	}

	// Fonction globale : SRV_Répertoire_GDP
	// Paramètre 1 : iRepertGDP (Entier)
	// iRepertGDP
	// = 1 : /GDPDEV/
	// = 2 : /GDPTEST/
	// autre : /GDPPROD/
	public static WDObjet fWD_sRV_Repertoire_GDP(WDObjet pWDParam_iRepertGDP)
	{
		ms_instance.initExecProcGlobale("SRV_Répertoire_GDP");
		try
		{
			// Mirrors the APK selection with GDP folder names. Each result is a fixed string with
			// a slash at both ends, and the finally block runs after whichever return is taken.
			WDObjet pWD_iRepertGDP=WDParametre.traiterParametre(pWDParam_iRepertGDP, 1, true, 8);
			if(pWD_iRepertGDP.opEgal(1, 0))
			{
				return new WDChaineA("/GDPDEV/");
			}
			if(pWD_iRepertGDP.opEgal(2, 0))
			{
				return new WDChaineA("/GDPTEST/");
			}
			else
			{
				return new WDChaineA("/GDPPROD/");
			}

		}
		finally
		{
			finExecProcGlobale();
		}

	}

	protected String getNomCollection()
	{
		// Name string this collection reports, spelled with the accented é.
		return "COL_VCI_Répertoires";
	}

	/**
	 * Every global starts as the shared unallocated placeholder. init swaps in a fresh WDChaineA
	 * for each field, and the initialisation procedures then write into those objects with
	 * setValeur.
	 */
	public static WDObjet vWD_gbVCI_Repertoires_Traces_Actives=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsLocal_PICT_Dir=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsLocal_XFTP_OutDir=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsLocal_XFTP_InDir=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsLocal_XFTP_VerifDir=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsLocal_GDP_Dir=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsLocal_BUP_Dir=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsLocal_TMP_Dir=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsLocal_MEM_Dir=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsLocal_LOG_Dir=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsLocal_APK_Ver_Dir=WDVarNonAllouee.ref;
}
