/*
 * Builds the internal window where the user types propositional formulas, adds them to a list and
 * sends that list to the main frame to build a tableau. The operator buttons insert symbols at the
 * caret, Añadir checks the typed text with Correccion before it goes into the list model, and the
 * Editar, Borrar and Limpiar buttons change that model. A ListDataListener on the model turns
 * Mostrar and Añadir on or off, using the problem type that activarBotones stored. The window
 * starts with every button disabled, so activarBotones must be called before anything can be
 * entered. Mostrar gathers the distinct letters of all formulas and then hands the model to the
 * main frame.
 */
package interfaz;

import sylaNia.Correccion;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class PanelHipotesis extends JInternalFrame{
	
	/**
	 * Step numbers passed to padre.cambiarIndicaciones: PASO1 after the list is cleared, PASO2
	 * after the formulas are shown.
	 */
	private static int PASO1 = 1;
	private static int PASO2 = 2;
	private static int PASO3 = 3;
	private static int PASO4 = 4;
	
	/**
	 * Problem-type codes compared with tipoProblema to decide how many formulas enable Mostrar.
	 * CERRAR_MENU_HIPOTESIS is a menu code passed to padre.cambiarMenuVer.
	 */
	private static final int SATISF = 0;
	private static final int CONSEC = 1;
	private static final int CLASIF = 2;
	private static final int HALLAR = 3;
	private static final int CERRAR_MENU_HIPOTESIS = 2;

	MarcoPrincipal padre;
	/**
	 * Distinct one-character letters found in the formulas, filled by the Mostrar adapter and
	 * emptied only by Limpiar.
	 */
	private ArrayList listaLetras= new ArrayList();
	private  JTextField campoTexto;
	private  DefaultListModel modelo;
	private  JList lista;
	/**
	 * Set by activarBotones; until then it holds its default 0, which equals SATISF.
	 */
	private int tipoProblema;

	JButton Añadir = new JButton();
	JButton Editar = new JButton();
	JButton Borrar = new JButton();
	JButton Limpiar = new JButton();
	JButton Mostrar = new JButton();	
	JButton Negacion = new JButton();
	JButton Conjuncion = new JButton();
	JButton Disyuncion = new JButton();
	JButton Condicional = new JButton();
	JButton Bicondicional = new JButton();
	JButton ParentesisAbierto = new JButton();
	JButton ParentesisCerrado = new JButton();

	public PanelHipotesis(MarcoPrincipal padre) {
		// Title, then resizable, closable, maximizable and iconifiable all set to true.
		super("Fórmulas", true, true, true, true);
		
		try{
			campoTexto = new JTextField();
			lista = new JList();
		
			// padre has to be assigned before jbInit runs, because jbInit reads padre.getSize()
			// for the window size.
			this.padre = padre;
			jbInit();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception{
    
		String imag = System.getProperty("user.dir") + "/imagenes"+"/";

		final JRootPane rootPane = getRootPane();

		Dimension d = padre.getSize();

		// Takes a quarter of the parent's width and nearly half its height, placed against the
		// right edge; with a 1200x800 parent this gives 300x355 at x=900, y=0.
		this.setSize(d.width/4, d.height/2 - 45);
		this.setLocation(3*(d.width/4), 0);
		this.setFrameIcon(new ImageIcon("AñadirHipotesis.gif"));
		
		// Top area: a row of operator buttons above the text field. All of them start disabled
		// until activarBotones.
		Box botIzquierdo = new Box(BoxLayout.Y_AXIS);
		JPanel panelLogico = new JPanel();

		ParentesisAbierto.setPreferredSize(new Dimension(17, 25));
		ImageIcon parAdelIcono = new ImageIcon(imag + "ParentesisAbierto.gif");
		ParentesisAbierto.setIcon(parAdelIcono);
		ParentesisAbierto.addActionListener(new ParentesisAbierto_actionAdapter());
		ParentesisAbierto.setEnabled(false);
		panelLogico.add(ParentesisAbierto);

		ParentesisCerrado.setPreferredSize(new Dimension(17, 25));
		ImageIcon parAtrasIcono = new ImageIcon(imag + "ParentesisCerrado.gif");
		ParentesisCerrado.setIcon(parAtrasIcono);
		ParentesisCerrado.addActionListener(new ParentesisCerrado_actionAdapter());
		ParentesisCerrado.setEnabled(false);
		panelLogico.add(ParentesisCerrado);

		Negacion.setPreferredSize(new Dimension(23, 25));
		ImageIcon negacionIcono = new ImageIcon(imag + "Negacion.gif");
		Negacion.setIcon(negacionIcono);
		Negacion.addActionListener(new Negacion_actionAdapter());
		Negacion.setEnabled(false);
		panelLogico.add(Negacion);

		Conjuncion.setPreferredSize(new Dimension(23, 25));
		ImageIcon conjuncionIcono = new ImageIcon(imag + "Conjuncion.gif");
		Conjuncion.setIcon(conjuncionIcono);
		Conjuncion.addActionListener(new Conjuncion_actionAdapter());
		Conjuncion.setEnabled(false);
		panelLogico.add(Conjuncion);

		Disyuncion.setPreferredSize(new Dimension(23, 25));
		ImageIcon disyuncionIcono = new ImageIcon(imag + "Disyuncion.gif");
			Disyuncion.setIcon(disyuncionIcono);
		Disyuncion.addActionListener(new Disyuncion_actionAdapter());
		Disyuncion.setEnabled(false);
		panelLogico.add(Disyuncion);

		Condicional.setPreferredSize(new Dimension(23, 25));
		ImageIcon condicionalIcono = new ImageIcon(imag + "Condicional.gif");
		Condicional.setIcon(condicionalIcono);
		Condicional.addActionListener(new Condicional_actionAdapter());
		Condicional.setEnabled(false);
		panelLogico.add(Condicional);

		Bicondicional.setPreferredSize(new Dimension(23, 25));
		ImageIcon bicondicionalIcono = new ImageIcon(imag + "Bicondicional.gif");
		Bicondicional.setIcon(bicondicionalIcono);
		Bicondicional.addActionListener(new Bicondicional_actionAdapter());
		Bicondicional.setEnabled(false);
		panelLogico.add(Bicondicional);

		botIzquierdo.add(panelLogico);
		botIzquierdo.add(campoTexto);

		JPanel botDerecho_1 = new JPanel();
		botDerecho_1.setLayout(new BoxLayout(botDerecho_1, BoxLayout.Y_AXIS));
	    
		// Pressing Enter in the window fires Añadir once that button is enabled.
		rootPane.setDefaultButton(Añadir);

		Añadir.setText("Añadir  ");
		Añadir.addActionListener(new Añadir_actionAdapter(this));
		Añadir.setEnabled(false);
		botDerecho_1.add(Añadir);            

		Editar.setText("Editar   ");
		Editar.addActionListener(new Editar_actionAdapter(this));
		Editar.setEnabled(false);
		botDerecho_1.add(Editar);            

		Borrar.setText("Borrar  ");
		Borrar.addActionListener(new Borrar_actionAdapter(this));
		Borrar.setEnabled(false);
		botDerecho_1.add(Borrar);           

		Limpiar.setText("Limpiar");
		Limpiar.setEnabled(false);
		Limpiar.addActionListener(new Limpiar_actionAdapter(this));
		botDerecho_1.add(Limpiar);           

		getContentPane().add(botIzquierdo, BorderLayout.NORTH);

		// The list on screen is the one built on this model; every change to the model goes
		// through ListaSelection to update the buttons.
		this.modelo = new DefaultListModel();
		this.modelo.addListDataListener(new ListaSelection());
		this.lista = new JList(modelo);
		//El panel al que añadimos la lista
		lista.addMouseListener(new Lista_mouseAdapter(this));  
		JScrollPane desplazable = new JScrollPane(lista);
		desplazable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		desplazable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		                               
		JPanel centro = new JPanel();
		//El layout del panel central
		centro.setLayout(new BorderLayout());
		centro.add(new JPanel(), BorderLayout.NORTH);
		centro.add(desplazable, BorderLayout.CENTER);
		centro.add(botDerecho_1, BorderLayout.EAST);
		
		//SE AÑADEN BOTONES
		getContentPane().add(centro, BorderLayout.CENTER);
		JPanel abajo = new JPanel();
		Mostrar.setText("Tableau");
		ImageIcon flecha = new ImageIcon(imag + "flecha.jpg");
		Mostrar.setIcon (flecha);
		Mostrar.setEnabled(false);
		Mostrar.addActionListener(new Mostrar_actionAdapter(this));
	    abajo.add(Mostrar);
	    getContentPane().add(abajo, BorderLayout.SOUTH);
		
		setVisible(true);
		
	     /******** Código de cuando se cierra el menú **********************/
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent e) {
				System.out.println("Entrooooooo");
				padre.cambiarMenuVer(CERRAR_MENU_HIPOTESIS,false);
				setVisible(false);
			}
		});
		
		/************************************************************************************/
		
	}
		
    /**
     * Stores the problem type and enables Añadir and every operator button; Editar, Borrar,
     * Limpiar and Mostrar stay under the control of the list listener and the other actions.
     */
    public void activarBotones(int n){
		tipoProblema = n;
		Añadir.setEnabled(true);
		Negacion.setEnabled(true);
		Conjuncion.setEnabled(true);
		Disyuncion.setEnabled(true);
		Condicional.setEnabled(true);
		Bicondicional.setEnabled(true);
		ParentesisAbierto.setEnabled(true);
		ParentesisCerrado.setEnabled(true);;
    }

	void Añadir_mousePressed(){
		try{
			// The text is trimmed and lowercased before it is checked and stored, so "  P->Q " is
			// added as "p->q".
			String texto = campoTexto.getText();
			texto = texto.trim();
			texto = texto.toLowerCase();
			if ((texto.equals(""))|| (texto.equals(" "))){
				JOptionPane.showMessageDialog(null, "Debe introducir una fórmula", "Error", JOptionPane.ERROR_MESSAGE);           	
				return;
			}

			// Only a formula that Correccion reports as valid goes into the model; adding it fires
			// intervalAdded, which may enable Mostrar.
			Correccion c =  new Correccion(texto);
			
			try{ 
				if (c.esValida()){
					modelo.addElement(texto);
					// Clearing the field after a successful add lets the next formula be typed at
					// once.
					campoTexto.setText("");
					campoTexto.requestFocus();
					Limpiar.setEnabled(true);
				}
				else{
					JOptionPane.showMessageDialog(null, "La fórmula introducida es incorrecta", "Error", JOptionPane.ERROR_MESSAGE);           		
				}

			} catch(Exception e1) {}

		} catch (Exception e2){e2.printStackTrace();}
	}

    void Limpiar_mousePressed(){

    	try{
    		// With an empty list there is nothing to clear, so the user gets an error and nothing
    		// changes.
    		if (modelo.isEmpty()){
    			JOptionPane.showMessageDialog(null, "No existen hipótesis para borrar", "Error", JOptionPane.ERROR_MESSAGE);           	
    			return;
    		}

    		int c = JOptionPane.showConfirmDialog(null, "¿Está seguro de que desea borrar todas las hipótesis?", "Mafia", JOptionPane.YES_OPTION);
    		if(c == JOptionPane.YES_OPTION){
    			// Both the collected letters and the formulas are dropped; modelo.clear fires
    			// intervalRemoved, and the buttons are then disabled here as well.
    			listaLetras.clear();
    			modelo.clear();
    			campoTexto.requestFocus();
    			campoTexto.setText("");


    			Editar.setEnabled(false);
    			Borrar.setEnabled(false);
    			Limpiar.setEnabled(false);
    			Mostrar.setEnabled(false);
    			
    			// Sends the main frame back to the first step of the instructions.
    			padre.cambiarIndicaciones(PASO1);
    		}
    		if(c == JOptionPane.NO_OPTION) return;
    	} catch(Exception e1) {e1.printStackTrace();}
    }

	void Mostrar_actionPerformed(){
		try{
			// Hands the whole model to the main frame and moves the instructions on to step two,
			// without collecting letters the way the Mostrar adapter does.
			padre.mostrarHipotesis(modelo);
			padre.cambiarIndicaciones(PASO2);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	void Borrar_actionPerformed(){
	try{
			int[] indices = lista.getSelectedIndices();
			if ( indices.length==0 ) {
				JOptionPane.showMessageDialog(null, "No hay elementos seleccionados para borrar", "Error", JOptionPane.ERROR_MESSAGE);           	
				return;
			}
			
			// Removes from the highest index down so that earlier removals do not shift the ones
			// still to go; with [1, 3] selected, index 3 goes first and index 1 still points to
			// the right formula.
			for (int i = indices.length-1;i>=0; i--) {
				modelo.removeElementAt(indices[i]);
			}
        
			campoTexto.requestFocus();
			// Once the selection is gone these actions have nothing to act on until the list is
			// clicked again.
			Borrar.setEnabled(false);
			Editar.setEnabled(false);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	void Editar_actionPerformed(){
		try{
			String texto = campoTexto.getText();

			// The raw text is tested, not trimmed, so even spaces in the field block editing and
			// keep the typed text from being overwritten.
			if (!texto.equals("")){
				JOptionPane.showMessageDialog(null, "No puede cambiar una fórmula si está escribiendo otra", "Error", JOptionPane.ERROR_MESSAGE);           	
				return;
			}
			int[] indices = lista.getSelectedIndices();
			if ( indices.length!=1 ) {
				JOptionPane.showMessageDialog(null, "Debe seleccionar sólo una fórmula para editar", "Error", JOptionPane.ERROR_MESSAGE);           	
				return;
			}

			// Exactly one index reaches this loop; the formula is taken out of the list and put
			// back into the field, so it must pass Añadir's check again to return.
			for (int i = indices.length-1;i>=0; i--) {
				texto = (String)modelo.getElementAt(indices[i]);
				modelo.removeElementAt(indices[i]);
			}
			campoTexto.setText(texto);;
			campoTexto.requestFocus();
		
			Borrar.setEnabled(false);
			Editar.setEnabled(false);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	void Lista_mouseClicked(){
		// Editar becomes available only when exactly one formula is selected, while Borrar is
		// enabled after any click on the list.
		int[] indices = lista.getSelectedIndices();
		if (indices.length == 1) {
   			Borrar.setEnabled(true);
   			Editar.setEnabled(true);
		}
		else
			if (indices.length > 1){
			}
	
		Borrar.setEnabled(true);
	}

   	class ParentesisAbierto_actionAdapter implements ActionListener{
        public void actionPerformed(ActionEvent e){
            ParentesisAbierto_actionPerformed(e);
        }    
        
        void ParentesisAbierto_actionPerformed(ActionEvent e){
            // Each operator adapter splits the text at the caret, inserts its symbol and moves the
            // caret past it; with "pq" and the caret at 1, the result is "p(q" with the caret at
            // 2. Any exception leaves the field unchanged.
            int x = campoTexto.getCaretPosition();
			try
			{
				String texto = campoTexto.getText();
				String parte1 =  texto.substring(0, x);
				// The second part runs from the caret to the end, with length texto.length() - x.
				String parte2 = campoTexto.getText(x, texto.length()-parte1.length());
				String cad =  parte1+'('+parte2;

				campoTexto.setText(cad);
				campoTexto.requestFocus();
				campoTexto.setCaretPosition(x+1);
			}	
			catch (Exception e2){}
		}
	}
	class ParentesisCerrado_actionAdapter implements ActionListener{
        public void actionPerformed(ActionEvent e){
            ParentesisCerrado_actionPerformed(e);
        }    
        
        void ParentesisCerrado_actionPerformed(ActionEvent e){
            int x = campoTexto.getCaretPosition();
			try
			{
				String texto = campoTexto.getText();
				String parte1 =  texto.substring(0, x);
				String parte2 = campoTexto.getText(x, texto.length() - parte1.length());
				String cad = parte1 + ')' + parte2;

				campoTexto.setText(cad);
				campoTexto.requestFocus();
				campoTexto.setCaretPosition(x + 1);
			}	
			catch (Exception e2){}
		}
	}

	class Negacion_actionAdapter implements ActionListener{
        public void actionPerformed(ActionEvent e){
            Negacion_actionPerformed(e);
        }    
        
        void Negacion_actionPerformed(ActionEvent e){
            int x = campoTexto.getCaretPosition();
			try
			{
				String texto = campoTexto.getText();
				String parte1 =  texto.substring(0, x);
				String parte2 = campoTexto.getText(x, texto.length() - parte1.length());
				// Negation is written as '~'.
				String cad = parte1+'~'+parte2;

				campoTexto.setText(cad);
				campoTexto.requestFocus();
				campoTexto.setCaretPosition(x+1);
			}	
			catch (Exception e2){}
		}
	}
	class Conjuncion_actionAdapter implements ActionListener{
        public void actionPerformed(ActionEvent e){
            Conjuncion_actionPerformed(e);
        }    
        
        void Conjuncion_actionPerformed(ActionEvent e){
            int x = campoTexto.getCaretPosition();
			try
			{
				String texto = campoTexto.getText();
				String parte1 =  texto.substring(0, x);
				String parte2 = campoTexto.getText(x, texto.length()-parte1.length());
				// Conjunction is written as '^'.
				String cad = parte1+'^'+parte2;

				campoTexto.setText(cad);
				campoTexto.requestFocus();
				campoTexto.setCaretPosition(x+1);
			}	
			catch (Exception e2){}
		}
	}
	class Disyuncion_actionAdapter implements ActionListener{
        public void actionPerformed(ActionEvent e){
            Disyuncion_actionPerformed(e);
        }    
        
        void Disyuncion_actionPerformed(ActionEvent e){
            int x = campoTexto.getCaretPosition();
			try
			{
				String texto = campoTexto.getText();
				String parte1 =  texto.substring(0, x);
				String parte2 = campoTexto.getText(x, texto.length()-parte1.length());
				// Disjunction is written as the letter 'v', so that letter cannot serve as a
				// propositional letter.
				String cad = parte1+'v'+parte2;

				campoTexto.setText(cad);
				campoTexto.requestFocus();
				campoTexto.setCaretPosition(x+1);
			}	
			catch (Exception e2){}
		}
	}
	class Condicional_actionAdapter implements ActionListener{
        public void actionPerformed(ActionEvent e){
            Condicional_actionPerformed(e);
        }    
        
        void Condicional_actionPerformed(ActionEvent e){
            int x = campoTexto.getCaretPosition();
			try
			{
				String texto = campoTexto.getText();
				String parte1 =  texto.substring(0, x);
				String parte2 = campoTexto.getText(x, texto.length()-parte1.length());
				// The conditional takes two characters, so the caret moves by two: "pq" with the
				// caret at 1 becomes "p->q" with the caret at 3.
				String cad = parte1+'-'+'>'+parte2;

				campoTexto.setText(cad);
				campoTexto.requestFocus();
				campoTexto.setCaretPosition(x+2);
			}	
			catch (Exception e2){}
		}
	}
	class Bicondicional_actionAdapter implements ActionListener{
        public void actionPerformed(ActionEvent e){
            Bicondicional_actionPerformed(e);
        }    
        
        void Bicondicional_actionPerformed(ActionEvent e){
            int x = campoTexto.getCaretPosition();
			try
			{
				String texto = campoTexto.getText();
				String parte1 =  texto.substring(0, x);
				String parte2 = campoTexto.getText(x, texto.length()-parte1.length());
				// The biconditional takes three characters, so the caret moves by three.
				String cad = parte1+'<'+'-'+'>'+parte2;

				campoTexto.setText(cad);
				campoTexto.requestFocus();
				campoTexto.setCaretPosition(x+3);
			}	
			catch (Exception e2){}
		}
	}

	class Mostrar_actionAdapter implements ActionListener{
		PanelHipotesis adaptee;

		Mostrar_actionAdapter(PanelHipotesis adaptee){
			this.adaptee = adaptee;
		}

		/**
		 * First records each distinct letter of every formula, then shows the formulas and moves
		 * to step two.
		 */
		public void actionPerformed(ActionEvent e){
			try{
				// Se recogen las letras proposicionales distintas de todas las fórmulas
				for (int i = 0; i < modelo.getSize(); i++){
					String formula = (String)modelo.elementAt(i);
					for (int j = 0; j < formula.length(); j++){
						// Any character that is not an operator or parenthesis counts as a letter;
						// with "p->q" and "~p" the letters are collected as [p, q].
						if (formula.charAt(j)!='(' && formula.charAt(j)!=')' && formula.charAt(j)!='~' && formula.charAt(j)!='^'
								&& formula.charAt(j)!='v' && formula.charAt(j)!='<' && formula.charAt(j)!='-'
								&& formula.charAt(j)!='>'){
							String letra = formula.substring(j, j+1);
							// indexOf keeps the list free of duplicates, and since listaLetras is
							// not emptied here, pressing Mostrar again adds no new entries.
							if (listaLetras.indexOf(letra) == -1){
								listaLetras.add(letra);
							}
						}
					}
				}
				padre.mostrarHipotesis(modelo);
				padre.cambiarIndicaciones(PASO2);
			}catch (Exception e1){
				e1.printStackTrace();
			}
		}
	}

	 /**
	  * Reacts to model changes so that Mostrar is enabled only once the list holds enough formulas
	  * for the current problem type.
	  */
	 private class ListaSelection implements ListDataListener{
            
			  public ListaSelection(){
			  }
			  public void contentsChanged(ListDataEvent e){
			  } 
			  public void intervalAdded(ListDataEvent e){ 
                  
					// SATISF and CONSEC need at least two formulas before Mostrar is enabled.
					if (tipoProblema==SATISF){
						if (modelo.getSize() >= 2) {
							Mostrar.setEnabled(true);
						}
					}
					if (tipoProblema==CONSEC){
						if (modelo.getSize() >= 2) {
							Mostrar.setEnabled(true);
						}
					}
					// CLASIF works on a single formula: the first one added disables Añadir, so no
					// second formula can be entered.
					if (tipoProblema==CLASIF) {	
						if (modelo.getSize() >= 1) {
							Añadir.setEnabled(false);
							Mostrar.setEnabled(true);
						}
					}
					// HALLAR needs only one formula.
					if (tipoProblema==HALLAR){
						if (modelo.getSize() >= 1) {
							Mostrar.setEnabled(true);
						}
					}
			  }
	          
			  /**
			   * Mirrors intervalAdded: Mostrar is disabled when the count drops below the
			   * threshold for the type.
			   */
			  public void intervalRemoved(ListDataEvent e){
					if (tipoProblema==SATISF){
						if (modelo.getSize() < 2) {
							Mostrar.setEnabled(false);
						}
					}
					if (tipoProblema==CONSEC){
						if (modelo.getSize() < 2) {
							Mostrar.setEnabled(false);
						}
					}
					if (tipoProblema==HALLAR){
						if (modelo.getSize() < 1) {
							Mostrar.setEnabled(false);
						}
					}
					// For CLASIF an empty list enables Añadir again and disables Limpiar and
					// Mostrar, so a new formula can be entered.
					if (tipoProblema==CLASIF){
						if (modelo.getSize() == 0) {
							Añadir.setEnabled(true);
							Limpiar.setEnabled(false);
							Mostrar.setEnabled(false);
						}
					}
			  }
		  }
}
