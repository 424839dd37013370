/*
 * Drives every FTP operation of the app through shared global state. fWD_xFTP_Init_Server, or its
 * fingerprint variant, fills the server, user, password and port globals and sets
 * gbXFTP_Is_Inited, which the get, put, delete, size, date, list and presence procedures each test
 * first. Each of those then follows one path: an optional rewrite of the server sub-directory into
 * the login name, a connection through fWD_xFTP_Connexion with timed retries, the FTP call, a
 * status code turned into text by fWD_xFTP_Status_Str, and a finally block that disconnects,
 * closes the progress window and may show a popup. The progress display is described by name
 * globals set in fWD_xFTP_PW_Define and written by indirection from the PW_Show procedures and the
 * transfer callback. init() must run before any procedure, because every global holds the
 * unallocated marker until then.
 */
package fr.pridarel.kam_xftpprod.wdgen;
import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIFtp;
import fr.pcsoft.wdjava.api.WDAPINet;
import fr.pcsoft.wdjava.api.WDAPINum;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.api.WDAPIWidget;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVoid;

// Procedure collection XFTP: declares its global variables, creates and registers them in
// init(), and provides the collection's termination hook in term().
@SuppressWarnings({"resource", "unused"})
public class GWDCPCOL_XFTP extends WDCollProcAndroid
{
	// Both overrides return the same project singleton, which this collection reports both as its
	// project and as its element set.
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

	// Returns the one instance created when the class loads; init(), term() and every procedure
	// use it to open and close their declaration or call bookkeeping.
	public final static GWDCPCOL_XFTP getInstance()
	{
		return ms_instance;
	}

	// Built in the static initialiser, so getInstance() can hand it out without any lazy creation
	// check.
	private final static GWDCPCOL_XFTP ms_instance = new GWDCPCOL_XFTP();

	// Every global starts as the shared WDVarNonAllouee.ref marker and gets its typed value only
	// in init(), so no procedure below should be called before init() has run.
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gbXFTP_Traces_Actives = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gbXFTP_Traces_Login_Actives = WDVarNonAllouee.ref;
	// Server, user, password and port are written only by fWD_xFTP_Init_Server; each operation
	// copies gsXFTP_User into a local before the sub-directory rewrite, so the global login name
	// itself is left as set.
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_Server = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_User = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_Pwd = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gnXFTP_Port = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gbXFTP_Is_Secured = WDVarNonAllouee.ref;
	// Set true by fWD_xFTP_Init_Server; the operations return 0 at once while it is false, and
	// fWD_xFTP_Serveur_Disponible uses it to decide whether to load the fingerprint settings
	// first.
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gbXFTP_Is_Inited = WDVarNonAllouee.ref;
	// Busy flag: fWD_xFTP_Get_Exclusive_Access waits in one-second steps while it is true, and
	// fWD_xFTP_Release_Access and the finally blocks of put, presence check, delete, size, date
	// and list set it back to false.
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gbXFTP_Is_Busy = WDVarNonAllouee.ref;
	// Re-entry guard for fWD_callback_Progress_Function: set while one call updates the display,
	// so an overlapping call returns at once.
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gbCallback_Busy = WDVarNonAllouee.ref;
	// Names of the progress window, its fields and the two callbacks, looked up at run time by
	// indirection; an empty name makes the matching display step do nothing.
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomFenetre = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomChamp_Titre = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomChamp_Progres = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomCallback_Progres = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomChamp_Taille = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomChamp_Jauge = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomChamp_Jauge_Valeur = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomCallback_Termine = WDVarNonAllouee.ref;
	// Derived in fWD_xFTP_PW_Define from whether a window name was given, and reset to false by
	// fWD_xFTP_PW_Reset.
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gbXFTP_PW_UseSeparateWindow = WDVarNonAllouee.ref;
	// Accumulates the lines handed to fWD_xFTP_Callback_List, joined by CRLF; since that callback
	// only appends, fWD_xFTP_List_Result_Reset must empty it before each listing.
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_List_Result = WDVarNonAllouee.ref;
	// Server path as it was passed to fWD_xFTP_Trick_SrvSubDir_Into_User before any rewrite; the
	// operations log its directory part because their own path variable may by then hold only the
	// file name.
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsUnTrickedPath = WDVarNonAllouee.ref;
	// Transferred byte count at the last progress trace; fWD_xFTP_Callback_Progress_Stub traces
	// only when the count has moved more than 100000 bytes past it.
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gnXFTP_CallBackMemory = WDVarNonAllouee.ref;
	// Separator used by fWD_xFTP_Correct_Server_Path_For_Maturity_Not_Used; init() sets it to "/".
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_fSep = WDVarNonAllouee.ref;

	// Declarations must sit between initDeclarationCollection and finDeclarationCollection; the
	// finally closes that phase even if creating one variable throws, which would leave the later
	// globals as the unallocated marker.
	public static void init()
	{
		ms_instance.initDeclarationCollection();
		try
		{
			// Both trace switches start false; they are passed as the flag argument of every
			// fWD_trace_Str call in this class, the login switch only for the user, password mask
			// and port lines.
			vWD_gbXFTP_Traces_Actives = new WDBooleen();
			vWD_gbXFTP_Traces_Actives.setValeur(false);
			ms_instance.declarerVariableGlobale("gbXFTP_Traces_Actives",vWD_gbXFTP_Traces_Actives);
			vWD_gbXFTP_Traces_Login_Actives = new WDBooleen();
			vWD_gbXFTP_Traces_Login_Actives.setValeur(false);
			ms_instance.declarerVariableGlobale("gbXFTP_Traces_Login_Actives",vWD_gbXFTP_Traces_Login_Actives);
			// Strings and integers here are created without an assigned value; the connection
			// settings stay so until fWD_xFTP_Init_Server writes them.
			vWD_gsXFTP_Server = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_Server",vWD_gsXFTP_Server);
			vWD_gsXFTP_User = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_User",vWD_gsXFTP_User);
			vWD_gsXFTP_Pwd = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_Pwd",vWD_gsXFTP_Pwd);
			vWD_gnXFTP_Port = new WDEntier4();
			ms_instance.declarerVariableGlobale("gnXFTP_Port",vWD_gnXFTP_Port);
			vWD_gbXFTP_Is_Secured = new WDBooleen();
			ms_instance.declarerVariableGlobale("gbXFTP_Is_Secured",vWD_gbXFTP_Is_Secured);
			vWD_gbXFTP_Is_Inited = new WDBooleen();
			ms_instance.declarerVariableGlobale("gbXFTP_Is_Inited",vWD_gbXFTP_Is_Inited);
			vWD_gbXFTP_Is_Busy = new WDBooleen();
			ms_instance.declarerVariableGlobale("gbXFTP_Is_Busy",vWD_gbXFTP_Is_Busy);
			vWD_gbCallback_Busy = new WDBooleen();
			ms_instance.declarerVariableGlobale("gbCallback_Busy",vWD_gbCallback_Busy);
			vWD_gsXFTP_PW_NomFenetre = new WDChaineA();
			// The registered names keep the accented spelling (Fenêtre, Progrès, Terminé) while
			// the Java fields drop the accents, so code that reaches these globals by name must
			// use the accented form.
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomFenêtre",vWD_gsXFTP_PW_NomFenetre);
			vWD_gsXFTP_PW_NomChamp_Titre = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomChamp_Titre",vWD_gsXFTP_PW_NomChamp_Titre);
			vWD_gsXFTP_PW_NomChamp_Progres = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomChamp_Progrès",vWD_gsXFTP_PW_NomChamp_Progres);
			vWD_gsXFTP_PW_NomCallback_Progres = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomCallback_Progrès",vWD_gsXFTP_PW_NomCallback_Progres);
			vWD_gsXFTP_PW_NomChamp_Taille = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomChamp_Taille",vWD_gsXFTP_PW_NomChamp_Taille);
			vWD_gsXFTP_PW_NomChamp_Jauge = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomChamp_Jauge",vWD_gsXFTP_PW_NomChamp_Jauge);
			vWD_gsXFTP_PW_NomChamp_Jauge_Valeur = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomChamp_Jauge_Valeur",vWD_gsXFTP_PW_NomChamp_Jauge_Valeur);
			vWD_gsXFTP_PW_NomCallback_Termine = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomCallback_Terminé",vWD_gsXFTP_PW_NomCallback_Termine);
			vWD_gbXFTP_PW_UseSeparateWindow = new WDBooleen();
			ms_instance.declarerVariableGlobale("gbXFTP_PW_UseSeparateWindow",vWD_gbXFTP_PW_UseSeparateWindow);
			vWD_gsXFTP_List_Result = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_List_Result",vWD_gsXFTP_List_Result);
			vWD_gsUnTrickedPath = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsUnTrickedPath",vWD_gsUnTrickedPath);
			vWD_gnXFTP_CallBackMemory = new WDEntier4();
			ms_instance.declarerVariableGlobale("gnXFTP_CallBackMemory",vWD_gnXFTP_CallBackMemory);
			vWD_gsXFTP_fSep = new WDChaineA();
			// The separator is set before the variable is registered, so the value is in place as
			// soon as the global is visible by name.
			vWD_gsXFTP_fSep.setValeur("/");
			ms_instance.declarerVariableGlobale("gsXFTP_fSep",vWD_gsXFTP_fSep);
		}
		finally
		{
			finDeclarationCollection();
		}
	}

