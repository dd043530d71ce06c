/*
 * Turns an action event into a call to PanelHipotesis.Borrar_actionPerformed, passing none of the
 * event's data on.
 */
package interfaz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Borrar_actionAdapter implements ActionListener {
  PanelHipotesis adaptee;

  Borrar_actionAdapter(PanelHipotesis adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.Borrar_actionPerformed();
  }
}
