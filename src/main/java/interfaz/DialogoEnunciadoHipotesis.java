package interfaz;

import melviNex.InformacionHipotesis;
import melviNex.PanelCreaccionEnunciados;

import sylaNia.Correccion;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/** Implementa un JDialog para la introducción o edición de una hipótesis a un ejercicio.  */

public class DialogoEnunciadoHipotesis extends JDialog
{
	private PanelCreaccionEnunciados padre;
	private JEditorPane pEnunciado=new JEditorPane();//Enunciado de la pregunta
	private boolean modificar=false;
	private boolean editando;//Indica si se están modificando los datos de una hipótesis o está introduciendo su primera pregunta.
	private int numHip;//El número de esta hipótesis en el tableaux. Se usa para localizarla en el panel principal cuando se producen modificaciones.
	/**
	 * Only the exact text "true" locks the fields. Any other value, including this default, leaves
	 * them editable. The value passed to the editing constructor must not be null.
	 */
	private String protegido="false";//Indica si el enunciado está protegido frente a cambios.

	JEditorPane hipotesis1=new JEditorPane();
	JTextField opcionHipotesis11=new JTextField(20);//opción para este extremal.
	JTextField opcionHipotesis12=new JTextField(20);//opción para este extremal.
	JTextField opcionHipotesis13=new JTextField(20);//opción para este extremal.
	JTextField opcionHipotesis14=new JTextField(20);//opción para este extremal.
	JCheckBox verdadero11=new JCheckBox("Opcion 1");//Selecciona la verdadera.
	JCheckBox verdadero12=new JCheckBox("Opcion 2");//Selecciona la verdadera.
	JCheckBox verdadero13=new JCheckBox("Opcion 3");//Selecciona la verdadera.
	JCheckBox verdadero14=new JCheckBox("Opcion 4");//Selecciona la verdadera.

	//El campo de texto en el que se introducirá el símbolo pulsado.
	JTextField campoAuxiliar=new JTextField();

	/** Constructor, en el caso de introducción de una nueva hipótesis.
 	* @param padre El panel contenedor donde tiene sus ancestros.
 	* @param titulo Titulo del dialogo
 	*/

	public DialogoEnunciadoHipotesis(PanelCreaccionEnunciados padre, String titulo, String protegido)
	{
		super(padre,titulo,true);
		this.padre=padre;
		editando=false;
		this.protegido=protegido;
	}

	/** Constructor, en el caso de la edición de una antigua hipótesis.
 	* @param padre El panel contenedor donde tiene sus ancestros.
 	* @param titulo Titulo del dialogo
 	* @param datosHipotesis Objeto con los datos de las hipótesis que se editan.
 	* @param numHip Número de esta hipótesis en el tableaux. Se usa para localizarla en el panel principal.
 	*/

	public DialogoEnunciadoHipotesis(PanelCreaccionEnunciados padre, String titulo, InformacionHipotesis datosHipotesis, int numHip, String protegido)
	{
		super(padre,titulo,true);//Modal
		this.padre=padre;
		editando=true;
		this.numHip=numHip;
		this.protegido=protegido;

		/*
		 * Si está protegido, no se permite modificar el enunciado ni las opciones.
		 */
		if(this.protegido.equals("true"))
		{
			// Only the editing constructor locks the fields, so a new hypothesis is always
			// editable. Locked fields still receive their text below, and Aceptar still validates
			// and saves them.
			pEnunciado.setEnabled(false);

			opcionHipotesis11.setEnabled(false);
			opcionHipotesis12.setEnabled(false);
			opcionHipotesis13.setEnabled(false);
			opcionHipotesis14.setEnabled(false);

			verdadero11.setEnabled(false);
			verdadero12.setEnabled(false);
			verdadero13.setEnabled(false);
			verdadero14.setEnabled(false);
		}

		pEnunciado.setText(datosHipotesis.enunciado);
		opcionHipotesis11.setText(datosHipotesis.opcion1);
		opcionHipotesis12.setText(datosHipotesis.opcion2);
		opcionHipotesis13.setText(datosHipotesis.opcion3);
		opcionHipotesis14.setText(datosHipotesis.opcion4);
		// A value from 1 to 4 checks that option. Any other value leaves every box unchecked, so
		// Aceptar will ask for a choice.
		if(datosHipotesis.opCorrecta==1)
			verdadero11.setSelected(true);
		if(datosHipotesis.opCorrecta==2)
			verdadero12.setSelected(true);
		if(datosHipotesis.opCorrecta==3)
			verdadero13.setSelected(true);
		if(datosHipotesis.opCorrecta==4)
			verdadero14.setSelected(true);
	}

