/*
 * Holds one immutable biome: its type, display name, element, adaptation bonus and description,
 * and builds the fixed catalogue of playable biomes. createBiomes returns twenty entries, one for
 * each BiomeType constant in declaration order. Creature reads the type to pick its evolution path
 * and trait bonuses, the element to pick its AI profile and task, and the adaptation bonus when it
 * evolves.
 */
import java.util.ArrayList;
import java.util.List;

/**
 * Defines a biome or world type with elemental modifiers and unique ecosystems.
 * Each biome offers adaptation bonuses, influencing creature evolution.
 */
class Biome {
    /**
     * Matched by Creature's switches, so a given type always yields the same evolution path and
     * trait bonuses.
     */
    private final BiomeType type;
    private final String name;
    /**
     * Several biomes share an element, such as WATER for OCEANIC and CORAL, so the element does
     * not identify a biome.
     */
    private final Element element;
    /**
     * Ranges from 6 to 10 in the catalogue; Creature.evolve adds bonus / 4 to every trait, so 6 or
     * 7 gives +1 and 8 to 10 gives +2.
     */
    private final int adaptationBonus;
    private final String description;

    /**
     * Stores the arguments as given with no checks; a null type or element would throw later when
     * Creature switches on it.
     */
    public Biome(BiomeType type, String name, Element element, int adaptationBonus, String description) {
        this.type = type;
        this.name = name;
        this.element = element;
        this.adaptationBonus = adaptationBonus;
        this.description = description;
    }

    /**
     * Generates all core biomes available in the simulation.
     */
    public static List<Biome> createBiomes() {
        // A new list is built on each call, so callers may sort or remove entries without
        // affecting other callers.
        List<Biome> biomes = new ArrayList<>();

        biomes.add(new Biome(BiomeType.GLACIAL, "Glacial Expanse", Element.ICE, 9,
                "A frozen world of sharp ice and short daylight."));
        biomes.add(new Biome(BiomeType.VOLCANIC, "Volcanic Fissure", Element.FIRE, 10,
                "A hot realm where lava flows and creatures burn bright."));
        biomes.add(new Biome(BiomeType.OCEANIC, "Oceanic Deep", Element.WATER, 8,
                "A deep blue world of currents, pressure, and living reefs."));
        biomes.add(new Biome(BiomeType.JUNGLE, "Emerald Jungle", Element.NATURE, 7,
                "A humid jungle tangled with vines and hidden predators."));
        biomes.add(new Biome(BiomeType.ASTRAL, "Astral Veil", Element.LIGHT, 10,
                "A cosmic environment of shimmering stars and surreal winds."));
        // UMA and SHADOW both carry Element.SHADOW, and ASTRAL and AURORA both carry LIGHT.
        biomes.add(new Biome(BiomeType.UMA, "Umbra Marsh", Element.SHADOW, 6,
                "A dark, swampy biome where creatures adapt to hidden dangers."));
        biomes.add(new Biome(BiomeType.SANDSTONE, "Sandstone Barrens", Element.EARTH, 7,
                "A dry plateau of shifting dunes and stone arches."));
        biomes.add(new Biome(BiomeType.FUNGAL, "Fungal Grove", Element.TOXIC, 8,
                "A bio-luminescent land thick with fungi and organic light."));
        biomes.add(new Biome(BiomeType.STORM, "Stormfront Plateau", Element.LIGHTNING, 9,
                "A thunderous plain where lightning and wind shape life."));
        biomes.add(new Biome(BiomeType.CRYSTAL, "Crystal Caverns", Element.CRYSTAL, 10,
                "A sparkling underground world of glassy growths."));
        biomes.add(new Biome(BiomeType.WASTELAND, "Wasteland Ruins", Element.VOID, 6,
                "A broken world of rust, sand, and resilient survivors."));
        biomes.add(new Biome(BiomeType.SHADOW, "Shadow Vale", Element.SHADOW, 8,
                "A twilight biome where creatures move unseen."));
        biomes.add(new Biome(BiomeType.SUNKEN, "Sunken Hollows", Element.PLASMA, 9,
                "A drowned realm with currents and pressure-adapted life."));
        biomes.add(new Biome(BiomeType.AURORA, "Aurora Fields", Element.LIGHT, 8,
                "A shining field of color and soft energy."));
        biomes.add(new Biome(BiomeType.TEMPERATE, "Temperate Wilds", Element.AIR, 6,
                "A balanced world with trees, rivers, and mild weather."));
        biomes.add(new Biome(BiomeType.MARSH, "Mire Fen", Element.GRAVITY, 7,
                "A sticky swamp landscape where every step is a challenge."));
        biomes.add(new Biome(BiomeType.MOUNTAIN, "Icepeak Heights", Element.METAL, 9,
                "A rugged high-altitude world of snow and cliff paths."));
        biomes.add(new Biome(BiomeType.SAVANNA, "Golden Savannah", Element.SOLAR, 7,
                "A warm grassland dotted with sparse trees and roaming beasts."));
        biomes.add(new Biome(BiomeType.CORAL, "Coral Reef", Element.WATER, 8,
                "A vibrant underwater biome full of color and currents."));
        biomes.add(new Biome(BiomeType.MYSTIC, "Mystic Glade", Element.ARCANE, 10,
                "A mystical forest where magic shapes every creature."));

        return biomes;
    }

    public BiomeType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getAdaptationBonus() {
        return adaptationBonus;
    }

    public Element getElement() {
        return element;
    }

    public String describe() {
        // The %-18s pads the name on the right to 18 characters so the columns line up; Stormfront
        // Plateau fills all 18, and a longer name would push later columns along rather than being
        // cut.
        return String.format("- %-18s [%s] | Bonus: %d | %s", name, element, adaptationBonus, description);
    }
}
