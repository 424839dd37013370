/*
 * Wraps one HTTP GET web service for the rest of the app and keeps two shared globals: the service
 * root URL and the last XML response. init declares both globals, then seeds the URL through
 * Web_Service_Set_Root. Web_Services_Send builds a query string from up to five optional values,
 * sends the request, parses the reply into gXmlFlux and returns true only when that parse
 * succeeds. Web_Services_Serveur_Disponible answers whether the network can be used before a send
 * is tried. Every procedure opens with initExecProcGlobale and closes with finExecProcGlobale in a
 * finally block, so the runtime context is released on return and on exception.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIHttp;
import fr.pcsoft.wdjava.api.WDAPINet;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.api.WDAPIXmlDINO;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.xml.dino.WDXMLDocument;

public class GWDCPCOL_Web_Services_Kamstrup extends WDCollProcAndroid
{
	/**
	 * Single shared instance; the static procedures route their declaration and execution
	 * bookkeeping through it.
	 */
	private static final GWDCPCOL_Web_Services_Kamstrup ms_instance = new GWDCPCOL_Web_Services_Kamstrup();

	/**
	 * Both globals stay unallocated until init replaces them, so no procedure here should run
	 * before init.
	 */
	public static WDObjet vWD_gXmlFlux = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsWebServiceURL = WDVarNonAllouee.ref;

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

	public static final GWDCPCOL_Web_Services_Kamstrup getInstance()
	{
		return ms_instance;
	}

	public static void init()
	{
		// Globals must be declared between initDeclarationCollection and finDeclarationCollection;
		// the finally block closes that phase even if a declaration throws.
		ms_instance.initDeclarationCollection();
		try
		{
			vWD_gXmlFlux = new WDInstance(new WDXMLDocument());
			ms_instance.declarerVariableGlobale("gXmlFlux", vWD_gXmlFlux);
			vWD_gsWebServiceURL = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsWebServiceURL", vWD_gsWebServiceURL);
			// Seeds the default root, so a send with an empty URL has a target before any caller
			// sets one.
			fWD_web_Service_Set_Root(new WDChaineA("https://asset-service.example"));
		}
		finally
		{
			finDeclarationCollection();
		}
	}

	@Override
	protected String getNomCollection()
	{
		return "COL_Web_Services_Kamstrup";
	}

	public static void term()
	{
		ms_instance.initTerminaisonCollection();
		finTerminaisonCollection();
	}

	public static void fWD_web_Service_Set_Root(WDObjet _param_sURL)
	{
		// The name passed here must match the procedure's runtime name, because finExecProcGlobale
		// closes the context this call opened.
		ms_instance.initExecProcGlobale("Web_Service_Set_Root");
		try
		{
			WDObjet sURL = WDParametre.traiterParametre(_param_sURL, 1, true, 19);
			// setValeur copies the value into the existing global object, so any reference the
			// runtime already holds to that object stays valid.
			vWD_gsWebServiceURL.setValeur(sURL);
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	public static WDObjet fWD_web_Services_Send(WDObjet _param_sURL, WDObjet _param_bAfficheErreurs, WDObjet _param_sStrP1, WDObjet _param_sStrP2, WDObjet _param_sStrP3, WDObjet _param_sStrP4, WDObjet _param_sStrP5)
	{
		ms_instance.initExecProcGlobale("Web_Services_Send");
		try
		{
			WDObjet sWDRequeteURL = new WDChaineA();
			WDObjet sWDMsgErreur = new WDChaineA();
			WDObjet bWDErreur = new WDBooleen();
			WDObjet bWDSuccess = new WDBooleen();

			WDObjet sURL = WDParametre.traiterParametre(_param_sURL, 1, true, 19);
			WDObjet bAfficheErreurs = WDParametre.traiterParametre(_param_bAfficheErreurs, 2, true, 1);
			WDObjet sStrP1 = WDParametre.traiterParametre(_param_sStrP1, 3, true, 19);
			WDObjet sStrP2 = WDParametre.traiterParametre(_param_sStrP2, 4, true, 19);
			WDObjet sStrP3 = WDParametre.traiterParametre(_param_sStrP3, 5, true, 19);
			WDObjet sStrP4 = WDParametre.traiterParametre(_param_sStrP4, 6, true, 19);
			WDObjet sStrP5 = WDParametre.traiterParametre(_param_sStrP5, 7, true, 19);

			// The same call description is written to the log at level 3 and also sent to the
			// trace.
			GWDCPCOL_Log.fWD_log_Str(new WDChaineA("Appel du WS : \r\nURL = ").opPlus(sURL).opPlus("\r\n").opPlus("sStrP1 = ").opPlus(sStrP1).opPlus("\r\n").opPlus("sStrP2 = ").opPlus(sStrP2).opPlus("\r\n").opPlus("sStrP3 = ").opPlus(sStrP3).
					opPlus("\r\n").opPlus("sStrP4 = ").opPlus(sStrP4).opPlus("\r\n").opPlus("sStrP5 = ").opPlus(sStrP5), new WDEntier4(3));
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("Appel du WS : \r\nURL = ").opPlus(sURL).opPlus("\r\n").opPlus("sStrP1 = ").opPlus(sStrP1).opPlus("\r\n").opPlus("sStrP2 = ").opPlus(sStrP2).opPlus("\r\n").opPlus("sStrP3 = ").opPlus(sStrP3).
					opPlus("\r\n").opPlus("sStrP4 = ").opPlus(sStrP4).opPlus("\r\n").opPlus("sStrP5 = ").opPlus(sStrP5), new WDBooleen(false));

			// An empty URL falls back to the stored root, and a non-empty URL replaces it for
			// later calls. For example, sending with "u2" and then with "" targets "u2" both
			// times.
			if (sURL.opEgal("",0))
			{
				sURL.setValeur(vWD_gsWebServiceURL);
			}
			else
			{
				vWD_gsWebServiceURL.setValeur(sURL);
			}

			// "?" is always appended, so a call with every parameter empty requests "URL?".
			sWDRequeteURL.setValeur(sURL.opPlus("?"));

			// Parameters are chained: each one is added only if every earlier one is non-empty.
			// P1="x", P2="", P3="z" gives "URL?a=x", and c is dropped. Each value is URL-encoded.
			if (sStrP1.opDiff(""))
			{
				sWDRequeteURL.setValeur(sWDRequeteURL.opPlus(new WDChaineA("a=").opPlus(android.net.Uri.encode(sStrP1.getString()))));
				if (sStrP2.opDiff(""))
				{
					sWDRequeteURL.setValeur(sWDRequeteURL.opPlus(new WDChaineA("&b=").opPlus(android.net.Uri.encode(sStrP2.getString()))));
					if (sStrP3.opDiff(""))
					{
						sWDRequeteURL.setValeur(sWDRequeteURL.opPlus(new WDChaineA("&c=").opPlus(android.net.Uri.encode(sStrP3.getString()))));
						if (sStrP4.opDiff(""))
						{
							sWDRequeteURL.setValeur(sWDRequeteURL.opPlus(new WDChaineA("&d=").opPlus(android.net.Uri.encode(sStrP4.getString()))));
							if (sStrP5.opDiff(""))
							{
								sWDRequeteURL.setValeur(sWDRequeteURL.opPlus(new WDChaineA("&e=").opPlus(android.net.Uri.encode(sStrP5.getString()))));
							}
						}
					}
				}
			}

			WDAPIDivers.sablier(new WDBooleen(true).getInt());
			// Clears the previous response so a failed call leaves no stale document in gXmlFlux.
			WDAPIVM.variableRAZ(vWD_gXmlFlux);
			// Failure is assumed until parsing succeeds; an HTTP failure or a caught exception
			// leaves this true.
			bWDErreur.setValeur(true);
			bWDSuccess.setValeur(WDAPIHttp.HTTPRequete(sWDRequeteURL.getString()));
			if (bWDSuccess.opEgal(true,0))
			{
				WDObjet sWDResultat = new WDChaineA();
				sWDResultat.setValeur(WDAPIHttp.HTTPDonneResultat());
				try
				{
					vWD_gXmlFlux.setValeur(WDAPIXmlDINO.xmlOuvre(sWDResultat, 1));
					// ErreurDetectee is read right after xmlOuvre, so a parse error reported
					// without an exception still counts as a failure.
					bWDErreur.setValeur(WDObjet.ErreurDetectee);
				}
				catch (WDException e)
				{
					GWDCPCOL_Log.fWD_log_Erreur(new WDChaineA("Exception : ").opPlus(WDAPIVM.exceptionInfo()));
				}
				finally
				{
					// Resets the exception state so a parse failure becomes a false return and
					// does not propagate.
					WDException.reset();
				}
			}
			else
			{
				GWDCPCOL_Log.fWD_log_Erreur(new WDChaineA("Erreur HTTP : ").opPlus(WDAPIVM.erreurInfo()));
			}
			// Turns off the busy cursor that was turned on before the request, on both the success
			// path and the failure path.
			WDAPIDivers.sablier(new WDBooleen(false).getInt());

			if (bWDErreur.opEgal(true,0))
			{
				// erreurInfo is read here, after the request and parse, so the message carries the
				// latest runtime error text.
				sWDMsgErreur.setValeur(new WDChaineA("Impossible d'ouvrir le WEB SERVICE:\r\n").opPlus(sURL).opPlus("\r\n").opPlus(WDAPIVM.erreurInfo()));
				GWDCPCOL_Log.fWD_log_Erreur(sWDMsgErreur);

				if (bAfficheErreurs.getBoolean())
				{
					WDAPIDialogue.info(sWDMsgErreur.getString());
				}
				return new WDBooleen(false);
			}
			else
			{
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("Le SRV a renvoyé un flux XML"), new WDBooleen(false));
				// A true result means gXmlFlux now holds the parsed reply for callers to read.
				return new WDBooleen(true);
			}

		}
		finally
		{
			finExecProcGlobale();
		}
	}

	public static WDObjet fWD_web_Services_Serveur_Disponible(WDObjet _param_bVerifierInternetConnected)
	{
		ms_instance.initExecProcGlobale("Web_Services_Serveur_Disponible");
		try
		{
			WDObjet bRC = new WDBooleen();

			WDObjet bVerifierInternetConnected = WDParametre.traiterParametre(_param_bVerifierInternetConnected, 1, true, 0);

			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("Web_Services_Serveur_Disponible : START"), new WDBooleen(false));

			// When this check is requested and fails, the procedure returns false at once; when it
			// passes, its result is overwritten by the checks below.
			if (bVerifierInternetConnected.getBoolean())
			{
				bRC.setValeur(WDAPINet.internetConnecte());
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("Web_Services_Serveur_Disponible : InternetConnecté () = ").opPlus(bRC), new WDBooleen(false));
				if (bRC.opEgal(false,0))
				{
					return new WDBooleen(false);
				}
			}

			// In the Android simulator the connection is assumed to be available
			if (WDAPIVM.enModeSimulateurAndroid().getBoolean())
			{
				bRC.setValeur(true);
			}
			else
			{
				bRC.setValeur(GWDCPCOL_System_Android.ANDROID_InternetConnecté());
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("ANDROID_Internet_Connected : Out : bRC = ").opPlus(bRC), new WDBooleen(false));
			}

			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("Web_Services_Serveur_Disponible : END"), new WDBooleen(false));
			return bRC;
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	public static WDObjet fWD_web_Services_Serveur_Disponible()
	{
		// The overload without arguments always runs the extra internet check.
		return fWD_web_Services_Serveur_Disponible(new WDBooleen(true));
	}


}
