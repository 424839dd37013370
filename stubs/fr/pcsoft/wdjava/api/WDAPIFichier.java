// Stand-in for the runtime (not the original): files and directories on java.io/nio (text as ISO-8859-1, CR-LF lines).
package fr.pcsoft.wdjava.api;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import android.content.Context;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProcedureInterne;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;

public class WDAPIFichier {

	// Option bits: listing (frNonRécursif), deletion (frLectureSeule), opening (write access, append, create if absent).
	private static final int NON_RECURSIF = 2, LECTURE_SEULE = 8, ECRITURE = 2, AJOUT = 0x100, CREATION_SI_INEXISTANT = 0x800;
	// fExtraitChemin parts (fDisque, fRépertoire, fFichier, fExtension).
	private static final int DISQUE = 1, REPERTOIRE = 2, FICHIER = 4, EXTENSION = 8;

	private static final Map<Integer, RandomAccessFile> ouverts = new HashMap<>();
	private static int dernierId;

	private static WDObjet echec(WDObjet resultat, String msg) {
		WDErreurManager.setErreur(msg);
		return resultat;
	}

	// ---- directories of the application

	public static WDObjet fRepExe() {
		Context c = WDAppManager.getContexte();
		return new WDChaineA(c != null ? c.getFilesDir().getPath() : new File("").getAbsolutePath());
	}

	public static WDObjet fRepDonnees() {
		return fRepExe();
	}

	/** The current directory: the application's directory (nothing changes it). */
	public static WDObjet fRepEnCours() {
		return fRepExe();
	}

	// ---- paths

	public static WDObjet fExtraitChemin(String chemin, int parties) {
		String disque = "", reste = chemin;
		if (chemin.length() >= 2 && chemin.charAt(1) == ':' && Character.isLetter(chemin.charAt(0))) {
			disque = chemin.substring(0, 2);
			reste = chemin.substring(2);
		}
		int sep = Math.max(reste.lastIndexOf('/'), reste.lastIndexOf('\\')) + 1;
		String nom = reste.substring(sep);
		int point = nom.lastIndexOf('.');
		StringBuilder sb = new StringBuilder();
		if ((parties & DISQUE) != 0) {
			sb.append(disque);
		}
		if ((parties & REPERTOIRE) != 0) {
			sb.append(reste, 0, sep);
		}
		if ((parties & FICHIER) != 0) {
			sb.append(point < 0 ? nom : nom.substring(0, point));
		}
		if ((parties & EXTENSION) != 0 && point >= 0) {
			sb.append(nom.substring(point));
		}
		return new WDChaineA(sb.toString());
	}

	// ---- existence, information

	public static WDObjet fFichierExiste(String chemin) {
		return new WDBooleen(new File(chemin).isFile());
	}

	public static WDObjet fRepertoireExiste(String chemin) {
		return new WDBooleen(new File(chemin).isDirectory());
	}

	public static WDObjet fTaille(String chemin) {
		WDErreurManager.effacer();
		File f = new File(chemin);
		return f.isFile() ? new WDEntier8(f.length()) : echec(new WDEntier8(-1), "Le fichier " + chemin + " n'existe pas");
	}

	/** Modification date, "AAAAMMJJ" ("" on error). */
	public static WDObjet fDate(String chemin) {
		WDErreurManager.effacer();
		File f = new File(chemin);
		return f.exists() ? new WDChaineA(new SimpleDateFormat("yyyyMMdd").format(new Date(f.lastModified())))
				: echec(new WDChaineA(""), "Le fichier " + chemin + " n'existe pas");
	}

