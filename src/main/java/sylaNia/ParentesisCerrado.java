/*
 * Checker state after ')': it lowers the count of open parentheses and requires the end, another
 * ')' or a connective next.
 */
package sylaNia;

class ParentesisCerrado extends Parentesis {
	public ParentesisCerrado(String cadena, int posicion) {
		super(cadena, posicion);
	}

	public boolean Analizar(int conParentesisCerrados) {
		char car;
		conParentesisCerrados--;

		if (this.i == cadena.length()) {
			car = 0;
		} else {
			car = cadena.charAt(i);
		}

		// A negative count means more ')' than '(' so far, as in "(p))", where the second ')'
		// brings the count to -1. The check fails before the next character is looked at.
		if (conParentesisCerrados < 0) return false;

		switch (car) {

			case 0:
				// The end is valid only when every '(' has been closed.
				if (conParentesisCerrados == 0)
					return true;
				else return false;

			case ')':
				i++;
				return new ParentesisCerrado(cadena, i).Analizar(conParentesisCerrados);

			case '-':
				i++;

				if (i < cadena.length() && cadena.charAt(i) == '>') {
					i++;
					// Only a complete "->" or "<->" after a ')' is passed on to the connective
					// state.
					return new Conector(cadena, i).Analizar(conParentesisCerrados);
				} else {
					return false;
				}

			case '<':
				i++;

				if (i < cadena.length() && cadena.charAt(i) == '-') {
					i++;
					if (i < cadena.length() && cadena.charAt(i) == '>') {
						i++;
						return new Conector(cadena, i).Analizar(conParentesisCerrados);
					} else {
						return false;
					}
				} else {
					return false;
				}

			case 'v':

			case '^':
				i++;
				return new Conector(cadena, i).Analizar(conParentesisCerrados);

			default:
				return false;
		}
	}
}
