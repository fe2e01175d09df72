/*
 * Checked exception that findByKey throws when no horoscope row has the requested key.
 */
package net.mivinix.buryorumlar.database;

public class HoroscopeNotFoundException extends Exception {
}
