/*
 * Reads and writes unsigned big-endian integers of 8, 16, 24 and 32 bits in byte buffers, at
 * positions counted from 1. It also offers two scans: one checks that a buffer holds a single byte
 * value throughout, the other cuts a buffer at its first zero byte. Readers fetch one position at
 * a time with asc on a one-position extraction and combine the bytes by shifting. Writers mask
 * each byte to 0..255, format it as two hex digits, turn that into a one-byte buffer and store it
 * at the current position, then return the position after their last byte so calls can be chained
 * field after field. All procedures share the class-wide singleton and bracket their work between
 * initExecProcGlobale and finExecProcGlobale in try/finally.
 */
package fr.pridarel.kam_xftpprod.wdgen;

@SuppressWarnings("all")
public class GWDCPCOL_Helpers_Buf extends fr.pcsoft.wdjava.core.application.WDCollProcAndroid
{


    @Override
    public fr.pcsoft.wdjava.core.application.WDProjet getProjet()
    {
        // Both getProjet and getEnsemble hand back the same project singleton, so this collection
        // is attached to that one project in both roles.
        return fr.pridarel.kam_xftpprod.wdgen.GWDPKam_XFTPprod.getInstance();
    }

    @Override
    public fr.pcsoft.wdjava.core.application.IWDEnsembleElement getEnsemble()
    {
        return fr.pridarel.kam_xftpprod.wdgen.GWDPKam_XFTPprod.getInstance();
    }

    /**
     * Retourne l'instance de la collection de procédures générales "COL_Helpers_Buf"
     * 
     * @return L'instance de la collection de procédures générales "COL_Helpers_Buf"
     */
    public static final GWDCPCOL_Helpers_Buf getInstance()
    {
        // Returns the single instance that is created when the class is initialised; nothing here
        // creates it lazily or replaces it.
        return ms_instance;
    }
    
    /**
     * Initialisation de la collection de procédures générales "COL_Helpers_Buf"
     */
    public static void init()
    {
       // Opens the declaration phase; this collection declares no global variables, so the try
       // body between opening and closing is empty.
       ms_instance.initDeclarationCollection();
       try
       {
       
       }
       finally
       {
           // Runs in finally so the declaration phase is closed even if something inside the try
           // throws.
           finDeclarationCollection();
       }
    }
    
    /**
     * Terminaison de la collection de procédures générales "COL_Helpers_Buf"
     */
    public static void term()
    {
        // Termination has no body of its own: it opens the termination phase and closes it right
        // away.
        ms_instance.initTerminaisonCollection();
        finTerminaisonCollection();
    }
    

    /**
     * Eager singleton shared by init, term and every procedure below, which route their phase and
     * execution calls through it.
     */
    private static final GWDCPCOL_Helpers_Buf ms_instance = new GWDCPCOL_Helpers_Buf();
    
    @Override
    protected String getNomCollection()
    {
        // Name under which the base class knows this collection.
        return "COL_Helpers_Buf";
    }
    
    
    
    

