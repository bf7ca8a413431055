/*
 * Exposes the object behind an action, which experience containers use as a key.
 */
package net.seldario.brain;

public interface IAction {
   public Object getAction();
}
