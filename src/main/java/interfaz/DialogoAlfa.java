/*
 * Shows a modal dialog in which the user types two formulas that together must match the two
 * operands of a given Operandos; when they do, the dialog hands them to a TableauLista as a pair
 * of children. The constructor stores its collaborators and calls ejecutar, which builds the
 * window, wires the symbol and letter buttons, and blocks in setVisible until the dialog is
 * disposed. Every insert button writes into campoAuxiliar, the formula field that last gained
 * focus, at its caret. Aceptar checks each field with Correccion and compares the pair with
 * formula.Operando1 and formula.Operando2. It then calls padre.añadirHijos and
 * abuelo.desactivarBotones before disposing, while Cancelar only calls desactivarBotones and
 * disposes.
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

/**
 * All state lives in instance fields shared between ejecutar, the anonymous button listeners and
 * the inner listener classes below.
 */
public class DialogoAlfa extends JDialog{

    
    /**
     * Codes compared with formula.tipo: NO_DISYUNCION and NO_CONDICIONAL change what the dialog
     * displays, and CONJUNCION is the code passed to padre when the pair is accepted.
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
     * Receives the two accepted formulas through añadirHijos.
     */
    TableauLista padre;
    /**
     * Supplies the size used to place the dialog, and has its buttons disabled when either Aceptar
     * succeeds or Cancelar is pressed.
     */
    PanelTableaux abuelo;
    /**
     * The initial field is not added to any panel; ejecutar replaces it with formula1 before the
     * dialog becomes visible, so button input always lands in a shown field.
     */
    JTextField campoAuxiliar=new JTextField();//JTextField que guarda el ultimo campo activo, formula1 o formula2
    /**
     * First typed formula; its text becomes the first formula argument of añadirHijos.
     */
    JTextField formula1=new JTextField();
    /**
     * Second typed formula; its text becomes the second formula argument of añadirHijos.
     */
    JTextField formula2=new JTextField();
    JLabel formulaTotal=new JLabel();
    JButton aceptar=new JButton("Aceptar");
    JButton cancelar=new JButton("Cancelar");
    /**
     * The formula being decomposed. Its formula text is shown at the top, and for the two negated
     * types ejecutar rewrites it in place. Its Operando1 and Operando2 are the strings the typed
     * answers must equal.
     */
    Operandos formula;
    /**
     * Each element is cast to String and becomes the caption of one letter button, in list order;
     * a non-String element makes the cast fail while the window is being built.
     */
    ArrayList listaLetras;

    public DialogoAlfa(PanelTableaux abuelo,TableauLista padre,String titulo,Operandos formula,ArrayList listaLetras){
        // A null Frame gives the dialog no owner, and the true flag makes it modal, which is what
        // lets setVisible in ejecutar block.
        super((Frame)(null),titulo,true);
        this.padre=padre;
        this.abuelo=abuelo;
        this.formula=formula;
        this.listaLetras=listaLetras;
        // ejecutar() ends by showing this modal dialog, so the constructor does not return until
        // Aceptar or Cancelar disposes of it. Any work the caller does after construction sees the
        // dialog already closed.
        ejecutar();
    }

