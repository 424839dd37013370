/*
 * Runs an Apache FtpServer in-process on loopback, on a port the system picks, with two users
 * sharing one password and a single ftplet that replaces the replies to some commands depending on
 * the file name. The constructor builds and starts the server; port() reads the port the listener
 * actually got, initialise passes host, user, password and port to the program, and close stops
 * the server. The ftplet and the constructor share two AtomicBoolean flags, which make the refused
 * upload and the growth of croissant.bin happen once per server instance.
 */
package fr.pridarel.kam_xftpprod;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpReply;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpStatistics;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_XFTP;

/**
 * FTP server on 127.0.0.1 (free port) serving a temp folder: user "xftp" has it as home, "xftp_in" its sub-folder
 * "in" (the user a server sub-directory gives). "croissant.bin" is still being written (grows once, just after its
 * size is first asked); "interdit.bin" is listed but its download refused; the first upload of "capricieux.bin" fails.
 */
public final class ServeurFtp implements AutoCloseable {

	/**
	 * Password of both users; initialise takes the password as a parameter, so a test can pass a
	 * different one.
	 */
	public static final String MOT_DE_PASSE = "secret";

	/**
	 * Home of "xftp" and parent of "in"; fichier writes its files here.
	 */
	public final File racine;
	private final DefaultFtpServer serveur;

	public ServeurFtp() throws IOException, FtpException {
		racine = Files.createTempDirectory("serveur-ftp").toFile();
		// "in" has to exist before xftp_in is saved with it as home.
		new File(racine, "in").mkdir();
		FtpServerFactory fabrique = new FtpServerFactory();
		ListenerFactory ecoute = new ListenerFactory();
		ecoute.setServerAddress("127.0.0.1");
		// Port 0 lets the system choose a free port; port() reports the one chosen.
		ecoute.setPort(0);
		fabrique.addListener("default", ecoute.createListener());
		ConnectionConfigFactory connexions = new ConnectionConfigFactory();
		// No delay after a failed login, so a wrong-password case returns at once.
		connexions.setLoginFailureDelay(0);
		fabrique.setConnectionConfig(connexions.createConnectionConfig());
		PropertiesUserManagerFactory usagers = new PropertiesUserManagerFactory();
		// Passwords are stored and compared as plain text.
		usagers.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager gestion = usagers.createUserManager();
		// Each pair is a user name and a subfolder of racine; the empty subfolder makes racine
		// itself the home of "xftp".
		for (String[] u : new String[][] {{"xftp", ""}, {"xftp_in", "in"}}) {
			BaseUser usager = new BaseUser();
			usager.setName(u[0]);
			usager.setPassword(MOT_DE_PASSE);
			usager.setHomeDirectory(new File(racine, u[1]).getPath());
			// WritePermission lets both users upload.
			usager.setAuthorities(new ArrayList<>(List.of(new WritePermission())));
			gestion.save(usager);
		}
		fabrique.setUserManager(gestion);
		AtomicBoolean grandi = new AtomicBoolean(), refuse = new AtomicBoolean();
		Map<String, Ftplet> ftplets = new HashMap<>();
		ftplets.put("fichiers", new DefaultFtplet() {
			@Override
			public FtpletResult beforeCommand(FtpSession session, FtpRequest requete) throws FtpException, IOException {
				// endsWith matches the name in any folder; SKIP stops the command after the 550
				// reply, so nothing is sent.
				if (requete.getCommand().equals("RETR") && requete.getArgument().endsWith("interdit.bin")) {
					session.write(new DefaultFtpReply(550, "Permission refusée"));
					return FtpletResult.SKIP;
				}
				// getAndSet(true) returns false only on the first call, so only the first STOR of
				// the file gets 451 and later ones go through.
				if (requete.getCommand().equals("STOR") && requete.getArgument().endsWith("capricieux.bin") && !refuse.getAndSet(true)) {
					session.write(new DefaultFtpReply(451, "Erreur passagère"));
					return FtpletResult.SKIP;
				}
				return super.beforeCommand(session, requete);
			}

			@Override
			public FtpletResult afterCommand(FtpSession session, FtpRequest requete, FtpReply reponse) throws FtpException, IOException {
				// Runs after the SIZE reply, so the client sees the old size and then the file has
				// 10 more bytes; it always appends to racine's copy, which must already exist
				// because APPEND alone does not create it.
				if (requete.getCommand().equals("SIZE") && requete.getArgument().endsWith("croissant.bin") && !grandi.getAndSet(true)) {
					Files.write(new File(racine, "croissant.bin").toPath(), new byte[10], StandardOpenOption.APPEND);
				}
				return super.afterCommand(session, requete, reponse);
			}
		});
		fabrique.setFtplets(ftplets);
		serveur = (DefaultFtpServer) fabrique.createServer();
		serveur.start();
	}

	public int port() {
		// Reads the listener registered as "default" in the constructor.
		return serveur.getListener("default").getPort();
	}

	public FtpStatistics statistiques() {
		return serveur.getServerContext().getFtpStatistics();
	}

	/** A file of the server's folder with the given size (random bytes). */
	public File fichier(String chemin, int taille) throws IOException {
		File f = new File(racine, chemin);
		byte[] octets = new byte[taille];
		// The seed is the size, so the same size always gives the same bytes.
		new java.util.Random(taille).nextBytes(octets);
		Files.write(f.toPath(), octets);
		return f;
	}

	/** Gives the program this server's settings, as the start does with those of the fingerprint. */
	public void initialise(String motDePasse) {
		// Host is loopback and user is "xftp", whose home is racine.
		GWDCPCOL_XFTP.fWD_xFTP_Init_Server(new WDChaineA("127.0.0.1"), new WDChaineA("xftp"), new WDChaineA(motDePasse), new WDEntier4(port()));
	}

	/** A local port where nothing listens. */
	public static int portFerme() throws IOException {
		// Opens a socket on a free port and closes it, so nothing listens there once it returns.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Override
	public void close() {
		serveur.stop();
	}
}
