package fr.pridarel.kam_xftpprod.wdgen;

/**
 * Bit helpers on 4-byte integers. Bit numbers count from 0 at the least significant bit. Bit_Clear
 * and Bit_Set return nothing and write their result back into the _nVal argument.
 */
@SuppressWarnings("all")
public class GWDCPCOL_Helpers_Bit extends fr.pcsoft.wdjava.core.application.WDCollProcAndroid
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
     * Retourne l'instance de la collection de procédures générales "COL_Helpers_Bit"
     * 
     * @return L'instance de la collection de procédures générales "COL_Helpers_Bit"
     */
    public static final GWDCPCOL_Helpers_Bit getInstance()
    {
        return ms_instance;
    }
    
    /**
     * Initialisation de la collection de procédures générales "COL_Helpers_Bit"
     */
    public static void init()
    {
       ms_instance.initDeclarationCollection();
       try
       {
       
       }
       finally
       {
           finDeclarationCollection();
       }
    }
    
    /**
     * Terminaison de la collection de procédures générales "COL_Helpers_Bit"
     */
    public static void term()
    {
        ms_instance.initTerminaisonCollection();
        finTerminaisonCollection();
    }
    

    private static final GWDCPCOL_Helpers_Bit ms_instance = new GWDCPCOL_Helpers_Bit();
    
    @Override
    protected String getNomCollection()
    {
        return "COL_Helpers_Bit";
    }
    
    
    
    

    /** 
     * Procédure "Bit_Clear"
     * @param _nVal Paramètre 1
     * @param _NumBit Paramètre 2
     */
    public static void fWD_bit_Clear(fr.pcsoft.wdjava.core.WDObjet _nVal, fr.pcsoft.wdjava.core.WDObjet _NumBit)
    {
       // Exécution de la procédure globale "Bit_Clear"
        ms_instance.initExecProcGlobale("Bit_Clear");
        try
        {
          
          fr.pcsoft.wdjava.core.WDObjet _nMask= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
          _nMask.setValeur( 0 );
           
          // A bit number of 32 or more skips the update, so _nVal keeps its value.
          if( _NumBit.opInf( 32 ))
          { // Si
           
             // Masque avec tous les bits à 1 sauf le bit à effacer
             _nMask.setValeur( fr.pcsoft.wdjava.api.WDAPIMath.nonBinaire( new fr.pcsoft.wdjava.core.types.WDEntier4( 1 ).opDecalageBinaireGauche( _NumBit ).getInt() ));
              
             // Example: _NumBit 3 gives mask ~0x8 = 0xFFFFFFF7, so 0x0F becomes 0x07.
             _nVal.setValeur( fr.pcsoft.wdjava.api.WDAPIMath.etBinaire( _nVal.getInt(), _nMask.getInt() ));
             
          }
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "Bit_Max_Value"
     * 
     * @param _NBit Paramètre 1
     * 
     * @return Un entier
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_bit_Max_Value(fr.pcsoft.wdjava.core.WDObjet _NBit)
    {
       // Exécution de la procédure globale "Bit_Max_Value"
        ms_instance.initExecProcGlobale("Bit_Max_Value");
        try
        {
          
          fr.pcsoft.wdjava.core.WDObjet _nBitVal= new fr.pcsoft.wdjava.core.types.WDEntier8()  ;
          fr.pcsoft.wdjava.core.WDObjet _nVal= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
          fr.pcsoft.wdjava.core.WDObjet _nCpt= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
           
          _NBit = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_NBit, 1, false, 8);
           
          _nBitVal.setValeur( 0 );
          // _nVal becomes the highest bit index, so _NBit counts bits. Only 1 to 32 get past the
          // test below; any other count returns 0 at once.
          _nVal.setValeur( _NBit.opMoins( 1 ));
           
          if( _nVal.opInf( 0 ) | _nVal.opSup( 31 ))
          { // Si
             return new fr.pcsoft.wdjava.core.types.WDEntier4( 0 ); 
             
          }
           
          // Somme des puissances de 2 de 0 à _nVal
          for( _nCpt.setValeur( 0 ) ;
               _nCpt.opInfEgal( _nVal ) ;
               _nCpt.opInc())
          {
             // Powers come back from puissance as doubles and are added into the 8-byte total,
             // which holds the 4294967295 of _NBit 32.
             // Example: _NBit 8 adds 1+2+4+...+128 = 255.
             _nBitVal.setValeur( _nBitVal.opPlus( fr.pcsoft.wdjava.api.WDAPIMath.puissance( 2.0, _nCpt.getDouble() )));
          }
          
          return _nBitVal; 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "Bit_Set"
     * @param _nVal Paramètre 1
     * @param _NumBit Paramètre 2
     */
    public static void fWD_bit_Set(fr.pcsoft.wdjava.core.WDObjet _nVal, fr.pcsoft.wdjava.core.WDObjet _NumBit)
    {
       // Exécution de la procédure globale "Bit_Set"
        ms_instance.initExecProcGlobale("Bit_Set");
        try
        {
          
          fr.pcsoft.wdjava.core.WDObjet _nMask= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
          _nMask.setValeur( 0 );
           
          // A bit number of 32 or more skips the update. Example: _NumBit 0 gives mask 1, so 0x10
          // becomes 0x11 in _nVal.
          if( _NumBit.opInf( 32 ))
          { // Si
           
             _nMask.setValeur( new fr.pcsoft.wdjava.core.types.WDEntier4( 1 ).opDecalageBinaireGauche( _NumBit ));
              
             _nVal.setValeur( fr.pcsoft.wdjava.api.WDAPIMath.ouBinaire( _nVal.getInt(), _nMask.getInt() ));
             
          }
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "Bit_Test"
     * 
     * @param _nVal Paramètre 1
     * @param _NumBit Paramètre 2
     * 
     * @return Un booléen
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_bit_Test(fr.pcsoft.wdjava.core.WDObjet _nVal, fr.pcsoft.wdjava.core.WDObjet _NumBit)
    {
       // Exécution de la procédure globale "Bit_Test"
        ms_instance.initExecProcGlobale("Bit_Test");
        try
        {
          
          fr.pcsoft.wdjava.core.WDObjet _nMask= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
          fr.pcsoft.wdjava.core.WDObjet _nReturnVal= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
           
          _nVal = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nVal, 1, true, 8);
          _NumBit = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_NumBit, 2, true, 8);
           
          if( _NumBit.opInf( 64 ))
          { // Si
           
             _nMask.setValeur( new fr.pcsoft.wdjava.core.types.WDEntier4( 1 ).opDecalageBinaireGauche( _NumBit ) );
             _nReturnVal.setValeur( fr.pcsoft.wdjava.api.WDAPIMath.etBinaire( _nVal.getInt(), _nMask.getInt() ));
             
          }
           
          // True when the masked bit is set. _nReturnVal keeps its initial 0 when the range test
          // fails, so the answer is then false.
          return new fr.pcsoft.wdjava.core.types.WDBooleen( _nReturnVal.opDiff( 0 )); 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "LSByte"
     * 
     * @param _nValue Paramètre 1
     * 
     * @return Un entier
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_lSByte(fr.pcsoft.wdjava.core.WDObjet _nValue)
    {
       // Exécution de la procédure globale "LSByte"
        ms_instance.initExecProcGlobale("LSByte");
        try
        {
          
          _nValue = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nValue, 1, true, 8);
           
          // Keeps the low 8 bits: 0x1234 gives 0x34.
          return fr.pcsoft.wdjava.api.WDAPIMath.etBinaire( _nValue.getInt(), 255 ); 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "MSByte"
     * 
     * @param _nValue Paramètre 1
     * 
     * @return Un entier
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_mSByte(fr.pcsoft.wdjava.core.WDObjet _nValue)
    {
       // Exécution de la procédure globale "MSByte"
        ms_instance.initExecProcGlobale("MSByte");
        try
        {
          
          _nValue = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nValue, 1, true, 8);
           
          // Shifts by 8 before masking, so this is bits 8 to 15, not the top byte of a 4-byte
          // value: 0x12345678 gives 0x56.
          return fr.pcsoft.wdjava.api.WDAPIMath.etBinaire( _nValue.opDecalageBinaireDroite( 8 ).getInt(), 255 ); 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "MSWord"
     * 
     * @param _nValue Paramètre 1
     * 
     * @return Un entier
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_mSWord(fr.pcsoft.wdjava.core.WDObjet _nValue)
    {
       // Exécution de la procédure globale "MSWord"
        ms_instance.initExecProcGlobale("MSWord");
        try
        {
          
          _nValue = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nValue, 1, true, 8);
           
          // High 16 bits through poidsFort: 0x12345678 gives 0x1234.
          return fr.pcsoft.wdjava.api.WDAPIMath.poidsFort( _nValue.getInt() ); 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "LSWord"
     * 
     * @param _nValue Paramètre 1
     * 
     * @return Un entier
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_lSWord(fr.pcsoft.wdjava.core.WDObjet _nValue)
    {
       // Exécution de la procédure globale "LSWord"
        ms_instance.initExecProcGlobale("LSWord");
        try
        {
          
          _nValue = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nValue, 1, true, 8);
           
          // Low 16 bits through poidsFaible: 0x12345678 gives 0x5678.
          return fr.pcsoft.wdjava.api.WDAPIMath.poidsFaible( _nValue.getInt() ); 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

 
}
