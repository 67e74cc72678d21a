/**
 * Defines abstract creature elements that shape a creature's AI profile and task.
 */
enum Element {
    FIRE,
    WATER,
    EARTH,
    AIR,
    ICE,
    LIGHTNING,
    SHADOW,
    ARCANE,
    NATURE,
    METAL,
    VOID,
    LIGHT,
    SOUND,
    CRYSTAL,
    TOXIC,
    STEAM,
    SOLAR,
    LUNAR,
    PLASMA,
    MIND,
    GRAVITY,
    AETHER
}
