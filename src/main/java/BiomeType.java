/**
 * Defines the available biome categories.
 */
enum BiomeType {
    /**
     * Creature's switches match these constants by name, so reordering them changes no evolution
     * path or trait bonus.
     */
    GLACIAL,
    VOLCANIC,
    OCEANIC,
    JUNGLE,
    ASTRAL,
    UMA,
    SANDSTONE,
    FUNGAL,
    STORM,
    CRYSTAL,
    WASTELAND,
    SHADOW,
    SUNKEN,
    AURORA,
    TEMPERATE,
    MARSH,
    MOUNTAIN,
    SAVANNA,
    CORAL,
    MYSTIC
}
