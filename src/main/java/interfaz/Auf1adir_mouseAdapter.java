package interfaz;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A mouse press runs the same add action as Auf1adir_actionAdapter.
 */
class Auf1adir_mouseAdapter extends MouseAdapter {
  PanelHipotesis adaptee;

  Auf1adir_mouseAdapter(PanelHipotesis adaptee) {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e) {
    adaptee.Añadir_mousePressed();
  }
}
