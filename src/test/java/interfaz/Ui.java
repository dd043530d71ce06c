/*
 * Every helper here runs a step on the event dispatch thread, either waiting for it (leer, enEdt)
 * or starting it and polling (pulsar). While it polls, esperar calls servir on that thread every
 * 20 ms. servir matches the oldest queued Respuesta against the showing modal dialogs and hands it
 * on. A Respuesta joins the shared queue pendientes when it is built, so it must be created before
 * the press that opens its dialog. Its mensaje method then waits for the answer and rethrows any
 * failure. cerrarTodo empties the queue and disposes every window, so that nothing is carried into
 * the next test.
 */
package interfaz;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from a test as a user's mouse would. Swing is only touched on the
 * event dispatch thread: the test thread hands it each step and waits; a press that opens a modal
 * dialog is handed on without waiting there, and the test thread answers the dialog when it shows.
 */
final class Ui {

    private Ui() {
    }

    /** A step of a test that touches the program's components. */
    interface Paso {
        void run() throws Exception;
    }

    /** What a test does with a dialog that has opened. */
    interface Accion<T extends JDialog> {
        void accept(T dialogo) throws Exception;
    }

    /** What c returns, computed on the event dispatch thread; what it throws, the caller throws. */
    static <T> T leer(Callable<T> c) throws Exception {
        // invokeAndWait cannot be called from the event dispatch thread itself, so a call made
        // there runs directly.
        if (SwingUtilities.isEventDispatchThread())
            return c.call();
        // The FutureTask catches whatever c throws, and resultado unwraps it on the test thread.
        FutureTask<T> tarea = new FutureTask<T>(c);
        SwingUtilities.invokeAndWait(tarea);
        return resultado(tarea);
    }

    /** Runs paso on the event dispatch thread and waits for it. */
    static void enEdt(Paso paso) throws Exception {
        leer(() -> {
            paso.run();
            return null;
        });
    }

    private static <T> T resultado(Future<T> tarea) throws Exception {
        try {
            return tarea.get();
        } catch (ExecutionException e) {
            // Errors such as a failed assertion are rethrown as they are, so JUnit reports the
            // original failure rather than an ExecutionException.
            if (e.getCause() instanceof Error)
                throw (Error) e.getCause();
            throw (Exception) e.getCause();
        }
    }

    /** Starts paso on the event dispatch thread, for a press that stays inside a modal dialog. */
    static Future<Void> empezar(Paso paso) {
        // invokeLater and not invokeAndWait: the press may stay inside a modal dialog's event
        // loop, and the test thread must stay free to answer that dialog.
        FutureTask<Void> tarea = new FutureTask<Void>(() -> {
            paso.run();
            return null;
        });
        SwingUtilities.invokeLater(tarea);
        return tarea;
    }

    /** A press that may open modal dialogs: the waiting answers answer them, and the press ends. */
    static void pulsar(Paso paso) throws Exception {
        Future<Void> tarea = empezar(paso);
        esperar(tarea::isDone);
        // The press has ended by now; this only rethrows what it threw.
        resultado(tarea);
    }

    /**
     * Waits until hecho holds, answering the dialogs that come meanwhile. Only the test's own
     * timeout ends a wait for what never comes.
     */
    static void esperar(Callable<Boolean> hecho) throws Exception {
        // Waiting on the event dispatch thread would block the very thread that has to show and
        // answer the dialogs.
        if (SwingUtilities.isEventDispatchThread())
            throw new IllegalStateException("se espera desde el hilo del test");
        // Each poll is an invocation event; an open modal dialog keeps dispatching such events, so
        // polls still run while a press is blocked inside it.
        while (!leer(() -> {
            servir();
            return hecho.call();
        }))
            Thread.sleep(20);
    }

