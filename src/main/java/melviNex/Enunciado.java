package melviNex;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * Clase que contiene el contenido de un problema.
 */
public class Enunciado
{
    /* Título del problema. */
    private String titulo;
    /* Contexto del problema. */
    private String contexto = "";
    /* Vector de hipotesis. */
    private ArrayList hipotesis = new ArrayList();

    /**
     * Escribe el título del problema.
     *@param t Título del problema.
     */
    public void guardarTitulo(String t)
    {
        titulo = t;
    }

    /**
     * Devuelve el título del problema.
     *@return {@link String} con el título del problema.
     */
    public String leerTitulo()
    {
        // Null until guardarTitulo or leerDatos sets it, while contexto starts as an empty string.
        return titulo;
    }

    /**
     * Escribe el contexto del problema.
     *@param c Contexto del problema.
     */
    public void guardarContexto(String c)
    {
        contexto = c;
    }

    /**
     * Devuelve el contexto del problema.
     *@return {@link String} con el contexto del problema.
     */
    public String leerContexto()
    {
        return contexto;
    }

    /**
     * Devuelve el número de hipótesis que contiene el problema.
     @return numHipotesis Número de hipótesis que contiene el problema
     @see #leerHipotesis(int)
     */
    public int numHipotesis()
    {
        return hipotesis.size();
    }

    /**
     * Devuelve la información de una hipótesis determinada.
     *@param i Número de hipótesis.
     *@return InformacionHipotesis Datos de la hipótesis \"i\" del problema.
     */
    public InformacionHipotesis leerHipotesis(int i)
    {
        // The index is zero-based and valid from 0 to numHipotesis() - 1. Any other value throws
        // IndexOutOfBoundsException.
        return (InformacionHipotesis) hipotesis.get(i);
    }

    /**
     * Guarda las hipótesis en un vector de InformaciónHipótesis.
     *@param h Información de una hipótesis.
     */
    public void guardarHipotesis(InformacionHipotesis h)
    {
        // Appends without checking for duplicates. Insertion order is the index order seen by
        // leerHipotesis.
        hipotesis.add(h);
    }

    /**
     * Lee los datos almacenados en XML y los guarda en un vector de InformaciónHipótesis.
     *@param problema Elemento de tipo Element con el enunciado del problema.
     */
    public void leerDatos(Element problema)
    {
        // Any exception silently ends reading and leaves the hypotheses already added in the list.
        // This includes a missing child element, fewer than four "opcion" elements or a missing
        // "verdadero" attribute.
        try
        {
            titulo = problema.getChild("titulo").getText();
            contexto = problema.getChild("enunciado").getText();
            List listaHipotesis = problema.getChildren("hipotesis");
            for (int i = 0; i < listaHipotesis.size(); i++)
            {
                // Stays 0 when no option is marked "true". When several are marked, the last one
                // wins.
                int opCorrecta = 0;
                InformacionHipotesis datosHipotesis = new InformacionHipotesis();
                Element hipotesis = (Element) listaHipotesis.get(i);
                String descripcion = hipotesis.getChild("descripcion").getText();
                // Only the first four "opcion" children are read, and extra ones are ignored.
                List opciones = hipotesis.getChildren("opcion");
                // Las opciones se guardan con "<->" en lugar de "=" para la doble implicación
                Element op1 = (Element) opciones.get(0);
                String opcion1 = reemplazarIgual(op1.getText());
                // getAttributeValue returns null for a missing attribute, so equals throws and the
                // catch below ends reading.
                if (op1.getAttributeValue("verdadero").equals("true"))
                    opCorrecta = 1;
                Element op2 = (Element) opciones.get(1);
                String opcion2 = reemplazarIgual(op2.getText());
                if (op2.getAttributeValue("verdadero").equals("true"))
                    opCorrecta = 2;
                Element op3 = (Element) opciones.get(2);
                String opcion3 = reemplazarIgual(op3.getText());
                if (op3.getAttributeValue("verdadero").equals("true"))
                    opCorrecta = 3;
                Element op4 = (Element) opciones.get(3);
                String opcion4 = reemplazarIgual(op4.getText());
                if (op4.getAttributeValue("verdadero").equals("true"))
                    opCorrecta = 4;
                datosHipotesis.escribirDatos(descripcion, opcion1, opcion2, opcion3, opcion4, opCorrecta);
                // this is needed because the local Element named hipotesis hides the field.
                this.hipotesis.add(datosHipotesis);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Reemplaza el signo de doble implicación por el signo "=".
     *@param o Cadena a transformar.
     *@return Cadena formateada.
     */
    private String reemplazarDobleImplicacion(String o)
    {
        // Every '<' is taken as the start of a three-character "<->" and replaced by "=", so
        // "p<->q" becomes "p=q". A '<' in the last two positions makes substring throw, and the
        // string converted so far is returned.
        int i = 0;
        String t = o;
        try
        { //reemplaza las "<->" por "="
            int longitud = t.length();
            do
            {
                i = t.indexOf('<', i);
                if (i != -1)
                {
                    String tt = t.substring(0, i);
                    String ttt = t.substring(i + 3, longitud);
                    t = tt + "=" + ttt;
                    longitud = t.length();
                    i++;
                }
            }
            while (i < longitud && i != -1);
        }
        catch (IndexOutOfBoundsException e)
        {
        }
        return t;
    }

    /**
     * Reemplaza el signo "=" por la doble implicación.
     *@param o Cadena a tratar.
     *@return Cadena formateada.
     */
    private String reemplazarIgual(String o)
    {
        // Each "=" becomes "<->", so "p=q" becomes "p<->q". The inserted text holds no '=', so it
        // is never matched again.
        int i = 0;
        String t = o;
        try
        { //reemplaza las "=" por "<->"
            int longitud = t.length();
            do
            {
                i = t.indexOf('=', i);
                if (i != -1)
                {
                    String tt = t.substring(0, i);
                    String ttt = t.substring(i + 1, longitud);
                    t = tt + "<->" + ttt;
                    longitud = t.length();
                    // Resumes the search at the inserted '-', just past the '<' written.
                    i++;
                }
            }
            while (i < longitud && i != -1);
        }
        catch (IndexOutOfBoundsException e)
        {
        }
        return t;
    }
}
