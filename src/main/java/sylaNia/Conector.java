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

    /**
     * Looks only at the character at i, where i equal to the length reads as char 0, the end of
     * the string. '(', '~' and any other character advance i and hand over. ')' and the listed
     * connectives cannot start a formula and give false.
     */
    public boolean Analizar(int estado)
    {
        int aux = 0;
        char c;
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
            ParentesisAbierto pa = new ParentesisAbierto(cadena, this.i);
            return (pa.Analizar(estado));

            case '~':
            this.i = this.i + 1;
            Negacion n = new Negacion(cadena, this.i);
            return (n.Analizar(estado));

            case ')':

            case '^':
            case 'v':

            case '-':

            case '=':

            case (char) 0:

            return false;
            default:
            this.i = this.i + 1;
            LetraSentencial l = new LetraSentencial(cadena, this.i);
            return (l.Analizar(estado));
        }

    }
}
