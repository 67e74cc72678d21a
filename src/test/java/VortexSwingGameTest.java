/*
 * Opens a real VortexSwingGame before each test, and stops its timer and disposes it after, both
 * on the event thread. Tests press its package-private buttons with doClick, which runs the
 * listeners before returning, then read its fields, its log text and its painted pixels. Each test
 * body runs inside one onEdt call, so no timer tick can run in the middle of it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Plays each job of the Vortex window through its own buttons, on the event thread. */
class VortexSwingGameTest {
    private VortexSwingGame game;

    @BeforeEach
    void open() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            game = new VortexSwingGame();
            // The scene already has its packed size from the constructor, and paintScene uses that
            // size.
            game.setVisible(true);
        });
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The timer is stopped first, so no tick fires on a disposed window.
            game.frameTimer.stop();
            game.dispose();
        });
    }

    private static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    private void hatchBonded(String name) {
        game.nameField.setText(name);
        game.hatchButton.doClick();
        // doClick runs each listener before returning, so the creature is hatched and bonded when
        // this returns.
        game.bondButton.doClick();
    }

    private BufferedImage paintScene() {
        // Paints the scene into an offscreen image of its current size, independent of the screen.
        BufferedImage image = new BufferedImage(game.scene.getWidth(), game.scene.getHeight(), BufferedImage.TYPE_INT_RGB);
        game.scene.paint(image.getGraphics());
        return image;
    }

    private static boolean same(BufferedImage a, BufferedImage b) {
        // True only if every pixel matches.
        return Arrays.equals(a.getRGB(0, 0, a.getWidth(), a.getHeight(), null, 0, a.getWidth()),
                b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth()));
    }

    /** Presses the first move until the fight ends, as a player would. */
    private void fightToTheEnd() {
        // Up to 500 rounds. The loop stops as soon as victory or defeat clears foe, and the
        // assertion then requires that it was cleared.
        for (int round = 0; round < 500 && game.foe != null; round++) game.moveButtons[0].doClick();
        assertNull(game.foe);
    }

    @Test
    void windowOpensWithIconAndPaintsBeforeAndAfterHatching() throws Exception {
        onEdt(() -> {
            assertEquals("Vortex Evolutions", game.getTitle());
            assertNotNull(game.getIconImage());
            BufferedImage title = paintScene();
            hatchBonded("Nova");
            // The title screen and the scene with the hatched creature must differ in at least one
            // pixel.
            assertFalse(same(title, paintScene()));
        });
    }

    @Test
    void timerRunsFasterDuringFightsAndTheRogueMoves() throws Exception {
        onEdt(() -> {
            assertTrue(game.frameTimer.isRunning());
            assertEquals(50, game.frameTimer.getDelay());
            hatchBonded("Nova");
            game.rogueButton.doClick();
            // 16 and 50 are the delays that LoopAndAssetsTest expects under the test environment.
            assertEquals(16, game.frameTimer.getDelay());
            BufferedImage before = paintScene();
            // Calling the listener directly advances frame by one tick, which moves the Rogue box
            // 6 px.
            game.frameTimer.getActionListeners()[0].actionPerformed(null);
            assertFalse(same(before, paintScene()));
            game.retreatButton.doClick();
            assertEquals(50, game.frameTimer.getDelay());
        });
    }

    @Test
    void biomesButtonListsEveryBiomeInAMonospacedReadOnlyLog() throws Exception {
        onEdt(() -> {
            // Twenty biomes are expected in the combo box.
            assertEquals(20, game.biomeBox.getItemCount());
            game.biomesButton.doClick();
            for (Biome biome : Biome.createBiomes()) assertTrue(game.log.getText().contains(biome.describe()));
            assertFalse(game.log.isEditable());
            assertEquals(Font.MONOSPACED, game.log.getFont().getFamily());
        });
    }

    @Test
    void hatchMakesTheNamedCreatureAndRefusesABlankName() throws Exception {
        onEdt(() -> {
            game.nameField.setText("   ");
            game.hatchButton.doClick();
            assertNull(game.creature);
            assertTrue(game.log.getText().contains("needs a name"));
            // setSelectedItem selects the biome by its name.
            game.biomeBox.setSelectedItem("Volcanic Fissure");
            game.nameField.setText("Ember");
            game.hatchButton.doClick();
            Creature first = game.creature;
            assertTrue(game.log.getText().contains("Creature: Ember\n"));
            assertTrue(game.log.getText().contains("Evolution path: Pyro-Ascendancy"));
            game.hatchButton.doClick();
            // A second Hatch press builds a different creature object.
            assertNotEquals(first, game.creature);
        });
    }

    @Test
    void onlyABondedCreatureCanEvolveOrFight() throws Exception {
        onEdt(() -> {
            game.nameField.setText("Nova");
            game.hatchButton.doClick();
            // Hatching alone leaves Evolve and both fight buttons disabled.
            assertFalse(game.evolveButton.isEnabled() || game.rogueButton.isEnabled() || game.bossButton.isEnabled());
            game.bondButton.doClick();
            assertTrue(game.creature.isBonded());
            assertTrue(game.evolveButton.isEnabled() && game.rogueButton.isEnabled() && game.bossButton.isEnabled());
        });
    }

    @Test
    void evolveInTheSelectedBiomeLogsTheSummaryAndRenamesTheMoves() throws Exception {
        onEdt(() -> {
            hatchBonded("Nova");
            game.biomeBox.setSelectedItem("Coral Reef");
            game.evolveButton.doClick();
            assertEquals(2, game.creature.getEvolutionStage());
            assertTrue(game.log.getText().contains(game.creature.getEvolutionSummary()));
            assertTrue(game.log.getText().contains("in Coral Reef"));
            // The move buttons take the names of the evolved moves.
            assertEquals(game.creature.getMoves().get(2).getName(), game.moveButtons[2].getText());
        });
    }

    @Test
    void rogueCodeFightLocksTheControlsAndEndsInVictoryOrRecovery() throws Exception {
        onEdt(() -> {
            hatchBonded("Nova");
            game.biomeBox.setSelectedItem("Umbra Marsh");
            int level = game.creature.getLevel();
            game.rogueButton.doClick();
            assertTrue(game.foe instanceof RogueCode);
            // The encounter biome is the one selected when the fight starts.
            assertEquals("Umbra Marsh", game.creature.getEncounterBiome().getName());
            // During the fight every setup and fight-start button is disabled.
            for (JButton button : new JButton[] {game.hatchButton, game.bondButton, game.evolveButton, game.rogueButton, game.bossButton}) {
                assertFalse(button.isEnabled());
            }
            assertTrue(game.retreatButton.isEnabled() && game.moveButtons[1].isEnabled());
            game.moveButtons[1].doClick();
            assertTrue(game.log.getText().contains("HP: Nova "));
            fightToTheEnd();
            // Either ending is accepted. A victory adds one level; a defeat moves the creature to
            // another biome with max/2 + 10 HP.
            if (game.log.getText().contains("is purged")) {
                assertEquals(level + 1, game.creature.getLevel());
            } else {
                assertNotEquals("Umbra Marsh", game.creature.getEncounterBiome().getName());
                assertEquals(game.creature.getMaxHp() / 2 + 10, game.creature.getCurrentHp());
            }
            // After either ending, Fight Rogue Code is enabled again.
            assertTrue(game.rogueButton.isEnabled());
        });
    }

    @Test
    void retreatEndsABossFightWithNeitherVictoryNorRecovery() throws Exception {
        onEdt(() -> {
            hatchBonded("Nova");
            int level = game.creature.getLevel();
            game.bossButton.doClick();
            assertTrue(game.foe instanceof RogueBoss);
            // Retreat clears the foe without victoryBoost, so the level does not change.
            game.retreatButton.doClick();
            assertNull(game.foe);
            assertEquals(level, game.creature.getLevel());
            assertFalse(game.retreatButton.isEnabled());
            // A new boss fight can start after a retreat, and it is played to the end.
            game.bossButton.doClick();
            fightToTheEnd();
        });
    }

    @Test
    void creatureMessagesReachTheLog() throws Exception {
        onEdt(() -> {
            hatchBonded("Nova");
            game.rogueButton.doClick();
            fightToTheEnd();
            String log = game.log.getText();
            // Whichever message Creature printed to System.out must reach the log through the
            // redirected stream.
            assertTrue(log.contains("grows stronger after the victory") || log.contains("retreats and heals in a new biome"));
            while (game.creature.getLevel() < 50) game.evolveButton.doClick();
            // Evolve stays enabled after the fight, so the presses above reach level 50, and the
            // awakening line printed then must appear in the log.
            assertTrue(game.log.getText().contains("true AI identity awakens"));
        });
    }
}
