// Stand-in for the runtime (not the original): buffer <-> hexadecimal, and opening a file with its associated app.
package fr.pcsoft.wdjava.api;

import java.io.File;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;

public class WDAPIDiversSTD {

	// Bytes in upper-case hex, "groupement" bytes per group, groups split by a space and "parLigne" groups per CRLF line.
	public static WDObjet bufferVersHexa(WDObjet buffer, int groupement, int parLigne) {
		byte[] b = buffer.getBytes();
		int g = Math.max(groupement, 1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0, n = 0; i < b.length; i++) {
			if (i > 0 && i % g == 0) {
				sb.append(parLigne > 0 && ++n % parLigne == 0 ? "\r\n" : " ");
			}
			sb.append(String.format("%02X", b[i] & 0xFF));
		}
		return new WDChaineA(sb.toString());
	}

	// Pairs of hex digits (blanks ignored) to a buffer; "" when the text is not hexadecimal.
	public static WDObjet hexaVersBuffer(String hexa) {
		WDErreurManager.effacer();
		String h = hexa.replaceAll("\\s", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 1 < h.length(); i += 2) {
			int hi = Character.digit(h.charAt(i), 16), lo = Character.digit(h.charAt(i + 1), 16);
			if (hi < 0 || lo < 0) {
				WDErreurManager.setErreur("Chaîne hexadécimale invalide : " + hexa);
				return new WDChaineA("");
			}
			sb.append((char) (hi * 16 + lo));
		}
		return new WDChaineA(sb.toString());
	}

	// Asks Android to open the file (ACTION_VIEW); an APK goes to the package installer.
	public static WDObjet lanceAppliAssociee(String chemin) {
		WDErreurManager.effacer();
		File f = new File(chemin);
		if (!f.isFile()) {
			WDErreurManager.setErreur("Le fichier " + chemin + " n'existe pas");
			return new WDBooleen(false);
		}
		String ext = chemin.substring(chemin.lastIndexOf('.') + 1).toLowerCase();
		String mime = ext.equals("apk") ? "application/vnd.android.package-archive"
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(f), mime == null ? "*/*" : mime);
		Activity activite = WDAppManager.getActiviteEnCours();
		Context c = activite != null ? activite : WDAppManager.getContexte();
		if (activite == null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			c.startActivity(intent);
			return new WDBooleen(true);
		} catch (RuntimeException e) {
			WDErreurManager.setErreur("Aucune application pour ouvrir " + chemin + " : " + e.getMessage());
			return new WDBooleen(false);
		}
	}
}
