package fr.pridarel.kam_xftpprod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

import fr.pridarel.kam_xftpprod.wdgen.GWDPKam_XFTPprod;

/** Starts the program as Android does and reads back what it showed. Every test begins behind its access check. */
public final class Programme {

	private Programme() {
	}

	/** Starts the program on a device-like storage: mounted, at a lower-case path as on Android. */
	public static Activity demarre() throws IOException {
		ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("stockage"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity lanceur = Robolectric.buildActivity(GWDPKam_XFTPprod.WDLanceur.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return lanceur;
	}

	public static File racine() {
		return Environment.getExternalStorageDirectory();
	}

	/** The texts of the dialogs and toasts shown so far, in order. */
	public static List<String> textesMontres() throws ReflectiveOperationException {
		List<String> textes = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog) {
				textes.add(shadowOf((AlertDialog) d).getTitle() + " | " + shadowOf((AlertDialog) d).getMessage());
			}
		}
		for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			Object ombre = Shadow.extract(t);
			Field texte = ombre.getClass().getDeclaredField("text");
			texte.setAccessible(true);
			textes.add(String.valueOf(texte.get(ombre)));
		}
		return textes;
	}
}
