/*
 * A Swing panel that shows the interpretation obtained from the tableau and collects the learner's
 * answer for the current level and problem type. escribirInterpretacion rebuilds the panel from
 * scratch each time. Depending on the case it shows answer checkbox pairs (satisfiability,
 * consequence, classification), a conclusion field with operator-insertion buttons and check, ask
 * and final-check buttons, or, at PRINCIPIANTE, a reveal button. Expected values come in through
 * escribirConclusion, mandarNumHijosAbiertos, escribirHipotesis and calcularConclusion, and the
 * handlers judge answers against them. guardarInterpretacionesConclusion writes the list and
 * answer as tagged lines, escribirInterpretacionesEnLista and escribirSolucion restore them, and
 * borrar resets per-problem state.
 */
package interfaz;

import sylaNia.Formula;
import sylaNia.Interpretacion;
import sylaNia.Operandos;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdom.Element;

public class PanelInterpretacion extends JPanel {
	
	/**
	 * Codes compared with Operandos.tipo as returned by Formula.analysis in añadirInterpretacion;
	 * only SIMPLE, printed with value 1, and SIMPLE_NEGADA, printed with its first character
	 * dropped and value 0, are read in this class.
	 */
	final static int CONJUNCION=1;
	final static int NO_CONJUNCION=2;
	final static int DISYUNCION=3;
	final static int NO_DISYUNCION=4;
	final static int CONDICIONAL=5;
	final static int NO_CONDICIONAL=6;
	final static int BICONDICIONAL=7;
	final static int NO_BICONDICIONAL=8;
	final static int SIMPLE=9;
	final static int SIMPLE_NEGADA=10;
    final static int DOBLE_NEG=11;
	
	/**
	 * Values of nivel. In escribirInterpretacion, mostrarEtiqueta and añadirLista only EJERCICIO
	 * looks at the problem type from abuelo.frame_indicaciones; the other three levels choose
	 * their layout from the level alone.
	 */
	private final static int EJERCICIO=0;
	private final static int PRINCIPIANTE=1;
	private final static int INTERMEDIO=2;
    private final static int EXPERTO=3;
    
    /**
     * Problem-type codes, as leerTipoProblema returns them.
     */
    private final static int SATISF=0;
    private final static int CONSEC=1;
    private final static int CLASIF=2;
    private final static int HALLAR=3;
    
    /**
     * padre supplies dibujoTableaux1 for converting conclusion text, the ejercicio flag read by
     * the final check, and the save flag that comprobarConclusion sets.
     */
    private PanelTableaux padre;//padre del que depende
    /**
     * abuelo gives frame_indicaciones.leerTipoProblema, the desktop that receives the final-check
     * tableau, and activarInforme.
     */
    private MarcoPrincipal abuelo;//padre del padre del que depende
    /**
     * One of EJERCICIO, PRINCIPIANTE, INTERMEDIO or EXPERTO, fixed at construction; it selects
     * which controls every rebuild creates and which branch preguntarConclusion and
     * obtenerConclusion take.
     */
    private int nivel;
    private JTable tabla;
    private ArrayList interpretacion;//interpretacion final obtenida
    private String conclusion="";//cadena que contiene la conclusion buena
    /**
     * Replaced on every rebuild. añadirInterpretacion, añadirConjunto and calcularConclusion read
     * interpretacionFinal from whichever view is current, so none of them may run before the first
     * rebuild, while interp is still null.
     */
    private Interpretacion interp;//vista de las interpretaciones
    
    private JPanel panelEtiqueta=new JPanel();
    private JLabel etiqueta=new JLabel("La rama elejida está cerrada");//etiqueta para mostrar el mensaje de que la rama está cerrada
    
    /**
     * The reload overload of escribirInterpretacionesEnLista replaces this model rather than just
     * clearing it, so obtenerInterpretaciones returns whichever model is current at the time.
     */
    private DefaultListModel listaInterpretaciones=new DefaultListModel();//guarda en una lista las interpretaciones que se van dando
    //para el caso de que no haya conclusion se muestra una lista de las
    //interpretaciones dadas, que es el conjunto indicado
    private JList listaConclusion;
    private JScrollPane jsp;
    /**
     * Null until a conclusion panel is built (HALLAR exercises, INTERMEDIO, EXPERTO or the reload
     * overload). Its enabled state doubles as the answer-confirmed flag that
     * guardarInterpretacionesConclusion saves.
     */
    private JTextField campoConclusion;
    private JButton comprobarConclusion;
    /**
     * Never created at EXPERTO, so it can stay null; comprobarConclusion checks for that before
     * disabling it.
     */
    private JButton preguntarConclusion;
    /**
     * At PRINCIPIANTE it starts disabled and preguntarConclusion enables it.
     */
    private JButton comprobacionFinal;
    private DefaultListModel hipotesis=new DefaultListModel();//añade a los padres y a si misma para hacer la comprobacion final
    
    /**
     * Created on the first final-check click and reused by later clicks; borrar disposes it and
     * sets it back to null.
     */
    private  PanelTableaux frame_tableaux;//ventana del tableaux de comprobacion
    private int numeroInterpAñadidas=0;//cuenta las interpretaciones añadidas para elegir el simbolo de cada una
    /**
     * Supplied by mandarNumHijosAbiertos. The checkbox handlers read 0 as every branch closed and
     * any other value as at least one open branch.
     */
    private int numHijosAbiertos;
    
    private ArrayList listaConclusionArray=new ArrayList();//guarda en una lista las interpretaciones que se han dado para calcular la conclusion
    /**
     * Holds the list passed to calcularConclusion, not a copy, so the clear in borrar also empties
     * the caller's list.
     */
    private ArrayList listaLetras;
    
    /**
     * Recreated on each rebuild. The handlers compare the event source with these fields, so only
     * the boxes from the latest rebuild are recognised.
     */
    private JCheckBox boxSatisf, boxInsatisf;//cajas de seleccion en el caso de que el ejercicio indicado 
    //sea para averiguar si es satisfacible o no
    private JCheckBox boxConsec, boxIndep;//cajas de seleccion para determinar si el conjunto de formulas es
    //consecuencia de una formula o no
    private JCheckBox boxFContrad, boxFSatisf;//cajas de seleccion para averiguar de una formula si es 
    //contradiccion o satisfacible
    
    private JButton solucion;
    /**
     * solucion and resp exist only at PRINCIPIANTE. resp shows underscores until
     * preguntarConclusion writes the expected conclusion into it, and obtenerConclusion returns
     * its text.
     */
    private JLabel resp;
    