	/**
	 * Muestra la ventana
	 */

	public void mostrarDialogo()
	{
		// Icons are read from an "imagenes" folder under the working directory, joined with
		// "/". If a file is not found there, the button is still added but shows no image.
		String ruta=System.getProperty("user.dir");
		ruta=ruta+"/imagenes/";

		//Lo coloco respecto a la ventana principal.
		setSize(500,350);
		// The dialog is placed by the parent's size, offset a quarter of its width and height. For
		// example, a parent of 800x600 puts it at (200,150).
		Dimension tamanoPadre=padre.getSize();
		setLocation(tamanoPadre.width/4,tamanoPadre.height/4);

		//Panel que contendrá al enunciado.
		JPanel panelPrincipal=new JPanel();
		panelPrincipal.setLayout(new BorderLayout());

		//Panel que muestra el título del panel.
		JPanel titulo=new JPanel();
		titulo.add(new JLabel("Texto"));
		panelPrincipal.add(titulo,BorderLayout.NORTH);
		JScrollPane paneScroll=new JScrollPane(pEnunciado);
		paneScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		paneScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		panelPrincipal.add(paneScroll,BorderLayout.CENTER);
		JPanel panelOeste=new JPanel();
		panelPrincipal.add(panelOeste,BorderLayout.WEST);
		JPanel panelEste=new JPanel();
		panelPrincipal.add(panelEste,BorderLayout.EAST);
		this.getContentPane().add(panelPrincipal,BorderLayout.CENTER);

		JPanel panelAlto=new JPanel();
		panelAlto.setLayout(new BoxLayout(panelAlto,BoxLayout.Y_AXIS));

		JButton negacion=new JButton();
		JButton conjuncion=new JButton();
		JButton disyuncion=new JButton();
		JButton condicional=new JButton();
		JButton bicondicional=new JButton();
		JButton parentesisAbierto=new JButton();
		JButton parentesisCerrado=new JButton();

		//Panel que contendrá a los botones de los símbolos.
		JPanel panelBotones=new JPanel();

		//Botón para añadir un paréntesis abierto.
		parentesisAbierto.setPreferredSize(new Dimension(17,25));
		parentesisAbierto.setIcon(new ImageIcon(ruta+"ParentesisAbierto.gif"));
		parentesisAbierto.addActionListener(new ParentesisAbierto_actionAdapter());
		panelBotones.add(parentesisAbierto);

		//Botón para añadir un paréntesis cerrado.
		parentesisCerrado.setPreferredSize(new Dimension(17,25));
		parentesisCerrado.setIcon(new ImageIcon(ruta+"ParentesisCerrado.gif"));
		parentesisCerrado.addActionListener(new ParentesisCerrado_actionAdapter());
		panelBotones.add(parentesisCerrado);

		//Botón para añadir una negación.
		negacion.setPreferredSize(new Dimension(32,25));
		negacion.setIcon(new ImageIcon(ruta+"Negacion.gif"));
		negacion.addActionListener(new Negacion_actionAdapter());
		panelBotones.add(negacion);

		//Botón para añadir una conjunción
		conjuncion.setPreferredSize(new Dimension(32,25));
		conjuncion.setIcon(new ImageIcon(ruta+"Conjuncion.gif"));
		conjuncion.addActionListener(new Conjuncion_actionAdapter());
		panelBotones.add(conjuncion);

		//Botón para añadir una disyuncion
		disyuncion.setPreferredSize(new Dimension(32,25));
		disyuncion.setIcon(new ImageIcon(ruta+"Disyuncion.gif"));
		disyuncion.addActionListener(new Disyuncion_actionAdapter());
		panelBotones.add(disyuncion);

		//Botón para añadir una condicional
		condicional.setPreferredSize(new Dimension(32,25));
		condicional.setIcon(new ImageIcon(ruta+"Condicional.gif"));
		condicional.addActionListener(new Condicional_actionAdapter());
		panelBotones.add(condicional);

		//Botón para añadir una bicondicional.
		bicondicional.setPreferredSize(new Dimension(32,25));
		bicondicional.setIcon(new ImageIcon(ruta+"Bicondicional.gif"));
		bicondicional.addActionListener(new Bicondicional_actionAdapter());
		panelBotones.add(bicondicional);

		panelAlto.add(panelBotones);

		//Panel que contendrá a la caja de texto para la opcion 1
		JPanel o1=new JPanel();
		o1.add(verdadero11);
		o1.add(opcionHipotesis11);
		// panelAlto uses BoxLayout, which ignores these BorderLayout constraints. Panels are
		// stacked in the order they are added, so o4 and the buttons still appear below o3.
		panelAlto.add(o1,BorderLayout.NORTH);

		//Panel que contendrá a la caja de texto para la opcion 2
		JPanel o2=new JPanel();
		o2.add(verdadero12);
		o2.add(opcionHipotesis12);
		panelAlto.add(o2,BorderLayout.CENTER);

		//Panel que contendrá a la caja de texto para la opcion 3
		JPanel o3=new JPanel();
		o3.add(verdadero13);
		o3.add(opcionHipotesis13);
		panelAlto.add(o3,BorderLayout.SOUTH);

		//Panel que contendrá a la caja de texto para la opcion 4
		JPanel o4=new JPanel();
		o4.add(verdadero14);
		o4.add(opcionHipotesis14);
		panelAlto.add(o4,BorderLayout.SOUTH);

		//Solo una de las cuatro opciones queda marcada como verdadera.
		OpcionVerdadera_ActionPerformed unaVerdadera=new OpcionVerdadera_ActionPerformed();
		verdadero11.addActionListener(unaVerdadera);
		verdadero12.addActionListener(unaVerdadera);
		verdadero13.addActionListener(unaVerdadera);
		verdadero14.addActionListener(unaVerdadera);

		//Campo de texto de opción.
		opcionHipotesis11.addFocusListener(new FocusListener()
		{

			public void focusGained(FocusEvent e)
			{
				// The option field that gains the focus is recorded, so a symbol button's action,
				// which may run before the field's focusLost arrives, puts the symbol into the
				// option being edited. Until some option field has had the focus, symbols go into
				// the initial field, which is never shown. No such listener
				// is set on pEnunciado, so symbols never reach the statement text.
				campoAuxiliar=(JTextField)e.getSource();
			}

			public void focusLost(FocusEvent e)
			{}

		});

		//Campo de texto de opción.
		opcionHipotesis12.addFocusListener(new FocusListener()
		{

			public void focusGained(FocusEvent e)
			{
				campoAuxiliar=(JTextField)e.getSource();
			}

			public void focusLost(FocusEvent e)
			{}

		});

		//Campo de texto de opción.
		opcionHipotesis13.addFocusListener(new FocusListener()
		{

			public void focusGained(FocusEvent e)
			{
				campoAuxiliar=(JTextField)e.getSource();
			}

			public void focusLost(FocusEvent e)
			{}

		});

		//Campo de texto de opción.
		opcionHipotesis14.addFocusListener(new FocusListener()
		{

			public void focusGained(FocusEvent e)
			{
				campoAuxiliar=(JTextField)e.getSource();
			}

			public void focusLost(FocusEvent e)
			{}

		});

		/*
		 * Botones de aceptar y cancelar.
		 */
		JPanel botonAceptarCancelar=new JPanel();

		/*
		 * Aceptar
		 */
		JButton aceptar=new JButton("Aceptar");
		// Only a mouse press triggers it; the button's action event is not listened to.
		aceptar.addMouseListener(new aceptar_mouseAdapter(this,this));
		botonAceptarCancelar.add(aceptar);

		/*
		 * Cancelar
		 */
		JButton cancelar=new JButton("Cancelar");
		cancelar.addMouseListener(new cancelar_mouseAdapter(this,this));
		botonAceptarCancelar.add(cancelar);

		panelAlto.add(botonAceptarCancelar,BorderLayout.SOUTH);
		this.getContentPane().add(panelAlto,BorderLayout.SOUTH);

		JPanel blanco=new JPanel();
		this.getContentPane().add(blanco,BorderLayout.WEST);
		JPanel blanco2=new JPanel();
		this.getContentPane().add(blanco2,BorderLayout.EAST);

		// The dialog is modal, so this call blocks until Aceptar succeeds or Cancelar hides it.
		this.setVisible(true);
	}

