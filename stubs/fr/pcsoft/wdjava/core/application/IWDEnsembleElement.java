// Stand-in for the runtime (not the original): an element of the application's set (the project).
package fr.pcsoft.wdjava.core.application;

public interface IWDEnsembleElement {
}
