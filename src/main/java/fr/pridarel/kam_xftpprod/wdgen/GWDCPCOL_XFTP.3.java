package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPINum;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

@SuppressWarnings({"resource", "unused"})
public class GWDCPCOL_XFTP extends WDCollProcAndroid
{
	// The single instance that opens and closes the bracket around each global procedure below.
	private static final GWDCPCOL_XFTP ms_instance = new GWDCPCOL_XFTP();

	// These globals start unallocated and are shared by every procedure in this collection.
	public static WDObjet vWD_gbXFTP_Traces_Actives = WDVarNonAllouee.ref;

	public static WDObjet vWD_gbXFTP_Is_Busy = WDVarNonAllouee.ref;

	public static WDObjet vWD_gnXFTP_CallBackMemory = WDVarNonAllouee.ref;

	// Progress callback taking both sizes in bytes. It always returns true, whatever the sizes.
	public static WDObjet fWD_xFTP_Callback_Progress_Stub(WDObjet wdParamUM2S_Taille_Total, WDObjet wdParamUM2S_Taille_Deja_Transferee)
	{
		ms_instance.initExecProcGlobale("XFTP_Callback_Progress_Stub");
		try
		{
			// PARAMETRE wdParamUM2S_Taille_Total
			wdParamUM2S_Taille_Total = WDParametre.traiterParametre( wdParamUM2S_Taille_Total, 1, true, 8 );
			// PARAMETRE wdParamUM2S_Taille_Deja_Transferee
			wdParamUM2S_Taille_Deja_Transferee = WDParametre.traiterParametre( wdParamUM2S_Taille_Deja_Transferee, 2, true, 8 );

			// SI (wdParamUM2S_Taille_Deja_Transferee - gnXFTP_CallBackMemory > 100000)
			if (wdParamUM2S_Taille_Deja_Transferee.opMoins(vWD_gnXFTP_CallBackMemory).opSup(100000)) {
				// TRACE (XFTP_Callback_Progress_Stub : ...
				// "XFTP_Callback_Progress_Stub : " + numérique -> chaîne(wdParamUM2S_Taille_Deja_Transferee) ...
				// + " octets sur " + numérique -> chaîne(wdParamUM2S_Taille_Total), ...
				// gbXFTP_Traces_Actives)
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("XFTP_Callback_Progress_Stub : ")).opPlus(WDAPINum.numeriqueVersChaine(wdParamUM2S_Taille_Deja_Transferee)).opPlus(" octets sur ").opPlus(WDAPINum.numeriqueVersChaine(wdParamUM2S_Taille_Total)), vWD_gbXFTP_Traces_Actives);
				// gnXFTP_CallBackMemory = wdParamUM2S_Taille_Deja_Transferee
				vWD_gnXFTP_CallBackMemory.setValeur(wdParamUM2S_Taille_Deja_Transferee);
			}

			// SI (wdParamUM2S_Taille_Deja_Transferee = wdParamUM2S_Taille_Total) ALORS
			if (wdParamUM2S_Taille_Deja_Transferee.opEgal(wdParamUM2S_Taille_Total, 0)) {
				// TRACE ("XFTP_Callback_Progress_Stub : Fichier transféré OK", ...
				// gbXFTP_Traces_Actives)
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP_Callback_Progress_Stub : Fichier transféré OK"), vWD_gbXFTP_Traces_Actives);
			}

