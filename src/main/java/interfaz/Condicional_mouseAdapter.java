/*
 * Forwards mouse clicks on a PanelTableaux button to its Condicional_mouseClicked method, but only
 * while that button is enabled.
 */
package interfaz;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * The isEnabled check stops a disabled button from triggering the action through this listener.
 */
class Condicional_mouseAdapter extends MouseAdapter {
  PanelTableaux adaptee;

  Condicional_mouseAdapter(PanelTableaux adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
	JButton boton=(JButton)e.getSource();
	if (boton.isEnabled())
    	adaptee.Condicional_mouseClicked();
  }
}
