package interfaz;

import melviNex.PanelCreaccionEnunciados;
import melviNex.Enunciado;
import melviNex.FiltroHtml;
import melviNex.FiltroProblemas;
import melviNex.InformacionHipotesis;
import melviNex.Problema;

import sylaNia.FiltroTableaux;

import ayuda.Ayuda;

import java.awt.AWTEvent;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/* Clase principal del programa */
public class Marco1 extends MarcoPrincipal implements HyperlinkListener{
	/* constantes para determinar que paso se efectu¢
	   en el desarrollo de problemas */
	private static int PASO1 = 1;
	private static int PASO2 = 2;
	private static int PASO3 = 3;
	private static int PASO4 = 4;

	/* constantes para determinar la opci¢n de men£ que se pulsa */
	final private static int CERRAR_MENU_TABLEAUX = 1;
	final private static int CERRAR_MENU_HIPOTESIS = 2;
	final private static int CERRAR_MENU_INDICACIONES = 3;
	final private static int CERRAR_MENU_ENUNCIADOS = 4;

	/* constantes que indican el nivel de un problema */
	final private static int PRINCIPIANTE = 1;
	final private static int INTERMEDIO = 2;
	final private static int EXPERTO = 3;

	/* va a ser la desktop de los windows de la aplicacion,tambi‚n *
	 * todos los ventanas (frame_enunciados,frame_tableaux...)
	 * TIENEN QUE TENER COMO PADRE A ESTA VARIABLE
	 * Si no las caracteristicas de todas las ventanas  que aparecen 
	 * dentro del marco no se obtienen COMPLETAMENTE
	 */
	JDesktopPane desktop;
	PanelTableaux frame_tableaux;
	PanelHipotesis frame_hipotesis;
	PanelIndicaciones frame_indicaciones; //Se encarga de promptear al usuario en el desarrollo
	PanelEnunciado frame_enunciado;

	// panel de presentaci¢n de los men£s
	JEditorPane jep;
  	/**
  	 * The choosers are created on first use and kept for later calls.
  	 */
  	JFileChooser elegirArchivoAbrir;
  JFileChooser elegirArchivoModificar;

  /**
   * True in exercise mode and false in problem mode.
   */
  boolean ejercicio;

  JPanel cards = new JPanel();

	/* componentes de los menus */
	JMenu menuVer1 = new JMenu();
	/**
	 * menuVer1 is the Ver menu for exercises and menuVer2 the one for problems. Only one of them
	 * is in the menu bar at a time.
	 */
	JMenu menuVer2 = new JMenu();

    JMenuItem menuArchivoGuardar = new JMenuItem();
    JMenuItem menuArchivoGuardarComo = new JMenuItem();
    JMenuItem menuArchivoImprimir = new JMenuItem();
    JMenuItem menuArchivoExportar = new JMenuItem();
	JMenuItem menuArchivoInicio = new JMenuItem();
    JCheckBoxMenuItem menuPanelIndicaciones = new JCheckBoxMenuItem();
    JCheckBoxMenuItem menuPanelHipotesis = new JCheckBoxMenuItem();
    JCheckBoxMenuItem menuPanelTableaux = new JCheckBoxMenuItem();
    JCheckBoxMenuItem menuPanelEnunciado = new JCheckBoxMenuItem();

    JMenuBar menuBar = new JMenuBar();
    JMenu menuArchivo = new JMenu();
    JMenuItem Nuevo = new JMenuItem("Nuevo");
    JMenuItem Abrir = new JMenuItem("Abrir");
    JMenuItem menuArchivoAbrir = new JMenuItem();
    JMenuItem menuArchivoSalir = new JMenuItem();

	JMenu menuInforme = new JMenu("Informe");
	JMenuItem generarInforme = new JMenuItem("Generar Informe");

    JMenu menuAyuda = new JMenu();
    JMenuItem menuAyudaAcercaDe = new JMenuItem();
    JMenuItem menuAyudaContenidos = new JMenuItem();

	JMenu menuZoom = new JMenu("Zoom");
	JMenuItem menuZoomAumentar = new JMenuItem();
	JMenuItem menuZoomDisminuir = new JMenuItem();