	/**
	 * Actúa como adaptador de la clase Aceptar.
	 */

	static class aceptar_mouseAdapter extends MouseAdapter
	{
		DialogoEnunciadoHipotesis adaptee;
		private final DialogoEnunciadoHipotesis dialogo;

		public aceptar_mouseAdapter(DialogoEnunciadoHipotesis dialogo, DialogoEnunciadoHipotesis adaptee)
		{
			this.dialogo=dialogo;
			this.adaptee=adaptee;
		}

		public void mousePressed(MouseEvent e)
		{
			String datoEnunciado=dialogo.pEnunciado.getText();

			String opcion1=dialogo.opcionHipotesis11.getText();
			String opcion2=dialogo.opcionHipotesis12.getText();
			String opcion3=dialogo.opcionHipotesis13.getText();
			String opcion4=dialogo.opcionHipotesis14.getText();

			// The value 0 is never stored, because the check above returns when no box is checked.
			int opcionCorrecta=0;

			/*
			 * Se comprueba que se han introducido todos los datos.
			 */
			if(datoEnunciado.equals("") || opcion1.equals("") || opcion2.equals("") || opcion3.equals("") || opcion4.equals(""))
			{
				// The checks run in order: empty fields, then a checked box, then formula syntax.
				// Each failure returns with the dialog still open and the entered data kept. A
				// text of only spaces counts as filled here and goes on to the syntax check.
				JOptionPane.showMessageDialog(null,"Debe introducir todos los datos","Error",JOptionPane.ERROR_MESSAGE);
				return;
			}

			else
			{
				/*
				 * El usuario debe haber elegido alguna opción verdadera.
				 */
				if(!dialogo.verdadero11.isSelected() && !dialogo.verdadero12.isSelected() && !dialogo.verdadero13.isSelected() && !dialogo.verdadero14.isSelected())
				{
					JOptionPane.showMessageDialog(null,"Debe elegir una opción correcta","Error",JOptionPane.ERROR_MESSAGE);
					return;
				}

				// Only the four options must pass esValida; the statement text is accepted as free
				// text.
				Correccion f1=new Correccion(opcion1);
				Correccion f2=new Correccion(opcion2);
				Correccion f3=new Correccion(opcion3);
				Correccion f4=new Correccion(opcion4);

				/*
				 * Se comprueba la sintaxis de las fórmulas introducidas.
				 */

				if(!f1.esValida() || !f2.esValida() || !f3.esValida() || !f4.esValida())
				{
					JOptionPane.showMessageDialog(null,"Alguna de las fórmulas introducidas es incorrecta.","Error",JOptionPane.ERROR_MESSAGE);
					return;
				}

				//Se obtiene el número de la opción marcada como correcta.
				if(dialogo.verdadero11.isSelected())
					opcionCorrecta=1;
				// Each test overwrites the last, so if several boxes are checked, the
				// highest-numbered one wins.
				if(dialogo.verdadero12.isSelected())
					opcionCorrecta=2;
				if(dialogo.verdadero13.isSelected())
					opcionCorrecta=3;
				if(dialogo.verdadero14.isSelected())
					opcionCorrecta=4;

				InformacionHipotesis datosHipotesis=new InformacionHipotesis();
				datosHipotesis.escribirDatos(datoEnunciado,opcion1,opcion2,opcion3,opcion4,opcionCorrecta);

				/*
				 * Este diálogo es para añadir una hipótesis.
				 */
				if(!dialogo.editando)
				{
					// A new hypothesis is added to the parent's list.
					dialogo.padre.escribirListaHipotesis(datosHipotesis);
				}

				/*
				 * Este diálogo es para editar una hipótesis.
				 */
				else
				{
					// numHip tells the parent which existing entry these data belong to. It is
					// only set by the editing constructor.
					dialogo.padre.escribirListaHipotesis(datosHipotesis,dialogo.numHip);
				}

			}

			// The dialog is hidden only when all checks pass. This ends the wait in
			// mostrarDialogo.
			dialogo.setVisible(false);

		}

	}

