/*
 * Runs a modal dialog for choosing what to open: a saved tableau, a problem statement to edit, or
 * a problem to solve at one of three difficulty levels. The constructor builds the whole window in
 * inicio, which ends by making the dialog visible. The five check boxes share one selection rule:
 * checking one clears the other four. On Aceptar, the option that is checked is passed to a method
 * of the MarcoPrincipal owner. The dialog hides itself only when that method reports success, so
 * the user can try again after a failed open.
 */
package interfaz;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DialogoAbrir extends JDialog{
	//Constantes.
	private static final int PRINCIPIANTE=1;
	private static final int INTERMEDIO=2;
	private static final int EXPERTO=3;
	//Componentes.
	private JButton Aceptar=new JButton("Aceptar");
	private JButton Cancelar=new JButton("Cancelar");
	private JCheckBox checkTableaux=new JCheckBox("Tableau");
	private JCheckBox checkEnunciado=new JCheckBox("Modificar problema");
	private JCheckBox checkPrincipiante=new JCheckBox(" MAFIA Principiante");
	private JCheckBox checkIntermedio=new JCheckBox("MAFIA Intermedio");
	private JCheckBox checkExperto=new JCheckBox("MAFIA Experto");
	//Marco principal
	private  MarcoPrincipal padre;
	
	public DialogoAbrir(MarcoPrincipal marco){
		// Because the dialog is modal, the setVisible(true) at the end of inicio blocks, so the
		// constructor returns only after the dialog has been hidden.
		super(marco,true);
		// Kept so Aceptar can call back into the main frame's open methods.
		padre=marco;
		inicio();
	}
	private void inicio(){
		// Images are read from an imagenes folder under the current working directory, so they
		// depend on where the program is started from, not on the classpath.
		String path=System.getProperty("user.dir")+"/"+"imagenes"+"/";
		
		//Fijamos el tamaño.
		setLocation(120,70);
		// The position and size are fixed, and the FlowLayout panels inside wrap to fit this
		// 600x450 area.
		setSize(new Dimension(600,450));
		getContentPane().setLayout(new BorderLayout());
		/**
		 * Panel primario.
		 */
		JPanel panelPrincipal=new JPanel();
		panelPrincipal.setLayout(new FlowLayout());
			/**
			 * Panel Table-Enunciado
			 */
			//Imagen para cada opción.
			ImageIcon icon;
			/**
			 * Tableaux
			 */
			JPanel panelTableaux=new JPanel();
			panelTableaux.setLayout(new BorderLayout());
			icon=new ImageIcon(path+"Tableaux2.gif");
			panelTableaux.add(new JLabel(icon),BorderLayout.NORTH);
			//Panel para el checkTableaux.
			JPanel panelCheckTableaux=new JPanel();
			panelCheckTableaux.add(checkTableaux);
			// Each box gets its own Marcar_CheckBox instance, and all of them work on the same
			// outer fields.
			checkTableaux.addActionListener(new Marcar_CheckBox());
			panelTableaux.add(panelCheckTableaux,BorderLayout.CENTER);
			
			//Texto explicativo.
			JLabel etiqueta3=new JLabel("Si ha creado algún tableaux previamente, ahora podrá abrirlo"+
					" para realizar modificaciones sobre él.");
			panelTableaux.add(etiqueta3,BorderLayout.SOUTH);
				/**
				 * EnunciadoProblema
				 */
				JPanel panelEnunciadoProblema=new JPanel();
				panelEnunciadoProblema.setLayout(new BorderLayout());
				icon=new ImageIcon(path+"Enunciado2.gif");
				JLabel etiquetaEnunciado=new JLabel(icon);
				panelEnunciadoProblema.add(etiquetaEnunciado,BorderLayout.NORTH);
				//Panel para el checkEnunciado.
				JPanel panelEnunciado=new JPanel();
				panelEnunciado.add(checkEnunciado);
				checkEnunciado.addActionListener(new Marcar_CheckBox());
				panelEnunciadoProblema.add(panelEnunciado,BorderLayout.CENTER);
				//Panel para el texto al final.
				JPanel panelNorteEnunciado=new JPanel();
				panelNorteEnunciado.setLayout(new BorderLayout());
				JLabel etiquetaNorteEnunciado1=new JLabel("Podrá abrir y modificar los enunciados de los problemas de su colección, que");
				JLabel etiquetaNorteEnunciado2=new JLabel("se encuentran en la carpeta PROBLEMAS (o en la ruta donde los haya guardado) ");
				JLabel etiquetaNorteEnunciado3=new JLabel("Para resolverlos elija la opción de abajo, MAFIA, y el nivel de dificultad.");
				panelNorteEnunciado.add(etiquetaNorteEnunciado1,BorderLayout.NORTH);
				panelNorteEnunciado.add(etiquetaNorteEnunciado2,BorderLayout.CENTER);
				panelNorteEnunciado.add(etiquetaNorteEnunciado3,BorderLayout.SOUTH);
				panelEnunciadoProblema.add(panelNorteEnunciado,BorderLayout.SOUTH);
			//Añadimos los paneles.
			panelPrincipal.add(panelTableaux);
			panelPrincipal.add(panelEnunciadoProblema);
	
			/**
			 * MAFIA
			 */
			JPanel panelMAFIA=new JPanel();
			panelMAFIA.setLayout(new FlowLayout());
			/*******
			 * PanelPrincipiante--Intermedio--Experto
			 */
			//1.Principiante.
				JPanel panelPrincipiante=new JPanel();
				panelPrincipiante.setLayout(new BorderLayout());
				icon=new ImageIcon(path+"Principiante3.gif");
				panelPrincipiante.add(new JLabel(icon),BorderLayout.NORTH);
				//Panel para el checkPrincipiante.
				JPanel panelCheckPrincipiante=new JPanel();
				panelCheckPrincipiante.add(checkPrincipiante);
				checkPrincipiante.addActionListener(new Marcar_CheckBox());
				panelPrincipiante.add(panelCheckPrincipiante,BorderLayout.CENTER);
				JPanel panelEtiqueta=new JPanel();
				panelEtiqueta.setLayout(new BorderLayout());
				// This panel is placed SOUTH with no components in it, to match the layout of the
				// other level panels.
				panelPrincipiante.add(panelEtiqueta,BorderLayout.SOUTH);
			//Añadimos al panel principal.
			panelMAFIA.add(panelPrincipiante);			
			//2.Intermedio.
				JPanel panelIntermedio=new JPanel();
				panelIntermedio.setLayout(new BorderLayout());
				icon=new ImageIcon(path+"Intermedio3.gif");
				panelIntermedio.add(new JLabel(icon),BorderLayout.NORTH);
				//Panel para el checkIntermedio.
				JPanel panelCheckIntermedio=new JPanel();
				panelCheckIntermedio.add(checkIntermedio);
				checkIntermedio.addActionListener(new Marcar_CheckBox());
				panelIntermedio.add(panelCheckIntermedio,BorderLayout.CENTER);
				//Panel para la etiqueta.
				JPanel panelEtiquetaIntermedio=new JPanel();
				panelEtiquetaIntermedio.setLayout(new BorderLayout());
				panelIntermedio.add(panelEtiquetaIntermedio,BorderLayout.SOUTH);
			//Añadimos al panel principal.
			panelMAFIA.add(panelIntermedio);			
			//3.Experto.
				JPanel panelExperto=new JPanel();
				panelExperto.setLayout(new BorderLayout());
				icon=new ImageIcon(path+"Experto3.gif");
				panelExperto.add(new JLabel(icon),BorderLayout.NORTH);
				//Panel para el checkExperto.
				JPanel panelCheckExperto=new JPanel();
				panelCheckExperto.add(checkExperto);
				checkExperto.addActionListener(new Marcar_CheckBox());
				panelExperto.add(panelCheckExperto,BorderLayout.CENTER);
				//Panel para la etiqueta.
				JPanel panelEtiquetaExperto=new JPanel();
				panelEtiquetaExperto.setLayout(new BorderLayout());
				panelExperto.add(panelEtiquetaExperto,BorderLayout.SOUTH);
			//Añadimos al panel principal.
			panelMAFIA.add(panelExperto);			
			/**
			 * Fin PanelPRINC-INT-EXP
			*******/
		//Añadimos el panel principal
		panelPrincipal.add(panelMAFIA);
		//JLabel
		panelPrincipal.add(new JLabel("Aquí deberá elegir el nivel de dificultad"));
		getContentPane().add(panelPrincipal,BorderLayout.CENTER);
		
		//Ahora pasamos a añadir los botones.
		JPanel panelBoton=new JPanel();
		panelBoton.setLayout(new FlowLayout());
		panelBoton.add(Aceptar);
			// The listeners are attached here, after the buttons have been created as fields.
			Aceptar.addActionListener(new Aceptar_actionAdapter());
			Cancelar.addActionListener(new Cancelar_actionAdapter());
		panelBoton.add(Cancelar);
		getContentPane().add(panelBoton,BorderLayout.SOUTH);
		
		//Visibilidad.
		setVisible(true);
	} 
	
	/**
	 * Makes the five boxes behave as a single choice: when a box becomes checked, every other box
	 * is cleared. Clearing a box clears nothing else, so all five can end up unchecked. For
	 * example, with Intermedio checked, clicking Experto leaves only Experto checked.
	 */
	private class Marcar_CheckBox implements ActionListener{
		public void actionPerformed(ActionEvent e){
			JCheckBox box=(JCheckBox)e.getSource();
			//Si la casilla pulsada queda marcada, se desmarcan las demás.
			if (box.isSelected()){
				//Para checkTableaux.
				if (box==checkTableaux){
					checkEnunciado.setSelected(false);
					checkPrincipiante.setSelected(false);
					checkIntermedio.setSelected(false);
					checkExperto.setSelected(false);
				}
				if (box==checkEnunciado){
					checkTableaux.setSelected(false);
					checkPrincipiante.setSelected(false);
					checkIntermedio.setSelected(false);
					checkExperto.setSelected(false);	
				}
				if (box==checkPrincipiante){
					checkTableaux.setSelected(false);
					checkEnunciado.setSelected(false);
					checkIntermedio.setSelected(false);
					checkExperto.setSelected(false);	
				}
				if (box==checkIntermedio){
					checkTableaux.setSelected(false);
					checkPrincipiante.setSelected(false);
					checkEnunciado.setSelected(false);
					checkExperto.setSelected(false);	
				}
				if (box==checkExperto){
					checkTableaux.setSelected(false);
					checkPrincipiante.setSelected(false);
					checkIntermedio.setSelected(false);
					checkEnunciado.setSelected(false);	
				}
			}
		}
	}
	/**
	 * The checks run in order: tableau, statement, then level. The selection rule leaves at most
	 * one box checked, so at most one open method is called. With no box checked, nothing happens
	 * and the dialog stays open. The dialog is hidden only when the called method returns true.
	 */
	private class Aceptar_actionAdapter implements ActionListener{
		public void actionPerformed(ActionEvent e){
			if (checkTableaux.isSelected()){
				if(padre.abrir_tableaux())
					hide();
			}
			if (checkEnunciado.isSelected())
				if(padre.abrir_enunciado())
					hide();
			if (checkPrincipiante.isSelected() || checkIntermedio.isSelected() || checkExperto.isSelected()){
				// type starts as PRINCIPIANTE, and each later check overwrites it, so with only
				// Experto checked the value passed is EXPERTO, which is 3.
				int type=PRINCIPIANTE;
				if (checkPrincipiante.isSelected())
					type=PRINCIPIANTE;
				if (checkIntermedio.isSelected())
					type=INTERMEDIO;
				if (checkExperto.isSelected())
					type=EXPERTO;
				if(padre.abrir_problema(type))
					hide();
			}
		}
	}
	/**
	 * Closes the dialog without calling any method on the owner frame.
	 */
	private class Cancelar_actionAdapter implements ActionListener{
		public void actionPerformed(ActionEvent e){
			hide();
		}
	}
}
