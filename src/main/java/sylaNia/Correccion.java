package sylaNia;

public class Correccion
{
    String cadena;
    int cont;

    public Correccion(String s)
    {
        // cont starts at 0 and is the position from which analysis continues.
        cadena = s;
        cont = 0;
    }

    /**
     * Comprueba si la cadena es una fórmula bien formada, analizándola a partir de su
     * primer carácter.
     **/
    public boolean esValida()
    {
        char c;
        int estado = 0;

        //cuando se acabe la cadena la damos por válida
        if (cont == cadena.length())
            return true;

        //se toma el primer carácter de la cadena
        c = cadena.charAt(0);

        // Only the first character is judged here. The rest is delegated to the next object with
        // cont at 1.
        switch (c)
        {
            // contador ++ y construir objeto para constrastar mediante análisis
            case '(':
                cont++;
                return new ParentesisAbierto(cadena,cont).Analizar(estado);
            case '~':
                cont++;
                return new Negacion(cadena,cont).Analizar(estado);
            //cada uno de los elementos siguientes carece de sentido
            case ')':
            // A connective or ')' cannot open a formula.
            case '^':
            case 'v':
            case '-':
            case '<':
            case (char) 0:
                return false;
            // cualquier otro carácter siempre será una letra sentencial
            default:
                cont++;
                return new LetraSentencial(cadena,cont).Analizar(estado);
        }
    }
}