	/**
	 * Actúa como adaptador de la clase cancelar.
	 */

	static class cancelar_mouseAdapter extends MouseAdapter
	{
		DialogoEnunciadoHipotesis adaptee;
		private final DialogoEnunciadoHipotesis dialogo;

		public cancelar_mouseAdapter(DialogoEnunciadoHipotesis dialogo, DialogoEnunciadoHipotesis adaptee)
		{
			this.dialogo=dialogo;
			this.adaptee=adaptee;
		}

		public void mousePressed(MouseEvent e)
		{
			// Hides the dialog without passing anything to the parent.
			dialogo.hide();
		}

	}

	/**
	* Si pulsamos el botón <B>"("</B>, se inserta el símbolo en el punto de inserción.
 	* Responde al evento generado por la pulsación del ratón.
 	*/

	class ParentesisAbierto_actionAdapter implements ActionListener
	{

		public void actionPerformed(ActionEvent parentesis)
		{
			ParentesisAbierto_actionPerformed(parentesis);
		}

		void ParentesisAbierto_actionPerformed(ActionEvent parentesis)
		{
			//El índice donde se inserta el símbolo
			int offset=campoAuxiliar.getCaretPosition();

			try
			{
				String antes="";
				String despues="";
				String proposicion="";
				String textoOriginal=campoAuxiliar.getText();
				// The text is split at the caret and the symbol is placed between the two parts.
				// For example, with "pq" and the caret at 1, the result is "p(q".
				antes=textoOriginal.substring(0,offset);
				// The second argument is a length, the number of characters after the caret. If
				// the caret is outside the text, this call throws and the catch below leaves the
				// field unchanged.
				despues=campoAuxiliar.getText(offset,textoOriginal.length()-antes.length());
				proposicion=antes+'('+despues;
				campoAuxiliar.setText(proposicion);
				// Focus goes back to the field so that the next button press makes it lose focus
				// again, which keeps campoAuxiliar pointing at it.
				campoAuxiliar.requestFocus();
				// The caret moves past the inserted symbol, which is one character long here.
				campoAuxiliar.setCaretPosition(offset+1);
			} catch(Exception ble)
			{}
		}

	}

