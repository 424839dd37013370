/*
 * Formats, parses and shifts dates and date-times for the project through static procedures:
 * MySQL-style and day-first strings, timestamped file names, and shifts by days, weeks, months or
 * years. Each procedure runs on the single collection instance, bracketed by initExecProcGlobale
 * and finExecProcGlobale. Décale_Date picks Décale_Jours, Décale_Mois or Décale_Années by period
 * code, and traces each step through GWDCPCOL__Commun.fWD_trace_Str with the shared flag
 * gbHelpers_DateTime_Traces_Actives. That flag holds WDVarNonAllouee.ref until init declares it as
 * a boolean set to false. Several procedures catch WDException and return a fallback value ("",
 * "???" or a void) instead of throwing.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIMath;
import fr.pcsoft.wdjava.api.WDAPINum;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVoid;

/**
 * Collection of global procedures bound to the project GWDPKam_XFTPprod; all its state is static
 * and reached through the eagerly built instance ms_instance.
 */
public class GWDCPCOL_Helpers_DateTime extends WDCollProcAndroid
{
	/** Instance unique de la classe */
	private final static GWDCPCOL_Helpers_DateTime ms_instance = new GWDCPCOL_Helpers_DateTime();
	/** Déclaration de la collection */
	public static WDObjet vWD_gbHelpers_DateTime_Traces_Actives = WDVarNonAllouee.ref;
	/**
	 * The owning project and the element set are the same project singleton.
	 */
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
	/**
	 * Returns the one instance; every procedure below uses it to open and close its execution
	 * context.
	 */
	public static final GWDCPCOL_Helpers_DateTime getInstance()
	{
		return ms_instance;
	}
	/**
	 * Declares the collection's globals. The trace flag is created as a boolean, set to false and
	 * registered under its procedure-language name. finDeclarationCollection runs in finally, so
	 * the declaration phase is closed even if creation or registration throws.
	 */
	public static void init()
	{
		ms_instance.initDeclarationCollection();
		try
		{
			vWD_gbHelpers_DateTime_Traces_Actives = new WDBooleen();
			// Traces stay off unless other code sets this flag to true; every trace call in this
			// collection receives it.
			vWD_gbHelpers_DateTime_Traces_Actives.setValeur(false);
			ms_instance.declarerVariableGlobale("gbHelpers_DateTime_Traces_Actives", vWD_gbHelpers_DateTime_Traces_Actives);
		}
		finally
		{
			finDeclarationCollection();
		}
	}
	/**
	 * Opens and immediately ends the termination phase; nothing is released in between.
	 */
	public static void term()
	{
		ms_instance.initTerminaisonCollection();
		finTerminaisonCollection();
	}
	//********************* Collection : "COL_Helpers_DateTime" *********************
	//1./ Name : DateTime_To_StrMySQL
	//		   Comments :  Transformer une date-heure en format MySQL AAAA-MM-JJ HH:MM:SS
	static public WDObjet fWD_dateTime_To_StrMySQL(WDObjet pW_dtDateHeure)
	{
		// Like every procedure, this opens with initExecProcGlobale and closes with
		// finExecProcGlobale in finally, so an early return closes it too.
		ms_instance.initExecProcGlobale("DateTime_To_StrMySQL");
		try
		{
			WDObjet result = new WDChaineA();
			// The parameter is normalised as parameter 1 before any of its properties are read.
			pW_dtDateHeure = WDParametre.traiterParametre(pW_dtDateHeure, 1, true, 26);
			try
			{
				// The date part is written as AAAA-MM-JJ and the time part as HH:MM:SS, joined by
				// one space, which gives the layout of a MySQL DATETIME literal.
				result.setValeur(((WDObjet)WDAPIDate.dateVersChaine(pW_dtDateHeure.getProp(EWDPropriete.PROP_PARTIEDATE), "AAAA-MM-JJ")).opPlus(" ").opPlus(WDAPIDate.heureVersChaine(pW_dtDateHeure.getProp(EWDPropriete.PROP_PARTIEHEURE), "HH:MM:SS")));
			}
			catch (WDException __WDE__1)
			{
				result.setValeur(((WDObjet)new WDChaineA("XCPT Initialisation FEN_Intro : ")).opPlus(WDAPIVM.exceptionInfo()));
				// On a WDException the caller gets an empty string rather than the exception.
				result.setValeur("");
				return result;
			}
			return result;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\DateTime_To_StrMySQL
	
	//2./ Name : DateTimeStr
	//		   Comments : Transformer une date-heure en chaîne JJ/MM/AAAA, suivie de l'heure selon le format demandé
	static public WDObjet fWD_dateTimeStr(WDObjet pW_dtDateHeure, WDObjet pW_nFormat/*Long*/)
	{
		// The format code selects the time layout. Code 1 gives "JJ/MM/AAAA à HH:MM:SS" and code 3
		// gives "JJ/MM/AAAA à HH:MM". Any other value gives "JJ/MM/AAAA HH:MM:SS" with no "à".
		ms_instance.initExecProcGlobale("DateTimeStr");
		try
		{
			WDObjet result = new WDChaineA();
			pW_dtDateHeure = WDParametre.traiterParametre(pW_dtDateHeure, 1, true, 26);
			try
			{
				// In all three branches, only the first six characters of the time part are handed
				// to heureVersChaine.
				if(pW_nFormat.opEgal(1, 0))
				{
					//Format court
					result.setValeur(((WDObjet)WDAPIDate.dateVersChaine(pW_dtDateHeure.getProp(EWDPropriete.PROP_PARTIEDATE), "JJ/MM/AAAA")).opPlus(" à ").opPlus(WDAPIDate.heureVersChaine(WDAPIChaine.gauche(pW_dtDateHeure.getProp(EWDPropriete.PROP_PARTIEHEURE), 6), "HH:MM:SS")));
				}
				else if(pW_nFormat.opEgal(3, 0))
				{
					//Format nuance
					result.setValeur(((WDObjet)WDAPIDate.dateVersChaine(pW_dtDateHeure.getProp(EWDPropriete.PROP_PARTIEDATE), "JJ/MM/AAAA")).opPlus(" à ").opPlus(WDAPIDate.heureVersChaine(WDAPIChaine.gauche(pW_dtDateHeure.getProp(EWDPropriete.PROP_PARTIEHEURE), 6), "HH:MM")));
				}
				else
				{
					//Format long
					result.setValeur(((WDObjet)WDAPIDate.dateVersChaine(pW_dtDateHeure.getProp(EWDPropriete.PROP_PARTIEDATE), "JJ/MM/AAAA")).opPlus(" ").opPlus(WDAPIDate.heureVersChaine(WDAPIChaine.gauche(pW_dtDateHeure.getProp(EWDPropriete.PROP_PARTIEHEURE), 6), "HH:MM:SS")));
				}
				// An empty result is replaced with "???", the same marker returned when an
				// exception is caught, so this procedure never returns an empty string.
				if(result.opEgal("", 0))
				{
					result.setValeur("???");
				}
			}
			catch (WDException __WDE__1)
			{
				result.setValeur(((WDObjet)new WDChaineA("XCPT Initialisation FEN_Intro : ")).opPlus(WDAPIVM.exceptionInfo()));
				result.setValeur("???");
				return result;
			}
			return result;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\DateTimeStr
	
	//3./ Name : StrDateTime
	//		   Comments : Tentative de parsing et rendu d'un format local JJ/MM/AAAA HH:MM:SS
	static public WDObjet fWD_strDateTime(WDObjet pW_chaineDateTime)
	{
		// Expects "JJ/MM/AAAA HH:MM:SS". The first 10 characters are parsed as the date. The last
		// 8 characters have their colons removed and "000" appended, so "14:05:09" becomes
		// "140509000", which opPlus joins to the parsed date. No WDException is caught here, so a
		// parse failure reaches the caller.
		ms_instance.initExecProcGlobale("StrDateTime");
		try
		{
			WDObjet result = new WDDateHeure();
			result.setValeur(((WDObjet)WDAPIDate.chaineVersDate(WDAPIChaine.gauche(pW_chaineDateTime, 10).getString(), "JJ/MM/AAAA")).opPlus(WDAPIChaine.remplace(WDAPIChaine.droite(pW_chaineDateTime, 8), new WDChaineA(":"), new WDChaineA(""))).opPlus("000"));
			return result;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\StrDateTime
	
	//4./ Name : DateTimeLogFileNameStr
	static public WDObjet fWD_dateTimeLogFileNameStr(WDObjet pW_nomAvantFichier)
	{
		// Builds "<name>_AAAAMMJJ_HHMMSSCC.LOG" from one reading of the system date-time, so the
		// date and time parts come from the same instant. For example, name "SYNC" gives "SYNC_",
		// eight date digits, "_", eight time digits down to hundredths, then ".LOG".
		ms_instance.initExecProcGlobale("DateTimeLogFileNameStr");
		try
		{
			WDObjet dtSysteme = new WDDateHeure();
			WDObjet result = new WDChaineA();
			dtSysteme.setValeur(WDAPIDate.dateHeureSys());
			result.setValeur(pW_nomAvantFichier.opPlus("_").opPlus(WDAPIDate.dateVersChaine(dtSysteme.getProp(EWDPropriete.PROP_PARTIEDATE), "AAAAMMJJ")).opPlus("_").opPlus(WDAPIDate.heureVersChaine(dtSysteme.getProp(EWDPropriete.PROP_PARTIEHEURE), "HHMMSSCC")).opPlus(".LOG"));
			return result;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\DateTimeLogFileNameStr
	
	//5./ Name : DT_Now_MySQL
	//		   Comments : Date heure système compatible MySQL AAAA-MM-JJ HH:MM:SS
	static public WDObjet fWD_dT_Now_MySQL()
	{
		// Same AAAA-MM-JJ HH:MM:SS layout as DateTime_To_StrMySQL, but read from dateSys and
		// heureSys and returned directly without a result variable.
		ms_instance.initExecProcGlobale("DT_Now_MySQL");
		try
		{
			return ((WDObjet)WDAPIDate.dateVersChaine(WDAPIDate.dateSys(), "AAAA-MM-JJ")).opPlus(" ").opPlus(WDAPIDate.heureVersChaine(WDAPIDate.heureSys(), "HH:MM:SS"));
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\DT_Now_MySQL
	
	//6./ Name : DateTime_NDF_Suffixe
	//		   Comments : Chaine "_" + date-heure système AAAAMMJJ_HHMMSSCC + suffixe passé en paramètre
	static public WDObjet fWD_dateTime_NDF_Suffixe(WDObjet pW_suffixe)
	{
		// Prefixes "_" to fWD_dateTime_NDF_Str and appends the caller's suffix, so a suffix ".csv"
		// yields "_AAAAMMJJ_HHMMSSCC.csv" with current values. The nested call opens and closes
		// its own execution context inside this one.
		ms_instance.initExecProcGlobale("DateTime_NDF_Suffixe");
		try
		{
			WDObjet result = new WDChaineA();
			result.setValeur(((WDObjet)new WDChaineA("_")).opPlus(fWD_dateTime_NDF_Str()).opPlus(pW_suffixe));
			return result;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\DateTime_NDF_Suffixe
	
	//7./ Name : WD_Date_To_Str
	//		   Comments : Rendu Date au format JJ/MM/AAAA
	static public WDObjet fWD_wD_Date_To_Str(WDObjet pW_date)
	{
		// On a WDException the marker "???" is returned in place of a date string.
		ms_instance.initExecProcGlobale("WD_Date_To_Str");
		try
		{
			WDObjet result = new WDChaineA();
			pW_date = WDParametre.traiterParametre(pW_date, 1, true, 24);
			try
			{
				result.setValeur(WDAPIDate.dateVersChaine(pW_date, "JJ/MM/AAAA"));
			}
			catch (WDException __WDE__1)
			{
				return new WDChaineA("???");
			}
			return result;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\WD_Date_To_Str
	
	//8./ Name : Décale_Date
	//		   Comments : Décaler une date par un nombre et un type de période dans le temps depuis une date donnée.
	static public WDObjet fWD_decale_Date(WDObjet pW_dtDate_Avant_Decalage, WDObjet pW_nNombreDeDecalage/*Long*/, WDObjet pW_nTypePeriode/*Long*/, WDObjet pW_nSensDecalageDansLeTemps/*Long*/)
	{
		// Period codes follow StrTypePériode: 4 for days, 5 for weeks, 6 for months, 7 for years.
		// Codes 1 to 3 (seconds, minutes, hours) and any other value reach the final branch and
		// give an empty result. The direction is folded into the count before dispatch: count 2,
		// period 5 and direction -1 give -2, then -14 days through Décale_Jours.
		ms_instance.initExecProcGlobale("Décale_Date");
		try
		{
			WDObjet result = new WDDate();
			// All four parameters are normalised before the inner try, so a failure here is not
			// handled by the catch below and reaches the caller.
			pW_dtDate_Avant_Decalage = WDParametre.traiterParametre(pW_dtDate_Avant_Decalage, 1, true, 24);
			pW_nNombreDeDecalage = WDParametre.traiterParametre(pW_nNombreDeDecalage, 2, true, 8);
			pW_nTypePeriode = WDParametre.traiterParametre(pW_nTypePeriode, 3, true, 8);
			pW_nSensDecalageDansLeTemps = WDParametre.traiterParametre(pW_nSensDecalageDansLeTemps, 4, true, 8);
			try
			{
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> Date_Décalée : Début"), vWD_gbHelpers_DateTime_Traces_Actives);
				//Affichage des paramètres
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ Date courante = ")).opPlus(fWD_wD_DateHeure_To_French_Str(pW_dtDate_Avant_Decalage)), vWD_gbHelpers_DateTime_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)((WDObjet)((WDObjet)new WDChaineA("+ Décalage = ")).opPlus(WDAPINum.numeriqueVersChaine(pW_nNombreDeDecalage))).opPlus(" ")).opPlus(fWD_strTypePeriode(pW_nTypePeriode)), vWD_gbHelpers_DateTime_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)((WDObjet)new WDChaineA("+ Sens = Vers le ")).opPlus(fWD_str_SensDecalageDansLeTemps(pW_nSensDecalageDansLeTemps))), vWD_gbHelpers_DateTime_Traces_Actives);
				
				//Prise en compte du sens du décalage
				pW_nNombreDeDecalage.setValeur(pW_nSensDecalageDansLeTemps.opMult(pW_nNombreDeDecalage));
				//Convenance d'affectation
				result.setValeur(pW_dtDate_Avant_Decalage);
				// Each branch replaces result with the helper's return value, which is an empty
				// string or a void value when that helper caught an exception itself.
				if(pW_nTypePeriode.opEgal(4, 0))
				{
					//JOUR
					result.setValeur(fWD_decale_Jours(pW_dtDate_Avant_Decalage, pW_nNombreDeDecalage));
				}
				else if(pW_nTypePeriode.opEgal(5, 0))
				{
					//SEMAINE
					result.setValeur(fWD_decale_Jours(pW_dtDate_Avant_Decalage, pW_nNombreDeDecalage.opMult(7)));
				}
				else if(pW_nTypePeriode.opEgal(6, 0))
				{
					//MOIS
					result.setValeur(fWD_decale_Mois(pW_dtDate_Avant_Decalage, pW_nNombreDeDecalage));
				}
				else if(pW_nTypePeriode.opEgal(7, 0))
				{
					//ANNEE
					result.setValeur(fWD_decale_Annees(pW_dtDate_Avant_Decalage, pW_nNombreDeDecalage));
				}
				else
				{
					result.setValeur("");
				}
				
				// The closing trace formats result with WD_Date_To_Str, which shows "???" if the
				// value cannot be formatted as a date.
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ Date décalée = ")).opPlus(fWD_wD_Date_To_Str(result)), vWD_gbHelpers_DateTime_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> Date_Décalée : Fin"), vWD_gbHelpers_DateTime_Traces_Actives);
			}
			catch (WDException __WDE__1)
			{
				// Errors go to GWDCPCOL_Log.fWD_log_Erreur and the caller gets an empty string, so
				// callers must test for "" rather than expect a date.
				GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)new WDChaineA("Date_Décalée : XCPT : ")).opPlus(WDAPIVM.exceptionInfo()));
				return new WDChaineA("");
			}
			return result;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\Décale_Date
	
	//9./ Name : StrTypePériode
	//		   Comments : Libellé d'un type de période de décalage dans le temps
	static public WDObjet fWD_strTypePeriode(WDObjet pW_nTypePeriode/*Long*/)
	{
		// Maps a period code from 1 to 7 to its French plural label; codes outside that range give
		// "???". Within this collection the labels are used only in trace text.
		ms_instance.initExecProcGlobale("StrTypePériode");
		try
		{
			pW_nTypePeriode = WDParametre.traiterParametre(pW_nTypePeriode, 1, true, 8);
			if(pW_nTypePeriode.opEgal(1, 0))
			{
				return new WDChaineA("secondes");
			}
			else if(pW_nTypePeriode.opEgal(2, 0))
			{
				return new WDChaineA("minutes");
			}
			else if(pW_nTypePeriode.opEgal(3, 0))
			{
				return new WDChaineA("heures");
			}
			else if(pW_nTypePeriode.opEgal(4, 0))
			{
				return new WDChaineA("jours");
			}
			else if(pW_nTypePeriode.opEgal(5, 0))
			{
				return new WDChaineA("semaines");
			}
			else if(pW_nTypePeriode.opEgal(6, 0))
			{
				return new WDChaineA("mois");
			}
			else if(pW_nTypePeriode.opEgal(7, 0))
			{
				return new WDChaineA("ans");
			}
			else
			{
				return new WDChaineA("???");
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\StrTypePériode
	
	//10./ Name : Str_SensDécalageDansLeTemps
	//		   Comments : Libellé du sens de décalage dans le temps
	static public WDObjet fWD_str_SensDecalageDansLeTemps(WDObjet pW_nSensDecalageDansLeTemps/*Long*/)
	{
		// Only -1 is labelled as the past; 1, 0 or any other value is labelled as the future, even
		// though 0 cancels the shift once Décale_Date multiplies the count by it.
		ms_instance.initExecProcGlobale("Str_SensDécalageDansLeTemps");
		try
		{
			if(pW_nSensDecalageDansLeTemps.opEgal(-1, 0))
			{
				return new WDChaineA("passé");
			}
			else
			{
				return new WDChaineA("futur");
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\Str_SensDécalageDansLeTemps
	
	//11./ Name : Str_Vers_TypePériode
	//		   Comments : Type de période correspondant à un libellé, ANNEE par défaut
	static public WDObjet fWD_str_Vers_TypePeriode(WDObjet pW_sTypePeriode)
	{
		// The label is upper-cased first, so "jour" and "Jour" both give 4. The comparison is
		// exact after that, and any unmatched label returns 7, the same code as "ANNEE".
		ms_instance.initExecProcGlobale("Str_Vers_TypePériode");
		try
		{
			WDObjet sTypePeriodeMajuscules = WDAPIChaine.majuscule(WDParametre.traiterParametre(pW_sTypePeriode, 1, true, 19));
			if(sTypePeriodeMajuscules.opEgal("SECONDE", 0))
			{
				return new WDEntier4(1);
			}
			else if(sTypePeriodeMajuscules.opEgal("MINUTE", 0))
			{
				return new WDEntier4(2);
			}
			else if(sTypePeriodeMajuscules.opEgal("HEURE", 0))
			{
				return new WDEntier4(3);
			}
			else if(sTypePeriodeMajuscules.opEgal("JOUR", 0))
			{
				return new WDEntier4(4);
			}
			else if(sTypePeriodeMajuscules.opEgal("SEMAINE", 0))
			{
				return new WDEntier4(5);
			}
			else if(sTypePeriodeMajuscules.opEgal("MOIS", 0))
			{
				return new WDEntier4(6);
			}
			else if(sTypePeriodeMajuscules.opEgal("ANNEE", 0))
			{
				return new WDEntier4(7);
			}
			else
			{
				return new WDEntier4(7);
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\Str_Vers_TypePériode
	
	//12./ Name : WD_DateHeure_From_French_Str
	//		   Comments : conversion_date_heure
	static public WDObjet fWD_wD_DateHeure_From_French_Str(WDObjet pW_sDateHeure)
	{
		// Reads the layout written by WD_DateHeure_To_French_Str: the first 10 characters as
		// JJ/MM/AAAA and the last 8 as HH:MM:SS, added together into a date-time. Whatever lies
		// between the two parts is ignored. On a WDException the error is logged and an empty
		// string is returned in place of a date-time.
		ms_instance.initExecProcGlobale("WD_DateHeure_From_French_Str");
		try
		{
			WDObjet result = new WDDateHeure();
			WDObjet sDate = new WDChaineA();
			WDObjet sHeure = new WDChaineA();
			pW_sDateHeure = WDParametre.traiterParametre(pW_sDateHeure, 1, true, 19);
			try
			{
				sDate.setValeur(WDAPIChaine.gauche(pW_sDateHeure, 10));
				sHeure.setValeur(WDAPIChaine.droite(pW_sDateHeure, 8));
				result.setValeur(((WDObjet)WDAPIDate.chaineVersDate(sDate.getString(), "JJ/MM/AAAA")).opPlus(WDAPIDate.chaineVersHeure(sHeure.getString(), "HH:MM:SS")));
			}
			catch (WDException __WDE__1)
			{
				GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)new WDChaineA("WD_DateHeure_From_French_Str : XCPT : ")).opPlus(WDAPIVM.exceptionInfo()));
				return new WDChaineA("");
			}
			return result;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\WD_DateHeure_From_French_Str
	
	//13./ Name : WD_DateHeure_To_French_Str
	//		   Comments : from datetime to jj/mm/aaaa hh:mm:ss
	static public WDObjet fWD_wD_DateHeure_To_French_Str(WDObjet pW_dtDateHeure)
	{
		// Formats the date and time parts separately and joins them with one space, giving the
		// 19-character layout that WD_DateHeure_From_French_Str reads back.
		ms_instance.initExecProcGlobale("WD_DateHeure_To_French_Str");
		try
		{
			WDObjet result = new WDChaineA();
			WDObjet sDate = new WDChaineA();
			WDObjet sHeure = new WDChaineA();
			pW_dtDateHeure = WDParametre.traiterParametre(pW_dtDateHeure, 1, true, 26);
			try
			{
				sDate.setValeur(WDAPIDate.dateVersChaine(pW_dtDateHeure.getProp(EWDPropriete.PROP_PARTIEDATE), "JJ/MM/AAAA"));
				sHeure.setValeur(WDAPIDate.heureVersChaine(pW_dtDateHeure.getProp(EWDPropriete.PROP_PARTIEHEURE), "HH:MM:SS"));
				result.setValeur(sDate.opPlus(" ").opPlus(sHeure));
			}
			catch (WDException __WDE__1)
			{
				GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)new WDChaineA("WD_DateHeure_To_French_Str : XCPT : ")).opPlus(WDAPIVM.exceptionInfo()));
				return new WDChaineA("");
			}
			return result;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\WD_DateHeure_To_French_Str
	
	//14./ Name : Décale_Mois
	//		   Comments : décaler un nombre de mois depuis une date donnée
	static public WDObjet fWD_decale_Mois(WDObjet pW_dtDate_Avant_Decalage, WDObjet pW_nNombreDeMoisDecalage/*Long*/)
	{
		// Splits the shift into whole years and remaining months and moves the month, adjusting
		// the year when the remainder crosses a year boundary. It then clamps the day to the
		// length of the target month and returns the adjusted copy of the parameter.
		ms_instance.initExecProcGlobale("Décale_Mois");
		try
		{
			WDObjet nAnnee = new WDEntier4();
			WDObjet nMois = new WDEntier4();
			WDObjet nJour = new WDEntier4();
			WDObjet dtMoisNouvelleEcheance = new WDDate();
			WDObjet nDernierJourDuMois = new WDEntier4();
			WDObjet nDeltaAnnees = new WDEntier4();
			WDObjet nCorrection = new WDEntier4();
			WDObjet nMoisDecalage = new WDEntier4();
			WDObjet dtDateDecalee = WDParametre.traiterParametre(pW_dtDate_Avant_Decalage, 1, true, 24);
			pW_nNombreDeMoisDecalage = WDParametre.traiterParametre(pW_nNombreDeMoisDecalage, 2, true, 8);
			try
			{
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> Décale_Mois : Début"), vWD_gbHelpers_DateTime_Traces_Actives);
				//Répartition du décalage en années entières et en mois restants
				nDeltaAnnees.setValeur(pW_nNombreDeMoisDecalage.opDiv(12));
				pW_nNombreDeMoisDecalage.setValeur(pW_nNombreDeMoisDecalage.opMod(12));
				
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("nDeltaAnnées = ")).opPlus(WDAPINum.numeriqueVersChaine(nDeltaAnnees)), vWD_gbHelpers_DateTime_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("nDeltaMois   = ")).opPlus(WDAPINum.numeriqueVersChaine(pW_nNombreDeMoisDecalage)), vWD_gbHelpers_DateTime_Traces_Actives);
				
				//Si les mois restants débordent de l'année en cours, une année de plus ou de moins est comptée
				if(pW_nNombreDeMoisDecalage.opInf(0))
				{
					//Décalage négatif
					nCorrection.setValeur(dtDateDecalee.getProp(EWDPropriete.PROP_MOIS).opMoins(1));
					// Backward case: nCorrection is how many months can be removed without leaving
					// the year (month 2 allows 1). When the remainder goes further, the year drops
					// by one and the month counts back from 12. For month 2 with remainder -3,
					// nMoisDecalage is 3-1-1 = 1 and the month becomes 12-1 = 11 of the previous
					// year.
					if(WDAPIMath.abs(pW_nNombreDeMoisDecalage).opSup(nCorrection))
					{
						nMoisDecalage.setValeur(WDAPIMath.abs(pW_nNombreDeMoisDecalage).opMoins(nCorrection).opMoins(1));
						nDeltaAnnees.setValeur(nDeltaAnnees.opMoins(1));
						nMois.setValeur(((WDObjet)new WDEntier4(12)).opMoins(nMoisDecalage));
					}
				}
				if(pW_nNombreDeMoisDecalage.opSup(0))
				{
					//Décalage positif
					nCorrection.setValeur(((WDObjet)new WDEntier4(12)).opMoins(dtDateDecalee.getProp(EWDPropriete.PROP_MOIS)));
					// Forward case: nCorrection is the number of months left before month 12.
					// Month 11 shifted by 3 has room for 1, so nMoisDecalage is 2, the year rises
					// by one and the month becomes 2. Month 11 shifted by 1 does not exceed the
					// room, so it takes the plain path below and gives 12.
					if(pW_nNombreDeMoisDecalage.opSup(nCorrection))
					{
						nMoisDecalage.setValeur(pW_nNombreDeMoisDecalage.opMoins(nCorrection));
						nDeltaAnnees.setValeur(nDeltaAnnees.opPlus(1));
						nMois.setValeur(nMoisDecalage);
					}
				}
				
				//1./ Définir l'année et le mois de la date d'échéance décalée
				nAnnee.setValeur(dtDateDecalee.getProp(EWDPropriete.PROP_ANNEE).opPlus(nDeltaAnnees));
				// nMois is still 0 only when neither branch above set it, meaning the shift stays
				// inside the year: month 3 plus 4 gives 7. Both branches always set a month from 1
				// to 12, never 0.
				if(nMois.opEgal(0, 0))
				{
					//2./ Sans débordement, le mois est celui de la date plus le décalage
					nMois.setValeur(dtDateDecalee.getProp(EWDPropriete.PROP_MOIS).opPlus(pW_nNombreDeMoisDecalage));
				}
				//3./ Le jour jusqu'à présent sera respecté au mieux, le mois étant décalé cela risque de poser problème pour le 29, 30 ou 31.
				nJour.setValeur(dtDateDecalee.getProp(EWDPropriete.PROP_JOUR));
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("nAnnée = ")).opPlus(WDAPINum.numeriqueVersChaine(nAnnee)), vWD_gbHelpers_DateTime_Traces_Actives);
				
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("nMois  = ")).opPlus(WDAPINum.numeriqueVersChaine(nMois)), vWD_gbHelpers_DateTime_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("nJour  = ")).opPlus(WDAPINum.numeriqueVersChaine(nJour)), vWD_gbHelpers_DateTime_Traces_Actives);
				//4./ Par les propriétés année, mois, jour; le jour est borné au dernier jour du nouveau mois
				dtDateDecalee.setProp(EWDPropriete.PROP_ANNEE, nAnnee);
				dtDateDecalee.setProp(EWDPropriete.PROP_MOIS, nMois);
				// dtMoisNouvelleEcheance is a scratch date on day 1 of the target month, used only
				// to ask dernierJourDuMois for that month's length.
				dtMoisNouvelleEcheance.setProp(EWDPropriete.PROP_ANNEE, nAnnee);
				dtMoisNouvelleEcheance.setProp(EWDPropriete.PROP_MOIS, nMois);
				dtMoisNouvelleEcheance.setProp(EWDPropriete.PROP_JOUR, 1);
				// The last two characters of the returned last-day value are read as a number,
				// giving the day count of the target month, such as 29 for month 2 of a leap year.
				nDernierJourDuMois.setValeur(WDAPIChaine.val(WDAPIChaine.droite(WDAPIDate.dernierJourDuMois(dtMoisNouvelleEcheance), 2)));
				// A day past the end of the target month is pulled back to its last day: day 31
				// shifted from month 1 to month 2 becomes day 28 or 29.
				if(nJour.opSup(nDernierJourDuMois))
				{
					dtDateDecalee.setProp(EWDPropriete.PROP_JOUR, nDernierJourDuMois);
				}
				else
				{
					dtDateDecalee.setProp(EWDPropriete.PROP_JOUR, nJour);
				}
				
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("dDate..Année = ")).opPlus(WDAPINum.numeriqueVersChaine(dtDateDecalee.getProp(EWDPropriete.PROP_ANNEE))), vWD_gbHelpers_DateTime_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("dXDate..Mois  = ")).opPlus(WDAPINum.numeriqueVersChaine(dtMoisNouvelleEcheance.getProp(EWDPropriete.PROP_MOIS))), vWD_gbHelpers_DateTime_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("dDate..Jour  = ")).opPlus(WDAPINum.numeriqueVersChaine(dtDateDecalee.getProp(EWDPropriete.PROP_JOUR))), vWD_gbHelpers_DateTime_Traces_Actives);
				
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> Décale_Mois : Fin"), vWD_gbHelpers_DateTime_Traces_Actives);
			}
			catch (WDException __WDE__1)
			{
				// On a WDException the error goes to fWD_log_XCPT and an empty string is returned
				// instead of a date.
				GWDCPCOL_Log.fWD_log_XCPT(((WDObjet)new WDChaineA("Décale_Mois")).opPlus(WDAPIVM.exceptionInfo()));
				return new WDChaineA("");
			}
			return dtDateDecalee;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\Décale_Mois
	
	//15./ Name : Décale_Jours
	//		   Comments : Ajouter des jours à une date
	static public WDObjet fWD_decale_Jours(WDObjet pW_dtDate_Avant_Decalage, WDObjet pW_nNombreDeJourDecalage/*Long*/)
	{
		// Converts the date to its integer day number, adds the count (negative to go back) and
		// converts back, so month and year boundaries are handled by the conversion itself. On a
		// WDException the error is logged and a WDVoid named after this procedure is returned.
		ms_instance.initExecProcGlobale("Décale_Jours");
		try
		{
			WDObjet nJourDecale = new WDEntier4();
			WDObjet dtDateDecalee = WDParametre.traiterParametre(pW_dtDate_Avant_Decalage, 1, true, 24);
			pW_nNombreDeJourDecalage = WDParametre.traiterParametre(pW_nNombreDeJourDecalage, 2, true, 8);
			try
			{
				nJourDecale.setValeur(((WDObjet)WDAPIDate.dateVersEntier(dtDateDecalee)).opPlus(pW_nNombreDeJourDecalage));
				dtDateDecalee.setValeur(WDAPIDate.entierVersDate(nJourDecale.getInt()));
			}
			catch (WDException __WDE__1)
			{
				GWDCPCOL_Log.fWD_log_XCPT(((WDObjet)new WDChaineA("Décale_Jours")).opPlus(WDAPIVM.exceptionInfo()));
				return new WDVoid("fWD_decale_Jours");
			}
			return dtDateDecalee;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\Décale_Jours
	
	//16./ Name : Bissextile
	static public WDObjet fWD_bissextile(WDObjet pW_nAnnee/*Long*/)
	{
		ms_instance.initExecProcGlobale("Bissextile");
		try
		{
			// bEstBissextile starts false and is only ever set to true. Under the rule below, 2024
			// and 2000 give true, while 1900 (divisible by 100 but not by 400) and 2023 give
			// false.
			WDObjet bEstBissextile = new WDBooleen();
			pW_nAnnee = WDParametre.traiterParametre(pW_nAnnee, 1, true, 8);
			//Divisible par 4 mais pas par 100, ou divisible par 400
			boolean bDivisiblePar4MaisPasPar100 = pW_nAnnee.opMod(4).opEgal(0, 0) & pW_nAnnee.opMod(100).opSup(0);
			if(pW_nAnnee.opMod(400).opEgal(0, 0) | bDivisiblePar4MaisPasPar100)
			{
				bEstBissextile.setValeur(true);
			}
			return bEstBissextile;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\Bissextile
	
	//17./ Name : Décale_Années
	//		   Comments : décaler une date d'un nombre d'années
	static public WDObjet fWD_decale_Annees(WDObjet pW_dtDate_Avant_Decalage, WDObjet pW_nNombreDAnnees/*Long*/)
	{
		// Adds the count straight to the year property through opIncProp. Unlike Décale_Mois, this
		// procedure does no day clamping of its own. On a WDException the error is logged and a
		// WDVoid is returned.
		ms_instance.initExecProcGlobale("Décale_Années");
		try
		{
			WDObjet dtDateDecalee = WDParametre.traiterParametre(pW_dtDate_Avant_Decalage, 1, true, 24);
			pW_nNombreDAnnees = WDParametre.traiterParametre(pW_nNombreDAnnees, 2, true, 8);
			try
			{
				dtDateDecalee.opIncProp(EWDPropriete.PROP_ANNEE, pW_nNombreDAnnees);
			}
			catch (WDException __WDE__1)
			{
				GWDCPCOL_Log.fWD_log_XCPT(((WDObjet)new WDChaineA("Décale_Années")).opPlus(WDAPIVM.exceptionInfo()));
				return new WDVoid("fWD_decale_Annees");
			}
			return dtDateDecalee;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\Décale_Années
	
	//18./ Name : DateTime_NDF_Str
	//		   Comments : Retourne la date et l'heure système au format AAAAMMJJ_HHMMSSCC
	static public WDObjet fWD_dateTime_NDF_Str()
	{
		// Reads the system date-time once and formats it as AAAAMMJJ_HHMMSSCC, where CC is
		// hundredths of a second; DateTime_NDF_Suffixe builds on this string.
		ms_instance.initExecProcGlobale("DateTime_NDF_Str");
		try
		{
			WDObjet dtSysteme = new WDDateHeure();
			WDObjet result = new WDChaineA();
			dtSysteme.setValeur(WDAPIDate.dateHeureSys());
			result.setValeur(((WDObjet)WDAPIDate.dateVersChaine(dtSysteme.getProp(EWDPropriete.PROP_PARTIEDATE), "AAAAMMJJ")).opPlus("_").opPlus(WDAPIDate.heureVersChaine(dtSysteme.getProp(EWDPropriete.PROP_PARTIEHEURE), "HHMMSSCC")));
			return result;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//Helpers_DateTime\DateTime_NDF_Str
	
	@Override
	protected String getNomCollection()
	{
		// Name under which this collection is identified, matching the "Helpers_DateTime\..."
		// paths noted after each procedure.
		return "COL_Helpers_DateTime";
	}
}
//Collection : "COL_Helpers_DateTime"
