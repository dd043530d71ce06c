/*
 * Connects an action source to PanelHipotesis.Limpiar_mousePressed, the clear handler. It receives
 * no event, so it works only from the panel itself.
 */
package interfaz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards any action to PanelHipotesis' clear handler. The event itself is ignored.
 */
class Limpiar_actionAdapter implements ActionListener {
  PanelHipotesis adaptee;

  Limpiar_actionAdapter(PanelHipotesis adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.Limpiar_mousePressed();
  }
}
