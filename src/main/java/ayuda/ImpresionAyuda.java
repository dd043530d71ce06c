package ayuda;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;

import javax.swing.text.JTextComponent;

/**
 * Printable that prints the component's text line by line. It keeps the text offset and vertical
 * position between calls, so each page continues where the last one stopped.
 */
public class ImpresionAyuda implements Printable{

           //Controladores para el numero de paginas y el actual, aparte del indice de paginas
           int indice;
           int numeropaginas;

           /** Numero de lineas por pagina impresa*/
           private int numerolineasporpagina;

           /** Saltar a la siguiente posion para imprimir*/
           private int posicionvieja=0,posicionnueva=0;

           /** Tamaño de la pagina de impresion en pixels*/
           final Dimension dimpagina = new Dimension(651,757);

           /** Margen desde arriba de la pagina*/
           int idmargenvertical=100;
           private int posicionvertical=idmargenvertical;


           /** Texto del documento a imprimir*/
           String contenido="";

           /** El objeto para el cual se controla la impresion */
           JTextComponent component;  //JTextComponent tiene metodo  getText,select y getSelectedText

            public ImpresionAyuda (JTextComponent component)
            {
                 /* Se guarda la referencia al componente*/
                 this.component=component;

                 /*Por defecto la impresion empezara en la primera pagina*/
                                         posicionvieja=0;
                                         posicionnueva=0;
                                         posicionvertical=idmargenvertical;
                                         // Starting at -1 makes the first call for page 0 count as
                                         // a new page.
                                         indice=-1;

                /* Para acceder al texto se debe poner select*/
                 component.selectAll();

                /* Obtener el texto seleccionado, toda la seleccion*/
                 contenido =component.getSelectedText();
                 // An empty text has no selection.
                 if (contenido==null) contenido="";
            }


            /** Partes del interface printable*/
            public int print (Graphics g,PageFormat pf,int pagina)
                      { //Establecer el tamaño de la pagina
                        // The paper is 651x757 with the imageable area covering the whole sheet,
                        // so there are no printer margins.
                        Paper margenesPersonalizados= new Paper();
                        margenesPersonalizados.setSize(dimpagina.width,dimpagina.height);
                        margenesPersonalizados.setImageableArea(0,0,dimpagina.width,dimpagina.height);
                        pf.setPaper(margenesPersonalizados);

                        // Pages above numeropaginas return NO_SUCH_PAGE. numeropaginas starts at
                        // 0, so unless it is assigned, only page index 0 prints.
                        Graphics2D g2 = (Graphics2D)g;
                        //Color para mostrar anotaciones sobre el texto
                        g2.setColor(Color.red);

                        //Solo se imprimen las paginas previstas
                        if (pagina>numeropaginas)
                          return NO_SUCH_PAGE;
                        else
                          {pintar(g2,pagina);
                           return(PAGE_EXISTS);
                          }
                      }

           /** Pintar las lineas de texto de la pagina actual*/
          public int pintar (Graphics2D g,int pagina)
                {
                        //Ser prepara el objeto g para imprimir en color negro
                         g.setFont(new Font ("Arial",Font.PLAIN,12));
                         g.setColor(Color.black);

                       // Determinar las propiedades y tamaño de las letras
                  JTextComponent component= this.component;
                  // This is a character count, not a line count.
                  int ilineatotal=contenido.length();
                  FontMetrics letrapantalla = component.getFontMetrics(component.getFont());
                  FontMetrics letrasgraficos = g.getFontMetrics();
                  // Line height comes from the component's screen font, not the Arial 12 print
                  // font. With ascent 12, lines run from y=112 to y=664, 47 lines in all.
                  int altura = letrapantalla.getAscent();
                  // Lines start 100 pixels from the left edge and end where the printable area,
                  // the clip, ends (without one, 100 pixels before the right edge of the page).
                  Rectangle zona = g.getClipBounds();
                  int anchura = (zona==null ? dimpagina.width-100 : zona.x+zona.width)-100;

                  //Empezar donde se quedo en la ultima pagina donde  se llamo
                  int idposicionnueva=posicionnueva;
                  int idposicionvieja=posicionvieja;

                 //Extraer las lineas de informacion de la pagina atual
                while((posicionvertical<(dimpagina.height-idmargenvertical)) && (posicionvieja<ilineatotal))
                  {
                       String texto=contenido;
                        int vieja=posicionvieja;
                        // A line ends at the next newline or at the end of the text. A line wider
                        // than the page is cut after its last character that fits, and the rest
                        // goes on the next line.
                        int nueva=texto.indexOf("\n",posicionvieja);
                        if (nueva<0)
                           { nueva=texto.length();}
                        int fin=nueva;
                        while (nueva>posicionvieja+1 && letrasgraficos.stringWidth(texto.substring(posicionvieja,nueva))>anchura)
                           nueva--;
                        // Reading the text through select moves the component's visible selection.
                        component.select(vieja,nueva);
                        String linea=component.getSelectedText();
                        posicionvertical=altura+posicionvertical;
                        // The +1 steps over the newline that ended the line; a cut line goes on
                        // from the cut.
                        posicionvieja=nueva<fin ? nueva : nueva+1;
                       if ((linea!=null) && (posicionvertical>0))
                           g.drawString(linea,100,posicionvertical);
                   } //fin while

               //marcando en nuevo indice que se a impreso, excepto si es la misma pagina
                if (indice!=pagina)
                   {indice=pagina;
                    // The first call for a page index rewinds to the offset saved at entry, so a
                    // repeated call for that page draws the same lines. The repeated call keeps
                    // the advanced offset, so the next page continues from there.
                    posicionvertical=idmargenvertical;
                    posicionnueva=idposicionnueva;
                    posicionvieja=idposicionvieja;
                   }
                else
                   posicionvertical=idmargenvertical;

                return 9;
             }
}
