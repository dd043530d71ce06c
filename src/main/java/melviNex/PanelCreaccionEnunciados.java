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
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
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

import org.jdom.output.XMLOutputter;

/**
 * <p>Título: Enunciados</p>
 * <p>Descripción: Muestra un JDialog en el que se creará o se editará un enunciado. Al editar un fichero, hay que indicar si se va a proceder únicamente a leerlo o también a modificarlo.</p>
 */

public class PanelCreaccionEnunciados extends JDialog {
	/** marco principal de la aplicación **/
	private MarcoPrincipal padre;
	/** título del JDialog **/
	private String titulo;
	/** título del Problema relativo al enunciado **/
	private String tituloProblema;
	/** enunciado del Problema relativo al enunciado **/
	private String enunciadoProblema;
	/** ruta donde se guardará el enunciado **/
	private String rutaAux;
	/** archivo seleccionado **/
	private JFileChooser elegirArchivo;
	/** modelo de la lista de Hipotesis **/
	private DefaultListModel modelo = new DefaultListModel();
	/** modelo de los nombres de las Hipotesis **/
	private DefaultListModel modeloNombres = new DefaultListModel();
	/** lista que contiene las hipotesis **/
	private JList lista;
	/** número de hipotesis creadas **/
	private int numHipotesis = 0;
	/** campo donde se introducirá el título **/
	private JTextField campoTitulo = new JTextField();
	/** panel del enunciado del problema **/
	private JEditorPane pEnunciado = new JEditorPane();
	/** botones para Guardar, Guardar Como, Cancelar el Enunciado **/
	private JButton Guardar = new JButton("Guardar"), GuardarComo = new JButton("Guardar Como"),
			Cancelar = new JButton("Cancelar");
	JButton Añadir = new JButton(), Editar = new JButton(), Borrar = new JButton(), Limpiar = new JButton(),
			Mostrar = new JButton();
	/**
	 * Set by any edit to the title, text or hypothesis list, and cleared after a successful save.
	 * Closing the window asks to save only when it is true.
	 */
	boolean modificado = false;
	/**
	 * Holds the text "true" or "false"; it is compared as a string throughout.
	 */
	private String protegido = "false";

	/**
	 * Constructor de la clase
	 * @param padre MarcoPrincipal que ha lanzado la petición de creación de enunciado
	 * @param titulo es el tíulo del JDialog.
	 */
	public PanelCreaccionEnunciados(MarcoPrincipal padre, String titulo) {
		super(padre, titulo, true);
		this.padre = padre;
		this.titulo = titulo;
		inicio();
	}

	/**
	 * Constructor alternativo usado para editar un archivo
	 * @param padre MarcoPrincipal que ha solicitado la creación o edición
	 * @param titulo es el tíulo del JDialog
	 * @param rutaAux es la ruta del archivo
	 * @param enunciado es el enunciado del Problema
	 * @param protegido "true" si el enunciado sólo se puede leer
	 */
	public PanelCreaccionEnunciados(MarcoPrincipal padre, String titulo, String rutaAux, Enunciado enunciado,
			String protegido) {
		super(padre, titulo, true);
		this.padre = padre;
		this.titulo = titulo;
		modificado = false;
		this.rutaAux = rutaAux;
		this.protegido = protegido;
		// protegido must be "true" or "false", never null. Editar stays enabled here so hypotheses
		// can still be opened; protegido is passed on to the hypothesis dialog.
		if (protegido.equals("true")) {
			campoTitulo.setEnabled(false);
			pEnunciado.setEnabled(false);
			Añadir.setEnabled(false);
			Borrar.setEnabled(false);
			Limpiar.setEnabled(false);
			Guardar.setEnabled(false);
		}

		campoTitulo.setText(enunciado.leerTitulo());
		pEnunciado.setText(enunciado.leerContexto());
		// procedemos a recargar las hipotesis desde el enunciado
		for (int i = 0; i < enunciado.numHipotesis(); ++i) {
			// Labels for loaded hypotheses are numbered from 1 by position, e.g. the third gets
			// "<<hipotesis 3>>".
			String s = "<<hipotesis " + (i + 1) + ">>       ";
			modeloNombres.addElement(s);
			modelo.addElement(enunciado.leerHipotesis(i));
		}
		// Text and hypotheses are loaded before inicio() registers the text and list listeners.
		// Because of that order, loading alone does not set modificado.
		inicio();
	}

