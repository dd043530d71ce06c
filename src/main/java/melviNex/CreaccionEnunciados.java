/*
 * Edits a problem made of a title, a free-text statement and a list of hypotheses, and writes it
 * to a .mafia XML file in ISO-8859-1. The hypotheses live in two parallel list models: modelo
 * holds the InformacionHipotesis objects and modeloNombres holds the labels shown in the JList, so
 * each add or remove shown touches both at the same index. Guardar, Guardar Como and the close
 * prompt each pick or reuse the path in rutaAux, sharing one lazily built file chooser, and then
 * call guardar, which rewrites the whole file from the current widgets. Listeners on the two text
 * documents and on modelo raise modificado, which guardar clears and the close handler reads.
 */
package melviNex;

import interfaz.DialogoEnunciadoHipotesis;
import interfaz.MarcoPrincipal;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Cuadro de diálogo que incluye una lista de hipótesis para poder modificarlas,
 * cuadros de texto para introducir el enunciado del problema y el título y
 * botones para guardar, cancelar, borrar y añadir hipótesis.
 */

public class CreaccionEnunciados extends PanelCreaccionEnunciados {

    private MarcoPrincipal padre;
    private String titulo;
    private String tituloProblema;
    private String enunciadoProblema;
    /**
     * Target path of the save. It is null after the first constructor, so the first Guardar asks
     * for a file. The second constructor sets it to the given path, so Guardar writes straight
     * back there. A path picked in the chooser always ends in ".mafia".
     */
    private String rutaAux;
    /**
     * Built on first use by whichever save path runs first and then reused, so its filter and
     * button texts are set once and it keeps the last folder shown.
     */
    JFileChooser elegirArchivo;
    /**
     * InformacionHipotesis objects in the order they are written to the file; index i here matches
     * label i in modeloNombres.
     */
    private DefaultListModel modelo = new DefaultListModel();
    /**
     * Display labels only; this is the JList's model, so selected indices in the list index
     * straight into modelo.
     */
    private DefaultListModel modeloNombres = new DefaultListModel();
    private JList lista;
    /**
     * Recomputed from modelo's size on every add, so it only holds the number given to the last
     * added label.
     */
    private int numHipotesis=0;

    private JTextField campoTitulo = new JTextField();
    private JEditorPane pEnunciado = new JEditorPane();

    private JButton Guardar = new JButton("Guardar");
    private JButton GuardarComo = new JButton("Guardar Como");
    private JButton Cancelar = new JButton("Cancelar");
    JButton Añadir = new JButton();
    JButton Editar = new JButton();
    JButton Borrar = new JButton();
    JButton Limpiar = new JButton();
    JButton Mostrar = new JButton();
    /**
     * Unsaved-changes flag. Text edits, list changes and the constructor's initial setText leave
     * it true or false as noted below. Only a completed guardar() resets it, and windowClosing
     * reads it to decide whether to ask about saving.
     */
    boolean modificado = false;

    /**
     * New problem: rutaAux stays null and both lists start empty, so inicio disables Editar,
     * Borrar and Limpiar.
     */
    public CreaccionEnunciados(MarcoPrincipal padre, String titulo) {
        super(padre, titulo, true);
        this.padre = padre;
        this.titulo = titulo;
        this.inicio();
    }

    /**
     * Fills the text widgets and both models before inicio runs, so the document and list
     * listeners are not attached yet and loading leaves modificado false. inicio also reads
     * modelo's size to enable the list buttons. Labels made here read "<<hipotesis n>>" with
     * trailing spaces. Later adds and renumbering use "<<Hipotesis n>>".
     */
    public CreaccionEnunciados(MarcoPrincipal padre, String titulo, String ruta, Enunciado e1) {
        super(padre, titulo, true);
        this.padre = padre;
        this.titulo = titulo;
        this.modificado =false;
        rutaAux = ruta;
        this.campoTitulo.setText(e1.leerTitulo());

        this.pEnunciado.setText(e1.leerContexto());

        for (int i = 0; i < e1.numHipotesis(); i++) {
            String textoLista = "<<hipotesis " + (i + 1) + ">>       ";
            modeloNombres.addElement(textoLista);
            modelo.addElement(e1.leerHipotesis(i));
        }
        this.inicio();
    }

