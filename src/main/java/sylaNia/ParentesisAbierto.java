/*
 * Checker state after '(': it raises the count of open parentheses and requires a '(', a '~' or a
 * letter next.
 */
package sylaNia;

class ParentesisAbierto extends Parentesis {

	public ParentesisAbierto(String cadena, int posicion) {
		super(cadena, posicion);
	}

	public boolean Analizar(int conParentesisAbiertos) {
		char car;

		// The count is a parameter, so each state carries its own copy down the recursion.
		conParentesisAbiertos++;

		if (this.i == cadena.length()) {
			car = 0;
		} else {
			car = cadena.charAt(i);
		}

		switch (car) {

			case '(':
				i++;
				return new ParentesisAbierto(cadena, i).Analizar(conParentesisAbiertos);

			case ')':

			case 0:

			case '<':

			case '^':
			case 'v':
			case '-':
				return false;

			case '~':
				i++;
				return new Negacion(cadena, i).Analizar(conParentesisAbiertos);


			default:
				i++;
				return new LetraSentencial(cadena, i).Analizar(conParentesisAbiertos);
		}
	}
}
