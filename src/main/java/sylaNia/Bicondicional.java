package sylaNia;

/**
 * - clase para bucle de creación de cadenas en la resolución manual de tableaux
 */
class Bicondicional extends Formula
{
    /**
     * Constructor de un Bicondicional.
     *@param cadenaAnalizar
     *@param inicio
     *@param formula_negada
     */
    public Bicondicional (String cadenaAnalizar, int inicio, boolean formula_negada)
    {
        super(cadenaAnalizar,inicio, formula_negada);
    }

    /**
     * Ejecuta la operación, desgranando el Bicondicional y llamando en su caso a un nuevo análisis
     * de la fórmula.
     *@return {@link Operandos} con los resultados del análisis.
     */
    public Operandos ejecutar()
    {
        int i = 0;
        int contadorParentesis = 0;
        String p1;
        String p2;
        String n1;
        String n2;

        Operandos resultados = new Operandos ();
        StringBuffer operando1 = new StringBuffer();
        StringBuffer operando2 = new StringBuffer();
        StringBuffer operando1n = new StringBuffer();
        StringBuffer operando2n = new StringBuffer();


        /**
         * - posición inicial para ser utilizado en substring
         **/
        i = this.i;
        /**
         * 0.analizamos la cadena desde el comienzo hasta encontrar "(", ")" o una conectiva
         * con objeto de saber la próxima operación
         **/
        i = i + 1;
        // this.i points at the '>' of "<->", since callers pass the index of '<' plus 2. The scan
        // moves right until '(', ')', a connective character or the last index.
        while (true)
        {
            if (cadena.charAt(i)=='('||
            cadena.charAt(i)=='^'||cadena.charAt(i)=='-'||cadena.charAt(i)=='<'||cadena.charAt(i)=='v' ||
            i == cadena.length() - 1 ||
            cadena.charAt(i)==')' )
            {
                break;
            }
            else i = i + 1;
        }

        /**
         * - si la operación siguiente es un paréntesis, existe una subórmula.
         * Buscamos el principio y fin del primer operando. Replanteamos el valor de i
         **/
        if (cadena.charAt(i) == '(')
        {
            // Counts nesting from this '(' and stops once the depth is back to 0. i is then just
            // past the matching ')', or on it when it is the last character.
            i = i + 1;
            contadorParentesis = contadorParentesis + 1;
            while (true)
            {
                if (cadena.charAt(i) != '(' &&
                cadena.charAt(i) != ')' && i < cadena.length())
                    i = i + 1;
                else
                {
                    if (cadena.charAt(i) == '(')
                    {
                        contadorParentesis = contadorParentesis + 1;
                        i = i + 1;
                    }
                    if (cadena.charAt(i) == ')')
                    {
                        contadorParentesis = contadorParentesis - 1;
                        if (i != cadena.length() - 1)
                            i = i + 1;
                    }
                    if (i == cadena.length() && contadorParentesis == 0)
                        break;
                    if (contadorParentesis <= 0)
                        break;
                }
            }
        }

        /**
         * Ahora volvemos a analizar esta nueva operación y en consecuencia, creamos un objeto u otro.
         *
         * - si el carácter a analizar de la cadena es un bicondicional, creamos un nuevo
         * bicondicional con la misma fórmula a partir de la posición siguiente a la conectiva.
         **/
        if (cadena.charAt(i) == '<')
        {
            // A later "<->" becomes the split point instead. In "p<->q<->r" the left operand
            // becomes "p<->q" and the right "r".
            return new Bicondicional(cadena, i+2, formula_negada).ejecutar();
        }
        /**
         *===================================================
         * CASO DE BICONDICIONAL AFIRMATIVO
         **/
        if ((i == cadena.length() - 1 || cadena.charAt(i) == 'v' || cadena.charAt(i) == '^' ||
        cadena.charAt(i) == '-') && formula_negada == false )
        {

            // The left operand ends before '<' and the right starts after '>': for "p<->q", this.i
            // is 3, giving "p" and "q". A 'v', '^' or '-' after the right operand does not move
            // the split, since the right operand runs to the end.
            operando1.insert(0, cadena.substring(0, this.i - 2));
            operando2.insert(0, cadena.substring(this.i + 1, cadena.length()));

            if (cadena.substring(0, this.i - 2).length() > 2 &&
            !entreParentesis(cadena.substring(0, this.i - 2)))
            {
                // Operands longer than two characters are negated as "~(...)". Shorter ones such
                // as "p" or "~p" only get a leading '~'.
                operando1n.insert(0, '~');
                operando1n.insert(1, '(');
                operando1n.insert(2, cadena.substring(0, this.i - 2));
                // "~(" plus the left operand (this.i - 2 characters) is this.i long, so this
                // appends the closing ')'. For "pvq<->r", this.i is 5 and the result is "~(pvq)".
                operando1n.insert(this.i, ')');
            }
            else
            {
                operando1n.insert(0, '~');
                operando1n.insert(1, cadena.substring(0, this.i - 2));
            }
            if (cadena.substring(this.i + 1, cadena.length()).length() > 2 &&
            !entreParentesis(cadena.substring(this.i + 1, cadena.length())))
            {
                operando2n.insert(0, '~');
                operando2n.insert(1, '(');
                operando2n.insert(2, cadena.substring(this.i + 1, cadena.length()));
                operando2n.insert(operando2n.length(), ')');
            }
            else
            {
                operando2n.insert(0, '~');
                operando2n.insert(1, cadena.substring(this.i + 1, cadena.length()));
            }

            // Drops one outer '(' and ')' from the unnegated operands only. The negated forms keep
            // theirs.
            if (entreParentesis(operando1))
            {
                operando1.replace (0, operando1.length(), operando1.substring(1, operando1.length() - 1));
            }
            if (entreParentesis(operando2))
            {
                operando2.replace (0, operando2.length(), operando2.substring(1, operando2.length() - 1));
            }
            /**
            *> Procedemos a transformar los StringBuffer en String's
            **/
            p1 = operando1.toString();
            p2 = operando2.toString();
            n1 = operando1n.toString();
            n2 = operando2n.toString();
            this.tipo = Bicondicional.BICONDICIONAL;
            // A<->B holds when both sides are true or both false, so the strings go as the pairs
            // (A, B) and (~A, ~B). Four operand strings are passed here, where conjunction and
            // conditional pass two.
            resultados.escribir(Bicondicional.BICONDICIONAL, 4, p1, p2, n1, n2, cadena);
        }
        /**
         *===================================================
         * CASO DE BICONDICIONAL NEGADO
         **/
        if ((i == cadena.length() - 1 || cadena.charAt(i) == 'v' || cadena.charAt(i) == '^' ||
        cadena.charAt(i) == '-') && formula_negada )
        {

            // Builds the same negated forms as the affirmative case. Only the order handed to
            // Operandos differs.
            if (cadena.substring(0, this.i - 2).length() > 2 &&
            !entreParentesis(cadena.substring(0, this.i - 2)))
            {
                operando1n.insert(0, '~');
                operando1n.insert(1, '(');
                operando1n.insert(2, cadena.substring(0, this.i - 2));
                operando1n.insert(this.i, ')');
            }
            else
            {
                operando1n.insert(0, '~');
                operando1n.insert(1, cadena.substring(0, this.i - 2));
            }
            {
                operando2.insert(0, cadena.substring(this.i + 1, cadena.length()));
                operando1.insert(0, cadena.substring(0, this.i - 2));
            }

            if (cadena.substring(this.i + 1, cadena.length()).length() > 2 &&
            !entreParentesis(cadena.substring(this.i + 1, cadena.length())))
            {
                operando2n.insert(0, '~');
                operando2n.insert(1, '(');
                operando2n.insert(2, cadena.substring(this.i + 1, cadena.length()));
                operando2n.insert(operando2n.length(), ')');
            }
            else
            {
                operando2n.insert(0, '~');
                operando2n.insert(1, cadena.substring(this.i + 1, cadena.length()));
            }
            /**
            *> Efectuamos las correcciones necesarias, eliminando los paréntesis de más
            **/
            if (entreParentesis(operando2))
            {
                operando2.replace (0, operando2.length(), operando2.substring(1, operando2.length() - 1));
            }
            if (entreParentesis(operando1))
            {
                operando1.replace (0, operando1.length(), operando1.substring(1, operando1.length() - 1));
            }
            /**
            *> procedemos a transformar los StringBuffer en String's
            **/
            p1 = operando1.toString();
            p2 = operando2.toString();
            n1 = operando1n.toString();
            n2 = operando2n.toString();
            this.tipo = Bicondicional.NO_BICONDICIONAL;
            // ~(A<->B) holds when exactly one side is true, so the order is (~A, B) then (A, ~B).
            resultados.escribir(Bicondicional.NO_BICONDICIONAL, 4, n1, p2, p1, n2, cadena);
        }

        // Returned without any escribir call when neither case applied, such as a scan ending on
        // ')' before the last index.
        return(resultados);
    }
}
