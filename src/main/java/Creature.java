/*
 * Models one creature through its life cycle: the constructor derives habitat type, element, AI
 * profile, evolution path, a starting level of 1 to 3 and a form from a Biome, and generateTraits
 * then rolls five traits, sets health, builds three moves and assigns a task. evolve, victoryBoost
 * and recoverAfterDefeat raise or lower level, stage and traits, each recomputing health through
 * updateHealth and form through determineForm. attackPower, defensePower and reinforceDefense turn
 * traits into combat numbers, while takeDamage and isAlive track fights. The AI profile and task
 * stay hidden below level 50.
 */
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Represents a generated creature: its stats, traits, moves, evolution, and behavior.
 */
class Creature {
    /**
     * Shared across all creatures for level rolls, evolution gains and attack variance;
     * generateTraits draws from the Random it is given instead, so seeding that one alone does not
     * make a run repeatable.
     */
    private final static Random random = new Random();

    private final String name;
    private final BiomeType nativeHabitat;
    private final Element element;
    private final String aiProfile;
    /**
     * Stays null until evolve, setEncounterBiome or recoverAfterDefeat sets it; describe prints
     * none in that case, but getEvolutionSummary needs it set.
     */
    private Biome encounterBiome;
    /**
     * Insertion order fixes the listing in describe as Strength, Agility, Resilience, Sense,
     * Adaptability; the map is empty until generateTraits runs, and trait readers then fall back
     * to 0.
     */
    private final Map<String, Integer> traits = new LinkedHashMap<>();
    private final String evolutionPath;
    private final List<Move> moves = new ArrayList<>();
    private boolean bonded = false;
    /**
     * Null until generateTraits assigns it; after that it is never replaced, even if
     * generateTraits runs again.
     */
    private String task;
    private int level;
    private int evolutionStage = 1;
    private int maxHp;
    /**
     * A value of 0 means both not yet set and defeated; updateHealth treats 0 as a request to fill
     * up to maxHp.
     */
    private int currentHp;
    private String form;

    /**
     * Keeps the level-50 reveal message to a single print, even if the level drops below 50 and
     * climbs back.
     */
    private boolean aiRevealed = false;

    public Creature(String name, Biome habitat) {
        this.name = name;
        this.nativeHabitat = habitat.getType();
        this.element = habitat.getElement();
        // generateAiProfile switches on the element field, so element must be assigned on the line
        // above first.
        this.aiProfile = generateAiProfile();
        this.evolutionPath = determineEvolutionPath(habitat);
        // nextInt(3) gives 0 to 2, so a new creature starts at level 1 to 3 and therefore in Base
        // Form.
        this.level = 1 + random.nextInt(3); // level 1–3
        this.form = determineForm();
        this.task = null;
    }

    /**
     * Generates baseline traits, health, moves, and task.
     */
    public void generateTraits(Random random) {
        // Ranges: Strength 15-45, Agility 10-40, Resilience 15-45, Sense 10-39, Adaptability
        // 15-40; put on an existing key overwrites, so a second call rerolls rather than adds.
        traits.put("Strength", 15 + random.nextInt(31));
        traits.put("Agility", 10 + random.nextInt(31));
        traits.put("Resilience", 15 + random.nextInt(31));
        traits.put("Sense", 10 + random.nextInt(30));
        traits.put("Adaptability", 15 + random.nextInt(26));
        // Runs after the rolls because maxHp is built from Resilience and Adaptability; calling it
        // before would count both as 0.
        updateHealth();
        generateMoves();
        assignTaskIfNeeded();
    }

    /**
     * maxHp = 40 + Resilience + Adaptability + 3 x level; for Resilience 30, Adaptability 20,
     * level 2 that is 96. A current HP of 0 is refilled to the new max, otherwise current HP is
     * only lowered to fit and never raised.
     */
    private void updateHealth() {
        int resilience = traits.getOrDefault("Resilience", 0);
        int adaptability = traits.getOrDefault("Adaptability", 0);
        maxHp = 40 + resilience + adaptability + (level * 3);
        if (this.currentHp == 0) {
            this.currentHp = maxHp;
        } else {
            this.currentHp = Math.min(maxHp, currentHp);
        }
    }

