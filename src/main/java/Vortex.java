/*
 * Opens the game's main window on Swing's event-dispatch thread.
 */
import javax.swing.SwingUtilities;

public class Vortex {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            new VortexSwingGame().setVisible(true);
        });
    }
}