  public Marco1(){
		super();
		// Without this mask, processWindowEvent is not called for this frame, and closing the
		// window would not end the program.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
	  	}
	}

  	private void jbInit() {
		/* fijo el icono del marco */
		String path = System.getProperty("user.dir")+"/imagenes/";
		setIconImage(new ImageIcon(path+"pistola2.jpg").getImage());

		/* hallo la resolucion de pantalla */
		Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
		/*ubico el marco en la esquina superior izquierda, casi a pantalla completa*/
		setBounds(0,0,pantalla.width-10,pantalla.height-35);
		/* se determina, para la ventana, que acci¢n realizar cuando queremos cerrarla */
		this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					if(frame_tableaux!=null)
						frame_tableaux.cerrarTableaux();
				}
			});
		/* cargamos el panel de presentaci¢n */
		cards.setLayout(new CardLayout());
		// The presentation card is added before any "desktop" card, and Inicio relies on that when
		// it calls first(cards) to return to it.
		setContentPane(cards);


		try {
		// Una base para el contenido, jep, osea, por donde iran las vistas del html
			jep = new JEditorPane(new URL("file:"+path+"Inicio.htm"));

      /* administra los eventos por parte de los hipervinculos */
      jep.addHyperlinkListener(this);

      // lo pongo no-editable
      jep.setEditable(false);

      //para que se desplace ...
      JScrollPane scrollPane = new JScrollPane(jep);
			// The scroll pane takes the frame size already set by setBounds, so that call has to
			// come first. A 1280x1024 screen gives 1270x989.
			scrollPane.setPreferredSize(this.getSize());
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      cards.add("Scroll", scrollPane);
      ((CardLayout)cards.getLayout()).show(cards,"Scroll");
		}
		catch (Exception e) {}
      // The menu bar is attached before the frame is shown, even when Inicio.htm could not be
      // loaded.
      this.setJMenuBar(createMenuBar());
      this.setVisible(true);
	}

  /**
   * Builds the exercise workspace. Setting ejercicio to true makes cambiarIndicaciones forward
   * steps to the indications panel.
   */
  public void crearPanelesEjercicios() {
	// Estoy en un ejercicio
    ejercicio = true;

	// Habilito el botân inicio
    menuArchivoInicio.setEnabled(true);

    menuVer1.setText("Ver");

    menuPanelTableaux.setText("Panel Tableaux");
    menuPanelTableaux.setState(true);
    menuPanelTableaux.addActionListener(new panelTableaux_ActionAdapter(this));
    menuVer1.add(menuPanelTableaux);

    menuPanelHipotesis.setText("Panel Hipotesis");
    menuPanelHipotesis.setState(true);
    menuPanelHipotesis.addActionListener(new panelHipotesis_ActionAdapter(this));
    menuVer1.add(menuPanelHipotesis);

    menuPanelIndicaciones.setText("Panel Indicaciones");
    menuPanelIndicaciones.setState(true);
    menuPanelIndicaciones.addActionListener(new panelIndicaciones_ActionAdapter(this));
    menuVer1.add(menuPanelIndicaciones);

	// Ayuda is removed and added again after Ver so that it stays the last menu. Ver2 is removed
	// because it belongs to problem mode.
	this.menuBar.remove(menuAyuda);
	this.menuBar.remove(menuVer2);
    this.menuBar.add(menuVer1);
	this.menuBar.add(menuAyuda);

    desktop = new JDesktopPane();
    cards.add("desktop", desktop);
     ((CardLayout)cards.getLayout()).show(cards,"desktop");

	// eliminamos el tableaux de anteriores ejercicios
    if(frame_tableaux!=null)
		frame_tableaux.nuevoTableaux();

	// Any earlier tableaux was cleared with nuevoTableaux just above, before this reference is
	// replaced.
	frame_tableaux = new PanelTableaux(this, true);

    /* agrego la ventana del tableaux al escritorio */
    desktop.add(frame_tableaux);
    /* panel de hipotesis */
    frame_hipotesis = new PanelHipotesis(this);
    /* agrego la ventana de las hipotesis al escritorio */
	desktop.add(frame_hipotesis);

	// A vetoed selection is ignored, and the hypotheses panel then simply does not receive focus.
	try {frame_hipotesis.setSelected(true);} catch(PropertyVetoException e2) {}

	// The indications panel always starts at step PASO1.
	frame_indicaciones = new PanelIndicaciones(this, PASO1);

    menuVer1.setEnabled(true);
    menuArchivoGuardar.setEnabled(true);
    menuArchivoGuardarComo.setEnabled(true);
	desktop.add(frame_indicaciones);
  } // end crearPanelesEjercicios

  /**
   * Builds the problem workspace. Setting ejercicio to false makes cambiarIndicaciones ignore step
   * changes.
   */
  private void crearPanelesProblemas(String ruta, org.jdom.Element ele_problema, Problema problema) {

    ejercicio = false;

	// Obtengo el documento documento que contiene al enunciado del ejercicio, asi como
	// las otras partes del ejercicio
	Enunciado enunciado = problema.abrir(ele_problema);

    menuArchivoInicio.setEnabled(true);

	// Menu ver para problemas, PanelTableaux y PanelEnunciado
    this.menuVer2.setText("Ver");

    menuPanelTableaux.setText("Panel Tableaux");
    menuPanelTableaux.setState(true);
    menuPanelTableaux.addActionListener(new panelTableaux_ActionAdapter(this));
    menuVer2.add(menuPanelTableaux);

    menuPanelEnunciado.setText("Panel Enunciados");
    menuPanelEnunciado.setState(true);
    menuPanelEnunciado.addActionListener(new panelEnunciado_ActionAdapter(this));
    menuVer2.add(menuPanelEnunciado);

	desktop = new JDesktopPane();

    cards.add("desktop", desktop);
    ((CardLayout)cards.getLayout()).show(cards,"desktop");

	// Creo el PanelTableaux y le indico el nivel del ejercicio
	frame_tableaux = new PanelTableaux(this, false, problema.leerNivel());
	// Agrego la ventana del tableaux al escritorio
    desktop.add(frame_tableaux);

    /*
      Panel de Enunciado, donde vienen las hipotesis, num items, etc.
    */
	frame_enunciado = new PanelEnunciado(this);

	// The statement is loaded into the panel before the panel is added to the desktop.
	frame_enunciado.abrir(ruta, ele_problema, problema);

	menuArchivoGuardar.setEnabled(true);

    menuArchivoGuardarComo.setEnabled(true);

    desktop.add(frame_enunciado);
	// Brings the statement window in front of the tableaux window added earlier.
	frame_enunciado.toFront();

	menuArchivoGuardar.setEnabled(false);

	menuArchivoGuardarComo.setEnabled(false);

	// One report listener, for the problem now open.
	for (ActionListener anterior : generarInforme.getActionListeners())
		generarInforme.removeActionListener(anterior);
	generarInforme.addActionListener(new RealizarInforme_actionListener(this, ele_problema, problema));

	// The report menu stays disabled until activarInforme is called.
	menuInforme.setEnabled(false);

	menuInforme.add(generarInforme);

    // The final menu order is Ver, Informe, Ayuda. Ver1 is removed because it belongs to exercise
    // mode.
    this.menuBar.remove(menuAyuda);
	this.menuBar.remove(menuVer1);
	this.menuBar.remove(menuInforme);
    this.menuBar.add(menuVer2);
	this.menuBar.add(menuInforme);
	this.menuBar.add(menuAyuda);
} // end crearPanelesProblemas

  /**
   * Builds the start-up menu bar in the order Archivo, Zoom, Ayuda. Guardar, Imprimir, Exportar,
   * Inicio and Zoom begin disabled and are enabled later through the activar methods or when a
   * workspace is built.
   */
  protected JMenuBar createMenuBar() {

    menuArchivo.setText("Archivo");

    Nuevo.addActionListener(new Nuevo_ActionAdapter(this));
    menuArchivo.add(Nuevo);
	Abrir.addActionListener(new Abrir_ActionAdapter(this));
	menuArchivo.add(Abrir);

    menuArchivoGuardar.setText("Guardar");
    menuArchivoGuardar.setEnabled(false);
    menuArchivoGuardar.addActionListener(new Guardar_ActionAdapter(this));
    menuArchivo.add(menuArchivoGuardar);

    menuArchivoGuardarComo.setText("Guardar como");
    menuArchivoGuardarComo.setEnabled(false);
    menuArchivo.add(menuArchivoGuardarComo);
    menuArchivo.addSeparator();

    menuArchivoImprimir.setText("Imprimir");
    menuArchivoImprimir.setEnabled(false);
    menuArchivoImprimir.addActionListener(new Imprimir_ActionAdapter());
    menuArchivo.add(menuArchivoImprimir);

    menuArchivoExportar.setText("Exportar");
    menuArchivoExportar.setEnabled(false);
    menuArchivoExportar.addActionListener(new Exportar_ActionAdapter());
    menuArchivo.add(menuArchivoExportar);

	menuArchivoInicio.setText("Inicio");
    menuArchivoInicio.setEnabled(false);
    menuArchivoInicio.addActionListener(new Inicio_ActionAdapter());
    menuArchivo.add(menuArchivoInicio);
    menuArchivo.addSeparator();

    menuArchivoSalir.setText("Salir");
    menuArchivoSalir.addActionListener(new Marco1_Salir_ActionAdapter(this));
    menuArchivo.add(menuArchivoSalir);

	menuZoom.setEnabled(false);

	menuZoomAumentar.setText("Aumentar");
    menuZoomAumentar.addActionListener(new CambiarZoom_ActionAdapter());

	menuZoomDisminuir.setText("Disminuir");
    menuZoomDisminuir.addActionListener(new CambiarZoom_ActionAdapter());

	menuZoom.add(menuZoomAumentar);
	menuZoom.add(menuZoomDisminuir);

	menuAyudaContenidos.setText("Contenidos");
    menuAyudaContenidos.addActionListener(new Contenidos_ActionAdapter(this));
    menuAyuda.add(menuAyudaContenidos);

    menuAyuda.setText("Ayuda");

    menuAyudaAcercaDe.setText("Acerca de");
    menuAyudaAcercaDe.addActionListener(new Marco1_jMenuHelpAbout_ActionAdapter(this));
    menuAyuda.add(menuAyudaAcercaDe);

    menuBar.add(menuArchivo);
	menuBar.add(menuZoom);
    menuBar.add(menuAyuda);

    return menuBar;
  }

	public void hyperlinkUpdate(HyperlinkEvent e) {
		try {
		// Only clicks (ACTIVATED) are followed; hover events are ignored. Frame links are handed
		// to the document so that only the target frame is reloaded. Errors leave the current page
		// as it is.
		if (e.getEventType()!=HyperlinkEvent.EventType.ACTIVATED)
	  		return;
		if (!(e instanceof HTMLFrameHyperlinkEvent))
	  		jep.setPage(e.getURL());
		else {
	  		HTMLFrameHyperlinkEvent evt=(HTMLFrameHyperlinkEvent)e;
	  		HTMLDocument doc=(HTMLDocument)jep.getDocument();
	  		doc.processHTMLFrameHyperlinkEvent(evt);
		}
		}catch(Exception e2){}
	}

	public void desactivarImprimir() {
		menuArchivoImprimir.setEnabled(false);
	}

	public void activarImprimir() {
		menuArchivoImprimir.setEnabled(true);
	}

	public void desactivarExportar() {
		menuArchivoExportar.setEnabled(false);
	}

	public void activarExportar() {
		menuArchivoExportar.setEnabled(true);
	}

	public void activarZoom() {
		menuZoom.setEnabled(true);
	}

	public void desactivarZoomMenos() {
		menuZoomDisminuir.setEnabled(false);
	}

	public void desactivarZoomMas() {
		menuZoomAumentar.setEnabled(false);
	}

	public void activarZoomMenos() {
		menuZoomDisminuir.setEnabled(true);
	}

	public void activarZoomMas() {
		menuZoomAumentar.setEnabled(true);
	}

	/**
	 * Step changes are forwarded only in exercise mode.
	 */
	public void cambiarIndicaciones(int paso){
	if(ejercicio){frame_indicaciones.setOrden(paso);}
	}

	public void activarInforme(){
		menuInforme.setEnabled(true);
		generarInforme.setEnabled(true);
	}

	public void desactivarInforme(){
		menuInforme.setEnabled(false);
		generarInforme.setEnabled(false);
	}

	/*
	  llama al metodo desactivarMeRindo de la clase PanelIndicaciones
	*/
	public void desactivarMeRindo(){
		frame_indicaciones.desactivarMeRindo();
	}

	/* Cuando el profesor se rinde, que el programa desarrolle el tableaux
	   automaticamente. */
	public void MeRindo_actionPerformed(ActionEvent e)  {
		frame_tableaux.resolverAutomaticamente();
	}

	public void activarBotonesPanelHipotesis(int ope) {
		frame_hipotesis.activarBotones(ope);
	}

	/**
	 * Keeps the Ver check boxes in step with panels that are closed or reopened by other means.
	 * Codes outside 1 to 4 are ignored.
	 */
	public void cambiarMenuVer(int menu, boolean estado) {
		switch(menu) {
			case CERRAR_MENU_TABLEAUX: this.menuPanelTableaux.setState(estado); break;
			case CERRAR_MENU_HIPOTESIS: this.menuPanelHipotesis.setState(estado); break;
			case CERRAR_MENU_INDICACIONES: this.menuPanelIndicaciones.setState(estado); break;
			case CERRAR_MENU_ENUNCIADOS: this.menuPanelEnunciado.setState(estado); break;
		} // end switch
	} // end cambiarMenuVer

	public void escribirHipotesis(String hipotesis, Integer i) {
		frame_enunciado.escribirHipotesisIntermedio(hipotesis, i);
	}

	public void mostrarHipotesis(DefaultListModel m) {
		frame_tableaux.mostrarHipotesis(m);
	}

	public void escribirTipo(int tipo) {
		frame_indicaciones.escribirTipoProblema(tipo);
	}

	public void borrar() {
		frame_tableaux.borrar();
	}

  protected void processWindowEvent(WindowEvent e) {
    // super runs first so the registered WindowListeners, including the one that calls
    // cerrarTableaux, see WINDOW_CLOSING before the JVM exits. Swapping these two steps would skip
    // that listener.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }

  /**
   * This item only calls cerrarTableaux. With no tableaux created, choosing it has no effect.
   */
  private class Marco1_Salir_ActionAdapter implements ActionListener {
  	Marco1_Salir_ActionAdapter(Marco1 padre){}
  	public void actionPerformed(ActionEvent e) {
		if(frame_tableaux!=null)
			frame_tableaux.cerrarTableaux();
    }
  }

	private class Marco1_jMenuHelpAbout_ActionAdapter implements ActionListener {
    	Marco1 adaptee;

    	Marco1_jMenuHelpAbout_ActionAdapter(Marco1 adaptee) {
      		this.adaptee = adaptee;
    	}

    	public void actionPerformed(ActionEvent e) {

      		// Centres the dialog over the main frame. For a 1270x989 frame at (0,0) and a 400x300
      		// dialog, the location is (435,344).
      		AcercaDe frame = new AcercaDe(adaptee);
      		//Pongo el di lago de Acerca De en el centro
      		Dimension frameSize = frame.getPreferredSize();
      		Dimension tamMarco = adaptee.getSize(); /* tama¤o actual de la ventana */
      		Point p = adaptee.getLocation(); /* posiciÂn actual de la ventana
                                  (coordenadas de la esquina superior izda) */

      		/* cÑlculo la posiciÂn relativa a adaptee
         	   en la que debe aparecer la ventana: en el centro de adaptee */
      		frame.setLocation((tamMarco.width - frameSize.width) / 2 + p.x,
          	   (tamMarco.height - frameSize.height) / 2 + p.y);

      		// The dialog is modal, so show blocks until it is closed.
      		frame.setModal(true);
      		frame.pack();
      		frame.show();
    	}
  	}

	/**
	 * Hiding is followed by repaint so the area the panel covered is redrawn. Any exception is
	 * swallowed; for example, if the panel was never created, the item does nothing.
	 */
	private class panelTableaux_ActionAdapter implements ActionListener {
	  panelTableaux_ActionAdapter(Marco1 frame){}
	  public void actionPerformed(ActionEvent e) {
		try {
		if(menuPanelTableaux.getState()) {
			frame_tableaux.setVisible(true);
		} // end if
		else { frame_tableaux.setVisible(false); repaint(); }
		} catch(Exception E) {}
	  } // end actionPerformed
	}

	private class panelHipotesis_ActionAdapter implements ActionListener {
	  panelHipotesis_ActionAdapter(Marco1 frame){}
	  public void actionPerformed(ActionEvent e) {
			try {
				if(menuPanelHipotesis.getState()) {
					frame_hipotesis.show();
				}
				else { frame_hipotesis.setVisible(false); repaint(); }
			}
			catch(Exception E) {}
	  	}
	}

	private class panelEnunciado_ActionAdapter implements ActionListener {
	  panelEnunciado_ActionAdapter(Marco1 frame){
	  }
	  public void actionPerformed(ActionEvent e) {
		try {
			if(menuPanelEnunciado.getState()) {
				frame_enunciado.show();
			} // end if
			else { frame_enunciado.setVisible(false); repaint(); }
		} catch(Exception E) {}
	  } // end actionPerformed
	}

	private class panelIndicaciones_ActionAdapter implements ActionListener {
	  panelIndicaciones_ActionAdapter(Marco1 frame){
	  }
	  public void actionPerformed(ActionEvent e) {
		try {
			if(menuPanelIndicaciones.getState()) {
				frame_indicaciones.show();
			} // end if
			else { frame_indicaciones.setVisible(false); repaint();  }
		} catch(Exception E) {}
	  } // end actionPerformed
	}

	// se llama al nuevo panel con el menu de especificación de ejercicios
	private class Nuevo_ActionAdapter implements ActionListener {
		Marco1 padre;

		Nuevo_ActionAdapter(Marco1 padre){this.padre=padre;}

		public void actionPerformed(ActionEvent e) {
			new DialogoNuevo(padre);
		} // actionPerformed
	}

	// se crea un nuevo enunciado q posteriormente podrá utilizarse para ejercicios
	private class Crear_ActionAdapter implements ActionListener {
		Marco1 padre;

		Crear_ActionAdapter(Marco1 padre){this.padre=padre;}

		public void actionPerformed(ActionEvent e) {
			new PanelCreaccionEnunciados(padre, "Enunciado");
		} // actionPerformed
	}

	// abre la ventana de abrir problemas particularizada
	private class Abrir_ActionAdapter implements ActionListener {
		Marco1 padre;

		Abrir_ActionAdapter(Marco1 padre){this.padre=padre;}

		public void actionPerformed(ActionEvent e) {
			new DialogoAbrir(padre);
		} // actionPerformed
	}

    /* Abrir un tableaux,es decir, el fichero donde aparece la informaci¢n
     * que el profesor necesita para llevar a cabo la
     * construccion del tableaux
     */
   public boolean abrir_tableaux(){

     // Offers to save before the chooser opens, but only when the current tableaux has unsaved
     // changes and at least one drawn component.
     if(frame_tableaux!=null && frame_tableaux.elementosGuardados==false && frame_tableaux.dibujoTableaux1.getComponentCount()!=0)
     {
        frame_tableaux.preguntarGuardar();
     }

     // The chooser is created once and kept, so later dialogs open in the last folder used. It is
     // shared with abrir_problema, which is why the filter and title are reset on every call.
     if(elegirArchivoAbrir == null) {elegirArchivoAbrir = new JFileChooser();}

	  // Filtro: para que seleccione solo los ficheros de tableaux.
	  elegirArchivoAbrir.setFileFilter(new FiltroTableaux());

 	  /*
 	  Solo puede abrirse un solo fichero
 	  */
 	  elegirArchivoAbrir.setAcceptAllFileFilterUsed(false);
 	  elegirArchivoAbrir.setDialogTitle("Abrir Tableaux");
      elegirArchivoAbrir.setApproveButtonToolTipText("Abrir el fichero seleccionado");
 	  elegirArchivoAbrir.setApproveButtonText("Aceptar");

      int returnVal = elegirArchivoAbrir.showOpenDialog(this);

      if (returnVal == elegirArchivoAbrir.APPROVE_OPTION) {
 		// si no existe aun el entorno de trabajo de Ejercicios
 		// es decir, si no se ha tratado aún un ejercicio dentro de la sesiÂn

			if(frame_tableaux==null || !ejercicio) {
  		  		// A null frame_tableaux means no exercise workspace exists yet in this session, and
  		  		// after a problem the workspace is a problem's. Otherwise the existing panels are
  		  		// reused.
  		  		this.crearPanelesEjercicios();
			}

			// guardado and ficheroGuardado are set before parsing. The chosen file therefore stays
			// the save target even if it turns out to be malformed.
			frame_tableaux.guardado = true;

            /* Obtengo el AbsolutePath del archivo que se ha selecionado */
            String pathFEnunciado =
                    elegirArchivoAbrir.getSelectedFile().getAbsolutePath();
			 try {
			    File auxFile = new File(pathFEnunciado);
				frame_tableaux.ficheroGuardado = auxFile;
				SAXBuilder constructor = new SAXBuilder();
				// No se resuelven entidades externas
				constructor.setFeature("http://xml.org/sax/features/external-general-entities", false);
				// External general and parameter entities are not resolved while parsing.
				constructor.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				try {
					// Construir documento JDOM a partir del archivo
					Document documento = constructor.build(pathFEnunciado);
					// Crear el elemento raiz
					org.jdom.Element raiz = documento.getRootElement();
					// tipo_pr must hold an integer. If the child is missing or the text is not
					// numeric, the exception is caught below and the rest of the load is skipped.
					String str_tipo_pr = raiz.getChild("tipo_pr").getText();
					escribirTipo(Integer.parseInt(str_tipo_pr));
					// Leer los datos del tablero jtree: frame_tableaux.dibujoTableaux1
					org.jdom.Element arbol_raiz = raiz.getChild("arbol");
					frame_tableaux.dibujoTableaux1.abrirTableaux(arbol_raiz);

					// Si hay interpretaciones, las escribo en la lista junto con la conclusion.
					List listaInterpretaciones = raiz.getChildren("interpretacion");
					// The interpretation list and conclusion are filled only when the file has at
					// least one interpretation element.
					if(listaInterpretaciones.size()!=0) {
						// Hago visible el panel donde se muestran las interpretaciones antes de escribirlas en la lista.
						Dimension dim = frame_tableaux.getSize();
						// Opens the split pane so the interpretation list is visible, with the
						// divider at three fifths of the frame height. The division happens first,
						// so a height of 503 gives 3*100 = 300.
						frame_tableaux.splitPane.setDividerLocation((3*(dim.height/5)));

						DefaultListModel hipotesis = new DefaultListModel();

						for(int i = 0; i < listaInterpretaciones.size(); i++) {
							hipotesis.addElement(((org.jdom.Element)listaInterpretaciones.get(i)).getText());
						}

						// Escribo el nombre de la conclusion.
						org.jdom.Element conclusion = raiz.getChild("conclusion");
						frame_tableaux.pInterp.escribirInterpretacionesEnLista(hipotesis, conclusion, frame_tableaux.listaHipotesis);
					}

					// Una vez que he escrito la interpretacion y esta preparada la conclusion para Probar, habra
					// que escribir la solucion.
					org.jdom.Element solucion = raiz.getChild("solucion");

					if(solucion!=null) {
						// Hago visible el panel donde se muestran las interpretaciones antes de escribirlas en la lista.
						Dimension dim = frame_tableaux.getSize();
						frame_tableaux.splitPane.setDividerLocation((3*(dim.height/5)));

						DefaultListModel hipotesis = new DefaultListModel();

						// The solution block builds its own list from listaInterpretaciones, so it
						// also runs when the file has a solution but no interpretation elements;
						// the list is then empty.
						for(int i = 0; i < listaInterpretaciones.size(); i++) {
							hipotesis.addElement(((org.jdom.Element)listaInterpretaciones.get(i)).getText());
						}

						ArrayList interpretaciones = new ArrayList();

						for(int i = 0; i < hipotesis.size(); i++) {
							interpretaciones.add(hipotesis.getElementAt(i));
						}

  						frame_tableaux.pInterp.escribirInterpretacion(interpretaciones);

						String textoSolucion = solucion.getText();
						frame_tableaux.pInterp.escribirSolucion(textoSolucion.trim());
					}

					frame_tableaux.Borrar.setEnabled(true);
					frame_tableaux.ZoomMenos.setEnabled(true);
			}
              catch(Exception e) { // formato incorrecto
					JOptionPane.showMessageDialog(null, "No se ha podido abrir el tableaux", "Error", JOptionPane.ERROR_MESSAGE);
			  }
            }
			catch(Exception e) {} // parsing error
      		// Returns true whenever the user approved a file, even if reading it failed, which the
      		// user is told. It returns false only when the dialog was cancelled.
      		return true;
  		} // end if(returnVal == elegirArchivoAbrir.APPROVE_OPTION)
  		return false;
	} // end abrir_tableaux

	/*
	 * Abre un ficherao XML con formato enunciado y se presenta una ventana
	 * con un menu en el que se permite modificarlo.
	 */
	public boolean abrir_enunciado() {

		if(elegirArchivoModificar==null) {elegirArchivoModificar = new JFileChooser();}

		// Filtro: para que seleccione solo los ficheros con enunciados para problemas.

		elegirArchivoModificar.setFileFilter(new FiltroProblemas());

		// Solo puede abrirse un solo fichero
		elegirArchivoModificar.setAcceptAllFileFilterUsed(false);
		elegirArchivoModificar.setDialogTitle("Modificar enunciado");
		elegirArchivoModificar.setApproveButtonToolTipText("Modificar el fichero seleccionado");
		elegirArchivoModificar.setApproveButtonText("Aceptar");
		int valorRetornado = elegirArchivoModificar.showOpenDialog(this);
		// As in abrir_tableaux, true means a file was approved, whether or not it could be read.
		if(valorRetornado==elegirArchivoModificar.APPROVE_OPTION) {
			// Obtengo ruta completa del archivo
			String rutaCompleta = elegirArchivoModificar.getSelectedFile().getAbsolutePath();
			try {
				// Creo el parser SAX
				SAXBuilder builder = new SAXBuilder();
				// No se resuelven entidades externas
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				try {
					// Construyo documento JDOM
					Document documento = builder.build(rutaCompleta);
					// Creo elemento raiz
					Element raiz = documento.getRootElement();
					try {
						/* Se lee la informacion del enunciado
                            y se manda a escribir. */

						Enunciado enunciado = new Enunciado();
						enunciado.leerDatos(raiz);
						new PanelCreaccionEnunciados(this, "Enunciado", rutaCompleta, enunciado, raiz.getChildText("protegido"));
					} catch(NullPointerException ne) {}
				} catch(Exception anyException) {}
			} catch(Exception anyException) {}
			return true;
		}
		return false;
	}

	/* Abre un fichero con formato enunciado e inicializa todas
	   las ventanas necesarias para la resolucion del problema.
	   Ademas, al final del ejercicio se creara un informe
	   con los datos en formato html */
  	public boolean abrir_problema(int tipo) {
		if(frame_tableaux!=null && frame_tableaux.elementosGuardados==false && frame_tableaux.dibujoTableaux1.getComponentCount()!=0)
		{
			frame_tableaux.preguntarGuardar();
		}

  		if(elegirArchivoAbrir==null) {elegirArchivoAbrir = new JFileChooser();}

		// Filtro: para que seleccione solo los ficheros con enunciados para problemas.

		elegirArchivoAbrir.setFileFilter(new FiltroProblemas());

 		// Solo puede abrirse un solo fichero
 	  	elegirArchivoAbrir.setAcceptAllFileFilterUsed(false);
 	  	elegirArchivoAbrir.setDialogTitle("Abrir Problema");
 	  	elegirArchivoAbrir.setApproveButtonToolTipText("Abrir el fichero seleccionado");
 	  	elegirArchivoAbrir.setApproveButtonText("Aceptar");

		int valorRetornado = elegirArchivoAbrir.showOpenDialog(this);

 	  	if(valorRetornado==elegirArchivoAbrir.APPROVE_OPTION) {
			// Obtengo ruta completa del archivo
			String rutaCompleta = elegirArchivoAbrir.getSelectedFile().getAbsolutePath();
			try {
				// Creo el parser SAX
				SAXBuilder builder = new SAXBuilder();
				// No se resuelven entidades externas
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				try {
					// Construyo documento JDOM
					Document documento = builder.build(rutaCompleta);
					// Creo elemento raiz
					Element raiz = documento.getRootElement();
					try {
						// Creo un problema con las ventanas principales para su resolucion
						Problema problema = new Problema(tipo, this);

						// A NullPointerException while building the panels is caught here, so the
						// problem workspace may be left partly built.
						this.crearPanelesProblemas(rutaCompleta, raiz, problema);
					} catch(NullPointerException ne) {}
				} catch(Exception anyException) {}
			} catch(Exception anyException) {}
			return true;
	  	}
	  	return false;
	}

    private class Guardar_ActionAdapter implements ActionListener {

    	Guardar_ActionAdapter(Marco1 padre){}

		public void actionPerformed(ActionEvent e) {
	  		frame_tableaux.guardar_tableaux();
		}

    }

    class RealizarInforme_actionListener implements ActionListener {
		JFileChooser elegirArchivoInforme;
		Marco1 fuente;
		Element ele;
		Problema problema;
		String autor;

		RealizarInforme_actionListener(Marco1 fuente, Element ele_problema, Problema problema) {
			this.fuente = fuente;
			this.ele = ele_problema;
			this.problema = problema;
		} // end Constructor

		public void actionPerformed(ActionEvent e) {
			// Obtengo el nombre del autor del informe antes de tratarlo.
			autor = JOptionPane.showInputDialog(desktop, "Autor", "Autor", JOptionPane.QUESTION_MESSAGE);

			// A null author means the input dialog was cancelled. An empty string still goes on to
			// produce a report.
			if(autor != null) {
				if(elegirArchivoInforme==null) {elegirArchivoInforme = new JFileChooser();}

				// Filtro: para que seleccione solo los ficheros html.
				elegirArchivoInforme.setFileFilter(new FiltroHtml());

				elegirArchivoInforme.setAcceptAllFileFilterUsed(false);
				elegirArchivoInforme.setDialogTitle("Guardar Informe");
				elegirArchivoInforme.setApproveButtonToolTipText("Guardar el informe");
				elegirArchivoInforme.setApproveButtonText("Aceptar");

				int valorRetornado = elegirArchivoInforme.showSaveDialog(Marco1.this);

				if(valorRetornado==elegirArchivoInforme.APPROVE_OPTION) {
					generarHtml();
				}
			}
		} // end ActionEvent

            /**
             * Image files are named from the chosen path plus a suffix: 0 for an evaluated
             * tableaux (pInterp present) and 1 for a checked one. The IMG tags written below refer
             * to those same suffixes with ".jpg".
             */
            private void generarHtml() {
                      final int EVALUAR_TABLEAUX = 0;
                      final int COMPROBAR_TABLEAUX = 1;

                      // Obtengo la ruta completa donde se va a guardar el documento.
                      String rutaCompleta = elegirArchivoInforme.getSelectedFile().getAbsolutePath();

                      // Obtengo el enunciado para poder insertar en el html su titulo.
                      Enunciado enunciado = problema.abrir(ele);
                      String titulo = enunciado.leerTitulo();

                      // Internal frames are scanned to find the tableaux panel that will produce
                      // the report image.
                      JInternalFrame[] ventanas = desktop.getAllFrames();

                      /*
                      Creo los archivos de las imagenes. Comprueba cada panel si hubo calificacion o comprobacion
                      y le pide al panel Tableaux que cree la imagen para facilitar la utilizacion posterior del
                      Informe.
                      */
						for(int i = 0; i < 3 && i < ventanas.length; i++) {
							// Only the first three internal frames are inspected. The tableaux
							// frame is recognised by its title "Tableaux", so renaming that frame
							// would stop any image being created.
							JInternalFrame ventana = ventanas[i];
                            if(ventana.getTitle().equals("Tableaux")) {
								PanelTableaux panFrameTableaux = (PanelTableaux)ventana;

                                if(panFrameTableaux.pInterp != null) {
									panFrameTableaux.crearImagenParaInforme(rutaCompleta + EVALUAR_TABLEAUX);
								} else {
									panFrameTableaux.crearImagenParaInforme(rutaCompleta + COMPROBAR_TABLEAUX);
								}
                            }
                      }

                      /*
                      Creo y abro el documento en el que voy a escribir el Informe sobre el problema.
                      */
                      PrintWriter puntero = null;
                      try {
						java.io.File aFile;
						FileWriter aFileWriter;

						// Adds ".htm" unless the chosen name already ends with it. For example,
						// "informe" becomes "informe.htm", and "informe.html" becomes
						// "informe.html.htm".
						if(rutaCompleta.endsWith(".htm")==true) {
							aFile = new File(rutaCompleta);
							aFileWriter = new FileWriter(rutaCompleta, true);
                        } else {
							aFile = new File(rutaCompleta + ".htm");
							aFileWriter = new FileWriter(rutaCompleta + ".htm", true);
                        }

                        //Creamos un BufferedWriter con el FileWriter
                        BufferedWriter buffer = new BufferedWriter(aFileWriter);

                        //Creamos un objeto PrintWriter con el BufferedWriter
                        puntero = new PrintWriter(buffer);

                        // FileWriter was opened in append mode, so the file is truncated to zero
                        // length here before anything is written. Any earlier report at the same
                        // path is replaced, and the println calls below start at offset 0.
                        RandomAccessFile textFile = new RandomAccessFile(aFile, "rw");
                        textFile.seek(0);
                        textFile.setLength(0);
                        textFile.close();

                        puntero.println("<HTML><HEAD><TITLE>Enunciado</TITLE>");
                        puntero.println("</HEAD><BODY>");
                        puntero.println("<H1>Informe</H1><HR>");

                        puntero.println("<BR><BR><B>Autor: </B>" + autor);

                        String nivel = " ";
                        int niv = problema.leerNivel();
                        if(niv == PRINCIPIANTE) {nivel = "Principiante";}
                        if(niv == INTERMEDIO) {nivel = "Intermedio";}
                        if(niv == EXPERTO) {nivel = "Experto";}

                        puntero.println("<BR><B>Nivel: </B>" + nivel + "<BR><BR>");

                        puntero.println("<TABLE border=0><TBODY><TR>");

                        puntero.println("<TH align=left bgColor=#119977>" +
                        titulo +"</TH></TR><TR><TD>");

                        String textoEnunciado = enunciado.leerContexto();
                        puntero.println("<P>" + textoEnunciado + "</P>");

                        int cantHipotesis = enunciado.numHipotesis();
                        for(int i = 0; i < cantHipotesis; i++) {
							InformacionHipotesis ih = enunciado.leerHipotesis(i);
							puntero.println("<BR><B>(*) </B>" +
							ih.leerEnunciado());

							// leerResCorrecta is expected to be 1 to 4 and selects the matching
							// option. Any other value leaves a single space as the solution text.
							String resCorrecta = " ";
							int num = ih.leerResCorrecta();
							if(num == 1) {resCorrecta = ih.leerOpcion1();}
							if(num == 2) {resCorrecta = ih.leerOpcion2();}
							if(num == 3) {resCorrecta = ih.leerOpcion3();}
							if(num == 4) {resCorrecta = ih.leerOpcion4();}

							puntero.println("<B>Solución: </B>" + resCorrecta + "<BR>");
                        }

                        puntero.println("<BR><H3>Desarrollo</H3>");

						// The first image uses suffix 0, the one for an evaluated tableaux.
						puntero.println("<IMG " + "SRC=" + '"' + elegirArchivoInforme.getSelectedFile() +
										0 + ".jpg" + '"' + ">");

                        puntero.println("<BR><H3>Interpretaciones</H3>");

                        ArrayList vInterp = fuente.frame_tableaux.obtenerInterpretaciones();

                        for(int i = 0; i < vInterp.size(); i++){
							puntero.println(vInterp.get(i) + "<BR>");
                        }

                        String conclusion = fuente.frame_tableaux.obtenerConclusion();
						puntero.println("<BR><B>Conclusión: </B>" + conclusion + "<BR>");

                        puntero.println("<BR><H3>Comprobación incluyendo la conclusión negada</H3>");
                        puntero.println("<IMG " + "SRC=" + '"' + elegirArchivoInforme.getSelectedFile() +
                                      1 + ".jpg" + '"' + ">");
                        puntero.println("<BR></TD></TR></TBODY></TABLE></BODY></HTML>");

                            // Closing the PrintWriter flushes the BufferedWriter beneath it. An
                            // exception raised earlier leaves the report file with whatever was
                            // written before the failure, and the user is told; the writer is
                            // closed either way.
                            puntero.close();
                            // PrintWriter keeps its write errors to itself.
                            if (puntero.checkError())
                                throw new java.io.IOException(rutaCompleta);
                      } catch(Exception exc) {
                            JOptionPane.showMessageDialog(null, "No se ha podido generar el informe", "Error", JOptionPane.ERROR_MESSAGE);
                      } finally {
                            if (puntero != null) puntero.close();
                      }
            }
    } // end RealizarInforme

    private class CambiarZoom_ActionAdapter implements ActionListener {

    	CambiarZoom_ActionAdapter(){}

		public void actionPerformed(ActionEvent e) {
			// Items that are disabled are ignored even if an event arrives for them.
			if(((JMenuItem)e.getSource()).isEnabled()==true) {
				// 1: disminuir, 2: aumentar
				if(e.getSource()==menuZoomDisminuir) {
					frame_tableaux.cambiarZoom((byte)1);
				}
				if(e.getSource()==menuZoomAumentar) {
					frame_tableaux.cambiarZoom((byte)2);
				}
			}
		}
    }

    private class Imprimir_ActionAdapter implements ActionListener {

    	Imprimir_ActionAdapter(){}

		public void actionPerformed(ActionEvent e) {
	  		frame_tableaux.imprimir();
		}
    }

    private class Exportar_ActionAdapter implements ActionListener {

    	Exportar_ActionAdapter(){}

		public void actionPerformed(ActionEvent e) {
	  		frame_tableaux.exportar();
		}
    }

	private class Inicio_ActionAdapter implements ActionListener {
		Inicio_ActionAdapter(){}

		public void actionPerformed(ActionEvent e) {
			// Returns to the presentation page, the first card added. The workspace panels stay in
			// the container.
			menuArchivoInicio.setEnabled(false);
			menuArchivoGuardar.setEnabled(false);
			menuArchivoGuardarComo.setEnabled(false);
		    ((CardLayout)cards.getLayout()).first(cards);
		}
	}
    
    private class Contenidos_ActionAdapter implements ActionListener {
    	Marco1 padre;

    	Contenidos_ActionAdapter(Marco1 padre){this.padre=padre;}

		public void actionPerformed(ActionEvent e) {
			new Ayuda(padre);
		}
	}

}
