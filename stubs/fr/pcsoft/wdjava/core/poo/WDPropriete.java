// Stand-in for the runtime (not the original): a property of a class or structure (none are declared here).
package fr.pcsoft.wdjava.core.poo;

public class WDPropriete {
}
