/*
 * Routes mouse presses to PanelHipotesis.Añadir_mousePressed and drops the event, so pressing the
 * add button and activating it end in one handler.
 */
package interfaz;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A mouse press runs the same add action as Añadir_actionAdapter.
 */
class Añadir_mouseAdapter extends MouseAdapter {
  PanelHipotesis adaptee;

  Añadir_mouseAdapter(PanelHipotesis adaptee) {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e) {
    adaptee.Añadir_mousePressed();
  }
}