    /** The first component of the class under c whose text is texto (any text when null). */
    static <T extends Component> T buscar(Container c, Class<T> clase, String texto) {
        // The search is depth-first in component order: a match deep inside an earlier child wins
        // over a later sibling. It returns null when nothing matches.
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
            // A null or empty text falls back to the tool tip, so an icon-only button can be found
            // by its tool tip.
            return b.getText() == null || b.getText().isEmpty() ? b.getToolTipText() : b.getText();
        }
        if (c instanceof JLabel)
            return ((JLabel) c).getText();
        // Other components have no text here, so they only match when texto is null.
        return null;
    }

    /** The showing window of this class, once it shows. */
    static <T extends Window> T ventana(Class<T> clase) throws Exception {
        esperar(() -> mostrada(clase) != null);
        // The window is looked up again on the event dispatch thread, once the wait has seen it
        // showing.
        return leer(() -> mostrada(clase));
    }

    private static <T extends Window> T mostrada(Class<T> clase) {
        for (Window w : Window.getWindows())
            if (clase.isInstance(w) && w.isShowing())
                return clase.cast(w);
        return null;
    }

    /** Waits until the page shown ends with fin (pages load in the background). */
    static void muestra(JEditorPane p, String fin) throws Exception {
        // A pane with no page yet gives "null" through String.valueOf, which ends with no page
        // path, so the wait goes on.
        esperar(() -> String.valueOf(p.getPage()).endsWith(fin));
    }

    /** Press, release and click of the left button at p. */
    static void clic(Component c, Point p, int veces) {
        // The three events share one time and one mask and go straight to c through dispatchEvent,
        // so c's listeners run at once on the calling thread, which must be the event dispatch
        // thread.
        long t = System.currentTimeMillis();
        int m = InputEvent.BUTTON1_DOWN_MASK;
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, m, p.x, p.y, veces, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, m, p.x, p.y, veces, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, m, p.x, p.y, veces, false, MouseEvent.BUTTON1));
    }

    static void clic(Component c) {
        // The click lands at the centre of c, with a count of 1.
        clic(c, new Point(c.getWidth() / 2, c.getHeight() / 2), 1);
    }

    /** A single click (veces 1) or a double click (veces 2) on a row of a list. */
    static void clic(JList lista, int fila, int veces) {
        Rectangle r = lista.getCellBounds(fila, fila);
        // The point is 2 pixels in from the row's left edge and halfway down it; for row 0 of a
        // list with 18-pixel rows that is (2, 9) when the row starts at (0, 0).
        Point p = new Point(r.x + 2, r.y + r.height / 2);
        // A double click is sent the way a real one arrives: a full click with count 1, then one
        // with count 2.
        if (veces == 2)
            clic(lista, p, 1);
        clic(lista, p, veces);
    }

    /** The answers waiting for their dialogs, the oldest first. */
    private static final Queue<Respuesta> pendientes = new ConcurrentLinkedQueue<Respuesta>();

    /**
     * On the event dispatch thread: when the dialog of the oldest waiting answer shows, the answer
     * is handed on to run after this, as a user's click comes, so that a dialog it opens in turn
     * can be answered too. The newest dialog is the one that waits for the user.
     */
    private static void servir() {
        Respuesta r = pendientes.peek();
        Window[] ventanas = Window.getWindows();
        // Only the oldest answer is tried, and the windows are scanned from the end of getWindows;
        // a later answer waits until every answer before it has been served.
        for (int i = ventanas.length - 1; r != null && i >= 0; i--)
            if (ventanas[i] instanceof JDialog && ventanas[i].isShowing() && r.espera((JDialog) ventanas[i])) {
                // The answer is removed before it is handed on, so the next poll cannot serve it a
                // second time while its action is still pending.
                pendientes.remove(r);
                r.responder((JDialog) ventanas[i]);
                return;
            }
    }

    /** After a test: no answer left waiting, and no window open. */
    static void cerrarTodo() throws Exception {
        // The queue is emptied first, so that an answer left over from this test can never be
        // served to a dialog of the next one.
        pendientes.clear();
        // a press left inside a dialog goes on when the dialog closes, and may open another
        while (leer(() -> {
            boolean abierta = false;
            for (Window w : Window.getWindows()) {
                abierta |= w.isShowing();
                w.dispose();
            }
            return abierta;
        }))
            Thread.sleep(20);
    }

    /** What the next modal dialog said and did; see responder. */
    static final class Respuesta {
        private final Class<?> contenido;
        private final Accion<JDialog> accion;
        /**
         * These fields are volatile because the event dispatch thread writes them and the test
         * thread reads them in mensaje.
         */
        private volatile boolean respondida;
        private volatile String mensaje;
        private volatile Throwable fallo;

        /** contenido: the dialog's class, or a component it must hold (any dialog when null). */
        private Respuesta(Class<?> contenido, Accion<JDialog> accion) {
            this.contenido = contenido;
            this.accion = accion;
            // Joining the queue on construction means the order in which answers are built is the
            // order in which dialogs are served.
            pendientes.add(this);
        }

        private boolean espera(JDialog d) {
            // Only modal dialogs match. contenido matches either the dialog's own class or a
            // component inside it: elegir passes JFileChooser.class, which no dialog is, but the
            // chooser's dialog contains one.
            return d.isModal() && (contenido == null || contenido.isInstance(d)
                    || Component.class.isAssignableFrom(contenido)
                        && buscar(d, contenido.asSubclass(Component.class), null) != null);
        }

        private void responder(JDialog d) {
            JOptionPane p = buscar(d, JOptionPane.class, null);
            // The message is read when the dialog is served, before the action changes anything:
            // the option pane's message if there is one, otherwise the dialog's title.
            mensaje = p == null ? d.getTitle() : String.valueOf(p.getMessage());
            // The action runs in a later event and not inside servir, so the poll returns at once;
            // if the action opens a modal dialog, a later poll can then answer that dialog too.
            SwingUtilities.invokeLater(() -> {
                try {
                    accion.accept(d);
                } catch (Throwable t) {
                    fallo = t;
                }
                respondida = true;
            });
        }

        /**
         * The message of the dialog once it has been answered; a failure while answering it fails
         * the test here. On the event dispatch thread, the dialog must have been answered already.
         */
        String mensaje() throws Exception {
            // On the test thread mensaje waits; on the event dispatch thread waiting would block,
            // so an unanswered dialog fails at once.
            if (!SwingUtilities.isEventDispatchThread())
                esperar(() -> respondida);
            else if (!respondida)
                throw new AssertionError("no se abrió el diálogo");
            if (fallo != null)
                throw new AssertionError("al responder el diálogo", fallo);
            return mensaje;
        }
    }

    /** Waits for the next modal dialog and lets accion answer it. */
    static Respuesta responder(Accion<JDialog> accion) {
        return new Respuesta(null, accion);
    }

    /** Waits for the next dialog of this class and lets accion answer it. */
    static <T extends JDialog> Respuesta responder(Class<T> clase, Accion<T> accion) {
        // The action receives the dialog already cast to clase; espera has checked it is an
        // instance of clase before the answer runs.
        return new Respuesta(clase, d -> accion.accept(clase.cast(d)));
    }

    /** Waits for the next file chooser and chooses this file. */
    static Respuesta elegir(File fichero) {
        return new Respuesta(JFileChooser.class, d -> {
            JFileChooser selector = buscar(d, JFileChooser.class, null);
            // approveSelection accepts the chooser as its approve button would, closing its dialog
            // with this file selected.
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
            // The parent of the first button is the option pane's row of buttons, and opcion
            // indexes into that row.
            Container fila = buscar(p, AbstractButton.class, null).getParent();
            ((AbstractButton) fila.getComponent(opcion)).doClick();
        });
    }
}
