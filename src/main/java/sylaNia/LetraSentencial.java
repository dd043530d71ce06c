/*
 * State of the formula checker after a sentence letter. The next character must end the string,
 * close a parenthesis or start a connective, and the check continues in the state for that token
 * with the count of open parentheses passed on.
 */
package sylaNia;

class LetraSentencial extends Formula {
	public LetraSentencial(String cadena, int posicion) {
		super(cadena, posicion);
	}

	public boolean Analizar(int conParentesisAbiertos) {
		int car;

		// car 0 stands for the end of the string.
		if (this.i == cadena.length()) {
			car = 0;
		} else {
			car = cadena.charAt(i);
		}

		switch (car) {
			case 0:

				if (conParentesisAbiertos == 0) {
					return true;
				} else {
					return false;
				}

			case '-':
				i++;

				// Only a complete "->" or "<->" is accepted.
				if (i < cadena.length() && cadena.charAt(i) == '>') {
					i++;
					return new Conector(cadena, i).Analizar(conParentesisAbiertos);
				} else {
					return false;
				}

			case '<':
				i++;

				if (i < cadena.length() && cadena.charAt(i) == '-') {
					i++;
					if (i < cadena.length() && cadena.charAt(i) == '>') {
						i++;
						return new Conector(cadena, i).Analizar(conParentesisAbiertos);
					} else {
						return false;
					}
				} else {
					return false;
				}
			case 'v':

			case '^':

				i++;
				return new Conector(cadena, i).Analizar(conParentesisAbiertos);

			case ')':
				i++;
				return new ParentesisCerrado(cadena, i).Analizar(conParentesisAbiertos);
			default:
				return false;
		}
	}
}
