/*
 * Joins the rows currently selected in a list control into one CRLF-separated string. A single
 * shared instance reports the project and element set to the runtime. init and term open and close
 * the collection's declaration and termination phases. The one exported procedure runs its work
 * between initExecProcGlobale and finExecProcGlobale.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIListe;
import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public class GWDCPCOL_Helpers_Listes
        extends
        WDCollProcAndroid {

    // code Java de la collection
    private static final GWDCPCOL_Helpers_Listes ms_instance = new GWDCPCOL_Helpers_Listes();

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
     * Returns the eagerly created instance, so the runtime and the static procedures share one
     * collection object.
     */
    public static final GWDCPCOL_Helpers_Listes getInstance() {
        return ms_instance;
    }

    /**
     * Initialisation de la collection
     */
    public static void init() {
        // Déclaration des procédures globales de la collection
        ms_instance.initDeclarationCollection();

        // Déclaration des variables globales de la collection
        GWDCPCOL_Helpers_Listes.finDeclarationCollection();
    }// init

    /**
     * Mirrors init: termination is started on the shared instance before the static finishing step
     * runs.
     */
    public static void term() {
        ms_instance.initTerminaisonCollection();
        GWDCPCOL_Helpers_Listes.finTerminaisonCollection();
    }// term

    // fWD_liste_Des_Elements_Selectionnes
    public static WDObjet fWD_liste_Des_Elements_Selectionnes(
            WDObjet pParamListe) {
        // Déclaration de l'exec
        ms_instance.initExecProcGlobale(
                "Liste_Des_Eléments_Sélectionnés");
        // The finally block pairs initExecProcGlobale with finExecProcGlobale even when a list
        // call throws.
        try {
            WDObjet vIndice = new WDEntier4();
            WDObjet vLigne = new WDEntier4();
            WDObjet vRetour = new WDChaineA();
            WDObjet vSep = new WDChaineA();

            WDObjet pListe = WDParametre.traiterParametre(
                    pParamListe, 1, false, 19);
            vIndice.setValeur(0);
            // vLigne starts at 0, so the loop runs at least once. Each pass asks listeSelect for
            // the next selection index (1, 2, 3, ...), and the loop ends on the first -1.
            while (vLigne.opDiff(-1)) {
                vIndice.opInc();
                vLigne.setValeur(WDAPIListe
                        .listeSelect(pListe, vIndice
                                .getInt()));
                if (vLigne.opDiff(-1)) {
                    // The separator is empty until the result holds text and CRLF afterwards, so
                    // the result has no leading break. Rows "A" then "B" give "A\r\nB".
                    if (vRetour.opDiff("")) {
                        vSep.setValeur("\r\n");
                    } else {
                        vSep.setValeur("");
                    }
                    // The row text is read through an indirection on the list's string value,
                    // indexed by the selected row number.
                    vRetour.setValeur(vRetour.opPlus(
                            vSep.opPlus(
                                    WDIndirection
                                            .get(pListe
                                                            .getString(),
                                                    4)
                                            .get(
                                                    vLigne)))
                    );
                }
            }
            // An empty string comes back when listeSelect returns -1 at once.
            return vRetour;
        } finally {
            finExecProcGlobale();
        }
    }

    @Override
    protected String getNomCollection() {
        return "COL_Helpers_Listes";
    }// getNomCollection

}
