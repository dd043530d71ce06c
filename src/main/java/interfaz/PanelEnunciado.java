/*
 * Shows a logic problem inside an internal frame. The left pane holds an HTML page built from the
 * problem's context. The right side shows the selected hypothesis and the list of all hypotheses,
 * plus controls that depend on the level: reveal the answer, open an options dialog, or type the
 * formula. Three list models are kept parallel by position (hypothesis data, display names,
 * solution state), and every listener works on the index selected in the list. The constructor
 * builds the fixed layout, and abrir then fills the models and adds the level controls. Once every
 * solution entry is marked solved, Mostrar is enabled, which rearranges the frame and hands the
 * solutions to the parent window.
 */
package interfaz;

import melviNex.Enunciado;
import melviNex.InfSolucion;
import melviNex.InformacionHipotesis;
import melviNex.Problema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.jdom.Element;

/**
 * Internal frame owned by a MarcoPrincipal. Its inner listener classes read and write the frame's
 * fields directly, so they share one state: the current selection, the level and the three models.
 */
public class PanelEnunciado extends JInternalFrame {
	
	/**
	 * Code passed to padre.cambiarMenuVer when the frame is closed, so the parent can update its
	 * menu entry for this frame.
	 */
	private static final int CERRAR_MENU_ENUNCIADO=4;
	/**
	 * Level codes compared against Problema.leerNivel(). They choose both the title prefix and
	 * which control panel abrir adds.
	 */
	private static final int PRINCIPIANTE=1;
	private static final int INTERMEDIO=2;
	private static final int EXPERTO=3;
	private List hipotesis;
	private JSplitPane splitPane;
	/**
	 * Scroll pane around the statement page. It is the first component of the split pane in both
	 * the initial and the Mostrar layouts.
	 */
	private JScrollPane jsp;
	private JEditorPane jep=new JEditorPane();
	/**
	 * All three models hold one entry per hypothesis at the same index. Code that replaces an
	 * entry in one model must keep the position so the index still matches the others.
	 */
	private DefaultListModel modelo=new DefaultListModel(); //modelo con InformacionHipotesis
	private DefaultListModel modeloNombres=new DefaultListModel(); //modelo con los nombres de las hipótesis <<hipótesis n>> (n entre 1 y numHipotesis)
	private DefaultListModel modeloSolucion=new DefaultListModel(); //modelo con InfSolucion
	private JTextArea textoEnunciado=new JTextArea(14,40);
	private JList lista;
	private JLabel etiquetaHipotesis=new JLabel("");
	private JButton calcular;
	private JLabel solucionPrincipiante;
	private JLabel solucionIntermedio;
	private JButton opciones;
	/**
	 * Bordered panel with the hypothesis label at the top and its text in the centre. abrir places
	 * the level-specific controls at its SOUTH position.
	 */
	private JPanel pTexto=new JPanel();
	private JTextField campoExperto;
	private JLabel etiquetaExperto;
	private JButton comprobarExperto;
	private JButton Mostrar;
	
