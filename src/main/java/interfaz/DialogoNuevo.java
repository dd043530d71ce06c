/*
 * Opens a modal start dialog that offers two modes, a tableau workspace or writing a new problem
 * statement, each with an image and a description. The two checkboxes exclude each other, but both
 * may be left empty. Aceptar hides the dialog and starts whichever mode is ticked by calling
 * MarcoPrincipal.crearPanelesEjercicios or by constructing a PanelCreaccionEnunciados. With
 * nothing ticked, Aceptar does nothing and the dialog stays open. Cancelar only hides it.
 */
package interfaz;

import melviNex.PanelCreaccionEnunciados;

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

public class DialogoNuevo extends JDialog{

  private JButton Aceptar = new JButton ("Aceptar");
  private JButton Cancelar = new JButton ("Cancelar");
  private JCheckBox checkTableaux = new JCheckBox("Tableau");
  private JCheckBox checkEnunciado = new JCheckBox("Proponer problema");
  
  private MarcoPrincipal padre;

  public DialogoNuevo(MarcoPrincipal padre){
    // Modal over the main frame, with no title.
    super(padre,true);
    this.padre=padre;
    inicio();
    }

  private void inicio() {
  	// Images are looked up relative to the process working directory. If a file is missing,
  	// ImageIcon throws nothing and the label simply shows no image.
  	String dirImag = System.getProperty("user.dir") + "/imagenes/";
    // Fixed screen position, independent of where the main frame is.
    setLocation(150,100);
    setSize(new Dimension(550,350));
    getContentPane().setLayout(new BorderLayout());
    
    JPanel panelPpal=new JPanel();
    panelPpal.setLayout(new FlowLayout());
    JPanel panelTableaux = new JPanel();
    panelTableaux.setLayout(new BorderLayout());
    ImageIcon imagenConTableaux = new ImageIcon(dirImag + "Tableaux2.gif");
    JLabel labelImagenTableaux = new JLabel (imagenConTableaux);
    panelTableaux.add(labelImagenTableaux,BorderLayout.NORTH);
    JPanel panelSelTableaux = new JPanel();
    panelSelTableaux.add(checkTableaux);
    checkTableaux.addActionListener(new Marcar_CheckBox());
    panelTableaux.add(panelSelTableaux,BorderLayout.CENTER);
    JLabel labelTableaux = new JLabel("Podr\u00e1 desarrollar tableaux, guardarlos y exportarlos como .jpg.");
    panelTableaux.add(labelTableaux,BorderLayout.SOUTH);
    panelPpal.add(panelTableaux);
	JPanel panelEnunciado = new JPanel();
	panelEnunciado.setLayout(new BorderLayout());
	ImageIcon imagenConEnunciado = new ImageIcon(dirImag + "Enunciado2.gif");
    JLabel labelImagenEnunciado = new JLabel (imagenConEnunciado);
  	panelEnunciado.add(labelImagenEnunciado,BorderLayout.NORTH);
    JPanel panelSelEnunciado = new JPanel();
    panelSelEnunciado.add(checkEnunciado);
    checkEnunciado.addActionListener(new Marcar_CheckBox());
    panelEnunciado.add(panelSelEnunciado,BorderLayout.CENTER);
    JPanel panel1 = new JPanel();
    panel1.setLayout(new BorderLayout());
    // Three labels in a BorderLayout give three fixed lines of text, because a JLabel does not
    // wrap on its own.
    JLabel etiqueta1 = new JLabel("Podr\u00e1 crear los enunciados de sus propios problemas de MAFIA para");
    JLabel etiqueta2 = new JLabel("que otras personas puedaN resolverlos. Si posteriormente quiere tambi\u00e9n");
    JLabel etiqueta3 = new JLabel("resolverlo \u00e1bralo Archivo/Abrir/MAFIA y elija el nivel de dificultad.");
    panel1.add(etiqueta1,BorderLayout.NORTH);
    panel1.add(etiqueta2,BorderLayout.CENTER);
	panel1.add(etiqueta3,BorderLayout.SOUTH);
	panelEnunciado.add(panel1,BorderLayout.SOUTH);
	panelPpal.add(panelEnunciado);
    getContentPane().add(panelPpal,BorderLayout.CENTER);
    
    JPanel panelBoton = new JPanel();
    panelBoton.setLayout(new FlowLayout());
    panelBoton.add(Aceptar);
    Aceptar.addActionListener(new Aceptar_actionAdapter());
    Cancelar.addActionListener(new Cancelar_actionAdapter());
    panelBoton.add(Cancelar);
    getContentPane().add(panelBoton,BorderLayout.SOUTH);
    // Blocks the constructor until one of the listeners calls hide().
    setVisible(true);
  }

private class Aceptar_actionAdapter implements ActionListener{
  Aceptar_actionAdapter(){}

  public void actionPerformed(ActionEvent e){
  // These are separate checks, but the checkbox listener keeps at most one box ticked, so only one
  // branch can run.
  if (checkTableaux.isSelected()){
	// Hiding first releases the modal block before the chosen mode is started.
	hide();
    padre.crearPanelesEjercicios();
  }
  if (checkEnunciado.isSelected()){
  	hide();
	// Only constructed here; no reference is kept.
	new PanelCreaccionEnunciados(padre,"Enunciado");
  }
  }
}

private class Cancelar_actionAdapter implements ActionListener{
  Cancelar_actionAdapter(){}

  public void actionPerformed(ActionEvent e){
    hide();
  }
}

/**
 * Ticking one box clears the other. Unticking does nothing, so both may end up clear and Aceptar
 * then has no effect.
 */
private class Marcar_CheckBox implements ActionListener{
		public void actionPerformed(ActionEvent e){
			JCheckBox bot1 = (JCheckBox)e.getSource(); 
            if (bot1.isSelected()){
				if (bot1 == checkTableaux)
					checkEnunciado.setSelected(false);
				if (bot1 == checkEnunciado)
					checkTableaux.setSelected(false);
			}
		}	
	}
}
