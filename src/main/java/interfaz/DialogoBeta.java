/*
 * Modal dialog in which the user types the two operands of a beta formula and has them checked
 * against the operands held in an Operandos object. The constructor stores its collaborators and
 * calls ejecutar, which builds the layout and shows the dialog; because the dialog is modal, that
 * call blocks until dispose. Symbol and letter buttons insert text at the caret of whichever
 * operand field last gained focus, tracked in the shared campoAuxiliar. Aceptar checks each field
 * with Correccion and then requires the pair to match Operando1 and Operando2 in either order;
 * Cancelar only notifies abuelo and closes. Afterwards the caller reads the typed texts through
 * leerHijoIzq and leerHijoDer.
 */
package interfaz;

import sylaNia.Correccion;
import sylaNia.Operandos;
import sylaNia.TableauLista;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DialogoBeta extends JDialog{
   
  /**
   * Type codes compared against formula.tipo; of these, ejecutar tests only NO_CONJUNCION, which
   * makes it wrap the displayed formula in a negation.
   */
  static final int CONJUNCION=1;
  static final int NO_CONJUNCION=2;
  static final int DISYUNCION=3;
  static final int NO_DISYUNCION=4;
  static final int CONDICIONAL=5;
  static final int NO_CONDICIONAL=6;
  static final int BICONDICIONAL=7;
  static final int NO_BICONDICIONAL=8;
  static final int SIMPLE=9;
  static final int SIMPLE_NEGADA=10;
  static final int DOBLE_NEG=11;
  
  

  /**
   * Receives setObligatorioSeleccionar(true), and only when Aceptar accepts the decomposition.
   */
  TableauLista padre;
  /**
   * Supplies the size used to place the dialog, and is sent desactivarBotones on both acceptance
   * and cancellation.
   */
  PanelTableaux abuelo;
  /**
   * Holds tipo, the formula text shown in formulaTotal, and Operando1 and Operando2, the only
   * answers Aceptar accepts; ejecutar may rewrite its formula field in place.
   */
  Operandos formula;
  JTextField campoAuxiliar=new JTextField(); //se utilza para escribir la formula de los operandos o para 
                                             //la formula del elemento Beta
  JTextField formula1=new JTextField(); //el operando 1 del elemento Beta
  JTextField formula2=new JTextField(); //el operando 2 del elemento Beta
  JLabel formulaTotal=new JLabel(); //elemento beta
  JButton aceptar=new JButton("Aceptar");
  JButton cancelar=new JButton("Cancelar");
  
  /**
   * Raw list whose elements are cast to String in ejecutar, one letter button per element; an
   * element of another type throws ClassCastException while the dialog is being built.
   */
  ArrayList listaLetras;
  
  /**
   * The texts last read from the two fields by Aceptar_actionPerformed. They are assigned before
   * validation, so after a rejected attempt they hold the rejected text; they stay null if Aceptar
   * was never pressed.
   */
  String f1,f2;	
  
  
  /**
   * Does not return until the user closes the dialog, because ejecutar calls setVisible(true) on a
   * modal dialog; the getters can be read as soon as the constructor returns.
   */
  public DialogoBeta(PanelTableaux abuelo, TableauLista padre, String titulo,
                     Operandos formula,ArrayList listaLetras) {
  
    super((Frame)null,titulo,true);		// constructor de la JDialog con marco,titulo y Modal
    this.padre=padre;
    this.abuelo=abuelo;
    this.formula=formula; //Nos indican los hijos iniciales
     this.listaLetras=listaLetras; //El usuario podra escribir alguna letra que aparezca en la raiz del arbol 
    ejecutar();		
  }
  
  void ejecutar() {
    JPanel panel = new JPanel();
Dimension origen=abuelo.getSize();
   
   // Location comes from abuelo's width and height divided by three, e.g. a 900x600 panel puts the
   // dialog at (300,200); with a null owner these are screen coordinates.
   setLocation(origen.width/3,origen.height/3);
    
    setSize(new Dimension(350,280));

    // Rewrites formula.formula on the shared Operandos object itself, not on a copy, so the caller
    // sees the change. Example: "p^q" becomes "~(p^q)", with '~' at 0, '(' at 1, the text from 2
    // and ')' at 2 plus its length.
    if(formula.tipo==NO_CONJUNCION){ //completamos la posible formula de la forma ~((f1)^(f2))
      StringBuffer temp=new StringBuffer();
      temp.insert(0,'~');
      temp.insert(1,'(');  
      temp.insert(2,formula.formula.substring(0,formula.formula.length()));
      temp.insert(2+formula.formula.length(),')');
      
      formula.formula=temp.toString();
    }

    JLabel beta1=new JLabel("Beta 1");
    JLabel beta2=new JLabel("Beta 2");
    JLabel titulo=new JLabel("Escriba la descomposicion de:");
    
    
    
    JPanel atajos=new JPanel();    
    // The field that gains the focus is remembered as the target of the next insertion; a
    // symbol button's action may run before the field's focusLost arrives. Until then it is
    // formula1.
    campoAuxiliar=formula1;
    formula1.addFocusListener(new FocusListener(){ //manejador del foco
      public void focusLost(FocusEvent e) {         
      } 
      public void focusGained(FocusEvent e) {
        campoAuxiliar=(JTextField)e.getSource();
      } 
        
      }
    );   
    
    formula2.addFocusListener(new FocusListener(){ //manejador del foco
      public void focusLost(FocusEvent e) {         
      } 
      public void focusGained(FocusEvent e) {
        campoAuxiliar=(JTextField)e.getSource();
      } 
          
      }
    );         
    
    
    atajos.setLayout(new BorderLayout());     
      
    // Icons are loaded by path from an imagenes folder under the working directory, so they depend
    // on where the program is started from.
    String rutaImagenes=System.getProperty("user.dir")+"/imagenes/";       
    JPanel signosLogicos=new JPanel();
      
    JButton negacion=new JButton();
    JButton conjuncion=new JButton();
    JButton disyuncion=new JButton();
    JButton condicional=new JButton();
    JButton bcondicional=new JButton();
    
    JButton parentesisA=new JButton();
    JButton parentesisC=new JButton();
    
    // Parentheses get narrow 17-pixel buttons; the operator buttons below use 32 pixels.
    parentesisA.setPreferredSize(new Dimension(17,25));
    parentesisA.setIcon(new ImageIcon(rutaImagenes+"ParentesisAbierto.gif"));
    parentesisA.addActionListener(new ParentesisAbierto_actionAdapter());
    signosLogicos.add(parentesisA);
        
    parentesisC.setPreferredSize(new Dimension(17,25));
    parentesisC.setIcon(new ImageIcon(rutaImagenes+"ParentesisCerrado.gif"));
    parentesisC.addActionListener(new ParentesisCerrado_actionAdapter());
    signosLogicos.add(parentesisC);
    
        
    negacion.setPreferredSize(new Dimension(32,25));
    negacion.setIcon(new ImageIcon(rutaImagenes+"Negacion.gif"));
    negacion.addActionListener(new Negacion_actionAdapter());
    signosLogicos.add(negacion);
        
    conjuncion.setPreferredSize(new Dimension(32,25));
    conjuncion.setIcon(new ImageIcon(rutaImagenes+"Conjuncion.gif"));
    conjuncion.addActionListener(new Conjuncion_actionAdapter());
    signosLogicos.add(conjuncion);
        
    disyuncion.setPreferredSize(new Dimension(32,25));
    disyuncion.setIcon(new ImageIcon(rutaImagenes+"Disyuncion.gif"));
    disyuncion.addActionListener(new Disyuncion_actionAdapter());
    signosLogicos.add(disyuncion);
        
    condicional.setPreferredSize(new Dimension(32,25));
    condicional.setIcon(new ImageIcon(rutaImagenes+"Condicional.gif"));
    condicional.addActionListener(new Condicional_actionAdapter());
    signosLogicos.add(condicional);
    
    bcondicional.setPreferredSize(new Dimension(32,25));
    bcondicional.setIcon(new ImageIcon(rutaImagenes+"Bicondicional.gif"));
    bcondicional.addActionListener(new Bicondicional_actionAdapter());
    signosLogicos.add(bcondicional);
      
    atajos.add(signosLogicos,BorderLayout.NORTH);          
      
    JPanel letras=new JPanel();
    // One button per entry of listaLetras, all sharing a handler that inserts the button's own
    // label.
    for(int i=0;i<listaLetras.size();i++) {
      JButton boton=new JButton((String)listaLetras.get(i));
      boton.addActionListener(new botonLetra_actionAdapter());
      letras.add(boton);
    }
      
    atajos.add(letras,BorderLayout.CENTER); 
    JPanel texto1=new JPanel();
    texto1.setLayout(new FlowLayout());
    texto1.add(titulo);
    atajos.add(texto1,BorderLayout.SOUTH);
    
    getContentPane().add(atajos,BorderLayout.NORTH);
            
    // Set after the NO_CONJUNCION rewrite above, so the label shows the wrapped form.
    formulaTotal.setText(formula.formula);
    panel.setLayout(new GridBagLayout());
    // Each text field shares its grid cell with its label (formula1 with beta1 at 0,1 and formula2
    // with beta2 at 1,1). The fields sit low with a 25-pixel bottom inset, while the labels have
    // 50, which lifts them above the fields. The 125 ipadx widens the fields.
    panel.add(formula1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 4, 25, 42), 125, 0));
   
    panel.add(formula2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 25, 0), 125, 0));

    // The formula label alone occupies row 0, anchored to the north-east of its cell.
    panel.add(formulaTotal, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(8, 0, 40, 0), 0, 0));

    panel.add(beta1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 50, 30), 0, 0));

    panel.add(beta2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 2, 50, 0), 0, 0));

    getContentPane().add(panel,BorderLayout.CENTER);
    
     JPanel botones=new JPanel();
     botones.setLayout(new FlowLayout());
     botones.add(aceptar);
     aceptar.addActionListener(new Aceptar_actionAdapter(this));
     botones.add(cancelar);
     cancelar.addActionListener(new Cancelar_actionAdapter(this));
     
     getContentPane().add(botones,BorderLayout.SOUTH);
    // Blocks here until dispose, since the dialog was created modal in the constructor.
    setVisible(true);
 
  } 
  
  /**
   * The adaptee argument is not stored; actionPerformed calls the enclosing dialog's method
   * directly.
   */
  private class Aceptar_actionAdapter implements ActionListener {
    

    Aceptar_actionAdapter(DialogoBeta adaptee) {
     
    }

    public void actionPerformed(ActionEvent e) {
      Aceptar_actionPerformed();
    }
  }
 
  private class Cancelar_actionAdapter implements ActionListener {
    

    Cancelar_actionAdapter(DialogoBeta adaptee) {
     
    }

    /**
     * Closes without validating or touching padre; f1 and f2 keep whatever an earlier Aceptar
     * attempt assigned.
     */
    public void actionPerformed(ActionEvent e) {
        abuelo.desactivarBotones();
        dispose();
        
    }
  } 
  
  public String leerHijoIzq(){
        return f1;
    }
    
    public String leerHijoDer(){
        return f2;
    }
   
  
  /**
   * Validates in four stages and returns early with an error message on the first failure, leaving
   * the dialog open so the user can correct the fields. Only if all stages pass does it notify
   * abuelo and padre and dispose. Any exception thrown on the way, such as from Correccion, is
   * printed and also leaves the dialog open.
   */
  public void Aceptar_actionPerformed() {
     
    f1=formula1.getText();
    // The first field is checked by Correccion before the second is even read, so a bad first
    // operand is reported alone.
    Correccion cf1=new Correccion(f1);
    try {

      if(!cf1.esValida()){
        JOptionPane.showMessageDialog(null, "El primer operando es incorrecto","Error",JOptionPane.ERROR_MESSAGE);
        return;
      }            
    
      f2=formula2.getText();
      Correccion cf2=new Correccion(f2);

      if(!cf2.esValida()){
        JOptionPane.showMessageDialog(null, "El segundo operando es incorrecto","Error",JOptionPane.ERROR_MESSAGE);
        return;
      } 
      
        //Ahora se comprueba si las formulas dadas lo han sido de manera correcta
     
     if(!(f1.equals(formula.Operando1) || f1.equals(formula.Operando2)) 
       || !(f2.equals(formula.Operando1) || f2.equals(formula.Operando2))) {
        JOptionPane.showMessageDialog(null, "Alguno de las dos formulas no es correcta","Error",JOptionPane.ERROR_MESSAGE);
      return;
     }
     
     // Requires the pair to match as a whole, in either order. With Operando1 "p" and Operando2
     // "q", entering "p" in both fields passes the previous check but fails here; "q" then "p"
     // passes.
     if(!(f1.equals(formula.Operando1) && f2.equals(formula.Operando2)
     || f1.equals(formula.Operando2) && f2.equals(formula.Operando1)) ) {
        JOptionPane.showMessageDialog(null, "Alguno de las dos formulas no es correcta","Error",JOptionPane.ERROR_MESSAGE);
      return;
     }      
    
    // Reached only after every check passed; the order abuelo, padre and then dispose ends with
    // the blocked constructor returning.
    abuelo.desactivarBotones();   
    padre.setObligatorioSeleccionar(true);
    dispose();
            
      }
    catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * The seven symbol handlers and the letter handler below share one scheme: split the focused
   * field's text at the caret, put the new text between the two halves, set the result back,
   * return focus to the field and move the caret past the insertion.
   */
  class ParentesisAbierto_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      ParentesisAbierto_actionPerformed(e);
    }

    void ParentesisAbierto_actionPerformed(ActionEvent e) {
      // Read before setText, since replacing the text moves the caret.
      int posicion=campoAuxiliar.getCaretPosition();
      try {
        String formula=campoAuxiliar.getText();
        String parteInicial=formula.substring(0,posicion);
        // getText(offset, length) can throw the checked BadLocationException, which is why the
        // body is wrapped in try; on an exception the field keeps its old text and no caret move
        // happens.
        String parteFinal=campoAuxiliar.getText(posicion,formula.length()-parteInicial.length());
        String nuevaFormula=parteInicial+'('+parteFinal;
        campoAuxiliar.setText(nuevaFormula);
        campoAuxiliar.requestFocus();
        // Example: text "pq" with the caret at 1 becomes "p(q" with the caret at 2, just after the
        // inserted parenthesis.
        campoAuxiliar.setCaretPosition(posicion+1);     
      }
      catch (Exception exc) {

      }
    }
  }
  
  class ParentesisCerrado_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      ParentesisCerrado_actionPerformed(e);
    }

    void ParentesisCerrado_actionPerformed(ActionEvent e) {
      int posicion=campoAuxiliar.getCaretPosition();
      try {
        String formula=campoAuxiliar.getText();
        String parteInicial=formula.substring(0,posicion);
        String parteFinal=campoAuxiliar.getText(posicion,formula.length()-parteInicial.length());
        String nuevaFormula=parteInicial+')'+parteFinal;
        campoAuxiliar.setText(nuevaFormula);
        campoAuxiliar.requestFocus();
        campoAuxiliar.setCaretPosition(posicion+1);      
      }
      catch (Exception exc) {

      }
    }
  }

  class Negacion_actionAdapter implements ActionListener {
    
    public void actionPerformed(ActionEvent e) {
      Negacion_actionPerformed(e);
    }
    void Negacion_actionPerformed(ActionEvent e) {
      int posicion=campoAuxiliar.getCaretPosition();
      try {
        String formula=campoAuxiliar.getText();
        String parteInicial=formula.substring(0,posicion);
        String parteFinal=campoAuxiliar.getText(posicion,formula.length()-parteInicial.length());
        // The negation is written as '~', the same sign ejecutar puts in front of a NO_CONJUNCION
        // formula.
        String nuevaFormula=parteInicial+'~'+parteFinal;
        campoAuxiliar.setText(nuevaFormula);
        campoAuxiliar.requestFocus();  
        campoAuxiliar.setCaretPosition(posicion+1);        
      }
      catch (Exception exc) {

      }
    }
  }

  class Conjuncion_actionAdapter implements ActionListener {
    

    public void actionPerformed(ActionEvent e) {
      Conjuncion_actionPerformed(e);
    }
    void Conjuncion_actionPerformed(ActionEvent e) {
      int posicion=campoAuxiliar.getCaretPosition();
      try {
        String formula=campoAuxiliar.getText();
        String parteInicial=formula.substring(0,posicion);
        String parteFinal=campoAuxiliar.getText(posicion,formula.length()-parteInicial.length());
        // Conjunction is written as '^' and disjunction below as the letter 'v', so the typed text
        // matches the notation that Aceptar compares against.
        String nuevaFormula=parteInicial+'^'+parteFinal;
        campoAuxiliar.setText(nuevaFormula);
        campoAuxiliar.requestFocus();  
        campoAuxiliar.setCaretPosition(posicion+1);        
      }
      catch (Exception exc) {

      }
    }
  }

  class Disyuncion_actionAdapter implements ActionListener {
    

    public void actionPerformed(ActionEvent e) {
      Disyuncion_actionPerformed(e);
    }
    void Disyuncion_actionPerformed(ActionEvent e) {
      int posicion=campoAuxiliar.getCaretPosition();
      try {
        String formula=campoAuxiliar.getText();
        String parteInicial=formula.substring(0,posicion);
        String parteFinal=campoAuxiliar.getText(posicion,formula.length()-parteInicial.length());
        String nuevaFormula=parteInicial+'v'+parteFinal;
        campoAuxiliar.setText(nuevaFormula);
        campoAuxiliar.requestFocus();  
        campoAuxiliar.setCaretPosition(posicion+1);        
      }
      catch (Exception exc) {

      }
    }
  }

  class Condicional_actionAdapter implements ActionListener {
    

    public void actionPerformed(ActionEvent e) {
      Condicional_actionPerformed(e);
    }
    void Condicional_actionPerformed(ActionEvent e) {
      int posicion=campoAuxiliar.getCaretPosition();
      try {
        String formula=campoAuxiliar.getText();
        String parteInicial=formula.substring(0,posicion);
        String parteFinal=campoAuxiliar.getText(posicion,formula.length()-parteInicial.length());
        // The conditional is written as two characters, so the caret moves by two: "pq" with the
        // caret at 1 becomes "p->q" with the caret at 3.
        String nuevaFormula=parteInicial+'-'+'>'+parteFinal;
        campoAuxiliar.setText(nuevaFormula);
        campoAuxiliar.requestFocus();  
        campoAuxiliar.setCaretPosition(posicion+2);        
      }
      catch (Exception exc) {

      }
    }
  }
  class Bicondicional_actionAdapter implements ActionListener {
    

    public void actionPerformed(ActionEvent e) {
      Bicondicional_actionPerformed(e);
    }
    void Bicondicional_actionPerformed(ActionEvent e) {
      int posicion=campoAuxiliar.getCaretPosition();
      try {
        String formula=campoAuxiliar.getText();
        String parteInicial=formula.substring(0,posicion);
        String parteFinal=campoAuxiliar.getText(posicion,formula.length()-parteInicial.length());
        // Three characters are inserted here, hence the caret moves by three.
        String nuevaFormula=parteInicial+'<'+'-'+'>'+parteFinal;
        campoAuxiliar.setText(nuevaFormula);
        campoAuxiliar.requestFocus();  
        campoAuxiliar.setCaretPosition(posicion+3);        
      }
      catch (Exception exc) {

      }
    }
  }

  class botonLetra_actionAdapter implements ActionListener {
    
    public void actionPerformed(ActionEvent e) {
      botonLetra_actionPerformed(e);
    }
    void botonLetra_actionPerformed(ActionEvent e) {
      int posicion=campoAuxiliar.getCaretPosition();
      // The inserted text is the label of the button that fired, so one handler serves every
      // letter button created in ejecutar.
      JButton boton=(JButton)e.getSource();
      try {
        String formula=campoAuxiliar.getText();
        String parteInicial=formula.substring(0,posicion);
        String parteFinal=campoAuxiliar.getText(posicion,formula.length()-parteInicial.length());
        String letra=boton.getText();
        String nuevaFormula=parteInicial+letra+parteFinal;
        campoAuxiliar.setText(nuevaFormula);
        campoAuxiliar.requestFocus();  
        // The caret is moved one place past the old position, whatever the length of the inserted
        // label.
        campoAuxiliar.setCaretPosition(posicion+1);        
      }
      catch (Exception exc) {

      }
    }
  }
 
}
