/*
 * Holds the string and current position shared by the parenthesis states of the formula checker.
 */
package sylaNia;

class Parentesis {

	String cadena;
	int i;

	public Parentesis(String cadena, int posicion) {
		this.cadena = cadena;
		i = posicion;
	}
}