    /**
     * Builds the whole window in one pass. The order matters: the formula text is rewritten before
     * formulaTotal reads it, campoAuxiliar is set before any button can fire, and setVisible comes
     * last because it blocks until dispose.
     */
    void ejecutar(){
        JPanel panel1=new JPanel();
        Dimension dim=abuelo.getSize();
        // With no owner the location is in screen coordinates, offset by a third of abuelo's size;
        // a 900x600 panel puts the dialog's corner at (300,200).
        this.setLocation(dim.width/3,dim.height/3);
        this.setSize(new Dimension(350,325));

        // For the two negated types the displayed formula is wrapped as ~(...), so "pvq" becomes
        // "~(pvq)". The wrapped text is stored back into the shared Operandos, so the caller's
        // object holds it afterwards, while Operando1 and Operando2 used by Aceptar are untouched.
        if(formula.tipo==NO_DISYUNCION || formula.tipo==NO_CONDICIONAL){
            // Inside this block formula1 is a local StringBuffer that hides the text field with
            // the same name.
            StringBuffer formula1=new StringBuffer();
            formula1.insert(0,'~');
            formula1.insert(1,'(');
            formula1.insert(2,formula.formula.substring(0,formula.formula.length()));
            // The buffer now holds the old length plus two characters, so this index appends ')'
            // at the end; formula.formula still has its old length because it is reassigned only
            // on the next line.
            formula1.insert(formula.formula.length()+2,')');
            formula.formula=formula1.toString();
        }

        //Etiquetas de los dos campos de la descomposicion
        JLabel etqalfa1 = new JLabel("Alfa 1");
        JLabel etqalfa2 = new JLabel("Alfa 2");

        //Instruccion
        JLabel etqinstruccion=new JLabel("Escriba la descomposicion de:");

        //Panel con los botones de operadores, las letras y la instruccion
        JPanel panel5=new JPanel();  //panel con los Operandos
        panel5.setLayout(new BorderLayout());

        // panel que contendra las letras
        JPanel panel6=new JPanel();  //panel con las letras

        //Introduccion de los escuchadores de eventos de JTextField
        campoAuxiliar=formula1;
        formula1.addFocusListener(
                new FocusListener(){
                    public void focusGained(FocusEvent e){
                        // The field is recorded when it gains focus, since a button's action may
                        // run before the field's focusLost arrives. The buttons therefore write
                        // into whichever of formula1 or formula2 was last being edited. Until one
                        // of them has had the focus, campoAuxiliar is formula1.
                        campoAuxiliar=(JTextField)e.getSource();
                    }
                    public void focusLost(FocusEvent e){
                    }
                }
        );
        formula2.addFocusListener(
                new FocusListener(){
                    // Same rule as for formula1, so whichever of the two fields was focused last
                    // receives button input.
                    public void focusGained(FocusEvent e){
                        campoAuxiliar=(JTextField)e.getSource();
                    }
                    public void focusLost(FocusEvent e){
                    }
                }
        );

        //establecemos el boton de aceptar como el boton por defecto
        getRootPane().setDefaultButton(aceptar);

        // Holds the seven symbol buttons in the order they are added: both parentheses, then
        // negation, conjunction, disjunction, conditional and biconditional.
        JPanel panelOperandos=new JPanel();
        //Imagenes
        StringBuffer ruta=new StringBuffer(System.getProperty("user.dir"));
        // Icons are loaded from an "imagenes" folder under the working directory, and the path is
        // joined with "/" separators.
        ruta.append("/imagenes/");

        // Botones de operadores
        JButton botonNegacion=new JButton();
        // These are created here but get their size, icon and listener further down.
        JButton BotonConjuncion=new JButton();
        JButton BotonDisyuncion=new JButton();
        JButton BotonCondicional=new JButton();
        JButton BotonBicondicional=new JButton();


        // Each symbol button inserts its text at the caret of campoAuxiliar. getText(int,int)
        // declares BadLocationException, which is why each insertion sits in a try block; an
        // exception raised before setText leaves the text unchanged, and the catch discards it.
        JButton parenA,parenC;
        parenA=new JButton();
        // Narrower than the 32-pixel operator buttons.
        parenA.setPreferredSize(new Dimension(17,25));
        parenA.setIcon(new ImageIcon(ruta.toString()+"ParentesisAbierto.gif"));
        parenA.addActionListener(
                new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        // The caret is an offset into campoAuxiliar's text, from 0 up to its
                        // length.
                        int posicion=campoAuxiliar.getCaretPosition();
                        try{
                            String aux=campoAuxiliar.getText();
                            String s1=aux.substring(0,posicion);
                            // s1 is the text before the caret and s2 the rest, because the length
                            // asked for is the total minus posicion. For example, "pq" with the
                            // caret at 1 gives s1 "p" and s2 "q", and the result is "p(q".
                            String s2=campoAuxiliar.getText(posicion,aux.length()-s1.length());  // -s1.length() para que se cogan todos los caracteres
                            String resultado=s1+'('+s2;
                            campoAuxiliar.setText(resultado);
                            // Clicking the button took focus from the field. Requesting it back
                            // keeps typing in the same field, and placing the caret just past the
                            // inserted text lets the next button append after it.
                            campoAuxiliar.requestFocus();
                            campoAuxiliar.setCaretPosition(posicion+1);
                        }
                        catch(Exception exc){
                        }
                    }
                }
        );

        panelOperandos.add(parenA);

        parenC=new JButton();
        parenC.setPreferredSize(new Dimension(17,25));
        parenC.setIcon(new ImageIcon(ruta.toString()+"ParentesisCerrado.gif"));
        parenC.addActionListener(
                new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        // Same insertion with ')': "p" with the caret at 1 becomes "p)" and the
                        // caret ends at 2.
                        int posicion=campoAuxiliar.getCaretPosition();
                        try{
                            String aux=campoAuxiliar.getText();
                            String s1=aux.substring(0,posicion);
                            String s2=campoAuxiliar.getText(posicion,aux.length()-s1.length());  // -s1.length() para que se cojan todos los caracteres
                            String resultado=s1+')'+s2;
                            campoAuxiliar.setText(resultado);
                            campoAuxiliar.requestFocus();
                            campoAuxiliar.setCaretPosition(posicion+1);
                        }
                        catch(Exception exc){
                        }
                    }
                }
        );
        panelOperandos.add(parenC);

        botonNegacion.setPreferredSize(new Dimension(32,25));
        botonNegacion.setIcon(new ImageIcon(ruta.toString()+"Negacion.gif"));
        // asignamos el evento al boton para la negacion
        botonNegacion.addActionListener(
                new ActionListener(){
                    // Inserts the single character '~', so the caret advances by one.
                    public void actionPerformed(ActionEvent e){
                        //obtenemos la posicion del cursor en el textfield
                        int posicion=campoAuxiliar.getCaretPosition();
                        try{
                            String aux=campoAuxiliar.getText();
                            String s1=aux.substring(0,posicion);
                            String s2=campoAuxiliar.getText(posicion,aux.length()-s1.length());  // -s1.length() para que se cojan todos los caracteres
                            String resultado=s1+'~'+s2;
                            campoAuxiliar.setText(resultado);
                            campoAuxiliar.requestFocus();
                            campoAuxiliar.setCaretPosition(posicion+1);
                        }
                        catch(Exception exc){
                        }
                    }
                }
        );
        panelOperandos.add(botonNegacion);

        BotonConjuncion.setPreferredSize(new Dimension(32,25));
        BotonConjuncion.setIcon(new ImageIcon(ruta.toString()+"Conjuncion.gif"));
        BotonConjuncion.addActionListener(
                new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        //obtenemos la posicion del cursor en el JTextField
                        int posicion=campoAuxiliar.getCaretPosition();
                        try{
                            String aux=campoAuxiliar.getText();
                            String s1=aux.substring(0,posicion);
                            String s2=campoAuxiliar.getText(posicion,aux.length()-s1.length());  // -s1.length() para que se cojan todos los caracteres
                            // The conjunction symbol is the single character '^'.
                            String resultado=s1+'^'+s2;
                            campoAuxiliar.setText(resultado);
                            campoAuxiliar.requestFocus();
                            campoAuxiliar.setCaretPosition(posicion+1);
                        }
                        catch(Exception exc){
                        }
                    }
                }
        );
        panelOperandos.add(BotonConjuncion);

        BotonDisyuncion.setPreferredSize(new Dimension(32,25));
        BotonDisyuncion.setIcon(new ImageIcon(ruta.toString()+"Disyuncion.gif"));
        BotonDisyuncion.addActionListener(
                new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        //obtenemos la posicion del cursor en el JTextField
                        int posicion=campoAuxiliar.getCaretPosition();
                        try{
                            String aux=campoAuxiliar.getText();
                            String s1=aux.substring(0,posicion);
                            String s2=campoAuxiliar.getText(posicion,aux.length()-s1.length());  // -s1.length() para que se cojan todos los caracteres
                            // The disjunction symbol is the lowercase letter v, inserted as one
                            // character.
                            String resultado=s1+'v'+s2;
                            campoAuxiliar.setText(resultado);
                            campoAuxiliar.requestFocus();
                            campoAuxiliar.setCaretPosition(posicion+1);
                        }
                        catch(Exception exc){
                        }
                    }
                }
        );
        panelOperandos.add(BotonDisyuncion);

        BotonCondicional.setPreferredSize(new Dimension(32,25));
        BotonCondicional.setIcon(new ImageIcon(ruta.toString()+"Condicional.gif"));
        BotonCondicional.addActionListener(
                new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        //obtenemos la posicion del cursor en el JTextField
                        int posicion=campoAuxiliar.getCaretPosition();
                        try{
                            String aux=campoAuxiliar.getText();
                            String s1=aux.substring(0,posicion);
                            String s2=campoAuxiliar.getText(posicion,aux.length()-s1.length());  // -s1.length() para que se cojan todos los caracteres
                            // The conditional is two characters, so the caret moves by 2; "pq"
                            // with the caret at 1 becomes "p->q" with the caret at 3.
                            String resultado=s1+'-'+'>'+s2;
                            campoAuxiliar.setText(resultado);
                            campoAuxiliar.requestFocus();
                            campoAuxiliar.setCaretPosition(posicion+2);
                        }
                        catch(Exception exc){
                        }
                    }
                }
        );
        panelOperandos.add(BotonCondicional);

        BotonBicondicional.setPreferredSize(new Dimension(32,25));
        BotonBicondicional.setIcon(new ImageIcon(ruta.toString()+"Bicondicional.gif"));
        BotonBicondicional.addActionListener(
                new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        //obtenemos la posicion del cursor en el JTextField
                        int posicion=campoAuxiliar.getCaretPosition();
                        try{
                            String aux=campoAuxiliar.getText();
                            String s1=aux.substring(0,posicion);
                            String s2=campoAuxiliar.getText(posicion,aux.length()-s1.length());  // -s1.length() para que se cojan todos los caracteres
                            // Three characters, so the caret moves by 3; "pq" with the caret at 1
                            // becomes "p<->q" with the caret at 4.
                            String resultado=s1+'<'+'-'+'>'+s2;
                            campoAuxiliar.setText(resultado);
                            campoAuxiliar.requestFocus();
                            campoAuxiliar.setCaretPosition(posicion+3);
                        }
                        catch(Exception exc){
                        }
                    }
                }
        );
        panelOperandos.add(BotonBicondicional);

        // panel5 stacks the symbols on top, the letters in the centre and the instruction at the
        // bottom, and panel5 itself goes in the dialog's north region.
        panel5.add(panelOperandos,BorderLayout.NORTH);

        JButton boton;
        // One button per letter, captioned with the letter. Each gets its own
        // botonLetra_actionAdapter, which reads the caption from the event source, so every button
        // inserts its own text.
        for(int x=0;x<listaLetras.size();x++){
            boton=new JButton((String)listaLetras.get(x));
            boton.addActionListener(new botonLetra_actionAdapter());
            panel6.add(boton);
        }

        panel5.add(panel6,BorderLayout.CENTER);

        JPanel panel3=new JPanel();
        panel3.setLayout(new FlowLayout());
        panel3.add(etqinstruccion);
        panel5.add(panel3,BorderLayout.SOUTH);

        //añadimos los paneles de criterios al dialogo
        getContentPane().add(panel5,BorderLayout.NORTH);

        // Set after the wrapping above, so for NO_DISYUNCION and NO_CONDICIONAL the label shows
        // the ~(...) form.
        formulaTotal.setText(formula.formula);
        panel1.setLayout(new GridBagLayout());
        //Parte intermedia dedicada a Alfas
        panel1.add(etqalfa1,new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.CENTER,0,new Insets(2,0,0,0),0,0));
        panel1.add(formula2,new GridBagConstraints(0,4,1,1,0,0,GridBagConstraints.CENTER,0,new Insets(0,0,20,0),125,0));
        // The negative top inset pulls formula1 one pixel up against its label.
        panel1.add(formula1,new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.NORTHEAST,0,new Insets(-1,0,12,0),125,0));
        panel1.add(etqalfa2,new GridBagConstraints(0,3,1,1,0,0,GridBagConstraints.NORTH,0,new Insets(2,0,4,0),0,0));
        panel1.add(formulaTotal,new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.SOUTH,0,new Insets(11,0,32,0),0,0));

        getContentPane().add(panel1,BorderLayout.CENTER);

        //Inclusion de Botones de Aceptar y Cancelar
        JPanel panelBotones=new JPanel();
        panelBotones.setLayout(new FlowLayout());
        panelBotones.add(aceptar);
        // Because aceptar is the root pane's default button, pressing Enter in either field also
        // runs this listener.
        aceptar.addActionListener(new Aceptar_actionAdapter(this));
        panelBotones.add(cancelar);
        cancelar.addActionListener(new Cancelar_actionAdapter(this));
        getContentPane().add(panelBotones,BorderLayout.SOUTH);
        //Y se hace visible el dialogo
        this.setVisible(true);

    }
    // Codigo escuchador de eventos de los botones
    class botonLetra_actionAdapter implements java.awt.event.ActionListener{
        
        
        public void actionPerformed(ActionEvent e){
            botonLetra_actionPerformed(e);
        }
        /**
         * Inserts the clicked button's caption at the caret of campoAuxiliar, in the same way as
         * the symbol buttons.
         */
        void botonLetra_actionPerformed(ActionEvent e){
            int posicion=campoAuxiliar.getCaretPosition();
            //obtenemos el boton que ha provocado el evento
            JButton b=(JButton)e.getSource();
            try{
                String aux=campoAuxiliar.getText();
                String s1=aux.substring(0,posicion);
                String s2=campoAuxiliar.getText(posicion,aux.length()-s1.length());//-s1.length() para que se cojan todos los caracteres
                String resultado=s1+b.getText()+s2;
                campoAuxiliar.setText(resultado);
                campoAuxiliar.requestFocus();
                // The caret moves one position whatever the caption's length, which lands it after
                // a one-character letter; "p^" with the caret at 2 plus "q" gives "p^q" with the
                // caret at 3.
                campoAuxiliar.setCaretPosition(posicion+1);
            }
            catch(Exception exc){
            }
        }
    }
    private class Cancelar_actionAdapter implements java.awt.event.ActionListener{
        Cancelar_actionAdapter(DialogoAlfa adaptee){
        }
        /**
         * Closes without touching padre; only abuelo.desactivarBotones runs before dispose.
         * Because the dialog is modal, dispose lets the constructor return to its caller.
         */
        public void actionPerformed(ActionEvent e){
            abuelo.desactivarBotones();
            dispose();
        }
    }

    class Negacion_actionAdapter implements java.awt.event.ActionListener{
        public void actionPerformed(ActionEvent e){
            Negacion_actionPerformed(e);
        }
        /**
         * Inserts '~' at the caret of campoAuxiliar and advances the caret by one, matching the
         * anonymous negation listener in ejecutar.
         */
        void Negacion_actionPerformed(ActionEvent e){
            int posicion=campoAuxiliar.getCaretPosition();
            try{
                String aux=campoAuxiliar.getText();
                String s1=aux.substring(0,posicion);
                String s2=campoAuxiliar.getText(posicion,aux.length()-s1.length());  // -s1.length() para que se cojan todos los caracteres
                String resultado=s1+'~'+s2;
                campoAuxiliar.setText(resultado);
                campoAuxiliar.requestFocus();
                campoAuxiliar.setCaretPosition(posicion+1);
            }
            catch(Exception exc){
            }
        }
    }
    class Conjuncion_actionAdapter implements java.awt.event.ActionListener{
        public void actionPerformed(ActionEvent e){
            Conjuncion_actionPerformed(e);
        }
        /**
         * Inserts '^' at the caret of campoAuxiliar, one character, like the conjunction button.
         */
        void Conjuncion_actionPerformed(ActionEvent e){
            int posicion=campoAuxiliar.getCaretPosition();
            try{
                String aux=campoAuxiliar.getText();
                String s1=aux.substring(0,posicion);
                String s2=campoAuxiliar.getText(posicion,aux.length()-s1.length());  // -s1.length() para que se cojan todos los caracteres
                String resultado=s1+'^'+s2;
                campoAuxiliar.setText(resultado);
                campoAuxiliar.requestFocus();
                campoAuxiliar.setCaretPosition(posicion+1);
            }
            catch(Exception exc){
            }
        }
    }

    class Disyuncion_actionAdapter implements java.awt.event.ActionListener{
        public void actionPerformed(ActionEvent e){
            Disyuncion_actionPerformed(e);
        }
        /**
         * Inserts the letter v at the caret of campoAuxiliar, like the disjunction button.
         */
        void Disyuncion_actionPerformed(ActionEvent e){
            int posicion=campoAuxiliar.getCaretPosition();
            try{
                String aux=campoAuxiliar.getText();
                String s1=aux.substring(0,posicion);
                String s2=campoAuxiliar.getText(posicion,aux.length()-s1.length());  // -s1.length() para que se cojan todos los caracteres
                String resultado=s1+'v'+s2;
                campoAuxiliar.setText(resultado);
                campoAuxiliar.requestFocus();
                campoAuxiliar.setCaretPosition(posicion+1);
            }
            catch(Exception exc){
            }
        }
    }

    class Condicional_actionAdapter implements java.awt.event.ActionListener{
        public void actionPerformed(ActionEvent e){
            Condicional_actionPerformed(e);
        }
        /**
         * Inserts the two characters of "->" and moves the caret by two, like the conditional
         * button.
         */
        void Condicional_actionPerformed(ActionEvent e){
            int posicion=campoAuxiliar.getCaretPosition();
            try{
                String aux=campoAuxiliar.getText();
                String s1=aux.substring(0,posicion);
                String s2=campoAuxiliar.getText(posicion,aux.length()-s1.length());  // -s1.length() para que se cojan todos los caracteres
                String resultado=s1+'-'+'>'+s2;
                campoAuxiliar.setText(resultado);
                campoAuxiliar.requestFocus();
                campoAuxiliar.setCaretPosition(posicion+2);
            }
            catch(Exception exc){
            }
        }
    }

    class Bicondicional_actionAdapter implements java.awt.event.ActionListener{
        public void actionPerformed(ActionEvent e){
            Bicondicional_actionPerformed(e);
        }
        /**
         * Inserts the three characters of "<->" and moves the caret by three, like the
         * biconditional button.
         */
        void Bicondicional_actionPerformed(ActionEvent e){
            int posicion=campoAuxiliar.getCaretPosition();
            try{
                String aux=campoAuxiliar.getText();
                String s1=aux.substring(0,posicion);
                String s2=campoAuxiliar.getText(posicion,aux.length()-s1.length());  // -s1.length() para que se cojan todos los caracteres
                String resultado=s1+'<'+'-'+'>'+s2;
                campoAuxiliar.setText(resultado);
                campoAuxiliar.requestFocus();
                campoAuxiliar.setCaretPosition(posicion+3);
            }
            catch(Exception exc){
            }
        }
    }

    private class Aceptar_actionAdapter implements java.awt.event.ActionListener{
        Aceptar_actionAdapter(DialogoAlfa adaptee){
        }
        /**
         * Checks run in order: formula1's text, then formula2's, then the pair against the
         * operands. Any failed check shows an error and returns with the dialog still open and
         * padre unchanged.
         */
        public void actionPerformed(ActionEvent e){
            String f1=formula1.getText();
            // Validity is whatever Correccion.esValida reports for the raw field text; a false
            // result stops the method before formula2 is even read.
            Correccion c=new Correccion(f1);
            try{
                //Comprobar que la formula1  es correcta
                if(!c.esValida()){
                    JOptionPane.showMessageDialog(null,"El primer operando es incorrecto","Error",JOptionPane.ERROR_MESSAGE);
                    return;
                }
                String f2=formula2.getText();
                //Comprobar que la f2 es correcta
                c=new Correccion(f2);
                if(!c.esValida()){
                    JOptionPane.showMessageDialog(null,"El segundo operando es incorrecto","Error",JOptionPane.ERROR_MESSAGE);
                    return;
                }
                //f1 y f2 deben ser los dos operandos de la formula padre
                if( (f1.equals(formula.Operando1) || f1.equals(formula.Operando2)) && (f2.equals(formula.Operando1) || f2.equals(formula.Operando2))){
                    // The inner test rules out both fields holding the same operand. With operands
                    // "p" and "q", typing "q" and "p" is accepted, while "p" and "p" passes the
                    // outer test and is rejected here. If both operands are the same string,
                    // typing it twice is accepted.
                    if((f1.equals(formula.Operando1) && f2.equals(formula.Operando2)) || (f1.equals(formula.Operando2) && f2.equals(formula.Operando1))){
                        // The CONJUNCION code is passed whatever formula.tipo is, and the strings
                        // go in the order the user typed them, not in operand order.
                        padre.añadirHijos(CONJUNCION,f1,f2);
                        abuelo.desactivarBotones();
                        dispose();
                    }
                    else{
                        JOptionPane.showMessageDialog(null,"Alguno de las dos formulas no es correcta","Error",JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
                else{
                    JOptionPane.showMessageDialog(null,"Alguno de las dos formulas no es correcta","Error",JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            catch(Exception ex){
                // Exceptions from the checks or from añadirHijos are printed and swallowed, and
                // the dialog stays open. If añadirHijos throws, desactivarBotones and dispose are
                // skipped.
                ex.printStackTrace();
            }
        }
    }
}
