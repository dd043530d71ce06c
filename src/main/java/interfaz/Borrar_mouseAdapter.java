/*
 * Forwards mouse clicks on an enabled button to PanelTableaux.borrar, and ignores clicks while the
 * button is disabled.
 */
package interfaz;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

class Borrar_mouseAdapter extends MouseAdapter {
  PanelTableaux adaptee;

  Borrar_mouseAdapter(PanelTableaux adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
	JButton boton=(JButton)e.getSource();
	if (boton.isEnabled())
    	adaptee.borrar();
  }
}
