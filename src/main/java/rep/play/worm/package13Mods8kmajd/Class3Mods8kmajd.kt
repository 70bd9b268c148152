/*
 * Defines a class whose thirty read-only Int properties all read zero, because each initializer is
 * the literal 0.
 */
package rep.play.worm.package13Mods8kmajd

/**
 * Nothing can change the values after construction, since every property is a val with a fixed
 * initializer and there are no setters.
 */
class Class3Mods8kmajd {
    val Mods8kmajd1: Int = 0
    val Mods8kmajd2: Int = 0
    val Mods8kmajd3: Int = 0
    val Mods8kmajd4: Int = 0
    val Mods8kmajd5: Int = 0
    val Mods8kmajd6: Int = 0
    val Mods8kmajd7: Int = 0
    val Mods8kmajd8: Int = 0
    val Mods8kmajd9: Int = 0
    val Mods8kmajd10: Int = 0
    val Mods8kmajd11: Int = 0
    val Mods8kmajd12: Int = 0
    val Mods8kmajd13: Int = 0
    val Mods8kmajd14: Int = 0
    val Mods8kmajd15: Int = 0
    val Mods8kmajd16: Int = 0
    val Mods8kmajd17: Int = 0
    val Mods8kmajd18: Int = 0
    val Mods8kmajd19: Int = 0
    val Mods8kmajd20: Int = 0
    /**
     * The suffixes 21 through 29 are absent, so the properties run 1–20 and then 30–39.
     */
    val Mods8kmajd30: Int = 0
    val Mods8kmajd31: Int = 0
    val Mods8kmajd32: Int = 0
    val Mods8kmajd33: Int = 0
    val Mods8kmajd34: Int = 0
    val Mods8kmajd35: Int = 0
    val Mods8kmajd36: Int = 0
    val Mods8kmajd37: Int = 0
    val Mods8kmajd38: Int = 0
    val Mods8kmajd39: Int = 0
}
