package interfaz;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * clase para recoger el evento cuando se pulsa el botón de haya una disyunción 
 * (barra vertical).
 */
class Disyuncion_mouseAdapter extends MouseAdapter{
  PanelTableaux adaptee;

  Disyuncion_mouseAdapter(PanelTableaux adaptee) {
    this.adaptee = adaptee;
  }//Disyuncion_mouseAdapter(..)
  
  
  public void mouseClicked(MouseEvent evento) {
	JButton bt= (JButton) evento.getSource();
	// Listeners still fire on a disabled button, so the action runs only while the button is
	// enabled.
	if( bt.isEnabled())   
    	adaptee.Disyuncion_mouseClicked();
   	
  }//mouseClicked(..)
}//class Disyuncion_mouseAdapter
