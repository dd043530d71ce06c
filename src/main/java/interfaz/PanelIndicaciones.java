package interfaz;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class PanelIndicaciones
	extends JInternalFrame
	implements HyperlinkListener {
	
	// TIPOS DE ORDENES
	
	private static final int PASO1 = 1;
	
	private static final int PASO2 = 2;
	
	private static final int PASO3 = 3;
	
	private static final int PASO4 = 4;
	
	private static final int PASO5 = 5;
	
	// TIPOS DE PROBLEMAS
	
	// Test de la satisfactibilidad
	private static final int SATISF = 0;
	
	// Test de consecuencia independiente
	private static final int CONSEC = 1;
	
	// Clasificacion de formulas
	private static final int CLASIF = 2;
	
	// Hallar conclusion
	private static final int HALLAR = 3;
	
	// Indican si se debe cerrar este menu o bloquearlo
	
	private static final int CERRAR_MENU_INDICACIONES = 3;
	
	// Referencias a otros elementos de la ventana
	
	private JButton MeRindo = new JButton("Me rindo!");
	
	MarcoPrincipal padre;
	
	// Ordenes recibidas
	
	private int orden;
	
	private JEditorPane jep;
	
	private JPanel cards = new JPanel();
	
	private int opcion;
	
	private JComboBox lista;
	
	public PanelIndicaciones(MarcoPrincipal padre) {
		super("Indicaciones", false, true, false, true);
		try{
		this.padre=padre;
		jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public PanelIndicaciones(MarcoPrincipal padre,
		int orden) {
		super("Indicaciones", true, true, true, true);
		this.orden = orden;
		try{
		this.padre=padre;	
		jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jbInit()
		throws Exception {
		// Ruta donde están las imágenes del programa
		
		String rutaImagenes =
			System.getProperty("user.dir") + "/imagenes/";
		
		Dimension d=padre.getSize();
			
		// Sizes the frame from the parent's dimensions. For a 1200x800 parent this gives
		// setSize(266, 400) and location (900, 355), so the parent must already have its size when
		// this runs.
		this.setSize(d.height/3,d.width/3);
		this.setLocation(3*(d.width/4),(d.height/2)-45);
				
		cards.setLayout(new CardLayout());
		
		// La ventana va a contener un panel para
		// ofrecer una lista de tipos de problemas y
		// otro panel para dar las indicaciones
		// específicas de cada problema. Debemos usar un
		// layout que maneje varios paneles... y el
		// CardLayout es ideal para ello.
		
		this.setContentPane(cards);
		
		// 1.Primero tenemos el panel que nos debe
		// ofrecer una lista con los tipos de problemas
		// que podemos plantear
		
		JPanel panelLista = new JPanel();
		// The "Lista" card holds the combo at the top and a picture below it.
		panelLista.setLayout(new BorderLayout());
		
		JPanel panelSeleccion = new JPanel();
		
		String[] tiposProblemas= new String[5];
		
		// Index 0 is a blank entry, so each problem type sits at its constant + 1.
		tiposProblemas[0]=" ";
		
		tiposProblemas[1]="Satisf/Insatisf";
		tiposProblemas[2]="Consec/Indep";		
		tiposProblemas[3]="Clasif. de fórmulas";		
		tiposProblemas[4]="Hallar conclusión";
		
		lista = new JComboBox(tiposProblemas);
		
		lista.setEditable(false);
		lista.setSelectedIndex(0);
		lista.setAlignmentX(Component.LEFT_ALIGNMENT);
		lista.addActionListener(new Combo_actionAdapter());
		
		panelSeleccion.add(lista);
		
		
		
		panelLista.add(panelSeleccion,
			BorderLayout.NORTH);
		
		ImageIcon im =
			new ImageIcon(
				(rutaImagenes + "elegir.jpg"));
		
		JLabel imagenLista = new JLabel(im);
		
		panelLista.add(imagenLista,
			BorderLayout.CENTER);
					
		// Añadimos el panel con la lista de
		// opciones a las distintas cartas
		cards.add("Lista", panelLista);
		
		// 2. Ahora debemos crear otro panel que
		// contenga un texto HTML con indicaciones
		// y un botón para que nos indique que no
		// sabemos hacerlo.
		
		JPanel panelIndicaciones = new JPanel();
		
		panelIndicaciones.setLayout(
			new BorderLayout());
		
		JPanel panelBoton = new JPanel();
		panelBoton.setLayout(new FlowLayout());
		
		// Stays disabled until setOrden receives step 2 or higher.
		MeRindo.setEnabled(false);
		MeRindo.addActionListener(new MeRindo_actionAdapter(padre));
		panelBoton.add(MeRindo);
		
		panelIndicaciones.add(
			panelBoton,
			BorderLayout.SOUTH);
		
		// If paso00.htm is missing, the card is still built, without a page until setOrden loads
		// the page of a step.
		jep = new JEditorPane();
		try {
			jep.setPage(
				new URL(
					"file:"
						+ rutaImagenes
						+ "paso00.htm"));
		} catch (java.io.IOException e) {}
		jep.addHyperlinkListener(this);
		jep.setEditable(false);
		
		JScrollPane jsp = new JScrollPane(jep);
		
		// This reads the size set above, so it must come after setSize. The scroll area gets 70%
		// of the frame height, and the division happens first: a height of 266 gives 26*7 = 182.
		Dimension desktopSize = this.getSize();
		jsp.setPreferredSize(
			new Dimension(
				desktopSize.width,(desktopSize.height /10)*7));
		jsp.setVerticalScrollBarPolicy(
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jsp.setHorizontalScrollBarPolicy(
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		panelIndicaciones.add(
			jsp,
			BorderLayout.NORTH);
		
		cards.add("Indicaciones", panelIndicaciones);
		
		// Mostramos la primera tarjeta del
		// CardLayout que contiene una lista con los
		// tipos de problemas que se pueden plantear.
		
		((CardLayout)cards.getLayout()).show(
			cards,
			"Lista");
		
		
		this.setVisible(true);
		// The listener below hides the frame instead of disposing it, so it can be shown again,
		// and it tells the parent to update the menu.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent i) {
				padre.cambiarMenuVer(CERRAR_MENU_INDICACIONES, false);
				setVisible(false);
			}
		});
	}
	
	/**
	 * Loads the page for the given step. Load errors are ignored and the previous page stays.
	 * Values outside PASO1..PASO5 are stored but change nothing.
	 */
	public void setOrden(int orden) {
		
		String rutaImagenes =
			System.getProperty("user.dir") + "/imagenes/";
		
		this.orden = orden;
		
		switch (this.orden) {
			
			// Step 1 leaves the "Me rindo!" button as it is; steps 2 to 5 enable it.
			case PASO1 :
				
				try {
					jep.setPage(
						new URL(
							"file:"
								+ rutaImagenes
								+ "paso00.htm"));
				} catch (Exception e) {
				}
				
				break;
				
			case PASO2 :
				
				MeRindo.setEnabled(true);
				
				try {
					jep.setPage(
						new URL(
							"file:"
								+ rutaImagenes
								+ "paso02.htm"));
				} catch (Exception e) {
				}
				
				break;
				
			case PASO3 :
				
				MeRindo.setEnabled(true);
				
				try {
					jep.setPage(
						new URL(
							"file:"
								+ rutaImagenes
								+ "paso03.htm"));
				} catch (Exception e) {
				}
				
				break;
				
			case PASO4 :
				
				MeRindo.setEnabled(true);
				
				try {
					jep.setPage(
						new URL(
							"file:"
								+ rutaImagenes
								+ "paso04.htm"));
				} catch (Exception e) {
				}
				
				break;
				
			case PASO5 :
				
				MeRindo.setEnabled(true);
				
				try {
					jep.setPage(
						new URL(
							"file:"
								+ rutaImagenes
								+ "paso05.html"));
				} catch (Exception e) {
				}
				
				break;
				
			default :
		}
	}
	
	// Desactiva el boton me rindo
	
	public void desactivarMeRindo() {
		
		MeRindo.setEnabled(false);
		
	}
	
	// Guarda el tipo de problema y lo selecciona
	// en la lista
	
	public void escribirTipoProblema(int opcion) {
		this.opcion = opcion;
		// opcion must be 0..3 to land on a real entry. Changing the selection fires the combo
		// listener, which loads that problem's page, switches cards and enables the parent's
		// buttons.
		lista.setSelectedIndex(this.opcion+1);
	}
	
	public int leerTipoProblema() {
		return opcion;
	}
	
	// Para que funcionen los enlaces del panel de
	// indicaciones
	
	public void hyperlinkUpdate(HyperlinkEvent
		e) {
		try {
			
			// Only clicks are followed, not hover enter or exit events.
			if (e.getEventType()
				!= HyperlinkEvent.EventType.ACTIVATED)
				return;
			// Frame-targeted links are handed to the document so only the target frame reloads. A
			// plain link replaces the whole page. Errors are ignored and the current page stays.
			if (!(e instanceof HTMLFrameHyperlinkEvent)) {
				jep.setPage(e.getURL());
			} else {
				HTMLFrameHyperlinkEvent evt =
					(HTMLFrameHyperlinkEvent) e;
				HTMLDocument doc =
					(HTMLDocument) jep.getDocument();
				doc.processHTMLFrameHyperlinkEvent(
					evt);
				
			}
		} catch (Exception zippo) {
		}
	}
	
	class Combo_actionAdapter
		implements ActionListener {
		
		
		public void actionPerformed(
			ActionEvent e) {
			
			String rutaImagenes =
			System.getProperty("user.dir") + "/imagenes/";
			
			// The blank entry at index 0 falls into default, which leaves opcion and the visible
			// card unchanged.
			switch (((JComboBox) e.getSource()).getSelectedIndex()) {
				case SATISF + 1 :
					opcion = PanelIndicaciones.SATISF;

					
					// Panel-> Panel de indicaciones
					// Muestra las instrucciones para cada
					// problema
					
					// Página web con instrucciones
					// específicas de cada problema
					 try {
						 jep.setPage(
								 new URL(
										 "file:"
												 + rutaImagenes
												 + "IndicacionesSatisf.htm"));
								 } catch (Exception h) {
								 }
					 
					 ((CardLayout)cards.getLayout()).show(
							 cards, "Indicaciones");
					 padre.activarBotonesPanelHipotesis(opcion);
					 break;
					
					
				case CONSEC + 1 :
					opcion = PanelIndicaciones.CONSEC;
					
					// Página web con instrucciones
					// específicas de cada problema
					 try {
						 jep.setPage(
								 new URL(
										 "file:"
												 + rutaImagenes
												 + "IndicacionesConsec.htm"));
								 } catch (Exception h) {
								 }
								 ((CardLayout)cards.getLayout()).show(
										 cards, "Indicaciones");
					 padre.activarBotonesPanelHipotesis(opcion);
					 break;
					
				case CLASIF + 1 :
					opcion = PanelIndicaciones.CLASIF;
					 
					// Página web con instrucciones
					// específicas de cada problema
					 try {
						 jep.setPage(
								 new URL(
										 "file:"
												 + rutaImagenes
												 + "IndicacionesClasif.htm"));
								 } catch (Exception h) {
								 }
								 ((CardLayout)cards.getLayout()).show(
										 cards, "Indicaciones");
					 padre.activarBotonesPanelHipotesis(opcion);
					 break;
					
				case HALLAR + 1:
					opcion = PanelIndicaciones.HALLAR;
					 
					// Página web con instrucciones
					// específicas de cada problema
					 try {
						 jep.setPage(
								 new URL(
										 "file:"
												 + rutaImagenes
												 + "IndicacionesHallar.htm"));
								 } catch (Exception h) {
								 }
								 ((CardLayout)cards.getLayout()).show(
										 cards, "Indicaciones");
					 padre.activarBotonesPanelHipotesis(opcion);
					 break;

				default :
					
			}
		}
	}
	
}
