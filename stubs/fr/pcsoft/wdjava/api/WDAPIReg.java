// Stand-in for the runtime (not the original): INI files read and written (ISO-8859-1, CR-LF, file order kept).
package fr.pcsoft.wdjava.api;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;

public class WDAPIReg {

	/** Without a file: the project's INI, "<project name>.ini" in the application directory. */
	private static String fichierProjet() {
		return WDAPIFichier.fRepExe().getString() + "/" + WDAPIVM.projetInfo(0).getString() + ".ini";
	}

	public static WDObjet iniLit(String section, String cle, String defaut) {
		return iniLit(section, cle, defaut, fichierProjet());
	}

	public static synchronized WDObjet iniLit(String section, String cle, String defaut, String fichier) {
		WDErreurManager.effacer();
		List<String> lignes = lire(new File(fichier));
		int i = chercheCle(lignes, chercheSection(lignes, section), cle);
		if (i < 0) {
			return new WDChaineA(defaut);
		}
		String v = lignes.get(i);
		v = v.substring(v.indexOf('=') + 1).trim();
		if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
			v = v.substring(1, v.length() - 1);
		}
		return new WDChaineA(v);
	}

	public static WDObjet iniEcrit(String section, WDObjet cle, WDObjet valeur) {
		return iniEcrit(section, cle, valeur, fichierProjet());
	}

	public static synchronized WDObjet iniEcrit(String section, WDObjet cle, WDObjet valeur, String fichier) {
		WDErreurManager.effacer();
		File f = new File(fichier);
		List<String> lignes = lire(f);
		String ligne = cle.getString() + "=" + valeur.getString();
		int s = chercheSection(lignes, section);
		int i = chercheCle(lignes, s, cle.getString());
		if (i >= 0) {
			lignes.set(i, ligne);
		} else if (s >= 0) {
			// Appended after the last non-empty line of the section.
			int fin = s;
			for (int j = s + 1; j < lignes.size() && !estSection(lignes.get(j)); j++) {
				if (!lignes.get(j).trim().isEmpty()) {
					fin = j;
				}
			}
			lignes.add(fin + 1, ligne);
		} else {
			if (!lignes.isEmpty() && !lignes.get(lignes.size() - 1).trim().isEmpty()) {
				lignes.add("");
			}
			lignes.add("[" + section + "]");
			lignes.add(ligne);
		}
		StringBuilder sb = new StringBuilder();
		for (String l : lignes) {
			sb.append(l).append("\r\n");
		}
		try {
			Files.write(f.toPath(), sb.toString().getBytes(StandardCharsets.ISO_8859_1));
			return new WDBooleen(true);
		} catch (IOException e) {
			WDErreurManager.setErreur("Impossible d'écrire dans le fichier INI " + fichier + " : " + e.getMessage());
			return new WDBooleen(false);
		}
	}

	private static List<String> lire(File f) {
		if (!f.isFile()) {
			return new ArrayList<>();
		}
		try {
			String texte = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
			List<String> lignes = new ArrayList<>(Arrays.asList(texte.split("\r\n|\n|\r", -1)));
			if (!lignes.isEmpty() && lignes.get(lignes.size() - 1).isEmpty()) {
				lignes.remove(lignes.size() - 1);
			}
			return lignes;
		} catch (IOException e) {
			WDErreurManager.setErreur("Impossible de lire le fichier INI " + f + " : " + e.getMessage());
			return new ArrayList<>();
		}
	}

	private static boolean estSection(String ligne) {
		String t = ligne.trim();
		return t.startsWith("[") && t.endsWith("]");
	}

	private static int chercheSection(List<String> lignes, String section) {
		for (int i = 0; i < lignes.size(); i++) {
			String t = lignes.get(i).trim();
			if (estSection(t) && t.substring(1, t.length() - 1).trim().equalsIgnoreCase(section.trim())) {
				return i;
			}
		}
		return -1;
	}

	private static int chercheCle(List<String> lignes, int section, String cle) {
		if (section < 0) {
			return -1;
		}
		for (int i = section + 1; i < lignes.size() && !estSection(lignes.get(i)); i++) {
			String l = lignes.get(i);
			int egal = l.indexOf('=');
			if (egal > 0 && !l.trim().startsWith(";") && l.substring(0, egal).trim().equalsIgnoreCase(cle.trim())) {
				return i;
			}
		}
		return -1;
	}
}
