/*
 * Runtime structure with four string fields, which by their names hold a technician id, a machine
 * id, a Bluetooth MAC address and a socket name. The runtime reads and writes the fields by
 * lowercase name or by position, and each field is marked as serializable. It declares no
 * properties of its own, so property lookups are passed to the base class unchanged.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDPropriete;
import fr.pcsoft.wdjava.core.poo.WDStructure;
import fr.pcsoft.wdjava.core.types.WDChaineA;

class GWDCSTVCI_Memory extends WDStructure
{

	/**
	 * Each field starts as an empty string and is handed out by reference through the lookup
	 * methods below, so changes a caller makes through those references change the structure
	 * itself.
	 */
	public WDObjet mWD_sTech_Id = new WDChaineA();

	public WDObjet mWD_sMachine_Id = new WDChaineA();

	public WDObjet mWD_sBT_Adresse_MAC = new WDChaineA();

	public WDObjet mWD_sBT_Nom_Socket = new WDChaineA();

	public GWDCSTVCI_Memory()
	{
	}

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

	@Override
	protected WDObjet getMembreByName(String _strNom)
	{
		// Keys are compared exactly in lowercase; any other spelling or an unknown name falls
		// through to the base class.
		if (_strNom.equals("stech_id"))
		{
			return mWD_sTech_Id;
		}
		else if (_strNom.equals("smachine_id"))
		{
			return mWD_sMachine_Id;
		}
		else if (_strNom.equals("sbt_adresse_mac"))
		{
			return mWD_sBT_Adresse_MAC;
		}
		else if (_strNom.equals("sbt_nom_socket"))
		{
			return mWD_sBT_Nom_Socket;
		}
		return super.getMembreByName(_strNom);
	}

	@Override
	protected boolean getMembreByIndex(int _index, WDClasse.Membre _membre)
	{
		// Positions 0 to 3 describe this structure's own fields, each non-static and serializable,
		// with its runtime name (the field name without the mWD_ prefix) and no serialization name
		// or mapping.
		switch (_index)
		{
		case 0:
			_membre.m_refMembre = mWD_sTech_Id;
			_membre.m_strNomMembre = "mWD_sTech_Id";
			_membre.m_bStatique = false;
			_membre.m_strNomMembreWL = "sTech_Id";
			_membre.m_bSerialisable = true;
			_membre.m_strNomSerialisation = null;
			_membre.m_strMapping = null;
			_membre.m_nOptCopie = 0;
			_membre.m_nOptCopieEltTableau = 0;
			return true;

		case 1:
			_membre.m_refMembre = mWD_sMachine_Id;
			_membre.m_strNomMembre = "mWD_sMachine_Id";
			_membre.m_bStatique = false;
			_membre.m_strNomMembreWL = "sMachine_Id";
			_membre.m_bSerialisable = true;
			_membre.m_strNomSerialisation = null;
			_membre.m_strMapping = null;
			_membre.m_nOptCopie = 0;
			_membre.m_nOptCopieEltTableau = 0;
			return true;

		case 2:
			_membre.m_refMembre = mWD_sBT_Adresse_MAC;
			_membre.m_strNomMembre = "mWD_sBT_Adresse_MAC";
			_membre.m_bStatique = false;
			_membre.m_strNomMembreWL = "sBT_Adresse_MAC";
			_membre.m_bSerialisable = true;
			_membre.m_strNomSerialisation = null;
			_membre.m_strMapping = null;
			_membre.m_nOptCopie = 0;
			_membre.m_nOptCopieEltTableau = 0;
			return true;

		case 3:
			_membre.m_refMembre = mWD_sBT_Nom_Socket;
			_membre.m_strNomMembre = "mWD_sBT_Nom_Socket";
			_membre.m_bStatique = false;
			_membre.m_strNomMembreWL = "sBT_Nom_Socket";
			_membre.m_bSerialisable = true;
			_membre.m_strNomSerialisation = null;
			_membre.m_strMapping = null;
			_membre.m_nOptCopie = 0;
			_membre.m_nOptCopieEltTableau = 0;
			return true;

		}
		// Indexes past this structure's four fields are shifted down by 4 before they go to the
		// base class, so index 4 becomes base index 0. Adding a field means changing both the
		// cases and this offset.
		return super.getMembreByIndex(_index - 4, _membre);
	}

	@Override
	protected WDPropriete getProprieteByName(String _strNom)
	{
		return super.getProprieteByName(_strNom);
	}

	@Override
	protected WDPropriete getProprieteByIndex(int _index)
	{
		// With no properties of its own, the offset is 0 and every index goes to the base class as
		// is.
		return super.getProprieteByIndex(_index + 0);
	}

	@Override
	public int getModeContexteHF()
	{
		return 1;
	}

}
