/*
 * Shows a modal multiple-choice question and only lets the user continue once the right option is
 * picked. It displays a read-only statement and four checkboxes filled from the
 * InformacionHipotesis. The checkboxes act like radio buttons, so at most one is ticked. Aceptar
 * finds the ticked box's index in listaMarcadores and compares it with the one-based correct
 * answer. On a match it hides the dialog and sends the option text and indice back to the owning
 * PanelEnunciado; otherwise it shows an error and stays open.
 */
package interfaz;

import melviNex.InformacionHipotesis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DialogoHipotesis extends JDialog{

  JPanel panelEtiquetas = new JPanel();
  /**
   * Holds the four option checkboxes in order, so index 0 is option 1 and index 3 is option 4;
   * Aceptar relies on this order.
   */
  ArrayList listaMarcadores = new ArrayList();
  String titulo;
  private InformacionHipotesis infHipotesis;
  /**
   * Passed back unchanged to padre.escribirHipotesisIntermedio so the caller can tell which
   * hypothesis was answered.
   */
  private int indice;
  PanelEnunciado padre;
  
	public DialogoHipotesis(PanelEnunciado padre, String titulo, InformacionHipotesis auxInf, int i){
      // Modal, owned by the panel's own padre window, so showing it blocks input to that window
      // until it is hidden.
      super(padre.padre,titulo, true);
      this.padre = padre;
      this.titulo = titulo;
	  this.infHipotesis = auxInf;
	  indice = i;
      inicio();
        
    }

  public void inicio(){

    this.setSize(500,250);
    Dimension dim = padre.getSize();
    // Placed from the panel's size rather than centred; an 800x600 panel puts the dialog at
    // (160,150).
    setLocation(dim.width/5,dim.height/4);
    JTextArea texto= new JTextArea(infHipotesis.leerEnunciado());
    texto.setLineWrap(true);
    texto.setWrapStyleWord(true);
    texto.setEditable(false);
    JScrollPane scroll= new JScrollPane(texto);
    this.getContentPane().add(scroll,BorderLayout.CENTER);
    JPanel panelPpal=new JPanel();
    panelPpal.setLayout(new BorderLayout());
	JPanel panelCheck = new JPanel();		
	JPanel panelCheck1 = new JPanel();
    JCheckBox op1 = new JCheckBox(infHipotesis.leerOpcion1());
    op1.addActionListener(new Marcar_CheckBox());
	listaMarcadores.add(0,op1);
	panelCheck1.add(op1,BorderLayout.SOUTH);
	// Wraps the panel's existing border inside a black line, framing each option.
	panelCheck1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),panelCheck1.getBorder()));
	panelCheck.add(panelCheck1);
	JPanel panelCheck2 = new JPanel();
    JCheckBox op2 = new JCheckBox(infHipotesis.leerOpcion2());
    op2.addActionListener(new Marcar_CheckBox());
	listaMarcadores.add(1,op2);
	panelCheck2.add(op2,BorderLayout.SOUTH);
	panelCheck2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),panelCheck2.getBorder()));
	panelCheck.add(panelCheck2);
	JPanel panelCheck3 = new JPanel();
    JCheckBox op3 = new JCheckBox(infHipotesis.leerOpcion3());
    op3.addActionListener(new Marcar_CheckBox());
    listaMarcadores.add(2,op3);
	panelCheck3.add(op3,BorderLayout.SOUTH);
	panelCheck3.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),panelCheck3.getBorder()));
    panelCheck.add(panelCheck3);
	JPanel panelCheck4 = new JPanel();
	JCheckBox op4 = new JCheckBox(infHipotesis.leerOpcion4());
    op4.addActionListener(new Marcar_CheckBox());
	listaMarcadores.add(3,op4);
	panelCheck4.add(op4,BorderLayout.SOUTH);
	panelCheck4.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),panelCheck4.getBorder()));
	panelCheck.add(panelCheck4);
    panelPpal.add(panelCheck,BorderLayout.NORTH);
    JPanel panelBoton=new JPanel();
	panelBoton.setLayout(new FlowLayout());
    JButton AceptarB = new JButton("Aceptar");
	// Enter triggers Aceptar.
	getRootPane().setDefaultButton(AceptarB);
    AceptarB.addActionListener(new Aceptar_ActionPerformed());
    panelBoton.add(AceptarB);
    JButton CancelarB = new JButton("Cancelar");
    panelBoton.add(CancelarB);
    CancelarB.addActionListener (new Cancelar_ActionPerformed());
    panelPpal.add(panelBoton,BorderLayout.SOUTH);
    getContentPane().add(panelPpal,BorderLayout.SOUTH);
    // Because the dialog is modal, this call blocks the constructor until hide() runs.
    setVisible(true);
	}

  /**
   * Enforces single choice. Ticking a box clears every box, itself included, then re-ticks it, so
   * the clearing loop needs no skip. Unticking a box changes nothing else, so no option may be
   * ticked at all.
   */
  private class Marcar_CheckBox implements ActionListener{
		public void actionPerformed(ActionEvent e){
			int i;
			JCheckBox bot1 = (JCheckBox)e.getSource(); 
            if (bot1.isSelected()){
				for(i = 0; i < listaMarcadores.size(); i ++){
					JCheckBox otroBot = (JCheckBox)listaMarcadores.get(i);
					otroBot.setSelected(false);
				}
				bot1.setSelected(true);
			}
		}	
	}

private class Aceptar_ActionPerformed implements ActionListener{
  public void actionPerformed (ActionEvent e){	
  	JCheckBox aux = new JCheckBox();
  	int i = 0;
  	// Stops at the first ticked box. With none ticked, i ends at the list size, 4.
  	while((i < listaMarcadores.size())&&(!((JCheckBox)listaMarcadores.get(i)).isSelected())){
			i = i +1;
		}
	// The stored answer is one-based. An answer of 3 matches only i == 2, the third checkbox.
	if(i == infHipotesis.leerResCorrecta()-1){
	     	// Hidden before the answer is written back, so the modal block in the constructor is
	     	// released.
	     	hide();
			aux = (JCheckBox)listaMarcadores.get(i);
			padre.escribirHipotesisIntermedio(aux.getText(),indice);
     	}
     	else{
    		// The dialog stays open and the selection is kept, so the user can pick again.
    		JOptionPane.showMessageDialog(null,"No ha elegido la opci\u00f3n correcta.","Error", JOptionPane.ERROR_MESSAGE);
     	}
	}
}

private class Cancelar_ActionPerformed implements ActionListener{
  public void actionPerformed(ActionEvent e){
    hide();
    }
}
}
