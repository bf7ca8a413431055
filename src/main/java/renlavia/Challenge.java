/*
 * Plain holder for one challenge: challenger, challenged user and rating id.
 */
package renlavia;

/**
 * Challenge
 * 
 */
public class Challenge {

	public String from,to,rating_id;
	
}