	/**
	* Si pulsamos el botón <B>")"</B>, se inserta el símbolo en el punto de inserción.
 	* Responde al evento generado por la pulsación del ratón.
 	*/

	class ParentesisCerrado_actionAdapter implements ActionListener
	{

		public void actionPerformed(ActionEvent parentesis)
		{
			ParentesisCerrado_actionPerformed(parentesis);
		}

		void ParentesisCerrado_actionPerformed(ActionEvent parentesis)
		{
			//El índice donde se inserta el símbolo
			int offset=campoAuxiliar.getCaretPosition();

			try
			{
				String antes="";
				String despues="";
				String proposicion="";
				String textoOriginal=campoAuxiliar.getText();
				antes=textoOriginal.substring(0,offset);
				despues=campoAuxiliar.getText(offset,textoOriginal.length()-antes.length());
				proposicion=antes+')'+despues;
				campoAuxiliar.setText(proposicion);
				campoAuxiliar.requestFocus();
				campoAuxiliar.setCaretPosition(offset+1);
			} catch(Exception ble)
			{}

		}

	}

	/**
	* Si pulsamos el botón <B>"~"</B>, se inserta el símbolo en el punto de inserción.
 	* Responde al evento generado por la pulsación del ratón.
 	*/

	class Negacion_actionAdapter implements ActionListener
	{

