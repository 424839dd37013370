// Stand-in for the runtime (not the original): FTP functions handed on to commons-net (passive mode, binary type).
package fr.pcsoft.wdjava.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;

/**
 * Keeps open FTP sessions as commons-net FTPClient objects in a concurrent map, under ids handed
 * out in increasing order by ftpConnecte, which connects, logs in, switches to passive mode and
 * binary type, and returns -1 if any step fails. Every other function first clears the error
 * state, looks up the client by id through client, and records the failure message before
 * returning False, -1 or "" when the id is unknown or the server refuses. Both transfers stream
 * through copier, which passes the total and the bytes done to the named procedure via
 * WDAPIVM.appelProcedure. If that procedure returns False, the transfer stops and the partial file
 * is deleted. Listing and existence checks split the path with parent and nom, accepting '/' and
 * '\\' as separators, and test the reply code after listFiles.
 */
public final class WDAPIFtp {

	private static final Map<Integer, FTPClient> connexions = new ConcurrentHashMap<>();
	private static final AtomicInteger dernierId = new AtomicInteger();

	private WDAPIFtp() {
	}

	/** Connection id (0 or more), -1 on failure. */
	public static WDObjet ftpConnecte(String adresse, String utilisateur, String motDePasse, int port) {
		WDErreurManager.effacer();
		String hote = adresse.replaceFirst("(?i)^ftp://", "").replaceAll("/+$", "");
		FTPClient ftp = new FTPClient();
		ftp.setConnectTimeout(20000);
		ftp.setDefaultTimeout(60000);
		ftp.setDataTimeout(java.time.Duration.ofSeconds(60));
		try {
			ftp.connect(hote, port > 0 ? port : FTP.DEFAULT_PORT);
			if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
				throw new IOException("le serveur refuse la connexion : " + ftp.getReplyString().trim());
			}
			if (!ftp.login(utilisateur, motDePasse)) {
				throw new IOException("identification refusée : " + ftp.getReplyString().trim());
			}
			ftp.enterLocalPassiveMode();
			if (!ftp.setFileType(FTP.BINARY_FILE_TYPE)) {
				throw new IOException("mode binaire refusé : " + ftp.getReplyString().trim());
			}
		} catch (IOException e) {
			fermer(ftp);
			WDErreurManager.setErreur("Connexion au serveur FTP " + hote + " impossible : " + e.getMessage());
			return new WDEntier4(-1);
		}
		int id = dernierId.incrementAndGet();
		connexions.put(id, ftp);
		return new WDEntier4(id);
	}

	public static void ftpDeconnecte(int id) {
		WDErreurManager.effacer();
		FTPClient ftp = connexions.remove(id);
		if (ftp == null) {
			WDErreurManager.setErreur("Connexion FTP " + id + " inconnue");
			return;
		}
		try {
			ftp.logout();
		} catch (IOException e) {
			// the connection is closed below anyway
		}
		fermer(ftp);
	}

	/** Uploads a local file; the remote path is the target file, or an existing directory (or one ending with "/") to copy into. */
	public static WDObjet ftpEnvoie(int id, String fichierLocal, String cheminDistant, WDObjet procedure, int option) {
		WDErreurManager.effacer();
		FTPClient ftp = client(id);
		File local = new File(fichierLocal);
		if (ftp == null) {
			return new WDBooleen(false);
		}
		if (!local.isFile()) {
			WDErreurManager.setErreur("Le fichier " + fichierLocal + " n'existe pas");
			return new WDBooleen(false);
		}
		try {
			String cible = cheminDistant;
			boolean dansRep = cible.isEmpty() || cible.endsWith("/") || cible.endsWith("\\");
			if (dansRep || estRepertoire(ftp, cible)) {
				cible += (dansRep ? "" : "/") + local.getName();
			}
			try (InputStream in = new FileInputStream(local)) {
				OutputStream out = ftp.storeFileStream(cible);
				if (out == null) {
					WDErreurManager.setErreur("Impossible d'envoyer le fichier vers " + cible + " : " + ftp.getReplyString().trim());
					return new WDBooleen(false);
				}
				boolean complet;
				try (OutputStream dst = out) {
					complet = copier(in, dst, local.length(), procedure);
				}
				if (!ftp.completePendingCommand() | !complet) {
					if (!complet) {
						ftp.deleteFile(cible);
					}
					WDErreurManager.setErreur(complet ? "Échec de l'envoi de " + cible + " : " + ftp.getReplyString().trim()
							: "Envoi de " + cible + " interrompu");
					return new WDBooleen(false);
				}
			}
			return new WDBooleen(true);
		} catch (IOException e) {
			WDErreurManager.setErreur("Échec de l'envoi de " + fichierLocal + " : " + e.getMessage());
			return new WDBooleen(false);
		}
	}

	public static WDObjet ftpRecupere(int id, String cheminDistant, String cheminLocal) {
		return ftpRecupere(id, cheminDistant, cheminLocal, null, 0);
	}

	/** Downloads a remote file to a local file path (or into an existing local directory). */
	public static WDObjet ftpRecupere(int id, String cheminDistant, String cheminLocal, WDObjet procedure, int option) {
		WDErreurManager.effacer();
		FTPClient ftp = client(id);
		if (ftp == null) {
			return new WDBooleen(false);
		}
		File local = new File(cheminLocal);
		if (local.isDirectory()) {
			local = new File(local, nom(cheminDistant));
		}
		OutputStream out = null;
		try {
			long taille = taille(ftp, cheminDistant);
			InputStream in = ftp.retrieveFileStream(cheminDistant);
			if (in == null) {
				WDErreurManager.setErreur("Le fichier " + cheminDistant + " n'existe pas ou ne peut être lu : " + ftp.getReplyString().trim());
				return new WDBooleen(false);
			}
			boolean complet = false;
			try (InputStream src = in) {
				out = new FileOutputStream(local);
				complet = copier(src, out, taille, procedure);
			} catch (IOException e) {
				if (out == null) {
					ftp.completePendingCommand();
					WDErreurManager.setErreur("Impossible de créer le fichier " + local.getPath() + " : " + e.getMessage());
					return new WDBooleen(false);
				}
				throw e;
			} finally {
				if (out != null) {
					out.close();
				}
			}
			if (!ftp.completePendingCommand() | !complet) {
				local.delete();
				WDErreurManager.setErreur(complet ? "Échec de la récupération de " + cheminDistant + " : " + ftp.getReplyString().trim()
						: "Récupération de " + cheminDistant + " interrompue");
				return new WDBooleen(false);
			}
			return new WDBooleen(true);
		} catch (IOException e) {
			if (out != null) {
				local.delete();
			}
			WDErreurManager.setErreur("Échec de la récupération de " + cheminDistant + " : " + e.getMessage());
			return new WDBooleen(false);
		}
	}

	/**
	 * Calls the named procedure once per entry matching the mask (* and ? wildcards) with
	 * (name, size, attribute "D" for a directory or "", date AAAAMMJJ, time HHMMSS, parameter);
	 * the procedure stops the listing by returning False. Returns the number of entries, -1 on failure.
	 */
	public static WDObjet ftpListeFichier(int id, String masque, WDObjet procedure, int parametre) {
		WDErreurManager.effacer();
		FTPClient ftp = client(id);
		if (ftp == null) {
			return new WDEntier4(-1);
		}
		String rep = parent(masque);
		String motif = nom(masque);
		Pattern p = Pattern.compile(motif.isEmpty() ? ".*" : Pattern.quote(motif).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"),
				Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		int n = 0;
		try {
			FTPFile[] liste = lister(ftp, rep);
			if (liste == null) {
				WDErreurManager.setErreur("Impossible de lister " + masque + " : " + ftp.getReplyString().trim());
				return new WDEntier4(-1);
			}
			SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd"), heure = new SimpleDateFormat("HHmmss");
			for (FTPFile f : liste) {
				if (f == null || f.getName().equals(".") || f.getName().equals("..") || !p.matcher(f.getName()).matches()) {
					continue;
				}
				n++;
				Calendar c = f.getTimestamp();
				WDObjet r = WDAPIVM.appelProcedure(procedure.getString(), new WDChaineA(f.getName()), new WDEntier8(f.getSize()),
						new WDChaineA(f.isDirectory() ? "D" : ""), new WDChaineA(c == null ? "" : date.format(c.getTime())),
						new WDChaineA(c == null ? "" : heure.format(c.getTime())), new WDEntier4(parametre));
				if (r instanceof WDBooleen && !r.getBoolean()) {
					break;
				}
			}
		} catch (IOException e) {
			WDErreurManager.setErreur("Impossible de lister " + masque + " : " + e.getMessage());
			return new WDEntier4(-1);
		}
		return new WDEntier4(n);
	}

	/** Size in bytes, -1 when the file is missing or on failure. */
	public static WDObjet ftpTaille(int id, String chemin) {
		WDErreurManager.effacer();
		FTPClient ftp = client(id);
		if (ftp == null) {
			return new WDEntier8(-1);
		}
		try {
			long t = taille(ftp, chemin);
			if (t < 0) {
				WDErreurManager.setErreur("Le fichier " + chemin + " n'existe pas : " + ftp.getReplyString().trim());
			}
			return new WDEntier8(t);
		} catch (IOException e) {
			WDErreurManager.setErreur("Taille de " + chemin + " indisponible : " + e.getMessage());
			return new WDEntier8(-1);
		}
	}

	/** Last modification as local "AAAAMMJJHHMMSSCCC", "" on failure. */
	public static WDObjet ftpDateHeure(int id, String chemin) {
		WDErreurManager.effacer();
		FTPClient ftp = client(id);
		if (ftp == null) {
			return new WDChaineA("");
		}
		try {
			Calendar c = ftp.mdtmCalendar(chemin);
			if (c == null) {
				WDErreurManager.setErreur("Date du fichier " + chemin + " indisponible : " + ftp.getReplyString().trim());
				return new WDChaineA("");
			}
			return new WDChaineA(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(c.getTime()));
		} catch (IOException e) {
			WDErreurManager.setErreur("Date du fichier " + chemin + " indisponible : " + e.getMessage());
			return new WDChaineA("");
		}
	}

	/** True when the parent directory lists an entry of that name; False (no error) when it does not. */
	public static WDObjet ftpFichierExiste(int id, String chemin) {
		WDErreurManager.effacer();
		FTPClient ftp = client(id);
		if (ftp == null) {
			return new WDBooleen(false);
		}
		try {
			FTPFile[] liste = lister(ftp, parent(chemin));
			String nom = nom(chemin);
			if (liste != null) {
				for (FTPFile f : liste) {
					if (f != null && f.getName().equals(nom)) {
						return new WDBooleen(true);
					}
				}
			}
			return new WDBooleen(false);
		} catch (IOException e) {
			WDErreurManager.setErreur("Impossible de vérifier " + chemin + " : " + e.getMessage());
			return new WDBooleen(false);
		}
	}

	public static WDObjet ftpSupprimeFichier(int id, String chemin) {
		WDErreurManager.effacer();
		FTPClient ftp = client(id);
		if (ftp == null) {
			return new WDBooleen(false);
		}
		try {
			if (ftp.deleteFile(chemin)) {
				return new WDBooleen(true);
			}
			WDErreurManager.setErreur("Le fichier " + chemin + " n'a pas pu être supprimé : " + ftp.getReplyString().trim());
		} catch (IOException e) {
			WDErreurManager.setErreur("Le fichier " + chemin + " n'a pas pu être supprimé : " + e.getMessage());
		}
		return new WDBooleen(false);
	}

	private static FTPClient client(int id) {
		FTPClient ftp = connexions.get(id);
		if (ftp == null) {
			WDErreurManager.setErreur("Connexion FTP " + id + " inconnue");
		}
		return ftp;
	}

	private static void fermer(FTPClient ftp) {
		try {
			if (ftp.isConnected()) {
				ftp.disconnect();
			}
		} catch (IOException e) {
			// nothing more to release
		}
	}

	// Copies the stream, reporting (total size, bytes done) to the named procedure; False when the procedure returned False.
	private static boolean copier(InputStream in, OutputStream out, long total, WDObjet procedure) throws IOException {
		String proc = procedure == null ? "" : procedure.getString();
		byte[] buf = new byte[32768];
		long fait = 0;
		int n;
		boolean signale = false;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
			fait += n;
			if (!signaler(proc, total, fait)) {
				return false;
			}
			signale = true;
		}
		return signale || signaler(proc, total, fait);
	}

	private static boolean signaler(String proc, long total, long fait) {
		if (proc.isEmpty()) {
			return true;
		}
		WDObjet r = WDAPIVM.appelProcedure(proc, new WDEntier8(Math.max(total, fait)), new WDEntier8(fait));
		return !(r instanceof WDBooleen) || r.getBoolean();
	}

	private static long taille(FTPClient ftp, String chemin) throws IOException {
		String s = ftp.getSize(chemin);
		try {
			return s == null ? -1 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static boolean estRepertoire(FTPClient ftp, String chemin) throws IOException {
		String courant = ftp.printWorkingDirectory();
		if (courant == null || !ftp.changeWorkingDirectory(chemin)) {
			return false;
		}
		ftp.changeWorkingDirectory(courant);
		return true;
	}

	private static FTPFile[] lister(FTPClient ftp, String rep) throws IOException {
		FTPFile[] liste = rep.isEmpty() ? ftp.listFiles() : ftp.listFiles(rep);
		return FTPReply.isPositiveCompletion(ftp.getReplyCode()) ? liste : null;
	}

	private static int separateur(String chemin) {
		return Math.max(chemin.lastIndexOf('/'), chemin.lastIndexOf('\\'));
	}

	private static String parent(String chemin) {
		int i = separateur(chemin);
		return i < 0 ? "" : i == 0 ? chemin.substring(0, 1) : chemin.substring(0, i);
	}

	private static String nom(String chemin) {
		return chemin.substring(separateur(chemin) + 1);
	}
}