    /**
     * Método que inicializa todos los parámetros de la interfaz.
     */
    private void inicio() {
        //definir tamaño y posición
        this.setSize(600, 450);
        // Uses the parent's size, not its position: a 900x630 parent puts the dialog at (100, 70).
        Dimension tam = padre.getSize();
        this.setLocation(tam.width / 9, tam.height / 9);



        // The prompt only appears when modificado is true, and the value preguntar_salvar returns
        // is ignored here.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (modificado==true) preguntar_salvar();
            }
        });

        //panel del Título
        JPanel pTitulo = new JPanel();
        pTitulo.setLayout(new BorderLayout());
        JPanel centraT = new JPanel();
        JLabel textoT = new JLabel("Título");
        centraT.add(textoT);
        pTitulo.add(centraT, BorderLayout.NORTH);
        pTitulo.add(new JPanel(), BorderLayout.EAST);
        pTitulo.add(new JPanel(), BorderLayout.WEST);
        pTitulo.add(campoTitulo, BorderLayout.CENTER);
        this.getContentPane().add(pTitulo, BorderLayout.NORTH);


        //panel del Enunciado
        JPanel pEnunciad = new JPanel();
        pEnunciad.setLayout(new BorderLayout());
        JPanel centraE = new JPanel();
        JLabel textoE = new JLabel("Introduzca el enunciado de su problema (no incluya las hipotesis)");
        centraE.add(textoE);
        pEnunciad.add(centraE, BorderLayout.NORTH);
        JScrollPane scrollEnunciado = new JScrollPane(pEnunciado);
        scrollEnunciado.setVerticalScrollBarPolicy(
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollEnunciado.setHorizontalScrollBarPolicy(
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        pEnunciad.add(scrollEnunciado, BorderLayout.CENTER);
        this.getContentPane().add(pEnunciad, BorderLayout.CENTER);


        //añadimos listener: solo un cambio del texto cuenta, no un clic ni un movimiento del cursor
        DocumentListener cambioTexto = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
               modificado = true;
            }
            public void removeUpdate(DocumentEvent e) {
               modificado = true;
            }
            public void changedUpdate(DocumentEvent e) {
            }
        };
        this.campoTitulo.getDocument().addDocumentListener(cambioTexto);
        this.pEnunciado.getDocument().addDocumentListener(cambioTexto);

        // Only modelo is watched. modeloNombres changes count only through the modelo change that
        // goes with them in every path shown. An in-place replacement fires a removal and then an
        // addition, and both set the flag.
        this.modelo.addListDataListener(new ListDataListener(){
            public void contentsChanged(ListDataEvent e) {
               modificado = true;
            }
            public void intervalAdded(ListDataEvent e) {
               modificado = true;
            }
            public void intervalRemoved(ListDataEvent e) {
                modificado = true;
            }
        });



        //panel de las hipótesis
        JPanel pHipotesis = new JPanel();
        pHipotesis.setLayout(new BorderLayout());
        JPanel centraH = new JPanel();
        JLabel textoH = new JLabel("Hipótesis");
        centraH.add(textoH);
        pHipotesis.add(centraH, BorderLayout.NORTH);

        JPanel l = new JPanel();
        JPanel botones_p = new JPanel();
        botones_p.setLayout(new BoxLayout(botones_p, BoxLayout.Y_AXIS));


        Añadir.setText("Añadir   ");
        Añadir.addMouseListener(new Añadir_mouseAdapter(this,this));
        botones_p.add(Añadir);

        Editar.setText("Editar    ");
        Editar.addMouseListener(new Editar_mouseAdapter(this,this));
        // These three start disabled on an empty list. Añadir enables them, and Borrar and Limpiar
        // disable them again when the list empties.
        if (this.modelo.getSize()==0) this.Editar.setEnabled(false);
        botones_p.add(Editar);

        Borrar.setText("Borrar   ");
        Borrar.addMouseListener(new Borrar_mouseAdapter(this,this));
        if (this.modelo.getSize()==0) this.Borrar.setEnabled(false);
        botones_p.add(Borrar);

        Limpiar.setText("Limpiar ");
        if (this.modelo.getSize()==0) this.Limpiar.setEnabled(false);
        Limpiar.addMouseListener(new Limpiar_mouseAdapter(this,this));
        botones_p.add(Limpiar);



        lista = new JList(modeloNombres);
        JScrollPane scrollLista = new JScrollPane(lista);
        scrollLista.setVerticalScrollBarPolicy(
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
        scrollLista.setHorizontalScrollBarPolicy(
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        JPanel p_lista = new JPanel();
        p_lista.setLayout(new BorderLayout());
        p_lista.add(new JPanel(),BorderLayout.NORTH);
        p_lista.add(scrollLista, BorderLayout.CENTER);
        p_lista.add(botones_p,BorderLayout.EAST);
        l.add(p_lista, BorderLayout.CENTER);
        pHipotesis.add(l, BorderLayout.CENTER);
        JPanel pBotones = new JPanel();
        pBotones.setLayout(new FlowLayout());
        pBotones.add(Guardar);
        Guardar.addMouseListener(new Guardar_mouseAdapter(this,this));
        pBotones.add(GuardarComo);
        GuardarComo.addMouseListener(new GuardarComo_mouseAdapter(this,this));
        pBotones.add(Cancelar);
        // hide() does not fire windowClosing, which comes only from the window's close control, so
        // Cancelar closes without the save prompt and unsaved edits are dropped.
        Cancelar.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                hide();
            }
        });
        pHipotesis.add(pBotones, BorderLayout.SOUTH);
        this.getContentPane().add(pHipotesis, BorderLayout.SOUTH);

        JPanel pOeste = new JPanel();
        this.getContentPane().add(pOeste, BorderLayout.WEST);

        JPanel pEste = new JPanel();
        this.getContentPane().add(pEste, BorderLayout.EAST);

        // Shown last, once every component and listener is in place.
        this.setVisible(true);
    }



    /**
     * Saves under a newly chosen path even when rutaAux is already set.
     */
    private static class GuardarComo_mouseAdapter extends MouseAdapter {
        private CreaccionEnunciados adaptee;
        CreaccionEnunciados padre;
        public GuardarComo_mouseAdapter(CreaccionEnunciados dialogo, CreaccionEnunciados p) {
            adaptee = dialogo;
            this.padre = p;
        }

        public void mousePressed(MouseEvent e){
            String titulo = adaptee.campoTitulo.getText();
            String contexto = adaptee.pEnunciado.getText();
                // Blocks the save on an empty title, an empty statement or no hypotheses. Only
                // equals("") is checked, so whitespace-only text passes.
                if (titulo.equals("") || contexto.equals("") || adaptee.modelo.getSize()==0) {
                    JOptionPane.showMessageDialog(null, "Debe rellenar todos los campos e incluir al menos una hipótesis", "Error", JOptionPane.ERROR_MESSAGE);
                } else {
                    try {

                        if (adaptee.elegirArchivo == null) {
                            adaptee.elegirArchivo = new JFileChooser();
                            adaptee.elegirArchivo.setFileFilter(new FiltroProblemas());
                            adaptee.elegirArchivo.setAcceptAllFileFilterUsed(false);
                            adaptee.elegirArchivo.setDialogTitle("Guardar enunciado");
                            adaptee.elegirArchivo.setApproveButtonToolTipText("Guardar el enunciado seleccionado");
                            adaptee.elegirArchivo.setApproveButtonText("Aceptar");
                        }
                        // The open dialog, with its approve text changed to "Aceptar", serves as
                        // the save dialog. Cancelling returns with rutaAux untouched.
                        int valor = adaptee.elegirArchivo.showOpenDialog(adaptee);
                        // ver si se pulso el boton aceptar
                        if (valor != adaptee.elegirArchivo.APPROVE_OPTION) return;


                        String nombre = adaptee.elegirArchivo.getSelectedFile().getAbsolutePath();
                        String anterior = adaptee.rutaAux;

                        // "/x/p" becomes "/x/p.mafia" and "/x/p.mafia" is kept. The check is
                        // case-sensitive, so "p.MAFIA" becomes "p.MAFIA.mafia".
                        if (!nombre.endsWith(".mafia"))
                            adaptee.rutaAux = nombre + ".mafia";
                        else adaptee.rutaAux = nombre;


                        // rutaAux is already replaced at this point. Answering No below returns
                        // without writing, and rutaAux goes back to the file it was.
                        File aux = new File(adaptee.rutaAux);
                        //miramos si ya existe ese fichero con ese nombre para reemplazarlo o no
                        if (!aux.exists()) adaptee.guardar();
                        else {
                            // Any answer other than No, including closing the confirm box, falls
                            // to guardar and overwrites the file.
                            int respuesta = JOptionPane.showConfirmDialog(null,
                                    "Ya existe ese archivo con ese nombre¿desea reemplazarlo?",
                                    "Aviso", JOptionPane.YES_NO_OPTION);
                            if (respuesta == JOptionPane.NO_OPTION) {
                                adaptee.rutaAux = anterior;
                                return;
                            }
                            else adaptee.guardar();
                        }

                    } catch (Exception ex1) {}
                }
        }
    }




    /**
     *
     * @return siempre false
     */
    public boolean preguntar_salvar(){

        // Unlike the buttons, this path saves without checking the title, the statement or the
        // hypothesis count. Closing the option box gives CLOSED_OPTION, which is handled like No:
        // nothing is saved.
        Object[] botones = {"Sí", "No"};
        int respuesta = JOptionPane.showOptionDialog(this,
            "¿Desea guardar cambios? ","Pregunta",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE, null,
            botones, botones[0]);

         if (respuesta == JOptionPane.YES_OPTION) {
             // With a known path, it writes straight over that file without asking about replacing
             // it.
             if (this.rutaAux != null){
                 this.guardar();
                 return false;
             }
             if (elegirArchivo == null) {
                 elegirArchivo = new JFileChooser();
                 elegirArchivo.setFileFilter(new FiltroProblemas());
                 elegirArchivo.setAcceptAllFileFilterUsed(false);
                 elegirArchivo.setDialogTitle("Guardar enunciado");
                 elegirArchivo.setApproveButtonToolTipText("Guardar el enunciado seleccionado");
                 elegirArchivo.setApproveButtonText("Aceptar");
             }
             int valor = elegirArchivo.showOpenDialog(this);
             // ver si se pulso el boton aceptar
             if (valor == elegirArchivo.APPROVE_OPTION) {
                 String nombre = elegirArchivo.getSelectedFile().getAbsolutePath();
                 if (!nombre.endsWith(".mafia"))
                      rutaAux = nombre + ".mafia";
                 else rutaAux = nombre;

                 File aux = new File(this.rutaAux);
                 //miramos si ya existe ese fichero con ese nombre para reemplazarlo o no
                 if (!aux.exists()) this.guardar();
                 else {
                     int reemplazar = JOptionPane.showConfirmDialog(null,
                         "Ya existe ese archivo con ese nombre¿desea reemplazarlo?",
                         "Aviso", JOptionPane.YES_NO_OPTION);
                     // Setting rutaAux back to null matches its earlier value, since this branch
                     // runs only when no path was set.
                     if (reemplazar == JOptionPane.NO_OPTION) {
                         rutaAux = null;
                         return false;
                     }
                     else this.guardar();
                 }
             }

        }
        return false;
    }





    /**
     * Saves to rutaAux. It asks for a path only while none is set.
     */
    private static class Guardar_mouseAdapter extends MouseAdapter {
        private CreaccionEnunciados adaptee;
        CreaccionEnunciados padre;
        public Guardar_mouseAdapter(CreaccionEnunciados dialogo, CreaccionEnunciados p) {
            adaptee = dialogo;
            this.padre = p;
        }

        public void mousePressed(MouseEvent e) {
            String titulo = adaptee.campoTitulo.getText();
            String contexto = adaptee.pEnunciado.getText();
        		    if (titulo.equals("") || contexto.equals("") || adaptee.modelo.getSize()==0) {
        			    JOptionPane.showMessageDialog(null, "Debe rellenar todos los campos e incluir al menos una hipótesis", "Error", JOptionPane.ERROR_MESSAGE);
        		    } else {


                    try {

                        // With a path already set, control skips to the final guardar with no
                        // overwrite question.
                        if (adaptee.rutaAux == null) {

                            if (adaptee.elegirArchivo == null) {
                                adaptee.elegirArchivo = new JFileChooser();
                                adaptee.elegirArchivo.setFileFilter(new FiltroProblemas());
                                adaptee.elegirArchivo.setAcceptAllFileFilterUsed(false);
                                adaptee.elegirArchivo.setDialogTitle("Guardar enunciado");
                                adaptee.elegirArchivo.setApproveButtonToolTipText("Guardar el enunciado seleccionado");
                                adaptee.elegirArchivo.setApproveButtonText("Aceptar");
                            }
                        // Cancelling returns before the final guardar, leaving rutaAux null.
                        int valor = adaptee.elegirArchivo.showOpenDialog(adaptee);
                        // ver si se pulso el boton aceptar
                        if (valor != adaptee.elegirArchivo.APPROVE_OPTION) return;


                            String nombre = adaptee.elegirArchivo.getSelectedFile().getAbsolutePath();

                            if (!nombre.endsWith(".mafia"))  adaptee.rutaAux = nombre + ".mafia";
                            else adaptee.rutaAux = nombre;

                             File aux = new File(adaptee.rutaAux);
                             //miramos si ya existe ese fichero con ese nombre para reemplazarlo o no
                         if (!aux.exists()) adaptee.guardar();


                         else {
                                int respuesta = JOptionPane.showConfirmDialog(null,
                                    "Ya existe ese archivo con ese nombre¿desea reemplazarlo?",
                                    "Aviso", JOptionPane.YES_NO_OPTION);
                                // Declining the overwrite returns here, so the write at the end of
                                // this method is skipped too, and the next Guardar asks again.
                                if (respuesta == JOptionPane.NO_OPTION) {
                                    adaptee.rutaAux = null;
                                    return;
                                }
                                else adaptee.guardar();
                         }



                        }
                    } catch (Exception ex1) {}



        				// When a new path was just chosen, guardar already ran inside the branch
        				// and runs again here. guardar truncates first, so the second write leaves
        				// the same content. If an exception was swallowed while rutaAux was still
        				// null, new File(null) throws inside guardar and its error message is
        				// shown.
        				adaptee.guardar();



        		    }
        }

    }

    /**
     * Método que guarda los cambios realizados en el enunciado.
     */
     private void guardar(){
        Enunciado e1 = new Enunciado();


           try{

             // Rebuilds the entire file from campoTitulo, pEnunciado and modelo, so rutaAux must
             // be set before the call. Opening the RandomAccessFile in "rw" mode also creates the
             // file when it does not exist.
             File f = new File(rutaAux);
             // Truncating to length 0 first is what turns the append-mode writer below into a
             // full overwrite. Without it, the new XML would be added after the old content.
             RandomAccessFile archivo1 = new RandomAccessFile(f,"rw");// INICIALIZA

             archivo1.seek(0);
             archivo1.setLength(0);
             archivo1.close();

             // Characters that ISO-8859-1 cannot encode are written as the encoder's replacement
             // byte, '?'.
             OutputStreamWriter file = new OutputStreamWriter(new FileOutputStream(rutaAux,true), "ISO-8859-1");
             BufferedWriter buffer = new BufferedWriter(file);
             PrintWriter salida = new PrintWriter(buffer);

            if (f.exists()) {
                buffer.flush();
                buffer.flush();
            }

           salida.flush();



            // The header declares ISO-8859-1, the charset the writer above uses.
            salida.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\"?>");
            // The internal DTD matches what follows: problema holds titulo, enunciado, then each
            // hipotesis with its descripcion and options, and verdadero defaults to "false".
            salida.println("<!DOCTYPE problema[");
            salida.println("<!ELEMENT problema (titulo, enunciado, hipotesis*)>");
            salida.println("<!ELEMENT titulo (#PCDATA)>");
            salida.println("<!ELEMENT enunciado (#PCDATA)>");
            salida.println("<!ELEMENT hipotesis (descripcion, opcion*)>");
            salida.println("<!ELEMENT descripcion (#PCDATA)>");
            salida.println("<!ELEMENT opcion (#PCDATA)>");
            salida.println("<!ATTLIST opcion verdadero (true| false) \"false\">]>");
            salida.println("<problema>");
            // Title and statement are written with "&", "<" and ">" escaped.
            salida.println("<titulo>"+textoXml(campoTitulo.getText())+"</titulo>");
            salida.println("<enunciado>"+textoXml(pEnunciado.getText())+"</enunciado>");


            e1.guardarTitulo(campoTitulo.getText());
            e1.guardarContexto(pEnunciado.getText());

            // One hipotesis element for each modelo entry, in list order. An element that is not
            // an InformacionHipotesis throws ClassCastException, which ends in the error message
            // below.
            for (int i=0; i< modelo.getSize(); i++) {
                InformacionHipotesis eA1 = (InformacionHipotesis) modelo.elementAt(i);
                e1.guardarHipotesis(eA1);
                salida.println("<hipotesis>");
                // The description is escaped like the title. Only the four options go through
                // reemplazarDobleImplicacion.
                salida.println("<descripcion>"+textoXml(eA1.enunciado)+"</descripcion>");

                String op = eA1.opcion1;
                System.out.println(op);
                String aux = this.reemplazarDobleImplicacion(op);

              // Only the option whose number equals opCorrecta carries verdadero="true". With
              // opCorrecta 2, only the second option is marked. A value outside 1 to 4 marks none,
              // and all four fall back to the DTD default.
              if (eA1.opCorrecta==1) salida.println("<opcion verdadero=\"true\">"+ aux +"</opcion>");
              else salida.println("<opcion>"+aux+"</opcion>");

              op = eA1.opcion2;
              aux = this.reemplazarDobleImplicacion(op);

              if (eA1.opCorrecta==2) salida.println("<opcion verdadero=\"true\">"+aux +"</opcion>");
              else salida.println("<opcion>"+aux +"</opcion>");

              op = eA1.opcion3;
              aux= this.reemplazarDobleImplicacion(op);

              if (eA1.opCorrecta==3) salida.println("<opcion verdadero=\"true\">" +aux + "</opcion>");
              else salida.println("<opcion>"+ aux+"</opcion>");

              op = eA1.opcion4;
             aux = this.reemplazarDobleImplicacion(op);

              if (eA1.opCorrecta==4) salida.println("<opcion verdadero=\"true\">"+ aux +"</opcion>");
              else salida.println("<opcion>"+aux+"</opcion>");

              salida.println("</hipotesis>");
           }

           salida.println("</problema>");
           // Closing flushes the buffered writer chain to the file.
           salida.close();
           // PrintWriter keeps its write errors to itself.
           if (salida.checkError())
               throw new java.io.IOException(rutaAux);
           // Cleared only after the whole file was written. Any exception above leaves
           // modificado true and tells the user.
           this.modificado = false;
        }
        catch(Exception ex){
            // Any failure ends here, including a null rutaAux or a null option text. modificado
            // keeps its value.
            JOptionPane.showMessageDialog(null, "No se ha podido guardar el enunciado", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Appends at the end. The label number is size plus one: with 2 hypotheses the new label is
     * "<<Hipotesis 3>>". Adding to modelo fires intervalAdded, which sets modificado.
     */
    public void escribirListaHipotesis(InformacionHipotesis info){
        this.numHipotesis = this.modelo.getSize();
        numHipotesis++;
        String textoLista = "<<Hipotesis "+this.numHipotesis+">>";
        modeloNombres.addElement(textoLista);
        this.modelo.addElement(info);
        }

    /**
     * Replaces the entry at i in place. i must be in 0..size-1, or removeElementAt throws
     * ArrayIndexOutOfBoundsException. The label is left alone because labels depend only on
     * position.
     */
    public void escribirListaHipotesis(InformacionHipotesis info, int i){
        this.modelo.removeElementAt(i);
        this.modelo.add(i,info);
        }




    /**
     * Replaces each '<' and the two characters after it with "=". "p<->q" gives "p=q". For
     * "a<->b<->c", the '<' at 1 gives "a=b<->c" with i=2, then the '<' at 3 gives "a=b=c". A '<'
     * in the last two characters makes substring throw, and the text converted so far comes back:
     * "p<->q<" gives "p=q<", and "a<b" stays "a<b". A null argument throws NullPointerException,
     * which is not caught here.
     */
    private String reemplazarDobleImplicacion(String s){
        String p1, p2;

        int i=0;
        String s2 = s;
        try{
            int longitud = s2.length();

            do{
                i = s2.indexOf('<',i);
                if (i!=-1) {
                    p1 = s2.substring(0,i);
                    p2 = s2.substring(i+3,longitud);
                    s2 = p1+"="+p2;
                    longitud = s2.length();
                    i++;
                }

            } while(i<longitud && i!= -1);

        }
        catch(IndexOutOfBoundsException e) {return s2;}
        return s2;

    }


    /**
     * Replaces each '=' with "<->": "a=b=c" gives "a<->b=c" with i=2, then "a<->b<->c". The i++
     * after each replacement lands on the inserted '-', so inserted text is never scanned again.
     */
    private String reemplazarIgual(String s){
        String p1, p2;
        int i = 0;

        String s2 = s;
        try{
            int longitud = s2.length();

            do{
                i = s2.indexOf('=',i);
                if (i!=-1) {
                    p1 = s2.substring(0,i);
                    p2 = s2.substring(i+1,longitud);
                    s2 = p1+"<->"+p2;
                    longitud = s2.length();
                    i++;
                }

            } while(i<longitud && i!= -1);

        }
        catch(IndexOutOfBoundsException e) {return s2;}
        return s2;

    }




    /**
     * Both constructor arguments are the same dialog in every use shown, so adaptee and dialogo
     * refer to one object.
     */
    static class Añadir_mouseAdapter extends java.awt.event.MouseAdapter {
        CreaccionEnunciados adaptee;
        private CreaccionEnunciados dialogo;

        public Añadir_mouseAdapter(CreaccionEnunciados enunciados, CreaccionEnunciados adaptee) {
            this.dialogo = enunciados;
            this.adaptee = adaptee;
        }

        public void mousePressed(MouseEvent e) {
            // This local named dialogo shadows the field, which is why the lines below go through
            // this.dialogo.
            DialogoEnunciadoHipotesis dialogo = new DialogoEnunciadoHipotesis(adaptee,"Hipótesis","false");
            dialogo.mostrarDialogo();
            // Enabled once mostrarDialogo returns, with no check of modelo's size.
            this.dialogo.Borrar.setEnabled(true);
            this.dialogo.Editar.setEnabled(true);
            this.dialogo.Limpiar.setEnabled(true);
        }
    }


    static class Editar_mouseAdapter extends java.awt.event.MouseAdapter {
        CreaccionEnunciados adaptee;
        private CreaccionEnunciados dialogo;

        public Editar_mouseAdapter(CreaccionEnunciados enunciados, CreaccionEnunciados adaptee) {
            this.dialogo = enunciados;
            this.adaptee = adaptee;
        }

        public void mousePressed(MouseEvent e) {
            // The local dialogo is declared further down, so dialogo here is still the field.
            int[] sel = dialogo.lista.getSelectedIndices();

            if (sel.length==0){
                JOptionPane.showMessageDialog(null,"No hay elementos seleccionados para borrar","Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            InformacionHipotesis nuevo = null;
            int posicion = 0;
            // The loop runs from the highest selected index down, so nuevo and posicion end at the
            // lowest one: with {1,3} selected, the hypothesis at index 1 is edited.
            for (int i = sel.length - 1; i >= 0; i--) {
                nuevo = (InformacionHipotesis) dialogo.modelo.elementAt(sel[i]);
                posicion = sel[i];
            }

            DialogoEnunciadoHipotesis dialogo = new DialogoEnunciadoHipotesis(adaptee,"Hipótesis",nuevo,posicion,"false");

            dialogo.mostrarDialogo();
        }
    }


    static class Borrar_mouseAdapter extends java.awt.event.MouseAdapter {
        CreaccionEnunciados adaptee;
        private CreaccionEnunciados dialogo;

        public Borrar_mouseAdapter(CreaccionEnunciados enunciados, CreaccionEnunciados adaptee) {
            this.dialogo = enunciados;
            this.adaptee = adaptee;
        }

        public void mousePressed(MouseEvent e) {
            int[] sel = dialogo.lista.getSelectedIndices();
            if (sel.length==0){
                JOptionPane.showMessageDialog(null,"No hay elementos seleccionados para borrar","Error", JOptionPane.ERROR_MESSAGE);
                return;
            }


            // Removing from the highest index down keeps the indices still to be removed valid.
            // With {0,2}, 2 goes first and then 0. Going upward would remove 0 first and shift the
            // old index 3 into position 2. Both models lose the same index, so they stay parallel.
            for (int i = sel.length - 1; i >= 0; i--) {
                dialogo.modelo.removeElementAt(sel[i]);
                dialogo.modeloNombres.removeElementAt(sel[i]);
            }
            // The labels are numbered again by position, as escribirListaHipotesis numbers a new one.
            for (int i = 0; i < dialogo.modeloNombres.getSize(); i++)
                dialogo.modeloNombres.setElementAt("<<Hipotesis "+(i+1)+">>", i);

            // The list buttons are disabled once the last hypothesis is gone.
            if (dialogo.modelo.getSize()==0) {
                dialogo.Borrar.setEnabled(false);
                dialogo.Editar.setEnabled(false);
                dialogo.Limpiar.setEnabled(false);
            }


        }
    }

    static class Limpiar_mouseAdapter extends java.awt.event.MouseAdapter {
        CreaccionEnunciados adaptee;
        private CreaccionEnunciados dialogo;

        public Limpiar_mouseAdapter(CreaccionEnunciados enunciados, CreaccionEnunciados adaptee) {
            this.dialogo = enunciados;
            this.adaptee = adaptee;
        }

        public void mousePressed(MouseEvent e) {
            if (dialogo.modelo.isEmpty()){
                JOptionPane.showMessageDialog(null,"No existen hipótesis para borrar","Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            int respuesta =  JOptionPane.showConfirmDialog( null,
                "¿Está seguro de que desea borrar todas las hipótesis?","Mafia", JOptionPane.YES_NO_OPTION);
                // Only Yes clears the lists. Clearing modelo fires intervalRemoved, which sets
                // modificado. The next added label starts again at 1 because its number comes from
                // modelo's size.
                if (respuesta == JOptionPane.YES_OPTION) {
                    dialogo.modelo.clear();
                    dialogo.modeloNombres.clear();
                    dialogo.Borrar.setEnabled(false);
                    dialogo.Editar.setEnabled(false);
                    dialogo.Limpiar.setEnabled(false);
                }
            }
        }
    }
