package sylaNia;

/**
 * - clase para bucle de creación de cadenas en la resolución manual de tableaux
 */
class Condicional extends Formula
{
    /**
     * Constructor de un Condicional.
     *@param cadenaAnalizar
     *@param inicio
     *@param formula_negada
     */
    public Condicional (String cadenaAnalizar, int inicio, boolean formula_negada)
    {
        super(cadenaAnalizar,inicio, formula_negada);
    }

     /**
     * Ejecuta la operación, desgranando el Condicional y llamando en su caso a un nuevo análisis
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

        i++;
        // this.i points at the '>' of "->", since callers pass the index of '-' plus 1. The scan
        // moves right until '(', ')', a connective character or the last index.
        while (true)
        {

            if (cadena.charAt(i)=='('||
            cadena.charAt(i)=='^'||cadena.charAt(i)=='-' ||cadena.charAt(i)=='<' || cadena.charAt(i)=='v' || i == cadena.length() - 1 || cadena.charAt(i)==')')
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
                if (cadena.charAt(i) != '(' && cadena.charAt(i) != ')' && i < cadena.length())
                {
                    i = i + 1;
                }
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
                        {
                            i = i + 1;
                        }
                    }
                    if (i == cadena.length() && contadorParentesis == 0)
                    {
                        break;
                    }
                    if (contadorParentesis <= 0)
                    {
                        break;
                    }
                }
            }
        }

        /**
         * Ahora volvemos a analizar esta nueva operación y en consecuencia, creamos un objeto u otro.
         *
         * - si el carácter a analizar de la cadena es un condicional, lo aislamos
         * y llamamos al nuevo objeto formula.
         **/
         if (cadena.charAt(i)=='-')
        {

            // A later "->" becomes the split point. In "p->q->r" the left operand becomes "p->q"
            // and the right "r".
            return new Condicional(cadena, i + 1, formula_negada).ejecutar();
        }
        /**
         * ====================
         * - si el carácter a analizar de la cadena es un bicondicional, lo aislamos
         * y llamamos al nuevo objeto formula.
         **/
        if (cadena.charAt(i)=='<')
        {
            // Hands over to Bicondicional, which expects the index of '>', two past '<'.
            return new Bicondicional(cadena,i+2,formula_negada).ejecutar();
        }

        /**
         * - Caso del CONDICIONAL AFIRMATIVO:
         * Primer operando negado, segundo positivo.
         **/
         if((i == cadena.length()-1 || (cadena.charAt(i)=='v')||(cadena.charAt(i)=='^')) && formula_negada==false )
         {
             /*Cogida frente dos subformulas formadas por operandos->*/

             if(cadena.substring(0, this.i-1).length()>2 && !entreParentesis(cadena.substring(0, this.i-1)))
             {
                // A->B is resolved as ~A or B, with the left operand being everything before '-'.
                // For "p->q", this.i is 2, giving "~p" and "q".
                operando1.insert(0, '~');
                operando1.insert(1, '(');
                operando1.insert(2, cadena.substring(0, this.i-1));
                // "~(" plus the left operand (this.i - 1 characters) is this.i + 1 long, so this
                // appends the ')'.
                operando1.insert(this.i + 1, ')');
                if (cadena.charAt(this.i + 1) == '(' && cadena.charAt(cadena.length() - 1) == ')')
                {
                    // The right operand loses its outer parentheses only when Correccion accepts
                    // what lies inside them. Otherwise it is kept whole.
                    if (new Correccion(cadena.substring(this.i + 2, cadena.length() - 1)).esValida())
                    {
                        operando2.insert(0, cadena.substring(this.i + 2, cadena.length() -1));
                    }
                    else
                    {
                        operando2.insert(0, cadena.substring(this.i + 1, cadena.length()));
                    }
                }
                else
                {
                    operando2.insert(0, cadena.substring(this.i + 1, cadena.length()));
                }
            }
             /*Cogida frente a subformulas compuestas por una sola letra*/
             else
             {
                 operando1.insert(0, '~');
                 operando1.insert(1, cadena.substring(0, this.i-1));

                 if (cadena.charAt(this.i+1) == '(' && cadena.charAt(cadena.length() - 1) == ')')
                 {
                     if (new Correccion(cadena.substring(this.i + 2, cadena.length() - 1)).esValida())
                     {
                         operando2.insert(0, cadena.substring(this.i + 2, cadena.length() -1));
                     }
                     else
                     {
                         operando2.insert(0, cadena.substring(this.i + 1, cadena.length()));
                     }
                 }
                 else
                 {
                     operando2.insert(0, cadena.substring(this.i + 1, cadena.length()));
                 }
             }


            p1 = operando1.toString();
            p2 = operando2.toString();
            this.tipo = Condicional.CONDICIONAL;
            // Passes two operand strings, "~A" and "B".
            resultados.escribir(Condicional.CONDICIONAL, 2, p1, p2, cadena);
        }

        /**
         * - Caso del CONDICIONAL NEGATIVO:
         * Primer operando positivo, segundo negado.
         **/
        if((i == cadena.length()-1 || (cadena.charAt(i)=='v')||(cadena.charAt(i)=='^')) && formula_negada == true )
        {
            // ~(A->B) holds only when A is true and B false, so the left stays as it is and the
            // right is negated. A 'v' or '^' after the right operand does not move the split,
            // since the right operand runs to the end.
            if (cadena.substring(this.i+1, cadena.length()).length()> 2 && !entreParentesis(cadena.substring(this.i+1, cadena.length())))
            {
                operando1.insert(0, cadena.substring(0, this.i-1));

                operando2.insert(0, '~');
                operando2.insert(1, '(');
                operando2.insert(2, cadena.substring(this.i + 1, cadena.length()));
                operando2.insert(operando2.length(), ')');
            }
            else
            {
                // The left operand loses one outer parenthesis pair only on this branch, taken
                // when the right operand is short or already parenthesized. charAt(this.i - 2) is
                // the left operand's last character.
                if (entreParentesis(cadena.substring(0, this.i-1)))
                {
                    operando1.insert(0, cadena.substring(1, this.i-2));
                }
                else
                {
                    operando1.insert(0, cadena.substring(0, this.i-1));
                }
                operando2.insert(0, '~');
                operando2.insert(1, cadena.substring(this.i+1, cadena.length()));
            }
            p1 = operando1.toString();
            p2 = operando2.toString();
            this.tipo = Condicional.NO_CONDICIONAL;
            resultados.escribir(Condicional.NO_CONDICIONAL, 2, p1, p2,cadena);
        }


        // Returned without any escribir call when neither case applied, such as a scan ending on
        // ')' before the last index.
        return (resultados);
    }
}
