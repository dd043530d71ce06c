/*
 * Connects an action source to PanelHipotesis.Editar_actionPerformed. That handler takes no
 * argument, so the panel works out what to edit from its own state.
 */
package interfaz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards any action to PanelHipotesis' edit handler. The event itself is ignored.
 */
class Editar_actionAdapter implements ActionListener {
  PanelHipotesis adaptee;

  Editar_actionAdapter(PanelHipotesis adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.Editar_actionPerformed();
  }
}
