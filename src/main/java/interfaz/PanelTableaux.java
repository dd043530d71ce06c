/*
 * A Swing internal frame where the user builds a semantic tableau one rule at a time and, in the
 * full layout, reads off the interpretations and the conclusion. The frame holds a DibujoTableaux
 * drawing inside a scroll pane. With jbInit1 that scroll pane sits above a PanelInterpretacion in
 * a vertical split pane; with jbInit2 it fills the frame alone. Each rule button parses the string
 * from dibujoTableaux1.t.leerCadena() with Formula.Analizar and opens the matching alfa, beta or
 * biconditional dialog only when the parsed type equals that button's constant. Saving builds an
 * XML text with an internal DTD from the drawing and the interpretation panel, writes it beside
 * the target and moves it into place; opening parses such a file and rebuilds both panels. The
 * guardado and elementosGuardados flags decide whether Guardar asks for a name and whether a save
 * prompt appears, and toolbar buttons are switched together with the main frame's menu items
 * through padre.
 */
package interfaz;

import sylaNia.FiltroTableaux;
import sylaNia.Formula;
import sylaNia.Operandos;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.InternalFrameEvent;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Internal frame that MarcoPrincipal hosts, and the single owner of the drawing, the
 * interpretation panel and all the toolbar buttons. The three constructors differ in the layout
 * they build and in which of ejercicio, nivel and conclusion they set.
 */
public class PanelTableaux extends JInternalFrame {
    /**
     * These values are compared with the tipo field of the Operandos that Formula.Analizar
     * returns. Each rule handler below goes on only when tipo equals its own constant; any other
     * value makes the click do nothing.
     */
    static final int CONJUNCION = 1;
    static final int NO_CONJUNCION = 2;
    static final int DISYUNCION = 3;
    static final int NO_DISYUNCION = 4;
    static final int CONDICIONAL = 5;
    static final int NO_CONDICIONAL = 6;
    static final int BICONDICIONAL = 7;
    static final int NO_BICONDICIONAL = 8;
    static final int SIMPLE = 9;
    static final int SIMPLE_NEGADA = 10;
    static final int DOBLE_NEG = 11;
    /**
     * Option codes passed as the second argument of dibujoTableaux1.setOpcion. mostrarHipotesis
     * sends REP_HIPOTESIS, borrar and abrirTableaux send BORRAR, and resolverAutomaticamente sends
     * AUTOMATICO.
     */
    private static int REP_HIPOTESIS = 1;
    private static int REP_ARBOL = 2;
    private static int BORRAR = 3;
    private static int REP_HIJOS = 4;
    private static int AUTOMATICO = 5;
    
    /**
     * Step numbers forwarded to padre.cambiarIndicaciones. In exercise mode each rule handler
     * sends PASO3 before it opens its dialog and PASO2 once the dialog call returns.
     */
    private static int PASO1 = 1;
    private static int PASO2 = 2;
    private static int PASO3 = 3;
    private static int PASO4 = 4;
    
    /**
     * Code passed to padre.cambiarMenuVer together with false when the frame built by jbInit1
     * closes.
     */
    private static final int CERRAR_MENU_TABLEAUX = 1;
        
    //definimos un tamaño para el frame igual al del formulario principal menos el 
    //tamaño del menu y mas concretamente, menos 55.
    //definimos dos valores de offset, uno x y otro y 
    static final int xOffset = 0 , yOffset = 0;
    /**
     * Main frame. Its size sets this frame's size, and its menu items are switched on and off
     * together with the matching buttons here. It also receives the step indications and the
     * problem type.
     */
    MarcoPrincipal padre;
    /**
     * Exercise mode. It selects the wider frame (3/4 of the parent instead of 2/3), lets Guardar
     * be enabled, turns on the save prompts in preguntarGuardar and cerrarTableaux, and makes the
     * rule handlers send step indications.
     */
    boolean ejercicio;
    /**
     * Set only by the third constructor. When it is true, resolverAutomaticamente turns off
     * Guardar, Abrir and Borrar after solving.
     */
    public boolean conclusion = false;
    /**
     * Forwarded to the PanelInterpretacion built in jbInit1. Only the second constructor sets it;
     * the others leave it at 0.
     */
    private int nivel = 0;
    

    private JButton Conjuncion;        
    private JButton Disyuncion;
    private JButton NoConjuncion;        
    private JButton NoDisyuncion;
    private JButton Condicional;    
    private JButton NoCondicional;      
    private JButton Bicondicional;        
    private JButton NoBicondicional; 
    private JButton DobleNegacion;
    private JButton Abrir;
    private JButton Guardar;
    private JButton Imprimir;
    
    /**
     * These three buttons are package-visible. CambiarZoom_mouseAdapter compares the event source
     * with ZoomMenos and ZoomMas by reference to tell the two zoom directions apart.
     */
    JButton Borrar;
    JButton ZoomMenos;
    JButton ZoomMas;
    private JButton ExportarImagen;
    
