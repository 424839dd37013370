// Stand-in for the runtime (not the original): root of every value, control and window, with the language's operators.
package fr.pcsoft.wdjava.core;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.core.types.WDReel;

public class WDObjet {

	public static final WDObjet NULL = new WDObjet();

	public static final WDObjet ErreurDetectee = new WDObjet() {
		@Override
		public boolean getBoolean() {
			return WDErreurManager.isErreur();
		}

		@Override
		public String getString() {
			return getBoolean() ? "1" : "0";
		}
	};

	public String getString() {
		return "";
	}

	public int getInt() {
		return (int) getLong();
	}

	public long getLong() {
		return (long) getDouble();
	}

	public double getDouble() {
		return lireNombre(getString());
	}

	public boolean getBoolean() {
		return getDouble() != 0;
	}

	public byte[] getBytes() {
		return getString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** True for the numeric types (integers, reals, booleans). */
	public boolean isNumerique() {
		return false;
	}

	/** True for the integer types (booleans included). */
	public boolean isEntier() {
		return false;
	}

	public WDObjet getValeur() {
		return this;
	}

	public void setValeur(WDObjet valeur) {
		throw new WDException("Affectation impossible");
	}

	public void setValeur(String valeur) {
		setValeur(new WDChaineA(valeur));
	}

	public void setValeur(int valeur) {
		setValeur(new WDEntier4(valeur));
	}

	public void setValeur(boolean valeur) {
		setValeur(new WDBooleen(valeur));
	}

	// Element access (1-based), overridden by arrays, stacks and lists.
	public WDObjet get(int indice) {
		throw new WDException("Cet élément n'est pas un tableau");
	}

	public WDObjet get(WDObjet indice) {
		return get(indice.getInt());
	}

	public int getNbElements() {
		throw new WDException("Cet élément n'est pas un tableau");
	}

	public WDObjet getProp(EWDPropriete propriete) {
		throw new WDException("Propriété " + propriete + " non disponible");
	}

	public void setProp(EWDPropriete propriete, WDObjet valeur) {
		throw new WDException("Propriété " + propriete + " non disponible");
	}

	public void setProp(EWDPropriete propriete, int valeur) {
		setProp(propriete, new WDEntier4(valeur));
	}

	public void opIncProp(EWDPropriete propriete, WDObjet increment) {
		setProp(propriete, getProp(propriete).opPlus(increment));
	}

	public void opInc() {
		setValeur(opPlus(1));
	}

	public <T> T checkType(Class<T> classe) {
		WDObjet valeur = getValeur();
		if (!classe.isInstance(valeur)) {
			throw new WDException("Type incompatible : " + classe.getSimpleName() + " attendu");
		}
		return classe.cast(valeur);
	}

	// s[[i]]: the i-th character (1-based), "" past the end.
	public WDObjet extraireChaine(int indice) {
		String s = getString();
		return new WDChaineA(indice >= 1 && indice <= s.length() ? s.substring(indice - 1, indice) : "");
	}

	// s[[i]] = v: replaces the characters from i on with those of v, extending the string with 0 bytes if needed.
	public WDObjet extraireChaine(int indice, WDObjet valeur) {
		StringBuilder sb = new StringBuilder(getString());
		String v = valeur.getString();
		while (sb.length() < indice - 1) {
			sb.append('\0');
		}
		int fin = Math.min(sb.length(), indice - 1 + v.length());
		sb.replace(indice - 1, fin, v);
		setValeur(sb.toString());
		return this;
	}

	// s[[debut TO fin]], both 1-based and inclusive.
	public WDObjet extraireSousChaine(int debut, int fin) {
		String s = getString();
		int d = Math.max(1, debut), f = Math.min(s.length(), fin);
		return new WDChaineA(d <= f ? s.substring(d - 1, f) : "");
	}

	// Arithmetic: numbers compute; a string on either side that is not a number concatenates.
	public WDObjet opPlus(WDObjet o) {
		if (!isNumerique() || (!o.isNumerique() && !estNombre(o.getString()))) {
			return new WDChaineA(getString() + o.getString());
		}
		return calcule(o, '+');
	}

	public WDObjet opPlus(String s) {
		return opPlus(new WDChaineA(s));
	}

	public WDObjet opPlus(int i) {
		return opPlus(new WDEntier4(i));
	}

	public WDObjet opMoins(WDObjet o) {
		return calcule(o, '-');
	}

	public WDObjet opMoins(int i) {
		return opMoins(new WDEntier4(i));
	}

	public WDObjet opMult(WDObjet o) {
		return calcule(o, '*');
	}

	public WDObjet opMult(int i) {
		return opMult(new WDEntier4(i));
	}

	public WDObjet opDiv(WDObjet o) {
		return calcule(o, '/');
	}

	public WDObjet opDiv(int i) {
		return opDiv(new WDEntier4(i));
	}

	public WDObjet opMod(WDObjet o) {
		return calcule(o, '%');
	}

	public WDObjet opMod(int i) {
		return opMod(new WDEntier4(i));
	}

	public WDObjet opMoinsUnaire() {
		return new WDEntier4(0).calcule(this, '-');
	}

	public WDObjet opDecalageBinaireGauche(int n) {
		return decale(n);
	}

	public WDObjet opDecalageBinaireGauche(WDObjet n) {
		return decale(n.getInt());
	}

	public WDObjet opDecalageBinaireDroite(int n) {
		return decale(-n);
	}

	// A shift by the value's width or more leaves no bit (Java would take the count modulo the width).
	private WDObjet decale(int n) {
		if (this instanceof WDEntier8) {
			long v = getLong();
			return new WDEntier8(Math.abs(n) >= 64 ? 0 : n >= 0 ? v << n : v >>> -n);
		}
		int v = getInt();
		return new WDEntier4(Math.abs(n) >= 32 ? 0 : n >= 0 ? v << n : v >>> -n);
	}

	protected WDObjet calcule(WDObjet o, char op) {
		if (isEntier() && o.isEntier() && op != '/') {
			long a = getLong(), b = o.getLong();
			long r;
			switch (op) {
				case '+': r = a + b; break;
				case '-': r = a - b; break;
				case '*': r = a * b; break;
				default:
					if (b == 0) {
						throw new WDException("Division par 0");
					}
					r = a % b;
			}
			return entier(r);
		}
		double a = getDouble(), b = o.getDouble();
		switch (op) {
			case '+': return reel(a + b);
			case '-': return reel(a - b);
			case '*': return reel(a * b);
			case '%':
				if (b == 0) {
					throw new WDException("Division par 0");
				}
				return reel(a % b);
			default:
				if (b == 0) {
					throw new WDException("Division par 0");
				}
				return reel(a / b);
		}
	}

	private static WDObjet entier(long r) {
		return r == (int) r ? new WDEntier4((int) r) : new WDEntier8(r);
	}

	/** A whole value (below 9e15) as a 4- or 8-byte integer, any other as a real. */
	public static WDObjet reel(double r) {
		return r == Math.rint(r) && Math.abs(r) < 9e15 ? entier((long) r) : new WDReel(r);
	}

	// Comparisons: numerically when one side is a number and the other reads as one, else as strings.
	protected int compare(WDObjet o) {
		if ((isNumerique() && (o.isNumerique() || estNombre(o.getString())))
				|| (o.isNumerique() && estNombre(getString()))) {
			return Double.compare(getDouble(), o.getDouble());
		}
		return getString().compareTo(o.getString());
	}

	public boolean opEgal(WDObjet o, int options) {
		return compare(o) == 0;
	}

	public boolean opEgal(String s, int options) {
		return opEgal(new WDChaineA(s), options);
	}

	public boolean opEgal(int i, int options) {
		return opEgal(new WDEntier4(i), options);
	}

	public boolean opEgal(boolean b, int options) {
		return getBoolean() == b;
	}

	public boolean opDiff(WDObjet o) {
		return !opEgal(o, 0);
	}

	public boolean opDiff(String s) {
		return !opEgal(s, 0);
	}

	public boolean opDiff(int i) {
		return !opEgal(i, 0);
	}

	public boolean opSup(WDObjet o) {
		return compare(o) > 0;
	}

	public boolean opSup(int i) {
		return opSup(new WDEntier4(i));
	}

	public boolean opInf(WDObjet o) {
		return compare(o) < 0;
	}

	public boolean opInf(int i) {
		return opInf(new WDEntier4(i));
	}

	public boolean opSupEgal(WDObjet o) {
		return compare(o) >= 0;
	}

	public boolean opSupEgal(int i) {
		return opSupEgal(new WDEntier4(i));
	}

	public boolean opInfEgal(WDObjet o) {
		return compare(o) <= 0;
	}

	public boolean opInfEgal(int i) {
		return opInfEgal(new WDEntier4(i));
	}

	@Override
	public String toString() {
		return getString();
	}

	private static final java.util.regex.Pattern NOMBRE =
			java.util.regex.Pattern.compile("^\\s*[+-]?(\\d+([.,]\\d*)?|[.,]\\d+)([eE][+-]?\\d+)?");

	/** True when the whole string (spaces aside) is a number. */
	public static boolean estNombre(String s) {
		java.util.regex.Matcher m = NOMBRE.matcher(s);
		return m.find() && s.substring(m.end()).trim().isEmpty();
	}

	/** The number at the start of s, 0 when there is none. */
	public static double lireNombre(String s) {
		java.util.regex.Matcher m = NOMBRE.matcher(s);
		return m.find() ? Double.parseDouble(m.group().trim().replace(',', '.')) : 0;
	}

	/** A real written as the language shows it: no trailing zeros. */
	public static String ecrireReel(double d) {
		if (Double.isNaN(d) || Double.isInfinite(d)) {
			return String.valueOf(d);
		}
		String s = new BigDecimal(Double.toString(d)).stripTrailingZeros().toPlainString();
		return s.equals("-0") ? "0" : s;
	}
}