	// Only opens and closes the termination phase; no global is reset and no FTP connection is
	// closed here.
	public static void term()
	{
		ms_instance.initTerminaisonCollection();
		finTerminaisonCollection();
	}

/**
 * Downloads one server file to a local path, retrying up to p_nXFTP_MaxTrial times. It returns 0
 * when not initialised, 9 when the subdirectory step fails, 1 when the connection fails, 10 when
 * the local file is missing, 12 on a size mismatch, 4 on success and 3 when every attempt failed.
 */
public static WDObjet fWD_xFTP_File_Get(WDObjet param1,WDObjet param2,WDObjet param3,WDObjet param4,WDObjet param5,WDObjet param6)
	{
		// Registers the call by name; the outer finally calls finExecProcGlobale, so the
		// registration is closed on every exit, the early returns included.
		ms_instance.initExecProcGlobale("XFTP_File_Get");

		// Turns on the runtime's automatic handling of non-fatal errors for this call; the
		// method's own catch handles WDErreurNonFatale.
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
		// Declared outside the try so the finally can give it to fWD_xFTP_Deconnecte; each retry
		// pass overwrites it with the newest connection id.
		WDObjet vLoc_nConnexionID = new WDEntier4();
		try
		{
			WDObjet vLoc_nTailleDistante = new WDEntier4();
			WDEntier4 vLoc_nTailleLocale = new WDEntier4();
			WDEntier4 vLoc_nErreur = new WDEntier4();
			WDObjet vLoc_nTentative = new WDEntier4();
			WDObjet vLoc_bRC = new WDBooleen();
			WDObjet vLoc_bFin = new WDBooleen();
			WDObjet vLoc_sTargetDir = new WDChaineA();
			WDObjet vLoc_sLog = new WDChaineA();
			WDObjet vLoc_sStatutMessage = new WDChaineA();
			WDObjet vLoc_nStatut = new WDEntier4();
			WDObjet vLoc_sXFTP_Message = new WDChaineA();
			WDObjet vLoc_sUser = new WDChaineA();
			// Parameters are read by position; parameter 5 is processed with the others, and
			// parameter 6 chooses whether the server sub-directory is folded into the login name.
			WDObjet p_sXFTP_ServerPath = WDParametre.traiterParametre(param1, 1, true,19);
			WDObjet p_sXFTP_TargetPath = WDParametre.traiterParametre(param2, 2, true,19);
			WDObjet p_nXFTP_MaxTrial = WDParametre.traiterParametre(param3, 3, true,8);
			WDObjet p_sXFTP_MessageHeader = WDParametre.traiterParametre(param4, 4, true,19);
			WDParametre.traiterParametre(param5, 5, true,1);
			WDObjet p_bXFTP_Trick_ServerPath_Into_User = WDParametre.traiterParametre(param6, 6, true,1);
			// Chemin du répertoire d’accueil.
			vLoc_sTargetDir.setValeur(WDAPIFichier.fExtraitChemin(p_sXFTP_TargetPath.getString(),3));
			// A local copy of the login name, so the rewrite in step 3 changes only this call's
			// user and not gsXFTP_User.
			vLoc_sUser.setValeur(vWD_gsXFTP_User);
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Get_File : Début"),vWD_gbXFTP_Traces_Actives);
			// --------------------------------------------------------------------------
			// 0 - Paramètre obligatoires
			// --------------------------------------------------------------------------
			if(p_sXFTP_TargetPath.opEgal("",0))
			{
				// Raises with code 1 before any connection is made; this method catches only
				// WDErreurNonFatale, so another exception type leaves it after the finally has
				// run.
				WDAPIVM.exceptionDeclenche(1,"Le chemin cible est vide");
			}
			// The local target directory must already exist; this method does not create it, and
			// when it exists only a trace line is written.
			if(WDAPIFichier.fRepertoireExiste(vLoc_sTargetDir.getString()).opEgal(false,0))
			{
				WDAPIVM.exceptionDeclenche(1,((WDObjet)new WDChaineA("Le répertoire cible [")).opPlus(vLoc_sTargetDir).opPlus("] n'existe pas").getString());
			} else {
				GWDCPCOL__Commun.fWD_myTrace(((WDObjet)new WDChaineA("Le répertoire [")).opPlus(vLoc_sTargetDir).opPlus("] est accessible en ECRITURE"));
			}
			// --------------------------------------------------------------------------
			// 1 - Trace des paramètres
			// --------------------------------------------------------------------------
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ gbXFTP_Is_Inited = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_gbXFTP_Is_Inited)),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ sServerPath = ")).opPlus(p_sXFTP_ServerPath),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ sLocalTargetPath = ")).opPlus(p_sXFTP_TargetPath),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ nMaxTrial = ")).opPlus(WDAPINum.numeriqueVersChaine(p_nXFTP_MaxTrial)),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ sMessageHeader = ")).opPlus(p_sXFTP_MessageHeader),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ sNomChampLibellé_Progrès = ")).opPlus(vWD_gsXFTP_PW_NomChamp_Progres),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ sNomFenêtreProgrèsDédiée = ")).opPlus(vWD_gsXFTP_PW_NomFenetre),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ sNomProcedureCallback = ")).opPlus(vWD_gsXFTP_PW_NomCallback_Progres),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ bTrickServerPathIntoUser = ")).opPlus(WDAPINum.numeriqueVersChaine(p_bXFTP_Trick_ServerPath_Into_User)),vWD_gbXFTP_Traces_Actives);

			// --------------------------------------------------------------------------
			// 2 - Contrôle de l'initialisation
			// --------------------------------------------------------------------------
			if(vWD_gbXFTP_Is_Inited.opEgal(false,0))
			{
				// Uninitialised module: returns 0 before connecting; the status text is built here
				// but no popup is shown on this path.
				vLoc_sStatutMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(0), new WDChaineA("")));
				vLoc_nStatut.setValeur(3);
				vLoc_sXFTP_Message.setValeur(vLoc_sStatutMessage);
				return new WDEntier4(0);
			}
			// --------------------------------------------------------------------------
			// 3 - Le chemin du fichier contient-il un nouveau répertoire ?
			// --------------------------------------------------------------------------
			if(fWD_xFTP_Trick_SrvSubDir_Into_User(p_sXFTP_ServerPath,vLoc_sUser,p_bXFTP_Trick_ServerPath_Into_User).opEgal(false,0))
			{
				// The rewrite just tested changes p_sXFTP_ServerPath and vLoc_sUser in place when
				// parameter 6 is true; it returns false when the new file name or user is empty or
				// when it hits an error, and this path then returns 9.
				vLoc_sStatutMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(9), new WDChaineA("")));
				vLoc_nStatut.setValeur(3);
				vLoc_sXFTP_Message.setValeur(vLoc_sStatutMessage);
				return new WDEntier4(9);
			}
			// --------------------------------------------------------------------------
			// 4 - Connexion
			// --------------------------------------------------------------------------
			vLoc_sStatutMessage.setValeur(((WDObjet)new WDChaineA("Récupération du fichier ")).opPlus(WDAPIFichier.fExtraitChemin(p_sXFTP_ServerPath.getString(),12)).opPlus(" à partir du serveur ").opPlus(vWD_gsXFTP_Server).opPlus(" : Répertoire [").opPlus(WDAPIFichier.fExtraitChemin(vWD_gsUnTrickedPath.getString(),2)).opPlus("]").opPlus(" (User = ").opPlus(vLoc_sUser).opPlus(")"));
			// The directory shown comes from gsUnTrickedPath because p_sXFTP_ServerPath may now
			// hold only the file name after the rewrite.
			GWDCPCOL_Log.fWD_log_Str(vLoc_sStatutMessage,new WDEntier4(3));
			vLoc_nTentative.setValeur(0);
			// vLoc_nTentative counts failed passes; vLoc_bFin ends the loop either on success or
			// when the count reaches p_nXFTP_MaxTrial.
			vLoc_bFin.setValeur(false);
			// Each failed pass raises vLoc_nTentative by one, waits that many seconds and tries again
			// while it is below p_nXFTP_MaxTrial. With 3: fail, wait 1 s, fail, wait 2 s, fail,
			// stop, which is three attempts. With 0 or 1 there is a single attempt.
			while(vLoc_bFin.opEgal(false,0))
			{
				// Each pass opens a new connection; fWD_xFTP_Connexion runs its own retry loop
				// with 5, 10, ... second waits, so one pass here may itself make several
				// connection attempts.
				vLoc_nConnexionID.setValeur(fWD_xFTP_Connexion(vWD_gsXFTP_Server,vLoc_sUser,vWD_gsXFTP_Pwd,vWD_gnXFTP_Port,p_nXFTP_MaxTrial,vLoc_sStatutMessage,vLoc_nErreur));
				if(vLoc_nConnexionID.opInf(0))
				{
					vLoc_sStatutMessage.setValeur(fWD_xFTP_Status_Str(vLoc_nErreur,vWD_gsXFTP_Server));
					vLoc_nStatut.setValeur(3);
					vLoc_sXFTP_Message.setValeur(vLoc_sStatutMessage);
					// A connection failure leaves at once with code 1 and skips the outer retry.
					// p_nXFTP_MaxTrial is also handed to the connection call.
					return new WDEntier4(1);
				} else {
					// The connection is up; the traces record its id and both paths before the
					// size query.
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP est connecté"),vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("- nIdConnexion     = ")).opPlus(WDAPINum.numeriqueVersChaine(vLoc_nConnexionID)),vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("- sServerPath      = ")).opPlus(p_sXFTP_ServerPath),vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("- sLocalTargetPath = ")).opPlus(p_sXFTP_TargetPath),vWD_gbXFTP_Traces_Actives);
				}
				// --------------------------------------------------------------------------
				// 2 - Récupération de la taille côté serveur
				// --------------------------------------------------------------------------
				vLoc_sStatutMessage.setValeur(((WDObjet)new WDChaineA("Récupération de la taille du fichier [")).opPlus(p_sXFTP_ServerPath).opPlus("] sur le serveur"));
				GWDCPCOL__Commun.fWD_trace_Str(vLoc_sStatutMessage,vWD_gbXFTP_Traces_Actives);
				fWD_xFTP_PW_Show_Progress(vLoc_sStatutMessage);
				// Reset on every pass so that a missing or empty remote file makes the download
				// step below skip and count as a failed pass.
				vLoc_nTailleDistante.setValeur(0);
				// fWD_fTP_Fichier_Existe returns true on any FTP error whose text lacks "N'EXISTE
				// PAS", so ftpTaille may run on an uncertain file; a size of 0 or less is then
				// handled as a failure.
				if(fWD_fTP_Fichier_Existe(vLoc_nConnexionID,p_sXFTP_ServerPath).getBoolean())
				{
					vLoc_nTailleDistante.setValeur(WDAPIFtp.ftpTaille(vLoc_nConnexionID.getInt(),p_sXFTP_ServerPath.getString()));
					if(vLoc_nTailleDistante.opSup(0))
					{
						GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)((WDObjet)new WDChaineA("- Taille = ")).opPlus(WDAPINum.numeriqueVersChaine(vLoc_nTailleDistante,"ds"))).opPlus(" octets"),vWD_gbXFTP_Traces_Actives);
					} else {
						GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)((WDObjet)((WDObjet)new WDChaineA("## ERR: Le fichier [")).opPlus(p_sXFTP_ServerPath)).opPlus("] a une taille = 0] (")).opPlus(WDAPIVM.erreurInfo()).opPlus(")"),vWD_gbXFTP_Traces_Actives);
						// Records why this pass failed; the text is shown only if every pass fails
						// and the final failure branch is reached.
						vLoc_sXFTP_Message.setValeur(((WDObjet)new WDChaineA("Le fichier [")).opPlus(p_sXFTP_ServerPath).opPlus("] possède une taille de 0 octets"));
					}
				} else {
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)((WDObjet)((WDObjet)new WDChaineA("## ERR: Le fichier [")).opPlus(p_sXFTP_ServerPath)).opPlus("] n'existe pas sur le serveur] (")).opPlus(WDAPIVM.erreurInfo()).opPlus(")"),vWD_gbXFTP_Traces_Actives);
					vLoc_sXFTP_Message.setValeur(((WDObjet)new WDChaineA("Le fichier [")).opPlus(p_sXFTP_ServerPath).opPlus("] n'existe pas sur le serveur"));
				}
				// --------------------------------------------------------------------------
				// 3 - Téléchargement
				// --------------------------------------------------------------------------
				if(vLoc_nTailleDistante.opSup(0))
				{
					// Entered only with a remote size above 0; otherwise bRC is set false below
					// and the pass counts toward the retry limit like a failed transfer.
					vLoc_sStatutMessage.setValeur("Transfert du fichier");
					GWDCPCOL__Commun.fWD_trace_Str(vLoc_sStatutMessage,vWD_gbXFTP_Traces_Actives);
					fWD_xFTP_PW_Show_Progress(vLoc_sStatutMessage);
					try {
						// Zeroes gnXFTP_CallBackMemory so the 100000-byte trace step of the
						// progress stub counts from the start of this transfer.
						fWD_callback_Progress_Memory_Reset();
						// Transfert avec la procédure de progression si elle est définie, sinon transfert simple
						if(vWD_gsXFTP_PW_NomCallback_Progres.opDiff(""))
						{
							GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("$ Callback = [")).opPlus(vWD_gsXFTP_PW_NomCallback_Progres).opPlus("]"),vWD_gbXFTP_Traces_Actives);
							// The callback is passed by the name stored in the global, and
							// ftpRecupere invokes that procedure during the transfer.
							vLoc_bRC.setValeur(WDAPIFtp.ftpRecupere(vLoc_nConnexionID.getInt(),p_sXFTP_ServerPath.getString(),p_sXFTP_TargetPath.getString(),vWD_gsXFTP_PW_NomCallback_Progres,0));
						} else {
							GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("$ Callback = ''"),vWD_gbXFTP_Traces_Actives);
							GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("FTPRécupère (")).opPlus(WDAPINum.numeriqueVersChaine(vLoc_nConnexionID)).opPlus(",").opPlus(p_sXFTP_ServerPath).opPlus(",").opPlus(p_sXFTP_TargetPath).opPlus(")"),vWD_gbXFTP_Traces_Actives);
							// Without a callback the transfer runs without progress updates; the
							// error text is read right after to pick a failure reason.
							vLoc_bRC.setValeur(WDAPIFtp.ftpRecupere(vLoc_nConnexionID.getInt(),p_sXFTP_ServerPath.getString(),p_sXFTP_TargetPath.getString()));
							WDObjet vLoc_bErreurCreation = new WDBooleen();
							// Distinguishes a local file that could not be created from other
							// failures; the reason is recorded after each callback-less call, even
							// a successful one, but it is only shown on the final failure path.
							vLoc_bErreurCreation.setValeur(WDAPIChaine.contient(WDAPIVM.erreurInfo(),new WDChaineA("Impossible de créer le fichier")));
							if(vLoc_bErreurCreation.opEgal(true,0))
							{
								vLoc_sXFTP_Message.setValeur("Soucis lors de la création du certificat en local. Vérifiez qu'il n'est pas déjà ouvert");
							} else {
								vLoc_sXFTP_Message.setValeur("Soucis lors de la récupération du fichier depuis le serveur ");
							}
						}
					} catch ( WDException e )
					{
						// An exception during the download counts as a failed pass and is logged;
						// WDException.reset() in the finally runs whether or not the transfer
						// threw.
						vLoc_bRC.setValeur(false);
						GWDCPCOL_Log.fWD_log_XCPT(((WDObjet)new WDChaineA("XFTP_File_Get.FTPRécupère : ")).opPlus(WDAPIVM.exceptionInfo()));
					} finally {
						WDException.reset();
					}
				} else {
					vLoc_bRC.setValeur(false);
				}
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("FTPRécupère : bRC = ")).opPlus(WDAPINum.numeriqueVersChaine(vLoc_bRC)),vWD_gbXFTP_Traces_Actives);
				if(vLoc_bRC.opEgal(false,0))
				{
					// vLoc_nTentative is both the attempt counter and the wait in seconds.
					vLoc_nTentative.setValeur(vLoc_nTentative.opPlus(1));
					// With p_nXFTP_MaxTrial 3 the count goes 1, 2, 3 and the loop stops at 3, so
					// three passes are made.
					if(vLoc_nTentative.opInf(p_nXFTP_MaxTrial))
					{
						vLoc_bFin.setValeur(false);
					} else {
						vLoc_bFin.setValeur(true);
					}
					if(vLoc_bFin.opEgal(false,0))
					{
						GWDCPCOL_Log.fWD_log_Str(((WDObjet)((WDObjet)new WDChaineA("XFTP_Get_File - FTPRécupère : Reprise après ")).opPlus(vLoc_nTentative)).opPlus(" secondes d'attente"),new WDEntier4(3));
						// Disconnects before waiting, because the next pass opens a fresh
						// connection; the waits of 1, 2, ... seconds add to any waits inside
						// fWD_xFTP_Connexion.
						if(vLoc_nConnexionID.opSupEgal(0))
						{
							WDAPIFtp.ftpDeconnecte(vLoc_nConnexionID.getInt());
						}
						GWDCPCOL_System.fWD_wait_Sec(vLoc_nTentative);
					} else {
						// The count reached p_nXFTP_MaxTrial, so the loop ends with bRC false.
						vLoc_bFin.setValeur(true);
					}
				} else {
					vLoc_bFin.setValeur(true);
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP_Get_File : Fichier récupéré"),vWD_gbXFTP_Traces_Actives);
				}
			}
			// The last error detail is logged once, after the loop, rather than on each failed
			// pass.
			if(vLoc_bRC.opEgal(false,0))
			{
				vLoc_sLog.setValeur(((WDObjet)((WDObjet)((WDObjet)new WDChaineA("XFTP_Get_File : [")).opPlus(vWD_gsXFTP_Server)).opPlus("] Info: ")).opPlus(WDAPIVM.erreurInfo(1)));
				GWDCPCOL_Log.fWD_log_Erreur(vLoc_sLog);
			}
			// --------------------------------------------------------------------------
			// 4 - Vérifier que le fichier existe bien en local et a la bonne taille
			// --------------------------------------------------------------------------
			if(vLoc_bRC.getBoolean())
			{
				// Post-checks run only after a reported success: a missing local file returns 10
				// and a size different from the remote one returns 12, both without a popup.
				vLoc_sStatutMessage.setValeur(((WDObjet)((WDObjet)new WDChaineA("Vérification de l'existence du fichier LOCAL [")).opPlus(p_sXFTP_TargetPath)).opPlus("]"));
				GWDCPCOL__Commun.fWD_trace_Str(vLoc_sStatutMessage,vWD_gbXFTP_Traces_Actives);
				fWD_xFTP_PW_Show_Progress(vLoc_sStatutMessage);
				// Rechercher le fichier à partir du chemin cible
				vLoc_bRC.setValeur(WDAPIFichier.fFichierExiste(p_sXFTP_TargetPath.getString()));
				if(vLoc_bRC.getBoolean()==false)
				{
					vLoc_sStatutMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(10), vWD_gsXFTP_Server));
					vLoc_nStatut.setValeur(10);
					vLoc_sXFTP_Message.setValeur(vLoc_sStatutMessage);
					return new WDEntier4(10);
				}
				vLoc_sStatutMessage.setValeur(((WDObjet)((WDObjet)new WDChaineA("Vérification de la tailles du fichier LOCAL [")).opPlus(p_sXFTP_TargetPath)).opPlus("]"));
				GWDCPCOL__Commun.fWD_trace_Str(vLoc_sStatutMessage,vWD_gbXFTP_Traces_Actives);
				fWD_xFTP_PW_Show_Progress(vLoc_sStatutMessage);
				// Compares the local size with the remote size read on the last pass; for example
				// 1048576 bytes on the server and 1040000 locally returns 12 with both sizes in
				// the status text.
				vLoc_bRC.setValeur(WDAPIFichier.fTaille(p_sXFTP_TargetPath.getString()).opEgal(vLoc_nTailleDistante,0));
				if(vLoc_bRC.getBoolean()==false)
				{
					vLoc_nTailleLocale.setValeur(WDAPIFichier.fTaille(p_sXFTP_TargetPath.getString()));
					vLoc_sStatutMessage.setValeur(((WDObjet)((WDObjet)((WDObjet)new WDChaineA("Taille du fichier téléchargé = ")).opPlus(WDAPINum.numeriqueVersChaine(vLoc_nTailleLocale,"ds"))).opPlus(" ~ Taille sur le serveur = ")).opPlus(WDAPINum.numeriqueVersChaine(vLoc_nTailleDistante,"ds")));
					vLoc_nStatut.setValeur(12);
					vLoc_sXFTP_Message.setValeur(vLoc_sStatutMessage);
					return new WDEntier4(12);
				}
			}
			if(vLoc_bRC.getBoolean())
			{
				// Reached with bRC true only when both post-checks passed; the success text is
				// logged at level 3 and 4 is returned.
				vLoc_sStatutMessage.setValeur(((WDObjet)((WDObjet)((WDObjet)((WDObjet)new WDChaineA("Le téléchargement du fichier ")).opPlus(p_sXFTP_ServerPath)).opPlus(" à partir de ")).opPlus(vWD_gsXFTP_Server)).opPlus(" a REUSSI"));
				if(p_sXFTP_MessageHeader.opDiff(""))
				{
					// The caller's header goes on its own line above the message, joined by CRLF.
					vLoc_sStatutMessage.setValeur(((WDObjet)((WDObjet)p_sXFTP_MessageHeader.opPlus("\r\n")).opPlus(vLoc_sStatutMessage)));
				}
				GWDCPCOL_Log.fWD_log_Str(vLoc_sStatutMessage,new WDEntier4(3));
				vLoc_nStatut.setValeur(4);
				vLoc_sXFTP_Message.setValeur(vLoc_sStatutMessage);
				return new WDEntier4(4);
			} else {
				vLoc_sStatutMessage.setValeur(((WDObjet)((WDObjet)((WDObjet)((WDObjet)new WDChaineA("Le téléchargement du fichier ")).opPlus(p_sXFTP_ServerPath)).opPlus(" à partir de ")).opPlus(vWD_gsXFTP_Server)).opPlus(" a ECHOUE"));
				if(p_sXFTP_MessageHeader.opDiff(""))
				{
					vLoc_sStatutMessage.setValeur(((WDObjet)((WDObjet)p_sXFTP_MessageHeader.opPlus("\r\n")).opPlus(vLoc_sStatutMessage)));
				}
				// Failure path: logged as an error, status 3, and a popup only when a reason was
				// recorded in vLoc_sXFTP_Message during the passes.
				GWDCPCOL_Log.fWD_log_Erreur(vLoc_sStatutMessage);
				vLoc_nStatut.setValeur(3);
				if(vLoc_sXFTP_Message.opDiff(""))
				{
					GWDCPCOL__Commun.fWD_echec_Popup(vLoc_sXFTP_Message);
				}
			}
			// vLoc_nStatut is 3 on this path, as only the failure branch falls through to here.
			return vLoc_nStatut;
		} catch ( WDErreurNonFatale e)
		{
			// A non-fatal error anywhere above ends with a WDVoid result carrying the procedure's
			// name instead of a numeric status.
			return new WDVoid("fWD_xFTP_File_Get");
		} finally {
			// Runs on every exit; fWD_xFTP_Deconnecte disconnects when the id is 0 or more and
			// writes "Déconnecté" to the progress field.
			fWD_xFTP_Deconnecte(vLoc_nConnexionID);
			finExecProcGlobale();
		}
	}