	/** Modification date and time. */
	public static WDObjet fDateHeure(String chemin) {
		WDErreurManager.effacer();
		File f = new File(chemin);
		return f.exists() ? new WDDateHeure(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(f.lastModified())))
				: echec(new WDChaineA(""), "Le fichier " + chemin + " n'existe pas");
	}

	/** Attribute letters: D directory, H hidden, R read-only ("" on error). */
	public static WDObjet fAttribut(String chemin) {
		WDErreurManager.effacer();
		File f = new File(chemin);
		if (!f.exists()) {
			return echec(new WDChaineA(""), "Le fichier " + chemin + " n'existe pas");
		}
		return new WDChaineA((f.isDirectory() ? "D" : "") + (f.isHidden() ? "H" : "") + (f.canWrite() ? "" : "R"));
	}

	// ---- files and directories

	public static WDObjet fRepCree(String chemin) {
		WDErreurManager.effacer();
		File f = new File(chemin);
		return f.mkdirs() || f.isDirectory() ? new WDBooleen(true) : echec(new WDBooleen(false), "Impossible de créer le répertoire " + chemin);
	}

	public static WDObjet fRenomme(String source, String destination) {
		WDErreurManager.effacer();
		try {
			Files.move(new File(source).toPath(), new File(destination).toPath());
			return new WDBooleen(true);
		} catch (IOException e) {
			return echec(new WDBooleen(false), "Impossible de renommer " + source + " en " + destination + " : " + e);
		}
	}

	public static WDObjet fSupprime(String chemin) {
		return fSupprime(chemin, 0);
	}

	/** Deletes a file, or every file matching a mask ("*", "?") in its directory. */
	public static WDObjet fSupprime(String chemin, int options) {
		WDErreurManager.effacer();
		List<File> fichiers = new ArrayList<>();
		File f = new File(chemin);
		if (f.isFile()) {
			fichiers.add(f);
		} else if ((f.getName().contains("*") || f.getName().contains("?")) && parent(f).isDirectory()) {
			Pattern p = masque(f.getName());
			File[] liste = parent(f).listFiles(fi -> fi.isFile() && p.matcher(fi.getName()).matches());
			fichiers.addAll(Arrays.asList(liste != null ? liste : new File[0]));
		} else {
			return echec(new WDBooleen(false), "Le fichier " + chemin + " n'existe pas");
		}
		for (File fi : fichiers) {
			if ((options & LECTURE_SEULE) == 0 && !fi.canWrite() || !fi.delete()) {
				return echec(new WDBooleen(false), "Impossible de supprimer le fichier " + fi.getPath());
			}
		}
		return new WDBooleen(true);
	}

	// ---- listing

	private static File parent(File f) {
		return f.getParentFile() != null ? f.getParentFile() : new File(".");
	}

	/** "*.*" matches every name; otherwise "*" and "?" are wildcards; case is ignored. */
	private static Pattern masque(String m) {
		if (m.equals("*.*")) {
			m = "*";
		}
		StringBuilder re = new StringBuilder();
		for (char c : m.toCharArray()) {
			re.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
		}
		return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}

	private interface Rappel {
		/** Called per element; false stops the walk. */
		boolean trouve(String repertoire, String nom, boolean changement);
	}

	/** Walks "dir/mask" (or a directory), files or sub-directories, in name order; returns the count. */
	private static int parcours(String chemin, boolean repertoires, boolean recursif, Rappel rappel) {
		File f = new File(chemin);
		File rep = f.isDirectory() ? f : parent(f);
		Pattern p = masque(f.isDirectory() ? "*" : f.getName());
		if (!rep.isDirectory()) {
			WDErreurManager.setErreur("Le répertoire " + rep.getPath() + " n'existe pas");
			return 0;
		}
		int[] n = {0};
		parcours(rep, p, repertoires, recursif, rappel, n);
		return Math.abs(n[0]);
	}

	// n[0] < 0 once the callback has stopped the walk.
	private static void parcours(File rep, Pattern p, boolean repertoires, boolean recursif, Rappel rappel, int[] n) {
		File[] liste = rep.listFiles();
		if (liste == null) {
			return;
		}
		Arrays.sort(liste);
		String chemin = rep.getPath().endsWith("/") ? rep.getPath() : rep.getPath() + "/";
		boolean changement = true;
		for (File fi : liste) {
			if (fi.isDirectory() == repertoires && p.matcher(fi.getName()).matches()) {
				n[0]++;
				if (!rappel.trouve(chemin, fi.getName(), changement)) {
					n[0] = -n[0];
					return;
				}
				changement = false;
			}
		}
		for (File fi : liste) {
			if (recursif && fi.isDirectory() && n[0] >= 0) {
				parcours(fi, p, repertoires, recursif, rappel, n);
			}
		}
	}

	private static WDObjet liste(String chemin, boolean repertoires, int options) {
		WDErreurManager.effacer();
		StringBuilder sb = new StringBuilder();
		parcours(chemin, repertoires, (options & NON_RECURSIF) == 0, (rep, nom, ch) -> {
			sb.append(sb.length() > 0 ? "\r\n" : "").append(rep).append(nom);
			return true;
		});
		return new WDChaineA(sb.toString());
	}

	/**
	 * With an option value: the CR-LF list of full paths. With a procedure (internal, or a name): calls it
	 * per file and returns the count.
	 */
	public static WDObjet fListeFichier(String chemin, WDObjet optionOuProcedure) {
		if (optionOuProcedure instanceof WDProcedureInterne) {
			WDProcedureInterne p = (WDProcedureInterne) optionOuProcedure;
			return appels(chemin, (rep, fic, ch) -> {
				// The internal procedure's return value is ignored in this stub, so it cannot stop
				// the walk the way the language allows by returning False. A procedure given by
				// name is still checked through continuer.
				p.executer_void(arguments(rep, fic, ch, p.getNbParametres()));
				return true;
			});
		}
		if (optionOuProcedure.isNumerique()) {
			return liste(chemin, false, optionOuProcedure.getInt());
		}
		String nom = optionOuProcedure.getString();
		return appels(chemin, (rep, fic, ch) -> continuer(WDAPIVM.appelProcedure(nom, arguments(rep, fic, ch, 4))));
	}

	public static WDObjet fListeRepertoire(String chemin, WDObjet options) {
		return liste(chemin, true, options.getInt());
	}

	private static WDObjet appels(String chemin, Rappel rappel) {
		WDErreurManager.effacer();
		return new WDEntier4(parcours(chemin, false, true, rappel));
	}

	/** The callback parameters (directory, name, change, pointer), as many as the procedure takes. */
	private static WDObjet[] arguments(String rep, String nom, boolean changement, int nb) {
		// The fourth argument is always 0 here because this stub's fListeFichier takes no pointer,
		// unlike the language, where it carries the pointer given to fListeFichier.
		WDObjet[] tous = {new WDChaineA(rep), new WDChaineA(nom), new WDBooleen(changement), new WDEntier4(0)};
		return Arrays.copyOf(tous, Math.min(nb, tous.length));
	}

	/** A callback stops the walk by returning False. */
	private static boolean continuer(WDObjet r) {
		return r == null || !r.isNumerique() || r.getBoolean();
	}

	// ---- text files by number

	private static synchronized WDObjet enregistre(RandomAccessFile f) {
		ouverts.put(++dernierId, f);
		return new WDEntier4(dernierId);
	}

	/** Opens a file, an absent one only when the mode creates it; returns its number, -1 on error. */
	public static WDObjet fOuvre(String chemin, int mode) {
		WDErreurManager.effacer();
		File f = new File(chemin);
		if (!f.isFile() && (mode & CREATION_SI_INEXISTANT) == 0) {
			return echec(new WDEntier4(-1), "Le fichier " + chemin + " n'existe pas");
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(f, (mode & ECRITURE) != 0 ? "rw" : "r");
			if ((mode & AJOUT) != 0) {
				raf.seek(raf.length());
			}
			return enregistre(raf);
		} catch (IOException e) {
			return echec(new WDEntier4(-1), "Impossible d'ouvrir le fichier " + chemin + " : " + e.getMessage());
		}
	}

	/** Creates (or empties) a file and opens it for reading and writing; -1 on error. */
	public static WDObjet fCree(String chemin) {
		WDErreurManager.effacer();
		try {
			RandomAccessFile raf = new RandomAccessFile(chemin, "rw");
			raf.setLength(0);
			return enregistre(raf);
		} catch (IOException e) {
			return echec(new WDEntier4(-1), "Impossible de créer le fichier " + chemin + " : " + e.getMessage());
		}
	}

	/** Writes the line and CR-LF; returns the number of bytes written, -1 on error. */
	public static synchronized WDObjet fEcritLigne(int id, String ligne) {
		WDErreurManager.effacer();
		RandomAccessFile f = ouverts.get(id);
		if (f == null) {
			return echec(new WDEntier4(-1), "Fichier " + id + " non ouvert");
		}
		byte[] octets = (ligne + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
		try {
			f.write(octets);
			return new WDEntier4(octets.length);
		} catch (IOException e) {
			return echec(new WDEntier4(-1), "Erreur d'écriture : " + e.getMessage());
		}
	}

	public static synchronized void fFerme(int id) {
		WDErreurManager.effacer();
		RandomAccessFile f = ouverts.remove(id);
		try {
			if (f == null) {
				WDErreurManager.setErreur("Fichier " + id + " non ouvert");
			} else {
				f.close();
			}
		} catch (IOException e) {
			WDErreurManager.setErreur("Erreur à la fermeture : " + e.getMessage());
		}
	}
}