    /**
     * splitPane and pInterp are only created in jbInit1. In a frame built by jbInit2 both stay
     * null, so borrar, mandarInterpretacion, mandarNoInterpretacion, abrirTableaux and the
     * interpretation getters need the jbInit1 layout.
     */
    JSplitPane splitPane;
    DibujoTableaux dibujoTableaux1;
    PanelInterpretacion pInterp;
    private BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Current zoom step, kept between -3 and 3 by cambiarZoom. It starts at 0, and borrar sets it
     * back to 0.
     */
    private int pasoZoom = 0;
    /**
     * mostrarHipotesis replaces this with the caller's model itself, so escribirHipotesis then
     * appends to that same model. abrirTableaux swaps in a new empty model.
     */
    DefaultListModel listaHipotesis = new DefaultListModel();
    /**
     * Created on the first Save As and kept afterwards. Later saves therefore reuse the same
     * chooser and open in the directory it last showed.
     */
    private JFileChooser elegirArchivoGuardar;
    /**
     * guardado is true once a file to save into is known. It is distinct from elementosGuardados,
     * which is only set after a successful write or an open.
     */
    boolean guardado = false;
    /**
     * The open, new and cerrarTableaux paths and the closing listener in jbInit1 check this flag
     * before prompting.
     */
    public boolean elementosGuardados = false;
    /**
     * The file that guardar_tableaux writes to while guardado is true. It is set by a successful
     * Save As and by abrirTableaux.
     */
    File ficheroGuardado;

    
    /**
     * Builds the full layout with the interpretation panel at level 0. Any exception from jbInit1
     * is printed, and the constructor returns normally.
     */
    public PanelTableaux(MarcoPrincipal padre,boolean ejercicio) {
        super("Tableaux", true, true, true, true);

        try {
            this.padre = padre;
            this.ejercicio = ejercicio;
            
            jbInit1();
        }
        catch(Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Same as the first constructor, except that nivel is stored before jbInit1 runs, so
     * PanelInterpretacion is created with it.
     */
    public PanelTableaux(MarcoPrincipal padre,boolean ejercicio, int nivel) {
        super("Tableaux", true, true, true, true);

        try {
            this.padre = padre;
            this.ejercicio = ejercicio;
            this.nivel = nivel;
            jbInit1();
        }
        catch(Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds the drawing-only layout of jbInit2 and records conclusion, which
     * resolverAutomaticamente reads.
     */
    public PanelTableaux(MarcoPrincipal padre,boolean ejercicio, boolean conclusion) {
        super("Tableaux", true, true, true, true);

        try {
            this.padre = padre;
            this.ejercicio = ejercicio;
            this.conclusion = conclusion;
            jbInit2();
        }
        catch(Exception e) {
            e.printStackTrace();

        }
    }
    
        
    /**
     * Lays out a frame with only the drawing: there is no split pane and no interpretation panel,
     * and every button starts disabled, Abrir included. Closing the frame hides it and calls
     * padre.desactivarInforme; no save prompt is offered.
     */
    private void jbInit2() throws Exception 

        
    {
        // Icons are loaded from an imagenes folder under the working directory, joined with
        // "/" separators.
        String ruta = System.getProperty("user.dir");
        ruta = ruta + "/imagenes/";
        dibujoTableaux1 = new DibujoTableaux(this, padre);
        JScrollPane scrollPane=new JScrollPane(dibujoTableaux1);
        scrollPane.getViewport().setViewPosition(new Point(500,20));
        scrollPane.setVerticalScrollBarPolicy(
        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setHorizontalScrollBarPolicy(
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(scrollPane);
        Dimension d1 = padre.getSize();
        // The size comes from the parent, and the integer division happens before the
        // multiplication. Example: for a 1200x800 parent, exercise mode gives 3*(1200/4)=900 by
        // 745; otherwise the frame is 2*(1200/3)=800 by 745.
        if (ejercicio)
            this.setSize(3*(d1.width/4), d1.height - 55);
        else
            this.setSize(2*(d1.width/3), d1.height - 55);
        this.setLocation(10,10);
        this.setFrameIcon(new ImageIcon(ruta+ "Arbol.gif"));
        // Rule toolbar. The first group opens alfa dialogs (Conjuncion, NoDisyuncion,
        // NoCondicional), the second group opens beta dialogs, and then come the two biconditional
        // buttons and double negation, each group split off by a separator.
        JToolBar barra = new JToolBar();

        Conjuncion = new JButton();
        ImageIcon conjuncionButton = new ImageIcon(ruta + "AlfaConjuncion.gif");
        Conjuncion.setIcon(conjuncionButton);
        Conjuncion.setToolTipText("Conjuncion");        
        Conjuncion.addMouseListener(new Conjuncion_mouseAdapter(this));
        barra.add(Conjuncion);
        Conjuncion.setEnabled(false);
        NoDisyuncion = new JButton();
        ImageIcon noDisyuncionButton = new ImageIcon(ruta + "AlfaNoDisyuncion.gif");
        NoDisyuncion.setIcon(noDisyuncionButton);
        NoDisyuncion.setToolTipText("Disyuncion negada");        
        NoDisyuncion.addMouseListener(new NoDisyuncion_mouseAdapter(this));
        barra.add(NoDisyuncion);
        NoDisyuncion.setEnabled(false);
        NoCondicional = new JButton();
        ImageIcon noCondicionalButton = new ImageIcon(ruta + "AlfaNoCondicional.gif");
        NoCondicional.setIcon(noCondicionalButton);
        NoCondicional.setToolTipText("Condicional negada");        
        NoCondicional.addMouseListener(new NoCondicional_mouseAdapter(this));
        barra.add(NoCondicional);
        NoCondicional.setEnabled(false);
        barra.addSeparator();
        Disyuncion = new JButton();
        ImageIcon disyuncionButton = new ImageIcon(ruta + "BetaDisyuncion.gif");
        Disyuncion.setIcon(disyuncionButton);
        Disyuncion.setToolTipText("Disyuncion");        
        Disyuncion.addMouseListener(new Disyuncion_mouseAdapter(this));
        barra.add(Disyuncion);        
        Disyuncion.setEnabled(false);        
        NoConjuncion = new JButton();
        ImageIcon noConjuncionButton = new ImageIcon(ruta + "BetaNoConjuncion.gif");
        NoConjuncion.setIcon(noConjuncionButton);
        NoConjuncion.setToolTipText("Conjuncion Negada");        
        NoConjuncion.addMouseListener(new NoConjuncion_mouseAdapter(this));
        barra.add(NoConjuncion);        
        NoConjuncion.setEnabled(false);
        Condicional = new JButton();
        ImageIcon condicionalButton = new ImageIcon(ruta + "BetaCondicional.gif");
        Condicional.setIcon(condicionalButton);
        Condicional.setToolTipText("Condicional");        
        Condicional.addMouseListener(new Condicional_mouseAdapter(this));
        barra.add(Condicional);    
        Condicional.setEnabled(false);
        barra.addSeparator();
        Bicondicional = new JButton();
        ImageIcon bicondicionalButton = new ImageIcon(ruta + "BetaBicondicional.gif");
        Bicondicional.setIcon(bicondicionalButton);
        Bicondicional.setToolTipText("Bicondicional");        
        Bicondicional.addMouseListener(new Bicondicional_mouseAdapter(this));
        barra.add(Bicondicional);    
        Bicondicional.setEnabled(false);
        NoBicondicional = new JButton();
        ImageIcon noBicondicionalButton = new ImageIcon(ruta + "BetaNoBicondicional.gif");
        NoBicondicional.setIcon(noBicondicionalButton);
        NoBicondicional.setToolTipText("Bicondicional negada");        
        NoBicondicional.addMouseListener(new NoBicondicional_mouseAdapter(this));
        barra.add(NoBicondicional);    
        NoBicondicional.setEnabled(false);  
        barra.addSeparator();
        DobleNegacion = new JButton();
        ImageIcon dNegacionButton = new ImageIcon(ruta + "DobleNegacion.gif");
        DobleNegacion.setIcon(dNegacionButton);
        DobleNegacion.setToolTipText("Doble negacion");        
        DobleNegacion.addMouseListener(new DobleNegacion_mouseAdapter(this));
        barra.add(DobleNegacion);    
        DobleNegacion.setEnabled(false);
        
        // File and view toolbar: open, save, print and export, then clear and the two zoom
        // buttons.
        JToolBar barra1 = new JToolBar();
        Abrir = new JButton();
        ImageIcon abrirButton = new ImageIcon(ruta + "Abrir.gif");
        Abrir.setIcon(abrirButton);
        Abrir.setToolTipText("Abrir  tableaux");        
        Abrir.addMouseListener(
        new PanelTableaux.Abrir_mouseAdapter(this, this));
        barra1.add(Abrir);
        Abrir.setEnabled(false);
        
        Guardar = new JButton();
        ImageIcon guardarButton = new ImageIcon(ruta + "Guardar2.gif");
        Guardar.setIcon(guardarButton);
        Guardar.setToolTipText("Guardar  tableaux");        
        Guardar.addMouseListener(
        new PanelTableaux.Guardar_mouseAdapter(this, this));
        barra1.add(Guardar);    
        Guardar.setEnabled(false);
        Guardar.setEnabled(false);
        
        Imprimir = new JButton();
        ImageIcon imprimirButton = new ImageIcon(ruta + "Print.gif");
        Imprimir.setIcon(imprimirButton);
        Imprimir.setToolTipText("Imprimir el tableaux");        
        Imprimir.addMouseListener(
        new PanelTableaux.Imprimir_mouseAdapter(this, this));
        barra1.add(Imprimir);    
        Imprimir.setEnabled(false);

        ExportarImagen = new JButton();
        ImageIcon exportarImgButton = new ImageIcon(ruta + "Exportar.gif");
        ExportarImagen.setIcon(exportarImgButton);
        ExportarImagen.setToolTipText("Exportar imagen");        
        ExportarImagen.addMouseListener(
        new PanelTableaux.ExportarImagen_mouseAdapter(this, this));
        barra1.add(ExportarImagen);    
        ExportarImagen.setEnabled(false);

        barra1.addSeparator();

        Borrar = new JButton();
        ImageIcon borrarButton = new ImageIcon(ruta + "Borrar.gif");
        Borrar.setIcon(borrarButton);                
        Borrar.setToolTipText("Borrar Tableaux");        
        Borrar.addMouseListener(new Borrar_mouseAdapter(this));
        barra1.add(Borrar);
        Borrar.setEnabled(false);
        
        ZoomMenos = new JButton();
        ImageIcon zoomMenosButton = new ImageIcon(ruta + "ZoomMenos.gif");
        ZoomMenos.setIcon(zoomMenosButton);                
        ZoomMenos.setToolTipText("Disminuir Zoom");        
        ZoomMenos.addMouseListener(new PanelTableaux.CambiarZoom_mouseAdapter(this, this));
        barra1.add(ZoomMenos);
        ZoomMenos.setEnabled(false);
        ZoomMas = new JButton();
        ImageIcon zoomMasButton = new ImageIcon(ruta + "ZoomMas.gif");
        ZoomMas.setIcon(zoomMasButton);                
        ZoomMas.setToolTipText("Aumentar Zoom");        
        ZoomMas.addMouseListener(new PanelTableaux.CambiarZoom_mouseAdapter(this, this));
        ZoomMas.setEnabled(false);
        barra1.add(ZoomMas);
        barra1.addSeparator();
        // Stacks the file toolbar above the rule toolbar and puts the pair at the top of the
        // frame.
        JPanel herramientas = new JPanel();
        herramientas.setLayout(new BoxLayout(herramientas, BoxLayout.Y_AXIS));
        herramientas.add(barra1);
        herramientas.add(barra);
        this.getContentPane().add(herramientas, BorderLayout.NORTH);
        this.setVisible(true);
        
        // With DO_NOTHING_ON_CLOSE the close button does nothing by itself. The listener below
        // only hides the frame, so the same instance can be shown again.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        
        desactivarBotones();
        this.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
                public void internalFrameClosing(InternalFrameEvent e) {
                    
                    padre.desactivarInforme();
                    setVisible(false);
                                    
                }                                
            });

    }

    
    
    
    /**
     * Lays out the full frame: the drawing on top of a split pane with PanelInterpretacion
     * underneath, and a closing listener that offers to save. Unlike jbInit2, Abrir stays enabled
     * from the start.
     */
    private void jbInit1() throws Exception 
    {
        String ruta = System.getProperty("user.dir");
        ruta = ruta + "/imagenes/";
        dibujoTableaux1 = new DibujoTableaux(this, padre);
        JScrollPane scrollPane=new JScrollPane(dibujoTableaux1);
        scrollPane.getViewport().setViewPosition(new Point(500,20));
        scrollPane.setVerticalScrollBarPolicy(
        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setHorizontalScrollBarPolicy(
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.getContentPane().setLayout(borderLayout1);
        // pInterp has to exist before the split pane below is filled, and it keeps a reference
        // back to this panel.
        pInterp = new PanelInterpretacion(this, padre, nivel);
        Dimension d1 = padre.getSize();
        if (ejercicio)
            this.setSize(3*(d1.width/4), d1.height - 55);
        else

            this.setSize(2*(d1.width/3), d1.height - 55);

        this.setLocation(0,0);
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setTopComponent(scrollPane);
        splitPane.setBottomComponent(pInterp);
        // The divider is placed at the frame's full height, which pushes the interpretation panel
        // out of view. mandarInterpretacion, mandarNoInterpretacion and abrirTableaux later move
        // it up to 3/5 of the height.
        Dimension d2 = this.getSize();
        splitPane.setDividerLocation(d2.height);
        splitPane.setDividerSize(5);
        this.getContentPane().add(splitPane, BorderLayout.CENTER);
        this.setFrameIcon(new ImageIcon(ruta+ "Arbol.gif"));
        JToolBar barra = new JToolBar();

        Conjuncion = new JButton();
        ImageIcon conjuncionButton = new ImageIcon(ruta + "AlfaConjuncion.gif");
        Conjuncion.setIcon(conjuncionButton);
        Conjuncion.setToolTipText("Conjuncion");        
        Conjuncion.addMouseListener(new Conjuncion_mouseAdapter(this));
        barra.add(Conjuncion);
        Conjuncion.setEnabled(false);
        NoDisyuncion = new JButton();
        ImageIcon noDisyuncionButton = new ImageIcon(ruta + "AlfaNoDisyuncion.gif");
        NoDisyuncion.setIcon(noDisyuncionButton);
        NoDisyuncion.setToolTipText("Disyuncion negada");        
        NoDisyuncion.addMouseListener(new NoDisyuncion_mouseAdapter(this));
        barra.add(NoDisyuncion);
        NoDisyuncion.setEnabled(false);
        NoCondicional = new JButton();
        ImageIcon noCondicionalButton = new ImageIcon(ruta + "AlfaNoCondicional.gif");
        NoCondicional.setIcon(noCondicionalButton);
        NoCondicional.setToolTipText("Condicional negada");        
        NoCondicional.addMouseListener(new NoCondicional_mouseAdapter(this));
        barra.add(NoCondicional);
        NoCondicional.setEnabled(false);
        barra.addSeparator();
        Disyuncion = new JButton();
        ImageIcon disyuncionButton = new ImageIcon(ruta + "BetaDisyuncion.gif");
        Disyuncion.setIcon(disyuncionButton);
        Disyuncion.setToolTipText("Disyuncion");        
        Disyuncion.addMouseListener(new Disyuncion_mouseAdapter(this));
        barra.add(Disyuncion);        
        Disyuncion.setEnabled(false);        
        NoConjuncion = new JButton();
        ImageIcon noConjuncionButton = new ImageIcon(ruta + "BetaNoConjuncion.gif");
        NoConjuncion.setIcon(noConjuncionButton);
        NoConjuncion.setToolTipText("Conjuncion Negada");        
        NoConjuncion.addMouseListener(new NoConjuncion_mouseAdapter(this));
        barra.add(NoConjuncion);        
        NoConjuncion.setEnabled(false);
        Condicional = new JButton();
        ImageIcon condicionalButton = new ImageIcon(ruta + "BetaCondicional.gif");
        Condicional.setIcon(condicionalButton);
        Condicional.setToolTipText("Condicional");        
        Condicional.addMouseListener(new Condicional_mouseAdapter(this));
        barra.add(Condicional);    
        Condicional.setEnabled(false);
        barra.addSeparator();
        Bicondicional = new JButton();
        ImageIcon bicondicionalButton = new ImageIcon(ruta + "BetaBicondicional.gif");
        Bicondicional.setIcon(bicondicionalButton);
        Bicondicional.setToolTipText("Bicondicional");        
        Bicondicional.addMouseListener(new Bicondicional_mouseAdapter(this));
        barra.add(Bicondicional);    
        Bicondicional.setEnabled(false);
        NoBicondicional = new JButton();
        ImageIcon noBicondicionalButton = new ImageIcon(ruta + "BetaNoBicondicional.gif");
        NoBicondicional.setIcon(noBicondicionalButton);
        NoBicondicional.setToolTipText("Bicondicional negada");        
        NoBicondicional.addMouseListener(new NoBicondicional_mouseAdapter(this));
        barra.add(NoBicondicional);    
        NoBicondicional.setEnabled(false);  
        barra.addSeparator();
        DobleNegacion = new JButton();
        ImageIcon dNegacionButton = new ImageIcon(ruta + "DobleNegacion.gif");
        DobleNegacion.setIcon(dNegacionButton);
        DobleNegacion.setToolTipText("Doble negacion");        
        DobleNegacion.addMouseListener(new DobleNegacion_mouseAdapter(this));
        barra.add(DobleNegacion);    
        DobleNegacion.setEnabled(false);
        
        JToolBar barra1 = new JToolBar();
        Abrir = new JButton();
        ImageIcon abrirButton = new ImageIcon(ruta + "Abrir.gif");
        Abrir.setIcon(abrirButton);
        Abrir.setToolTipText("Abrir  tableaux");        
        // Abrir is left enabled here, so a tableau can be opened into a frame whose drawing is
        // still empty.
        Abrir.addMouseListener(new PanelTableaux.Abrir_mouseAdapter(this, this));
        barra1.add(Abrir);
        
        Guardar = new JButton();
        ImageIcon guardarButton = new ImageIcon(ruta + "Guardar2.gif");
        Guardar.setIcon(guardarButton);
        Guardar.setToolTipText("Guardar  tableaux");        
        Guardar.addMouseListener(new PanelTableaux.Guardar_mouseAdapter(this, this));
        Guardar.setEnabled(false);
        barra1.add(Guardar);    
        
        Imprimir = new JButton();
        ImageIcon imprimirButton = new ImageIcon(ruta + "Print.gif");
        Imprimir.setIcon(imprimirButton);
        Imprimir.setToolTipText("Imprimir el tableaux");        
        Imprimir.addMouseListener(new PanelTableaux.Imprimir_mouseAdapter(this, this));
        barra1.add(Imprimir);    
        Imprimir.setEnabled(false);

        ExportarImagen = new JButton();
        ImageIcon exportarImgButton = new ImageIcon(ruta + "Exportar.gif");
        ExportarImagen.setIcon(exportarImgButton);
        ExportarImagen.setToolTipText("Exportar imagen");        
        ExportarImagen.addMouseListener(new PanelTableaux.ExportarImagen_mouseAdapter(this, this));
        barra1.add(ExportarImagen);    
        ExportarImagen.setEnabled(false);

        barra1.addSeparator();

        Borrar = new JButton();
        ImageIcon borrarButton = new ImageIcon(ruta + "Borrar.gif");
        Borrar.setIcon(borrarButton);                
        Borrar.setToolTipText("Borrar Tableaux");        
        Borrar.addMouseListener(new Borrar_mouseAdapter(this));
        barra1.add(Borrar);
        Borrar.setEnabled(false);
        
        ZoomMenos = new JButton();
        ImageIcon zoomMenosButton = new ImageIcon(ruta + "ZoomMenos.gif");
        ZoomMenos.setIcon(zoomMenosButton);                
        ZoomMenos.setToolTipText("Disminuir Zoom");        
        ZoomMenos.addMouseListener(new PanelTableaux.CambiarZoom_mouseAdapter(this, this));
        barra1.add(ZoomMenos);
        ZoomMenos.setEnabled(false);
        ZoomMas = new JButton();
        ImageIcon zoomMasButton = new ImageIcon(ruta + "ZoomMas.gif");
        ZoomMas.setIcon(zoomMasButton);                
        ZoomMas.setToolTipText("Aumentar Zoom");        
        ZoomMas.addMouseListener(new PanelTableaux.CambiarZoom_mouseAdapter(this, this));
        ZoomMas.setEnabled(false);
        // The Zoom menu's items follow these two buttons.
        padre.desactivarZoomMenos();
        padre.desactivarZoomMas();
        barra1.add(ZoomMas);
        barra1.addSeparator();
        JPanel herramientas = new JPanel();
        herramientas.setLayout(new BoxLayout(herramientas, BoxLayout.Y_AXIS));
        herramientas.add(barra1);
        herramientas.add(barra);
        this.getContentPane().add(herramientas, BorderLayout.NORTH);
        this.setVisible(true);
        
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        
        this.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
                public void internalFrameClosing(InternalFrameEvent e) {
                    // The save prompt is only offered when there are unsaved changes and the
                    // drawing is not empty.
                    if ((!elementosGuardados) && (dibujoTableaux1.getComponentCount() != 0))
                        preguntarGuardar();
                    // The main frame's menu entry for this window is updated before the frame is
                    // hidden.
                    padre.cambiarMenuVer(CERRAR_MENU_TABLEAUX,false);
                    setVisible(false);
                }                                
            });
    }
    
    
    /**
     * Letter list taken from the drawing and handed to every rule dialog.
     */
    public ArrayList obtenerListaLetras() {
        return dibujoTableaux1.obtenerListaLetras();
    }
    
    
    
    /**
     * Switches only the nine rule buttons. The file, clear and zoom buttons are switched by their
     * own methods.
     */
    public void activarBotones() {
        Conjuncion.setEnabled(true); 
        Disyuncion.setEnabled(true);
        NoConjuncion.setEnabled(true); 
        NoDisyuncion.setEnabled(true);
        Condicional.setEnabled(true);
        NoCondicional.setEnabled(true);
        Bicondicional.setEnabled(true);
        NoBicondicional.setEnabled(true);
        DobleNegacion.setEnabled(true);
    }
    
    public void desactivarBotones() {
        Conjuncion.setEnabled(false); 
        Disyuncion.setEnabled(false);
        NoConjuncion.setEnabled(false); 
        NoDisyuncion.setEnabled(false);
        Condicional.setEnabled(false);
        NoCondicional.setEnabled(false);
        Bicondicional.setEnabled(false);
        NoBicondicional.setEnabled(false);
        DobleNegacion.setEnabled(false);
    }
    
    /**
     * Outside exercise mode Guardar is never enabled by this call.
     */
    public void activarGuardar() {
        if (ejercicio)
            Guardar.setEnabled(true);
    }
    
    /**
     * Enables both zoom buttons and the parent's zoom menu. pasoZoom keeps its current value, so
     * the next click goes on from the step already shown.
     */
    public void activarZoom() {
        ZoomMenos.setEnabled(true);
        ZoomMas.setEnabled(true);
        padre.activarZoom();
        padre.activarZoomMenos();
        padre.activarZoomMas();
    }
    
    /**
     * Keeps the caller's model itself and draws the hypotheses through setOpcion with
     * REP_HIPOTESIS. It then enables clear, export and print here and in the main menu, and
     * Guardar in exercise mode.
     */
    public void mostrarHipotesis(DefaultListModel mod) {        
        this.listaHipotesis = mod;       
        dibujoTableaux1.setOpcion(listaHipotesis, REP_HIPOTESIS,null,null);
        Borrar.setEnabled(true); 
        ExportarImagen.setEnabled(true);
        Imprimir.setEnabled(true);
        padre.activarExportar();
        padre.activarImprimir();
        if (ejercicio)
            Guardar.setEnabled(true);
        Imprimir.setEnabled(true);    
        padre.activarImprimir();
    }
    
    public void escribirHipotesis(String s) {
        listaHipotesis.addElement(s);
    }
    
    /**
     * Does nothing unless the user answers yes. On yes it hides the interpretation panel, clears
     * it and the drawing, disables every button the tableau had enabled here and in the main menu,
     * and resets the zoom step to 0.
     */
    public void borrar() {
        int confirmado = JOptionPane.showConfirmDialog(null, "¿Está seguro de que desea borrar Tableaux?", "Mafia", JOptionPane.YES_NO_OPTION);
        if (confirmado == JOptionPane.YES_OPTION) {
            Dimension d2 = this.getSize();
            splitPane.setDividerLocation(d2.height);
            pInterp.borrar();
            dibujoTableaux1.setOpcion(null, BORRAR, null, null);
            Borrar.setEnabled(false);  
            ExportarImagen.setEnabled(false);
            Imprimir.setEnabled(false);
            padre.desactivarExportar();
            padre.desactivarImprimir();
            ZoomMenos.setEnabled(false);
            ZoomMas.setEnabled(false);
            padre.desactivarZoomMenos();
            padre.desactivarZoomMas();
            desactivarBotones();
            if (ejercicio) {            
                padre.desactivarMeRindo();
            }
            pasoZoom = 0;            
        }
    }
    
    public void cambiarZoom(int direc) {
        // The limit checks use the level before this click. A button is only left disabled when
        // this click moves pasoZoom to -3 or 3. Example: from pasoZoom -2, ZoomMenos disables
        // itself and pasoZoom becomes -3. From pasoZoom -2, ZoomMas disables ZoomMenos, but case 2
        // then turns it back on.
        if (pasoZoom == -2) {
            ZoomMenos.setEnabled(false);
            padre.desactivarZoomMenos();
        }
        if (pasoZoom == 2) {
            ZoomMas.setEnabled(false);
            padre.desactivarZoomMas();
        }        
        // direc 1 zooms out and direc 2 zooms in, matching the codes sent by
        // CambiarZoom_mouseAdapter. pasoZoom stays within -3..3.
        switch (direc) {            
            case 1:                 
                if (pasoZoom > -3)
                    pasoZoom--;
                ZoomMas.setEnabled(true);
                padre.activarZoomMas();
                // The drawing receives the absolute step, not the change. Example: two zoom-out
                // clicks starting from 0 pass -1 and then -2.
                dibujoTableaux1.cambiarZoom(pasoZoom);
                break;
            case 2:
                if (pasoZoom < 3)
                    pasoZoom++;
                ZoomMenos.setEnabled(true);
                padre.activarZoomMenos();
                dibujoTableaux1.cambiarZoom(pasoZoom);
                break;
        }
    }
    
    /**
     * The drawing solves the tableau by itself through setOpcion with AUTOMATICO. In conclusion
     * mode the open, save and clear buttons are then turned off.
     */
    public void resolverAutomaticamente() {
        dibujoTableaux1.setOpcion(null,AUTOMATICO,null, null);
        if (conclusion) {
            //Cosas a desactivar.
            Guardar.setEnabled(false);
            Abrir.setEnabled(false);
            Borrar.setEnabled(false);
        }
    }
    
    /**
     * Forwards a step number to the main frame's indications.
     */
    public void cambiarIndicaciones(int paso) {
        padre.cambiarIndicaciones(paso);
    }
    
    /**
     * Passes the drawing's count of open branches on to the interpretation panel.
     */
    public void mandarNumHijosAbiertos(int hijos) {
        pInterp.mandarNumHijosAbiertos(hijos);
    }
        
    /**
     * Opens the interpretation panel to 3/5 of the frame height and fills it in this order: the
     * interpretations, the hypotheses, and the conclusion read from the drawing. Example: for a
     * frame 745 high the divider goes to 3*(745/5)=447.
     */
    public void mandarInterpretacion(ArrayList i) {
        Dimension d2 = this.getSize();
        splitPane.setDividerLocation(3*(d2.height/5));
        pInterp.escribirInterpretacion(i);
        // The hypotheses are written from listaHipotesis, so mostrarHipotesis must have run first
        // for them to appear.
        pInterp.escribirHipotesis(listaHipotesis);
        String cad = dibujoTableaux1.leerConclusion();
        pInterp.escribirConclusion(cad);
    }
    
    /**
     * Opens the panel to the same 3/5 height but only shows its label, with no interpretations
     * written.
     */
    public void mandarNoInterpretacion() {
        Dimension d2 = this.getSize();
        splitPane.setDividerLocation(3*(d2.height/5));
        pInterp.mostrarEtiqueta();
    }
    
    /**
     * Passes the check result to the drawing.
     */
    public void comprobarInterpretacion(boolean correcto) {
        dibujoTableaux1.comprobarInterpretacion(correcto);
    }
    
    /**
     * The drawing writes the image to the path given by the caller.
     */
    public void crearImagenParaInforme(String ruta) {
        dibujoTableaux1.exportarImgParaInforme(ruta);
    }
    
        
    /**
     * Parses the string from t.leerCadena() and goes on only when the result is a conjunction.
     * Then it opens the alfa dialog with the letter list. For any other formula the click does
     * nothing and shows no message.
     */
    public void Conjuncion_mouseClicked() {
        String form = dibujoTableaux1.t.leerCadena();                    
        Operandos test = new Formula(form).Analizar();
        if (test.tipo == CONJUNCION )                     
        {
            if (ejercicio)
                padre.cambiarIndicaciones(PASO3);
            ArrayList letras = this.obtenerListaLetras();                                        
            dibujoTableaux1.t.crearDialogoAlfa("Conjuncion",test,letras);        
            if (ejercicio)
                padre.cambiarIndicaciones(PASO2);
        }
    }
    
    /**
     * Same flow as Conjuncion_mouseClicked, but for a disjunction, which opens the beta dialog.
     */
    public void Disyuncion_mouseClicked() {                    
        String form = dibujoTableaux1.t.leerCadena(); 
        Operandos test = new Formula(form).Analizar();
        if(test.tipo == DISYUNCION)                     
        {   
            if (ejercicio)
                padre.cambiarIndicaciones(PASO3);
            ArrayList letras = this.obtenerListaLetras();                                                
            dibujoTableaux1.t.crearDialogoBeta("Disyuncion",test,letras);                         
            if (ejercicio)
                padre.cambiarIndicaciones(PASO2);
        }
    }
    
    /**
     * A negated conjunction opens a beta dialog.
     */
    public void NoConjuncion_mouseClicked() {                    
        String form = dibujoTableaux1.t.leerCadena();                    
        Operandos test = new Formula(form).Analizar();
        if(test.tipo == NO_CONJUNCION)
        {
            if (ejercicio)
                padre.cambiarIndicaciones(PASO3);
            ArrayList letras = this.obtenerListaLetras();                                                
            dibujoTableaux1.t.crearDialogoBeta("Conjuncion negada",test,letras);            
            if (ejercicio)
                padre.cambiarIndicaciones(PASO2);
        }
    }
        
    /**
     * A negated disjunction opens an alfa dialog.
     */
    public void NoDisyuncion_mouseClicked() {                    
        String form = dibujoTableaux1.t.leerCadena();                    
        Operandos test = new Formula(form).Analizar();
        if (test.tipo == NO_DISYUNCION)                     
        {
            if (ejercicio)
                padre.cambiarIndicaciones(PASO3);
            ArrayList letras = this.obtenerListaLetras();                                                
            dibujoTableaux1.t.crearDialogoAlfa("Disyuncion negada",test,letras);                    
            if (ejercicio)
                padre.cambiarIndicaciones(PASO2);
        }
    }
        
    /**
     * A conditional opens a beta dialog.
     */
    public void Condicional_mouseClicked() {                    
        String form = dibujoTableaux1.t.leerCadena();                    
        Operandos test = new Formula(form).Analizar();
        if (test.tipo == CONDICIONAL ) {
            if (ejercicio)
                padre.cambiarIndicaciones(PASO3);
            ArrayList letras = this.obtenerListaLetras();                                
            dibujoTableaux1.t.crearDialogoBeta("Condicional",test,letras);
            if (ejercicio)
                padre.cambiarIndicaciones(PASO2);
        }
    }
        
    /**
     * A negated conditional opens an alfa dialog.
     */
    public void NoCondicional_mouseClicked() {                    
        String form = dibujoTableaux1.t.leerCadena();                    
        Operandos test = new Formula(form).Analizar();
        if (test.tipo == NO_CONDICIONAL)                     
        {
            if (ejercicio)
                padre.cambiarIndicaciones(PASO3);
            ArrayList letras = this.obtenerListaLetras();                    
            dibujoTableaux1.t.crearDialogoAlfa("Condicional negada",test,letras);                    
            if (ejercicio)
                padre.cambiarIndicaciones(PASO2);
        }
    }
        
    /**
     * Biconditionals have their own dialog, crearDialogoBicondicional.
     */
    public void Bicondicional_mouseClicked() {                    
        String form = dibujoTableaux1.t.leerCadena();                    
        Operandos test = new Formula(form).Analizar();
        if(test.tipo == BICONDICIONAL )                     
        {
            if (ejercicio)
                padre.cambiarIndicaciones(PASO3);
            ArrayList letras = this.obtenerListaLetras();                                                    
            dibujoTableaux1.t.crearDialogoBicondicional("Bicondicional",test,letras);
            if (ejercicio)
                padre.cambiarIndicaciones(PASO2);
        }
    }
        
    /**
     * A negated biconditional uses the same biconditional dialog with its own title.
     */
    public void NoBicondicional_mouseClicked() {                    
        String form = dibujoTableaux1.t.leerCadena();                    
        Operandos test = new Formula(form).Analizar();
        if (test.tipo == NO_BICONDICIONAL) {
            if (ejercicio)
                padre.cambiarIndicaciones(PASO3);
            ArrayList letras = this.obtenerListaLetras();                                                
            dibujoTableaux1.t.crearDialogoBicondicional("Bicondicional negada",test,letras);                    
            if (ejercicio)
                padre.cambiarIndicaciones(PASO2);
        }
    }
        
    /**
     * Double negation has no dialog: the user types the result. It is accepted only when the text
     * equals test.Operando1 exactly, since compareTo returns 0 only on identical strings, spaces
     * and case included. A cancelled prompt returns null and is skipped, and a wrong answer adds
     * nothing and shows no message. An accepted answer is added as a child through añadirHijos(0,
     * ...).
     */
    public void DobleNegacion_mouseClicked() {                    
        String form = dibujoTableaux1.t.leerCadena();                    
        Operandos test = new Formula(form).Analizar();
        if (test.tipo == DOBLE_NEG) {
            if (ejercicio)
                padre.cambiarIndicaciones(PASO3);
            String descom = JOptionPane.showInputDialog(null, "Escriba la descomposicion para "+form, "Doble Negacion", JOptionPane.PLAIN_MESSAGE);
            if (descom != null && test.Operando1.compareTo(descom) == 0) {
                dibujoTableaux1.añadirHijos(0, test.Operando1);                        
            } 
            if (ejercicio)
                padre.cambiarIndicaciones(PASO2);
        }
    }        
        
    /**
     * Every rule button has its own adapter of this shape, holding the panel and calling one
     * handler. The isEnabled check keeps a click on a disabled button from reaching the handler.
     */
    static class Conjuncion_mouseAdapter extends MouseAdapter {
        PanelTableaux adaptee;
        Conjuncion_mouseAdapter(PanelTableaux adaptee) {
            this.adaptee = adaptee;
        }
        
        public void mouseClicked(MouseEvent e) {
            if (((JButton) e.getSource()).isEnabled()) {
                adaptee.Conjuncion_mouseClicked();
            }        
        }        
    }
    
    static class Disyuncion_mouseAdapter extends MouseAdapter {
        PanelTableaux adaptee;
        Disyuncion_mouseAdapter(PanelTableaux adaptee) {
            this.adaptee = adaptee;
        }
        
        public void mouseClicked(MouseEvent e) {
            if (((JButton) e.getSource()).isEnabled()) {
                adaptee.Disyuncion_mouseClicked();
            }        
        }        
    }
    
    static class NoConjuncion_mouseAdapter extends MouseAdapter {
        PanelTableaux adaptee;
        NoConjuncion_mouseAdapter(PanelTableaux adaptee) {
            this.adaptee = adaptee;
        }
        
        public void mouseClicked(MouseEvent e) {
            if (((JButton) e.getSource()).isEnabled()) {
                adaptee.NoConjuncion_mouseClicked();
            }        
        }        
    }
    
    static class NoDisyuncion_mouseAdapter extends MouseAdapter {
        PanelTableaux adaptee;
        NoDisyuncion_mouseAdapter(PanelTableaux adaptee) {
            this.adaptee = adaptee;
        }
        
        public void mouseClicked(MouseEvent e) {
            if (((JButton) e.getSource()).isEnabled()){
                adaptee.NoDisyuncion_mouseClicked();
            }        
        }        
    }
        
    static class Condicional_mouseAdapter extends MouseAdapter {
        PanelTableaux adaptee;
        Condicional_mouseAdapter(PanelTableaux adaptee) {
            this.adaptee = adaptee;
        }
        
        public void mouseClicked(MouseEvent e) {
            if (((JButton) e.getSource()).isEnabled()){
                adaptee.Condicional_mouseClicked();
            }        
        }        
    }
        
    static class NoCondicional_mouseAdapter extends MouseAdapter {
        PanelTableaux adaptee;
        NoCondicional_mouseAdapter(PanelTableaux adaptee) {
            this.adaptee = adaptee;
        }
        
        public void mouseClicked(MouseEvent e) {
                if (((JButton) e.getSource()).isEnabled()){
            adaptee.NoCondicional_mouseClicked();
        }        
        }        
    }
        
    static class Bicondicional_mouseAdapter extends MouseAdapter {
        PanelTableaux adaptee;
        Bicondicional_mouseAdapter(PanelTableaux adaptee) {
            this.adaptee = adaptee;
        }
        
        public void mouseClicked(MouseEvent e) {
                if (((JButton) e.getSource()).isEnabled()){
            adaptee.Bicondicional_mouseClicked();
            }        
        }        
    }
        
    static class NoBicondicional_mouseAdapter extends MouseAdapter {
        PanelTableaux adaptee;
        NoBicondicional_mouseAdapter(PanelTableaux adaptee) {
            this.adaptee = adaptee;
        }
        
        public void mouseClicked(MouseEvent e) {
                    if (((JButton) e.getSource()).isEnabled()){
                adaptee.NoBicondicional_mouseClicked();
                }        
        }        
    }
        
    static class DobleNegacion_mouseAdapter extends MouseAdapter {
        PanelTableaux adaptee;
        DobleNegacion_mouseAdapter(PanelTableaux adaptee) {
            this.adaptee = adaptee;
        }
        
        public void mouseClicked(MouseEvent e) {
                    if (((JButton) e.getSource()).isEnabled()){
                adaptee.DobleNegacion_mouseClicked();
                }        
        }        
    }
    
    /**
     * A single adapter class serves both zoom buttons. Clicks from ZoomMenos send code 1 and
     * clicks from ZoomMas send code 2; any other source is ignored.
     */
    static class CambiarZoom_mouseAdapter extends MouseAdapter {
        
        private final PanelTableaux panel;
        PanelTableaux adaptee;
        CambiarZoom_mouseAdapter(PanelTableaux panel, PanelTableaux adaptee) {
            this.panel = panel;
            this.adaptee = adaptee;
        }
        
        public void mouseClicked(MouseEvent e) {                    
            if (((JButton) e.getSource()).isEnabled()){
                if (e.getSource() == panel.ZoomMenos) {
                    adaptee.cambiarZoom(1);
                }                            
                if (e.getSource() == panel.ZoomMas) {                        
                    adaptee.cambiarZoom(2);
                }                            
            }        
        }        
    }
    
    /**
     * Only offers to save when there are unsaved changes and the drawing is not empty. Clearing
     * the drawing is left to the caller.
     */
    public void nuevoTableaux() {
        if (!elementosGuardados && dibujoTableaux1.getComponentCount() != 0) {            
            preguntarGuardar();
        }
    }
    
    /**
     * The check runs only in exercise mode and only when there are unsaved changes on a non-empty
     * drawing; what follows depends on the answer preguntarGuardar returns.
     */
    public void cerrarTableaux() {
        if (ejercicio){
            if (!elementosGuardados && dibujoTableaux1.getComponentCount() != 0) {                        
                if (!preguntarGuardar()) {
                    System.exit(0);
                }
            }
        }
    }
    
    
    /**
     * The second constructor argument is not stored. The chooser is made on the first click and
     * reused afterwards, and it shows only the files FiltroTableaux accepts.
     */
    static class Abrir_mouseAdapter extends MouseAdapter {
        
        JFileChooser elegirArchivoAbrir;
        private final PanelTableaux panel;
        Abrir_mouseAdapter(PanelTableaux panel, PanelTableaux adaptee) {
            this.panel = panel;
                
        }
        
        public void mouseClicked(MouseEvent e) {                    
            if (!((JButton) e.getSource()).isEnabled())
                return;
            // The save prompt comes before the chooser, so unsaved work can be saved even if the
            // user then cancels the open.
            if (!panel.elementosGuardados && panel.dibujoTableaux1.getComponentCount() != 0){                        
                panel.preguntarGuardar();
            }
            if (elegirArchivoAbrir == null){                        
                elegirArchivoAbrir = new JFileChooser();                              
                elegirArchivoAbrir.setFileFilter(new FiltroTableaux());                        
                elegirArchivoAbrir.setAcceptAllFileFilterUsed(false);                        
                elegirArchivoAbrir.setDialogTitle("Abrir Tableaux");
                elegirArchivoAbrir.setApproveButtonToolTipText("Abrir el fichero seleccionado");
                elegirArchivoAbrir.setApproveButtonText("Aceptar");                        
            }
            int returnValue = elegirArchivoAbrir.showOpenDialog(panel);
            if (returnValue == JFileChooser.APPROVE_OPTION) {
                // Once the file is read, a later guardar_tableaux writes straight back to it
                // instead of asking for a name.
                abrir_tableaux();
                       
            }  
        }
        /**
         * Any exception while loading is reported with a single generic error dialog.
         */
        private void abrir_tableaux() {            
            try {
                panel.abrirTableaux(new File(elegirArchivoAbrir.getSelectedFile().getAbsolutePath()));
            }
            catch (Exception e) {
                JOptionPane.showMessageDialog(null, "No se ha podido abrir el tableaux", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    /**
     * Reads a saved tableau into this panel: the problem type, the tree, the interpretations and
     * the answer. Both ways of opening, the Abrir button and Archivo > Abrir, come here, so they
     * leave the panel in the same state: saved into this file and ready to go on.
     */
    void abrirTableaux(File file) throws Exception {
        // Both external-entity features are switched off, and the resolver answers any external
        // reference with empty input. A DOCTYPE that points elsewhere therefore loads nothing from
        // outside the file.
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        // The whole file is parsed here. Malformed XML throws before any field of the panel has
        // changed.
        Element raiz = builder.build(file).getRootElement();
        // The tipo_pr text must be a bare integer; guardar_tableaux writes it with no whitespace.
        // A missing element or another text throws, and nothing more of the file is loaded.
        int tipo = Integer.parseInt(raiz.getChild("tipo_pr").getText());
        // The file has been read: it becomes the save target, and whatever the panel showed
        // before is cleared, as in a new panel.
        guardado = true;
        ficheroGuardado = file;
        // The drawing and the interpretation panel are cleared, and the hypothesis model is
        // replaced. The split pane is collapsed again, as in a newly built frame.
        dibujoTableaux1.setOpcion(null, BORRAR, null, null);
        pInterp.borrar();
        listaHipotesis = new DefaultListModel();
        splitPane.setDividerLocation(getSize().height);
        // The main frame gets the problem type before the tree is rebuilt from the arbol element.
        padre.escribirTipo(tipo);
        dibujoTableaux1.abrirTableaux(raiz.getChild("arbol"));

        List interpretaciones = raiz.getChildren("interpretacion");
        // Type 3 files carry the interpretations and a conclusion; the other types carry the
        // interpretations and, once answered, a "solucion".
        if (tipo == 3) {
            if (interpretaciones.size() != 0) {
                splitPane.setDividerLocation(3*(getSize().height/5));
                DefaultListModel part_interpretacion = new DefaultListModel();
                for (int i = 0; i < interpretaciones.size(); i++)
                    part_interpretacion.addElement(((Element)interpretaciones.get(i)).getText());
                // For type 3 the conclusion element is passed as read, and may be null, together
                // with the new empty hypothesis list.
                pInterp.escribirInterpretacionesEnLista(part_interpretacion, raiz.getChild("conclusion"), listaHipotesis);
            }
        }
        else {
            Element solucion = raiz.getChild("solucion");
            // The panel is opened only when there is something to show. With no interpretations
            // and no solucion it stays collapsed.
            if (solucion != null || interpretaciones.size() != 0) {
                splitPane.setDividerLocation(3*(getSize().height/5));
                ArrayList part_i = new ArrayList();
                for (int i = 0; i < interpretaciones.size(); i++)
                    part_i.add(((Element)interpretaciones.get(i)).getText());
                pInterp.escribirInterpretacionesEnLista(part_i);
                if (solucion != null)
                    pInterp.escribirSolucion(solucion.getText().trim());
            }
        }

        Borrar.setEnabled(true);
        ExportarImagen.setEnabled(true);
        Imprimir.setEnabled(true);
        padre.activarExportar();
        padre.activarImprimir();
        activarZoom();
        // The file holds exactly what is shown: nothing to save until the next change.
        elementosGuardados = true;
        Guardar.setEnabled(false);
    }
    
    /**
     * Runs guardar_tableaux on a click on the enabled Guardar button; the second constructor
     * argument is not stored.
     */
    static class Guardar_mouseAdapter extends MouseAdapter {
        
        private final PanelTableaux panel;
        Guardar_mouseAdapter(PanelTableaux panel, PanelTableaux adaptee) {
            this.panel = panel;
        }
        
        public void mouseClicked(MouseEvent e) {                                   
            if (((JButton) e.getSource()).isEnabled())
                panel.guardar_tableaux();                        
        }
    }
    
    /**
     * With a known file (guardado) and a non-empty drawing it overwrites that file directly.
     * Without a known file it falls through to Save As. Example: after abrirTableaux on a.tbx, a
     * click writes to a.tbx again without any dialog.
     */
    public void guardar_tableaux() {
        if (guardado && dibujoTableaux1.getComponentCount() != 0){
            try {
                String filename = ficheroGuardado.getAbsolutePath();                    
                File file = new File(filename);
                // The document is built in memory first. The old file is only replaced once the
                // whole of it is there, so a failure while writing it leaves the old file as it was.
                escribirArchivo(file, documentoTableaux());
                // These flags are only reached when every write succeeded. An IOException leaves
                // elementosGuardados false and Guardar enabled, and the user is told.
                elementosGuardados = true;
                Guardar.setEnabled(false);
                ficheroGuardado = file;
            } catch (IOException ex) {
                noSeHaGuardado();
            }
        }
        else {
            // An empty drawing is never saved, and nothing tells the user so.
            if (dibujoTableaux1.getComponentCount() != 0)
                guardarComo_tableaux();
        }
    }
    
    /**
     * Asks for a name and appends .tbx when the name lacks it. endsWith is case-sensitive, so "a"
     * becomes "a.tbx" and "a.TBX" becomes "a.TBX.tbx". Overwriting an existing file needs a yes;
     * any other answer returns with every flag unchanged. After a successful write this file
     * becomes the target of later plain saves.
     */
    public void guardarComo_tableaux() {            
        if (elegirArchivoGuardar == null){                        
            elegirArchivoGuardar = new JFileChooser();                              
            elegirArchivoGuardar.setFileFilter(new FiltroTableaux());                        
            elegirArchivoGuardar.setAcceptAllFileFilterUsed(false);                        
            elegirArchivoGuardar.setDialogTitle("Guardar Tableaux");
            elegirArchivoGuardar.setApproveButtonToolTipText("Guardar tableaux");
            elegirArchivoGuardar.setApproveButtonText("Aceptar");                        
        }
        int returnValue = elegirArchivoGuardar.showSaveDialog(this);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            String filename = elegirArchivoGuardar.getSelectedFile().getAbsolutePath();                    
            try {        
                if (!filename.endsWith(".tbx"))
                {
                    System.out.println("creamos la extension");
                    filename = filename+".tbx";
                }
                File file = new File(filename);
                if (file.exists()) {
                    int confirm = JOptionPane.showConfirmDialog(null, "Ya existe ese archivo con ese nombre¿desea reemplazarlo?", "Aviso", JOptionPane.YES_NO_OPTION);  
                    if (confirm != JOptionPane.YES_OPTION)
                        return;
                    System.out.println("...salimos en el switch");
                }
                else {
                    System.out.println("Estamos guardandooooooooooo");
                }
                // As in guardar_tableaux, the document is built in memory first and replaces the
                // file only once it is whole.
                escribirArchivo(file, documentoTableaux());
                elementosGuardados = true;
                Guardar.setEnabled(false);
                guardado = true;
                ficheroGuardado = file;
            }
            catch (Exception e) {                                        
                noSeHaGuardado();
            }                    
        }
    }

    /**
     * The whole tableau file: the XML header, the internal DTD, the problem type, the tree and the
     * interpretations with the answer.
     */
    private String documentoTableaux() {
        // Builds the text in a StringWriter. The drawing adds the nodes inside arbol, and pInterp
        // adds the interpretacion, conclusion and solucion elements that abrirTableaux reads back.
        // tipo_pr comes from the main frame's indications window as leerTipoProblema returns it.
        StringWriter texto = new StringWriter();
        PrintWriter ou = new PrintWriter(texto);
        // The declared ISO-8859-1 encoding matches the bytes escribirArchivo writes. With
        // getBytes, characters outside that charset become '?'.
        ou.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\"?>");
        ou.println("<!DOCTYPE tableaux[");
        ou.println("<!ELEMENT tableaux (tipo_pr, arbol, interpretacion*, conclusion, solucion)>");
        ou.println("<!ELEMENT arbol (formula*, nodo_izq, nodo_der)>");
        ou.println("<!ELEMENT nodo_izq (formula , nodo_izq, nodo_der)>");
        ou.println("<!ELEMENT nodo_der (formula , nodo_izq, nodo_der)>");
        ou.println("<!ELEMENT formula (#PCDATA)>");
        ou.println("<!ELEMENT interpretacion (#PCDATA)>");
        ou.println("<!ELEMENT conclusion (#PCDATA)>");
        ou.println("<!ELEMENT tipo_pr (#PCDATA)>");
        ou.println("<!ELEMENT solucion (#PCDATA)>");
        ou.println("<!ATTLIST nodo_izq cerrado (true| false) \"false\">");
        ou.println("<!ATTLIST nodo_der cerrado (true| false) \"false\">");
        ou.println("<!ATTLIST nodo_izq fin_rama (true| false) \"false\">");
        ou.println("<!ATTLIST nodo_der fin_rama (true| false) \"false\">");
        ou.println("<!ATTLIST formula esta_analizado (true| false) \"false\">"); 
        ou.println("<!ATTLIST conclusion correcta (true| false) \"false\">"); 
        ou.println("<!ATTLIST formula hipotesis (true| false) \"false\" >]>");
        ou.println("<tableaux>");
        ou.println("<tipo_pr>"+padre.frame_indicaciones.leerTipoProblema()+"</tipo_pr>");
        ou.println("<arbol>");
        dibujoTableaux1.guardarTableaux(ou);
        ou.println("</arbol>");
        pInterp.guardarInterpretacionesConclusion(ou);                        
        ou.println("</tableaux>");
        // Closing flushes the PrintWriter into the StringWriter before the text is taken.
        ou.close();
        return texto.toString();
    }

    /**
     * Writes the text beside the file first and then puts it in the file's place, so a write that
     * fails part-way, as on a full disk, leaves the file as it was.
     */
    private static void escribirArchivo(File file, String texto) throws IOException {
        // The temporary file sits in the same directory under the name plus .tmp, for example
        // a.tbx.tmp for a.tbx. Files.write overwrites an old temporary file of that name, and
        // REPLACE_EXISTING lets the move replace the target. After a successful move the temporary
        // file no longer exists, so the finally block only removes it when writing or moving
        // failed.
        Path temporal = new File(file.getAbsolutePath() + ".tmp").toPath();
        try {
            Files.write(temporal, texto.getBytes("ISO-8859-1"));
            Files.move(temporal, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            Files.deleteIfExists(temporal);
        }
    }

    /** Tells the user that the tableau was not saved; it stays unsaved in the window. */
    private void noSeHaGuardado() {
        // The dialog has no parent component.
        JOptionPane.showMessageDialog(null, "No se ha podido guardar el tableaux", "Error", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * fuente is stored but only panel is used, to call imprimir.
     */
    static class Imprimir_mouseAdapter extends MouseAdapter {
        
        PanelTableaux fuente;
        private final PanelTableaux panel;
        Imprimir_mouseAdapter(PanelTableaux panel, PanelTableaux fuente) {
            this.panel = panel;
            this.fuente = fuente;
        }
        
        public void mouseClicked(MouseEvent e) {
            if (((JButton) e.getSource()).isEnabled()) {
                panel.imprimir();
            }        
        }
    }
    
    /**
     * The drawing itself is the Printable. If the user cancels the print dialog, nothing is
     * printed.
     */
    public void imprimir() {
        PrinterJob objetoImprimir = PrinterJob.getPrinterJob();        
        objetoImprimir.setPrintable(dibujoTableaux1);        
        boolean ok = objetoImprimir.printDialog();
        if (ok) {
            try {
                objetoImprimir.print();                                         
            } catch (Exception ex) {}
        }                                 
    }
        
    
    
    /**
     * Exports straight from the drawing, with no check on whether it has content.
     */
    static class ExportarImagen_mouseAdapter extends MouseAdapter {
        
        private final PanelTableaux panel;
        ExportarImagen_mouseAdapter(PanelTableaux panel, PanelTableaux adaptee) {
            this.panel = panel;
        }
        
        public void mouseClicked(MouseEvent e) {
            if (((JButton) e.getSource()).isEnabled())
                panel.dibujoTableaux1.exportarImagen();
            
        }
    }
    
    /**
     * Same export as the toolbar button, for callers outside this class.
     */
    public void exportar() {
        dibujoTableaux1.exportarImagen();
    }
    
    
    //nos pregunta si guardar los cambios antes de proceder
    public boolean preguntarGuardar()
    {
        if(ejercicio)
        {
            Object[] opciones = {"Sí","No"};
            int salida = JOptionPane.showOptionDialog(this,"¿Desea guardar cambios? ","Pregunta",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,opciones,opciones[0]);
            if (salida == JOptionPane.YES_OPTION){
                guardarComo_tableaux();                                   
                return true;
            }
            return false;
         }
        return false;
    }
    
    /**
     * The list keeps the model's order, holds the same element objects, and is empty when the
     * model is.
     */
    public ArrayList obtenerInterpretaciones() {
        // The interpretations are copied into a new list so callers do not hold the panel's own
        // model.
        DefaultListModel m = pInterp.obtenerInterpretaciones();
        ArrayList l = new ArrayList();
        Object form;
        for (int i = 0; i < m.getSize(); i++) {
            form = m.getElementAt(i);
            l.add(form);
        }
        return l;
    }
    
    /**
     * The conclusion comes from the interpretation panel.
     */
    public String obtenerConclusion() {
        return pInterp.obtenerConclusion();
    }
}