    /** 
     * Procédure "Buf_Filled_With_Same_Byte"
     * 
     * @param _Buff Paramètre 1
     * @param _nSize Paramètre 2
     * @param _nValue Paramètre 3
     * 
     * @return Un booléen
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_buf_Filled_With_Same_Byte(fr.pcsoft.wdjava.core.WDObjet _Buff, fr.pcsoft.wdjava.core.WDObjet _nSize, fr.pcsoft.wdjava.core.WDObjet _nValue)
    {
       // Exécution de la procédure globale "Buf_Filled_With_Same_Byte"
        ms_instance.initExecProcGlobale("Buf_Filled_With_Same_Byte");
        try
        {
          
          fr.pcsoft.wdjava.core.WDObjet _nI= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
          // Set as soon as a byte differs from _nValue; it is also the first half of the loop's
          // exit test.
          fr.pcsoft.wdjava.core.WDObjet _bNotEqual= new fr.pcsoft.wdjava.core.types.WDBooleen()  ;
          fr.pcsoft.wdjava.core.WDObjet _nByte= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
           
          // Each argument is passed through traiterParametre with its 1-based parameter index
          // before it is read.
          _Buff = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_Buff, 1, true, 28);
          
          _nSize = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nSize, 2, true, 8);
          _nValue = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nValue, 3, true, 8);
           
          // Positions are counted from 1, so the scan covers positions 1 to _nSize.
          _nI.setValeur( 1 );
          _bNotEqual.setValeur( false );
           
          // Stops at the first mismatch or after _nSize bytes; with _nSize 0 or less the loop
          // never runs and the result is true. Example: bytes 00 00 07, size 3, value 0 stops at
          // position 3 and returns false.
          while( _bNotEqual.opEgal( false, 0 ) & _nI.opInfEgal( _nSize ) )
          {
             // Appel de la fonction
             _nByte.setValeur( fr.pcsoft.wdjava.api.WDAPIChaine.asc( _Buff.extraireChaine( _nI.getInt() )));
              
             // A differing byte sets the flag, which ends the loop at the next test even though
             // _nI is still increased.
             _bNotEqual.setValeur( _nByte.opDiff( _nValue ));
              
             _nI.setValeur( _nI.opPlus( 1 ));
             
          }
          
          // True only if every checked byte equalled _nValue.
          return new fr.pcsoft.wdjava.core.types.WDBooleen( _bNotEqual.opEgal( false, 0 ));
          
          
        }
        finally
        {
            // Closes the execution context opened by initExecProcGlobale on every exit, including
            // a return from inside the try.
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "Buf_Read_B8"
     * 
     * @param _Buff Paramètre 1
     * @param _nPos Paramètre 2
     * 
     * @return Un entier
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_buf_Read_B8(fr.pcsoft.wdjava.core.WDObjet _Buff, fr.pcsoft.wdjava.core.WDObjet _nPos)
    {
       // Exécution de la procédure globale "Buf_Read_B8"
        ms_instance.initExecProcGlobale("Buf_Read_B8");
        try
        {
          
          fr.pcsoft.wdjava.core.WDObjet _res= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
           
          _Buff = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_Buff, 1, true, 28);
          
          _nPos = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nPos, 2, true, 8);
          // Appel de la fonction
          _res.setValeur( fr.pcsoft.wdjava.api.WDAPIChaine.asc( _Buff.extraireChaine( _nPos.getInt() )));
           
          // Result is the code that asc gives for the one position extracted at _nPos; no other
          // position is read.
          return _res; 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "Buf_Read_L32"
     * 
     * @param _Buff Paramètre 1
     * @param _nPos Paramètre 2
     * 
     * @return Un entier
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_buf_Read_L32(fr.pcsoft.wdjava.core.WDObjet _Buff, fr.pcsoft.wdjava.core.WDObjet _nPos)
    {
       // Exécution de la procédure globale "Buf_Read_L32"
        ms_instance.initExecProcGlobale("Buf_Read_L32");
        try
        {
          
          // _i is the read cursor and _res accumulates the value in a 4-byte integer.
          fr.pcsoft.wdjava.core.WDObjet _i= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
          fr.pcsoft.wdjava.core.WDObjet _res= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
           
          _Buff = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_Buff, 1, true, 28);
          
          _nPos = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nPos, 2, true, 8);
          // Lecture big-endian de 4 octets
          _i.setValeur( _nPos );
          // The byte at _nPos is the most significant one and is shifted into bits 24 to 31.
          _res.setValeur( fr.pcsoft.wdjava.api.WDAPIChaine.asc( _Buff.extraireChaine( _i.getInt() )).opDecalageBinaireGauche( 24 ));
          // Each following byte is one position further and 8 bits lower: shifts of 16, then 8,
          // then none.
          _i.setValeur( _i.opPlus( 1 ));
          _res.setValeur( _res.opPlus( fr.pcsoft.wdjava.api.WDAPIChaine.asc( _Buff.extraireChaine( _i.getInt() )).opDecalageBinaireGauche( 16 ) ));
           
          _i.setValeur( _i.opPlus( 1 ));
          _res.setValeur( _res.opPlus( fr.pcsoft.wdjava.api.WDAPIChaine.asc( _Buff.extraireChaine( _i.getInt() )).opDecalageBinaireGauche( 8 ) ));
           
          _i.setValeur( _i.opPlus( 1 ));
          _res.setValeur( _res.opPlus( fr.pcsoft.wdjava.api.WDAPIChaine.asc( _Buff.extraireChaine( _i.getInt() )) ));
           
          // Example: bytes 01 02 03 04 give 16777216 + 131072 + 768 + 4 = 16909060 (0x01020304);
          // positions _nPos to _nPos+3 are read.
          return _res; 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "Buf_Read_W16"
     * 
     * @param _Buff Paramètre 1
     * @param _nPos Paramètre 2
     * 
     * @return Un entier
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_buf_Read_W16(fr.pcsoft.wdjava.core.WDObjet _Buff, fr.pcsoft.wdjava.core.WDObjet _nPos)
    {
       // Exécution de la procédure globale "Buf_Read_W16"
        ms_instance.initExecProcGlobale("Buf_Read_W16");
        try
        {
          
          fr.pcsoft.wdjava.core.WDObjet _nI= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
          fr.pcsoft.wdjava.core.WDObjet _res= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
           
          // Unlike the other readers, this one uses _Buff and _nPos as received, without
          // traiterParametre.
          _nI.setValeur( _nPos );
          _res.setValeur( fr.pcsoft.wdjava.api.WDAPIChaine.asc( _Buff.extraireChaine( _nI.getInt() )).opDecalageBinaireGauche( 8 ));
           
          _nI.setValeur( _nI.opPlus( 1 ));
          _res.setValeur( _res.opPlus( fr.pcsoft.wdjava.api.WDAPIChaine.asc( _Buff.extraireChaine( _nI.getInt() )) ));
           
          // Example: bytes 12 34 at _nPos give 0x12 shifted by 8 plus 0x34, which is 4608 + 52 =
          // 4660 (0x1234).
          return _res; 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "Buf_Write_B8"
     * 
     * @param _Buff Paramètre 1
     * @param _nPos Paramètre 2
     * @param _nValue Paramètre 3
     * 
     * @return La position qui suit l'octet écrit
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_buf_Write_B8(fr.pcsoft.wdjava.core.WDObjet _Buff, fr.pcsoft.wdjava.core.WDObjet _nPos, fr.pcsoft.wdjava.core.WDObjet _nValue)
    {
       // Exécution de la procédure globale "Buf_Write_B8"
        ms_instance.initExecProcGlobale("Buf_Write_B8");
        try
        {
          
          // Local cursor; _nPos is only read, and the value returned is this cursor.
          fr.pcsoft.wdjava.core.WDObjet _nI= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
           
          _Buff = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_Buff, 1, false, 28);
          
          _nPos = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nPos, 2, true, 8);
          _nValue = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nValue, 3, true, 8);
           
          // _nI starts at _nPos and ends one past the written byte.
          _nI.setValeur(  _nPos );
           
          // Appel de la fonction
          _Buff.extraireChaine( _nI.getInt(), fr.pcsoft.wdjava.api.WDAPIDiversSTD.hexaVersBuffer( fr.pcsoft.wdjava.api.WDAPINum.numeriqueVersChaine( fr.pcsoft.wdjava.api.WDAPIMath.etBinaire( _nValue.getInt(), 255 ), "02X" ).getString() ));
          // Example for the write above: _nValue 300 is masked to 44, formatted as 2C and stored
          // as the single byte 0x2C at _nPos; _nPos+1 is returned.
          _nI.setValeur( _nI.opPlus( 1 ));
          
          return _nI; 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "Buf_Write_L32"
     * 
     * @param _Buff Paramètre 1
     * @param _nPos Paramètre 2
     * @param _nValue Paramètre 3
     * 
     * @return La position qui suit les octets écrits
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_buf_Write_L32(fr.pcsoft.wdjava.core.WDObjet _Buff, fr.pcsoft.wdjava.core.WDObjet _nPos, fr.pcsoft.wdjava.core.WDObjet _nValue)
    {
       // Exécution de la procédure globale "Buf_Write_L32"
        ms_instance.initExecProcGlobale("Buf_Write_L32");
        try
        {
          
          fr.pcsoft.wdjava.core.WDObjet _nI= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
           
          _Buff = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_Buff, 1, false, 28);
          
          _nPos = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nPos, 2, true, 8);
          _nValue = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nValue, 3, true, 8);
           
          // Écriture big-endian de 4 octets
          _nI.setValeur( _nPos );
          // Most significant byte first: shifting right by 24 and masking with 255 keeps bits 24
          // to 31 alone, so whatever fills the vacated high bits does not reach the written byte.
          _Buff.extraireChaine( _nI.getInt(), fr.pcsoft.wdjava.api.WDAPIDiversSTD.hexaVersBuffer( fr.pcsoft.wdjava.api.WDAPINum.numeriqueVersChaine( fr.pcsoft.wdjava.api.WDAPIMath.etBinaire( _nValue.opDecalageBinaireDroite( 24 ).getInt(), 255 ), "02X" ).getString() ));
          // Each write advances _nI by one, so the four bytes land at _nPos to _nPos+3.
          _nI.setValeur( _nI.opPlus( 1 ));
          
          _Buff.extraireChaine( _nI.getInt(), fr.pcsoft.wdjava.api.WDAPIDiversSTD.hexaVersBuffer( fr.pcsoft.wdjava.api.WDAPINum.numeriqueVersChaine( fr.pcsoft.wdjava.api.WDAPIMath.etBinaire( _nValue.opDecalageBinaireDroite( 16 ).getInt(), 255 ), "02X" ).getString() ));
          _nI.setValeur( _nI.opPlus( 1 ));
          
          _Buff.extraireChaine( _nI.getInt(), fr.pcsoft.wdjava.api.WDAPIDiversSTD.hexaVersBuffer( fr.pcsoft.wdjava.api.WDAPINum.numeriqueVersChaine( fr.pcsoft.wdjava.api.WDAPIMath.etBinaire( _nValue.opDecalageBinaireDroite( 8 ).getInt(), 255 ), "02X" ).getString() ));
          _nI.setValeur( _nI.opPlus( 1 ));
          
          _Buff.extraireChaine( _nI.getInt(), fr.pcsoft.wdjava.api.WDAPIDiversSTD.hexaVersBuffer( fr.pcsoft.wdjava.api.WDAPINum.numeriqueVersChaine( fr.pcsoft.wdjava.api.WDAPIMath.etBinaire( _nValue.getInt(), 255 ), "02X" ).getString() ));
          _nI.setValeur( _nI.opPlus( 1 ));
          
          // Example: 16909060 written at 5 puts 01 02 03 04 at positions 5, 6, 7 and 8 and returns
          // 9; Buf_Read_L32 at 5 reads the same value back.
          return _nI; 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "Buf_Write_W16"
     * 
     * @param _Buff Paramètre 1
     * @param _nPos Paramètre 2
     * @param _nValue Paramètre 3
     * 
     * @return La position qui suit les octets écrits
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_buf_Write_W16(fr.pcsoft.wdjava.core.WDObjet _Buff, fr.pcsoft.wdjava.core.WDObjet _nPos, fr.pcsoft.wdjava.core.WDObjet _nValue)
    {
       // Exécution de la procédure globale "Buf_Write_W16"
        ms_instance.initExecProcGlobale("Buf_Write_W16");
        try
        {
          
          fr.pcsoft.wdjava.core.WDObjet _nI= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
           
          _Buff = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_Buff, 1, false, 28);
          
          _nPos = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nPos, 2, true, 8);
          _nValue = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nValue, 3, true, 8);
           
          _nI.setValeur( _nPos );
          // High byte first, taken from bits 8 to 15; bits above 15 are dropped, so 70000
          // (0x11170) is written as 11 70.
          _Buff.extraireChaine( _nI.getInt(), fr.pcsoft.wdjava.api.WDAPIDiversSTD.hexaVersBuffer( fr.pcsoft.wdjava.api.WDAPINum.numeriqueVersChaine( fr.pcsoft.wdjava.api.WDAPIMath.etBinaire( _nValue.opDecalageBinaireDroite( 8 ).getInt(), 255 ), "02X" ).getString() ));
          _nI.setValeur( _nI.opPlus( 1 ));
          
          _Buff.extraireChaine( _nI.getInt(), fr.pcsoft.wdjava.api.WDAPIDiversSTD.hexaVersBuffer( fr.pcsoft.wdjava.api.WDAPINum.numeriqueVersChaine( fr.pcsoft.wdjava.api.WDAPIMath.etBinaire( _nValue.getInt(), 255 ), "02X" ).getString() ));
          _nI.setValeur( _nI.opPlus( 1 ));
          
          // Returns _nPos+2, the position after the two bytes.
          return _nI; 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "Buf_Init_Access_By_Octet"
     */
    public static void fWD_buf_Init_Access_By_Octet()
    {
       // Exécution de la procédure globale "Buf_Init_Access_By_Octet"
        ms_instance.initExecProcGlobale("Buf_Init_Access_By_Octet");
        // The only runtime call here is changeAlphabet with argument 0; the procedure takes no
        // parameters and returns nothing.
        try
        {
          
          // Appel de la fonction
          fr.pcsoft.wdjava.api.WDAPIVM.changeAlphabet( 0 );
           
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "Buf_Read_L24"
     * 
     * @param _Buff Paramètre 1
     * @param _nPos Paramètre 2
     * 
     * @return Un entier
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_buf_Read_L24(fr.pcsoft.wdjava.core.WDObjet _Buff, fr.pcsoft.wdjava.core.WDObjet _nPos)
    {
       // Exécution de la procédure globale "Buf_Read_L24"
        ms_instance.initExecProcGlobale("Buf_Read_L24");
        try
        {
          
          fr.pcsoft.wdjava.core.WDObjet _i= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
          fr.pcsoft.wdjava.core.WDObjet _res= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
           
          _Buff = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_Buff, 1, false, 28);
          
          // This reader passes false as the third argument of traiterParametre for both
          // parameters, where the 32-bit reader passes true.
          _nPos = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nPos, 2, false, 8);
          // Lecture big-endian de 3 octets
          _i.setValeur( _nPos );
          // The byte at _nPos fills bits 16 to 23, the next one bits 8 to 15 and the third bits 0
          // to 7.
          _res.setValeur( fr.pcsoft.wdjava.api.WDAPIChaine.asc( _Buff.extraireChaine( _i.getInt() )).opDecalageBinaireGauche( 16 ));
          _i.setValeur( _i.opPlus( 1 ));
          _res.setValeur( _res.opPlus( fr.pcsoft.wdjava.api.WDAPIChaine.asc( _Buff.extraireChaine( _i.getInt() )).opDecalageBinaireGauche( 8 ) ));
           
          _i.setValeur( _i.opPlus( 1 ));
          _res.setValeur( _res.opPlus( fr.pcsoft.wdjava.api.WDAPIChaine.asc( _Buff.extraireChaine( _i.getInt() )) ));
           
          // Example: bytes 01 00 FF give 65536 + 0 + 255 = 65791.
          return _res; 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "Buf_Write_L24"
     * 
     * @param _Buff Paramètre 1
     * @param _nPos Paramètre 2
     * @param _nValue Paramètre 3
     * 
     * @return La position qui suit les octets écrits
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_buf_Write_L24(fr.pcsoft.wdjava.core.WDObjet _Buff, fr.pcsoft.wdjava.core.WDObjet _nPos, fr.pcsoft.wdjava.core.WDObjet _nValue)
    {
       // Exécution de la procédure globale "Buf_Write_L24"
        ms_instance.initExecProcGlobale("Buf_Write_L24");
        try
        {
          
          fr.pcsoft.wdjava.core.WDObjet _nI= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
           
          _Buff = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_Buff, 1, false, 28);
          
          _nPos = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nPos, 2, true, 8);
          _nValue = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_nValue, 3, true, 8);
           
          _nI.setValeur( _nPos );
          // Writes bits 16 to 23 first; anything above bit 23 is never written, so the field holds
          // only the low 24 bits of _nValue.
          _Buff.extraireChaine( _nI.getInt(), fr.pcsoft.wdjava.api.WDAPIDiversSTD.hexaVersBuffer( fr.pcsoft.wdjava.api.WDAPINum.numeriqueVersChaine( fr.pcsoft.wdjava.api.WDAPIMath.etBinaire( _nValue.opDecalageBinaireDroite( 16 ).getInt(), 255 ), "02X" ).getString() ));
          _nI.setValeur( _nI.opPlus( 1 ));
          
          _Buff.extraireChaine( _nI.getInt(), fr.pcsoft.wdjava.api.WDAPIDiversSTD.hexaVersBuffer( fr.pcsoft.wdjava.api.WDAPINum.numeriqueVersChaine( fr.pcsoft.wdjava.api.WDAPIMath.etBinaire( _nValue.opDecalageBinaireDroite( 8 ).getInt(), 255 ), "02X" ).getString() ));
          _nI.setValeur( _nI.opPlus( 1 ));
          
          _Buff.extraireChaine( _nI.getInt(), fr.pcsoft.wdjava.api.WDAPIDiversSTD.hexaVersBuffer( fr.pcsoft.wdjava.api.WDAPINum.numeriqueVersChaine( fr.pcsoft.wdjava.api.WDAPIMath.etBinaire( _nValue.getInt(), 255 ), "02X" ).getString() ));
          _nI.setValeur( _nI.opPlus( 1 ));
          
          // Returns _nPos+3; 65791 written at 1 puts 01 00 FF at positions 1, 2 and 3 and returns
          // 4.
          return _nI; 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

    
    /** 
     * Procédure "Buf_To_Str"
     * 
     * @param _Buffer Paramètre 1
     * 
     * @return Une chaîne
     */
    public static fr.pcsoft.wdjava.core.WDObjet fWD_buf_To_Str(fr.pcsoft.wdjava.core.WDObjet _Buffer)
    {
       // Exécution de la procédure globale "Buf_To_Str"
        ms_instance.initExecProcGlobale("Buf_To_Str");
        try
        {
          
          // Buffer size from taille, the bound used when no zero byte turns up before it.
          fr.pcsoft.wdjava.core.WDObjet _nLen= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
          fr.pcsoft.wdjava.core.WDObjet _i= new fr.pcsoft.wdjava.core.types.WDEntier4()  ;
          fr.pcsoft.wdjava.core.WDObjet _bLenReached= new fr.pcsoft.wdjava.core.types.WDBooleen()  ;
           
          fr.pcsoft.wdjava.core.WDObjet _sResult= new fr.pcsoft.wdjava.core.types.WDChaineA()  ;
           
          _Buffer = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(_Buffer, 1, true, 28);
          
          // Appel de la fonction
          _nLen.setValeur( fr.pcsoft.wdjava.api.WDAPIChaine.taille( _Buffer ));
           
          // _i walks the buffer from position 1; after the loop it holds the number of characters
          // to keep.
          _i.setValeur( 1 );
          _bLenReached.setValeur( false );
           
          // Ends either on a zero byte or once _i has been found past _nLen.
          while( _bLenReached.opEgal( false, 0 ) )
          {
             // Un octet nul marque la fin de la chaîne : on s'arrête juste avant
             if( fr.pcsoft.wdjava.api.WDAPIChaine.asc( _Buffer.extraireChaine( _i.getInt() )).opEgal( 0, 0 ))
             { // Si
                // Step back so _i is the last non-zero position; continue skips the length test
                // and the increment below, so that count is kept and the set flag ends the loop.
                _i.setValeur( _i.opMoins( 1 ));
                _bLenReached.setValeur( true );
                continue;
             }
             
             // The flag is set when the current position already lies beyond the buffer size; _i
             // is still increased once more after that.
             _bLenReached.setValeur( _i.opSup( _nLen ));
              
             // Move to the next position for the zero-byte test.
             _i.setValeur( _i.opPlus( 1 ));
             
          }
          
          // Example: bytes 'A', 'B', 0, 'C' stop at position 3, step back to 2 and return "AB"; a
          // buffer whose first byte is zero leaves _i at 0 and takes the else branch.
          if( _i.opSup( 0 ))
          { // Si
           
             // Appel de la fonction
             _sResult.setValeur( fr.pcsoft.wdjava.api.WDAPIChaine.gauche( _Buffer, _i.getInt() ));
             
          }
          else
          { // Sinon
           
             // Empty result when the very first byte is zero.
             _sResult.setValeur( "" );
             
          }
           
          // Returned as a string built from the first _i positions of the buffer, or empty.
          return _sResult; 
          
          
        }
        finally
        {
            finExecProcGlobale();
        }
       
    }

 
}
