// Stand-in for the runtime (not the original): zip archives known by a name, on java.util.zip.
package fr.pcsoft.wdjava.api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public class WDAPIZip {

	/** Result of the functions that fail: 0 means success. */
	private static final int ERREUR = 1;

	private static final Map<String, File> archives = new HashMap<>();

	private static WDObjet echec(String msg) {
		WDErreurManager.setErreur(msg);
		return new WDEntier4(ERREUR);
	}

	/** Creates (or empties) the archive file and names it. */
	public static synchronized WDObjet zipCree(String nom, String chemin) {
		WDErreurManager.effacer();
		File f = new File(chemin);
		// An empty archive: the end-of-central-directory record alone.
		byte[] vide = new byte[22];
		vide[0] = 'P';
		vide[1] = 'K';
		vide[2] = 5;
		vide[3] = 6;
		try {
			Files.write(f.toPath(), vide);
		} catch (IOException e) {
			return echec("Impossible de créer l'archive " + chemin + " : " + e.getMessage());
		}
		archives.put(nom.toLowerCase(), f);
		return new WDEntier4(0);
	}

	public static synchronized WDObjet zipOuvre(String nom, String chemin) {
		WDErreurManager.effacer();
		File f = new File(chemin);
		try (ZipFile z = new ZipFile(f)) {
			archives.put(nom.toLowerCase(), f);
			return new WDEntier4(0);
		} catch (IOException e) {
			return echec("Impossible d'ouvrir l'archive " + chemin + " : " + e.getMessage());
		}
	}

	/**
	 * Adds a file, stored under its name alone (chemin false) or its full path; an entry of the same
	 * name is replaced. The archive file is rewritten at once.
	 */
	public static synchronized WDObjet zipAjouteFichier(String nom, String fichier, WDObjet chemin) {
		WDErreurManager.effacer();
		File archive = archives.get(nom.toLowerCase());
		if (archive == null) {
			return echec("Archive " + nom + " inconnue");
		}
		File source = new File(fichier);
		if (!source.isFile()) {
			return echec("Le fichier " + fichier + " n'existe pas");
		}
		String entree = chemin.getBoolean() ? source.getAbsolutePath().replace('\\', '/').replaceFirst("^([A-Za-z]:)?/+", "") : source.getName();
		File tmp = new File(archive.getPath() + ".tmp");
		try {
			try (ZipFile z = new ZipFile(archive); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp))) {
				for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements();) {
					ZipEntry e = en.nextElement();
					if (!e.getName().equals(entree)) {
						try (InputStream in = z.getInputStream(e)) {
							ecrit(out, e.getName(), e.getTime(), in);
						}
					}
				}
				try (InputStream in = Files.newInputStream(source.toPath())) {
					ecrit(out, entree, source.lastModified(), in);
				}
			}
			Files.move(tmp.toPath(), archive.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return new WDEntier4(0);
		} catch (IOException e) {
			tmp.delete();
			return echec("Impossible d'ajouter " + fichier + " à l'archive " + nom + " : " + e.getMessage());
		}
	}

	private static void ecrit(ZipOutputStream out, String nom, long date, InputStream in) throws IOException {
		ZipEntry e = new ZipEntry(nom);
		if (date != -1) {
			e.setTime(date);
		}
		out.putNextEntry(e);
		in.transferTo(out);
		out.closeEntry();
	}

	/** Number of files in the archive, -1 on error. */
	public static synchronized WDObjet zipNbFichier(String nom) {
		WDErreurManager.effacer();
		File archive = archives.get(nom.toLowerCase());
		if (archive == null) {
			WDErreurManager.setErreur("Archive " + nom + " inconnue");
			return new WDEntier4(-1);
		}
		try (ZipFile z = new ZipFile(archive)) {
			int n = 0;
			for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements();) {
				n += en.nextElement().isDirectory() ? 0 : 1;
			}
			return new WDEntier4(n);
		} catch (IOException e) {
			WDErreurManager.setErreur("Impossible de lire l'archive " + nom + " : " + e.getMessage());
			return new WDEntier4(-1);
		}
	}

	public static synchronized WDObjet zipFerme(String nom) {
		WDErreurManager.effacer();
		return archives.remove(nom.toLowerCase()) != null ? new WDEntier4(0) : echec("Archive " + nom + " inconnue");
	}
}
