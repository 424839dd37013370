/*
 * Static string helpers: trimming spaces and CRLF pairs, swapping CRLF for a token and back,
 * building, counting and walking CRLF-separated lists, formatting input masks, printf formats,
 * binary and hex dumps, and matching strings against masks. Each procedure calls
 * initExecProcGlobale on the shared ms_instance first and finExecProcGlobale in a finally block,
 * so the runtime's call bookkeeping stays balanced when a call throws. Trim_Left, Trim_Right, the
 * two CR trims and Str_List_Add_With_CR change the object they receive rather than a processed
 * copy. Lists are plain strings whose items are separated by "\r\n".
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIMath;
import fr.pcsoft.wdjava.api.WDAPINum;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDReel;

public class GWDCPCOL_Helpers_Strings
        extends
        WDCollProcAndroid {

    // code Java de la collection
    private static final GWDCPCOL_Helpers_Strings ms_instance = new GWDCPCOL_Helpers_Strings();

    /**
     * Both the owning project and the element set resolve to the same project singleton.
     */
    @Override
    public WDProjet getProjet() {
        return GWDPKam_XFTPprod.getInstance();
    }

    @Override
    public IWDEnsembleElement getEnsemble() {
        return GWDPKam_XFTPprod.getInstance();
    }

    /**
     * Returns the eagerly created instance, so every static procedure and the runtime share one
     * collection object.
     */
    public static final GWDCPCOL_Helpers_Strings getInstance() {
        return ms_instance;
    }

    /**
     * Initialisation de la collection
     */
    public static void init() {
        // Déclaration des procédures globales de la collection
        ms_instance.initDeclarationCollection();

        // Déclaration des variables globales de la collection
        GWDCPCOL_Helpers_Strings.finDeclarationCollection();
    }// init

    /**
     * Mirrors init: termination is started on the shared instance before the static finishing step
     * runs.
     */
    public static void term() {
        ms_instance.initTerminaisonCollection();
        GWDCPCOL_Helpers_Strings.finTerminaisonCollection();
    }// term

    // fWD_constStr
    public static WDObjet fWD_constStr(
            WDObjet pParamText,
            WDObjet pParamNbFois) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale("ConstStr");
        try {
            // Repeats the processed text as many times as the second parameter gives, read as an
            // int; "ab" with 3 gives "ababab".
            return WDAPIChaine
                    .repete(
                            WDParametre
                                    .traiterParametre(pParamText,
                                            1, true, 19),
                            WDParametre
                                    .traiterParametre(
                                            pParamNbFois, 2,
                                            true, 8).getInt());
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_str_Expand_CR
    public static WDObjet fWD_str_Expand_CR(
            WDObjet pParamTextSource,
            WDObjet pParamToken) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Str_Expand_CR");
        try {
            WDObjet vResult = new WDChaineA();

            WDObjet pTextSource = WDParametre
                    .traiterParametre(pParamTextSource, 1, true,
                            0);
            WDObjet pToken = WDParametre
                    .traiterParametre(pParamToken, 2, true,
                            0);
            // CRLF pairs are replaced first so that each pair becomes one token. Reversing the
            // order would turn each CRLF into token plus LF. With token "|", "a\r\nb\rc" becomes
            // "a|b\rc", then "a|b|c"; lone LF characters are left as they are.
            vResult.setValeur(WDAPIChaine
                    .remplace(pTextSource,
                            new WDChaineA("\r\n"),
                            pToken));
            // The second pass replaces any CR (code 13) left over after the CRLF pass.
            vResult.setValeur(WDAPIChaine
                    .remplace(vResult,
                            WDAPIChaine.caract(13),
                            pToken));

            return vResult;
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_str_List_Add_With_CR
    public static void fWD_str_List_Add_With_CR(
            WDObjet pListe,
            WDObjet pParamNewText) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Str_List_Add_With_CR");
        try {
            // pListe is not passed through traiterParametre, so the caller's list is extended in
            // place.
            WDObjet pNewText = WDParametre
                    .traiterParametre(pParamNewText, 2, true,
                            0);
            // The text is appended only when contient does not find it in the list, so a repeated
            // call with the same text leaves the list unchanged.
            if (WDAPIChaine.contient(
                            pListe,
                            pNewText,
                            4)
                    .opEgal(false, 0)) {
                // An empty list takes the text directly, avoiding a leading CRLF. Otherwise CRLF
                // and then the text are appended, so "a" plus "b" gives "a\r\nb".
                if (pListe.opEgal("", 0)) {
                    pListe.setValeur(pNewText);
                } else {
                    pListe.setValeur(pListe
                            .opPlus("\r\n"));
                    pListe.setValeur(pListe
                            .opPlus(pNewText));
                }
            }
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_str_Format_Masque_de_Saisie
    public static WDObjet fWD_str_Format_Masque_de_Saisie(
            WDObjet pParamMask,
            WDObjet pParamDecimals) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Str_Format_Masque_de_Saisie");
        try {
            WDObjet vCtr = new WDEntier4();
            WDObjet vLog = new WDReel();
            WDObjet vNbDecimales = new WDEntier4();

            WDObjet pMask = WDParametre.traiterParametre(
                    pParamMask, 1, false, 19);
            WDObjet pDecimals = WDParametre
                    .traiterParametre(pParamDecimals,
                            2, false, 12);
            // A step of 0 is treated as 1, which then adds neither a comma nor any 9.
            if (pDecimals.opEgal(0, 0)) {
                pDecimals.setValeur(1);
            }
            // Steps above 1, or masks that already contain a comma, are returned unchanged. The
            // non-short-circuit | evaluates contient in every case.
            if (pDecimals.opSup(1)
                    | WDAPIChaine
                            .contient(
                                    pMask,
                                    new WDChaineA(
                                            ",")).getBoolean()) {
                return pMask;
            } else {
                // The digit count is the absolute integer part of log(step). Steps below 1 have a
                // negative log, and abs turns it into a positive count; a step of 1 has log 0 and
                // adds nothing.
                vLog.setValeur(WDAPIMath
                        .log(pDecimals.getDouble()));
                vNbDecimales.setValeur(WDAPIMath
                        .abs(WDAPIMath.partieEntiere(
                                vLog)));
                // The comma is added only when at least one decimal digit follows. One 9 is then
                // appended per digit, so a count of 2 turns "999" into "999,99".
                if (vNbDecimales.opSup(0)) {
                    pMask.setValeur(pMask
                            .opPlus(","));
                }
                vCtr.setValeur(1);
                while (vCtr.opInfEgal(vNbDecimales)) {
                    pMask.setValeur(pMask
                            .opPlus("9"));
                    vCtr.opInc();
                }
            }
            return pMask;
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_trim_CR_Right
    public static WDObjet fWD_trim_CR_Right(
            WDObjet pRecord) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Trim_CR_Right");
        try {
            // This works on the passed object directly, so the caller's variable is trimmed as
            // well.
            // Length must stay above 2, so a record that is only "\r\n" is kept. "a\r\n\r\n"
            // becomes "a".
            while (WDAPIChaine
                            .taille(pRecord).opSup(2)
                    & WDAPIChaine
                            .droite(pRecord, 2)
                            .opEgal("\r\n", 0)) {
                // Keeps the first length-2 characters, dropping the trailing CRLF pair; the length
                // is read again on each pass.
                pRecord.setValeur(pRecord
                        .extraireSousChaine(
                                1,
                                WDAPIChaine
                                        .taille(pRecord)
                                        .opMoins(2)
                                        .getInt()));
            }
            return pRecord;
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_trim_CR_Left
    public static WDObjet fWD_trim_CR_Left(
            WDObjet pRecord) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Trim_CR_Left");
        try {
            // Strips leading CRLF pairs while more than two characters remain, changing the passed
            // object in place. "\r\n\r\na" becomes "\r\na" and then "a"; a lone "\r\n" is kept.
            while (WDAPIChaine
                            .taille(pRecord).opSup(2)
                    & WDAPIChaine
                            .gauche(pRecord, 2)
                            .opEgal("\r\n", 0)) {
                // Keeps everything from the third character on.
                pRecord.setValeur(pRecord.extraireSousChaine(3, WDAPIChaine.taille(pRecord).getInt()));
            }
            return pRecord;
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_str_Format_Reel_Sprintf
    public static WDObjet fWD_str_Format_Reel_Sprintf(
            WDObjet pParamIntegerpart,
            WDObjet pParamDecimalpart) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Str_Format_Réel_Sprintf");
        try {
            // Both parameters are used raw, without traiterParametre. When the integer part is
            // below decimals + 1, the fixed format "16.3f" is returned, so 3 and 3 give "16.3f".
            // Otherwise the result is the integer part, a dot, the decimal part and "f".
            if (pParamIntegerpart
                    .opInf(
                            pParamDecimalpart.opPlus(1))) {
                return new WDChaineA("16.3f");
            } else {
                return pParamIntegerpart
                        .opPlus(".")
                        .opPlus(pParamDecimalpart)
                        .opPlus("f");
            }
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_trim_Left
    public static WDObjet fWD_trim_Left(
            WDObjet pStr) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Trim_Left");
        try {
            // Removes leading spaces one at a time but stops at one character, so "   " ends as "
            // " and an empty string is returned as it is. The passed object is changed, so the
            // caller's variable is trimmed too.
            while (WDAPIChaine
                            .taille(pStr).opSup(1)
                    & WDAPIChaine
                            .gauche(pStr, 1)
                            .opEgal(" ", 0)) {
                // Drops the first character by keeping everything from position 2.
                pStr.setValeur(pStr
                        .extraireSousChaine(
                                2,
                                WDAPIChaine.taille(
                                        pStr).getInt()));
            }
            return pStr;
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_trim_Right
    public static WDObjet fWD_trim_Right(
            WDObjet pStr) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Trim_Right");
        try {
            // Removes trailing spaces while more than one character remains, changing the passed
            // object; "  a  " becomes "  a".
            while (WDAPIChaine
                            .taille(pStr).opSup(1)
                    & WDAPIChaine
                            .droite(pStr, 1)
                            .opEgal(" ", 0)) {
                // Keeps the first length-1 characters; the length is read again on each pass.
                pStr.setValeur(pStr
                        .extraireSousChaine(
                                1,
                                WDAPIChaine
                                        .taille(pStr)
                                        .opMoins(1)
                                        .getInt()));
            }
            return pStr;
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_trim
    public static WDObjet fWD_trim(
            WDObjet pParamStr) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale("Trim");
        try {
            WDObjet pStr = WDParametre
                    .traiterParametre(pParamStr, 1, true,
                            19);
            // The left trim result is stored back into pStr before the right trim works on that
            // same object. Because both trims stop at one character, a string of only spaces
            // becomes a single space.
            pStr.setValeur(GWDCPCOL_Helpers_Strings
                    .fWD_trim_Left(pStr));
            return GWDCPCOL_Helpers_Strings
                    .fWD_trim_Right(pStr);
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_str_Expand_Caracteres_Non_Imprimables
    public static WDObjet fWD_str_Expand_Caracteres_Non_Imprimables(
            WDObjet pParamStr) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Str_Expand_Caractères_Non_Imprimables");
        try {
            WDObjet vCtr = new WDEntier4();
            WDObjet vSize = new WDEntier4();
            WDObjet vResult = new WDChaineA();

            WDObjet pStr = WDParametre
                    .traiterParametre(pParamStr, 1,
                            false, 19);
            // The size is read once, which is safe because pStr is never changed in the loop.
            vSize.setValeur(WDAPIChaine
                    .taille(pStr));
            vCtr.setValeur(1);
            // Walks the characters from position 1. Codes 32 to 126 are copied as they are; any
            // other code becomes two uppercase hex digits in brackets. A tab (9) gives "[09]", and
            // "a\r" gives "a[0D]".
            while (vCtr.opInfEgal(vSize)) {
                // SI caractère hors de la plage imprimable : remplacé par son code hexadécimal
                if (WDAPIChaine
                                .asc(
                                        pStr.extraireChaine(
                                                vCtr.getInt()))
                                .opInf(32) | WDAPIChaine
                                .asc(
                                        pStr.extraireChaine(
                                                vCtr.getInt()))
                                .opSup(126)) {
                    vResult
                            .setValeur(
                                    vResult.opPlus(
                                            new WDChaineA(
                                                    "[")
                                                    .opPlus(
                                                            WDAPINum
                                                                    .numeriqueVersChaine(
                                                                            WDAPIChaine
                                                                                    .asc(
                                                                                            pStr.extraireChaine(
                                                                                                    vCtr.getInt())),
                                                                            "02X"))
                                                    .opPlus("]")));
                } else {
                    vResult
                            .setValeur(
                                    vResult.opPlus(
                                            pStr.extraireChaine(vCtr.getInt())));
                }
                // FIN SI

                vCtr.opInc();
            }

            return vResult;
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_binaireVersChaine
    public static WDObjet fWD_binaireVersChaine(
            WDObjet pParamValue,
            WDObjet pParamNBit) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "BinaireVersChaine");
        try {
            WDObjet vResult = new WDChaineA();
            WDObjet vCtr = new WDEntier4();

            WDObjet pValue = WDParametre
                    .traiterParametre(pParamValue, 1, true,
                            8);
            WDObjet pNBit = WDParametre
                    .traiterParametre(pParamNBit, 2, true,
                            8);
            vResult.setValeur("0b");
            // With pNBit 4, indexes 3, 2, 1 and 0 are tested in that order, giving "0b" plus four
            // digits. A pNBit of 0 or less skips the loop and returns just "0b".
            vCtr.setValeur(pNBit
                    .opMoins(1));// On part des bits
            // de "poids fort"
            // On boucle
            while (vCtr.opSupEgal(0)) {
                // Si c'est 1
                if (GWDCPCOL_Helpers_Bit
                        .fWD_bit_Test(pValue, vCtr)
                        .getBoolean()) {
                    // On ajoute le 1
                    vResult
                            .setValeur(vResult.opPlus("1"));
                } else {
                    // Sinon on ajoute un 0
                    vResult
                            .setValeur(vResult.opPlus("0"));
                }
                // Counts down by one; the loop ends after index 0 has been written.
                vCtr.setValeur(vCtr.opPlus(-1));

            }
            return vResult;
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_str_List_Process_Each_Item
    public static void fWD_str_List_Process_Each_Item(
            WDObjet pParamRecords,
            WDObjet pParamCallBack) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Str_List_Process_Each_Item");
        try {
            WDObjet pRecords = WDParametre
                    .traiterParametre(pParamRecords, 1,
                            true, 19);
            WDObjet pCallBack = WDParametre
                    .traiterParametre(
                            pParamCallBack, 2, true,
                            19);
            IWDParcours vParcours = null;
            try {
                // POUR TOUT
                vParcours = WDParcoursSousChaine
                        .pourTout(new WDChaineA(),
                                null,
                                null,
                                pRecords,
                                "\r\n",
                                2);
                while (vParcours
                        .testParcours()) {
                    WDAPIVM
                            .executeTraitement(
                                    pCallBack,
                                    10,
                                    new WDObjet[]{vParcours
                                            .getVariableParcours()});
                }
                // FIN POUR
            } finally {
                // finParcours is called only when pourTout produced a traversal, and it runs even
                // when the callback throws.
                if (vParcours != null) {
                    vParcours.finParcours();
                }
            }
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_str_Compress_RC_Token
    public static WDObjet fWD_str_Compress_RC_Token(
            WDObjet pParamRecords,
            WDObjet pParamToken) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Str_Compress_RC_Token");
        try {
            WDObjet vResult = new WDChaineA();

            WDObjet pRecords = WDParametre
                    .traiterParametre(pParamRecords, 1,
                            true, 0);
            WDObjet pToken = WDParametre
                    .traiterParametre(pParamToken, 2,
                            true, 0);
            // The inverse of Str_Expand_CR: each token occurrence becomes CRLF. A lone CR that was
            // expanded earlier therefore comes back as CRLF.
            vResult.setValeur(WDAPIChaine
                    .remplace(
                            pRecords,
                            pToken,
                            new WDChaineA("\r\n")));
            return vResult;
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_str_Oui_Non
    public static WDObjet fWD_str_Oui_Non(
            WDObjet pParamVal) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Str_Oui_Non");
        try {
            WDObjet pVal = WDParametre
                    .traiterParametre(pParamVal, 1, true,
                            1);
            // Only a value equal to 0 gives "Non"; any other value, negatives included, gives
            // "Oui".
            if (pVal.opEgal(0, 0)) {
                return new WDChaineA("Non");
            } else {
                return new WDChaineA("Oui");
            }
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_str_List_Fichiers_Supprime
    public static void fWD_str_List_Fichiers_Supprime(
            WDObjet pParamRecords) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Str_List_Fichiers_Supprime");
        try {
            WDObjet pRecords = WDParametre
                    .traiterParametre(pParamRecords, 1,
                            true, 19);
            IWDParcours vParcours = null;
            try {
                // POUR TOUT
                vParcours = WDParcoursSousChaine
                        .pourTout(new WDChaineA(),
                                null,
                                null,
                                pRecords,
                                "\r\n",
                                2);
                while (vParcours
                        .testParcours()) {
                    // Each CRLF-separated item is used as a file path and deleted only if
                    // fFichierExiste reports it. Paths that are not found are skipped.
                    if (WDAPIFichier
                            .fFichierExiste(
                                    vParcours
                                            .getVariableParcours()
                                            .getString())
                            .getBoolean()) {
                        WDAPIFichier
                                .fSupprime(
                                        vParcours
                                                .getVariableParcours()
                                                .getString());
                    }
                }
                // FIN POUR
            } finally {
                if (vParcours != null) {
                    vParcours.finParcours();
                }
            }
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_no_Space
    public static WDObjet fWD_no_Space(
            WDObjet pParamText) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "No_Space");
        try {
            WDObjet vResult = new WDChaineA();

            WDObjet pText = WDParametre
                    .traiterParametre(pParamText, 1, true,
                            19);
            // Removes every space character; tabs and line breaks stay.
            vResult
                    .setValeur(WDAPIChaine
                            .remplace(
                                    pText,
                                    new WDChaineA(" "),
                                    new WDChaineA("")));

            return vResult;
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_str_Compare_Filtre_Underscore
    public static WDObjet fWD_str_Compare_Filtre_Underscore(
            WDObjet pParamStr,
            WDObjet pParamMask) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Str_Compare_Filtre_Underscore");
        try {
            WDObjet vCtr = new WDEntier4();
            WDObjet vNbcar = new WDEntier4();

            WDObjet pStr = WDParametre
                    .traiterParametre(pParamStr, 1,
                            true, 19);
            WDObjet pMask = WDParametre
                    .traiterParametre(pParamMask, 2,
                            true, 19);
            vCtr.setValeur(1);
            vNbcar
                    .setValeur(WDAPIChaine
                            .taille(pStr));
            // SI
            if (pMask
                    .opEgal("", 0)) {
                return new WDBooleen(true);
                // SINON SI
            } else if (WDAPIChaine
                            .taille(pStr)
                    .opSup(
                            WDAPIChaine
                                    .taille(pMask))) {
                GWDCPCOL_Log
                        .fWD_log_Erreur(
                                new WDChaineA(
                                        "MCal_Appro_Chks_Get.Masque_Vérifie: Masque invalide"));
                return new WDBooleen(false);
                // SINON
            } else {
                // Only the first length-of-string mask positions are checked, and a "_" in the
                // mask accepts any character. "AB1" against "A_1XYZ" matches.
                while (vCtr.opInfEgal(vNbcar)) {
                    // SI
                    if (pMask
                                    .extraireChaine(vCtr
                                            .getInt())
                                    .opDiff("_")
                            & pStr
                                    .extraireChaine(vCtr
                                            .getInt())
                                    .opDiff(
                                            pMask
                                                    .extraireChaine(vCtr
                                                            .getInt()))) {
                        // Stops at the first mismatch; the trailing true is reached only when
                        // every checked position passed.
                        return new WDBooleen(false);
                        // FIN SI
                    }
                    vCtr.setValeur(vCtr.opPlus(1));
                }
            }
            return new WDBooleen(true);
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_str_Masque_X
    public static WDObjet fWD_str_Masque_X(
            WDObjet pParamStr,
            WDObjet pParamMask) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Str_Masque_X");
        try {
            WDObjet vCtr = new WDEntier4();
            WDObjet vNbcar = new WDEntier4();
            WDObjet vResult = new WDChaineA();

            WDObjet pStr = WDParametre
                    .traiterParametre(pParamStr, 1,
                            true, 19);
            WDObjet pMask = WDParametre
                    .traiterParametre(pParamMask, 2,
                            true, 19);
            vCtr.setValeur(1);
            vNbcar
                    .setValeur(WDAPIChaine
                            .taille(pStr));
            // SI
            if (pMask
                    .opEgal("", 0)) {
                // With an empty mask a copy of the string is returned unchanged.
                vResult.setValeur(pStr);
                return vResult;
                // SINON SI
            } else if (WDAPIChaine
                            .taille(pStr)
                    .opSup(
                            WDAPIChaine
                                    .taille(pMask))) {
                // A string longer than the mask is logged and yields an empty string, not the
                // input.
                GWDCPCOL_Log
                        .fWD_log_Erreur(new WDChaineA(
                                "Str_Masque_X: Masque invalide"));
                return new WDChaineA("");
                // SINON
            } else {
                while (vCtr.opInfEgal(vNbcar)) {
                    // Position by position, a mask "x" or "X" stores that letter in the result at
                    // position vCtr, and any other mask character copies the string's character.
                    // "123456" with "xxxx__" gives "xxxx56".
                    WDObjet vCarMasque = pMask
                            .extraireChaine(vCtr
                                    .getInt());
                    // AU CAS OU
                    if (vCarMasque
                            .opEgal("x", 0)) {
                        vResult
                                .extraireChaine(
                                        vCtr.getInt(),
                                        new WDChaineA(
                                                "x"));
                        // AU CAS OU
                    } else if (vCarMasque
                            .opEgal("X", 0)) {
                        vResult
                                .extraireChaine(
                                        vCtr.getInt(),
                                        new WDChaineA(
                                                "X"));
                        // AUTRE CAS
                    } else {
                        vResult
                                .extraireChaine(
                                        vCtr.getInt(),
                                        pStr.extraireChaine(vCtr.getInt()));
                        // FIN AU CAS OU
                    }
                    vCtr.setValeur(vCtr.opPlus(1));
                }
            }
            return vResult;
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_str_Float_Decimales_Auto
    public static WDObjet fWD_str_Float_Decimales_Auto(
            WDObjet pParamInputFloat) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Str_Float_Decimales_Auto");
        try {
            WDObjet vResult = new WDChaineA();
            WDObjet vCtr = new WDEntier4();

            WDObjet pInputFloat = WDParametre
                    .traiterParametre(pParamInputFloat, 1, true,
                            12);
            // Formats the value with ten decimals, then trims trailing zeros one at a time,
            // reading the length again after each cut. 1.25 gives "1.2500000000" and then "1.25".
            vResult
                    .setValeur(WDAPINum
                            .numeriqueVersChaine(
                                    pInputFloat,
                                    "0.10f"));
            vCtr.setValeur(WDAPIChaine
                    .taille(vResult));
            while (vCtr
                    .getBoolean()
                    & (WDAPIChaine
                            .droite(vResult, 1)
                            .opEgal("0", 0)
                            | WDAPIChaine
                                    .droite(vResult, 1)
                                    .opEgal("", 0))
                    & WDAPIChaine
                            .gauche(vResult, 1)
                            .opDiff(".")) {
                vResult
                        .setValeur(WDAPIChaine
                                .gauche(vResult,
                                        vCtr.opMoins(1)
                                                .getInt()));
                vCtr.setValeur(WDAPIChaine
                        .taille(vResult));
            }
            return vResult;
        } finally {
            finExecProcGlobale();
        }
    }

    // fWD_str_List_Count
    public static WDObjet fWD_str_List_Count(
            WDObjet pParamList) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Str_List_Count");
        try {
            WDObjet vResult = new WDEntier4();

            WDObjet pList = WDParametre
                    .traiterParametre(pParamList, 1, true,
                            19);
            // A non-empty list counts one item more than its CRLF separators, so "a\r\nb\r\nc"
            // counts 3 and "a\r\n" counts 2. An empty string counts 0.
            if (WDAPIChaine
                    .taille(pList)
                    .getBoolean()) {
                vResult
                        .setValeur(WDAPIChaine
                                .chaineOccurrence(
                                        pList,
                                        new WDChaineA(
                                                "\r\n"))
                                .opPlus(1));
            } else {
                vResult.setValeur(0);
            }
            return vResult;
        } finally {
            finExecProcGlobale();
        }
    }

    /**
     * Returns the collection name under which the runtime registers these procedures.
     */
    @Override
    protected String getNomCollection() {
        return "COL_Helpers_Strings";
    }// getNomCollection

}
