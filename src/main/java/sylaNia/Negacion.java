/*
 * Handles a formula that starts with '~', both when splitting formulas and when checking them.
 * ejecutar steps past the '~' and removes double negations. It passes a negated block on to
 * Formula with formula_negada set, and otherwise lets Formula find the connective that governs the
 * whole string. Analizar is the checker state after a '~'.
 */
package sylaNia;

class Negacion extends Formula {

	public Negacion(String cadena, int i, boolean esNegada) {
		super(cadena, i, esNegada);
	}

	public Negacion(String cadena, int i) {
		super(cadena, i);
	}

	public Operandos ejecutar() {
		int n_parentesis = 0;
		Operandos operandos = new Operandos();

		i++;

		// Double negation drops both '~'. "~~(p^q)" gives "p^q", and inside a negation "~(p^q)".
		if (cadena.charAt(i) == '~') {
			// Drops the first two characters, which are the two '~' when the negation starts the
			// string.
			String aux = cadena.substring(2);

			if (entreParentesis(aux)) {
				operandos.escribir(DOBLE_NEG, 1, formula_negada ? "~" + aux : aux.substring(1, aux.length() - 1), cadena);
				return operandos;
			} else if (i == aux.length()) {
				if (formula_negada == false) {
					operandos.escribir(DOBLE_NEG, 1, aux, cadena);
					return operandos;
				} else {
					StringBuffer oper1 = new StringBuffer(aux);

					oper1.insert(0, '~');
					oper1.insert(1, aux.substring(i, aux.length()));
					operandos.escribir(DOBLE_NEG, 1, oper1.toString(), cadena);
					return operandos;
				}
			} else if (negacionEntera(aux)) {
				// "~~~(p^q)" gives "~(p^q)": the rest is itself a whole negation.
				operandos.escribir(DOBLE_NEG, 1, formula_negada ? "~" + aux : aux, cadena);
				return operandos;
			} else {
				// The post-increment passes the current i, so Formula starts on the second '~'.
				return new Formula(cadena, i++, formula_negada).Analizar();
			}
		}

		// A block right after the '~' is skipped with a depth count. If it runs to the end,
		// "~(...)" is unwrapped and analysed as a negated formula.
		if (cadena.charAt(i) == '(') {
			i++;
			n_parentesis++;

			while (true) {
				while ((cadena.charAt(i) != '(') && (cadena.charAt(i) != ')') && (i < cadena.length())) {
					i++;
				}

				if (cadena.charAt(i) == '(') {
					i++;
					n_parentesis++;
				}
				if (cadena.charAt(i) == ')') {
					n_parentesis--;
					if (i < cadena.length() - 1) {
						i++;
					}
				}

				if (i == cadena.length() && n_parentesis == 0) {
					cadena = cadena.substring(2, cadena.length() - 1);
					return new Formula(cadena, 0, true).Analizar();
				} else if (i == cadena.length() && n_parentesis != 0) {
					System.out.println("Seguro q has escrito bien los parentesis?");
					operandos.escribir(-1);
					return operandos;
				}
				else if (n_parentesis <= 0) {
					break;
				}
			}
		}

		// The loop ended on the final ')' at depth zero, so the block covers everything after the
		// '~'. For example, "~(p^q)" gives "p^q", analysed again with formula_negada set.
		if (cadena.charAt(i) == ')') {
			if (n_parentesis != 0) {
				System.out.println("Seguro que has escrito bien los parentesis?");
				operandos.escribir(-1);
				return operandos;
			} else if (formula_negada) {
				// Inside a negation, a negated block is a double negation: "~(~(p^q))" gives "p^q".
				operandos.escribir(DOBLE_NEG, 1, cadena.substring(2, cadena.length() - 1), cadena);
				return operandos;
			} else {
				cadena = cadena.substring(2, cadena.length() - 1);
				return new Formula(cadena, 0, true).Analizar();
			}
		}

		else if (cadena.charAt(i) == '(' || cadena.charAt(i) == '~' || i == cadena.length() - 1) {
			if (cadena.charAt(i) == '(' || cadena.charAt(i) == '~' || i != cadena.length() - 1) {
				return operandos;
			} else if (formula_negada) {
				// Inside a negation, a negated letter is a double negation: "~(~p)" gives "p".
				operandos.escribir(DOBLE_NEG, 1, cadena.substring(i), cadena);
				return operandos;
			} else {
				return new Formula(cadena.substring(i), 0, true).Analizar();
			}
		}

		// Here the '~' governs only the start, as in "~p^q", and Formula scans on from 'p' to find
		// the '^' that splits the whole string.
		return new Formula(cadena, i++, formula_negada).Analizar();

	}

	/**
	 * Checker state after '~': the next character must be '(', another '~' or a letter. The end of
	 * the string, ')' or any connective character makes the formula invalid.
	 */
	public boolean Analizar(int conParentesisAbiertos) {
		int car;

		if (this.i == cadena.length())
			car = 0;
		else
			car = cadena.charAt(i);
		switch (car) {


			case '(':
				i++;
				return new ParentesisAbierto(cadena, i).Analizar(conParentesisAbiertos);

			case 0:
			case ')':
			case '<':
			case '^':
			case 'v':
			case '-':
			case '>':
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
