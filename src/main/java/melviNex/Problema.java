package melviNex;

import interfaz.MarcoPrincipal;

import org.jdom.Element;

/**
 * Clase que permite abrir un problema y mostrar su contenido en el marco principal.
 */
public class Problema
{

    /* Nivel del problema seleccionado. */
    private int nivel;
    /* Marco padre. */
    private MarcoPrincipal padre;
    /* Enunciado del problema. */
    private Enunciado enunciado;

    /**
     * Constructor que indica el nivel del problema y el marco padre.
     *@param n Nivel
     *@param p Marco padre
     */
    public Problema(int n, MarcoPrincipal p)
    {
        nivel = n;
        padre = p;
    }

    /**
     * Cuando se selecciona un problema lo escribe al enunciado para poder ser leído.
     *@param problema Problema seleccionado de tipo Element
     *@return Enunciado con el contenido del problema
     */
    public Enunciado abrir(Element problema)
    {
        // Each call builds a new Enunciado, so hypotheses from a previously opened problem are
        // never mixed in. The field keeps only the last one.
        enunciado = new Enunciado();
        enunciado.leerDatos(problema);

        return enunciado;
    }

    /**
     * Devuelve el nivel del problema.
     @return int Nivel del problema
     */
    public int leerNivel()
    {
        // Returns the level given to the constructor, which nothing here changes.
        return nivel;
    }
}
