/*
 * Plays RacingGame by calling its keyPressed and timer actionPerformed directly on the event
 * thread, then asserts on private fields read by reflection. startRace answers the name dialog
 * from the test thread while the Enter handler waits on the event thread, so the order of
 * invokeLater, polling and invokeAndWait matters. The crash test writes highscores.txt in the
 * working directory and reads it back.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

/**
 * Plays Zoom.io through its key handler and its timer's actionPerformed. The state it keeps is
 * private, so it is read by reflection. Surefire runs in target/, where highscores.txt is written.
 */
class RacingGameTest {
    /**
     * getDeclaredField looks only at the object's own runtime class, so inherited fields are not
     * found. Fields of obstacle objects are read the same way.
     */
    private static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void press(RacingGame game, int key) {
        // The event has the game as its source, time and modifiers of 0, and no key char.
        game.keyPressed(new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    private static RacingGame create() throws Exception {
        // A one-slot array carries the game out of the lambda, which cannot assign a local.
        // invokeAndWait builds it on the event thread.
        RacingGame[] game = new RacingGame[1];
        SwingUtilities.invokeAndWait(() -> game[0] = new RacingGame());
        return game[0];
    }

    /** Presses Enter in the menu and answers the name dialog that it opens. */
    private static void startRace(RacingGame game, String name) throws Exception {
        // invokeLater is used rather than invokeAndWait because the Enter handler does not return
        // until the dialog is answered, and this thread must answer it.
        SwingUtilities.invokeLater(() -> press(game, KeyEvent.VK_ENTER));
        JDialog dialog = null;
        // Polls every 50 ms, for up to 200 tries (about ten seconds), for a JDialog that is
        // showing.
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog found && found.isShowing()) dialog = found;
            }
        }
        JDialog shown = dialog;
        // The first text field gets the name and the first button found is clicked.
        SwingUtilities.invokeAndWait(() -> {
            find(shown, JTextField.class).setText(name);
            find(shown, JButton.class).doClick();
        });
        // Waits until the Enter handler has returned and the race has started.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * A depth-first search that returns the first component of the type, or null if none is found.
     */
    private static <T> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container inner && find(inner, type) != null) return find(inner, type);
        }
        return null;
    }

    @Test
    void menuKeysSetUpTheRun() throws Exception {
        RacingGame game = create();
        SwingUtilities.invokeAndWait(() -> {
            // All five presses run in one event-thread task, in order, before any assertion reads
            // the fields.
            for (int key : new int[] {KeyEvent.VK_C, KeyEvent.VK_1, KeyEvent.VK_L, KeyEvent.VK_S, KeyEvent.VK_D}) press(game, key);
        });
        assertEquals(1, get(game, "carColorIndex"));
        assertEquals(40, get(game, "carWidth"));
        assertEquals(70, get(game, "carHeight"));
        assertEquals(2000, get(game, "pointsPerLevel"));
        assertEquals(false, get(game, "scaleSpawn"));
        assertEquals(false, get(game, "scaleSpeed"));
        SwingUtilities.invokeAndWait(() -> {
            press(game, KeyEvent.VK_3);
            // A second L moves pointsPerLevel on from 2000 to 500.
            press(game, KeyEvent.VK_L);
            // Pressing Left in the menu does not set movingLeft.
            press(game, KeyEvent.VK_LEFT);
        });
        assertEquals(90, get(game, "carHeight"));
        assertEquals(500, get(game, "pointsPerLevel"));
        assertEquals(false, get(game, "movingLeft"));
    }

    @Test
    void enterAsksTheNameThenArrowsSteerAndObstaclesFall() throws Exception {
        RacingGame game = create();
        startRace(game, "Ada");
        assertEquals("Ada", get(game, "playerName"));
        assertEquals("PLAYING", get(game, "state").toString());
        int x = (int) get(game, "playerX");
        SwingUtilities.invokeAndWait(() -> {
            // Up and Left are each pressed once, then 80 ticks run with no key release.
            press(game, KeyEvent.VK_UP);
            press(game, KeyEvent.VK_LEFT);
            for (int tick = 0; tick < 80; tick++) game.actionPerformed(null);
        });
        // After 80 ticks the car is expected to rest at x 110, left of where it started.
        assertEquals(110, get(game, "playerX"));
        assertTrue(x > 110);
        assertEquals(9, get(game, "playerSpeed"));
        // At least one point per tick.
        assertTrue((int) get(game, "score") >= 80);
        List<?> obstacles = (List<?>) get(game, "obstacles");
        assertFalse(obstacles.isEmpty());
        int y = (int) get(obstacles.get(0), "y");
        // One more tick must move the first obstacle further down.
        SwingUtilities.invokeAndWait(() -> game.actionPerformed(null));
        assertTrue((int) get(obstacles.get(0), "y") > y);
    }

    @Test
    void crashReturnsToTheMenuAndTheHighScoreIsSavedAndReadBack() throws Exception {
        Path scores = Path.of("highscores.txt");
        // Deleting the file first means the one-line content check below reflects only this run.
        Files.deleteIfExists(scores);
        RacingGame game = create();
        startRace(game, "Bea");
        // Runs batches of 50 ticks, up to 100,000 ticks in all, until a crash puts the game back
        // in MENU. The state is compared by its text.
        for (int round = 0; round < 2_000 && !get(game, "state").toString().equals("MENU"); round++) {
            SwingUtilities.invokeAndWait(() -> {
                for (int tick = 0; tick < 50; tick++) game.actionPerformed(null);
            });
        }
        assertEquals("MENU", get(game, "state").toString());
        // The timer keeps running after the return to the menu.
        assertTrue(((Timer) get(game, "timer")).isRunning());
        int score = (int) get(game, "highScore");
        assertTrue(score > 0);
        // The score is saved as the single line name:score.
        assertEquals(List.of("Bea:" + score), Files.readAllLines(scores));
        // A new game reads the saved score and name back when it is built.
        RacingGame next = create();
        assertEquals(score, get(next, "highScore"));
        assertEquals("Bea", get(next, "highScoreName"));
    }

    @Test
    void narrowObstacleIsCentredInItsLane() throws Exception {
        RacingGame game = create();
        Method spawn = RacingGame.class.getDeclaredMethod("spawnObstacles");
        spawn.setAccessible(true);
        List<?> obstacles = (List<?>) get(game, "obstacles");
        // Calls the private spawnObstacles with no ticks in between until the newest obstacle is
        // narrower than 80.
        for (int call = 0; call < 200_000; call++) {
            spawn.invoke(game);
            if (!obstacles.isEmpty() && (int) get(obstacles.get(obstacles.size() - 1), "width") < 80) break;
        }
        Object narrow = obstacles.get(obstacles.size() - 1);
        int x = (int) get(narrow, "x");
        int width = (int) get(narrow, "width");
        assertEquals(68, width);
        // Lanes are taken as 100 px wide starting at x 100. For example, x 116 gives laneLeft 100,
        // a left gap of 16 and a right gap of 200 - 184 = 16.
        int laneLeft = 100 + (x - 100) / 100 * 100;
        assertEquals(x - laneLeft, laneLeft + 100 - (x + width));
    }
}
