package fr.pridarel.kam_xftpprod.wdgen;

/**
 * Holds the debug-level global and the procedure that turns a level into its name. Every procedure
 * opens with initExecProcGlobale and calls finExecProcGlobale in a finally block, so the pair
 * stays matched on early returns and exceptions.
 */
@SuppressWarnings("all")
public class GWDCPCOL_Debug extends fr.pcsoft.wdjava.core.application.WDCollProcAndroid
{


    @Override
    public fr.pcsoft.wdjava.core.application.WDProjet getProjet()
    {
        return fr.pridarel.kam_xftpprod.wdgen.GWDPKam_XFTPprod.getInstance();
    }

    @Override
    public fr.pcsoft.wdjava.core.application.IWDEnsembleElement getEnsemble()
    {
        return fr.pridarel.kam_xftpprod.wdgen.GWDPKam_XFTPprod.getInstance();
    }

    /**
     * Retourne l'instance de la collection de procédures générales "COL_Debug"
     * 
     * @return L'instance de la collection de procédures générales "COL_Debug"
     */
    public static final GWDCPCOL_Debug getInstance()
    {
        return ms_instance;
    }
    
    /**
     * Initialisation de la collection de procédures générales "COL_Debug"
     */
    public static void init()
    {
       ms_instance.initDeclarationCollection();
       try
       {
       
           // Déclaration de la variable globale "gnMaxDbgLevelAllowed"
           vWD_gnMaxDbgLevelAllowed = new fr.pcsoft.wdjava.core.types.WDEntier4();
            		// The default is 5, the value Str_Debug_Level names DEBUG_LEVEL_VERBOSE, so
            		// the most verbose level applies until Set_Debug_Level is called.
            		vWD_gnMaxDbgLevelAllowed.setValeur(5);

            		ms_instance.declarerVariableGlobale( "gnMaxDbgLevelAllowed" , vWD_gnMaxDbgLevelAllowed ) ;
           	
       
       }
       finally
       {
           // This is in a finally block so the declaration phase opened by
           // initDeclarationCollection is always closed, even if a declaration throws.
           finDeclarationCollection();
       }
    }
    
    /**
     * Terminaison de la collection de procédures générales "COL_Debug"
     */
    public static void term()
    {
        ms_instance.initTerminaisonCollection();
        finTerminaisonCollection();
    }
    

    /**
     * Created when the class is initialised, so getInstance, init and term all use this one
     * instance. vWD_gnMaxDbgLevelAllowed stays WDVarNonAllouee.ref until init runs.
     */
    private static final GWDCPCOL_Debug ms_instance = new GWDCPCOL_Debug();
    
    @Override
    protected String getNomCollection()
    {
        return "COL_Debug";
    }
    
    /**
     * Déclaration des variables globales de la collection de procédures générales "COL_Debug"
     * <br>(il s'agit des variables globales déclarées dans la collection et les classes de la collection).
     */
    public static fr.pcsoft.wdjava.core.WDObjet vWD_gnMaxDbgLevelAllowed = fr.pcsoft.wdjava.core.WDVarNonAllouee.ref;
    
    

    /** 
     * Procédure "Set_Debug_Level"
     * @param _nvDebugLevel Paramètre 1
     */
    public static void fWD_set_Debug_Level(fr.pcsoft.wdjava.core.WDObjet _nvDebugLevel)
    {
       // Exécution de la procédure globale "Set_Debug_Level"
        ms_instance.initExecProcGlobale("Set_Debug_Level");
        try
        {
          
          _nvDebugLevel = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nvDebugLevel, 1, true, 8);
           
          // Stored with no range check, so a level that Str_Debug_Level has no name for can be
          // set.
          vWD_gnMaxDbgLevelAllowed.setValeur( _nvDebugLevel );
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "Str_Debug_Level"
     * 
     * @param _nDebugLevel Paramètre 1
     * 
     * @return Une chaîne
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_str_Debug_Level(fr.pcsoft.wdjava.core.WDObjet _nDebugLevel)
    {
       // Exécution de la procédure globale "Str_Debug_Level"
        ms_instance.initExecProcGlobale("Str_Debug_Level");
        try
        {
          
          _nDebugLevel = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nDebugLevel, 1, true, 8);
           
          // 255 stands apart from the 1 to 5 sequence as DEBUG_LEVEL_NONE. 0 has no name and falls
          // to the final branch.
          if( _nDebugLevel.opEgal( 255, 0 ))
          { // Si
             return new fr.pcsoft.wdjava.core.types.WDChaineA( "DEBUG_LEVEL_NONE" );
             
          }
          else if( _nDebugLevel.opEgal( 1, 0 ))
          { // Sinon si
             return new fr.pcsoft.wdjava.core.types.WDChaineA( "DEBUG_LEVEL_XCPT" );
             
          }
          else if( _nDebugLevel.opEgal( 2, 0 ))
          { // Sinon si
             return new fr.pcsoft.wdjava.core.types.WDChaineA( "DEBUG_LEVEL_ERROR" );
             
          }
          else if( _nDebugLevel.opEgal( 3, 0 ))
          { // Sinon si
             return new fr.pcsoft.wdjava.core.types.WDChaineA( "DEBUG_LEVEL_STANDARD" );
             
          }
          else if( _nDebugLevel.opEgal( 4, 0 ))
          { // Sinon si
             return new fr.pcsoft.wdjava.core.types.WDChaineA( "DEBUG_LEVEL_DVT" );
             
          }
          else if( _nDebugLevel.opEgal( 5, 0 ))
          { // Sinon si
             return new fr.pcsoft.wdjava.core.types.WDChaineA( "DEBUG_LEVEL_VERBOSE" );
             
          }
          else
          { // Sinon
             // Any value not listed, including 0 and 6, gives WDVoid rather than a string, so
             // callers must not expect text.
             return new fr.pcsoft.wdjava.core.types.WDVoid( "fWD_str_Debug_Level" );
             
          }
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

 
}
