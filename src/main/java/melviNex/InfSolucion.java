package melviNex;

/**
 * Clase que contiene la información para mostrar las soluciones a las hipótesis
 * en el área de resultados.
 */
public class InfSolucion
{

    /* Indica si se ha acertado. */
    boolean acertado = false;
    /* Explicación de la solución. */
    String cadena = null;

    /**
     * Escribe la información de solución.
     *@param bo Indica si se ha acertado.
     *@param sol Explicación de la solución.
     */
    public void escribirDatos(boolean bo, String sol)
    {
        acertado = bo;
        cadena = sol;
    }

    /**
     * Devuelve el estado del acierto.
     *@return boolean Acertado o no dependiendo del valor de \"acertado\".
     */
    public boolean leerAcertado()
    {
        // Returns the flag as stored, which is false until escribirDatos sets it.
        if (acertado)
            return true;
        return false;
    }

    /**
     * Devuelve la solución a la hipótesis.
     *@return {@link String} con la solución.
     */
    public String leerCadena()
    {
        // Null until escribirDatos is called.
        return cadena;
    }

}