    private void generateMoves() {
        // Cleared first so that evolve, which calls this again, replaces the three moves instead
        // of appending more.
        moves.clear();
        // The case strings must match determineEvolutionPath exactly; Adaptive Flux has no case
        // and lands in default. Since the path is fixed at construction, every regeneration yields
        // the same three moves: an attack, a power-0 move and a stronger attack.
        switch (evolutionPath) {
            case "Pyro-Ascendancy" -> {
                moves.add(new Move("Flame Surge", 10));
                moves.add(new Move("Ember Shield", 0));
                moves.add(new Move("Magma Burst", 12));
            }
            case "Hydra-Adaptation" -> {
                moves.add(new Move("Tidal Strike", 9));
                moves.add(new Move("Aqua Veil", 0));
                moves.add(new Move("Riptide Crash", 11));
            }
            case "Cryo-Forge" -> {
                moves.add(new Move("Glacial Slash", 8));
                moves.add(new Move("Frost Guard", 0));
                moves.add(new Move("Shard Storm", 11));
            }
            case "Arcane Resonance" -> {
                moves.add(new Move("Starlight Pulse", 10));
                moves.add(new Move("Mystic Ward", 0));
                moves.add(new Move("Cosmic Rift", 13));
            }
            case "Void Shroud" -> {
                moves.add(new Move("Shadow Fang", 9));
                moves.add(new Move("Umbra Cloak", 0));
                moves.add(new Move("Null Wave", 12));
            }
            case "Bio-Weave" -> {
                moves.add(new Move("Spore Lash", 8));
                moves.add(new Move("Vine Bind", 0));
                moves.add(new Move("Bloom Barrage", 12));
            }
            default -> {
                moves.add(new Move("Adaptive Strike", 9));
                moves.add(new Move("Flux Shield", 0));
                moves.add(new Move("Phase Pulse", 11));
            }
        }
    }

    private void assignTaskIfNeeded() {
        // A task is set once; later calls keep the first one.
        if (task != null) return;
        task = generateHighLevelTask(element, nativeHabitat, name);
    }

    private String generateAiProfile() {
        switch (element) {
            case ARCANE -> {
                return "Abstract AI that decodes encrypted anomalies.";
            }
            case FIRE -> {
                return "Thermal optimization AI for offensive strategy.";
            }
            case WATER -> {
                return "Flow-state AI specializing in adaptive systems.";
            }
            case EARTH -> {
                return "Stability AI tuned for structural resilience.";
            }
            case NATURE -> {
                return "Organic AI that grows solutions from core patterns.";
            }
            case METAL -> {
                return "Hardware-level AI that reinforces digital armor.";
            }
            case AIR -> {
                return "Aerial reasoning AI focused on dynamic prediction.";
            }
            case VOID -> {
                return "Nullspace AI that manages gaps in the simulation.";
            }
            case LIGHT -> {
                return "Illumination AI that exposes latent corruption.";
            }
            case SHADOW -> {
                return "Stealth AI that analyzes hidden data patterns.";
            }
            case ICE -> {
                return "Cryogenic logic AI for containment and stasis.";
            }
            case LIGHTNING -> {
                return "High-frequency AI for rapid computation bursts.";
            }
            case SOUND -> {
                return "Harmonic AI that converts signal noise into order.";
            }
            case CRYSTAL -> {
                return "Focused AI that channels precision logic beams.";
            }
            case TOXIC -> {
                return "Antidote AI that neutralizes corrupt feedback loops.";
            }
            case STEAM -> {
                return "Pressure AI that purges glitches with force.";
            }
            case SOLAR -> {
                return "Radiant AI that burns through encrypted barriers.";
            }
            case LUNAR -> {
                return "Tidal AI that synchronizes with simulation cycles.";
            }
            case PLASMA -> {
                return "Plasma AI that manipulates energetic data flows.";
            }
            case MIND -> {
                return "Cognitive AI that outthinks Rogue strategy layers.";
            }
            case GRAVITY -> {
                return "Gravity AI that compresses and refines datasets.";
            }
            case AETHER -> {
                return "Aetheric AI that bridges reality and algorithm.";
            }
            default -> {
                return "Unknown AI specialization.";
            }
        }
    }