		public void actionPerformed(ActionEvent negacion)
		{
			Negacion_actionPerformed(negacion);
		}

		void Negacion_actionPerformed(ActionEvent negacion)
		{
			//El índice donde se inserta el símbolo
			int offset=campoAuxiliar.getCaretPosition();

			try
			{
				String antes="";
				String despues="";
				String proposicion="";
				String textoOriginal=campoAuxiliar.getText();
				antes=textoOriginal.substring(0,offset);
				despues=campoAuxiliar.getText(offset,textoOriginal.length()-antes.length());
				proposicion=antes+'~'+despues;
				campoAuxiliar.setText(proposicion);
				campoAuxiliar.requestFocus();
				campoAuxiliar.setCaretPosition(offset+1);
			} catch(Exception ble)
			{}
		}

	}

	/**
	* Si pulsamos el botón <B>"^"</B>, se inserta el símbolo en el punto de inserción.
 	* Responde al evento generado por la pulsación del ratón.
 	*/

	class Conjuncion_actionAdapter implements ActionListener
	{

		public void actionPerformed(ActionEvent conjuncion)
		{
			Conjuncion_actionPerformed(conjuncion);
		}

		void Conjuncion_actionPerformed(ActionEvent conjuncion)
		{
			//El índice donde se inserta el símbolo
			int offset=campoAuxiliar.getCaretPosition();

			try
			{
				String antes="";
				String despues="";
				String proposicion="";
				String textoOriginal=campoAuxiliar.getText();
				antes=textoOriginal.substring(0,offset);
				despues=campoAuxiliar.getText(offset,textoOriginal.length()-antes.length());
				proposicion=antes+'^'+despues;
				campoAuxiliar.setText(proposicion);
				campoAuxiliar.requestFocus();
				campoAuxiliar.setCaretPosition(offset+1);
			} catch(Exception ble)
			{}
		}

	}

	/**
	* Si pulsamos el botón <B>"v"</B>, se inserta el símbolo en el punto de inserción.
 	* Responde al evento generado por la pulsación del ratón.
 	*/

	class Disyuncion_actionAdapter implements ActionListener
	{

		public void actionPerformed(ActionEvent disyuncion)
		{
			Disyuncion_actionPerformed(disyuncion);
		}

		void Disyuncion_actionPerformed(ActionEvent disyuncion)
		{
			//El índice donde se inserta el símbolo
			int offset=campoAuxiliar.getCaretPosition();

			try
			{
				String antes="";
				String despues="";
				String proposicion="";
				String textoOriginal=campoAuxiliar.getText();
				antes=textoOriginal.substring(0,offset);
				despues=campoAuxiliar.getText(offset,textoOriginal.length()-antes.length());
				proposicion=antes+'v'+despues;
				campoAuxiliar.setText(proposicion);
				campoAuxiliar.requestFocus();
				campoAuxiliar.setCaretPosition(offset+1);
			} catch(Exception ble)
			{}
		}

	}

