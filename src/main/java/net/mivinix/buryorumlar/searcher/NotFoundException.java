/*
 * Checked exception the searchers throw when a page request returns any status other than 200.
 */
package net.mivinix.buryorumlar.searcher;

public class NotFoundException extends Exception{
}