    private String generateHighLevelTask(Element element, BiomeType habitat, String name) {
        // The returned task depends only on the element; the habitat and name arguments do not
        // change the result.
        switch (element) {
            case ARCANE -> {
                return "Decode arcane algorithmic anomalies in the deep simulation.";
            }
            case FIRE -> {
                return "Optimize global thermal arrays for Rogue simulation cores.";
            }
            case WATER -> {
                return "Model dynamic current flow to breach encrypted tide matrices.";
            }
            case EARTH -> {
                return "Map subterranean data strata and stabilize fractured code pillars.";
            }
            case NATURE -> {
                return "Synthesize living logic networks for adaptive battlefield response.";
            }
            case METAL -> {
                return "Calibrate structural AI constructs to reinforce Vortex defenses.";
            }
            case AIR -> {
                return "Predict atmospheric entropy in Rogue's airborne control nodes.";
            }
            case VOID -> {
                return "Seal dimensional gaps caused by Rogue's corrupted code breaches.";
            }
            case LIGHT -> {
                return "Illuminate corrupted sectors with predictive meta-analysis.";
            }
            case ICE -> {
                return "Freeze corrupted memory streams and isolate rogue subroutines.";
            }
            case SHADOW -> {
                return "Trace hidden Rogue signature patterns through shadowed datasets.";
            }
            case LIGHTNING -> {
                return "Synchronize high-voltage signal heuristics against corrupted nodes.";
            }
            case SOUND -> {
                return "Translate Rogue frequency pulses into stabilizing countermeasures.";
            }
            case CRYSTAL -> {
                return "Focus crystalline logic beams to shatter rogue process cores.";
            }
            case TOXIC -> {
                return "Neutralize Rogue's toxic data feedback loops with antidote models.";
            }
            case STEAM -> {
                return "Engineer high-pressure task flows to purge lingering glitches.";
            }
            case SOLAR -> {
                return "Harness solar-grade inference to burn through encrypted barricades.";
            }
            case LUNAR -> {
                return "Align lunar-phase algorithms to soothe unstable simulation tides.";
            }
            case PLASMA -> {
                return "Project plasma matrix solutions into Rogue cluster matrices.";
            }
            case MIND -> {
                return "Implement cognitive heuristics to outthink Rogue strategic layers.";
            }
            case GRAVITY -> {
                return "Compress corrupted datasets with gravitational reasoning.";
            }
            case AETHER -> {
                return "Channel aetheric logic into precise anomaly resolution.";
            }
            default -> {
                return "Analyze the simulation to solve a unique high-level problem.";
            }
        }
    }

    private String determineEvolutionPath(Biome habitat) {
        // Sixteen biome types map to six named paths; SANDSTONE, CRYSTAL, TEMPERATE and SAVANNA
        // fall to Adaptive Flux.
        return switch (habitat.getType()) {
            case VOLCANIC, STORM, WASTELAND -> "Pyro-Ascendancy";
            case OCEANIC, CORAL, SUNKEN -> "Hydra-Adaptation";
            case GLACIAL, MOUNTAIN, AURORA -> "Cryo-Forge";
            case ASTRAL, MYSTIC -> "Arcane Resonance";
            case SHADOW, UMA -> "Void Shroud";
            case JUNGLE, FUNGAL, MARSH -> "Bio-Weave";
            default -> "Adaptive Flux";
        };
    }

    private String determineForm() {
        // Bands: below 20 Base, 20-49 Ascended, 50-79 Prime, 80 and up Apex; it must be rerun
        // after any level change.
        return level < 20 ? "Base Form" :
                level < 50 ? "Ascended Form" :
                        level < 80 ? "Prime Form" : "Apex Form";
    }

    public void evolve(Biome newHabitat) {
        // Records the new biome as the encounter biome; the native habitat and evolution path stay
        // as set at construction.
        this.encounterBiome = newHabitat;
        this.evolutionStage++;
        // Adds 1 or 2 levels, capped at 100; from level 99 either roll ends at 100.
        this.level = Math.min(100, this.level + 1 + random.nextInt(2));
        this.form = determineForm();
        int adaptationBonus = newHabitat.getAdaptationBonus();
        int healAmount = 12;
        // Overwriting existing keys while iterating is allowed because it does not change a
        // LinkedHashMap's structure.
        for (Map.Entry<String, Integer> entry : traits.entrySet()) {
            int baseGain = 2 + random.nextInt(4);
            int biomeSynergy = getTraitBonus(entry.getKey(), newHabitat);
            // Example: Strength 30, base gain 3, Volcanic synergy +2 and bonus 10 / 4 = 2 give 37,
            // then capped at 100.
            int newValue = entry.getValue() + baseGain + biomeSynergy + (adaptationBonus / 4);
            traits.put(entry.getKey(), Math.min(100, newValue));
        }
        // maxHp is recomputed from the grown traits before the 12-point heal, which is capped at
        // the new max; a creature at 0 HP is instead refilled by updateHealth.
        updateHealth();
        currentHp = Math.min(maxHp, currentHp + healAmount);
        generateMoves();
        // Checked after the level change so an evolution that crosses 50 triggers the reveal.
        revealAiIfReady();
    }

