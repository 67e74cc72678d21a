/**
 * Builds a Rogue code enemy for a biome. Its form, colour and feel come from the biome type and
 * level. A difficulty tier is rolled once, out of five, and its multiplier scales hit points,
 * attack and defense. Only hit points change afterwards, through takeDamage, and isActive becomes
 * false once they reach 0. getName, describe and the getters only read the stored fields.
 */
class RogueCode {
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
     * Starts at 12 or more and is clamped at 0 by takeDamage.
     */
    private int hp;
    private final int attack;
    private final int defense;

    public RogueCode(String name, int level, Biome biome) {
        this.name = name;
        // Levels below 1 become 1, and the helpers below receive this clamped value.
        this.level = Math.max(1, level);
        this.biome = biome;
        this.form = chooseForm(biome);
        this.colorPattern = chooseColorPattern(biome, this.level);
        this.roundFeel = chooseRoundFeel(this.level);
        // Including System.nanoTime varies the tier between otherwise identical enemies; floorMod
        // keeps the bucket in 0..99 even for a negative hashCode.
        int hash = Math.floorMod((name + "|" + biome.getName() + "|" + level + "|" + System.nanoTime()).hashCode(), 100);
        // Bucket shares are Faded 16, Standard 38, Prime 24, Elite 16 and Nightmare 6 out of 100.
        if (hash < 16) {
            difficultyName = "Faded";
            difficultyBehavior = "unstable packet loss; weaker than normal but erratic";
            difficultyMultiplier = 0.82;
        } else if (hash < 54) {
            difficultyName = "Standard";
            difficultyBehavior = "normal Rogue corruption pressure";
            difficultyMultiplier = 1.0;
        } else if (hash < 78) {
            difficultyName = "Prime";
            difficultyBehavior = "cleaner code shell; hits harder and lasts longer";
            difficultyMultiplier = 1.18;
        } else if (hash < 94) {
            difficultyName = "Elite";
            difficultyBehavior = "adaptive parasite routine; reinforced shell and faster counterattacks";
            difficultyMultiplier = 1.38;
        } else {
            difficultyName = "Nightmare";
            difficultyBehavior = "rare runaway corruption; dangerous burst pressure";
            difficultyMultiplier = 1.68;
        }
        // Example: level 2 with an adaptation bonus of 4 at Prime gives (38 + 26 + 4) × 1.18 =
        // 80.24, which rounds to 80.
        this.hp = Math.max(12, (int) Math.round((38 + this.level * 13 + biome.getAdaptationBonus()) * difficultyMultiplier));
        // The multiplier is softened: Standard scales by 1.08, so level 2 gives 16 × 1.08 = 17.28,
        // which rounds to 17; Nightmare scales by about 1.22.
        this.attack = Math.max(1, (int) Math.round((8 + this.level * 4) * (0.88 + difficultyMultiplier * 0.20)));
        // A quarter of the adaptation bonus, never below 0, is added; level 2 with a bonus of 8 at
        // Standard gives (2 + 2 + 2) × 1.0 = 6.
        this.defense = Math.max(0, (int) Math.round((2 + this.level + Math.max(0, biome.getAdaptationBonus() / 4)) * (0.82 + difficultyMultiplier * 0.18)));
    }

    private String chooseColorPattern(Biome biome, int level) {
        String[] colors = {"violet error-glow", "acid green scanlines", "blue-white frost static", "amber warning bands", "crimson packet sparks", "silver mirror-noise"};
        // The ordinal plus the level, modulo 6, picks the entry; ordinal 4 at level 2 wraps to
        // index 0, the violet glow.
        return colors[Math.floorMod(biome.getType().ordinal() + level, colors.length)];
    }

    private String chooseRoundFeel(int level) {
        String[] feels = {"skittering and nervous", "heavy and armored", "fast like corrupted lightning", "quiet until it lunges", "swarm-minded and deceptive", "glitchy with broken rhythm"};
        // The six feels repeat every six levels.
        return feels[Math.floorMod(level, feels.length)];
    }

    private String chooseForm(Biome biome) {
        switch (biome.getType()) {
            case GLACIAL: return "ice tick parasite with glassy hooked legs";
            case VOLCANIC: return "ember mite swarm with molten mandibles";
            case OCEANIC: return "abyss leech algorithm with translucent siphons";
            case JUNGLE: return "vine borer larva wrapped in corrupt spores";
            case ASTRAL: return "star-louse colony blinking through orbiting eggs";
            case UMA: return "umbra flea cloud drinking shadow-memory";
            case SANDSTONE: return "sand wasp grub with needle-code stingers";
            case FUNGAL: return "cordyceps crawler wearing mushroom signal caps";
            case STORM: return "static gnat swarm with lightning-vein wings";
            case CRYSTAL: return "prism aphid lattice with shard antennae";
            case WASTELAND: return "rust weevil parasite chewing old metal roots";
            case SHADOW: return "void bedbug cluster hiding under broken light";
            case SUNKEN: return "pressure worm with ringed jaws and cold feelers";
            case AURORA: return "polar lacewing parasite with ribbon-glow wings";
            case TEMPERATE: return "bark beetle script burrowing through living branches";
            case MARSH: return "marsh mosquito daemon with needle siphons";
            case MOUNTAIN: return "cliff mite colony gripping stone with hooked feet";
            case SAVANNA: return "solar locust packet with hot glass eyes";
            case CORAL: return "reef copepod swarm nesting in coral memory";
            case MYSTIC: return "rune moth larva spinning cursed glyph silk";
            default: return "parasitic glitch insect";
        }
    }

    public String getName() {
        // Only Standard enemies show the bare name; other tiers prefix it.
        return difficultyName.equals("Standard") ? name : difficultyName + " " + name;
    }

    public String getDifficultyName() {
        return difficultyName;
    }

    public boolean isActive() {
        return hp > 0;
    }

    public void takeDamage(int amount) {
        // Defense is subtracted from the non-negative hit, with a floor of 1: with defense 6, a
        // hit of 20 deals 14 and a hit of 3 deals 1.
        int dmg = Math.max(1, Math.max(0, amount) - defense);
        hp = Math.max(0, hp - dmg);
    }

    public int attackPower() {
        return attack;
    }

    public String describe() {
        // HP is read live, so after damage the text shows what remains.
        return "Form: " + form + "\nRound color: " + colorPattern + "\nRound feel: " + roundFeel + "\nDifficulty: " + difficultyName + " (" + difficultyBehavior + ")\nBiome host: " + biome.getName() + "\nBehavior: burrows into the biome's memory-core, lays corrupt packets like eggs, and feeds on creature instincts.\nWeak point: break the mandible pattern, then purge the larval code before it reproduces.\nThreat stats -> Level " + level + ", HP " + hp + ", Attack " + attack + ", Shell defense " + defense + ".";
    }

    public int getDefense() {
        // The same shell value that takeDamage subtracts from each hit.
        return defense;
    }

    public int getHp() {
        return hp;
    }
}
