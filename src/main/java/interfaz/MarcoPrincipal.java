package interfaz;

import ayuda.Ayuda;

import melviNex.Enunciado;
import melviNex.FiltroHtml;
import melviNex.FiltroProblemas;
import melviNex.InformacionHipotesis;
import melviNex.PanelCreaccionEnunciados;
import melviNex.Problema;

import sylaNia.FiltroTableaux;

import java.awt.AWTEvent;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class MarcoPrincipal extends JFrame implements HyperlinkListener {

    /**
     * These step numbers are handed to PanelIndicaciones. PASO1 is the starting step.
     */
    private static int PASO1 = 1;
    private static int PASO2 = 2;
    private static int PASO3 = 3;
    private static int PASO4= 4;
    /**
     * These codes select which Ver menu item cambiarMenuVer updates.
     */
    private static final int CERRAR_MENU_TABLEAUX = 1;
    private static final int CERRAR_MENU_HIPOTESIS = 2;
    private static final int CERRAR_MENU_INDICACIONES = 3;
    private static final int CERRAR_MENU_ENUNCIADOS = 4;

    /**
     * These level values are the ones the report turns into names.
     */
    private static final int PRINCIPIANTE = 1;
    private static final int INTERMEDIO = 2;
    private static final int EXPERTO = 3;



    // El escritorio
    JDesktopPane desktop;

    // ventana gráfica donde se construye el tableaux
    PanelTableaux frame_tableaux;

    // ventana con el formulario para indicar la hipotesis que se quieren probar
    PanelHipotesis frame_hipotesis;

    // ventana con el formulario para resolver el ejercicio;
    PanelIndicaciones frame_indicaciones;

    // ventana para modificar el enunciado del problema
    PanelEnunciado frame_enunciado;

    private JEditorPane jep;

  // Diálogo para recuperar un tableaux
  private JFileChooser elegirArchivoAbrirTab;

    // Diálogo para recuperar un problema;
    private JFileChooser elegirArchivoAbrirPro;

    // Modificar el tableaux
    private JFileChooser elegirArchivoModificar;

    private boolean ejercicio;

    private JPanel cards = new JPanel();
    private JMenu menuVer1 = new JMenu();

    // boton que sustituye el menuVer cuando se esta realizando un problema
    private JMenu menuVer2 = new JMenu();

    // boton para guardar el tableaux sin pedir nombre de fichero
    private JMenuItem menuArchivoGuardar = new JMenuItem();

    // perion de guardamento del tableaux con nopbre de fichero
    private JMenuItem menuArchivoGuardarComo = new JMenuItem();

    private JMenuItem menuArchivoImprimir = new JMenuItem();
    private JMenuItem menuArchivoExportar = new JMenuItem();
    private JMenuItem menuArchivoInicio = new JMenuItem();

    // menu que muestra las indicaciones de lo que se debe de hacer
    private JCheckBoxMenuItem menuPanelIndicaciones = new JCheckBoxMenuItem();

    // menu que muestra la ventana con la hipotesis
    private JCheckBoxMenuItem menuPanelHipotesis = new JCheckBoxMenuItem();

    // menu que muetra el tableaux que se esta realizando
    private JCheckBoxMenuItem menuPanelTableaux = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem menuPanelEnunciado = new JCheckBoxMenuItem();
    private JMenuBar menuBar = new JMenuBar();
    private JMenu menuArchivo = new JMenu();

    /*enunciado*/
    private JMenuItem Nuevo = new JMenuItem("Nuevo");
    private JMenuItem Abrir = new JMenuItem("Abrir");
    private JMenuItem menuArchivoAbrir = new JMenuItem();

    private JMenuItem menuArchivoSalir = new JMenuItem();
    private JMenu menuInforme = new JMenu("Informe");
    private JMenuItem generarInforme = new JMenuItem("Generar Informe");
    private JMenu menuAyuda = new JMenu();
    private JMenuItem menuAyudaAcercaDe = new JMenuItem();

    // Menú que muestra la ayuda del programa
    private JMenuItem menuAyudaContenidos = new JMenuItem();

    // menu que me cambia el zoom de un tableaux
  private JMenu menuZoom = new JMenu("Zoom");

  // menu para aumentar el zoom
  private JMenuItem menuZoomAumentar = new JMenuItem();

  // menu para disminuir el zoom
  private JMenuItem menuZoomDisminuir = new JMenuItem();

  //Construccion el Marco
  public MarcoPrincipal() {
        super("Mafia");
        // Window events are enabled so that processWindowEvent below receives the closing event
        // and ends the program.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Inicializo el componente
    private void jbInit() {
  String ruta = System.getProperty("user.dir");
  // The images folder is resolved under the working directory with "/" separators.
  String rutaImagenes=ruta+"/imagenes/";
  ImageIcon imagen=new ImageIcon(rutaImagenes+"pistola2.jpg");
  Image icono = imagen.getImage();
  setIconImage(icono);
  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // The window covers the screen minus 10 pixels in width and 35 in height, with its top-left
    // corner at the origin.
    setBounds(0,0,screenSize.width-10,screenSize.height-35);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
    // frame_tableaux is null until an exercise or a problem has been opened.
    if(frame_tableaux!=null){
      frame_tableaux.cerrarTableaux();
    }
      }
    });

    cards.setLayout(new CardLayout());
    setContentPane(cards);

    // Every page the program shows is read whole before it is shown.
    JEditorPane.registerEditorKitForContentType("text/html", PaginaEntera.class.getName(),
        PaginaEntera.class.getClassLoader());

    try{

      // The start page is loaded from the images folder through a "file:" URL. A failure in this
      // block leaves the window without its start page; the menu bar and the frame still show.
      jep=new JEditorPane(new URL("file:"+rutaImagenes+ "Inicio.htm"));
      jep.addHyperlinkListener(this);
      jep.setEditable(false);
      JScrollPane scroller=new JScrollPane(jep);
      scroller.setPreferredSize(getSize());
      scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // "Scroll" is the first card added. Inicio relies on first(cards) returning to this start
    // page.
    cards.add("Scroll",scroller);
    ((CardLayout)cards.getLayout()).show(cards,"Scroll");
    }catch(Exception e){

    }
    setJMenuBar(createMenuBar());
    setVisible(true);

    }

  /* Se crean todos los elementos necesarios para utilizar el marco principal
   cuando se esta rrealizando un ejcicio*/
  public void crearPanelesEjercicios(){
      ejercicio=true;
      menuArchivoInicio.setEnabled(true);
      /*Crea el botón Ver*/

      menuVer1.setText("Ver");

      /*Crea el elemento al botón Ver*/

      menuPanelTableaux.setText("Panel Tableaux");
      menuPanelTableaux.setState(true);
      menuPanelTableaux.addActionListener(new panelTableaux_ActionAdapter(this));
      menuVer1.add(menuPanelTableaux);

      /*Crea el elemento al botón Ver*/

      menuPanelHipotesis.setText("Panel Hipotesis");
      menuPanelHipotesis.setState(true);
      menuPanelHipotesis.addActionListener(new
                                           panelHipotesis_ActionAdapter(this));
      menuVer1.add(menuPanelHipotesis);

      /*Crea el elemento al botón Ver*/

      menuPanelIndicaciones.setText("Panel Indicaciones");
      menuPanelIndicaciones.setState(true);
      menuPanelIndicaciones.addActionListener(new
                                              panelIndicaciones_ActionAdapter(this));
      menuVer1.add(menuPanelIndicaciones);

      // se quita el elemento de ayuda y se vuelve a poner al final

      menuBar.remove(menuAyuda);
      menuBar.remove(menuVer2);
      menuBar.remove(menuInforme);
      menuBar.add(menuVer1);
      menuBar.add(menuAyuda);

      //Se crea un escritorio
      desktop = new JDesktopPane();
      // Every call adds another desktop card under the name "desktop" and shows it.
      cards.add("desktop",desktop);
      ((CardLayout)cards.getLayout()).show(cards,"desktop");

      /* se crea la ventana con el tableaux*/
    if(frame_tableaux!=null) frame_tableaux.nuevoTableaux();
    frame_tableaux = new PanelTableaux(this,true);
    desktop.add(frame_tableaux);

      /*se crea la ventana con las hipotesis*/
      frame_hipotesis=new PanelHipotesis(this);
      desktop.add(frame_hipotesis);

      // Poner la ventana con las hipotesis seleccionada
      try{
      // A veto of the selection is ignored, and the panel simply stays unselected.
      frame_hipotesis.setSelected(true);
      }
      catch (java.beans.PropertyVetoException e) {}

      /*se crea la ventana con las indicacione spara el usuario*/
    frame_indicaciones=new PanelIndicaciones(this,PASO1);
      menuVer1.setEnabled(true);
      menuArchivoGuardar.setEnabled(true);
      menuArchivoGuardarComo.setEnabled(true);
      desktop.add(frame_indicaciones);

  }

  /* se cargan enunciado diferentes ventanas donde se mostrara, ademas de
     cargar el enunciado se crea el menu para poder imprimir informes;
     abrir las ventanas con el enunciado ya abierto*/


  private void crearPanelesProblemas(String ruta,Element ele,Problema problema){
    // A false value marks problem mode, where no indications or hypothesis panel exists.
    ejercicio=false;
    Enunciado enunciado=problema.abrir(ele);
    menuArchivoInicio.setEnabled(true);
    /*Crea el botón Ver*/

    menuVer2.setText("Ver");

    /*Crea el elemento al botón Ver*/

    menuPanelTableaux.setText("Panel Tableaux");
    menuPanelTableaux.setState(true);
    menuPanelTableaux.addActionListener(new panelTableaux_ActionAdapter(this));
    menuVer2.add(menuPanelTableaux);

    /* me pongo en ver el panel del enunciado */
    menuPanelEnunciado.setText("Panel Enunciados");
    menuPanelEnunciado.setState(true);
    menuPanelEnunciado.addActionListener(new
                                             panelEnunciado_ActionAdapter(this));
    menuVer2.add(menuPanelEnunciado);

    //Se crea un escritorio
    desktop = new JDesktopPane();
    cards.add("desktop",desktop);
    ((CardLayout)cards.getLayout()).show(cards,"desktop");

    // In problem mode the tableaux panel also receives the problem level.
    frame_tableaux = new PanelTableaux(this,false,problema.leerNivel());
    desktop.add(frame_tableaux);

    /* Se abre el enunciado*/
    frame_enunciado=new PanelEnunciado(this);
    frame_enunciado.abrir(ruta,ele,problema);
    menuArchivoGuardar.setEnabled(true);
    menuArchivoGuardarComo.setEnabled(true);
    desktop.add(frame_enunciado);
    frame_enunciado.toFront();
    // Saving ends up disabled while a problem statement is open.
    menuArchivoGuardar.setEnabled(false);
    menuArchivoGuardarComo.setEnabled(false);

    /* Crear un menu para realizar informes*/

    // One report listener, for the problem now open.
    for (ActionListener anterior : generarInforme.getActionListeners())
      generarInforme.removeActionListener(anterior);
    generarInforme.addActionListener(new RealizarInforme_actionListener(this,ele,problema,enunciado));
    // The report menu starts disabled, and activarInforme turns it on later.
    menuInforme.setEnabled(false);
    menuInforme.add(generarInforme);
    menuBar.remove(menuAyuda);
    menuBar.remove(menuVer1);
    menuBar.remove(menuInforme);
    menuBar.add(menuVer2);
    // The order here puts the menus as Ver, Informe, Ayuda at the end of the bar.
    menuBar.add(menuInforme);
    menuBar.add(menuAyuda);
  }

  /*Crear el menu*/
    protected JMenuBar createMenuBar(){

    menuArchivo.setText("Archivo");

  /*Boton NUEVO al menu archivo*/
  Nuevo.addActionListener(new Nuevo_ActionAdapter(this));
  menuArchivo.add(Nuevo);

  /*Boton abrir al menu archivo*/
  Abrir.addActionListener(new Abrir_ActionAdapter(this));
  menuArchivo.add(Abrir);

  /*Boton guardar al elemento archivo*/
  menuArchivoGuardar.setText("Guardar");
  menuArchivoGuardar.setEnabled(false);
  menuArchivoGuardar.addActionListener(new Guardar_ActionAdapter(this));
  menuArchivo.add(menuArchivoGuardar);

  /*Boton guardar como al menu archivo*/
  menuArchivoGuardarComo.setText("Guardar como");
  menuArchivoGuardarComo.setEnabled(false);
  menuArchivoGuardarComo.addActionListener(new
    GuardarComo_ActionAdapter(this));
  menuArchivo.add(menuArchivoGuardarComo);

  /* Separador*/
    menuArchivo.addSeparator();

    /* Elemento imprimir al menu archivo*/
    menuArchivoImprimir.setText("Imprimir");
    menuArchivoImprimir.setEnabled(false);
    menuArchivoImprimir.addActionListener(new Imprimir_ActionAdapter());
    menuArchivo.add(menuArchivoImprimir);




        menuArchivoExportar.setText("Exportar");
        menuArchivoExportar.setEnabled(false);
        menuArchivoExportar.addActionListener(new Exportar_ActionAdapter());
        menuArchivo.add(menuArchivoExportar);

  /* Elemento inicio al mneu archivo*/
    menuArchivoInicio.setText("Inicio");
    menuArchivoInicio.setEnabled(false);
    menuArchivoInicio.addActionListener(new Inicio_ActionAdapter());
    menuArchivo.add(menuArchivoInicio);

     /* Separador*/
     menuArchivo.addSeparator();

    /* Boton salir al menu */
    menuArchivoSalir.setText("Salir");
    menuArchivoSalir.addActionListener(
        new MarcoPrincipal_Salir_ActionAdapter(this));
    menuArchivo.add(menuArchivoSalir);

  menuZoom.setEnabled(false);
  menuZoomAumentar.setText("Aumentar");
  menuZoomAumentar.addActionListener(new CambiarZoom_ActionAdapter());
  menuZoomDisminuir.setText("Disminuir");
  menuZoomDisminuir.addActionListener(new CambiarZoom_ActionAdapter());
  menuZoom.add(menuZoomAumentar);
  menuZoom.add(menuZoomDisminuir);

    /* Menu contenido en la ayuda del menu*/
    menuAyudaContenidos.setText("Contenidos");
    menuAyudaContenidos.addActionListener(new Contenidos_ActionAdapter(this));
    menuAyuda.add(menuAyudaContenidos);

    menuAyuda.setText("Ayuda");
    menuAyudaAcercaDe.setText("Acerca de");
    menuAyudaAcercaDe.addActionListener(new MarcoPrincipal_jMenuHelpAbout_ActionAdapter(this));
    menuAyuda.add(menuAyudaAcercaDe);


    menuBar.add(menuArchivo);
  menuBar.add(menuZoom);
    menuBar.add(menuAyuda);
    return menuBar;

    }

  public void hyperlinkUpdate(HyperlinkEvent he){
      try{
          // Only clicks are handled; hover enter and exit events are ignored.
          if(he.getEventType()!=HyperlinkEvent.EventType.ACTIVATED){
              return;
          }
          // Plain links replace the page in the editor. Links inside HTML frames are handed to the
          // document so that only the target frame changes.
          if(!(he instanceof HTMLFrameHyperlinkEvent)){
              jep.setPage(he.getURL());
              return;
          }
          HTMLFrameHyperlinkEvent evFrame=(HTMLFrameHyperlinkEvent)he;
          HTMLDocument doc=(HTMLDocument)jep.getDocument();
          doc.processHTMLFrameHyperlinkEvent(evFrame);
      }catch(Exception e){

      }
  }

  public void desactivarImprimir(){
        menuArchivoImprimir.setEnabled(false);
    }

    public void activarImprimir(){
        menuArchivoImprimir.setEnabled(true);
    }

    public void desactivarExportar(){
        menuArchivoExportar.setEnabled(false);
    }

    public void activarExportar(){
        menuArchivoExportar.setEnabled(true);
    }


  // accciones con respecto al zoom
  public void activarZoom(){
    menuZoom.setEnabled(true);
  }

  public void desactivarZoomMenos(){
    menuZoomDisminuir.setEnabled(false);
  }

  public void desactivarZoomMas(){
    menuZoomAumentar.setEnabled(false);
  }

  public void activarZoomMenos(){
    menuZoomDisminuir.setEnabled(true);
  }

  public void activarZoomMas(){
    menuZoomAumentar.setEnabled(true);
  }



  /* cambiar la inicalizacion de putno del panel de indicacione*/
  // Solo funciona si no se abre un informe , sino no existe
  public void cambiarIndicaciones(int paso){
      // The indications panel exists only in exercise mode, so the step is ignored otherwise.
      if(ejercicio) frame_indicaciones.setOrden(paso);
  }
  /*Abrir la opcion de informe*/
  public void activarInforme(){
    menuInforme.setEnabled(true);
    generarInforme.setEnabled(true);
  }
  public void desactivarInforme(){
    menuInforme.setEnabled(false);
    generarInforme.setEnabled(false);
  }

  /* desactivar el boton de me rindo;
     use para ello un metodo del Panel Indicaciones
     El método estará en dicho panel
     */

    public void desactivarMeRindo(){
        // This assumes exercise mode, since frame_indicaciones is only created by
        // crearPanelesEjercicios.
        frame_indicaciones.desactivarMeRindo();
    }

    /* Se deberá resolver el exposición de interpretaciones de forma automática*/

    public void MeRindo_actionPerformed(ActionEvent e) {
      frame_tableaux.resolverAutomaticamente();
    }





    /* activar un boton del panel hipotesis*/
    public void activarBotonesPanelHipotesis(int hipotesis){
      frame_hipotesis.activarBotones(hipotesis);
    }

    /* cerrar una de las opciones del menu Ver*/

    public void cambiarMenuVer(int cerrar,boolean activo){

        // cambiar el estado
        switch(cerrar){
            case CERRAR_MENU_TABLEAUX: menuPanelTableaux.setState(activo); break;
            case CERRAR_MENU_HIPOTESIS: menuPanelHipotesis.setState(activo); break;
            case CERRAR_MENU_INDICACIONES: menuPanelIndicaciones.setState(activo);break;
            case CERRAR_MENU_ENUNCIADOS: menuPanelEnunciado.setState(activo); break;
        }
    }

    /*luego colocar estas hipotesis en el panel que se encarga de esto*/

    public void mostrarHipotesis(DefaultListModel aux){
      frame_tableaux.mostrarHipotesis(aux);
    }

    /* se debe de realizar el caso de que sea un tableaux experto;
    se debe de escribir el tipo del problema*/
    public void escribirTipo(int tipo){
      frame_indicaciones.escribirTipoProblema(tipo);
    }

    /* borrar el tableaux que se esta realizando*/
    public void borrar(){
      frame_tableaux.borrar();
    }

    // Se sale de la aplicacion al cerrar la ventana
    protected void processWindowEvent(WindowEvent e) {
    // The superclass call delivers the event to the window listeners first, so cerrarTableaux in
    // windowClosing runs before the process exits.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
        System.exit(0);
    }
    }

    private class MarcoPrincipal_jMenuHelpAbout_ActionAdapter implements
        ActionListener {
    MarcoPrincipal adaptee;

    MarcoPrincipal_jMenuHelpAbout_ActionAdapter(MarcoPrincipal adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        AcercaDe dlg = new AcercaDe(adaptee);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        // The dialog is centred over the frame. For example, a frame 1000 wide at x 10 and a
        // dialog 400 wide give x = 300 + 10 = 310.
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                            (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.pack();
        dlg.show();
    }
    }

    //Método de archivo Salir
    private class MarcoPrincipal_Salir_ActionAdapter implements
        ActionListener {
    MarcoPrincipal_Salir_ActionAdapter(MarcoPrincipal adaptee) {
    }

    public void actionPerformed(ActionEvent e) {
      // Salir ends the program, after offering to save the current tableaux.
      if(frame_tableaux!=null){
        frame_tableaux.cerrarTableaux();
      }
      System.exit(0);
    }
    }

    /*mostrar u ocultar el panel tableaux segun el estado del menu*/

    private class panelTableaux_ActionAdapter implements
    ActionListener {
    panelTableaux_ActionAdapter(MarcoPrincipal adaptee) {
    }

        public void actionPerformed(ActionEvent e) {
            try {
                // si queremos mostrar el panel
                if(menuPanelTableaux.getState()==true){
                    frame_tableaux.setVisible(true);
                }
                else{
                    frame_tableaux.setVisible(false);
                    repaint();
                }
            }catch (Exception f){}

    }
    }

    /*mostrar u ocultar el panel hipotesis segun el estado del menu*/

    private class panelHipotesis_ActionAdapter implements
        ActionListener {
    panelHipotesis_ActionAdapter(MarcoPrincipal adaptee) {
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // si queremos mostrar el panel
            if(menuPanelHipotesis.getState()==true){
                frame_hipotesis.show();
            }
            else{
                frame_hipotesis.setVisible(false);
                repaint();
        }
    }catch (Exception f){}
    }
    }

     /*mostrar u ocultar el panel enunciado segun el estado del menu*/

    private class panelEnunciado_ActionAdapter implements
        ActionListener {
    panelEnunciado_ActionAdapter(MarcoPrincipal adaptee) {
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // si queremos mostrar el panel
            if(menuPanelEnunciado.getState()==true){
                frame_enunciado.show();
            }
            else{
                frame_enunciado.setVisible(false);
                repaint();
            }
        }catch (Exception f){}
    }
    }
    /*mostrar u ocultar el panel Indicaciones segun el estado del menu*/

    private class panelIndicaciones_ActionAdapter implements
        ActionListener {
    panelIndicaciones_ActionAdapter(MarcoPrincipal adaptee) {
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // si queremos mostrar el panel
            if(menuPanelIndicaciones.getState()==true){
                frame_indicaciones.show();
            }
            else{
                frame_indicaciones.setVisible(false);
                repaint();
            }
        }catch (Exception f){}
    }
    }

    // Nuevo enunciado
  private class Nuevo_ActionAdapter implements ActionListener {
      // indica que ventana es la generadora del dialogo
      MarcoPrincipal padre;
    Nuevo_ActionAdapter(MarcoPrincipal padre) {
        this.padre=padre;
    }
    public void actionPerformed(ActionEvent e) {
        new DialogoNuevo(padre);
    }
  }

  /* Crear un nuevo enunciado*/
  private class Crear_ActionAdapter implements ActionListener {
      // indica que ventana es la generadora del dialogo
      MarcoPrincipal padre;
      Crear_ActionAdapter(MarcoPrincipal padre) {
          this.padre=padre;
      }
      public void actionPerformed(ActionEvent e) {
          new PanelCreaccionEnunciados(padre,"Enunciado");
      }

  }

  // Abrir un fichero
  private class Abrir_ActionAdapter implements ActionListener {
      // indica que ventana es la generadora del dialogo
      MarcoPrincipal padre;
    Abrir_ActionAdapter(MarcoPrincipal padre) {
        this.padre=padre;
    }
    public void actionPerformed(ActionEvent e) {
        new DialogoAbrir(padre);
    }
  }

  /*Abrir un tableaux si no se ha guardado el existente se preguntara
   si se quiere guardar*/
  public boolean abrir_tableaux(){
    // Unsaved work is offered for saving by crearPanelesEjercicios, once a file has been chosen.

    // se abre un fileChooser
    if (elegirArchivoAbrirTab == null) {
      elegirArchivoAbrirTab = new JFileChooser();
      elegirArchivoAbrirTab.setFileFilter(new FiltroTableaux());
      // no se muestra el filtro de todos los archivos
      elegirArchivoAbrirTab.setAcceptAllFileFilterUsed(false);
      elegirArchivoAbrirTab.setDialogTitle("Abrir Tableaux");
      elegirArchivoAbrirTab.setApproveButtonToolTipText("Abrir el fichero seleccionado");
      elegirArchivoAbrirTab.setApproveButtonText("Aceptar");
    }

    int val = elegirArchivoAbrirTab.showOpenDialog(this);
    if (val == JFileChooser.APPROVE_OPTION) {
      // si pinchamos en OK
      crearPanelesEjercicios();
      String nombre = (elegirArchivoAbrirTab.getSelectedFile()).getAbsolutePath();
      try {
        // The new panel reads the file as its own Abrir button does.
        frame_tableaux.abrirTableaux(new File(nombre));
        }
        catch(Exception e) {
            JOptionPane.showMessageDialog(null, "No se ha podido abrir el tableaux", "Error", JOptionPane.ERROR_MESSAGE);
        }
        return true;
    }
    else return false;
  }
  /* arbol con las hipotesis, enunciado y la conclusiones, no las interpretaciones
    se modificará un nuevo arbol con esta informacion dentro*/

    public boolean abrir_enunciado(){

        // se abre un fileChooser
        if(elegirArchivoModificar==null){
            elegirArchivoModificar =new JFileChooser();
            elegirArchivoModificar.setFileFilter(new FiltroProblemas());
            // no se muestra el filtro de todos los archivos
            elegirArchivoModificar.setAcceptAllFileFilterUsed(false);
            elegirArchivoModificar.setDialogTitle("Modificar enunciado");
            elegirArchivoModificar.setApproveButtonToolTipText(
                "Modificar el fichero seleccionado");
            elegirArchivoModificar.setApproveButtonText(
                "Aceptar");
        }
        int val = elegirArchivoModificar.showOpenDialog(this);
        if(val == JFileChooser.APPROVE_OPTION) { // si pinchamos en OK

            /* debo comprobar que existe y podría comprobar un fichero de
               map válido  y en caso de que no haya
               ningun problema construir el nuevo problema*/

            //recoger una cadena con nombre del fichero
            String nombre=(elegirArchivoModificar.getSelectedFile()).getAbsolutePath();

            try{
                SAXBuilder b = new SAXBuilder();
                // no se resuelven entidades externas
                b.setFeature("http://xml.org/sax/features/external-general-entities", false);
                b.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                try {
                    Document dc = b.build(nombre);
                    Element raiz = dc.getRootElement();

                    try{
                        // A file without a "protegido" element makes getChild return null. The
                        // resulting NullPointerException is caught, and no editor opens.
                        Element protegido=raiz.getChild("protegido");
                        String prot=protegido.getText();

                        // escribirlo de nuevo con los datos leidos
                        Enunciado e=new Enunciado();
                        e.leerDatos(raiz);
                        new PanelCreaccionEnunciados(this,"Enunciado",nombre,e,prot);
                    }catch(NullPointerException npe){}
                }catch (Exception b2){
            //el fichero enunciados no tiene un xml válido
            }
            }catch(Exception ee){
            }

            // The result reflects only the dialog choice: true for approve, false for cancel or
            // close.
            return true;
        }
        else return false;
    }


  /*Abrir un problema; pregunto si antes no se ha guardado el problema
   existente*/
  public boolean abrir_problema(int nivel){
    // The same rule applies as when opening a tableaux: an unsaved but empty drawing is discarded
    // without asking.
    if((frame_tableaux!=null)&&(!frame_tableaux.elementosGuardados)){
      if(frame_tableaux.dibujoTableaux1.getComponentCount()==0){
      }
      else{
        frame_tableaux.preguntarGuardar();
      }
    }

    // se abre un fileChooser
    if(elegirArchivoAbrirPro==null){
      elegirArchivoAbrirPro =new JFileChooser();
      elegirArchivoAbrirPro.setFileFilter(new FiltroProblemas());
      // no se muestra el filtro de todos los archivos
      elegirArchivoAbrirPro.setAcceptAllFileFilterUsed(false);
      elegirArchivoAbrirPro.setDialogTitle("Abrir Problema");
      elegirArchivoAbrirPro.setApproveButtonToolTipText("Abrir el fichero seleccionado");
      elegirArchivoAbrirPro.setApproveButtonText("Aceptar");
    }
    int val = elegirArchivoAbrirPro.showOpenDialog(this);
    if (val == JFileChooser.APPROVE_OPTION) {     // si pinchamos en OK

        /* debo comprobar que existe y podría comprobar un fichero de
           map válido  y en caso de que no haya
           ningun problema construir el nuevo problema*/

      //recoger una cadena con nombre del fichero
       String nombre=(elegirArchivoAbrirPro.getSelectedFile()).getAbsolutePath();

       try{
         SAXBuilder b = new SAXBuilder();
         // no se resuelven entidades externas
         b.setFeature("http://xml.org/sax/features/external-general-entities", false);
         b.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
     try{
           Document dc = b.build(nombre);
           Element raiz = dc.getRootElement();

           try{
          // The statement panels are built only after the XML has parsed. A NullPointerException
          // from missing elements is dropped, leaving whatever panels were created up to that
          // point.
          crearPanelesProblemas(nombre,raiz,new Problema(nivel,this));
          }catch(NullPointerException npe){}
       }catch (Exception b2){
         //el fichero enunciados no tiene un xml válido
       }
       }catch(Exception ee){
       }

       // The method returns true whenever the user approved a file, whether or not it could be
       // parsed.
       return true;
    }
    else return false;
  }
    private class Guardar_ActionAdapter
    implements ActionListener{
    Guardar_ActionAdapter(MarcoPrincipal adaptee)
    {
    }

    public void actionPerformed(ActionEvent A) {
        frame_tableaux.guardar_tableaux();
    }
    }

    private class GuardarComo_ActionAdapter
    implements ActionListener{
    GuardarComo_ActionAdapter(MarcoPrincipal adaptee)
    {
    }

    public void actionPerformed(ActionEvent A) {
        frame_tableaux.guardarComo_tableaux();
    }
    }




  class RealizarInforme_actionListener implements ActionListener{
      MarcoPrincipal fuente;
      Element ele;
      Problema problema;
      Enunciado enunciado;
      String autor;
      // Diálogo para guardar un informe;
      JFileChooser elegirArchivoInforme;

      RealizarInforme_actionListener (MarcoPrincipal fuente, Element ele, Problema problema, Enunciado enunciado){
          this.fuente=fuente;

          this.problema=problema;
          this.enunciado=enunciado;
      }
      public void actionPerformed(ActionEvent e){
          // mostrar un input dialo para recoger el autor;
          autor=JOptionPane.showInputDialog(desktop,"Autor","Autor",JOptionPane.QUESTION_MESSAGE);
          /* ahora se deberá recoger la ruta donde se desea guardar*/

          if(autor!=null){
              if (elegirArchivoInforme == null) {
                  elegirArchivoInforme=new JFileChooser();
                  elegirArchivoInforme.setFileFilter(new FiltroHtml());
                  // no se muestra el filtro de todos los archivos
                  elegirArchivoInforme.setAcceptAllFileFilterUsed(false);
                  elegirArchivoInforme.setDialogTitle("Guardar Informe");
                  elegirArchivoInforme.setApproveButtonToolTipText("Guardar el informe");
                  elegirArchivoInforme.setApproveButtonText("Aceptar");
              }
              // The save dialog is created once per listener and reused, keeping the last folder.
              int val = elegirArchivoInforme.showSaveDialog(MarcoPrincipal.this);
              if(val==JFileChooser.APPROVE_OPTION) generarHtml();
          }
      }


      private void generarHtml(){
          String ruta=elegirArchivoInforme.getSelectedFile().getAbsolutePath();
          /* primero recojo todos los campos que puedo necesitar mediante una llamada*/

      String titulo=enunciado.leerTitulo();

      // recorrer todos los paneles existentes para pedir el arbol correspondiente;

      JInternalFrame [] paneles;
      paneles=desktop.getAllFrames();
      // Only the first three internal frames of the desktop are inspected, fewer when Borrar has
      // closed the final check's frame. Only the one titled "Tableaux" is asked for an image.
      for(int i=0;i<3 && i<paneles.length;i++){
          JInternalFrame aux=paneles[i];

          // solo acceder al tableaux
          if(aux.getTitle().equals("Tableaux")){
             PanelTableaux tableaux=(PanelTableaux)aux;
             // The image name is the report path plus one digit. Suffix 1 is used when pInterp is
             // null, otherwise 0. For a path "inf" this gives "inf1" or "inf0".
             if(tableaux.pInterp==null) tableaux.crearImagenParaInforme(ruta+1);
             else tableaux.crearImagenParaInforme(ruta+0);
          }
      }


      PrintWriter out = null;
      try{
          File f;
          FileWriter fTemp;
          // The report path always ends in ".htm": "inf" becomes "inf.htm" and "inf.htm" is kept
          // as is. The match is case-sensitive, so "inf.HTM" becomes "inf.HTM.htm".
          if(ruta.endsWith(".htm")){
              f=new File(ruta);
              fTemp=new FileWriter(ruta,true);
          }
          else{
              f=new File(ruta+".htm");
              fTemp=new FileWriter(ruta+".htm",true);
          }

          /*BufferedWriter de un FileWriter */
          BufferedWriter fichero=new BufferedWriter(fTemp);
          out = new PrintWriter(fichero);

          /* vaciar el contenido previo del fichero*/
         RandomAccessFile raf=new RandomAccessFile(f,"rw");
         raf.seek(0);
         raf.setLength(0);
         raf.close();
         out.println("<HTML><HEAD><TITLE>Enunciado</TITLE>");
          out.println("</HEAD><BODY>");
          out.println("<H1>Informe</H1><HR>");
          out.println("<BR><BR><B>Autor: </B>"+autor);

          // escribir ahora el nivel
          String nivel=" ";
          // PRINCIPIANTE, INTERMEDIO and EXPERTO map to their names. Any other value leaves a
          // single space.
          int n=problema.leerNivel();
          if(n==PRINCIPIANTE) nivel="Principiante";
          if(n==INTERMEDIO) nivel="Intermedio";
          if(n==EXPERTO) nivel="Experto";
          out.println("<BR><B>Nivel: </B>"+nivel+"<BR><BR>");
          // ya tengo todo para escribir la tabla del enunciado
          out.println("<TABLE border=0><TBODY><TR>");
          out.println("<TH align=left bgColor=#119977>"+ titulo +"</TH></TR><TR><TD>");
          String contexto=enunciado.leerContexto();
          out.println("<P>"+contexto+"</P>");

          // escribir la informacion de las hipotesis
          int numHipotesis=enunciado.numHipotesis();
          for(int i=0; i < numHipotesis;i++){
              InformacionHipotesis hipotesis=enunciado.leerHipotesis(i);

              // escribir la constancia del enunciado
              out.println("<BR><B>(*) </B>"+hipotesis.leerEnunciado());

              // buscar la solucion depende de la correcta
              String solucion=" ";
              // The correct answer index selects one of four options. A value outside 1 to 4
              // prints a single space as the solution.
              int nc=hipotesis.leerResCorrecta();
              if(nc==1) solucion=hipotesis.leerOpcion1();
              if(nc==2) solucion=hipotesis.leerOpcion2();
              if(nc==3) solucion=hipotesis.leerOpcion3();
              if(nc==4) solucion=hipotesis.leerOpcion4();
              out.println("<B>Solución: </B>"+solucion+"<BR>");
          }

          /*escribir que empieza el desarrollo*/
          out.println("<BR><H3>Desarrollo</H3>");
          // This refers to the selected file name plus "0.jpg", for example "inf0.jpg", the image
          // made when pInterp was set.
          out.println("<IMG SRC="+'"'+elegirArchivoInforme.getSelectedFile()+0+".jpg"+'"'+">");

          // Interpretations and the conclusion are taken from the current tableaux panel, not from
          // the problem file.
          out.println("<BR><H3>Interpretaciones</H3>");
          ArrayList interpretaciones=frame_tableaux.obtenerInterpretaciones();
          for(int i=0;i<interpretaciones.size();i++){
              out.println(interpretaciones.get(i)+"<BR>");
          }
          String conclusion=frame_tableaux.obtenerConclusion();
          out.println("<BR><B>Conclusión: </B>"+conclusion+"<BR>");

          // colocar esta imagen
          out.println("<BR><H3>Comprobación incluyendo la conclusión negada</H3>");
          // This refers to the selected file name plus "1.jpg", for example "inf1.jpg", the image
          // made when pInterp was null.
          out.println("<IMG SRC="+'"'+elegirArchivoInforme.getSelectedFile()+1+".jpg"+'"'+">");

          out.println("<BR></TD></TR></TBODY></TABLE></BODY></HTML>");
          // Closing flushes the buffered writer. A failure, here or before, may leave a partial
          // file, and the user is told; the writer is closed either way.
          out.close();
          // PrintWriter keeps its write errors to itself.
          if (out.checkError())
              throw new IOException(ruta);
        }catch(Exception io){
            JOptionPane.showMessageDialog(null, "No se ha podido generar el informe", "Error", JOptionPane.ERROR_MESSAGE);
        }finally{
            if (out != null) out.close();
        }
      }
  }

   private class CambiarZoom_ActionAdapter implements ActionListener{
       CambiarZoom_ActionAdapter(){

       }
       public void actionPerformed(ActionEvent e){

          // Both zoom items share this listener. A disabled item does nothing.
          if(((JMenuItem)e.getSource()).isEnabled()){
           if(e.getSource()==menuZoomDisminuir){
             // Code 1 is sent for the decrease item and code 2 for the increase item.
             frame_tableaux.cambiarZoom(1);
           }
           if(e.getSource()==menuZoomAumentar){
             frame_tableaux.cambiarZoom(2);
           }
          }
        }
  }

  private class Imprimir_ActionAdapter implements ActionListener{
      Imprimir_ActionAdapter()
      {
      }
      public void actionPerformed(ActionEvent e)
      {
          frame_tableaux.imprimir();
      }
    }

    private class Exportar_ActionAdapter implements ActionListener
    {
    Exportar_ActionAdapter()
    {
        }
        public void actionPerformed(ActionEvent e)
        {
            frame_tableaux.exportar();
        }
    }

    private class Inicio_ActionAdapter implements ActionListener{
        Inicio_ActionAdapter(){

        }
        public void actionPerformed(ActionEvent e){
            // This returns to the start page: the mode menus are removed, Zoom and saving are
            // disabled as at the start, and the first card is shown.
            menuZoom.setEnabled(false);
            menuBar.remove(menuInforme);
            menuBar.remove(menuVer1);
            menuBar.remove(menuVer2);
            menuArchivoInicio.setEnabled(false);
            menuArchivoGuardar.setEnabled(false);
            menuArchivoGuardarComo.setEnabled(false);
            ((CardLayout)cards.getLayout()).first(cards);
        }
    }

    /**
     * The HTML kit of the program's pages. A page is read whole before it is shown: read on another
     * thread while it is laid out, Swing's text views can break (an endless layout, or a
     * NullPointerException that left the window without its menus).
     */
    public static class PaginaEntera extends HTMLEditorKit {
        public javax.swing.text.Document createDefaultDocument() {
            AbstractDocument pagina = (AbstractDocument) super.createDefaultDocument();
            pagina.setAsynchronousLoadPriority(-1);
            return pagina;
        }
    }

    /** Muestra la ayuda de la aplicación*/
    private class Contenidos_ActionAdapter implements ActionListener{
        MarcoPrincipal padre;
        Contenidos_ActionAdapter(MarcoPrincipal padre){
            this.padre=padre;
        }
        public void actionPerformed(ActionEvent e){
            new Ayuda(padre);
        }
    }

}
