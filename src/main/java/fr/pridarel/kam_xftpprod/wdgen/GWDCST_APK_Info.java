/*
 * Exposes its three text fields to the runtime's generic member access. getMembreByName matches
 * lower-case names, and getMembreByIndex fills a member descriptor for positions 0 to 2 with the
 * language-side name and the copy and serialization settings. Anything not matched in either
 * lookup goes to the inherited structure. Project and set both resolve to
 * GWDPKam_XFTPprod.getInstance().
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDPropriete;
import fr.pcsoft.wdjava.core.poo.WDStructure;
import fr.pcsoft.wdjava.core.types.WDChaineA;

/**
 * Structure ST_APK_Info: version, file name and path of an APK, each starting as an empty string.
 */
class GWDCST_APK_Info extends WDStructure
{

	/**
	 * The lookups below return these same object references, not copies.
	 */
	public WDObjet mWD_sVersion = new WDChaineA();

	public WDObjet mWD_sFichier = new WDChaineA();

	public WDObjet mWD_sPath = new WDChaineA();

	public GWDCST_APK_Info()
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
		// Names are matched exactly, so callers must pass them in lower case; "sVersion" would not
		// match here and would go to the superclass.
		if (_strNom.equals("sversion"))
		{
			return mWD_sVersion;
		}
		else if (_strNom.equals("sfichier"))
		{
			return mWD_sFichier;
		}
		else if (_strNom.equals("spath"))
		{
			return mWD_sPath;
		}
		return super.getMembreByName(_strNom);
	}

	@Override
	protected boolean getMembreByIndex(int _index, WDClasse.Membre _membre)
	{
		// Slots 0 to 2 are this structure's own members in declaration order. m_strNomMembre holds
		// the Java field name, and m_strNomMembreWL holds the mixed-case name used on the language
		// side.
		switch (_index)
		{
		case 0:
			_membre.m_refMembre = mWD_sVersion;
			_membre.m_strNomMembre = "mWD_sVersion";
			_membre.m_bStatique = false;
			_membre.m_strNomMembreWL = "sVersion";
			_membre.m_bSerialisable = true;
			_membre.m_strNomSerialisation = null;
			_membre.m_strMapping = null;
			_membre.m_nOptCopie = 0;
			_membre.m_nOptCopieEltTableau = 0;
			return true;

		case 1:
			_membre.m_refMembre = mWD_sFichier;
			_membre.m_strNomMembre = "mWD_sFichier";
			_membre.m_bStatique = false;
			_membre.m_strNomMembreWL = "sFichier";
			_membre.m_bSerialisable = true;
			_membre.m_strNomSerialisation = null;
			_membre.m_strMapping = null;
			_membre.m_nOptCopie = 0;
			_membre.m_nOptCopieEltTableau = 0;
			return true;

		case 2:
			_membre.m_refMembre = mWD_sPath;
			_membre.m_strNomMembre = "mWD_sPath";
			_membre.m_bStatique = false;
			_membre.m_strNomMembreWL = "sPath";
			_membre.m_bSerialisable = true;
			_membre.m_strNomSerialisation = null;
			_membre.m_strMapping = null;
			_membre.m_nOptCopie = 0;
			_membre.m_nOptCopieEltTableau = 0;
			return true;

		}
		// Indices past the own members are shifted down by three before the superclass is asked,
		// so index 3 becomes the parent's slot 0. Adding a member here means changing this offset
		// as well.
		return super.getMembreByIndex(_index - 3, _membre);
	}

	@Override
	protected WDPropriete getProprieteByName(String _strNom)
	{
		return super.getProprieteByName(_strNom);
	}

	@Override
	protected WDPropriete getProprieteByIndex(int _index)
	{
		// No properties are declared, so indices pass to the superclass unchanged.
		return super.getProprieteByIndex(_index + 0);
	}

	@Override
	public int getModeContexteHF()
	{
		return 1;
	}

}