	/**
	 * Only builds the JDialog, for the older copy CreaccionEnunciados, which lays out its own window.
	 */
	protected PanelCreaccionEnunciados(MarcoPrincipal padre, String titulo, boolean modal) {
		super(padre, titulo, modal);
	}

	/** Inicio de la interfaz gráfica */
	private void inicio() {
		setSize(600, 450);
		Dimension d = padre.getSize();
		// Offsets the dialog by a ninth of the parent's size in screen coordinates. A 900x675
		// parent gives (100, 75).
		setLocation(d.width / 9, d.height / 9);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// The dialog closes whatever the answer, since preguntar_salvar only saves or not
				// and its result is not used.
				if (modificado) {
					preguntar_salvar();
				}
			}
		});

		JPanel p1, p2, p3, p4;

		// editor de título del enunciado
		p1 = new JPanel();
		p1.setLayout(new BorderLayout());

		JPanel titulo = new JPanel();
		titulo.add(new JLabel("Título"));
		p1.add(titulo, BorderLayout.NORTH);
		p1.add(new JPanel(), BorderLayout.EAST);
		p1.add(new JPanel(), BorderLayout.WEST);
		p1.add(campoTitulo, BorderLayout.CENTER);
		getContentPane().add(p1, BorderLayout.NORTH);

		// editor del enunciado del Problema (sin las hipótesis)
		p2 = new JPanel();
		p2.setLayout(new BorderLayout());

		JPanel enunciado = new JPanel();
		enunciado.add(new JLabel("Introduzca el enunciado de su problema (no incluya las hipotesis)"));
		p2.add(enunciado, BorderLayout.NORTH);

		// incluimos barras de scroll
		JScrollPane listaETsp = new JScrollPane(pEnunciado);
		listaETsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		listaETsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		p2.add(listaETsp, BorderLayout.CENTER);

		getContentPane().add(p2, BorderLayout.CENTER);

		// control para detectar cualquier modificación en el título y en el enunciado: solo un
		// cambio del texto cuenta, no un clic ni un movimiento del cursor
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
		campoTitulo.getDocument().addDocumentListener(cambioTexto);
		pEnunciado.getDocument().addDocumentListener(cambioTexto);

		// control para detectar cualquier cambio en el número de hipótesis
		modelo.addListDataListener(new ListDataListener() {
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

		p4 = new JPanel();
		p4.setLayout(new BorderLayout());

		// zona destinada a las hipótesis
		JPanel zonaHip = new JPanel();
		zonaHip.add(new JLabel("Hipótesis"));
		p4.add(zonaHip, BorderLayout.NORTH);

		// zona de botones relativos a las Hipotesis
		JPanel p6 = new JPanel();

		JPanel p7 = new JPanel();

		p7.setLayout(new BoxLayout(p7, BoxLayout.Y_AXIS));

		Añadir.setText("Añadir   ");
		Añadir.addMouseListener(new Añadir_mouseAdapter(this, this));
		p7.add(Añadir);

		Editar.setText("Editar    ");
		Editar.addMouseListener(new Editar_mouseAdapter(this, this));
		// Editar, Borrar and Limpiar start disabled when there are no hypotheses to act on.
		if (modelo.getSize() == 0)
			Editar.setEnabled(false);
		p7.add(Editar);

		Borrar.setText("Borrar   ");
		Borrar.addMouseListener(new Borrar_mouseAdapter(this, this));
		if (modelo.getSize() == 0)
			Borrar.setEnabled(false);
		p7.add(Borrar);

		Limpiar.setText("Limpiar ");
		if (modelo.getSize() == 0)
			Limpiar.setEnabled(false);
		Limpiar.addMouseListener(new Limpiar_mouseAdapter(this, this));
		p7.add(Limpiar);

		// The list shows modeloNombres, while modelo holds the InformacionHipotesis objects. Index
		// i in one must always match index i in the other; every add and remove touches both.
		lista = new JList(modeloNombres);
		JScrollPane listaETsp2 = new JScrollPane(lista);
		listaETsp2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		listaETsp2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		JPanel zonaAux = new JPanel();
		zonaAux.setLayout(new BorderLayout());
		zonaAux.add(new JPanel(), BorderLayout.NORTH);
		zonaAux.add(listaETsp2, BorderLayout.CENTER);
		zonaAux.add(p7, BorderLayout.EAST);

		p6.add(zonaAux, BorderLayout.CENTER);

		p4.add(p6, BorderLayout.CENTER);

		// botonera
		JPanel p9 = new JPanel();
		p9.setLayout(new FlowLayout());
		p9.add(Guardar);
		Guardar.addMouseListener(new Guardar_mouseAdapter(this, this));
		p9.add(GuardarComo);
		GuardarComo.addMouseListener(new GuardarComo_mouseAdapter(this, this));
		p9.add(Cancelar);
		Cancelar.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// hide() does not fire windowClosing, so Cancelar discards changes without asking.
				hide();
			}
		});

		p4.add(p9, BorderLayout.SOUTH);

		getContentPane().add(p4, BorderLayout.SOUTH);

		// paneles vacíos a los lados
		p3 = new JPanel();
		getContentPane().add(p3, BorderLayout.WEST);

		p3 = new JPanel();
		getContentPane().add(p3, BorderLayout.EAST);

		// The dialog is modal, so this call blocks until it is hidden. Everything a constructor
		// must set has to happen before inicio() is called.
		setVisible(true);
	}

	//GuardarComo
	private class GuardarComo_mouseAdapter extends MouseAdapter {
		PanelCreaccionEnunciados padre;

		public GuardarComo_mouseAdapter(PanelCreaccionEnunciados adaptee, PanelCreaccionEnunciados padre) {
			this.padre = padre;
		}

		public void mousePressed(MouseEvent e) {
			String enunciadoS, tituloS;
			tituloS = campoTitulo.getText();
			enunciadoS = pEnunciado.getText();
			// Saving requires a title, a text and at least one hypothesis.
			if (tituloS.equals("") || enunciadoS.equals("") || modelo.getSize() == 0)
				JOptionPane.showMessageDialog(null, "Debe rellenar todos los campos e incluir al menos una hipótesis",
						"Error", JOptionPane.ERROR_MESSAGE);
			else {
				try {
					if (elegirArchivo == null) {
						elegirArchivo = new JFileChooser();
						elegirArchivo.setFileFilter(new FiltroProblemas());
						elegirArchivo.setAcceptAllFileFilterUsed(false);
						elegirArchivo.setDialogTitle("Guardar enunciado");
						elegirArchivo.setApproveButtonToolTipText("Guardar el enunciado seleccionado");
						elegirArchivo.setApproveButtonText("Aceptar");
					}
					int returnVal = elegirArchivo.showOpenDialog(padre);
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						String ruta = elegirArchivo.getSelectedFile().getAbsolutePath();
						String anterior = rutaAux;
						// Appends the .mafia extension only when the chosen name lacks it, so
						// "examen" and "examen.mafia" both save to "examen.mafia".
						if (!ruta.endsWith(".mafia"))
							rutaAux = ruta + ".mafia";
						else
							rutaAux = ruta;
						File verificar = new File(rutaAux);
						if (verificar.exists() && protegido.equals("false")) {
							// Declined, the file saved to stays the one it was.
							if (JOptionPane.showConfirmDialog(null,
									"Ya existe ese archivo con ese nombre¿desea reemplazarlo?", "Aviso",
									JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
								rutaAux = anterior;
								return;
							}
							guardar();
						} else if (verificar.exists() && protegido.equals("true")) {
							if (JOptionPane.showConfirmDialog(null,
									"No puede modificar el fichero original, elija otro nombre.", "Aviso",
									JOptionPane.OK_CANCEL_OPTION) != JOptionPane.CANCEL_OPTION) {
								mousePressed(e);
							}
						} else {
							guardar();
						}

					}
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Método que muestra un aviso si el fichero ha sido modificado
	 * @return false
	 */
	public boolean preguntar_salvar() {
		// A read-only enunciado never offers to save. Every path of this method returns false.
		if (protegido.equals("true"))
			return false;
		else {
			Object[] Opciones = { "Sí", "No" };
			int valor = JOptionPane.showOptionDialog(this, "¿Desea guardar cambios? ", "Pregunta",
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, Opciones, Opciones[0]);

			if (valor == JOptionPane.YES_OPTION)
			{
				// There is no path yet, so the same chooser and .mafia rule as Guardar Como are
				// used.
				if (rutaAux == null) {
					if (elegirArchivo == null) {
						elegirArchivo = new JFileChooser();
						elegirArchivo.setFileFilter(new FiltroProblemas());
						elegirArchivo.setAcceptAllFileFilterUsed(false);
						elegirArchivo.setDialogTitle("Guardar enunciado");
						elegirArchivo.setApproveButtonToolTipText("Guardar el enunciado seleccionado");
						elegirArchivo.setApproveButtonText("Aceptar");
					}
					int returnVal = elegirArchivo.showOpenDialog(this);
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						String ruta = elegirArchivo.getSelectedFile().getAbsolutePath();
						if (!ruta.endsWith(".mafia"))
							rutaAux = ruta + ".mafia";
						else
							rutaAux = ruta;
						File verificar = new File(rutaAux);
						if (verificar.exists()) {
							if (JOptionPane.showConfirmDialog(null,
									"Ya existe ese archivo con ese nombre¿desea reemplazarlo?", "Aviso",
									JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
								rutaAux = null;
								return false;
							}
							else
								guardar();
						} else {
							guardar();
						}
					}

					return false;
				} else {
					guardar();
					return false;
				}
			} else
				return false;

		}
	}

	//Guardar
	private class Guardar_mouseAdapter extends MouseAdapter {
		PanelCreaccionEnunciados padre;

		public Guardar_mouseAdapter(PanelCreaccionEnunciados adaptee, PanelCreaccionEnunciados padre) {
			this.padre = padre;
		}

		public void mousePressed(MouseEvent e) {
			// A disabled button does nothing, as in the interfaz adapters.
			if (!((JButton) e.getSource()).isEnabled())
				return;
			String enunciadoS, tituloS;
			tituloS = campoTitulo.getText();
			enunciadoS = pEnunciado.getText();
			if (tituloS.equals("") || enunciadoS.equals("") || modelo.getSize() == 0)
				JOptionPane.showMessageDialog(null, "Debe rellenar todos los campos e incluir al menos una hipótesis",
						"Error", JOptionPane.ERROR_MESSAGE);
			else {
				try {
					// A path is asked for only on the first save; afterwards Guardar writes
					// straight to rutaAux.
					if (rutaAux == null) {
						if (elegirArchivo == null) {
							elegirArchivo = new JFileChooser();
							elegirArchivo.setFileFilter(new FiltroProblemas());
							elegirArchivo.setAcceptAllFileFilterUsed(false);
							elegirArchivo.setDialogTitle("Guardar enunciado");
							elegirArchivo.setApproveButtonToolTipText("Guardar el enunciado seleccionado");
							elegirArchivo.setApproveButtonText("Aceptar");
						}
						int returnVal = elegirArchivo.showOpenDialog(padre);
						if (returnVal == JFileChooser.APPROVE_OPTION) {
							String ruta = elegirArchivo.getSelectedFile().getAbsolutePath();
							if (!ruta.endsWith(".mafia"))
								rutaAux = ruta + ".mafia";
							else
								rutaAux = ruta;
							File verificar = new File(rutaAux);
							if (verificar.exists()) {
								if (JOptionPane.showConfirmDialog(null,
										"Ya existe ese archivo con ese nombre¿desea reemplazarlo?", "Aviso",
										JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
									// No file is chosen yet: the next Guardar asks again.
									rutaAux = null;
									return;
								} else {
									guardar();
								}
							} else {
								guardar();
							}
						}
					}
				} catch (Exception ex) {
				}
				// With the chooser cancelled there is no file to write.
				if (rutaAux != null)
					guardar();
			}
		}
	}

	private void guardar() {
		InformacionHipotesis aux;
		Enunciado nuevo = new Enunciado();
		try {
			File verificar = new File(rutaAux);
			RandomAccessFile aleatorio = new RandomAccessFile(verificar, "rw");
			// Truncates any existing file to zero length before writing. The writer below
			// opens in append mode, so without this step a re-save would add a second document
			// after the old one.
			aleatorio.seek(0);
			aleatorio.setLength(0);
			aleatorio.close();

			OutputStreamWriter s = new OutputStreamWriter(new FileOutputStream(rutaAux, true), "ISO-8859-1");
			BufferedWriter fw = new BufferedWriter(s);
			PrintWriter salida = new PrintWriter(fw);

			if (verificar.exists()) {
				fw.flush();
			}

			salida.flush();
			salida.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\"?>");
			salida.println("<!DOCTYPE problema[");
			salida.println("<!ELEMENT problema (titulo, enunciado, hipotesis*, protegido)>");
			salida.println("<!ELEMENT titulo (#PCDATA)>");
			salida.println("<!ELEMENT enunciado (#PCDATA)>");
			salida.println("<!ELEMENT hipotesis (descripcion, opcion*)>");
			salida.println("<!ELEMENT descripcion (#PCDATA)>");
			salida.println("<!ELEMENT opcion (#PCDATA)>");
			salida.println("<!ELEMENT protegido (#PCDATA)>");
			salida.println("<!ATTLIST opcion verdadero (true| false) \"false\">]>");
			salida.println("<problema>");
			// Always written as false, so a file saved from a read-only enunciado (via Guardar
			// Como under a new name) becomes editable.
			salida.println("<protegido>false</protegido>");
			// The texts are written with "&", "<" and ">" escaped, so that any text reads back.
			salida.println("<titulo>" + textoXml(campoTitulo.getText()) + "</titulo>");
			salida.println("<enunciado>" + textoXml(pEnunciado.getText()) + "</enunciado>");
			nuevo.guardarTitulo(campoTitulo.getText());
			nuevo.guardarContexto(pEnunciado.getText());
			for (int i = 0; i < modelo.getSize(); ++i) {
				aux = ((InformacionHipotesis) (modelo.elementAt(i)));
				nuevo.guardarHipotesis(aux);
				salida.println("<hipotesis>");
				salida.println("<descripcion>" + textoXml(aux.enunciado) + "</descripcion>");
				String opcion1 = aux.opcion1;
				System.out.println(opcion1);
				// Options go through reemplazarDobleImplicacion because a '<' inside element text
				// would be read as the start of a tag. "p<->q" is written as "p=q".
				opcion1 = reemplazarDobleImplicacion(opcion1);
				// opCorrecta selects which of the four options gets verdadero="true". Any value
				// outside 1 to 4 leaves all four unmarked, which the DTD default reads as false.
				if (aux.opCorrecta == 1)
					salida.println("<opcion verdadero=\"true\">" + opcion1 + "</opcion>");
				else
					salida.println("<opcion>" + opcion1 + "</opcion>");
				String opcion2 = reemplazarDobleImplicacion(aux.opcion2);
				if (aux.opCorrecta == 2)
					salida.println("<opcion verdadero=\"true\">" + opcion2 + "</opcion>");
				else
					salida.println("<opcion>" + opcion2 + "</opcion>");

				String opcion3 = reemplazarDobleImplicacion(aux.opcion3);
				if (aux.opCorrecta == 3)
					salida.println("<opcion verdadero=\"true\">" + opcion3 + "</opcion>");
				else
					salida.println("<opcion>" + opcion3 + "</opcion>");
				String opcion4 = reemplazarDobleImplicacion(aux.opcion4);
				if (aux.opCorrecta == 4)
					salida.println("<opcion verdadero=\"true\">" + opcion4 + "</opcion>");
				else
					salida.println("<opcion>" + opcion4 + "</opcion>");
				salida.println("</hipotesis>");
			}
			salida.println("</problema>");
			salida.close();
			// PrintWriter keeps its write errors to itself.
			if (salida.checkError())
				throw new IOException(rutaAux);
			// Cleared only after the whole file is written, so closing the window afterwards does
			// not ask to save again.
			modificado = false;
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, "No se ha podido guardar el enunciado", "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/** The text as XML element content: "&", "<" and ">" escaped. */
	static String textoXml(String texto) {
		return new XMLOutputter().escapeElementEntities(texto);
	}

	/**
	 * Método que añade una hipotesis a la colección de hipotesis
	 * @param dati la información correspondiente al enunciado de la hipotesis
	 */
	public void escribirListaHipotesis(InformacionHipotesis dati) {
		String nombre;
		// The number comes from the current size, not from a running counter: Borrar numbers the
		// rest again, so a new one always comes last.
		numHipotesis = modelo.getSize();
		numHipotesis++;
		nombre = "<<Hipotesis " + numHipotesis + ">>";
		modeloNombres.addElement(nombre);
		modelo.addElement(dati);
	}

	/**
	 * Método que sustituye una hipotesis de la colección de hipotesis
	 * @param dati información correspondiente al enunciado de la hipotesis
	 * @param pos indica la posición de la hipotesis
	 */
	public void escribirListaHipotesis(InformacionHipotesis dati, int pos) {

		// Only modelo is replaced; the label at pos stays the same. The remove and add also
		// trigger the list listener, which sets modificado.
		modelo.removeElementAt(pos);
		modelo.add(pos, dati);

	}

	/**
	 * Sustituye <-> por =
	 * @param cadena cadena a sustituir
	 * @return cadena sustituida
	 */
	private String reemplazarDobleImplicacion(String cadena) {
		String cadenaAux, cadenaAux1, cadenaAux2;
		int contador = 0;
		cadenaAux = cadena;
		try {

			// Every '<' and the two characters after it are replaced by one '='. For example,
			// "a<->b<->c" becomes "a=b=c". If a '<' sits in the last two positions, substring
			// throws and the string as rebuilt so far is returned.
			int tam = cadenaAux.length();
			do {
				contador = cadenaAux.indexOf('<', contador);
				if (contador != -1) {
					cadenaAux1 = cadenaAux.substring(0, contador);
					cadenaAux2 = cadenaAux.substring(contador + 3, tam);
					cadenaAux = cadenaAux1 + "=" + cadenaAux2;
					tam = cadenaAux.length();
					contador++;
				}
			} while ((contador < tam) && (contador != -1));
			return cadenaAux;
		} catch (IndexOutOfBoundsException ex) {
			return cadenaAux;
		}

	}

	/**
	 * Sustituye = por <->
	 * @param cadena cadena a sustituir
	 * @return cadena sustituida
	 */
	private String reemplazarIgual(String cadena) {
		String cadenaAux, cadenaAux1, cadenaAux2;
		int contador = 0;
		cadenaAux = cadena;
		try {
			// Every '=' becomes "<->"; "a=b" gives "a<->b". The search restarts one past the
			// inserted '<', which is never '=', so it moves on to the next original '='.
			int tam = cadenaAux.length();
			do {
				contador = cadenaAux.indexOf('=', contador);
				if (contador != -1) {
					cadenaAux1 = cadenaAux.substring(0, contador);
					cadenaAux2 = cadenaAux.substring(contador + 1, tam);
					cadenaAux = cadenaAux1 + "<->" + cadenaAux2;
					tam = cadenaAux.length();
					contador++;
				}
			} while ((contador < tam) && (contador != -1));
			return cadenaAux;
		} catch (IndexOutOfBoundsException ex) {
			return cadenaAux;
		}
	}

	//Añadir
	class Añadir_mouseAdapter extends MouseAdapter {
		PanelCreaccionEnunciados adaptee;

		public Añadir_mouseAdapter(PanelCreaccionEnunciados adaptee, PanelCreaccionEnunciados adaptee1) {
			// The second argument is stored and the first is ignored; callers pass this for both.
			adaptee = adaptee1;
			this.adaptee = adaptee;
		}

		public void mousePressed(MouseEvent e) {
			// A disabled button does nothing, as in the interfaz adapters.
			if (!((JButton) e.getSource()).isEnabled())
				return;
			DialogoEnunciadoHipotesis d = new DialogoEnunciadoHipotesis(adaptee, "Hipótesis", protegido);
			d.mostrarDialogo();
			Borrar.setEnabled(true);
			Editar.setEnabled(true);
			Limpiar.setEnabled(true);
		}
	}

	//Editar
	class Editar_mouseAdapter extends MouseAdapter {
		PanelCreaccionEnunciados adaptee;

		public Editar_mouseAdapter(PanelCreaccionEnunciados adaptee, PanelCreaccionEnunciados adaptee1) {
			adaptee = adaptee1;
			this.adaptee = adaptee;
		}

		public void mousePressed(MouseEvent e) {
			// A disabled button does nothing, as in the interfaz adapters.
			if (!((JButton) e.getSource()).isEnabled())
				return;
			int posiciones[] = lista.getSelectedIndices();
			if (posiciones.length == 0)
				JOptionPane.showMessageDialog(null, "No hay elementos seleccionados para borrar", "Error",
						JOptionPane.ERROR_MESSAGE);
			else {
				InformacionHipotesis aux = null;
				int lugar = 0;
				// Walks the selection from last to first, so it ends on the lowest selected index.
				// Only that hypothesis is opened for editing.
				for (int i = posiciones.length - 1; i >= 0; --i) {
					aux = ((InformacionHipotesis) (modelo.elementAt(posiciones[i])));
					lugar = posiciones[i];
				}
				DialogoEnunciadoHipotesis d = new DialogoEnunciadoHipotesis(adaptee, "Hipótesis", aux, lugar, protegido);
				d.mostrarDialogo();
			}
		}
	}

	//Borrar
	class Borrar_mouseAdapter extends MouseAdapter {
		PanelCreaccionEnunciados adaptee;

		public Borrar_mouseAdapter(PanelCreaccionEnunciados adaptee, PanelCreaccionEnunciados adaptee1) {
			adaptee = adaptee1;
			this.adaptee = adaptee;
		}

		public void mousePressed(MouseEvent e) {
			// A disabled button does nothing, as in the interfaz adapters.
			if (!((JButton) e.getSource()).isEnabled())
				return;
			int posiciones[] = lista.getSelectedIndices();
			if (posiciones.length == 0)
				JOptionPane.showMessageDialog(null, "No hay elementos seleccionados para borrar", "Error",
						JOptionPane.ERROR_MESSAGE);
			else {
				// Removes from the highest index down so lower indices stay valid. With [1, 3]
				// selected, removing 3 first leaves 1 pointing at the same element.
				for (int i = posiciones.length - 1; i >= 0; --i) {
					modelo.removeElementAt(posiciones[i]);
					modeloNombres.removeElementAt(posiciones[i]);
				}
				// The labels are numbered again by position, as escribirListaHipotesis numbers a new one.
				for (int i = 0; i < modeloNombres.getSize(); i++)
					modeloNombres.setElementAt("<<Hipotesis " + (i + 1) + ">>", i);
				// Once the list is empty, the buttons that need a hypothesis are disabled again.
				if (modelo.getSize() == 0) {
					Borrar.setEnabled(false);
					Editar.setEnabled(false);
					Limpiar.setEnabled(false);
				}
			}
		}
	}

	//Limpiar Lista
	class Limpiar_mouseAdapter extends MouseAdapter {
		PanelCreaccionEnunciados adaptee;

		public Limpiar_mouseAdapter(PanelCreaccionEnunciados adaptee, PanelCreaccionEnunciados adaptee1) {
			adaptee = adaptee1;
			this.adaptee = adaptee;
		}

		public void mousePressed(MouseEvent e) {
			// A disabled button does nothing, as in the interfaz adapters.
			if (!((JButton) e.getSource()).isEnabled())
				return;
			if (modelo.isEmpty())
				JOptionPane.showMessageDialog(null, "No existen hipótesis para borrar", "Error",
						JOptionPane.ERROR_MESSAGE);
			else {
				if (JOptionPane.showConfirmDialog(null, "¿Está seguro de que desea borrar todas las hipótesis?",
						"Mafia", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					// Both models are cleared together to keep labels and hypotheses aligned.
					modelo.clear();
					modeloNombres.clear();
					Borrar.setEnabled(false);
					Editar.setEnabled(false);
					Limpiar.setEnabled(false);
				}
			}
		}
	}

}