	/**
	* Si pulsamos el botón <B>"->"</B>, se inserta el símbolo en el punto de inserción.
 	* Responde al evento generado por la pulsación del ratón.
 	*/

	class Condicional_actionAdapter implements ActionListener
	{

		public void actionPerformed(ActionEvent condicional)
		{
			Condicional_actionPerformed(condicional);
		}

		void Condicional_actionPerformed(ActionEvent condicional)
		{
			//El índice donde se inserta el símbolo
			int offset=campoAuxiliar.getCaretPosition();

			try
			{
				String antes="";
				String despues="";
				String proposicion="";
				String textoOriginal=campoAuxiliar.getText();
				antes=textoOriginal.substring(0,offset);
				despues=campoAuxiliar.getText(offset,textoOriginal.length()-antes.length());
				// With "pq" and the caret at 1, this gives "p->q" and the caret ends at 3.
				proposicion=antes+'-'+'>'+despues;
				campoAuxiliar.setText(proposicion);
				campoAuxiliar.requestFocus();
				// The caret moves by 2 because "->" is two characters.
				campoAuxiliar.setCaretPosition(offset+2);
			} catch(Exception ble)
			{}
		}

	}

	/**
	* Si pulsamos el botón <B>"<->"</B>, se inserta el símbolo en el punto de inserción.
 	* Responde al evento generado por la pulsación del ratón.
 	*/

	class Bicondicional_actionAdapter implements ActionListener
	{
		public void actionPerformed(ActionEvent bicondicional)
		{
			Bicondicional_actionPerformed(bicondicional);
		}

		void Bicondicional_actionPerformed(ActionEvent bicondicional)
		{
			//El índice donde se inserta el símbolo
			int offset=campoAuxiliar.getCaretPosition();

			try
			{
				String antes="";
				String despues="";
				String proposicion="";
				String textoOriginal=campoAuxiliar.getText();
				antes=textoOriginal.substring(0,offset);
				despues=campoAuxiliar.getText(offset,textoOriginal.length()-antes.length());
				proposicion=antes+'<'+'-'+'>'+despues;
				campoAuxiliar.setText(proposicion);
				campoAuxiliar.requestFocus();
				// The caret moves by 3 because "<->" is three characters.
				campoAuxiliar.setCaretPosition(offset+3);
			} catch(Exception ble)
			{}

		}

	}

	/**
	 * Actúa como adaptador de las casillas de opción verdadera: deja marcada solo una.
	 */

	private class OpcionVerdadera_ActionPerformed implements ActionListener
	{

		/**
		 * Checking one box unchecks the other three, so at most one stays checked. Unchecking a
		 * box leaves the others as they are.
		 */
		public void actionPerformed(ActionEvent e)
		{

			JCheckBox cajaSeleccionada=(JCheckBox)e.getSource();

			if(cajaSeleccionada.isSelected())
			{
				if(cajaSeleccionada==verdadero11)
				{
					verdadero12.setSelected(false);
					verdadero13.setSelected(false);
					verdadero14.setSelected(false);
				}

				if(cajaSeleccionada==verdadero12)
				{
					verdadero11.setSelected(false);
					verdadero13.setSelected(false);
					verdadero14.setSelected(false);
				}

				if(cajaSeleccionada==verdadero13)
				{
					verdadero11.setSelected(false);
					verdadero12.setSelected(false);
					verdadero14.setSelected(false);
				}

				if(cajaSeleccionada==verdadero14)
				{
					verdadero11.setSelected(false);
					verdadero12.setSelected(false);
					verdadero13.setSelected(false);
				}
			}

		}

	}

}//Fin de la clase.