    /**
     * Stores the links and the level, then sets the BorderLayout whose WEST, CENTER and EAST slots
     * every rebuild uses. The label panel is prepared once here and reused by mostrarEtiqueta.
     * Because it is set up after jbInit inside the try, an exception there leaves it empty.
     */
    public PanelInterpretacion(PanelTableaux padre, MarcoPrincipal abuelo, int nivel) {
    	this.padre=padre;
    	this.abuelo=abuelo;
    	this.nivel=nivel;
        try  {
        	jbInit();
        	panelEtiqueta.setLayout(new FlowLayout());
        	panelEtiqueta.add(etiqueta);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
    	this.setLayout(new BorderLayout());
    }
    
        
    //para cuando el usuario va introduciendo las interpretaciones, estas se van mostrando
    //segun se añaden
    public void escribirInterpretacion(ArrayList interpretacionObtenida) {
    	//direccion de las imagenes que se usan en este panel
    	  String directorio=System.getProperty("user.dir")+"/imagenes/";
    	  // Every call removes all components and creates fresh widgets, so campoConclusion, the
    	  // buttons and the checkboxes point at new objects afterwards. The listaInterpretaciones
    	  // model, the counters and conclusion survive the rebuild.
    	  interpretacion=interpretacionObtenida;//toma la lista de las interpretaciones obtenidas en el taleaux hasta llegar a la contradiccion
        
    	  // Without this, components from the previous build would stay children of the panel next
    	  // to the new ones added into the same BorderLayout slots.
    	  this.removeAll();//quita todo lo que habia puesto en el panel
        
    	  JPanel panelLista=new JPanel();
    	  panelLista.setLayout(new BorderLayout());
    	  panelLista.add(new JLabel("Interpretaciones"), BorderLayout.NORTH);
    	  // The JList views the shared model, so entries added later by añadirInterpretacion or
    	  // añadirConjunto appear without another rebuild.
    	  listaConclusion=new JList(listaInterpretaciones);//añade al panel una lista in la que va apareciendo cada una de las interpretaciones
        //que se han ido dando durante el problema
    	  jsp=new JScrollPane(listaConclusion);
    	  jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    	  jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    	  panelLista.add(jsp,BorderLayout.CENTER);
    	  panelLista.add(new JPanel(),BorderLayout.EAST);
        
    	  // The operator buttons are created for every level but added only by the cases that have
    	  // a conclusion field: HALLAR exercises, INTERMEDIO and EXPERTO.
    	  JButton simbNeg=new JButton();
    	  JButton simbCond=new JButton();
    	  JButton simbDisy=new JButton();
    	  JButton simbConj=new JButton();
    	  JButton simbBicond=new JButton();
    	  JButton paren_a=new JButton();
    	  JButton paren_c=new JButton();
        
    	  // Same folder as directorio. Both are built from the working directory, so the images
    	  // load only when the program runs from the folder that holds imagenes.
    	  String directorio2=System.getProperty("user.dir")+"/imagenes/";
    	  // EJERCICIO branches again on the problem type. A type outside 0 to 3 matches no inner
    	  // case, which leaves the panel empty apart from the repaint.
    	  switch(nivel) {
    	  	case EJERCICIO:
    	  		switch (abuelo.frame_indicaciones.leerTipoProblema()) {
    	  			case SATISF://satisfac
    	  				// The new view receives the obtained list; it exposes interpretacionFinal,
    	  				// which the list-building methods read later.
    	  				interp=new Interpretacion(this, padre);
    	  				interp.escribirInterpretacion(interpretacionObtenida);
    	  				this.add(interp,BorderLayout.WEST);
    	  				// Satisfiability: the view goes WEST, the list EAST, and the
    	  				// Satisfacible/Insatisfacible pair sits under the list. Both boxes get
    	  				// handlers of one class, which checks the pick against numHijosAbiertos.
    	  				JPanel panel3=new JPanel();
    	  				boxSatisf=new JCheckBox("Satisfacible");
    	  				boxSatisf.addActionListener(new SatisfInsatisf_CheckBox());
    	  				panel3.add(boxSatisf);
    	  				boxInsatisf=new JCheckBox("Insatisfacible");
    	  				boxInsatisf.addActionListener(new SatisfInsatisf_CheckBox());
    	  				panel3.add(boxInsatisf);            
    	  				panelLista.add(panel3, BorderLayout.SOUTH);
    	  				this.add(panelLista, BorderLayout.EAST);
    	  				break;
            
    	  			// Consequence: same layout with the Consecuente/Independiente pair.
    	  			case CONSEC://consecuencia
    	  				interp=new Interpretacion(this, padre);
    	  				interp.escribirInterpretacion(interpretacionObtenida);
    	  				this.add(interp,BorderLayout.WEST);
    	  				JPanel panel4=new JPanel();
    	  				boxConsec=new JCheckBox("Consecuente");
    	  				boxConsec.addActionListener(new ConsecIndep_CheckBox());
    	  				panel4.add(boxConsec);
    	  				boxIndep=new JCheckBox("Independiente");
    	  				boxIndep.addActionListener(new ConsecIndep_CheckBox());
    	  				panel4.add(boxIndep);            
    	  				panelLista. add(panel4, BorderLayout.SOUTH);
    	  				this.add(panelLista, BorderLayout.EAST);
    	  				break;
            
    	  			// Classification: same layout with the Contradicción/Satisfacible pair.
    	  			case CLASIF://clasificar
    	  				interp=new Interpretacion(this, padre);
    	  				interp.escribirInterpretacion(interpretacionObtenida);
    	  				this.add(interp,BorderLayout.WEST);
    	  				JPanel panel5=new JPanel();
    	  				boxFContrad=new JCheckBox("Contradicción");
    	  				boxFContrad.addActionListener(new Clasif_CheckBox());
    	  				panel5.add(boxFContrad);
    	  				boxFSatisf=new JCheckBox("Satisfacible");
    	  				boxFSatisf.addActionListener(new Clasif_CheckBox());
    	  				panel5.add(boxFSatisf);
    	  				panelLista.add(panel5, BorderLayout.SOUTH);
    	  				this.add(panelLista, BorderLayout.EAST);
    	  				break;
              
    	  			case HALLAR: //hallar
                
    	  				// Finding a conclusion: instead of answer boxes there is a text field with
    	  				// check, ask and final-check buttons, plus a row of buttons that type
    	  				// operators into the field.
    	  				interp=new Interpretacion(this, padre);
    	  				interp.escribirInterpretacion(interpretacionObtenida);
    	  				this.add(interp,BorderLayout.WEST);
    	  				JPanel panelConclusion=new JPanel();
    	  				panelConclusion.setLayout(new FlowLayout());
    	  				panelConclusion.add(new JLabel("Conclusión"));
    	  				campoConclusion=new JTextField(12);
    	  				panelConclusion.add(campoConclusion);
            
    	  				comprobarConclusion=new JButton();
    	  				ImageIcon icon2=new ImageIcon(directorio+"comprobarConclusion.gif");
    	  				comprobarConclusion.setIcon(icon2);
    	  				comprobarConclusion.setToolTipText("Comprobar si la Conclusion es correcta");
    	  				// Checking compares the typed text with the stored conclusion and, if it
    	  				// is accepted, locks the field.
    	  				comprobarConclusion.addActionListener(
    	  					new ActionListener(){
    	  						public void actionPerformed (ActionEvent evento){
    	  							comprobarConclusion();
    	  						}
    	  					}
    	  				);
    	  				panelConclusion.add(comprobarConclusion);
                
    	  				preguntarConclusion=new JButton();
    	  				ImageIcon icon=new ImageIcon(directorio+"preguntarConclusion.gif");
    	  				preguntarConclusion.setIcon(icon);
    	  				preguntarConclusion.setToolTipText("Preguntar la Conclusión");
    	  				preguntarConclusion.addActionListener(
    	  					new ActionListener(){
    	  						public void actionPerformed (ActionEvent evento){
    	  							preguntarConclusion();
    	  						}
    	  					}
    	  				);
    	  				panelConclusion.add(preguntarConclusion);
                
    	  				comprobacionFinal=new JButton();
    	  				ImageIcon icon3=new ImageIcon(directorio+"tableaux3.gif");
    	  				comprobacionFinal.setIcon(icon3);
    	  				comprobacionFinal.setToolTipText("Comprobación final");
    	  				// Uses a MouseAdapter rather than an ActionListener; the adapter itself
    	  				// tests isEnabled, because clicks on a disabled button still reach mouse
    	  				// listeners.
    	  				comprobacionFinal.addMouseListener(new ComprobacionFinal_mouseAdapter(this));          
    	  				panelConclusion.add(comprobacionFinal);
          
            
    	  				JPanel panelOperadores=new JPanel();
    	  				paren_a.setPreferredSize(new Dimension(17, 25));
    	  				paren_a.setIcon(new ImageIcon(directorio2+"ParentesisAbierto.gif"));
    	  				paren_a.addActionListener(
    	  						new ActionListener(){    			 
    	  							public void actionPerformed(ActionEvent e){
    	  								// Inserts at the caret: the text before it, then the
    	  								// symbol, then the rest. For "p^q" with the caret at 1 the
    	  								// result is "p(^q" and the caret moves to 2, just past the
    	  								// symbol.
    	  								int cursor=campoConclusion.getCaretPosition();
            			
    	  								try {
    	  									String texto=campoConclusion.getText();
    	  	      	        			
    	  									String sub1=texto.substring(0,cursor);
    	  									// getText(offset, length), with the length equal to
    	  									// the total minus the prefix, returns everything from
    	  									// the caret to the end. Its BadLocationException, like
    	  									// any other exception here, is swallowed by the empty
    	  									// catch before setText runs, which leaves the field
    	  									// unchanged.
    	  									String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  									String finalT=sub1+'('+sub2;
    	  	        				
    	  									campoConclusion.setText(finalT);
    	  									campoConclusion.requestFocus();
    	  									// The caret moves forward by the inserted length: 1
    	  									// for a single character, 2 for "->" and 3 for "<->".
    	  									campoConclusion.setCaretPosition(cursor+1);
            				
    	  								}catch(Exception E) {}
    	  							}
    	  						}
    	  				);  	      
    	  				panelOperadores.add(paren_a);      
    	  				paren_c.setPreferredSize(new Dimension(17, 25));
    	  				paren_c.setIcon(new ImageIcon(directorio2+"ParentesisCerrado.gif"));
    	  				paren_c.addActionListener(
    	  						new ActionListener(){   			 
    	  							public void actionPerformed(ActionEvent e){
    	  								int cursor=campoConclusion.getCaretPosition();
            			
    	  								try {
    	  									String texto=campoConclusion.getText();
            	        			
    	  									String sub1=texto.substring(0,cursor);
    	  									String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  									String finalT=sub1+")"+sub2;
    	  	        				
    	  									campoConclusion.setText(finalT);
    	  									campoConclusion.requestFocus();
    	  									campoConclusion.setCaretPosition(cursor+1);
            				
    	  								}catch(Exception E) {}
    	  							}   			
    	  						}
    	  				);
    	  				panelOperadores.add(paren_c);      
    	  				simbNeg.setPreferredSize(new Dimension(23, 25));	
    	  				simbNeg.setIcon(new ImageIcon(directorio2+"Negacion.gif"));	      
    	  				simbNeg.addActionListener(
    	  						new ActionListener(){   			 
    	  							public void actionPerformed(ActionEvent e){
    	  								int cursor=campoConclusion.getCaretPosition();
            			
    	  								try {
    	  									String texto=campoConclusion.getText();
            	        			
    	  									String sub1=texto.substring(0,cursor);
    	  									String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  									// '~' is the same negation prefix that the final check
    	  									// puts in front of the conclusion.
    	  									String finalT=sub1+'~'+sub2;
    	  	        				
    	  									campoConclusion.setText(finalT);
    	  									campoConclusion.requestFocus();
    	  									campoConclusion.setCaretPosition(cursor+1);
            				
    	  								}catch(Exception E) {}
    	  							}   			
    	  						}
    	  				);
    	  				panelOperadores.add(simbNeg);
    	  				simbConj.setPreferredSize(new Dimension(23, 25));
    	  				simbConj.setIcon(new ImageIcon(directorio2+"Conjuncion.gif"));
    	  				simbConj.addActionListener(
    	  						new ActionListener(){
    			 
    	  							public void actionPerformed(ActionEvent e){
    	  								int cursor=campoConclusion.getCaretPosition();
            			
    	  								try {
    	  									String texto=campoConclusion.getText();
            	        			
    	  									String sub1=texto.substring(0,cursor);
    	  									String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  									// '^' is also the separator on which sonEquivalentes
    	  									// splits both conclusions into terms.
    	  									String finalT=sub1+'^'+sub2;
    	  	        				
    	  									campoConclusion.setText(finalT);
    	  									campoConclusion.requestFocus();
    	  									campoConclusion.setCaretPosition(cursor+1);
               				
    	  								}catch(Exception E) {}
    	  							}
               			
    	  						}
    	  				);
    	  				panelOperadores.add(simbConj);
            
    	  				simbDisy.setPreferredSize(new Dimension(23, 25));
    	  				simbDisy.setIcon(new ImageIcon(directorio2+"Disyuncion.gif"));
    	  				simbDisy.addActionListener(
    	  						new ActionListener(){			 
    	  							public void actionPerformed(ActionEvent e){
    	  								int cursor=campoConclusion.getCaretPosition();
            			
    	  								try {
    	  									String texto=campoConclusion.getText();
            	        			
    	  									String sub1=texto.substring(0,cursor);
    	  									String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  									// Disjunction is the letter 'v', so typing a v by hand
    	  									// gives the same text as pressing the button.
    	  									String finalT=sub1+'v'+sub2;
    	  	        				
    	  									campoConclusion.setText(finalT);
    	  									campoConclusion.requestFocus();
    	  									campoConclusion.setCaretPosition(cursor+1);
            				
    	  								}catch(Exception E) {}
    	  							}      			
    	  						}
    	  				);
    	  				panelOperadores.add(simbDisy);
            
    	  				simbCond.setPreferredSize(new Dimension(23, 25));
    	  				simbCond.setIcon(new ImageIcon(directorio2+"Condicional.gif"));	
    	  				simbCond.addActionListener(
    	  						new ActionListener(){      			 
    	  							public void actionPerformed(ActionEvent e){
    	  								int cursor=campoConclusion.getCaretPosition();
            			
    	  								try {
    	  									String texto=campoConclusion.getText();
            	        			
    	  									String sub1=texto.substring(0,cursor);
    	  									String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
                    				// Two characters are inserted, so the caret moves by 2. For
                    				// "p" with the caret at 1 the result is "p->" with the caret
                    				// at 3.
                    				String finalT=sub1+'-'+'>'+sub2;
    	  	        				
    	  									campoConclusion.setText(finalT);
    	  									campoConclusion.requestFocus();
    	  									campoConclusion.setCaretPosition(cursor+2);
            				
    	  								}catch(Exception E) {}
    	  							}
               			
    	  						}
    	  				);
    	  				panelOperadores.add(simbCond);
                       
    	  				simbBicond.setPreferredSize(new Dimension(23, 25));
    	  				simbBicond.setIcon(new ImageIcon(directorio2+"Bicondicional.gif"));	
    	  				simbBicond.addActionListener(
    	  						new ActionListener(){      			 
    	  							public void actionPerformed(ActionEvent e){
    	  								int cursor=campoConclusion.getCaretPosition();
            			
    	  								try {
    	  									String texto=campoConclusion.getText();
            	        			
    	  									String sub1=texto.substring(0,cursor);
    	  									String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
                    				// Three characters are inserted, so the caret moves by 3. For
                    				// "p" with the caret at 1 the result is "p<->" with the caret
                    				// at 4.
                    				String finalT=sub1+'<'+'-'+'>'+sub2;
    	  	        				
    	  									campoConclusion.setText(finalT);
    	  									campoConclusion.requestFocus();
    	  									campoConclusion.setCaretPosition(cursor+3);
            				
    	  								}catch(Exception E) {}
    	  							}
               			
    	  						}
    	  				);
    	  				panelOperadores.add(simbBicond);
            
    	  				// The operator row goes on top and the conclusion row below it, and the
    	  				// pair sits under the interpretation list.
    	  				JPanel panelParaConclusion=new JPanel();
    	  				panelParaConclusion.setLayout(new BorderLayout());
            
    	  				panelParaConclusion.add(panelOperadores,BorderLayout.NORTH);
    	  				panelParaConclusion.add(panelConclusion,BorderLayout.CENTER); 
    	  				panelLista.add(panelParaConclusion,BorderLayout.SOUTH); 
    	  				this.add(panelLista, BorderLayout.EAST);  
    	  				break;
    	  		}
    	  		break;
    	  	case PRINCIPIANTE:
    	  		// PRINCIPIANTE takes no typed answer: the list gets the set at once, and the
    	  		// learner can only reveal the solution and then open the tableau. The
    	  		// Interpretacion view is built but not added to the panel, and the list panel
    	  		// takes CENTER instead of EAST.
    	  		interp=new Interpretacion(this, padre);
    	  		interp.escribirInterpretacion(interpretacionObtenida);
    	  		interp.añadirLista();
    	  		// añadirConjunto reads interp.interpretacionFinal, so it has to come after interp
    	  		// is built and filled above.
    	  		añadirConjunto();
    	  		panelLista.add(new JPanel(), BorderLayout.EAST);
    	  		JPanel panelSolucion= new JPanel();
    	  		solucion=new JButton("Solución:");
    	  		solucion.addActionListener(
    	  				new ActionListener(){
    	  					public void actionPerformed(ActionEvent evento) {
    	  						preguntarConclusion();
    	  					}
    	  				}
    	  		);
    	  		panelSolucion.add(solucion);
    	  		resp=new JLabel("_______________");
    	  		panelSolucion.add(resp);
    	  		comprobacionFinal=new JButton("Tableau");
    	  		// Stays disabled until preguntarConclusion reveals the answer, so the final
    	  		// tableau can be opened only after that.
    	  		comprobacionFinal.setEnabled(false);
    	  		comprobacionFinal.addMouseListener(new ComprobacionFinal_mouseAdapter(this));   
         	panelSolucion.add(comprobacionFinal);
    	  		panelLista.add(panelSolucion,BorderLayout.SOUTH);
    	  		// The list panel fills the centre because this level has no view in WEST.
    	  		this.add(panelLista, BorderLayout.CENTER);        	  	
    	  		break;
          
    	  	case INTERMEDIO: {
              
    	  		// INTERMEDIO repeats the HALLAR layout: the field, the check, ask and final-check
    	  		// buttons, and the operator row.
    	  		interp=new Interpretacion(this, padre);
    	  		interp.escribirInterpretacion(interpretacionObtenida);
    	  		this.add(interp,BorderLayout.WEST);
    	  		JPanel panelConclusion=new JPanel();
    	  		panelConclusion.setLayout(new FlowLayout());
    	  		panelConclusion.add(new JLabel("Conclusión"));
    	  		campoConclusion=new JTextField(12);
    	  		panelConclusion.add(campoConclusion);
            
    	  		comprobarConclusion=new JButton();
    	  		ImageIcon icon2=new ImageIcon(directorio+"comprobarConclusion.gif");
    	  		comprobarConclusion.setIcon(icon2);
    	  		comprobarConclusion.setToolTipText("Comprobar si la Conclusion es correcta");
    	  		comprobarConclusion.addActionListener(
    	  				new ActionListener(){
    	  					public void actionPerformed (ActionEvent evento){
    	  						comprobarConclusion();
    	  					}
    	  				}
    	  		);
    	  		panelConclusion.add(comprobarConclusion);
                
    	  		preguntarConclusion=new JButton();
    	  		ImageIcon icon=new ImageIcon(directorio+"preguntarConclusion.gif");
    	  		preguntarConclusion.setIcon(icon);
    	  		preguntarConclusion.setToolTipText("Preguntar la Conclusión");
    	  		preguntarConclusion.addActionListener(
    	  				new ActionListener(){
    	  					public void actionPerformed (ActionEvent evento){
    	  						preguntarConclusion();
    	  					}
    	  				}
    	  		);
    	  		panelConclusion.add(preguntarConclusion);
                
    	  		comprobacionFinal=new JButton();
    	  		ImageIcon icon3=new ImageIcon(directorio+"tableaux3.gif");
    	  		comprobacionFinal.setIcon(icon3);
    	  		comprobacionFinal.setToolTipText("Comprobación final");
    	  		comprobacionFinal.addMouseListener(new ComprobacionFinal_mouseAdapter(this));          
    	  		panelConclusion.add(comprobacionFinal);
              
            
    	  		JPanel panelOperadores=new JPanel();
    	  		paren_a.setPreferredSize(new Dimension(17, 25));
    	  		paren_a.setIcon(new ImageIcon(directorio2+"ParentesisAbierto.gif"));
    	  		paren_a.addActionListener(
    	  				new ActionListener(){    			 
    	  					public void actionPerformed(ActionEvent e){
    	  						int cursor=campoConclusion.getCaretPosition();
            			
    	  						try {
    	  							String texto=campoConclusion.getText();
    	      	        			
    	  							String sub1=texto.substring(0,cursor);
    	  							String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  							String finalT=sub1+'('+sub2;
        				
    	  							campoConclusion.setText(finalT);
    	  							campoConclusion.requestFocus();
    	  							campoConclusion.setCaretPosition(cursor+1);
            				
    	  						}catch(Exception E) {}
    	  					}
    	  				}
    	  		);  	      
    	  		panelOperadores.add(paren_a);      
    	  		paren_c.setPreferredSize(new Dimension(17, 25));
    	  		paren_c.setIcon(new ImageIcon(directorio2+"ParentesisCerrado.gif"));
    	  		paren_c.addActionListener(
    	  				new ActionListener(){   			 
    	  					public void actionPerformed(ActionEvent e){
    	  						int cursor=campoConclusion.getCaretPosition();
            			
    	  						try {
    	  							String texto=campoConclusion.getText();
            	        			
    	  							String sub1=texto.substring(0,cursor);
    	  							String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  							String finalT=sub1+')'+sub2;
        				
    	  							campoConclusion.setText(finalT);
    	  							campoConclusion.requestFocus();
    	  							campoConclusion.setCaretPosition(cursor+1);
            				
    	  						}catch(Exception E) {}
    	  					}   			
    	  				}
    	  		);
    	  		panelOperadores.add(paren_c);      
    	  		simbNeg.setPreferredSize(new Dimension(23, 25));	
    	  		simbNeg.setIcon(new ImageIcon(directorio2+"Negacion.gif"));	      
    	  		simbNeg.addActionListener(
    	  				new ActionListener(){   			 
    	  					public void actionPerformed(ActionEvent e){
    	  						int cursor=campoConclusion.getCaretPosition();
            			
    	  						try {
    	  							String texto=campoConclusion.getText();
            	        			
    	  							String sub1=texto.substring(0,cursor);
    	  							String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  							String finalT=sub1+'~'+sub2;
        				
    	  							campoConclusion.setText(finalT);
    	  							campoConclusion.requestFocus();
    	  							campoConclusion.setCaretPosition(cursor+1);
            				
    	  						}catch(Exception E) {}
    	  					}   			
    	  				}
    	  		);
    	  		panelOperadores.add(simbNeg);
    	  		simbConj.setPreferredSize(new Dimension(23, 25));
    	  		simbConj.setIcon(new ImageIcon(directorio2+"Conjuncion.gif"));
    	  		simbConj.addActionListener(
    	  				new ActionListener(){
    			 
    	  					public void actionPerformed(ActionEvent e){
    	  						int cursor=campoConclusion.getCaretPosition();
            			
    	  						try {
    	  							String texto=campoConclusion.getText();
            	        			
    	  							String sub1=texto.substring(0,cursor);
    	  							String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  							String finalT=sub1+'^'+sub2;
        				
    	  							campoConclusion.setText(finalT);
    	  							campoConclusion.requestFocus();
    	  							campoConclusion.setCaretPosition(cursor+1);
               				
    	  						}catch(Exception E) {}
    	  					}
               			
    	  				}
    	  		);
    	  		panelOperadores.add(simbConj);
            
    	  		simbDisy.setPreferredSize(new Dimension(23, 25));
    	  		simbDisy.setIcon(new ImageIcon(directorio2+"Disyuncion.gif"));
    	  		simbDisy.addActionListener(
    	  				new ActionListener(){			 
    	  					public void actionPerformed(ActionEvent e){
    	  						int cursor=campoConclusion.getCaretPosition();
            			
    	  						try {
    	  							String texto=campoConclusion.getText();
            	        			
    	  							String sub1=texto.substring(0,cursor);
    	  							String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  							String finalT=sub1+'v'+sub2;
        				
    	  							campoConclusion.setText(finalT);
    	  							campoConclusion.requestFocus();
    	  							campoConclusion.setCaretPosition(cursor+1);
            				
    	  						}catch(Exception E) {}
    	  					}      			
    	  				}
    	  		);
    	  		panelOperadores.add(simbDisy);
            
    	  		simbCond.setPreferredSize(new Dimension(23, 25));
    	  		simbCond.setIcon(new ImageIcon(directorio2+"Condicional.gif"));	
    	  		simbCond.addActionListener(
    	  				new ActionListener(){      			 
    	  					public void actionPerformed(ActionEvent e){
    	  						int cursor=campoConclusion.getCaretPosition();
            			
    	  						try {
    	  							String texto=campoConclusion.getText();
            	        			
    	  							String sub1=texto.substring(0,cursor);
    	  							String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
                    				String finalT=sub1+'-'+'>'+sub2;
        				
    	  							campoConclusion.setText(finalT);
    	  							campoConclusion.requestFocus();
    	  							campoConclusion.setCaretPosition(cursor+2);
            				
    	  						}catch(Exception E) {}
    	  					}
               			
    	  				}
    	  		);
    	  		panelOperadores.add(simbCond);
                       
    	  		simbBicond.setPreferredSize(new Dimension(23, 25));
    	  		simbBicond.setIcon(new ImageIcon(directorio2+"Bicondicional.gif"));	
    	  		simbBicond.addActionListener(
    	  				new ActionListener(){      			 
    	  					public void actionPerformed(ActionEvent e){
    	  						int cursor=campoConclusion.getCaretPosition();
            			
    	  						try {
    	  							String texto=campoConclusion.getText();
            	        			
    	  							String sub1=texto.substring(0,cursor);
    	  							String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
                    				String finalT=sub1+'<'+'-'+'>'+sub2;
        				
    	  							campoConclusion.setText(finalT);
    	  							campoConclusion.requestFocus();
    	  							campoConclusion.setCaretPosition(cursor+3);
            				
    	  						}catch(Exception E) {}
    	  					}
               			
    	  				}
    	  		);
    	  		panelOperadores.add(simbBicond);
            
    	  		JPanel panelParaConclusion=new JPanel();
    	  		panelParaConclusion.setLayout(new BorderLayout());
            
    	  		panelParaConclusion.add(panelOperadores,BorderLayout.NORTH);
    	  		panelParaConclusion.add(panelConclusion,BorderLayout.CENTER); 
    	  		panelLista.add(panelParaConclusion,BorderLayout.SOUTH); 
    	  		this.add(panelLista, BorderLayout.EAST);  
    	  		break;
    	  	}
    	  		
    	  	case EXPERTO: {
    	  		
    	  		// EXPERTO builds the same layout without the ask button, and the final-check
    	  		// button gets no tooltip. preguntarConclusion has no EXPERTO case either.
    	  		interp=new Interpretacion(this, padre);
    	  		interp.escribirInterpretacion(interpretacionObtenida);
    	  		this.add(interp,BorderLayout.WEST);
    	  		JPanel panelConclusion=new JPanel();
    	  		panelConclusion.setLayout(new FlowLayout());
    	  		panelConclusion.add(new JLabel("Conclusión"));
    	  		campoConclusion=new JTextField(12);
    	  		panelConclusion.add(campoConclusion);
            
    	  		comprobarConclusion=new JButton();
    	  		ImageIcon icon2=new ImageIcon(directorio+"comprobarConclusion.gif");
    	  		comprobarConclusion.setIcon(icon2);
    	  		comprobarConclusion.setToolTipText("Comprobar si la Conclusion es correcta");
    	  		comprobarConclusion.addActionListener(
    	  				new ActionListener(){
    	  					public void actionPerformed (ActionEvent evento){
    	  						comprobarConclusion();
    	  					}
    	  				}
    	  		);
    	  		panelConclusion.add(comprobarConclusion);
                
    	  		//en este nivel no se puede preguntar la conclusion
    	  		comprobacionFinal=new JButton();
    	  		ImageIcon icon3=new ImageIcon(directorio+"tableaux3.gif");
    	  		comprobacionFinal.setIcon(icon3);
    	  		comprobacionFinal.addMouseListener(new ComprobacionFinal_mouseAdapter(this));          
    	  		panelConclusion.add(comprobacionFinal);
              
            
    	  		JPanel panelOperadores=new JPanel();
    	  		paren_a.setPreferredSize(new Dimension(17, 25));
    	  		paren_a.setIcon(new ImageIcon(directorio2+"ParentesisAbierto.gif"));
    	  		paren_a.addActionListener(
    	  				new ActionListener(){    			 
    	  					public void actionPerformed(ActionEvent e){
    	  						int cursor=campoConclusion.getCaretPosition();
            			
    	  						try {
    	  							String texto=campoConclusion.getText();
    	      	        			
    	  							String sub1=texto.substring(0,cursor);
    	  							String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  							String finalT=sub1+'('+sub2;
        				
    	  							campoConclusion.setText(finalT);
    	  							campoConclusion.requestFocus();
    	  							campoConclusion.setCaretPosition(cursor+1);
            				
    	  						}catch(Exception E) {}
    	  					}
    	  				}
    	  		);  	      
    	  		panelOperadores.add(paren_a);      
    	  		paren_c.setPreferredSize(new Dimension(17, 25));
    	  		paren_c.setIcon(new ImageIcon(directorio2+"ParentesisCerrado.gif"));
    	  		paren_c.addActionListener(
    	  				new ActionListener(){   			 
    	  					public void actionPerformed(ActionEvent e){
    	  						int cursor=campoConclusion.getCaretPosition();
            			
    	  						try {
    	  							String texto=campoConclusion.getText();
            	        			
    	  							String sub1=texto.substring(0,cursor);
    	  							String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  							String finalT=sub1+')'+sub2;
        				
    	  							campoConclusion.setText(finalT);
    	  							campoConclusion.requestFocus();
    	  							campoConclusion.setCaretPosition(cursor+1);
            				
    	  						}catch(Exception E) {}
    	  					}   			
    	  				}
    	  		);
    	  		panelOperadores.add(paren_c);      
    	  		simbNeg.setPreferredSize(new Dimension(23, 25));	
    	  		simbNeg.setIcon(new ImageIcon(directorio2+"Negacion.gif"));	      
    	  		simbNeg.addActionListener(
    	  				new ActionListener(){   			 
    	  					public void actionPerformed(ActionEvent e){
    	  						int cursor=campoConclusion.getCaretPosition();
            			
    	  						try {
    	  							String texto=campoConclusion.getText();
            	        			
    	  							String sub1=texto.substring(0,cursor);
    	  							String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  							String finalT=sub1+'~'+sub2;
        				
    	  							campoConclusion.setText(finalT);
    	  							campoConclusion.requestFocus();
    	  							campoConclusion.setCaretPosition(cursor+1);
            				
    	  						}catch(Exception E) {}
    	  					}   			
    	  				}
    	  		);
    	  		panelOperadores.add(simbNeg);
    	  		simbConj.setPreferredSize(new Dimension(23, 25));
    	  		simbConj.setIcon(new ImageIcon(directorio2+"Conjuncion.gif"));
    	  		simbConj.addActionListener(
    	  				new ActionListener(){
    			 
    	  					public void actionPerformed(ActionEvent e){
    	  						int cursor=campoConclusion.getCaretPosition();
            			
    	  						try {
    	  							String texto=campoConclusion.getText();
            	        			
    	  							String sub1=texto.substring(0,cursor);
    	  							String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  							String finalT=sub1+'^'+sub2;
        				
    	  							campoConclusion.setText(finalT);
    	  							campoConclusion.requestFocus();
    	  							campoConclusion.setCaretPosition(cursor+1);
               				
    	  						}catch(Exception E) {}
    	  					}
               			
    	  				}
    	  		);
    	  		panelOperadores.add(simbConj);
            
    	  		simbDisy.setPreferredSize(new Dimension(23, 25));
    	  		simbDisy.setIcon(new ImageIcon(directorio2+"Disyuncion.gif"));
    	  		simbDisy.addActionListener(
    	  				new ActionListener(){			 
    	  					public void actionPerformed(ActionEvent e){
    	  						int cursor=campoConclusion.getCaretPosition();
            			
    	  						try {
    	  							String texto=campoConclusion.getText();
            	        			
    	  							String sub1=texto.substring(0,cursor);
    	  							String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
    	  							String finalT=sub1+'v'+sub2;
        				
    	  							campoConclusion.setText(finalT);
    	  							campoConclusion.requestFocus();
    	  							campoConclusion.setCaretPosition(cursor+1);
            				
    	  						}catch(Exception E) {}
    	  					}      			
    	  				}
    	  		);
    	  		panelOperadores.add(simbDisy);
            
    	  		simbCond.setPreferredSize(new Dimension(23, 25));
    	  		simbCond.setIcon(new ImageIcon(directorio2+"Condicional.gif"));	
    	  		simbCond.addActionListener(
    	  				new ActionListener(){      			 
    	  					public void actionPerformed(ActionEvent e){
    	  						int cursor=campoConclusion.getCaretPosition();
            			
    	  						try {
    	  							String texto=campoConclusion.getText();
            	        			
    	  							String sub1=texto.substring(0,cursor);
    	  							String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
                    				String finalT=sub1+'-'+'>'+sub2;
        				
    	  							campoConclusion.setText(finalT);
    	  							campoConclusion.requestFocus();
    	  							campoConclusion.setCaretPosition(cursor+2);
            				
    	  						}catch(Exception E) {}
    	  					}
               			
    	  				}
    	  		);
    	  		panelOperadores.add(simbCond);
                       
    	  		simbBicond.setPreferredSize(new Dimension(23, 25));
    	  		simbBicond.setIcon(new ImageIcon(directorio2+"Bicondicional.gif"));	
    	  		simbBicond.addActionListener(
    	  				new ActionListener(){      			 
    	  					public void actionPerformed(ActionEvent e){
    	  						int cursor=campoConclusion.getCaretPosition();
            			
    	  						try {
    	  							String texto=campoConclusion.getText();
            	        			
    	  							String sub1=texto.substring(0,cursor);
    	  							String sub2=campoConclusion.getText(cursor,texto.length()-sub1.length());
            				
                    				String finalT=sub1+'<'+'-'+'>'+sub2;
        				
    	  							campoConclusion.setText(finalT);
    	  							campoConclusion.requestFocus();
    	  							campoConclusion.setCaretPosition(cursor+3);
            				
    	  						}catch(Exception E) {}
    	  					}
               			
    	  				}
    	  		);
    	  		panelOperadores.add(simbBicond);
            
    	  		JPanel panelParaConclusion=new JPanel();
    	  		panelParaConclusion.setLayout(new BorderLayout());
            
    	  		panelParaConclusion.add(panelOperadores,BorderLayout.NORTH);
    	  		panelParaConclusion.add(panelConclusion,BorderLayout.CENTER); 
    	  		panelLista.add(panelParaConclusion,BorderLayout.SOUTH); 
    	  		this.add(panelLista, BorderLayout.EAST);  
    	  		break;
    	  	}
    	  }
    	  repaint();
    }
    
    /**
     * Used when the chosen branch is closed. It replaces everything with the label and, for types
     * 0 to 2 of an exercise, the answer boxes. Type 3 and the problem levels get only the label.
     */
    public void mostrarEtiqueta() {
    	// Unlike escribirInterpretacion, this creates no Interpretacion view, so interp keeps the
    	// previous one for later reads of interpretacionFinal.
    	this.removeAll();
        
        //escribimos que todos los hijos estan cerrados y que hay que retroceder
    	this.add(panelEtiqueta,BorderLayout.CENTER);
        
        JPanel panelLista=new JPanel();
        panelLista.setLayout(new BorderLayout());
        // The list panel here holds only the answer boxes; the interpretation list itself is not
        // shown.
        panelLista.add(new JPanel(), BorderLayout.EAST);
        
        // The problem type, and so the answer boxes, exist only in an exercise (level EJERCICIO).
        int n=-1;
        if (nivel==EJERCICIO) n=abuelo.frame_indicaciones.leerTipoProblema();
        // When n is -1 or HALLAR, no case matches, so panelLista is never added and only the label
        // remains.
        switch(n){
        	case SATISF://satisf
        		JPanel panel3=new JPanel();
        		boxSatisf=new JCheckBox("Satisfacible");
        		boxSatisf.addActionListener(new SatisfInsatisf_CheckBox());
        		panel3.add(boxSatisf);
        		boxInsatisf=new JCheckBox("Insatisfacible");
        		boxInsatisf.addActionListener(new SatisfInsatisf_CheckBox());
        		panel3.add(boxInsatisf);      
        		panelLista.add(panel3,BorderLayout.SOUTH);		
        		this.add(panelLista, BorderLayout.EAST);
        		break;            
            
        case CONSEC://consecuencia
        		JPanel panel4=new JPanel();
        		boxConsec=new JCheckBox("Consecuente");
        		boxConsec.addActionListener(new ConsecIndep_CheckBox());
        		panel4.add(boxConsec);
        		boxIndep=new JCheckBox("Independiente");
        		boxIndep.addActionListener(new ConsecIndep_CheckBox());
        		panel4.add(boxIndep);           
        		panelLista.add(panel4, BorderLayout.SOUTH);       
        		this.add(panelLista, BorderLayout.EAST);
        		break;
        	case CLASIF://clasificar
        		JPanel panel5=new JPanel();
        		boxFContrad=new JCheckBox("Contradicción");
        		boxFContrad.addActionListener(new Clasif_CheckBox());
        		panel5.add(boxFContrad);
        		boxFSatisf=new JCheckBox("Satisfacible");
        		boxFSatisf.addActionListener(new Clasif_CheckBox());
        		panel5.add(boxFSatisf);           
        		panelLista.add(panel5, BorderLayout.SOUTH);       
        		this.add(panelLista, BorderLayout.EAST);
        		break;
        }
    }
    
    //guarda los simbolos de la interpretacion final sin repetir
    public void calcularConclusion(ArrayList lb) {//lb=listaLetras
    	// Keeps the caller's list by reference, then merges the entries of
    	// interp.interpretacionFinal into listaConclusionArray, skipping any already present by
    	// equals. Calls accumulate until borrar: entries p, ~q followed by q, p leave the array as
    	// p, ~q, q.
    	listaLetras=lb;
    	
    	for (int i=0; i<interp.interpretacionFinal.size(); i++) {
    		String sim=(String)interp.interpretacionFinal.get(i);
            if (listaConclusionArray.indexOf(sim)==-1)//si no esta repetido lo añadimos
            	listaConclusionArray.add(sim);
        }        
    }
   
    //añade un vector de interpretaciones a la lista con las interpretaciones que se han
    //ido dando
    public void escribirInterpretacionesEnLista(ArrayList interpuestas) {
          
    //vaciamos la lista
    listaInterpretaciones.clear();
    
    // The model was just cleared, so copying in order makes it show exactly the given entries. The
    // model object stays the same, so anyone else holding it sees the change.
    for (int i=0; i<interpuestas.size(); i++)
     	listaInterpretaciones.add(i,interpuestas.get(i));
   
    // Rebuilds the panel. The new Interpretacion view gets no escribirInterpretacion call here,
    // unlike in escribirInterpretacion.
    this.removeAll();
           
    //construimos el panel con las interpretaciones
    interp = new Interpretacion(this,padre);
    
    this.add(interp,BorderLayout.WEST);
    
    JPanel panelLista=new JPanel();
    panelLista.setLayout(new BorderLayout());
    panelLista.add(new JLabel("Interpretaciones"),BorderLayout.NORTH);
    
    listaConclusion=new JList(listaInterpretaciones);
    
    jsp=new JScrollPane(listaConclusion);
    jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    
    panelLista.add(jsp,BorderLayout.CENTER);
    panelLista.add(new JPanel(),BorderLayout.EAST);
    
    // Reads the problem type without checking nivel, unlike mostrarEtiqueta and añadirLista. For
    // HALLAR or an unknown type, the list panel gets no answer row.
    int n=abuelo.frame_indicaciones.leerTipoProblema();
    switch(n){
        case SATISF://satisf
          JPanel panel3=new JPanel();
          boxSatisf=new JCheckBox("Satisfacible");
          boxSatisf.addActionListener(new SatisfInsatisf_CheckBox());
          panel3.add(boxSatisf);
          boxInsatisf=new JCheckBox("Insatisfacible");
          boxInsatisf.addActionListener(new SatisfInsatisf_CheckBox());
          panel3.add(boxInsatisf);
                
          panelLista.add(panel3,BorderLayout.SOUTH);
         break;
        
        case CONSEC://consecuencia
          JPanel panel4=new JPanel();
          boxConsec=new JCheckBox("Consecuente");
          boxConsec.addActionListener(new ConsecIndep_CheckBox());
          panel4.add(boxConsec);
          boxIndep=new JCheckBox("Independiente");
          boxIndep.addActionListener(new ConsecIndep_CheckBox());
          panel4.add(boxIndep);
                
          panelLista. add(panel4, BorderLayout.SOUTH);
         break;
        case CLASIF://clasificar
          JPanel panel5=new JPanel();
          boxFContrad=new JCheckBox("Contradicción");
          boxFContrad.addActionListener(new Clasif_CheckBox());
          panel5.add(boxFContrad);
          boxFSatisf=new JCheckBox("Satisfacible");
          boxFSatisf.addActionListener(new Clasif_CheckBox());
          panel5.add(boxFSatisf);
                
          panelLista.add(panel5, BorderLayout.SOUTH);
         break;
       
     }
    
    // The list panel goes EAST in every case, so the interpretation list is shown even when no
    // answer row was added.
    this.add(panelLista, BorderLayout.EAST);    
    this.repaint();
  
    }

    
    //reconstruye el panel con las interpretaciones y la conclusion dadas
    public void escribirInterpretacionesEnLista(
    		DefaultListModel listaInterpretaciones, Element conclusion,
    		DefaultListModel hipotesis) {
    	
  
    //direccion de las imagenes que se utilizan en este panel
    String directorio=System.getProperty("user.dir")+"/imagenes/";
    
    // Reload path that rebuilds the conclusion panel from saved data. The given models replace the
    // current ones, and hipotesis becomes the set that the final check later extends with the
    // negated conclusion.
    this.hipotesis=hipotesis;    
    
    //vaciamos la lista
    this.listaInterpretaciones.clear();    
    // The old model is cleared before the field switches to the given one, so anything still
    // holding the old model sees it empty.
    this.listaInterpretaciones=listaInterpretaciones;
    
    this.removeAll();
    
    interp = new Interpretacion(this,padre);
    this.add(interp,BorderLayout.WEST);
    
    //construimos un panel para la lista de interpretaciones dadas
    JPanel panelLista=new JPanel();
    panelLista.setLayout(new BorderLayout());
   
    panelLista.add(new JLabel("Interpretaciones"),BorderLayout.NORTH);
    
    listaConclusion=new JList(this.listaInterpretaciones);
    
    jsp=new JScrollPane(listaConclusion);
    jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    
    panelLista.add(jsp,BorderLayout.CENTER);
    panelLista.add(new JPanel(),BorderLayout.EAST);
    
    //construimos otro panel que introducimos debajo de la lista de interpretaciones para la conclusion
    JPanel panelConclusion=new JPanel();
    panelConclusion.setLayout(new FlowLayout());
    panelConclusion.add(new JLabel("Conclusión"));
    campoConclusion=new JTextField(12);
    panelConclusion.add(campoConclusion);
    
    comprobarConclusion=new JButton();
    // This path uses Conclusion.gif for the check button, while the other builders use
    // comprobarConclusion.gif.
    ImageIcon icon=new ImageIcon(directorio+"Conclusion.gif");
    comprobarConclusion.setIcon(icon);
    comprobarConclusion.setToolTipText("Comprobar si la conclusión es correcta");
    comprobarConclusion.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent evento){
    		comprobarConclusion();
    	}
    });
    panelConclusion.add(comprobarConclusion);
    
    preguntarConclusion=new JButton();
    ImageIcon icon2=new ImageIcon(directorio+"preguntarConclusion.gif");
    preguntarConclusion.setIcon(icon2);
    preguntarConclusion.setToolTipText("Preguntar la conclusión");
    preguntarConclusion.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent evento){
    		preguntarConclusion();
    	}
    });
    panelConclusion.add(preguntarConclusion);
    
  	// This is a local button, so this method does not set the field comprobacionFinal. Clicks
  	// still go through the same adapter, which reads hipotesis and conclusion from this panel.
  	JButton comprobacionFinal=new JButton("c");
  	comprobacionFinal.addMouseListener(new ComprobacionFinal_mouseAdapter(this));
  	panelConclusion.add(comprobacionFinal);
  	
    panelLista.add(panelConclusion,BorderLayout.SOUTH);  
    
    // The element's trimmed text is passed through dibujoTableaux1.reemplazarIgual before it is
    // shown. The expected conclusion below goes through the same call, so comprobarConclusion
    // compares two texts in one notation.
    String nombre=padre.dibujoTableaux1.reemplazarIgual(conclusion.getTextTrim());
    campoConclusion.setText(nombre);
   
    // correcta="true" marks an answer that was already confirmed. The shown text becomes the
    // expected conclusion and the controls are locked, as comprobarConclusion or
    // preguntarConclusion would leave them. The "true".equals form treats a missing attribute as
    // not confirmed.
    if ("true".equals(conclusion.getAttributeValue("correcta"))) {
      this.conclusion=nombre;
      campoConclusion.setEnabled(false);
      comprobarConclusion.setEnabled(false);
      preguntarConclusion.setEnabled(false);
    }
    else
      this.conclusion=padre.dibujoTableaux1.reemplazarIgual(conclusion.getAttributeValue("conclusion_buena"));
    
    // Added after the conclusion is filled in, then redrawn.
    this.add(panelLista, BorderLayout.EAST);
    
    this.repaint();
    
  }
   
    
    //añade a la lista la interpretacion de las letras
    public void añadirInterpretacion() {
    	// Builds one list line from interp.interpretacionFinal, using the prefix at index
    	// numeroInterpAñadidas. On the first call with entries p and ~q the line is "I(p)=1 -
    	// I(q)=0 - ", trailing separator included. Entries of any other formula type add nothing.
    	String []simbolos={"I(", "H(", "J(", "K(", "L(", "M(", "N(", "V(", "A(", "P(", "Z("};
      
    	String simb="";
    	for (int i=0; i<interp.interpretacionFinal.size(); i++) {
    		String sim=(String)interp.interpretacionFinal.get(i);
    		// Each entry is parsed afresh to get its type; only the tipo of the result is used.
    		Formula f=new Formula(sim);
    		Operandos op;
    		op=f.Analizar();    	
    		if (op.tipo==SIMPLE) {
    			simb=simb+simbolos[numeroInterpAñadidas]+sim+")=1 - ";
    		}
    		if (op.tipo==SIMPLE_NEGADA) {
    			// For SIMPLE_NEGADA the first character is dropped, so ~q is shown as q with value
    			// 0.
    			String s=sim.substring(1, sim.length());
    			simb=simb+simbolos[numeroInterpAñadidas]+s+")=0 - ";
    		}
    	}
    	// The line is added even when it is empty, which happens if no entry is of either simple
    	// type.
    	listaInterpretaciones.addElement(simb);
  	
    	listaConclusion.repaint();
    
    	// The counter indexes the 11 prefixes, so it covers eleven lines between resets by borrar.
    	numeroInterpAñadidas++;
    }
    
    
    //añade a la lista el conjunto de interpretaciones obtenidas
    public void añadirConjunto() {
    	// Builds "{a, b}" from interp.interpretacionFinal: each entry is followed by ", " and the
    	// last two characters are cut before the brace, so "{p, ~q, " becomes "{p, ~q}". It
    	// expects at least one entry, because with none the cut would be substring(0, -1).
    	String simb="{";
    	for (int i=0; i<interp.interpretacionFinal.size(); i++) {
    		String sim=(String)interp.interpretacionFinal.get(i);
    		simb=simb+sim+", ";
    	}
    	String simb2=simb.substring(0, simb.length()-2);
    	simb2=simb2+"}";
    	listaInterpretaciones.addElement(simb2);
  	
    	listaConclusion.repaint();
    }
    
    /**
     * Resets counters and lists for a new problem. hipotesis is kept. The final check's tableau
     * is closed, so that a later final check is built for the new set.
     */
    public void borrar() {
    	// Disposing the tableau means the next final-check click builds a fresh one and appends
    	// another negated conclusion to hipotesis. Because hipotesis is kept, escribirHipotesis
    	// should supply the new set before that click.
    	if (frame_tableaux!=null) {
    		frame_tableaux.dispose();
    		frame_tableaux=null;
    	}
    	conclusion="";
    	listaInterpretaciones.clear();
    	numeroInterpAñadidas=0;
    	listaConclusionArray.clear();
    	// listaLetras is null until calcularConclusion first runs.
    	if (listaLetras!=null)
    		listaLetras.clear();
    }
    
    public void escribirHipotesis(DefaultListModel hipotesis) {
    	// Replaces the model, not its contents. The final-check adapter appends its negated
    	// conclusion to whichever model is set when it builds the tableau.
    	this.hipotesis=hipotesis;
    }
    
    public DefaultListModel obtenerInterpretaciones() {
    	// Returns the live model, not a copy, so later additions show through.
    	return listaInterpretaciones;
    }
    
    public String obtenerConclusion() {
    	// EJERCICIO has no case and returns "" even when a HALLAR field exists. PRINCIPIANTE
    	// returns the label text, which stays the underscore placeholder until the solution is
    	// asked for.
    	String conclusion="";
      
    	switch (nivel) {
    		case PRINCIPIANTE:
    			conclusion=resp.getText();
    			break;
    		case INTERMEDIO:
    			conclusion=campoConclusion.getText();
    			break;
    		case EXPERTO:
    			conclusion=campoConclusion.getText();
    			break;
    	}  
    	return conclusion;
    }
    
    //para quardar el tableaux
    public void guardarInterpretacionesConclusion(PrintWriter out) {
    	// Writes each list entry as an interpretacion element on its own line. Entries are written
    	// as they are, with no escaping of their characters.
    	if (listaInterpretaciones.getSize()!=0) {
    		for (int i=0; i<listaInterpretaciones.getSize(); i++)  {
    			String s=(String)listaInterpretaciones.get(i);
    			out.println("<interpretacion>"+s+"</interpretacion>");
    		}
    	}
    	// An empty panel has never been built, so there is no answer to save. Otherwise the
    	// problem type is read whatever the level, and the box fields of that type are used
    	// directly.
    	if (this.getComponentCount()!=0) {
    	   switch(abuelo.frame_indicaciones.leerTipoProblema()) {
    	   case SATISF: //satisf
    			 // Writes only when one box of the pair is selected. The opening tag and the value
    			 // with its closing tag go on separate lines, and the value keeps a space before
    			 // the closing tag.
    			 if (boxSatisf.isSelected()||boxInsatisf.isSelected()){ 
	    		   out.println("<solucion>");
	    		   if (boxSatisf.isSelected())
	    			   out.println("satisfacible </solucion>");
	    		   if (boxInsatisf.isSelected())
	    			   out.println("insatisfacible </solucion>");
    		 }
    		 break;
    	   case CONSEC://consecuencia
    			 // Same shape as above, with consecuencia or independencia.
    			 if (boxConsec.isSelected()|| boxIndep.isSelected()){
	    		   out.println("<solucion>");
	    		   if (boxConsec.isSelected())
	    			   out.println("consecuencia </solucion>");
	    		   if (boxIndep.isSelected())
	    			   out.println("independencia </solucion>");
    			 }
    	   		break;
    	   case CLASIF:
    			 // Same shape as above, with contradiccion or satisfacible.
    			 if (boxFContrad.isSelected()|| boxFSatisf.isSelected()){
	    		   out.println("<solucion>");
	    		   if (boxFContrad.isSelected())
	    			   out.println("contradiccion </solucion>");
	    		   if (boxFSatisf.isSelected())
	    			   out.println("satisfacible </solucion>");
    			 }
    			break;
    	   case HALLAR:
    		   	// An enabled field means the answer is not yet confirmed, so the right conclusion
    		   	// is saved in conclusion_buena. A disabled field means it is confirmed, so
    		   	// correcta="true" is saved instead. These are the two attributes the reload
    		   	// overload reads. The field exists only when a conclusion panel was built; a panel
    		   	// that only says that the branch is closed has no conclusion to save. As in the
    		   	// tree's formulas, "<->" is written as "=".
    		   	if (campoConclusion==null)
    		   		break;
    		   	// For a confirmed answer p^q the output is three lines: "<conclusion ", then
    		   	// correcta="true">, then p^q</conclusion>.
    		   	out.println("<conclusion ");
    		   	if (campoConclusion.isEnabled()) 
    			   	out.println("conclusion_buena=\""+padre.dibujoTableaux1.reemplazarDobleImplicacion(conclusion)+"\">");
    		   	else
    			   	out.println("correcta=\"true\">");
    		   	out.println(padre.dibujoTableaux1.reemplazarDobleImplicacion(campoConclusion.getText())+"</conclusion>");
    		   	break;
    	  	}
    		
       }
    }
    
    /**
     * A static nested class that reaches the panel's private fields through the stored reference.
     * One instance is attached to each final-check button that is built.
     */
    private static class ComprobacionFinal_mouseAdapter extends MouseAdapter {
    	private final PanelInterpretacion panelInterpretacion;
    	
    	private ComprobacionFinal_mouseAdapter(PanelInterpretacion panelinterpretacion) {
    		panelInterpretacion = panelinterpretacion;
    	}
    	
    	public void mouseClicked(MouseEvent e) {
    		// A disabled button still delivers mouse events, and does nothing.
    		if (!((JButton) e.getSource()).isEnabled())
    			return;
    		//la primera vez se crea el tableaux; las siguientes se hace visible el ya creado
    		if (panelInterpretacion.frame_tableaux==null){
    			panelInterpretacion.frame_tableaux=new PanelTableaux(panelInterpretacion.abuelo,true,true);//el tableaux para la comprobacion final
    			
    			// Trims before measuring the length, so surrounding spaces do not change the
    			// choice below.
    			panelInterpretacion.conclusion=panelInterpretacion.conclusion.trim();
    			String formula;
    			// A conclusion of one or two characters, such as p or ~p, is negated directly,
    			// giving ~p or ~~p. Longer ones are wrapped, so p^q becomes ~(p^q). Adding the
    			// negated conclusion to the premises lets the tableau test whether it follows:
    			// every branch closes exactly when it does.
    			if ((panelInterpretacion.conclusion.length()==1)||(panelInterpretacion.conclusion.length()==2))
    				formula="~"+panelInterpretacion.conclusion;
    			else
    				formula="~("+panelInterpretacion.conclusion+")";
    			
    			// Appends to the shared hipotesis model, so the caller's set now holds the negated
    			// conclusion too.
    			panelInterpretacion.hipotesis.addElement(formula);
    			panelInterpretacion.frame_tableaux.mostrarHipotesis(panelInterpretacion.hipotesis);
    			
    			// The hypotheses are loaded by mostrarHipotesis first, so the automatic solving
    			// works on the full set, negated conclusion included.
    			panelInterpretacion.frame_tableaux.resolverAutomaticamente();//aplica las tecnicas a las hipotesis
    			
    			// The tableau goes onto the main window's desktop and is raised above the other
    			// frames.
    			panelInterpretacion.abuelo.desktop.add(panelInterpretacion.frame_tableaux);//añado al MarcoPrincipal el tableaux para la comprobacion final
    			panelInterpretacion.frame_tableaux.toFront();
    			
    			// On the first click activarInforme runs only outside an exercise (padre.ejercicio
    			// false); on every later click it runs regardless.
    			if (panelInterpretacion.padre.ejercicio==false)
    				panelInterpretacion.abuelo.activarInforme();
    		}
    		else {
    			panelInterpretacion.abuelo.activarInforme();
    			panelInterpretacion.frame_tableaux.setVisible(true); 
    		}
    	}
    }
   
    
    
    /**
     * At EJERCICIO types 0 to 2 add an interpretation line and type 3 adds the set. At PRINCIPIANTE,
     * INTERMEDIO and EXPERTO, which have no problem type, only the second switch adds the set.
     */
    public void añadirLista() {
    	// The problem type exists only in an exercise (level EJERCICIO), as in escribirInterpretacion.
    	int n=-1;
    	if (nivel==EJERCICIO) n=abuelo.frame_indicaciones.leerTipoProblema();
    	switch (n){  
    		case SATISF:    	
    			añadirInterpretacion();	   
    			break;
    		case CONSEC:    	
    			añadirInterpretacion();	   
    			break;
    		case CLASIF:
    			añadirInterpretacion();
    			break;
    		case HALLAR:
    			añadirConjunto();
    			break;
    		}
    	// This switch runs after the first, so any level other than EJERCICIO adds exactly one
    	// set, and EJERCICIO matches no case here.
    	switch (nivel){
    		case PRINCIPIANTE:
    			añadirConjunto();
    			break;
    		case INTERMEDIO:
    			añadirConjunto();
    			break;
    		case EXPERTO:
    			añadirConjunto();
    			break;
    	}   
    }
    
    public void mandarNumHijosAbiertos(int numHijosAbiertos) {
    	// Must be called before the answer boxes are used. The default 0 would make the handlers
    	// judge as if every branch were closed.
    	this.numHijosAbiertos=numHijosAbiertos;
    }
    
    public void escribirConclusion(String c) {
    	// Sets the expected conclusion that comprobarConclusion compares against,
    	// preguntarConclusion reveals and the final check negates.
    	conclusion=c;
    }    
    
    private void preguntarConclusion() {
    	// Reveals the stored conclusion and locks further answering. EXPERTO has no case, in line
    	// with its missing ask button. At EJERCICIO this relies on a conclusion panel existing,
    	// and only HALLAR builds one.
    	switch (nivel){
    		case PRINCIPIANTE:
    			resp.setText(conclusion);
    			solucion.setEnabled(false);
    			// Enables the Tableau button that was created disabled, so the final check opens
    			// only after the answer has been seen.
    			comprobacionFinal.setEnabled(true);
    			break;
    		case INTERMEDIO:
    			campoConclusion.setText(conclusion);
    			campoConclusion.setEnabled(false);
    			comprobarConclusion.setEnabled(false);
    			preguntarConclusion.setEnabled(false);
    			break;
    		case EJERCICIO:  
    			campoConclusion.setText(conclusion);
    			campoConclusion.setEnabled(false);
    			comprobarConclusion.setEnabled(false);
    			preguntarConclusion.setEnabled(false);
    			break;
    	}
    }
     
    //marca la solucion leida de un tableaux guardado
    public void escribirSolucion(String linea) {
    	// Any value other than the one tested selects the other box, so the loaded text has to
    	// match exactly, with no surrounding spaces, to select satisfacible or consecuencia. Both
    	// boxes are then locked, as after a live answer.
    	switch(abuelo.frame_indicaciones.leerTipoProblema()) {
    		case SATISF://satisf
    			if (linea.equals("satisfacible")) {
    				boxSatisf.setSelected(true);
    				boxSatisf.setEnabled(false);
    				boxInsatisf.setEnabled(false);
    			}
    			else {
    				boxInsatisf.setSelected(true);
    				boxSatisf.setEnabled(false);
    				boxInsatisf.setEnabled(false);
    			}
    			break;
    		case CONSEC://consecuencia
    			if (linea.equals("consecuencia")) {
    				boxConsec.setSelected(true);
    				boxConsec.setEnabled(false);
    				boxIndep.setEnabled(false);
    			}
    			else {
    				boxIndep.setSelected(true);
    				boxConsec.setEnabled(false);
    				boxIndep.setEnabled(false);
    			}
    			break;
    		
    		case CLASIF://clasificar
    			if (linea.equals("satisfacible")) {
    				boxFSatisf.setSelected(true);
    				boxFSatisf.setEnabled(false);
    				boxFContrad.setEnabled(false);
    			}
    			else {
    				boxFContrad.setSelected(true);
    				boxFSatisf.setEnabled(false);
    				boxFContrad.setEnabled(false);
      				
    			}
    			break;
    		}
    }
    
  
    
    //metodo q se activa cuando se pulsa el boton de comprobar conclusion
    private void comprobarConclusion() {
    	// Marks the tableau as changed and enables saving before anything else, so even an empty
    	// or rejected check counts as a change.
    	padre.elementosGuardados=false;
    	padre.activarGuardar();
    	
   	  String c=campoConclusion.getText();
    	
   	  // An empty field is refused with a dialog and leaves the controls enabled for another try.
   	  if (c.equals("")) {
    		JOptionPane.showMessageDialog(null,"Debe escribir una conclusión para comprobar si es correcta.","Error",JOptionPane.ERROR_MESSAGE);
    		return;
    	}
    	
    	// The text is accepted when it equals the stored conclusion literally or when
    	// sonEquivalentes finds each typed term among the stored ones. For example, q^p is
    	// accepted for p^q.
    	if (!c.equals(conclusion) && !sonEquivalentes(c,conclusion)) {
    		JOptionPane.showMessageDialog(null,"La conclusión escrita no es válida para las interpretaciones indicadas. ","Error",JOptionPane.ERROR_MESSAGE);
    		return;    		
    	}    	
    	// Once accepted, the field and the buttons are locked, which
    	// guardarInterpretacionesConclusion later saves as correcta="true".
    	campoConclusion.setEnabled(false);
    	campoConclusion.setEnabled(false);
    	comprobarConclusion.setEnabled(false);
    	// EXPERTO builds no ask button.
    	if (preguntarConclusion!=null)
    		preguntarConclusion.setEnabled(false);
    }
    
    //comprueba que cada termino de la conjuncion escrita aparece en la conclusion
    private boolean sonEquivalentes(String c, String _conclusion) {
    	// Splits both strings on '^' into lists of terms, then counts, for each typed term, how
    	// many stored terms equal it. The result is true when that count equals the number of
    	// typed terms. Terms are compared as exact substrings, spaces included.
    	boolean equivalentes=false;
   	
    	int ini1=0;
    	int ini2=0;
    	int fin1=_conclusion.length();
    	int  fin2=0;
    	ArrayList l_conclusion=new ArrayList();
    	ArrayList l_c=new ArrayList();
    	
    	// Trace for "p^~q": the first '^' at 1 yields "p" and the search resumes at 2; no further
    	// '^' is found, so the tail "~q" is added and ini2 of -1 ends the loop. A trailing '^'
    	// ends the loop with no empty term added, since ini2 then equals the length.
    	do {
        ini1=ini2;
        ini2=_conclusion.indexOf('^',ini2);
		  if (ini2!=-1) {
		     l_conclusion.add(_conclusion.substring(ini1,ini2));
		     fin1=_conclusion.length();
		     ini2++;
		  }
      	  else	{
			  l_conclusion.add(_conclusion.substring(ini1,fin1));
			  fin1=_conclusion.length();
		  }
    	}while(ini2<fin1&&ini2!=-1);
   	
    	ini1=0;
    	ini2=0;
    	fin1=0;
    	// fin2 starts at the full length of c and plays the part that fin1 played in the first
    	// loop.
    	fin2=c.length();
   	
    	do {
        ini1=ini2;
        ini2=c.indexOf('^',ini2);
		  if (ini2!=-1) {
		     l_c.add(c.substring(ini1,ini2));
		     fin2=c.length();
		     ini2++;
		  }
		  else	{
			  l_c.add(c.substring(ini1,fin2));
			  fin2=c.length();
		  }
    	}while(ini2<fin2&&ini2!=-1);
   	
    	// Every matching pair is recorded, so order does not matter: typed q^p against stored p^q
    	// gives two matches for two terms. Typed p against stored p^p gives two matches for one
    	// term and fails, while typed p against stored p^q gives one for one and passes.
    	ArrayList simIguales=new ArrayList();
    	for (int i=0; i<l_c.size();i++) {
    		String op1=(String)l_c.get(i);        		
    		for (int j=0; j<l_conclusion.size(); j++) {
    			String op2=(String)l_conclusion.get(j);
    			if (op1.equals(op2)) {
    				simIguales.add(op1);    				
    			}
    		}
    	}
   	
    	if (simIguales.size()==l_c.size())
    		equivalentes=true;
    		
    	return equivalentes;
   
    }
    
    /**
     * Reacts only when a box becomes selected. With no open branches the set is unsatisfiable, so
     * picking Satisfacible shows the error and moves the tick to Insatisfacible; picking
     * Insatisfacible while branches are open does the reverse. Right or wrong, both boxes are then
     * disabled, so each panel takes one answer.
     */
    private class SatisfInsatisf_CheckBox implements ActionListener {
  		@Override
  		public void actionPerformed(ActionEvent e) {
  			JCheckBox box=(JCheckBox)e.getSource();
  			if (box.isSelected()) {
  				// Compared by identity with the current fields, which each rebuild replaces.
  				if (box==boxSatisf) {
  					if (numHijosAbiertos==0) {
  						JOptionPane.showMessageDialog(null,"Se ha equivocado, el conjunto de fórmulas es insatisfacible","Error",JOptionPane.ERROR_MESSAGE);
  						boxSatisf.setSelected(false);
  						boxInsatisf.setSelected(true);
  						boxSatisf.setEnabled(false);
  						boxInsatisf.setEnabled(false);
  					}
  					else {
  						boxSatisf.setEnabled(false);
  						boxInsatisf.setEnabled(false);
  					}
  				}
  				if (box==boxInsatisf) {
  					if (numHijosAbiertos!=0) {
  						JOptionPane.showMessageDialog(null,"Se ha equivocado, el conjunto de fórmulas es satisfacible","Error",JOptionPane.ERROR_MESSAGE);
  						boxSatisf.setSelected(true);
  						boxInsatisf.setSelected(false);
  						boxSatisf.setEnabled(false);
  						boxInsatisf.setEnabled(false);
  					}
  					else {
  						boxSatisf.setEnabled(false);
  						boxInsatisf.setEnabled(false);
  					}	
  				}
  			}
  		}
    }
    
    /**
     * Consequence: no open branch means the formula follows from the set, and any open branch
     * makes it independent. A wrong pick is moved to the other box, and both boxes are locked
     * either way.
     */
    private class ConsecIndep_CheckBox implements ActionListener {
  		@Override
  		public void actionPerformed(ActionEvent e) {
  			JCheckBox box=(JCheckBox)e.getSource();
  			if (box.isSelected()) {
  				if (box==boxConsec) {
  					if (numHijosAbiertos!=0) {
  						JOptionPane.showMessageDialog(null,"Se ha equivocado, es independiente del conjunto de fórmulas","Error",JOptionPane.ERROR_MESSAGE);
  						boxConsec.setSelected(false);
  						boxIndep.setSelected(true);
  						boxConsec.setEnabled(false);
  						boxIndep.setEnabled(false);
  					}
  					else  {
  						boxConsec.setEnabled(false);
  						boxIndep.setEnabled(false);
  					}
  				}
  				if (box==boxIndep) {
  					if (numHijosAbiertos==0) {
  						JOptionPane.showMessageDialog(null,"Se ha equivocado, es consecuencia del conjunto de fórmulas","Error",JOptionPane.ERROR_MESSAGE);
  						boxConsec.setSelected(true);
  						boxIndep.setSelected(false);
  						boxConsec.setEnabled(false);
  						boxIndep.setEnabled(false);
  					}
  					else  {
  						boxConsec.setEnabled(false);
  						boxIndep.setEnabled(false);
  					}
  				}
  			}
  		}
    }
    
    
    /**
     * Classification: any open branch makes the formula satisfiable, and none makes it a
     * contradiction. A wrong pick is moved to the other box, and both boxes are locked either way.
     */
    private class Clasif_CheckBox implements ActionListener {
  		@Override
  		public void actionPerformed(ActionEvent e) {
  			JCheckBox box=(JCheckBox)e.getSource();
  			if (box.isSelected()) {
  				if (box==boxFContrad) {
  					// An open branch gives an interpretation that makes the formula true, so
  					// Contradicción is wrong here.
  					if (numHijosAbiertos!=0) {
  						JOptionPane.showMessageDialog(null,"La fórmula no es una contradicción","Error",JOptionPane.ERROR_MESSAGE);
  						boxFContrad.setSelected(false);
  						boxFSatisf.setSelected(true);
  						boxFContrad.setEnabled(false);
  						boxFSatisf.setEnabled(false);
  					}
  					else { 
  						boxFContrad.setEnabled(false);
  						boxFSatisf.setEnabled(false);
  					}
  				}
  				if (box==boxFSatisf) {
  					// No open children means every branch closed, so the formula is a
  					// contradiction.
  					if (numHijosAbiertos==0) {
  						JOptionPane.showMessageDialog(null,"La fórmula es una contradicción","Error",JOptionPane.ERROR_MESSAGE);
  						boxFContrad.setSelected(true);
  						boxFSatisf.setSelected(false);
  						boxFContrad.setEnabled(false);
  						boxFSatisf.setEnabled(false);
  					}
  					else { 
  						boxFContrad.setEnabled(false);
  						boxFSatisf.setEnabled(false);
  					}  					
  				}
  			}
  		}
    }
   
}
