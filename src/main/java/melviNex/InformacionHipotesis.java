package melviNex;

/**
 * Clase que contiene los datos de una hipótesis.
 */
public class InformacionHipotesis
{

    /* Enunciado de la hipótesis. */
    public String enunciado;
    /* Opción 1 de la hipótesis. */
    public String opcion1;
    /* Opción 2 de la hipótesis. */
    public String opcion2;
    /* Opción 3 de la hipótesis. */
    public String opcion3;
    /* Opción 4 de la hipótesis. */
    public String opcion4;
    /* Opción que es correcta. */
    public int opCorrecta;

    /**
     * Escribe la información de una hipótesis.
     *@param textoEnunciado Hipótesis
     *@param op1 Opción 1
     *@param op2 Opción 2
     *@param op3 Opción 3
     *@param op4 Opción 4
     *@param opC Opción correcta
     */
    public void escribirDatos(String textoEnunciado, String op1, String op2, String op3, String op4, int opC)
    {
        // The fields are public, so they can also be set directly without this method.
        enunciado = textoEnunciado;
        opcion1 = op1;
        opcion2 = op2;
        opcion3 = op3;
        opcion4 = op4;
        // As filled by Enunciado.leerDatos, opC is 1 to 4, or 0 when no option is marked true.
        opCorrecta = opC;
    }

    /**
     * Devuelve el enunciado de la hipótesis.
     *@return {@link String}
     */
    public String leerEnunciado()
    {
        return enunciado;
    }

    /**
     * Devuelve la opción 1.
     *@return {@link String}
     */
    public String leerOpcion1()
    {

        return opcion1;
    }

    /**
     * Devuelve la opción 2.
     *@return {@link String}
     */
    public String leerOpcion2()
    {
        return opcion2;
    }

    /**
     * Devuelve la opción 3.
     *@return {@link String}
     */
    public String leerOpcion3()
    {

        return opcion3;
    }

    /**
     * Devuelve la opción 4.
     *@return {@link String}
     */
    public String leerOpcion4()
    {
        return opcion4;
    }

    /**
     * Devuelve el número de la opción correcta.
     @return int Número de opción correcta
     */
    public int leerResCorrecta()
    {
        // Numbered from 1, matching leerOpcion1 to leerOpcion4. 0 means no option was marked
        // correct.
        return opCorrecta;
    }
}