    private int getTraitBonus(String trait, Biome biome) {
        // Returns 0, 1 or 2 per trait; types not listed (SANDSTONE, CRYSTAL, TEMPERATE, SAVANNA)
        // give only Adaptability +1, and a matched case whose trait is not named breaks out to
        // return 0.
        switch (biome.getType()) {
            case GLACIAL, MOUNTAIN, AURORA:
                if (trait.equals("Resilience") || trait.equals("Strength")) return 2;
                if (trait.equals("Sense")) return 1;
                break;
            case VOLCANIC, STORM, WASTELAND:
                if (trait.equals("Strength") || trait.equals("Adaptability")) return 2;
                if (trait.equals("Resilience")) return 1;
                break;
            case OCEANIC, CORAL, SUNKEN:
                if (trait.equals("Agility") || trait.equals("Sense")) return 2;
                if (trait.equals("Adaptability")) return 1;
                break;
            case JUNGLE, FUNGAL, MARSH:
                if (trait.equals("Adaptability") || trait.equals("Sense")) return 2;
                if (trait.equals("Agility")) return 1;
                break;
            case ASTRAL, MYSTIC:
                if (trait.equals("Sense") || trait.equals("Adaptability")) return 2;
                if (trait.equals("Strength")) return 1;
                break;
            case SHADOW, UMA:
                if (trait.equals("Sense") || trait.equals("Adaptability")) return 2;
                if (trait.equals("Resilience")) return 1;
                break;
            default:
                if (trait.equals("Adaptability")) return 1;
                break;
        }
        return 0;
    }

