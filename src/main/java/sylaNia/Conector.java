/*
 * Reads the symbol at position i of a formula where an operand is expected and passes the
 * analysis, with the same estado, to the object for that symbol; a connective, closing parenthesis
 * or the end of the string makes it fail.
 */
package sylaNia;

/**
 * - Recibe los datos correspondientes y los procesa indicando
 * el conector y sus operandos.
 **/

class Conector
{
    String cadena;
    int i;

    public Conector(String x,int j)
    {
        cadena = x;
        i = j;
    }

    public boolean Analizar(int estado)
    {
        char c;
        // The end of the string becomes character 0, so the switch rejects it instead of charAt
        // throwing.
        if (this.i == cadena.length())
        {
            c = (char) 0;
        }
        else
            c = cadena.charAt(this.i);
        switch (c)
        {
            case '(':
            this.i = this.i + 1;
            return new ParentesisAbierto(cadena, this.i).Analizar(estado);

            case '~':
            this.i = this.i + 1;
            return new Negacion(cadena, this.i).Analizar(estado);

            // None of these symbols can start an operand, so each falls through to return false.
            case ')':

            case '^':
            case 'v':

            case '-':

            case '=':

            case (char) 0:

            return false;
            default:
            this.i = this.i + 1;
            return new LetraSentencial(cadena, this.i).Analizar(estado);
        }

    }
}
