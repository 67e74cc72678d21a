/*
 * Checks the Creature rules that the window relies on: HP limits, evolve, victory, defeat recovery
 * and the level-50 reveal. Each test hatches its own creature in biomes.get(0) with generateTraits
 * seeded at 7, so every run gets the same traits. The last test swaps System.out for a buffer to
 * count how often the awakening message appears.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

/** The rules of Creature that the Vortex window's hatch, evolve and fights rest on. */
class CreatureTest {
    private final List<Biome> biomes = Biome.createBiomes();

    /**
     * Every test starts from the same seeded creature, so the expected values below hold on each
     * run.
     */
    private Creature hatch() {
        Creature creature = new Creature("Nova", biomes.get(0));
        creature.generateTraits(new Random(7));
        return creature;
    }

    @Test
    void healthStartsFullAndDamageStopsAtZero() {
        Creature creature = hatch();
        assertEquals(creature.getMaxHp(), creature.getCurrentHp());
        creature.takeDamage(creature.getMaxHp() + 50);
        assertEquals(0, creature.getCurrentHp());
        assertFalse(creature.isAlive());
    }

    @Test
    void evolveRaisesLevelAndStageHealsTwelveAndReplacesTheMoves() {
        Creature creature = hatch();
        // Taking damage first makes the heal of 12 on evolve measurable. The expected HP is capped
        // at max HP.
        creature.takeDamage(40);
        int hp = creature.getCurrentHp();
        int level = creature.getLevel();
        creature.evolve(biomes.get(2));
        assertEquals(2, creature.getEvolutionStage());
        // One evolve may add one level or two, and both are accepted.
        assertTrue(creature.getLevel() == level + 1 || creature.getLevel() == level + 2);
        assertEquals(Math.min(creature.getMaxHp(), hp + 12), creature.getCurrentHp());
        assertEquals(3, creature.getMoves().size());
        // The whole summary text is fixed here, including the stage name and both names that
        // follow the level.
        assertEquals("Nova is now Base Form (Level " + creature.getLevel()
                + ") in Oceanic Deep, following Cryo-Forge.", creature.getEvolutionSummary());
    }

    @Test
    void victoryAddsALevelAStageAndTwentyHp() {
        Creature creature = hatch();
        creature.takeDamage(30);
        int hp = creature.getCurrentHp();
        int level = creature.getLevel();
        creature.victoryBoost();
        assertEquals(level + 1, creature.getLevel());
        assertEquals(2, creature.getEvolutionStage());
        assertEquals(Math.min(creature.getMaxHp(), hp + 20), creature.getCurrentHp());
    }

    @Test
    void defeatRecoveryHealsToHalfPlusTenAndNeverDropsBelowOne() {
        Creature creature = hatch();
        // 10,000 is far above max HP, so recovery starts from 0 HP.
        creature.takeDamage(10_000);
        creature.recoverAfterDefeat(biomes.get(5));
        assertEquals(creature.getMaxHp() / 2 + 10, creature.getCurrentHp());
        assertEquals(biomes.get(5), creature.getEncounterBiome());
        assertEquals(1, creature.getEvolutionStage());
        // Three more recoveries still leave the level at 1, so recovery does not take the level
        // below 1.
        for (int i = 0; i < 3; i++) creature.recoverAfterDefeat(biomes.get(5));
        assertEquals(1, creature.getLevel());
    }

    @Test
    void aiProfileAndTaskStayHiddenBelowLevelFifty() {
        Creature creature = hatch();
        assertEquals("Unknown until Level 50", creature.getVisibleAiProfile());
        assertEquals("Unknown until Level 50", creature.getVisibleTask());
        // System.out is swapped for a buffer and restored in finally even if evolve throws, so
        // later output prints normally.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            while (creature.getLevel() < 50) creature.evolve(biomes.get(0));
            creature.evolve(biomes.get(0));
        } finally {
            System.setOut(out);
        }
        assertEquals("Cryogenic logic AI for containment and stasis.", creature.getVisibleAiProfile());
        assertNotEquals("Unknown until Level 50", creature.getVisibleTask());
        // indexOf equal to lastIndexOf allows at most one occurrence, and the contains check makes
        // it exactly one.
        assertEquals(printed.toString().indexOf("AI identity awakens"), printed.toString().lastIndexOf("AI identity awakens"));
        assertTrue(printed.toString().contains("AI identity awakens"));
        while (creature.getLevel() >= 50) creature.recoverAfterDefeat(biomes.get(1));
        // The loop above stops only once recoveries have lowered the level below 50, and that must
        // hide the profile again.
        assertEquals("Unknown until Level 50", creature.getVisibleAiProfile());
    }
}
