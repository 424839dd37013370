/*
 * One start serves every check. The shown texts must include an access-denied error, yet the
 * kamstrup tree, the shared INI with an APPLI_ section led by this version, an ini folder and a
 * non-empty log must already exist. This shows the environment is prepared before access is
 * refused.
 */
package fr.pridarel.kam_xftpprod;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, as README's start command runs it; it prints what the program shows and the files it wrote. */
@RunWith(RobolectricTestRunner.class)
public class DemarrageTest {

	@Test
	public void leDemarragePrepareLEnvironnementPuisRefuseLAcces() throws Exception {
		System.out.println("[titre] " + Programme.demarre().getTitle());
		List<String> montres = Programme.textesMontres();
		montres.forEach(t -> System.out.println("[montré] " + t.replace("\r\n", " / ")));
		Path racine = Programme.racine().toPath();
		List<String> fichiers;
		try (Stream<Path> s = Files.walk(racine)) {
			// Paths are relative to the root, folders end in "/" and files carry their size in
			// bytes; sorting keeps the printed list stable from run to run.
			fichiers = s.map(p -> racine.relativize(p) + (p.toFile().isDirectory() ? "/" : " (" + p.toFile().length() + " octets)"))
					.sorted().collect(Collectors.toList());
		}
		fichiers.forEach(f -> System.out.println("[fichier] " + f));

		assertTrue(montres.toString(), montres.stream().anyMatch(t -> t.contains("ERREUR:") && t.contains("Accès refusé")));
		File kamstrup = new File(Programme.racine(), "kamstrup");
		assertTrue(new File(kamstrup, "syst").isDirectory());
		String sharedIni = new String(Files.readAllBytes(new File(kamstrup, "shared/shared.ini").toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(sharedIni, sharedIni.matches("(?s).*\\[APPLI_[^\\]]+\\]\r\nVersion=1\\.2\\.19\\.0.*"));
		// The matches need "/ini/" or "/logs/" inside the relative path, so those folders must sit
		// at least one level below the root.
		assertTrue(fichiers.toString(), fichiers.stream().anyMatch(f -> f.contains("/ini/")));
		assertTrue(fichiers.toString(), fichiers.stream().anyMatch(f -> f.contains("/logs/") && !f.endsWith("(0 octets)")));
	}
}
