// Stand-in for the runtime (not the original): a procedure called back with the answer of an asynchronous dialog.
package fr.pcsoft.wdjava.core;

public interface WDCallback {
	void executer(WDObjet reponse);
}