	public MarcoPrincipal padre;
	/**
	 * Set by abrir. A value other than the three level codes adds no control panel, and the
	 * listeners then fall through their switches.
	 */
	private int nivel;
	private Enunciado enunciado;
	
	
	/**
	 * Creates the frame with no title, resizable, closable, maximizable and iconifiable, then
	 * builds the layout. An exception from inicio is only printed, so the frame can remain partly
	 * built.
	 */
	public PanelEnunciado(MarcoPrincipal p){
		super(null,true,true,true,true);
		try{
		    this.padre=p;
			inicio();
		}
		catch(Exception e){
		    e.printStackTrace();
		}
	} //PanelEnunciado
	
	
	/**
	 * Builds the parts of the layout that do not depend on the problem. It reads padre's size, so
	 * padre must already be set and laid out.
	 */
	private void inicio() throws Exception {
		Dimension qsize=padre.getSize();
		// Fills the parent's width and leaves 50 pixels of its height free.
		this.setSize(qsize.width,qsize.height-50);
		this.setLocation(0,0);
		
		jep.setEditable(false);
		jsp=new JScrollPane(jep);
		jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		JPanel p1=new JPanel();
		p1.setLayout(new BorderLayout());
		// Empty panels act as margins around the hypothesis text on three sides.
		p1.add(new JPanel(),BorderLayout.NORTH);
		p1.add(new JPanel(),BorderLayout.WEST);
		p1.add(new JPanel(),BorderLayout.EAST);
		
		pTexto.setLayout(new BorderLayout());
		pTexto.add(etiquetaHipotesis,BorderLayout.NORTH);
		// Adds a blue line outside whatever border the panel already has.
		pTexto.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.blue),pTexto.getBorder()));
		JScrollPane jsp1=new JScrollPane(textoEnunciado);
		jsp1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		jsp1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		pTexto.add(jsp1,BorderLayout.CENTER);
		textoEnunciado.setLineWrap(true);
		textoEnunciado.setWrapStyleWord(true);
		textoEnunciado.setEditable(false);
		p1.add(pTexto,BorderLayout.CENTER);
		
		JPanel p2=new JPanel();
		p2.setLayout(new BorderLayout());
		JPanel p6=new JPanel();
		p6.add(new JLabel("Hipótesis"));
		p2.add(p6,BorderLayout.NORTH);
		JPanel p3=new JPanel();
		lista=new JList(modeloNombres);
		lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		Lista_mouseAdapter escuchaLista=new Lista_mouseAdapter(this);
		lista.addMouseListener(escuchaLista);
		// The arrow keys change the hypothesis as a click does.
		lista.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent e){
				// Passing null works because mouseClicked never reads its event argument.
				escuchaLista.mouseClicked(null);
			}
		});
		JScrollPane js=new JScrollPane(lista);
		js.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		js.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		p3.add(js);
		p2.add(p3,BorderLayout.CENTER);
			JPanel p7=new JPanel();
			Mostrar=new JButton("Mostrar");
			Mostrar.addActionListener(new Mostrar_actionAdapter());
			// Stays disabled until every hypothesis is marked solved. The "all solved" check in
			// the listeners is what enables it.
			Mostrar.setEnabled(false);
			p7.add(Mostrar);
			p2.add(p7,BorderLayout.SOUTH);
		
		p1.add(p2,BorderLayout.SOUTH);
		
		// In a horizontal split the "top" component is placed on the left and the "bottom" one on
		// the right.
		splitPane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setTopComponent(jsp);
		splitPane.setBottomComponent(p1);
		Dimension d=this.getSize();
		// Divider starts halfway across. For example, a width of 1000 puts it at 500.
		splitPane.setDividerLocation(d.width/2);
		splitPane.setDividerSize(5);
		
		this.getContentPane().add(splitPane);
		
		this.setVisible(true);
		// Closing does not dispose the frame. The listener below hides it and tells the parent, so
		// the same frame can be shown again.
		this.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
		this.addInternalFrameListener(new InternalFrameAdapter(){
		    public void internalFrameClosing(InternalFrameEvent e){
		        padre.cambiarMenuVer(CERRAR_MENU_ENUNCIADO,false);
		        setVisible(false);
		    }
		});
		
	} //inicio
	
	/**
	 * Loads a problem into the frame. It reads the level and statement from p, writes the
	 * statement page to a file and shows it, adds the level controls, and fills the three models
	 * with one entry per hypothesis. Any exception inside ends the method with a generic error
	 * dialog, leaving whatever was already set.
	 */
	public void abrir(String ruta, Element raiz, Problema p){
		try{
			// Paths use "/" separators, and the background image is expected in an
			// "imagenes" folder under the working directory.
			String direc=System.getProperty("user.dir")+"/";
			String directorioImagenes=direc+"imagenes/";
			
			//nivel
			nivel=p.leerNivel();
			// The Enunciado returned here supplies the title, the context and the hypotheses used
			// by the rest of this method and by the Opciones listener.
			this.enunciado=p.abrir(raiz);
			String titulo=enunciado.leerTitulo();
			String n=null;
			if(nivel==PRINCIPIANTE) n="Principiante";
			if(nivel==INTERMEDIO) n="Intermedio";
			if(nivel==EXPERTO) n="Experto";
			this.setTitle(n+" - "+titulo); //ponemos el titulo al panel
			
			
			try{
				File file=new File(titulo+".htm");
				// Marks the page file, written just below, for deletion when the JVM exits.
				file.deleteOnExit();
			} //try
			catch(Exception ex){
				javax.swing.JOptionPane.showMessageDialog(null,"Se ha equivocado, es consecuencia del conjunto de fórmulas","Error",javax.swing.JOptionPane.ERROR_MESSAGE);
			} //catch
			
			// Each opening writes the page afresh, replacing an earlier one of the same name. The
			// name is the title, relative to the working directory, which is also where the URL
			// below reads it from.
			FileWriter fw=new FileWriter(titulo+".htm");
			BufferedWriter bw=new BufferedWriter(fw);
			PrintWriter pw = new PrintWriter(bw);
			pw.println("<HTML><HEAD><TITLE>Enunciado</TITLE>");
			// The background is given as an absolute path built from the working directory.
			pw.println("</HEAD><BODY background=\""+directorioImagenes+"fondo2.jpg"+'"'+">");
			pw.println("<TABLE border=0><TBODY><TR>");
			pw.println("<TH align=left bgColor=#119977>"+titulo+"</TH></TR><TR><TD>");
			// The context is printed into the page unchanged, so any markup it contains is
			// rendered as HTML.
			pw.println(enunciado.leerContexto());
			pw.println("<BR></TD></TR></TBODY></TABLE></BODY></HTML>");
			pw.close();
			
			//añadir (según nivel), etiqueta de historia (Solución)(principiante y intermedio), botón de calcular (opciones)(principiante e intermedio), campo de texto (experto)
			JPanel pr=new JPanel();
			// Builds the row of controls at the bottom of the hypothesis panel for the current
			// level.
			switch(nivel){
			    case PRINCIPIANTE:
			        pr.add(new JLabel("Solución: "));
			        solucionPrincipiante=new JLabel("");
			        pr.add(solucionPrincipiante);
			        calcular=new JButton("Calcular");
			        // Calcular reveals the stored correct option for the selected hypothesis.
			        calcular.addActionListener(new Calcular_actionAdapter());
			        pr.add(calcular);
			        pTexto.add(pr,BorderLayout.SOUTH);
			        break;
			    case INTERMEDIO:
			        pr.add(new JLabel("Solución: "));
			        solucionIntermedio=new JLabel("");
			        pr.add(solucionIntermedio);
			        opciones=new JButton("Opciones");
			        // Opciones opens a dialog for the selected hypothesis. The dialog receives
			        // this frame so it can report back through escribirHipotesisIntermedio.
			        opciones.addActionListener(new Opciones_actionAdapter(this));
			        pr.add(opciones);
			        pTexto.add(pr,BorderLayout.SOUTH);
			        break;
			    case EXPERTO:
			        String dir=System.getProperty("user.dir")+"/";
			        String directorio=dir+"imagenes/";
			        pr.setLayout(new BorderLayout());
			        JPanel pe=new JPanel();
			        etiquetaExperto=new JLabel("Escriba la fórmula");
			        pe.add(etiquetaExperto);
			        // Expert users type the formula here. The symbol buttons below insert
			        // connectives at the caret, and Comprobar compares the text with the correct
			        // option.
			        campoExperto=new JTextField(10);
			        pe.add(campoExperto);
			        comprobarExperto=new JButton("Comprobar");
			        comprobarExperto.addActionListener(new Comprobar_actionAdapter());
			        pe.add(comprobarExperto);
			        
			        
			        JButton botonNegacion=new JButton();
			        JButton botonConjuncion=new JButton();
			        JButton botonDisyuncion=new JButton();
			        JButton botonCondicional=new JButton();
			        JButton botonBicondicional=new JButton();
			        JButton botonParentesisAbierto=new JButton();
			        JButton botonParentesisCerrado=new JButton();
			        
			        
			        JPanel panelSimbolos=new JPanel();
			        
			        //panel con paréntesis
			        botonParentesisAbierto.setPreferredSize(new Dimension(17,25));
			        botonParentesisAbierto.setIcon(new ImageIcon(directorio+"ParentesisAbierto.gif"));
			        //añado escucha
			        botonParentesisAbierto.addActionListener(new ActionListener(){
    					public void actionPerformed(ActionEvent e){
    					    int pos=campoExperto.getCaretPosition();
    						try{
    						    //inserto '(' en la posición del puntero
								String contenido=campoExperto.getText();
								String izquierda=contenido.substring(0,pos);
								String nueva=campoExperto.getText(pos,contenido.length()-izquierda.length());
								String s=izquierda+'('+nueva;
								
				 				campoExperto.setText(s);
				 				campoExperto.requestFocus();
				 				campoExperto.setCaretPosition(pos+1);
						 	}//try
						 	catch(Exception ex){}
						 } //actionPerformed
			        });
			        panelSimbolos.add(botonParentesisAbierto);
					
					
					botonParentesisCerrado.setPreferredSize(new Dimension(17,25));
			        botonParentesisCerrado.setIcon(new ImageIcon(directorio+"ParentesisCerrado.gif"));
			        //añado escucha
			        botonParentesisCerrado.addActionListener(new ActionListener(){
    					public void actionPerformed(ActionEvent e){
    					    int pos=campoExperto.getCaretPosition();
    						try{
    						    //inserto ')' en la posición del puntero
								String contenido=campoExperto.getText();
								String izquierda=contenido.substring(0,pos);
								String nueva=campoExperto.getText(pos,contenido.length()-izquierda.length());
								String s=izquierda+')'+nueva;
								
				 				campoExperto.setText(s);
				 				campoExperto.requestFocus();
				 				campoExperto.setCaretPosition(pos+1);
						 	}//try
						 	catch(Exception ex){}
						 } //actionPerformed
			        });
			        panelSimbolos.add(botonParentesisCerrado);
			        
			        //panel con botones
			        botonNegacion.setPreferredSize(new Dimension(23,25));
			        botonNegacion.setIcon(new ImageIcon(directorio+"Negacion.gif"));
			        //añado escucha
			        botonNegacion.addActionListener(new ActionListener(){
    					public void actionPerformed(ActionEvent e){
    					    int pos=campoExperto.getCaretPosition();
    						try{
    						    //inserto '~' en la posición del puntero
								String contenido=campoExperto.getText();
								String izquierda=contenido.substring(0,pos);
								String nueva=campoExperto.getText(pos,contenido.length()-izquierda.length());
								String s=izquierda+'~'+nueva;
								
				 				campoExperto.setText(s);
				 				campoExperto.requestFocus();
				 				campoExperto.setCaretPosition(pos+1);
						 	}//try
						 	catch(Exception ex){}
						 } //actionPerformed
			        });
			        panelSimbolos.add(botonNegacion);
			        
			        
			        botonConjuncion.setPreferredSize(new Dimension(23,25));
			        botonConjuncion.setIcon(new ImageIcon(directorio+"Conjuncion.gif"));
			        //añado escucha
			        botonConjuncion.addActionListener(new ActionListener(){
    					public void actionPerformed(ActionEvent e){
    					    int pos=campoExperto.getCaretPosition();
    						try{
    						    //inserto '^' en la posición del puntero
								String contenido=campoExperto.getText();
								String izquierda=contenido.substring(0,pos);
								String nueva=campoExperto.getText(pos,contenido.length()-izquierda.length());
								String s=izquierda+'^'+nueva;
								
				 				campoExperto.setText(s);
				 				campoExperto.requestFocus();
				 				campoExperto.setCaretPosition(pos+1);
						 	}//try
						 	catch(Exception ex){}
						 } //actionPerformed
			        });
			        panelSimbolos.add(botonConjuncion);
			        
			        botonDisyuncion.setPreferredSize(new Dimension(23,25));
			        botonDisyuncion.setIcon(new ImageIcon(directorio+"Disyuncion.gif"));
			        //añado escucha
			        botonDisyuncion.addActionListener(new ActionListener(){
    					public void actionPerformed(ActionEvent e){
    					    int pos=campoExperto.getCaretPosition();
    						try{
    						    //inserto 'v' en la posición del puntero
								String contenido=campoExperto.getText();
								String izquierda=contenido.substring(0,pos);
								String nueva=campoExperto.getText(pos,contenido.length()-izquierda.length());
								String s=izquierda+'v'+nueva;
								
				 				campoExperto.setText(s);
				 				campoExperto.requestFocus();
				 				campoExperto.setCaretPosition(pos+1);
						 	}//try
						 	catch(Exception ex){}
						 } //actionPerformed
			        });
			        panelSimbolos.add(botonDisyuncion);
			        
			        botonCondicional.setPreferredSize(new Dimension(23,25));
			        botonCondicional.setIcon(new ImageIcon(directorio+"Condicional.gif"));
			        //añado escucha
			        botonCondicional.addActionListener(new ActionListener(){
    					public void actionPerformed(ActionEvent e){
    					    int pos=campoExperto.getCaretPosition();
    						try{
    						    //inserto '->' en la posición del puntero
								String contenido=campoExperto.getText();
								String izquierda=contenido.substring(0,pos);
								String nueva=campoExperto.getText(pos,contenido.length()-izquierda.length());
								String s=izquierda+'-'+'>'+nueva;
								
				 				campoExperto.setText(s);
				 				campoExperto.requestFocus();
				 				campoExperto.setCaretPosition(pos+2);
						 	}//try
						 	catch(Exception ex){}
						 } //actionPerformed
			        });
			        panelSimbolos.add(botonCondicional);
			        
			        botonBicondicional.setPreferredSize(new Dimension(23,25));
			        botonBicondicional.setIcon(new ImageIcon(directorio+"Bicondicional.gif"));
			        //añado escucha
			        botonBicondicional.addActionListener(new ActionListener(){
    					public void actionPerformed(ActionEvent e){
    					    int pos=campoExperto.getCaretPosition();
    						try{
    						    //inserto '<->' en la posición del puntero
								String contenido=campoExperto.getText();
								String izquierda=contenido.substring(0,pos);
								String nueva=campoExperto.getText(pos,contenido.length()-izquierda.length());
								String s=izquierda+'<'+'-'+'>'+nueva;
								
				 				campoExperto.setText(s);
				 				campoExperto.requestFocus();
				 				campoExperto.setCaretPosition(pos+3);
						 	}//try
						 	catch(Exception ex){}
						 } //actionPerformed
			        });
			        panelSimbolos.add(botonBicondicional);
			        
			        
			        // Symbol buttons sit above the field, label and Comprobar button.
			        pr.add(panelSimbolos,BorderLayout.NORTH);
			       	pr.add(pe,BorderLayout.CENTER);
			        
			        pTexto.add(pr,BorderLayout.SOUTH);
			        break;
			} //switch
			
			// A relative file URL, resolved against the working directory, which is where the
			// FileWriter above wrote the page.
			URL address=new URL("file:"+titulo+".htm");
			jep.setPage(address);
			
			
			// Appends one entry to each model per hypothesis. This keeps the invariant that index
			// i in all three models refers to hypothesis i.
			for(int i=0;i<enunciado.numHipotesis();i++){
				InformacionHipotesis aux=enunciado.leerHipotesis(i);

				// Display names are 1-based, so hypothesis 0 is listed as "<<hipotesis 1>>".
				String t="<<hipotesis "+(i+1)+">>       ";
				
				InfSolucion sol=new InfSolucion(); //información de cada hipótesis respecto a la solución
				sol.escribirDatos(false,null); //le decimos que aún no lo sabemos
				modeloSolucion.addElement(sol);
				modeloNombres.addElement(t);
				modelo.addElement(aux);
			} //for
			etiquetaHipotesis.setText("Hipótesis 1");
			// Selecting index 0 gives the list listeners a valid selection before the user clicks.
			lista.setSelectedIndex(0);
			// Needs at least one hypothesis. With none, getElementAt(0) throws and the catch
			// ends abrir with the list blank, telling the user.
			InformacionHipotesis ih=(InformacionHipotesis)modelo.getElementAt(0);
			textoEnunciado.setText(ih.enunciado);
			
			// setMaximum can throw PropertyVetoException, which the catch below reports like every
			// other failure in this method.
			this.setMaximum(true);
			
		} //try
		catch(Exception em){
			JOptionPane.showMessageDialog(null, "No se ha podido abrir el problema", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}	//abrir
	
	/**
	 * Replaces each "<->" with "=". It assumes every '<' starts a full three-character "<->". For
	 * example, "p<->q" has pos=1, s1="p" and s2="q", giving "p=q" with pos=2. indexOf then returns
	 * -1, which equals fin, and the loop stops. If a '<' sits within the last two characters,
	 * substring throws and the text is returned with only the earlier replacements made.
	 */
	private String reemplazarDobleImplicacion(String c){
		int pos=0; //lugar desde donde comienzo a buscar '<',(inicialmente al principio)
		int fin=-1; //si es -1 es que no hay.
		String s=c;
		
		try{
			int longitud=s.length();
			do{
				pos=s.indexOf('<',pos);
				if(pos!=-1){ //si la encuentra
					String s1=s.substring(0,pos); //string desde el 0 hasta la posición del '<'
					String s2=s.substring(pos+3,longitud); //string desde después de '<->' hasta el final
					s=s1+"="+s2;
					longitud=s.length();
					pos++;
				} //if
			} while(pos<longitud && pos!=fin); //mientras haya '<' en la sentencia ents seguír
			return s;
		} //try
		catch(IndexOutOfBoundsException e){}
		return s;
	}
	
	/**
	 * Inverse of reemplazarDobleImplicacion: replaces each '=' with "<->". For example, "p=q"
	 * becomes "p<->q" and the next search from position 2 finds nothing. The inserted text
	 * contains no '=', so the search never finds its own output.
	 */
	private String reemplazarIgual(String c){
		int pos=0; //lugar desde donde comienzo a buscar '=',(inicialmente al principio)
		int fin=-1; //si es -1 es que no hay.
		String s=c;
		
		try{
			int longitud=s.length();
			do{
				pos=s.indexOf('=',pos);
				if(pos!=-1){ //si la encuentra
					String s1=s.substring(0,pos); //string desde el 0 hasta la posición del igual
					String s2=s.substring(pos+1,longitud); //string desde la posición del igual hasta el final
					s=s1+"<->"+s2;
					longitud=s.length();
					pos++;
				} //if
			} while(pos<longitud && pos!=fin); //mientras haya igual en la sentencia ents seguír
			return s;
		} //try
		catch(IndexOutOfBoundsException e){}
		return s;
	}
	
	/*para nivel intermedio*/
	public void escribirHipotesisIntermedio(String s,int indice){
		this.solucionIntermedio.setText(s);
		InfSolucion sol=new InfSolucion();
		sol.escribirDatos(true,s);
		modeloSolucion.removeElementAt(indice); //el índice debe estar bien para que no cause error
		modeloSolucion.add(indice,sol);
		opciones.setEnabled(false);
	} //escribirHipotesisIntermedio
	
	/*escucha del panel de enunciado*/
	
	class Mostrar_actionAdapter implements ActionListener{
	    /**
	     * Moves the frame to the right third of the parent. For example, a 1200-wide parent gives
	     * a width of 400 at x=800. The split becomes vertical, with the statement page on top and
	     * a new solutions panel below, at two thirds of the height. The new bottom panel replaces
	     * the hypothesis text and list, so those are no longer shown. Each solution's text is also
	     * copied into a separate list model passed to padre.mostrarHipotesis.
	     */
	    public void actionPerformed(ActionEvent e){
	        Dimension d=padre.getSize();
	        setSize(d.width/3,d.height-50);
	        setLocation(2*(d.width/3),0);
	        setResizable(true);
	        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
	        splitPane.setTopComponent(jsp);
	        
	        JPanel p=new JPanel();
	        p.setLayout(new BorderLayout());
	        splitPane.setBottomComponent(p);
	        Dimension nd=getSize();
	        splitPane.setDividerLocation(2*(nd.height/3));
	        splitPane.setDividerSize(5);
	        
	        
	        JPanel p1=new JPanel();
	        p1.add(new JLabel("Hipótesis"));
	        p.add(p1,BorderLayout.NORTH);
	        p.add(new JPanel(),BorderLayout.EAST);
	        p.add(new JPanel(),BorderLayout.WEST);
	        
	        JList list=new JList(modeloSolucion);
	        p.add(new JScrollPane(list),BorderLayout.CENTER);
			// The renderer expects InfSolucion values, which matches modeloSolucion.
			list.setCellRenderer(new MiRendererDeLista());
			DefaultListModel dm=new DefaultListModel();
			for(int i=0;i<modeloSolucion.getSize();i++){
				dm.add(i,((InfSolucion)modeloSolucion.getElementAt(i)).leerCadena());
			} //for
	        padre.mostrarHipotesis(dm);
	        
	        JPanel p2=new JPanel();
	        // Only the beginner level gets a Resolver button. The other levels leave the bottom
	        // panel empty.
	        switch(nivel){
			    case PRINCIPIANTE:
			        JButton resolver=new JButton("Resolver");
			        resolver.addActionListener(new Resolver_actionAdapter(padre));
			        p2.add(resolver);
			        break;
			} //switch
	        p.add(p2,BorderLayout.SOUTH);
	    } //actionPerformed
	} //Mostrar_actionAdapter
	
	
	class Lista_mouseAdapter extends MouseAdapter{
	    private final PanelEnunciado panelEnunciado;

		Lista_mouseAdapter(PanelEnunciado panelEnunciado) {
			this.panelEnunciado = panelEnunciado;
		}

		/**
		 * Shows the selected hypothesis and sets the level controls to match its stored solution
		 * state. Solved entries lock their controls and unsolved ones unlock them. It needs a
		 * selection: with index -1, getElementAt throws.
		 */
		public void mouseClicked(MouseEvent e){
	        int indice=panelEnunciado.lista.getSelectedIndex();
	        
	        	// Turns the 0-based index into the 1-based number shown in the label.
	        	int numHipotesis=indice+1;
	            InformacionHipotesis ih=(InformacionHipotesis)panelEnunciado.modelo.getElementAt(indice);
	            panelEnunciado.textoEnunciado.setText(ih.enunciado);
	            panelEnunciado.etiquetaHipotesis.setText("Hipótesis "+numHipotesis);
        
		boolean acertado;
		switch(panelEnunciado.nivel){
			case PRINCIPIANTE:
				InfSolucion solPrin=(InfSolucion)panelEnunciado.modeloSolucion.getElementAt(indice);
				acertado=solPrin.leerAcertado();
				if(acertado)
					panelEnunciado.calcular.setEnabled(false);
				else panelEnunciado.calcular.setEnabled(true);
				panelEnunciado.solucionPrincipiante.setText(solPrin.leerCadena());
				break;
			case INTERMEDIO:
				InfSolucion solInt=(InfSolucion)panelEnunciado.modeloSolucion.getElementAt(indice);
				acertado=solInt.leerAcertado();
				if(acertado)
					panelEnunciado.opciones.setEnabled(false);
				else panelEnunciado.opciones.setEnabled(true);
				panelEnunciado.solucionIntermedio.setText(solInt.leerCadena());
				break;
			case EXPERTO:
				InfSolucion solExp=(InfSolucion)panelEnunciado.modeloSolucion.getElementAt(indice);
				acertado=solExp.leerAcertado();
				if(acertado){
					panelEnunciado.campoExperto.setEditable(false);
					panelEnunciado.comprobarExperto.setEnabled(false);
					// Green colour used for the "Correcto!" label, the same one Comprobar uses.
					Color c=new Color(80,160,80);
					panelEnunciado.etiquetaExperto.setForeground(c);
					panelEnunciado.etiquetaExperto.setText("Correcto!");
				} //if
				else{
					panelEnunciado.campoExperto.setEditable(true);
					panelEnunciado.comprobarExperto.setEnabled(true);
					panelEnunciado.etiquetaExperto.setForeground(Color.black);
					panelEnunciado.etiquetaExperto.setText("Escriba la fórmula");
				} //else
				// Restores the answer stored for this hypothesis in the expert field, so switching
				// between hypotheses keeps each one's answer.
				panelEnunciado.campoExperto.setText(solExp.leerCadena());
				break;
		}
		// Mostrar is enabled once every entry is solved. Nothing disables it again, so it stays on
		// once all are solved.
		boolean salirBool=true;
		for(int i=0;i<panelEnunciado.modeloSolucion.getSize();i++){
			InfSolucion sol=(InfSolucion)panelEnunciado.modeloSolucion.getElementAt(i);
			if(!sol.leerAcertado()){
				salirBool=false;
				break;
			} //if
		} //for
		if(salirBool)
			panelEnunciado.Mostrar.setEnabled(true);
    } //mouseClicked
	} //Lista_mouseAdapter

/**
 * Reveals the correct option for the selected hypothesis and marks it solved. opCorrecta selects
 * one of the four options by number. For example, 3 gives opcion3, and any other value leaves the
 * text null.
 */
class Calcular_actionAdapter implements ActionListener{

	public void actionPerformed(ActionEvent e){
		int indice=lista.getSelectedIndex();
		InformacionHipotesis aux=(InformacionHipotesis)modelo.getElementAt(indice);
		String resCorrecta=null;
		
		if(aux.opCorrecta==1) resCorrecta=aux.opcion1;
		if(aux.opCorrecta==2) resCorrecta=aux.opcion2;
		if(aux.opCorrecta==3) resCorrecta=aux.opcion3;
		if(aux.opCorrecta==4) resCorrecta=aux.opcion4;
		InfSolucion sol=new InfSolucion();
		sol.escribirDatos(true,resCorrecta);
		// Replaced at the same index so modeloSolucion stays aligned with modelo and
		// modeloNombres.
		modeloSolucion.removeElementAt(indice);
		modeloSolucion.add(indice,sol);
		solucionPrincipiante.setText(resCorrecta);
		calcular.setEnabled(false);
		
		boolean salirBool=true;
		for(int i=0;i<modeloSolucion.getSize();i++){
			InfSolucion solAux=(InfSolucion)modeloSolucion.getElementAt(i);
			if(!solAux.leerAcertado()){
				salirBool=false;
				break;
			} //if
		} //for
		if(salirBool)
			Mostrar.setEnabled(true);
	} //actionPerformed

} //class Calcular_actionAdapter

/**
 * Forwards the Resolver click to the parent window's MeRindo_actionPerformed handler.
 */
class Resolver_actionAdapter implements ActionListener{
MarcoPrincipal adaptee;
	Resolver_actionAdapter(MarcoPrincipal adaptee){
		this.adaptee=adaptee;
	}
	public void actionPerformed(ActionEvent e){
		adaptee.MeRindo_actionPerformed(e);
	}
} //Resolver_actionAdapter

class Opciones_actionAdapter implements ActionListener{

PanelEnunciado padre;

	public Opciones_actionAdapter(PanelEnunciado padre){
		this.padre=padre;
	}
	/**
	 * Opens DialogoHipotesis with this frame, the hypothesis name, its data and its index. The
	 * scan that follows only sees a solution recorded before the dialog's constructor returns.
	 */
	public void actionPerformed(ActionEvent e){//al apretar botón de opciones
	
		int indice=lista.getSelectedIndex();
		new DialogoHipotesis(padre,(String)modeloNombres.getElementAt(indice),enunciado.leerHipotesis(indice),indice);
		
		boolean salirBool=true;
		for(int i=0;i<modeloSolucion.getSize();i++){
			InfSolucion sol=(InfSolucion)modeloSolucion.getElementAt(i);
			if(!sol.leerAcertado()){
				salirBool=false;
				break;
			} //if
		} //for
		if(salirBool)
			Mostrar.setEnabled(true);
	} //actionPerformed
} //Opciones_actionAdapter

/**
 * A single label is reused for every cell and only its text changes. Selection and focus are
 * ignored, so selected rows look the same as the others.
 */
class MiRendererDeLista extends JLabel implements ListCellRenderer{
 
 // This is the only method defined by ListCellRenderer.  We just reconfigure the Jlabel each time we're called.
 public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus){
 	setText(((InfSolucion)value).leerCadena());
 	return this;   // ...We also use "this" to display the list item. 
 } //getListCellRendererComponent
}

/**
 * Checks the typed formula against the correct option by exact string equality. Extra spaces or a
 * different but equivalent form count as wrong. On a match it stores the typed text as the
 * solution, locks the field, shows "Correcto!" in green, and runs the all-solved check for
 * Mostrar. Otherwise it shows an error dialog and changes nothing.
 */
class Comprobar_actionAdapter implements ActionListener{
	public void actionPerformed(ActionEvent e){
	    int indice=lista.getSelectedIndex();
	    InformacionHipotesis aux=(InformacionHipotesis)modelo.getElementAt(indice);
		String resCorrecta=null;
		
		if(aux.opCorrecta==1) resCorrecta=aux.opcion1;
		if(aux.opCorrecta==2) resCorrecta=aux.opcion2;
		if(aux.opCorrecta==3) resCorrecta=aux.opcion3;
		if(aux.opCorrecta==4) resCorrecta=aux.opcion4;
		if(resCorrecta.equals(campoExperto.getText())){
			InfSolucion sol=new InfSolucion();
			sol.escribirDatos(true,campoExperto.getText());
			modeloSolucion.removeElementAt(indice);
			modeloSolucion.add(indice,sol);
			campoExperto.setEditable(false);
			comprobarExperto.setEnabled(false);
			Color c=new Color(80,160,80);
			etiquetaExperto.setForeground(c);
			etiquetaExperto.setText("Correcto!");
			boolean salirBool=true;
			for(int i=0;i<modeloSolucion.getSize();i++){
				InfSolucion solAux=(InfSolucion)modeloSolucion.getElementAt(i);
				if(!solAux.leerAcertado()){
					salirBool=false;
					break;
				} //if
			} //for
			if(salirBool)
				Mostrar.setEnabled(true);
		} //if
		else{
			javax.swing.JOptionPane.showMessageDialog(null,"Esa no es la respuesta correcta","Error",javax.swing.JOptionPane.ERROR_MESSAGE);
		} //else
	} //actionPerformed
} //class Comprobar_actionAdapter

} //PanelEnunciado
