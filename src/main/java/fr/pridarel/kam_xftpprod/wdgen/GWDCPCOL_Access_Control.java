/*
 * Global procedures that query the access-control service over HTTP GET for an app and a device
 * model: AC_Get_Access_Rights returns the rights mask and AC_Get_Empreinte saves the fingerprint
 * reply to a file. init creates and registers the three globals; before it runs they hold
 * WDVarNonAllouee.ref. url reads the service root on every request, so AC_Set_Web_Service_Root
 * affects later calls only. Each procedure wraps its body in initExecProcGlobale and
 * finExecProcGlobale, the latter in finally so it also runs on an early return or an exception.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIHttp;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Access control: the rights bit mask (gnAR) comes only from the access-control web service,
 * GET <root>/access_rights?app=..&model=.. answering a number; no answer or any other answer
 * means 0 (no rights). GET <root>/empreinte?app=..&model=.. answers the fingerprint file.
 */
public class GWDCPCOL_Access_Control extends WDCollProcAndroid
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

	public static final GWDCPCOL_Access_Control getInstance()
	{
		return ms_instance;
	}

	@Override
	protected String getNomCollection()
	{
		return "COL_Access_Control";
	}

	private static final GWDCPCOL_Access_Control ms_instance = new GWDCPCOL_Access_Control();
	/**
	 * AC_Init resets it to 0; AC_Get_Access_Rights returns its mask without storing it here.
	 */
	public static WDObjet vWD_gnAR = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsDeviceModel = WDVarNonAllouee.ref;
	/**
	 * Read by url on every request; a trailing slash is optional.
	 */
	public static WDObjet vWD_gsAC_Web_Service_Root = WDVarNonAllouee.ref;

	public static void init()
	{
		ms_instance.initDeclarationCollection();
		try
		{
			vWD_gnAR = new WDEntier4();
			ms_instance.declarerVariableGlobale("gnAR", vWD_gnAR);
			vWD_gsDeviceModel = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsDeviceModel", vWD_gsDeviceModel);
			vWD_gsAC_Web_Service_Root = new WDChaineA();
			vWD_gsAC_Web_Service_Root.setValeur("https://access-control.example/appli/android_droit");
			ms_instance.declarerVariableGlobale("gsAC_Web_Service_Root", vWD_gsAC_Web_Service_Root);
		}
		finally
		{
			// In finally so the declaration phase is closed even if creating a variable throws.
			finDeclarationCollection();
		}
	}

	public static void term()
	{
		ms_instance.initTerminaisonCollection();
		finTerminaisonCollection();
	}

	/**
	 * Starts a check: no rights until the service answers, and the device model is read from the
	 * system (spaces as "_").
	 */
	public static void fWD_aC_Init(WDObjet vWD_psRepertoire)
	{
		ms_instance.initExecProcGlobale("AC_Init");
		try
		{
			// The directory only appears in the trace line below.
			WDObjet vWD_sRepertoire = WDParametre.traiterParametre(vWD_psRepertoire, 1, true, 19);
			vWD_gnAR.setValeur(0);
			vWD_gsDeviceModel.setValeur(GWDCPCOL_Java_Android.JAVA_Get_Model());
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("AC_Init : [")).opPlus(vWD_sRepertoire).opPlus("] modèle ").opPlus(vWD_gsDeviceModel), GWDCPCOL__Commun.vWD_gb__Commun_Traces_Actives);
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	public static void fWD_aC_Set_Web_Service_Root(WDObjet vWD_psURL)
	{
		ms_instance.initExecProcGlobale("AC_Set_Web_Service_Root");
		try
		{
			// Stored as given; url adds the missing '/' before the service name.
			vWD_gsAC_Web_Service_Root.setValeur(WDParametre.traiterParametre(vWD_psURL, 1, true, 19));
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	/**
	 * Returns the rights bit mask answered by the service, 0 when it does not answer or answers
	 * anything but a number.
	 */
	public static WDObjet fWD_aC_Get_Access_Rights(WDObjet vWD_psAppli, WDObjet vWD_psModele)
	{
		ms_instance.initExecProcGlobale("AC_Get_Access_Rights");
		try
		{
			WDObjet vWD_sAppli = WDParametre.traiterParametre(vWD_psAppli, 1, true, 19);
			WDObjet vWD_sModele = WDParametre.traiterParametre(vWD_psModele, 2, true, 19);
			WDObjet vWD_bOK = new WDBooleen();
			WDObjet vWD_sReponse = new WDChaineA();
			// Starts at 0, so every failure below leaves the result at no rights.
			WDEntier4 vWD_nDroits = new WDEntier4(0);
			// HTTPRequete gives a success flag; the body is fetched with HTTPDonneResultat only
			// when it is true.
			vWD_bOK.setValeur(WDAPIHttp.HTTPRequete(url("access_rights", vWD_sAppli, vWD_sModele)));
			if (vWD_bOK.opEgal(true, 0))
			{
				vWD_sReponse.setValeur(WDAPIHttp.HTTPDonneResultat());
				String sReponse = vWD_sReponse.getString().trim();
				// One to nine digits, at most 999,999,999, always fit an int, so parseInt cannot
				// overflow; '-5', '12a' or an empty reply stay 0, while ' 42\n' trims to '42' and
				// gives 42.
				if (sReponse.matches("[0-9]{1,9}"))
				{
					vWD_nDroits.setValeur(Integer.parseInt(sReponse));
				}
			}
			// An explicit answer of 0 is logged like a failure, since both leave the result at 0.
			if (vWD_nDroits.opEgal(0, 0))
			{
				GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("AC_Get_Access_Rights : aucun droit pour ")).opPlus(vWD_sAppli));
			}
			return vWD_nDroits;
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	/**
	 * Writes the fingerprint answered by the service to <syst>/<app>.bin; nothing is written when
	 * the service does not answer or its answer holds no "Version=<number>" line.
	 */
	public static void fWD_aC_Get_Empreinte(WDObjet vWD_psAppli, WDObjet vWD_psModele)
	{
		ms_instance.initExecProcGlobale("AC_Get_Empreinte");
		try
		{
			WDObjet vWD_sAppli = WDParametre.traiterParametre(vWD_psAppli, 1, true, 19);
			WDObjet vWD_sModele = WDParametre.traiterParametre(vWD_psModele, 2, true, 19);
			WDObjet vWD_bOK = new WDBooleen();
			WDObjet vWD_sReponse = new WDChaineA();
			WDObjet vWD_sChemin = new WDChaineA();
			WDObjet vWD_nFic = new WDEntier4();
			// The path is built before the request: the app name in lower case plus '.bin',
			// appended to the common system directory.
			vWD_sChemin.setValeur(((WDObjet) WDAPIChaine.completeRep(GWDCPCOL__Commun.vWD_gsKamstrupSyst.getString())).opPlus(WDAPIChaine.minuscule(vWD_sAppli)).opPlus(".bin"));
			vWD_bOK.setValeur(WDAPIHttp.HTTPRequete(url("empreinte", vWD_sAppli, vWD_sModele)));
			if (vWD_bOK.opEgal(true, 0))
			{
				vWD_sReponse.setValeur(WDAPIHttp.HTTPDonneResultat());
			}
			// MULTILINE lets ^ and $ match at each line, so the Version line may be anywhere in
			// the reply; CASE_INSENSITIVE also accepts 'version=3'. A failed request leaves the
			// reply empty, so it stops here.
			if (!java.util.regex.Pattern.compile("^\\s*Version\\s*=\\s*[0-9]+\\s*$", java.util.regex.Pattern.MULTILINE | java.util.regex.Pattern.CASE_INSENSITIVE).matcher(vWD_sReponse.getString()).find())
			{
				GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("AC_Get_Empreinte : pas d'empreinte pour ")).opPlus(vWD_sAppli));
				return;
			}
			vWD_nFic.setValeur(WDAPIFichier.fCree(vWD_sChemin.getString()));
			// fCree gives -1 when the file cannot be created.
			if (vWD_nFic.opEgal(-1, 0))
			{
				GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("AC_Get_Empreinte : impossible de créer ")).opPlus(vWD_sChemin));
				return;
			}
			// The whole reply, line breaks included, goes out in one write before the file is
			// closed.
			WDAPIFichier.fEcritLigne(vWD_nFic.getInt(), vWD_sReponse.getString());
			WDAPIFichier.fFerme(vWD_nFic.getInt());
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	/**
	 * Both query values are URL-encoded as UTF-8, e.g. model 'SM A5' becomes 'SM+A5'.
	 */
	private static String url(String sService, WDObjet vWD_sAppli, WDObjet vWD_sModele)
	{
		String sRacine = vWD_gsAC_Web_Service_Root.getString();
		try
		{
			return sRacine + (sRacine.endsWith("/") ? "" : "/") + sService
					+ "?app=" + java.net.URLEncoder.encode(vWD_sAppli.getString(), "UTF-8")
					+ "&model=" + java.net.URLEncoder.encode(vWD_sModele.getString(), "UTF-8");
		}
		catch (java.io.UnsupportedEncodingException e)
		{
			// Every Java platform supports UTF-8, so this only turns the checked exception into an
			// unchecked one.
			throw new IllegalStateException(e);
		}
	}
}