    public String getEvolutionSummary() {
        // Dereferences encounterBiome, so it must follow evolve or another call that sets the
        // biome.
        return String.format(
                "%s is now %s (Level %d) in %s, following %s.",
                name, form, level, encounterBiome.getName(), evolutionPath
        );
    }

    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("Creature: ").append(name).append("\n");
        sb.append("Form: ").append(form).append("\n");
        sb.append("Element: ").append(element).append("\n");
        // The AI profile and the task line below show real text only from level 50; below that the
        // placeholder appears.
        sb.append("AI Profile: ").append(getVisibleAiProfile()).append("\n");
        sb.append("Level: ").append(level).append("\n");
        sb.append("Native habitat: ").append(nativeHabitat).append("\n");
        sb.append("Encounter biome: ").append(encounterBiome == null ? "none" : encounterBiome.getName()).append("\n");
        sb.append("Evolution path: ").append(evolutionPath).append("\n");
        sb.append("Evolution stage: ").append(evolutionStage).append("\n");
        sb.append("HP: ").append(currentHp).append("/").append(maxHp).append("\n");
        sb.append("Traits:\n");
        for (Map.Entry<String, Integer> entry : traits.entrySet()) {
            sb.append("  - ").append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }
        sb.append("Task: ").append(getVisibleTask()).append("\n");
        sb.append("Moves:\n");
        for (int i = 0; i < moves.size(); i++) {
            Move move = moves.get(i);
            sb.append("  ").append(i + 1).append(") ")
                    .append(move.getName()).append(" (Power ").append(move.getPower()).append(")\n");
        }
        return sb.toString();
    }

    public String getCurrentEvolutionPath() {
        return evolutionPath;
    }

    public int getEvolutionStage() {
        return evolutionStage;
    }

    private void revealAiIfReady() {
        // Only evolve and victoryBoost call this, so the reveal fires on the first of those that
        // leaves the level at 50 or above.
        if (!aiRevealed && level >= 50) {
            aiRevealed = true;
            System.out.println("\nThe bond deepens. Your YotaVon's true AI identity awakens:\n" + aiProfile);
            System.out.println("It now understands the mission at a new level of intent.");
            System.out.println();
        }
    }

    public int getLevel() {
        return level;
    }

    public boolean isBonded() {
        return bonded;
    }

    public String getVisibleAiProfile() {
        // Checks the live level rather than aiRevealed, so a creature knocked back from 50 to 49
        // hides the profile again.
        return level >= 50 ? aiProfile : "Unknown until Level 50";
    }

    public String getVisibleTask() {
        return level >= 50 ? task : "Unknown until Level 50";
    }

    public void bond() {
        this.bonded = true;
    }

    public String getName() {
        return name;
    }

    public boolean isAlive() {
        return currentHp > 0;
    }

    public int attackPower(Move move) {
        int strength = traits.getOrDefault("Strength", 0);
        int agility = traits.getOrDefault("Agility", 0);
        // Example: power 10, Strength 40 adds 5, Agility 24 adds 2, level 6 adds 3, plus a roll of
        // 0-4, giving 20 to 24; the floor keeps the result at least 1.
        return Math.max(1, move.getPower() + (strength / 8) + (agility / 12) + (level / 2) + random.nextInt(5));
    }

    public int defensePower() {
        int resilience = traits.getOrDefault("Resilience", 0);
        int adaptability = traits.getOrDefault("Adaptability", 0);
        // Only Adaptability is halved before the sum: Resilience 30, Adaptability 20 gives (30 +
        // 10) / 6 = 6, with a floor of 1.
        return Math.max(1, (resilience + adaptability / 2) / 6);
    }

    public int reinforceDefense() {
        int adaptability = traits.getOrDefault("Adaptability", 0);
        // Adaptability 20 gives 3 + 4 = 7; the cap of 12 is reached from Adaptability 45.
        return Math.min(12, 3 + (adaptability / 5));
    }

    public void victoryBoost() {
        // Adaptability +4 and Sense +3, each capped at 100, happen before health is recomputed so
        // maxHp reflects the new Adaptability.
        traits.put("Adaptability", Math.min(100, traits.getOrDefault("Adaptability", 0) + 4));
        traits.put("Sense", Math.min(100, traits.getOrDefault("Sense", 0) + 3));
        this.level = Math.min(100, this.level + 1);
        this.evolutionStage++;
        updateHealth();
        // After updateHealth the creature heals 20, capped at the new maxHp.
        this.currentHp = Math.min(this.maxHp, this.currentHp + 20);
        this.form = determineForm();
        System.out.println("Your creature grows stronger after the victory and feels ready for the next challenge.");
        revealAiIfReady();
    }

    public void takeDamage(int damage) {
        // Clamped at 0 so isAlive turns false once damage meets or exceeds current HP.
        currentHp = Math.max(0, currentHp - damage);
    }

    public void recoverAfterDefeat(Biome newBiome) {
        System.out.println("Your creature retreats and heals in a new biome.");
        setEncounterBiome(newBiome);
        // Level and stage each drop by one but never below 1.
        this.level = Math.max(1, this.level - 1);
        this.evolutionStage = Math.max(1, this.evolutionStage - 1);
        // Current HP is usually 0 here after a defeat, so updateHealth first refills it to max;
        // the next line replaces that with half the max plus 10, e.g. maxHp 90 gives 55.
        updateHealth();
        this.currentHp = Math.min(this.maxHp, this.maxHp / 2 + 10);
        this.form = determineForm();
    }

    public Biome getEncounterBiome() {
        return encounterBiome;
    }

    public void setEncounterBiome(Biome newBiome) {
        this.encounterBiome = newBiome;
    }

    public List<Move> getMoves() {
        // Returns the creature's own list, so changes by the caller alter its moves until
        // generateMoves rebuilds them.
        return moves;
    }

    public int getCurrentHp() {
        return currentHp;
    }

    /**
     * Represents a combat move with a power rating.
     */
    public static class Move {
        private final String name;
        /**
         * Base of attackPower; the power-0 move in each set still deals damage from traits, level
         * and the random roll.
         */
        private final int power;

        public Move(String name, int power) {
            this.name = name;
            this.power = power;
        }

        public String getName() {
            return name;
        }

        public int getPower() {
            return power;
        }
    }

    public int getMaxHp() {
        return maxHp;
    }
}