			// RENVOYER yes
			return new WDBooleen(true);
		}
		finally
		{
			// Runs in finally so the procedure context opened above is closed even when a step
			// throws.
			finExecProcGlobale();
		}
	}

	// Waits in one-second steps until the busy flag is clear, then sets it. Pair every call with
	// fWD_xFTP_Release_Access, or later callers loop forever.
	public static void fWD_xFTP_Get_Exclusive_Access()
	{
		ms_instance.initExecProcGlobale("XFTP_Get_Exclusive_Access");
		try
		{
			// TANTQUE (gbXFTP_Is_Busy)
			while (vWD_gbXFTP_Is_Busy.getBoolean())
			{
				// WAIT 1
				// ici 1 signifie 1 seconde
				GWDCPCOL_System.fWD_wait_Sec(new WDEntier4(1));
			}

			// gbXFTP_Is_Busy = yes
			vWD_gbXFTP_Is_Busy.setValeur(true);
			// TRACE ("XFTP: Accès exclusif garanti", gbXFTP_Traces_Actives)
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP: Accès exclusif garanti"), vWD_gbXFTP_Traces_Actives);
			// Resetting the progress memory lets each new transfer trace from its own zero;
			// otherwise a small file sent after a large one would never get past the 100000-byte
			// gap.
			vWD_gnXFTP_CallBackMemory.setValeur(0);
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	// Clears the busy flag without checking who set it, so only the holder of the access should
	// call it.
	public static void fWD_xFTP_Release_Access()
	{
		ms_instance.initExecProcGlobale("XFTP_Release_Access");
		try
		{
			// gbXFTP_Is_Busy = no
			vWD_gbXFTP_Is_Busy.setValeur(false);
			// TRACE ("XFTP: Accès exclusif disponible", gbXFTP_Traces_Actives)
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP: Accès exclusif disponible"), vWD_gbXFTP_Traces_Actives);
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	// Turns a transfer status code into a message that quotes the path. Codes not listed, such as
	// 2, fall through to the "Code ... inconnu" text.
	public static WDObjet fWD_xFTP_Status_Str(WDObjet wdParamUM2S_Status, WDObjet wdParamS_Path)
	{
		ms_instance.initExecProcGlobale("XFTP_Status_Str");
		try
		{
			// PARAMETRE wdParamUM2S_Status
			wdParamUM2S_Status = WDParametre.traiterParametre( wdParamUM2S_Status, 1, true, 8 );
			// PARAMETRE wdParamS_Path
			wdParamS_Path = WDParametre.traiterParametre( wdParamS_Path, 2, true, 19 );

			// SELON wdParamUM2S_Status
			if (wdParamUM2S_Status.opEgal(0, 0)) {
				// CAS 0
				return new WDChaineA("Initialisation du XFTP non réalisée");

			} else if (wdParamUM2S_Status.opEgal(1, 0)) {
				// RENVOYER ("Echec de la CONNEXION au serveur " + wdParamS_Path)
				return ((WDObjet)new WDChaineA("Echec de la CONNEXION au serveur ")).opPlus(wdParamS_Path);

			} else if (wdParamUM2S_Status.opEgal(3, 0)) {
				// RENVOYER ("KO: Fichier " + wdParamS_Path + " n'a pas pu être transféré")
				return ((WDObjet)new WDChaineA("KO: Fichier ")).opPlus(wdParamS_Path).opPlus(" n'a pas pu être transféré");

			} else if (wdParamUM2S_Status.opEgal(4, 0)) {
				// RENVOYER ("OK: Fichier " + wdParamS_Path + " a été transféré")
				return ((WDObjet)new WDChaineA("OK: Fichier ")).opPlus(wdParamS_Path).opPlus(" a été transféré");

			} else if (wdParamUM2S_Status.opEgal(5, 0)) {
				// RENVOYER ("KO: Le fichier " + wdParamS_Path + " n'est #PAS# présent sur ...
				// le serveur")
				return ((WDObjet)new WDChaineA("KO: Le fichier ")).opPlus(wdParamS_Path).opPlus(" n'est #PAS# présent sur le serveur");

			} else if (wdParamUM2S_Status.opEgal(6, 0)) {
				// RENVOYER ("OK: Le fichier " + wdParamS_Path + " est présent sur le serveur")
				return ((WDObjet)new WDChaineA("OK: Le fichier ")).opPlus(wdParamS_Path).opPlus(" est présent sur le serveur");

			} else if (wdParamUM2S_Status.opEgal(7, 0)) {
				// RENVOYER ("OK: Le fichier " + wdParamS_Path + " a été supprimé")
				return ((WDObjet)new WDChaineA("OK: Le fichier ")).opPlus(wdParamS_Path).opPlus(" a été supprimé");

			} else if (wdParamUM2S_Status.opEgal(8, 0)) {
				// RENVOYER ("KO: Fichier " + wdParamS_Path + " n'a #PAS# pu être supprimé")
				return ((WDObjet)new WDChaineA("KO: Fichier ")).opPlus(wdParamS_Path).opPlus(" n'a #PAS# pu être supprimé");

			} else if (wdParamUM2S_Status.opEgal(9, 0)) {
				// RENVOYER "Erreur dans l'accès USER+SOUS-REP"
				return new WDChaineA("Erreur dans l'accès USER+SOUS-REP");

			} else if (wdParamUM2S_Status.opEgal(11, 0)) {
				// RENVOYER ("KO: Le fichier SRV : " + wdParamS_Path + " n'existe #PAS#")
				return ((WDObjet)new WDChaineA("KO: Le fichier SRV : ")).opPlus(wdParamS_Path).opPlus(" n'existe #PAS#");

			} else if (wdParamUM2S_Status.opEgal(10, 0)) {
				// RENVOYER ("KO: Le fichier LOCAL : " + wdParamS_Path + " n'existe #PAS#")
				return ((WDObjet)new WDChaineA("KO: Le fichier LOCAL : ")).opPlus(wdParamS_Path).opPlus(" n'existe #PAS#");

			} else if (wdParamUM2S_Status.opEgal(12, 0)) {
				// RENVOYER ("KO: La taille du fichier LOCAL : " + wdParamS_Path + " est invalide")
				return ((WDObjet)new WDChaineA("KO: La taille du fichier LOCAL : ")).opPlus(wdParamS_Path).opPlus(" est invalide");

			} else if (wdParamUM2S_Status.opEgal(13, 0)) {
				// RENVOYER ("KO: La taille du fichier SRV : " + wdParamS_Path + " est invalide")
				return ((WDObjet)new WDChaineA("KO: La taille du fichier SRV : ")).opPlus(wdParamS_Path).opPlus(" est invalide");

			} else if (wdParamUM2S_Status.opEgal(255, 0)) {
				// RENVOYER "XFTP: BUSY"
				return new WDChaineA("XFTP: BUSY");
			}

			// RENVOYER ("Code " + wdParamUM2S_Status + " inconnu")
			return ((WDObjet)new WDChaineA("Code ")).opPlus(wdParamUM2S_Status).opPlus(" inconnu");
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	// Sets up the server from the stored fingerprint and writes a trace line before and after.
	public static void fWD_xFTP_Init_Server_From_Empreinte()
	{
		ms_instance.initExecProcGlobale("XFTP_Init_Server_From_Empreinte");
		try
		{
			// TRACE("XFTP_Init_Server_From_Empreinte : START")
			GWDCPCOL__Commun.fWD_myTrace(new WDChaineA("XFTP_Init_Server_From_Empreinte : STARTt"));
			// Server, user, password and port are read from the stored fingerprint (255, 1)
			fWD_xFTP_Init_Server(GWDCPCOL_Gestion_Empreintes_SRV.fWD_xFTP_Get_Server(new WDEntier4(255), new WDEntier4(1)), GWDCPCOL_Gestion_Empreintes_SRV.fWD_xFTP_Get_User(new WDEntier4(255), new WDEntier4(1)), GWDCPCOL_Gestion_Empreintes_SRV.fWD_xFTP_Get_Password(new WDEntier4(255), new WDEntier4(1)), GWDCPCOL_Gestion_Empreintes_SRV.fWD_xFTP_Get_Port(new WDEntier4(255), new WDEntier4(1)));
			// TRACE("XFTP_Init_Server_From_Empreinte : END")
			GWDCPCOL__Commun.fWD_myTrace(new WDChaineA("XFTP_Init_Server_From_Empreinte : END"));
		}
		finally
		{
			finExecProcGlobale();
		}
	}
}
