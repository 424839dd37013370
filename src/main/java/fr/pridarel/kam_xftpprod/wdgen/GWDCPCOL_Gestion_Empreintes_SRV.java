package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Fingerprint file (<syst>/<app>.bin): plain ANSI text, one "Key=Value" per line with the keys
 * Version, Server, User, Password and Port (keys in any case; a key may repeat for further
 * entries). Empreinte_Process reads it; the xFTP_Get_* procedures hand out the settings it holds.
 */
public class GWDCPCOL_Gestion_Empreintes_SRV extends WDCollProcAndroid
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

	public static final GWDCPCOL_Gestion_Empreintes_SRV getInstance()
	{
		return ms_instance;
	}

	@Override
	protected String getNomCollection()
	{
		return "COL_Gestion_Empreintes_SRV";
	}

	private static final GWDCPCOL_Gestion_Empreintes_SRV ms_instance = new GWDCPCOL_Gestion_Empreintes_SRV();
	public static WDObjet vWD_gnEmpreinte_Version = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsEmpreinte_Contenu = WDVarNonAllouee.ref;

	public static void init()
	{
		ms_instance.initDeclarationCollection();
		try
		{
			vWD_gnEmpreinte_Version = new WDEntier4();
			ms_instance.declarerVariableGlobale("gnEmpreinte_Version", vWD_gnEmpreinte_Version);
			vWD_gsEmpreinte_Contenu = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsEmpreinte_Contenu", vWD_gsEmpreinte_Contenu);
		}
		finally
		{
			finDeclarationCollection();
		}
	}

	public static void term()
	{
		ms_instance.initTerminaisonCollection();
		finTerminaisonCollection();
	}

	/**
	 * Reads the fingerprint file and keeps its settings. Returns its version, 0 when the file is
	 * absent or unreadable (the settings are then empty).
	 */
	public static WDObjet fWD_empreinte_Process(WDObjet vWD_psChemin)
	{
		ms_instance.initExecProcGlobale("Empreinte_Process");
		try
		{
			WDObjet vWD_sChemin = WDParametre.traiterParametre(vWD_psChemin, 1, true, 19);
			vWD_gsEmpreinte_Contenu.setValeur("");
			if (WDAPIFichier.fFichierExiste(vWD_sChemin.getString()).getBoolean())
			{
				try
				{
					vWD_gsEmpreinte_Contenu.setValeur(new String(java.nio.file.Files.readAllBytes(new java.io.File(vWD_sChemin.getString()).toPath()), java.nio.charset.StandardCharsets.ISO_8859_1));
				}
				catch (java.io.IOException e)
				{
					GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("Empreinte_Process : lecture impossible de ")).opPlus(vWD_sChemin));
				}
			}
			return new WDEntier4(entier(valeur("Version", 255, 1)));
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	// The four getters take (nTailleMax, nEntree): the value is cut to nTailleMax characters, and
	// nEntree picks the n-th occurrence of the key (1 = the first).
	public static WDObjet fWD_xFTP_Get_Server(WDObjet vWD_pnTailleMax, WDObjet vWD_pnEntree)
	{
		return get("xFTP_Get_Server", "Server", vWD_pnTailleMax, vWD_pnEntree);
	}

	public static WDObjet fWD_xFTP_Get_User(WDObjet vWD_pnTailleMax, WDObjet vWD_pnEntree)
	{
		return get("xFTP_Get_User", "User", vWD_pnTailleMax, vWD_pnEntree);
	}

	public static WDObjet fWD_xFTP_Get_Password(WDObjet vWD_pnTailleMax, WDObjet vWD_pnEntree)
	{
		return get("xFTP_Get_Password", "Password", vWD_pnTailleMax, vWD_pnEntree);
	}

	public static WDObjet fWD_xFTP_Get_Port(WDObjet vWD_pnTailleMax, WDObjet vWD_pnEntree)
	{
		return new WDEntier4(entier(get("xFTP_Get_Port", "Port", vWD_pnTailleMax, vWD_pnEntree).getString()));
	}

	private static WDObjet get(String sProc, String sCle, WDObjet vWD_pnTailleMax, WDObjet vWD_pnEntree)
	{
		ms_instance.initExecProcGlobale(sProc);
		try
		{
			WDObjet vWD_nTailleMax = WDParametre.traiterParametre(vWD_pnTailleMax, 1, true, 8);
			WDObjet vWD_nEntree = WDParametre.traiterParametre(vWD_pnEntree, 2, true, 8);
			return new WDChaineA(valeur(sCle, vWD_nTailleMax.getInt(), vWD_nEntree.getInt()));
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	private static String valeur(String sCle, int nTailleMax, int nEntree)
	{
		for (String sLigne : vWD_gsEmpreinte_Contenu.getString().split("\r?\n"))
		{
			int nEgal = sLigne.indexOf('=');
			if (nEgal > 0 && sLigne.substring(0, nEgal).trim().equalsIgnoreCase(sCle) && --nEntree == 0)
			{
				String sValeur = sLigne.substring(nEgal + 1).trim();
				return sValeur.length() > nTailleMax ? sValeur.substring(0, Math.max(nTailleMax, 0)) : sValeur;
			}
		}
		return "";
	}

	private static int entier(String s)
	{
		return s.matches("[0-9]{1,9}") ? Integer.parseInt(s) : 0;
	}
}
