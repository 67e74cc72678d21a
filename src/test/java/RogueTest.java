/*
 * Checks the damage floor, the HP floor and the naming rule of RogueCode and RogueBoss, both built
 * in the fourth biome.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The damage and naming rules that every round against a RogueCode or RogueBoss rests on. */
class RogueTest {
    private final Biome biome = Biome.createBiomes().get(3);

    @Test
    void rogueCodeTakesAtLeastOneDamageAndStopsAtZero() {
        RogueCode rogue = new RogueCode("Rogue Code", 4, biome);
        int hp = rogue.getHp();
        // A negative hit and a hit equal to the defence each still cost 1 HP, so the total loss is
        // 2.
        rogue.takeDamage(-5);
        rogue.takeDamage(rogue.getDefense());
        assertEquals(hp - 2, rogue.getHp());
        rogue.takeDamage(10_000);
        assertEquals(0, rogue.getHp());
        assertFalse(rogue.isActive());
    }

    @Test
    void rogueBossTakesAtLeastOneDamageAndStopsAtZero() {
        RogueBoss boss = new RogueBoss("Rogue Boss", 4, biome);
        int hp = boss.getHp();
        boss.takeDamage(-5);
        // For the boss, a negative hit and a hit of 0 each cost 1 HP.
        boss.takeDamage(0);
        assertEquals(hp - 2, boss.getHp());
        boss.takeDamage(10_000);
        assertEquals(0, boss.getHp());
        assertFalse(boss.isActive());
    }

    @Test
    void namesCarryTheDifficultyUnlessStandard() {
        // Difficulty varies between rogues, so 200 of each kind are built and checked.
        for (int i = 0; i < 200; i++) {
            RogueCode rogue = new RogueCode("Rogue Code", 2, biome);
            String difficulty = rogue.getDifficultyName();
            assertEquals(difficulty.equals("Standard") ? "Rogue Code" : difficulty + " Rogue Code", rogue.getName());
            RogueBoss boss = new RogueBoss("Rogue Boss", 2, biome);
            difficulty = boss.getDifficultyName();
            assertEquals(difficulty.equals("Standard") ? "Rogue Boss" : difficulty + " Rogue Boss", boss.getName());
        }
    }
}
