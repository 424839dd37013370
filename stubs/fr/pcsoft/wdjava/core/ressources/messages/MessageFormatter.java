// Stand-in for the runtime (not the original): messages with numbered arguments.
package fr.pcsoft.wdjava.core.ressources.messages;

public final class MessageFormatter {

	private MessageFormatter() {
	}

	/** The message (its identifier is its text) with %1, %2... replaced by the arguments. */
	public static String format(String id, String[] args) {
		String m = id == null ? "" : id;
		for (int i = args.length; i >= 1; i--) {
			m = m.replace("%" + i, args[i - 1]);
		}
		return m;
	}
}
