package sylaNia;

/**
 * - clase para bucle de creación de cadenas en la resolución manual de tableaux
 */
class Conjuncion extends Formula
{
    /**
     * Constructor de una Conjunción.
     *@param cadenaAnalizar
     *@param inicio
     *@param formula_negada
     */
    public Conjuncion (String cadenaAnalizar, int inicio, boolean formula_negada)
    {
        super(cadenaAnalizar,inicio, formula_negada);
    }

    /**
     * Ejecuta la operación, desgranando la Conjunción y llamando en su caso a un nuevo análisis
     * de la fórmula.
     *@return {@link Operandos} con los resultados del análisis.
     */
    public Operandos ejecutar()
    {
        int i = 0;

        String p1;
        String p2;
        int contadorParentesis = 0;

        Operandos resultados = new Operandos ();
        StringBuffer operando1 = new StringBuffer();
        StringBuffer operando2 = new StringBuffer();

        /**
         * - posición inicial para ser utilizado en substring
         **/
        i = this.i;
        /**
         * 0.analizamos la cadena desde el comienzo hasta encontrar "(", ")" o una conectiva
         * con objeto de saber la próxima operación
         **/
        i = i + 1;
        // this.i points at the '^' itself, as the recursive call below passes it unchanged. The
        // scan moves right until '(', ')', a connective character or the last index.
        while (true)
        {
            if (cadena.charAt(i)=='('||
            cadena.charAt(i)=='^'||cadena.charAt(i)=='-'
            ||cadena.charAt(i)=='<' || cadena.charAt(i)=='v' ||
            i == cadena.length() - 1 || cadena.charAt(i)==')')
            {
                break;
            }
            else i = i + 1;
        }

        /**
         * 1. si la operación siguiente es un paréntesis nos referimos a una subórmula y
         *    buscamos el principio y fín del primer operando. Replanteamos el valor de i.
         **/
        if (cadena.charAt(i)=='(')
        {
            // Counts nesting from this '(' and stops once the depth is back to 0. i is then just
            // past the matching ')', or on it when it is the last character.
            i = i + 1;
            contadorParentesis = contadorParentesis + 1;
            while (true)
            {
                if (cadena.charAt(i)!='(' &&
                cadena.charAt(i)!=')' && i < cadena.length())
                    i = i + 1;
                else
                {
                    if (cadena.charAt(i)=='(')
                    {
                        contadorParentesis = contadorParentesis + 1;
                        i = i + 1;
                    }
                    if (cadena.charAt(i)==')')
                    {
                        contadorParentesis = contadorParentesis - 1;
                        if (i != cadena.length()- 1)
                            i = i + 1;
                    }
                    if (i == cadena.length()  && contadorParentesis == 0) break;
                    if (contadorParentesis <= 0) break;
                }
            }
        }

        /**
         * [>Ahora volvemos a analizar esta nueva operación y en consecuencia, creamos un
         *    objeto u otro hasta que se llegue a una conjunción, disyunción, condicional,
         *    negación de esta última u operación sobre al menos una letra sentencial.
         * 2.caso conjunción por recurrencia.
         **/
        if (cadena.charAt(i)=='^')
        {
            // A later '^' becomes the split point. In "p^q^r" the left operand becomes "p^q" and
            // the right "r".
            return new Conjuncion(cadena, i, formula_negada).ejecutar();
        }
        /**
         * - 3.caso disyunción por recurrencia.
         **/
        if(cadena.charAt(i)=='v')
        {
            // Disyuncion gets the index of 'v' itself, like this class.
            return new Disyuncion(cadena, i, formula_negada).ejecutar();
        }
        /**
         * - 4.caso condicional por recurrencia.
         **/
        if(cadena.charAt(i) == '-')
        {
            // Condicional and Bicondicional expect the index of '>', one past '-' and two past '<'
            // respectively.
            return new Condicional(cadena, i + 1, formula_negada).ejecutar();
        }

        /**
         * - 5.caso bicondicional por recurrencia.
         **/
        if (cadena.charAt(i)=='<')
        {
            return new Bicondicional(cadena, i + 2, formula_negada).ejecutar();
        }

        /**
         * ====================================================================================
         * Caso de la conjunción afirmativa. Sucesión de formulas(conjunción) o ya operados sobre
         * letras(predicados)
         */
        if(i == cadena.length()-1 && formula_negada== false)
        {
            // Reached only when the scan ran to the last index with no further connective. For
            // "p^q", this.i is 1, so the operands are "p" and "q", each losing one outer
            // parenthesis pair.
            this.tipo = Conjuncion.CONJUNCION;
            operando1.insert(0, cadena.substring(0, this.i ));
            operando2.insert(0, cadena.substring(this.i + 1, cadena.length()));

            if(entreParentesis(operando1))
                operando1.replace (0, operando1.length(), operando1.substring(1, operando1.length()-1));
            if (operando2.charAt(0)=='('&&operando2.charAt(operando2.length()-1)==')')
                operando2.replace (0, operando2.length(), operando2.substring(1, operando2.length()-1));
            /**
             * - procedemos a transformar los StringBuffer en String's
             **/
            p1 = operando1.toString();
            p2 = operando2.toString();

            resultados.escribir(Conjuncion.CONJUNCION, 2, p1, p2, cadena);
            return resultados;
        }

        /**
         * =========================================================================================
         * Caso de la conjunción negada. Ambos operandos se niegan.
         */

        if(i == cadena.length()-1 && formula_negada== true)
        {
            if(cadena.substring(0,this.i).length() > 2 && !entreParentesis(cadena.substring(0,this.i)))
            {
                // ~(A^B) is resolved as ~A or ~B, so both operands are negated. Those over two
                // characters become "~(...)", and shorter ones get a single leading '~'.
                operando1.insert(0,'~');
                operando1.insert(1,'(');
                operando1.insert(2, cadena.substring(0, this.i));
                // "~(" plus the left operand (this.i characters) is this.i + 2 long, so this
                // appends the ')'.
                operando1.insert (this.i + 2, ')');
            }
            else
            {
                operando1.insert(0, '~');
                operando1.insert(1,cadena.substring(0, this.i));

            }
            if(cadena.substring(this.i + 1,cadena.length()).length()> 2 && ((cadena.charAt( this.i + 1)!='(') || (cadena.charAt(cadena.length() - 1)!= ')')))
            {
                operando2.insert(0,'~');
                operando2.insert(1,'(');
                operando2.insert(2,cadena.substring(this.i + 1,cadena.length()));
                operando2.insert(operando2.length(),')');
            }
            else
            {
                operando2.insert(0,'~');
                operando2.insert(1,cadena.substring(this.i + 1,cadena.length()));
            }
            /**
             * - procedemos a transformar los StringBuffer en String's
             **/
            p1 = operando1.toString();
            p2 = operando2.toString();

            this.tipo = Conjuncion.NO_CONJUNCION;
            resultados.escribir(Conjuncion.NO_CONJUNCION, 2, p1, p2, cadena);
            return resultados;

        }
        // Returned without any escribir call when the scan ended before the last index, for
        // example on ')'.
        return resultados;
    }
}