// Stores the four connection settings in the globals and marks the module initialised; the values
// are neither checked nor tested against the server here.
public static void fWD_xFTP_Init_Server(WDObjet param1,WDObjet param2,WDObjet param3,WDObjet param4)
	{
		ms_instance.initExecProcGlobale("XFTP_Init_Server");

		try {
			WDObjet p_sServer = WDParametre.traiterParametre(param1, 1, true,19);
			WDObjet p_sUser = WDParametre.traiterParametre(param2, 2, true,19);
			WDObjet p_sPwd = WDParametre.traiterParametre(param3, 3, true,19);
			WDObjet p_nPort = WDParametre.traiterParametre(param4, 4, true,8);
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Init_Server : Début"),vWD_gbXFTP_Traces_Actives);
			vWD_gsXFTP_Server.setValeur(p_sServer);
			vWD_gsXFTP_User.setValeur(p_sUser);
			vWD_gsXFTP_Pwd.setValeur(p_sPwd);
			vWD_gnXFTP_Port.setValeur(p_nPort);
			// Set after the four values, so any operation that passes its initialisation test
			// finds the settings already stored.
			vWD_gbXFTP_Is_Inited.setValeur(true);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ XFTP ADR  = ")).opPlus(vWD_gsXFTP_Server),vWD_gbXFTP_Traces_Actives);
			// The user and port lines are gated by the login trace switch rather than the general
			// one; the password is only ever traced as a fixed mask.
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ XFTP USR  = ")).opPlus(vWD_gsXFTP_User),vWD_gbXFTP_Traces_Login_Actives);
			// Le mot de passe n'est jamais écrit en clair dans les traces
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ XFTP PWD  = ********"),vWD_gbXFTP_Traces_Login_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ XFTP PORT = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_gnXFTP_Port)),vWD_gbXFTP_Traces_Login_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Init_Server : Fin"),vWD_gbXFTP_Traces_Actives);
		} finally {
			finExecProcGlobale();
		}
	}

	// Progress callback that only traces and returns true: it logs when more than 100000 bytes
	// have passed since the last trace, and again when transferred equals total.
	public static WDObjet fWD_xFTP_Callback_Progress_Stub(WDObjet wdParam_nTailleTotale, WDObjet wdParam_nTailleDejaTransferee)
	{
		ms_instance.initExecProcGlobale("XFTP_Callback_Progress_Stub");
		// With gnXFTP_CallBackMemory at 0: 150000 bytes traces and stores 150000; 200000 is 50000
		// past it, no trace; 260000 is 110000 past it, so it traces and stores 260000.
		try
		{
			// PARAMETRE wdParam_nTailleTotale
			wdParam_nTailleTotale = WDParametre.traiterParametre( wdParam_nTailleTotale, 1, true, 8 );
			// PARAMETRE wdParam_nTailleDejaTransferee
			wdParam_nTailleDejaTransferee = WDParametre.traiterParametre( wdParam_nTailleDejaTransferee, 2, true, 8 );

			// SI (wdParam_nTailleDejaTransferee - gnXFTP_CallBackMemory > 100000)
			if (wdParam_nTailleDejaTransferee.opMoins(vWD_gnXFTP_CallBackMemory).opSup(100000)) {
				// TRACE (XFTP_Callback_Progress_Stub : ...
				// "XFTP_Callback_Progress_Stub : " + numérique -> chaîne(wdParam_nTailleDejaTransferee) ...
				// + " octets sur " + numérique -> chaîne(wdParam_nTailleTotale), ...
				// gbXFTP_Traces_Actives)
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("XFTP_Callback_Progress_Stub : ")).opPlus(WDAPINum.numeriqueVersChaine(wdParam_nTailleDejaTransferee)).opPlus(" octets sur ").opPlus(WDAPINum.numeriqueVersChaine(wdParam_nTailleTotale)), vWD_gbXFTP_Traces_Actives);
				// gnXFTP_CallBackMemory = wdParam_nTailleDejaTransferee
				vWD_gnXFTP_CallBackMemory.setValeur(wdParam_nTailleDejaTransferee);
			}

			// SI (wdParam_nTailleDejaTransferee = wdParam_nTailleTotale) ALORS
			if (wdParam_nTailleDejaTransferee.opEgal(wdParam_nTailleTotale, 0)) {
				// TRACE ("XFTP_Callback_Progress_Stub : Fichier transféré OK", ...
				// gbXFTP_Traces_Actives)
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP_Callback_Progress_Stub : Fichier transféré OK"), vWD_gbXFTP_Traces_Actives);
			}

			// RENVOYER Vrai
			return new WDBooleen(true);
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	// Waits in one-second steps until gbXFTP_Is_Busy is false, then sets it and zeroes the
	// progress memory; the flag is later cleared by fWD_xFTP_Release_Access or by the finally
	// block of most operations.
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

			// gbXFTP_Is_Busy = Vrai
			vWD_gbXFTP_Is_Busy.setValeur(true);
			// TRACE ("XFTP: Accès exclusif garanti", gbXFTP_Traces_Actives)
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP: Accès exclusif garanti"), vWD_gbXFTP_Traces_Actives);
			// Resetting the progress memory lets each new transfer trace from its own zero;
			// otherwise a small file sent after a large one would never get past the 100000-byte
			// trace threshold.
			vWD_gnXFTP_CallBackMemory.setValeur(0);
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	// Clears the busy flag unconditionally, whichever caller set it.
	public static void fWD_xFTP_Release_Access()
	{
		ms_instance.initExecProcGlobale("XFTP_Release_Access");
		try
		{
			// gbXFTP_Is_Busy = Faux
			vWD_gbXFTP_Is_Busy.setValeur(false);
			// TRACE ("XFTP: Accès exclusif disponible", gbXFTP_Traces_Actives)
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP: Accès exclusif disponible"), vWD_gbXFTP_Traces_Actives);
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	// Turns a status code into French text, inserting the path where the message has one; any code
	// not listed, such as 2, gives "Code n inconnu".
	public static WDObjet fWD_xFTP_Status_Str(WDObjet wdParam_nStatus, WDObjet wdParam_sPath)
	{
		ms_instance.initExecProcGlobale("XFTP_Status_Str");
		// Connection failures reach this with the connection status, so 1 gives the
		// connection-failure text with the server and 0 the not-initialised text; for example
		// status 12 with path "a.txt" gives "KO: La taille du fichier LOCAL : a.txt est invalide".
		try
		{
			// PARAMETRE wdParam_nStatus
			wdParam_nStatus = WDParametre.traiterParametre( wdParam_nStatus, 1, true, 8 );
			// PARAMETRE wdParam_sPath
			wdParam_sPath = WDParametre.traiterParametre( wdParam_sPath, 2, true, 19 );

			// SELON wdParam_nStatus
			if (wdParam_nStatus.opEgal(0, 0)) {
				// CAS 0
				return new WDChaineA("Initialisation du XFTP non réalisée");

			} else if (wdParam_nStatus.opEgal(1, 0)) {
				// RENVOYER ("Echec de la CONNEXION au serveur " + wdParam_sPath)
				return ((WDObjet)new WDChaineA("Echec de la CONNEXION au serveur ")).opPlus(wdParam_sPath);

			} else if (wdParam_nStatus.opEgal(3, 0)) {
				// RENVOYER ("KO: Fichier " + wdParam_sPath + " n'a pas pu être transféré")
				return ((WDObjet)new WDChaineA("KO: Fichier ")).opPlus(wdParam_sPath).opPlus(" n'a pas pu être transféré");

			} else if (wdParam_nStatus.opEgal(4, 0)) {
				// RENVOYER ("OK: Fichier " + wdParam_sPath + " a été transféré")
				return ((WDObjet)new WDChaineA("OK: Fichier ")).opPlus(wdParam_sPath).opPlus(" a été transféré");

			} else if (wdParam_nStatus.opEgal(5, 0)) {
				// RENVOYER ("KO: Le fichier " + wdParam_sPath + " n'est #PAS# présent sur ...
				// le serveur")
				return ((WDObjet)new WDChaineA("KO: Le fichier ")).opPlus(wdParam_sPath).opPlus(" n'est #PAS# présent sur le serveur");

			} else if (wdParam_nStatus.opEgal(6, 0)) {
				// RENVOYER ("OK: Le fichier " + wdParam_sPath + " est présent sur le serveur")
				return ((WDObjet)new WDChaineA("OK: Le fichier ")).opPlus(wdParam_sPath).opPlus(" est présent sur le serveur");

			} else if (wdParam_nStatus.opEgal(7, 0)) {
				// RENVOYER ("OK: Le fichier " + wdParam_sPath + " a été supprimé")
				return ((WDObjet)new WDChaineA("OK: Le fichier ")).opPlus(wdParam_sPath).opPlus(" a été supprimé");

			} else if (wdParam_nStatus.opEgal(8, 0)) {
				// RENVOYER ("KO: Fichier " + wdParam_sPath + " n'a #PAS# pu être supprimé")
				return ((WDObjet)new WDChaineA("KO: Fichier ")).opPlus(wdParam_sPath).opPlus(" n'a #PAS# pu être supprimé");

			} else if (wdParam_nStatus.opEgal(9, 0)) {
				// RENVOYER "Erreur dans l'accès USER+SOUS-REP"
				return new WDChaineA("Erreur dans l'accès USER+SOUS-REP");

			} else if (wdParam_nStatus.opEgal(11, 0)) {
				// RENVOYER ("KO: Le fichier SRV : " + wdParam_sPath + " n'existe #PAS#")
				return ((WDObjet)new WDChaineA("KO: Le fichier SRV : ")).opPlus(wdParam_sPath).opPlus(" n'existe #PAS#");

			} else if (wdParam_nStatus.opEgal(10, 0)) {
				// RENVOYER ("KO: Le fichier LOCAL : " + wdParam_sPath + " n'existe #PAS#")
				return ((WDObjet)new WDChaineA("KO: Le fichier LOCAL : ")).opPlus(wdParam_sPath).opPlus(" n'existe #PAS#");

			} else if (wdParam_nStatus.opEgal(12, 0)) {
				// RENVOYER ("KO: La taille du fichier LOCAL : " + wdParam_sPath + " est invalide")
				return ((WDObjet)new WDChaineA("KO: La taille du fichier LOCAL : ")).opPlus(wdParam_sPath).opPlus(" est invalide");

			} else if (wdParam_nStatus.opEgal(13, 0)) {
				// RENVOYER ("KO: La taille du fichier SRV : " + wdParam_sPath + " est invalide")
				return ((WDObjet)new WDChaineA("KO: La taille du fichier SRV : ")).opPlus(wdParam_sPath).opPlus(" est invalide");

			} else if (wdParam_nStatus.opEgal(255, 0)) {
				// RENVOYER "XFTP: BUSY"
				return new WDChaineA("XFTP: BUSY");
			}

			// RENVOYER ("Code " + wdParam_nStatus + " inconnu")
			return ((WDObjet)new WDChaineA("Code ")).opPlus(wdParam_nStatus).opPlus(" inconnu");
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	// Reads the four settings through the fingerprint getters and hands them to
	// fWD_xFTP_Init_Server, so the module ends up marked initialised with whatever values those
	// getters return.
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

	// Uploads a local file without overwriting a server file of the same name, retrying failed
	// sends, then optionally checks existence and size on the server. It returns 0 when not
	// initialised, 9 when the rewrite fails, the connection status when the connection fails, 10
	// when the uploaded file is not found, 12 on a size mismatch, 4 on success and 3 on failure or
	// exception.
	public static WDObjet fWD_xFTP_File_Put(WDObjet param1, WDObjet param2, WDObjet param3, WDObjet param4, WDObjet param5, WDObjet param6, WDObjet param7)
	{
		// Anything thrown is passed to rethrow$ and the value it returns is thrown, so checked
		// exceptions leave the method without a throws clause.
		try
		{
			// Registration sits inside the outer try here, so a failure while registering the call
			// also goes through rethrow$.
			ms_instance.initExecProcGlobale("XFTP_File_Put");
			WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
			try
			{
				// Declaration des variables locales
				WDObjet vWD_sServerPath = WDVarNonAllouee.ref;
				// The parameter variables start as the unallocated marker and are replaced by
				// traiterParametre a few lines below.
				WDObjet vWD_sLocalTargetPath = WDVarNonAllouee.ref;
				WDObjet vWD_nMaxTrial = WDVarNonAllouee.ref;
				WDObjet vWD_sMessageHeader = WDVarNonAllouee.ref;
				WDObjet vWD_bCheckFileExist = WDVarNonAllouee.ref;
				WDObjet vWD_bShowPopup = WDVarNonAllouee.ref;
				WDObjet vWD_bTrickServerPathIntoUser = WDVarNonAllouee.ref;
				// nPopupType and sPopupMessage are set on each exit and read by the finally, where
				// only type 4 gives the success popup.
				WDObjet vWD_nPopupType = new WDEntier4();
				WDObjet vWD_sMessage = new WDChaineA();
				WDObjet vWD_sPopupMessage = new WDChaineA();
				WDObjet vWD_sErreur = new WDChaineA();
				WDObjet vWD_nIdConnexion = new WDEntier4();
				WDObjet vWD_nLocalTargetFileSize = new WDEntier4();
				WDObjet vWD_nServerPathFileSize = new WDEntier4();
				WDObjet vWD_bFTPEnvoieIsOk = new WDBooleen();
				WDObjet vWD_nDelay = new WDEntier4();
				WDObjet vWD_bFin = new WDBooleen();
				// Receives the status out parameter of fWD_xFTP_Connexion, and is returned as is
				// when the connection fails.
				WDEntier4 vWD_nRC_Connexion = new WDEntier4();
				WDObjet vWD_sUser = new WDChaineA();
				
				// Initialisation des parametres
				vWD_sServerPath = WDParametre.traiterParametre(param1, 1, true, 19);
				vWD_sLocalTargetPath = WDParametre.traiterParametre(param2, 2, true, 19);
				vWD_nMaxTrial = WDParametre.traiterParametre(param3, 3, true, 8);
				vWD_sMessageHeader = WDParametre.traiterParametre(param4, 4, true, 19);
				vWD_bCheckFileExist = WDParametre.traiterParametre(param5, 5, true, 1);
				vWD_bShowPopup = WDParametre.traiterParametre(param6, 6, true, 1);
				vWD_bTrickServerPathIntoUser = WDParametre.traiterParametre(param7, 7, true, 1);
				
				try
				{
					// A local copy of the login name that the sub-directory rewrite may extend.
					vWD_sUser.setValeur(vWD_gsXFTP_User);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA(">>> XFTP_Put_File : Début")), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ gbXFTP_Is_Inited = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_gbXFTP_Is_Inited)), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ sServerPath = ")).opPlus(vWD_sServerPath), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ sLocalTargetPath = ")).opPlus(vWD_sLocalTargetPath), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ nMaxTrial = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_nMaxTrial)), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ sMessageHeader = ")).opPlus(vWD_sMessageHeader), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ bTrickServerPathIntoUser = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_bTrickServerPathIntoUser)), vWD_gbXFTP_Traces_Actives);
					
					// nPopupType is set to 3 on every early exit, so a popup shown by the finally block
					// is always the failure one.
					if (vWD_gbXFTP_Is_Inited.opEgal(false, 0))
					{
						vWD_sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(0), new WDChaineA("")));
						vWD_nPopupType.setValeur(3);
						vWD_sPopupMessage.setValeur(vWD_sMessage);
						return new WDEntier4(0);
					}
					
					// Rewrites vWD_sServerPath and vWD_sUser in place when parameter 7 is true;
					// false returns 9.
					if (fWD_xFTP_Trick_SrvSubDir_Into_User(vWD_sServerPath, vWD_sUser, vWD_bTrickServerPathIntoUser).opEgal(false, 0))
					{
						vWD_sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(9), new WDChaineA("")));
						vWD_nPopupType.setValeur(3);
						vWD_sPopupMessage.setValeur(vWD_sMessage);
						return new WDEntier4(9);
					}
					
					// The directory shown comes from gsUnTrickedPath, because vWD_sServerPath may
					// now hold only the file name.
					vWD_sMessage.setValeur(((WDObjet) new WDChaineA("Envoi du fichier local \r\n")).opPlus(vWD_sLocalTargetPath).opPlus("\r\n").opPlus(" vers le serveur ").opPlus("\r\n").opPlus(vWD_gsXFTP_Server).opPlus(" -> [").opPlus(WDAPIFichier.fExtraitChemin(vWD_gsUnTrickedPath.getString(), 2)).opPlus("]").opPlus("\r\n").opPlus("(User = ").opPlus(vWD_sUser).opPlus(")"));
					GWDCPCOL_Log.fWD_log_Str(vWD_sMessage, new WDEntier4(3));
					
					// nDelay counts failed sends and is also the wait in seconds before the next
					// one.
					vWD_nDelay.setValeur(0);
					vWD_bFin.setValeur(false);
					
					// The bFin test inside is true on every pass, since the loop starts with bFin
					// false and repeats only while it stays false.
					do
					{
						
						// Connexion au ftp
						
						if (vWD_bFin.opEgal(false, 0))
						{
							// Each pass reconnects; fWD_xFTP_Connexion makes up to nMaxTrial
							// attempts with waits of 5, 10, ... seconds before this pass gives up.
							vWD_nIdConnexion.setValeur(GWDCPCOL_XFTP.fWD_xFTP_Connexion(vWD_gsXFTP_Server, vWD_sUser, vWD_gsXFTP_Pwd, vWD_gnXFTP_Port, vWD_nMaxTrial, vWD_sMessage, vWD_nRC_Connexion));
							if (vWD_nIdConnexion.opInf(0))
							{
								vWD_sMessage.setValeur(fWD_xFTP_Status_Str(vWD_nRC_Connexion, vWD_gsXFTP_Server));
								vWD_nPopupType.setValeur(3);
								vWD_sPopupMessage.setValeur(vWD_sMessage);
								// Returns the connection status instead of a fixed code, for
								// example 1 after every connection attempt has failed.
								return vWD_nRC_Connexion;
							}
							else
							{
								GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("XFTP est connecté")), vWD_gbXFTP_Traces_Actives);
								GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- nIdConnexion = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_nIdConnexion)), vWD_gbXFTP_Traces_Actives);
								GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- sServerPath = ")).opPlus(vWD_sServerPath), vWD_gbXFTP_Traces_Actives);
								GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- sLocalTargetPath = ")).opPlus(vWD_sLocalTargetPath), vWD_gbXFTP_Traces_Actives);
								GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- Callback = XFTP_Callback_Progress_Stub")), vWD_gbXFTP_Traces_Actives);
								
								// Taille du fichier local
								vWD_nLocalTargetFileSize.setValeur(WDAPIFichier.fTaille(vWD_sLocalTargetPath.getString()));
								
								// Vérification de l'existence du même fichier sur le serveur
								if (fWD_fTP_Fichier_Existe(vWD_nIdConnexion, vWD_sServerPath).getBoolean())
								{
									// A file already on the server stops the upload: the user sees
									// an info dialog, then an exception is raised, the catches
									// below return 3, and the finally may add a failure popup.
									vWD_sErreur.setValeur(((WDObjet) new WDChaineA("Le fichier [")).opPlus(vWD_sServerPath).opPlus("] est déjà présent sur le serveur").opPlus("\r\n").opPlus("Il ne peut pas être écrasé.").opPlus("\r\n").opPlus("Envoi impossible."));
									WDAPIFenetre.titreSuivant("Échec du transfert XFTP");
									WDAPIDialogue.info(vWD_sErreur.getString());
									WDAPIVM.exceptionDeclenche(1, vWD_sErreur.getString());
								}
								
								// The local size was read just before, on this pass, and is the
								// reference for the size check after the loop.
								GWDCPCOL_XFTP.fWD_callback_Progress_Memory_Reset();
								vWD_sMessage.setValeur("Transfert du fichier vers le serveur");
								GWDCPCOL__Commun.fWD_trace_Str(vWD_sMessage, vWD_gbXFTP_Traces_Actives);
								GWDCPCOL_XFTP.fWD_xFTP_PW_Show_Progress(vWD_sMessage);
								
								try
								{
									// A false result from ftpEnvoie is turned into an exception,
									// so the catch below handles a refused send and a thrown one
									// the same way.
									vWD_bFTPEnvoieIsOk.setValeur(WDAPIFtp.ftpEnvoie(vWD_nIdConnexion.getInt(), vWD_sLocalTargetPath.getString(), vWD_sServerPath.getString(), GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomCallback_Progres, 0));
									if (vWD_bFTPEnvoieIsOk.opEgal(false, 0))
									{
										WDAPIVM.exceptionDeclenche(1, WDAPIVM.exceptionInfo().getString());
									}
									GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("FTPEnvoie : bRC = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_bFTPEnvoieIsOk)), vWD_gbXFTP_Traces_Actives);
								}
								catch (WDException expWD)
								{
									// Each failed send is logged and shown in an info dialog,
									// whatever the value of bShowPopup.
									vWD_sErreur.setValeur(((WDObjet) new WDChaineA("XFTP_File_Put : FTPEnvoie : \r\n")).opPlus(WDAPIVM.erreurInfo()));
									GWDCPCOL_Log.fWD_log_XCPT(vWD_sErreur);
									WDAPIFenetre.titreSuivant("Échec de l'envoi XFTP");
									WDAPIDialogue.info(vWD_sErreur.getString());
									vWD_bFTPEnvoieIsOk.setValeur(false);
								}
								finally
								{
									WDException.reset();
								}
								
								// Tentative suivante
								if (vWD_bFTPEnvoieIsOk.opEgal(false, 0))
								{
									// With nMaxTrial 3: fail, wait 1 s, fail, wait 2 s, fail,
									// stop, which is three sends; with 0 or 1 only one send is
									// made.
									vWD_nDelay.setValeur(vWD_nDelay.opPlus(1));
									if (vWD_nDelay.opInf(vWD_nMaxTrial))
									{
										vWD_bFin.setValeur(false);
									}
									else
									{
										vWD_bFin.setValeur(true);
									}
									if (vWD_bFin.opEgal(false, 0))
									{
										GWDCPCOL_Log.fWD_log_Str(((WDObjet) new WDChaineA("XFTP_Put_File - FTPEnvoie : Reprise après ")).opPlus(vWD_nDelay).opPlus(" secondes d'attente"), new WDEntier4(3));
										// Disconnects before waiting; the next pass connects again
										// and runs the existence check again before sending.
										WDAPIFtp.ftpDeconnecte(vWD_nIdConnexion.getInt());
										GWDCPCOL_System.fWD_wait_Sec(vWD_nDelay);
									}
								}
								else
								{
									vWD_bFin.setValeur(true);
									GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("XFTP_Put_File : Fichier envoyé")), vWD_gbXFTP_Traces_Actives);
								}
							}
						}
					}
					while (vWD_bFin.opEgal(false, 0));
					
					// The last error detail is logged once, after all passes.
					if (vWD_bFTPEnvoieIsOk.opEgal(false, 0))
					{
						vWD_sErreur.setValeur(((WDObjet) new WDChaineA("XFTP_Put_File : [")).opPlus(vWD_gsXFTP_Server).opPlus("] Info: ").opPlus(WDAPIVM.erreurInfo(1)));
						GWDCPCOL_Log.fWD_log_Erreur(vWD_sErreur);
					}
					
					// Vérification de la transmission à partir de la taille du fichier du serveur
					if (vWD_bCheckFileExist.getBoolean() && vWD_bFTPEnvoieIsOk.getBoolean())
					{
						// These checks reuse the connection still open from the successful pass,
						// and run only when bCheckFileExist is set and the send succeeded.
						vWD_sMessage.setValeur("Vérification de l'existence du fichier sur le serveur");
						GWDCPCOL__Commun.fWD_trace_Str(vWD_sMessage, vWD_gbXFTP_Traces_Actives);
						GWDCPCOL_XFTP.fWD_xFTP_PW_Show_Progress(vWD_sMessage);
						vWD_bFTPEnvoieIsOk.setValeur(GWDCPCOL_XFTP.fWD_fTP_Fichier_Existe(vWD_nIdConnexion, vWD_sServerPath));
						if (!vWD_bFTPEnvoieIsOk.getBoolean())
						{
							vWD_sMessage.setValeur(GWDCPCOL_XFTP.fWD_xFTP_Status_Str(new WDEntier4(11), vWD_gsXFTP_Server));
							// nPopupType is 11 here, which is not 4, so the failure popup is shown.
							vWD_nPopupType.setValeur(11);
							vWD_sPopupMessage.setValeur(vWD_sMessage);
							return new WDEntier4(10);
						}
						vWD_sMessage.setValeur("Vérification de la tailles du fichier sur le SERVEUR");
						GWDCPCOL__Commun.fWD_trace_Str(vWD_sMessage, vWD_gbXFTP_Traces_Actives);
						GWDCPCOL_XFTP.fWD_xFTP_PW_Show_Progress(vWD_sMessage);
						// Compares the server size with the local size read before sending; for
						// example 5000 bytes locally and 4096 on the server returns 12 with both
						// sizes in the popup text.
						vWD_nServerPathFileSize.setValeur(WDAPIFtp.ftpTaille(vWD_nIdConnexion.getInt(), vWD_sServerPath.getString()));
						vWD_bFTPEnvoieIsOk.setValeur(vWD_nServerPathFileSize.opEgal(vWD_nLocalTargetFileSize, 0));
						if (!vWD_bFTPEnvoieIsOk.getBoolean())
						{
							vWD_sMessage.setValeur(((WDObjet) new WDChaineA("Taille du fichier LOCAL = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_nLocalTargetFileSize, "ds")).opPlus("\r\n").opPlus("Taille du fichier sur le SERVEUR = ").opPlus(WDAPINum.numeriqueVersChaine(vWD_nServerPathFileSize, "ds")));
							GWDCPCOL__Commun.fWD_trace_Str(vWD_sMessage, vWD_gbXFTP_Traces_Actives);
							vWD_nPopupType.setValeur(12);
							vWD_sPopupMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(12), new WDChaineA("")).opPlus("\r\n").opPlus(vWD_sMessage));
							return new WDEntier4(12);
						}
					}
					if (vWD_bFTPEnvoieIsOk.getBoolean())
					{
						// Success: the header, when given, is put on its own line above the
						// message, which is logged and shown with the success popup.
						vWD_sMessage.setValeur(((WDObjet) new WDChaineA("L'envoi du fichier\r\n")).opPlus(vWD_sServerPath).opPlus("\r\n").opPlus("vers").opPlus("\r\n").opPlus(vWD_gsXFTP_Server).opPlus("\r\n").opPlus("a REUSSI"));
						
						if (vWD_sMessageHeader.opDiff(""))
						{
							vWD_sMessage.setValeur(vWD_sMessageHeader.opPlus("\r\n").opPlus(vWD_sMessage));
						}
						GWDCPCOL_Log.fWD_log_Str(vWD_sMessage, new WDEntier4(3));
						vWD_nPopupType.setValeur(4);
						vWD_sPopupMessage.setValeur(vWD_sMessage);
						return new WDEntier4(4);
					}
					// Reached only when the send failed on every pass; returns 3 with the failure
					// popup.
					vWD_sMessage.setValeur(((WDObjet) new WDChaineA("L'envoi du fichier\r\n")).opPlus(vWD_sServerPath).opPlus("\r\n").opPlus("vers").opPlus("\r\n").opPlus(vWD_gsXFTP_Server).opPlus("\r\n"));
					vWD_sMessage.setValeur(vWD_sMessage.opPlus("a ECHOUE"));
					GWDCPCOL_Log.fWD_log_Erreur(vWD_sMessage);
					vWD_nPopupType.setValeur(3);
					vWD_sPopupMessage.setValeur(vWD_sMessage);
					return new WDEntier4(3);
				}
				
				catch (WDErreurNonFatale expWE)
				{
					// Any error or exception raised in the try, including the overwrite refusal,
					// ends here with 3 and the generic failure text.
					GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("XFTP_Put_File ! ERR ! ")).opPlus(WDAPIVM.erreurInfo()));
					
					vWD_sMessage.setValeur(((WDObjet) new WDChaineA("L'envoi du fichier\r\n")).opPlus(vWD_sServerPath).opPlus("\r\n").opPlus("vers").opPlus("\r\n").opPlus(vWD_gsXFTP_Server).opPlus("\r\n").opPlus("a ECHOUE"));
					vWD_nPopupType.setValeur(3);
					vWD_sPopupMessage.setValeur(vWD_sMessage);
					return new WDEntier4(3);
				}
				
				catch (WDException expWD)
				{
					GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("XFTP_Put_File ! XCPT ! ")).opPlus(WDAPIVM.exceptionInfo()));
					
					vWD_sMessage.setValeur(((WDObjet) new WDChaineA("L'envoi du fichier\r\n")).opPlus(vWD_sServerPath).opPlus("\r\n").opPlus("vers").opPlus("\r\n").opPlus(vWD_gsXFTP_Server).opPlus("\r\n").opPlus("a ECHOUE"));
					vWD_nPopupType.setValeur(3);
					vWD_sPopupMessage.setValeur(vWD_sMessage);
					return new WDEntier4(3);
				}
				
				finally
				{
					// Runs after every return above: disconnects the last connection id, closes
					// the progress window, shows at most one popup when bShowPopup is set and a
					// message was recorded, and clears gbXFTP_Is_Busy.
					fWD_xFTP_Deconnecte(vWD_nIdConnexion);
					fWD_xFTP_PW_Ferme();
					if ((vWD_bShowPopup.getBoolean()))
					{
						if (vWD_sPopupMessage.opDiff(""))
						{
							// Only nPopupType = 4 gives the success popup. Every other code gives the
							// failure popup.
							if ((vWD_nPopupType.opEgal(4, 0)))
							{
								GWDCPCOL__Commun.fWD_success_Popup(vWD_sPopupMessage);
							}
							else
							{
								GWDCPCOL__Commun.fWD_echec_Popup(vWD_sPopupMessage);
							}
						}
					}
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA(">>> XFTP_Put_File : Fin")), vWD_gbXFTP_Traces_Actives);
					vWD_gbXFTP_Is_Busy.setValeur(false);
				}
			}
			finally
			{
				finExecProcGlobale();
			}
		}
		catch (Throwable undeclared$)
		{
			throw rethrow$(undeclared$);
		}
	}

	// Checks whether a server file is present and returns its size through an out parameter,
	// either by testing the path directly or by listing a sub-directory. It returns 0, 9, 1 on
	// connection failure, 4 when found and 3 when not found or on error.
	public static WDObjet fWD_xFTP_VerifyFile_Present_On_Server(WDObjet pbFound, WDObjet sServerPath, WDObjet sSubDir, WDObjet pnFileSize, WDObjet nMaxTrial, WDObjet sMessageHeader, WDObjet bShowPopup, WDObjet bTrickPath)
	{
		ms_instance.initExecProcGlobale("XFTP_VerifyFile_Present_On_Server");
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
		try
		{
			WDObjet sMessage = new WDChaineA();
			WDObjet sUser = new WDChaineA();
			WDObjet sFileName = new WDChaineA();
			WDObjet nIdConnexion = new WDEntier4();
			WDObjet nListCount = new WDEntier4();
			WDObjet nStatus = new WDEntier4();
			WDObjet nErrCode = new WDEntier4();
			WDObjet sResultMessage = new WDChaineA();
			// pbFound and pnFileSize are out parameters; they are reset to false and 0 below
			// before any check, so early returns report not found with size 0.
			WDObjet wFound = WDParametre.traiterParametre(pbFound, 1, false, 1);
			WDObjet wServerPath = WDParametre.traiterParametre(sServerPath, 2, true, 19);
			WDObjet wSubDir = WDParametre.traiterParametre(sSubDir, 3, true, 19);
			WDObjet wFileSize = WDParametre.traiterParametre(pnFileSize, 4, false, 8);
			WDObjet wMaxTrial = WDParametre.traiterParametre(nMaxTrial, 5, true, 8);
			WDObjet wMessageHeader = WDParametre.traiterParametre(sMessageHeader, 6, true, 19);
			WDObjet wShowPopup = WDParametre.traiterParametre(bShowPopup, 7, true, 1);
			WDObjet wTrickPath = WDParametre.traiterParametre(bTrickPath, 8, true, 1);
			try
			{
				// The file name is taken from the path before the rewrite, which may change
				// wServerPath.
				sFileName.setValeur(WDAPIFichier.fExtraitChemin(wServerPath.getString(), 12));
				sUser.setValeur(vWD_gsXFTP_User);
				wFound.setValeur(false);
				wFileSize.setValeur(0);
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Verify_File_Is_On_Server : Début"), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ gbXFTP_Is_Inited = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_gbXFTP_Is_Inited)), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ sServerPath = ")).opPlus(wServerPath), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ nMaxTrial = ")).opPlus(WDAPINum.numeriqueVersChaine(wMaxTrial)), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ sMessageHeader = ")).opPlus(wMessageHeader), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ bTrickServerPathIntoUser = ")).opPlus(WDAPINum.numeriqueVersChaine(wTrickPath)), vWD_gbXFTP_Traces_Actives);
				if (vWD_gbXFTP_Is_Inited.opEgal(false, 0))
				{
					sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(0), new WDChaineA("")));
					nStatus.setValeur(3);
					sResultMessage.setValeur(sMessage);
					return new WDEntier4(0);
				}
				// Rewrites wServerPath and sUser in place when parameter 8 is true; false returns
				// 9.
				if (fWD_xFTP_Trick_SrvSubDir_Into_User(wServerPath, sUser, wTrickPath).opEgal(false, 0))
				{
					sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(9), new WDChaineA("")));
					nStatus.setValeur(3);
					sResultMessage.setValeur(sMessage);
					return new WDEntier4(9);
				}
				sMessage.setValeur(((WDObjet) new WDChaineA("Vérification de présence du fichier ")).opPlus(WDAPIFichier.fExtraitChemin(sFileName.getString(), 12)).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus(" : Répertoire [").opPlus(WDAPIFichier.fExtraitChemin(vWD_gsUnTrickedPath.getString(), 2)).opPlus("] - ").opPlus("(User = ").opPlus(sUser).opPlus(")"));
				GWDCPCOL_Log.fWD_log_Str(sMessage, new WDEntier4(3));
				// Uses the rewritten user, so the login carries the sub-directory suffix when the
				// rewrite ran.
				nIdConnexion.setValeur(fWD_xFTP_Connexion(vWD_gsXFTP_Server, sUser, vWD_gsXFTP_Pwd, vWD_gnXFTP_Port, wMaxTrial, sMessage, nErrCode));
				if (nIdConnexion.opInf(0))
				{
					sMessage.setValeur(fWD_xFTP_Status_Str(nErrCode, vWD_gsXFTP_Server));
					nStatus.setValeur(3);
					sResultMessage.setValeur(sMessage);
					return new WDEntier4(1);
				}
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP est connecté ... vérification de la présence du fichier"), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- nIdConnexion = ")).opPlus(WDAPINum.numeriqueVersChaine(nIdConnexion)), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- sServerPath = ")).opPlus(wServerPath), vWD_gbXFTP_Traces_Actives);
				// Initialiser la progression
				sMessage.setValeur("Vérification de la présence du fichier");
				GWDCPCOL__Commun.fWD_trace_Str(sMessage, vWD_gbXFTP_Traces_Actives);
				fWD_xFTP_PW_Show_Progress(sMessage);
				// With no sub-directory the path is tested directly and its size read only when it
				// is found.
				if (wSubDir.opEgal("", 0))
				{
					wFound.setValeur(fWD_fTP_Fichier_Existe(nIdConnexion, wServerPath));
					if (wFound.getBoolean())
					{
						wFileSize.setValeur(WDAPIFtp.ftpTaille(nIdConnexion.getInt(), wServerPath.getString()));
					}
				}
				else
				{
					// Recherche par liste dans le sous-répertoire fourni
					fWD_xFTP_List_Result_Reset();
					// Lists wServerPath followed directly by wSubDir, with no separator added;
					// each listed line goes through fWD_xFTP_Callback_List into
					// gsXFTP_List_Result, and one or more entries counts as found.
					nListCount.setValeur(WDAPIFtp.ftpListeFichier(nIdConnexion.getInt(), wServerPath.opPlus(wSubDir).getString(), new WDChaineA("COL_XFTP.XFTP_Callback_List"), 1));
					wFound.setValeur(nListCount.opSup(0));
					try {
						// The size is read only for exactly one match, using the whole accumulated
						// result as the path; an exception from that read is discarded and the
						// size stays 0.
						if (nListCount.opEgal(1, 0))
						{
							wFileSize.setValeur(WDAPIFtp.ftpTaille(nIdConnexion.getInt(), vWD_gsXFTP_List_Result.getString()));
						}
					}catch (WDException e){
					}finally {
						WDException.reset();
					}
				}
				if (wFound.getBoolean())
				{
					// Found: the presence text is logged, then sMessage is overwritten with the
					// size line, so the popup shows the size rather than the presence text.
					sMessage.setValeur(((WDObjet) new WDChaineA("Le fichier ")).opPlus(wServerPath).opPlus(" est présent sur le serveur ").opPlus(vWD_gsXFTP_Server));
					if (wMessageHeader.opDiff(""))
					{
						sMessage.setValeur(wMessageHeader.opPlus("\r\n").opPlus(sMessage));
					}
					GWDCPCOL_Log.fWD_log_Str(sMessage, new WDEntier4(3));
					// On trace ici le résultat (taille du fichier)
					sMessage.setValeur(((WDObjet) new WDChaineA("Taille du fichier sur le serveur = ")).opPlus(WDAPINum.numeriqueVersChaine(wFileSize, "ds")).opPlus(" octets"));
					GWDCPCOL__Commun.fWD_trace_Str(sMessage, vWD_gbXFTP_Traces_Actives);
					nStatus.setValeur(4);
					sResultMessage.setValeur(sMessage);
					return new WDEntier4(4);
				}
				else
				{
					// Not found: the text is logged as an error and 3 is returned with the failure
					// popup.
					sMessage.setValeur(((WDObjet) new WDChaineA("Le fichier ")).opPlus(wServerPath).opPlus(" n'est #PAS# présent sur le serveur ").opPlus(vWD_gsXFTP_Server));
					if (wMessageHeader.opDiff(""))
					{
						sMessage.setValeur(wMessageHeader.opPlus("\r\n").opPlus(sMessage));
					}
					GWDCPCOL_Log.fWD_log_Erreur(sMessage);
					nStatus.setValeur(3);
					sResultMessage.setValeur(sMessage);
					return new WDEntier4(3);
				}
			}
			catch (WDErreurNonFatale e0)
			{
				// Errors and exceptions both report the file as not present and return 3.
				GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("XFTP_Verify_File_Is_On_Server ! ERR ! ")).opPlus(WDAPIVM.erreurInfo()));
				sMessage.setValeur(((WDObjet) new WDChaineA("Le fichier ")).opPlus(wServerPath).opPlus(" n'est #PAS# présent sur le serveur ").opPlus(vWD_gsXFTP_Server));
				nStatus.setValeur(3);
				sResultMessage.setValeur(sMessage);
				return new WDEntier4(3);
			}
			catch (WDException e1)
			{
				GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("XFTP_Verify_File_Is_On_Server ! XCPT ! ")).opPlus(WDAPIVM.exceptionInfo()));
				sMessage.setValeur(((WDObjet) new WDChaineA("Le fichier ")).opPlus(wServerPath).opPlus(" n'est #PAS# présent sur le serveur ").opPlus(vWD_gsXFTP_Server));
				nStatus.setValeur(3);
				sResultMessage.setValeur(sMessage);
				return new WDEntier4(3);
			}
			finally
			{
				// Runs on every exit: disconnects, closes the progress window, shows one popup
				// when asked and a message exists, and clears gbXFTP_Is_Busy.
				fWD_xFTP_Deconnecte(nIdConnexion);
				fWD_xFTP_PW_Ferme();
				if (wShowPopup.getBoolean() && sResultMessage.opDiff(""))
				{
					if (nStatus.opEgal(4, 0))
					{
						GWDCPCOL__Commun.fWD_success_Popup(sResultMessage);
					}
					else
					{
						GWDCPCOL__Commun.fWD_echec_Popup(sResultMessage);
					}
				}
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Verify_File_Is_On_Server : Fin"), vWD_gbXFTP_Traces_Actives);
				vWD_gbXFTP_Is_Busy.setValeur(false);
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

    /**
     * xFTP_Connexion
     * <br><b>Paramètres :</b><br>
     *     pobjChaineAdresseFTP : Adresse du site FTP auquel se connecter<br>
     *     pobjChaineUtilisateur : Nom de l'utilisateur pour la connexion<br>
     *     pobjChaineMotDePasse : Mot de passe de l'utilisateur pour la connexion<br>
     *     pobjEntierPort : Port à utiliser pour la connexion<br>
     *     pobjEntierMaxAttempts : Nombre maximal de tentatives<br>
     *     pobjChaineTitre : Titre pour la page windows de progression<br>
     *     pobjEntierStatut (<i>paramètre en sortie</i>) : 0 si le module n'est pas initialisé,
     *     1 en cas d'échec définitif, 2 si la connexion est établie<br>
     *     pobjBooleenDisplayFatalError : Booléen qui contient :<br>
     *     - True : pour afficher (si elle se produit) l'erreur fatale<br>
     *     - False : (par défaut si vide) pour n'afficher aucune erreur fatale<br>
     * <br><b>Valeurs de retour :</b><br><ul>
     *     <li> Lors d'une réussite de la connexion : Le numéro de connexion
     *     <li> Lors d'un échec de la connexion : -1
     * </ul>
     * <br><b>Description :</b><br>
     *     Se connecter au serveur FTP en réessayant jusqu'au nombre maximal de tentatives,
     *     avec une attente croissante entre deux tentatives.
     */
    static public WDObjet fWD_xFTP_Connexion(WDObjet pobjChaineAdresseFTP, WDObjet pobjChaineUtilisateur, WDObjet pobjChaineMotDePasse, WDObjet pobjEntierPort, WDObjet pobjEntierMaxAttempts, WDObjet pobjChaineTitre, WDObjet pobjEntierStatut, WDObjet pobjBooleenDisplayFatalError)  {
        ms_instance.initExecProcGlobale("XFTP_Connexion");

        // Gestion automatique des erreurs
        WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);

        // The outer try closes the call registration; the inner one writes the status out
        // parameter in its finally on each exit.
        try {
            // Variables locales
            WDObjet w_objChaineErreur = new WDChaineA();
            WDObjet w_objChaineMessage = new WDChaineA();
            WDObjet w_objEntierResultat = new WDEntier4();
            WDObjet w_objBooleenArret = new WDBooleen();
            WDObjet w_objEntierTentative = new WDEntier4();
            WDObjet w_objEntierStatutConnexion = new WDEntier4();
            // Paramètres
            WDObjet w_objChaineAdresseFTP = WDParametre.traiterParametre(pobjChaineAdresseFTP, 1, true, 19);
            WDObjet w_objChaineUtilisateur = WDParametre.traiterParametre(pobjChaineUtilisateur, 2, true, 19);
            WDObjet w_objChaineMotDePasse = WDParametre.traiterParametre(pobjChaineMotDePasse, 3, true, 19);
            WDObjet w_objEntierPort = WDParametre.traiterParametre(pobjEntierPort, 4, true, 8);
            WDObjet w_objEntierMaxAttempts = WDParametre.traiterParametre(pobjEntierMaxAttempts, 5, true, 8);
            WDObjet w_objChaineTitre = WDParametre.traiterParametre(pobjChaineTitre, 6, true, 19);
            // Parameter 7 is the status out parameter; it is written only in the finally below,
            // from w_objEntierStatutConnexion.
            WDObjet w_objEntierStatut = WDParametre.traiterParametre(pobjEntierStatut, 7, false, 8);
            WDObjet w_objBooleenDisplayFatalError = WDParametre.traiterParametre(pobjBooleenDisplayFatalError, 8, true, 1);
            try {
                GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Connexion : Début"), vWD_gbXFTP_Traces_Actives);

                // Checked before the progress window opens, so an uninitialised module tries no
                // connection and returns -1 with status 0, shown as not connected.
                if (vWD_gbXFTP_Is_Inited.opEgal(false, 0)) {
                    // Le statut revient à (0 : Non connecté)
                    w_objEntierStatutConnexion.setValeur(0);
                    // Uninitialised: no attempt is made, -1 is returned and the status stays 0.
                    w_objEntierResultat.setValeur(-1);
                    return w_objEntierResultat;
                }

                // Opens the progress window, when one is defined, before the first attempt; this
                // procedure does not close it, the calling operation does so in its own finally.
                fWD_xFTP_PW_Ouvre(w_objChaineTitre);
                // Initialisation avant les tentatives
                w_objEntierTentative.setValeur(0);
                w_objBooleenArret.setValeur(false);
                while (w_objBooleenArret.opEgal(false, 0)) {
                    // The message shows a 1-based attempt number, so the first pass reads "(1 sur
                    // n)".
                    w_objChaineMessage.setValeur(((WDObjet) new WDChaineA("tentative de connexion au serveur ("))
                       .opPlus(WDAPINum.numeriqueVersChaine(w_objEntierTentative.opPlus(1)))
                       .opPlus(" sur ")
                       .opPlus(WDAPINum.numeriqueVersChaine(w_objEntierMaxAttempts))
                       .opPlus(")"));
                    GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("@ "))
                       .opPlus(w_objChaineMessage), vWD_gbXFTP_Traces_Actives);
                    fWD_xFTP_PW_Show_Progress(w_objChaineMessage);
                    // A negative result is handled as a failed attempt; anything else is kept as
                    // the connection id.
                    w_objEntierResultat.setValeur(WDAPIFtp.ftpConnecte(w_objChaineAdresseFTP.getString(), w_objChaineUtilisateur.getString(), w_objChaineMotDePasse.getString(), w_objEntierPort.getInt()));
                    if (w_objEntierResultat.opInf(0)) {
                        // Journalisation de l'erreur dans le log d'erreur (sans le mot de passe)
                        w_objChaineErreur.setValeur(((WDObjet) new WDChaineA("XFTP_Get_File : FTPConnecte est #KO# {"))
                           .opPlus(w_objChaineAdresseFTP).opPlus("|")
                           .opPlus(w_objChaineUtilisateur).opPlus("|")
                           .opPlus("****").opPlus("|")
                           .opPlus(w_objEntierPort).opPlus("} : ")
                           .opPlus(WDAPIVM.erreurInfo()));
                        // The logged parameters replace the password with "****".
                        GWDCPCOL_Log.fWD_log_Erreur(w_objChaineErreur);

                        // Compte le nombre de tentatives
                        w_objEntierTentative.setValeur(w_objEntierTentative.opPlus(1));
                        // With MaxTrial 3: attempt 1 fails, wait 5 s; attempt 2 fails, wait 10 s;
                        // attempt 3 fails, fatal path with status 1 and -1. With 0 or 1 there is
                        // one attempt and no wait.
                        if (w_objEntierTentative.opInf(w_objEntierMaxAttempts)) {
                            w_objBooleenArret.setValeur(false);
                        } else {
                            w_objBooleenArret.setValeur(true);
                        }

                        // Nombre maximal de tentatives atteint : erreur fatale, on sort
                        if (w_objBooleenArret.getBoolean()) {
                            w_objChaineErreur.setValeur(((WDObjet) new WDChaineA("XFTP_Get_File : Erreur fatale de connexion au serveur XFTP\r\nAdresse: "))
                               .opPlus(w_objChaineAdresseFTP).opPlus("\r\n")
                               .opPlus("Info: ")
                               .opPlus(WDAPIVM.erreurInfo(1)));
                            // Affichage uniquement hors widget et hors service, et si demandé
                            if (WDAPIVM.enModeWidget().opEgal(false, 0)
                                    & WDAPIVM.enModeService().opEgal(false, 0)
                                    & w_objBooleenDisplayFatalError.getBoolean()) {
                                // The three tests are joined with &, so each is evaluated; the
                                // dialog appears only outside widget and service modes and when
                                // parameter 8 is true, which the 7-argument overload passes as
                                // false.
                                WDAPIDialogue.info(w_objChaineErreur.getString());
                            }
                            // The log copy has its CRLFs removed so it stays on one log line.
                            GWDCPCOL_Log.fWD_log_Erreur(WDAPIChaine.remplace(w_objChaineErreur,
                               new WDChaineA("\r\n"),
                               new WDChaineA("")));
                            // Le statut revient à (1 : Échec de connexion)
                            w_objEntierStatutConnexion.setValeur(1);
                            // On this path w_objEntierResultat keeps the negative value from
                            // ftpConnecte, so the finally still reports "Non connecté".
                            return new WDEntier4(-1);
                        }

                        // On réessaye après une attente croissante
                        GWDCPCOL_Log.fWD_log_Str(((WDObjet) new WDChaineA("@ nouvelle tentative de connexion e après "))
                           .opPlus(w_objEntierTentative.opMult(5))
                           .opPlus(" secondes d'attente"), new WDEntier4(3));
                        // Fonctionne en secondes
                        GWDCPCOL_System.fWD_wait_Sec(w_objEntierTentative.opMult(5));
                    } else {
                        // Connexion établie : termine la boucle
                        w_objBooleenArret.setValeur(true);
                    }
                }

                // Le statut revient à (2 : Connecté)
                w_objEntierStatutConnexion.setValeur(2);
                // Reached only after a successful ftpConnecte, whose id is returned with status 2.
                return w_objEntierResultat;
            } catch (WDErreurNonFatale erreur) {
                // Error and exception paths return -1 without setting the status, so the out
                // parameter gets the value w_objEntierStatutConnexion was created with.
                GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("Tables_GDP_Restore : ERR : ")).opPlus(WDAPIVM.erreurInfo()));
                return new WDEntier4(-1);
            } catch (WDException exception) {
                GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("Tables_GDP_Restore : XCPT : ")).opPlus(WDAPIVM.exceptionInfo()));
                return new WDEntier4(-1);
            } finally {
                // The progress text follows the last stored result: 0 or more shows "Connecté", a
                // negative value "Non connecté".
                if (w_objEntierResultat.opSupEgal(0)) {
                    w_objChaineMessage.setValeur("Connecté");
                } else {
                    w_objChaineMessage.setValeur("Non connecté");
                }

                // The status out parameter is written here, on every exit from the inner try.
                w_objEntierStatut.setValeur(w_objEntierStatutConnexion);
                fWD_xFTP_PW_Show_Progress(w_objChaineMessage);
                GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Connexion : Fin"), vWD_gbXFTP_Traces_Actives);
            }
        } finally {
            finExecProcGlobale();
        }
    }

    /**
     * @see #fWD_xFTP_Connexion(WDObjet ,WDObjet ,WDObjet ,WDObjet ,WDObjet ,WDObjet ,WDObjet ,WDObjet )
     */
    static public WDObjet fWD_xFTP_Connexion(WDObjet pobjChaineAdresseFTP, WDObjet pobjChaineUtilisateur, WDObjet pobjChaineMotDePasse, WDObjet pobjEntierPort, WDObjet pobjEntierMaxAttempts, WDObjet pobjChaineTitre, WDObjet pobjEntierStatut) {
        // Same connection with the fatal-error dialog turned off.
        return fWD_xFTP_Connexion(pobjChaineAdresseFTP, pobjChaineUtilisateur, pobjChaineMotDePasse, pobjEntierPort, pobjEntierMaxAttempts, pobjChaineTitre, pobjEntierStatut, new WDBooleen(false));
    }

	// Deletes one server file after checking it is there. The result is 0 when not initialised, 9
	// when the rewrite fails, 1 on connection failure, 11 when the file is missing, 7 when
	// deleted, 8 when the delete is refused and 3 on error or exception.
	public static WDObjet fWD_xFTP_File_Kill(WDObjet vWD_paramsServerPath, WDObjet vWD_paramnMaxTrial, WDObjet vWD_paramsMessageHeader, WDObjet vWD_parambAutoPopup, WDObjet vWD_parambTrickServerPathIntoUser)
	{

		ms_instance.initExecProcGlobale("XFTP_File_Kill");
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
		try
		{
			WDObjet vWD_sMsgLog = new WDChaineA() ;
			WDObjet vWD_nIdConnexion = new WDEntier4() ;
			WDObjet vWD_bRetour = new WDBooleen() ;
			WDObjet vWD_nConnexionStatus = new WDEntier4() ;
			WDObjet vWD_sXFTP_User = new WDChaineA() ;
			WDObjet vWD_nPopupType = new WDEntier4() ;
			WDObjet vWD_sPopupMessage = new WDChaineA() ;
			// Result code returned by the procedure
			WDObjet vWD_nRetour = new WDEntier4() ;
			WDObjet vWD_sServerPath = WDParametre.traiterParametre(vWD_paramsServerPath, 1, true, 19) ;
			WDObjet vWD_nMaxTrial = WDParametre.traiterParametre(vWD_paramnMaxTrial, 2, true, 8) ;
			WDObjet vWD_sMessageHeader = WDParametre.traiterParametre(vWD_paramsMessageHeader, 3, true, 19) ;
			WDObjet vWD_bAutoPopup = WDParametre.traiterParametre(vWD_parambAutoPopup, 4, true, 1) ;
			WDObjet vWD_bTrickServerPathIntoUser = WDParametre.traiterParametre(vWD_parambTrickServerPathIntoUser, 5, true, 1) ;
			try
			{
				// A local copy of the login name that the sub-directory rewrite may extend.
				vWD_sXFTP_User.setValeur(vWD_gsXFTP_User) ;

				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Kill_File : Début"), vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ gbXFTP_Is_Inited = ") ).opPlus( WDAPINum.numeriqueVersChaine( vWD_gbXFTP_Is_Inited ))   , vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ sServerPath = ") ).opPlus( vWD_sServerPath )   , vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ nMaxTrial = ") ).opPlus( WDAPINum.numeriqueVersChaine( vWD_nMaxTrial ))   , vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ sMessageHeader = ") ).opPlus( vWD_sMessageHeader )   , vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ bTrickServerPathIntoUser = ") ).opPlus( WDAPINum.numeriqueVersChaine( vWD_bTrickServerPathIntoUser ))   , vWD_gbXFTP_Traces_Actives) ;

				if (vWD_gbXFTP_Is_Inited.opEgal(false, 0)) 
				{
					vWD_sMsgLog.setValeur( fWD_xFTP_Status_Str(new WDEntier4(0), new WDChaineA("")) ) ;
					vWD_nPopupType.setValeur(3) ;
					vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
					// Unlike the other operations, the early cases set nRetour and fall through to
					// the finally and the single return at the end.
					vWD_nRetour.setValeur(0) ;
				}
				else 
				{
					// Rewrites vWD_sServerPath and vWD_sXFTP_User in place when parameter 5 is
					// true; false gives 9.
					if (fWD_xFTP_Trick_SrvSubDir_Into_User(vWD_sServerPath, vWD_sXFTP_User, vWD_bTrickServerPathIntoUser).opEgal(false, 0)) 
					{
						vWD_sMsgLog.setValeur( fWD_xFTP_Status_Str(new WDEntier4(9), new WDChaineA("")) ) ;
						vWD_nPopupType.setValeur(3) ;
						vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
						vWD_nRetour.setValeur(9) ;
					}
					else 
					{
						vWD_sMsgLog.setValeur( ( (WDObjet) new WDChaineA("Destruction du fichier ") ).opPlus( WDAPIFichier.fExtraitChemin( vWD_sServerPath.getString(), 12)).opPlus( " sur le serveur  ").opPlus( vWD_gsXFTP_Server).opPlus( " : Répertoire [").opPlus( WDAPIFichier.fExtraitChemin( vWD_gsUnTrickedPath.getString(), 2)).opPlus( "]").opPlus( "(User = ").opPlus( vWD_sXFTP_User).opPlus( ")") ) ;

						GWDCPCOL_Log.fWD_log_Str(vWD_sMsgLog, new WDEntier4(3)) ;

						// The do { } while(false) lets each outcome leave with break, so every
						// branch ends at the same return after the finally.
						do
						{
							// One call with up to nMaxTrial connection attempts inside it; there
							// is no outer retry for deletion.
							vWD_nIdConnexion.setValeur( fWD_xFTP_Connexion(vWD_gsXFTP_Server, vWD_sXFTP_User, vWD_gsXFTP_Pwd, vWD_gnXFTP_Port, vWD_nMaxTrial, vWD_sMsgLog, vWD_nConnexionStatus) ) ;
							if (vWD_nIdConnexion.opInf(0)) 
							{
								vWD_sMsgLog.setValeur( fWD_xFTP_Status_Str(vWD_nConnexionStatus, vWD_gsXFTP_Server) ) ;
								vWD_nPopupType.setValeur(3) ;
								vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
								vWD_nRetour.setValeur(1) ;
								break ;
							}
							else 
							{
								GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP est connecté ... vérification de la présence du fichier"), vWD_gbXFTP_Traces_Actives) ;
								GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("- nIdConnexion = ") ).opPlus( WDAPINum.numeriqueVersChaine( vWD_nIdConnexion ))   , vWD_gbXFTP_Traces_Actives) ;
								GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("- sServerPath = ") ).opPlus( vWD_sServerPath )   , vWD_gbXFTP_Traces_Actives) ;

								vWD_sMsgLog.setValeur(  "Vérification de l'existence du fichier sur le serveur" ) ;
								GWDCPCOL__Commun.fWD_trace_Str(vWD_sMsgLog, vWD_gbXFTP_Traces_Actives) ;
								fWD_xFTP_PW_Show_Progress(vWD_sMsgLog) ;

								// fWD_fTP_Fichier_Existe treats only an explicit "does not exist"
								// error as missing, so other listing errors let the delete be
								// attempted.
								if (fWD_fTP_Fichier_Existe(vWD_nIdConnexion, vWD_sServerPath).opEgal(false, 0)) 
								{
									// The path argument carries CRLF, "sur", CRLF and the server
									// name, so the not-found text spans several lines.
									vWD_sMsgLog.setValeur( fWD_xFTP_Status_Str(new WDEntier4(11), ( (WDObjet) ( (WDObjet) vWD_sServerPath.opPlus( "\r\n") ).opPlus( "sur") ).opPlus( "\r\n") .opPlus( vWD_gsXFTP_Server)   ) ) ;
									vWD_nPopupType.setValeur(11) ;
									vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
									vWD_nRetour.setValeur(11) ;
									break ;
								}
								else 
								{
									vWD_sMsgLog.setValeur(  "Suppression du fichier sur le serveur" ) ;
									GWDCPCOL__Commun.fWD_trace_Str(vWD_sMsgLog, vWD_gbXFTP_Traces_Actives) ;
									fWD_xFTP_PW_Show_Progress(vWD_sMsgLog) ;

									vWD_bRetour.setValeur( WDAPIFtp.ftpSupprimeFichier(vWD_nIdConnexion.getInt(), vWD_sServerPath.getString())) ;
									if (vWD_bRetour.getBoolean()) 
									{
										// The header is joined directly before the text here,
										// while the catch blocks below put it on its own line.
										vWD_sMsgLog.setValeur( vWD_sMessageHeader.opPlus( "Le fichier [").opPlus( vWD_sServerPath).opPlus( "] a été supprimé du serveur [").opPlus( vWD_gsXFTP_Server).opPlus( "]") ) ;

										GWDCPCOL_Log.fWD_log_Str(vWD_sMsgLog, new WDEntier4(3)) ;

										// Type 4 is the only value the finally shows with the
										// success popup.
										vWD_nPopupType.setValeur(4) ;
										vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
										vWD_nRetour.setValeur(7) ;
										break ;
									}
									else 
									{
										// A refused delete includes the error detail in the
										// message, is logged as an error and returns 8.
										vWD_sMsgLog.setValeur( vWD_sMessageHeader.opPlus( "Le fichier [").opPlus( vWD_sServerPath).opPlus( "] n'a #PAS# pu être supprimé du serveur [").opPlus( vWD_gsXFTP_Server).opPlus( "]:(").opPlus( WDAPIVM.erreurInfo()).opPlus( ")") ) ;
										GWDCPCOL_Log.fWD_log_Erreur(vWD_sMsgLog) ;

										vWD_nPopupType.setValeur(3) ;
										vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
										vWD_nRetour.setValeur(8) ;
										break ;
									}
								}
							}

						}
						while( false ) ;
					}
				}
			}
			catch (WDErreurNonFatale e_inst1)
			{
				do
				{
					// An error or exception records 3 and a multi-line failure message; the return
					// after the finally then gives 3.
					vWD_sMsgLog.setValeur( ( (WDObjet) new WDChaineA("XFTP_Kill_File ! XCPT ! ") ).opPlus(  WDAPIVM.erreurInfo())   ) ;
					GWDCPCOL_Log.fWD_log_Erreur(vWD_sMsgLog) ;

					vWD_sMsgLog.setValeur( vWD_sMessageHeader.opPlus( "\r\n").opPlus( "Le fichier").opPlus( "\r\n").opPlus( vWD_sServerPath).opPlus( "\r\n").opPlus( "n'a #PAS# pu être supprimé du serveur").opPlus( "\r\n").opPlus( vWD_gsXFTP_Server) ) ;
					vWD_nPopupType.setValeur(3) ;
					vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
					vWD_nRetour.setValeur(3) ;
				}
				while( false ) ;
			}
			catch (WDException e_inst1)
			{
				do
				{
					vWD_sMsgLog.setValeur( ( (WDObjet) new WDChaineA("XFTP_Kill_File ! XCPT ! ") ).opPlus(  WDAPIVM.exceptionInfo())   ) ;
					GWDCPCOL_Log.fWD_log_Erreur(vWD_sMsgLog) ;

					vWD_sMsgLog.setValeur( vWD_sMessageHeader.opPlus( "\r\n").opPlus( "Le fichier").opPlus( "\r\n").opPlus( vWD_sServerPath).opPlus( "\r\n").opPlus( "n'a #PAS# pu être supprimé du serveur").opPlus( "\r\n").opPlus( vWD_gsXFTP_Server) ) ;
					vWD_nPopupType.setValeur(3) ;
					vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
					vWD_nRetour.setValeur(3) ;
				}
				while( false ) ;
			}
			finally
			{
				// Runs on every path: disconnects when an id was obtained, closes the progress
				// window, shows the popup when asked, and clears gbXFTP_Is_Busy.
				fWD_xFTP_Deconnecte(vWD_nIdConnexion) ;
				fWD_xFTP_PW_Ferme() ;
				// Only nPopupType 4, the successful deletion, gets the success popup. Every other
				// code gets the failure popup.
				if ((vWD_bAutoPopup.getBoolean()) && (vWD_sPopupMessage.opDiff(""))) 
				{
					if (vWD_nPopupType.opEgal(4, 0)) 
					{
						GWDCPCOL__Commun.fWD_success_Popup(vWD_sPopupMessage) ;
					}
					else 
					{
						GWDCPCOL__Commun.fWD_echec_Popup(vWD_sPopupMessage) ;
					}
				}
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Kill_File : Fin"), vWD_gbXFTP_Traces_Actives) ;
				vWD_gbXFTP_Is_Busy.setValeur(false) ;
			}
			// Every branch of the try and both catches set nRetour before reaching here.
			return vWD_nRetour ;
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	// Optionally moves the last directory of the server path into the login name, so the server
	// sees only the file name under a user that carries the sub-directory. It returns true when
	// nothing was asked for or when the new path and user are both non-empty, and false on error.
	public static WDObjet fWD_xFTP_Trick_SrvSubDir_Into_User(WDObjet vWD_paramsServerPath, WDObjet vWD_paramsXFTP_User, WDObjet vWD_parambWorkOnServerPath)
	{

		ms_instance.initExecProcGlobale("XFTP_Trick_SrvSubDir_Into_User");
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
		try
		{
			WDObjet vWD_sCleanedServerPath = new WDChaineA() ;
			WDObjet vWD_sFileName = new WDChaineA() ;
			WDObjet vWD_sSubDir = new WDChaineA() ;
			WDObjet vWD_nCharPos = new WDEntier4() ;
			// Parameters 1 and 2 are processed with false, like the out parameters elsewhere in
			// this class, and the caller's path and user variables see the values set below.
			WDObjet vWD_sServerPath = WDParametre.traiterParametre(vWD_paramsServerPath, 1, false, 19) ;
			WDObjet vWD_sXFTP_User = WDParametre.traiterParametre(vWD_paramsXFTP_User, 2, false, 19) ;
			WDObjet vWD_bWorkOnServerPath = WDParametre.traiterParametre(vWD_parambWorkOnServerPath, 3, true, 1) ;
			try
			{
				// The file name is taken before any change, since the path parameter is
				// overwritten with it below.
				vWD_sFileName.setValeur( WDAPIFichier.fExtraitChemin( vWD_sServerPath.getString(), 12)) ;
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Trick_Path_Into_User : Début"), vWD_gbXFTP_Traces_Actives) ;
				// Saved before any change and even when the flag is off, so callers can log the
				// original directory.
				vWD_gsUnTrickedPath.setValeur(vWD_sServerPath) ;
				if (vWD_bWorkOnServerPath.opEgal(false, 0)) 
				{
					// Flag off: the path and user are left as they are and true is returned.
					return new WDBooleen(true) ;
				}
				else 
				{
					GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ sServerPath.Input =  ") ).opPlus( vWD_sServerPath )   , vWD_gbXFTP_Traces_Actives) ;
					// Takes the directory extract of the path and drops a trailing separator
					// before searching it.
					vWD_sCleanedServerPath.setValeur( WDAPIChaine.decompleteRep( WDAPIFichier.fExtraitChemin( vWD_sServerPath.getString(), 2).getString())) ;
					GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ sServerPath.Décomplété =  ") ).opPlus( vWD_sCleanedServerPath )   , vWD_gbXFTP_Traces_Actives) ;

					// Searches for "/" and, if none is found, for a backslash; as the trace text
					// says, the search runs from the end, so the last separator of the directory
					// is found.
					vWD_nCharPos.setValeur( WDAPIChaine.position(vWD_sCleanedServerPath, new WDChaineA("/"), 0, 1)) ;
					if (vWD_nCharPos.opEgal(0, 0)) 
					{
						vWD_nCharPos.setValeur( WDAPIChaine.position(vWD_sCleanedServerPath, new WDChaineA("\\"), 0, 1)) ;
					}
					GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ Indice du 1er séparateur à gauche depuis la fin = ") ).opPlus( WDAPINum.numeriqueVersChaine( vWD_nCharPos ))   , vWD_gbXFTP_Traces_Actives) ;

					if (vWD_nCharPos.opSup(0)) 
					{
						// For the directory "in/sub" the separator is at 3 and milieu from 4, up
						// to 255 characters, keeps "sub"; a directory with no separator is kept
						// whole.
						vWD_sCleanedServerPath.setValeur( WDAPIChaine.milieu(vWD_sCleanedServerPath, vWD_nCharPos.opPlus(1).getInt(), 255)) ;
					}
					GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ sServerPath.Nettoyé = ") ).opPlus( vWD_sCleanedServerPath )   , vWD_gbXFTP_Traces_Actives) ;

					vWD_sSubDir.setValeur( ((WDObjet) new WDChaineA("_")).opPlus( vWD_sCleanedServerPath)) ;
					// A user "u" with the directory "sub" becomes "u_sub"; the path is then
					// replaced by the file name taken at the start.
					vWD_sXFTP_User.setValeur(vWD_sXFTP_User.opPlus( vWD_sSubDir)) ;
					vWD_sServerPath.setValeur(vWD_sFileName) ;
					// Both conditions are joined with &, so both are evaluated; an empty file name
					// or an empty user gives false and the caller returns 9.
					return new WDBooleen(vWD_sServerPath.opDiff("") & vWD_sXFTP_User.opDiff("")) ;
				}
			}
			catch (WDErreurNonFatale e_inst1)
			{
				do
				{
					// An error or exception also gives false, so callers return 9; the finally
					// still traces the before and after values.
					GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA(">>> XFTP_Trick_Path_Into_User : XCPT : ") ).opPlus(  WDAPIVM.erreurInfo())   , vWD_gbXFTP_Traces_Actives) ;
					return new WDBooleen(false) ;
				}
				while( false ) ;
			}
			catch (WDException e_inst1)
			{
				do
				{
					GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA(">>> XFTP_Trick_Path_Into_User : XCPT : ") ).opPlus(  WDAPIVM.exceptionInfo())   , vWD_gbXFTP_Traces_Actives) ;
					return new WDBooleen(false) ;
				}
				while( false ) ;
			}
			finally
			{
				// Traces the saved original path, the path and the user as they stand after the
				// attempt.
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("@ sUnTrickedServerPath = ") ).opPlus( vWD_gsUnTrickedPath )   , vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("@ sTrickedServerPath = ") ).opPlus( vWD_sServerPath )   , vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("@ sXFTP_User  = ") ).opPlus( vWD_sXFTP_User )   , vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Trick_Path_Into_User : Fin"), vWD_gbXFTP_Traces_Actives) ;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	/**
	 * Récupère la taille d'un fichier sur le serveur FTP.
	 * La taille est rendue dans le premier paramètre, le code de statut est retourné.
	 */
	public static WDObjet fWD_xFTP_File_Get_Size(WDObjet nFileSize, WDObjet sServerPath, WDObjet nMaxTrial, WDObjet sMessageHeader,
			WDObjet bShowPopup, WDObjet bTrickServerPathIntoUser)
	{
		// Anything thrown is passed to rethrow$ and its result is thrown, as in fWD_xFTP_File_Put.
		try
		{
			ms_instance.initExecProcGlobale("XFTP_File_Get_Size");
			WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
			try
			{
				WDObjet vWD_sMessage = new WDChaineA();
				WDObjet vWD_sServerFile = new WDChaineA();
				WDObjet vWD_nIdConnexion = new WDEntier4();
				WDEntier4 vWD_nErreur = new WDEntier4();
				WDObjet vWD_sUser = new WDChaineA();
				WDObjet vWD_bFileExists = new WDBooleen();
				WDObjet vWD_nPopupType = new WDEntier4();
				WDObjet vWD_sPopupMessage = new WDChaineA();
				// Parameter 1 is the size out parameter: set to the server size when the file is
				// found, to -1 when it is missing, and left as passed on the early returns.
				WDObjet vWD_nFileSize = WDParametre.traiterParametre(nFileSize, 1, false, 8);
				WDObjet vWD_sServerPath = WDParametre.traiterParametre(sServerPath, 2, true, 19);
				WDObjet vWD_nMaxTrial = WDParametre.traiterParametre(nMaxTrial, 3, true, 8);
				WDObjet vWD_sMessageHeader = WDParametre.traiterParametre(sMessageHeader, 4, true, 19);
				WDObjet vWD_bShowPopup = WDParametre.traiterParametre(bShowPopup, 5, true, 1);
				WDObjet vWD_bTrickServerPathIntoUser = WDParametre.traiterParametre(bTrickServerPathIntoUser, 6, true, 1);
				try
				{
					try
					{
						vWD_sServerFile.setValeur(WDAPIFichier.fExtraitChemin(vWD_sServerPath.getString(), 12));
						// A local copy of the login name that the sub-directory rewrite may
						// extend.
						vWD_sUser.setValeur(vWD_gsXFTP_User);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_File_Get_Size : D\u00e9but"), vWD_gbXFTP_Traces_Actives);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ gbXFTP_Is_Inited = ").opPlus(WDAPINum.numeriqueVersChaine(vWD_gbXFTP_Is_Inited)), vWD_gbXFTP_Traces_Actives);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ sServerPath = ").opPlus(vWD_sServerPath), vWD_gbXFTP_Traces_Actives);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ nMaxTrial = ").opPlus(WDAPINum.numeriqueVersChaine(vWD_nMaxTrial)), vWD_gbXFTP_Traces_Actives);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ sMessageHeader = ").opPlus(vWD_sMessageHeader), vWD_gbXFTP_Traces_Actives);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ bTrickServerPathIntoUser = ").opPlus(WDAPINum.numeriqueVersChaine(vWD_bTrickServerPathIntoUser)), vWD_gbXFTP_Traces_Actives);

						if (vWD_gbXFTP_Is_Inited.opEgal(false, 0))
						{
							vWD_sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(0), new WDChaineA("")));
							vWD_nPopupType.setValeur(3);
							vWD_sPopupMessage.setValeur(vWD_sMessage);
							return new WDEntier4(0);
						}

						// Rewrites vWD_sServerPath and vWD_sUser in place when parameter 6 is
						// true; false returns 9.
						if (fWD_xFTP_Trick_SrvSubDir_Into_User(vWD_sServerPath, vWD_sUser, vWD_bTrickServerPathIntoUser).opEgal(false, 0))
						{
							vWD_sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(9), new WDChaineA("")));
							vWD_nPopupType.setValeur(3);
							vWD_sPopupMessage.setValeur(vWD_sMessage);
							return new WDEntier4(9);
						}

						vWD_sMessage.setValeur(new WDChaineA("R\u00e9cup\u00e9ration de la taille du fichier ")
								.opPlus(WDAPIFichier.fExtraitChemin(vWD_sServerFile.getString(), 12)).opPlus(" sur le serveur  ")
								.opPlus(vWD_gsXFTP_Server)
								.opPlus(" : R\u00e9pertoire [")
								.opPlus(WDAPIFichier.fExtraitChemin(vWD_gsUnTrickedPath.getString(), 2)).opPlus("] (User = ").opPlus(vWD_sUser)
								.opPlus(")"));
						GWDCPCOL_Log.fWD_log_Str(vWD_sMessage, new WDEntier4(3));

						// Uses the possibly extended user; a negative id returns 1 with the text
						// for the connection status.
						vWD_nIdConnexion.setValeur(fWD_xFTP_Connexion(vWD_gsXFTP_Server, vWD_sUser, vWD_gsXFTP_Pwd, vWD_gnXFTP_Port,
								vWD_nMaxTrial, vWD_sMessage, vWD_nErreur));
						if (vWD_nIdConnexion.opInf(0))
						{
							vWD_sMessage.setValeur(fWD_xFTP_Status_Str(vWD_nErreur, vWD_gsXFTP_Server));
							vWD_nPopupType.setValeur(3);
							vWD_sPopupMessage.setValeur(vWD_sMessage);
							return new WDEntier4(1);
						}

						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP est connect\u00e9 ... r\u00e9cup\u00e9ration de la taille du fichier"), vWD_gbXFTP_Traces_Actives);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("- nIdConnexion = ").opPlus(WDAPINum.numeriqueVersChaine(vWD_nIdConnexion)), vWD_gbXFTP_Traces_Actives);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("- sServerPath = ").opPlus(vWD_sServerPath), vWD_gbXFTP_Traces_Actives);
						vWD_sMessage.setValeur("R\u00e9cup\u00e9ration de la taille du fichier sur le serveur");
						GWDCPCOL__Commun.fWD_trace_Str(vWD_sMessage, vWD_gbXFTP_Traces_Actives);
						fWD_xFTP_PW_Show_Progress(vWD_sMessage);

						// An existence check comes first, so a missing file gives -1 without any
						// size query.
						if (fWD_fTP_Fichier_Existe(vWD_nIdConnexion, vWD_sServerPath).getBoolean())
						{
							vWD_bFileExists.setValeur(true);
							vWD_nFileSize.setValeur(WDAPIFtp.ftpTaille(vWD_nIdConnexion.getInt(), vWD_sServerPath.getString()));
						}
						else
						{
							vWD_nFileSize.setValeur(-1);
							vWD_bFileExists.setValeur(false);
						}

						// Any value other than -1 counts as success, a size read as 0 included.
						if (vWD_nFileSize.opDiff(-1))
						{
							vWD_sMessage.setValeur(new WDChaineA("La taille du fichier ")
									.opPlus(vWD_sServerPath).opPlus(" sur le serveur ")
									.opPlus(vWD_gsXFTP_Server)
									.opPlus(" est de ")
									.opPlus(WDAPINum.numeriqueVersChaine(vWD_nFileSize, "ds")).opPlus(" octets"));
							if (vWD_sMessageHeader.opDiff(""))
							{
								vWD_sMessage.setValeur(vWD_sMessageHeader.opPlus("\r\n").opPlus(vWD_sMessage));
							}
							GWDCPCOL_Log.fWD_log_Str(vWD_sMessage, new WDEntier4(3));
							vWD_nPopupType.setValeur(4);
							vWD_sPopupMessage.setValeur(vWD_sMessage);
							return new WDEntier4(4);
						}

						// The size is -1 here: either ftpTaille returned -1 for an existing file,
						// which adds the error detail, or the file was missing.
						if (vWD_bFileExists.getBoolean())
						{
							vWD_sMessage.setValeur(new WDChaineA("Ne peut r\u00e9cup\u00e9rer la taille du fichier ")
									.opPlus(vWD_sServerPath)
									.opPlus(" sur le serveur ")
									.opPlus(vWD_gsXFTP_Server)
									.opPlus("\r\n")
									.opPlus(" : ")
									.opPlus(WDAPIVM.erreurInfo()));
						}
						else
						{
							vWD_sMessage.setValeur(new WDChaineA("Le fichier [")
									.opPlus(vWD_sServerPath)
									.opPlus("] n'existe pas sur le serveur"));
						}
						if (vWD_sMessageHeader.opDiff(""))
						{
							vWD_sMessage.setValeur(vWD_sMessageHeader.opPlus("\r\n").opPlus(vWD_sMessage));
						}
						// A missing file is logged at level 3 while a failed size read is logged
						// as an error; both return 3.
						if (!vWD_bFileExists.getBoolean())
						{
							GWDCPCOL_Log.fWD_log_Str(vWD_sMessage, new WDEntier4(3));
						}
						else
						{
							GWDCPCOL_Log.fWD_log_Erreur(vWD_sMessage);
						}
						vWD_nPopupType.setValeur(3);
						vWD_sPopupMessage.setValeur(vWD_sMessage);
						return new WDEntier4(3);
					}
					catch (WDErreurNonFatale erreur)
					{
						// Traitement des erreurs non fatales
						GWDCPCOL_Log.fWD_log_Erreur(new WDChaineA("XFTP_File_Get_Size ! ERR ! ").opPlus(WDAPIVM.erreurInfo()));
						// Errors and exceptions return 3 with a message carrying the runtime's
						// error or exception text.
						vWD_sMessage.setValeur(new WDChaineA("Ne peut r\u00e9cup\u00e9rer la taille du fichier ")
								.opPlus(vWD_sServerPath).opPlus(" sur le serveur ")
								.opPlus(vWD_gsXFTP_Server).opPlus(" : ")
								.opPlus(WDAPIVM.erreurInfo()));
						vWD_nPopupType.setValeur(3);
						vWD_sPopupMessage.setValeur(vWD_sMessage);
						return new WDEntier4(3);
					}
					catch (WDException exception)
					{
						// Traitement des exceptions
						GWDCPCOL_Log.fWD_log_Erreur(new WDChaineA("XFTP_File_Get_Size ! XCPT ! ").opPlus(WDAPIVM.exceptionInfo()));
						vWD_sMessage.setValeur(new WDChaineA("Ne peut r\u00e9cup\u00e9rer la taille du fichier ")
								.opPlus(vWD_sServerPath).opPlus(" sur le serveur ")
								.opPlus(vWD_gsXFTP_Server).opPlus(" : ")
								.opPlus(WDAPIVM.exceptionInfo()));
						vWD_nPopupType.setValeur(3);
						vWD_sPopupMessage.setValeur(vWD_sMessage);
						return new WDEntier4(3);
					}
				}
				finally
				{
					// Fin de traitement : déconnexion, popup éventuel et libération
					fWD_xFTP_Deconnecte(vWD_nIdConnexion);
					// Runs on every exit: closes the progress window after the disconnect above,
					// shows one popup when asked, and clears gbXFTP_Is_Busy.
					fWD_xFTP_PW_Ferme();
					if (vWD_bShowPopup.getBoolean() && vWD_sPopupMessage.opDiff(""))
					{
						if (vWD_nPopupType.opEgal(4, 0))
						{
							GWDCPCOL__Commun.fWD_success_Popup(vWD_sPopupMessage);
						}
						else
						{
							GWDCPCOL__Commun.fWD_echec_Popup(vWD_sPopupMessage);
						}
					}
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_File_Get_Size : Fin"), vWD_gbXFTP_Traces_Actives);
					vWD_gbXFTP_Is_Busy.setValeur(false);
				}
			}
			finally
			{
				finExecProcGlobale();
			}
		}
		catch (Throwable undeclared$)
		{
			throw rethrow$(undeclared$);
		}
	}

  // XFTP_File_Get_DateTime : récupère la date et l'heure d'un fichier sur le serveur FTP
  // Input
  //   t-date                 <- Remplit avec la date et l'heure du fichier
  //   c-sServerPath          <- Chemin complet du fichier sur le serveur
  //   n-nMaxTrials           <- Nombre MAX de tentatives de connexion
  //   c-sMessageHeader<opt>  <- Entête à rajouter au message s'il n'est pas vide
  //   b-bShowMessage<opt>    <- Affiche ou pas le message final
  //   b-bTrickServerPathIntoUser<opt>
  //                          <- Applique l'astuce plaçant le sous répertoire du serveur dans le User
  //   n-<retcode>         -> Code retour :
  //                          0 = non initialisé, 9 = échec de l'astuce, 1 = échec de connexion,
  //                          4 = succès, 3 = fichier introuvable ou erreur
  public static WDObjet fWD_xFTP_File_Get_DateTime(WDObjet WD_parametre_t_date, WDObjet WD_parametre_c_sServerPath, WDObjet WD_parametre_n_nMaxTrials, WDObjet WD_parametre_c_sMessageHeader, WDObjet WD_parametre_b_bShowMessage, WDObjet WD_parametre_b_bTrickServerPathIntoUser)
  {
   // Anything thrown is passed to rethrow$ and its result is thrown.
   try {
    ms_instance.initExecProcGlobale("XFTP_File_Get_DateTime");
    WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
    try {
      WDObjet WD_c_sMessage = new WDChaineA();	
      WDObjet WD_c_sFileNameOnly = new WDChaineA();	
      WDObjet WD_n_nIdConnexion = new WDEntier4();	
      WDObjet WD_c_sTmpDateTime = new WDChaineA();	
      WDEntier4 WD_n_nErrCode = new WDEntier4();	
      WDObjet WD_c_sUser = new WDChaineA();	
      WDObjet WD_b_bFileExists = new WDBooleen();	
      WDObjet WD_n_TypeOfInfo = new WDEntier4();	
      WDObjet WD_c_MessageToDisplay = new WDChaineA();	
      WDObjet WD_v_t_date;	// Remplit avec la date et l'heure du fichier
      // Parameter 1 is the date out parameter: set from the server date on success, set to a
      // string of zeros when no date came back, and left as passed on the early returns.
      WD_v_t_date = WDParametre.traiterParametre(WD_parametre_t_date, 1, false, 26);
      WDObjet WD_v_c_sServerPath;	// Chemin complet du fichier sur le serveur
      WD_v_c_sServerPath = WDParametre.traiterParametre(WD_parametre_c_sServerPath, 2, true, 19);
      WDObjet WD_v_n_nMaxTrials;	// Nombre MAX de tentatives de connexion
      WD_v_n_nMaxTrials = WDParametre.traiterParametre(WD_parametre_n_nMaxTrials, 3, true, 8);
      WDObjet WD_v_c_sMessageHeader;	// Entête à rajouter au message s'il n'est pas vide
      WD_v_c_sMessageHeader = WDParametre.traiterParametre(WD_parametre_c_sMessageHeader, 4, true, 19);
      WDObjet WD_v_b_bShowMessage;	// Affiche ou pas le message final
      WD_v_b_bShowMessage = WDParametre.traiterParametre(WD_parametre_b_bShowMessage, 5, true, 1);
      WDObjet WD_v_b_bTrickServerPathIntoUser;	// Applique l'astuce plaçant le sous répertoire du serveur dans le User
      WD_v_b_bTrickServerPathIntoUser = WDParametre.traiterParametre(WD_parametre_b_bTrickServerPathIntoUser, 6, true, 1);
      WDEntier4 result;

      // Each outcome assigns result and leaves the labelled block with break; the finally runs
      // before control reaches the return further down.
      traitement:
        try
        {
          WD_c_sFileNameOnly.setValeur(WDAPIFichier.fExtraitChemin(WD_v_c_sServerPath.getString(), 12));
          // A local copy of the login name that the sub-directory rewrite may extend.
          WD_c_sUser.setValeur(vWD_gsXFTP_User);
          GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_File_Get_DateTime : Début"), vWD_gbXFTP_Traces_Actives);
          GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ gbXFTP_Is_Inited = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_gbXFTP_Is_Inited)), vWD_gbXFTP_Traces_Actives);
          GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ sServerPath = ")).opPlus(WD_v_c_sServerPath), vWD_gbXFTP_Traces_Actives);
          GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ nMaxTrial = ")).opPlus(WDAPINum.numeriqueVersChaine(WD_v_n_nMaxTrials)), vWD_gbXFTP_Traces_Actives);
          GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ sMessageHeader = ")).opPlus(WD_v_c_sMessageHeader), vWD_gbXFTP_Traces_Actives);
          GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ bTrickServerPathIntoUser = ")).opPlus(WDAPINum.numeriqueVersChaine(WD_v_b_bTrickServerPathIntoUser)), vWD_gbXFTP_Traces_Actives);
          if (vWD_gbXFTP_Is_Inited.opEgal(false, 0))
            {
              WD_c_sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(0), new WDChaineA("")));
              WD_n_TypeOfInfo.setValeur(3);
              WD_c_MessageToDisplay.setValeur(WD_c_sMessage);
              result = new WDEntier4(0);
              break traitement;
            }
          // Rewrites the path and user in place when parameter 6 is true; false gives 9.
          if (fWD_xFTP_Trick_SrvSubDir_Into_User(WD_v_c_sServerPath, WD_c_sUser, WD_v_b_bTrickServerPathIntoUser).opEgal(false, 0))
            {
              WD_c_sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(9), new WDChaineA("")));
              WD_n_TypeOfInfo.setValeur(3);
              WD_c_MessageToDisplay.setValeur(WD_c_sMessage);
              result = new WDEntier4(9);
              break traitement;
            }
          WD_c_sMessage.setValeur(((WDObjet) new WDChaineA("Récupération de la date et l'heure du fichier")).opPlus(WDAPIFichier.fExtraitChemin(WD_c_sFileNameOnly.getString(), 12)).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus(" : Répertoire [").opPlus(WDAPIFichier.fExtraitChemin(vWD_gsUnTrickedPath.getString(), 2)).opPlus("]").opPlus(" (User = ").opPlus(WD_c_sUser).opPlus(")"));
          GWDCPCOL_Log.fWD_log_Str(WD_c_sMessage, new WDEntier4(3));
          // Connection with up to the given number of attempts; a negative id gives 1.
          WD_n_nIdConnexion.setValeur(fWD_xFTP_Connexion(vWD_gsXFTP_Server, WD_c_sUser, vWD_gsXFTP_Pwd, vWD_gnXFTP_Port, WD_v_n_nMaxTrials, WD_c_sMessage, WD_n_nErrCode));
          if (WD_n_nIdConnexion.opInf(0))
            {
              WD_c_sMessage.setValeur(fWD_xFTP_Status_Str(WD_n_nErrCode, vWD_gsXFTP_Server));
              WD_n_TypeOfInfo.setValeur(3);
              WD_c_MessageToDisplay.setValeur(WD_c_sMessage);
              result = new WDEntier4(1);
              break traitement;
            }
          GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("récupération de la date et l'heure du fichier"), vWD_gbXFTP_Traces_Actives);
          GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- nIdConnexion = ")).opPlus(WDAPINum.numeriqueVersChaine(WD_n_nIdConnexion)), vWD_gbXFTP_Traces_Actives);
          GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- sServerPath = ")).opPlus(WD_v_c_sServerPath), vWD_gbXFTP_Traces_Actives);
          WD_c_sMessage.setValeur("Récupération de la date et l'heure du fichier");
          GWDCPCOL__Commun.fWD_trace_Str(WD_c_sMessage, vWD_gbXFTP_Traces_Actives);
          fWD_xFTP_PW_Show_Progress(WD_c_sMessage);
          if (fWD_fTP_Fichier_Existe(WD_n_nIdConnexion, WD_v_c_sServerPath).getBoolean())
            {
              // The date is kept as a string first and copied into the out parameter only when it
              // is not empty.
              WD_c_sTmpDateTime.setValeur(WDAPIFtp.ftpDateHeure(WD_n_nIdConnexion.getInt(), WD_v_c_sServerPath.getString()));
              WD_b_bFileExists.setValeur(true);
            }
          else
            {
              WD_c_sTmpDateTime.setValeur("");
              WD_b_bFileExists.setValeur(false);
            }
          if (WD_c_sTmpDateTime.opDiff(""))
            {
              WD_v_t_date.setValeur(WD_c_sTmpDateTime);
              // The message shows the stored date formatted by fWD_dateTimeStr with option 3.
              WD_c_sMessage.setValeur(((WDObjet) new WDChaineA("La date et l'heure fichier ")).opPlus(WD_v_c_sServerPath).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus("est : ").opPlus(GWDCPCOL_Helpers_DateTime.fWD_dateTimeStr(WD_v_t_date, new WDEntier4(3))));
              if (WD_v_c_sMessageHeader.opDiff(""))
                {
                  WD_c_sMessage.setValeur(WD_v_c_sMessageHeader.opPlus("\r\n").opPlus(WD_c_sMessage));
                }
              GWDCPCOL_Log.fWD_log_Str(WD_c_sMessage, new WDEntier4(3));
              WD_n_TypeOfInfo.setValeur(4);
              WD_c_MessageToDisplay.setValeur(WD_c_sMessage);
              result = new WDEntier4(4);
              break traitement;
            }
          // Reached when no date came back, whether the file is missing or the date query returned
          // empty.
          WD_v_t_date.setValeur("00000000000000000");
          // bFileExists picks the message: when the file exists, the FTP error details are appended;
          // otherwise it is reported as not found. Both paths return 3.
          if (WD_b_bFileExists.getBoolean())
            {
              WD_c_sMessage.setValeur(((WDObjet) new WDChaineA("Ne peut récupérer la date et l'heure du fichier ")).opPlus(WD_v_c_sServerPath).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus(" : ").opPlus(WDAPIVM.erreurInfo()));
              if (WD_v_c_sMessageHeader.opDiff(""))
                {
                  WD_c_sMessage.setValeur(WD_v_c_sMessageHeader.opPlus("\r\n").opPlus(WD_c_sMessage));
                }
            }
          else
            {
              WD_c_sMessage.setValeur(((WDObjet) new WDChaineA("Le fichier [")).opPlus(WD_v_c_sServerPath).opPlus("] est introuvable sur le serveur"));
            }
          // Unlike fWD_xFTP_File_Get_Size, both failure cases are logged as errors here.
          GWDCPCOL_Log.fWD_log_Erreur(WD_c_sMessage);
          WD_n_TypeOfInfo.setValeur(3);
          WD_c_MessageToDisplay.setValeur(WD_c_sMessage);
          result = new WDEntier4(3);
          break traitement;
        } // fin de try
      catch (WDErreurNonFatale err)
        {
          // Errors and exceptions set result to 3 with the runtime's error or exception text in
          // the message.
          GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("XFTP_File_Get_DateTime ! ERR ! ")).opPlus(WDAPIVM.erreurInfo()));
          WD_c_sMessage.setValeur(((WDObjet) new WDChaineA("Ne peut récupérer la date et l'heure ")).opPlus(WD_v_c_sServerPath).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus("\r\n").opPlus(WDAPIVM.erreurInfo()));
          WD_n_TypeOfInfo.setValeur(3);
          WD_c_MessageToDisplay.setValeur(WD_c_sMessage);
          result = new WDEntier4(3);
        }
      catch (WDException err)
        {
          GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("XFTP_File_Get_DateTime ! XCPT ! ")).opPlus(WDAPIVM.exceptionInfo()));
          WD_c_sMessage.setValeur(((WDObjet) new WDChaineA("Ne peut récupérer la date et l'heure ")).opPlus(WD_v_c_sServerPath).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus("\r\n").opPlus(WDAPIVM.exceptionInfo()));
          WD_n_TypeOfInfo.setValeur(3);
          WD_c_MessageToDisplay.setValeur(WD_c_sMessage);
          result = new WDEntier4(3);
        }
       finally
        {
          // Runs before the return: disconnects, closes the progress window, shows one popup when
          // asked and a message exists, and clears gbXFTP_Is_Busy.
          fWD_xFTP_Deconnecte(WD_n_nIdConnexion);
          fWD_xFTP_PW_Ferme();
          if (WD_v_b_bShowMessage.getBoolean() && WD_c_MessageToDisplay.opDiff(""))
            {
              if (WD_n_TypeOfInfo.opEgal(4, 0))
                {
                  GWDCPCOL__Commun.fWD_success_Popup(WD_c_MessageToDisplay);
                }
              else
                {
                  GWDCPCOL__Commun.fWD_echec_Popup(WD_c_MessageToDisplay);
                }
            }
          GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_File_Get_DateTime : Fin"), vWD_gbXFTP_Traces_Actives);
          vWD_gbXFTP_Is_Busy.setValeur(false);
        }
      // Every path through the block and both catches assign result, which Java requires before it
      // is read here.
      return result;

		} finally {
			finExecProcGlobale();
    }
   } catch (Throwable undeclared$) {
     throw rethrow$(undeclared$);
   }
  }

  // Stores the names of the progress window, its fields and the two callbacks in the globals that
  // the display procedures and the transfers read; an empty name disables that display step.
  public static void fWD_xFTP_PW_Define ( WDObjet pWD_sNomFenetre, WDObjet pWD_sNomChampTitre, WDObjet pWD_sNomChampProgres, WDObjet pWD_sNomCallbackProgres, WDObjet pWD_sNomChampTaille, WDObjet pWD_sNomChampJauge, WDObjet pWD_sNomChampJaugeValeur, WDObjet pWD_sNomCallbackTermine )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Define");
    try {
      pWD_sNomFenetre = WDParametre.traiterParametre(pWD_sNomFenetre, 1, true, 19);
      pWD_sNomChampTitre = WDParametre.traiterParametre(pWD_sNomChampTitre, 2, true, 19);
      pWD_sNomChampProgres = WDParametre.traiterParametre(pWD_sNomChampProgres, 3, true, 19);
      pWD_sNomCallbackProgres = WDParametre.traiterParametre(pWD_sNomCallbackProgres, 4, true, 19);
      pWD_sNomChampTaille = WDParametre.traiterParametre(pWD_sNomChampTaille, 5, true, 19);
      pWD_sNomChampJauge = WDParametre.traiterParametre(pWD_sNomChampJauge, 6, true, 19);
      pWD_sNomChampJaugeValeur = WDParametre.traiterParametre(pWD_sNomChampJaugeValeur, 7, true, 19);
      pWD_sNomCallbackTermine = WDParametre.traiterParametre(pWD_sNomCallbackTermine, 8, true, 19);
      GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_PW_Define : Début"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      vWD_gsXFTP_PW_NomFenetre.setValeur(pWD_sNomFenetre);
      vWD_gsXFTP_PW_NomChamp_Titre.setValeur(pWD_sNomChampTitre);
      vWD_gsXFTP_PW_NomChamp_Progres.setValeur(pWD_sNomChampProgres);
      vWD_gsXFTP_PW_NomCallback_Progres.setValeur(pWD_sNomCallbackProgres);
      vWD_gsXFTP_PW_NomChamp_Taille.setValeur(pWD_sNomChampTaille);
      vWD_gsXFTP_PW_NomChamp_Jauge.setValeur(pWD_sNomChampJauge);
      vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.setValeur(pWD_sNomChampJaugeValeur);
      vWD_gsXFTP_PW_NomCallback_Termine.setValeur(pWD_sNomCallbackTermine);
      // A window name such as "WIN_Prog" sets the flag true; an empty one sets it false.
      vWD_gbXFTP_PW_UseSeparateWindow.setValeur(vWD_gsXFTP_PW_NomFenetre.opDiff(""));
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomFenêtre = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomChamp_Titre = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Titre))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomChamp_Progrès = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Progres))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomCallback_Progrès = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomCallback_Progres))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomChamp_Taille = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Taille))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomChamp_Jauge = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomChamp_Jauge_Valeur = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomCallback_Terminé = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomCallback_Termine))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gbXFTP_PW_UseSeparateWindow = [")).opPlus(GWDCPCOL_XFTP.vWD_gbXFTP_PW_UseSeparateWindow))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_PW_Define : Fin"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
    } finally {
      finExecProcGlobale();
    }
  }

  // Empties every display name, so the PW_Show procedures, fWD_xFTP_PW_Ouvre and fWD_xFTP_PW_Ferme
  // do nothing until fWD_xFTP_PW_Define is called again.
  public static void fWD_xFTP_PW_Reset (  )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Reset");
    try {
      vWD_gsXFTP_PW_NomFenetre.setValeur("");
      vWD_gsXFTP_PW_NomChamp_Titre.setValeur("");
      vWD_gsXFTP_PW_NomChamp_Progres.setValeur("");
      vWD_gsXFTP_PW_NomCallback_Progres.setValeur("");
      vWD_gsXFTP_PW_NomChamp_Taille.setValeur("");
      vWD_gsXFTP_PW_NomChamp_Jauge.setValeur("");
      vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.setValeur("");
      vWD_gsXFTP_PW_NomCallback_Termine.setValeur("");
      vWD_gbXFTP_PW_UseSeparateWindow.setValeur(false);
    } finally {
      finExecProcGlobale();
    }
  }

  // Progress callback for transfers: shows the total size, a gauge percentage and the transferred
  // count, runs the trace stub, and on completion marks the gauge and runs the completion
  // callback. It returns true on each path, the guard and error paths included.
  public static WDObjet fWD_callback_Progress_Function ( WDObjet pWD_nTaille, WDObjet pWD_nTransfere )
  {
   ms_instance.initExecProcGlobale("Callback_Progress_Function");
    try {
      WDObjet vWD_nPourcentage = new WDEntier4();

      pWD_nTaille = WDParametre.traiterParametre(pWD_nTaille, 1, true, 8);
      pWD_nTransfere = WDParametre.traiterParametre(pWD_nTransfere, 2, true, 8);
      try {
        // A total of 0 returns at once, before the percentage division below.
        if (pWD_nTaille.opEgal(0, 0))  {
          return new WDBooleen(true);
        }
        // A call arriving while another is still updating the display returns true at once; the
        // flag is cleared again on both the normal and the exception exit.
        if (GWDCPCOL_XFTP.vWD_gbCallback_Busy.getBoolean())  {
          return new WDBooleen(true);
        }
        GWDCPCOL_XFTP.vWD_gbCallback_Busy.setValeur(true);
        fWD_xFTP_PW_Show_Taille_a_Transferer(pWD_nTaille);
        // Transferred over total, times 100, stored in a 4-byte integer; the gauge's upper bound
        // is set to 100 to match.
        vWD_nPourcentage.setValeur((pWD_nTransfere.opDiv(pWD_nTaille)).opMult(100));
        if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge.opDiff("")) {
          WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge.getString(), 4).setProp(EWDPropriete.PROP_BORNEMAX, 100);
          WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge.getString(), 4).setProp(EWDPropriete.PROP_VALEUR, vWD_nPourcentage);
        }
        // Writes the byte count to the gauge value field; the next statement rewrites the same
        // field with the percentage added, so that longer text is what stays shown.
        fWD_xFTP_PW_Show_Taille_Transferee(pWD_nTransfere);
        if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.opDiff("")) {
          WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.getString(), 4).setValeur((((WDObjet)(((WDObjet)(((WDObjet)(new WDChaineA("transféré : ")).opPlus(WDAPINum.numeriqueVersChaine(pWD_nTransfere, "dS")))
                                                                                                                          .opPlus(" octets (")).opPlus(WDAPINum.numeriqueVersChaine(vWD_nPourcentage, "d"))).opPlus(" %)")))));
        }
        // Also runs the trace stub, so the 100000-byte trace step applies to transfers that use
        // this callback.
        fWD_xFTP_Callback_Progress_Stub(pWD_nTaille, pWD_nTransfere);
        // Completion is detected by exact equality of transferred and total bytes.
        if (pWD_nTransfere.opEgal(pWD_nTaille, 0))  {
          if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.opDiff("")) {
            // On completion the gauge value field gets text colour 0 and background colour
            // 10092441.
            WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.getString(), 4).setProp(EWDPropriete.PROP_COULEUR, 0);
            WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.getString(), 4).setProp(EWDPropriete.PROP_COULEURFOND, 10092441);
          }
          // Completion text goes to the progress field, and then the named completion callback or
          // the one-second wait follows.
          fWD_xFTP_PW_Show_Progress(new WDChaineA("Transfert terminé"));
          if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomCallback_Termine.opDiff(""))  {
            // The completion callback is run by its stored name and receives the transferred byte
            // count. When no name is set, the else branch waits one second (100 x 10 ms) instead.
            WDAPIVM.executeTraitement(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomCallback_Termine, 10, new WDObjet [ ] {pWD_nTransfere });
          }else {
            GWDCPCOL_System.fWD_wait_10ms(new WDEntier4(100));
          }
        }
        GWDCPCOL_XFTP.vWD_gbCallback_Busy.setValeur(false);
        return new WDBooleen(true);
      } catch ( WDException e) {
        GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("Callback_Progress_Function : XCPT : ")).opPlus(WDAPIVM.exceptionInfo()))
                                           , GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
        GWDCPCOL_XFTP.vWD_gbCallback_Busy.setValeur(false);
        return new WDBooleen(true);
      }
    } finally {
      finExecProcGlobale();
    }
  }

  // Writes a title into the title field when a field name is set, opening the progress window
  // first when needed.
  public static void fWD_xFTP_PW_Show_Titre ( WDObjet pWD_sTitre )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Show_Titre");
    try {
      pWD_sTitre = WDParametre.traiterParametre(pWD_sTitre, 1, true, 19);
      try {
        if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Titre.opDiff("")) {
          // & binds tighter than &&, so fenEtat is called only when a window name is set and not
          // in widget mode; the window is then opened as a child of the current window if it is
          // not open yet.
          if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre.opDiff("") & !WDAPIVM.enModeWidget().getBoolean() && WDAPIFenetre.fenEtat(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre).opEgal(WDAPIFenetre.INEXISTANT, 0))  {
            WDAPIFenetre.ouvreFille(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre, new WDObjet [ ] {WDAPIFenetre.fenEnCours() });
          }
          // The field is reached through its stored name; an exception here is caught and logged
          // rather than passed on.
          WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Titre.getString(), 4).setValeur(pWD_sTitre);
          // Waits 100 ms (10 x 10 ms) after writing the title, so that it is drawn.
          GWDCPCOL_System.fWD_wait_10ms(new WDEntier4(10));
        }
      } catch ( WDException e) {
        GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)(new WDChaineA("XFTP_PW_Show_Taille_à_Transférer : XCPT : ")).opPlus(WDAPIVM.exceptionInfo())));
      }
    } finally {
      finExecProcGlobale();
    }
  }

  // Status display used by every operation above; does nothing when no progress field name is set.
  public static void fWD_xFTP_PW_Show_Progress ( WDObjet pWD_sProgress )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Show_Progress");
    try {
      pWD_sProgress = WDParametre.traiterParametre(pWD_sProgress, 1, true, 19);
      try {
        if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Progres.opDiff("")) {
          // Same test as in the title procedure: the window is opened only when named, not in
          // widget mode, and not already open.
          if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre.opDiff("") & !WDAPIVM.enModeWidget().getBoolean() && WDAPIFenetre.fenEtat(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre).opEgal(WDAPIFenetre.INEXISTANT, 0))  {
            WDAPIFenetre.ouvreFille(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre, new WDObjet [ ] {WDAPIFenetre.fenEnCours() });
          }
          WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Progres.getString(), 4).setValeur(pWD_sProgress);
          // In widget mode the widget is redrawn instead of waiting 100 ms.
          if (WDAPIVM.enModeWidget().getBoolean())  {
            WDAPIWidget.widgetAffiche();
          }else {
            GWDCPCOL_System.fWD_wait_10ms(new WDEntier4(10));
          }
        }
      } catch ( WDException e) {
        // A display failure is logged and swallowed, so it does not break the FTP operation that
        // asked for it.
        GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)(new WDChaineA("XFTP_PW_Show_Progress : XCPT : ")).opPlus(WDAPIVM.exceptionInfo(19))));
      }
    } finally {
      finExecProcGlobale();
    }
  }

  // Same zeroing as in fWD_xFTP_Get_Exclusive_Access; the get and put transfers call it just
  // before sending or receiving.
  public static void fWD_callback_Progress_Memory_Reset (  )
  {
    ms_instance.initExecProcGlobale("Callback_Progress_Memory_Reset");
    try {
      vWD_gnXFTP_CallBackMemory.setValeur(0);
    } finally {
      finExecProcGlobale();
    }
  }

  // Opens the progress window when a name is set and it is not open yet, as a child of the current
  // window, then shows the title when one was passed.
  public static void fWD_xFTP_PW_Ouvre ( WDObjet pWD_sTitre )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Ouvre");
    try {
      pWD_sTitre = WDParametre.traiterParametre(pWD_sTitre, 1, true, 19);
      if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre.opEgal("", 0))  {
        return ;
      }
      // Same state test as the display procedures: the window is opened only when it is not open
      // yet (INEXISTANT).
      if (WDAPIFenetre.fenEtat(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre).opEgal(WDAPIFenetre.INEXISTANT, 0))  {
        GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("FenEnCours() = ")).opPlus(WDAPIFenetre.fenEnCours()))
                                           , GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
        WDAPIFenetre.ouvreFille(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre, new WDObjet [ ] {WDAPIFenetre.fenEnCours() });
      }
      // fWD_xFTP_Serveur_Disponible passes an empty title, so no title is written for its
      // connection test.
      if (pWD_sTitre.opDiff(""))  {
        fWD_xFTP_PW_Show_Titre(pWD_sTitre);
      }
    } finally {
      finExecProcGlobale();
    }
  }

  // Closes the progress window when a name is set; called from the finally of each operation that
  // connects.
  public static void fWD_xFTP_PW_Ferme (  )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Ferme");
    try {
      if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre.opEgal("", 0)) {
        return ;
      }
      // Closes the window unless fenEtat reports it as not open (INEXISTANT), the only state in
      // which the other procedures open it.
      if (WDAPIFenetre.fenEtat(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre).opDiff(WDAPIFenetre.INEXISTANT))  {
        WDAPIFenetre.ferme(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre);
      }
    } finally {
      finExecProcGlobale();
    }
  }

  // Writes "Taille du fichier à transférer : N octets" to the size field, with N formatted by the
  // "ds" mask; called by the progress callback on each update it handles.
  public static void fWD_xFTP_PW_Show_Taille_a_Transferer ( WDObjet pWD_nTaille )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Show_Taille_à_Transférer");
    try {
      pWD_nTaille = WDParametre.traiterParametre(pWD_nTaille, 1, true, 8);
      try {
        if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Taille.opDiff("")) {
          if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre.opDiff("") & !WDAPIVM.enModeWidget().getBoolean() && WDAPIFenetre.fenEtat(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre).opEgal(WDAPIFenetre.INEXISTANT, 0))  {
            WDAPIFenetre.ouvreFille(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre, new WDObjet [ ] {WDAPIFenetre.fenEnCours() });
          }
          WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Taille.getString(), 4).setValeur((((WDObjet)(new WDChaineA("Taille du fichier à transférer : ")).opPlus(WDAPINum.numeriqueVersChaine(pWD_nTaille, "ds")))
                                                                                                       .opPlus(" octets")));
        }
      } catch ( WDException e) {
        GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)(new WDChaineA("XFTP_PW_Show_Taille_à_Transférer : XCPT : ")).opPlus(WDAPIVM.exceptionInfo())));
      }
    } finally {
      finExecProcGlobale();
    }
  }

  // Writes "transféré : N octets" to the gauge value field, opening the window first under the
  // same conditions as the other display procedures.
  public static void fWD_xFTP_PW_Show_Taille_Transferee ( WDObjet pWD_nTaille )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Show_Taille_Transférée");
    try {
      pWD_nTaille = WDParametre.traiterParametre(pWD_nTaille, 1, true, 8);
      try {
        if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.opDiff("")) {
          if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre.opDiff("") & !WDAPIVM.enModeWidget().getBoolean() && WDAPIFenetre.fenEtat(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre).opEgal(WDAPIFenetre.INEXISTANT, 0))  {
            WDAPIFenetre.ouvreFille(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre, new WDObjet [ ] {WDAPIFenetre.fenEnCours() });
          }
          WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.getString(), 4).setValeur(((WDObjet)(new WDChaineA("transféré : ")).opPlus(WDAPINum.numeriqueVersChaine(pWD_nTaille, "dS")))
                                                                                                               .opPlus(" octets"));
        }
      } catch ( WDException e) {
        GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)(new WDChaineA("XFTP_PW_Show_Taille_à_Transférer : XCPT : ")).opPlus(WDAPIVM.exceptionInfo())));
      }
    } finally {
      finExecProcGlobale();
    }
  }

  // Disconnects only ids of 0 or more, so a negative id from a failed connection only updates the
  // progress text.
  public static void fWD_xFTP_Deconnecte ( WDObjet pWD_nConnexion )
  {
    ms_instance.initExecProcGlobale("XFTP_Déconnecte");
    try {
      pWD_nConnexion = WDParametre.traiterParametre(pWD_nConnexion, 1, true, 8);
      if (pWD_nConnexion.opSupEgal(0))  {
        WDAPIFtp.ftpDeconnecte(pWD_nConnexion.getInt());
      }
      fWD_xFTP_PW_Show_Progress(new WDChaineA("Déconnecté"));
    } finally {
      finExecProcGlobale();
    }
  }

  // Must run before each listing, because fWD_xFTP_Callback_List only appends to the result.
  public static void fWD_xFTP_List_Result_Reset (  )
  {
    ms_instance.initExecProcGlobale("XFTP_List_Result_Reset");
    try {
      vWD_gsXFTP_List_Result.setValeur("");
    } finally {
      finExecProcGlobale();
    }
  }

  // Listing callback named as "COL_XFTP.XFTP_Callback_List": lines "a.txt" then "b.txt" leave
  // "a.txt\r\nb.txt", the first line going in without a leading separator.
  public static void fWD_xFTP_Callback_List ( WDObjet pWD_sLine )
  {
    ms_instance.initExecProcGlobale("XFTP_Callback_List");
    try {
      pWD_sLine = WDParametre.traiterParametre(pWD_sLine, 1, true, 19);
      if (GWDCPCOL_XFTP.vWD_gsXFTP_List_Result.opEgal("", 0))  {
        GWDCPCOL_XFTP.vWD_gsXFTP_List_Result.setValeur(pWD_sLine);
      }else {
        GWDCPCOL_XFTP.vWD_gsXFTP_List_Result.setValeur((GWDCPCOL_XFTP.vWD_gsXFTP_List_Result.opPlus(((WDObjet)(new WDChaineA("\r\n")).opPlus(pWD_sLine)))));
      }
    } finally {
      finExecProcGlobale();
    }
  }

	// Builds a server path holding a maturity token: when the directory part does not already
	// contain the token, the result is that directory, the token, a separator and the file name;
	// otherwise the source path is returned as is.
	public static WDObjet fWD_xFTP_Correct_Server_Path_For_Maturity_Not_Used(WDObjet pSourcePath, WDObjet pnMaturity)
	{
		ms_instance.initExecProcGlobale("XFTP_Correct_Server_Path_For_Maturity_Not_Used");
		WDObjet vlsResult;
		try
		{
			WDObjet vlsSrvFilePath = new WDChaineA();
			WDObjet vlsFileName = new WDChaineA();
			WDObjet vlbWithSeparator = new WDBooleen();
			vlsResult = new WDChaineA();
			WDObjet vlsMaturity = new WDChaineA();
			WDObjet vlpSourcePath = WDParametre.traiterParametre(pSourcePath, 1, true, 19);
			WDObjet vlnMaturity = WDParametre.traiterParametre(pnMaturity, 2, true, 8);
			// The directory part is taken without a trailing separator, and the source's first
			// character tells whether the result must start with one.
			vlsSrvFilePath.setValeur(WDAPIChaine.decompleteRep(WDAPIFichier.fExtraitChemin(vlpSourcePath.getString(), 3).getString()));
			vlsFileName.setValeur(WDAPIFichier.fExtraitChemin(vlpSourcePath.getString(), 12));
			vlbWithSeparator.setValeur(WDAPIChaine.gauche(vlpSourcePath, 1).opEgal(vWD_gsXFTP_fSep, 0));
			vlsMaturity.setValeur(GWDCPCOL__Commun.fWD_maturity_To_Token(vlnMaturity));
			// Inserts the maturity sub-directory when the path does not contain it yet
			if (!WDAPIChaine.contient(vlsSrvFilePath, vlsMaturity, 4).getBoolean()) {
				// With a directory part "in", a token "T" and a file "f.txt", the result is
				// "inT/f.txt"; if the source began with "/", the next step makes it "/inT/f.txt".
				vlsResult.setValeur(vlsSrvFilePath.opPlus(vlsMaturity).opPlus(vWD_gsXFTP_fSep).opPlus(vlsFileName));
				if (vlbWithSeparator.getBoolean() & WDAPIChaine.gauche(vlsResult, 1).opDiff(vWD_gsXFTP_fSep)) {
					vlsResult.setValeur(vWD_gsXFTP_fSep.opPlus(vlsResult));
				}
			} else {
				// The token is already in the directory, so the source path is returned unchanged.
				vlsResult.setValeur(vlpSourcePath);
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return vlsResult;
	}

	// Lists server files matching a mask and returns the CRLF-joined names through the first
	// parameter. It returns 0, 9, 1 on connection failure, 4 when at least one name came back and
	// 3 when none did or on error.
	public static WDObjet fWD_xFTP_File_List(WDObjet pListOut, WDObjet psServerFileMask, WDObjet pnMaxTrial, WDObjet psMessageHeader, WDObjet pbShowPopup, WDObjet pbTrickServerPathIntoUser)
	{
		ms_instance.initExecProcGlobale("XFTP_File_List");
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
		try
		{
			WDObjet vlmessage = new WDChaineA();
			WDObjet vlnIdConnexion = new WDEntier4();
			WDEntier4 vlenErrNr = new WDEntier4();
			WDObjet vlsUserName = new WDChaineA();
			WDObjet vlnStatus = new WDEntier4();
			WDObjet vlsStatusMessage = new WDChaineA();
			// pListOut is an out parameter and is cleared first, so each early return gives an
			// empty list.
			WDObjet vlpListOut = WDParametre.traiterParametre(pListOut, 1, false, 19);
			WDObjet vlsServerFileMask = WDParametre.traiterParametre(psServerFileMask, 2, true, 19);
			WDObjet vlnMaxTrial = WDParametre.traiterParametre(pnMaxTrial, 3, true, 8);
			WDObjet vlsMessageHeader = WDParametre.traiterParametre(psMessageHeader, 4, true, 19);
			WDObjet vlbShowPopup = WDParametre.traiterParametre(pbShowPopup, 5, true, 1);
			WDObjet vlbTrickServerPathIntoUser = WDParametre.traiterParametre(pbTrickServerPathIntoUser, 6, true, 1);
			try
			{
				vlsUserName.setValeur(vWD_gsXFTP_User);
				// Retour de la colonne des fichiers(s)
				vlpListOut.setValeur("");
			
				// TRACES
				// --------------------------------------------
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> " + "XFTP_File_List" + " : " + "Début"), vWD_gbXFTP_Traces_Actives);
			
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ gbXFTP_Is_Inited = ").opPlus(WDAPINum.numeriqueVersChaine(vWD_gbXFTP_Is_Inited)), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ sServerFileMask = ").opPlus(vlsServerFileMask), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ nMaxTrial = ").opPlus(WDAPINum.numeriqueVersChaine(vlnMaxTrial)), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ sMessageHeader = ").opPlus(vlsMessageHeader), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ bTrickServerPathIntoUser = ").opPlus(WDAPINum.numeriqueVersChaine(vlbTrickServerPathIntoUser)), vWD_gbXFTP_Traces_Actives);
			
				if (vWD_gbXFTP_Is_Inited.opEgal(false, 0)) {
					vlmessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(0), new WDChaineA("")));
					vlnStatus.setValeur(3);
					vlsStatusMessage.setValeur(vlmessage);
					return new WDEntier4(0);
				}
			
				// Rewrites the mask and user in place when parameter 6 is true; false gives 9.
				if (fWD_xFTP_Trick_SrvSubDir_Into_User(vlsServerFileMask, vlsUserName, vlbTrickServerPathIntoUser).opEgal(false,0)) {
					vlmessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(9), new WDChaineA("")));
					vlnStatus.setValeur(3);
					vlsStatusMessage.setValeur(vlmessage);
					return new WDEntier4(9);
				}
			
				vlmessage.setValeur(new WDChaineA("Récupération de la liste de fichiers: ").opPlus(vlsServerFileMask).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus(" : Répertoire [").opPlus(WDAPIFichier.fExtraitChemin(vWD_gsUnTrickedPath.getString(), 2)).opPlus("] : ").opPlus("(User = ").opPlus(vlsUserName).opPlus(")"));
				GWDCPCOL_Log.fWD_log_Str(vlmessage, new WDEntier4(3));
			
				//------------------------------------
				vlnIdConnexion.setValeur(fWD_xFTP_Connexion(vWD_gsXFTP_Server, vlsUserName, vWD_gsXFTP_Pwd, vWD_gnXFTP_Port, vlnMaxTrial, vlmessage, vlenErrNr));
				if (vlnIdConnexion.opInf(0)) {
					vlmessage.setValeur(fWD_xFTP_Status_Str(vlenErrNr, vWD_gsXFTP_Server));
					vlnStatus.setValeur(3);
					vlsStatusMessage.setValeur(vlmessage);
					return new WDEntier4(1);
				}
				else {
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP est connecté ... récupération de la taille du fichier"), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("- nIdConnexion = ").opPlus(WDAPINum.numeriqueVersChaine(vlnIdConnexion)), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("- sServerFileMask = ").opPlus(vlsServerFileMask), vWD_gbXFTP_Traces_Actives);
					
					vlmessage.setValeur(new WDChaineA("Récupération la liste des fichiers : ").opPlus(vlsServerFileMask));
					
					GWDCPCOL__Commun.fWD_trace_Str(vlmessage, vWD_gbXFTP_Traces_Actives);
					fWD_xFTP_PW_Show_Progress(vlmessage);
					
					// Recuperation de la liste du/des fichier(s)
					//------------------------------------------------------
					// La procédure de rappel COL_XFTP.XFTP_Callback_List alimente gsXFTP_List_Result
					fWD_xFTP_List_Result_Reset();
					// Success is judged from gsXFTP_List_Result, filled by the callback, and not
					// from the value this call returns.
					WDAPIFtp.ftpListeFichier(vlnIdConnexion.getInt(), vlsServerFileMask.getString(), new WDChaineA("COL_XFTP.XFTP_Callback_List"), 1);
					
					// A non-empty result is copied to the out parameter and returns 4; an empty
					// listing returns 3 with the failure popup when asked.
					if (vWD_gsXFTP_List_Result.opDiff("")) {
						vlpListOut.setValeur(vWD_gsXFTP_List_Result);
						vlnStatus.setValeur(4);
						vlsStatusMessage.setValeur(vlmessage);
						return new WDEntier4(4);
					}
					else {
						vlnStatus.setValeur(3);
						vlsStatusMessage.setValeur(vlmessage);
						return new WDEntier4(3);
					}
				}
			}
			catch (WDErreurNonFatale genErrF)
			{
				// Errors and exceptions return 3 with the runtime's text in the status message.
				GWDCPCOL_Log.fWD_log_Erreur(new WDChaineA("XFTP_File_Get_Size ! ERR ! ").opPlus(WDAPIVM.erreurInfo()));
				vlmessage.setValeur(new WDChaineA("Ne peut récupérer la liste des fichiers : ").opPlus(vlsServerFileMask).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus(" : ").opPlus(WDAPIVM.erreurInfo()));
				vlnStatus.setValeur(3);
				vlsStatusMessage.setValeur(vlmessage);
				return new WDEntier4(3);
			}
			catch (WDException wdxF)
			{
				GWDCPCOL_Log.fWD_log_Erreur(new WDChaineA("XFTP_File_Get_Size ! XCPT ! ").opPlus(WDAPIVM.exceptionInfo()));
				vlmessage.setValeur(new WDChaineA("Ne peut récupérer la liste des fichiers : ").opPlus(vlsServerFileMask).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus(" : ").opPlus(WDAPIVM.exceptionInfo()));
				vlnStatus.setValeur(3);
				vlsStatusMessage.setValeur(vlmessage);
				return new WDEntier4(3);
			}
			finally {
				// Runs on every exit: disconnects, closes the progress window, shows one popup
				// when asked and a message exists, and clears gbXFTP_Is_Busy.
				fWD_xFTP_Deconnecte(vlnIdConnexion);
				fWD_xFTP_PW_Ferme();
				if (vlbShowPopup.getBoolean() && vlsStatusMessage.opDiff("")) {
					if (vlnStatus.opEgal(4,0)) GWDCPCOL__Commun.fWD_success_Popup(vlsStatusMessage); else GWDCPCOL__Commun.fWD_echec_Popup(vlsStatusMessage);
				}
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> " + "XFTP_File_List" + " : " + "Fin"), vWD_gbXFTP_Traces_Actives);
				vWD_gbXFTP_Is_Busy.setValeur(false);
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	// Tells whether the FTP server accepts a login, optionally after checking internet access
	// first, and returns a boolean.
	public static WDObjet fWD_xFTP_Serveur_Disponible(WDObjet pbTestInternetConnection)
	{
		ms_instance.initExecProcGlobale("XFTP_Serveur_Disponible");
		try
		{
			WDEntier4 vlenErrNr = new WDEntier4();
			WDObjet vlnIDConnexion = new WDEntier4();
			WDObjet vlbTestInternetConnection = WDParametre.traiterParametre(pbTestInternetConnection, 1, true, 1);
			if (vlbTestInternetConnection.getBoolean())
			{
				// With the check on, no internet returns false, and outside the simulator the
				// Android connectivity check must also pass.
				if (WDAPINet.internetConnecte().getBoolean())
				{
					if (!WDAPIVM.enModeSimulateur().getBoolean() && !GWDCPCOL_System_Android.ANDROID_InternetConnecté())
					{
						return new WDBooleen(false);
					}
				}
				else
				{
					return new WDBooleen(false);
				}
			}
			if (!vWD_gbXFTP_Is_Inited.getBoolean())
			{
				// Loads the stored settings on first use, so the check also works before any
				// explicit initialisation.
				fWD_xFTP_Init_Server_From_Empreinte();
			}
			// One attempt (MaxTrial 1), no title and no fatal-error dialog; a successful
			// connection is closed at once, so the result only says whether a login worked.
			vlnIDConnexion.setValeur(fWD_xFTP_Connexion(vWD_gsXFTP_Server, vWD_gsXFTP_User, vWD_gsXFTP_Pwd, vWD_gnXFTP_Port, new WDEntier4(1), new WDChaineA(""), vlenErrNr, new WDBooleen(false)));
			if (vlnIDConnexion.opInf(0)) {
				return new WDBooleen(false);
			}
			else {
				fWD_xFTP_Deconnecte(vlnIDConnexion);
				return new WDBooleen(true);
			}
			
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	// Same check with the internet test turned on.
	public static WDObjet fWD_xFTP_Serveur_Disponible()
	{
		return fWD_xFTP_Serveur_Disponible(new WDBooleen(true));
	}

	// Wraps ftpFichierExiste; an error or exception gives true unless its upper-cased text
	// contains "N'EXISTE PAS".
	public static WDObjet fWD_fTP_Fichier_Existe(WDObjet pnIdConnexion, WDObjet psCheminFichier)
	{
		ms_instance.initExecProcGlobale("FTP_Fichier_Existe");
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
		try
		{
			WDObjet vlp_fTP_Fichier_Existe = new WDBooleen();
			WDObjet vlpnIdConnexion = WDParametre.traiterParametre(pnIdConnexion, 1, true, 8);
			WDObjet vlpsCheminFichier = WDParametre.traiterParametre(psCheminFichier, 2, true, 19);
			try
			{
				vlp_fTP_Fichier_Existe.setValeur(WDAPIFtp.ftpFichierExiste(vlpnIdConnexion.getInt(), vlpsCheminFichier.getString()));
			}
			catch (WDErreurNonFatale genErrF)
			{
				// Only an explicit "does not exist" error counts as a missing file
				vlp_fTP_Fichier_Existe.setValeur(WDAPIChaine.contient(WDAPIChaine.majuscule(WDAPIVM.erreurInfo()), new WDChaineA("N'EXISTE PAS")).getBoolean() == false);
			}
			catch (WDException wdxF)
			{
				// Exceptions follow the same rule, read from the exception's own text.
				vlp_fTP_Fichier_Existe.setValeur(WDAPIChaine.contient(WDAPIChaine.majuscule(WDAPIVM.exceptionInfo()), new WDChaineA("N'EXISTE PAS")).getBoolean() == false);
			}
			// For example an error reading "Le fichier n'existe pas" gives false, while a timeout
			// message without that phrase gives true.
			return vlp_fTP_Fichier_Existe;
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	// "COL_XFTP" is the prefix used in the callback name passed to ftpListeFichier,
	// "COL_XFTP.XFTP_Callback_List".
	@Override
	protected String getNomCollection()
	{
		return "COL_XFTP";
	}

}
