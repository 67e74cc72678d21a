/**
 * Builds a biome boss whose descriptive text is picked from the biome type and level, and whose
 * difficulty tier is rolled once when it is created. The tier's multiplier then scales hit points,
 * attack and defense. Every value is fixed at construction except hit points, which only
 * takeDamage lowers, and isActive reports false once they reach 0. getName and describe only read
 * the stored tier and stats.
 */
class RogueBoss {
    private final String name;
    private final Biome biome;
    private final int level;
    private final String form;
    private final String colorPattern;
    private final String roundFeel;
    private final String difficultyName;
    private final String difficultyBehavior;
    private final double difficultyMultiplier;
    /**
     * The only changing stat; it starts at 30 or more and takeDamage never pushes it below 0.
     */
    private int hp;
    private final int attack;
    private final int defense;

    public RogueBoss(String name, int level, Biome biome) {
        this.name = name;
        // Levels below 1 are raised to 1, and the colour, feel and stat formulas all use this
        // clamped value.
        this.level = Math.max(1, level);
        this.biome = biome;
        this.form = chooseForm(biome);
        this.colorPattern = chooseColorPattern(biome, this.level);
        this.roundFeel = chooseRoundFeel(this.level);
        // Adding System.nanoTime to the key lets bosses with the same name, biome and level get
        // different tiers; floorMod keeps the bucket in 0..99 even when hashCode is negative.
        int hash = Math.floorMod((name + "|" + biome.getName() + "|" + level + "|" + System.nanoTime()).hashCode(), 100);
        // The bounds split the 100 buckets into Wounded 10, Standard 35, Prime 25, Elite 18, Apex
        // 9 and Nightmare 3.
        if (hash < 10) {
            difficultyName = "Wounded";
            difficultyBehavior = "recently disrupted; still dangerous, but its command shell is cracked";
            difficultyMultiplier = 0.88;
        } else if (hash < 45) {
            difficultyName = "Standard";
            difficultyBehavior = "normal boss pressure";
            difficultyMultiplier = 1.0;
        } else if (hash < 70) {
            difficultyName = "Prime";
            difficultyBehavior = "stable parasite command core with stronger round pressure";
            difficultyMultiplier = 1.20;
        } else if (hash < 88) {
            difficultyName = "Elite";
            difficultyBehavior = "reinforced boss shell; punishes weak timing";
            difficultyMultiplier = 1.45;
        } else if (hash < 97) {
            difficultyName = "Apex";
            difficultyBehavior = "rare biome apex routine; high endurance and brutal counters";
            difficultyMultiplier = 1.75;
        } else {
            difficultyName = "Nightmare";
            difficultyBehavior = "ultra-rare runaway boss event; retreat is a valid strategy";
            difficultyMultiplier = 2.10;
        }
        // Example: level 3 with an adaptation bonus of 5 gives 90 + 54 + 10 = 154, and the Elite
        // multiplier of 1.45 turns that into 223.
        this.hp = Math.max(30, (int) Math.round((90 + this.level * 18 + biome.getAdaptationBonus() * 2) * difficultyMultiplier));
        // The tier is damped here: Standard scales by 1.06, so level 3 gives 29 × 1.06 = 30.74,
        // which rounds to 31.
        this.attack = Math.max(1, (int) Math.round((14 + this.level * 5) * (0.84 + difficultyMultiplier * 0.22)));
        // Only a third of the adaptation bonus counts, and never below 0; level 3 with a bonus of
        // 6 at Standard gives (4 + 3 + 2) × 1.0 = 9.
        this.defense = Math.max(0, (int) Math.round((4 + this.level + Math.max(0, biome.getAdaptationBonus() / 3)) * (0.80 + difficultyMultiplier * 0.20)));
    }

    private String chooseForm(Biome biome) {
        switch (biome.getType()) {
            case GLACIAL: return "ice queen parasite with crown-hook legs";
            case VOLCANIC: return "molten hive matriarch venting ember eggs";
            case OCEANIC: return "abyss leech sovereign with pressure-ring jaws";
            case JUNGLE: return "vine borer overlord wrapped in thorn spores";
            case ASTRAL: return "star-louse architect orbiting broken constellations";
            case UMA: return "umbra flea regent folding shadow-memory";
            case SANDSTONE: return "sand wasp tyrant with glass stingers";
            case FUNGAL: return "cordyceps sovereign blooming cursed caps";
            case STORM: return "static gnat director with lightning-vein wings";
            case CRYSTAL: return "prism aphid sovereign reflecting false futures";
            case WASTELAND: return "rust weevil overlord chewing metal roots";
            case SHADOW: return "void bedbug regent hiding under broken light";
            case SUNKEN: return "pressure worm commander with cold feelers";
            case AURORA: return "aurora lacewing warden flashing ribbon wings";
            case TEMPERATE: return "bark beetle marshal under living branches";
            case MARSH: return "marsh mosquito commander with needle siphons";
            case MOUNTAIN: return "cliff mite executor gripping stone memory";
            case SAVANNA: return "solar locust arbiter with hot glass eyes";
            case CORAL: return "reef copepod arbiter nesting in coral memory";
            case MYSTIC: return "rune moth chancellor spinning cursed glyph silk";
            default: return "parasitic boss glitch";
        }
    }

    private String chooseColorPattern(Biome biome, int level) {
        String[] colors = {"black-gold hazard aura", "neon teal parasite glow", "magenta shell static", "white-blue pressure flash", "orange venom bands", "green matrix shimmer", "red eclipse pulse"};
        // The ordinal is doubled before the level is added; ordinal 1 at level 3 gives index 5 of
        // 7, the green shimmer.
        return colors[Math.floorMod(biome.getType().ordinal() * 2 + level, colors.length)];
    }

    private String chooseRoundFeel(int level) {
        String[] feels = {"ceremonial and cruel", "armored and relentless", "fast with feint-heavy dodges", "swarm-commanding and loud", "silent until the arena shakes", "unstable like collapsing code"};
        // Levels cycle through six feels, so levels 1 and 7 share one.
        return feels[Math.floorMod(level, feels.length)];
    }

    public String getName() {
        // Standard bosses keep the plain name, and every other tier is used as a prefix.
        return difficultyName.equals("Standard") ? name : difficultyName + " " + name;
    }

    public String getDifficultyName() {
        return difficultyName;
    }

    public boolean isActive() {
        return hp > 0;
    }

    public void takeDamage(int amount) {
        // Each call removes at least 1 point: with defense 9, hits of 10, 5 or -3 all deal 1.
        int dmg = Math.max(1, Math.max(0, amount) - defense);
        hp = Math.max(0, hp - dmg);
    }

    public int attackPower() {
        return attack;
    }

    public String describe() {
        // HP is read at call time, so the text shows remaining health after damage.
        return "Form: " + form + "\nRound color: " + colorPattern + "\nRound feel: " + roundFeel + "\nDifficulty: " + difficultyName + " (" + difficultyBehavior + ")\nBiome host: " + biome.getName() + "\nBehavior: commands Rogue parasite code, changes pressure each round, and guards biome boss progress.\nWeak point: read the color shift, survive its burst, then strike when the dodge routine resets.\nThreat stats -> Level " + level + ", HP " + hp + ", Attack " + attack + ", Shell defense " + defense + ".";
    }

    public int getHp() {
        return hp;
    }
}
