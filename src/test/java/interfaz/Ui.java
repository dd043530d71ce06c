package interfaz;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the program's windows from a test as a user's mouse would. */
final class Ui {

    private Ui() {
    }

    /** The first component of the class under c whose text is texto (any text when null). */
    static <T extends Component> T buscar(Container c, Class<T> clase, String texto) {
        for (Component hijo : c.getComponents()) {
            if (clase.isInstance(hijo) && (texto == null || texto.equals(texto(hijo))))
                return clase.cast(hijo);
            if (hijo instanceof Container) {
                T t = buscar((Container) hijo, clase, texto);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /** A button's text, or its tool tip when it only shows an icon. */
    private static String texto(Component c) {
        if (c instanceof AbstractButton) {
            AbstractButton b = (AbstractButton) c;
            return b.getText() == null || b.getText().isEmpty() ? b.getToolTipText() : b.getText();
        }
        if (c instanceof JLabel)
            return ((JLabel) c).getText();
        return null;
    }

    /** Runs what a click starts on another thread, for actions that stay inside a modal dialog. */
    static void enSegundoPlano(Runnable accion) {
        Thread t = new Thread(accion);
        t.setDaemon(true);
        t.start();
    }

    /** The showing window of this class, waited for up to 10 seconds (null if none). */
    static <T extends Window> T ventana(Class<T> clase) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (clase.isInstance(w) && w.isShowing())
                    return clase.cast(w);
            Thread.sleep(50);
        }
        return null;
    }

    /** Whether the page shown ends with fin within 5 seconds (pages load in the background). */
    static boolean muestra(JEditorPane p, String fin) throws InterruptedException {
        for (int i = 0; i < 50 && !String.valueOf(p.getPage()).endsWith(fin); i++)
            Thread.sleep(100);
        return String.valueOf(p.getPage()).endsWith(fin);
    }

    /** Press, release and click of the left button at p. */
    static void clic(Component c, Point p, int veces) {
        long t = System.currentTimeMillis();
        int m = InputEvent.BUTTON1_DOWN_MASK;
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, m, p.x, p.y, veces, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, m, p.x, p.y, veces, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, m, p.x, p.y, veces, false, MouseEvent.BUTTON1));
    }

    static void clic(Component c) {
        clic(c, new Point(c.getWidth() / 2, c.getHeight() / 2), 1);
    }

    /** A single click (veces 1) or a double click (veces 2) on a row of a list. */
    static void clic(JList lista, int fila, int veces) {
        Rectangle r = lista.getCellBounds(fila, fila);
        Point p = new Point(r.x + 2, r.y + r.height / 2);
        if (veces == 2)
            clic(lista, p, 1);
        clic(lista, p, veces);
    }

    private static final java.util.Set<Respuesta> esperando = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** After a test: no answer left waiting for a dialog of the next test, and no window open. */
    static void cerrarTodo() {
        for (Respuesta r : esperando)
            r.interrupt();
        esperando.clear();
        for (Window w : Window.getWindows())
            w.dispose();
    }

    /** What the next modal dialog said and did; see responder. */
    static final class Respuesta extends Thread {
        private final Class<?> contenido;
        private final Consumer<JDialog> accion;
        private volatile String mensaje;
        private volatile Throwable fallo;

        /** contenido: the dialog's class, or a component it must hold (any dialog when null). */
        private Respuesta(Class<?> contenido, Consumer<JDialog> accion) {
            this.contenido = contenido;
            this.accion = accion;
            setDaemon(true);
            esperando.add(this);
            start();
        }

        public void run() {
            try {
                JDialog d = null;
                while (d == null) {
                    Thread.sleep(50);
                    for (Window w : Window.getWindows())
                        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()
                                && (contenido == null || contenido.isInstance(w)
                                    || Component.class.isAssignableFrom(contenido)
                                        && buscar((JDialog) w, contenido.asSubclass(Component.class), null) != null))
                            d = (JDialog) w;
                }
                JOptionPane p = buscar(d, JOptionPane.class, null);
                mensaje = p == null ? d.getTitle() : String.valueOf(p.getMessage());
                final JDialog dialogo = d;
                SwingUtilities.invokeAndWait(() -> accion.accept(dialogo));
            } catch (Exception e) {
                fallo = e.getCause() != null ? e.getCause() : e;
            }
        }

        /**
         * The message of the dialog once it has been answered (null if none came); a failure
         * while answering it fails the test here.
         */
        String mensaje() throws InterruptedException {
            join(10000);
            if (fallo != null)
                throw new AssertionError("al responder el diálogo", fallo);
            return mensaje;
        }
    }

    /** Waits on another thread for the next modal dialog and lets accion answer it. */
    static Respuesta responder(Consumer<JDialog> accion) {
        return new Respuesta(null, accion);
    }

    /** Waits for the next dialog of this class and lets accion answer it. */
    static <T extends JDialog> Respuesta responder(Class<T> clase, Consumer<T> accion) {
        return new Respuesta(clase, d -> accion.accept(clase.cast(d)));
    }

    /** Waits for the next file chooser and chooses this file. */
    static Respuesta elegir(File fichero) {
        return new Respuesta(JFileChooser.class, d -> {
            JFileChooser selector = buscar(d, JFileChooser.class, null);
            selector.setSelectedFile(fichero);
            selector.approveSelection();
        });
    }

    /** Waits for the next modal dialog and presses its button with this text. */
    static Respuesta responder(String boton) {
        return responder(d -> buscar(d, AbstractButton.class, boton).doClick());
    }

    /** Waits for the next message or question and presses its n-th option (0: OK, Yes or Sí). */
    static Respuesta responder(int opcion) {
        return new Respuesta(JOptionPane.class, d -> {
            JOptionPane p = buscar(d, JOptionPane.class, null);
            Container fila = buscar(p, AbstractButton.class, null).getParent();
            ((AbstractButton) fila.getComponent(opcion)).doClick();
        });
    }
}
